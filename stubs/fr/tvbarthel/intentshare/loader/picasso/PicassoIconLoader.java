// Stand-in for IntentShare's PicassoIconLoader (JCenter only); loads icons with Picasso.
package fr.tvbarthel.intentshare.loader.picasso;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import fr.tvbarthel.intentshare.IconLoader;

public class PicassoIconLoader implements IconLoader {
    @Override
    public void load(Uri iconUri, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(iconUri).into(imageView);
    }
}
