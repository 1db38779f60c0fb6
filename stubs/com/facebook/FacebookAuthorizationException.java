// Stand-in for the Facebook Android SDK's com.facebook.FacebookAuthorizationException.
package com.facebook;

public class FacebookAuthorizationException extends RuntimeException {
}
