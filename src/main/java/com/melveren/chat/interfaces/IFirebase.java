/*
 * Success and error callback, each given an optional untyped payload.
 */
package com.melveren.chat.interfaces;

import androidx.annotation.Nullable;

public interface IFirebase {

    void onSuccess(@Nullable Object object);

    void onError(@Nullable Object o);
}
