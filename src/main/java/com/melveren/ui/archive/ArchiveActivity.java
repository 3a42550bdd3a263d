/*
 * Shows archived games in a list. onCreate binds the views, attaches an ArchiveAdapter and starts
 * a loader whose query selects archived WrzGame rows; the loader's result is pushed into the
 * adapter and the list is redrawn. Tapping a row deletes that game record through its model. The
 * loader is registered and destroyed under the same id, so it lives as long as the activity.
 */
package com.melveren.ui.archive;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.App;
import com.melveren.R;
import com.melveren.WirzActivity;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.model.WrzBan;
import com.melveren.model.WrzGame;
import com.melveren.util.WrzTextView;

import java.util.List;

public class ArchiveActivity extends BaseActionBarActivity{
	/**
	 * Key under which the game loader is registered with the support LoaderManager; initLoader and
	 * destroyLoader must use the same value.
	 */
	private static int GAME_LOADER_ID = 1161;
	private ArchiveAdapter archiveAdapter;
	private GameLoader gameLoader;

	@BindView(R.id.titleactionbar) WrzTextView title;
	@BindView(R.id.progress) CircularProgressView progress;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.listView) ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		ButterKnife.bind(this);

		progress.setVisibility(View.GONE);
		title.setTypeface(App.rexbold);
		title.setText(getString(R.string.action_archive).toUpperCase());
		setSupportActionBar(toolbar);

		archiveAdapter = new ArchiveAdapter(this);
		listView.setAdapter(archiveAdapter);
		listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            WrzGame image = (WrzGame) adapterView.getItemAtPosition(i);
            image.delete();
        });

		gameLoader = new GameLoader();
		getSupportLoaderManager().initLoader(GAME_LOADER_ID, null, gameLoader);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getSupportLoaderManager().destroyLoader(ArchiveActivity.GAME_LOADER_ID);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Turns off the default title because the custom title view set in onCreate shows it, and
        // enables the up arrow. Returns true without inflating any items.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation is passed to the base activity along with the screen to return to.
				return super.onHomeUpNavigation(WirzActivity.class);
			default:
		}
		return super.onOptionsItemSelected(item);
	}

    @Override public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class GameLoader implements LoaderManager.LoaderCallbacks<List<WrzGame>> {

		@Override
		public Loader<List<WrzGame>> onCreateLoader(int id, Bundle args) {
			// Keeps games that are archived and whose state is not rejected, refused or CANCELED,
			// oldest created first. The string comparisons are exact, so case matters.
			From query = new Select().from(WrzGame.class).where("archived = ? AND state != ? AND state != ? AND state != ?", true, "rejected", "refused", "CANCELED")
					.orderBy("created ASC");
			return new ModelLoader<>(ArchiveActivity.this, WrzGame.class, query, false);
		}

		@Override
		public void onLoadFinished(Loader<List<WrzGame>> loader, List<WrzGame> games) {
            // The adapter keeps the list reference as given, so it must be told to redraw after
            // the swap.
            archiveAdapter.setDataSource(games);
            archiveAdapter.notifyDataSetChanged();
		}

		@Override
		public void onLoaderReset(Loader loader) {

		}
	}
}
