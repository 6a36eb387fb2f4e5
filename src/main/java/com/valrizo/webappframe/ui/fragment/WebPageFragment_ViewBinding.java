/*
 * Looks up the five views WebPageFragment marks with @BindView inside the inflated layout and
 * stores them in its package-private fields; unbind sets those fields back to null.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has the wrong type, and the
 * quoted field name goes into that error message.
 */
package com.valrizo.webappframe.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.web.WebProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebPageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, a second unbind throws instead of clearing again.
   */
  private WebPageFragment target;

  @UiThread
  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    // The fragment reads these fields only after this constructor has run, so every id here must
    // exist in fragment_web_page.
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", WebProgress.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.ll_netError = Utils.findRequiredViewAsType(source, R.id.ll_netError, "field 'll_netError'", LinearLayout.class);
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageFragment target = this.target;
    // Reads the target into a local first, so the fields are cleared on it after the binding has
    // dropped its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_progress = null;
    target.smartRefreshLayout = null;
    target.fl_container = null;
    target.ll_netError = null;
    target.iv_anim = null;
  }
}
