/*
 * Clips an ImageView's drawing to a rounded rectangle with four corner radii, or to an oval, and
 * strokes an optional border inside the same outline. The clip path is rebuilt from the current
 * size on every draw, so size changes and setters only need invalidate. Attributes supply the
 * scale type, radii, border, oval mode, whether the background is clipped too, and bitmap tile
 * modes. Tile modes are reapplied whenever a drawable is set.
 */
package com.brivivia.sdk.ui.widget.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 圆角（或椭圆）图片，可带边框
 */
public class RoundedImageView extends ImageView {

    public static final int TILE_MODE_UNDEFINED = -2;
    /**
     * Ordered so that the integer read from the scale type attribute indexes it; values outside
     * the array leave the current scale type.
     */
    public static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER,
            ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};

    // 左上、右上、右下、左下
    public final float[] cornerRadii = new float[4];
    public float borderWidth = 0f;
    public int borderColor = Color.BLACK;
    public boolean isOval = false;
    /**
     * When true, draw clips everything including the background; otherwise only the image content
     * in onDraw is clipped.
     */
    public boolean mutateBackground = false;
    /**
     * Null means no tile mode. In the constructor, an axis left null falls back to the combined
     * attribute.
     */
    public Shader.TileMode tileModeX = null;
    public Shader.TileMode tileModeY = null;

    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.StyleableRes.ppxRoundedImageView, defStyleAttr, 0);
            int index = a.getInt(ResourceUtil.StyleableRes.ppxRoundedImageViewAndroidScaleType, -1);
            if (index >= 0 && index < SCALE_TYPES.length) {
                setScaleType(SCALE_TYPES[index]);
            }
            // The single radius is the default for each corner, so a corner attribute overrides
            // only its own corner.
            float radius = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivCornerRadius, 0f);
            cornerRadii[0] = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivCornerRadiusTopLeft, radius);
            cornerRadii[1] = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivCornerRadiusTopRight, radius);
            cornerRadii[2] = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivCornerRadiusBottomRight, radius);
            cornerRadii[3] = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivCornerRadiusBottomLeft, radius);
            borderWidth = a.getDimension(ResourceUtil.StyleableRes.ppxRoundedImageViewRivBorderWidth, 0f);
            borderColor = a.getColor(ResourceUtil.StyleableRes.ppxRoundedImageViewRivBorderColor, borderColor);
            isOval = a.getBoolean(ResourceUtil.StyleableRes.ppxRoundedImageViewRivOval, false);
            mutateBackground = a.getBoolean(ResourceUtil.StyleableRes.ppxRoundedImageViewRivMutateBackground, false);
            // Per-axis modes win; the combined mode fills only an axis left unset.
            Shader.TileMode tileMode = parseTileMode(a.getInt(ResourceUtil.StyleableRes.ppxRoundedImageViewRivTileMode, TILE_MODE_UNDEFINED));
            tileModeX = parseTileMode(a.getInt(ResourceUtil.StyleableRes.ppxRoundedImageViewRivTileModeX, TILE_MODE_UNDEFINED));
            tileModeY = parseTileMode(a.getInt(ResourceUtil.StyleableRes.ppxRoundedImageViewRivTileModeY, TILE_MODE_UNDEFINED));
            if (tileModeX == null) tileModeX = tileMode;
            if (tileModeY == null) tileModeY = tileMode;
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        // Applies the modes just read to any drawable the view already holds; later drawables get
        // them through setImageDrawable.
        applyTileMode(getDrawable());
    }

    public static Shader.TileMode parseTileMode(int value) {
        // 0, 1 and 2 map to clamp, repeat and mirror. Anything else, including
        // TILE_MODE_UNDEFINED, gives null.
        switch (value) {
            case 0:
                return Shader.TileMode.CLAMP;
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            default:
                return null;
        }
    }

    public final void applyTileMode(Drawable drawable) {
        // Only bitmap drawables are tiled; when both modes are null the drawable is left
        // unchanged.
        if (drawable instanceof BitmapDrawable && (tileModeX != null || tileModeY != null)) {
            ((BitmapDrawable) drawable).setTileModeXY(tileModeX, tileModeY);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyTileMode(drawable);
    }

    public void setCornerRadius(float radius) {
        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = radius;
        invalidate();
    }

    public float getCornerRadius() {
        // Only the top-left radius is returned. It matches the others only after setCornerRadius
        // or a uniform attribute.
        return cornerRadii[0];
    }

    public void setOval(boolean oval) {
        this.isOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return isOval;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public final void buildClipPath() {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (isOval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // Path radii take an x,y pair per corner in the order top-left, top-right,
            // bottom-right, bottom-left. Each value is therefore doubled, which gives circular
            // corners.
            float[] radii = {cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                    cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]};
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mutateBackground) {
            super.draw(canvas);
            return;
        }
        // 背景也一起裁成圆角
        buildClipPath();
        // Restoring to this exact save count keeps the clip from leaking into later drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onDraw(Canvas canvas) {
        buildClipPath();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The border is drawn after the clip is lifted, so its outer half is not cut off.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the rect is inset by half the width to keep the
            // border inside the view. Example: width 4 on a 100x100 view gives 2,2 to 98,98.
            float half = borderWidth / 2f;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            if (isOval) {
                canvas.drawOval(rect, borderPaint);
            } else {
                Path border = new Path();
                float[] radii = {cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                        cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]};
                border.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.drawPath(border, borderPaint);
            }
        }
    }
}
