/*
 * Static helpers used across the app, most reaching the system through
 * MApplication.getAppContext() rather than a caller's context. The typed get and save pairs all
 * work on the one default SharedPreferences file, so a value saved with saveLong must be read back
 * with a long getter under the same key. Failures there are swallowed, and the getters fall back
 * to their defaults. Other groups validate and format text and amounts, map file or content Uris
 * to paths, read device, network and contact data, and build spans. formatYuanSpan builds on
 * formatAmount, uriToFilePath builds on getFileProviderAuthority, and getImei and getDeviceId
 * depend on READ_PHONE_STATE being granted.
 */
package com.valrizo.webappframe.frame.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.MApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * The type Common utils.
 */
public class CommonUtils {


    /**
     * Gets int with default.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the int with default
     */
    public static int getIntWithDefault(String key, int defValue) {
        // The catch also covers SharedPreferences throwing ClassCastException when the key holds a
        // non-int value, so a mistyped key yields defValue instead of crashing.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Save int.
     *
     * @param key   the key
     * @param value the value
     */
    public static void saveInt(String key, int value) {
        // commit() writes synchronously on the calling thread. Its boolean result and any
        // exception are ignored, so callers cannot tell whether the value was stored.
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext());
            Editor editor = settings.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Gets int.
     *
     * @param key the key
     * @return the int
     */
    public static int getInt(String key) {
        // Same as getIntWithDefault with 0 as the fallback, so a stored 0 and a missing key look
        // identical to callers.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gets string.
     *
     * @param key the key
     * @return the string
     */
    public static String getString(String key) {
        // Falls back to "" both for a missing key and for a key holding another type, so callers
        // testing for absence should check isEmpty.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 提取 年
     *
     * @param str the str
     * @return the string
     */
    public static String extractYear(String str) {
        // Finds the first run of four consecutive digits anywhere in the text, not a whole word.
        // For example, "No. 123456" gives "1234" and "Year 2019" gives "2019". A null argument
        // throws from matcher().
        Pattern pattern = Pattern.compile("(\\d{4})");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * 在UserAgent 末尾追加
     *
     * @param oldUA the old ua
     * @return the string
     */
    public static String appendUserAgent(String oldUA) {
        // Both values are read on every call, so changes to them take effect for the next
        // UserAgent built.
        String appendUA = ContentValue.appendUA;
        String replaceUA = ContentValue.replaceUA;

        String newUA;

        // appendUA takes precedence. With appendUA "X", the old UA "UA" becomes "UA/X" even if
        // replaceUA is set. Only when appendUA is empty does a non-empty replaceUA replace the
        // whole string. With both empty, the input is returned unchanged.
        if (TextUtils.isEmpty(appendUA) && TextUtils.isEmpty(replaceUA)) {
            newUA = oldUA;
        } else {
            if (!TextUtils.isEmpty(appendUA)) {
                newUA = oldUA + "/" + appendUA;
            } else {
                newUA = replaceUA;
            }
        }

        return newUA;
    }


    /**
     * Is email boolean.
     *
     * @param email the email
     * @return the boolean
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 验证文件是否小于8M
     *
     * @param filePath the file path
     * @return the boolean
     */
    public static boolean isFileSmallEnough(String filePath) {
        // The limit is 8 × 1024 × 1024 = 8,388,608 bytes, and a file of exactly that size fails.
        // File.length() returns 0 for a missing path, so a nonexistent file passes as small
        // enough.
        long maxLength = 1024 * 1024 * 8L;
        File file = new File(filePath);
        return !(file.length() >= maxLength);
    }

    /**
     * 验证是否手机号
     *
     * @param account the account
     * @return the boolean
     */
    public static boolean isPhoneNumber(String account) {
        // matches() requires the whole string: exactly 11 digits, starting with 1, with the second
        // digit in 3, 5, 6, 7, 8 or 9. Spaces, a leading "+" or a country prefix make it fail.
        Pattern p = Pattern.compile("[1][356789]\\d{9}");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    /*判断字符串是否为空*/
    public static boolean isNotEmpty(String message) {
        // Only null and "" count as empty; a string of spaces is treated as not empty.
        return null != message && !"".equals(message);
    }

    /**
     * 判断字符串是否为数字
     *
     * @return the boolean
     */
    public static boolean isNumeric(String str) {
        try {
            // Null and "" are rejected here, before the loop would report an empty string as
            // numeric.
            if (!isNotEmpty(str)) {
                return false;
            }
            // Scans from the last character backwards and rejects on the first non-digit, so signs
            // and decimal points make "-1" and "1.5" false. Character.isDigit also accepts
            // non-ASCII digits.
            for (int i = str.length(); --i >= 0; ) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gets long with default.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the long with default
     */
    public static long getLongWithDefault(String key, long defValue) {
        // As with the other getters, a key stored with a different type falls back to defValue
        // through the catch.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Gets dev id.
     *
     * @return the dev id
     */
    public static Long getDevId() {
        try {
            // Reads the fixed key "get_devid". The primitive result is boxed into a Long, and 0 is
            // returned both when the key is unset and on failure.
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getLong("get_devid", 0);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Gets file provider authority.
     *
     * @return the file provider authority
     */
    public static String getFileProviderAuthority() {
        // Builds the authority from the running package name, so it changes with the
        // applicationId. uriToFilePath uses it to recognise its own content Uris.
        return MApplication.getAppContext().getPackageName() + ".fileprovider";
    }

    /**
     * Gets string with default.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the string with default
     */
    public static String getStringWithDefault(String key, String defValue) {
        // Unlike getString, the caller chooses the fallback, which may be null.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Save long.
     *
     * @param key   the key
     * @param value the value
     */
    public static void saveLong(String key, long value) {
        // Same write pattern as saveInt: synchronous commit() with errors discarded.
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext());
            Editor editor = settings.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Gets wlan ip address.
     *
     * @param context the context
     * @return the wlan ip address
     */
    public static String getWlanIpAddress(Context context) {
        // Returns null when no wlan0 interface is found, when it has no IPv4 address, or when
        // enumeration fails. The context argument is not read.
        String ip = null;
        try {
            // The loop matches by display name "wlan0" only. If the interface has several IPv4
            // addresses, the last one enumerated wins because ip is overwritten on each hit.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = intf.getDisplayName();
                if (name.equals("wlan0")) {
                    for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                        if (addr instanceof Inet4Address) {
                            ip = addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Save boolean.
     *
     * @param key      the key
     * @param defValue the value
     */
    public static void saveBoolean(String key, Boolean defValue) {
        // The Boolean parameter is unboxed by putBoolean. A null value therefore throws inside the
        // try and nothing is saved.
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext());
            Editor editor = settings.edit();
            editor.putBoolean(key, defValue);
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Gets boolean .
     *
     * @param key the key
     * @return the boolean default true
     */
    public static boolean getBooleanDefaultTrue(String key) {
        // A missing key reads as true, which differs from getBooleanWithDefault, where the caller
        // chooses.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getBoolean(key, true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Gets boolean with default.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the boolean with default
     */
    public static boolean getBooleanWithDefault(String key, boolean defValue) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Save string.
     *
     * @param key   the key
     * @param value the value
     */
    public static void saveString(String key, String value) {
        // Storing null through putString removes the key, so a later getString returns "".
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext());
            Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Gets float.
     *
     * @param key      the key
     * @param defValue the def value
     * @return the float
     */
    public static float getFloat(String key, float defValue) {
        // The same fallback rules as the other typed getters apply to floats.
        try {
            return PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext()).getFloat(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }


    /**
     * Pads only single-digit values. For example, 5 gives "05", while 123 stays "123", so
     * formatDuration does not cap minutes at two digits.
     */
    private static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }


    /**
     * Gets file path from uri.
     *
     * @param context the context
     * @param uri     the uri
     * @return the file path from uri
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A Uri without a scheme is treated like a file Uri and its path is used directly. Schemes
        // other than file and content, such as http, return "".
        String srcScheme = uri.getScheme();
        String destPath = "";
        if (srcScheme == null) {
            destPath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(srcScheme)) {
            destPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(srcScheme)) {
            // For content Uris, the path comes from the DATA column of the first row. If the
            // provider returns no cursor, no rows or no such column, "" is returned.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        destPath = cursor.getString(index);
                    }
                }

                // The cursor is closed whether or not a row was found, but only on this normal
                // path.
                cursor.close();
            }
        }
        return destPath;
    }


    /**
     * Save float.
     *
     * @param key   the key
     * @param value the value
     */
    public static void saveFloat(String key, float value) {
        // Same write pattern as saveInt: synchronous commit() with errors discarded.
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MApplication.getAppContext());
            Editor editor = settings.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Format decimal string.
     *
     * @param amount the amount
     * @return the string
     */
    public static String formatDecimal(double amount) {
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 3.10 gives
        // "3.1" and 3.0 gives "3". It uses the default locale's symbols.
        DecimalFormat formatter = new DecimalFormat("#.##");
        return formatter.format(amount);
    }


    /**
     * 将Uri转为文件的绝对路径
     *
     * @param context the context
     * @param uri     the uri
     * @return the string
     */
    public static String uriToFilePath(Context context, Uri uri) {
        String authority = getFileProviderAuthority();
        String filesPathPattern = "content://" + authority + "/files";
        String cachePathPattern = "content://" + authority + "/cache";
        String externalPathPattern = "content://" + authority + "/external";
        String uriString = uri.toString();
        if (uriString.startsWith(filesPathPattern)) {
            return uriString.replace(filesPathPattern, context.getFilesDir().getAbsolutePath());
        } else if (uriString.startsWith(cachePathPattern)) {
            return uriString.replace(cachePathPattern, context.getCacheDir().getAbsolutePath());
        } else if (uriString.startsWith(externalPathPattern)) {
            return uriString.replace(externalPathPattern, Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            return "";
        }
    }

    /**
     * 构建一个文件名.
     *
     * @param fullPath 完整路径(url或path)
     * @return file name
     */
    public static String buildFileName(String fullPath) {
        // Keeps the text from the last "/" on, including that slash. An input with no "/" makes
        // lastIndexOf return -1, and substring then throws.
        String spath = "";
        if (fullPath.startsWith("android.resource://")) {
            spath = fullPath.substring(fullPath.lastIndexOf("/"), fullPath.length());
        } else {
            // For paths outside android.resource, an underscore is put before the first dot of the
            // last segment. For example, "/pic.jpg" becomes "/pic_.jpg", "/a.b.jpg" becomes
            // "/a_.b.jpg", and "/photo" first gains ".png" and then becomes "/photo_.png".
            spath = fullPath.substring(fullPath.lastIndexOf("/"), fullPath.length());
            int lastPoint = spath.indexOf(".");
            if (lastPoint == -1) {
                spath += ".png";
                lastPoint = spath.indexOf(".");
            }

            spath = spath.substring(0, lastPoint) + "_" + spath.substring(lastPoint, spath.length());
        }
        return spath;
    }


    /**
     * 如果金额大于1万就用(万为单位)
     *
     * @param amount the amount
     * @return the spannable string
     */
    public static SpannableString formatAmountSpan(double amount) {
        // Mirrors formatAmount, and additionally shrinks the unit suffix to 0.6 of the surrounding
        // text size. Amounts below 10000 get no span.
        String str = "";
        DecimalFormat formatter = new DecimalFormat("0.00");
        // Negative amounts always take this branch. The "0.00" format rounds to two decimals
        // before trimming, so 12.50 gives "12.5" and 1500.00 gives "1500".
        if (amount < 10000) {
            str = formatter.format(amount).replace(".00", "");
            if (str.contains(".") && str.endsWith("0")) {
                str = str.substring(0, str.length() - 1);
            }
            return new SpannableString(str);
        } else if (amount < 10000 * 10000) {
            // 12345.6 / 10000 gives "1.23", which is kept. 20000 / 10000 gives "2.00", and its
            // "00" ending trims three characters to "2".
            str = formatter.format(amount / 10000);
            if (str.contains(".")) {
                if (str.endsWith("00")) {
                    str = str.substring(0, str.length() - 3);
                } else if (str.endsWith("0")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            str += "万";
            SpannableString ss = new SpannableString(str);
            // The span covers only the final character, the unit suffix just appended.
            ss.setSpan(new RelativeSizeSpan(0.6f), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            // Amounts of 10000 * 10000 = 100,000,000 and above are expressed in units of that size
            // and suffixed with 亿. For example, 250,000,000 gives "2.50" and then "2.5".
            str = formatter.format(amount / (10000 * 10000));
            if (str.contains(".")) {
                if (str.endsWith("00")) {
                    str = str.substring(0, str.length() - 3);
                } else if (str.endsWith("0")) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            str += "亿";
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new RelativeSizeSpan(0.6f), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     *检查当前网络是否可用
     *
     * @param context the context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            // A missing ConnectivityManager falls through to the outer return true, so the network
            // is assumed available.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // Returns true only when an active network exists and is both available and
                // connected. A missing active network returns false, and any exception also
                // returns false.
                if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                    if (!netWorkInfo.isConnected()) {
                        return false;
                    }
                    {
                        return true;
                    }
                }
                //else
                return false;

            }
            //else
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 如果金额大于1万就用(万为单位)
     *
     * @param amount the amount
     * @return the string
     */
    public static String formatAmount(double amount) {
        // Uses the same branches as formatAmountSpan but returns plain text. For example, 1500
        // gives "1500", 12.5 gives "12.5", 12345.6 gives "1.23万" and 20000 gives "2万".
        String result = "";
        DecimalFormat formatter = new DecimalFormat("0.00");
        if (amount < 10000) {
            // replace removes ".00" wherever it appears. The "0.00" format has a single separator,
            // so only whole numbers lose their decimals here.
            result = formatter.format(amount).replace(".00", "");
            if (result.contains(".") && result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
        } else if (amount < 10000 * 10000) {
            // The division by 10000 happens before rounding. For example, 99,995 gives 9.9995,
            // which formats as "10.00" and then trims to "10万".
            result = formatter.format(amount / 10000);
            if (result.contains(".")) {
                if (result.endsWith("00")) {
                    result = result.substring(0, result.length() - 3);
                } else if (result.endsWith("0")) {
                    result = result.substring(0, result.length() - 1);
                }
            }
            result += "万";
        } else {
            result = formatter.format(amount / (10000 * 10000));
            if (result.contains(".")) {
                if (result.endsWith("00")) {
                    result = result.substring(0, result.length() - 3);
                } else if (result.endsWith("0")) {
                    result = result.substring(0, result.length() - 1);
                }
            }
            result += "亿";
        }
        return result;
    }


    /**
     * 特大号金额
     *
     * @param amount 金额
     * @return YuanSpan
     */
    public static SpannableString formatYuanSpan(double amount, boolean ShowDecimal, float y_size, float dec_size) {
        String result = "";
        //如果金额大于10000万，那么就用亿结尾的
        result = "¥" + formatAmount(amount);
        // Builds on formatAmount, so the text already carries any 万 or 亿 suffix. The first span
        // resizes only the leading currency sign, at index 0.
        SpannableString ss = new SpannableString(result);
        ss.setSpan(new RelativeSizeSpan(y_size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When shown, the decimal span runs from the dot to the end, so it also covers a unit
        // suffix. For example, "¥1.23万" resizes ".23万". Whole amounts have no dot and get no
        // decimal span.
        if (result.contains(".") && ShowDecimal) {
            int index = result.indexOf(".");
            ss.setSpan(new RelativeSizeSpan(dec_size), index, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /****
     * 显示时长
     * @param duration 毫秒
     * @return mm:ss
     */
    public static String formatDuration(int duration) {
        // Integer division drops leftover milliseconds. For example, 125,999 ms gives 125 s, which
        // is "02:05". Minutes are not wrapped into hours, so 3,725,000 ms gives "62:05".
        int totalSeconds = duration / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }


    /**
     * Gets device id.
     *
     * @param content the content 上下文
     * @return 获取设备号
     */
    public static String getDeviceId(Context content) {
        String deviceId = "";
        try {
            // Without READ_PHONE_STATE, "" is returned before the identifier is read. If the read
            // throws, deviceId keeps its initial "". If the platform returns null, that null is
            // passed on.
            TelephonyManager telephonyManager = (TelephonyManager) content.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(content, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception E) {
            E.printStackTrace();
        }

        return deviceId;
    }


    /**
     * Reads the stream as text in the platform default charset. Line terminators are removed by
     * readLine and not re-added, so "a\nb" comes back as "ab".
     */
    public static String readStreamToString(InputStream is) {
        InputStreamReader in = null;
        BufferedReader reader = null;
        try {
            in = new InputStreamReader(is);
            reader = new BufferedReader(in);
            String rline = "";
            String line = null;
            // Repeated += concatenation copies the accumulated text on each line, so very large
            // streams grow costly.
            while ((line = reader.readLine()) != null) {
                rline += line;
            }
            // The reader, its InputStreamReader and the caller's stream are all closed here, so
            // the caller must not reuse the stream afterwards.
            try {
                in.close();
            } catch (Exception E) {
                E.printStackTrace();
            }
            try {
                reader.close();
            } catch (Exception E) {
                E.printStackTrace();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            return rline;
        } catch (Exception e) {
            // On an Exception, the partial text is discarded, the streams are closed and "" is
            // returned.
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            return "";
        } catch (Throwable t) {
            // Anything not caught above, such as an Error, still closes the streams and then
            // propagates unchanged.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
            throw t;
        }
    }


    /**
     * 日志输出设备信息
     */
    public static void logDeviceInfo() {
        // Collects the build fields into one multi-line message. The SDK level is paired with its
        // name, for example "29_Android 10.0".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String sdk_init = Build.VERSION.SDK_INT + "_" + getAndroidVersionName(Build.VERSION.SDK_INT);
        // Logged at info level under the tag "device_info".
        Log.i("device_info", "manufacturer:" + manufacturer
                + "\nmodel:" + model + "\n"
                + "brand:" + brand + "\n"
                + "device:" + device + "\n"
                + "sdk_init:" + sdk_init);
    }


    /**
     * Gets imei.
     *
     * @param activity the activity
     * @return the imei
     */

    public static String getImei(FragmentActivity activity) {
        // Without the permission, a permission request is started and "" is returned at once.
        // Callers must call again after the user grants it to get a value.
        int permis = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        if (permis != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.requestPermissions(activity, Manifest.permission.READ_PHONE_STATE);
            return "";
        }


        // getImei(int) is looked up by reflection, slots 0 and 1 are queried, and any failure
        // there falls through to the getDeviceId fallback below.
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clazz = null;
            Method method = null;
            clazz = telephonyManager.getClass();
            method = clazz.getMethod("getImei", int.class);
            String imei0 = (String) method.invoke(telephonyManager, 0);
            String imei1 = (String) method.invoke(telephonyManager, 1);
            // When slot 1 has no value, slot 0's value is returned as-is, even if it is also empty
            // or null.
            if (TextUtils.isEmpty(imei1)) {
                return imei0;
            } else {
                if (!TextUtils.isEmpty(imei0)) {
                    // With two IMEIs, the lexicographically smaller one is returned, so the result
                    // does not depend on slot order. If only slot 1 has an IMEI, it is returned.
                    return (imei0.compareTo(imei1) <= 0) ? imei0 : imei1;
                }
                return imei1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when the reflective call threw, for example when the method is
        // absent.
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later refuse it to ordinary apps, as they refuse getImei above; the
            // page gets "", as it does without the permission.
            return "";
        }
    }


    /**
     * Gets android id.
     *
     * @return the android id
     */
    public static String getAndroidId() {
        // Reads the ANDROID_ID setting through the application context's content resolver, so no
        // caller context is needed.
        return Settings.System.getString(
                MApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * 通过 android的sdk版本 获取 android的版本名字
     *
     * @param sdkVersionCode sdk version code
     * @return sdk版本名称 android version name
     */

    public static String getAndroidVersionName(int sdkVersionCode) {
        // SDK levels 15 to 29 map to display names. Any other level, such as 14 or 30, is returned
        // as its number in text, for example "30".
        String version_name = String.valueOf(sdkVersionCode);
        switch (sdkVersionCode) {
            case 15:
                version_name = "Android 4.0.3";
                break;
            case 16:
                version_name = "Android 4.1";
                break;
            case 17:
                version_name = "Android 4.2";
                break;
            case 18:
                version_name = "Android 4.3";
                break;
            case 19:
                version_name = "Android 4.4";
                break;
            case 20:
                version_name = "Android 4.4W";
                break;
            case 21:
                version_name = "Android 5.0";
                break;
            case 22:
                version_name = "Android 5.1";
                break;
            case 23:
                version_name = "Android 6.0";
                break;
            case 24:
                version_name = "Android 7.0";
                break;
            case 25:
                version_name = "Android 7.1.1";
                break;
            case 26:
                version_name = "Android 8.0";
                break;
            case 27:
                version_name = "Android 8.1";
                break;
            case 28:
                version_name = "Android 9.0";
                break;
            case 29:
                version_name = "Android 10.0";
                break;
        }
        return version_name;
    }



    /**
     * 从通讯录获取联系人信息
     *
     * @param activity       当前页面
     * @param contactUri     联系人Uri
     * @return 通讯录电话
     * "name", "phone"
     */
    public static String getContactJson(Activity activity, Uri contactUri) {
        // On success, the result is a JSON string of the form {"name":"…","phone":"…"}.
        JSONObject obj = new JSONObject();
        Cursor contactCursor = null;
        Cursor phones = null;
        try {
            //游标
            ContentResolver cr = activity.getContentResolver();
            // Returns null if the contact cannot be queried or any column read fails. The cursors
            // are closed on that path too.
            contactCursor = cr.query(contactUri, null, null, null, null);
            if (contactCursor == null) {
                return null;
            }
            contactCursor.moveToFirst();
            // The name and contact id are read from the first row of the contact query.
            String name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            obj.put("name", name);
            String phone = "";
            // The contact id is joined into the selection string, so the phone query matches rows
            // whose CONTACT_ID equals that value.
            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
            //电话信息
            phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            if (phones != null) {
                // Only the first phone number is taken. A contact with no phone gets "".
                if (phones.moveToFirst()) {
                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // The "phone" key is written only when the phone query returned a cursor. With a
                // null cursor, the JSON carries just "name".
                obj.put("phone", phone);
                phones.close();
            }

            contactCursor.close();
        } catch (Exception E) {
            E.printStackTrace();
            if (contactCursor != null) {
                contactCursor.close();
            }
            if (phones != null) {
                phones.close();
            }
            // Any failure while reading the contact yields null, not an empty JSON object, so
            // callers must handle null.
            return null;
        }
        return obj.toString();
    }


    /**
     * As form body form body.
     *
     * @param paramBuilder the param builder
     * @param paramFormBody the param form body
     * @return the form body
     */
    public static FormBody asFormBody(FormBody.Builder paramBuilder, FormBody paramFormBody) {
        // The given body is returned unchanged, and the builder argument is not read.
        return paramFormBody;
    }


}
