/*
 * Shows a timed splash image, then routes to the advertisement, guide or main screen and finishes
 * itself. onCreate either lays out the image and starts SplashHandler's one-second ticks, or
 * routes at once when splashTime is not positive. SplashHandler lowers splashSeconds and calls
 * navigateNext at zero, and onDestroy drops pending ticks.
 */
package com.valrizo.webappframe.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 启动界面
 */
public class SplashActivity extends AppCompatActivity {
	@SuppressLint("HandlerLeak")
	private Handler splashHandler; //启动界面计时响应Handler
	int splashSeconds; //启动界面持续秒数
	private ImageView splashImage; //启动封面

	public SplashActivity() {
		splashHandler = new SplashHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//从后台被带到前台时直接结束
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Returning before setContentView skips the splash and all routing for a launch
			// flagged as brought to front.
			finish();
			return;
		}
		//是否允许截屏
		if (ContentValue.enableSysScreenshot) {
			//允许截屏和录屏
		} else {
			//设置不可截屏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		//方向
		AppUtils.setOrientationFromConfig(this);

		//是否显示启动页
		splashSeconds = ContentValue.splashTime;
		// With splashTime 3, ticks at about one, two and three seconds lower it to 2, 1 and 0, and
		// the third routes onward.
		if (splashSeconds > 0) {
			setContentView(R.layout.activity_splash);
			splashImage = findViewById(R.id.iv_splash);
			//全屏显示
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//开始
			startSplash();
		} else {
			navigateNext();
		}
	}

	/**
	 * 导航到下一个界面
	 */
	final void navigateNext() {
		if (ContentValue.showAdvPage) { //广告页
			AppUtils.startActivityByClass(this, AdvertisementActivity.class);
		} else if (ContentValue.showGuidePage && ContentValue.guidePageUrl.size() > 0) { //导航页
			//是否首次加载,首次加载直接跳到导航页并记录加载
			boolean fistLogin = CommonUtils.getBooleanDefaultTrue("fistLoadApp");
			// The first launch shows the guide and stores the current guidePageVersion for later
			// comparison.
			if (fistLogin) {
				AppUtils.startActivityByClass(this, GuideActivity.class);
				CommonUtils.saveBoolean("fistLoadApp", false);
				CommonUtils.saveInt("loadAppGuide",
						ContentValue.guidePageVersion);
			} else {
				//非首次加载,检查是否需要显示新导航页(根据版本判断-填写guidePageVersion参数),版本号变大时再次显示导航页
				int recordGuideVersion = CommonUtils.getIntWithDefault(
						"loadAppGuide", 0);
				// Stored 1 with configured 2 shows the guide and stores 2; 2 against 2 opens
				// MainActivity. A missing record reads as 0.
				if (ContentValue.guidePageVersion > recordGuideVersion) {
					//版本变大,显示导航页,并记录版本号
					AppUtils.startActivityByClass(this,
							GuideActivity.class);
					CommonUtils.saveInt("loadAppGuide",
							ContentValue.guidePageVersion);
				} else {
					AppUtils.startActivityByClass(this, MainActivity.class);
				}
			}
		} else {
			//启动主界面
			AppUtils.startActivityByClass(this, MainActivity.class);
		}
		finish();
	}

	/**
	 * 开始显示启动页
	 */
	private void startSplash() {
		//用Glide加载启动图
		if (ContentValue.splashType == 1) {
			com.bumptech.glide.Glide.with(this).asDrawable().placeholder(new ColorDrawable(Color.BLACK)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(Integer.valueOf(ContentValue.splashImgId)).into(splashImage);
		} else {
			splashImage.setImageResource(ContentValue.splashImgId);
		}
		// Sending message 2 directly makes the first decrement come one second after the image is
		// set.
		splashHandler.sendEmptyMessageDelayed(2, 1000);
	}

	@Override
	protected void onDestroy() {
		// Without this, a queued tick could still call navigateNext after back closed the splash.
		super.onDestroy();
		//退出时停止计时,返回键关闭后不再打开下一个界面
		splashHandler.removeCallbacksAndMessages(null);
	}
}
