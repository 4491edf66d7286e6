/*
 * Shows a rewarded-ad video player that counts down a watch time and then unlocks a reward.
 * initView binds the close button and the reward and countdown labels. It wraps the base player's
 * playback and operation callbacks so each one is logged and forwarded to the optional
 * adPlayerListener or adListener. It also starts a main-thread Handler tick. Each one-second tick
 * calls updateCountdown, which decrements remainPlayTime while the view is neither in the
 * background nor behind an exit dialog; at zero it sets rewardGained and notifies
 * adPlayerViewOpListener and SdkCallbackDispatcher. Detaching from the window stops the tick for
 * good.
 */
package com.brivivia.sdk.common.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 功能描述:激励广告视频播放控件
 */
public class AdSdkVideoPlayerView extends AbsSdkVideoPlayerView {

    public static final String TAG = "AdSdkVideoPlayerView";

    /** 关闭按钮 */
    public ImageView closeButton;

    /** 奖励提示文字、倒计时文字 */
    public TextView rewardTipsView, countdownView;

    /** AD 页面操作监听 */
    public AdSdkVideoPlayerView.OnAdPlayerViewOpListener adPlayerViewOpListener;

    /** 广告播放监听 */
    public AbsSdkVideoPlayerView.PlayerListener adPlayerListener;

    /** 广告监听 */
    public AbsSdkVideoPlayerView.PlayerOpListener adListener;

    /** 获得奖励前剩余的观看时间（单位：秒） */
    public long remainPlayTime = 20;

    /** 记录是否已获得奖励 */
    public boolean rewardGained = false;

    /** app Id，用于回调 */
    public String appId = "";

    /** 定时调度（倒计时） */
    public Handler countdownHandler;

    /** 是否显示退出弹窗，显示时暂停倒计时 */
    public boolean isShowExitDialog;

    /**
     * Created once by postCountdown and then reused, so removeCallbacks can find and cancel an
     * earlier posting of this same instance.
     */
    public Runnable countdownRunnable;

    public AdSdkVideoPlayerView(Context context) {
        this(context, null);
    }

    public AdSdkVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSdkVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentView() {
        return ResourceUtil.LayoutRes.ad_video_player_view;
    }

    @Override
    public View getLoadingView() {
        return findViewById(ResourceUtil.IdRes.loading_view);
    }

    @Override
    public View getLayoutCover() {
        // This ad layout provides no cover view and no big start button, so both getters return
        // null.
        return null;
    }

    @Override
    public ImageView getBigStartBtn() {
        return null;
    }

    @Override
    public ImageView getSoundBtn() {
        return findViewById(ResourceUtil.IdRes.sound_button);
    }

    @Override
    public void initView() {
        super.initView();
        closeButton = findViewById(ResourceUtil.IdRes.close_button);
        rewardTipsView = findViewById(ResourceUtil.IdRes.reward_tips);
        countdownView = findViewById(ResourceUtil.IdRes.reward_countdown);

        // These labels show the starting value before the first tick; with the default of 20 the
        // countdown reads "20秒".
        rewardTipsView.setText("后获得奖励");
        countdownView.setText(String.format("%d秒", remainPlayTime));

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        // Each playback event is logged and forwarded to adPlayerListener if one is set. The null
        // check happens at call time, so a listener registered later through setAdPlayerListener
        // is still reached.
        setOnPlayerLintener(new AbsSdkVideoPlayerView.PlayerListener() {

            /**
             * 视频播放准备成功
             */
            @Override
            public void onPrepared2() {
                LogUtil.d(TAG, "视频准备成功: ");

                if (adPlayerListener != null) {
                    adPlayerListener.onPrepared2();
                }
                // Runs whether or not adPlayerListener is set and uses the appId current at
                // prepare time, so setAppId must be called before the video is prepared.
                SdkCallbackDispatcher.notifyAdStart(appId);
            }

            @Override
            public void onProgress(int progress, int max) {
                if (adPlayerListener != null) {
                    adPlayerListener.onProgress(progress, max);
                }
            }


            /**
             * 播放暂停
             */
            @Override
            public void onPause() {
                LogUtil.d(TAG, "暂停: ");
                if (adPlayerListener != null) {
                    adPlayerListener.onPause();
                }
            }

            /**
             * 播放开始
             */
            @Override
            public void onStart() {
                LogUtil.d(TAG, "播放开始: ");
                if (adPlayerListener != null) {
                    adPlayerListener.onStart();
                }
            }

            /**
             * 播放完成
             */
            @Override
            public void onCompletion2() {
                LogUtil.d(TAG, "播放完成: ");
                if (adPlayerListener != null) {
                    adPlayerListener.onCompletion2();
                }
            }

            /**
             * 播放错误事件监听
             */
            @Override
            public void onError2(int what, int extra) {
                LogUtil.d(TAG, "播放 错误: what = " + what + ", extra = " + extra);
                if (adPlayerListener != null) {
                    adPlayerListener.onError2(what, extra);
                }
            }
        });

        // Same forwarding pattern for user operations, reaching adListener when it is set.
        setOnPlayerViewOpListener(new AbsSdkVideoPlayerView.PlayerOpListener() {
            @Override
            public void onRestartClicked(boolean fromUser) {
                LogUtil.d(TAG, "点击播放按钮: isStart = " + fromUser);
                if (adListener != null) {
                    adListener.onRestartClicked(fromUser);
                }
            }

            @Override
            public void onSoundToggled(boolean silent) {
                LogUtil.d(TAG, "点击声音: isOpen = " + silent);
                if (adListener != null) {
                    adListener.onSoundToggled(silent);
                }
            }

            @Override
            public void onPlayClicked() {
                LogUtil.d(TAG, "点击视频: ");
                if (adListener != null) {
                    adListener.onPlayClicked();
                }
            }
        });
        // 初始化倒计时调度
        countdownHandler = new Handler(Looper.getMainLooper());
        // 先启动一次倒计时
        postCountdown();
    }

    /**
     * 设置是否显示关闭退出弹窗
     * @param isShowExitDialog 是否显示退出弹窗（显示时暂停倒计时）
     */
    public void setIsShowExitDialog(boolean isShowExitDialog) {
        // Only updateCountdown reads this flag. While it is true, ticks keep being scheduled but
        // remainPlayTime is not decremented, so the countdown freezes instead of stopping.
        this.isShowExitDialog = isShowExitDialog;
    }

    /**
     * 设置视频播放剩余时间
     * @param remainPlayTime 视频播放剩余时间（单位：秒）
     */
    public void setRemainPlayTime(long remainPlayTime) {
        // Leaves rewardGained untouched, so once the reward is unlocked a new value is shown only
        // until the next tick rewrites the labels.
        this.remainPlayTime = remainPlayTime;
        if (rewardTipsView != null) {
            rewardTipsView.setText("后获得奖励");
        }
        if (countdownView != null) {
            countdownView.setText(String.format("%d秒", this.remainPlayTime));
        }
    }

    /**
     * 添加视频播放控件操作监听
     *
     * @param listener 监听器实例
     */
    public void setOnAdPlayerViewOpListener(AdSdkVideoPlayerView.OnAdPlayerViewOpListener listener) {
        this.adPlayerViewOpListener = listener;
    }

    /**
     * 设置AD播放器监听
     *
     * @param listener 监听器实例
     */
    public void setAdPlayerListener(AbsSdkVideoPlayerView.PlayerListener listener) {
        this.adPlayerListener = listener;
    }

    /**
     * 设置 AD 监听
     *
     * @param listener 监听器实例
     */
    public void setAdListener(AbsSdkVideoPlayerView.PlayerOpListener listener) {
        this.adListener = listener;
    }

    /**
     * 设置应用ID，用于回调
     *
     * @param appId 应用ID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isRewardGained() {
        return rewardGained;
    }

    /**
     * 用户点击关闭按钮
     */
    public void onCloseClick() {
        // Only forwards the click; the countdown keeps running and no reward state changes here.
        if (adPlayerViewOpListener != null) {
            adPlayerViewOpListener.onCloseClicked();
        }
    }

    /**
     * 隐藏播放按钮图标和遮罩
     */
    public void hideCoverViews() {
        // playIcon and coverLayout are inherited fields and may be null, hence the checks.
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        if (coverLayout != null) {
            coverLayout.setVisibility(View.GONE);
        }
    }

    public long getRemainPlayTime() {
        return remainPlayTime;
    }

    /**
     * 定时调度（倒计时）
     */
    public final void postCountdown() {
        // After onDetachedFromWindow nulls the handler, any later call returns here and the loop
        // ends.
        if (countdownHandler == null) {
            return;
        }
        // The runnable calls postCountdown again after each update, giving a one-second loop.
        // Removing before posting keeps at most one tick pending even when postCountdown is called
        // from outside.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // 执行倒计时任务
                    updateCountdown();
                    // 递归调度下一次任务
                    postCountdown();
                }
            };
        }
        // 先移除所有回调，避免多次任务堆积
        countdownHandler.removeCallbacks(countdownRunnable);
        // 延迟1秒后执行下一次
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 倒计时更新
     */
    public final void updateCountdown() {
        // Returning here still lets the runnable re-post, so counting resumes on the first tick
        // after both the inherited inBackground flag and isShowExitDialog clear.
        if (inBackground || isShowExitDialog) {
            return;
        }
        // Once rewarded, every later tick just restates the finished labels. The unlock callbacks
        // below never run twice because rewardGained stays true.
        if (rewardGained) {
            rewardTipsView.setText("已获得奖励");
            countdownView.setText("");
            return;
        }
        // Example with the default of 20: initView shows 20秒, ticks 1 to 20 show 19秒 down to 0秒,
        // and tick 21 finds 0 and unlocks, after about 21 seconds of unpaused time. A value set to
        // zero or below unlocks on the next tick.
        if (remainPlayTime <= 0) {
            rewardGained = true;
            ToastUtil.show("观看时长已达标，奖励已解锁，立即领取！");
            rewardTipsView.setText("已获得奖励");
            countdownView.setText("");
            if (adPlayerViewOpListener != null) {
                adPlayerViewOpListener.onRewardUnlocked();
            }
            SdkCallbackDispatcher.notifyAdComplete(appId);
        } else {
            rewardTipsView.setText("后获得奖励");
            // The pre-decrement makes the shown number the value left after this second has
            // passed.
            countdownView.setText(String.format("%d秒", --remainPlayTime));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownHandler != null) {
            // Drops every pending tick, and nulling the handler turns postCountdown into a no-op
            // from then on.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    /**
     * Implemented by the host screen: onCloseClicked comes from the close button, and
     * onRewardUnlocked comes once, when the countdown reaches zero.
     */
    public interface OnAdPlayerViewOpListener {

        /** 关闭AD */
        void onCloseClicked();

        /**
         * 奖励解锁
         */
        void onRewardUnlocked();
    }


}
