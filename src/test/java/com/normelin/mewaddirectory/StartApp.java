package com.normelin.mewaddirectory;

import android.content.Intent;

import com.normelin.mewaddirectory.model.appconstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: Robolectric launches splash_screen with the replacement server up
 * and the address setting pointing at it, and this prints the screen that the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.setUp();
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Intent next = AppHost.nextStarted(splash);
        System.out.println("Server: " + appconstant.imageurl);
        System.out.println("splash_screen opened " + next.getComponent().getClassName());
    }
}
