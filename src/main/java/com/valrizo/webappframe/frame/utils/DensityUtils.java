package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 转 px，四舍五入到整像素
 */
public class DensityUtils {

    /**
     * Uses the system density, for callers without a context.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
