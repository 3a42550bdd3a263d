/*
 * Shows at most fifty ranked users in a RecyclerView. Each row has a circular avatar, a 1-based
 * position, the user name, a score and an optional range. The caller supplies the list through
 * setDataSource and a click callback through setOnRankingItemClickListener. onCreateViewHolder
 * inflates a row, and onBindViewHolder fills it from the list entry at that position. The holder's
 * click handler reads the same list to pass the tapped item to the callback, so binding and
 * clicking both see whatever setDataSource last stored.
 */
package com.melveren.ui.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class RankingRecyclerAdapter extends RecyclerView.Adapter<RankingRecyclerAdapter.RankingViewHolder> {

    private Context context;
    /**
     * Starts empty instead of null, so getItemCount returns 0 before any data is set.
     */
    private List<RankingItem> userDTOs = new ArrayList<>();
    /**
     * Public and may stay null; onClick checks it before calling.
     */
    public OnRankingItemClickListener listener;

    public interface OnRankingItemClickListener {
        void onRankingItemClickListener(RankingItem element);
    }

    public RankingRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference as given and does not notify the RecyclerView, so the caller must
     * call a notify method afterwards for rows to refresh. A null list makes getItemCount return
     * 0.
     */
    public void setDataSource(List<RankingItem> userDTOs) {
        this.userDTOs = userDTOs;
    }

    public void setOnRankingItemClickListener(OnRankingItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 50: a list of 120 entries shows 50 rows, a list of 7 shows 7, and
        // a null list shows none. Entries past index 49 are never bound.
        if (userDTOs != null) {

            //max 50 items
            if (userDTOs.size() > 50) return 50;
            else return userDTOs.size();
        } else return 0;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates without a parent, so the row root's layout_ attributes are not applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ranking_row, null);
        return new RankingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder rankingViewHolder, int pos) {
        RankingItem rankingItem =userDTOs.get(pos);
        // Rows alternate backgrounds by index. Index 0 is displayed as position 1, so even indexes
        // get the odd-row drawable and index 1 (shown as 2°) gets the even-row one.
        if(pos % 2 == 0){
            rankingViewHolder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_odd));
        }
        else{
            rankingViewHolder.containerRL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_game_row_even));
        }

        final CircleImageView image = rankingViewHolder.image;
        image.setBorderWidth(6);
        image.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_actionbar_underline));
        // Picasso loads the avatar asynchronously, resized to the dimension resource on both sides
        // and center-cropped. The circular placeholder shows while loading and on failure, and a
        // new into() on a reused view replaces its pending request.
        Picasso.with(context)
                .load(rankingItem.userDTO.getPictureLink())
                .resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames)
                .centerCrop()
                .noFade()
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(image);
        // Display position is the index plus one, e.g. index 0 becomes "1°".
        rankingViewHolder.pos.setText((pos+1) + "°");
        rankingViewHolder.username.setText(rankingItem.userDTO.getUserName());
        rankingViewHolder.score.setText(rankingItem.score + " PT");
        // The social badge is hidden on every row.
        rankingViewHolder.facebook.setVisibility(View.GONE);

        // A null or empty range hides the field. Otherwise all spaces are removed before display,
        // so "10 - 20" becomes "10-20". Both branches set visibility because holders are reused
        // for other rows.
        if(rankingItem.range != null && rankingItem.range.length() > 0){
            rankingViewHolder.range.setVisibility(View.VISIBLE);
            String adjrange;
            adjrange = rankingItem.range.replace(" ","");
            rankingViewHolder.range.setText(adjrange);
        }else{
            rankingViewHolder.range.setVisibility(View.GONE);
        }

        rankingViewHolder.pos.setTypeface(App.rexbold);
        rankingViewHolder.username.setTypeface(App.rexbold);
        rankingViewHolder.score.setTypeface(App.rexbold);

    }

    /**
     * Holds the row's views, looked up once per inflated row, and listens for clicks on the whole
     * row.
     */
    public class RankingViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

        RelativeLayout containerRL;
        CircleImageView image;
        WrzTextView pos;
        AutofitTextView username;
        WrzTextView score;
        WrzTextView range;
        WrzTextView facebook;


        RankingViewHolder(View v) {
            super(v);
            containerRL = v.findViewById(R.id.container_game_row);
            pos = v.findViewById(R.id.position);
            username = v.findViewById(R.id.username);
            image = v.findViewById(R.id.image_ranking);
            score = v.findViewById(R.id.score);
            range = v.findViewById(R.id.range);
            facebook = v.findViewById(R.id.user_facebook);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is NO_POSITION while an item is being removed or a layout is
            // pending; such clicks are ignored instead of indexing the list.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // Reads from the same list the adapter binds from, so the item matches the tapped
                // row as long as the list was not swapped without a notify.
                RankingItem clickedDataItem = userDTOs.get(position);
                if (listener != null) {
                    listener.onRankingItemClickListener(clickedDataItem);
                }
            }
        }
    }
}
