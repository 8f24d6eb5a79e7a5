/*
 * Base fragment that shows room covers in a RecyclerView with an empty-state placeholder.
 * Subclasses only supply myTag. Every instance observes the same activity-scoped RoomListViewModel
 * and drops emissions whose typeId differs from its tag, so several tab fragments can share one
 * pair of LiveData streams. Full-list emissions replace the adapter contents and toggle the
 * placeholder, while append emissions only extend the list.
 */
package cn.bellevio.bibilive.component.main.fragment.voiceroom

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.adapter.RoomCoverAdapter
import cn.bellevio.bibilive.viewmodel.RoomListViewModel
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.EmptyView

/**
 * 房间列表基类
 */
abstract class BaseVoiceRoomListFragment : BaseMvvmFragment() {

    /**
     * Scoped to the activity so sibling tab fragments share one instance. activity!! throws if
     * this is first read while detached.
     */
    val roomListViewModel by lazy {
        ViewModelProvider(activity!!)[RoomListViewModel::class.java]
    }

    override fun initLiveData() {

    }

    override fun setContentLayoutId(): Int {
        return R.layout.base_fragment_voice_room_list
    }

    abstract val myTag: Int
    override fun initView(rootView: View) {
        // The placeholder is always attached here, and only its container's visibility changes
        // afterwards.
        val emptyView = EmptyView(context!!)
        requireView().findViewById<RelativeLayout>(R.id.ly_empty).addView(emptyView)
        val roomAdapter = RoomCoverAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_room).adapter = roomAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerview_room).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val decoration = DisPlayUtil.dp2px(10)
                // Even adapter positions get 10dp left and 5dp right, odd positions the mirror. In
                // two columns that gives 10dp outer edges and a 10dp gap between. NO_POSITION (-1)
                // gives -1 here, matching neither branch, so left and right stay as passed in.
                when (parent.getChildAdapterPosition(view) % 2) {
                    0 -> {
                        outRect.left = decoration
                        outRect.right = decoration / 2
                    }
                    1 -> {
                        outRect.right = decoration
                        outRect.left = decoration / 2
                    }
                }
                // 5dp above and below each item adds up to 10dp between rows.
                outRect.top = DisPlayUtil.dp2px(5)
                outRect.bottom = DisPlayUtil.dp2px(5)
            }
        })
        roomListViewModel.roomListLiveData.observe(this,
            androidx.lifecycle.Observer<RoomListViewModel.RoomBaseInfoData> {

                // The emission belongs to another tab's list.
                if (it.typeId != myTag) {
                    return@Observer
                }

                // The placeholder is shown only for an empty full list.
                if (it.roominfos.isEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_empty).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.ly_empty).visibility =
                        View.GONE
                }
                roomAdapter.setList(it.roominfos)

            })

        // Appended pages leave the placeholder state as it was set by the last full list.
        roomListViewModel.appendRoomListLiveData.observe(this,
            androidx.lifecycle.Observer<RoomListViewModel.RoomBaseInfoData> {
                if (it.typeId != myTag) {
                    return@Observer
                }
                roomAdapter.appendToList(it.roominfos)
            })
    }

    override fun initData() {

    }


}
