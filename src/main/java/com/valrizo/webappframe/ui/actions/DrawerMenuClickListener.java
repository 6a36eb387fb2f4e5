/*
 * Opens one drawer menu entry when it is tapped, routing its URL by scheme and then by
 * menuShowType.
 */
package com.valrizo.webappframe.ui.actions;

import android.content.Intent;
import android.view.View;

import com.valrizo.webappframe.frame.model.DrawerMenu;
import com.valrizo.webappframe.frame.utils.ActionUtils;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.ui.WebActivity;

class DrawerMenuClickListener implements View.OnClickListener {

    final MainUiController owner;
    final DrawerMenu drawerMenu;

    DrawerMenuClickListener(MainUiController owner, DrawerMenu drawerMenu) {
        this.owner = owner;
        this.drawerMenu = drawerMenu;
    }

    @Override
    public void onClick(View v) {
        // menuUrl must not be null, because startsWith is called on it directly.
        int menuShowType = drawerMenu.menuShowType;
        String menuUrl = drawerMenu.menuUrl;
        // A tel: URL goes to AppUtils.callPhone whatever menuShowType says.
        if (menuUrl.startsWith("tel:")) {
            AppUtils.callPhone(owner.activity, menuUrl);
        } else {
            // 0 loads the URL in the current fragment, 1 opens a WebActivity with the URL as the
            // "url" extra, and 2 hands it to ActionUtils.openInBrowser; any other value does
            // nothing.
            if (menuShowType == 0) {
                owner.activity.getCurrentFragment().loadUrl(menuUrl);
            } else if (menuShowType == 1) {
                Intent intent = new Intent();
                intent.putExtra("url", menuUrl);
                AppUtils.startActivityWithIntent(owner.activity, WebActivity.class, intent);
            } else if (menuShowType == 2) {
                ActionUtils.openInBrowser(owner.activity, menuUrl);
            }
        }
    }
}
