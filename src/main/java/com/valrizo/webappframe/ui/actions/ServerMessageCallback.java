/*
 * Receives a server message check as JSON with an int "isend" and a string "msg", and shows msg in
 * a reminder dialog unless isend is 1.
 */
package com.valrizo.webappframe.ui.actions;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.vector.update_app.HttpManager;

import org.json.JSONObject;

class ServerMessageCallback implements HttpManager.Callback {

    final MainUiController owner;

    ServerMessageCallback(MainUiController owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            int isend = jsonObject.getInt("isend");
            String msg = jsonObject.getString("msg");
            if (isend != 1) {
                AppUtils.showReminderDialog(owner.activity, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A request failure shows a fixed service-error reminder instead of the error text.
        AppUtils.showReminderDialog(owner.activity, "当前服务异常，请稍后重试");
    }
}
