/*
 * Blur helpers: scaleBitmap loads a drawable at one-eighth size, and doBlur runs a box blur as one
 * horizontal and one vertical averaging pass over the pixel array. Blurring the small bitmap keeps
 * the work low, since each output pixel costs about 2·radius+1 reads per pass.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 高斯模糊: 先缩小图片, 再做模糊
 */
public class FastBlur {

    /**
     * 读取图片资源并缩小到八分之一
     */
    public static Bitmap scaleBitmap(int drawableResId, Context context) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        // Each side is floored at 1 so a very small image still gives a valid size; e.g. 100×30
        // becomes 12×3, and 5×5 becomes 1×1.
        return Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8), Math.max(1, source.getHeight() / 8), true);
    }

    /**
     * 横竖两遍均值模糊, radius 为半径; canReuseInBitmap 为 false 时在副本上模糊
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap, so the input is used directly only when the caller
        // allows it and it is mutable. Otherwise a mutable ARGB_8888 copy is blurred and returned.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass walks rows: w pixels each, neighbours 1 apart, rows w apart. The second
        // pass swaps these to walk columns: h pixels each, neighbours w apart, columns 1 apart.
        blur(pix, w, h, 1, w, radius);
        blur(pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向模糊: 每行 len 个像素, 相邻像素间隔 step, 行与行间隔 lineStep
     */
    private static void blur(int[] pix, int len, int lines, int step, int lineStep, int radius) {
        // Each line is copied first so every average reads the original values, not ones already
        // overwritten earlier in the same line.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = pix[start + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends, and n counts only the pixels actually
                // summed; with radius 2, pixel 0 averages pixels 0..2 with n = 3. Alpha uses >>>
                // so it is not sign-extended.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xff;
                    g += (line[k] >> 8) & 0xff;
                    b += line[k] & 0xff;
                }
                pix[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
