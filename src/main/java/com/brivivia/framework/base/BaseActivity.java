/*
 * Wires each screen into shared app services. On create it loads the page name and source from the
 * intent, notifies the static page lifecycle listener, registers with ActivityHolder, sets the
 * content, binds views and pads the root for the navigation bar. The same listener is told about
 * resume, pause, stop and destroy with the current source and name; destroy also unregisters from
 * MyNetBus and ActivityHolder. Page identity lives in a BasePageNameDelegator built with this
 * activity as its setter. Subclasses supply content through getContentView or getLayoutResId and
 * turn on screenshot blocking with secureEnable.
 */
package com.brivivia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.helper.ButterKnifeHelper;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.utils.ToastUtil;

/**
 * 标准Activity
 */
public abstract class BaseActivity extends FragmentActivity implements BasePageNameSetter {
    /**
     * Seconds between onPageCreate and onPageDestory; it is filled only at destroy time, so it
     * reads 0 before that.
     */
    protected long mPageDuration;
    private long mPageStartTime;
    private ActivityCompat.OnRequestPermissionsResultCallback mOnRequestPermissionsResultCallback;
    /**
     * Built with this activity as its setter, so getPageNamePath reads name and source through the
     * overridable getters of this class.
     */
    private final BasePageNameDelegator mPageNameDelegator = new BasePageNameDelegator(this);
    /**
     * Static, so one listener is shared by every BaseActivity; replacing it affects all of them,
     * including ones already open.
     */
    private static BasePageNameLifeCycleListener mPageNameLifeCycle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化页面名称、来源相关数据
        BasePageNameDelegator.initIntentData(getIntent(), this);
        if (mPageNameLifeCycle != null) {
            // Fires after initIntentData, so onCreate reports the page name and source from the
            // intent extras, as the later events do.
            mPageNameLifeCycle.onCreate(getPageSource(), getPageName());
        }
        // 页面创建回调
        onPageCreate();
        // 保存Activity实例
        ActivityHolder.getInstance().add(this);
        // 禁止截屏
        if (secureEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // getContentView takes precedence; the layout id is used only when it returns null, and
        // when neither is given no content is set here.
        View contentView = getContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else {
            int layoutResId = getLayoutResId();
            if (layoutResId != 0) {
                setContentView(layoutResId);
            }
        }
        // 初始化@Bind
        ButterKnifeHelper.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag
            // (dark status icons) is left set on API 23 and up.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Called after setContentView so android.R.id.content already holds the layout whose
        // bottom padding it changes.
        adaptNavBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPageNameLifeCycle != null) {
            mPageNameLifeCycle.onResume(getPageSource(), getPageName());
        }
        mPageNameDelegator.log();
    }

    @Override
    protected void onPause() {
        if (mPageNameLifeCycle != null) {
            mPageNameLifeCycle.onPause(getPageSource(), getPageName());
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mPageNameLifeCycle != null) {
            mPageNameLifeCycle.onStop(getPageSource(), getPageName());
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one extra callback is held; each setOnRequestPermissionsResultCallback call
        // replaces the previous one, and it receives the results after super has handled them.
        if (null != mOnRequestPermissionsResultCallback) {
            mOnRequestPermissionsResultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setOnRequestPermissionsResultCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.mOnRequestPermissionsResultCallback = callback;
    }

    /**
     * 获取ContentView
     */
    protected View getContentView() {
        return null;
    }

    /**
     * 获取布局文件资源ID
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 显示一个Toast
     */
    protected void showToast(final String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 显示一个Toast
     */
    protected void showToast(final int strResId) {
        ToastUtil.show(getResources().getString(strResId));
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput(Context context) {
        // Uses the given context's input method service but this activity's focused view; with no
        // focused view nothing is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputV2() {
        try {
            InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
            // The decor view's token lets this hide the keyboard even when no view has focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is shown
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 通知应用即将完全退出
     */
    public void notifyAppExiting() {
    }

    /**
     * 是否禁止截屏
     */
    protected boolean secureEnable() {
        return false;
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Bus unregistration and the listener's onDestroy run before super.onDestroy;
        // onPageDestory and removal from ActivityHolder run after it.
        MyNetBus.unregister(this);
        if (mPageNameLifeCycle != null) {
            mPageNameLifeCycle.onDestroy(getPageSource(), getPageName());
        }
        super.onDestroy();
        onPageDestory();
        ActivityHolder.getInstance().remove(this);
    }

    /**
     * 处理页面创建回调
     */
    protected void onPageCreate() {
        // Subclasses that override this must call super; otherwise mPageStartTime stays 0 and
        // mPageDuration becomes the whole epoch time in seconds.
        mPageStartTime = System.currentTimeMillis();
    }

    /**
     * 处理页面销毁回调
     */
    protected void onPageDestory() {
        // Truncates to whole seconds: a page open for 2999 ms gives 2.
        mPageDuration = (System.currentTimeMillis() - mPageStartTime) / 1000L;
    }


    /**
     * 设置页面生命全周期监听器
     */
    public static void setPageNameLifeCycleListener(BasePageNameLifeCycleListener pageNameLifeCycle) {
        // Passing null turns off lifecycle reporting for every BaseActivity.
        mPageNameLifeCycle = pageNameLifeCycle;
    }

    @Override
    public void setPageName(String pageName) {
        mPageNameDelegator.setPageName(pageName);
    }

    @Override
    public String getPageName() {
        return mPageNameDelegator.getPageName();
    }

    @Override
    public void setPageSource(String pageSource) {
        mPageNameDelegator.setPageSource(pageSource);
    }

    @Override
    public String getPageSource() {
        return mPageNameDelegator.getPageSource();
    }

    @Override
    public String getPageNamePath() {
        return mPageNameDelegator.getPageNamePath();
    }

    @Override
    public String getSubPageName() {
        return mPageNameDelegator.getSubPageName();
    }

    @Override
    public String getSubPageNamePath() {
        return mPageNameDelegator.getSubPageNamePath();
    }

    public static void setIntentByPageSource(Intent intent, String pageSource) {
        // Passes a null page name, so only the source extra is written and any page-name extra
        // already in the intent stays as it is.
        BasePageNameDelegator.setIntent(intent, null, pageSource);
    }


    /**
     * 处理手机底部虚拟按键导致的界面底部被遮挡的问题
     */
    public static void adaptNavBar(Activity activity) {
        // Any exception is printed and ignored, and the activity keeps its layout without the
        // insets listener.
        try {
            //android.R.id.content对应activity的布局界面
            View rootView = activity.findViewById(android.R.id.content);
            if (rootView == null) {
                return;
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {

                        //获取底部导航栏高度
                        Insets systemBarInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                        // On each insets pass the bottom padding is replaced by the navigation bar
                        // height, discarding any bottom padding from the layout; e.g. a 48 px bar
                        // gives 48 px padding.
                        int bottom = systemBarInsets.bottom;

                        //设置底部padding
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);

                        // Handing the insets on to the default handling lets the view's own insets
                        // processing still run.
                        return ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
