/*
 * Backs a ListView of badges, where each row shows a title, optional subtitle and icon, dimmed
 * while the badge is not reached. setDataSource takes an insertion-ordered map and snapshots its
 * keys so that positions map to entries. getView recycles rows through a ViewHolder and resolves
 * "@name" titles to string resources. It reads the reached flag from the local WrzBadge row keyed
 * "b" plus the badge order, then hands the icon to setImageForBadge. Text colour and icon styling
 * both follow that flag.
 */
package com.melveren.ui.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzBadge;
import com.melveren.model.WrzUser;
import com.melveren.ui.badge.model.BadgeModel;
import com.melveren.util.WrzTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.wasabeef.picasso.transformations.GrayscaleTransformation;

public class BadgeAdapter extends BaseAdapter {

    public static final int B1 = 0;
    public static final int B2 = 1;
    public static final int B3 = 1;
    public static final int B4 = 0;
    public static final int B5 = 50;
    public static final int B6 = 2;
    public static final int B7 = 5;
    public static final int B8 = 10;
    public static final int B9 = 20;
    public static final int B10 = 25;
    public static final int B11 = 30;
    public static final int B12 = 3;
    public static final int B13 = 6;
    public static final int B14 = 9;
    public static final int B15 = 12;
    public static final int B16 = 15;
    public static final int B17 = 18;
    public static final int B18 = 1;
    public static final int B19 = 2;
    public static final int B20 = 3;
    public static final int B21 = 4;
    public static final int B22 = 5;
    public static final int B23 = 6;
    public static final int B24 = 1;
    public static final int B25 = 2;
    public static final int B26 = 3;
    public static final int B27 = 4;
    public static final int B28 = 5;
    public static final int B29 = 6;
    public static final int B30 = 2000;
    public static final int B31 = 3000;
    public static final int B32 = 4000;
    public static final int B33 = 5000;
    public static final int B34 = 6000;
    public static final int B35 = 2;
    public static final int B36 = 3;
    public static final int B37 = 4;
    public static final int B38 = 5;
    public static final int B39 = 6;
    public static final int B40 = 0;

    private WrzUser me = UserDao.getMe();

    private Context context;
    /**
     * Holds the map passed to setDataSource rather than a copy. keys holds its key order so
     * getItem can index by position.
     */
    private LinkedHashMap<String, BadgeModel> badges = new LinkedHashMap<>();
    private List<String> keys = new ArrayList<>();

    public BadgeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Call after any change to the map's keys. keys is rebuilt only here, so getCount (map size)
     * and getItem (keys list) can disagree until then.
     */
    public void setDataSource(LinkedHashMap<String, BadgeModel> badges) {
        this.badges = badges;
        this.keys.clear();
        this.keys.addAll(badges.keySet());
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public BadgeModel getItem(int position) {
        // Position indexes the key snapshot in insertion order, so position 0 is the first key put
        // into the map.
        String key = keys.get(position);
        return badges.get(key);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BadgeModel item = getItem(position);

        ViewHolder holder;

        // Inflates and caches child views only for a new row. Recycled rows reuse the holder
        // stored in the tag and skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.badge_row, parent, false);

            ImageView badgeImg = convertView.findViewById(R.id.badge_image);
            WrzTextView titleView = convertView.findViewById(R.id.badge_title);
            WrzTextView textView = convertView.findViewById(R.id.badge_text);
            WrzTextView subtitleView = convertView.findViewById(R.id.badge_subtitle);
            WrzTextView testTxt = convertView.findViewById(R.id.test_value);

            holder = new ViewHolder();
            holder.badgeImage = badgeImg;
            holder.badgeTitle = titleView;
            holder.badgeTitle.setTypeface(App.rexbold);
            holder.badgeText = textView;
            holder.badgeText.setTypeface(App.rexbold);
            holder.badgeSubtitle = subtitleView;
            holder.badgeSubtitle.setTypeface(App.rexbold);
            holder.badgeTest = testTxt;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled row may still show the layout of
        // the badge it displayed before.
        holder.badgeTitle.setVisibility(View.GONE);
        holder.badgeText.setVisibility(View.VISIBLE);
        holder.badgeSubtitle.setVisibility(View.GONE);

        // With a subtitle, the row uses the title and subtitle views; without one, it uses the
        // single text view.
        if (!TextUtils.isEmpty(item.subtitle)) {
            holder.badgeTitle.setVisibility(View.VISIBLE);
            holder.badgeText.setVisibility(View.GONE);
            holder.badgeSubtitle.setVisibility(View.VISIBLE);
        }

        String titleText = item.title;
        int titleTextRes;
        // A title such as "@name" is looked up as the string resource "name". If no such resource
        // exists (id 0), the raw text, including the "@", is shown.
        if (titleText.startsWith("@")) {
            titleTextRes = App.getContext().getResources().getIdentifier(
                    titleText.substring(1), "string",
                    context.getPackageName());
            if (titleTextRes != 0) {
                titleText = context.getString(titleTextRes);
            }
        }

        String subTitleText = item.subtitle;
        int subTitleTextRes;
        if (subTitleText.startsWith("@")) {
            subTitleTextRes = App.getContext().getResources().getIdentifier(
                    subTitleText.substring(1), "string",
                    context.getPackageName());
            if (subTitleTextRes != 0) {
                subTitleText = context.getString(subTitleTextRes);
            }
        }

        // The reached state lives in the local WrzBadge table, keyed "b" plus the badge order. For
        // example, order 7 reads the row "b7".
        WrzBadge badge = new Select().from(WrzBadge.class).where("key = ?", "b" + item.order).executeSingle();

        boolean reached;
        // When no row exists, badge is null and the field access throws. The catch turns that,
        // like a null flag, into not reached.
        try {
            if (badge.reached != null && badge.reached)
                reached = true;
            else
                reached = false;
        } catch (Exception e) {
            reached = false;
        }

        // Reached badges get white text, others dark gray.
        int textColor = ContextCompat.getColor(context, R.color.white);

        if (!reached)
            textColor = ContextCompat.getColor(context, R.color.dark_gray);

        holder.badgeTest.setVisibility(View.VISIBLE);

        String RECEIVED_B = null;
        try {
            final Field field = BadgeAdapter.class.getDeclaredField("B" + item.order);
            RECEIVED_B = "" + (int) field.get(null);
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (NoSuchFieldException nse) {
            nse.printStackTrace();
        }

        holder.badgeTest.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.subtitle)) {

            holder.badgeTitle.setText(titleText);

            // Two marker subtitles are replaced by a value stored in its own WrzBadge row. A
            // stored value v shows as "(v)", and the subtitle stays hidden when the row or value
            // is missing. Any other subtitle is shown as resolved above.
            switch (item.subtitle) {
                case "#hugeWord":
                    holder.badgeSubtitle.setVisibility(View.GONE);
                    WrzBadge hugeWordBadge = new Select().from(WrzBadge.class).where("key = ?", "hugeWord").executeSingle();
                    if (hugeWordBadge != null && !TextUtils.isEmpty(hugeWordBadge.value)) {
                        holder.badgeSubtitle.setText("(" + hugeWordBadge.value + ")");
                        holder.badgeSubtitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case "#firstWord":
                    holder.badgeSubtitle.setVisibility(View.GONE);
                    WrzBadge firstWordBadge = new Select().from(WrzBadge.class).where("key = ?", "firstWord").executeSingle();
                    if (firstWordBadge != null && !TextUtils.isEmpty(firstWordBadge.value)) {
                        holder.badgeSubtitle.setText("(" + firstWordBadge.value + ")");
                        holder.badgeSubtitle.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    holder.badgeSubtitle.setText(subTitleText);
                    break;
            }

        } else {
            holder.badgeText.setText(titleText);
        }

        holder.badgeTitle.setTextColor(textColor);
        holder.badgeSubtitle.setTextColor(textColor);
        holder.badgeText.setTextColor(textColor);

        setImageForBadge(item, holder, reached);

        return convertView;
    }

    /**
     * Picks the icon resource from item.icon when vect is null, otherwise from item.vect, loaded
     * as a drawable tinted with colorPrimary. Unreached badges are drawn at 70% opacity and
     * reloaded through Picasso with a grayscale transformation. If the chosen name resolves to no
     * drawable, the image stays invisible.
     */
    private void setImageForBadge(BadgeModel item, ViewHolder holder, boolean reached) {
        int assetImageIdentifier = 0;
        Drawable drawable = null;

        if (item.vect == null) {
            assetImageIdentifier = App.getContext().getResources().getIdentifier(item.icon, "drawable", App.getContext().getPackageName());
        } else {
            assetImageIdentifier = App.getContext().getResources().getIdentifier(item.vect, "drawable", App.getContext().getPackageName());
            if (assetImageIdentifier != 0) {
                holder.badgeImage.setVisibility(View.VISIBLE);
                drawable = AppCompatResources.getDrawable(context, assetImageIdentifier);
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.colorPrimary));

            }
        }

        // Alpha, visibility and any pending Picasso load are reset first. This keeps a recycled
        // row from holding the previous badge's dimming, and stops a late grayscale load from its
        // old position overwriting this icon.
        holder.badgeImage.setAlpha(1f);
        holder.badgeImage.setVisibility(View.INVISIBLE);
        Picasso.with(context).cancelRequest(holder.badgeImage);

        if (assetImageIdentifier != 0) {
            holder.badgeImage.setVisibility(View.VISIBLE);
            // When a tinted drawable exists, setImageDrawable follows and replaces the plain
            // resource.
            holder.badgeImage.setImageResource(assetImageIdentifier);
            if (drawable != null)
                holder.badgeImage.setImageDrawable(drawable);
            if (!reached) {
                holder.badgeImage.setAlpha(0.7f);
                Picasso.with(context).load(assetImageIdentifier).transform(
                    new GrayscaleTransformation())
                    .into(holder.badgeImage);
            }
        }
    }

    /**
     * Caches a row's child views and is stored in the row's tag by getView.
     */
    private class ViewHolder {
        ImageView badgeImage;
        WrzTextView badgeTitle;
        WrzTextView badgeText;
        WrzTextView badgeSubtitle;
        WrzTextView badgeTest;
    }
}
