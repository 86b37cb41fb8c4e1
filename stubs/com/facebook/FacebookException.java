/* Stand-in for the Facebook sharing service (a sign-in and social service): it posts nowhere. */
package com.facebook;

/**
 * This stub has only a no-argument constructor, whereas the SDK's class also takes a message or a
 * cause.
 */
public class FacebookException extends RuntimeException {
}
