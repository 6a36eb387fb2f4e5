/*
 * Reacts to each RxPermissions result: on grant it logs and has MApplication set up its log
 * directory; on a denial with rationale it asks for storage permission again through AppUtils;
 * otherwise it opens this app's system settings page from the stored activity.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.MApplication;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * Handles the combined result for the storage permissions, emitted by RxPermissions.
 */
final class PermissionResultConsumer implements Consumer<Permission> {
    final FragmentActivity activity;

    PermissionResultConsumer(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Permission permission) {
        if (permission.granted) {
            Log.d("hasMainPermission", permission.name + " is granted.");
            MApplication.getInstance().initLogDirectory();
        } else {
            // The rationale flag is set when the user denied without choosing never ask again, so
            // a new request can still show the system prompt; the early return keeps the settings
            // page from also opening.
            if (permission.shouldShowRequestPermissionRationale) {
                AppUtils.requestStoragePermission(this.activity);
                Log.d("hasMainPermission", permission.name + " is denied. More info should be provided.");
                return;
            }
            Log.d("hasMainPermission", permission.name + " is denied.");
            // Permanently denied: send the user to the app's system settings page
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            this.activity.startActivity(intent);
        }
    }
}
