// Stand-in for the Facebook SDK (its sign-in and share services cannot be had here): the outcome
// type of a share.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
