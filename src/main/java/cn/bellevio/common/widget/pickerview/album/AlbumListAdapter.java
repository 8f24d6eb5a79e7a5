/*
 * Backs a four-column photo album grid and decides what each cell shows and what a tap does. When
 * the viewer is the host, cell 0 is an "add photo" tile and every photo cell sits one place after
 * its index in mList; guests see only photos, starting at cell 0. In EDIT status a tap opens
 * ShowBigImagePagerActivity at that photo. In DEL or CANCEL status a tap toggles the photo in
 * mSelectedImage and reports the whole selection to the registered listener. getView, getItem and
 * getCount all apply the same host offset, so changing it in one place means changing it in all.
 */
package cn.bellevio.common.widget.pickerview.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bellevio.base.mvvm.view.BaseMvvmActivity;
import cn.bellevio.bibi.proto.Photo;
import cn.bellevio.common.R;
import cn.bellevio.common.component.image.ImageLoaderProxy;
import cn.bellevio.common.utils.DisPlayUtil;
import cn.bellevio.common.utils.LoadImageUtil;
import cn.bellevio.common.utils.ScreenUtil;
import cn.bellevio.common.utils.UserUtil;
import cn.bellevio.common.widget.dialog.PictureSelectDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册适配器
 */

public class AlbumListAdapter extends ArrayListAdapter<Photo> {

    /**
     * Told about every selection change; it may stay null, and each call site checks for that.
     */
    private IChangeAlubmOperateStatus iChangeAlubmOperateStatus;

    /**
     * The live selection list; getSelects and the listener receive this same instance rather than
     * a copy.
     */
    private ArrayList<Photo> mSelectedImage = new ArrayList<>();

    private AlbumStatus albumStatus = AlbumStatus.EDIT;

    public void setiChangeAlubmOperateStatus(IChangeAlubmOperateStatus iChangeAlubmOperateStatus) {
        this.iChangeAlubmOperateStatus = iChangeAlubmOperateStatus;
    }

    /**
     * Redraws at once, since the check marks and tap behaviour depend on the status.
     */
    public void setAlbumStatus(AlbumStatus albumStatus) {
        this.albumStatus = albumStatus;
        notifyDataSetChanged();
    }

    private int leftEnableUploadAlbumNum = 10;   //剩余可以上传照片数量，默认为10

    private boolean isHost = true;   //是否为主播本人
    private boolean canEdit = true;   //是否可编辑

    /**
     * Each cell's side in pixels: the screen width minus a 35dp gutter, split four ways with
     * integer division. For example, a 1080px wide screen at 3x density gives (1080 - 105) / 4 =
     * 243. It is computed once, when the adapter is built.
     */
    private int itemWidth = (ScreenUtil.INSTANCE.getDeviceWidth() - DisPlayUtil.INSTANCE.dp2px(35)) / 4;

    /**
     * One LayoutParams instance is shared by every cell, which makes every cell the same square
     * size.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setLeftEnableUploadAlbumNum(int leftEnableUploadAlbumNum) {
        this.leftEnableUploadAlbumNum = leftEnableUploadAlbumNum;
    }

    public AlbumListAdapter(BaseMvvmActivity context, int userID) {
        super(context);
        isHost = UserUtil.isHost(userID);
    }

    @Override
    public Photo getItem(int position) {
        // For the host, position 0 is the add tile and has no Photo, so null is returned; position
        // 3 maps to mList.get(2).
        if (isHost) {
            if (position == 0) {
                return null;
            }
            return mList.get(position - 1);
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getCount() {
        if (isHost) {
            // Even with no list, the host still gets one cell, so the add tile always shows.
            if (mList == null) {
                return 1;
            }
            return mList.size() + 1;
        } else {
            return super.getCount();
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; CommonViewHolder caches their child lookups on
        // the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.album_adapter_select_localphoto, parent, false);
        }
        RelativeLayout rl_album = CommonViewHolder.get(convertView, R.id.rl_album);
        rl_album.setLayoutParams(params);

        final ImageView imageView = CommonViewHolder.get(convertView, R.id.adapter_selectlocalimage);
        final ImageView selectView = CommonViewHolder.get(convertView, R.id.adapter_item_select);

        if (isHost) {
            showIsHost(position, imageView, selectView);
        } else {
            showIsGuest(position, imageView, selectView);
        }
        return convertView;
    }

    public ArrayList<Photo> getSelects() {
        return mSelectedImage;
    }

    public void clearSelects() {
        mSelectedImage.clear();
        if (iChangeAlubmOperateStatus != null) {
            // The listener receives the now empty list.
            iChangeAlubmOperateStatus.changeAlbumOperageStatus(albumStatus, mSelectedImage);
        }
        notifyDataSetChanged();
    }


    public void removeList(List userEntitys) {
        if (mList != null && userEntitys != null) {
            // Removes the entries equal to any element of the given list, then redraws.
            mList.removeAll(userEntitys);
            notifyDataSetChanged();
        }
    }

    //主播展示相册
    private void showIsHost(final int position, final ImageView imageView, final ImageView selectView) {
        if (position == 0) {    //展示相册第一项添加图片的文件夹
            ImageLoaderProxy.getInstance().displayImage(null, imageView, R.drawable.album_selector_album_first_item);
            selectView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.album_selector_album_first_item);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickAddAlbum();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Photo cells for the host are shifted by one to skip the add tile.
            final Photo albumInfo = mList.get(position - 1);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickImage(albumInfo, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            displayImage(position, albumInfo.getImageUrl(), true, imageView);
            // The check mark is hidden while browsing. In the other statuses it reflects whether
            // mSelectedImage contains this photo, by equals.
            if (albumStatus == AlbumStatus.EDIT) {
                selectView.setVisibility(View.GONE);
            } else {
                selectView.setVisibility(View.VISIBLE);
                if (mSelectedImage.contains(albumInfo)) {
                    selectView.setSelected(true);
                } else {
                    selectView.setSelected(false);
                }
            }
        }
    }


    //用户展示相册
    private void showIsGuest(final int position, final ImageView imageView, final ImageView selectView) {
        final Photo albumInfo = mList.get(position);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickImage(albumInfo, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        displayImage(position, albumInfo.getImageUrl(), false, imageView);

        // Guests get check marks only when editing is allowed; otherwise the mark is always
        // hidden.
        if (canEdit) {
            if (albumStatus == AlbumStatus.EDIT) {
                selectView.setVisibility(View.GONE);
            } else {
                selectView.setVisibility(View.VISIBLE);
                if (mSelectedImage.contains(albumInfo)) {
                    selectView.setSelected(true);
                } else {
                    selectView.setSelected(false);
                }
            }
        } else {
            selectView.setVisibility(View.GONE);
        }

    }

    private void displayImage(int position, String imageUrl, boolean isHost, ImageView imageView) {
        if (imageUrl.startsWith("http")) {
            ImageLoaderProxy.getInstance().displayImage(LoadImageUtil.getSquareImageUrl(imageUrl, itemWidth), imageView, R.drawable.common_photo_default);
        } else {
            ImageLoaderProxy.getInstance().displayImage("file://" + imageUrl, imageView, R.drawable.common_photo_default);
        }
    }

    /**
     * 点击增加相片图标
     */
    public void clickAddAlbum() {
        // 判断是否可以上传相片
        if (leftEnableUploadAlbumNum <= 0) {
            return;
        }
        PictureSelectDialog.showDialog(mContext, "type_normal", "", leftEnableUploadAlbumNum);
    }


    /**
     * 点击每一项
     *
     * @param albumInfo
     * @param position
     */
    private void clickImage(Photo albumInfo, int position) {
        switch (albumStatus) {
            case EDIT:
                ArrayList<String> lists = new ArrayList<>();
                // The viewer gets every photo URL in list order, so the cell index must be turned
                // back into a list index.
                for (Photo entity : mList) {
                    lists.add(entity.getImageUrl());
                }
                if (isHost) {
                    // For the host, the add tile is removed from the index: tapping cell 1 opens
                    // the viewer at photo 0.
                    ShowBigImagePagerActivity.goBrowseBigImage(mContext, lists, position - 1);
                } else {
                    ShowBigImagePagerActivity.goBrowseBigImage(mContext, lists, position);
                }

                break;
            case DEL:
            case CANCEL:
                // Each tap flips membership, so tapping the same photo twice leaves the selection
                // unchanged.
                if (mSelectedImage.contains(albumInfo)) {
                    mSelectedImage.remove(albumInfo);
                } else {
                    mSelectedImage.add(albumInfo);
                }
                if (iChangeAlubmOperateStatus != null) {
                    iChangeAlubmOperateStatus.changeAlbumOperageStatus(albumStatus, mSelectedImage);
                }

                break;
        }
    }

    /**
     * 编辑，取消，删除状态
     */
    public enum AlbumStatus {
        /**
         * EDIT is the default and means tapping browses; DEL and CANCEL both turn taps into
         * selection toggles.
         */
        EDIT, DEL, CANCEL;
    }


    /**
     * Called after each toggle in clickImage and after clearSelects, with the adapter's own
     * selection list.
     */
    public interface IChangeAlubmOperateStatus {
        public void changeAlbumOperageStatus(AlbumStatus albumStatus, ArrayList<Photo> mSelectedImage);
    }

}
