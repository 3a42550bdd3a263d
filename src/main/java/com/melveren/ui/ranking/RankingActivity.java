/*
 * Shows the leaderboard: a header row for the signed-in user and a list of ranked users fetched
 * from the server. onCreate binds the views, loads the locally stored user, starts getRanking and
 * fills the header from local data. When the fetch resolves, entries are sorted by score, the
 * user's own entry updates the header's position, score and picture, and the list receives the
 * sorted items. Tapping another user's row opens their profile, tapping the header opens a share
 * sheet with a logo image, and refreshViews picks between the list and the premium panel from the
 * user's role.
 */
package com.melveren.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.melveren.App;
import com.melveren.R;
import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.androidarsenal.core.DateTimeUtils;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.ranking.RankingManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.commons.v1.base.WrzBaseDTO;
import com.melveren.commons.v1.base.WrzResponseDTO;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.GameDao;
import com.melveren.database.daos.UserDao;
import com.melveren.interfaces.IToolbarCallback;
import com.melveren.model.WrzGame;
import com.melveren.model.WrzUser;
import com.melveren.ui.challenger.ChallengerActivity;
import com.melveren.util.StoreUtils;
import com.melveren.util.WrzTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

import org.jdeferred.impl.DeferredObject;
import org.joda.time.DateTime;

public class RankingActivity extends BaseActionBarActivity implements IToolbarCallback {
	public static final String TAG = RankingActivity.class.toString();

	@BindView(R.id.premium_add)
	ImageView premiumAdd;

	@BindView(R.id.premium_text)
	RelativeLayout premiumText;

	@BindView(R.id.premium_container)
	LinearLayout premiumContainer;

	@BindView(R.id.main_container)
	RelativeLayout mainContainer;

	@BindView(R.id.premium_add_title)
	WrzTextView premiumAddTitle;

	@BindView(R.id.premium_add_subtitle)
	WrzTextView premiumAddSubtitle;

	@BindView(R.id.premium_state)
	WrzTextView premiumState;

	@BindView(R.id.rankingRv)
	RecyclerView rankingRV;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.titleactionbar)
	WrzTextView title;
	@BindView(R.id.progress)
	CircularProgressView progress;

	@BindView(R.id.ranking_row_container)
	RelativeLayout header;
	@BindView(R.id.position)
	WrzTextView pos;

	@BindView(R.id.range)
	WrzTextView range;

	@BindView(R.id.image_ranking)
	CircleImageView image;

	CircleImageView profileImage;

	@BindView(R.id.username)
	AutofitTextView username;

	@BindView(R.id.score)
	WrzTextView score;

	@BindView(R.id.challenger_ranking_text)
	WrzTextView challengerTitle;

	@BindView(R.id.my_ranking_text)
	WrzTextView myTitle;


	private RankingManager rankingManager;
	private RankingRecyclerAdapter rankingRecyclerAdapter;
	private SharedPreferences prefs;
	private WrzUser userMe;
	/**
	 * Bounds for the random notification group in onNewGame: nextInt(100 - 0) + 0 yields a value
	 * from 0 to 99.
	 */
	private final int INVITE_NOTIFICATION_ID_MIN = 0;
	private final int INVITE_NOTIFICATION_ID_MAX = 100;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		// Binding must run before any bound field is touched below; it also wires the header click
		// to onHeaderClicked.
		ButterKnife.bind(this);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rankingManager = new RankingManager();
		userMe = UserDao.getMe();
		// Because role is set to 1 here, refreshViews at the end of onCreate takes the branch that
		// shows the list and hides the premium panel.
		userMe.role = 1;

		title.setText(getString(R.string.ranking_title).toUpperCase());
		title.setTypeface(App.rexbold);
		setSupportActionBar(toolbar);
		premiumState.setTypeface(App.m700);
		premiumAddTitle.setTypeface(App.rexbold);
		premiumAddSubtitle.setTypeface(App.m500);
		rankingRecyclerAdapter = new RankingRecyclerAdapter(this);
		rankingRecyclerAdapter.setOnRankingItemClickListener(new RankingRecyclerAdapter.OnRankingItemClickListener() {
			@Override
			public void onRankingItemClickListener(RankingItem rankingItem) {
				// Rows without an id are ignored and the user's own row does nothing, so only
				// other players open a profile.
				if (rankingItem != null && rankingItem.userDTO.getId() != null) {
					if (!rankingItem.userDTO.getId().equals(userMe.uid)) {
						goToChallengerProfile(rankingItem.userDTO);
					}
				}
			}
		});
		// Stays invisible until refreshViews shows it; any role other than 1 leaves it hidden.
		rankingRV.setVisibility(View.INVISIBLE);
		rankingRV.setLayoutManager(new LinearLayoutManager(this));
		rankingRV.setHasFixedSize(true);
		rankingRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rankingRV.setAdapter(rankingRecyclerAdapter);

		getRanking();


		challengerTitle.setTypeface(App.rexbold);
		myTitle.setTypeface(App.rexbold);


		// profileImage is an alias of the bound header image; getRanking later loads the fetched
		// picture into it.
		profileImage = image;

		profileImage.setBorderWidth(6);
		profileImage.setBorderColor(App.getContext().getResources().getColor(R.color.wirz_actionbar_underline));

		// The header first shows the locally stored user; getRanking replaces position, score and
		// picture when the user's id appears in the fetched list.
		Picasso.with(this)
				.load(userMe.pictureLink)
				.resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames)
				.centerCrop()
				.noFade()
				.placeholder(R.drawable.placeholder_circolare)
				.error(R.drawable.placeholder_circolare)
				.into(profileImage);

		score.setText(userMe.score + " PT");
		pos.setText(userMe.rankingPos + "°");

		username.setText(userMe.username);

		if (userMe.skill != null && userMe.skill.length() > 0) {
			// Spaces are stripped, so "A 2" becomes "A2"; a null or empty skill leaves the range
			// text as laid out.
			String skill = userMe.skill.replace(" ", "");

			range.setText(skill);
		}

		findViewById(R.id.user_facebook).setVisibility(View.GONE);
		pos.setTypeface(App.rexbold);
		username.setTypeface(App.rexbold);
		score.setTypeface(App.rexbold);
		refreshViews();

	}

	/**
	 * Switches the screen on userMe.role: 0 shows the premium panel, whose button returns
	 * RESULT_OK to the caller and closes; 1 shows the ranking list; any other value changes
	 * nothing.
	 */
	private void refreshViews() {
		switch (userMe.role) {
			case 0:
				premiumContainer.setVisibility(View.VISIBLE);
				premiumAdd.setVisibility(View.VISIBLE);
				premiumAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_OK);
						RankingActivity.this.finish();

					}
				});

				break;
			case 1:
				rankingRV.setVisibility(View.VISIBLE);
				premiumAdd.setVisibility(View.GONE);
				premiumContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}


	}

	@Override
	public void finish() {
		super.finish();
		// Applies the fade transition to every close, including the premium button and up
		// navigation with no parent.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void setToolbarProgressVisibility(int visibility) {
		progress.setVisibility(visibility);
	}

	/**
	 * Requests the full ranking, sending the stored access token as a Bearer value, and handles
	 * the list when the promise resolves. Items are sorted by descending score and numbered from
	 * 1, so scores 40, 90, 60 become 90, 60, 40 and a user with 60 is shown as 2°. An empty list
	 * leaves the header and the adapter untouched; rejections get no handling in done.
	 */
	public void getRanking() {
		final DeferredObject<Object, Throwable, Void> defObj = new DeferredObject<>();
		rankingManager.getRanking(defObj, BaseRestAdapter.FOREGROUND, "Bearer " + prefs.getString("wirzAccessToken", null));

		defObj.promise().done(result -> {
			// The cast assumes the manager resolves with a list of user DTOs.
			ArrayList<WrzUserDTO> users = (ArrayList<WrzUserDTO>) result;
			if (users.size() > 0) {

				List<RankingItem> rankingItems = new ArrayList<>();
				for (WrzUserDTO userDTO : users) {
					// Storing the score in an int means every item's boxed score is non-null,
					// which the comparator relies on when it unboxes.
					int score = userDTO.getScore();
					rankingItems.add(new RankingItem(userDTO, score, userDTO.getSkill()));
				}
				Collections.sort(rankingItems,
						new RankingComparator());

				// count is the 1-based rank of the current item in sorted order; the loop stops at
				// the first item whose id equals the user's uid.
				int count = 0;

				for (RankingItem rankingItem : rankingItems) {
					count++;
					if (rankingItem.userDTO.getId() != null && rankingItem.userDTO.getId().equals(userMe.uid)) {

						pos.setText(count + "°");
						score.setText(rankingItem.userDTO.getScore() + " PT");

						String image = "ciaone";
						if (!TextUtils.isEmpty(rankingItem.userDTO.getPictureLink())) {
							image = rankingItem.userDTO.getPictureLink();
						}

						Picasso.with(this)
								.load(image)
								.resizeDimen(R.dimen.image_summarygames, R.dimen.image_summarygames)
								.centerCrop()
								.noFade()
								.placeholder(R.drawable.placeholder_circolare)
								.error(R.drawable.placeholder_circolare)
								.into(profileImage);
						break;
					}
				}


				// The header and list are updated only after a non-empty response.
				header.setVisibility(View.VISIBLE);
				rankingRecyclerAdapter.setDataSource(rankingItems);
				rankingRecyclerAdapter.notifyDataSetChanged();


			}

		}).always((state, result, rejection) -> {
		});

	}

	/**
	 * Comparing b to a gives descending score order; Collections.sort is stable, so equal scores
	 * keep the server's order.
	 */
	private class RankingComparator implements Comparator<RankingItem> {
		@Override
		public int compare(RankingItem a, RankingItem b) {
			return b.score.compareTo(a.score);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump interceptors act on the views this activity
		// inflates.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	public void setToolbarTitle(String title) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated; this hides the default title, since the custom title view is used
		// instead, and shows the up arrow.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// With no declared parent the activity just finishes; if the parent belongs to
				// another task or this is the task root, a fresh back stack is built, otherwise
				// the existing parent is brought forward with CLEAR_TOP.
				Intent upIntent = NavUtils.getParentActivityIntent(this);
				if (upIntent == null) {
					finish();
					return true;
				}
				upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
					TaskStackBuilder.create(this)
							.addNextIntentWithParentStack(upIntent)
							.startActivities();
				} else {
					NavUtils.navigateUpTo(this, upIntent);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	/**
	 * Shows msg through the base class error dialog under an upper-cased warning title.
	 */
	private void showInfo(String msg) {
		super.showError(getString(R.string.warning).toUpperCase(), msg);
	}

	@OnClick(R.id.ranking_row_container)
	public void onHeaderClicked(View view) {
		// The share text uses the stored rankingPos, not the position computed in getRanking,
		// which only updates the header text.
		String text = "*WIRZ - Words don't come easy*\n\n" + String.format(getString(R.string.ranking_share), userMe.rankingPos) + "\n\nhttps://play.google.com/store/apps/details?id=com.melveren";

		IntentShare intentShare = IntentShare.with(this);
		intentShare.chooserTitle(getString(R.string.choose))
				.text(text)
				.iconLoader(new PicassoIconLoader())
				.image(getShareableUri(BitmapFactory.decodeResource(getResources(),
						R.drawable.wirz_logo)))
				.mailBody(text)
				.mailSubject("WIRZ - " + getString(R.string.app_slogan))
				.facebookBody(Uri.parse("https://play.google.com/store/apps/details?id=com.melveren" + ""))
				.twitterBody(text)
				.listener(new IntentShareListener() {
					@Override
					public void onCanceled() {
					}

					@Override
					public void onCompleted(String s) {
					}

				})
				.deliver();

	}


	private void goToChallengerProfile(WrzUserDTO user) {
		// Opens the challenger screen with the selected user's id passed as EXTRA_CHALLENGER_UID.
		startActivity(new IntentBuilder()
				.context(RankingActivity.this)
				.activity(ChallengerActivity.class)
				.extra("EXTRA_CHALLENGER_UID", user.getId())
				.build());

	}

	/**
	 * Handles the server reply to a game request against userDTO. With an id, it stores a new
	 * pending game locally; without one, codes for a game already playing, accepted or pending
	 * show an info dialog and any other code is ignored.
	 */
	public void onNewGame(final Object response, WrzUserDTO userDTO) {
		WrzResponseDTO wrzResponseDTO = (WrzResponseDTO) response;
		if (wrzResponseDTO.getId() != null) {
			WrzGame game = new WrzGame();
			game.uid = wrzResponseDTO.getId();
			game.emitterUid = userMe.uid;
			game.challengerUid = userDTO.getId();
			game.challengerName = userDTO.getUserName();
			game.challengerPictureLink = userDTO.getPictureLink();
			game.state = "pending";
			game.challengerFirebaseUid = "none";
			game.language = "ita";
			game.created = DateTimeUtils.getStringFromDateTime(DateTime.now());

			// Groups count up from the highest stored group, so 7 gives 8; with no stored group, a
			// random start from 0 to 99 is chosen.
			WrzGame max = GameDao.getGameWithMaxNotificationGroupId();

			if (max != null && max.notificationGroup != null) {
				game.notificationGroup = max.notificationGroup.intValue() + 1;
			} else {
				game.notificationGroup = new Random().nextInt(INVITE_NOTIFICATION_ID_MAX - INVITE_NOTIFICATION_ID_MIN) + INVITE_NOTIFICATION_ID_MIN;
			}

			GameDao.createOrUpdate(game);
		} else {
			if (wrzResponseDTO.getCode() != null) {
				switch (wrzResponseDTO.getCode()) {
					case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_GAMING:
						showInfo(getString(R.string.game_gaming));
						break;
					case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_ACCEPTED:
						// Accepted and pending both show the same pending message with the
						// opponent's name.
						showInfo(String.format(getString(R.string.action_invite_pending), userDTO.getUserName()));
						break;
					case WrzBaseDTO.Codes.GAME_NON_YET_FINALIZED_PENDING:
						showInfo(String.format(getString(R.string.action_invite_pending), userDTO.getUserName()));
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * It creates a {@link Uri} which can be used to share the provided {@link Bitmap}. This uri
	 * can be used with {@link Intent#ACTION_SEND} as a sharable Uri.
	 *
	 * @param bitmap the bitmap to share.
	 * @return sharable uri
	 */
	private Uri getShareableUri(Bitmap bitmap) {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

		// Draw the bitmap onto a canvas filled with a solid color so transparent areas get a background.
		final Bitmap nonTransparentBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		final Canvas canvas = new Canvas(nonTransparentBitmap);
		canvas.drawColor(ContextCompat.getColor(this, R.color.wirz_action_bar));
		canvas.drawBitmap(bitmap, 0, 0, new Paint());

		// The bitmap is saved under the fixed name share_img.png in the cache images directory,
		// and the returned uri is looked up again from that directory by name.
		final StoreUtils storeUtils = new StoreUtils(this);
		final Uri uri = Uri.parse("share_img.png");
		storeUtils.saveBitmapInUri(nonTransparentBitmap, uri, StoreUtils.CACHE_IMAGES_DIR);
		return storeUtils.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
	}


}
