/*
 * Edits an existing voice room. The room arrives as protobuf bytes in the intent extras, and its
 * name, announcement and cover fill the form. The view model's tag list and album list live data
 * then build the tag chips and up to three album slots. Picked photos come back through
 * onActivityResult, where isClickHead decides whether the result becomes the new cover or is added
 * to the album. The album state lives in three lists shared with the inner AlbumsAdapter: urlPaths
 * for server images, localPaths for newly picked files and allPaths for what is shown. Saving
 * sends all of them in one SaveRequest and closes the screen when the view model calls back.
 */
package cn.bellevio.voiceroom.component.edit

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RoomTagMeta
import cn.bellevio.common.base.AbsTextWatcher
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.photo.PhotoUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R

import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_edit_new.*

class EditVoiceRoomActivityNew : BaseMvvmActivity() {

    // Decoded from the intent in initData and stays null when no bytes were passed, so every use
    // here falls back to 0 or an empty string.
    var roominfo : RoomBaseInfo? = null
    // Starts as the room's existing tag id, is changed by tag clicks and is sent on save.
    var roomTagId = 0
    // Replaced by each emission of the tag list; notifyTagDatas relies on it being index-aligned
    // with tagViews.
    var tagDatas: List<RoomTagMeta> = arrayListOf()
    var tagViews = arrayListOf<TextView>()
    lateinit var adapter : AlbumsAdapter

    // Files picked during this session, sent on save alongside the remote URLs.
    var localPaths = arrayListOf<String>()
    // Remote album URLs still kept; deletions remove entries here, so the save request lists only
    // the remaining ones.
    var urlPaths = arrayListOf<String>()
    // Display order for the album slots: remote URLs, then picked files, then one empty
    // placeholder that AlbumsAdapter keeps at the end.
    var allPaths = arrayListOf<String>()
    // Empty until a cover is picked; passed to the save request as the cover file path.
    var coverLocalPath : String = ""
    // Set before opening a picker so that onActivityResult knows which picker the result answers.
    var isClickHead = true

    val editVoiceViewMode: EditRoomViewModel by lazy {
        getViewModel(EditRoomViewModel::class.java)
    }

    override fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            val bt = bundle.getByteArray(KEY_EDIT_ROOM_INFO)
            if (bt != null) {
                roominfo = RoomBaseInfo.toObject(bt)
                // A room id of 0 stops here, leaving roomTagId at 0.
                if ((roominfo?.roomId ?: 0) == 0) {
                    return
                }
                roomTagId = roominfo?.roomTag?.id ?: 0
            }
        }
    }

    override fun initLiveData() {
        reqDatas()
        editVoiceViewMode.roomTagListLiveData.observe(this){
            tagViews.clear()
            tagDatas = it
            val size = tagDatas.size
            // Each tag view is appended to ly_tags, and creatTagTextView also appends it to
            // tagViews, so both follow tagDatas order.
            for(index in 0 until size){
                val meta = tagDatas[index]
                ly_tags.addView(creatTagTextView(meta.content, meta, index))
            }
        }
        editVoiceViewMode.roomAlbumList.observe(this){
            val size = it.size
            for(i in 0 until size){
                urlPaths.add(it[i].imageUrl)
            }
            // Remote images come first in allPaths; bindViewHolder then moves the placeholder to
            // the end.
            allPaths.addAll(urlPaths)
            adapter.bindViewHolder()
        }
    }

    // Label prefixes for the counter titles, read once when the activity object is constructed.
    val roomName = StringUtil.getString(R.string.str_rooms_create_room_name)
    val announcement = StringUtil.getString(R.string.str_rooms_in_profile_annoucement)
    val album = StringUtil.getString(R.string.str_rooms_in_profile_album)

    override fun initView() {
        var listViews = arrayListOf<View>()
        listViews.add(findViewById(R.id.album_one))
        listViews.add(findViewById(R.id.album_two))
        listViews.add(findViewById(R.id.album_three))
        adapter = AlbumsAdapter(listViews)
        initMyView()
        initNumber()
        initClick()
    }

    private fun initNumber() {
        // Titles show the current length against limits of 25 and 250, e.g. a seven-character name
        // gives "(7/25)"; the watchers below keep them current.
        tv_title_room_name.text = "$roomName(" + edit_roonName.length() + "/25)"
        tv_title_annoucement.text = "$announcement(" + edit_annoucement.length() + "/250)"
        edit_roonName.addTextChangedListener(object : AbsTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                tv_title_room_name.text = "$roomName(" + (s?.length ?: 0) + "/25)"
            }
        })
        edit_annoucement.addTextChangedListener(object : AbsTextWatcher() {

            override fun afterTextChanged(s: Editable?) {
                tv_title_annoucement.text = "$announcement(" + (s?.length ?: 0) + "/250)"
            }
        })
    }

    private fun initClick() {
        img_head.setOnClickListener {
            isClickHead = true
            PhotoUtil.startSingleChoosePhotoFromActivity(this@EditVoiceRoomActivityNew)
        }
        tv_save.setOnClickListener {
            // Only the name is required; an empty announcement is sent as it is.
            val roomName = edit_roonName.text.toString()
            if (TextUtils.isEmpty(roomName)) {
                ToastUtil.toastMessage(getString(R.string.str_rooms_create_input_room_name))
                return@setOnClickListener
            }
            val annoucement = edit_annoucement.text.toString()
            val roomId = roominfo?.roomId ?: 0
            // The existing cover URL is always sent, and a newly picked cover travels separately
            // as coverLocalPath.
            val photoUrl = roominfo?.coverImageUrl ?: ""
            val password = ""
            val request = EditRoomViewModel.SaveRequest(
                roomId,
                coverLocalPath,
                localPaths,
                EditRoomViewModel.EditRoomData(
                    roomId,
                    roomName,
                    photoUrl,
                    annoucement,
                    roomTagId,
                    password
                ),
                urlPaths
            )

            // The dialog is shown here, and the screen closes only through the save callback.
            DialogProgressUtil.showProgressDialog(this)
            editVoiceViewMode.reqSave(request) {
                finish()
            }

        }
    }

    private fun initMyView() {
        StatusBarUtil.setTranslucentForImageView(this,0,titlebar)
        StatusBarUtil.setLightMode(this)
        titlebar.setTitle(StringUtil.getString(R.string.str_rooms_in_music_edit),18)
        titlebar.setBackOnClickListener { finish() }

        GlideUtil.show(roominfo?.coverImageUrl,img_head, R.drawable.default_img)
        edit_roonName.setText(roominfo?.name)
        edit_annoucement.setText(roominfo?.describe)
        edit_roonName.setHintTextColor(resources.getColor(R.color.edit_hint))
        edit_annoucement.setHintTextColor(resources.getColor(R.color.edit_hint))
    }

    override fun setContentLayoutId(): Int {
        return R.layout.activity_edit_new
    }

    // Starts both loads, whose results arrive through the observers in initLiveData; without room
    // info the album is requested for id 0.
    private fun reqDatas() {
        DialogProgressUtil.showProgressDialog(this)
        editVoiceViewMode.reqRoomTagList()
        editVoiceViewMode.reqRoomAlbumList(roominfo?.roomId?:0)
    }

    private fun creatTagTextView(value: String, tag: RoomTagMeta, index: Int): TextView {
        val textView = TextView(ContextThemeWrapper(this, R.style.room_edit_tag))
        val params =
            FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.maxHeight = DisPlayUtil.dp2px(28)
        params.alignSelf = AlignSelf.CENTER;
        params.setMargins(0, DisPlayUtil.dp2px(5), DisPlayUtil.dp2px(10),DisPlayUtil.dp2px(5))
        textView.layoutParams = params;
        textView.text = value
        tagViews.add(textView)
        // The selected state and white text mark the current tag; other views keep the style's
        // colour until notifyTagDatas runs.
        textView.isSelected = roomTagId == tag.id
        if(roomTagId == tag.id){
            textView.setTextColor(resources.getColor(R.color.color_white))
        }

        textView.setOnClickListener {
            // The index is fixed when the view is created, so a later, shorter tag list is guarded
            // against here.
            if (tagDatas.size <= index) {
                return@setOnClickListener
            }
            roomTagId = tagDatas[index].id
            notifyTagDatas()
        }
        return textView

    }

    private fun notifyTagDatas() {
        val size = tagViews.size
        // Positions only line up when both lists have the same size; otherwise nothing is updated.
        if(size != tagDatas.size){
            return
        }
        for(index in 0 until size){
            val value: Boolean = roomTagId == tagDatas[index].id
            tagViews[index].isSelected = value
            updateTextColor(value, index)
        }
    }
    private fun updateTextColor(value: Boolean, position: Int) {
        if (value) {
            tagViews[position].setTextColor(resources.getColor(R.color.color_white))
        } else {
            tagViews[position].setTextColor(resources.getColor(R.color.color_room_edit_tag))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // The picked paths are read from the "extra_result_items" string list.
        if (requestCode == PhotoUtil.REQUEST_CODE_ALBUM) {
            PhotoUtil.putResultItems(this, data)
            val stringArrayListExtra = data?.getStringArrayListExtra("extra_result_items")
            if (stringArrayListExtra.isNullOrEmpty()) {
                return
            }
            // Album picks append every returned path, while a cover pick uses only the first path
            // and shows it at once.
            if(!isClickHead){
                localPaths.addAll(stringArrayListExtra)
                allPaths.addAll(stringArrayListExtra)
                adapter.bindViewHolder()
            }else{
                coverLocalPath = stringArrayListExtra[0]
                GlideUtil.show(coverLocalPath, img_head, R.drawable.default_img)
            }
        }
    }

    companion object {
        const val KEY_EDIT_ROOM_INFO = "KEY_EDIT_ROOM_INFO"
    }

    // Drives the three fixed slot views from allPaths; bindViewHolder runs again after each change
    // to the lists.
    inner class AlbumsAdapter(
        var listViews: List<View>
    ) {
        val maxSize = 3
        // Empty path appended to allPaths as the "add photo" slot
        var spaceUrl = ""
        fun bindViewHolder() {
            // The placeholder is removed before counting so that the title counts only real
            // images, and then it is added back at the end. With two images, allPaths becomes [a,
            // b, ""] and the title reads 2/3.
            allPaths.remove(spaceUrl)
            tv_title_album.text = "$album(" + allPaths.size + "/$maxSize)"
            allPaths.add(spaceUrl)
            // More slot views than maxSize are not handled, and the slots are left untouched.
            if (listViews.size > maxSize) {
                return
            }
            val size = allPaths.size
            // Slots beyond count stay invisible. With three images, allPaths has four entries and
            // count is 3, so the placeholder is not shown and no more images can be added.
            val count = if (size <= maxSize) size else maxSize
            val listViewsSize = listViews.size
            for (position in 0 until listViewsSize) {
                listViews[position].visibility = View.INVISIBLE
            }

            for (position in 0 until count) {
                listViews[position].visibility = View.VISIBLE
                (listViews[position].findViewById<View>(R.id.img_photo) as ImageView?)?.visibility =
                    View.VISIBLE
                val url = allPaths[position]
                // The empty entry becomes the add-photo slot.
                if (TextUtils.isEmpty(url)) {
                    (listViews[position].findViewById<View>(R.id.img_delete) as ImageView?)?.visibility =
                        View.GONE
                    (listViews[position].findViewById<View>(R.id.img_photo) as ImageView?)?.let {
                        GlideUtil.showLocal(R.drawable.common_album_default, it,)
                        it.setOnClickListener {
                            // Gives the number of free slots. With two images, count is 3, so one
                            // more photo may be picked; with none, count is 1 and three may be
                            // picked.
                            val selectCount = maxSize - (count - 1)
                            if (selectCount > 0) {
                                isClickHead = false
                                PhotoUtil.startMultipleChoosePhotoFromActivity(
                                    this@EditVoiceRoomActivityNew,
                                    selectCount
                                )
                            }
                        }
                    }
                    continue
                } else {
                    (listViews[position].findViewById<View>(R.id.img_delete) as ImageView?)?.let {
                        it.visibility = View.VISIBLE
                        // The position is captured at bind time. The URL is removed from whichever
                        // source list holds it, then allPaths drops that entry and the slots are
                        // rebound.
                        it.setOnClickListener {
                            val delUrl = allPaths[position]
                            localPaths.remove(delUrl)
                            urlPaths.remove(delUrl)
                            if (allPaths.size > position) {
                                Log.d("sssssssssss----","成功删除")
                                allPaths.removeAt(position)
                                bindViewHolder()
                            }
                        }
                    }

                    (listViews[position].findViewById<View>(R.id.img_photo) as ImageView?)?.let {
                        // Image slots are not clickable; clearing the listener stops a slot that
                        // was previously the add slot from opening the picker.
                        it.setOnClickListener(null)
                        GlideUtil.show(
                            url, it, R.drawable.default_img
                        )
                    }

                }
            }
        }
    }
}
