/*
 * Binds PPActivity's login button and two text views to their layout ids and nulls them on unbind,
 * which may run only once.
 */
package com.melveren;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PPActivity_ViewBinding implements Unbinder {
    private PPActivity target;

    public PPActivity_ViewBinding(PPActivity target) {
        // Searches the whole window, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public PPActivity_ViewBinding(PPActivity target, View source) {
        this.target = target;

        target.ppLoginButton = Utils.findRequiredViewAsType(source, R.id.pp_login_button, "field 'ppLoginButton'", Button.class);
        target.signinSloganTv = Utils.findRequiredViewAsType(source, R.id.signin_slogan_tv, "field 'signinSloganTv'", TextView.class);
        target.privacyTermsTv = Utils.findRequiredViewAsType(source, R.id.privacy_terms_tv, "field 'privacyTermsTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PPActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target first makes any later unbind call throw from the check above.
        this.target = null;

        target.ppLoginButton = null;
        target.signinSloganTv = null;
        target.privacyTermsTv = null;
    }
}
