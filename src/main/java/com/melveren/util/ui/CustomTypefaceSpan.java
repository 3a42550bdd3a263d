/*
 * A text span that draws and measures its range with a given Typeface and a fixed text size in
 * pixels. Both update hooks call applyCustomTypeFace, which first simulates any bold or italic
 * that the paint's previous typeface had and the new one lacks. It then swaps in the new typeface
 * and size.
 */
package com.melveren.util.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;
    private float size;

    public CustomTypefaceSpan(String family, Typeface type, float _size) {
        super(family);
        newType = type;
        size = _size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType, size);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType, size);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf, float size) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the old typeface had but the new one lacks are simulated
        int fake = oldStyle & ~tf.getStyle();
        // Example: an old BOLD_ITALIC style (3) under a new BOLD typeface (1) gives fake 3 & ~1 =
        // 2, so only italic is simulated, with a -0.25 skew.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTextSize(size);
        paint.setTypeface(tf);
    }
}
