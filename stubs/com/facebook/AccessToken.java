// Stand-in for the Facebook SDK's AccessToken: no Facebook sign-in is here, so only a test's own
// call sets the current token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final Date expires;

    public AccessToken(String userId, Date expires) {
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public String getUserId() {
        return userId;
    }
}
