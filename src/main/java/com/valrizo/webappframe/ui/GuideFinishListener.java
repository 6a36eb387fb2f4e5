/*
 * On click, opens MainActivity and finishes the guide, so back from the main screen does not
 * return to the guide.
 */
package com.valrizo.webappframe.ui;

import android.view.View;

import com.valrizo.webappframe.frame.utils.AppUtils;

/**
 * 启动结束点击响应
 */
class GuideFinishListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideFinishListener(GuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public void onClick(View view) {
		//跳到首页
		AppUtils.startActivityByClass(activity, MainActivity.class);
		activity.finish();
	}
}
