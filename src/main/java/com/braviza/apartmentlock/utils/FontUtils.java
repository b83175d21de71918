/*
 * Reads text metrics from a Paint at its current text size. Ascent is negative above the baseline,
 * so abs turns it into a distance, and getTextHeight adds it to descent and leading.
 */
package com.braviza.apartmentlock.utils;

import android.graphics.Paint;

public class FontUtils {

    public static float getFontAscent(Paint paint) {
        return Math.abs(paint.getFontMetrics().ascent) ;
    }

    public static float getFontDescent(Paint paint) {
        return paint.getFontMetrics().descent ;
    }

    public static float getFontLeading(Paint paint) {
        return paint.getFontMetrics().leading;
    }

    public static float getTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    public static float getTextHeight(Paint paint) {
        return getFontAscent(paint)
                + getFontDescent(paint)
                + getFontLeading(paint);
    }
 }
