/*
 * Hosts the conversation list screen. On creation it installs the toolbar as the action bar and
 * puts a ConversationFragment into the conversations container, with the new-chat button hidden.
 * It implements IConversationCallback so the fragment can reach it. The home button navigates to
 * the parent activity, and rebuilds the back stack when that parent is not already below this
 * screen.
 */
package com.melveren.chat.ui.conversations;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.melveren.chat.R;
import com.melveren.chat.persistence.Conversation;

import io.realm.RealmResults;

public class ConversationActivity  extends AppCompatActivity implements IConversationCallback {

    private ConversationFragment conversationFragment;

    private Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every user field is passed as an empty string; true hides the new-chat button.
        conversationFragment = ConversationFragment.newInstance("","", "","","", true);
        getSupportFragmentManager().beginTransaction().replace(R.id.conversations_container, conversationFragment).commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title and up arrow are set here rather than in onCreate; returning true shows the
        // action bar menu, even though no items are inflated.
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // With no parent activity declared, up behaves like back and simply finishes.
                if (upIntent == null) {
                    finish();
                    return true;
                }
                // CLEAR_TOP reuses an existing parent instance and removes the activities above
                // it.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A synthetic back stack is built when the parent belongs to another task or this
                // activity is the task root; otherwise up navigation stays inside the current
                // task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }

                return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openConversation(String id) {

    }

    @Override
    public void onConversationsChanged(RealmResults<Conversation> conversations) {

    }
}
