// Stand-in for the Facebook SDK's com.facebook.FacebookException (not served by any registry):
// the error type of FacebookCallback.onError; the stand-in never raises one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
