// Stand-in for the Facebook SDK's Profile: no Facebook sign-in is here, so only a test's own call
// sets the current profile.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }

    /** The Graph API address of this profile's picture, at the given size. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + Uri.encode(id) + "/picture?width=" + width + "&height=" + height);
    }
}
