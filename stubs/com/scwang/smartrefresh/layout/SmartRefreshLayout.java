// Stands in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout.SmartRefreshLayout), written
// from the project's callers: pull down to refresh around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child) and a spinner header above it. When refresh is enabled
 * and the decider's canRefresh allows it (without a decider: the content cannot scroll up), a
 * pull down moves the content down; released past the header's height it calls onRefresh and
 * stays open until finishRefresh. Loading more is not offered: setEnableLoadMore does nothing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final ProgressBar header;
    private final int headerHeight;
    private final int touchSlop;
    private boolean enableRefresh = true;
    private ScrollBoundaryDecider scrollBoundaryDecider;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(INVISIBLE);
        addView(header);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        scrollBoundaryDecider = decider;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        moveTo(0);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        header.measure(MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        int left = (r - l - headerHeight) / 2;
        header.layout(left, -headerHeight, left + headerHeight, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !refreshing && enableRefresh && event.getY() - downY > touchSlop && canRefresh()) {
                    dragging = true;
                    downY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return enableRefresh && !refreshing && canRefresh();
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Half of the finger's travel, up to three header heights.
                setOffset(Math.max(0, Math.min((event.getY() - downY) / 2, 3 * headerHeight)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean canRefresh() {
        View content = content();
        if (content == null) {
            return false;
        }
        return scrollBoundaryDecider != null ? scrollBoundaryDecider.canRefresh(content)
                : !content.canScrollVertically(-1);
    }

    private void moveTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(Math.min(offset, headerHeight));
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }
}
