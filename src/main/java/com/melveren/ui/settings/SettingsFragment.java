/*
 * Shows the settings screen, with three switches and two tappable rows. When the view is created
 * it reads the starting switch states from the default shared preferences, and when the view is
 * destroyed it writes them back. The notifications and aptic states live in values at indices 0
 * and 1. Each of those two switches carries its index as a view tag, so one shared listener can
 * flip the matching entry and call refreshViews to redraw. The all-sound switch instead writes
 * straight into enableAllSound, which is saved to three keys.
 */
package com.melveren.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melveren.App;
import com.melveren.R;
import com.melveren.ui.ban.BanActivity;
import com.melveren.util.WrzTextView;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {

    public static final String TAG = "SettingsFragment.TAG";
    private Boolean disableNotifications;
    private Boolean enableAptic;

    private Boolean enableSoundError;
    private Boolean enableSoundInsert;
    private Boolean enableVibrate;
    private Boolean enableAllSound;

    private TextView allSoundText;
    private TextView apticText;
    private TextView notificationsText;
    private TextView contactUsText;

    private SwitchCompat apticSwitch;
    private SwitchCompat allSoundSwitch;
    private SwitchCompat disableNotificationSwitch;

    private SharedPreferences prefs;



    /**
     * Index 0 holds the notifications state and index 1 the aptic state; the tags set in
     * refreshViews and the reads in onDestroyView rely on this order.
     */
    List<Boolean> values;


    public SettingsFragment() {

    }


    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * *********************
     * LAYOUT
     * *********************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        values = new ArrayList<>();


        allSoundText = view.findViewById(R.id.all_sound);
        allSoundText.setTypeface(App.m700);

        apticText = view.findViewById(R.id.aptic);
        apticText.setTypeface(App.m700);

        notificationsText = view.findViewById(R.id.notifications);
        notificationsText.setTypeface(App.m700);

        contactUsText = view.findViewById(R.id.contact_us);
        contactUsText.setTypeface(App.m700);
        contactUsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.wirz_text_color));
        /**
         * inizializzo i swith
         */
        apticSwitch = view.findViewById(R.id.switch_settings_sound_aptic);
        allSoundSwitch = view.findViewById(R.id.switch_settings_all_sound);
        disableNotificationSwitch = view.findViewById(R.id.switch_settings_disable_notifications);

        /**
         * Inizializzo i valori presi dalle preferenze
         */
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());

        enableSoundError = prefs.getBoolean("error", false);
        enableSoundInsert = prefs.getBoolean("insert", false);
        enableAptic = prefs.getBoolean("aptic", true);
        enableVibrate = prefs.getBoolean("vibrate", true);

        // The all-sound switch starts on only when all three keys are true, so with the defaults
        // false, false and true it starts off; the & unboxes each Boolean.
        enableAllSound = enableSoundError & enableSoundInsert & enableVibrate;

        disableNotifications = prefs.getBoolean("notifications", false);

        // Must be added before aptic so that the notifications state lands at index 0.
        values.add(disableNotifications);
        enableAptic = prefs.getBoolean("aptic", true);
        values.add(enableAptic);

        // Runs only after values is filled, since refreshViews reads both of its entries.
        refreshViews();

        int colorWirzTextColor = ContextCompat.getColor(getActivity(), R.color.wirz_text_color);

        ((WrzTextView) view.findViewById(R.id.banned)).setTypeface(App.m700);
        ((WrzTextView) view.findViewById(R.id.banned)).setTextColor(colorWirzTextColor);
        view.findViewById(R.id.container_banned).setOnClickListener(v -> {
            Intent intenBan = new Intent(getActivity(), BanActivity.class);
            startActivity(intenBan);
        });

        // Opens an email composer with a fixed recipient and subject.
        view.findViewById(R.id.container_contact_us).setOnClickListener(v ->
                EmailIntentBuilder.from(getActivity())
                        .to("team@mail.example")
                        .subject("Wirz - WORDS DON'T COME EASY")
                        .start());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SharedPreferences.Editor editor = prefs.edit();
        // The single all-sound value is written to error, insert and vibrate alike, so on the next
        // load all three agree and the switch reads back as it was left.
        editor.putBoolean("error", enableAllSound);
        editor.putBoolean("insert", enableAllSound);
        editor.putBoolean("aptic", values.get(1));
        editor.putBoolean("vibrate", enableAllSound);
        editor.putBoolean("notifications", values.get(0));
        // apply stores the edits in memory at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * Sets each switch from the stored state and colours its label with the action bar colour when
     * on and the text colour when off.
     */
    private void refreshViews() {

        int colorActionBar = ContextCompat.getColor(getActivity(), R.color.wirz_action_bar);
        int colorWirzTextColor = ContextCompat.getColor(getActivity(), R.color.wirz_text_color);


        // The listener is removed before setChecked so that a programmatic change does not fire
        // it; if onChangeListener were attached, setChecked would flip the value and call
        // refreshViews again.
        allSoundSwitch.setOnCheckedChangeListener(null);
        allSoundSwitch.setChecked(enableAllSound);
        // Only stores the new state; the label colour changes when refreshViews next runs.
        allSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> enableAllSound = isChecked);
        allSoundText.setTextColor(enableAllSound ? colorActionBar : colorWirzTextColor);


        disableNotificationSwitch.setOnCheckedChangeListener(null);
        disableNotificationSwitch.setChecked(values.get(0));
        // The tag is the index into values that onChangeListener reads back.
        disableNotificationSwitch.setTag(0);
        disableNotificationSwitch.setOnCheckedChangeListener(onChangeListener);

        notificationsText.setTextColor(values.get(0) ? colorActionBar : colorWirzTextColor);

        apticSwitch.setOnCheckedChangeListener(null);
        apticSwitch.setChecked(values.get(1));
        apticSwitch.setTag(1);
        apticSwitch.setOnCheckedChangeListener(onChangeListener);

        apticText.setTextColor(values.get(1) ? colorActionBar : colorWirzTextColor);
    }


    /**
     * Toggles the stored entry rather than reading isChecked. For example, with values [false,
     * true], tapping the aptic switch (tag 1) sets index 1 to false, and refreshViews then
     * recolours its label.
     */
    private CompoundButton.OnCheckedChangeListener onChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag was set as an int and comes back as an Integer, which this cast unboxes.
            int key = (int) buttonView.getTag();
            Boolean value = !values.get(key);
            values.set(key, value);
            refreshViews();
        }
    };

}
