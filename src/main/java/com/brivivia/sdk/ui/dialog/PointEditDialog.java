/*
 * Edits the click times, press duration and click interval of the point at a given index, and can
 * delete that point. onCreate runs setupDialog, which sets the layout, caches the views, sizes the
 * window, fills the fields from the point passed in and attaches the listeners. Saving writes to
 * the point at the same index in ClickToolAPI's current running plan rather than to the passed-in
 * object, then saves that plan. Deleting calls ClickToolAPI.deletePoint with the index.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Point;

/**
 * 点位编辑对话框，用于修改单个坐标（点位）的配置项
 */
public class PointEditDialog extends BasePresenterDialog {

    public Context context;
    /**
     * Holds the window attributes assigned in setupDialog.
     */
    public WindowManager.LayoutParams windowParams;
    // 当前编辑的点位
    public Point point;
    // 点位序号
    public int index;

    // 视图组件引用缓存
    public ImageView deleteButton;
    public TextView cancelButton;
    public TextView saveButton;
    public TextView titleText;
    public EditText clickTimesInput;
    public EditText pressDurationInput;
    public EditText clickIntervalInput;
    public LinearLayout containerLayout;

    public PointEditDialog(Context context, Point point, int index) {
        super(context, ResourceUtil.StyleRes.clickToolDialog);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
        this.context = context;
        this.point = point;
        this.index = index;
    }

    public PointEditDialog(Context context, int themeResId, Point point, int index) {
        super(context, themeResId);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
        this.context = context;
        this.point = point;
        this.index = index;
    }

    /**
     * 一次性将所有布局内的视图 findViewById 出来并缓存引用，避免多次查找
     */
    public final void bindViews() {
        containerLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutContent);
        titleText = (TextView) findViewById(ResourceUtil.IdRes.tvTitle);
        cancelButton = (TextView) findViewById(ResourceUtil.IdRes.btnBack);
        saveButton = (TextView) findViewById(ResourceUtil.IdRes.btnSave);
        deleteButton = (ImageView)findViewById(ResourceUtil.IdRes.ivDelete);
        clickTimesInput = (EditText) findViewById(ResourceUtil.IdRes.etClickTimes);
        pressDurationInput = (EditText) findViewById(ResourceUtil.IdRes.etPressDuration);
        clickIntervalInput = (EditText) findViewById(ResourceUtil.IdRes.etClickInterval);
    }

    /**
     * 设置标题，并将 point 的数据填充到编辑字段中
     */
    public final void populateFields() {
        // index is zero-based for display, so 2 gives "触点3设置". The title is set before the null
        // check, so it appears even without a point.
        titleText.setText("触点" + (index + 1) + "设置");
        if (point == null) {
            return;
        }
        // 填充点击次数
        clickTimesInput.setText(point.getPointClickTimes() + "");
        // 填充按压时间
        pressDurationInput.setText(point.getPointPressDuration() + "");
        // 填充点击间隔
        clickIntervalInput.setText(point.getPointClickInterval() + "");
    }

    public final void setupDialog(){
        // 设置窗体属性
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.dialogPointEdit);
        // 缓存所有控件引用
        bindViews();

        Window window = getWindow();
        // The window fills the screen and is centred; the card width comes from containerLayout
        // below.
        windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);

        // 调整最外层容器的大小（横屏模式下取 50% 宽度）
        ViewGroup.LayoutParams containerParams = containerLayout.getLayoutParams();
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The same rule as the plan editor: 85% in portrait, 50% in landscape. A 720x1600 screen
        // gives 612 px.
        if (outMetrics.widthPixels < outMetrics.heightPixels){
            // 竖屏
            containerParams.width = (int) (outMetrics.widthPixels * 0.85);
        } else {
            // 横屏
            containerParams.width = (int) (outMetrics.widthPixels * 0.5);
        }
        containerLayout.setLayoutParams(containerParams);

        // 填充已有数据到视图
        populateFields();
        // 设置事件监听
        setupListeners();
    }

    /**
     * 设置事件监听：取消、保存、删除
     */
    public final void setupListeners() {
        // 取消按钮点击：关闭
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 保存按钮 保存后关闭
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null point returns without dismissing, so the dialog stays open.
                if (point == null) {
                    return;
                }
                try {
                    // An empty field leaves that value unchanged. Non-numeric text, a missing
                    // running plan or an index outside the list throws. The exception is caught,
                    // which skips the later fields, the toast and savePlan.
                    Point point2 = ClickToolAPI. getCurrentRunningPlan().getPlanDetail().getPointList().get(index);
                    if (! TextUtils. isEmpty(clickTimesInput.getText())) {
                        point2.setPointClickTimes(Long. parseLong(clickTimesInput.getText().toString()));
                    }
                    if (! TextUtils. isEmpty(pressDurationInput.getText())) {
                        point2.setPointPressDuration(Long. parseLong(pressDurationInput.getText().toString()));
                    }
                    if (! TextUtils. isEmpty(clickIntervalInput.getText())) {
                        point2.setPointClickInterval(Long. parseLong(clickIntervalInput.getText().toString()));
                    }
                    // The toast comes before savePlan, so it shows even if savePlan throws.
                    ToastUtil.show("保存成功");
                    ClickToolAPI. savePlan(ClickToolAPI.getCurrentRunningPlan());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs after both success and a caught exception.
                dismiss();
            }
        });

        // 删除按钮点击：弹出提示删除对话框
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDeleteConfirm();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDialog();
    }

    // 弹出确认框，确认后删除该点位
    public final void showDeleteConfirm() {
        // Uses JumpHelper's current activity as the context rather than this dialog's. The message
        // also shows index + 1. The positive button deletes the point by index and then calls
        // dismiss on this edit dialog.
        MessageDialog dialog = new MessageDialog(JumpHelper.getCurrentActivity(), "您确定删除触点" + (index + 1) + "吗？");
        dialog.setTitle("");
        dialog.setNegativeText("取消");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickToolAPI. deletePoint(index);
                dismiss();
            }
        });
        dialog.show();
    }
}
