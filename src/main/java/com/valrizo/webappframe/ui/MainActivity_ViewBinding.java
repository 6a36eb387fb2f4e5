/*
 * Binds MainActivity's layout views to its fields and later releases them, in ButterKnife's
 * Unbinder pattern. A constructor looks up each id under a root view, casts it to the field's type
 * and stores it on the activity; unbind nulls every one of those fields and drops the stored
 * target. Each binding is meant for one bind and at most one unbind, since a second unbind throws.
 * The ids, field names and types here must match both the activity's fields and its layout, or
 * binding fails when the activity is created.
 */
package com.valrizo.webappframe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.ui.button.DragFloatActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null on unbind, which is how a repeated unbind
   * is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // view tree, which means the content view has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The target is stored before any lookup; if a lookup throws, fields assigned before it stay
    // set on the activity.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted string names the field in that error. Lookups run in order: top tab container
    // and bottom container, then the drawer and its header, then its menu rows, then the bottom
    // tool bar.
    target.ll_tab_top_container = Utils.findRequiredViewAsType(source, R.id.ll_tab_top_container, "field 'll_tab_top_container'", LinearLayout.class);
    target.ll_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'll_bottom_container'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rl_drawer_container = Utils.findRequiredViewAsType(source, R.id.rl_drawer_container, "field 'rl_drawer_container'", RelativeLayout.class);
    target.rl_drawer_head = Utils.findRequiredViewAsType(source, R.id.rl_drawer_head, "field 'rl_drawer_head'", RelativeLayout.class);
    target.iv_drawer_img = Utils.findRequiredViewAsType(source, R.id.iv_drawer_img, "field 'iv_drawer_img'", ImageView.class);
    target.iv_appIcon = Utils.findRequiredViewAsType(source, R.id.iv_appIcon, "field 'iv_appIcon'", ImageView.class);
    target.tv_appName = Utils.findRequiredViewAsType(source, R.id.tv_appName, "field 'tv_appName'", TextView.class);
    target.ll_drawer_menu = Utils.findRequiredViewAsType(source, R.id.ll_drawer_menu, "field 'll_drawer_menu'", LinearLayout.class);
    target.ll_customMenu = Utils.findRequiredViewAsType(source, R.id.ll_customMenu, "field 'll_customMenu'", LinearLayout.class);
    target.ll_customMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_customMenuContainer, "field 'll_customMenuContainer'", LinearLayout.class);
    // The drawer's share, refresh, clean, sweep and exit entries each bind a LinearLayout row, an
    // ImageView icon and a TextView label.
    target.ll_drawer_share = Utils.findRequiredViewAsType(source, R.id.ll_drawer_share, "field 'll_drawer_share'", LinearLayout.class);
    target.iv_drawer_share = Utils.findRequiredViewAsType(source, R.id.iv_drawer_share, "field 'iv_drawer_share'", ImageView.class);
    target.tv_drawer_share = Utils.findRequiredViewAsType(source, R.id.tv_drawer_share, "field 'tv_drawer_share'", TextView.class);
    target.ll_drawer_refresh = Utils.findRequiredViewAsType(source, R.id.ll_drawer_refresh, "field 'll_drawer_refresh'", LinearLayout.class);
    target.iv_drawer_refresh = Utils.findRequiredViewAsType(source, R.id.iv_drawer_refresh, "field 'iv_drawer_refresh'", ImageView.class);
    target.tv_drawer_refresh = Utils.findRequiredViewAsType(source, R.id.tv_drawer_refresh, "field 'tv_drawer_refresh'", TextView.class);
    target.ll_drawer_clean = Utils.findRequiredViewAsType(source, R.id.ll_drawer_clean, "field 'll_drawer_clean'", LinearLayout.class);
    target.iv_drawer_clean = Utils.findRequiredViewAsType(source, R.id.iv_drawer_clean, "field 'iv_drawer_clean'", ImageView.class);
    target.tv_drawer_clean = Utils.findRequiredViewAsType(source, R.id.tv_drawer_clean, "field 'tv_drawer_clean'", TextView.class);
    target.ll_drawer_sweep = Utils.findRequiredViewAsType(source, R.id.ll_drawer_sweep, "field 'll_drawer_sweep'", LinearLayout.class);
    target.iv_drawer_sweep = Utils.findRequiredViewAsType(source, R.id.iv_drawer_sweep, "field 'iv_drawer_sweep'", ImageView.class);
    target.tv_drawer_sweep = Utils.findRequiredViewAsType(source, R.id.tv_drawer_sweep, "field 'tv_drawer_sweep'", TextView.class);
    target.ll_drawer_exit = Utils.findRequiredViewAsType(source, R.id.ll_drawer_exit, "field 'll_drawer_exit'", LinearLayout.class);
    target.iv_drawer_exit = Utils.findRequiredViewAsType(source, R.id.iv_drawer_exit, "field 'iv_drawer_exit'", ImageView.class);
    target.tv_drawer_exit = Utils.findRequiredViewAsType(source, R.id.tv_drawer_exit, "field 'tv_drawer_exit'", TextView.class);
    target.bottom_tool = Utils.findRequiredViewAsType(source, R.id.bottom_tool, "field 'bottom_tool'", LinearLayout.class);
    // bottomToolLine and bottom_line use findRequiredView without a cast, so any View type in the
    // layout satisfies them.
    target.bottomToolLine = Utils.findRequiredView(source, R.id.bottomToolLine, "field 'bottomToolLine'");
    target.ll_bottom_tool = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tool, "field 'll_bottom_tool'", LinearLayout.class);
    // The bottom tool bar binds five ImageViews: back, forward, refresh, clean and home.
    target.iv_tool_goBack = Utils.findRequiredViewAsType(source, R.id.iv_tool_goBack, "field 'iv_tool_goBack'", ImageView.class);
    target.iv_tool_goForward = Utils.findRequiredViewAsType(source, R.id.iv_tool_goForward, "field 'iv_tool_goForward'", ImageView.class);
    target.iv_tool_refresh = Utils.findRequiredViewAsType(source, R.id.iv_tool_refresh, "field 'iv_tool_refresh'", ImageView.class);
    target.iv_tool_clean = Utils.findRequiredViewAsType(source, R.id.iv_tool_clean, "field 'iv_tool_clean'", ImageView.class);
    target.iv_tool_home = Utils.findRequiredViewAsType(source, R.id.iv_tool_home, "field 'iv_tool_home'", ImageView.class);
    // btn_function is cast to the app's own DragFloatActionButton, so the layout must declare that
    // class or a subclass for this id.
    target.btn_function = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btn_function'", DragFloatActionButton.class);
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind leaves target null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity stops holding its
    // views; code reading these fields after unbind sees null.
    target.ll_tab_top_container = null;
    target.ll_bottom_container = null;
    target.drawerLayout = null;
    target.rl_drawer_container = null;
    target.rl_drawer_head = null;
    target.iv_drawer_img = null;
    target.iv_appIcon = null;
    target.tv_appName = null;
    target.ll_drawer_menu = null;
    target.ll_customMenu = null;
    target.ll_customMenuContainer = null;
    target.ll_drawer_share = null;
    target.iv_drawer_share = null;
    target.tv_drawer_share = null;
    target.ll_drawer_refresh = null;
    target.iv_drawer_refresh = null;
    target.tv_drawer_refresh = null;
    target.ll_drawer_clean = null;
    target.iv_drawer_clean = null;
    target.tv_drawer_clean = null;
    target.ll_drawer_sweep = null;
    target.iv_drawer_sweep = null;
    target.tv_drawer_sweep = null;
    target.ll_drawer_exit = null;
    target.iv_drawer_exit = null;
    target.tv_drawer_exit = null;
    target.bottom_tool = null;
    target.bottomToolLine = null;
    target.ll_bottom_tool = null;
    target.iv_tool_goBack = null;
    target.iv_tool_goForward = null;
    target.iv_tool_refresh = null;
    target.iv_tool_clean = null;
    target.iv_tool_home = null;
    target.btn_function = null;
    target.bottom_line = null;
  }
}
