/*
 * Shows users in two fixed expandable groups, each backed by its own list: index 0 reads the
 * latest list and index 1 reads the randoms list. The LATEST and RANDOM constants route the child
 * count, child lookup and header text to the matching list or label. Group headers reuse a row
 * layout whose indicator and cancel icon are hidden. Child rows use the same user-row layout and
 * binding rules as the flat search list: skill initial, ranking position, score and avatar.
 * setDataSource replaces both lists together without notifying the list view.
 */
package com.melveren.ui.search;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.database.daos.UserDao;
import com.melveren.model.WrzUser;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Group indexes. getGroupCount returns 2, so only these two values reach the switches.
	 */
	private static final int LATEST = 0;
	private static final int RANDOM = 1;
	/**
	 * Start empty so both groups have 0 children before data arrives.
	 */
	private List<WrzUser> latest = new ArrayList<>();
	private List<WrzUser> randoms = new ArrayList<>();
	private Context context;
	/**
	 * Read once, when the adapter object is created.
	 */
	private WrzUser me = UserDao.getMe();
	private LayoutInflater inflater;

	public SearchExpandableAdapter(Context context) {
		this.context = context;
		// Cached for group headers; getChildView looks up its own inflater.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both lists must be non-null, since getChildrenCount and getChild call them directly. The
	 * caller must call notifyDataSetChanged afterwards.
	 */
	public void setDataSource(List<WrzUser> latest, List<WrzUser> randoms) {
		this.latest = latest;
		this.randoms = randoms;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any index other than 0 or 1 falls through to 0 children.
		switch (groupPosition) {
			case LATEST: {
				return latest.size();
			}
			case RANDOM: {
				return randoms.size();
			}
		}
		return 0;
	}

	/**
	 * Delegates to the base class unchanged.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	private class GroupViewHolder{
		RelativeLayout finishedRL;
		TextView finishedTV;
		ImageView finishedIV;
		ImageView finishedGI;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupViewHolder holder;
		// Headers are inflated with the parent for layout params but not attached. The holder in
		// the tag lets a recycled header skip the lookups.
		if(convertView == null){
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.finished_row, parent, false);

			holder.finishedRL = convertView.findViewById(R.id.finished_container);
			holder.finishedTV = convertView.findViewById(R.id.finished_text);
			holder.finishedIV = convertView.findViewById(R.id.cancel_finished);
			holder.finishedGI = convertView.findViewById(R.id.group_indicator);

			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The indicator and cancel icon are hidden and the container shown on every bind, so a
		// recycled header keeps no other visibility.
		holder.finishedGI.setVisibility(View.GONE);
		holder.finishedRL.setVisibility(View.VISIBLE);
		holder.finishedIV.setVisibility(View.GONE);
		holder.finishedTV.setTypeface(App.rexbold);
		// Defaults to the latest-games label, so any group index still gets a title.
		String finishedText = context.getString(R.string.search_latest_games);
		switch (groupPosition) {
			case LATEST :
				finishedText = context.getString(R.string.search_latest_games);
				break;
			case RANDOM :
				finishedText = context.getString(R.string.search_random_games);
				break;
		}
		holder.finishedTV.setText(finishedText);

		return convertView;
	}

	@Override
	public WrzUser getChild(int groupPosition, int childPosition) {
		// Returns null for group indexes other than 0 and 1, which getGroupCount never produces.
		switch (groupPosition) {
			case LATEST: {
				return latest.get(childPosition);
			}
			case RANDOM: {
				return randoms.get(childPosition);
			}
		}
		return null;
	}

	public class ChildViewHolder {
		RelativeLayout container;
		TextView userfullname;
		CircleImageView image_user;
		WrzTextView pointsTV;
		WrzTextView rankingTV;
		WrzTextView profileSkill;
		LinearLayout rankingLL;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are unique only within a group, e.g. the first child of each group has id 0;
		// hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		WrzUser user = getChild(groupPosition, childPosition);
		ChildViewHolder holder = new ChildViewHolder();
		// A new child row is inflated and its views looked up once. Fonts for name, ranking and
		// points are set here only, and the holder is kept in the tag for reuse.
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
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.profileSkill.setTypeface(App.rexbold);
		// Shows the upper-cased first letter of the skill, e.g. "forward" becomes "F". A null or
		// empty skill hides the badge.
		if(user.skill != null && user.skill.length() > 0) {
			holder.profileSkill.setText(user.skill.substring(0,1).toUpperCase());
			holder.profileSkill.setVisibility(View.VISIBLE);
		}else
			holder.profileSkill.setVisibility(View.GONE);

		holder.userfullname.setText(user.username);
		// A non-null ranking position is shown with a degree sign, e.g. 12 becomes "12 °". A null
		// position makes the field INVISIBLE, keeping its space.
		if(user.rankingPos != null && (user.rankingPos + "").length() > 0) {
			holder.rankingTV.setVisibility(View.VISIBLE);
			holder.rankingTV.setText(user.rankingPos + " °");
		} else
			holder.rankingTV.setVisibility(View.INVISIBLE);
		// A score of -1 hides the points text (INVISIBLE) and, below, the whole ranking block
		// (GONE). Any other value is shown with a "PT" suffix.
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
		// Loads the avatar asynchronously with the circular placeholder both while loading and on
		// failure.
		Picasso.with(context)
				.load(user.pictureLink)
				.placeholder(R.drawable.placeholder_circolare)
				.error(R.drawable.placeholder_circolare)
				.into(holder.image_user);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected and clicked.
		return true;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getGroup(int position) {
		// No group object exists; headers are built from groupPosition alone.
		return null;
	}

	@Override
	public long getGroupId(int position) {
		// A group's id equals its index, 0 or 1.
		return position;
	}
}
