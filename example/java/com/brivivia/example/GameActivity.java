/*
 * Acts as a game that hosts the SDK plugin. onCreate builds and configures the plugin, registers
 * host and state callbacks that only print, runs the plugin's create and init steps, and starts
 * login once the privacy dialog reports agreement. The lifecycle overrides forward each event to
 * the plugin. enterGame, buy and quit wrap the plugin's role, pay and exit calls. All output goes
 * through print, which ExampleRun also uses, so both write one prefixed stream.
 */
package com.brivivia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.plugin.BTGoSdkPlugin;

/**
 * The game, as a super SDK host runs it: it creates the BTGo plugin, configures it, forwards its
 * lifecycle and prints every callback it hears back.
 */
public class GameActivity extends Activity {
    public static final long APP_ID = 10086L;
    public static final String APP_KEY = "example-app-key";

    /**
     * Public so a driver can reach it. It is null until onCreate runs, so the wrapper methods must
     * not be called before that.
     */
    public BTGoSdkPlugin plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugin = new BTGoSdkPlugin(getApplicationContext());
        plugin.configure(APP_ID, APP_KEY, 0);
        // Callbacks are registered before plugin.onCreate and the privacy dialog, so they are in
        // place before any of those steps can report back.
        plugin.setHostCallback(new AbsSdkPlugin.HostCallback() {
            @Override
            public void onLoginSuccess(UserInfo user) {
                print("host: login success, userId=" + user.getUserId() + ", token=" + user.getToken());
            }

            @Override
            public void onPaySuccess() {
                print("host: pay success");
            }

            @Override
            public void onPayFailed(String msg) {
                print("host: pay failed, " + msg);
            }

            @Override
            public void onPayCancel() {
                print("host: pay cancelled");
            }
        });
        plugin.setStateChangeCallback(new AbsSdkPlugin.StateChangeCallback() {
            @Override
            public void onLogout() {
                print("host: logout");
            }

            @Override
            public void onSwitchAccount(String oldUserId, String newUserId) {
                print("host: switch account " + oldUserId + " -> " + newUserId);
            }
        });
        plugin.onCreate(this);
        plugin.onUSDKInit();
        plugin.showPrivacyDialog(this, () -> {
            print("host: privacy agreed");
            // Login is started only from the privacy callback, never directly from onCreate.
            plugin.login(this);
        });
    }

    public void enterGame(String serverId, String roleId, String roleName) {
        // The second argument is the server id prefixed with S; for example, serverId "7" gives
        // "S7".
        plugin.setGameRoleInfo(new RoleInfoBean(serverId, "S" + serverId, roleId, roleName, "1"), false);
    }

    public void buy(String orderId, int priceFen) {
        // priceFen is passed with MoneyUnit.Fen, so a value of 600 means 600 fen.
        plugin.pay(this, new PayInfoBean(orderId, priceFen, PayInfoBean.MoneyUnit.Fen, "ext"));
    }

    public void quit() {
        plugin.exit(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        plugin.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugin.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the plugin before super. This mirrors start and resume,
        // which reach it after super.
        plugin.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        plugin.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        plugin.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the plugin sees every result returned to this activity.
        plugin.onActivityResult(this, requestCode, resultCode, data);
    }

    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
