/*
 * Shows the starred messages of one conversation on a screen with a toolbar. onCreate reuses the
 * conversation header views: it hides the photo and status and centers a fixed title. It then
 * applies the configured backgrounds, reads the conversation id from the launching intent and
 * hosts a StarredFragment built from that id. The up arrow is set in onCreateOptionsMenu and
 * handled in onOptionsItemSelected.
 */
package com.melveren.chat.ui.starred;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.melveren.chat.R;
import com.melveren.chat.configurations.ChatConfiguration;

public class StarredActivity extends AppCompatActivity {

    /**
     * Intent extra keys. Only the conversation id is read in this class, and a missing extra
     * passes a null id on to the fragment.
     */
    public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";
    public static final String EXTRA_MYFIREBASE_ID = "EXTRA_MYFIREBASE_ID";
    public static final String EXTRA_MYUSER_ID = "EXTRA_MYUSER_ID";

    private StarredFragment starredFragment;
    private String conversationId;
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starred);

        toolbar = findViewById(R.id.toolbar);
        // Must run before onCreateOptionsMenu, whose getSupportActionBar calls would otherwise
        // find no action bar.
        setSupportActionBar(toolbar);

        CircularImageView userImageCiv = findViewById(R.id.conversation_contact_photo);
        userImageCiv.setVisibility(View.GONE);

        TextView userNameTv = findViewById(R.id.conversation_name);
        userNameTv.setGravity(Gravity.CENTER);
        userNameTv.setText("Messaggi preferiti");

        TextView onlineTv = findViewById(R.id.conversation_description);
        onlineTv.setVisibility(View.GONE);

        ImageView backgroundIv = findViewById(R.id.starred_background_iv);
        backgroundIv.setImageResource(ChatConfiguration.getInstance().getBackgroundResource());

        // A value of -1 leaves the layout's own root background in place; any other value is
        // applied as a drawable resource.
        if (ChatConfiguration.getInstance().getRootBackgroundResource() != -1)
            findViewById(R.id.root_view).setBackgroundResource(ChatConfiguration.getInstance().getRootBackgroundResource());

        conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        starredFragment = StarredFragment.newInstance(conversationId);

        // Uses replace rather than add, so the container holds only this starred list fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.starred_container, starredFragment)
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here. Returning true lets the options menu show, and this hook is
        // used to turn on the up arrow and hide the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationIcon(ChatConfiguration.getInstance().getUp());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // With no declared parent activity the screen simply closes; when a parent exists,
                // the event falls through to the superclass.
                if (NavUtils.getParentActivityIntent(this) == null) {
                    finish();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
