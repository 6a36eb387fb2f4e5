/*
 * Runs the advertisement countdown: each message 2 lowers the activity's countdown by one, message
 * 1 schedules the next 2 a second later, and at zero the pending ticks are dropped and
 * finishAdvertisement runs.
 */
package com.valrizo.webappframe.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 广告界面计时响应
 */
class AdvertisementHandler extends Handler {
	final AdvertisementActivity activity;

	AdvertisementHandler(AdvertisementActivity advertisementActivity) {
		activity = advertisementActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				sendEmptyMessageDelayed(2, 1000);
				break;
			case 2:
				activity.countdown -= 1;
				if (activity.countdown > 0) {
					sendEmptyMessage(1);
				} else {
					removeMessages(1);
					removeMessages(2);
					activity.finishAdvertisement();
				}
				break;
		}
	}
}
