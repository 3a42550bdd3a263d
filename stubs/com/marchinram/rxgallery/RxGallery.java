// Stand-in for RxGallery (JitPack only); starts the gallery or the camera for a result through a
// headless fragment and emits the picked or captured URIs.
package com.marchinram.rxgallery;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

public class RxGallery {
    public enum MimeType {
        IMAGE("image/*"), VIDEO("video/*"), AUDIO("audio/*");

        final String type;

        MimeType(String type) {
            this.type = type;
        }
    }

    /** The picked URIs (one unless multiple); fails when nothing is picked. */
    public static Single<List<Uri>> gallery(Activity activity, boolean multiple, MimeType mimeType) {
        return Single.create(emitter -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(mimeType.type)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            start(activity, intent, data -> {
                List<Uri> uris = new ArrayList<>();
                if (data != null && data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) emitter.onError(new Exception("Nothing picked"));
                else emitter.onSuccess(uris);
            }, e -> emitter.onError(e));
        });
    }

    /** The URI of a new MediaStore image the camera app wrote; fails when no photo is taken. */
    public static Single<Uri> photoCapture(Activity activity) {
        return Single.create(emitter -> {
            Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(activity, intent, data -> emitter.onSuccess(output), e -> {
                if (output != null) activity.getContentResolver().delete(output, null, null);
                emitter.onError(e);
            });
        });
    }

    interface OnOk {
        void onResult(Intent data);
    }

    interface OnFail {
        void onFail(Exception e);
    }

    private static void start(Activity activity, Intent intent, OnOk onOk, OnFail onFail) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.onOk = onOk;
        fragment.onFail = onFail;
        activity.getFragmentManager().beginTransaction().add(fragment, "RxGallery").commit();
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST = 7311;
        Intent intent;
        OnOk onOk;
        OnFail onFail;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated by the system without its request: nothing to wait for.
                getFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            try {
                startActivityForResult(intent, REQUEST);
            } catch (ActivityNotFoundException e) {
                getFragmentManager().beginTransaction().remove(this).commit();
                onFail.onFail(e);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST) return;
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode == Activity.RESULT_OK) onOk.onResult(data);
            else onFail.onFail(new Exception("Cancelled"));
        }
    }
}
