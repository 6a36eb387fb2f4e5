/*
 * Base screen for the app's activities. Its setContentView inflates the layout, binds views and
 * measures the display. It then finds an optional top bar and a five-tab bottom bar, and styles
 * and wires them from the static settings in ContentValue before it calls the subclass hooks
 * initView and initData. Each top and bottom bar view that is present gets this activity as its
 * click listener, and onClick sends each click by view id to an empty hook that a subclass can
 * override. The lifecycle overrides keep the static isForeground flag and the analytics session in
 * step with resume and pause. They pair EventBus registration across start and stop when
 * useEventBus is set, and they split permission results into granted and denied callbacks.
 */
package com.valrizo.webappframe.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity implements OnClickListener {
    // 顶部view
    public static boolean isForeground = false; // app是否在前台
    /**
     * This and resources are set inside setContentView, so both stay null until a subclass calls
     * setContentView with a layout id.
     */
    public Activity activity;
    protected Resources resources;
    /**
     * Each header and footer view field is looked up in setContentView. It stays null when the
     * inflated layout has no view with the matching id.
     */
    protected LinearLayout mainTopLayout; //最外层
    protected LinearLayout tabTopContainer; //第一层容器
    protected ImageView topLeftIcon;
    protected ImageView topLeftIcon2;
    protected ImageView sideDrawerIcon;
    protected TextView titleView;
    protected ImageView topRightIcon;
    protected ImageView topRightIcon2;
    protected ImageView topRightIcon3;
    protected RelativeLayout topRightLayout;
    public RelativeLayout topRightLayout2;
    protected RelativeLayout topLeftLayout;
    protected RelativeLayout topLeftLayout2;
    protected RelativeLayout topRightLayout3;
    protected RelativeLayout sideDrawerLayout;
    protected View statusBarView;
    //底部view
    protected LinearLayout mainBottomLayout;
    /**
     * Tabs are numbered 1 to 5, and the layout, icon and text with the same number form one tab.
     * All of them share the bottom bar color.
     */
    protected LinearLayout bottomTabLayout1;
    protected LinearLayout bottomTabLayout2;
    protected LinearLayout bottomTabLayout3;
    protected LinearLayout bottomTabLayout4;
    protected LinearLayout bottomTabLayout5;
    protected ImageView bottomTabIcon1;
    protected ImageView bottomTabIcon2;
    protected ImageView bottomTabIcon3;
    protected ImageView bottomTabIcon4;
    protected ImageView bottomTabIcon5;
    protected TextView bottomTabText1;
    protected TextView bottomTabText2;
    protected TextView bottomTabText3;
    protected TextView bottomTabText4;
    protected TextView bottomTabText5;
    /** 屏幕宽度 **/
    public int screenWidth;
    /** 屏幕高度 **/
    public int screenHeight;
    /** dpi密度 **/
    public float density;
    /**
     * Read in onStart and onStop. A subclass should set it before onStart and leave it unchanged
     * until onStop, so that each register is matched by an unregister.
     */
    public boolean useEventBus = false;

    /**
     * Asks the system for running processes instead of reading isForeground. It returns true only
     * when a process whose name equals this package exactly is at foreground importance, so a
     * process named with a colon suffix does not count.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // The system returns null when no processes are listed, and that is treated as not in the
        // foreground.
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses must call this overload with a layout id, because the other setContentView
     * overloads are not overridden and so skip all of this setup. The order is fixed: the layout
     * must be inflated before binding and lookups, and initView then initData run last so they see
     * every field already set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activity = this;
        resources = getResources();
        //控件注解
        ButterKnife.bind(activity);
        //屏幕逻辑宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel metrics of the default display. On a 1080 by 1920 screen at density 3.0 this gives
        // screenWidth 1080, screenHeight 1920 and density 3.0.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //头部
        mainTopLayout = activity.findViewById(R.id.main_top);
        tabTopContainer = activity.findViewById(R.id.ll_tab_top_container);
        topLeftIcon = activity.findViewById(R.id.iv_top_left);
        topLeftIcon2 = activity.findViewById(R.id.iv_top_left2);
        sideDrawerIcon = activity.findViewById(R.id.iv_side_drawer);
        topLeftLayout = activity.findViewById(R.id.rl_top_left);
        topLeftLayout2 = activity.findViewById(R.id.rl_top_left2);
        sideDrawerLayout = activity.findViewById(R.id.rl_side_drawer);
        titleView = activity.findViewById(R.id.tv_top_title);
        topRightIcon = activity.findViewById(R.id.iv_top_right);
        topRightLayout = activity.findViewById(R.id.rl_top_right);
        statusBarView = activity.findViewById(R.id.statusBarView);
        topRightLayout2 = activity.findViewById(R.id.rl_top_right2);
        topRightIcon2 = activity.findViewById(R.id.iv_top_right2);
        topRightLayout3 = activity.findViewById(R.id.rl_top_right3);
        topRightIcon3 = activity.findViewById(R.id.iv_top_right3);
        //底部
        mainBottomLayout = activity.findViewById(R.id.main_bottom);
        bottomTabLayout1 = activity.findViewById(R.id.ll_bottom_tab1);
        bottomTabLayout2 = activity.findViewById(R.id.ll_bottom_tab2);
        bottomTabLayout3 = activity.findViewById(R.id.ll_bottom_tab3);
        bottomTabLayout4 = activity.findViewById(R.id.ll_bottom_tab4);
        bottomTabLayout5 = activity.findViewById(R.id.ll_bottom_tab5);
        bottomTabIcon1 = activity.findViewById(R.id.iv_bottom_tab1);
        bottomTabIcon2 = activity.findViewById(R.id.iv_bottom_tab2);
        bottomTabIcon3 = activity.findViewById(R.id.iv_bottom_tab3);
        bottomTabIcon4 = activity.findViewById(R.id.iv_bottom_tab4);
        bottomTabIcon5 = activity.findViewById(R.id.iv_bottom_tab5);
        bottomTabText1 = activity.findViewById(R.id.tv_bottom_tab1);
        bottomTabText2 = activity.findViewById(R.id.tv_bottom_tab2);
        bottomTabText3 = activity.findViewById(R.id.tv_bottom_tab3);
        bottomTabText4 = activity.findViewById(R.id.tv_bottom_tab4);
        bottomTabText5 = activity.findViewById(R.id.tv_bottom_tab5);

        // Each top-bar icon gets one ninth of the screen width, so a 1080 px wide screen gives
        // 1080 / 9 = 120 px. Integer division drops the remainder, so 1000 px gives 111.
        int itemWidth = screenWidth / 9;
        // Only the container is checked here. A layout that has ll_tab_top_container must also
        // hold all six icons, each with RelativeLayout layout params, or the casts and calls below
        // throw.
        if (tabTopContainer != null) {
            //根据需求控制大小
            LayoutParams sideDrawerIconparams = (LayoutParams) sideDrawerIcon.getLayoutParams();
            LayoutParams leftIconparams = (LayoutParams) topLeftIcon.getLayoutParams();
            LayoutParams leftIcon2params = (LayoutParams) topLeftIcon2.getLayoutParams();
            LayoutParams rightIconparams = (LayoutParams) topRightIcon.getLayoutParams();
            LayoutParams rightIconparams2 = (LayoutParams) topRightIcon2.getLayoutParams();
            LayoutParams rightIconparams3 = (LayoutParams) topRightIcon3.getLayoutParams();
            sideDrawerIconparams.width = itemWidth;
            leftIconparams.width = itemWidth;
            leftIcon2params.width = itemWidth;
            rightIconparams.width = itemWidth;
            rightIconparams2.width = itemWidth;
            rightIconparams3.width = itemWidth;
            sideDrawerIcon.setLayoutParams(sideDrawerIconparams);
            topLeftIcon.setLayoutParams(leftIconparams);
            topLeftIcon2.setLayoutParams(leftIcon2params);
            topRightIcon.setLayoutParams(rightIconparams);
            topRightIcon2.setLayoutParams(rightIconparams2);
            topRightIcon3.setLayoutParams(rightIconparams3);
            // Sets the starting state of the top bar, where only the left button stays visible.
            // The drawer visibility set here is later replaced by the hasDrawer check, and the
            // title visibility is decided by the showWebTitle check further down.
            if (ContentValue.showTopBar) {
                tabTopContainer.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException when topBarColor is not a color
                // string it accepts, such as #RRGGBB.
                tabTopContainer.setBackgroundColor(Color.parseColor(ContentValue.topBarColor));
                sideDrawerLayout.setVisibility(View.GONE);
                topLeftLayout.setVisibility(View.VISIBLE);
                topLeftLayout2.setVisibility(View.GONE);
                topRightLayout.setVisibility(View.GONE);
                topRightLayout2.setVisibility(View.GONE);
                topRightLayout3.setVisibility(View.GONE);
                // An empty appNameTitle leaves the title text that the layout already has.
                if (!TextUtils.isEmpty(ContentValue.appNameTitle)) {
                    titleView.setText(ContentValue.appNameTitle);
                }
            } else {
                tabTopContainer.setVisibility(View.GONE);
            }
        }
        //设置系统截屏
        if (!ContentValue.enableSysScreenshot)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //设置布局
        if (sideDrawerLayout != null) {
            // This runs after the top bar block, so it decides the final state of the drawer
            // button, which is visible and clickable only when hasDrawer is set.
            if (ContentValue.hasDrawer) {
                sideDrawerLayout.setVisibility(View.VISIBLE);
                sideDrawerLayout.setOnClickListener(this);
                if (sideDrawerIcon != null) {
                    AppUtils.setImageTint(ContentValue.topBarIconFontColor, sideDrawerIcon);
                }
            } else {
                sideDrawerLayout.setVisibility(View.GONE);
            }
        }
        if (titleView != null) {
            // A shown title is kept to one line that ends in an ellipsis. A hidden title uses
            // INVISIBLE rather than GONE, so it still takes its space in the bar.
            if (ContentValue.showWebTitle) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setEllipsize(TruncateAt.END);
                titleView.setSingleLine(true);
                AppUtils.setTextColorHex(ContentValue.topBarIconFontColor, titleView);  //设置文字颜色
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }
        }
        // Each top button that is present gets the click listener and the shared icon tint,
        // including the ones hidden above. A subclass then only has to make a button visible to
        // use it.
        if (topLeftLayout != null) {
            topLeftLayout.setOnClickListener(this);
            if (topLeftIcon != null) {
                AppUtils.setImageTint(ContentValue.topBarIconFontColor, topLeftIcon);
            }
        }
        if (topLeftLayout2 != null) {
            topLeftLayout2.setOnClickListener(this);
            if (topLeftIcon2 != null) {
                AppUtils.setImageTint(ContentValue.topBarIconFontColor, topLeftIcon2);
            }
        }
        if (topRightLayout != null) {
            topRightLayout.setOnClickListener(this);
            if (topRightIcon != null) {
                AppUtils.setImageTint(ContentValue.topBarIconFontColor, topRightIcon);
            }
        }
        if (topRightLayout2 != null) {
            topRightLayout2.setOnClickListener(this);
            if (topRightIcon2 != null) {
                AppUtils.setImageTint(ContentValue.topBarIconFontColor, topRightIcon2);
            }
        }
        if (topRightLayout3 != null) {
            topRightLayout3.setOnClickListener(this);
            if (topRightIcon3 != null) {
                AppUtils.setImageTint(ContentValue.topBarIconFontColor, topRightIcon3);
            }
        }
        //底部
        if (bottomTabLayout1 != null) {
            // Only the tab container is checked for null. Its text and icon are passed to AppUtils
            // as found.
            bottomTabLayout1.setOnClickListener(this);
            AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText1);
            AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon1);
        }
        if (bottomTabLayout2 != null) {
            bottomTabLayout2.setOnClickListener(this);
            AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText2);
            AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon2);
        }
        if (bottomTabLayout3 != null) {
            bottomTabLayout3.setOnClickListener(this);
            AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText3);
            AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon3);
        }
        if (bottomTabLayout4 != null) {
            bottomTabLayout4.setOnClickListener(this);
            AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText4);
            AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon4);
        }
        if (bottomTabLayout5 != null) {
            bottomTabLayout5.setOnClickListener(this);
            AppUtils.setTextColorHex(ContentValue.bottomBarTabIconFontColor, bottomTabText5);
            AppUtils.setImageTint(ContentValue.bottomBarTabIconFontColor, bottomTabIcon5);
        }
        //设置屏幕旋转方向
        AppUtils.setOrientationFromConfig(this);
        //屏幕长亮
        if (ContentValue.enableScreenOnLight) {
            // The flag is cleared explicitly when the setting is off, so the window does not keep
            // a keep-screen-on flag it already had.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Runs after all lookups, because the non-immersive path needs statusBarView.
        applyStatusBar();
        //执行自定义初始化方法
        initView();
        initData();
    }

    protected abstract void initData();

    /**
     * Receives the denied subset from onRequestPermissionsResult. It is empty by default so that
     * subclasses can override it.
     */
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    protected abstract void initView();

    // 处理外部分享进来的文件
    protected void handleShareIntent() {
        // Only an ACTION_SEND intent with a MIME type is handled. The stream extra is read as a
        // Uri and is null when the sender attached none.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            CommonUtils.getFilePathFromUri(this, imageUri);
        }
    }

    //手动调整状态栏
    protected void applyStatusBar() {
        /**
         * 沉浸式状态栏
         */
        if (ContentValue.immerseStatusBar) {
            // With immerseStatusBar set, the style comes from applyStatusBarStyle. Otherwise the
            // immersion bar is applied with statusBarView, which is null when the layout lacks it,
            // and with the resize soft-input mode.
            AppUtils.applyStatusBarStyle(activity);
        } else {
            AppUtils.applyImmersionBar(activity, statusBarView, true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Sends each click by view id to the hook for that button or tab. Any other id falls through
     * and does nothing, so a subclass that registers its own views with this listener should
     * override onClick and call super.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_side_drawer:
                onSideDrawerClick();
                break;
            case R.id.rl_top_left:
                leftClick();
                break;
            case R.id.rl_top_left2:
                leftClick2();
                break;
            case R.id.rl_top_right:
                rightClick();
                break;
            case R.id.rl_top_right2:
                rightClick2();
                break;
            case R.id.rl_top_right3:
                rightClick3();
                break;
            case R.id.ll_bottom_tab1:
                bottomTabClick();
                break;
            case R.id.ll_bottom_tab2:
                bottomTabClick2();
                break;
            case R.id.ll_bottom_tab3:
                bottomTabClick3();
                break;
            case R.id.ll_bottom_tab4:
                bottomTabClick4();
                break;
            case R.id.ll_bottom_tab5:
                bottomTabClick5();
                break;
        }
    }

    /**
     * Each of these click hooks is empty by default. A subclass overrides only the ones whose
     * buttons or tabs it shows.
     */
    public void onSideDrawerClick() {
    }

    public void leftClick() {
    }

    public void leftClick2() {
    }

    public void rightClick() {
    }

    public void rightClick2() {
    }

    public void rightClick3() {
    }

    /**
     * Handles tab 1 and, unlike the other tab hooks, carries no number.
     */
    public void bottomTabClick() {
    }

    public void bottomTabClick2() {
    }

    public void bottomTabClick3() {
    }

    public void bottomTabClick4() {
    }

    public void bottomTabClick5() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面统计
        MobclickAgent.onPause(this);
        // isForeground is static and shared by every instance. When one activity pauses and
        // another then resumes, the order leaves it true.
        isForeground = false;
    }

    //权限申请后在此处处理回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Splits the results by index, so permissions[i] pairs with grantResults[i]. For example,
        // permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] call
        // onPermissionsGranted with [CAMERA] and then onPermissionsDenied with [RECORD_AUDIO]. An
        // interrupted request delivers empty arrays, and then neither callback runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0, size = permissions.length; i < size; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        // Granted is reported before denied, and a callback is skipped when its list is empty.
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * Empty by default so that subclasses can override it.
     */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isForeground = true;
    }

    @Override
    public void onStart(){
        super.onStart();
        // EventBus register throws when this class and its superclasses have no @Subscribe method.
        // Set useEventBus only in subclasses that subscribe.
        if(useEventBus){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Unregistering here stops event delivery while the activity is stopped, and the next
        // onStart registers it again.
        if(useEventBus){
            EventBus.getDefault().unregister(this);
        }
    }
}
