package com.evtarix.emuclicklib.base;

/**
 * Action strings shared by the click tool's components; each value equals its constant's name, so
 * senders and receivers must use these constants to match.
 */
public class ECLActions {

    //关闭防触摸对话框
    public static final String ACTION_CLOSE_DIALOG_PREVENT_TOUCH = "ACTION_CLOSE_DIALOG_PREVENT_TOUCH";
    //开启防触摸对话框
    public static final String ACTION_OPEN_DIALOG_PREVENT_TOUCH = "ACTION_OPEN_DIALOG_PREVENT_TOUCH";
    //进行播放
    public static final String ACTION_DO_PLAY_CLICKER = "ACTION_DO_PLAY_CLICKER";
    //进行录制
    public static final String ACTION_DO_PLAY_RECORDER = "ACTION_DO_PLAY_RECORDER";
    //开启计划编辑框
    public static final String ACTION_OPEN_DIALOG_EDIT_PLAN = "ACTION_OPEN_DIALOG_EDIT_PLAN";
    //开启退出计划编辑弹框
    public static final String ACTION_OPEN_DIALOG_EXIT_PLAN = "ACTION_OPEN_DIALOG_EXIT_PLAN";
    //开启点击点编辑框
    public static final String ACTION_OPEN_DIALOG_EDIT_POINT = "ACTION_OPEN_DIALOG_EDIT_POINT";
    //重置浮窗修改标记
    public static final String ACTION_RESET_FLOAT_VIEW_MODIFY_FLAG = "ACTION_RESET_FLOAT_VIEW_MODIFY_FLAG";
    //任务完全执行完毕
    public static final String ACTION_PLAN_FULLY_FINISH = "ACTION_PLAN_FULLY_FINISH";



}
