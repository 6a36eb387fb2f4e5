/*
 * Assigns and clears the rl_container field of FileReaderActivity. The one-argument constructor
 * searches the window decor view, and the lookup requires a RelativeLayout with that id.
 */
package com.valrizo.webappframe.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.webappframe.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  @UiThread
  public FileReaderActivity_ViewBinding(FileReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileReaderActivity_ViewBinding(FileReaderActivity target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileReaderActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
  }
}
