// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): signs in
// in-process the test account a credential names, without a server. The signed-in FirebaseUser
// has uid "<provider>:<account id>" (e.g. "google:200001", "facebook:100001"), email
// "<account id>@<provider>.test", display name "<Provider> user <account id>", no photo and no
// phone number. Its ID token (getIdToken) is the same "<provider>:<account id>" string: the app
// sends it in USER_SIGN_IN, and the server stand-in maps it to that user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.accountId == null || credential.accountId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential names no account"));
        }
        currentUser = new FirebaseUser(credential.provider, credential.accountId);
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
