// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): a credential of
// a test account from Google or Facebook sign-in (see the header of FirebaseAuth).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String accountId;

    AuthCredential(String provider, String accountId) {
        this.provider = provider;
        this.accountId = accountId;
    }
}
