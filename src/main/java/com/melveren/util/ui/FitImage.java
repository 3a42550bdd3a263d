/*
 * Sizes an image view to its drawable's aspect ratio within the space offered: it fills the width
 * when the image is relatively wider than that space or the height is unbounded, and fills the
 * height otherwise.
 */
package com.melveren.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FitImage extends AppCompatImageView {
  public FitImage(Context context) {
    super(context);
  }

  public FitImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FitImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      Drawable d = getDrawable();

      if (d == null) {
        setMeasuredDimension(0, 0);
      } else {
        float rw = ((float) d.getIntrinsicWidth()) / d.getIntrinsicHeight();
        float rc = ((float) MeasureSpec.getSize(widthMeasureSpec)) / MeasureSpec.getSize(heightMeasureSpec);

        // Ratios are width over height; a 200x100 drawable gives rw 2, and offered 400x300 gives
        // rc about 1.33, so rw >= rc and the view measures 400x200.
        if (rw >= rc || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
          int width = MeasureSpec.getSize(widthMeasureSpec);
          setMeasuredDimension(width, (int) (width / rw));
        } else {
          int height = MeasureSpec.getSize(heightMeasureSpec);
          setMeasuredDimension((int) (height * rw), height);
        }
      }
    } catch (Exception e) {
      // Any exception while measuring falls back to the default ImageView measurement.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
