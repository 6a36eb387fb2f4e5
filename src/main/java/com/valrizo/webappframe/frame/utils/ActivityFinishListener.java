package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.view.View;

/**
 * The type Activity finish listener.
 */
final
 class ActivityFinishListener implements View.OnClickListener
{

    /**
     * The Activity.
     */
    final Activity activity;

    /**
     * Instantiates a new Activity finish listener.
     *
     * @param activity the activity
     */
    ActivityFinishListener(Activity activity)
  {
    this.activity = activity;
  }

    @Override
    public void onClick(View view)
  {
      // Any click on the attached view finishes the captured activity.
      activity.finish();
  }

}
