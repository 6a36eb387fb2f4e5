/*
 * Keeps the preview screen in step with the selected pager page: it updates the 1-based counter,
 * records the current image, and shows the download icon only when that image is not cached yet.
 */
package com.valrizo.webappframe.ui.image;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.frame.utils.FileUtils;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final PreviewImgActivity activity;

    PreviewPageChangeListener(PreviewImgActivity previewImgActivity) {
        activity = previewImgActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Pages are 0-based, so position 0 shows "1".
        activity.tv_current.setText(String.valueOf(pos + 1));
        activity.currentImage = activity.imageList.get(pos);
        if (FileUtils.isFileCached(activity.currentImage.imgLink, false)) {
            // INVISIBLE keeps the icon's space in the layout, so the toolbar does not shift
            // between pages.
            activity.iv_download.setVisibility(View.INVISIBLE);
        } else {
            activity.iv_download.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
