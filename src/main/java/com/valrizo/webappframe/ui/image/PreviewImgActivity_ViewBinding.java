/*
 * Looks up the five views PreviewImgActivity marks with @BindView and stores them in its fields;
 * unbind sets those fields back to null. Utils.findRequiredViewAsType fails when an id is missing
 * or the view has the wrong type, and names the field in that error.
 */
package com.valrizo.webappframe.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;

public class PreviewImgActivity_ViewBinding implements Unbinder {
  private PreviewImgActivity target;

  @UiThread
  public PreviewImgActivity_ViewBinding(PreviewImgActivity target) {
    // The one-argument form searches the activity's window decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewImgActivity_ViewBinding(PreviewImgActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
    target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewImgActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_current = null;
    target.tv_img_num = null;
    target.iv_download = null;
    target.iv_share = null;
  }
}
