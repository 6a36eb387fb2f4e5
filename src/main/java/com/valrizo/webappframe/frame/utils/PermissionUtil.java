package com.valrizo.webappframe.frame.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 权限检测
 */
public class PermissionUtil {
    static public String TAG = "PermissionUtil";

    /**
     * 0xc9 is 201, so the request codes below run from 211 (CODE_RECORD_AUDIO) to 219
     * (CODE_DIALOG_9). The cases in onRequestPermissionsResult use these codes; it
     * passes showPermissionDialog each code's index, 1 to 8.
     */
    public static final int CODE_BASE = 0x000000c9;
    public static final int CODE_RECORD_AUDIO = CODE_BASE + 10;
    public static final int CODE_CAMERA = CODE_BASE + 11;
    public static final int CODE_DIALOG_3 = CODE_BASE + 12;
    public static final int CODE_DIALOG_4 = CODE_BASE + 13;
    public static final int CODE_SMS = CODE_BASE + 14;
    public static final int CODE_DIALOG_6 = CODE_BASE + 15;
    public static final int CODE_STORAGE = CODE_BASE + 16;
    public static final int CODE_PHONE_STATE = CODE_BASE + 17;
    public static final int CODE_DIALOG_9 = CODE_BASE + 18;
    /**
     * 0x7f is 127, which lies outside the 211–219 range above.
     */
    public static final int CODE_MISC = 0x0000007f;

    /**
     * Returns the result of a single check. Each check and request makes its RxPermissions from the
     * activity passed in, and none is kept, so no finished screen is held or asked.
     */
    public static boolean isGranted(FragmentActivity activity, String permission) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.isGranted(permission);
    }

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(permissions).subscribe(permission -> {
            if (permission.granted) {
                Log.e("Permission", "-------Granted");
                if (permission.name.equals(Manifest.permission.CAMERA)) {
                    // This feeds the grant back through the activity's own result callback with
                    // code 212 and result 0 (PERMISSION_GRANTED), so callers handle it the same
                    // way as a system result.
                    activity.onRequestPermissionsResult(CODE_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
                } else if (permission.name.equals(Manifest.permission.RECORD_AUDIO)) {
                    activity.onRequestPermissionsResult(CODE_RECORD_AUDIO, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                Log.e("Permission", "-------Denied-------shouldShowRequestPermissionRationale");
            } else {
                Log.e("Permission", "-------Denied-------never request");
            }
        });
    }

    //定位权限
    public static void requestLocationPermissions(FragmentActivity activity) {
        // The request is sent only if at least one of the three permissions is missing. In that
        // case all three are requested again.
        if (!hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
            requestPermissions(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }
    }

    /**
     * 检查多个权限
     */
    public static boolean hasPermissions(FragmentActivity activity, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        boolean isGranted = true;
        for (String permission : permissions) {
            isGranted = rxPermissions.isGranted(permission);
            if (!isGranted) {
                return isGranted;
            }
        }
        return isGranted;
    }

    /**
     * 存储权限
     *
     * @param activity activity
     */
    public static void requestStoragePermission(FragmentActivity activity) {
        requestPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 相机权限
     *
     * @param activity activity
     * @return 是否已授权
     */
    public static boolean hasCameraPermission(FragmentActivity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Does nothing below API 23, nor for an interrupted request (empty grantResults). Only the
        // first grant result is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The cases 211–218 match CODE_BASE + 10 through CODE_BASE + 17. Each one passes a
                // small index (1–8), not the request code itself.
                switch (requestCode) {
                    case CODE_RECORD_AUDIO:
                        PermissionUtil.showPermissionDialog(activity, 1);
                        break;
                    case CODE_CAMERA:
                        PermissionUtil.showPermissionDialog(activity, 2);
                        break;
                    case CODE_DIALOG_3:
                        PermissionUtil.showPermissionDialog(activity, 3);
                        break;
                    case CODE_DIALOG_4:
                        PermissionUtil.showPermissionDialog(activity, 4);
                        break;
                    case CODE_SMS:
                        PermissionUtil.showPermissionDialog(activity, 5);
                        break;
                    case CODE_DIALOG_6:
                        PermissionUtil.showPermissionDialog(activity, 6);
                        break;
                    case CODE_STORAGE:
                        PermissionUtil.showPermissionDialog(activity, 7);
                        break;
                    case CODE_PHONE_STATE:
                        PermissionUtil.showPermissionDialog(activity, 8);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * permissionCode is the index that onRequestPermissionsResult passes (1–8). The dialog's title
     * and message are set only for 2, 5, 7 and 8 (camera, SMS, storage, phone state). For any other
     * index the layout's defaults stay in place.
     */
    public static void showPermissionDialog(Activity activity, int permissionCode) {
        final AlertDialog dialog = AppUtils.showCustomDialog(activity, R.layout.dialog_alert,false);
        // For storage (index 7, CODE_STORAGE), the dialog cannot be dismissed with back or an
        // outside tap.
        if (permissionCode == 7) {
            dialog.setCancelable(false);
        }
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView message = dialog.findViewById(R.id.message);
        Button buttonOk = dialog.findViewById(R.id.sureBT);
        // The OK button gets ManageAppsClickListener with the same dialog, activity and code.
        buttonOk.setOnClickListener(new ManageAppsClickListener(dialog, activity, permissionCode));

        // The brand is lowercased and matched by prefix. Any brand starting with "mi" takes the
        // first branch.
        String brand = Build.BRAND;
        brand = brand.toLowerCase();
        switch (permissionCode) {
            case 2:
                title.setText("开启摄像头权限");

                if (brand.startsWith("mi")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n安全中心→授权管理→应用权限管理→应用管理→App→拍照和录像→允许");
                } else if (brand.startsWith("meizu")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n安全中心→权限管理→隐私→拍照和录像→App→允许");
                } else if (brand.startsWith("oppo")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n个人信息安全→按应用程序管理→App→使用摄像头→允许使用");
                } else if (brand.startsWith("vivo")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\ni管家→软件管理→软件权限管理→拍照和录像→App→允许");
                } else if (brand.startsWith("huawei")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n手机管家→权限管理→应用程序→App→调用摄像头→允许");
                } else if (brand.startsWith("htc")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n设置→安全→权限管理器→App→相机→允许");
                } else if (brand.startsWith("zte")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n掌心管家→权限管理→软件监控→App→拍照和录像→允许");
                } else if (brand.startsWith("coolpad")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n酷管家→权限控制→所有应用→App→使用摄像头拍照和录像→允许");
                } else if (brand.startsWith("moto")) {
                    message.setText("打开摄像头失败，请尝试按以下路径开启摄像头权限：\n安全中心→权限管理→按应用管理→App→使用摄像头→允许");
                } else {
                    // An unknown brand gets a generic title and a string resource instead of a
                    // settings path.
                    title.setText("提示");
                    message.setText(R.string.msg_camera_framework_bug);
                }
                break;
            case 5:
                title.setText("提示");
                message.setText(R.string.nopermission_readsms);
                break;
            case 7:
                title.setText("提示");
                message.setText(R.string.nopermission_write_external_storage);
                break;
            case 8:
                title.setText("提示");
                message.setText(R.string.nopermission_readphonestate);
                break;
            default:
                break;
        }
    }

}
