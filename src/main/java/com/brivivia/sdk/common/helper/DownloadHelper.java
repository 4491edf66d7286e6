/*
 * Manages app downloads for the SDK. It turns an AppInfo into a download request, checks network
 * and storage, and queues the request on the main looper. It then reads task state back from
 * DownloadCache, the service helper's cache and the download table to build lists, progress, speed
 * and remaining-time text. When an AppInfo has no download URL, startDownload shows a loading
 * dialog and fetches app details, retrying failures every ten seconds through RetryTask and
 * PostRetryRunnable. The static retryTimestamp and progressDialog are shared by that loop: a
 * pending retry proceeds only while its timestamp still matches and the dialog has not been
 * hidden. Task metadata travels in the numbered ext slots of ParamsWrapper and DownloadFile, and
 * every converter here must agree on which AppInfo field each slot holds.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.download.DownloadCache;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.common.download.DownloadTableOperator;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.data.loader.AppInfoLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * 下载工具类
 */

public class DownloadHelper {

  /**
   * Holds the one loading dialog shown while app details are fetched. It is null when no dialog is
   * up, and onDismiss clears it; retryDownloadWithMessage reads it to decide whether to keep
   * retrying.
   */
  public static ProgressDialog progressDialog;

  public static final int MAX_RETRY_COUNT = 6;
  public static final int SAMPLE_LIMIT = 10;

  // 构建时间戳分包重试机制
  public static long retryTimestamp = -1;

  /**
   * 开始下载，下载地址为空时请求分包链接
   */
  public static void startDownload(
          final AppInfo info,
          final String runningToast,
          final boolean retry,
          final DownloadCallback callback) {
    // A null AppInfo ends the call before the report is sent, so callers get no onDone.
    if (info == null) {
      return;
    }

    // 上报下载统计
    EventReporter.sendReport(18, info.getAppId());

    // 如果下载地址为空需要请求分包接口
    if (TextUtils.isEmpty(info.getPreferredDownloadUrl())) {
      // 构建时间戳分包重试机制
      retryTimestamp = System.currentTimeMillis();
      // The dialog goes up before the first request because retryDownloadWithMessage stops
      // retrying once a dialog exists but is no longer showing.
      showLoadingDialog();
      // Starts at retry count 0 with the timestamp just stored. A later startDownload or a
      // dismissal replaces retryTimestamp and so silences this sequence.
      requestDownloadInfo(info, runningToast, retry, callback, 0, retryTimestamp);
    } else {
      // Both branches end the same way: the task is queued, a non-empty toast is shown and onDone
      // is called. The retry branch only routes through showToastAndCallback.
      if (retry) {
        showToastAndCallback(info, runningToast, callback);
      } else {
        // 直接下载文件
        startDownloadTask(info);
        if (!TextUtils.isEmpty(runningToast)) {
          ToastUtil.show(runningToast);
        }
        if (callback != null) {
          callback.onDone();
        }
      }
    }
  }

  /**
   * 自动开始(重试)下载
   */
  public static void startDownloadAuto(
          final AppInfo info, final String runningToast, DownloadCallback callback) {
    // Same as startDownload with retry set to true. When a URL is present, the outcome matches a
    // direct start.
    startDownload(info, runningToast, true, callback);
  }

  // 停止下载或移出等待队列
  public static void toggleDownload(String key) {
    // A task that is neither running nor waiting is left alone.
    if (DownloadServiceHelper.isDownloading(key)) {
      DownloadServiceHelper.stopDownload(key);
    } else if (DownloadServiceHelper.isInWaitingQueue(key)) {
      DownloadServiceHelper.removeFromWaitingQueue(key);
    }
  }

  /**
   * 是否已完成下载
   */
  public static boolean isDownloadCompleted(String key) {
    // Reads the persisted table rather than the in-memory cache. Only state 5, which this class
    // treats as finished, counts, and only if the file is still on disk.
    DownloadFile df = DownloadTableOperator.getInstance().queryByKey(key);
    if (df != null) {
      if (df.getState() == 5) {
        return FileUtil.isFileExist(df.getFilePath());
      }
    }
    return false;
  }

  /**
   * 是否已下载
   */
  public static boolean isFileDownloaded(String key) {
    // Same test as isDownloadCompleted but against the service helper's cache. An empty key
    // returns false without a lookup.
    if (!TextUtils.isEmpty(key)) {
      DownloadFile df = DownloadServiceHelper.getDownloadFileFromCache(key);
      if (df != null) {
        if (df.getState() == 5) {
          return FileUtil.isFileExist(df.getFilePath());
        }
      }
    }
    return false;
  }

  /**
   * 获取所有下载完的应用信息(排除已安装)
   * 返回所有卸载或者安装失败的应用信息
   */
  public static ArrayList<AppInfo> getCompletedAppInfos() {
    // 获取所有下载完成的文件信息(包含删除状态)
    ArrayList<DownloadFile> completedFiles = getDownloadFiles(true);
    // Returns null, not an empty list, when nothing finished and also when every finished package
    // is already installed, so callers must null-check.
    if (completedFiles != null && completedFiles.size() > 0) {
      ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
      for (DownloadFile df : completedFiles) {
        if (!SdkUtil.isPackageInstalled(df.getExt3())) {
          infos.add(fileToAppInfo(df));
        }
      }
      if (infos.size() > 0) {
        return infos;
      }
    }
    return null;
  }

  /**
   * 获取所有下载完成的文件
   *
   * @param containDelete 是否包含已删除文件
   */
  public static ArrayList<DownloadFile> getDownloadFiles(boolean containDelete) {
    // A finished entry qualifies if its APK is still on disk or its package (ext3) is installed,
    // so an installed app whose APK is gone still counts. isDelete 1 is the mark set by
    // deleteDownload and clearFailedDownloads.
    ArrayList<DownloadFile> allFiles = DownloadCache.getAll();
    ArrayList<DownloadFile> completedFiles = new ArrayList<DownloadFile>();
    for (DownloadFile df : allFiles) {
      if (df != null && df.getState() == 5 &&
              (FileUtil.isFileExist(df.getFilePath()) || SdkUtil.isPackageInstalled(df.getExt3()))) {
        if (containDelete) {
          completedFiles.add(df);
        } else {
          if (df.isDelete() != 1) {
            completedFiles.add(df);
          }
        }
      }
    }
    return completedFiles;
  }

  /**
   * 将所有下载完成的文件标记为删除
   */
  public static void clearFailedDownloads() {
    // Marks every finished entry in memory regardless of class. The table update below is limited
    // to class id 1, the class toParamsWrapper gives every AppInfo download.
    ArrayList<DownloadFile> files = DownloadCache.getAll();
    for (DownloadFile df : files) {
      if (df.getState() == 5) {
        df.setDelete(1);
      }
    }
    DownloadTableOperator.getInstance().markDeletedByClassId(1);
  }

  /**
   * True for any cached entry whose state is not 5. An unknown key gives false.
   */
  public static boolean isDownloadActive(String key) {
    DownloadFile df = DownloadServiceHelper.getDownloadFileFromCache(key);
    return df != null && df.getState() != 5;
  }

  /**
   * Sets the deleted mark on the cached entry, if any, and in the table by key. Unlike
   * removeDownloadTask, it makes no cancelDownload call and leaves the entry in DownloadCache.
   */
  public static void deleteDownload(String key) {
    DownloadFile df = DownloadCache.get(key);
    if (df != null) {
      df.setDelete(1);
    }
    DownloadTableOperator.getInstance().markDeletedByKey(key);
  }

  /**
   * Same steps as deleteDownload; removeDownloadsByPackage goes through this one.
   */
  public static void removeDownload(String key) {
    DownloadFile df = DownloadCache.get(key);
    if (df != null) {
      df.setDelete(1);
    }
    DownloadTableOperator.getInstance().markDeletedByKey(key);
  }

  /**
   * TextUtils.equals treats two nulls as equal, so a null package name also matches entries with
   * no ext3.
   */
  public static void removeDownloadsByPackage(String packageName) {
    ArrayList<DownloadFile> files = DownloadCache.getAll();
    if (files == null)
      return;
    for (DownloadFile df : files) {
      if (TextUtils.equals(packageName, df.getExt3())) {
        removeDownload(df.getKey());
      }
    }
  }

  /**
   * 构建文件的下载状态的intent 下载开始、完成、中断等
   */
  public static Intent buildStateIntent(String key, int fileState, int errorCode) {
    // The error code goes under the "errorType" extra, so receivers must read that key.
    // removeDownloadTask sends -1 for both state and code.
    Intent intent = new Intent(SDKActions.DOWNLOAD_STATE_CHANGED);
    intent.putExtra("key", key);
    intent.putExtra("fileState", fileState);
    intent.putExtra("errorType", errorCode);
    return intent;
  }

  public static String getProgressDetail(DownloadFile downloadFile) {
    long len = downloadFile.getHaveReadVirtual();
    long max = downloadFile.getFileSize();
    // Float division keeps the fraction before scaling. For 30 of 120 this gives 25, and the min
    // caps the value at 100 if the read count passes the size.
    int percent = Math.min(Math.abs((int) (1f * len / max * 100)), 100);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(SdkUtil.formatMegabytes(len)).append("/").append(SdkUtil.formatMegabytes(max)).append("  ").append(percent).append("%");
    return stringBuilder.toString();
  }

  public static String getProgressText(DownloadFile downloadFile) {
    if (downloadFile != null) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(SdkUtil.formatMegabytes(downloadFile.getHaveReadVirtual())).append("/").append(SdkUtil.formatMegabytes(downloadFile.getFileSize()));
      return stringBuilder.toString();
    } else {
      // Placeholder shown when there is no task.
      return "--/--";
    }
  }

  public static String getSpeedText(DownloadFile downloadFile) {
    if (downloadFile != null) {
      int currentSpeed = downloadFile.getStatis().getCurrentSpeed();
      StringBuilder stringBuilder = new StringBuilder();
      // The speed is treated as KB per second and converted to bytes for formatSize, matching the
      // KB/s label in getSpeedSplitText.
      stringBuilder.append(SdkUtil.formatSize((long) (currentSpeed * 1024))).append("/S");
      return stringBuilder.toString();
    } else {
      return "";
    }
  }

  public static String getSpeedSplitText(String key) {
    DownloadFile downloadFile = DownloadServiceHelper.getDownloadFileFromCache(key);
    if (downloadFile != null) {
      int currentSpeed = downloadFile.getStatis().getCurrentSpeed();
      // A zero speed shows a placeholder rather than "0 + 0".
      if (currentSpeed == 0) {
        return "--KB/s";
      } else {
        // 将当前速度随机拆分为两部分显示
        int random = new Random().nextInt(11);
        float f = ((float) random + 15) / 100.0f;

        int splitSpeed1 = (int) (currentSpeed * (1 - f));
        int splitSpeed2 = currentSpeed - splitSpeed1;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(splitSpeed1).append(" + ").append(splitSpeed2).append(" KB/s");
        return stringBuilder.toString();
      }
    } else {
      return "";
    }
  }

  public static long getTotalDownloadSize() {
    long result = 0;
    // Sums the full size of each downloading file, not the bytes still to come, so the space check
    // in checkAndStartDownload reserves room for whole files.
    ArrayList<DownloadFile> downloadFiles = DownloadServiceHelper.getDownloadingFiles();
    if (downloadFiles != null && downloadFiles.size() > 0) {
      for (DownloadFile df : downloadFiles) {
        result += df.getFileSize();
      }
    }
    return result;
  }

  public static String getConnectingText(DownloadFile downloadFile) {
    long len = downloadFile.getHaveReadVirtual();
    long max = downloadFile.getFileSize();
    int percent = Math.min(Math.abs((int) (1f * len / max * 100)), 100);
    StringBuilder stringBuilder = new StringBuilder();
    // Same figures as getProgressDetail, with a connecting label in front.
    stringBuilder.append("连接中").append("  ").append(SdkUtil.formatMegabytes(len)).append("/").append(SdkUtil.formatMegabytes(max)).append("  ").append(percent).append("%");
    return stringBuilder.toString();
  }

  public static int updateEstimatedSize(DownloadFile downloadFile) {
    int result = 0;
    if (downloadFile != null) {
      // Worked example: percent 50, speed 120 and no stored estimate give a floor of 40 and a
      // speed estimate of 3 + 40 = 43, so 43 is stored and returned. A later call at percent 50
      // and speed 20 gives 5 + 40 = 45.
      int percent = getPercent(downloadFile);
      boolean isDownloading = DownloadServiceHelper.isDownloading(downloadFile.getKey());
      if (isDownloading) {
        int currentSpeed = downloadFile.getStatis().getCurrentSpeed();
        // ext9 caches the last estimate between calls and only ever grows while downloading. A
        // non-numeric value counts as no estimate. toParamsWrapper also writes
        // appInfo.getAnimKey() into ext9, which may not be numeric.
        int lastEstimate = 0;
        try {
          lastEstimate = downloadFile.getExt9() != null ? Integer.parseInt(downloadFile.getExt9()) : 0;
        } catch (NumberFormatException e) {
          lastEstimate = 0;
        }
        // With no usable estimate, the floor is 80 percent of the real percent, e.g. 40 for 50.
        if (lastEstimate == 0) {
          lastEstimate = (int) (percent * 0.8F);
        }
        result = lastEstimate;
        // A zero speed returns the stored estimate unchanged. Faster speeds add a smaller share of
        // the percent, from 10 percent below 50 KB/s down to 3 percent at 250 and above.
        if (currentSpeed > 0) {
          int speedEstimate;
          if (currentSpeed < 50) {
            speedEstimate = (int) (percent * 0.1F);
          } else if (currentSpeed >= 50 && currentSpeed < 100) {
            speedEstimate = (int) (percent * 0.08F);
          } else if (currentSpeed >= 100 && currentSpeed < 150) {
            speedEstimate = (int) (percent * 0.06F);
          } else if (currentSpeed >= 150 && currentSpeed < 250) {
            speedEstimate = (int) (percent * 0.05F);
          } else {
            speedEstimate = (int) (percent * 0.03F);
          }
          speedEstimate = speedEstimate + (int) (percent * 0.8F);
          result = Math.max(lastEstimate, speedEstimate);
        }
        // Written only to the in-memory DownloadFile; the next call reads it back as lastEstimate.
        downloadFile.setExt9(String.valueOf(result));
      } else {
        // When the task is not running, the real percent is returned and ext9 is left as it is.
        result = percent;
      }
    }
    return result;
  }

  public static int getPercent(DownloadFile downloadFile) {
    // Zero read bytes or zero size give 0, which also keeps the divisions below from dividing by
    // zero.
    if (downloadFile != null && downloadFile.getHaveReadVirtual() != 0 && downloadFile.getFileSize() != 0) {
      long len = downloadFile.getHaveReadVirtual();
      long max = downloadFile.getFileSize();
      int percent;
      long result = len / max;
      // Integer division gives 1 when the read count is at least the size but under twice it, and
      // that case is reported as 100 directly. Example: 50 of 200 gives 0 here, then 25 from the
      // float branch.
      if (result == 1) {
        percent = 100;
      } else if (max > 0) {
        percent = Math.min(Math.abs((int) (1f * len / max * 100)), 100);
      } else {
        percent = 0;
      }
      return percent;
    }
    return 0;
  }

  public static String getProgressPercentText(DownloadFile downloadFile) {
    // Same guards as getPercent, but the text keeps one decimal, e.g. "33.3" for 1 of 3.
    // DecimalFormat uses the default locale, so the separator can differ.
    if (downloadFile != null && downloadFile.getHaveReadVirtual() != 0 && downloadFile.getFileSize() != 0) {
      long len = downloadFile.getHaveReadVirtual();
      long max = downloadFile.getFileSize();
      long result = len / max;
      if (result == 1) {
        return "100";
      } else if (max > 0) {
        float percent = Math.min(Math.abs((1f * len / max * 100)), 100);
        return new DecimalFormat("0.0").format(percent);
      }
    }
    // Also returned for a negative size, since neither branch above matches it.
    return "0";
  }

  public static String getRemainingTimeText(DownloadFile downloadFile) {
    StringBuffer sb = new StringBuffer();
    if (downloadFile != null) {
      long len = downloadFile.getHaveReadVirtual();
      long max = downloadFile.getFileSize();
      // Speed in KB per second times 1024 gives bytes per second.
      long speedByte = downloadFile.getStatis().getCurrentSpeed() * 1024;
      sb.append("还剩");
      if (speedByte > 0) {
        // Seconds left, by integer division. Example: 10,485,760 bytes left at 102,400 bytes per
        // second gives 102 s, shown as "还剩1分42秒". 3,725 s gives "还剩1小时2分钟", dropping seconds once
        // hours are shown.
        int time = (int) ((max - len) / speedByte);
        if (time < 3600) {
          if (time < 60) {
            sb.append(time).append("秒");
          } else {
            sb.append(time / 60).append("分");
            // Whole minutes show no trailing zero seconds.
            if (time % 60 > 0) {
              sb.append(time % 60).append("秒");
            }
          }
        } else {
          sb.append(time / 3600).append("小时");
          if (time % 3600 >= 60) {
            sb.append(time % 3600 / 60).append("分钟");
          }
        }
      } else {
        // With no measured speed, only a placeholder follows the prefix. A null file gives an
        // empty string.
        sb.append("--");
      }
    }
    return sb.toString();
  }

  /**
   * 检查网络，开始检查sd卡空间
   */
  public static void checkAndStartDownload(
          final ParamsWrapper wrapper,
          final IProgressListener listener) {
    // 检查是否有网络
    if (!NetWorkUtil.isNetworkAvailable()) {
      ToastUtil.show("请检查您的网络连接");
      return;
    }

    // 检查是否存在SD卡以及空间是否充足
    if (!SDCardUtil.hasSDCard()) {
      ToastUtil.show("SD卡未挂载");
      return;
    }

    long totalDownloadSize = getTotalDownloadSize();
    long fileSize = wrapper.getFileSize();
    // The reserve is every downloading file's size, plus this file, plus a 10 × 1024 × 1024
    // margin. Example: 104,857,600 in progress and a 52,428,800 file need 167,772,160 free.
    long neededSize = totalDownloadSize + fileSize + 10 * 1024 * 1024;
    if (!SDCardUtil.hasEnoughSpace(neededSize)) {
      ToastUtil.show("SD卡空间不足");
      return;
    }
    // Each failed check above shows a toast and returns without calling the listener.
    enqueueDownload(wrapper, listener);
  }

  /**
   * 将下载任务请求参数添加到下载任务中. 并且将下载状态更新到本地数据库
   */
  public static void enqueueDownload(
          final ParamsWrapper wrapper,
          final IProgressListener listener) {
    // When initDownloadService returns true, the enqueue waits 2000 ms; otherwise it is posted
    // with no delay. Either way download runs on the main looper after this method returns, so
    // callers return before the task exists.
    boolean errorBefore = BtgoSdk.initDownloadService();
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public void run() {
        DownloadServiceHelper.download(wrapper, listener);
        // 将DownloadFile保存到缓存
        DownloadFile downloadFile = DownloadServiceHelper.getDownloadFileFromCache(wrapper.getKey());
        DownloadCache.put(wrapper.getKey(), downloadFile);
      }
    }, errorBefore ? 2000 : 0);
  }

  /**
   * 将AppInfo对象中的信息转换为下载请求封装对象
   */
  public static ParamsWrapper toParamsWrapper(AppInfo appInfo) {
    // The file hash becomes the task key, so two AppInfos with the same hash map to one task.
    String key = appInfo.getFileHash();
    String resUrl = appInfo.getPreferredDownloadUrl();
    String filePath = getApkFilePath(appInfo);
    String fileName = getApkFileName(appInfo);
    long fileSize = appInfo.getSize();
    String ext1 = appInfo.getAppId();
    String ext2 = appInfo.getAppName();
    String ext3 = appInfo.getPackageName();
    String ext4 = String.valueOf(appInfo.getVersionCode());
    String ext5 = appInfo.getVersionName();
    String ext6 = appInfo.getIcon();
    String ext7 = appInfo.getClassName();
    // The ext slots follow a fixed layout: 1 app id, 2 name, 3 package, 4 version code, 5 version
    // name, 6 icon, 7 class name, 8 virtual progress, 9 anim key, 11 local repack flag.
    // wrapperToAppInfo, fileToAppInfo, fileToParamsWrapper and every ext3 package filter read this
    // layout, so a change here must be made in all of them.
    String ext8 = String.valueOf(appInfo.getVirtualProgress());
    String ext9 = appInfo.getAnimKey();
    String ext11 = String.valueOf(appInfo.getIsOpenLocalRepack());

    ParamsWrapper wrapper = new ParamsWrapper();
    wrapper.setKey(key);
    wrapper.setResUrl(resUrl);
    wrapper.setFilePath(filePath);
    wrapper.setFileName(fileName);
    wrapper.setFileSize(fileSize);
    // Class id 1 is the class whose table rows clearFailedDownloads marks deleted.
    wrapper.setClassId(1);
    wrapper.setExt1(ext1);
    wrapper.setExt2(ext2);
    wrapper.setExt3(ext3);
    wrapper.setExt4(ext4);
    wrapper.setExt5(ext5);
    wrapper.setExt6(ext6);
    wrapper.setExt7(ext7);
    wrapper.setExt8(ext8);
    wrapper.setExt9(ext9);
    wrapper.setExt11(ext11);
    return wrapper;
  }

  public static AppInfo wrapperToAppInfo(ParamsWrapper wrapper) {
    String key = wrapper.getKey();
    String resUrl = wrapper.getResUrl();
    String filePath = wrapper.getFilePath();
    long fileSize = wrapper.getFileSize();
    String appId = wrapper.getExt1();
    String appName = wrapper.getExt2();
    String packageName = wrapper.getExt3();
    // ext4 and ext8 are parsed without a catch, so a non-null, non-numeric value throws
    // NumberFormatException. Only ext11 falls back, to -1.
    int versionCode = wrapper.getExt4() != null ? Integer.parseInt(wrapper.getExt4()) : 0;
    String versionName = wrapper.getExt5();
    String icon = wrapper.getExt6();
    String className = wrapper.getExt7();
    int progress = wrapper.getExt8() != null ? Integer.parseInt(wrapper.getExt8()) : 0;
    String animKey = wrapper.getExt9();
    int isOpenLocalRepack = -1;

    try {
      isOpenLocalRepack = Integer.parseInt(wrapper.getExt11());
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppInfo appInfo = new AppInfo();
    appInfo.setFileHash(key);
    appInfo.setAppId(appId);
    appInfo.setAppName(appName);
    appInfo.setPackageName(packageName);
    appInfo.setIcon(icon);
    appInfo.setClassName(className);
    appInfo.setVersionCode(versionCode);
    appInfo.setVersionName(versionName);
    appInfo.setDownloadUrl(resUrl);
    appInfo.setSize(fileSize);
    appInfo.setFilePath(filePath);
    appInfo.setVirtualProgress(progress);
    appInfo.setAnimKey(animKey);
    appInfo.setIsOpenLocalRepack(isOpenLocalRepack);

    return appInfo;
  }

  public static AppInfo fileToAppInfo(DownloadFile downloadFile) {
    String key = downloadFile.getKey();
    String resUrl = downloadFile.getResUrl();
    String filePath = downloadFile.getFilePath();
    long fileSize = downloadFile.getFileSize();
    // The app id goes through long and back to String, so an empty ext1 becomes "-1" and a
    // non-numeric one throws NumberFormatException. ext4 is guarded by isEmpty, but ext8 only by a
    // null check, so an empty ext8 throws.
    long appId = !TextUtils.isEmpty(downloadFile.getExt1()) ? Long.parseLong(downloadFile.getExt1()) : -1;
    String appName = downloadFile.getExt2();
    String packageName = downloadFile.getExt3();
    int versionCode = !TextUtils.isEmpty(downloadFile.getExt4()) ? Integer.parseInt(downloadFile.getExt4()) : 0;
    String versionName = downloadFile.getExt5();
    String icon = downloadFile.getExt6();
    String className = downloadFile.getExt7();
    int progress = downloadFile.getExt8() != null ? Integer.parseInt(downloadFile.getExt8()) : 0;
    String animKey = downloadFile.getExt9();
    int isOpenLocalRepack = -1;
    try {
      // A null or non-numeric ext11 is caught, its stack trace printed, and -1 kept.
      isOpenLocalRepack = Integer.parseInt(downloadFile.getExt11());
    } catch (Exception e) {
      e.printStackTrace();
    }

    AppInfo appInfo = new AppInfo();
    appInfo.setFileHash(key);
    appInfo.setAppId(String.valueOf(appId));
    appInfo.setAppName(appName);
    appInfo.setPackageName(packageName);
    appInfo.setIcon(icon);
    appInfo.setClassName(className);
    appInfo.setFilePath(filePath);
    appInfo.setVersionCode(versionCode);
    appInfo.setVersionName(versionName);
    appInfo.setDownloadUrl(resUrl);
    appInfo.setSize(fileSize);
    appInfo.setVirtualProgress(progress);
    appInfo.setAnimKey(animKey);
    appInfo.setIsOpenLocalRepack(isOpenLocalRepack);

    return appInfo;
  }

  public static AppInfo getAppInfoByPackage(String packageName) {
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }
    // Returns the first cached entry with that package in ext3, whatever its state, so an
    // unfinished task can be returned.
    ArrayList<DownloadFile> files = DownloadServiceHelper.getDownloadFilesFromCache();
    if (files == null || files.size() == 0) {
      return null;
    }
    for (DownloadFile df : files) {
      if (df != null && packageName.equals(df.getExt3())) {
        return fileToAppInfo(df);
      }
    }
    return null;
  }

  public static ParamsWrapper fileToParamsWrapper(DownloadFile downloadFile) {
    String key = downloadFile.getKey();
    String resUrl = downloadFile.getResUrl();
    // Unlike toParamsWrapper, the class id is copied from the file. Slot 10 is not carried over.
    int classId = downloadFile.getClassId();
    String filePath = downloadFile.getFilePath();
    String fileName = downloadFile.getFileName();
    long fileSize = downloadFile.getFileSize();
    String appId = downloadFile.getExt1();
    String appName = downloadFile.getExt2();
    String packageName = downloadFile.getExt3();
    String versionCode = downloadFile.getExt4();
    String versionName = downloadFile.getExt5();
    String icon = downloadFile.getExt6();
    String className = downloadFile.getExt7();
    String progress = downloadFile.getExt8();
    String animKey = downloadFile.getExt9();
    String isOpenLocalRepack = downloadFile.getExt11();
    ParamsWrapper wrapper = new ParamsWrapper();
    wrapper.setKey(key);
    wrapper.setResUrl(resUrl);
    wrapper.setClassId(classId);
    wrapper.setFilePath(filePath);
    wrapper.setFileName(fileName);
    wrapper.setFileSize(fileSize);
    wrapper.setExt1(appId);
    wrapper.setExt2(appName);
    wrapper.setExt3(packageName);
    wrapper.setExt4(versionCode);
    wrapper.setExt5(versionName);
    wrapper.setExt6(icon);
    wrapper.setExt7(className);
    wrapper.setExt8(progress);
    wrapper.setExt9(animKey);
    wrapper.setExt11(isOpenLocalRepack);
    return wrapper;
  }

  // 已下载完成且已安装的文件列表（按包名去重） -----------------------------------------------------------------------------------------------------------------------------------------------------
  public static ArrayList<DownloadFile> getUniqueCompletedFiles(final Context context) {
    // Only entries in state 5 whose package is installed are kept. The first entry per package, in
    // cache order, wins; later duplicates are skipped.
    ArrayList<DownloadFile> files = DownloadServiceHelper.getDownloadFilesFromCache();
    ArrayList<DownloadFile> completedFiles = new ArrayList<DownloadFile>();
    ArrayList<String> handledPackageNames = new ArrayList<String>();
    for (DownloadFile df : files) {
      if (df != null && df.getState() == 5) {
        String pkg = df.getExt3();
        if (SdkUtil.isPackageInstalled(pkg) && !handledPackageNames.contains(pkg)) {
          completedFiles.add(df);
          handledPackageNames.add(pkg);
        }
      }
    }
    return completedFiles;
  }

  // 获取安装包存储路径 -----------------------------------------------------------------------------------------------------------------------------------------------------------
  public static String getApkFileName(AppInfo info) {
    // A null or empty app name yields "null.apk", since sanitizeFileName returns null and string
    // concatenation prints it.
    return sanitizeFileName(info.getAppName()) + ".apk";
  }

  public static String getApkFilePath(final AppInfo info) {
    // Example: name "A/B:C" and package "pkg" give apkDir + "ABC-pkg.apk". The package suffix
    // gives apps with the same display name distinct paths.
    return StoragePaths.apkDir + sanitizeFileName(info.getAppName()) + "-" + info.getPackageName() + ".apk";

  }

  public static String sanitizeFileName(String value) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    // Only these nine characters are removed; spaces and all other characters pass through
    // unchanged.
    return value.replace("\\", "")
            .replace("/", "")
            .replace("*", "")
            .replace("?", "")
            .replace(":", "")
            .replace("\"", "")
            .replace("<", "")
            .replace(">", "")
            .replace("|", "");
  }

  // 直接下载开始 ------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static void startDownloadTask(AppInfo info) {
    if (info != null) {
      // A null listener is passed, and a null info does nothing.
      enqueueDownload(toParamsWrapper(info), null);
    }
  }

  //  显示提示框 -------------------------------------------------------------------------------------------------------------------------------------------------------------
  /**
   * 加载框
   */
  public static void showLoadingDialog() {
    // With no live activity, no dialog is created and the field keeps its previous value. If that
    // value is null, the retry loop keeps going until the count runs out.
    Activity activity = ActivityHolder.getInstance().getCurrentActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    progressDialog = new ProgressDialog(activity);
    progressDialog.setCancelable(true);
    progressDialog.setCanceledOnTouchOutside(true);
    progressDialog.setMessage("正在获取下载数据");
    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Any dismissal, whether by tapping outside, back or cancelLoadingDialog, resets
        // retryTimestamp to -1. Pending retries then stop at the timestamp check in
        // requestDownloadInfo.
        setRetryTimestamp(-1);
        progressDialog = null;
      }
    });
    progressDialog.show();
  }

  public static void hideLoadingDialog() {
    // Also resets retryTimestamp, so hiding the dialog after a success ends any retry still
    // queued.
    cancelLoadingDialog();
  }

  // 获取下载文件 --------------------------------------------------------------------------------------------------------------------------------------------------------------
  public interface DownloadCallback {

    /**
     * Called once the task has been posted to the main looper, not when the download starts or
     * finishes.
     */
    public void onDone();
  }

  public static ArrayList<DownloadFile> getActiveDownloads() {
    ArrayList<DownloadFile> files = DownloadCache.getAll();
    ArrayList<DownloadFile> completedFiles = new ArrayList<DownloadFile>();
    for (DownloadFile df : files) {
      // Keeps every entry except those finished with the package installed and those marked
      // deleted. A finished but uninstalled entry stays in the list.
      if ((!(df != null && df.getState() == 5 && SdkUtil.isPackageInstalled(df.getExt3()))) &&
              (!(df != null && df.isDelete() == 1))) {
        completedFiles.add(df);
      }
    }
    return completedFiles;
  }

  public static ArrayList<DownloadFile> getUnfinishedDownloads() {
    ArrayList<DownloadFile> files = DownloadCache.getAll();
    ArrayList<DownloadFile> unfinishedFiles = new ArrayList<DownloadFile>();
    for (DownloadFile df : files) {
      // Only entries not in state 5 and not marked deleted.
      if (df != null && df.getState() != 5 && df.isDelete() != 1) {
        unfinishedFiles.add(df);
      }
    }
    return unfinishedFiles;
  }

  public static void removeAllDownloadTasks(boolean deleteFile) {
    for (DownloadFile df : DownloadCache.getAll()) {
      // Each entry is cancelled, dropped from DownloadCache and announced with a -1 state
      // broadcast.
      removeDownloadTask(df, deleteFile);
    }
  }

  public static void removeDownloadTask(DownloadFile downloadFile, boolean deleteFile) {
    // deleteFile is passed on to cancelDownload. The broadcast goes out after the entry leaves
    // DownloadCache, so receivers that re-read the cache no longer find it.
    DownloadServiceHelper.cancelDownload(downloadFile, deleteFile);
    DownloadCache.remove(downloadFile.getKey());
    BroadcastUtil.sendBroadcast(buildStateIntent(downloadFile.getKey(), -1, -1));
  }

  // 检查下载地址 -------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static void requestDownloadInfo(
          final AppInfo info,
          final String runningToast,
          final boolean retry,
          final DownloadCallback callback,
          final int retryCount,
          final long timestamp) {
    // A mismatch means a newer startDownload, a dismissal or cancelLoadingDialog changed
    // retryTimestamp. This stale request or retry then ends with no callback or toast.
    if (timestamp != retryTimestamp) {// 不一致，请求时间戳和刷新时间戳
      LogUtil.d("DownloadHelper", "分包时间不同，此次分包重试截止 " + timestamp);
      return;
    }
    TaskRunner.executeTask(
            new TaskRunner.Task<AppInfoLoader.AppInfoResult>() {
              @Override
              public AppInfoLoader.AppInfoResult call() {
                // Fetches fresh details by app id through TaskRunner. The result handling below
                // posts dialog changes to the main looper.
                return AppInfoLoader.requestAppInfo(info.getAppId());
              }
            },
            new TaskRunner.TaskCallback<AppInfoLoader.AppInfoResult>() {
              @Override
              public void onResult(AppInfoLoader.AppInfoResult result) {
                LogUtil.d("DownloadHelper", "分包接口回调");
                if (result.isSuccess()) {
                  LogUtil.d("DownloadHelper", "分包接口请求成功");
                  AppInfo retryInfo = result.getAppInfo();
                  // A result with no AppInfo, or one for another app, ends here without hiding the
                  // dialog or scheduling a retry.
                  if (retryInfo == null || !TextUtils.equals(retryInfo.getAppId(), info.getAppId())) {
                    return;
                  }
                  // 检查下载地址是否有效
                  if (TextUtils.isEmpty(retryInfo.getPreferredDownloadUrl())) {
                    LogUtil.d("DownloadHelper", "下载地址为空, 重试 " + retryCount);
                    downloadWithRetryMessage(info, runningToast, retry, callback, retryCount, "", timestamp);
                    return;
                  }
                  new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                      hideLoadingDialog();
                    }
                  });
                  // The caller's AppInfo is updated in place with the fetched URL, hash and size
                  // before the task is built, so toParamsWrapper uses the new hash as the key.
                  info.setDownloadUrl(retryInfo.getPreferredDownloadUrl());
                  info.setFileHash(retryInfo.getFileHash());
                  info.setSize(retryInfo.getSize());
                  // When there is no quicken app id but a linked AppInfo exists, the linked info
                  // receives the fetched size, hash and URL as its quicken values.
                  if ((TextUtils.isEmpty(info.getQuickenAppId()) && info.getOtherAppInfo() != null)) {
                    AppInfo tempInfo = info.getOtherAppInfo();
                    tempInfo.setQuickenSize(info.getSize());
                    tempInfo.setQuickenFileHash(info.getFileHash());
                    tempInfo.setQuickenDownloadUrl(info.getPreferredDownloadUrl());
                  }

                  if (retry) {
                    showToastAndCallback(info, runningToast, callback);
                  } else {
                    // 直接下载文件
                    startDownloadTask(info);
                    if (!TextUtils.isEmpty(runningToast)) {
                      ToastUtil.show(runningToast);
                    }
                    if (callback != null) {
                      callback.onDone();
                    }
                  }
                } else {
                  LogUtil.d("DownloadHelper", "分包接口请求异常 msg=" + result.getMessage());
                  // The reply's message is carried along and shown only when the retries run out.
                  downloadWithRetryMessage(info, runningToast, retry, callback, retryCount, result.getMessage(), timestamp);
                }
              }
            }
    );
  }

  public static void downloadWithRetryMessage(
          final AppInfo info,
          final String runningToast,
          final boolean retry,
          final DownloadCallback callback,
          final int retryCount,
          final String message,
          final long timestamp) {
    // Plain pass-through; retryCount is not advanced here.
    retryDownloadWithMessage(info, runningToast, retry, callback, retryCount, message, timestamp);
  }

  public static void retryDownload(final AppInfo info,
                                   final String runningToast,
                                   final boolean retry,
                                   final DownloadCallback callback,
                                   final int retryCount,
                                   final long timestamp) {
    // Re-enters requestDownloadInfo with the same timestamp, so the staleness check still applies.
    requestDownloadInfo(info, runningToast, retry, callback, retryCount, timestamp);
  }

  public static void retryDownloadWithMessage(final AppInfo info,
                                              final String runningToast,
                                              final boolean retry,
                                              final DownloadCallback callback,
                                              final int retryCount,
                                              final String message,
                                              final long timestamp) {
    // 弹框不显示，中断重试
    if ((progressDialog != null && !progressDialog.isShowing())) {
      // A dialog that exists but is hidden ends the loop. A null dialog does not, leaving the
      // timestamp check to stop it.
      LogUtil.d("DownloadHelper", "弹窗不显示，不再重试  " + timestamp);
      return;
    }
    // Example: the first request runs with count 0, and each failure schedules count + 1. A
    // failure at count 6 stops here, so there are at most seven requests, about ten seconds apart.
    if (retryCount + 1 > 6) {
      // Dialog and toast work is posted to the main looper.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          hideLoadingDialog();
          if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
          }
        }
      });
      LogUtil.d("DownloadHelper", "超过重试次数，不再重试 " + timestamp);
      return;
    }
    // Each retry runs as a RetryTask carrying the incremented count and the original timestamp.
    TaskRunner.execute(new RetryTask(info, runningToast, retry, callback, retryCount + 1, timestamp));
  }

  /**
   * 直接就下载了
   */
  public static void showToastAndCallback(AppInfo info, String runningToast, DownloadCallback callback) {
    // 直接下载文件
    startDownloadTask(info);
    if (!TextUtils.isEmpty(runningToast)) {
      ToastUtil.show(runningToast);
    }
    if (callback != null) {
      callback.onDone();
    }
  }

  public static void cancelLoadingDialog() {
    // The timestamp is reset even when no dialog is showing, which ends a retry sequence that
    // never got a dialog.
    retryTimestamp = -1;
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      // onDismiss also clears this field. Setting it here leaves the same state whether or not
      // onDismiss has run yet.
      progressDialog = null;
    }
  }

  public static long setRetryTimestamp(long retryTimestamp) {
    DownloadHelper.retryTimestamp = retryTimestamp;
    // Returns the value passed in.
    return retryTimestamp;
  }

  // 重试任务
  static class RetryTask implements Runnable {

    AppInfo info;
    /**
     * Receives runningToast from retryDownloadWithMessage, and PostRetryRunnable passes it back in
     * the runningToast position.
     */
    String message;
    boolean retry;
    DownloadCallback callback;
    int retryCount;
    long timestamp;

    public RetryTask(AppInfo info, String message, boolean retry, DownloadCallback callback, int retryCount, long timestamp) {
      this.info = info;
      this.message = message;
      this.retry = retry;
      this.callback = callback;
      this.retryCount = retryCount;
      this.timestamp = timestamp;
    }

    @Override
    public void run() {
      try {
        // The ten-second pause runs on whatever thread TaskRunner.execute uses. An interruption is
        // printed and the retry goes ahead at once.
        Thread.sleep(10000);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Hands the retry to the main looper, so requestDownloadInfo runs there.
      new Handler(Looper.getMainLooper()).post(new PostRetryRunnable(this));
    }
  }

  // 发布重试任务
  static class PostRetryRunnable implements Runnable {

    RetryTask task;

    public PostRetryRunnable(RetryTask task) {
      this.task = task;
    }

    @Override
    public void run() {
      // Rebuilds the call from the task fields; the count was already incremented when the task
      // was made.
      DownloadHelper.retryDownload(task.info, task.message, task.retry, task.callback, task.retryCount, task.timestamp);
    }
  }

}
