/*
 * transform draws the source onto a pooled ARGB_8888 bitmap shrunk by the sampling factor. It then
 * reads the pixels into an int array, blurs them with boxBlur, writes them back and returns the
 * small bitmap. Radius and sampling both go into the disk cache key, so different settings are
 * cached separately.
 */
package com.frame.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that frosts a picture: scaled down by downSampling, then box-blurred with
 * the given radius (strong).
 */
public class BlurTransformations extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformations(Context context, int radius, int sampling) {
        // Both values are floored at 1. Sampling 0 would divide by zero, and radius 0 would leave
        // every pixel unchanged.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000x600 source with sampling 4 gives 250x150, and neither side drops below 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas makes the full-size source fit the small bitmap, and the filter flag
        // smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One horizontal and one vertical pass of a box filter of the radius. */
    private static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] out = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges and n counts only the pixels inside it,
                    // so with radius 2 the pixel at i=0 averages 3 values.
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int p = pixels[horizontal ? line * width + k : k * width + line];
                        // Alpha uses the unsigned shift so that an alpha of 0xFF does not come out
                        // negative.
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                    out[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
            // The vertical pass must read the horizontal result, so out is copied back between
            // passes.
            System.arraycopy(out, 0, pixels, 0, pixels.length);
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("BlurTransformations" + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
