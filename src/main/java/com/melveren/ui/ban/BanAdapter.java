/*
 * Adapts a list of WrzBan rows to the ranking row layout for a ListView. setDataSource swaps the
 * whole list without notifying, so callers follow it with notifyDataSetChanged. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag, then fills rank, avatar, name,
 * score and range for the row's position.
 */
package com.melveren.ui.ban;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.model.WrzBan;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class BanAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list and may be replaced by null, which getCount reports as zero rows.
     */
    private List<WrzBan> users = new ArrayList<WrzBan>();

    public BanAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<WrzBan> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public WrzBan getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WrzBan rankUser = getItem(position);
        LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            final LayoutInflater inflater = viewInflater;

            // Inflated against the parent but not attached to it, as ListView requires for row
            // views.
            convertView = inflater.inflate(R.layout.ranking_row, parent, false);

            // Only for a newly inflated view do we look up the children and store them
            // in the holder set as its tag.
            RelativeLayout containerRL = convertView.findViewById(R.id.container_game_row);
            CircleImageView imageProfile = convertView.findViewById(R.id.image_ranking);
            WrzTextView position_rank = convertView.findViewById(R.id.position);
            AutofitTextView username = convertView.findViewById(R.id.username);
            WrzTextView score = convertView.findViewById(R.id.score);
            WrzTextView range = convertView.findViewById(R.id.range);
            WrzTextView facebook_friends = convertView.findViewById(R.id.user_facebook);

            viewHolder = new ViewHolder();
            viewHolder.containerRL = containerRL;
            viewHolder.pos = position_rank;
            viewHolder.username = username;
            viewHolder.image = imageProfile;
            viewHolder.score = score;
            viewHolder.range = range;

            viewHolder.facebook = facebook_friends;


            convertView.setTag(viewHolder);
        } else {
            //If you already had it, retrieve it, and use it in this iteration.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Alternating backgrounds: position 0, shown as rank 1°, gets the odd drawable, and
        // position 1 gets the even one.
        if ((position % 2) == 0) {
            viewHolder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_odd));
        } else {
            viewHolder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_even));
        }

        // Border width and color are set on every bind because recycled rows are reused.
        CircleImageView image = viewHolder.image;
        image.setBorderWidth(6);
        image.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_actionbar_underline));
        // Picasso loads the avatar resized to the same dimension on both sides and center-cropped;
        // the placeholder shows while loading and on failure. Loading into a recycled image view
        // replaces any earlier request for it.
        Picasso.with(context)
                .load(rankUser.pictureLink)
                .resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames)
                .centerCrop()
                .noFade()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(image);

        // Now we can fill the layout with the right values
        viewHolder.pos.setText((position + 1) + "°");

        viewHolder.username.setText(rankUser.username);

        // The score is shown with a PT suffix, e.g. 120 becomes 120 PT.
        viewHolder.score.setText(rankUser.score + " PT");
        // facebookfriends
        viewHolder.facebook.setVisibility(View.GONE);
        // Range is shown only when non-empty, with all spaces removed, e.g. "10 - 20" becomes
        // "10-20". Otherwise it is hidden so a recycled row doesn't keep an old value.
        if (rankUser.range != null && rankUser.range.length() > 0) {
            viewHolder.range.setVisibility(View.VISIBLE);
            String range = rankUser.range;
            range = range.replace(" ", "");
            viewHolder.range.setText(range);
        }else {
            viewHolder.range.setVisibility(View.GONE);
        }

        viewHolder.pos.setTypeface(App.rexbold);
        viewHolder.username.setTypeface(App.rexbold);
        viewHolder.score.setTypeface(App.rexbold);

        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        RelativeLayout containerRL;
        WrzTextView pos;
        CircleImageView image;
        AutofitTextView username;
        WrzTextView facebook;
        WrzTextView score;
        WrzTextView range;
    }
}
