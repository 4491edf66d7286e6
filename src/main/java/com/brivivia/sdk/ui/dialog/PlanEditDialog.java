/*
 * Edits one plan's name, cycle count and cycle interval in a full-screen dialog and writes the
 * result back through ClickToolAPI.savePlan. onCreate calls setupDialog, which sets the layout,
 * caches the views, sizes the window, builds the point list, fills the fields from the plan and
 * only then attaches the listeners. The text watchers set the static edited flag, and the back
 * button reads it to choose between closing at once and asking before discarding. On save the plan
 * object is changed in place, so any holder of the same reference sees the new values.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.utils.NotchUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.PlainPresenter;
import com.brivivia.sdk.ui.adapter.PointListAdapter;
import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.bean.PlanDetail;
import com.evtarix.emuclicklib.bean.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案编辑对话框，用于编辑一个方案，可以修改方案名称、循环次数和循环间隔
 */
public class PlanEditDialog extends BasePresenterDialog<PlainPresenter> {

    /**
     * Used for the display metrics that size the card in setupDialog.
     */
    public Context context;
    // 当前编辑的方案
    public final Plan plan;
    // 标记是否有未保存的编辑内容
    public static boolean edited;

    // 视图组件引用缓存
    public TextView backButton;
    public TextView saveButton;
    public TextView nameCounter;
    public EditText nameInput;
    public EditText cycleCountInput;
    public EditText cycleIntervalInput;
    public RecyclerView pointListView;
    public PointListAdapter pointAdapter;
    public LinearLayout cycleSection;
    public LinearLayout containerLayout;

    /**
     * A fresh list built in populateFields from the plan's point list and handed to the adapter.
     */
    public List<Point>points;

    // 名称最大字符数
    public static final int MAX_NAME_LENGTH = 12;

    public PlanEditDialog(Context context, Plan plan) {
        super(context, ResourceUtil.StyleRes.clickToolDialog);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
        this.context = context;
        edited = false;
        this.plan = plan;
    }

    public PlanEditDialog(Context context, int themeResId, Plan plan) {
        super(context, themeResId);
        NotchUtil.setLayoutInCutout(getWindow());
        NotchUtil.setImmersiveMode(getWindow());
        this.context = context;
        this.plan = plan;
    }

    /**
     * 一次性将所有布局内的视图 findViewById 出来并缓存引用，避免多次查找
     */
    public final void bindViews() {
        backButton = (TextView) findViewById(ResourceUtil.IdRes.btnBack);
        saveButton = (TextView) findViewById(ResourceUtil.IdRes.btnSave);
        nameCounter = (TextView) findViewById(ResourceUtil.IdRes.tvNameCount);
        nameInput = (EditText) findViewById(ResourceUtil.IdRes.etPlanName);
        cycleCountInput = (EditText) findViewById(ResourceUtil.IdRes.etCycleCount);
        cycleIntervalInput = (EditText) findViewById(ResourceUtil.IdRes.etCycleInterval);
        pointListView = (RecyclerView) findViewById(ResourceUtil.IdRes.rvPointList);
        cycleSection = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutCycle);
        containerLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.layoutContent);
        // 限制名称输入长度，避免超长
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(MAX_NAME_LENGTH) };
        // Because the filter is installed before populateFields calls setText, it also applies to
        // the stored name, which TextView cuts to 12 characters when it is set.
        nameInput.setFilters(filters);
    }

    /**
     * 将 plan 的数据填充到编辑字段中（如果已有 plan，则将其 name/cycle/interval/points 对应到相应控件）
     */
    public final void populateFields() {
        // With no plan the inputs keep their layout defaults, and the adapter, already created by
        // setupPointList, stays empty.
        if (plan == null) {
            return;
        }
        String planName = plan.getPlanName() +"";

        // 填充名称
        nameInput.setText(planName);
        nameCounter.setText(planName.length() + "/" + MAX_NAME_LENGTH);
        // 填充循环次数
        cycleCountInput.setText(plan.getPlanDetail().getCycleFrequency() + "");
        // 填充循环间隔
        cycleIntervalInput.setText(plan.getPlanDetail().getCycleIntervalMs() + "");

        // Points are copied one at a time. An exception on one element is printed and that element
        // is skipped, so the rest still reach the adapter.
        points = new ArrayList<>();
        if (plan.getPlanDetail().getPointList()!= null){
            for (int i = 0; i < plan.getPlanDetail().getPointList().size();i++){
                try {
                    points.add(plan.getPlanDetail().getPointList().get(i));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // 填充点位列表
        this.pointAdapter.clearDatas();
        this.pointAdapter.addDatas(points);
    }

    /**
     * The order matters. setContentView must precede bindViews, because findViewById only finds
     * views once the layout is set. setupPointList must precede populateFields, because it creates
     * pointAdapter. setupListeners comes last, so the setText calls in populateFields do not
     * trigger the watchers and mark the plan as edited.
     */
    public final void setupDialog(){
        // 设置窗体属性
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(ResourceUtil.LayoutRes.dialogPlanEdit);
        // 缓存所有控件引用
        bindViews();

        Window window = getWindow();
        if (window != null) {
            // The window fills the screen and is centred; the visible card size is set through
            // containerLayout below.
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
        }

        // 调整最外层容器的大小（横屏模式下取 50% 宽度）
        ViewGroup.LayoutParams containerParams = containerLayout.getLayoutParams();
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Portrait uses 85% of the width, landscape 50%. A 1080x2340 screen gives 918 px; a
        // 2340x1080 screen gives 1170 px.
        if (outMetrics.widthPixels < outMetrics.heightPixels){
            // 竖屏
            containerParams.width = (int) (outMetrics.widthPixels * 0.85);
        } else {
            // 横屏
            containerParams.width = (int) (outMetrics.widthPixels * 0.5);
        }
        containerLayout.setLayoutParams(containerParams);

        // 初始化 RecyclerView 及其 Adapter
        setupPointList();
        // 填充已有数据到视图
        populateFields();
        // 设置事件监听
        setupListeners();
    }

    /**
     * 设置事件监听：返回、保存、输入变化监听等
     */
    public final void setupListeners() {
        // 返回按钮点击：如果有未保存的内容则提示，否则直接关闭
        backButton.setOnClickListener(new View.OnClickListener() {
            // edited becomes true on any text change after the listeners are attached, so opening
            // and leaving without typing closes directly.
            @Override
            public void onClick(View v) {
                if (edited) {
                    showDiscardConfirm();
                } else {
                    dismiss();
                }
            }
        });

        // 保存按钮：校验输入并保存方案，然后关闭对话框
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no plan there is nothing to save and the dialog just closes.
                if (plan == null) {
                    dismiss();
                } else {
                    // The checks use trimmed text, so a field holding only spaces counts as empty.
                    // The first empty field shows its toast and keeps the dialog open.
                    if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                        ToastUtil.show("方案名称不能为空");
                        return;
                    } else if (TextUtils.isEmpty(cycleCountInput.getText().toString().trim())) {
                        ToastUtil.show("方案循环次数不能为空");
                        return;
                    } else if (TextUtils.isEmpty(cycleIntervalInput.getText().toString().trim())) {
                        ToastUtil.show("方案循环间隔不能为空");
                        return;
                    } else {
                        // If the interval text does not parse as a long, the 1000 fallback is what
                        // gets checked against the limit. The Integer.parseInt further down then
                        // throws and is caught.
                        long time = 1000;
                        String time1 = cycleIntervalInput.getText().toString();
                        try {
                            time= Long.parseLong(time1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The limit is 24*60*60*1000 = 86,400,000 ms. "90000000" is rejected with
                        // a toast and the dialog stays open; "86400000" passes.
                        if (time > (24 * 60 * 60 * 1000)){
                            ToastUtil.show("循环间隔不能超过24小时");
                            return;
                        }
                    }
                    // Any parse exception in this block skips the remaining setters, savePlan and
                    // the success toast. The dismiss below still runs.
                    try {
                        if (! TextUtils. isEmpty(nameInput.getText())) {
                            plan.setPlanName(nameInput.getText().toString());
                        }
                        if (! TextUtils. isEmpty(cycleCountInput.getText())) {
                            // A count of zero or less selects the unlimited cycle type. "0" stores
                            // unlimited with frequency 0; "5" stores limited with frequency 5.
                            plan.getPlanDetail().setPlanCycleType(Integer. parseInt(cycleCountInput.getText().toString()) <= 0 ? PlanDetail. TYPE_PLAN_CYCLE_UNLIMITED: PlanDetail. TYPE_PLAN_CYCLE_LIMIT);
                            plan.getPlanDetail().setCycleFrequency(Integer. parseInt(cycleCountInput.getText().toString()));
                        }
                        if (! TextUtils. isEmpty(cycleIntervalInput.getText())) {
                            // Parsed as an int. Any value that passed the 86,400,000 ms check fits
                            // in an int.
                            plan.getPlanDetail().setCycleIntervalMs(Integer. parseInt(cycleIntervalInput.getText().toString()));
                        }
                        ClickToolAPI. savePlan(plan);
                        ToastUtil.show("保存成功");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Reached after the null-plan case, after a successful save, and after a caught
                // exception. Only the validation returns above keep the dialog open.
                dismiss();
            }
        });

        // 名称输入框：动态计数文本变化并标记 edited
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (nameCounter != null) {
                    // The counter shows the current length against the cap. For example, "abc"
                    // gives "3/12".
                    nameCounter.setText((s == null ? 0 : s.length()) + "/" + MAX_NAME_LENGTH);
                }
                edited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 循环次数与间隔输入框：任何变化都标记 edited（使用同一个 watcher 实例）
        cycleCountInput.addTextChangedListener(dirtyWatcher);

        cycleIntervalInput.addTextChangedListener(dirtyWatcher);
    }

    /**
     * One watcher instance is shared by the count and interval fields. Only onTextChanged does
     * anything: it marks the plan as edited.
     */
    public final TextWatcher dirtyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edited = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public PlainPresenter createPresenter() {
        return new PlainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupDialog runs after the base onCreate, so the whole view setup happens the first time
        // the dialog is shown.
        setupDialog();
    }

    /**
     * 初始化 RecyclerView，设置布局管理器和 Adapter
     */
    public final void setupPointList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pointListView.setLayoutManager(layoutManager);
        pointAdapter = new PointListAdapter();
        pointListView.setAdapter(pointAdapter);
        // The count and interval section is visible only for clicker-type plans. It is hidden when
        // there is no plan or the plan has another type.
        if (plan != null && plan.getPlanType() == Plan. PLAN_TYPE_CLICKER) {
            cycleSection.setVisibility(View.VISIBLE);
        } else {
            cycleSection.setVisibility(View.GONE);
        }
    }

    /**
     * 展示是否确认丢弃未保存编辑的提示对话框
     */
    public final void showDiscardConfirm() {
        // The positive button calls dismiss on this edit dialog, because the anonymous listener
        // has no dismiss of its own. Unsaved input is dropped, since the plan only changes on
        // save.
        MessageDialog dialog = new MessageDialog(getContext(),"方案内容未保存，确定返回吗？");
        dialog.setTitle("");
        dialog.setNegativeText("取消");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.show();
    }
}
