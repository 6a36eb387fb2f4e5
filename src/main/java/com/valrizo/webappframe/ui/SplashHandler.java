/*
 * Counts down SplashActivity's splashSeconds: message 2 lowers it by one, message 1 schedules the
 * next 2 a second later, and at zero pending ticks are dropped and navigateNext routes onward.
 */
package com.valrizo.webappframe.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 启动界面计时响应
 */
class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				sendEmptyMessageDelayed(2, 1000);
				break;
			case 2:
				activity.splashSeconds -= 1;
				if (activity.splashSeconds > 0) {
					sendEmptyMessage(1);
				} else {
					removeMessages(1);
					removeMessages(2);
					activity.navigateNext();
				}
				break;
		}
	}
}
