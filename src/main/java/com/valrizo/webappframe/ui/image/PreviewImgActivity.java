/*
 * Full-screen image viewer driven by intent extras. initView sets the orientation and the download
 * and share buttons, then builds the image list either from an "imageList" JSON array of {url,
 * text} objects or from one "path" extra. The list goes to an ImagePagerAdapter in a ViewPager,
 * and PreviewPageChangeListener keeps the page counter and currentImage in step with the selected
 * page. The download and share listeners act on currentImage.
 */
package com.valrizo.webappframe.ui.image;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.adapter.ImagePagerAdapter;
import com.valrizo.webappframe.frame.model.ImageEntity;
import com.valrizo.webappframe.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片预览
 */
public class PreviewImgActivity extends BaseActivity {
    /**
     * Filled once in initView; the pager adapter and the page listener both read it by position.
     */
    List<ImageEntity> imageList;
    String shareText;
    /**
     * The image on the selected page, set by PreviewPageChangeListener; the download and share
     * taps read it.
     */
    ImageEntity currentImage;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_img_num)
    TextView tv_img_num;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Created with this activity at field setup, before any view is bound; it touches the views
     * only when a page is selected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

    @Override
    public void leftClick() {
        finish();
    }

    public PreviewImgActivity() {
        imageList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
    }


    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();

        Intent intent = getIntent();
        // The default of 2, like any value other than 0 or 1, ends in portrait.
        int screenOrientation = intent.getIntExtra("screenOrientation", 2);//默认竖屏
        boolean save = intent.getBooleanExtra("save", false);
        boolean share = intent.getBooleanExtra("share", false);
        shareText = intent.getStringExtra("share_text");
        // Replaced with "" so ShareClickListener can fall back to it without a null check.
        if (shareText == null) {
            shareText = "";
        }
        if (screenOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (screenOrientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (save) {
            iv_download.setVisibility(View.VISIBLE);
        } else {
            iv_download.setVisibility(View.GONE);
        }
        if (share) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
        String imgListJson = intent.getStringExtra("imageList");
        if (!TextUtils.isEmpty(imgListJson)) {
            try {
                // On a parse error, items read before it stay in the list and the counter shows
                // that partial count.
                JSONArray jsonArray = new JSONArray(imgListJson);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    ImageEntity item = new ImageEntity();
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing key, so an entry without "url" or "text"
                    // gets empty strings instead of null.
                    item.imgLink = jsonObj.optString("url");
                    item.imgText = jsonObj.optString("text");
                    imageList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The counter starts at 1 of the list size; for example, three entries show "1" and
            // "/3".
            tv_current.setText("1");
            tv_img_num.setText("/" + imageList.size());
        } else {//单张图片
            // A single image uses the plain "path" extra as its link and has no text.
            String imgPath = intent.getStringExtra("path");
            ImageEntity entity = new ImageEntity();
            entity.imgLink = imgPath;
            tv_current.setText("1");
            tv_img_num.setText("/1");
            imageList.add(entity);
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter(fm, imageList);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener was added after setCurrentItem(0), so it is called by hand to set
        // currentImage and the counter for the first page. The list must hold at least one image
        // here, since this reads item 0.
        pageChangeListener.onPageSelected(0);
        initListener();
    }

    protected void initListener() {
        iv_download.setOnClickListener(new DownloadClickListener(this));
        iv_share.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected void initData() {

    }
}
