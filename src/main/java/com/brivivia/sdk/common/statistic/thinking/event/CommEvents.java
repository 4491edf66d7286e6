/*
 * Records the SDK's common show, click and operate analytics events. The public entry points only
 * fix an event name and fill defaults, then hand off to one of three builders: trackClickEvent,
 * trackOperateEvent or trackShowEvent. Each builder normalizes the page and source paths with
 * EventPages.buildPagePath and derives the page name from the normalized path. It copies only the
 * non-empty optional values into a fresh EventProperties and passes the result to
 * ThinkingAnalyticsFacade.track. The class holds no state, so calls can come in any order, and
 * exceptions raised while building or sending are printed rather than thrown.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;
import com.brivivia.sdk.common.statistic.thinking.properties.EventProperties;

public class CommEvents {

  /**
   * With no entry type, trackShowEvent records this only when pageSourcePath is non-empty.
   */
  public static void onShow(String pagePath, String pageSourcePath) {
    onShow(pagePath, pageSourcePath, null, null, null, null);
  }

  public static void onVipShow(String pagePath, String pageSourcePath) {
    onVipShow(pagePath, pageSourcePath, null, null, null, null);
  }

  /**
   * The casts pick the six-argument onClick overload, which sends the generic click event with no
   * extra data.
   */
  public static void onClick(String pagePath, String pageSourcePath, String entryType) {
    onClick(pagePath, pageSourcePath, entryType, (String) null, (String) null, (Number) null);
  }

  public static void onShow(
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      String extraMessage,
      Number duration) {
    trackShowEvent(
        "comm_event_show",
        pagePath,
        pageSourcePath,
        entryType,
        param,
        extraMessage,
        duration);
  }

  /**
   * Nothing is recorded unless entryType is non-empty, since it becomes the event classification.
   * An empty extraMessage or param counts as absent, the same as null.
   */
  public static void trackClickEvent(
      String eventName,
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      String extraMessage,
      Number duration,
      AppInfo appInfo,
      GiftInfo giftInfo,
      CouponInfo couponInfo) {
    if (TextUtils.isEmpty(entryType)) {
      return;
    }
    // Both paths are normalized before the try block, so only the property building and the track
    // call are covered by the catch below.
    pagePath = EventPages.buildPagePath(pagePath);
    pageSourcePath = EventPages.buildPagePath(pageSourcePath);
    try {
      EventProperties eventProperties = new EventProperties();
      eventProperties.setEventClassify(entryType);
      eventProperties.setPageSourcePath(pageSourcePath);
      // The page name comes from the normalized path rather than the raw argument, so both forms
      // of a path give the same name.
      eventProperties.setPageName(EventPages.getPageName(pagePath));
      eventProperties.setPagePath(pagePath);
      if (!TextUtils.isEmpty(param)) {
        eventProperties.setExtDataString(param);
      }
      if (!TextUtils.isEmpty(extraMessage)) {
        eventProperties.setErrMsg(extraMessage);
      }
      // longValue drops any fraction, so a duration of 2.9 is stored as 2.
      if (duration != null) {
        eventProperties.setDuration(duration.longValue());
      }

      // App, gift and coupon objects are stored as JSON strings made by EventJsonBuilder, and each
      // is added only when supplied.
      if (appInfo != null) {
        eventProperties.setAppInfo(EventJsonBuilder.toJson(appInfo));
      }

      if (giftInfo != null) {
        eventProperties.setGift(EventJsonBuilder.toJson(giftInfo));
      }
      if (couponInfo != null) {
        eventProperties.setCoupon(EventJsonBuilder.toJson(couponInfo));
      }
      ThinkingAnalyticsFacade.track(eventName, eventProperties.getProperties());
    } catch (Exception e) {
      // Any failure is printed and swallowed, so a tracking error never reaches the calling UI
      // code.
      e.printStackTrace();
    }
  }

  /**
   * Sends the generic operate event with no app, gift or coupon data attached.
   */
  public static void onOperate(
      String pagePath,
      String pageSourcePath,
      String entryType,
      boolean status,
      String extraMessage,
      Number duration) {
    trackOperateEvent(
        "comm_event_operate",
        pagePath,
        pageSourcePath,
        entryType,
        status,
        extraMessage,
        duration,
        null,
        null,
        null);
  }

  /**
   * The empty extraMessage passed here is dropped by the builder's empty check, so gift operate
   * events carry no error message.
   */
  public static void onGiftOperate(
      String pagePath,
      String pageSourcePath,
      String entryType,
      boolean status,
      GiftInfo giftInfo,
      AppInfo appInfo) {
    trackOperateEvent(
        "comm_event_operate_gift",
        pagePath,
        pageSourcePath,
        entryType,
        status,
        "",
        null,
        appInfo,
        giftInfo,
        null);
  }

  public static void onCouponOperate(
      String pagePath,
      String pageSourcePath,
      String entryType,
      boolean status,
      CouponInfo couponInfo,
      AppInfo appInfo) {
    trackOperateEvent(
        "comm_event_operate_coupon",
        pagePath,
        pageSourcePath,
        entryType,
        status,
        "",
        null,
        appInfo,
        null,
        couponInfo);
  }

  /**
   * Unlike the click builder, this guard checks only the event name. entryType is stored as the
   * operation even when it is empty or null, and the success flag is always set.
   */
  public static void trackOperateEvent(
      String eventName,
      String pagePath,
      String pageSourcePath,
      String entryType,
      boolean status,
      String extraMessage,
      Number duration,
      AppInfo appInfo,
      GiftInfo giftInfo,
      CouponInfo couponInfo) {
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    pagePath = EventPages.buildPagePath(pagePath);
    pageSourcePath = EventPages.buildPagePath(pageSourcePath);
    try {
      EventProperties eventProperties = new EventProperties();
      eventProperties.setPageSourcePath(pageSourcePath);
      eventProperties.setPageName(EventPages.getPageName(pagePath));
      eventProperties.setPagePath(pagePath);
      eventProperties.setOperation(entryType);
      eventProperties.setSuccess(status);
      if (!TextUtils.isEmpty(extraMessage)) {
        eventProperties.setErrMsg(extraMessage);
      }
      if (duration != null) {
        eventProperties.setDuration(duration.longValue());
      }

      if (appInfo != null) {
        eventProperties.setAppInfo(EventJsonBuilder.toJson(appInfo));
      }

      if (giftInfo != null) {
        eventProperties.setGift(EventJsonBuilder.toJson(giftInfo));
      }
      if (couponInfo != null) {
        eventProperties.setCoupon(EventJsonBuilder.toJson(couponInfo));
      }
      ThinkingAnalyticsFacade.track(eventName, eventProperties.getProperties());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void onClick(String pagePath, String pageSourcePath, String entryType, String param) {
    onClick(pagePath, pageSourcePath, entryType, param, (String) null, (Number) null);
  }

  /**
   * Records two events for the same tap: the gift-specific one with the gift and app JSON, then
   * the generic comm_event_click with the same path, entry and param. An empty entryType
   * suppresses both.
   */
  public static void onGiftClick(
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      GiftInfo giftInfo,
      AppInfo appInfo) {
    trackClickEvent(
        "comm_event_click_gift",
        pagePath,
        pageSourcePath,
        entryType,
        param,
        "",
        null,
        appInfo,
        giftInfo,
        null);
    onClick(pagePath, pageSourcePath, entryType, param, (String) null, (Number) null);
  }

  /**
   * Like onGiftClick, this records the coupon-specific event followed by the generic click event.
   */
  public static void onCouponClick(
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      CouponInfo couponInfo,
      AppInfo appInfo) {
    trackClickEvent(
        "comm_event_click_coupon",
        pagePath,
        pageSourcePath,
        entryType,
        param,
        "",
        null,
        appInfo,
        null,
        couponInfo);
    onClick(pagePath, pageSourcePath, entryType, param, (String) null, (Number) null);
  }

  public static void onClick(String pagePath, String pageSourcePath, String entryType, String param,
      String extraMessage, Number duration) {
    trackClickEvent("comm_event_click", pagePath, pageSourcePath, entryType, param, extraMessage,
        duration, null, null, null);
  }

  /**
   * These single-purpose wrappers differ only in their fixed event name. None carries param,
   * message or duration.
   */
  public static void onCloudHookClick(String pagePath, String pageSourcePath, String entryType) {
    trackClickEvent("comm_event_click_cloudhook", pagePath, pageSourcePath, entryType, null, null,
        null, null, null, null);
  }

  public static void onVipClick(String pagePath, String pageSourcePath, String entryType) {
    trackClickEvent("comm_event_vip_click", pagePath, pageSourcePath, entryType, null, null,
        null, null, null, null);
  }

  public static void onToolboxClick(String pagePath, String pageSourcePath, String entryType) {
    trackClickEvent("comm_event_click_sdk_toolbox", pagePath, pageSourcePath, entryType, null, null,
        null, null, null, null);
  }

  /**
   * Only the ad click attaches app info to a click without gift or coupon data.
   */
  public static void onAdClick(String pagePath, String pageSourcePath, String entryType,
      AppInfo appInfo) {
    trackClickEvent("sdk_event_ad_click", pagePath, pageSourcePath, entryType, null, null,
        null, appInfo, null, null);
  }

  /**
   * Skips the event only when both the source path and the entry type are empty. For example,
   * source "home" with a null entry type is still recorded, just without a classification.
   */
  public static void trackShowEvent(
      String eventName,
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      String extraMessage,
      Number duration) {
    if (TextUtils.isEmpty(pageSourcePath) && TextUtils.isEmpty(entryType)) {
      return;
    }
    pagePath = EventPages.buildPagePath(pagePath);
    pageSourcePath = EventPages.buildPagePath(pageSourcePath);
    try {
      EventProperties eventProperties = new EventProperties();
      eventProperties.setPageSourcePath(pageSourcePath);
      eventProperties.setPageName(EventPages.getPageName(pagePath));
      eventProperties.setPagePath(pagePath);
      if (!TextUtils.isEmpty(entryType)) {
        eventProperties.setEventClassify(entryType);
      }
      if (!TextUtils.isEmpty(param)) {
        eventProperties.setExtDataString(param);
      }
      if (!TextUtils.isEmpty(extraMessage)) {
        eventProperties.setErrMsg(extraMessage);
      }
      if (duration != null) {
        eventProperties.setDuration(duration.longValue());
      }
      ThinkingAnalyticsFacade.track(eventName, eventProperties.getProperties());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void onVipShow(
      String pagePath,
      String pageSourcePath,
      String entryType,
      String param,
      String extraMessage,
      Number duration) {
    trackShowEvent(
        "comm_event_vip_show",
        pagePath,
        pageSourcePath,
        entryType,
        param,
        extraMessage,
        duration);
  }

  /**
   * The three-argument form keeps the entry type but leaves param, message and duration unset.
   */
  public static void onShow(String pagePath, String pageSourcePath, String entryType) {
    onShow(pagePath, pageSourcePath, entryType, null, null, null);
  }

  public static void onVipShow(String pagePath, String pageSourcePath, String entryType) {
    onVipShow(pagePath, pageSourcePath, entryType, null, null, null);
  }
}
