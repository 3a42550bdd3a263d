/*
 * Turns a list of WrzGame records into rows of the game_row layout. getView reuses row views
 * through a ViewHolder. For each row it derives a status text, colour and state icon from the
 * game's state and from whether the signed-in user (me) is the emitter. A locally stored WrzFreeze
 * for the game then overrides the text and icon, and the happy, neutral and sad icons get a tint.
 * The list comes from setDataSource and is read by position; the caller must call
 * notifyDataSetChanged after replacing it.
 */
package com.melveren.ui.archive;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzGameManager;
import com.melveren.model.WrzFreeze;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ArchiveAdapter extends BaseAdapter {
	private List<WrzGame> gamesArchived = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private boolean expanded;
	/**
	 * The current user is read once at construction. getView retries the lookup while it is still
	 * null, since the state branches compare uids against it.
	 */
	private WrzUser me = UserDao.getMe();
	private TimeZone timeZone;
	private DateTimeFormatter fmt;

	public ArchiveAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		expanded = false;
		timeZone = TimeZone.getDefault();
		// Day.month.two-digit year, an at sign, then 24-hour hour.minute; a game created at 18:05
		// shows 18.05 after the at sign.
		fmt = DateTimeFormat.forPattern("dd.MM.yy @ HH.mm");
	}

	public void setDataSource(List<WrzGame> gamesArchived) {
		// Stores the reference without copying it; getCount and getItem read it directly.
		this.gamesArchived = gamesArchived;
	}

	@Override
	public int getCount() {
		return gamesArchived.size();
	}
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}
	@Override
	public WrzGame getItem(int position) {
		return gamesArchived.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		final WrzGame item = getItem(position);

		// Views are looked up, and typefaces and the avatar border set, only when a row is
		// inflated; recycled rows take their holder from the tag.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.game_row, parent, false);

			CircleImageView challendedImage = convertView.findViewById(R.id.image_challended);
			ImageView imageState = convertView.findViewById(R.id.image_state);
			TextView statusGame = convertView.findViewById(R.id.game_status);
			TextView name_g2 = convertView.findViewById(R.id.name_g2);
			TextView time = convertView.findViewById(R.id.when);
			TextView vs = convertView.findViewById(R.id.vs);
			TextView eta = convertView.findViewById(R.id.eta);
			TextView state = convertView.findViewById(R.id.state);
			WrzTextView profileSkill = convertView.findViewById(R.id.profile_skill);

			vHolder = new ViewHolder();

			vHolder.challengerImage = challendedImage;
			vHolder.name_g2 = name_g2;
			vHolder.statusGame = statusGame;
			vHolder.when = time;
			vHolder.vs = vs;
			vHolder.eta = eta;
			vHolder.imageState = imageState;
			vHolder.state = state;
			vHolder.profileSkill = profileSkill;

			vHolder.profileSkill.setTypeface(App.rexbold);
			vHolder.statusGame.setTypeface(App.m700);
			vHolder.vs.setTypeface(App.m100);
			vHolder.eta.setTypeface(App.m500);
			vHolder.name_g2.setTypeface(App.m700);
			vHolder.when.setTypeface(App.m300);

			challendedImage.setBorderWidth(6);
			challendedImage.setBorderColor(ContextCompat.getColor(context,R.color.wirz_action_bar));
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		if (me == null) {
			me = UserDao.getMe();
		}

		// The eta field is hidden for every archived row.
		vHolder.eta.setVisibility(View.GONE);

		// The badge shows one capital letter: the challenger's skill initial when the user is the
		// emitter, otherwise the emitter's. A skill beginning with a shows A.
		if (item.challengerSkill != null && item.emitterSkill != null) {
			String challengerInitial = item.challengerSkill.substring(0, 1).toUpperCase();
			String emitterInitial;

			if (item.emitterUid.equals(me.uid)) {
				emitterInitial = challengerInitial;
			} else {
				emitterInitial = item.emitterSkill.substring(0, 1).toUpperCase();
			}
			vHolder.profileSkill.setText(emitterInitial);
			vHolder.profileSkill.setVisibility(View.VISIBLE);
		} else {
			vHolder.profileSkill.setVisibility(View.GONE);
		}


		// The avatar loads into a circular view, with the same placeholder shown while loading and
		// on failure. Tagging by context groups the requests for this screen.
		Picasso.with(context)
				.load(item.challengerPictureLink)
				.centerCrop()
				.noFade()
				.fit()
				.tag(context)
				.placeholder(R.drawable.placeholder_circolare)
				.error(R.drawable.placeholder_circolare)
				.into(vHolder.challengerImage);

		if (item.created != null) {
			DateTime gameDate = new DateTime(item.created);
			// Keeps the same instant but expresses it in the device zone captured in the
			// constructor before formatting.
			DateTime shiftedDate = new DateTime(gameDate, DateTimeZone.forID(timeZone.getID()));
			String formattedGameDate = shiftedDate.toString(fmt);
			vHolder.when.setText(formattedGameDate);
		}

		vHolder.state.setText(item.state);

		// These are the defaults when the state matches no case or a branch sets nothing: no text,
		// icon id -1, and colour -1, which as an ARGB int is opaque white.
		int colore = -1;
		int stateImage = -1;
		String statusGameStr = null;
		switch (item.state) {
			case "accepted" :{
				statusGameStr = App.getContext().getString(R.string.game_wait_challenger_pending);
				colore = ContextCompat.getColor(context, R.color.wirz_text_color_light);

				// Only the emitter is told to play, with the round number filled in as 1; the
				// other side sees a waiting message.
				if (item.emitterUid.equals(me.uid)) {
					statusGameStr = String.format(App.getContext().getString(R.string.action_play_round), "1");
					colore = ContextCompat.getColor(context, R.color.wirz_actionbar_underline);
					stateImage = R.drawable.tocca_a_te;
				} else
					stateImage = R.drawable.inattesa;
			}
		break;

		case "rejected": {

            // Both branches give the happy icon exactly when the other party rejected: the emitter
            // gets it when rejectedByEmitter is false, and the challenged user gets it when it is
            // true.
            if (item.emitterUid.equals(me.uid)) {
				if (!item.rejectedByEmitter) {
					stateImage = R.drawable.ic_happy;
					statusGameStr = context.getString(R.string.game_reject_challenger);
				} else {
					stateImage = R.drawable.ic_sad;
					statusGameStr = context.getString(R.string.game_reject_challenged);
				}
			} else {
				if (item.rejectedByEmitter) {
					statusGameStr = context.getString(R.string.game_reject_challenger);
					stateImage = R.drawable.ic_happy;
				} else {
					statusGameStr = context.getString(R.string.game_reject_challenged);
					stateImage = R.drawable.ic_sad;
				}
			}


			colore = ContextCompat.getColor(context, R.color.wirz_text_color_light);
		}
		break;




		case "pending" : {
			if (item.emitterUid.equals(me.uid)) {
				statusGameStr = context.getString(R.string.game_wait_challenger_accept);
				colore = ContextCompat.getColor(context, R.color.wirz_action_bar);
				stateImage = R.drawable.inattesa;
			} else {
				statusGameStr = App.getContext().getString(R.string.action_question_accept);
				colore = ContextCompat.getColor(context, R.color.wirz_action_bar);
				stateImage = R.drawable.tocca_a_te;
			}
		}
		break;
		case "gaming" :{
			// The text and whose turn it is come from GameDao, based on the rounds; canFire picks
			// the your-turn icon.
			GameDao.GameStateHelper stateHelper = GameDao.getStateOfGameByRoundState(item);
			statusGameStr = stateHelper.state;
			if(stateHelper.canFire){
				stateImage = R.drawable.tocca_a_te;
			} else {
				stateImage = R.drawable.inattesa;
			}
			colore = ContextCompat.getColor(context, R.color.wirz_actionbar_underline);
		}
		break;
		case "refused" : {
			statusGameStr = App.getContext().getString(R.string.game_refused_challenged);
			if (item.emitterUid.equals(me.uid)) {
				statusGameStr = App.getContext().getString(R.string.game_refused_challenger);
			}
			colore = ContextCompat.getColor(context, R.color.wirz_text_color_light);
			stateImage = R.drawable.ic_neutral;
		}
		break;
		case "complete" : {
			colore = ContextCompat.getColor(context, R.color.wirz_text_color_light);
			// Loser is checked before winner. If neither uid matches the user, a draw is shown
			// when both uids are null or the two score strings from WrzGameManager are equal.
			if (item.looserUid != null && item.looserUid.equals(me.uid)) {
				statusGameStr = context.getString(R.string.game_complete_lose);
				stateImage = R.drawable.ic_sad;
			} else if (item.winnerUid != null && item.winnerUid.equals(me.uid)) {
				statusGameStr = context.getString(R.string.game_complete_win);
				stateImage = R.drawable.ic_happy;
			} else {
				String[] score = WrzGameManager.getCurrentScoreOfGame(item);
				if ((item.looserUid == null && item.winnerUid == null) || score[0].equals(score[1])) {
					statusGameStr = context.getString(R.string.game_complete_deal);
					stateImage = R.drawable.ic_neutral;
				}
			}
		} break;

		}


		// A game frozen locally is shown as to be continued
		WrzFreeze freezeGame = new Select().from(WrzFreeze.class).where("game_uid = ?", item.uid).executeSingle();
		// Changes only the text and icon; the colour chosen by the state switch stays.
		if(freezeGame != null){
			statusGameStr = App.getContext().getString(R.string.game_continue);
			stateImage = R.drawable.tocca_a_te;
		}

		vHolder.imageState.setImageResource(stateImage);
		if (stateImage == R.drawable.ic_happy) {
			// Wrapping and mutating gives this row its own drawable copy, so the tint does not
			// spread to other views sharing the same resource.
			DrawableCompat.setTint(DrawableCompat.wrap(vHolder.imageState.getDrawable()).mutate(), ContextCompat.getColor(context, R.color.wirz_actionbar_underline));
		} else if (stateImage == R.drawable.ic_neutral) {
			DrawableCompat.setTint(DrawableCompat.wrap(vHolder.imageState.getDrawable()).mutate(), ContextCompat.getColor(context, R.color.wirz_action_bar));
		} else if (stateImage == R.drawable.ic_sad) {
			DrawableCompat.setTint(DrawableCompat.wrap(vHolder.imageState.getDrawable()).mutate(), ContextCompat.getColor(context, R.color.wirz_text_color_light));
		}

		vHolder.statusGame.setText(statusGameStr);
		vHolder.statusGame.setTextColor(colore);
		vHolder.name_g2.setText(item.challengerName);

		return convertView;
	}



	private class ViewHolder {
		TextView eta;
		CircleImageView challengerImage;
		ImageView imageState;
		TextView state;
		TextView statusGame;
		TextView name_g2;
		TextView when;
		TextView vs;
		WrzTextView profileSkill;

	}
}
