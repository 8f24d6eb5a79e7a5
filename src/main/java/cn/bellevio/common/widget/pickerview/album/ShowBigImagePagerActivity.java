/*
 * Full-screen pager that shows a list of image paths or URLs, starting at a given index.
 * goBrowseBigImage packs the list and start index into a Bundle, and initView reads them back,
 * builds the pager and sets the "current/total" counter. Tapping an image or the area around it
 * closes the activity.
 */
package cn.bellevio.common.widget.pickerview.album;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bellevio.base.mvvm.view.BaseMvvmActivity;
import cn.bellevio.common.R;
import cn.bellevio.common.component.image.ImageLoaderProxy;
import cn.bellevio.common.utils.ActivityIntentUtil;
import cn.bellevio.common.utils.DisPlayUtil;
import cn.bellevio.common.utils.LoadImageUtil;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览器
 */

public class ShowBigImagePagerActivity extends BaseMvvmActivity {


    /**
     * Keys shared by goBrowseBigImage and initView; they must match for the extras to be found.
     */
    public static final String POSITION = "position";
    public static final String LISTS = "lists";
    private static final String ISLOCKED_ARG = "isLocked";

    private List<String> lists;

    private ViewPager mViewPager;

    private TextView tvCurrentPager;

    private String imagePath;


    @Override
    protected int setContentLayoutId() {
        return R.layout.album_bigimage_pager_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initView() {
        // Makes the status bar translucent with no offset view and light-mode icons, so images can
        // run behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mViewPager = findViewById(R.id.view_pager);
        tvCurrentPager = findViewById(R.id.pager_tv_current);

        Bundle args = getIntent().getExtras();
        // Without extras, no adapter is set and the pager stays empty.
        if (args != null) {
            int position = args.getInt(POSITION, 0);
            lists = args.getStringArrayList(LISTS);
            mViewPager.setAdapter(new SamplePagerAdapter(this, lists));
            mViewPager.setCurrentItem(position);
            if (lists != null && !lists.isEmpty()) {
                // The counter is one-based: start index 2 in a list of five shows "3/5".
                tvCurrentPager.setText((position + 1) + "/" + lists.size());
                imagePath = lists.get(position);
            }
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback, using the index ViewPager reports for the first
                // visible page, so the counter follows the drag.
                if (lists != null && !lists.isEmpty()) {
                    tvCurrentPager.setText((position + 1) + "/" + lists.size());
                    imagePath = lists.get(position);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * True only when the layout's pager is a HackyViewPager, the only kind with a lock state to
     * save.
     */
    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isViewPagerActive()) {
            // Stored before super saves the rest of the state.
            outState.putBoolean(ISLOCKED_ARG,
                    ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }


    class SamplePagerAdapter extends PagerAdapter {

        private List<String> lists;

        public SamplePagerAdapter(Activity activity, List<String> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Taps on the photo and taps beside it are both handled, so any tap dismisses the
            // viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            String url = lists.get(position);
            url = TextUtils.isEmpty(url) ? "" : url;
            if (url.startsWith("http://") || url.startsWith("file://") || url.startsWith("https://")) {
                ImageLoaderProxy.getInstance().displayImage(LoadImageUtil.getSquareImageUrl(url, DisPlayUtil.INSTANCE.dp2px(360)), photoView, R.drawable.common_photo_default);
            } else {
                ImageLoaderProxy.getInstance().displayImage("file://" + url, photoView, R.drawable.common_photo_default);
            }
            // The PhotoView is both the page and its key object, which is why isViewFromObject
            // compares by identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * position indexes stringList directly; the album adapter has already removed its add-tile
     * offset before calling.
     */
    public static void goBrowseBigImage(Activity context, ArrayList<String> stringList, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        bundle.putStringArrayList(LISTS, stringList);
        ActivityIntentUtil.openActivity(context, ShowBigImagePagerActivity.class, bundle);
    }

}
