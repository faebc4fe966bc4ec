/*
 * Launches the splash screen twice and reads the class of the activity it starts, once with no
 * stored user and once after a userid is written. nextStarted keeps advancing the looper clock in
 * 20 ms steps until the delayed start fires.
 */
package com.normelin.mewaddirectory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the splash screen opens the login or the directory after its three seconds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String screenAfterSplash() {
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        // getComponent().getClassName() is compared with the full class name, so a screen with the
        // same simple name elsewhere would not match.
        return AppHost.nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNobodyIsLoggedInAndTheDirectoryOtherwise() throws Exception {
        AppHost.setUp();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());

        // Any non-empty userid counts as logged in; "7" needs no account on the server for this
        // check.
        AppHost.prefs("login").edit().putString("userid", "7").commit();
        assertEquals(MemberDirectory.class.getName(), screenAfterSplash());
    }
}
