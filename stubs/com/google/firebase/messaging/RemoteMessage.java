// Stand-in for Firebase Cloud Messaging (push cannot be had here): a push message; none arrives.
package com.google.firebase.messaging;

public class RemoteMessage {
}
