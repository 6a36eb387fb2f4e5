package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The type Activity back key listener.
 */
final
class ActivityBackKeyListener implements DialogInterface.OnKeyListener
{

    /**
     * The Activity.
     */
    final Activity activity;

    /**
     * Instantiates a new Activity back key listener.
     *
     * @param activity the activity
     */
    ActivityBackKeyListener(Activity activity)
  {
    this.activity = activity;
  }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Finishes the activity when the dialog sees the back key, including both its down and up
    // events.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
        activity.finish();
    }
    // Returning false lets the dialog's default back handling still run.
    return false;
  }

}
