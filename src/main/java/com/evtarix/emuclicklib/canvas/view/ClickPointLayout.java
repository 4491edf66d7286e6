/*
 * Draws a live trace of recorded touches. Each down that handleTouch accepts becomes a numbered
 * PointViewInfo with a start spot, an optional smoothed trail and an end spot. handleTouch adds
 * entries to pointInfos, advances pointIndex, starts the ripple animators and requests redraws.
 * onDraw reads the same list and, depending on drawMode, draws nothing, only the newest point, or
 * the cache bitmap plus every uncached point. pendingSpotRunnable switches the newest point to the
 * highlight bitmaps 500 ms after a down, unless a move or up cancels it first.
 */
package com.evtarix.emuclicklib.canvas.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evtarix.emuclicklib.api.ClickToolAPI;
import com.evtarix.emuclicklib.base.ToolGlobalConfig;
import com.evtarix.emuclicklib.bean.PointEventInfo;
import com.evtarix.emuclicklib.canvas.bean.PointViewInfo;
import com.evtarix.emuclicklib.util.DebugLog;
import com.evtarix.emuclicklib.util.ResourceIds;
import com.evtarix.emuclicklib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘画点信息布局
 */
public final class ClickPointLayout extends FrameLayout {
    /**
     * 点击图标大小
     */
    public int pointSize;
    /**
     * Side length in pixels of the two highlight bitmaps: dpToPx of miniSize + 4, so 32 dp for the
     * default medium size.
     */
    public int touchRadius;
    /**
     * Position of the current gesture's down; move thresholds and the trail distance are measured
     * from it.
     */
    public float downX, downY;
    /**
     * -1 while no gesture is in progress; otherwise the pointer id taken on ACTION_DOWN, and
     * events whose first pointer has another id are ignored.
     */
    public int pointerId = -1;
    /**
     * One entry per accepted ACTION_DOWN, in order; the entry at list index i has index id i + 1,
     * so pointIndex - 1 always addresses the newest entry.
     */
    public final ArrayList<PointViewInfo> pointInfos = new ArrayList<>();

    /**
     * Count of downs handled so far, which is also the index id of the newest point; 0 means none,
     * so mode 2 draws nothing.
     */
    public int pointIndex = 0;
    /**
     * Any value other than 1 or 2 takes the draw-all branch in onDraw.
     */
    public int drawMode = 2;    //1.清除  2.仅绘制当前  3.绘制全部
    /**
     * Built in init and posted again on each down; it reads pointIndex when it runs, so it acts on
     * whichever point is newest at that moment.
     */
    public Runnable pendingSpotRunnable;

    /**
     * Screen-sized transparent layer blitted at the origin in draw-all mode, underneath the points
     * whose isCached() is false.
     */
    public Bitmap cacheBitmap; //缓存位图
    public Bitmap endedSpotBitmap;  //点击图标
    public Bitmap activeSpotBitmap;

    /**
     * The highlight pair is used once spotState is 1; this one is for ended points,
     * highlightBitmap for points still being touched.
     */
    public Bitmap finishedHighlightBitmap; //长按高亮touch图标
    public Bitmap highlightBitmap;

    public Paint cachePaint;
    /**
     * movePaint and movePath are shared by every point; drawPoint changes the paint's style,
     * colour and xfermode and resets the path after each point.
     */
    public Paint movePaint;
    public Path movePath;
    public Paint bitmapPaint;  //画笔
    public Paint textPaint;
    public Paint ripplePaint;

    /**
     * SRC_IN with a transparent colour turns the covered pixels transparent; drawPoint uses it to
     * cut the trail out from under the start and end spots.
     */
    public PorterDuffXfermode xfermode;

    /**
     * A new pair is created on each down; move and up end only the most recent pair.
     */
    public DelayedAnimator rippleRadiusAnimator;
    public DelayedAnimator rippleAlphaAnimator;

    public int normalColor;  //滑动轨迹颜色
    public int activeColor;
    public int lastColor;  //文字及上一点轨迹颜色

    /**
     * All paints, bitmaps and the runnable are built here, so the spot size follows the config as
     * it is at construction.
     */
    public ClickPointLayout(Activity activity) {
        super(activity);
        init();
    }

    /**
     * Steps run in order inside one try, so an exception in an early step skips the later ones and
     * leaves the view partly set up. setWillNotDraw(false) is needed because a FrameLayout
     * otherwise skips onDraw. Making the view not clickable and not focusable leaves touch data to
     * arrive through handleTouch.
     */
    public final void init() {
        try {
            initCache();
            initPaints();
            loadSpotBitmaps();
            setWillNotDraw(false);
            setClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Marks the newest point as held (spotState 1, drawn with the highlight bitmaps) and
            // hides its ripple.
            pendingSpotRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pointInfos != null) {
                            pointInfos.get(pointIndex - 1).setSpotState(1);
                            pointInfos.get(pointIndex - 1).setRippleRadius(0);
                            postInvalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache bitmap is ARGB_8888 with alpha enabled and sized to the real screen, so its
     * unpainted areas stay transparent over whatever lies below.
     */
    public final void initCache() {
        cacheBitmap = Bitmap.createBitmap(ScreenUtils.getRealScreenSize()[0], ScreenUtils.getRealScreenSize()[1], Bitmap.Config.ARGB_8888);
        cacheBitmap.setHasAlpha(true);
        new Canvas().setBitmap(this.cacheBitmap);
        cachePaint = new Paint();
    }

    /**
     * Trail strokes are 16 dp wide with round joins and caps. Labels are 13 dp and centred
     * horizontally on the spot. The ripple paint fills, and drawPoint replaces its colour on each
     * use.
     */
    public final void initPaints() {
        lastColor = getContext().getResources().getColor(ResourceIds.ColorRes.lastTrackColor);
        normalColor = getContext().getResources().getColor(ResourceIds.ColorRes.normalTrackColor);
        activeColor = getContext().getResources().getColor(ResourceIds.ColorRes.activeTrackColor);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.movePath = new Path();
        this.movePaint = new Paint();
        this.movePaint.setStyle(Paint.Style.STROKE);
        this.movePaint.setStrokeWidth(ScreenUtils.dpToPx(16F));
        this.movePaint.setStrokeJoin(Paint.Join.ROUND);
        this.movePaint.setStrokeCap(Paint.Cap.ROUND);
        this.movePaint.setAntiAlias(true);
        this.bitmapPaint = new Paint();
        this.textPaint = new Paint();
        this.textPaint.setTextSize(ScreenUtils.dpToPx(13F));
        this.textPaint.setColor(lastColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.ripplePaint = new Paint();
        this.ripplePaint.setColor(activeColor);
        this.ripplePaint.setAntiAlias(true);
        this.ripplePaint.setStyle(Paint.Style.FILL);

    }

    /**
     * Chooses the spot size from the config: type 2 gives the large size with miniSize 36, type 0
     * gives the small size with 24, and any other value or a null config gives the medium size
     * with 28. For example, type 2 gives touchRadius = dpToPx(40). Each drawable is rendered once
     * into a bitmap, so drawing later only copies bitmaps.
     */
    public final void loadSpotBitmaps() {
        int size = PointOverlayManager.mediumPointSize;
        int miniSize = 28;
        ToolGlobalConfig config = ClickToolAPI.getConfig();
        if (config != null) {
            int sizeType = config.getClickerPointSizeType();
            if (sizeType == 2) {
                size = PointOverlayManager.largePointSize;
                miniSize = 36;
            } else if (sizeType == 0) {
                size = PointOverlayManager.smallPointSize;
                miniSize = 24;
            }
        }

        this.pointSize = size;
        this.touchRadius = ScreenUtils.dpToPx(miniSize + 4);

        this.endedSpotBitmap = Bitmap.createBitmap(this.pointSize, this.pointSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.endedSpotBitmap);
        Drawable drawable = getResources().getDrawable(ResourceIds.DrawableRes.clickTouchSpot);
        drawable.setBounds(0, 0, this.pointSize, this.pointSize);
        drawable.draw(canvas);

        this.activeSpotBitmap = Bitmap.createBitmap(this.pointSize, this.pointSize, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.activeSpotBitmap);
        drawable = getResources().getDrawable(ResourceIds.DrawableRes.clickDownTouchSpot);
        drawable.setBounds(0, 0, this.pointSize, this.pointSize);
        drawable.draw(canvas);

        this.finishedHighlightBitmap = Bitmap.createBitmap(this.touchRadius, this.touchRadius, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.finishedHighlightBitmap);
        drawable = getResources().getDrawable(ResourceIds.DrawableRes.longClickTouchSpot);
        drawable.setBounds(0, 0, this.touchRadius, this.touchRadius);
        drawable.draw(canvas);

        this.highlightBitmap = Bitmap.createBitmap(this.touchRadius, this.touchRadius, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.highlightBitmap);
        drawable = getResources().getDrawable(ResourceIds.DrawableRes.longClickDownTouchSpot);
        drawable.setBounds(0, 0, this.touchRadius, this.touchRadius);
        drawable.draw(canvas);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            DebugLog.logWithTag("CanvasLayout", "onDraw,,,mPointViewIndex:" + this.pointIndex);

            if (this.drawMode == 1) {
                return;
            }

            //绘制点信息
            if (this.pointInfos != null && !this.pointInfos.isEmpty()) {
                if (this.drawMode == 2) {
                    if (pointIndex > 0) {
                        //仅绘制当前点
                        drawPoint(canvas, this.pointInfos.get(this.pointIndex - 1));
                    }
                } else {
                    //绘制缓存位图及未缓存的点
                    canvas.drawBitmap(cacheBitmap, 0, 0, cachePaint);
                    for (int i = 0; i < this.pointInfos.size(); i++) {
                        PointViewInfo pointInfo = this.pointInfos.get(i);
                        if (!pointInfo.isCached()) {
                            drawPoint(canvas, pointInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置绘画模式
     */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
        postInvalidate();
    }

    /**
     * Gesture filter: with no gesture active, an event is accepted only when pointer id 0 is at
     * index 0. During a gesture, only events whose first pointer matches the recorded id are
     * accepted.
     */
    public final void handleTouch(PointEventInfo pointEventInfo, MotionEvent event) {
        if (this.pointerId != -1) {
            if (event.getPointerId(0) != this.pointerId) {
                return;
            }
        } else if (event.findPointerIndex(0) != 0) {
            return;
        }

        // getAction() is not masked, so pointer-down and pointer-up actions carry index bits,
        // match no case, and only trigger postInvalidate.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);

                // Creates the next point. Its label is the event's click index when that is
                // positive, and otherwise its own index id. The down position is stored as the
                // first coordinate.
                pointIndex += 1;
                PointViewInfo pointViewInfo = new PointViewInfo(pointIndex);
                if (pointEventInfo != null) {
                    if (pointEventInfo.getPointClickIndex() > 0) {
                        pointViewInfo.setPointClickIndex(pointEventInfo.getPointClickIndex());
                    }
                }
                pointInfos.add(pointViewInfo);

                downX = event.getX();
                downY = event.getY();
                pointViewInfo.getCoordinates().add(new PointViewInfo.CoordinatesInfo(downX, downY));
                pointViewInfo.setSpotState(0);

                setRippleAnimator(pointViewInfo);

                // Long-press timer: if no move or up removes it within 500 ms, the runnable
                // switches the spot to its highlight bitmap.
                postDelayed(pendingSpotRunnable, 500);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                float mx = x - downX;
                float my = y - downY;

                // Until the point is marked moving, shifts of up to 5 px on both axes are ignored
                // as jitter; after that, every move is recorded.
                if (!pointInfos.get(pointIndex - 1).isMoving()) {
                    if (!(Math.abs(mx) > 5 || Math.abs(my) > 5)) {
                        return;
                    }
                }

                // The trail is only drawn once the squared distance from the down reaches
                // dpToPx(30)². If that value were 90 px, a move of (60, 70) gives 3600 + 4900 =
                // 8500 ≥ 8100, which sets the flag.
                if (Math.pow(mx, 2) + Math.pow(my, 2) >= Math.pow(ScreenUtils.dpToPx(30F), 2)) {
                    pointInfos.get(pointIndex - 1).setNeedDrawMovingSpot(true);
                }

                pointInfos.get(pointIndex - 1).setMoving(true);

                // Moving cancels the long-press highlight and ends the ripple. end() jumps to the
                // final values and fires RippleEndListener; the radius is then also cleared
                // explicitly.
                removeCallbacks(pendingSpotRunnable);
                rippleRadiusAnimator.end();
                rippleAlphaAnimator.end();
                pointInfos.get(pointIndex - 1).setRippleRadius(0);

                pointInfos.get(pointIndex - 1).getCoordinates().add(new PointViewInfo.CoordinatesInfo(x, y));
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Clearing pointerId lets the next down start a new gesture.
                pointerId = -1;
                pointInfos.get(pointIndex - 1).setEnded(true);

                removeCallbacks(pendingSpotRunnable);
                rippleRadiusAnimator.end();
                rippleAlphaAnimator.end();
                pointInfos.get(pointIndex - 1).setRippleRadius(0);

                // A point without a trail stops here and so skips postInvalidate; only points with
                // a trail store the up position as their end coordinate.
                if (!pointInfos.get(pointIndex - 1).isNeedDrawMovingSpot()) {
                    return;
                }
                pointInfos.get(pointIndex - 1).getCoordinates().add(new PointViewInfo.CoordinatesInfo(event.getX(), event.getY()));
            }
            break;
        }
        postInvalidate();
    }

    /**
     * 点击波纹
     */
    private void setRippleAnimator(final PointViewInfo pointInfo) {
        int[] values = new int[]{ScreenUtils.dpToPx(24F), ScreenUtils.dpToPx(38F)};
        DelayedAnimator rippleValueAnimator = new DelayedAnimator();
        rippleValueAnimator.setIntValues(values);
        this.rippleRadiusAnimator = rippleValueAnimator;
        this.rippleRadiusAnimator.setDuration(500L);
        this.rippleRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pointInfo.setRippleRadius((Integer) valueAnimator.getAnimatedValue());
                postInvalidate();
            }
        });
        this.rippleRadiusAnimator.addListener(new RippleEndListener(pointInfo));

        DelayedAnimator alphaValueAnimator = new DelayedAnimator();
        alphaValueAnimator.setIntValues(180, 50);
        this.rippleAlphaAnimator = alphaValueAnimator;
        this.rippleAlphaAnimator.setDuration(500L);
        this.rippleAlphaAnimator.addUpdateListener(new RippleAlphaListener(pointInfo));
        this.rippleRadiusAnimator.start();
        this.rippleAlphaAnimator.start();
    }


    /**
     * Alpha depends on recency: the newest point gets 255, the previous one 200 and older ones
     * 150. The spot bitmap is chosen by spotState (0 gives normal, otherwise highlight) and by
     * whether the point has ended.
     */
    public final void drawPoint(Canvas canvas, PointViewInfo pointInfo) {
        if (pointInfo == null) {
            return;
        }
        List<PointViewInfo.CoordinatesInfo> points = pointInfo.getCoordinates();
        if (points != null && !points.isEmpty()) {
            PointViewInfo.CoordinatesInfo start = points.get(0);
            Bitmap spot;
            PointViewInfo.CoordinatesInfo end = points.get(points.size() - 1);
            textPaint.setColor(this.lastColor);
            this.bitmapPaint.setAlpha(pointInfo.getIndexId() == pointIndex ? 255 : (pointInfo.getIndexId() == pointIndex - 1 ? 200 : 150));
            if (pointInfo.getSpotState() == 0) {
                spot = (pointInfo.isEnded() ? this.endedSpotBitmap : this.activeSpotBitmap);
            } else {
                spot = (pointInfo.isEnded() ? this.finishedHighlightBitmap : this.highlightBitmap);
            }

            if (pointInfo.getRippleRadius() > 0) {
                // The ripple colour is a fixed blue whose alpha is the animated value, overriding
                // the activeColor set in initPaints.
                this.ripplePaint.setColor(Color.argb(pointInfo.getRippleAlpha(), 0, 145, 255));
                canvas.drawCircle(start.x, start.y, pointInfo.getRippleRadius(), this.ripplePaint);
            }

            if (points.size() > 1 && pointInfo.isNeedDrawMovingSpot()) {
                int color;
                // Trail colour: the newest point is activeColor while touched and white once
                // ended; the previous point uses lastColor and older points use normalColor.
                if (pointInfo.getIndexId() == pointIndex) {
                    color = pointInfo.isEnded() ? Color.WHITE : this.activeColor;
                } else if (pointInfo.getIndexId() == pointIndex - 1) {
                    color = this.lastColor;
                } else {
                    color = this.normalColor;
                }
                this.movePaint.setColor(color);
                this.movePaint.setStyle(Paint.Style.STROKE);
                this.movePath.moveTo(start.x, start.y);
                // Each segment uses the earlier point as control and ends midway to the next. For
                // (0,0), (10,0), (20,10) this gives quadTo(0,0,5,0) and quadTo(10,0,15,5), so the
                // path stops at the last midpoint.
                for (int i = 1; i < points.size(); i++) {
                    PointViewInfo.CoordinatesInfo point = points.get(i - 1);
                    PointViewInfo.CoordinatesInfo point1 = points.get(i);
                    this.movePath.quadTo(point.x, point.y, (point1.x + point.x) / 2.0F, (point1.y + point.y) / 2.0F);
                }
                canvas.drawPath(this.movePath, this.movePaint);
                this.movePaint.setXfermode(this.xfermode);
                this.movePaint.setStyle(Paint.Style.FILL);
                this.movePaint.setColor(Color.TRANSPARENT);
                // The transparent SRC_IN circles erase the trail beneath the start spot and, when
                // ended, beneath the end spot. The xfermode is cleared afterwards so the next
                // stroke draws normally.
                canvas.drawCircle(start.x, start.y, (float) spot.getWidth() / 2.0F, this.movePaint);
                if (pointInfo.isEnded()) {
                    canvas.drawCircle(end.x, end.y, (float) this.endedSpotBitmap.getWidth() / 2.0F, this.movePaint);
                }

                this.movePaint.setXfermode(null);
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            canvas.drawBitmap(spot, new Rect(0, 0, spot.getWidth(), spot.getHeight()), new RectF(start.x - (spot.getWidth() / 2.0F), start.y - ((float) spot.getHeight() / 2.0F), start.x + ((float) spot.getWidth() / 2.0F), start.y + ((float) spot.getHeight() / 2.0F)), this.bitmapPaint);
            // Halving top (negative) and bottom centres the label vertically. For example, top -40
            // and bottom 10 draw the baseline at y + 20 - 5 = y + 15.
            float top = fontMetrics.top / 2.0F;
            float bottom = fontMetrics.bottom / 2.0F;
            String index = pointInfo.getIndexId() + "";
            if (pointInfo.getPointClickIndex() > 0) {
                index = pointInfo.getPointClickIndex() + "";
            }
            canvas.drawText(index, start.x, start.y - top - bottom, textPaint);
            // The end spot and the repeated label appear only for an ended point that has a trail
            // and more than one coordinate.
            if (points.size() > 1 && pointInfo.isEnded() && pointInfo.isNeedDrawMovingSpot()) {
                canvas.drawBitmap(this.endedSpotBitmap, new Rect(0, 0, this.endedSpotBitmap.getWidth(), this.endedSpotBitmap.getHeight()), new RectF(end.x - ((float) this.endedSpotBitmap.getWidth() / 2.0F), end.y - ((float) this.endedSpotBitmap.getHeight() / 2.0F), end.x + ((float) this.endedSpotBitmap.getWidth() / 2.0F), end.y + ((float) this.endedSpotBitmap.getHeight() / 2.0F)), this.bitmapPaint);
                canvas.drawText(index, end.x, end.y - top - bottom, textPaint);
            }

            // The path is shared, so it must be reset or the next point's trail would be appended
            // to this one.
            movePath.reset();
        }
    }

    /**
     * When the radius animation ends, whether naturally or through end() in handleTouch, this
     * zeroes the point's ripple radius so drawPoint no longer draws the circle; cancel leaves it
     * unchanged.
     */
    public static final class RippleEndListener implements Animator.AnimatorListener {
        public final PointViewInfo pointInfo;

        public RippleEndListener(PointViewInfo pointInfo) {
            this.pointInfo = pointInfo;
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pointInfo.setRippleRadius(0);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
