/*
 * Supplies MagicIndicator's CommonNavigator with one clipping title per entry in titles and no
 * indicator. Tapping a title selects the matching ViewPager page through
 * NavigatorTabClickListener.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

final class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final String[] titles;
    /**
     * A color resource id, resolved through Resources.getColor, not a color value itself.
     */
    final int clipColor;
    final ViewPager pager;

    TabNavigatorAdapter(String[] titles, int clipColor, ViewPager pager) {
        this.titles = titles;
        this.clipColor = clipColor;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means the navigator draws no indicator under the titles.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        Resources resources = context.getResources();
        ClipPagerTitleView titleView = new ClipPagerTitleView(context);
        // The navigator asks only for indexes 0 to getCount()-1, so the index stays inside titles.
        titleView.setText(titles[index]);
        // The size passed is 15 dp converted to pixels by DensityUtils.
        titleView.setTextSize(DensityUtils.dp2px(15.0F));
        titleView.setTextColor(resources.getColor(R.color.text_gray));
        titleView.setClipColor(resources.getColor(clipColor));
        titleView.setOnClickListener(new NavigatorTabClickListener(this, index));
        return titleView;
    }
}
