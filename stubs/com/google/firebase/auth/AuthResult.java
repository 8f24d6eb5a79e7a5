// Stand-in for Firebase Auth (not served; its sign-in service cannot be had here): the result of
// a sign-in, whose user FirebaseAuth.getCurrentUser gives.
package com.google.firebase.auth;

public class AuthResult {
}
