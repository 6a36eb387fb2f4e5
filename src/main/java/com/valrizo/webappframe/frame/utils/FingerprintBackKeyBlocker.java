package com.valrizo.webappframe.frame.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Returns true for the back key so that the dialog cannot be dismissed with it.
 */
final class FingerprintBackKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
