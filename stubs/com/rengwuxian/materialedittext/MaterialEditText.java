// Stand-in for MaterialEditText (built on the Support Library); an androidx EditText that draws its
// floating label above the text once there is text, and a character counter when it has a maximum.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private final Paint smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;
    private int maxCharacters;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        smallPaint.setTextSize(getTextSize() * 0.7f);
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        invalidate();
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int length = getText() == null ? 0 : getText().length();
        int left = getScrollX() + getPaddingLeft();
        // Here the label appears at once whenever label text is set and there is text, drawn over
        // the field's own area; the real widget needs its floating-label mode and animates the
        // label into padding it adds.
        if (floatingLabelText != null && length > 0) {
            smallPaint.setColor(getCurrentHintTextColor());
            canvas.drawText(floatingLabelText.toString(), left, getScrollY() - smallPaint.ascent(), smallPaint);
        }
        if (maxCharacters > 0) {
            String counter = length + " / " + maxCharacters;
            smallPaint.setColor(length > maxCharacters ? Color.RED : getCurrentHintTextColor());
            float x = getScrollX() + getWidth() - getPaddingRight() - smallPaint.measureText(counter);
            canvas.drawText(counter, x, getScrollY() + getHeight() - smallPaint.descent(), smallPaint);
        }
    }
}
