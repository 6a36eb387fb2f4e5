package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * The type Tip ok click listener.
 */
final
 class TipOkClickListener implements View.OnClickListener
{

    /**
     * The Dialog.
     */
    final AlertDialog dialog;

    /**
     * Instantiates a new Tip ok click listener.
     *
     * @param dialog the dialog
     */
    TipOkClickListener(AlertDialog dialog)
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
