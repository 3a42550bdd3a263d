/*
 * Backs an expandable list of game rows kept in three lists, each reached through getGroupList by
 * group position. Headers are inflated from finished_row and rows from game_row, and both are
 * recycled through holders stored in the view tag, so every bind must reset each view it touches.
 * Rows are filled from precomputed GameItem fields, except the state icon of open games, which is
 * picked from the group. Clicks go out through IGamesCallback: a challenger picture reports that
 * challenger's uid, and the finished header's cancel icon asks for everything to be cleared.
 */
package com.melveren.ui.game;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.ui.game.interfaces.IGamesCallback;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's games in three fixed groups, in the order GameFragment passes them to
 * setDataSource: 0 my turn, 1 waiting, 2 finished. The group positions never shift (an empty
 * group only hides its header), because GameFragment's long click tells open games from finished
 * ones by group position.
 */
public class GamesAdapter extends BaseExpandableListAdapter {

    /**
     * Group positions, which also serve as group ids; getGroupList sends 2 and any other value to
     * the finished list.
     */
    private static final int PLAYING = 0;
    private static final int PENDING = 1;
    private static final int COMPLETED = 2;

    /**
     * These start empty so counts and hasItems work before setDataSource is first called.
     */
    private List<GameItem> playing = new ArrayList<>();
    private List<GameItem> pending = new ArrayList<>();
    private List<GameItem> completed = new ArrayList<>();

    private Context context;
    private IGamesCallback callback;
    private LayoutInflater inflater;

    /**
     * False until GameFragment has expanded the groups once; it then keeps the user's choice.
     */
    private boolean expanded = false;

    public GamesAdapter(Context context, IGamesCallback callback) {
        this.context = context;
        this.callback = callback;
        // The inflater is taken once from the context and reused for every header and row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The lists are kept by reference; the caller notifies the change.
     */
    public void setDataSource(List<GameItem> playing, List<GameItem> pending, List<GameItem> completed) {
        // If any of these is null, hasItems, getChildrenCount and getChildView will throw.
        this.playing = playing;
        this.pending = pending;
        this.completed = completed;
    }

    /**
     * The adapter never reads this flag itself; it only holds it for the host.
     */
    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean hasItems() {
        // This is false only when all three lists are empty; one row in any group makes it true.
        return !playing.isEmpty() || !pending.isEmpty() || !completed.isEmpty();
    }

    private List<GameItem> getGroupList(int groupPosition) {
        switch (groupPosition) {
            case PLAYING:
                return playing;
            case PENDING:
                return pending;
            default:
                return completed;
        }
    }

    @Override
    public int getGroupCount() {
        // The count stays at 3 even when every list is empty, so the positions never move.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroupList(groupPosition).size();
    }

    @Override
    public List<GameItem> getGroup(int groupPosition) {
        return getGroupList(groupPosition);
    }

    @Override
    public GameItem getChild(int groupPosition, int childPosition) {
        // A childPosition outside the list throws IndexOutOfBoundsException from List.get.
        return getGroupList(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the index within the group, so row 0 of each group has id 0; this is why
        // hasStableIds answers false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows have to be selectable so that the list passes child clicks on to its listener.
        return true;
    }

    /**
     * Caches the header's views so that a recycled header skips findViewById; the typeface is set
     * once, when the header is inflated.
     */
    private class GroupViewHolder {
        RelativeLayout finishedRL;
        TextView finishedTV;
        ImageView finishedIV;
        ImageView finishedGI;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.finished_row, parent, false);

            holder.finishedRL = convertView.findViewById(R.id.finished_container);
            holder.finishedTV = convertView.findViewById(R.id.finished_text);
            holder.finishedIV = convertView.findViewById(R.id.cancel_finished);
            holder.finishedGI = convertView.findViewById(R.id.group_indicator);
            holder.finishedTV.setTypeface(App.rexbold);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // An empty group keeps its position but shows no header.
        holder.finishedRL.setVisibility(getChildrenCount(groupPosition) == 0 ? View.GONE : View.VISIBLE);
        // The indicator turns 180 degrees when the group is open. Because views are recycled, both
        // the visibility and the rotation are set on every bind.
        holder.finishedGI.setVisibility(View.VISIBLE);
        holder.finishedGI.setRotation(isExpanded ? 180 : 0);

        String title;
        switch (groupPosition) {
            case PLAYING:
                title = context.getString(R.string.games_group_playing);
                break;
            case PENDING:
                title = context.getString(R.string.games_group_pending);
                break;
            default:
                title = context.getString(R.string.games_group_completed);
                break;
        }
        holder.finishedTV.setText(title);

        // Only the finished group can be cleared; GameFragment asks for confirmation first.
        if (groupPosition == COMPLETED) {
            holder.finishedIV.setVisibility(View.VISIBLE);
            // The listener is set again on every bind because a recycled header may have served
            // another group.
            holder.finishedIV.setOnClickListener(v -> callback.clearAll());
        } else {
            holder.finishedIV.setVisibility(View.GONE);
            // Removing the listener stops a header recycled from the finished group from clearing
            // games while it shows another group.
            holder.finishedIV.setOnClickListener(null);
        }

        return convertView;
    }

    private class ChildViewHolder {
        CircleImageView challengerImage;
        ImageView imageState;
        TextView statusGame;
        /**
         * This is the layout's own text color, saved when the row is inflated so that a recycled
         * row can drop a custom color.
         */
        ColorStateList statusGameDefaultColor;
        TextView name_g2;
        TextView when;
        TextView vs;
        TextView eta;
        TextView state;
        WrzTextView profileSkill;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The item is captured here so the click lambda below reports this row's challenger even
        // after the view is reused.
        final GameItem item = getChild(groupPosition, childPosition);
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.game_row, parent, false);

            holder = new ChildViewHolder();
            holder.challengerImage = convertView.findViewById(R.id.image_challended);
            holder.imageState = convertView.findViewById(R.id.image_state);
            holder.statusGame = convertView.findViewById(R.id.game_status);
            holder.statusGameDefaultColor = holder.statusGame.getTextColors();
            holder.name_g2 = convertView.findViewById(R.id.name_g2);
            holder.when = convertView.findViewById(R.id.when);
            holder.vs = convertView.findViewById(R.id.vs);
            holder.eta = convertView.findViewById(R.id.eta);
            holder.state = convertView.findViewById(R.id.state);
            holder.profileSkill = convertView.findViewById(R.id.profile_skill);

            holder.profileSkill.setTypeface(App.rexbold);
            holder.statusGame.setTypeface(App.m700);
            holder.vs.setTypeface(App.m100);
            holder.eta.setTypeface(App.m500);
            holder.name_g2.setTypeface(App.m700);
            holder.when.setTypeface(App.m300);

            // CircleImageView takes the border width in pixels, so the ring's thickness depends on
            // screen density.
            holder.challengerImage.setBorderWidth(6);
            holder.challengerImage.setBorderColor(ContextCompat.getColor(context, R.color.wirz_action_bar));
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // into() replaces any earlier request on the same recycled view, so a row cannot show the
        // previous item's picture. The context tag lets every load from this screen be paused or
        // cancelled together, and a failed load shows the same circle as the placeholder.
        Picasso.with(context)
                .load(item.challengerPictureLink)
                .centerCrop()
                .noFade()
                .fit()
                .tag(context)
                .placeholder(R.drawable.placeholder_circolare)
                .error(R.drawable.placeholder_circolare)
                .into(holder.challengerImage);
        holder.challengerImage.setOnClickListener(v -> callback.onChallengerClicked(item.challengerUid));

        holder.name_g2.setText(item.name);
        holder.when.setText(item.when);
        holder.state.setText(item.state);

        holder.profileSkill.setText(item.profileSkill);
        // The visibility is a View constant already chosen in GameItem, for example View.GONE when
        // no skill is shown.
        holder.profileSkill.setVisibility(item.profileSkillVisibility);

        holder.eta.setText(item.eta);
        holder.eta.setTextColor(item.etaColor);
        holder.eta.setVisibility(item.etaVisibility);

        holder.statusGame.setText(item.statusGame);
        // The value -1 means no color was chosen. Without the else branch, a recycled row would
        // keep the color of the item it showed before.
        if (item.stateColor != -1) {
            holder.statusGame.setTextColor(item.stateColor);
        } else {
            holder.statusGame.setTextColor(holder.statusGameDefaultColor);
        }

        // GameItem carries only the face icons of finished games. The open games take the icon of
        // their group: every game in the first group waits for me, every one in the second for
        // the challenger.
        if (item.stateDrawable != null) {
            holder.imageState.setImageDrawable(item.stateDrawable);
        } else if (groupPosition == PLAYING) {
            holder.imageState.setImageResource(R.drawable.tocca_a_te);
        } else if (groupPosition == PENDING) {
            holder.imageState.setImageResource(R.drawable.inattesa);
        } else {
            // Clearing the icon here keeps a recycled row from showing another game's face.
            holder.imageState.setImageDrawable(null);
        }

        // A reused view can still be running the blink of its previous item, so that animation is
        // stopped before this item decides its own.
        holder.imageState.clearAnimation();
        if (item.blinking) {
            // The alpha goes from 1 to 0.2 in 700 ms and back again in reverse, so each full blink
            // lasts 1.4 s and repeats until cleared.
            Animation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(700);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            holder.imageState.startAnimation(blink);
        }

        return convertView;
    }
}
