package com.valrizo.webappframe.frame.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**<pre>
 *     desc   : 网络相关的工具
 * </pre>
 */

public class NetworkUtil {

    public static void initOkGo(Application application) {
        // Only the three timeouts are set; no interceptors or other client options are added.
        OkHttpClient.Builder builder = createClientBuilder();
        // NO_CACHE applies to every request that does not set its own mode, and OkGo retries a
        // failed request up to 3 times.
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);
    }

    /**
     * 创建OkHttpClient的builder
     */
    private static OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60000 ms is 60 seconds, used for read, write and connect alike.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        return builder;
    }

    /**
     * 判断是否有网络连接
     *
     * @param context 上下文
     * @return 网络连接返回 true
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true when any network is both connected and available; any exception, such as a
        // null Wi-Fi or mobile NetworkInfo on older devices, gives false.
        try {
            // getAllNetworks needs API 21, so older devices check only the Wi-Fi and mobile types.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Example: if Wi-Fi is connected and available the result is true without checking
                // mobile; if Wi-Fi is down, mobile decides.
                return (wifiInfo.isConnected() && wifiInfo.isAvailable()) || (gprsInfo.isConnected() && gprsInfo.isAvailable());
            } else {
                System.out.println("API level 大于23");
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                // Returns at the first network that is connected and available; an empty array, or
                // one where none qualify, falls through to the final false.
                for (int i = 0; i < networks.length; i++) {
                    // getNetworkInfo may return null for a network that has gone away; it is skipped.
                    networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;

    }

    public static String getNetworkInfoJson(Context context) {
        // Stays empty if anything throws, so callers get either complete JSON or an empty string.
        String networkInfoJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo gprsInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Same test as isNetworkConnected; the transport is then Wi-Fi's type name
                // whenever Wi-Fi is connected, even if mobile is up as well.
                if ((wifiInfo.isConnected() && wifiInfo.isAvailable()) || (gprsInfo.isConnected() && gprsInfo.isAvailable())) {
                    jsonObject.put("available", true);
                    if (wifiInfo.isConnected()) {
                        jsonObject.put("transport", wifiInfo.getTypeName());
                    } else {
                        jsonObject.put("transport", gprsInfo.getTypeName());
                    }
                } else {
                    // With no usable network, available is false and transport is Unknown.
                    jsonObject.put("available", false);
                    jsonObject.put("transport", "Unknown");
                }
            } else {
                System.out.println("API level 大于23");
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                NetworkInfo networkInfo;
                for (int i = 0; i < networks.length; i++) {
                    // A null info, as for a network that has gone away, is skipped.
                    networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        jsonObject.put("available", true);
                        jsonObject.put("transport", networkInfo.getTypeName());
                        // Only the first qualifying network is reported, with its type name such
                        // as WIFI or MOBILE as the transport.
                        break;
                    }
                }
                // has("available") tells whether the loop found a network; without this block both
                // keys would be missing for an empty or all-down list.
                if (!jsonObject.has("available")) {
                    jsonObject.put("available", false);
                    jsonObject.put("transport", "Unknown");
                }
            }
            // The address is looked up in every case, so ip is independent of available.
            String ipAddress = getLocalIpAddress();
            if (!TextUtils.isEmpty(ipAddress)) {
                jsonObject.put("ip", ipAddress);
            } else {
                jsonObject.put("ip", "Unknown");
            }
            // Example: with nothing connected and no address found, the result is
            // {"available":false,"transport":"Unknown","ip":"Unknown"}.
            networkInfoJson = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkInfoJson;
    }

    public static String getLocalIpAddress() {
        String localIp = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!(inetAddress instanceof Inet6Address)) {
                        String hostAddress = inetAddress.getHostAddress();
                        if (!"127.0.0.1".equals(hostAddress)) {
                            localIp = hostAddress;
                            // This break leaves only the address loop; the null check below ends
                            // the interface loop.
                            break;
                        }
                    }
                }
                if (localIp != null)
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localIp;
    }
}
