/*
 * Shows a user's album photos in a pull-to-refresh grid that pages in more as the user scrolls to
 * the bottom. The host user can also select and delete photos, or add new ones from the gallery or
 * the camera. On start the uid is read, the adapter and grid are built, and an automatic refresh
 * is triggered. Refresh and load-more both ask the view model for data, and the list observer
 * replaces or appends adapter items depending on start_load_id. The title bar's right text works
 * as a three-state button kept in step with the adapter's AlbumStatus. New images are first
 * uploaded through UploadPhotoUtil, and the returned keys are then sent to the server, whose reply
 * replaces the list.
 */
package cn.bellevio.common.widget.pickerview.album

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.common.R
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UploadPhotoUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.CommonRequestCameraPermissionActivity
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.pickerview.album.ultrarefresh.GridViewWithHeaderAndFooter
import cn.bellevio.common.widget.pickerview.album.ultrarefresh.LoadMoreContainer
import cn.bellevio.common.widget.pickerview.album.ultrarefresh.LoadMoreGridViewContainer
import cn.bellevio.common.widget.pickerview.album.ultrarefresh.LoadMoreHandler
import cn.bellevio.common.widget.pickerview.album.ultrarefresh.PtrRefreshHeader
import cn.bellevio.common.widget.titlebar.TitleBar
import com.jaeger.library.StatusBarUtil
import com.tencent.mmkv.MMKV
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.io.File

/**
 * Description:  相册列表页面
 */
class AlbumListActivity : CommonRequestCameraPermissionActivity() {

    /**
     * Whose album is shown; it stays 0 unless getBundleData finds both the extras and a logged-in
     * user base, and UserUtil.isHost on it decides whether editing is offered.
     */
    private var uid = 0
    /**
     * While this holds START_MINID the list observer replaces the adapter contents, otherwise it
     * appends. Pull-to-refresh resets it; load-more sets it to the id of the last photo shown.
     */
    var start_load_id: Long = START_MINID
    private var adapter: AlbumListAdapter? = null

    private val albumListViewModel by lazy {
        getViewModel(AlbumListViewModel::class.java)
    }

    companion object {
        const val ACTIVITY_KEY_UID = "uid"
        const val START_MINID: Long = 0
    }

    override fun initView() {

        //  状态栏透明，标题栏延伸到状态栏下
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.mine_edit_details_photo_title_bar))
        //  字体变暗
        StatusBarUtil.setLightMode(this)

        //  自己才能编辑
        if (UserUtil.isHost(uid)) {
            // Only the host gets the edit entry; for anyone else the right text is hidden.
            findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).setRightText(StringUtil.getString(R.string.str_base_home_album_edit), 16, ColorUtils.parseColor("#FF009B"))
        } else {
            findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).setRightTextGone()
        }

        // The title back button reports RESULT_OK, the same as the hardware back key in onKeyDown.
        findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).setBackOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).setRightTextOnClickListener {
            clickTitleRight()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.album_list_activity
    }

    override fun initData() {
        // getBundleData must run before initGridView so the adapter is built with the resolved
        // uid.
        getBundleData()
        initGridView()
    }

    override fun initLiveData() {
        super.initLiveData()

        //  返回相册列表数据
        albumListViewModel.getGetAlbumListLiveData().observe(this, Observer {

            // A failed fetch (first is false) leaves the list untouched and only closes the
            // refresh indicator, posted with a 10 ms delay as on success.
            if (!it.first) {
                findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).postDelayed({
                    findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).refreshComplete()
                }, 10)

                return@Observer
            }

            //  随时会增加或者减少待上传图片的数量，所以每次都要赋值
            adapter!!.setLeftEnableUploadAlbumNum(it.second.leftCount)

            // adapter is dereferenced with !!, so initGridView must have run before data arrives.
            // The load-more footer is told whether this page came back empty, and its second flag
            // is true only while the server reports isEnd as Bool.FALSE.
            val list = it.second.photos

            //  判断是否重新加载还是在末尾加载
            findViewById<LoadMoreGridViewContainer>(R.id.load_more_grid_view_container).loadMoreFinish(list.isEmpty(), it.second.isEnd == Bool.FALSE)
            // Example: after a pull-to-refresh start_load_id is 0, so a page of 20 photos replaces
            // the grid. After a load-more it holds the last shown id, say 57, so the new page is
            // appended.
            if (start_load_id == START_MINID) {
                adapter!!.setList(list)
            } else {
                adapter!!.appendToEnd(list)
            }

            findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).postDelayed({
                findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).refreshComplete()
            }, 10)
        })

        //  返回上傳相册列表图片URL集合数据
        albumListViewModel.getUploadAlbumListLiveData().observe(this, Observer {

            //  更新等待上传的数目数量
            adapter?.setLeftEnableUploadAlbumNum(it.leftCount)

            // The upload reply's photos replace the adapter contents wholesale rather than being
            // appended.
            val list = it.photos

            adapter?.setList(list)
        })

        //  返回删除照片列表的集合
        albumListViewModel.getDeleteAlbumListLiveData().observe(this, Observer {
            val list = it.photos

            adapter?.setLeftEnableUploadAlbumNum(it.leftCount)
            adapter?.setList(list)
            // After a delete the title and adapter drop back to the EDIT state, leaving selection
            // mode.
            changeTitleRightStatus(StringUtil.getString(R.string.str_base_home_album_edit), AlbumListAdapter.AlbumStatus.EDIT)

        })


    }

    //  从意图中获取数据
    private fun getBundleData() {
        val bundle = intent.extras

        val userBase = UserManager.getInstance().userBase
        if (bundle != null && userBase != null) {
            // A missing uid extra falls back to the logged-in user's uid. With no extras or no
            // user base, uid stays 0.
            uid = bundle.getInt(ACTIVITY_KEY_UID, userBase.uid)
        }
    }

    //  初始化相册列表
    private fun initGridView() {
        adapter = AlbumListAdapter(this, uid)
        setAdapterListener()
        //  设置下拉刷新布局
        val header = PtrRefreshHeader(applicationContext)
        // The header is registered both as the view and as its UI handler so it follows pull
        // progress. The refresh indicator then stays visible for at least 500 ms.
        findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).headerView = header
        findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).addPtrUIHandler(header)
        findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).setLoadingMinTime(500)
        //  设置下拉刷新监听
        setRefreshLoad()
        //  设置底部滑动到底部加载更多监听
        setLoadMoreListener()
        //  滑动到底部开始加载更多
        findViewById<LoadMoreGridViewContainer>(R.id.load_more_grid_view_container).setAutoLoadMore(true)
        //  加载更多的底部提示语
        findViewById<LoadMoreGridViewContainer>(R.id.load_more_grid_view_container).useDefaultFooter()
        //  设置适配器
        findViewById<GridViewWithHeaderAndFooter>(R.id.load_more_grid_view).adapter = adapter
        //  自动刷新，加载数据
        setAutoRefresh()
    }

    //  设置Adapter内部的监听
    private fun setAdapterListener() {
        adapter!!.setiChangeAlubmOperateStatus(object : AlbumListAdapter.IChangeAlubmOperateStatus {
            override fun changeAlbumOperageStatus(status: AlbumListAdapter.AlbumStatus, list: java.util.ArrayList<Photo>) {

                // Mapping example: selecting the first photo in CANCEL mode turns the text into
                // Delete, and unselecting the last one turns it back into Cancel.
                if (status == AlbumListAdapter.AlbumStatus.EDIT) {
                    changeTitleRightStatus(StringUtil.getString(R.string.str_base_home_album_edit), AlbumListAdapter.AlbumStatus.EDIT)
                } else {
                    if (list.isEmpty()) {
                        changeTitleRightStatus(getString(R.string.str_base_button_cancel), AlbumListAdapter.AlbumStatus.CANCEL)
                    } else {
                        changeTitleRightStatus(getString(R.string.str_base_delete), AlbumListAdapter.AlbumStatus.DEL)
                    }
                }
            }
        })
    }

    // 设置下拉刷新监听
    private fun setRefreshLoad() {
        findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // Checks the grid itself rather than the content argument, so a pull starts a
                // refresh only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById(R.id.load_more_grid_view), header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Resetting the cursor here makes the list observer replace the grid with the
                // fresh page.
                start_load_id = START_MINID
                albumListViewModel.getAlbumListFromServer(uid, true)
            }
        })
    }

    //  初始化数据自动刷新
    private fun setAutoRefresh() {
        // autoRefresh runs the same handler as a manual pull, so the first load also goes through
        // onRefreshBegin. It is posted with a 2 ms delay instead of being called inside
        // initGridView.
        findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).postDelayed({
            findViewById<PtrClassicFrameLayout>(R.id.load_more_grid_view_ptr_frame).autoRefresh(false)
        }, 2)
    }

    //  设置底部滑动到底部加载更多监听
    private fun setLoadMoreListener() {
        findViewById<LoadMoreGridViewContainer>(R.id.load_more_grid_view_container).setLoadMoreHandler(object : LoadMoreHandler {
            override fun onLoadMore(container: LoadMoreContainer?) {
                val list = adapter!!.list
                // With an empty adapter the cursor is left unchanged, so a load-more straight
                // after an empty refresh still replaces the list.
                if (!list.isNullOrEmpty()) {
                    start_load_id = list[list.size - 1].id
                }
                albumListViewModel.getAlbumListFromServer(uid, false)

            }
        })
    }

    private fun clickTitleRight() {
        // The current right text acts as the state: Edit moves to CANCEL, Cancel returns to EDIT,
        // and Delete asks for confirmation. Any other text does nothing.
        val text = findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).getRightText()

        //  进入编辑模式
        if (text == StringUtil.getString(R.string.str_base_home_album_edit)) {
            changeTitleRightStatus(getString(R.string.str_base_button_cancel), AlbumListAdapter.AlbumStatus.CANCEL)
        } else if (text == getString(R.string.str_base_button_cancel)) {
            changeTitleRightStatus(StringUtil.getString(R.string.str_base_home_album_edit), AlbumListAdapter.AlbumStatus.EDIT)
        } else if (text == getString(R.string.str_base_delete)) {
            delAlbumDialog()
        }
    }

    private fun delAlbumDialog() {
        DialogUtil.commonDialog(this, getString(R.string.str_base_tips), getString(R.string.str_base_home_photo_delete_confirm_tips),
                getString(R.string.str_base_sure), getString(R.string.str_base_button_cancel), true, object : IDialogConfirmClick {
            override fun clickConfirm() {
                //  整理需要删除的图片数据
                val selectList = adapter!!.selects
                // Only the ids of the selected photos are sent, and only after the user confirms.
                // The dialog passes null for the cancel action.
                var deleteList = mutableListOf<Long>()
                selectList.forEach {
                    deleteList.add(it.id)
                }

                DialogProgressUtil.showProgressDialog(this@AlbumListActivity)
                albumListViewModel.deleteAlbumPhotoList(deleteList)
            }
        }, null)
    }

    private fun changeTitleRightStatus(text: String, status: AlbumListAdapter.AlbumStatus) {
        // Text and adapter status are always changed together so that clickTitleRight's text
        // comparisons match the adapter's mode.
        findViewById<TitleBar>(R.id.mine_edit_details_photo_title_bar).setRightText(text, 16, ColorUtils.parseColor("#FF009B"))
        adapter!!.setAlbumStatus(status)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sets RESULT_OK and finishes the activity, yet the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK)
            finish()
        }

        return super.onKeyDown(keyCode, event)
    }

    /********************************       图片选择器选择图片的回调         **************************/
    //  从相册中选择照片
    override fun onActivityResultFromAlbum(data: Intent?) {

        // The gallery picker returns file paths under extra_result_items. A null list means
        // nothing was picked, so no progress dialog is shown.
        val pathList: ArrayList<String>? = data?.getStringArrayListExtra("extra_result_items")

        if (pathList != null) {
            DialogProgressUtil.showProgressDialog(this)

            UploadPhotoUtil.uploadMultipleAlbumPhotoListToS3(pathList) {
                // Only a non-empty set of uploaded keys is sent on to the server.
                if (it.isNotEmpty()) {
                    albumListViewModel.upLoadAlbumPhotoListToServer(it)
                }
            }
        }
    }

    //  从相机拍照中选择照片
    override fun onActivityResultFromCamera() {

        DialogProgressUtil.showProgressDialog(this)

        // The captured image's path is read from MMKV under this key. If no file exists there, the
        // progress dialog is closed and a toast shown.
        val path = MMKV.defaultMMKV().getString("key_path_camera_image", "")

        val file = File(path)
        if (!file.exists()) {
            DialogProgressUtil.dismissDialog()
            ToastUtil.toastMessage(getString(R.string.str_file_not_exist))
            return
        }

        // On success the single key is wrapped in a list so it uses the same server call as
        // gallery uploads. On failure the progress dialog is closed and the message is shown.
        UploadPhotoUtil.uploadSingleAlbumPhotoToS3(file, ByteArray(0), { imageKey ->

            LogUtil.e("000000", "AlbumListActivity   Line 244  imageKey : $imageKey")

            albumListViewModel.upLoadAlbumPhotoListToServer(arrayListOf(imageKey))
        }, { message ->
            DialogProgressUtil.dismissDialog()
            ToastUtil.toastMessage(message)
        })
    }
}
