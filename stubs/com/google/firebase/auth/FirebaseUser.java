// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): a signed-in
// test account; its fields and ID token are described in FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String provider;
    private final String accountId;

    FirebaseUser(String provider, String accountId) {
        this.provider = provider;
        this.accountId = accountId;
    }

    public String getUid() {
        return provider + ":" + accountId;
    }

    public String getEmail() {
        return accountId + "@" + provider + ".test";
    }

    public String getDisplayName() {
        return Character.toUpperCase(provider.charAt(0)) + provider.substring(1) + " user " + accountId;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(provider + ":" + accountId));
    }
}
