// Stand-in for Google Analytics' Tracker, which no registry serves: it logs each hit and keeps
// nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String config;

    Tracker(String config) {
        this.config = config;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", config + ": " + hit);
    }
}
