/*
 * Declares one no-argument callback, usable as a lambda, for code that only needs to be notified.
 */
package com.valrizo.webappframe.frame.ui.web;

public interface WebCallback {
    void onCallback();
}
