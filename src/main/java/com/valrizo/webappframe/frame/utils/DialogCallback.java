/*
 * Single-method callback that receives the AlertDialog on confirmation.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;

public interface DialogCallback {
    void onConfirm(AlertDialog dialog);
}
