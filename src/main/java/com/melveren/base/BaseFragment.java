package com.melveren.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melveren.asynceventbus.MessageBus;
import com.melveren.asynceventbus.WrzEventBus;
import com.melveren.interfaces.IToolbarCallback;

import de.greenrobot.event.Subscribe;

public abstract class BaseFragment extends Fragment {

    static final String TAG = BaseFragment.class.toString();

    protected IToolbarCallback toolbar;

    /**
     * Registered on the bus in place of the fragment itself, so only the wrapper's onEvent is
     * treated as a subscriber.
     */
    private __FragmentUchBus mFragmentWrzBus;


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        //INITIALIZE TOOLBAR, IGNORED WHEN THE ACTIVITY DOES NOT PROVIDE ONE
        try {
            // Throws ClassCastException when the activity does not implement IToolbarCallback;
            // toolbar then stays null, so getToolbar() callers must handle null.
            toolbar = (IToolbarCallback) getActivity();
        } catch (Exception e) {
        }
    }

    public IToolbarCallback getToolbar() {
        return toolbar;
    }

    /**
     * Handle the UchBus messages
     * Override this function to handle events
     *
     * @param uchBus UchBus
     */
    public void handleEvent(MessageBus uchBus) {
    }

    /**
     * Wrapper to handle the receiving of messages.
     */
    public class __FragmentUchBus {
        @Subscribe
        public void onEvent(MessageBus event) {
            BaseFragment.this.handleEvent(event);
        }
    }

    /**
     * This function is called when the fragment is created
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance so the same object is registered in onResume and unregistered
        // in onPause.
        mFragmentWrzBus = new __FragmentUchBus();
    }

    /**
     * Register on the message bus because the fragment is interested in receiving events
     */
    @Override
    public void onResume() {
        super.onResume();
        WrzEventBus.getEventBus().register(mFragmentWrzBus);

        // Only stamped when the whole toolbar chain down to the title is non-null.
        if (toolbar != null && toolbar.getToolbar() != null && toolbar.getToolbar().getTitle() != null) {
            startedAt = System.currentTimeMillis();
        }

    }

    /**
     * Change the message bus status because the fragment is not interested in receiving events anymore
     */
    @Override
    public void onPause() {
        super.onPause();
        WrzEventBus.getEventBus().unregister(mFragmentWrzBus);
    }

    public void onRefreshFragment() {
    }

    private String id;
    private String name;
    private String type;
    private long startedAt;

    /**
     * Null arguments become empty strings, so these fields are never null after this call.
     */
    protected void setAnalyticsFields(String id, String name, String type) {
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.type = type == null ? "" : type;
    }


}
