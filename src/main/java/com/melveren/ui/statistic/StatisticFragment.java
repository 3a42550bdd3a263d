/*
 * Shows the user's statistics in a pull-to-refresh list and lets the user share a tapped
 * statistic. onCreate seeds statisticsData with every model from StatisticHelper, each valued N/A,
 * in the helper's order. refreshViews reads the stored WrzStatistic and copies in each field whose
 * name matches a key. It runs when the WrzUser loader finishes, one second after each sync started
 * by resume or swipe, and after a successful premium lookup and user fetch. Each refreshViews that
 * finds a stored user hides the premium block; a tap on that block, when shown, looks up a premium
 * transaction and otherwise hands the SKU to the host activity.
 */
package com.melveren.ui.statistic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.ModelLoader;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.melveren.App;
import com.melveren.R;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.transaction.TransactionManager;
import com.melveren.api.user.UserManager;
import com.melveren.base.BaseFragment;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.core.iab.interfaces.IWrzIABCallback;
import com.melveren.database.daos.StatisticDao;
import com.melveren.database.daos.UserDao;
import com.melveren.datasource.WrzStatisticManager;
import com.melveren.model.WrzStatistic;
import com.melveren.model.WrzUser;
import com.melveren.ui.statistic.model.StatisticModel;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.util.StoreUtils;
import com.melveren.util.WrzTextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.jdeferred.impl.DeferredObject;

public class StatisticFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = StatisticFragment.class.toString();

    /**
     * Identifies the loader on the activity's LoaderManager; it is destroyed in onDestroyView so
     * that the next view starts a fresh one.
     */
    private static int STATS_LOADER_ID = 2001;
    private StatisticAdapter adapterStatistic;
    private SwipeRefreshLayout swipeLayoutList;
    private UserManager userManager;
    private WrzStatistic statisticMe;
    private WrzUser userMe;
    private WrzStatisticManager wrzStatisticManager;
    private StatisticsLoader statsLoader;

    private ListView listStatistic;
    private SharedPreferences prefs;
    private FrameLayout imgContainer;

    private RelativeLayout premium_container_root;
    private LinearLayout premium_container;
    private ImageView premiumAdd;
    private RelativeLayout premiumText;
    private WrzTextView premium_add_title;
    private WrzTextView premium_add_subtitle;
    private WrzTextView premiumState;
    private IWrzIABCallback iabCallback;
    /**
     * Keyed by statistic key; the LinkedHashMap keeps the order in which the adapter shows rows.
     */
    private LinkedHashMap<String, StatisticModel> statisticsData;
    private TransactionManager transactionManager;




    public StatisticFragment() {
        // Required empty public constructor
    }


    public static StatisticFragment newInstance() {
        return new StatisticFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());

        this.transactionManager = new TransactionManager();
        this.userManager = new UserManager();
        this.wrzStatisticManager = new WrzStatisticManager();
        this.userMe = UserDao.getMe();

        StatisticHelper.getInstance(App.getContext());



        this.statisticsData = new LinkedHashMap<>();
        // Each model starts as N/A so that rows without a stored value still show something;
        // refreshViews overwrites them as values arrive.
        List<StatisticModel> statisticList = StatisticHelper.getInstance(App.getContext()).getStatistics();
        for(StatisticModel st: statisticList){
            st.value = "N/A";
            this.statisticsData.put(st.key, st);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement IWrzIABCallback, the cast throws, the
            // exception is printed and iabCallback stays null.
            this.iabCallback = (IWrzIABCallback) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * *********************
     * LAYOUT
     * *********************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.adapterStatistic = new StatisticAdapter(getActivity());

        this.listStatistic = view.findViewById(R.id.listView);


        listStatistic.setAdapter(adapterStatistic);
        listStatistic.setOnItemClickListener((parent, view1, position, id) -> {

            StatisticModel statistic = (StatisticModel) parent.getItemAtPosition(position);

            String description = statistic.description;
            // Uses the same resource-name lookup as StatisticAdapter so the shared text matches
            // the row: "@name" resolves to that string resource, or stays as it is when none
            // exists.
            if (description.startsWith("@")) {

                int resId = App.getContext().getResources()
                        .getIdentifier(description.substring(1), "string", getContext().getPackageName());
                if (resId != 0) {
                    description = getContext().getString(resId);
                }
            }

            // The format string receives the description and the current value, placed between a
            // fixed heading and a store link.
            String shareBody = "*WIRZ - Words don't come easy*\n" + "\n"
                    + String.format(getString(R.string.action_share_statistics), description, statistic.value)
                    + "\n" + "\n" + "https://play.google.com/store/apps/details?id=com.melveren";

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TITLE, "WIRZ - Words don't come easy");
            sendIntent.putExtra(Intent.EXTRA_STREAM,
                    getShareableUri(BitmapFactory.decodeResource(getResources(), R.drawable.wirz_logo)));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "WIRZ - " + getString(R.string.app_slogan));
            sendIntent.setType("image/*");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.action_share)));


        });

        this.swipeLayoutList = view.findViewById(R.id.swipeRefreshLayout_listView);
        this.swipeLayoutList.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        this.onCreateSwipeToRefresh(swipeLayoutList);

        this.imgContainer = view.findViewById(R.id.img_container);

        this.premium_container_root = view.findViewById(R.id.premium_container_root);
        this.premium_container = view.findViewById(R.id.premium_container);
        this.premiumState = view.findViewById(R.id.premium_state);
        this.premiumState.setTypeface(App.m700);
        this.premiumAdd = view.findViewById(R.id.premium_add);
        this.premiumText = view.findViewById(R.id.premium_text);
        this.premium_add_title = view.findViewById(R.id.premium_add_title);
        this.premium_add_title.setTypeface(App.rexbold);
        this.premium_add_subtitle = view.findViewById(R.id.premium_add_subtitle);
        this.premium_add_subtitle.setTypeface(App.m500);



        statsLoader = new StatisticsLoader();
        // initLoader on the activity's manager reuses an existing loader with this ID or creates a
        // new one; either way, onLoadFinished calls refreshViews.
        getActivity().getSupportLoaderManager().initLoader(STATS_LOADER_ID, null, statsLoader);
    }


    /**
     * Returns a Uri to a copy of bitmap drawn over the action bar colour, saved through StoreUtils
     * in its cache images directory under the fixed name share_img.png.
     */
    private Uri getShareableUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        //here create a copy to have a solid background. PNG has a transparent background
        Bitmap bitmapWithBg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // The new bitmap is filled with a solid colour first and the logo is then drawn on top at
        // the origin, so transparent pixels show that colour.
        Canvas canvas = new Canvas(bitmapWithBg);
        canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.wirz_action_bar)); //you can change the color here
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

        StoreUtils storeUtils = new StoreUtils(getActivity());
        storeUtils.saveBitmapInUri(bitmapWithBg, Uri.parse("share_img" + ".png"), StoreUtils.CACHE_IMAGES_DIR);
        return storeUtils.getUriFromDir("share_img" + ".png", StoreUtils.CACHE_IMAGES_DIR);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getSupportLoaderManager().destroyLoader(STATS_LOADER_ID);
    }

    private void onCreateSwipeToRefresh(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setOnRefreshListener(this);
    }

    public void refreshViews() {


        // Both are read again from the database on every call, so the latest sync result is used.
        this.statisticMe = StatisticDao.getStatistic();
        this.userMe = UserDao.getMe();

        // With no stored user, the list and the premium views are left as they are.
        if (this.userMe == null) {
            return;
        }

        try {
            Set<String> keys = this.statisticsData.keySet();


            for (String key : keys) {
                // For each key, every declared field of WrzStatistic is checked, and a field whose
                // name equals the key supplies the value; keys without such a field keep their
                // current value.
                Field[] declaredFields = WrzStatistic.class.getDeclaredFields();
                for (Field field : declaredFields) {

                    if (key.equals(field.getName())) {
                        // If statisticMe is null, reading an instance field throws
                        // NullPointerException. That exception, and any other, jumps to the empty
                        // catch and skips the adapter update.
                        Object value = field.get(this.statisticMe);

                        // A null field leaves the entry as it was, for example still N/A.
                        if(value == null){
                            continue;
                        }

                        StatisticModel statisticModel = this.statisticsData.get(key);
                            // For example, a field holding the Integer 12 becomes "12".
                            statisticModel.value = String.valueOf(value);
                            // Putting an existing key back does not structurally change the map,
                            // so the loop over keySet does not throw
                            // ConcurrentModificationException.
                            this.statisticsData.put(key, statisticModel);
                    }
                }
            }


            // Hands the adapter the same map and redraws the list.
            this.adapterStatistic.setDataSource(statisticsData);
            this.adapterStatistic.notifyDataSetChanged();
            imgContainer.setVisibility(View.GONE);
            this.premium_container.setVisibility(View.GONE);
            this.premium_container_root.setVisibility(View.GONE);
            this.premiumState.setVisibility(View.GONE);
            this.premiumAdd.setVisibility(View.GONE);
            this.premiumText.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        // Runs whether or not the block above succeeded; setPremiumView(true) hides the premium
        // block, as do the lines after it.
        setPremiumView(true);
        imgContainer.setVisibility(View.GONE);
        this.premium_container.setVisibility(View.GONE);
        this.premium_container_root.setVisibility(View.GONE);
        this.premiumState.setVisibility(View.GONE);
        this.premiumAdd.setVisibility(View.GONE);
        this.premiumText.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {
        // The spinner is stopped right away, and the list itself updates when the delayed
        // refreshViews in syncStatistics runs.
        syncStatistics();

        swipeLayoutList.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts a sync.
        onRefresh();
    }

    /**
     * Passing true hides every premium view; passing false shows them and makes premiumAdd start
     * handlePremiumClick. In this file it is only called with true.
     */
    private void setPremiumView(boolean premium) {
        if (premium) {
            imgContainer.setVisibility(View.GONE);
            this.premium_container.setVisibility(View.GONE);
            this.premium_container_root.setVisibility(View.GONE);
            this.premiumState.setVisibility(View.GONE);
            this.premiumAdd.setVisibility(View.GONE);
            this.premiumText.setVisibility(View.GONE);
        } else {
            imgContainer.setVisibility(View.VISIBLE);
            this.premium_container.setVisibility(View.VISIBLE);
            this.premium_container_root.setVisibility(View.VISIBLE);
            this.premiumState.setVisibility(View.VISIBLE);
            this.premiumAdd.setVisibility(View.VISIBLE);
            this.premiumText.setVisibility(View.VISIBLE);

            this.premiumAdd.setOnClickListener(v -> {
                handlePremiumClick();
            });
        }
    }

    private void handlePremiumClick() {

        DeferredObject getTransactionDeferredObject = new DeferredObject();
        // Asks for a transaction of the premium SKU using the stored access token; a missing token
        // becomes the header "Bearer null".
        this.transactionManager.getTransactionFromSku(getTransactionDeferredObject, BaseRestAdapter.BACKGROUND, "Bearer "+prefs.getString("wirzAccessToken", null), "com.melveren.iab.premium");

        // On success the user is fetched again and saved with its role, and the statistics are
        // then synced and redrawn.
        getTransactionDeferredObject.promise().then( result -> {
            DeferredObject deferredObject = new DeferredObject();
            this.userManager.getMe(deferredObject, BaseRestAdapter.FOREGROUND, "Bearer "+prefs.getString("wirzAccessToken", null));
            deferredObject.promise().then( result1 -> {
                WrzUserDTO userDTO = (WrzUserDTO) result1;
                this.userMe = DtoEntityAdapter.createUserFromDTO(userDTO);
                // The role is set from the DTO separately, after createUserFromDTO.
                this.userMe.role = userDTO.getRole();
                UserDao.createOrUpdate(this.userMe);
                syncStatistics();
                refreshViews();
            });

        }).fail(error -> {
            // On failure the premium SKU is handed to the host activity through onProductSelected.
            iabCallback.onProductSelected("com.melveren.iab.premium");
        });
    }

    /**
     * Starts a server sync with the stored token, then redraws after a fixed 1000 ms whether or
     * not the sync has finished; a slower sync shows up only on a later refresh.
     */
    public void syncStatistics(){
        this.wrzStatisticManager.syncStatistics(prefs.getString("wirzAccessToken", null));

        // The no-argument Handler posts to the current thread's looper, so when this is called
        // from the main thread, refreshViews runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshViews();
            }
        },1000);
    }


    /**
     * Loads WrzUser rows through ActiveAndroid's ModelLoader; the loaded list is ignored, and each
     * finished load just calls refreshViews.
     */
    private class StatisticsLoader implements LoaderManager.LoaderCallbacks<List<WrzUser>> {

        @Override
        public Loader<List<WrzUser>> onCreateLoader(int i, Bundle bundle) {
            From from = new Select().from(WrzUser.class);
            return new ModelLoader<WrzUser>(getActivity(), WrzUser.class, from, true);
        }

        @Override
        public void onLoadFinished(Loader<List<WrzUser>> loader, List<WrzUser> data) {
            refreshViews();
        }

        /**
         * Nothing keeps the loaded list, so there is nothing to release here.
         */
        @Override
        public void onLoaderReset(Loader<List<WrzUser>> loader) {
        }
    }


}
