/*
 * Relays every ViewPager scroll, selection and state change to the guide's page indicator, and on
 * selection swaps between the indicator and the start text.
 */
package com.valrizo.webappframe.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 导航页改变监听
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// With pageCount 4, only index 3 shows the start text and hides the indicator; any other
		// page reverses this, so swiping back restores the indicator.
		activity.indicator.onPageSelected(position);
		//设置最后一页显示"开启AI生活"
		if (position == activity.pageCount - 1) {
			activity.tv_startAILife.setVisibility(View.VISIBLE);
			activity.indicator.setVisibility(View.INVISIBLE);
		} else {
			activity.tv_startAILife.setVisibility(View.INVISIBLE);
			activity.indicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		//状态改变
		activity.indicator.onPageScrollStateChanged(state);
	}
}
