/*
 * Serves as an uncaught-exception handler that turns a crash into a text report and sends it
 * through EventReporter. It then passes the exception to the handler that was the default when
 * this object was built. The report is assembled from buildDeviceInfo, which embeds buildAppInfo,
 * followed by the stack trace and the process id.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Captured in the constructor, so it holds whichever handler was the default at that moment;
     * uncaughtException relies on it being non-null.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Returns an empty string for null input or when building fails. The full trace of ex is
     * printed first. Each cause in the chain is then printed again with its own full trace, all
     * into one StringWriter.
     */
    public final String buildCrashReport(Throwable ex) {
        if (ex == null) {
            return "";
        }
        try {
            StringBuffer crashBuffer = new StringBuffer();
            Context context = BtgoSdk.getAppContext();
            crashBuffer.append(buildDeviceInfo(context));

            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String result = writer.toString();
            crashBuffer.append("--崩溃日志--\n").append(result);

            String crashDetail = crashBuffer.toString();
            crashDetail += "\n" + "PID=" + android.os.Process.myPid();
            return crashDetail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Nothing is sent when the report is empty. After sending, the crashing thread sleeps one
     * second before returning, so the hand-off to the default handler waits for that pause.
     */
    public final void reportCrash(Throwable ex) {
        if (ex != null) {
            String crashReport = buildCrashReport(ex);
            if (!TextUtils.isEmpty(crashReport)) {
                LogUtil.d("crash", crashReport);

                EventReporter.sendReport(2, "0", crashReport);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters: report first, then delegate, then clear the global default and finish all
     * activities. If the delegate throws, the catch skips the last two steps. A null ex does
     * nothing.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (ex != null) {
                reportCrash(ex);
                defaultHandler.uncaughtException(thread, ex);
                Thread.setDefaultUncaughtExceptionHandler(null);
                SdkUtil.finishAllActivities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds headed sections for the app name, the SDK version literal, the app config and device
     * details, one value per line. The context parameter is used only for the app name.
     */
    public String buildDeviceInfo(Context context) {
        String result = "";

        String appInfo = buildAppInfo();

        StringBuffer deviceBuffer = new StringBuffer();
        deviceBuffer.append("--游戏名称--\n");
        deviceBuffer.append(SdkUtils.getAppName(context));
        deviceBuffer.append("\n\n--SDK版本--\n");
        deviceBuffer.append("3.4.12");
        deviceBuffer.append("\n\n--配置信息--\n");
        deviceBuffer.append(appInfo);

        deviceBuffer.append("\n\n--手机信息--\n");
        deviceBuffer.append("机型：").append(SdkUtils.getDeviceModel()).append("\n");
        deviceBuffer.append("系统：").append(SdkUtils.getOsVersion()).append("\n");
        deviceBuffer.append("sdkInt：").append(SdkUtils.getSdkVersion()).append("\n");
        deviceBuffer.append("是否有SD卡：").append(SDCardUtil.hasSDCard()).append("\n");
        deviceBuffer.append("网络类型：").append(NetWorkUtil.getNetworkType()).append("\n");
        deviceBuffer.append("分辨率：").append(SdkUtils.getScreenSizeString()).append("\n");
        deviceBuffer.append("可用内存：").append(SdkUtils.getAvailableDiskSize()).append("\n");
        deviceBuffer.append("总内存：").append(SDCardUtil.getTotalInternalMemorySize()).append("\n");
        deviceBuffer.append("机器码：").append(SdkUtils.getDeviceUniqueId()).append("\n");

        result = deviceBuffer.toString();
        return result;
    }

    /**
     * Any exception keeps the text built so far, so a failure after the AppId line still returns
     * that line.
     */
    public static String buildAppInfo() {
        String result = "";

        StringBuilder appInfoBuilder = new StringBuilder();
        try {
            appInfoBuilder.append("AppId=").append(BtgoSdk.getAppId()).append("\n"); //AppId
            appInfoBuilder.append("AppKey=").append(BtgoSdk.getAppKey()).append("\n"); //AppKey
            appInfoBuilder.append("ChannelId=").append(BtgoSdk.getChannelId()); //渠道Id
        } catch (Exception e) {
            e.printStackTrace();
        }

        result = appInfoBuilder.toString();
        return result;
    }
}
