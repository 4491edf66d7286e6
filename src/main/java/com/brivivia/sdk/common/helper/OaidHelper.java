/*
 * Collects device advertising identifiers from up to three sources and resolves them into single
 * string values. initOaid runs once, and only after privacy consent. It asks the DeviceID library
 * for an OAID asynchronously and, outside emulators, starts the MSA SDK through reflection with a
 * proxy listener that fills the MSA OAID, VAID and AAID fields. Getters read those fields later,
 * so they return whatever has arrived by then, falling back to the OAID provider from BtgoSdk or
 * an empty string.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.fenvedor.android.oaid.DeviceID;
import com.fenvedor.android.oaid.IGetter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {

    public static final boolean ENABLED = true;
    public static final String TAG = "MsaIdHelper";
    public static OaidHelper instance;

    /**
     * Lazily creates the shared instance on first use; later calls return the same object.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                instance = new OaidHelper();
            }
        }

        return instance;
    }

    // 第三方方案获取的oaid
    public String thirdOaid;
    // 采用msa方案获取的oaid
    public String oaidMsa;
    public String vaidMeta;
    public String aaidMeta;

    /**
     * Replaces null with an empty string and keeps it, so callers get a non-null value; the
     * DeviceID callback may still overwrite it later.
     */
    public String getThirdOaidOrEmpty() {
        if (thirdOaid == null) {
            thirdOaid = "";
        }
        return thirdOaid;
    }

    public String getOaidMsaOrEmpty() {
        if (oaidMsa == null) {
            oaidMsa = "";
        }
        return oaidMsa;
    }

    public boolean initCalled = false;
    public boolean initFinished = false;

    public void initOaid(Context context) {
        if (!ENABLED) {
            return;
        }
        //是否同意用户协议
        if (!AppSettingPreferences.getInstance(context).hasConfirmedPrivacyPolicy()) {
            return;
        }
        if (initCalled) {
            LogUtil.d(TAG, "--已调用过oaid init方法");
            return;
        }
        LogUtil.d(TAG, "--init oaid");
        // Set before any request is started, so even if the requests below fail or throw, later
        // calls log and return instead of retrying.
        initCalled = true;

        // The result arrives through the callback, possibly after initOaid returns; on error
        // thirdOaid keeps its earlier value.
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                thirdOaid = oaid;
                LogUtil.d("--thirdOaid=" + thirdOaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                // 获取oaid失败
                LogUtil.d("--get thirdOaid error. msg=" + e.getMessage());
            }
        });

        // 模拟器不进行msa初始化
        if (SdkUtils.isSimulator(BtgoSdk.getAppContext())) {
            LogUtil.d(TAG, "--emulator will not init msa");
            return;
        }
        // Everything below goes through reflection, so this class loads without the MSA classes. A
        // missing class or method throws an Exception, and a missing native library throws an
        // UnsatisfiedLinkError; both are caught at the end.
        try {
            String libMethod = "InitEntry";
            Class libClass = Class
                    .forName("com.bun.miitmdid.core.JLibrary");
            Method libInit = libClass.getMethod(libMethod, Context.class);
            libInit.invoke(null, context);
            Class idListenerClass = Class
                    .forName("com.bun.supplier.IIdentifierListener");
            // Handles only OnSupport, whose first argument tells whether identifiers are supported
            // and whose second is the supplier; every other listener method returns null.
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    try {
                        String methodName = method.getName();
                        if (!"OnSupport".equals(methodName)) {
                            return null;
                        }
                        boolean support = (boolean) args[0];
                        Object idSupplier = args[1];
                        if (idSupplier == null || !support) {
                            return null;
                        }
                        // The three getters are looked up by name on the supplier's runtime class;
                        // if one throws, fields set before it keep their new values and the rest
                        // stay unchanged.
                        Class supplierClass = idSupplier.getClass();
                        Method getOaid = supplierClass.getMethod("getOAID");
                        oaidMsa = (String) getOaid.invoke(idSupplier);
                        Method getVaid = supplierClass.getMethod("getVAID");
                        vaidMeta = (String) getVaid.invoke(idSupplier);
                        Method getAaid = supplierClass.getMethod("getAAID");
                        aaidMeta = (String) getAaid.invoke(idSupplier);
                        LogUtil.d(TAG, "--oaidMsa=" + oaidMsa);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(idListenerClass.getClassLoader(),
                    new Class[]{
                            idListenerClass
                    },
                    invocationHandler);
            Class msaClass = Class
                    .forName("com.bun.miitmdid.core.MdidSdkHelper");
            Method initSDK = msaClass.getMethod("InitSdk", Context.class, boolean.class, idListenerClass);
            int code = (int) initSDK.invoke(null, context, true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取oaid
     */
    public String getOaidResolved() {
        // Priority is customOaid, then the MSA value, then the DeviceID value, then the provider's
        // getOAID. For example, with oaidMsa empty and thirdOaid "abc", the result is "abc". A
        // null from the provider becomes an empty string.
        String oaid = "";
        if (!TextUtils.isEmpty(customOaid)) {
            oaid = customOaid;
        } else {
            if (TextUtils.isEmpty(oaidMsa)) {
                if (!TextUtils.isEmpty(thirdOaid)) {
                    oaid = thirdOaid;
                } else {
                    if (BtgoSdk.getOaidProvider() != null) {
                        oaid = BtgoSdk.getOaidProvider().getOAID();
                    }
                }
            } else {
                oaid = oaidMsa;
            }
        }
        return oaid == null ? "" : oaid;
    }

    /**
     * A non-empty value set here overrides every collected OAID in getOaidResolved; setting null
     * or empty restores the normal order.
     */
    public String customOaid;

    public void setCustomOaid(String customOaid) {
        this.customOaid = customOaid;
    }

    public String getVaid() {
        // Falls back to the provider only while the field is empty and stores its answer there; a
        // later MSA callback overwrites it.
        if (TextUtils.isEmpty(vaidMeta)) {
            if (BtgoSdk.getOaidProvider() != null) {
                vaidMeta = BtgoSdk.getOaidProvider().getVAID();
            }
        }
        if (vaidMeta == null) {
            vaidMeta = "";
        }
        return vaidMeta;
    }

    public String getAaid() {
        // Same fallback and caching as getVaid, applied to the AAID field.
        if (TextUtils.isEmpty(aaidMeta)) {
            if (BtgoSdk.getOaidProvider() != null) {
                aaidMeta = BtgoSdk.getOaidProvider().getAAID();
            }
        }

        if (aaidMeta == null) {
            aaidMeta = "";
        }
        return aaidMeta;
    }
}
