/*
 * Builds a side dialog that shows the user's profile, balances, a rotating message line, a VIP
 * service card, banners and server-driven entrance lists. onCreate records the live instance,
 * creates the image loader and runs initView. initView binds views first and then fills them from
 * UserManager and SdkGlobalConfig. The presenter later calls onAccountLoaded, onActivityLoaded,
 * onMineMsgLoaded and onUserInfoLoaded to refresh sections as data arrives. A Timer rotates the
 * message text every two seconds on the UI thread, and an infinitely repeating ObjectAnimator
 * moves the VIP spark icon; dismiss cancels both and clears the static instance.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.base.SideDialog;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BannerMsgInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PromotionConfigItem;
import com.brivivia.sdk.common.entity.SdkEntryControlInfo;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.PromotionUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask2;
import com.brivivia.sdk.data.remote.task.ServerEntranceTask;
import com.brivivia.sdk.presenter.MinePresenter;
import com.brivivia.sdk.ui.widget.AutoFitLayout;
import com.brivivia.sdk.ui.widget.GradualColor;
import com.brivivia.sdk.ui.widget.SdkMarqueeTextView;
import com.brivivia.sdk.ui.widget.SdkMultiEntranceListView;
import com.brivivia.sdk.ui.widget.SdkSmallBannerLayout;
import com.brivivia.sdk.ui.widget.container.AppEntranceListView;
import com.brivivia.sdk.ui.widget.container.GameBoxEntranceListView;
import com.brivivia.sdk.ui.widget.container.SdkEntranceListView;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as both the MinePresenter's view and the click listener for the fixed entries wired in
 * findViews. Its view fields are set only once findViews has run, so every update method here
 * depends on initView having been called first.
 */
public class PersonalCenterDialog extends SideDialog<MinePresenter> implements MinePresenter.MineView, View.OnClickListener {

    public static final String TITLE_PERSONAL_CENTER = "个人中心";
    /**
     * Avatar long-press state: lastClickTime is when the current 4-second window began, and
     * clickCount is how many long presses have fallen inside that window.
     */
    public long lastClickTime;
    public int clickCount;
    /**
     * Holds the one spark animator in use, so a VIP click can pause it and dismiss or a later
     * updateVipService can cancel it.
     */
    public ObjectAnimator objectAnimator = null;
    public ImageLoader imageLoader;
    public Context context;
    public ScrollView contentScroll;
    public LinearLayout headerLayout;
    public LinearLayout actionLayout;
    public RelativeLayout msgLayout;
    public ImageView badgeIcon;
    public TextView uidText;
    public ImageView copyIcon;
    public LinearLayout guestLayout;
    public LinearLayout userLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;
    public RelativeLayout settingsLayout;
    public LinearLayout messageLayout;
    public TextSwitcher messageSwitcher;
    /**
     * Position of the next message the ticker will show. It keeps growing and is reduced modulo
     * the list size only when it is read.
     */
    public int messageIndex = 0;
    /**
     * The list from the last onMineMsgLoaded call, read by the ticker's Runnable on the UI thread.
     */
    public List<MineMsgInfo> messages = null;
    /**
     * The message whose text is currently on screen; messageClickListener opens this one.
     */
    public MineMsgInfo currentMsgInfo = null;
    public Timer messageTimer = null;
    public TextView messageBadgeText;
    public RelativeLayout gameBoxContainer;
    public TextView gameBoxTitle;
    public RecyclerView gameBoxRecyclerView;
    public RelativeLayout appEntranceContainer;
    public AppEntranceListView appEntranceList;
    public LinearLayout entranceLayout;

    public RelativeLayout ticketLayout;
    public RelativeLayout goCoinEntry;
    public RelativeLayout goCoinBalanceLayout;
    public RelativeLayout welfareLayout;
    public RelativeLayout welfareCoinEntry;
    public View ticketDivider;
    public View goCoinDivider;
    public RelativeLayout vipLayout;
    public SdkMultiEntranceListView multiEntranceList;
    public SdkEntranceListView singleEntranceList;
    public LinearLayout carouselContainer;
    public SdkSmallBannerLayout smallBannerLayout;
    public RelativeLayout vipContainer;
    public RoundedImageView vipAvatar;
    public GradualColor gradualColorView;
    public SdkMarqueeTextView vipMarqueeText;
    public TextView vipTitleText;
    public ImageView vipSparkIcon;
    public ImageView decorImage;
    public AutoFitLayout floatAdLayout;
    public ImageView floatAdImage;
    public GameBoxEntranceListView gameBoxEntranceList;
    public LinearLayout bottomLayout;
    public TextView accountLabel;
    public RoundedImageView avatarImage;
    public TextView nameText;
    public ImageView levelIcon;
    public LinearLayout topLayout;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView nickNameTextTop;
    public TextView nickNameTextBottom;
    public TextView goCoinCountText;
    public TextView goCoinCountTextMirror;
    public TextView userLevelText;
    public RelativeLayout bottomEntranceLayout;
    public RecyclerView recyclerView;
    /**
     * VIP config captured in updateVipService and read when the greeting and avatar are built.
     */
    public VipServiceConfigInfo vipServiceInfo;
    /**
     * Welfare tips taken from global config in onAccountLoaded. The welfare click uses it either
     * as a record-list argument or as an HTML dialog body.
     */
    public String serviceUrl;
    public LoadStateHelper bannerHelper;
    /**
     * The last dialog whose onCreate ran. dismiss sets it back to null, so getInstance returns
     * null once that dialog closes.
     */
    public static PersonalCenterDialog inst;

    public PersonalCenterDialog(Context context) {
        // Uses the shared side-dialog style when the caller gives no theme.
        this(context, ResourceUtil.StyleRes.side_dialog);
    }

    public PersonalCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touches outside the panel do not close it; it closes through dismiss.
        setCanceledOnTouchOutside(false);
        this.context = context;
    }

    /**
     * Installs the text factory for messageSwitcher and starts a Timer that fires at once and then
     * every 2000 ms. The timer thread does not change views itself; each tick posts a Runnable to
     * the switcher, so the text change runs on the UI thread. This must run after findViews,
     * because messageSwitcher is read directly.
     */
    public final void startMessageTicker() {
        messageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // No text view is built once the context is no longer alive.
                if (!SdkUtil.isObjectAlive(getContext())) {
                    return null;
                }
                TextView textView = new TextView(getContext());
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#FF7634"));
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the text is
                // centred vertically inside the switcher's frame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });
        messageTimer = new Timer();
        messageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops the timer once the context is gone, so ticks stop posting work for dead
                // views.
                if (!SdkUtil.isObjectAlive(getContext())) {
                    if (messageTimer != null) {
                        messageTimer.cancel();
                    }
                    return;
                }
                if (messageSwitcher != null) {
                    messageSwitcher.post(new Runnable() {
                        @Override
                        public void run() {
                            // With zero or one message nothing rotates, since onMineMsgLoaded has
                            // already shown the first one. Example: with three messages and
                            // messageIndex 4, the lookup is 4 % 3 = 1, which is the second
                            // message.
                            if (messages != null && messages.size() > 1) {
                                MineMsgInfo msg = messages.get(messageIndex % messages.size());
                                if (msg != null) {
                                    currentMsgInfo = msg;
                                    messageSwitcher.setText(msg.getContent());
                                }
                            }
                            // Incremented on every tick even when nothing was shown.
                            // onMineMsgLoaded resets it when a new list arrives.
                            messageIndex++;
                        }
                    });
                }
            }
        }, 0, 2000);
    }

    @Override
    public MinePresenter createPresenter() {
        // The presenter gets this dialog as its MineView, so its load results come back through
        // the on*Loaded callbacks below.
        return new MinePresenter(this);
    }

    /**
     * The order matters. findViews comes first because every later step reads the fields it sets.
     * applyEntryControl runs last so its hide rules override the layout choice that
     * updateCoinLayout just made.
     */
    public final void initView() {
        // 初始化视图
        findViews();
        // 初始化用户信息
        updateUserInfo();
        //初始化跑马灯消息
        startMessageTicker();
        //初始化我的消息布局
        updateMessageBadge();
        updateAppEntranceVisibility();
        updateCoinLayout();
        applyEntryControl();
    }

    public final void updateVipService() {
        // The card is hidden first and shown again only when config carries VIP service info, so a
        // refresh without that info leaves it hidden.
        vipLayout.setVisibility(View.GONE);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo != null && otherConfigInfo.getVipServiceConfigInfo() != null) {
            vipServiceInfo = otherConfigInfo.getVipServiceConfigInfo();
            vipLayout.setVisibility(View.VISIBLE);
            vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click marks the VIP hint as seen and pauses the spark animation before it
                    // opens the service page.
                    RedPointHelper.setVipHintShown(false);
                    if (objectAnimator != null) {
                        objectAnimator.pause();
                        vipSparkIcon.setVisibility(View.GONE);
                    }
                    JumpHelper.openVipService(TITLE_PERSONAL_CENTER);
                }
            });
            // A configured greeting wins; otherwise a greeting is built around the service name.
            String title = TextUtils.isEmpty(vipServiceInfo.getGreeting()) ? "Hi，我是" + vipServiceInfo.getName() + "，您的专属VIP客服":vipServiceInfo.getGreeting();
            vipMarqueeText.setText(title);
            // The marquee is turned off and restarted after 1000 ms, so scrolling begins again
            // with the new text.
            vipMarqueeText.disableMarquee();
            vipMarqueeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vipMarqueeText.restartMarquee();
                }
            }, 1000L);
            imageLoader.load(vipAvatar, ResourceUtil.DrawableRes.default_avatar, ResourceUtil.DrawableRes.default_avatar, vipServiceInfo.getAvatarUrl());
            // Any animator from an earlier call is cancelled before a new one may be created.
            if (objectAnimator != null) {
                objectAnimator.cancel();
            }
            if (RedPointHelper.hasPendingVipHint()) {
                vipSparkIcon.setVisibility(View.VISIBLE);
                // The spark moves from 0 to 266 dp (converted to pixels) over 2000 ms, and this
                // repeats until it is paused or cancelled.
                int dimens = SdkUtils.dpToPx(266f);
                // Each call cancels any earlier animator, then creates a new one and replaces the
                // field, so only the latest one runs and can be paused by a click.
                objectAnimator = ObjectAnimator.ofFloat(vipSparkIcon, "translationX", 0, dimens).setDuration(2000);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.start();
            } else {
                vipSparkIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the floating ad only when config has both an image URL and jump info; if either is
     * missing the ad area is hidden.
     */
    public final void updateFloatAd() {
        final OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getFloatAdImageUrl()) && otherConfigInfo.getFloatAdJumpInfo() != null) {
            floatAdLayout.setVisibility(View.VISIBLE);
            imageLoader.load(floatAdImage, ResourceUtil.DrawableRes.default_float_ad, ResourceUtil.DrawableRes.default_float_ad, otherConfigInfo.getFloatAdImageUrl());
            floatAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click sends the configured jump and records a banner click with the same
                    // jump info.
                    JumpHelper.dispatchJump(otherConfigInfo.getFloatAdJumpInfo());
                    SdkEvents.onBannerClick("浮窗首页", otherConfigInfo.getFloatAdJumpInfo());
                }
            });
        } else {
            floatAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of guestLayout and userLayout, chosen by channel. applyEntryControl may
     * later hide either of them.
     */
    public final void updateCoinLayout() {
        if (ChannelHelper.isNonBtgoChannelCopy()) {
            guestLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        } else {
            guestLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }
    }

    public final void updateMessageBadge() {
        int num = RedPointHelper.getRedPointValue();
        // The badge appears only when the red-point count is positive and the main red point is
        // on. Counts above 99 read "99+": 150 shows 99+, while 42 shows 42.
        if (num > 0 && RedPointHelper.isMainRedPointOn()) {
            String s = String.valueOf(num);
            boolean is99Show = num > 99;
            s = is99Show ? "99+" : s;
            messageBadgeText.setText(s);
            messageBadgeText.setVisibility(is99Show ? View.VISIBLE : View.VISIBLE);
        } else {
            messageBadgeText.setVisibility(View.GONE);
        }
    }

    /**
     * Collects banners from promotion item 3 first and then from global config, keeping that
     * order. If both are empty, showBanners hides the strip.
     */
    public final void loadBanners() {
        List<BannerMsgInfo> bannerMsgInfos = new ArrayList<>();
        PromotionConfigItem promotionConfigItem = PromotionUtil.findPromotionItem(3);
        if (promotionConfigItem != null && promotionConfigItem.getBannerMsgInfos() != null && promotionConfigItem.getBannerMsgInfos().size() > 0) {
            bannerMsgInfos.addAll(promotionConfigItem.getBannerMsgInfos());
        }
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo != null && otherConfigInfo.getBannerMsgInfos() != null && otherConfigInfo.getBannerMsgInfos().size() > 0) {
            bannerMsgInfos.addAll(otherConfigInfo.getBannerMsgInfos());
        }
        showBanners(bannerMsgInfos);
    }

    /**
     * Fills the avatar, region, uid, balance, coins and level from UserManager. Both balance views
     * and both coin views get the same text, so whichever layout is visible is current. Each call
     * replaces the avatar's long-press listener.
     */
    public final void updateUserInfo() {
        String iconUrl = UserManager.getAvatarUrl();
        imageLoader.load(avatarImage, ResourceUtil.DrawableRes.default_avatar, ResourceUtil.DrawableRes.default_avatar, iconUrl);
        nameText.setText(UserManager.getRegion());
        uidText.setText("uid：" + UserManager.getUserIdentity());
        // The level icon starts hidden here; updateVipLevelIcon decides whether to show it once
        // account data has loaded.
        levelIcon.setVisibility(View.GONE);
        nickNameTextTop.setText(UserManager.getBalanceText());
        nickNameTextBottom.setText(UserManager.getBalanceText());
        goCoinCountText.setText(UserManager.getCoinsText());
        goCoinCountTextMirror.setText(UserManager.getCoinsText());
        userLevelText.setText(String.valueOf(UserManager.getUserLevel()));
        avatarImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 4秒内连续长按两次弹出对话框
                long now = System.currentTimeMillis();
                // A press more than 4000 ms after the window began starts a new window with a
                // count of 1. Example: presses at 0 ms and 3000 ms reach count 2 and open the
                // debug dialog, while presses at 0 ms and 5000 ms only start a second window.
                if (now - lastClickTime > 4000L) {
                    lastClickTime = now;
                    clickCount = 1;
                } else {
                    clickCount++;
                    if (clickCount >= 2) {
                        DebugInfoDialog dialog = new DebugInfoDialog(context);
                        dialog.show();
                        // Resetting the window start to 0 makes the next press open a fresh
                        // window, so a third quick press does not open another dialog.
                        lastClickTime = 0;
                    }
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * The icon shows only when the hide-coin flag is not 1, the user level is 1 and the VIP level
     * is positive. In that case the VIP level picks the drawable; in every other case the icon is
     * hidden.
     */
    public final void updateVipLevelIcon() {
        if (SdkGlobalConfig.getInstance().getHideCoinFlag() == 1) {
            levelIcon.setVisibility(View.GONE);
            return;
        }
        if (UserManager.getUserLevel() == 1) {
            if (UserManager.getVipLevel() > 0) {
                levelIcon.setVisibility(View.VISIBLE);
                levelIcon.setImageResource(SdkUtil.getVipLevelIcon(UserManager.getVipLevel()));
            } else {
                levelIcon.setVisibility(View.GONE);
            }
        } else {
            levelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the static instance and stops both the ticker timer and the spark animator, so
     * neither keeps working on this dialog's views after it closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        inst = null;
        if (messageTimer != null) {
            messageTimer.cancel();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the fields set in findViews.
        if (v == settingsLayout) {
            JumpHelper.openPersonalSetting();
        } else if (v == msgLayout) {
            JumpHelper.openPersonalMsg();
            // Hides the badge straight away and asks the presenter to reload all sections.
            messageBadgeText.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.loadAll();
            }
        } else if (v == goCoinEntry || v == goCoinBalanceLayout) {
            JumpHelper.openCharge();
        } else if (v == welfareLayout || v == welfareCoinEntry) {
            // On this channel type the welfare record list opens with serviceUrl. Otherwise the
            // tips appear as HTML in a dialog, or as a toast when no tips are configured.
            if (ChannelHelper.isNonBtgoChannel()) {
                JumpHelper.openWelfareCoinRecordList(serviceUrl);
            } else if (!TextUtils.isEmpty(serviceUrl)) {
                HtmlMessageDialog dialog = new HtmlMessageDialog(context, serviceUrl);
                dialog.setHtml(true);
                dialog.setTitle(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfare_dialog_title));
                dialog.setRightButtonText("知道了");
                dialog.show();
            } else {
                ToastUtil.show(FwManager.getContext().getResources().getString(ResourceUtil.StringRes.welfare_tips_empty));
            }
        } else if (v == ticketLayout) {
            JumpHelper.openChargeTicket();
        } else if (v == uidText || v == copyIcon) {
            // Copies the uid text source, not the label with its prefix, and confirms with a
            // toast.
            SdkUtil.copyToClipboard(UserManager.getUserIdentity());
            ToastUtil.show("账号复制成功");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inst is set before initView, and imageLoader must exist before initView because
        // updateUserInfo loads the avatar through it.
        inst = this;
        imageLoader = new ImageLoader();
        initView();
    }

    @Override
    public int getLayoutRes() {
        return ResourceUtil.LayoutRes.personal_center_dialog;
    }

    /**
     * Applies three layers in order. First, hide-coin flag 1 hides both coin layouts. Next, each
     * entry-control item hides its entries when its status is 1 and shows them otherwise. Last,
     * dividers and wrapper layouts are recomputed from the visibility that results. With no
     * control items, only the flag step runs.
     */
    public final void applyEntryControl() {
        if (SdkGlobalConfig.getInstance().getHideCoinFlag() == 1) {
            guestLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
        }
        List<SdkEntryControlInfo> entryControlInfos = SdkGlobalConfig.getInstance().getEntryControlInfos();
        if (entryControlInfos != null && !entryControlInfos.isEmpty()) {
            for (SdkEntryControlInfo sdkEntryControlInfo : entryControlInfos) {
                if (sdkEntryControlInfo.getType() == SdkEntryControlInfo.TYPE_TICKET) {
                    ticketLayout.setVisibility(sdkEntryControlInfo.getStatus() == 1 ? View.GONE : View.VISIBLE);
                } else if (sdkEntryControlInfo.getType() == SdkEntryControlInfo.TYPE_GO_COIN) {
                    goCoinEntry.setVisibility(sdkEntryControlInfo.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    goCoinBalanceLayout.setVisibility(sdkEntryControlInfo.getStatus() == 1 ? View.GONE : View.VISIBLE);
                } else if (sdkEntryControlInfo.getType() == SdkEntryControlInfo.TYPE_WELFARE_COIN) {
                    welfareLayout.setVisibility(sdkEntryControlInfo.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    welfareCoinEntry.setVisibility(sdkEntryControlInfo.getStatus() == 1 ? View.GONE : View.VISIBLE);
                }
            }
            // The ticket divider needs the ticket entry plus at least one entry after it. For
            // example, a visible ticket and a visible go-coin balance with welfare hidden still
            // show the divider.
            if (ticketLayout.getVisibility() == View.VISIBLE && (goCoinBalanceLayout.getVisibility() == View.VISIBLE || welfareCoinEntry.getVisibility() == View.VISIBLE)) {
                ticketDivider.setVisibility(View.VISIBLE);
            } else {
                ticketDivider.setVisibility(View.GONE);
            }
            // The go-coin divider appears only when both the go-coin balance and the welfare entry
            // beside it are visible.
            if (goCoinBalanceLayout.getVisibility() == View.VISIBLE && welfareCoinEntry.getVisibility() == View.VISIBLE) {
                goCoinDivider.setVisibility(View.VISIBLE);
            } else {
                goCoinDivider.setVisibility(View.GONE);
            }
            // The guest layout is dropped when both of its entries, go-coin and welfare, are gone.
            // A layout already hidden by the flag stays hidden.
            if (guestLayout.getVisibility() == View.VISIBLE && goCoinEntry.getVisibility() == View.GONE && welfareLayout.getVisibility() == View.GONE) {
                guestLayout.setVisibility(View.GONE);
            }
            // The user layout is dropped when its balance, welfare and ticket entries are all
            // gone.
            if (userLayout.getVisibility() == View.VISIBLE
                    && goCoinBalanceLayout.getVisibility() == View.GONE
                    && welfareCoinEntry.getVisibility() == View.GONE
                    && ticketLayout.getVisibility() == View.GONE) {
                userLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every view by id, applies coin-name substitution to the two labels and wires the
     * fixed click targets to this dialog. It must run before any other update method.
     */
    public final void findViews() {
        carouselContainer = findViewById(ResourceUtil.IdRes.carousel_container);
        vipContainer = findViewById(ResourceUtil.IdRes.vip_container);
        avatarImage = findViewById(ResourceUtil.IdRes.avatar_image);
        topLayout = findViewById(ResourceUtil.IdRes.top_layout);
        nameText = findViewById(ResourceUtil.IdRes.name_text);
        levelIcon = findViewById(ResourceUtil.IdRes.level_icon);
        actionLayout = findViewById(ResourceUtil.IdRes.action_layout);
        uidText = findViewById(ResourceUtil.IdRes.uid_text);
        copyIcon = findViewById(ResourceUtil.IdRes.copy_icon);
        bottomLayout = findViewById(ResourceUtil.IdRes.bottom_layout);
        accountLabel = findViewById(ResourceUtil.IdRes.account_label);
        msgLayout = findViewById(ResourceUtil.IdRes.msg_layout);
        badgeIcon = findViewById(ResourceUtil.IdRes.badge_icon);
        titleText = findViewById(ResourceUtil.IdRes.title_text);
        settingsLayout = findViewById(ResourceUtil.IdRes.settings_layout);
        iconImage = findViewById(ResourceUtil.IdRes.icon_image);
        subtitleText = findViewById(ResourceUtil.IdRes.subtitle_text);
        contentScroll = findViewById(ResourceUtil.IdRes.content_scroll);
        headerLayout = findViewById(ResourceUtil.IdRes.header_layout);
        guestLayout = findViewById(ResourceUtil.IdRes.guest_layout);
        userLayout = findViewById(ResourceUtil.IdRes.user_layout);
        goCoinEntry = findViewById(ResourceUtil.IdRes.go_coin_entry);
        goCoinBalanceLayout = findViewById(ResourceUtil.IdRes.go_coin_balance_layout);
        firstLabel = findViewById(ResourceUtil.IdRes.first_label);
        secondLabel = findViewById(ResourceUtil.IdRes.second_label);
        nickNameTextTop = findViewById(ResourceUtil.IdRes.nick_name_text_top);
        nickNameTextBottom = findViewById(ResourceUtil.IdRes.nick_name_text_bottom);
        welfareLayout = findViewById(ResourceUtil.IdRes.welfare_layout);
        welfareCoinEntry = findViewById(ResourceUtil.IdRes.welfare_coin_entry);
        ticketDivider = findViewById(ResourceUtil.IdRes.ticket_divider);
        goCoinDivider = findViewById(ResourceUtil.IdRes.go_coin_divider);
        goCoinCountText = findViewById(ResourceUtil.IdRes.go_coin_count_text);
        goCoinCountTextMirror = findViewById(ResourceUtil.IdRes.go_coin_count_text_mirror);
        ticketLayout = findViewById(ResourceUtil.IdRes.ticket_layout);
        userLevelText = findViewById(ResourceUtil.IdRes.user_level_text);
        vipLayout = findViewById(ResourceUtil.IdRes.vip_layout);
        gradualColorView = findViewById(ResourceUtil.IdRes.gradual_color_view);
        decorImage = findViewById(ResourceUtil.IdRes.decor_image);
        vipAvatar = findViewById(ResourceUtil.IdRes.vip_avatar);
        vipMarqueeText = findViewById(ResourceUtil.IdRes.vip_marquee_text);
        vipTitleText = findViewById(ResourceUtil.IdRes.vip_title_text);
        vipSparkIcon = findViewById(ResourceUtil.IdRes.vip_spark_icon);
        floatAdLayout = findViewById(ResourceUtil.IdRes.float_ad_layout);
        floatAdImage = findViewById(ResourceUtil.IdRes.float_ad_image);
        entranceLayout = findViewById(ResourceUtil.IdRes.entrance_layout);
        singleEntranceList = findViewById(ResourceUtil.IdRes.single_entrance_list);
        multiEntranceList = findViewById(ResourceUtil.IdRes.multi_entrance_list);
        appEntranceContainer = findViewById(ResourceUtil.IdRes.app_entrance_container);
        gameBoxContainer = findViewById(ResourceUtil.IdRes.game_box_container);
        gameBoxTitle = findViewById(ResourceUtil.IdRes.game_box_title);
        appEntranceList = findViewById(ResourceUtil.IdRes.app_entrance_list);
        gameBoxEntranceList = findViewById(ResourceUtil.IdRes.game_box_entrance_list);
        bottomEntranceLayout = findViewById(ResourceUtil.IdRes.bottom_entrance_layout);
        messageBadgeText = findViewById(ResourceUtil.IdRes.message_badge_text);
        messageLayout = findViewById(ResourceUtil.IdRes.message_layout);
        messageSwitcher = findViewById(ResourceUtil.IdRes.message_switcher);
        firstLabel.setText(SdkUtils.replaceCoinName(context.getString(ResourceUtil.StringRes.first_label_text)));
        secondLabel.setText(SdkUtils.replaceCoinName(context.getString(ResourceUtil.StringRes.second_label_text)));
        smallBannerLayout = findViewById(ResourceUtil.IdRes.small_banner_layout);
        settingsLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        goCoinEntry.setOnClickListener(this);
        goCoinBalanceLayout.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
        welfareCoinEntry.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        uidText.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        // The loading state is drawn over the banner carousel container.
        bannerHelper = new LoadStateHelper(carouselContainer);
    }

    /**
     * When the hide flag is 1, the app entrance area goes INVISIBLE and keeps its space, while the
     * list, the bottom entrances and the level icon go GONE. onActivityLoaded calls this again
     * after showing server data, so the flag still wins.
     */
    public final void updateAppEntranceVisibility() {
        if (SdkGlobalConfig.getInstance().getHideAppEntranceFlag() == 1) {
            appEntranceContainer.setVisibility(View.INVISIBLE);
            appEntranceList.setVisibility(View.GONE);
            bottomEntranceLayout.setVisibility(View.GONE);
            levelIcon.setVisibility(View.GONE);
        }
    }

    public boolean useFullHeight() {
        return true;
    }

    public boolean useDimBackground() {
        return false;
    }

    @Override
    public void showLoading() {
        // Called while the presenter loads; onAccountLoaded hides the indicator again.
        bannerHelper.showLoadingDefault();
    }

    /**
     * The click handler reads from the same list that was passed in, so a clicked position maps
     * straight back to that list's item.
     */
    public final void showBanners(final List<BannerMsgInfo> bannerMsgInfos) {
        if (bannerMsgInfos == null || bannerMsgInfos.size() == 0) {
            smallBannerLayout.setVisibility(View.GONE);
        } else {
            smallBannerLayout.setVisibility(View.VISIBLE);
            smallBannerLayout.setViewBannerInfos(bannerMsgInfos);
            smallBannerLayout.setOnBannerItemClickListener(new SdkSmallBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    BannerMsgInfo bannerMsgInfo = bannerMsgInfos.get(pos);
                    // Items without jump info ignore clicks and record nothing.
                    if (bannerMsgInfo != null && bannerMsgInfo.getJumpInfo() != null) {
                        JumpInfo jumpInfo = bannerMsgInfo.getJumpInfo();
                        JumpHelper.dispatchJump(jumpInfo);
                        SdkEvents.onBannerClick("浮窗首页",jumpInfo);
                    }
                }
            });
        }
    }

    public static PersonalCenterDialog getInstance() {
        return inst;
    }

    @Override
    public void onUserInfoLoaded() {
        updateUserInfo();
    }

    @Override
    public void onAccountLoaded(ActivityPopupTask2 task) {
        // The loading indicator is hidden even on failure. With a null or failed task nothing else
        // is refreshed.
        bannerHelper.hide();
        if (task == null || !task.isSuccess()) {
            return;
        }
        // serviceUrl is set before the VIP and banner updates, ready for the next welfare click.
        serviceUrl = SdkGlobalConfig.getInstance().getWelfareTips();
        loadBanners();
        updateVipService();
        updateVipLevelIcon();
    }

    @Override
    public void onActivityLoaded(ServerEntranceTask serverEntranceTask) {
        // More than 8 services use the multi-row list and 8 or fewer use the single list; 9
        // entries go multi, 8 go single. An empty or null list leaves the section as it was.
        List<ServerEntranceInfo> serverEntranceInfos = serverEntranceTask.getServices();
        if (serverEntranceInfos != null && serverEntranceInfos.size() > 0) {
            entranceLayout.setVisibility(View.VISIBLE);
            if (serverEntranceInfos.size() > 8) {
                multiEntranceList.setVisibility(View.VISIBLE);
                singleEntranceList.setVisibility(View.GONE);
                multiEntranceList.setDatas(serverEntranceInfos);
            } else {
                multiEntranceList.setVisibility(View.GONE);
                singleEntranceList.setVisibility(View.VISIBLE);
                singleEntranceList.setDatas(serverEntranceInfos);
            }
        }

        List<ServerEntranceInfo> appServerEntranceInfos = serverEntranceTask.getWelfare();
        if (appServerEntranceInfos != null && appServerEntranceInfos.size() > 0) {
            appEntranceContainer.setVisibility(View.VISIBLE);
            appEntranceList.setVisibility(View.VISIBLE);
            appEntranceList.setDatas(appServerEntranceInfos);
        }

        // The tool-box section is filled before the hide flag is reapplied, so the flag can
        // override what the server data showed.
        b(serverEntranceTask);
        updateAppEntranceVisibility();
    }

    /**
     * Filters the tool-box list through isEntranceVisible, keeping order, and shows the game box
     * section only when at least one entry passes.
     */
    public final void b(ServerEntranceTask serverEntranceTask) {
        List<ServerEntranceInfo> sdkEntranceListPreCTask = serverEntranceTask.getToolBox();
        if (sdkEntranceListPreCTask != null && sdkEntranceListPreCTask.size() > 0) {
            List<ServerEntranceInfo> visibleEntranceListPreC = new ArrayList<>();
            for (int i = 0; i < sdkEntranceListPreCTask.size(); i++) {
                ServerEntranceInfo info = sdkEntranceListPreCTask.get(i);
                if (isEntranceVisible(info)) {
                    visibleEntranceListPreC.add(info);
                }
            }
            if (visibleEntranceListPreC.size() > 0) {
                gameBoxContainer.setVisibility(View.VISIBLE);
                gameBoxEntranceList.setVisibility(View.VISIBLE);
                gameBoxEntranceList.setDatas(visibleEntranceListPreC);
            }
        }
    }

    public final boolean isEntranceVisible(ServerEntranceInfo entrance) {
        if (entrance == null) return false;
        // An entry is dropped only when its jump type is 103 and the game box app is not
        // installed. An entry with no jump info is kept.
        return entrance.getJumpInfo() == null
                || entrance.getJumpInfo().getType() != 103
                || SdkUtil.isGameBoxInstalled(FwManager.getContext());
    }

    @Override
    public void onMineMsgLoaded(List<MineMsgInfo> msgInfoList) {
        // Replaces the ticker's list and shows the first message at once with setCurrentText,
        // without the switch animation. messageIndex then moves to 1, so the next tick shows the
        // second message.
        messages = msgInfoList;
        messageIndex = 0;
        if (messageSwitcher != null) {
            if (messageLayout != null) {
                // The click listener is cleared first and reattached only when the first message
                // is non-null. A null head message leaves the layout unclickable and the index at
                // 0.
                messageLayout.setOnClickListener(null);
                if (messages != null && messages.size() > 0) {
                    messageLayout.setVisibility(View.VISIBLE);
                    if (messages.get(0) != null) {
                        currentMsgInfo = messages.get(0);
                        messageSwitcher.setCurrentText(currentMsgInfo.getContent());
                        messageLayout.setOnClickListener(messageClickListener);
                        messageIndex++;
                    }
                    messageSwitcher.startNestedScroll(2000);
                } else {
                    messageLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens whatever message the ticker is showing now. Notice-type messages go to the service
     * message page and all others go to the personal message page.
     */
    public final View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentMsgInfo != null) {
                if (currentMsgInfo.getType() == MessageLoader.TYPE_NOTICE) {
                    JumpHelper.openSdkServiceMsg(currentMsgInfo);
                } else {
                    JumpHelper.openPersonalMsgWithInfo(currentMsgInfo);
                }
            }
        }
    };
}
