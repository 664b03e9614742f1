// Stand-in for the Facebook SDK's FacebookException, the error a login callback is handed.
package com.facebook;

public class FacebookException extends RuntimeException {
}
