package com.melveren.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.vending.billing.InAppBillingService;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.auth.AuthManager;
import com.melveren.api.user.UserManager;
import com.melveren.commons.v1.resources.WrzUserDTO;
import com.melveren.database.daos.UserDao;
import com.melveren.util.DtoEntityAdapter;
import com.melveren.model.WrzUser;

import org.jdeferred.impl.DeferredObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * A signed-in player (signed up and signed in on the back-end stand-in through the app's managers,
 * the token and user stored as sign-in stores them) and Play billing reachable: the billing
 * stand-in's binder registered for the intent the billing library binds.
 */
public final class Player {

    private Player() {
    }

    public static WrzUser signIn() throws Exception {
        String name = "p" + UUID.randomUUID().toString().substring(0, 8);
        WrzUserDTO dto = new WrzUserDTO();
        dto.setUserName(name);
        dto.setEmail(name + "@example.com");
        dto.setPassword("secret");
        DeferredObject created = new DeferredObject();
        new UserManager().createUser(created, BaseRestAdapter.FOREGROUND, dto);
        BackEnd.await(() -> !created.isPending());
        DeferredObject auth = new DeferredObject();
        new AuthManager().auth(auth, BaseRestAdapter.FOREGROUND, dto.getEmail(), "secret");
        WrzUserDTO[] me = new WrzUserDTO[1];
        auth.done(result -> me[0] = (WrzUserDTO) result);
        BackEnd.await(() -> me[0] != null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("wirzAccessToken", me[0].getAccessToken()).commit();
        UserDao.createOrUpdate(DtoEntityAdapter.createUserFromDTO(me[0]));
        return UserDao.getMe();
    }

    public static void bindPlayBilling(boolean paid) {
        InAppBillingService.setPaid(paid);
        Intent bind = new Intent(InAppBillingService.BIND_ACTION).setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.buildService(InAppBillingService.class, bind).create().get().onBind(bind));
    }
}
