/*
 * Shows the single user found by a search, using the SearchViewModel shared across the activity.
 * Each new searchText value opens a progress dialog and asks the view model for a user search. The
 * reply lands in userBase, and its observer either fills the user card or shows the empty group.
 * Tapping the card opens the homepage route for that user's uid. Views are looked up through
 * view!!, so the listeners and observers assume the fragment's view exists when they run.
 */
package cn.bellevio.bibilive.component.main.search

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.DialogProgressUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView

class SearchUserFragment : BaseMvvmFragment() {
    /**
     * Scoped to the activity, so this fragment shares searchText and userBase with anything else using
     * the same activity's SearchViewModel.
     */
    private val searchViewModel by lazy { ViewModelProvider(activity!!)[SearchViewModel::class.java] }

    override fun setContentLayoutId(): Int = R.layout.fragment_search_user

    override fun initView(rootView: View) {
        // Nothing happens on tap while userBase is null, that is before a search or after one that
        // matched nobody.
        view!!.findViewById<ConstraintLayout>(R.id.ly_user).setOnClickListener {
            searchViewModel.userBase.value?.let {
                // The uid goes to the homepage route as an int extra under this key.
                ARouter.getInstance().build("/mine/homepage_activity")
                    .withInt("key_type_enter_home_activity", it.uid)
                    .navigation(activity)
            }
        }
    }

    override fun initData() {

    }

    override fun initLiveData() {
        // Runs for every new searchText value delivered while this fragment is active. The dialog
        // opened here is closed by the view model's success and failure callbacks.
        searchViewModel.searchText.observe(this, Observer {
            DialogProgressUtil.showProgressDialog(context)
            searchViewModel.reqUserSearch()
        })

        searchViewModel.userBase.observe(this, Observer {
            // Null is what the view model stores when the server returned an empty user list.
            if (it != null) {

                view!!.findViewById<Group>(R.id.group_empty).visibility = View.GONE
                view!!.findViewById<ConstraintLayout>(R.id.ly_user).visibility = View.VISIBLE

                GlideUtil.show(it.avatarUrl, view!!.findViewById<RoundedImageView>(R.id.img_head), R.drawable.default_img)

                view!!.findViewById<TextView>(R.id.tv_name).text = it.nick
                val displayUid = it.displayUid
                // Shows the numeric uid when displayUid is empty or null. For example, uid 1024
                // with an empty displayUid shows "ID:1024", while displayUid "abc" shows "ID:abc".
                if (TextUtils.isEmpty(displayUid)) {
                    view!!.findViewById<TextView>(R.id.tv_uid).text = "ID:" + it.uid
                } else {
                    view!!.findViewById<TextView>(R.id.tv_uid).text = "ID:$displayUid"
                }

                // UserUtil picks the badge background from the sex value, and the age number is
                // drawn as text on that badge.
                view!!.findViewById<TextView>(R.id.tv_age).setBackgroundResource(UserUtil.getSexDrawable(it.sex))
                view!!.findViewById<TextView>(R.id.tv_age).text = it.age.toString()
            } else {
                view!!.findViewById<Group>(R.id.group_empty).visibility = View.VISIBLE
                view!!.findViewById<ConstraintLayout>(R.id.ly_user).visibility = View.GONE
            }
        })
    }

}
