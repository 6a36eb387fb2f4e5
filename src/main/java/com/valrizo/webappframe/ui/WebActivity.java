package com.valrizo.webappframe.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.model.MsgEvent;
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
        // Set before super.onCreate, as in MainActivity, so the page's NetEvent, AudioInfo and
        // screenshot MsgEvent reach it.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netState(NetEvent event) {
        webPageFragment.onNetStateChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRecordFinished(AudioInfo info) {
        webPageFragment.onAudioRecordFinished(info);
    }

    /**
     * The long-press menu's screenshot row, as MainActivity.receiveMsgEvent handles it: type 1
     * saves the whole page, type 2 its visible area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsgEvent(MsgEvent event) {
        switch (event.eventType) {
            case 1:
                webPageFragment.saveScreenshot(1);
                break;
            case 2:
                webPageFragment.saveScreenshot(0);
                break;
        }
    }
}
