/*
 * Static helpers for an SDK. They build a device identity from the telephony device ID and a UUID
 * kept in default SharedPreferences and mirrored into DeviceInfoStore, convert screen units, swap
 * brand and coin text using the channel config in SdkGlobalConfig, convert money between yuan and
 * fen, query packages and score emulator signals. The most involved path is getApkChannelId: it
 * checks the static cache, then AppSettingPreferences, then several APK readers in a fixed order,
 * keeps the first nonzero id and persists it. The static fields brandType and apkChannelId are
 * process-wide caches with no locking.
 */
package com.brivivia.sdk.common.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.Base64Util;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ShareInfo2;
import com.brivivia.sdk.common.helper.AppVersionHelper;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.SystemProperties;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.utils.chlwriter.ChannelBlockReader;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.monitor.payload.TurboHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class SdkUtils {

    // APK包中渠道的文件名前缀
    public static final String CHANNEL_FILE_PREFIX = "META-INF/btgo_channel_";

    /**
     * Lazy cache for getBrandType; while it stays empty, every call reads the APK again.
     */
    public static String brandType = "";

    /**
     * In-memory cache for getApkChannelId: a positive value short-circuits the lookup chain and
     * zero triggers it; setApkChannelId and resetApkChannelId write it directly.
     */
    public static long apkChannelId = 0L;

    public static String getHumeChannel() {
        // Returns empty when the app context is not yet set, so getHeaderChannelId treats that as
        // no channel.
        if (BtgoSdk.getAppContext() != null) {
            return HumeSDK.getChannel(BtgoSdk.getAppContext());
        }
        return "";
    }

    public static String getStatisticId() {
        return StatisManager.getToutiaoOaid();
    }

    /**
     * 获取唯一ID
     */
    public static String getUuid() {
        // Resolution order is default SharedPreferences, then DeviceInfoStore, then a fresh random
        // UUID; each hit back-fills the other store so both hold the same value afterwards.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BtgoSdk.getAppContext());
        String uuid = prefs.getString("sp_uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            //保证自定义缓存
            DeviceInfoStore.getInstance().setUuid(uuid);
            return uuid;
        }
        uuid = DeviceInfoStore.getInstance().getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            // commit() writes synchronously, so the value is stored before the method returns.
            prefs.edit().putString("sp_uuid", uuid).commit();
            return uuid;
        }
        //prefs里面不存在的时候，重新生成一次新的UUID
        uuid = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("sp_uuid", uuid).commit();
        DeviceInfoStore.getInstance().setUuid(uuid);
        return uuid;
    }

    public static String getDeviceId2() {
        String deviceId = "";
        Context ctx = BtgoSdk.getAppContext();
        try {
            // On API 29 (Q) and later the device ID is never requested, so the result there is
            // always empty.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Without READ_PHONE_STATE the method returns empty instead of calling
                // getDeviceId, which would throw SecurityException.
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                deviceId = ((TelephonyManager) ctx.getSystemService(Context
                        .TELEPHONY_SERVICE)).getDeviceId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result and the literal text "null" in any case both map to empty, so callers
        // never get null.
        if (deviceId != null && !"null".equalsIgnoreCase(deviceId)) {
            return deviceId;
        }
        return "";
    }

    /*
    设备ID与UUID拼接的唯一标识
    */
    public static synchronized String getDeviceUniqueId() {
        // Because getDeviceId2 is empty on API 29+, the result there is "-" followed by the UUID.
        // The method is synchronized on the class, so concurrent callers on this path run one at a
        // time.
        return getDeviceId2() + "-" + getUuid();
    }

    /**
     * 获取版本号
     */
    public static int getHelperInt() {
        return AppVersionHelper.getInstance().getVersionCode();
    }

    /**
     * 获取版本名
     */
    public static String getHelperString() {
        return AppVersionHelper.getInstance().getVersionName();
    }

    public static String getDeviceModel() {
        // Removes every character other than letters, digits, underscore, space and dot, then
        // turns spaces into underscores; "Pixel 7 (Pro)" becomes "Pixel_7_Pro".
        String device_model = TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll("[^A-Za-z_0-9 .]", "").replaceAll(" ", "_");
        return device_model;
    }

    public static long getAvailableDiskSize() {
        // Measures the internal data partition returned by Environment.getDataDirectory.
        File sdcardDir = Environment.getDataDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // Both counts are stored as long before multiplying, so the product does not overflow int;
        // 4096-byte blocks times 3,000,000 free blocks is about 12.3 GB, beyond the int range.
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    public static String getScreenResolution() {
        String screen_resolution;
        // Uses the current activity when there is one and falls back to the application context.
        Context ctx = BtgoSdk.getCurrentActivity();
        if (ctx == null) {
            ctx = BtgoSdk.getAppContext();
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system decor such as the navigation bar, so this height can
        // exceed the one from getScreenSize.
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        screen_resolution = dm.widthPixels + "x" + dm.heightPixels;
        return screen_resolution;
    }

    /**
     * 获取包含导航栏在内的全部高度
     */
    public static int[] getRealScreenSize() {
        Context ctx = BtgoSdk.getCurrentActivity();
        if (ctx == null) {
            ctx = BtgoSdk.getAppContext();
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;
        return new int[]{screen_width, screen_height};
    }

    public static int[] getScreenSize() {
        Context ctx = BtgoSdk.getCurrentActivity();
        if (ctx == null) {
            ctx = BtgoSdk.getAppContext();
        }
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the app and leaves out the decor that
        // getRealScreenSize includes.
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;
        return new int[]{screen_width, screen_height};
    }

    /**
     * 返回 宽*高
     */
    public static String getScreenSizeString() {
        int[] ints = getScreenSize();
        // Uses the usable size and "*" as separator, unlike getScreenResolution's real size with
        // "x"; "1080*2160" here versus "1080x2340" there.
        return ints[0] + "*" + ints[1];
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer; 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3.0 is 33.33 + 0.5, giving 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(Context context, float dpValue) {
        // scaledDensity includes the user's font scale, so the result grows with the system
        // font-size setting; the input is treated as sp.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp2(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        // Uses the application context from BtgoSdk, so that context must already be set.
        float scale = BtgoSdk.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据资源文件名称获取资源ID
     */
    public static int getResourceId(String name, String type, Context context) {
        // getIdentifier returns 0 when nothing matches, so callers must treat 0 as missing;
        // getRawChannelId passes it straight to openRawResource, which then throws into its catch.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getChannelName() {
        // Reads the channel block of this app's own APK; only text starting with "{" is parsed, so
        // a bare-number block yields an empty share code.
        String channelInfo = ChannelBlockReader.readChannelBlock(BtgoSdk.getAppContext());
        if (!TextUtils.isEmpty(channelInfo) && channelInfo.startsWith("{")) {
            try {
                ShareInfo2 shareInfo2 = ShareInfo2.parse(channelInfo);
                if (shareInfo2 != null) {
                    return shareInfo2.getShareCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }



    /**
     * 判断指定的权限是否授予
     */
    public static boolean hasPermission(Context context, String permission) {
        // Starts as false, so any reflection failure reads as not granted.
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // From API 23 on, Context.checkSelfPermission is looked up and invoked by
                // reflection rather than called directly.
                Class<?> contextClass = Class.forName("android.content.Context");
                Method method = contextClass.getMethod("checkSelfPermission", String.class);
                int result = (Integer) method.invoke(context, permission);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                }
            } catch (Exception e) {
            }

        } else {
            // Below API 23, permissions are granted at install time, so PackageManager's answer
            // for this package is final.
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    public static int getPackageChannelInt(String packageName) {
        // Returns 0 for an empty name, a missing package or any read or parse failure.
        int brandid = 0;
        if (TextUtils.isEmpty(packageName)) {
            return brandid;
        }
        try {
            PackageManager pm = BtgoSdk.getAppContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                // Reads the channel block from the other package's installed APK path. An empty or
                // missing block makes Gson return null, so getBrandId throws and the catch returns
                // 0.
                String appinfoData = ChannelBlockReader.readApkChannelBlock(packageInfo.applicationInfo.sourceDir);
                Gson gson = new Gson();
                ShareInfo2 shareInfo2 = gson.fromJson(appinfoData, ShareInfo2.class);
                brandid = shareInfo2.getBrandId();
                LogUtil.d("BRANDTEST", "读取游戏包的应用信息json=" + appinfoData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brandid;
    }

    /**
     * 获取替换了平台名称的字符串资源
     */
    public static String getBrandString(int stringResId) {
        // Replaces both the coin name and the brand text; getBrandStringById replaces only the
        // brand text.
        String ret = replaceCoinName(BtgoSdk.getAppContext().getString(stringResId));
        return ret;
    }

    /**
     * 获取替换了品牌文字的字符串资源
     */
    public static String getBrandStringById(int stringResId) {
        return replaceBrand(BtgoSdk.getAppContext().getString(stringResId));
    }

    /**
     * 将品牌文字直接替换成平台名称
     */
    public static String replaceBrand(String strText) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(strText)) {
            return "";
        }
        try {
            // Replacement runs only when a channel config with a non-empty title exists; otherwise
            // the text comes back unchanged.
            if (hasChannelConfig()) {
                ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
                // The longer literal (brand plus 游戏) is replaced first so the whole phrase becomes
                // the title; replacing the bare brand first would leave the title followed by 游戏.
                strText = strText.replace("BTGO游戏", chlConfInfo.getTitle());
                strText = strText.replace("BTGO", chlConfInfo.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strText;
    }

    /**
     * 将币名称和品牌文字替换成平台配置
     */
    public static String replaceCoinName(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return "";
        }
        try {
            if (hasChannelConfig()) {
                Context context = BtgoSdk.getAppContext();
                ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
                // The coin name comes from the string resource, so it matches that resource's text
                // in the current locale; it is replaced before the brand text.
                strText = strText.replace(context.getString(ResourceUtil.StringRes.coin_name), chlConfInfo.getCoinName());
                strText = strText.replace("BTGO游戏", chlConfInfo.getTitle());
                strText = strText.replace("BTGO", chlConfInfo.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strText;
    }

    public static String formatDecimal(Double value, int afternum) {
        // Always trims trailing zeros, and inherits the truncating RoundingMode.DOWN.
        return formatDecimalTrim(value, afternum, true);
    }

    /**
     * 浮点数显示，抹除0
     *
     * @param value
     * @param afternum  小数点最大多少位
     * @param isTrimEnd 是否抹除末尾 0
     */
    public static String formatDecimalTrim(Double value, int afternum, boolean isTrimEnd) {
        try {
            StringBuffer buffer = new StringBuffer();
            // Builds a pattern of "0." followed by afternum zeros; afternum 3 gives "0.000", which
            // forces three fraction digits and at least one integer digit.
            buffer.append("0.");
            for (int i = 0; i < afternum; i++) {
                buffer.append("0");
            }
            DecimalFormat decimalFormat = new DecimalFormat(buffer.toString());
            // DOWN truncates toward zero: 1.23456 with three digits gives "1.234", and -1.23456
            // gives "-1.234".
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            String strValue = decimalFormat.format(value);
            // Scans back from the end over at most afternum + 1 characters, counting zeros and the
            // dot if reached, and stops at the first nonzero digit. For "12.500" with afternum 3
            // it counts two zeros, stops at '5' and gives "12.5"; "3.000" counts three zeros and
            // the dot, giving "3".
            if (isTrimEnd && strValue.indexOf(".") > -1) {
                int len = strValue.length() - 1;
                int endindex = 0;
                for (int i = strValue.length() - 1; i >= len - afternum; i--) {
                    char ch = strValue.charAt(i);
                    if (ch == '0') {
                        endindex++;
                    } else if (ch == '.') {
                        endindex++;
                        break;
                    } else {
                        break;
                    }
                }
                strValue = strValue.substring(0, strValue.length() - endindex);
            }
            return strValue;
        } catch (Exception e) {
            // Any formatting failure, such as a null value rejected by DecimalFormat, falls back
            // to String.valueOf, which yields "null" for null.
            return String.valueOf(value);
        }
    }

    public static PackageInfo getCurrentPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A missing package gives null; both paths return the same variable.
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return packageInfo;
        }
        return packageInfo;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    // 获取应用程序名称
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public static double centsToYuan(Double inputFen) {
        // Going through String.valueOf avoids binary-double noise: 1999.0 becomes "1999.0" and
        // divides to exactly 19.99. Division by 100 always terminates, so the unscaled divide
        // cannot throw ArithmeticException.
        BigDecimal fen = new BigDecimal(String.valueOf(inputFen));
        BigDecimal yin = fen.divide(new BigDecimal(100));
        return yin.doubleValue();
    }

    public static double yuanToFen(Integer yuan) {
        BigDecimal yin = new BigDecimal(String.valueOf(yuan));
        // Exact multiplication: 12 gives 1200.0. A null Integer becomes the text "null", which
        // BigDecimal rejects with NumberFormatException.
        BigDecimal fen = yin.multiply(new BigDecimal("100"));
        return fen.doubleValue();
    }

    public static String fenToYuanText(double fen) {
        double yin = centsToYuan(fen);
        // 12345 fen becomes 123.45, formats as "123.450" and trims to "123.45"; 500 fen gives "5".
        // An int argument selects the int overload below instead.
        return formatDecimal(yin, 3);
    }

    public static double scaleByTenth(Integer i) {
        BigDecimal value = new BigDecimal(String.valueOf(i));
        // Multiplies by an exact BigDecimal 0.1, so 37 becomes 3.7 with no rounding in the
        // multiplication itself.
        BigDecimal out = value.multiply(new BigDecimal("0.1"));
        return out.doubleValue();
    }

    /**
     * 判断包是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // Returns false until the privacy policy is confirmed, so no package query runs before
        // consent; callers cannot tell this apart from not installed.
        if (!AppSettingPreferences.getInstance().hasConfirmedPrivacyPolicy()) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that into false.
            PackageInfo packageInfo = BtgoSdk.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断包是否安装该版本
     */
    public static boolean isVersionInstalled(String packageName, int versionCode) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo packageInfo = BtgoSdk.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                // Compares the int versionCode exactly. Unlike isPackageInstalled, this runs no
                // privacy-policy check.
                return versionCode == packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 获取指定压缩文件的包信息
     */
    public static PackageInfo getArchivePackageInfo2(Context context, String path) {
        PackageInfo packageinfo = null;
        if (!TextUtils.isEmpty(path)) {
            // 获取packageinfo
            packageinfo = context.getPackageManager().getPackageArchiveInfo(path, 0);

        }
        return packageinfo;
    }

    /**
     * 获取指定压缩文件的包信息
     */
    public static PackageInfo getArchivePackageInfo(Context context, String filePath) {
        PackageInfo packageinfo = null;
        if (!TextUtils.isEmpty(filePath)) {
            // 获取packageinfo
            packageinfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        }
        return packageinfo;
    }

    /**
     * 获取指定安装包的应用信息
     */
    public static PackageInfo getInstalledPackageInfo(Context context, String packageName) {
        PackageInfo packageinfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            // An absent package gives null rather than an exception.
            packageinfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return packageinfo;
        }
        return packageinfo;
    }

    public static boolean hasFraction(double val) {
        // val % 1 is the fractional remainder: 2.0 gives 0 (false), 2.5 gives 0.5 (true) and -2.5
        // gives -0.5 (true).
        if (val % 1 == 0) {
            return false;
        }
        return true;
    }

    /**
     * 将人民币 元 转成 分，以准确计算
     *
     * @param inputRmbYuan
     */
    public static int parseYuanToFen(String inputRmbYuan) {
        // Stays 0 on empty input and on any parse failure, since the catch leaves it untouched.
        int outRmbFen = 0;
        if (TextUtils.isEmpty(inputRmbYuan)) {
            return outRmbFen;
        }
        LogUtil.d("changYuanToFen", "yuan = " + inputRmbYuan);
        try {
            // Decimal input becomes the integer part times 100 plus up to two fraction digits;
            // digits past the second are dropped, not rounded.
            if (inputRmbYuan.contains(".")) {
                int dotIndex = inputRmbYuan.indexOf(".");
                // The count includes the dot: "12.3" gives 2, and "12.34" or "12.345" give 3 or
                // more; "12." gives 1 and adds no fraction.
                int afterDotSize = inputRmbYuan.length() - dotIndex;
                int rmbFenRight = 0;
                if (afterDotSize > 2) {
                    //两位小数的情况
                    rmbFenRight = Integer.valueOf(inputRmbYuan.substring(dotIndex + 1, dotIndex + 3));
                } else if (afterDotSize > 1) {
                    //一位小数的情况
                    rmbFenRight = Integer.valueOf(inputRmbYuan.substring(dotIndex + 1, dotIndex + 2)) * 10;
                }
                // With nothing before the dot, as in ".5", this parse throws and the method
                // returns 0.
                int rmbFenLeft = Integer.valueOf(inputRmbYuan.substring(0, dotIndex)) * 100;
                outRmbFen = rmbFenRight + rmbFenLeft;
            } else {
                // "12" gives 1200; values above 21,474,836 yuan overflow int in the multiplication
                // without an exception.
                outRmbFen = Integer.valueOf(inputRmbYuan) * 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("changYuanToFen", "fen = " + outRmbFen);
        return outRmbFen;
    }

    /**
     * 将人民币 分 转成 元，小数部分全为0时只返回整数部分
     *
     * @param inputRmbFen
     */
    public static String fenToYuanText(int inputRmbFen) {
        // Float division: 1234 gives "12.34" and 1200 gives "12.0", which trims to "12". From 10^9
        // fen up the text is in exponent form such as "1.0E7", which is returned as is because its
        // fraction part is not all zeros.
        String oldStr = String.valueOf(inputRmbFen / 100.0f);
        String[] arr = oldStr.split("\\.");
        if (arr != null && arr.length > 1) {
            String rightStr = arr[1];
            boolean isZero = true;
            // isZero stays true only when every fraction digit is '0'.
            for (int i = 0; i < rightStr.length(); i++) {
                if (rightStr.charAt(i) != '0') {
                    isZero = false;
                }
            }
            if (isZero) {
                return arr[0];
            } else {
                return oldStr;
            }
        } else {
            return oldStr;
        }
    }

    /**
     * 是否配置了渠道品牌名称
     */
    public static boolean hasChannelConfig() {
        // The title alone decides; a config with an empty title counts as absent, so both replace
        // methods leave text unchanged.
        ChlConfInfo chChlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        if (chChlConfInfo != null && !TextUtils.isEmpty(chChlConfInfo.getTitle())) {
            return true;
        }
        return false;
    }

    public static String getOsVersion() {
        String str = Build.VERSION.RELEASE;
        // Same cleanup as getDeviceModel: "13 Beta" becomes "13_Beta".
        str = android.text.TextUtils.isEmpty(str) ? "" : str.replaceAll("[^A-Za-z_0-9 .]", "").replaceAll(" ", "_");
        return str;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取指定压缩包的渠道ID
     */
    public static long readZipChannelId(String zipPath) {
        // 0 means no matching entry, an unreadable file or a non-numeric suffix.
        long chenid = 0;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                String name = entry.getName();
                // Uses contains rather than startsWith, so the prefix may appear anywhere in the
                // name; the first match in zip order wins and iteration stops.
                if (name.contains(CHANNEL_FILE_PREFIX)) {
                    // A suffix that is not a long, such as "abc", throws NumberFormatException,
                    // which is caught, and 0 is returned.
                    chenid = Long.parseLong(name.replace(CHANNEL_FILE_PREFIX, ""));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the zip on both the success and the failure path.
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return chenid;
    }

    /**
     * 获取品牌简称
     */
    public static String getBrandType() {
        String ret = brandType;
        // Not synchronized, so concurrent first calls may each read the APK.
        if (TextUtils.isEmpty(ret)) {
            ret = readBrandType();
            brandType = ret;
        }
        return ret;
    }

    /**
     * 获取APK包中的品牌缩写名称
     */
    public static String readBrandType() {
        // Starts from the default_brand_type resource, which is the result when no marker entry
        // exists or the APK cannot be read.
        String result = BtgoSdk.getAppContext().getString(ResourceUtil.StringRes.default_brand_type);
        String zipPath = BtgoSdk.getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                String name = entry.getName();
                if (name.contains("META-INF/brand_type_")) {
                    // The abbreviation is the rest of the entry name after the marker;
                    // "META-INF/brand_type_abc" yields "abc".
                    result = name.replace("META-INF/brand_type_", "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isEmulator() {
        try {
            // A single match on fingerprint, model, manufacturer, brand plus device, or product
            // marks an emulator.
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);
        } catch (Exception e) {
            // Any exception gives false, the non-emulator answer.
            e.printStackTrace();
        }
        return false;
    }

    public static Boolean isSensorMissing(Context context) {
        try {
            SensorManager mSensorManager = ((SensorManager) context.getSystemService(context.SENSOR_SERVICE));
            Sensor lightSensor = mSensorManager.getDefaultSensor(
                    Sensor.TYPE_LIGHT);
            // A missing light sensor counts as a simulator signal; errors return false.
            if (lightSensor == null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isBluetoothUnavailable() {
        try {
            final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth; an empty adapter name
            // also counts as unavailable. A SecurityException from getName is caught and gives
            // false.
            if (adapter == null) {
                return true;
            } else {
                String btName = adapter.getName();
                if (TextUtils.isEmpty(btName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断Intel和AMD
     */
    public static boolean isX86Cpu() {
        String procCpu = readCpuInfo();
        if (procCpu == null) {
            return false;
        }
        // readCpuInfo lowercases the text, so these lowercase substrings match vendor names
        // written in any case.
        return (procCpu.contains("intel") || procCpu.contains("amd"));
    }

    /**
     * android支持的ABI是否含有arm的库
     */
    public static boolean isArmSupported() {
        String[] abis = Build.SUPPORTED_ABIS;
        // True if any supported ABI contains "arm", which covers both armeabi-v7a and arm64-v8a.
        for (String abi : abis) {
            abi = abi.toLowerCase();
            if (abi.contains("arm")) {
                return true;
            }
        }
        return false;
    }

    public static String readCpuInfo() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // Runs cat as a child process; lines are joined with no separator, giving one long
            // string.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            // Any failure leaves the result as "".
            result = sb.toString().toLowerCase();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取apk渠道号
     */
    public static long getApkChannelId() {
        // A positive cached value returns at once without touching preferences.
        if (apkChannelId > 0) {
            return apkChannelId;
        } else {
            // Sources run in a fixed order: preferences, HumeSDK, ChannelUtils, TurboHelper, the
            // APK signing block, the META-INF entry and the raw resource, each only while the
            // value is still 0. A negative value set through setApkChannelId skips every source
            // and is returned as is.
            if (apkChannelId == 0) {
                if (AppSettingPreferences.getInstance().getApkChannelId() > 0) {
                    apkChannelId = AppSettingPreferences.getInstance().getApkChannelId();
                    LogUtil.d("sdkstatis", "==尝试用 sp缓存 读取 sApkChannelId =" + apkChannelId);
                }
            }
            if (apkChannelId == 0) {
                apkChannelId = getHeaderChannelId();
                LogUtil.d("sdkstatis", "==尝试用 头条 读取 sApkChannelId =" + apkChannelId);
            }
            if (apkChannelId == 0) {
                apkChannelId = getAdChannelId();
                LogUtil.d("sdkstatis", "==尝试用 广点通 读取 sApkChannelId =" + apkChannelId);
            }
            if (apkChannelId == 0) {
                apkChannelId = getKuaishouChannelId();
                LogUtil.d("sdkstatis", "==尝试用 快手 读取 sApkChannelId =" + apkChannelId);
            }
            if (apkChannelId == 0) {
                apkChannelId = getV2ChannelId();
                LogUtil.d("sdkstatis", "==尝试用 签名 读取 sApkChannelId =" + apkChannelId);
            }
            if (apkChannelId == 0) {
                apkChannelId = getMetaInfoChannelId();
                LogUtil.d("sdkstatis", "==尝试用 MetaInfo 读取 sApkChannelId =" + apkChannelId);
            }
            if (apkChannelId == 0) {
                // getRawChannelId returns its 10000 fallback unless the raw file holds exactly one
                // parsable line, so after this step the value is 10000 in every other case.
                apkChannelId = getRawChannelId();
                LogUtil.d("sdkstatis", "==尝试用 Raw 读取 sApkChannelId =" + apkChannelId);
            }
            LogUtil.d("sdkstatis", "==最终结果：sApkChannelId =" + apkChannelId);
            //将获取的可用渠道持久化
            if (apkChannelId > 0) {
                // Only positive results are persisted, so later processes start from the
                // preferences step.
                AppSettingPreferences.getInstance().setApkChannelId(apkChannelId);
            }
        }

        return apkChannelId;
    }

    public static long readApkV2ChannelId(String packageInfo) {
        long channelId = 0;
        // The argument is used as an APK file path for readApkChannelBlock; parseChannelId accepts
        // JSON or a bare number.
        String content = ChannelBlockReader.readApkChannelBlock(packageInfo);
        LogUtil.d("sdkstatis", "==game apk v2 读取 content=" + content);
        channelId = parseChannelId(content);
        return channelId;
    }

    public static void setApkChannelId(long apkChannel) {
        apkChannelId = apkChannel;
    }

    /**
     * 获取Channel ID
     */
    public static long getV2ChannelId() {
        //content 可能是 {} json的字符串
        long channelId = 0l;
        // Reads this app's own signing-block channel data; parseChannelId handles JSON first and
        // then a bare number.
        String content = ChannelBlockReader.readChannelBlock(BtgoSdk.getAppContext());
        LogUtil.d("sdkstatis", "==v2 Block(JSON) 读取 ChannelId=" + content);
        channelId = parseChannelId(content);
        return channelId;
    }

    public static String getSourceAppId() {
        // Reads the same block as getV2ChannelId, but only JSON content can yield a source app id.
        String content = ChannelBlockReader.readChannelBlock(BtgoSdk.getAppContext());
        LogUtil.d("sdkstatis", "==v2 Block(JSON) 读取 SourceAppId=" + content);
        return parseSourceAppId(content);
    }

    /**
     * 广点通
     */
    public static long getAdChannelId() {
        // An empty or non-numeric value gives 0, so getApkChannelId moves on to the next source.
        String srcChannelId = ChannelUtils.readChannelFromApk(BtgoSdk.getAppContext());
        if (!TextUtils.isEmpty(srcChannelId)) {
            try {
                return Long.parseLong(srcChannelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0l;
            }
        } else {
            return 0l;
        }
    }

    /**
     * 获取快手渠道号
     */
    public static long getKuaishouChannelId() {
        // The TurboHelper channel text; an empty or non-numeric value gives 0.
        String srcChannelId = TurboHelper.getChannel(BtgoSdk.getAppContext());
        if (!TextUtils.isEmpty(srcChannelId)) {
            try {
                return Long.parseLong(srcChannelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0l;
            }
        } else {
            return 0l;
        }
    }

    /**
     * 获取 头条 channelId
     */
    public static long getHeaderChannelId() {
        // The HumeSDK channel text from getHumeChannel; an empty or non-numeric value gives 0.
        String srcChannelId = getHumeChannel();
        if (!TextUtils.isEmpty(srcChannelId)) {
            try {
                return Long.parseLong(srcChannelId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0l;
            }
        } else {
            return 0l;
        }
    }

    /**
     * 渠道读取文件方法
     * 读取游戏apk内Res/raw/btgo_channel文件
     */
    public static long getRawChannelId() {
        // Fallback returned whenever the raw value cannot be used.
        long srcChannelId = 10000l;
        BufferedReader br = null;
        InputStream input = null;
        try {
            // Looks up the raw resource "btgo_channel" by name; a missing resource gives id 0,
            // openRawResource throws, and the default is returned.
            input = BtgoSdk.getAppContext().getResources().openRawResource(getResourceId("btgo_channel", "raw", BtgoSdk.getAppContext()));
            br = new BufferedReader(new InputStreamReader(input));
            String line;
            List<String> list = new ArrayList<>();
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    list.add(line);
                }
            }
            // Exactly one non-empty line is required; zero or several lines keep the default, and
            // an unparsable line throws into the catch, which also keeps it.
            if (list.size() == 1) {
                return Long.parseLong(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes both the stream and the reader; errors while closing are ignored.
                if (input != null) {
                    input.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
        return srcChannelId;
    }

    /**
     * 获取 MetaInfo channelId
     */
    public static long getMetaInfoChannelId() {
        // Scans this app's installed APK for the META-INF channel entry.
        return readZipChannelId(BtgoSdk.getAppContext().getApplicationInfo().sourceDir);
    }


    /**
     * 获取支持的ABI列表，以逗号分隔
     */
    public static String getSupportedAbis() {
        // SUPPORTED_ABIS exists from API 21; older devices get the single CPU_ABI value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String abiStr = "";
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                for (String abi : abis) {
                    if (!TextUtils.isEmpty(abi)) {
                        // Appends each non-empty ABI with a trailing comma.
                        abiStr += abi + ",";
                    }
                }
            }
            if (abiStr.length() > 0) {
                // Removes the last comma: ["arm64-v8a", "armeabi-v7a"] gives
                // "arm64-v8a,armeabi-v7a", and an empty list gives "".
                abiStr = abiStr.substring(0, abiStr.length() - 1);
            }
            return abiStr;
        } else {
            return Build.CPU_ABI;
        }
    }

    /**
     * 读取APK中META-INF/btgo_ext的动态参数
     */
    public static HashMap<String, Object> getDynamicParams() {
        String dynamicParams = null;
        ZipFile zipFile = null;
        String srcpath = BtgoSdk.getAppContext().getApplicationInfo().sourceDir;
        try {
            zipFile = new ZipFile(srcpath);
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                String name = entry.getName();
                // Uses a contains match; the first matching entry ends the scan even when it is
                // empty, since the break sits outside the size check.
                if (name.contains("META-INF/btgo_ext")) {
                    // getSize returns -1 when the size is unknown, so such entries are skipped as
                    // well as zero-length ones.
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(
                                zipFile.getInputStream(entry)));
                        StringBuilder sb = new StringBuilder();
                        String str;
                        // Lines are joined without newlines, which leaves JSON content intact.
                        while ((str = br.readLine()) != null) {
                            sb.append(str);
                        }
                        br.close();
                        dynamicParams = sb.toString();
                    }
                    // 只处理第一个匹配的文件
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("DynamicParam", "json = " + dynamicParams);
        try {
            if (!TextUtils.isEmpty(dynamicParams)) {
                Gson gson = new Gson();
                // Values are read as strings, so numbers and booleans become their text, while a
                // nested object or array fails parsing, is logged, and null is returned.
                HashMap<String, Object> tempParams = gson.fromJson(dynamicParams, TypeToken.getParameterized(HashMap.class, String.class, String.class).getType());
                return tempParams;
            }
        } catch (Exception e) {
            LogUtil.d("DynamicParam", "json 解析错误，error=" + e.getMessage());
        }
        // null stands for no entry, an empty entry, a read error or a parse error.
        return null;
    }

    /**
     * 获取Base64编码的设备信息
     */
    public static String getDeviceInfoEncoded() {
        try {
            JSONObject jsonObj = new JSONObject();
            // The ROM version is always included; model, manufacturer and fingerprint are added
            // only after the privacy policy is confirmed.
            jsonObj.put("harmonyVer", SystemProperties.getRomVersion());
            if (AppSettingPreferences.getInstance().hasConfirmedPrivacyPolicy()) {
                jsonObj.put("model", Build.MODEL);
                jsonObj.put("manufacturer", Build.MANUFACTURER);
                jsonObj.put("fingerprint", Build.FINGERPRINT);
            }
            // Returns the Base64 of the JSON text; any failure gives "".
            return Base64Util.encode(jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析APK中的渠道JSON
     *
     * @param channelJson
     */
    public static long parseChannelId(String channelJson) {
        // Empty input gives 0; otherwise JSON is tried first, then a bare number.
        long channelId = 0l;
        if (TextUtils.isEmpty(channelJson)) {
            return channelId;
        }
        if (channelJson.startsWith("{")) {
            //某些情况下是是JSON
            try {
                ShareInfo2 shareInfo2 = ShareInfo2.parse(channelJson);
                if (shareInfo2 != null) {
                    // A parsed ShareInfo2 returns its channel id directly, even 0, without trying
                    // the numeric fallback.
                    channelId = shareInfo2.getChannelId();
                    LogUtil.d("sdkstatis", "==parse v2 channelId=" + channelId);
                    return channelId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //JSON失败了，这里继续获取一次
        try {
            // Reached for non-JSON text or when JSON parsing failed or returned null; "12345"
            // gives 12345, while text starting with "{" always fails here and gives 0.
            channelId = Long.parseLong(channelJson);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * 解析APK中的渠道JSON
     *
     * @param channelJson
     */
    public static String parseSourceAppId(String channelJson) {
        String sourceAppId = "";
        if (TextUtils.isEmpty(channelJson)) {
            return sourceAppId;
        }
        if (channelJson.startsWith("{")) {
            //某些情况下是是JSON
            try {
                ShareInfo2 shareInfo2 = ShareInfo2.parse(channelJson);
                if (shareInfo2 != null) {
                    sourceAppId = shareInfo2.getFromAppId();
                    LogUtil.d("sdkstatis", "==parse v2 fromAppId=" + sourceAppId);
                }

                // Returns as soon as parsing succeeds, giving "" if ShareInfo2.parse returned
                // null; non-JSON input also gives "".
                return sourceAppId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sourceAppId;
    }

    public static void resetApkChannelId() {
        // The cache and the stored value are cleared only when ChannelHelper.isYyChannelAlt() is
        // true; the next getApkChannelId call then runs the whole chain again.
        if (!ChannelHelper.isYyChannelAlt()) {
            return;
        }
        apkChannelId = 0l;
        // Storing 0 stops the preferences step in getApkChannelId, which requires a value above 0,
        // from returning the old id.
        AppSettingPreferences.getInstance().setApkChannelId(apkChannelId);
    }


    public static boolean isSimulator(Context context) {
        // Short-circuit OR in this order: Bluetooth, light sensor, Build strings, then the cpuinfo
        // read, so the child process starts only when every cheaper check is false. The Boolean
        // from isSensorMissing is unboxed here.
        return isBluetoothUnavailable() || isSensorMissing(context) || isEmulator() || isX86Cpu();
    }

}
