/*
 * Application-wide holder for shared objects. onCreate records the instance for getInstance, loads
 * every font from assets into static Typeface fields, and obtains the GoogleAnalytics instance. A
 * Volley RequestQueue is created lazily on the first request. Each queued request is tagged, so
 * cancelPendingRequests can drop a whole group by that tag. The analytics tracker is also lazily
 * created and depends on onCreate having set sAnalytics first.
 */
package com.normelin.mewaddirectory.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.normelin.mewaddirectory.R;

public class AppController extends Application {

	public static final String TAG = AppController.class.getSimpleName();

	private RequestQueue mRequestQueue;

	private ImageLoader mImageLoader;

	private static AppController mInstance;
	/**
	 * Static fonts are filled once in onCreate; they stay null until then.
	 */
	public static Typeface CenturyGothicRegular,opensanregular,opensansbold,Alluregular,opensansbolditalic,opensansextrabold,opensansextrabolditalic,opensansitalic,opensansligth,opensansligthitalic,opensanssemibold,opensanssemiitalic,Hindi,century_bold;
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		mInstance = this;
		CenturyGothicRegular=Typeface.createFromAsset(getAssets(),  "century_bold.ttf");
		century_bold=Typeface.createFromAsset(getAssets(),  "CenturyGothicRegular.ttf");
		opensanregular=Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		opensansbold=Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
		

		opensansbolditalic=Typeface.createFromAsset(getAssets(), "OpenSans-BoldItalic.ttf");

		opensansextrabold=Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");


		opensansextrabolditalic=Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBoldItalic.ttf");

		opensansitalic=Typeface.createFromAsset(getAssets(), "OpenSans-Italic.ttf");

		opensansligth=Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

		opensansligthitalic=Typeface.createFromAsset(getAssets(), "OpenSans-LightItalic.ttf");


		opensanssemibold=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

		opensanssemiitalic=Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf");
		
		Hindi=Typeface.createFromAsset(getAssets(), "Kruti Dev 010 Regular.ttf");

		sAnalytics = GoogleAnalytics.getInstance(this);
	}

	/**
	 * Returns the instance stored in onCreate, so callers get the one running application object.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}

	private static GoogleAnalytics sAnalytics;
	private static Tracker sTracker;
	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 * @return tracker
	 */
	synchronized public Tracker getDefaultTracker() {
		// Created once from the global_tracker XML configuration and then reused; sAnalytics must
		// already be set by onCreate.
		if (sTracker == null) {
			sTracker = sAnalytics.newTracker(R.xml.global_tracker);
		}

		return sTracker;
	}


	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// The application context is used, so the queue lives as long as the application
			// rather than any screen.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}


	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Requests added without a tag all share TAG, so cancelPendingRequests(TAG) cancels them
		// as one group.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}


	public void cancelPendingRequests(Object tag) {
		// If no request was ever queued, the queue does not exist and the call does nothing.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
	/**
	 * A separate Application subclass whose onCreate builds Instabug so it is invoked by shaking
	 * the device or by a floating button.
	 */
	public class App extends Application {

		@Override
		public void onCreate() {
			super.onCreate();
			new Instabug.Builder(this, "YOUR_INSTABUG_TOKEN")
			.setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.FLOATING_BUTTON)
			.build();
		}
	}



}
