/*
 * Lets a user set a new password after arriving through a deep link. onDeepLink stores the link's
 * last path segment as the activation id. The reset button checks the typed password, then passes
 * it and that id to ForgotManager.reset along with a fresh DeferredObject. The promise decides the
 * outcome: success shows a toast and restarts the task at SignInActivity, while failure shows a
 * warning dialog.
 */
package com.melveren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.melveren.androidarsenal.android.intent.IntentBuilder;
import com.melveren.api.BaseRestAdapter;
import com.melveren.api.forgot.ForgotManager;
import com.melveren.base.BaseActionBarActivity;
import com.melveren.util.WrzEditText;
import com.melveren.util.WrzTextView;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

public class ForgotActivity extends BaseActionBarActivity
{
	private WrzTextView forgotTitle;
	private WrzTextView forgotSubtitle;
	private Button forgotButton;
	private WrzTextView forgotDescription;
	private WrzEditText resetPasswordEt;
	/**
	 * Only written in onDeepLink, so it stays null until a deep link has been delivered, and it is
	 * sent as is with the reset request.
	 */
	private String activationId;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forgot);

		// T I T L E   T E X T   V I E W//

		forgotTitle = findViewById(R.id.forgot_title);
		forgotTitle.setTypeface(App.rexbold);

		forgotSubtitle = findViewById(R.id.forgot_subtitle);
		forgotSubtitle.setTypeface(App.rexbold);

		forgotDescription = findViewById(R.id.forgot_description_text);
		forgotDescription.setTypeface(App.m700);

		resetPasswordEt = findViewById(R.id.reset_password_et);
		forgotButton = findViewById(R.id.reset_button);

		forgotButton.setTypeface(App.rexbold);

		forgotButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (resetPasswordEt != null && resetPasswordEt.getText().length() == 0)
				{
					resetPasswordEt.requestFocus();
					resetPasswordEt.setError(getString(R.string.mandatory_field));
				}
				else if (resetPasswordEt.getText().length() < 6)
				{
					resetPasswordEt.requestFocus();
					resetPasswordEt.setError(getString(R.string.error_password_invalid_characters));
				}
				else
				{
					ForgotManager manager = new ForgotManager();
					DeferredObject promise = new DeferredObject<>();

					// The promise is passed in so the callbacks attached below can observe this
					// request's outcome.
					manager.reset(promise, BaseRestAdapter.FOREGROUND, resetPasswordEt.getText().toString(), activationId);

					promise.promise()
					    .then(new DoneCallback()
					{
						@Override
						public void onDone(Object result)
						{
							Toast.makeText(ForgotActivity.this, R.string.forgot_password_success, Toast.LENGTH_LONG).show();
							// The two flags clear the back stack, so leaving sign-in does not
							// return to this screen.
							startActivity(new IntentBuilder().context(ForgotActivity.this).activity(SignInActivity.class).flag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).build());
						}
					})
					    .fail(new FailCallback()
					{
						@Override
						public void onFail(Object result)
						{
							showError(getString(R.string.warning).toUpperCase(), getString(R.string.error_mail_invalid));
						}
					});
				}
			}
		});
	}

	@Override
	protected void onDeepLink(String action, Uri uri)
	{
		super.onDeepLink(action, uri);
		activationId = uri.getLastPathSegment();
	}
}
