// Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions, not served):
// a callable by name. getConversationBg answers conversations/<conversationId>, getParticipantBg
// answers participants/<participantId>, both read from the database stand-in; a missing node or
// an unknown callable fails the Task.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    /**
     * Firebase sends the call to a deployed HTTPS function, but this stub answers only two names
     * by reading the local database, and it fails with a plain Exception carrying the code in its
     * message rather than a FirebaseFunctionsException.
     */
    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : null;
        String branch;
        Object id;
        if ("getConversationBg".equals(name)) {
            branch = "conversations";
            id = args == null ? null : args.get("conversationId");
        } else if ("getParticipantBg".equals(name)) {
            branch = "participants";
            id = args == null ? null : args.get("participantId");
        } else {
            source.setException(new Exception("NOT_FOUND: no callable " + name));
            return source.getTask();
        }
        if (id == null || id.toString().isEmpty()) {
            source.setException(new Exception("INVALID_ARGUMENT: " + name + " needs an id"));
            return source.getTask();
        }
        FirebaseDatabase.getInstance().getReference().child(branch).child(id.toString())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) source.setResult(new HttpsCallableResult(snapshot.getValue()));
                        else source.setException(new Exception("NOT_FOUND: " + branch + "/" + id));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        source.setException(new Exception("INTERNAL: " + error.getMessage()));
                    }
                });
        return source.getTask();
    }
}
