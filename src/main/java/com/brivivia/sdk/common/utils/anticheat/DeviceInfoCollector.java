/*
 * Runs a set of device checks and packs each result as 1 or 0 into a JSON object, which is then
 * Base64-encoded. reportDeviceInfo does nothing until the privacy policy is confirmed. After that,
 * it runs the collection on TaskRunner and stores the encoded string in the static lastCollected
 * field. getLastCollected returns that cached string, which stays empty until a background run
 * finishes and is also empty when collection fails.
 */
package com.brivivia.sdk.common.utils.anticheat;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.Base64Util;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.ChannelChecker;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.anticheat.emulator.EmulatorDetector;
import com.brivivia.sdk.common.utils.anticheat.util.BasebandChecker;
import com.brivivia.sdk.common.utils.anticheat.util.HookChecker;
import com.brivivia.sdk.common.utils.anticheat.util.ProcessChecker;
import com.brivivia.sdk.common.utils.anticheat.util.SystemChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * The log tag and the first four JSON keys are stored Base64-encoded. They are decoded once,
     * at class initialization, using the platform default charset.
     */
    public static final String logTag = new String(Base64Util.decode("U2ltdWxhdG9yVXRpbA=="));
    public static final String checkPassedKey = new String(Base64Util.decode("ZmVhdHVyZXNjaGVjaw=="));
    public static final String emulatorKey = new String(Base64Util.decode("dm1jaGVjaw=="));
    public static final String hookKey = new String(Base64Util.decode("aXNyb290"));
    public static final String systemKey = new String(Base64Util.decode("aXNYODY="));

    /**
     * 上次检测结果
     */
    public static String lastCollected = "";

    /**
     * Stores and returns the same value, so the result can be stored and passed on in a single
     * expression.
     */
    public static String setLastCollected(String lastCollected) {
        DeviceInfoCollector.lastCollected = lastCollected;
        return lastCollected;
    }

    public static void reportDeviceInfo() {
        // Without privacy consent no task is scheduled, and lastCollected keeps its previous
        // value.
        if (!AppSettingPreferences.getInstance(BtgoSdk.getAppContext()).hasConfirmedPrivacyPolicy()) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread; until the task finishes, getLastCollected still
                // returns the older value.
                setLastCollected(collect());
            }
        });
    }

    public static String getLastCollected() {
        return lastCollected;
    }

    public static String collect() {
        return collectDeviceInfo();
    }

    // 采集各项检测结果，转为JSON后以Base64编码返回
    public static String collectDeviceInfo() {
        try {
            // In an ad channel, emulator detection is skipped entirely and the emulator flag is
            // reported as 0.
            boolean inAdChannel = ChannelChecker.isAdChannel();
            boolean isEmulator = false;
            if (!inAdChannel) {
                try {
                    // Any exception from the detector is printed and swallowed, leaving isEmulator
                    // false rather than aborting the whole collection.
                    isEmulator = EmulatorDetector.getInstance().detect(com.brivivia.sdk.common.core.BtgoSdk.getAppContext(), 2).isVm();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            boolean space = BtgoSdk.isCheckPassed();
            boolean exceptionHook = HookChecker.isHooked();
            boolean removeTip = ProcessChecker.hasSpecialApps();
            boolean systemImpliClass = SystemChecker.isPcKernel();
            boolean systemCheckResult = SystemChecker.isAbnormalSystem();
            // checkBaseband returns an int, and any non-zero value counts as a positive.
            boolean related = BasebandChecker.checkBaseband() != 0;

            JSONObject featureJson = new JSONObject();
            try {
                // Each check becomes a 1 or 0 entry. For example, if only the hook check fires,
                // hookKey is 1 and the other six keys are 0.
                featureJson.put(emulatorKey, isEmulator ? 1 : 0);
                featureJson.put(checkPassedKey, space ? 1 : 0);
                featureJson.put(hookKey, exceptionHook ? 1 : 0);
                featureJson.put(systemKey, systemCheckResult ? 1 : 0);
                featureJson.put("hadspecialapps", removeTip ? 1 : 0);
                featureJson.put("ispckernel", systemImpliClass ? 1 : 0);
                featureJson.put("fakeBaseBand", related ? 1 : 0);

                String origin = featureJson.toString();
                LogUtil.d(logTag, "origin collection :" + origin);
                String encodeResult = Base64Util.encode(origin);
                LogUtil.d(logTag, "collection :" + encodeResult);
                return encodeResult;
            } catch (JSONException e) {
                // This is wrapped as a RuntimeException and caught by the outer handler, so the
                // method returns "" instead of throwing.
                throw new RuntimeException(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; callers receive an empty string, never null.
        return "";
    }
}
