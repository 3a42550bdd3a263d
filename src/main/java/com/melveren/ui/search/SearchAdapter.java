/*
 * Feeds a ListView with user rows showing an avatar, name, skill initial, ranking position and
 * score. The caller stores the list with setDatasource. getView reuses a recycled row when the
 * ListView offers one, finding its views through the holder kept in the row's tag, then refreshes
 * every field from the user at that position. Views are created only when no recycled row is
 * given, so each per-user value must be set on both branches of its condition.
 */
package com.melveren.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.model.WrzUser;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    private List<WrzUser> fetchedUsers;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference as given and does not call notifyDataSetChanged. A null list makes
     * getCount return 0.
     */
    public void setDatasource(List<WrzUser> fetchedUsers) {
        this.fetchedUsers = fetchedUsers;
    }

    @Override
    public int getCount() {
        if (fetchedUsers != null)
            return fetchedUsers.size();
        return 0;
    }

    @Override
    public WrzUser getItem(int position) {
        // Throws if the list is null or the position is out of range; the ListView only asks for
        // positions below getCount.
        return fetchedUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrzUser user = getItem(position);
        ViewHolder holder = new ViewHolder();
        // Inflation and view lookups happen only for a new row. The holder is stored as the tag so
        // a recycled row skips them. Fonts for ranking, points and name are set only here because
        // they do not depend on the user.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wrz_users_list_item, null);
            holder.container = convertView.findViewById(R.id.user_container);
            holder.userfullname = convertView.findViewById(R.id.search_username);
            holder.image_user= convertView.findViewById(R.id.user_image);
            holder.pointsTV= convertView.findViewById(R.id.points_tv);
            holder.rankingTV = convertView.findViewById(R.id.ranking_tv);
            holder.rankingLL = convertView.findViewById(R.id.ranking_ll);
            holder.profileSkill = convertView.findViewById(R.id.profile_skill);

            holder.rankingTV.setTypeface(App.m100);
            holder.pointsTV.setTypeface(App.m100);
            holder.userfullname.setTypeface(App.m1000);
            convertView.setTag (holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.profileSkill.setTypeface(App.rexbold);
        // Shows the upper-cased first letter of the skill, e.g. "midfielder" becomes "M". A null
        // or empty skill hides the badge.
        if(user.skill != null && user.skill.length() > 0) {
            holder.profileSkill.setText(user.skill.substring(0,1).toUpperCase());
            holder.profileSkill.setVisibility(View.VISIBLE);
        }else
            holder.profileSkill.setVisibility(View.GONE);

        holder.userfullname.setText(user.username);
        // A non-null ranking position is shown with a degree sign, e.g. 3 becomes "3 °". Otherwise
        // the field is INVISIBLE and keeps its space.
        if(user.rankingPos != null && (user.rankingPos + "").length() > 0) {
            holder.rankingTV.setVisibility(View.VISIBLE);
            holder.rankingTV.setText(user.rankingPos + " °");
        } else
            holder.rankingTV.setVisibility(View.INVISIBLE);
        // A score of -1 turns the points text INVISIBLE, and further down the whole ranking block
        // GONE. Any other value, including 0, is shown, e.g. "0 PT".
        if(user.score != -1) {
            holder.pointsTV.setVisibility(View.VISIBLE);
            holder.pointsTV.setText(user.score + " PT");
        } else
            holder.pointsTV.setVisibility(View.INVISIBLE);

        holder.container.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_game_row_odd));
        // Reset to VISIBLE first because a recycled row may still be GONE from a previous user.
        holder.rankingLL.setVisibility(View.VISIBLE);
        if(user.score == -1)
            holder.rankingLL.setVisibility(View.GONE);

        holder.image_user.setBorderWidth(12);
        holder.image_user.setBorderColor(ContextCompat.getColor(this.context, R.color.wirz_action_bar));
        // Loads the avatar asynchronously. The circular placeholder shows while loading and on
        // failure, and a new request replaces a reused row's earlier one.
        Picasso.with(context)
                .load(user.pictureLink)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(holder.image_user);

        return convertView;
    }

    public class ViewHolder {
        RelativeLayout container;
        TextView userfullname;
        CircleImageView image_user;
        WrzTextView pointsTV;
        WrzTextView rankingTV;
        WrzTextView profileSkill;
        LinearLayout rankingLL;
    }
}
