// Stand-in for IntentShare (JCenter only); builds the share intent (text, image, mail subject) and
// starts Android's chooser with it, giving mail apps the mail body, Facebook the link and Twitter
// its text. The listener hears the chosen app; Android's chooser does not report a cancel.
package fr.tvbarthel.intentshare;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Unlike IntentShare, which lists the target apps on its own chooser screen and draws their icons
 * with the given IconLoader, this stub hands the intent to Android's system chooser, so iconLoader
 * ignores its argument and onCanceled is never called.
 */
public class IntentShare {
    private static final String ACTION_CHOSEN = "fr.tvbarthel.intentshare.CHOSEN";

    private final Context context;
    private CharSequence chooserTitle;
    private String text;
    private Uri image;
    private String mailBody;
    private String mailSubject;
    private Uri facebookBody;
    private String twitterBody;
    private IntentShareListener listener;

    private IntentShare(Context context) {
        this.context = context;
    }

    public static IntentShare with(Context context) {
        return new IntentShare(context);
    }

    public IntentShare chooserTitle(CharSequence chooserTitle) {
        this.chooserTitle = chooserTitle;
        return this;
    }

    public IntentShare text(String text) {
        this.text = text;
        return this;
    }

    /** The chooser shows app icons itself, so no loader is needed. */
    public IntentShare iconLoader(IconLoader iconLoader) {
        return this;
    }

    public IntentShare image(Uri image) {
        this.image = image;
        return this;
    }

    public IntentShare mailBody(String mailBody) {
        this.mailBody = mailBody;
        return this;
    }

    public IntentShare mailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
        return this;
    }

    public IntentShare facebookBody(Uri facebookBody) {
        this.facebookBody = facebookBody;
        return this;
    }

    public IntentShare twitterBody(String twitterBody) {
        this.twitterBody = twitterBody;
        return this;
    }

    public IntentShare listener(IntentShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void deliver() {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType(image != null ? "image/*" : "text/plain")
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        if (image != null) {
            share.putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Bundle replacements = new Bundle();
        if (mailBody != null) {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            for (ResolveInfo app : context.getPackageManager().queryIntentActivities(mail, PackageManager.MATCH_DEFAULT_ONLY)) {
                replacements.putBundle(app.activityInfo.packageName, textBundle(mailBody));
            }
        }
        if (facebookBody != null) replacements.putBundle("com.facebook.katana", textBundle(facebookBody.toString()));
        if (twitterBody != null) replacements.putBundle("com.twitter.android", textBundle(twitterBody));

        Intent chooser = Intent.createChooser(share, chooserTitle, chosenSender());
        chooser.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS, replacements);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static Bundle textBundle(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TEXT, text);
        return bundle;
    }

    /** Android sends the chosen component here; the listener hears it once. */
    private android.content.IntentSender chosenSender() {
        Context app = context.getApplicationContext();
        String action = ACTION_CHOSEN + "." + System.identityHashCode(this);
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                app.unregisterReceiver(this);
                ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (listener != null) listener.onCompleted(chosen == null ? null : chosen.flattenToString());
            }
        }, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
        Intent callback = new Intent(action).setPackage(app.getPackageName());
        return PendingIntent.getBroadcast(app, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
    }
}
