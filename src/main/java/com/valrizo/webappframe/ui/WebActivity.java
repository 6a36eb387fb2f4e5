package com.valrizo.webappframe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示网页界面
 */
public class WebActivity extends BaseActivity {
    private WebPageFragment webPageFragment;

    @Override
    protected void initView() {
        //获取传递的数据
        String url = getIntent().getStringExtra("url");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds the page fragment to the container in activity_web; a missing url extra passes null
        // to newInstance.
        webPageFragment = WebPageFragment.newInstance(url);
        transaction.add(R.id.fl_container, webPageFragment);
        // Commits even when the state is already saved, accepting that the add may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in MainActivity, so the page's NetEvent and AudioInfo
        // reach it.
        useEventBus = true;
        super.onCreate(savedInstanceState);
        // The content view is set after super.onCreate; initView looks up fl_container, so it
        // depends on this layout being in place.
        setContentView(R.layout.activity_web);
    }

    @Override
    public void leftClick() {
        finish();
    }

    /**
     * The page's helpers start file choosers, capture and contacts with the activity's
     * startActivityForResult, so their results are handed on to the page here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webPageFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * As in MainActivity, the page decides what the back key does (web history, exit prompts).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return webPageFragment.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netState(NetEvent event) {
        webPageFragment.onNetEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRecordFinished(AudioInfo info) {
        webPageFragment.onAudioInfo(info);
    }
}
