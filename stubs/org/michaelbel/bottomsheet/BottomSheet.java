// Stand-in for michaelbel's BottomSheet (JitPack only); a material BottomSheetDialog with a title and
// a list of items, one per row; choosing one calls the listener and closes the sheet.
package org.michaelbel.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheet extends BottomSheetDialog {
    public BottomSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int contentType;
        private CharSequence[] items;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Kept for the caller; items are always listed one per row here. */
        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public BottomSheet create() {
            BottomSheet sheet = new BottomSheet(context);
            int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(padding, padding, padding, padding);
                content.addView(titleView);
            }
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    final int which = i;
                    TextView item = new TextView(context);
                    item.setText(items[i]);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    item.setPadding(padding, padding, padding, padding);
                    item.setOnClickListener(v -> {
                        if (listener != null) listener.onClick(sheet, which);
                        sheet.dismiss();
                    });
                    content.addView(item);
                }
            }
            sheet.setContentView(content);
            return sheet;
        }
    }
}
