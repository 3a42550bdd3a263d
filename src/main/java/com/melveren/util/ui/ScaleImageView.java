/*
 * Measures an image view from the sizes its parent offers, ignoring spec modes: a side offered as
 * zero is derived from the other through the drawable's aspect ratio, and otherwise the offered
 * sizes are used unchanged.
 */
package com.melveren.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView extends ImageView {
  public ScaleImageView(Context context) {
    super(context);
  }

  public ScaleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      Drawable d = getDrawable();

      if (d == null) {
        setMeasuredDimension(0, 0);
      } else {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (h == 0 && w == 0)
          setMeasuredDimension(w, h);
        else if (h == 0) {
          // Integer math multiplies first; w 300 and a 200x100 drawable give h = 300*100/200 =
          // 150. A zero intrinsic width throws ArithmeticException, which lands in the fallback
          // below.
          h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
          setMeasuredDimension(w, h);
        } else if (w == 0) {
          w = h * d.getIntrinsicWidth() / d.getIntrinsicHeight();
          setMeasuredDimension(w, h);
        } else {
          setMeasuredDimension(w, h);
        }
      }
    } catch (Exception e) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
