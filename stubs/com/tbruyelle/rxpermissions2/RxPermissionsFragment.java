// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2): the headless fragment that
// asks the platform and receives the answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

/** Has no view; each request gets its own request code and emitter. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
        int requestCode = nextRequestCode;
        // Fragment request codes must fit in 16 bits.
        nextRequestCode = nextRequestCode % 0xffff + 1;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        emitter.onComplete();
    }
}
