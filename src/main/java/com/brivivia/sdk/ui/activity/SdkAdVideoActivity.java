/*
 * Full-screen player page for an ad AppInfo passed in the intent. onCreate hands the app id and
 * the first screenshot with media to AdSdkVideoPlayerView. Both the player's close button and the
 * back key go through confirmClose. confirmClose leaves at once when the reward is gained;
 * otherwise it shows an exit dialog and flags the player while the dialog is up.
 */
package com.brivivia.sdk.ui.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.player.AdSdkVideoPlayerView;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.dialog.HtmlMessageDialog;

/**
 * 广告视频: plays the rewarded video of the AppInfo in "intent_ad_info" full screen; closing before
 * the reward asks for confirmation.
 */
public class SdkAdVideoActivity extends BaseSideActivity {

    public AppInfo appInfo;
    public AdSdkVideoPlayerView playerView;

    @Override
    public int getLayoutResId2() {
        // The layout is chosen from the orientation at build time, so landscape and portrait each
        // get their own player layout.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ResourceUtil.LayoutRes.ppxActivitySdkAdVideoLand : ResourceUtil.LayoutRes.ppxActivitySdkAdVideoPort;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = getIntent().getParcelableExtra("intent_ad_info");
        // Without the extra there is nothing to play, so the page closes before any view lookup.
        if (appInfo == null) {
            finish();
            return;
        }
        playerView = findViewById(ResourceUtil.IdRes.ppxVideoPlayer);
        playerView.setAppId(appInfo.getAppId());
        playerView.setOnAdPlayerViewOpListener(new AdSdkVideoPlayerView.OnAdPlayerViewOpListener() {
            @Override
            public void onCloseClicked() {
                confirmClose();
            }

            @Override
            public void onRewardUnlocked() {
            }
        });
        if (appInfo.getScreenshotInfos() != null) {
            // Only the first non-null screenshot with a media source is loaded; for example, with
            // [null, image without source, image with source] the third is loaded and the loop
            // stops.
            for (ImageInfo info : appInfo.getScreenshotInfos()) {
                if (info != null && info.hasMediaSource()) {
                    playerView.loadImage(info, 0, true);
                    break;
                }
            }
        }
    }

    public final void confirmClose() {
        // A gained reward skips the dialog, since leaving then loses nothing.
        if (playerView.isRewardGained()) {
            finish();
            return;
        }
        HtmlMessageDialog dialog = new HtmlMessageDialog(this, "现在退出将无法获得奖励，确定退出吗？");
        dialog.setRightButtonText("继续观看");
        dialog.setLeftButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the reward countdown pauses while the player is asked
        playerView.setIsShowExitDialog(true);
        // Dismissal covers both buttons and any other way the dialog closes, so the flag set above
        // is cleared every time.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                playerView.setIsShowExitDialog(false);
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation instead of closing the page directly.
        confirmClose();
    }
}
