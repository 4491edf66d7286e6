/*
 * Persists user records as encoded files named by user id with a ".uc" suffix, in an SD-card cache
 * directory and an internal one, and reads them back. saveUser always writes the internal copy and
 * records its file name in AppSettingPreferences. When a card is present it also writes an SD copy
 * and records the name in DeviceInfoStore under the package name. findLoginUser later tries those
 * records in order: preferences, then package name, then the first cached file. Each load decodes
 * the text with XorCipher and parses it with UserInfo.parseJsonObject. On the YY channel a load
 * keeps only records whose brand matches BrandIdResolver. Cloud game and cloud hook modes bypass
 * the file cache.
 */
package com.brivivia.sdk.common.user;

import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.flavor.BrandIdResolver;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.DeviceInfoStore;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.common.utils.XorCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息存储与读取（SP、文件系统、加密等）。
 */
public final class UserStorage {

    /**
     * Also used by UserManager for its own log lines.
     */
    public static final String TAG = "UserUtil";

    public static String getUserFileName(String userId) {
        // A null or empty id yields "" rather than ".uc"; "123" yields "123.uc".
        return TextUtils.isEmpty(userId) ? "" : userId + ".uc";
    }

    public static List<UserInfo> getPhoneBoundUsers() {
        List<UserInfo> allDatas = loadCachedUsers();
        List<UserInfo> dataList = new ArrayList<>();
        // loadCachedUsers may return null; this method always returns a list, empty when nothing
        // matches.
        if (allDatas != null && allDatas.size() > 0) {
            for (UserInfo data : allDatas) {
                if (!TextUtils.isEmpty(data.getBindPhoneNum())) {
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    public static ArrayList<UserInfo> loadCachedUsers() {
        try {
            List<File> fileList = null;
            // The SD directory is preferred. The internal directory is listed only when the SD
            // card yields no files.
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(StoragePaths.ucacheDir)) {
                // The order returned by getFileSort decides which record pickBestUser treats as
                // first.
                fileList = FileUtil.getFileSort(StoragePaths.ucacheDir);
            }
            if (fileList == null || fileList.size() == 0) {
                if (FileUtil.isExist(StoragePaths.internalUcacheDir)) {
                    fileList = FileUtil.getFileSort(StoragePaths.internalUcacheDir);
                }
            }
            if (fileList == null || fileList.size() == 0) {
                // Returns null, not an empty list, when no file exists; callers check both.
                return null;
            }
            ArrayList<UserInfo> infoList = new ArrayList<>();
            // Resolved once before the loop and compared against every record.
            int curBrand = BrandIdResolver.resolveBrandId();
            for (int i = 0; i < fileList.size(); i++) {
                byte[] fileData = FileUtil.getFileData(fileList.get(i).getAbsolutePath());
                if (fileData != null && fileData.length > 0) {
                    // Files that are empty, decode to empty text, or fail to parse are skipped
                    // silently.
                    String decryptUserInfo = XorCipher.xorDecryptHex(new String(fileData));
                    if (!TextUtils.isEmpty(decryptUserInfo)) {
                        UserInfo loginInfo = UserInfo.parseJsonObject(decryptUserInfo);
                        if (loginInfo != null) {
                            if (ChannelHelper.isYyChannelAlt()) {
                                // On the YY channel a record is kept only if curBrand is positive
                                // and equal to its brand. With curBrand 3 only brand-3 records
                                // survive; with curBrand 0 or less every record is dropped.
                                if (curBrand > 0 && curBrand == loginInfo.getBrand()) {
                                    LogUtil.d("BRANDTEST", "-->>AA 命中缓存，添加到列表，sd卡中缓存的账号 uid：" + loginInfo.getUserId());
                                    infoList.add(loginInfo);
                                }
                            } else {
                                LogUtil.d("BRANDTEST", "--AA 正常返回 sd卡中缓存的账号：" + loginInfo.getUserId());
                                infoList.add(loginInfo);
                            }
                        }
                    }
                }
            }
            return infoList;
        } catch (Exception e) {
            // Any exception discards the whole list and returns null, even if some records had
            // already parsed.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveUser(UserInfo info) {
        if (info == null) {
            return false;
        }
        try {
            // In cloud modes nothing is written and the method returns false.
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                //云游戏/云挂机模式,不用缓存用户信息
                return false;
            }
            // These pre-decode values feed only the log line below.
            final String userName = info.getUserName();
            final String phone = info.getBindPhoneNum();

            // 加密之前的用户信息需解密
            decryptUserFields(info);

            LogUtil.d(TAG, "saveUserData,解密前,name=" + userName + ",phone=" + phone
                    + "\n解密后,Name=" + info.getUserName() + ",phone=" + info.getBindPhoneNum());


            // The name derives from the user id: user "123" is stored as "123.uc" in both
            // directories.
            String fileName = getUserFileNameFor(info);

            // sd卡缓存路径
            String sdPath = StoragePaths.ucacheDir + fileName;

            // 内部存储目录缓存路径
            String buPath = StoragePaths.internalUcacheDir + fileName;

            // The record is serialized with toString; empty text aborts before any file is
            // touched.
            String uinfo = info.toString();
            if (TextUtils.isEmpty(uinfo)) {
                return false;
            }

            // The same encoded bytes are written to both locations.
            byte[] buf = XorCipher.xorEncryptToHex(uinfo).getBytes();
            // The file is created first if missing; rewriteData then replaces its contents.
            if (!FileUtil.isExist(buPath)) {
                FileUtil.createFile(buPath, 1);
            }

            // The internal copy and its preferences entry are written even without an SD card, so
            // loadUserFromPrefs can still find the record.
            FileUtil.rewriteData(buPath, buf);
            AppSettingPreferences.getInstance().setLastUserDataFilePath(fileName);

            // The SD copy and the package-name mapping are written only when a card is available.
            // The mapping key is the package name and the value is the file name.
            if (FileUtil.isSDCardAvailable()) {
                if (!FileUtil.isExist(sdPath)) {
                    FileUtil.createFile(sdPath, 1);
                }
                FileUtil.rewriteData(sdPath, buf);
                DeviceInfoStore.getInstance().putValue(FwManager.getContext().getPackageName(), fileName);
            }
            // Returns true whether or not the SD copy was written.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Preferences hold the bare file name stored by saveUser; loadUserFromFile resolves it against
     * both directories.
     */
    public static UserInfo loadUserFromPrefs() {
        try {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                //云游戏/云挂机模式,不用缓存用户信息
                return null;
            }

            // 从SP中读取上次保存的用户数据文件名
            String lastUserFile = AppSettingPreferences.getInstance().getLastUserDataFilePath();
            // 根据文件名加载用户数据文件
            return loadUserFromFile(lastUserFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UserInfo findLoginUser() {
        try {
            // 判断是否是云游戏模式
            if (CloudGameHelper.useCustomCloudId()) {
                // In cloud game mode the user comes from CloudGameHelper. The cache is never
                // consulted, even when that user is null, and auto-login is flagged only for a
                // non-null user.
                UserInfo cloudUserInfo = CloudGameHelper.getCloudUserInfo();
                if (cloudUserInfo != null) {
                    LogUtil.d("btgo", "云游戏模式-盒子传过来的账号：" + cloudUserInfo.getUserId());
                    AppSettingPreferences.getInstance().setUserIsAutoLogin(true);
                }
                return cloudUserInfo;
            }
            //判断是否是云挂机模式
            if (CloudHookHelper.resolveCustomHookFlag()) {
                // Cloud hook mode follows the same rule, using the user supplied by
                // CloudHookHelper.
                UserInfo cloudUserInfo = CloudHookHelper.getCloudHookUser();
                if (cloudUserInfo != null) {
                    LogUtil.d("btgo", "云挂机模式-盒子传过来的账号：" + cloudUserInfo.getUserId());
                    AppSettingPreferences.getInstance().setUserIsAutoLogin(true);
                }
                return cloudUserInfo;
            }
            // 1. 先根据SP中记录的文件名读取
            UserInfo user = loadUserFromPrefs();
            // The preferences record wins over the package mapping and the cached list.
            if (user != null) {
                LogUtil.d("btgo", "SP中找到账号：" + user.getUserId());
                return user;
            }
            // 2. 根据包名获取对应的用户信息
            user = loadUserFromPackage();
            if (user != null) {
                LogUtil.d("btgo", "sd卡中根据包名找到账号：" + user.getUserId());
                return user;
            }
            // 3. 取缓存列表中的第一个用户
            user = pickBestUser();
            if (user != null) {
                LogUtil.d("btgo", "sd卡中挑选到最优的账号：" + user.getUserId());
                return user;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UserInfo pickBestUser() {
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            //云游戏/云挂机模式,不用缓存用户信息
            return null;
        }

        List<UserInfo> userInfoList = loadCachedUsers();
        // Takes the first element, so the result depends on getFileSort ordering and on the YY
        // brand filter.
        if (userInfoList != null && userInfoList.size() > 0) {
            return userInfoList.get(0);
        }

        return null;
    }

    public static String getUserFileNameFor(UserInfo info) {
        // A null info gives "".
        return info == null ? "" : getUserFileName(info.getUserId());
    }

    public static UserInfo findUserByName(String name) {
        ArrayList<UserInfo> infoList = loadCachedUsers();
        if (infoList != null && infoList.size() > 0) {
            for (UserInfo info : infoList) {
                // Returns the first exact match. TextUtils.equals lets a null name match a record
                // with a null name. The record comes straight from the files, without
                // decryptUserFields.
                if (TextUtils.equals(name, info.getUserName())) {
                    return info;
                }
            }
        }
        return null;
    }

    public static boolean clearUserFiles() {
        try {
            // sd卡缓存目录
            String sdPath = StoragePaths.ucacheDir;
            // 内部存储缓存目录
            String buPath = StoragePaths.internalUcacheDir;
            // Deletes both whole cache directories, not single files.
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath)) {
                FileUtil.deleteFile(sdPath);
            }
            if (FileUtil.isExist(buPath)) {
                FileUtil.deleteFile(buPath);
            }
            // Returns true even when neither directory existed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void decryptUserFields(UserInfo info) {
        // Runs only outside the app context; inside the app the record is left unchanged.
        if (!SdkUtil.isFromApp()) {
            // 如果是加密过的用户名，需要解码
            String userName = info.getUserName();
            try {
                // The decoded name replaces the stored one only if it is non-empty and shorter
                // than 25 characters. If decoding throws or gives a longer result, the original
                // value stays.
                userName = RSAUtil.decryptWithPublicKey(userName);
                if (!TextUtils.isEmpty(userName) && userName.length() < 25) {
                    info.setUserName(userName);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // 如果是加密过的手机号码，需要解码
            String bindPhoneNum = info.getBindPhoneNum();
            try {
                // The phone number follows the same rule, independently of the name.
                bindPhoneNum = RSAUtil.decryptWithPublicKey(bindPhoneNum);
                if (!TextUtils.isEmpty(bindPhoneNum) && bindPhoneNum.length() < 25) {
                    info.setBindPhoneNum(bindPhoneNum);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static boolean deleteUserFiles(UserInfo info) {
        if (info == null) {
            return false;
        }
        try {
            // sd卡缓存路径
            final String fileName = getUserFileNameFor(info);
            String sdPath = StoragePaths.ucacheDir + fileName;

            // 内部存储目录缓存路径
            String buPath = StoragePaths.internalUcacheDir + fileName;

            // Removes only this user's file from each directory, and returns true even if neither
            // file existed.
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath)) {
                FileUtil.deleteFile(sdPath);
            }
            if (FileUtil.isExist(buPath)) {
                FileUtil.deleteFile(buPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static UserInfo loadUserFromPackage() {
        try {
            if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
                //云游戏/云挂机模式,不用缓存用户信息
                return null;
            }
            // 从sd卡读取用户数据文件，根据包名读取上次登录的信息
            DeviceInfoStore sdcardDataStore = DeviceInfoStore.getInstance();
            // 根据包名获取用户数据文件
            String packageName = FwManager.getContext().getPackageName();
            // This mapping is written by saveUser only when an SD card was available; with no
            // mapping the name is empty and loadUserFromFile returns null.
            String fileName = sdcardDataStore.getValue(packageName);
            // 根据文件名加载用户数据文件
            return loadUserFromFile(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UserInfo loadUserFromFile(String fileName) {
        // An empty or null name returns null without touching storage.
        if (!TextUtils.isEmpty(fileName)) {
            byte[] data = null;
            // 优先从sdcard中读取数据，如果读取不到，再从私有文件目录读取
            if (FileUtil.isSDCardAvailable() && FileUtil.isExist(StoragePaths.ucacheDir)) {
                data = FileUtil.getFileData(StoragePaths.ucacheDir + fileName);
            }
            if (data == null) {
                if (FileUtil.isExist(StoragePaths.internalUcacheDir)) {
                    data = FileUtil.getFileData(StoragePaths.internalUcacheDir + fileName);
                }
            }
            if (data != null && data.length > 0) {
                String decryptUserInfo = XorCipher.xorDecryptHex(new String(data));
                if (!TextUtils.isEmpty(decryptUserInfo)) {
                    UserInfo loginInfo = UserInfo.parseJsonObject(decryptUserInfo);

                    // Unparseable content yields null.
                    if (loginInfo == null) return null;

                    // Outside the YY channel any parsed record is accepted.
                    if (!ChannelHelper.isYyChannelAlt()) {
                        LogUtil.d("BRANDTEST", "-->BB normal back：" + loginInfo.getUserId());
                        return loginInfo;
                    }

                    //如果是YY渠道，不同的品牌包可能需要这里进行过滤处理，用来区分不同的品牌获取不同的账户信息
                    int curBrand = BrandIdResolver.resolveBrandId();
                    // On the YY channel a brand mismatch, or a curBrand of 0 or less, returns null
                    // even though the file was read.
                    if (curBrand > 0 && curBrand == loginInfo.getBrand()) {
                        //当前品牌缓存 存在
                        LogUtil.d("BRANDTEST", "-->BB 命中缓存, 返回对应品牌账号,getUserId：" + loginInfo.getUserId());
                        return loginInfo;
                    }
                }
            }
        }
        return null;
    }

    public static UserInfo loadUserByFileName(String loginAccountName) {
        // The argument is treated as a user id: "abc" loads "abc.uc".
        return loadUserFromFile(getUserFileName(loginAccountName));
    }
}
