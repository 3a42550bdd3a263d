/*
 * Listener for profile updates; each method receives an untyped result object.
 */
package com.melveren.ui.profile;

public interface IModifyProfileCallback {

    void onModifySuccess(Object user);

    void onModifyFail(Object user);

    void onMeSuccess(Object user);

}
