/*
 * Feeds the statistics list view with rows built from a map of StatisticModel entries.
 * setDataSource keeps the map and copies its keys into a list in insertion order, so getItem can
 * turn a row position into a key and then into a model. getView reuses rows through a ViewHolder
 * stored in each view's tag, and it resolves the description and the icon by resource name. The
 * row whose key is level gets its own image and a one-letter value taken from the current user's
 * skill.
 */
package com.melveren.ui.statistic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melveren.App;
import com.melveren.R;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzUser;
import com.melveren.ui.statistic.model.StatisticModel;
import com.melveren.util.WrzTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StatisticAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read once in the constructor, so the level row shows the skill of the user stored at that
     * moment.
     */
    private WrzUser me;
    private LinkedHashMap<String, StatisticModel> statistics;
    /**
     * Row positions map to keys through this list, which keeps the map's insertion order.
     */
    private List<String> keys;

    public StatisticAdapter(Context context) {
        me = UserDao.getMe();
        statistics = new LinkedHashMap<>();
        keys = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps the given map itself and rebuilds keys from it. Because keys is a snapshot, entries
     * added to the map later need another call. Callers follow this with notifyDataSetChanged to
     * redraw.
     */
    public void setDataSource(LinkedHashMap<String, StatisticModel> statistics) {
        this.statistics = statistics;
        StatisticAdapter.this.keys.clear();
        StatisticAdapter.this.keys.addAll(this.statistics.keySet());
    }

    @Override
    public int getCount() {
        return statistics.size();
    }

    @Override
    public StatisticModel getItem(int position) {
        String key = keys.get(position);
        return statistics.get(key);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        StatisticModel item = getItem(position);

        // A new row is inflated and its child views are looked up only once; later calls reuse the
        // holder from the tag.
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the row to parent itself.
            view = inflater.inflate(R.layout.statistic_row, parent, false);

            WrzTextView statisticName = view.findViewById(R.id.statitic_name);
            WrzTextView statisticValue = view.findViewById(R.id.statitic_value);
            WrzTextView levelExplain = view.findViewById(R.id.level);

            FrameLayout statisticContainer = view.findViewById(R.id.statistic_container);

            ImageView statisticImageView = view.findViewById(R.id.statitic_image);
            ImageView statisticImageViewBackground = view.findViewById(R.id.statitic_background_image);

            LinearLayout statisticLinearRoot = view.findViewById(R.id.roor_container_name);

            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.statisticName = statisticName;
            // Typefaces are set here once per inflated row rather than on every bind.
            viewHolder.statisticName.setTypeface(App.m700);
            viewHolder.statisticValue = statisticValue;
            viewHolder.statisticValue.setTypeface(App.rexbold);
            viewHolder.statisticImageValue = statisticImageView;
            viewHolder.statisticBackgroundImage = statisticImageViewBackground;
            viewHolder.levelExplain = levelExplain;
            viewHolder.statisticContainer = statisticContainer;
            viewHolder.rootContainer = statisticLinearRoot;

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Recycled rows may carry state from another item, so visibility and the background image
        // are reset on every bind.
        viewHolder.rootContainer.setVisibility(View.VISIBLE);

        String description = item.description;
        // A description such as "@some_name" names a string resource. The lookup returns 0 when no
        // such resource exists, and then the raw text, @ included, is shown.
        if (description.startsWith("@")) {

            int resId = App.getContext().getResources()
                    .getIdentifier(description.substring(1), "string", context.getPackageName());
            if (resId != 0) {
                description = context.getString(resId);
            }
        }
        viewHolder.statisticName.setText(description);
        viewHolder.statisticValue.setText(item.value);
        viewHolder.statisticContainer.setVisibility(View.VISIBLE);
        viewHolder.statisticValue.setVisibility(View.VISIBLE);

        viewHolder.levelExplain.setVisibility(View.GONE);
        viewHolder.statisticBackgroundImage.setImageResource(R.drawable.stamp);
        // Without vect, icon is used as a drawable resource name; with vect, that drawable is
        // loaded through AppCompat and tinted with colorPrimary.
        if (item.vect == null) {
            int resId = App.getContext().getResources()
                    .getIdentifier(item.icon, "drawable", App.getContext().getPackageName());
            viewHolder.statisticImageValue.setImageResource(resId);
        } else {
            int resId = App.getContext().getResources()
                    .getIdentifier(item.vect, "drawable", App.getContext().getPackageName());
            Drawable vectorDrawableAllowed = AppCompatResources.getDrawable(context, resId);
            DrawableCompat.setTint(vectorDrawableAllowed, ContextCompat.getColor(context, R.color.colorPrimary));
            viewHolder.statisticImageValue.setImageDrawable(vectorDrawableAllowed);
        }

        // The level row replaces the image set above with the level drawable when there is no
        // vect, and it shows the first letter of the skill in upper case, so a skill of "expert"
        // reads E.
        if (item.key.equals("level")) {
            if (item.vect == null) {
                viewHolder.statisticImageValue.setImageResource(R.drawable.level);
            } else {
                int resId = App.getContext().getResources()
                        .getIdentifier(item.vect, "drawable", App.getContext().getPackageName());
                Drawable vectorDrawableAllowed = AppCompatResources.getDrawable(context, resId);
                DrawableCompat.setTint(vectorDrawableAllowed, ContextCompat.getColor(context, R.color.colorPrimary));
                viewHolder.statisticImageValue.setImageDrawable(vectorDrawableAllowed);
            }
            // With no skill, the value set from item.value stays in place.
            if (me.skill != null) {
                viewHolder.statisticValue.setText(me.skill.substring(0, 1).toUpperCase());
            }
        }

        return view;
    }

    /**
     * Caches one row's child views so that getView avoids repeated findViewById calls.
     */
    private class ViewHolder {
        WrzTextView statisticName;
        WrzTextView statisticValue;
        ImageView statisticImageValue;
        FrameLayout statisticContainer;
        LinearLayout rootContainer;
        ImageView statisticBackgroundImage;
        WrzTextView levelExplain;
    }
}
