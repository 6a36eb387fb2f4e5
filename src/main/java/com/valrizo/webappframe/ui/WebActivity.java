package com.valrizo.webappframe.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.valrizo.webappframe.ui.fragment.WebPageFragment;

/**
 * 显示网页界面
 */
public class WebActivity extends BaseActivity {
    @Override
    protected void initView() {
        //获取传递的数据
        String url = getIntent().getStringExtra("url");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adds the page fragment to the container in activity_web; a missing url extra passes null
        // to newInstance.
        transaction.add(R.id.fl_container, WebPageFragment.newInstance(url));
        // Commits even when the state is already saved, accepting that the add may be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set after super.onCreate; initView looks up fl_container, so it
        // depends on this layout being in place.
        setContentView(R.layout.activity_web);
    }

    @Override
    public void leftClick() {
        finish();
    }
}
