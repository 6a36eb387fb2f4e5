/*
 * Supplies a MagicIndicator CommonNavigator with one colour-transition title per entry in titles,
 * plus a line indicator. The navigator takes the tab count from getCount, then asks getTitleView
 * for each index from 0 to count minus one, and getIndicator for the underline; each title gets
 * its own PagerTabClickListener built from this adapter and that index.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.valrizo.webappframe.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

final class TabTitleAdapter extends CommonNavigatorAdapter {
    final String[] titles;
    final int selectedColor;
    final ViewPager viewPager;

    TabTitleAdapter(String[] titles, int selectedColor, ViewPager viewPager) {
        this.titles = titles;
        this.selectedColor = selectedColor;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        Resources res = context.getResources();
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(res.getColor(R.color.text_gray));
        // selectedColor is a colour resource id, not a colour value, since it goes through
        // Resources.getColor just like R.color.text_gray above.
        colorTransitionPagerTitleView.setSelectedColor(res.getColor(selectedColor));
        colorTransitionPagerTitleView.setText(titles[index]);
        // Sized in dip rather than sp, so the title does not follow the system font-scale setting.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        colorTransitionPagerTitleView.setOnClickListener(new PagerTabClickListener(this, index));
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // Width and height are given in dp and converted to pixels through DensityUtils.dp2px.
        indicator.setLineWidth(DensityUtils.dp2px(43f));
        indicator.setLineHeight(DensityUtils.dp2px(2f));
        indicator.setColors(context.getResources().getColor(R.color.main_color));
        return indicator;
    }
}
