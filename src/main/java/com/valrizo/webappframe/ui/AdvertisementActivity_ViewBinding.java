/*
 * Assigns and clears the two ImageView fields of AdvertisementActivity. The one-argument
 * constructor searches the activity's window decor view, and each lookup requires a view of that
 * id and type.
 */
package com.valrizo.webappframe.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  @UiThread
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
    this.target = target;

    target.iv_adv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'iv_adv'", ImageView.class);
    target.iv_appInfo = Utils.findRequiredViewAsType(source, R.id.iv_appInfo, "field 'iv_appInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_adv = null;
    target.iv_appInfo = null;
  }
}
