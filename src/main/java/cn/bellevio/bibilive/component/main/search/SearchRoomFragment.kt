/*
 * Shows the result of a room search as a single card, or an empty state when nothing is found.
 * Each new search text posted to the shared SearchViewModel shows a progress dialog and calls
 * reqSearchRoom. The ViewModel's roomBaseInfo then fills the card or shows the empty group.
 * Tapping the card opens the room whose id was last received.
 */
package cn.bellevio.bibilive.component.main.search

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.GameState
import cn.bellevio.bibi.proto.GameType
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.widget.DialogProgressUtil

import kotlinx.android.synthetic.main.fragment_search_room.*

/**房间搜索
 * */

class SearchRoomFragment : BaseMvvmFragment() {
    // Holds the id of the last room found and stays 0 until a result arrives. It is read by the
    // card click.
    var roomid = 0
    val searchViewModel by lazy {
        ViewModelProvider(activity!!).get(SearchViewModel::class.java)
    }

    /**
     * 初始化View
     */
    override fun initView(rootView: View) {
        ly_room.setOnClickListener {

            // The card is only visible after a non-null result, so roomid has been set by then.
            ActivityIntentUtil.intentVoiceRoomActivity(context, roomid)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 初始化liveData监听
     */
    override fun initLiveData() {
        searchViewModel.searchText.observe(this, Observer {
            DialogProgressUtil.showProgressDialog(context)
            searchViewModel.reqSearchRoom()
        }
        )
        // A null value means no match, so the empty group is shown and the card is hidden.
        searchViewModel.roomBaseInfo.observe(this, Observer {
            if (it != null) {
                group_empty.visibility = View.GONE
                roomid = it.roomId
                ly_room.visibility = View.VISIBLE
                GlideUtil.show(it.coverImageUrl, img_room, R.drawable.default_img)
                tv_name.text = it.name
                tv_hot.text = it.onlineCount.toString()
                if (it.isLock == Bool.TRUE)
                    img_lock.visibility = View.VISIBLE
                else
                    img_lock.visibility = View.GONE

                // True only if at least one game is a WHEEL in the ONGOING state. A wheel game in
                // any other state leaves the badge hidden.
                val isWheel =
                    it.gameBaseList.any { gameBaseVO -> gameBaseVO.type == GameType.WHEEL && gameBaseVO.state == GameState.ONGOING }
                if (isWheel)
                    img_wheel.visibility = View.VISIBLE
                else
                    img_wheel.visibility = View.GONE

            } else {
                group_empty.visibility = View.VISIBLE
                ly_room.visibility = View.GONE
            }

        })

    }

    override fun setContentLayoutId(): Int {
        return R.layout.fragment_search_room
    }
}
