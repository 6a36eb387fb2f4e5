// Stands in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions), written from the
// project's callers: isGranted(String), requestEach(String...), requestEachCombined(String...).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the platform for permissions through a headless fragment of the activity and emits the
 * user's answers.
 */
public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Whether the permission is granted now. */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the permissions and emits one Permission per name, then completes. The request is
     * made on the main thread, whatever thread subscribes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.<Permission>create(emitter -> request(permissions, emitter))
                .subscribeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    /**
     * Requests the permissions and emits one Permission for all of them: the names joined by ", ",
     * granted when all are, rationale when any denied one has it.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                names.append(names.length() == 0 ? "" : ", ").append(answer.name);
                granted &= answer.granted;
                rationale |= answer.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        }).toObservable();
    }

    private void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                emitter.onNext(new Permission(permission, true, false));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            emitter.onComplete();
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.ask(missing.toArray(new String[0]), emitter);
    }
}
