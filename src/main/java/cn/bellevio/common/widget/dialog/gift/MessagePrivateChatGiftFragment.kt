/*
 * Shows one page of gifts in a fixed four-column grid and keeps the highlighted gift in step with
 * a ViewModel held by another fragment. Taps go from the adapter callback into
 * selectedGiftLiveData, and the LiveData observer feeds the value back into the adapter's
 * highlight. A selection made on one page therefore reaches every page that uses the same owning
 * fragment.
 */
package cn.bellevio.common.widget.dialog.gift

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.R
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration

/**
 * Only the two-argument constructor supplies the gift list and the ViewModel owner; the empty one
 * exists for system re-creation.
 */
class MessagePrivateChatGiftFragment : BaseMvvmFragment {

    private var mPrivateChatAdapter: MessagePrivateChatGiftRecyclerViewAdapter? = null
    private lateinit var mGiftList: List<Gift>
    /**
     * Both lateinit fields stay unset after the no-argument constructor, which is why initView
     * checks isInitialized first.
     */
    private lateinit var mViewModelFragment: Fragment

    constructor() : super()
    constructor(fragment: Fragment, giftList: List<Gift>) : super() {
        mGiftList = giftList
        mViewModelFragment = fragment
    }

    override fun setContentLayoutId(): Int {
        return R.layout.message_private_chat_gift_fragment
    }

    override fun initView(rootView: View) {
        // A page restored by the system has neither its gifts nor its parent, whose dialog is gone.
        if (!::mViewModelFragment.isInitialized) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        // The ViewModel is scoped to mViewModelFragment, not to this page, so sibling pages share
        // the same selection.
        val model = ViewModelProvider(mViewModelFragment).get(MessagePrivateChatSendGiftViewModel::class.java)
        mPrivateChatAdapter = MessagePrivateChatGiftRecyclerViewAdapter()
        // Vertical scrolling is turned off, so the grid shows its whole list without scrolling
        // itself.
        requireView().findViewById<RecyclerView>(R.id.message_private_chat_gift_fragment_rl).layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.message_private_chat_gift_fragment_rl).adapter = mPrivateChatAdapter
        // The adapter appends, so this must run once per adapter instance to avoid duplicate
        // gifts.
        mPrivateChatAdapter?.setGiftList(mGiftList)
        requireView().findViewById<RecyclerView>(R.id.message_private_chat_gift_fragment_rl).addItemDecoration(GridDividerItemDecoration(activity as Context, DisPlayUtil.dp2px(7), DisPlayUtil.dp2px(15)))

        // A tap only writes to the LiveData; the highlight changes when the observer below pushes
        // the value back.
        mPrivateChatAdapter?.mItemSelectedCallBack = { it ->
            model.selectedGiftLiveData.value = it
        }

        // The fragment itself is the lifecycle owner, so updates stop once this page is stopped.
        model.selectedGiftLiveData.observe(this, object : Observer<Gift> {
            override fun onChanged(gift: Gift) {
                mPrivateChatAdapter?.setSelectedItem(gift!!)
            }
        })
    }

    override fun initData() {
    }
}
