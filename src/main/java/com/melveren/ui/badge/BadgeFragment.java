/*
 * Shows the badge list with a reached-count header, syncs it with the server and lets the user
 * share a reached badge. onCreate fills badgesData from BadgeHelper in its order. onViewCreated
 * wires the adapter, the share click and a loader whose results trigger refreshViews. onResume and
 * pull-to-refresh both start a sync through WrzBadgeManager. The loader is created in
 * onViewCreated and destroyed in onDestroyView under the same id.
 */
package com.melveren.ui.badge;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.melveren.App;
import com.melveren.R;
import com.melveren.base.BaseFragment;
import com.melveren.core.iab.interfaces.IWrzIABCallback;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzBadgeManager;
import com.melveren.model.WrzBadge;
import com.melveren.model.WrzUser;
import com.melveren.ui.badge.model.BadgeModel;
import com.melveren.util.StoreUtils;
import com.melveren.util.WrzTextView;

import fr.tvbarthel.intentshare.IntentShare;
import fr.tvbarthel.intentshare.IntentShareListener;
import fr.tvbarthel.intentshare.loader.picasso.PicassoIconLoader;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;

public class BadgeFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static BadgeFragment newInstance() {
        Bundle args = new Bundle();
        BadgeFragment fragment = new BadgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout_listView)
    SwipeRefreshLayout swipeLayoutList;
    @BindView(R.id.badge_counter)
    WrzTextView badgeCounter;

    private SharedPreferences prefs;
    private WrzUser userMe;
    private IBadgeCallback listener;
    private LinkedHashMap<String, BadgeModel> badgesData;
    private BadgeAdapter badgeAdapter;
    private IWrzIABCallback iabListener;
    Unbinder unbinder;

    private BadgeLoader badgeLoader;

    /**
     * The same id is used by initLoader and destroyLoader. It must not clash with other loaders,
     * because the loader is registered on the activity's LoaderManager.
     */
    private static int BAGDE_LOADER_ID = 2201;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both callback interfaces. Otherwise the cast exception
        // is only printed, and any field not yet assigned stays null.
        try {
            listener = (IBadgeCallback) getActivity();
            iabListener = (IWrzIABCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        userMe = UserDao.getMe();

        badgesData = new LinkedHashMap<>();

        // Badges are keyed by item.key in the order BadgeHelper returns them, which fixes the row
        // order of the list.
        for (BadgeModel item : BadgeHelper.getInstance(App.getContext()).getBadges()) {
            badgesData.put(item.key, item);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_badge, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        badgeAdapter = new BadgeAdapter(getActivity());

        listView.setAdapter(badgeAdapter);

        listView.setOnItemClickListener((adapterView, oview, pos, id) -> {

            BadgeModel item = (BadgeModel) adapterView.getItemAtPosition(pos);

            // Only badges whose local row is marked reached can be shared; taps on other rows do
            // nothing.
            WrzBadge badge = new Select().from(WrzBadge.class).where("key = ?", "b" + item.order).executeSingle();
            if (badge == null || !badge.reached) {
                return;
            }

            // The share image comes from the plain icon resource, not the vector. Without a
            // decodable icon, nothing is shared.
            int assetImageIdentifier = App.getContext().getResources().getIdentifier(item.icon, "drawable", App.getContext().getPackageName());

            Bitmap icon = null;

            if (assetImageIdentifier != 0) {
                icon = BitmapFactory.decodeResource(getResources(), assetImageIdentifier);
            }

            if (icon == null) {
                return;
            }

            String titleText = item.title;
            int titleTextRes;
            if (titleText.startsWith("@")) {
                titleTextRes = App.getContext().getResources().getIdentifier(
                        titleText.substring(1), "string",
                        App.getContext().getPackageName());
                if (titleTextRes != 0) {
                    titleText = getString(titleTextRes);
                }
            }

            // The message prefix is a fixed literal rather than a resource. It is inserted into
            // the action_share_badge format string, and the store link is appended after a blank
            // line.
            String badgeName = "Ho conquistato il badge: " + titleText;

            String text = "*WIRZ - Words don't come easy*\n\n" + String.format(getString(R.string.action_share_badge), badgeName);
            text += "\n\n" + "https://play.google.com/store/apps/details?id=com.melveren";

            // Shows a chooser and fills the text, image, mail subject and body, Facebook link and
            // Twitter text. Completion and cancel are ignored.
            IntentShare.with(getActivity())
                .chooserTitle(getString(R.string.choose))
                .text(text)
                .iconLoader(new PicassoIconLoader())
                .image(getShareableUri(icon))
                .mailBody(text)
                .mailSubject("WIRZ - " + getString(R.string.app_slogan))
                .facebookBody(Uri.parse("https://play.google.com/store/apps/details?id=com.melveren"+""))
                .twitterBody(text)
                .listener(new IntentShareListener() {
                    @Override
                    public void onCompleted(String componentName) {
                    }

                    @Override
                    public void onCanceled() {

                    }
                })
                .deliver();
        });

        badgeCounter.setTypeface(App.rexbold);
        swipeLayoutList.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        onCreateSwipeToRefresh(swipeLayoutList);
        badgeLoader = new BadgeLoader();
        // The loader is registered on the activity's LoaderManager, so onDestroyView must destroy
        // it explicitly.
        getActivity().getSupportLoaderManager().initLoader(BAGDE_LOADER_ID, null, badgeLoader);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs on every resume, not only on first display.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so nothing may touch listView or badgeCounter
        // after this point.
        unbinder.unbind();
        getActivity().getSupportLoaderManager().destroyLoader(BAGDE_LOADER_ID);
    }

    @Override
    public void onRefresh() {
        syncBadges();
        // The spinner is cleared as soon as syncBadges returns. List updates arrive through the
        // loader, not through this call.
        swipeLayoutList.setRefreshing(false);
    }

    private void onCreateSwipeToRefresh(SwipeRefreshLayout view) {
        view.setOnRefreshListener(this);
    }

    /**
     * Recounts reached rows in the table against a fixed total, so 12 reached shows "12/40". It
     * then rebinds the adapter to the same badgesData so rows reread their reached state.
     */
    private void refreshViews(List<WrzBadge> data) {

        int count = new Select().from(WrzBadge.class).where("reached = ?", true).count();

        badgeCounter.setText(count + "/40");

        badgeAdapter.setDataSource(badgesData);
        badgeAdapter.notifyDataSetChanged();
    }

    public void syncBadges() {
        WrzBadgeManager wrzBadgeManager = new WrzBadgeManager();
        // The token is null when none was ever stored, and it is passed on to WrzBadgeManager
        // unchanged.
        String wirzAccessToken = prefs.getString("wirzAccessToken", null);
        wrzBadgeManager.syncBadges(wirzAccessToken);
    }

    /**
     * Draws the icon at the origin on a same-sized bitmap filled with the wirz_action_bar colour,
     * so the icon's transparent parts show that colour. It saves the result under one fixed file
     * name in the cache images directory and returns its Uri.
     */
    private Uri getShareableUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Bitmap bgBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.wirz_action_bar));
        canvas.drawBitmap(bitmap, 0f, 0f, new Paint());

        StoreUtils storeUtils = new StoreUtils(getActivity());
        Uri destinationUri = Uri.parse("share_img.png");

        storeUtils.saveBitmapInUri(bgBitmap, destinationUri, StoreUtils.CACHE_IMAGES_DIR);
        return storeUtils.getUriFromDir("share_img.png", StoreUtils.CACHE_IMAGES_DIR);
    }

    /**
     * Passes each loaded list to refreshViews. Reset needs no cleanup, since the adapter reads
     * badgesData and not the delivered list.
     */
    private class BadgeLoader implements LoaderManager.LoaderCallbacks<List<WrzBadge>> {

        @Override
        public Loader<List<WrzBadge>> onCreateLoader(int i, Bundle bundle) {
            From from = new Select().from(WrzUser.class);
            return new ModelLoader<>(getActivity(), WrzBadge.class, from, true);
        }

        @Override
        public void onLoadFinished(Loader<List<WrzBadge>> loader, List<WrzBadge> wrzBadges) {
            refreshViews(wrzBadges);
        }

        @Override
        public void onLoaderReset(Loader<List<WrzBadge>> loader) {

        }
    }
}
