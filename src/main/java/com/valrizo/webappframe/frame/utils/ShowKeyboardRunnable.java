/*
 * Wrapping the call in a Runnable lets a caller post it, deferring it to a later pass of the
 * message queue.
 */
package com.valrizo.webappframe.frame.utils;

import android.widget.EditText;

/**
 * Calls AppUtils.showKeyboard on the field.
 */
final class ShowKeyboardRunnable implements Runnable {
    final EditText editText;

    ShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(editText);
    }
}
