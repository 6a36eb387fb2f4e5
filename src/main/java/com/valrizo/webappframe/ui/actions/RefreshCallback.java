/*
 * Lets a holder end a pull-to-refresh. WebPageController implements it and hands itself to its web
 * helpers.
 */
package com.valrizo.webappframe.ui.actions;

public interface RefreshCallback {

    void finishRefresh();
}
