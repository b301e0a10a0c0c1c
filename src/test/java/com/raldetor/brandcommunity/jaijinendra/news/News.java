package com.raldetor.brandcommunity.jaijinendra.news;

import static com.raldetor.brandcommunity.jaijinendra.AppDriver.logIn;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.post;
import static com.raldetor.brandcommunity.jaijinendra.AppDriver.user;

import org.robolectric.RuntimeEnvironment;

/** A logged-in user of the stand-in for this area's tests, with the profile fields they need. */
final class News {
    private News() {
    }

    /**
     * The stand-in, and a fresh registered user logged in as LoginActivity stores it; the given
     * profile fields are then saved through ws_profile_update_2_1.php.
     */
    static String login(String name, String... profile) {
        String id = user(name);
        if (profile.length > 0) {
            String[] p = new String[profile.length + 2];
            p[0] = "device_id";
            p[1] = id;
            System.arraycopy(profile, 0, p, 2, profile.length);
            post("ws_profile_update_2_1.php", p);
        }
        logIn(id);
        // granted when the app asked for it at the start
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        return id;
    }
}
