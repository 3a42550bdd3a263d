// Stand-in for Fresco's SimpleDraweeView (not usable here: native decoders); shows the image from its URI.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends AppCompatImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private PipelineDraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public PipelineDraweeController getController() {
        return controller;
    }

    /**
     * Shows the controller's image: local URIs are decoded at once, network ones on a worker
     * thread. A result that arrives after another controller was set is dropped.
     */
    public void setController(PipelineDraweeController controller) {
        this.controller = controller;
        if (controller == null) return;
        if (!controller.isRemote()) {
            show(controller, controller.decode(getContext()));
            return;
        }
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = controller.decode(context);
            new Handler(Looper.getMainLooper()).post(() -> show(controller, bitmap));
        }, "SimpleDraweeView").start();
    }

    private void show(PipelineDraweeController loaded, Bitmap bitmap) {
        if (loaded == controller && bitmap != null) setImageBitmap(bitmap);
    }
}
