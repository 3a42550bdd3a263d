/*
 * Supplies rows of ranked users to a ListView, capped at 50 entries. setDataSource swaps the
 * backing list without notifying, so callers must call notifyDataSetChanged afterwards. getView
 * inflates a row only when no view is recycled, caches its child views in a ViewHolder tag, and
 * refills every field for each position.
 */
package com.melveren.ui.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class RankingAdapter extends BaseAdapter {


    private class ViewHolder {
        RelativeLayout containerRL;
        WrzTextView pos;
        AutofitTextView username;
        CircleImageView image;
        WrzTextView score;
        WrzTextView range;
        WrzTextView facebook;
    }

    private Context context;
    private List<RankingItem> userDTOs = new ArrayList<>();

    public RankingAdapter(Context context) {
        this.context = context;
    }

    public void setDataSource(List<RankingItem> userDTOs) {
        this.userDTOs = userDTOs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and a longer list shows only its first 50 items, so the list
        // never asks getItem past that cap.
        if(userDTOs != null){
            if(userDTOs.size()>50){
                return 50;
            }else{
                return userDTOs.size();
            }
        }else{
            return 0;
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public RankingItem getItem(int pos) {
        return userDTOs.get(pos);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RankingItem item = getItem(position);
        ViewHolder holder = null;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Recycled views reuse the holder stored in their tag; only new views are inflated and
        // searched.
        if (view == null) {
            view = vi.inflate(R.layout.ranking_row, parent, false);
            RelativeLayout container = view.findViewById(R.id.container_game_row);
            CircleImageView image = view.findViewById(R.id.image_ranking);
            WrzTextView pos = view.findViewById(R.id.position);
            AutofitTextView username = view.findViewById(R.id.username);
            WrzTextView score = view.findViewById(R.id.score);
            WrzTextView range = view.findViewById(R.id.range);
            WrzTextView facebook = view.findViewById(R.id.user_facebook);


            holder = new ViewHolder();
            holder.containerRL = container;
            holder.pos = pos;
            holder.username = username;
            holder.image = image;
            holder.score = score;
            holder.range = range;
            holder.facebook = facebook;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Even zero-based positions, which show ranks 1, 3, 5 and so on, get the odd-row
        // background.
        if (position % 2 == 0) {
            holder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_odd));
        } else {
            holder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_even));
        }

        CircleImageView circleImage = holder.image;
        circleImage.setBorderWidth(6);
        circleImage.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_actionbar_underline));


        // Picasso cancels any earlier load aimed at the same recycled image view before starting
        // this one.
        Picasso.with(context)
                .load(item.userDTO.getPictureLink())
                .resizeDimen(R.dimen.image_summarygames,R.dimen.image_summarygames)
                .centerCrop()
                .noFade()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(circleImage);

        // Rank is position + 1, so the first row shows 1°; this assumes the list was already
        // sorted by score.
        holder.pos.setText((position+1)+"°");
        holder.username.setText(item.userDTO.getUserName());
        holder.score.setText(item.score+" PT");
        holder.facebook.setVisibility(View.GONE);

        // Spaces are removed from the range; a null or empty range hides the view so a recycled
        // row doesn't keep old text.
        if(item.range != null && item.range.length() > 0){
            holder.range.setVisibility(View.VISIBLE);

            String skill = item.range.replace(" ","");

            holder.range.setText(skill);
        }else{
            holder.range.setVisibility(View.GONE);
        }

        holder.pos.setTypeface(App.rexbold);
        holder.username.setTypeface(App.rexbold);
        holder.score.setTypeface(App.rexbold);

        return view;
    }
}
