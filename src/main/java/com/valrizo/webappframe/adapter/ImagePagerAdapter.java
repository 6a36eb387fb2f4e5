package com.valrizo.webappframe.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrizo.webappframe.frame.model.ImageEntity;
import com.valrizo.webappframe.ui.image.ImagePageFragment;

import java.util.List;

/**
 * 图片预览 ViewPager 适配器：每张图片一页
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private final List<ImageEntity> imageList;

    public ImagePagerAdapter(FragmentManager fm, List<ImageEntity> imageList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(imageList.get(position).imgLink);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }
}
