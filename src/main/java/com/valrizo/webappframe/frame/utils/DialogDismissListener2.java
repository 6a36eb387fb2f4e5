package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * The type Dialog dismiss listener 2.
 */
final
 class DialogDismissListener2 implements View.OnClickListener
{

    /**
     * The Dialog.
     */
    final AlertDialog dialog;

    /**
     * Instantiates a new Dialog dismiss listener 2.
     *
     * @param dialog the dialog
     */
    DialogDismissListener2(AlertDialog dialog)
  {
    this.dialog = dialog;
  }

    @Override
    public void onClick(View view)
  {
    // Dismisses the captured dialog on any click, whichever view was clicked.
    dialog.dismiss();
  }

}
