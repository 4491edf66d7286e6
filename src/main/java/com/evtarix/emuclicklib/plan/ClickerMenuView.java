/*
 * Floating menu overlay with two states. In the editing state the add, delete and edit buttons are
 * shown and the touch spots can be dragged; in the playing state only play and exit remain.
 * Starting play builds the editor's event list, hands its plan to the PlanPlayer singleton and
 * broadcasts that playback began. Pausing clears the player's handler and sets its flags. The
 * player calls showStartState back when it finishes, and the saved-plan broadcast calls refresh to
 * clear hasModifiedPoints.
 */
package com.evtarix.emuclicklib.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ECLActions;
import com.evtarix.emuclicklib.bean.Plan;
import com.evtarix.emuclicklib.canvas.view.CanvasOverlayManager;
import com.evtarix.emuclicklib.canvas.view.PointOverlayManager;
import com.evtarix.emuclicklib.canvas.view.TouchSpotView;
import com.evtarix.emuclicklib.helper.PlanPlayer;
import com.evtarix.emuclicklib.helper.ReceiverHolder;
import com.evtarix.emuclicklib.util.LocalBroadcasts;
import com.evtarix.emuclicklib.util.ResourceIds;

/**
 * Floating clicker menu: plays and pauses the editor's plan, adds and deletes touch points.
 */
public final class ClickerMenuView extends OverlayView implements View.OnClickListener {

    public ReceiverHolder receiverHolder;
    public TextView playButton;
    public TextView addPointButton;
    public TextView delPointButton;
    public TextView editButton;
    public TextView exitButton;
    public boolean isPlaying = false;
    /**
     * True after any add or delete since the last refresh. It is reported to the exit dialog.
     */
    public boolean hasModifiedPoints;
    /**
     * Drag threshold in pixels, set by the floating controller right after construction.
     */
    public int touchSlop;

    public ClickerMenuView(Activity activity) {
        super(activity);
        initViews(activity);
    }

    public final void initViews(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes.floatClickerMenu, null);
        playButton = (TextView) contentView.findViewById(ResourceIds.IdRes.playRecord);
        editButton = (TextView) contentView.findViewById(ResourceIds.IdRes.editPlan);
        exitButton = (TextView) contentView.findViewById(ResourceIds.IdRes.exitPlan);
        // The point buttons' ids are not named in the code: the layout puts them right after
        // start/pause.
        ViewGroup menu = (ViewGroup) contentView;
        int playIndex = menu.indexOfChild(playButton);
        addPointButton = (TextView) menu.getChildAt(playIndex + 1);
        delPointButton = (TextView) menu.getChildAt(playIndex + 2);
        playButton.setOnClickListener(this);
        addPointButton.setOnClickListener(this);
        delPointButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        addView(contentView);

        // Replaces any finish listener set earlier on the shared player, so only the newest menu
        // gets the callback.
        PlanPlayer.getInstance().finishListener = this::showStartState;
        // The holder registers this view for the saved-plan broadcast as soon as the menu is
        // built.
        receiverHolder = new ReceiverHolder(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == playButton) {
            if (!isPlaying) {
                isPlaying = true;
                setPlayButton(ResourceIds.DrawableRes.clickerMenuPause, ResourceIds.StringRes.pausePlay);
                addPointButton.setVisibility(View.GONE);
                delPointButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                // The spots let the played taps through to the game while the plan runs.
                setSpotsMovable(false);

                PlanEditor planEditor = PlanEditor.getInstance();
                // Events are built and the canvas redrawn before the plan is handed over, so
                // playback uses the points as they stand now.
                planEditor.buildEventInfos();
                CanvasOverlayManager.getInstance().refreshCanvas();
                PlanPlayer player = PlanPlayer.getInstance();
                player.plan = planEditor.plan;
                player.startPlan();
                LocalBroadcasts.sendBroadcast2(new Intent(ECLActions.ACTION_DO_PLAY_CLICKER));
            } else {
                PlanPlayer player = PlanPlayer.getInstance();
                Handler playerHandler = player.handler;
                if (playerHandler != null) {
                    // Dropping every pending callback and message stops the queued taps. The two
                    // flags then mark the player as stopped.
                    playerHandler.removeCallbacksAndMessages(null);
                }
                player.stopped = true;
                player.running = false;
                showStartState();
            }
        } else if (view == addPointButton) {
            PlanEditor.addPoint();
            hasModifiedPoints = true;
        } else if (view == delPointButton) {
            Plan plan = PlanEditor.getInstance().plan;
            if (plan != null && plan.getPlanDetail() != null && plan.getPlanDetail().getPointList() != null) {
                // The last point added is the one deleted.
                ClickToolAPI.deletePoint(plan.getPlanDetail().getPointList().size() - 1);
                hasModifiedPoints = true;
            }
        } else if (view == editButton) {
            LocalBroadcasts.sendBroadcast2(new Intent(ECLActions.ACTION_OPEN_DIALOG_EDIT_PLAN));
        } else if (view == exitButton) {
            final Intent intent = new Intent(ECLActions.ACTION_OPEN_DIALOG_EXIT_PLAN);
            // The extra is true when points changed since the last save, or when an overlay point
            // is still active.
            intent.putExtra("POINT_HAD_MODIFY_POINT", hasModifiedPoints || PointOverlayManager.getInstance().hasActivePoint());
            LocalBroadcasts.sendBroadcast2(intent);
        }
    }

    /** Back to the stopped menu, after a pause or when the plan has played all its cycles. */
    public final void showStartState() {
        isPlaying = false;
        setPlayButton(ResourceIds.DrawableRes.clickerMenuStart, ResourceIds.StringRes.startPlay);
        addPointButton.setVisibility(View.VISIBLE);
        delPointButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        setSpotsMovable(true);
    }

    public final void setPlayButton(int drawableId, int textId) {
        final Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        playButton.setCompoundDrawables(null, drawable, null, null);
        playButton.setText(getResources().getString(textId));
    }

    public final void setSpotsMovable(boolean movable) {
        // Applies to every spot the overlay manager holds at the time of the call.
        for (TouchSpotView spotView : PointOverlayManager.getInstance().pointViews) {
            spotView.setAllowMove(movable);
        }
    }

    @Override
    public final void refresh() {
        // Called by the saved-plan receiver.
        hasModifiedPoints = false;
    }

    public int downX;
    public int downY;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking over a move that passes the slop sends it to this view's touch listener. A drag
        // that starts on a button then moves the window instead of clicking the button. With a
        // slop of 30, a 31 px move is taken over.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // DOWN is never taken, so the child buttons still receive taps.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                boolean xMoved = Math.abs(event.getRawX() - downX) > touchSlop;
                boolean yMoved = Math.abs(event.getRawY() - downY) > touchSlop;
                return xMoved || yMoved;
            }
            case MotionEvent.ACTION_UP: {
                return false;
            }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }
}
