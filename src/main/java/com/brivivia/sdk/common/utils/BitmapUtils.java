/*
 * Decodes, crops, scales and masks Android Bitmaps, with fallbacks for memory pressure. Several
 * creators catch OutOfMemoryError, call System.gc() and retry once, then fall back to a 1x1
 * ALPHA_8 Bitmap, so callers get a non-null result. decodeFileScaled, decodeFile, decodeFileOrNull
 * and the Base64 decoders can instead return null. Sampled decoding first reads only the image
 * bounds, then derives inSampleSize through computeSampleSize and computePowerOfTwoSampleSize. The
 * circle and rounded-corner helpers paint an opaque rounded mask and draw the source over it with
 * SRC_IN.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.ImageUtil;

import java.io.InputStream;

public class BitmapUtils {

    /**
     * 从(0,0)起取 w*h 区域并按 Matrix 变换，坐标与 filter 参数不参与处理
     */
    public static Bitmap cropAndTransform(Bitmap path, int cropx, int cropy,
                                          int w, int h, Matrix m, boolean filter) {
        Bitmap temp = null;

        if (path != null && !path.isRecycled()) {
            try {
                // A second OutOfMemoryError, or any other exception such as w or h reaching past
                // the source edge, leaves temp null, and the 1x1 fallback below replaces it.
                temp = Bitmap.createBitmap(path, 0, 0, w, h, m, true);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    temp = Bitmap.createBitmap(path, 0, 0, w, h, m, true);
                } catch (OutOfMemoryError e2) {

                }
            } catch (Exception e) {
            }
        }

        if (temp == null) {
            temp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        return temp;
    }


    /**
     * 按目标宽高计算采样率解码文件,再缩放到指定尺寸,解码失败时返回null
     */
    public static Bitmap decodeFileScaled(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This bounds-only pass allocates no pixels and only fills outWidth and outHeight.
        BitmapFactory.decodeFile(path, opts);
        float scaleWidth = opts.outWidth;
        float scaleHeight = opts.outHeight;
        int simpleSize = 1;
        // Subsampling applies only when the source is larger than the target on both sides. The
        // smaller of the two ratios is picked so the decode stays at least target-sized: 4000x2000
        // into 800x600 compares 2000*800 with 4000*600, takes 2000/600 = 3.33, and floors it to 3.
        if (scaleHeight > h && scaleWidth > w) {
            scaleWidth = scaleHeight * w > scaleWidth * h ? (scaleWidth / w)
                    : (scaleHeight / h);
            // 向下取整
            simpleSize = (int) Math.floor(scaleWidth);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = simpleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // createScaledBitmap then stretches the result to exactly w x h, so the source aspect
        // ratio is not kept.
        if (bitmap != null)
            return Bitmap.createScaledBitmap(bitmap, w, h, true);
        else
            return null;
    }

    public static Bitmap decodeFile(String path) {
        Bitmap result = null;
        // A missing file returns null rather than the 1x1 fallback used by the other decoders.
        if (FileUtil.isFileExist(path)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true; // 允许后台释放
            opts.inInputShareable = true;// 可共享
            opts.inPreferredConfig = Bitmap.Config.ALPHA_8;// 仅保留透明通道
            opts.inDither = true;// 防抖
            result = BitmapFactory.decodeFile(path, opts);
        }
        return result;
    }

    public static Bitmap decodeFileOrNull(String path) {
        // A null or empty path returns null before the file check.
        if (TextUtils.isEmpty(path)) return null;
        return decodeFile(path);
    }

    /**
     * 带容错的创建Bitmap方法,解决OutOfMemoryError或者发生其它异常
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();

            try {
                result = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e2) {

            }
        } catch (Exception e) {
        }

        if (result == null) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        return result;
    }

    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options,
                                                  int reqWidth, int reqHeight) {
        int computedSampleSize = computeSampleSize(options, reqWidth, reqHeight);
        int sampleSize;
        // Results up to 8 round up to a power of two, and larger ones round up to a multiple of 8:
        // 3 gives 4, 5 gives 8, and 10 gives (10+7)/8*8 = 16.
        if (computedSampleSize <= 8) {
            // 取不小于计算结果的2的幂
            sampleSize = 1;
            while (sampleSize < computedSampleSize) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = (computedSampleSize + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * 按不超过 w*h 像素的采样率解码文件,失败时返回1x1的ALPHA_8 Bitmap
     */
    public static Bitmap decodeSampledFile(String path, int w, int h) {
        Bitmap result = null;
        if (FileUtil.isFileExist(path)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;// 只读取尺寸,不加载像素
            BitmapFactory.decodeFile(path, opts);
            // k is -1, so only the pixel budget w*h limits the size. A 4000x3000 file with w*h =
            // 1,000,000 gives ceil(sqrt(12)) = 4, which the power-of-two step keeps at 4, decoding
            // to about 1000x750.
            opts.inSampleSize = computePowerOfTwoSampleSize(opts, -1, w * h);
            opts.inJustDecodeBounds = false;// 允许加载显示
            opts.inPurgeable = true; // 允许后台释放
            opts.inInputShareable = true;// 可共享
            opts.inPreferredConfig = Bitmap.Config.ALPHA_8;// 仅保留透明通道
            opts.inDither = true;// 防抖

            try {
                // The retry reuses the same options, so the sample size is not raised after an
                // OutOfMemoryError.
                result = BitmapFactory.decodeFile(path, opts);

            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    result = BitmapFactory.decodeFile(path, opts);
                } catch (OutOfMemoryError e2) {

                }
            } catch (Exception e) {
            }
        }
        if (null == result) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return result;
    }

    public static Bitmap decodeBase64(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        try {
            // Expects a data URI and decodes only the text between the first and second comma.
            // Input without a comma throws ArrayIndexOutOfBoundsException, which is caught and
            // yields null; undecodable bytes also make decodeByteArray return null.
            byte[] decodeByte = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * 解码InputStream返回Bitmap
     */
    public static Bitmap decodeStream(InputStream in) {
        Bitmap result = null;

        if (null != in) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true;// 允许后台释放
            opts.inInputShareable = true;// 可共享
            opts.inPreferredConfig = Bitmap.Config.ALPHA_8;// 仅保留透明通道
            opts.inDither = true;// 防抖

            try {
                result = BitmapFactory.decodeStream(in, null, opts);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    result = BitmapFactory.decodeStream(in, null, opts);
                } catch (OutOfMemoryError e2) {

                }
            } catch (Exception e) {

            }
        }

        if (null == result) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        return result;
    }

    public static Bitmap createBitmapFromPixels(int[] pixels, int width, int height,
                                                Bitmap.Config config) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(pixels, width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                result = Bitmap.createBitmap(pixels, width, height, config);
            } catch (OutOfMemoryError e2) {
            }
        } catch (Exception e) {
        }
        if (null == result) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
        return result;
    }

    public static Bitmap cropBitmap(Bitmap path, int cropx, int cropy, int w, int h) {
        Bitmap temp = null;

        if (path != null && !path.isRecycled()) {
            try {
                // A region outside the source throws, which is caught and leads to the 1x1
                // fallback.
                temp = Bitmap.createBitmap(path, cropx, cropy, w, h);
            } catch (OutOfMemoryError e) {
                System.gc();

                try {
                    temp = Bitmap.createBitmap(path, cropx, cropy, w, h);
                } catch (OutOfMemoryError e2) {
                }
            } catch (Exception e) {
            }
        }

        if (temp == null) {
            temp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        return temp;
    }


    /**
     * 计算采样率
     * <p>
     * k : 期望的最小边长,-1表示不限制
     * sace : 最大像素数,-1表示不限制
     */
    public static int computeSampleSize(BitmapFactory.Options options, int k,
                                        int sace) {
        double height = options.outHeight;
        double width = options.outWidth;
        // This pixel-budget bound is the smallest factor whose square brings the pixel count down
        // to sace. For example, 4000x3000 with sace 1,000,000 gives ceil(sqrt(12)) = 4. With sace
        // = -1 the value is ignored.
        double wlf = Math.ceil(Math.sqrt((height * width) / sace));
        int lowerBound = (sace == -1) ? 1 : (int) wlf;

        int linearBound;
        // With k = -1 this is a fixed 128 that only serves the comparison below. Otherwise it is
        // the shorter side divided by k and floored, so 4000x3000 with k = 100 gives 30.
        if (k == -1) {
            linearBound = 128;
        } else {
            height /= k;
            width /= k;
            linearBound = (int) Math.min(Math.floor(height), Math.floor(width));
        }

        // When the pixel bound is larger it wins, so the returned factor is never below the
        // pixel-budget bound.
        if (linearBound < lowerBound) {
            return lowerBound;
        }

        // When both are -1 the result is 1, meaning no subsampling. When only k is -1 the result
        // is the pixel bound. Otherwise it is the side-length bound, already known to be at least
        // lowerBound.
        if ((sace == -1) && (k == -1)) {// sace和k都为-1
            return 1;
        } else if (k == -1) {
            return lowerBound;
        } else {
            return linearBound;
        }
    }

    /**
     * 生成直径等于宽高最小边的圆型Bitmap
     *
     * @param bitmap 源Bitmap
     * @return bitmap 生成后的Bitmap
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {

        if (bitmap == null) return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;

        // Portrait or square sources keep the top w x w square, and landscape sources keep a
        // centred h x h square. For 300x200, clip = 50, so columns 50 to 250 map onto a 200x200
        // output with radius 100. Both halvings are integer divisions, so odd sizes round down.
        if (w <= h) {
            roundPx = w / 2;
            left = 0;
            top = 0;
            right = w;
            bottom = w;
            h = w;
            dst_left = 0;
            dst_top = 0;
            dst_right = w;
            dst_bottom = w;
        } else {
            roundPx = h / 2;
            float clip = (w - h) / 2;
            left = clip;
            right = w - clip;
            top = 0;
            bottom = h;
            w = h;
            dst_left = 0;
            dst_top = 0;
            dst_right = h;
            dst_bottom = h;
        }

        Bitmap dstBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The canvas starts transparent and the round rect is painted fully opaque. Its grey
        // colour does not matter, because SRC_IN keeps only the mask's alpha with the source's
        // colours, leaving the corners transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, src, dst, paint);
        return dstBitmap;
    }

    public static Bitmap decodeResource(Context context, int res) {
        Bitmap bitmap = null;
        try {
            // An OutOfMemoryError triggers gc but no retry, and the 1x1 fallback is returned
            // instead.
            bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }

        return bitmap;
    }

    /**
     * 圆角处理
     * @param bitmap 源Bitmap
     * @param roundPx 圆角大小
     * @return bitmap 生成后的Bitmap
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float roundPx) {
        // Keeps the source size; only pixels inside the rounded rect of radius roundPx survive,
        // using the same mask and SRC_IN steps as toCircleBitmap.
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        final Paint paint = new Paint();
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return dstBitmap;
    }

    public static Bitmap drawableToRoundedBitmap(Drawable drawable, float cornerRadius) {
        if (drawable == null) return null;
        // The drawable is rasterized first, then masked the same way as in toRoundedCorners.
        Bitmap srcBitmap = ImageUtil.drawableToBitmap(drawable);
        Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        final Paint paint = new Paint();
        final Rect src = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        final Rect dst = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(srcBitmap, src, dst, paint);

        return dstBitmap;
    }

    public static Bitmap decodeBase64OrUri(String base64OrUri) {
        if (TextUtils.isEmpty(base64OrUri)) return null;
        try {
            // Strings starting with data: go straight to decodeBase64, and all others are decoded
            // as raw Base64. If Base64.decode rejects the text, decodeBase64 is tried last, and it
            // returns null unless the text has a comma-separated payload.
            if (base64OrUri.startsWith("data:")) {
                return decodeBase64(base64OrUri);
            }
            byte[] decodeByte = Base64.decode(base64OrUri, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
        } catch (Exception exception) {
            return decodeBase64(base64OrUri);
        }
    }
}
