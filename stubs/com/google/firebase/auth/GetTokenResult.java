// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): an ID token,
// "<provider>:<account id>" (see FirebaseAuth).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
