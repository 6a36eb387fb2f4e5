package com.valrizo.webappframe.frame.utils;

import android.widget.EditText;

/**
 * Despite its name, this runnable calls AppUtils.showKeyboard on the field.
 */
final class HideKeyboardRunnable implements Runnable {
    final EditText editText;

    HideKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(editText);
    }
}
