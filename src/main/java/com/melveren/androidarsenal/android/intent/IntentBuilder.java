/*
 * Collects the parts of an Intent in mutable fields through chained setters and assembles them in
 * a single build() call.
 */
package com.melveren.androidarsenal.android.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Fluent Intent construction. The target class (activity, service, receiver or job service) is
 * bound to the context in build(), so the calls can come in any order; flags add up.
 */
public class IntentBuilder {

    private Context context;
    /**
     * Shared by activity(), service(), receiver() and jobservice(). Each of these only sets this
     * one field, so the last of those calls wins.
     */
    private Class<?> target;
    private String action;
    /**
     * Accumulated with OR, so flags(A).flag(B) leaves A | B. A flag cannot be cleared once it has
     * been added.
     */
    private int flags;
    /**
     * All extras go into one bundle. A later value for the same key, whether from extra() or
     * extras(), replaces the earlier one.
     */
    private final Bundle extras = new Bundle();

    public IntentBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public IntentBuilder activity(Class<?> activity) {
        this.target = activity;
        return this;
    }

    public IntentBuilder service(Class<?> service) {
        this.target = service;
        return this;
    }

    public IntentBuilder receiver(Class<?> receiver) {
        this.target = receiver;
        return this;
    }

    public IntentBuilder jobservice(Class<?> jobService) {
        this.target = jobService;
        return this;
    }

    public IntentBuilder action(String action) {
        this.action = action;
        return this;
    }

    public IntentBuilder flags(int flags) {
        this.flags |= flags;
        return this;
    }

    public IntentBuilder flag(int flag) {
        return flags(flag);
    }

    public IntentBuilder extra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public IntentBuilder extra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public IntentBuilder extra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public IntentBuilder extra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public IntentBuilder extra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public IntentBuilder extras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public Intent build() {
        // Without both a context and a target, the intent has no component and can only be
        // resolved by its action.
        Intent intent = (context != null && target != null) ? new Intent(context, target) : new Intent();
        if (action != null) intent.setAction(action);
        // setFlags replaces the intent's flags, which are zero on a new Intent, so the accumulated
        // value is applied exactly.
        if (flags != 0) intent.setFlags(flags);
        if (!extras.isEmpty()) intent.putExtras(extras);
        return intent;
    }
}
