// Stand-in for Firebase Cloud Messaging (the maker's Firebase project can't be had here): this
// install's token, made once per process; topic subscriptions succeed, with no push server to tell.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
