/*
 * Shows a push message as a dialog, skipping messages the user has already seen and handing forced
 * updates to UpdateActivity. The PushInfo from the intent drives everything. setupButtons picks an
 * exit button or an acknowledge button by the force flag, and onCreate checks the message type
 * against the stored message ids. The button handlers store the message's version code so the same
 * message is not shown again. A forced message also sets the global update flag, blocks the back
 * key and outside touches, and its button ends the whole process.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.helper.UpdateState;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.LoginPresenter2;

public class MessageActivity extends BaseDialogActivity {

    public TextView messageText;
    public PushInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Without pushinfo there is nothing to show. super.onCreate is still called, as Android
        // requires for every onCreate.
        if (getIntent() != null) {
            info = getIntent().getParcelableExtra("pushinfo");
        }
        if (info == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        // Buttons and the force state are set up from the same PushInfo before super.onCreate
        // runs.
        setupButtons(info);

        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().remove(this);

        // Type 3 opens UpdateActivity with the same info. Types 1 and 2 each have their own stored
        // id, and every other type is compared against the update id.
        final int type = info.getType();
        final int versionCode = info.getVersionCode();
        final int gameId = info.getGameId();

        // 检查是否是强制更新
        if (type == 3) {
            Intent intent = new Intent(activity, UpdateActivity.class);
            intent.putExtra("pushinfo", info);
            activity.startActivity(intent);
            finish();
            return;
        }
        // When the stored id for this type equals the message's version code, the dialog closes
        // without being shown. Example: type 1 with a stored text id of 5 closes for version 5 and
        // shows for version 6. gameId 2 skips this check.
        if (gameId != 2) {
            int pushVersion = 0;
            if (type == 1) {
                pushVersion = AppSettingPreferences.getInstance().getTextPushMsgId();
            } else if (type == 2) {
                pushVersion = AppSettingPreferences.getInstance().getAppPushMsgId();
            } else {
                pushVersion = AppSettingPreferences.getInstance().getUpdatePushMsgId();
            }
            if (pushVersion == versionCode) {
                finish();
                return;
            }
        }
        // 设置弹窗信息
        messageText = (TextView) findViewById(ResourceUtil.IdRes.tv_message);
        // Link movement makes the links in the HTML content clickable.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        messageText.setText(Html.fromHtml(info.getContent()));
        // 设置标题
        setDialogTitle(info.getTitle());
    }

    /**
     * Back is swallowed only for forced messages.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && info.getIsForce() == 1) {
            // 屏蔽返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setupButtons(final PushInfo info) {

        final int type = info.getType();
        final int versionCode = info.getVersionCode();

        final String title = info.getTitle();
        final String content = info.getContent();

        // The update flag makes LoginActivity close itself while this forced message is up.
        if (info.getIsForce() == 1) {
            UpdateState.setUpdateFlag(true);
            LogUtil.d("SDKUPDATE", "msg page-> force showing");
            setFinishOnTouchOutside(false);
            // Records the version code before quitting, then closes every activity and kills the
            // process.
            setButton("退出游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 强制更新，退出游戏
                    saveVersionCode(type, versionCode);
                    finish();

                    SdkUtil.finishAllActivities();
                    Process.killProcess(Process.myPid());
                }
            });
        } else {
            // Closes the dialog and records the version code, so the seen check hides this message
            // next time.
            setButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();
                    // 只更新消息Id；
                    saveVersionCode(type, versionCode);

                }
            });
        }
    }

    /**
     * Only types 1 to 3 are written; for any other type nothing is stored, so the seen check keeps
     * comparing against the update id.
     */
    public final void saveVersionCode(int type, int versionCode) {

        if (type == 1) {
            AppSettingPreferences.getInstance().setTextPushMsgId(versionCode);
        } else if (type == 2) {
            AppSettingPreferences.getInstance().setAppPushMsgId(versionCode);
        } else if (type == 3) {
            AppSettingPreferences.getInstance().setUpdatePushMsgId(versionCode);
        }
    }

    /**
     * This dialog uses no presenter.
     */
    @Override
    public LoginPresenter2 initPresenter() {
        return null;
    }

    /**
     * Supplies the layout that contains tv_message, which onCreate looks up after super.onCreate.
     */
    @Override
    public View createContentView() {

        return View.inflate(this, ResourceUtil.LayoutRes.dialog_message, null);
    }
}
