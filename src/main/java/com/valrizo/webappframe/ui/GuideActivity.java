/*
 * Full-screen guide pager with one page per URL in ContentValue.guidePageUrl, each image loaded by
 * Glide. initView fixes the page count, installs the adapter and then the indicator, whose
 * page-change listener also updates the start button. The start button gets a GuideFinishListener
 * in initData.
 */
package com.valrizo.webappframe.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.navigator.DummyPagerNavigator;
import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.ui.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 程序引导显示页面
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_startAILife)
    TextView tv_startAILife;
    private List<String> guideUrls;
    /**
     * Captured once in initView; getCount returns it, so it must match the URL list size or
     * get(position) goes out of range.
     */
    int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initData() {
        tv_startAILife.setOnClickListener(new GuideFinishListener(this));
    }

    @Override
    protected void initView() {
        guideUrls = ContentValue.guidePageUrl;
        pageCount = guideUrls.size();
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeping every page alive means each image loads only once; ViewPager raises a limit
        // below 1 to 1.
        viewPager.setOffscreenPageLimit(pageCount);
        initPagerIndicator();
    }
    // ==================ViewPager 指示器========================================================================
    private void initPagerIndicator() {
        DummyPagerNavigator navigator = new DummyPagerNavigator(this);
        // The navigator gets the same page count as the adapter so the indicator and pages line
        // up.
        navigator.setLineCount(pageCount);
        indicator.setNavigator(navigator);
        GuidePageChangeListener pageChangeListener = new GuidePageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //ViewPager不回调首页的onPageSelected,首页的按钮和指示器在这里设置(只有一页时显示按钮)
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**ViewPager 适配器
     *
     */
    private class GuidePagerAdapter extends PagerAdapter{

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflating with a null root ignores the layout root's params; container.addView then
            // applies default ones.
            View view= LayoutInflater.from(activity).inflate(R.layout.layout_first_start_app_guide,null);
            ImageView iv_guide=view.findViewById(R.id.iv_guide);
            // Glide.with on the activity ties the image request to this activity's lifecycle.
            Glide.with(GuideActivity.this).load(guideUrls.get(position)).into(iv_guide);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view==object;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
