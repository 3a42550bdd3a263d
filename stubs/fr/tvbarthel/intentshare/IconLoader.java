// Stand-in for IntentShare's IconLoader (JCenter only); loads an app icon into an ImageView.
package fr.tvbarthel.intentshare;

import android.net.Uri;
import android.widget.ImageView;

public interface IconLoader {
    void load(Uri iconUri, ImageView imageView);
}
