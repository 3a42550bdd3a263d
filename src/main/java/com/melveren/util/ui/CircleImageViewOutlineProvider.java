/*
 * Gives a circular image view an outline that matches its drawn circle. calculateBounds takes the
 * largest square that fits inside the padding and centres it. getOutline rounds that square with a
 * radius of half its side, which yields a circle, and sets it only on Lollipop and later.
 */
package com.melveren.util.ui;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleImageViewOutlineProvider extends ViewOutlineProvider {

    private CircleImageView mCiv;

    public CircleImageViewOutlineProvider(CircleImageView civ) {
        mCiv = civ;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = calculateBounds();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline.setRoundRect(rect, rect.width() / 2);
        }
    }

    private Rect calculateBounds() {
        int availableWidth = mCiv.getWidth() - mCiv.getPaddingLeft() - mCiv.getPaddingRight();
        int availableHeight = mCiv.getHeight() - mCiv.getPaddingTop() - mCiv.getPaddingBottom();

        // With a 200x150 view and padding 10 on every side, the area is 180x130 and the side 130;
        // left is 10+25=35 and top is 10+0=10, giving Rect(35,10,165,140) with radius 65.
        int sideLength = Math.min(availableWidth, availableHeight);

        int left = mCiv.getPaddingLeft() + (int) ((availableWidth - sideLength) / 2.f);
        int top = mCiv.getPaddingTop() + (int) ((availableHeight - sideLength) / 2.f);

        return new Rect(left, top, left + sideLength, top + sideLength);
    }

}
