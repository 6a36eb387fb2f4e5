/*
 * Full-screen launch screen that posts a countdown message to its handler and then decides which
 * screen comes next. onCreate applies the theme, binds the two image views and starts the
 * countdown; onAdvReady does nothing. finishAdvertisement opens GuideActivity when guide pages are
 * enabled and listed and either this is the first launch or the configured guide version is newer
 * than the stored one, otherwise MainActivity, and finishes itself either way.
 */
package com.valrizo.webappframe.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;

/**
 *启动广告页
 */
public class AdvertisementActivity extends AppCompatActivity {
    @BindView(R.id.iv_adv)
    ImageView iv_adv;
    @BindView(R.id.iv_appInfo)
    ImageView iv_appInfo;
    int countdown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in force when the window is created.
        setTheme(R.style.MainNoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        // Binding looks views up in the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startCountdown();
        onAdvReady();


    }
    // ==========================广告显示完成跳转到下一页面=======================================
    final void finishAdvertisement(){
        //首次启动APP默认都先引导更新页面
        if(ContentValue.showGuidePage&& ContentValue.guidePageUrl.size()>0){//引导更新显示
            if (CommonUtils.getBooleanDefaultTrue("fistLoadApp")) {
                //进入引导页
                AppUtils.startActivityByClass(this, GuideActivity.class);
                //保存信息
                CommonUtils.saveBoolean("fistLoadApp", false);
                // Storing the current guide version means later launches reopen the guide only
                // when ContentValue.guidePageVersion grows.
                CommonUtils.saveInt("loadAppGuide", ContentValue.guidePageVersion);

            } else {//非首次加载
                //判断版本号
                int oldVersionNo=CommonUtils.getIntWithDefault("loadAppGuide",0);
                // Example: stored 3 and configured 4 opens the guide and stores 4; stored 4 and
                // configured 4 opens MainActivity. A missing stored value reads as 0.
                if(ContentValue.guidePageVersion>oldVersionNo){//新版本
                    //进入引导页
                    AppUtils.startActivityByClass(this, GuideActivity.class);
                    //保存信息
                    CommonUtils.saveInt("loadAppGuide", ContentValue.guidePageVersion);
                }else {
                    //进入首页
                    AppUtils.startActivityByClass(this, MainActivity.class);
                }

            }

        }else{
            //进入首页
            AppUtils.startActivityByClass(this, MainActivity.class);
        }
        // Finishing removes this screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
    private void onAdvReady() {

    }

    /**=====================
     *广告倒计时
     **/
    @SuppressLint("HandlerLeak")
    private Handler handler=new AdvertisementHandler(this);
    private void startCountdown() {
        countdown=ContentValue.advTime;

        // The first message (what 2) arrives after 1000 ms; onDestroy drops it if it is still
        // pending.
        handler.sendEmptyMessageDelayed(2,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时停止倒计时,返回键关闭后不再打开下一个界面
        handler.removeCallbacksAndMessages(null);
    }
}
