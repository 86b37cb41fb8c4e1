/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
