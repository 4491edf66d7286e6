/*
 * Sends toolbox click events by calling CommEvents.onToolboxClick with a fixed label for each tool
 * action.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

public class ToolboxEvents {
  /**
   * The second argument goes into the page source path slot, and the fixed label becomes the entry
   * type. Because the label is never empty, trackClickEvent's empty-entry check never skips these
   * events.
   */
  public static void onCloudHookEntry(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "云挂机-云挂机入口");
  }

  public static void onClickerCreateRecord(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "连点器-创建录制方案");
  }

  public static void onClickerCreatePlan(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "连点器-创建连点方案");
  }

  public static void onAcceleratorOpen(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "加速器-加速器开启");
  }

  public static void onClickerEntry(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "连点器-连点器入口");
  }

  public static void onAcceleratorClose(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "加速器-加速器关闭");
  }

  public static void onAcceleratorEntry(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "加速器-加速器入口");
  }

  public static void onClickerRunRecord(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "连点器-执行录制方案");
  }

  public static void onClickerRunPlan(String pagePath, String entryType) {
    CommEvents.onToolboxClick(pagePath, entryType, "连点器-执行连点方案");
  }
}
