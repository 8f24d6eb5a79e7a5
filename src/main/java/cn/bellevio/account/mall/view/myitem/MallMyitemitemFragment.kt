/*
 * Base page for one item category: subclasses supply the adapter and a tag that selects their
 * list, and every page shares the activity-scoped MallMyitemViewModel. It fills a three-column
 * grid from the tagged list and shows an empty view when the list is empty. Adapter clicks become
 * use or stop-use requests, or a result for the activity. In-use updates for its own tag are
 * applied to the list in place.
 */
package cn.bellevio.account.mall.view.myitem

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.bellevio.account.R
import cn.bellevio.account.mall.viewmodel.MallMyitemViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.EmptyView
import kotlinx.android.synthetic.main.mall_item_my_fragment.*

abstract class MallMyitemitemFragment : BaseMvvmFragment() {

    val myViewModel by lazy {
        ViewModelProvider(activity!!).get(MallMyitemViewModel::class.java)
    }

    var adapter: MallMyitemAdapter? = null


    override fun setContentLayoutId() = R.layout.mall_item_my_fragment

    override fun initView(rootView: View) {
        var emptyView = EmptyView(context!!, true)
        ly_empty.addView(emptyView)
    }

    override fun initData() {

    }

    abstract val myAdapter: MallMyitemAdapter?

    abstract val myTag: Long

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = myAdapter
        adapter?.clickCallback = { decorationId, mode, position, prePosition, curInfo ->
            when (mode) {
                0 -> {
                    DialogProgressUtil.showProgressDialog(activity)
                    myViewModel.reqDecorationUse(
                        decorationId,
                        Bool.TRUE,
                        position,
                        prePosition,
                        myTag
                    )
                }
                1 -> {
                    DialogProgressUtil.showProgressDialog(activity)
                    myViewModel.reqDecorationUse(
                        decorationId,
                        Bool.FALSE,
                        position,
                        prePosition,
                        myTag
                    )
                }

                // Mode 2 hands the clicked item back as serialized bytes under KEY_ACTIVITY_XUFEI
                // with result code 17, then closes the activity.
                2 -> {
                    var intent = Intent()
                    intent.putExtra(
                        "KEY_ACTIVITY_XUFEI",
                        curInfo.toBytes()
                    )
                    activity?.setResult(
                        17,
                        intent
                    )
                    activity?.finish()
                }
            }
        }

        recyclerview.adapter = adapter

        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false;

        // spacing for a three-column grid
        recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                var ww = DisPlayUtil.dp2px(10)
                // The column comes from the adapter position mod 3. With ww at 30px, the columns
                // get left/right offsets of 30/10, 20/20 and 10/30. Each cell gives up 40px, so
                // cells stay equal in width and every gap, inner or outer, is 30px.
                var column = parent.getChildAdapterPosition(view) % 3
                if (column == 0) {
                    outRect.left = ww
                    outRect.right = ww / 3
                } else if (column == 1) {
                    outRect.left = ww * 2 / 3
                    outRect.right = outRect.left
                } else if (column == 2) {
                    outRect.left = ww * 1 / 3
                    outRect.right = ww
                }
                // Each row's 10dp bottom plus the next row's 5dp top leaves 15dp between rows.
                outRect.bottom = DisPlayUtil.dp2px(10)
                outRect.top = DisPlayUtil.dp2px(5)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // getMyLiveData may return null, and then no list is observed. An empty list shows the
        // empty view, and any list replaces the adapter contents.
        myViewModel.getMyLiveData(myTag)?.observe(this, Observer {
            if (it.isEmpty()) {
                ly_empty.visibility = View.VISIBLE
            } else {
                ly_empty.visibility = View.GONE
            }
            adapter?.setList(it)
        })

        myViewModel.updateAdapter.observe(this, Observer {
            try {
                // The view model is shared by every page, so events carrying another tag are
                // ignored.
                if (myTag != it.tag)
                    return@Observer
                var currentPosition = it.position
                var prePosition = it.prePostion

                var newCurrentInfo = adapter?.getItem(currentPosition)?.copy(inUse = it.in_use)
                this.adapter?.datas?.set(currentPosition, newCurrentInfo)

                // A negative prePosition means there is no earlier row to clear. When prePosition
                // equals position, the row keeps the flag set above. For example, prePosition 2
                // and position 5 give row 5 the event's flag and row 2 FALSE.
                if (prePosition >= 0) {
                    var newPreInfo = adapter?.getItem(prePosition)?.copy(inUse = Bool.FALSE)
                    if (prePosition != currentPosition) {
                        this.adapter?.datas?.set(prePosition, newPreInfo)
                    }
                }
                this.adapter?.notifyDataSetChanged()


            } catch (ex: java.lang.Exception) {

            }
        })
    }
}
