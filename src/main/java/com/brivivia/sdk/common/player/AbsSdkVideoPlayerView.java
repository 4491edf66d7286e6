/*
 * A VideoView-based player view of which many instances may be on screen while only one plays.
 * startPlayback writes the instance's UUID into the static currentPlayerId, and each instance's
 * one-second progress tick pauses it once that id belongs to another instance. loadImage sets the
 * cover image and the proxied video path, and startPlayback and pausePlayback flip the paused flag
 * and swap the video, cover, play icon and loading views. MediaPlayer callbacks bound during
 * construction drive the loading indicator, progress and completion. Lifecycle callbacks
 * registered while the view is attached pause it when its activity pauses and restart it on resume
 * if it had been playing; the mute choice lives in the static voiceMode shared by all instances.
 */
package com.brivivia.sdk.common.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.ImageInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 视频播放器，支持多个同时显示，只有1个播放，基于VideoView实现
 * <p>
 * 支持代理网络播放
 */
public abstract class AbsSdkVideoPlayerView extends RelativeLayout implements View.OnClickListener,
        MyNetBus.BusReceiver {

    /**
     * 当前播放的实例id
     */
    public static String currentPlayerId;
    /**
     * This id is unique per instance and is compared with currentPlayerId to decide which view
     * owns playback.
     */
    public String instanceId = UUID.randomUUID()
            .toString();
    public ImageInfo imageInfo;
    public ImageLoader imageLoader;
    public View clickArea;
    public View coverLayout;
    public VideoView videoView;
    public ImageView bigStartButton;
    public View loadingView;
    /**
     * 该应用程序是否发送到后台
     */
    public boolean inBackground;
    /**
     * 播放状态
     */
    public boolean paused = true;
    public boolean autoReplay;
    /**
     * rememberAndPause stores a snapshot of paused here. It starts true, so resumeIfWasPaused does
     * nothing unless the view was playing when a pause was recorded.
     */
    public boolean wasPaused = true;
    public Application application;
    /**
     * The callbacks are created with the view but registered with the Application only in
     * onAttachedToWindow, and removed in onDetachedFromWindow.
     */
    public LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);
    /**
     * Holds the last known position in milliseconds, as VideoView reports it. The progress tick
     * and pausePlayback update it, and startPlayback uses it as the seek target.
     */
    public int currentPosition;
    public String sourceUrl;
    public PlayerListener playerListener;


    /**
     * Runs on the UI thread through videoView.postDelayed. While playing, it reports progress and
     * reposts itself through scheduleProgressUpdate; once paused is true it returns without
     * reposting, which ends the loop.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                return;
            }
            int currentPosition = videoView.getCurrentPosition();
            // The loading view is hidden only when the position has moved past the previous tick's
            // value, for example 4000 after 3000, so a stalled position leaves it visible.
            if (currentPosition > AbsSdkVideoPlayerView.this.currentPosition) {
                loadingView.setVisibility(GONE);
            }
            AbsSdkVideoPlayerView.this.currentPosition = currentPosition;
            if (playerListener != null) {
                playerListener.onProgress(currentPosition, videoView.getDuration());
            }
            scheduleProgressUpdate();
        }

    };

    /**
     * Captured in onPrepared. Until then setVoiceVolume only records voiceMode.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playIcon;
    public ImageView soundButton;
    /**
     * 代理播放地址
     */
    public String proxyUrl;
    public PlayerOpListener opListener;
    /**
     * 声音控制 0是默认 1是开启 2是关闭
     */
    public static int voiceMode;

    public AbsSdkVideoPlayerView(Context context) {
        super(context);
        // Every constructor calls initView, so a subclass's getBigStartBtn, getSoundBtn and
        // getLayoutCover run inside the superclass constructor, before the subclass's own field
        // initializers. They must look up views from the inflated layout rather than rely on
        // subclass fields.
        initView();
    }

    public AbsSdkVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsSdkVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 获取布局资源
     */
    public int getContentView() {
        return ResourceUtil.LayoutRes.video_player_view;
    }

    /**
     * 获取大开始按钮
     */
    public abstract ImageView getBigStartBtn();

    /**
     * 获取声音按钮
     */
    public abstract ImageView getSoundBtn();

    public abstract View getLayoutCover();

    public int getCurrPosition() {
        return currentPosition;
    }

    /**
     * 获取重试次数
     */
    public int getRetryTimes() {
        return 1;
    }

    /**
     * 获取loading
     */
    public View getLoadingView() {
        // Subclasses may override this. The result must be non-null, because startPlayback and
        // pausePlayback set its visibility without a check.
        return findViewById(ResourceUtil.IdRes.loading_view);
    }

    /**
     * 暂停所有正在播放的视频
     */
    public static void pauseAllPlaying() {
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.PAUSE_ALL_PLAYING));
    }

    public boolean getPlayingState() {
        return !paused;
    }

    public void setAutoReplay(boolean autoPlay) {
        this.autoReplay = autoPlay;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        // Loads the item at position 0 without starting playback.
        loadImage(imageInfo, 0, false);
    }

    /**
     * 开始播放，没有视频地址时暂停
     */
    public void startPlayback() {
        // Without a video URL the call pauses instead, which does nothing if the player is already
        // paused.
        if (imageInfo == null || TextUtils.isEmpty(this.imageInfo.getVideoUrl())) {
            pausePlayback();
            return;
        }
        //已在播放
        if (!paused) {
            return;
        }
        // paused is cleared before the views change, so the progress tick and the buffering
        // handler treat the view as playing.
        paused = false;

        videoView.setVisibility(VISIBLE);
        //标记当前播放的实例
        currentPlayerId = instanceId;

        // 设置播放状态
        playIcon.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // Playback resumes at the stored position, for example 12000 ms after a pause there, or 0
        // after the big start button has reset it.
        videoView.seekTo(currentPosition);

        // 开始播放
        playVideo();

        if (coverLayout != null) {
            coverLayout.setVisibility(GONE);
        }

    }

    public final void playVideo() {
        videoView.start();
        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (application == null) {
            // The Application is taken from FwManager's context on the first attach and reused
            // afterwards.
            application = (Application) FwManager.getContext()
                    .getApplicationContext();
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onAttachedToWindow();
        if (soundButton != null) {
            // The shared voiceMode is read again so that a mute change made in another instance
            // shows on this button when it attaches.
            soundButton.setSelected(voiceMode == 1);
        }
    }

    @Override
    public void onBusCall(String msgId, Object... args) {
        // Only the network-resumed message registered in initView arrives here. startPlayback then
        // does nothing if there is no URL or the player is already playing.
        if ("BUS_TARGET_NETWORK_CONNECTED_RESUME".equals(msgId)) {
            startPlayback();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == soundButton) {
            // The selection is toggled first, and volume, voiceMode and the listener all then use
            // the new state.
            soundButton.setSelected(!soundButton.isSelected());
            setVoiceVolume(soundButton.isSelected());
            if (opListener != null) {
                opListener.onSoundToggled(soundButton.isSelected());
            }
        } else if (v == videoView || v == clickArea) {
            // Taps on the video or click area never start playback themselves. They only notify
            // opListener, and only when a video URL is set.
            if (imageInfo == null || TextUtils.isEmpty(imageInfo.getVideoUrl())
            ) {

            } else {
                if (opListener != null) {
                    opListener.onPlayClicked();
                }
            }

        } else if (v == bigStartButton) {
            if (opListener != null) {
                opListener.onRestartClicked(true);
            }
            // The position is reset before starting, so startPlayback seeks to 0 and plays from
            // the beginning.
            currentPosition = 0;
            startPlayback();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // This undoes the bus registration made in initView. Lifecycle callbacks are removed only
        // if an earlier attach set application.
        MyNetBus.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 播放回调
     */
    public void setOnPlayerLintener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * 播放器视图操作回调
     */
    public void setOnPlayerViewOpListener(PlayerOpListener opListener) {
        this.opListener = opListener;
    }

    /**
     * 上下文进入后台的时候暂停播放
     */
    public final void rememberAndPause() {
        // The state must be saved before pausePlayback sets paused to true. Swapping the two lines
        // would always store true, and resume would never restart playback.
        wasPaused = paused;
        pausePlayback();
    }

    /**
     * 恢复播放
     */
    public final void resumeIfWasPaused() {
        if (!wasPaused) {
            startPlayback();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Returning early when already paused keeps a second call from overwriting currentPosition
        // or firing onPause twice.
        if (paused == true) {
            return;
        } else {
            paused = true;
        }
        // The position is read before pausing and hiding the view, so the next startPlayback seeks
        // back to this point.
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
        videoView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        playIcon.setVisibility(VISIBLE);
        if (coverLayout != null) {
            coverLayout.setVisibility(VISIBLE);
        }
        if (playerListener != null) {
            playerListener.onPause();
        }
    }

    /**
     * 正在播放时重新开始播放
     */
    public void restartPlayback() {
        // Forcing paused to true lets startPlayback pass its already-playing guard and run its
        // start sequence again. That sequence seeks to the stored currentPosition, not to 0, and
        // nothing happens if the player is already paused.
        if (!paused) {
            paused = true;
            startPlayback();
        }
    }

    /**
     * 更新进度
     */
    public final void scheduleProgressUpdate() {
        // Removing the pending runnable first keeps at most one tick queued when both onPrepared
        // and the tick call this method. After posting, an instance whose id no longer matches
        // currentPlayerId pauses: if view B starts, view A pauses on its next tick, about a second
        // later.
        videoView.removeCallbacks(progressUpdater);
        videoView.postDelayed(progressUpdater, 1000);
        if (!TextUtils.equals(currentPlayerId, instanceId)) {
            pausePlayback();
        }
    }

    /**
     * MediaPlayer事件侦听器
     */
    public final void bindMediaListeners() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The progress loop starts here, once the media is prepared.
                scheduleProgressUpdate();
                mediaPlayer = mp;
                // The sound button's state is applied now that a MediaPlayer exists; earlier
                // setVoiceVolume calls had none to act on.
                setVoiceVolume(soundButton.isSelected());
                if (playerListener != null) {
                    playerListener.onPrepared2();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With autoReplay on, the same VideoView restarts without changing paused.
                // Otherwise the player pauses and saves the end position.
                if (autoReplay) {
                    videoView.start();
                } else {
                    pausePlayback();
                }
                if (playerListener != null) {
                    playerListener.onCompletion2();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pausePlayback();
                if (playerListener != null) {
                    playerListener.onError2(what, extra);
                }
                // The player is paused first. Returning true marks the error as handled, so
                // VideoView shows no error dialog of its own.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        loadingView.setVisibility(GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // Code 703 is handled the same way as buffering start. The loading view
                    // appears only while not paused, so buffering after a pause does not show it.
                    case 703:
                        if (!paused) {
                            loadingView.setVisibility(VISIBLE);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        loadingView.setVisibility(GONE);
                        break;
                    default:
                        // Other info events, such as a metadata update, need no action.
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置音量
     */
    private void setVoiceVolume(boolean isOpen) {
        try {
            if (mediaPlayer != null) {
                if (isOpen) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mediaPlayer.setVolume(0.0f, 0.0f);
                }
            }
            // voiceMode is updated and the broadcast sent even while mediaPlayer is null, so the
            // choice is applied later in onPrepared.
            voiceMode = isOpen ? 1 : 2;
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.AUDIO_HAS_CHANGE));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // 注册网络恢复消息
        MyNetBus.registerUI(this, "BUS_TARGET_NETWORK_CONNECTED_RESUME");
        imageLoader = new ImageLoader();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getContentView(), this);
        bigStartButton = getBigStartBtn();
        soundButton = getSoundBtn();
        playIcon = (ImageView) findViewById(ResourceUtil.IdRes.play_icon);
        clickArea = (View) findViewById(ResourceUtil.IdRes.click_area);
        coverLayout = getLayoutCover();
        videoView = (VideoView) findViewById(ResourceUtil.IdRes.video_view);
        loadingView = getLoadingView();
        if (bigStartButton != null) {
            bigStartButton.setOnClickListener(this);
        }
        // soundButton, videoView and clickArea are used without null checks, so the layout and
        // getSoundBtn must supply them. bigStartButton and coverLayout may be null.
        soundButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        clickArea.setOnClickListener(this);
        // Mode 0 means no choice has been made yet. The first view constructed sets it to 2, so
        // sound starts off until a user turns it on.
        if (voiceMode == 0) {
            voiceMode = 2;
        }
        soundButton.setSelected(voiceMode == 1);
        // This runs before any MediaPlayer exists, so it only stores voiceMode and sends the
        // change broadcast.
        setVoiceVolume(soundButton.isSelected());
        bindMediaListeners();
    }


    public void loadImage(final ImageInfo imageInfo, int playTime, boolean immediatePlay) {
        if (imageInfo == null) {
            ToastUtil.show("imageInfo不能为null");
            return;
        }
        //已经是播放状态
        if (this.imageInfo != null && TextUtils
                .equals(imageInfo.getVideoUrl(), this.imageInfo.getVideoUrl()) && videoView
                .isPlaying()) {
            return;
        }
        // The field is set before the posted runnable runs, and that runnable reads this.imageInfo
        // when it runs. A later loadImage call made before then therefore makes it show the newer
        // item's images.
        this.imageInfo = imageInfo;
        // The size check is posted to run later on the UI thread, typically after layout. A 1080
        // by 608 view picks the landscape URL, while a square or taller view picks the portrait
        // one.
        playIcon.post(new Runnable() {
            @Override
            public void run() {
                String url = getWidth() > getHeight() ? AbsSdkVideoPlayerView.this.imageInfo.getLandscapeImageUrl()
                        : AbsSdkVideoPlayerView.this.imageInfo.getPortraitImageUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The placeholder drawable serves as both the loading image and the error image.
                imageLoader.displayImage(playIcon, ResourceUtil.DrawableRes.video_image_placeholder,
                        ResourceUtil.DrawableRes.video_image_placeholder, url);
            }
        });
        if (!TextUtils.isEmpty(imageInfo.getVideoUrl())) {
            soundButton.setVisibility(VISIBLE);
            if (bigStartButton != null) {
                bigStartButton.setVisibility(VISIBLE);
            }
            if (coverLayout != null) {
                coverLayout.setVisibility(VISIBLE);
            }
            proxyUrl = ProxyCacheHolder.getCacheServer()
                    .getProxyUrl(imageInfo.getVideoUrl());
            // The old video is paused first. pausePlayback stores its position, and the lines
            // below replace that with playTime; since startPlayback seeks to currentPosition,
            // playTime becomes the start point whenever playback starts.
            pausePlayback();
            videoView.seekTo(playTime);
            currentPosition = playTime;
            // The proxy URL from ProxyCacheHolder's cache server is played, not the raw video URL.
            videoView.setVideoPath(proxyUrl);
            if (immediatePlay) {
                startPlayback();
            }
        } else {
            // Without a video URL, the sound, start and cover controls are hidden and only the
            // image remains.
            soundButton.setVisibility(GONE);
            if (bigStartButton != null) {
                bigStartButton.setVisibility(GONE);
            }
            if (coverLayout != null) {
                coverLayout.setVisibility(GONE);
            }
        }
    }

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * The Application holds this callback while it is registered, so a strong reference here
         * would keep a detached view alive through it.
         */
        public final WeakReference<AbsSdkVideoPlayerView> activityRef;

        public LifecycleCallbacks(AbsSdkVideoPlayerView view) {
            this.activityRef = new WeakReference<AbsSdkVideoPlayerView>(view);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AbsSdkVideoPlayerView view = activityRef.get();
            if (view == null) {
                return;
            }
            // inBackground changes for every activity, but playback changes only when the activity
            // is the view's own context.
            view.inBackground = false;
            if (view.getContext() == activity) {
                view.resumeIfWasPaused();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AbsSdkVideoPlayerView view = activityRef.get();
            if (view == null) {
                return;
            }
            view.inBackground = true;
            if (view.getContext() == activity) {
                view.rememberAndPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AbsSdkVideoPlayerView view = activityRef.get();
            if (view == null) {
                return;
            }
        }

    }

    public interface PlayerListener {
        void onProgress(int currentPosition, int duration);

        void onPrepared2();

        void onCompletion2();

        void onError2(int what, int extra);

        void onStart();

        void onPause();

    }

    public interface PlayerOpListener {
        void onRestartClicked(boolean clickedPlayWhileFailed);

        void onSoundToggled(boolean voiceOpen);

        void onPlayClicked();
    }
}
