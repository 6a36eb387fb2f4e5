/*
 * Handles a tap on a function panel item shown inside a dialog. It reads the FunctionPanel at the
 * tapped position, maps its functionType to an action on MainUiController against the current
 * fragment, then closes the panel dialog.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.valrizo.webappframe.frame.model.FunctionPanel;
import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;

class FunctionPanelItemListener implements AdapterView.OnItemClickListener {

    final MainUiController owner;
    final AlertDialog dialog;

    FunctionPanelItemListener(MainUiController owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FunctionPanel mPanel = (FunctionPanel) parent.getItemAtPosition(position);
        // A null item does nothing, and the dialog then stays open.
        if (mPanel != null) {
            // Types 0, 1, 2, 3 and 5 forward bottomTool5Click, bottomTool1Click, bottomTool2Click,
            // bottomTool3Click and bottomTool4Click in that order. The type number and the number
            // in the constant's name therefore differ: for example, type 5 sends bottomTool4Click.
            switch (mPanel.functionType) {
                case 0:
                    owner.onClickEvent(owner.activity.getCurrentFragment(), ContentValue.bottomTool5Click);
                    break;
                case 1:
                    owner.onClickEvent(owner.activity.getCurrentFragment(), ContentValue.bottomTool1Click);
                    break;
                case 2:
                    owner.onClickEvent(owner.activity.getCurrentFragment(), ContentValue.bottomTool2Click);
                    break;
                case 3:
                    owner.onClickEvent(owner.activity.getCurrentFragment(), ContentValue.bottomTool3Click);
                    break;
                case 4: // 分享当前页面
                    owner.shareCurrentPage(owner.activity.getCurrentFragment());
                    break;
                case 5:
                    owner.onClickEvent(owner.activity.getCurrentFragment(), ContentValue.bottomTool4Click);
                    break;
                case 6: // 退出
                    owner.confirmExit();
                    break;
                // Copies the current fragment's URL and passes the success text for the helper to
                // show.
                case 7: // 复制链接
                    AppUtils.copyToClipboard(owner.activity,
                            owner.activity.getCurrentFragment().getCurrentUrl(), "复制成功");
                    break;
            }
            // This also runs for unknown types, so any non-null item closes the panel.
            dialog.dismiss();
        }
    }
}
