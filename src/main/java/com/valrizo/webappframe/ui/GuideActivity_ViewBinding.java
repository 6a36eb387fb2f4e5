/*
 * Assigns and clears the three view fields of GuideActivity: the pager, the indicator and the
 * start text. The one-argument constructor searches the activity's window decor view, and each
 * lookup requires a view of that id and type.
 */
package com.valrizo.webappframe.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the string argument, and a missing or wrongly typed view
    // stops the binding here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.tv_startAILife = Utils.findRequiredViewAsType(source, R.id.tv_startAILife, "field 'tv_startAILife'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // again.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.tv_startAILife = null;
  }
}
