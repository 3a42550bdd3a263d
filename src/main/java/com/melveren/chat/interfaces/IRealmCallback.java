/*
 * Single callback reporting a transaction's result or its error, either one nullable.
 */
package com.melveren.chat.interfaces;

import androidx.annotation.Nullable;

public interface IRealmCallback {

    void onTransactionCompleted(@Nullable Object result, @Nullable Throwable error);
}
