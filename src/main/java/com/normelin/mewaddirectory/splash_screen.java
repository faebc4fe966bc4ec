/*
 * Launch screen that waits three seconds before sending the user to the login screen or to the
 * member directory. onCreate reads login preferences, logs a hash of each signing certificate,
 * warns by toast when offline, and switches to full screen. It then schedules a timer task that
 * picks the next activity from the stored "userid". Separately, get_city_state fetches a state and
 * city list, caches it in default preferences as JSON, and opens StateCityActivity.
 */
package com.normelin.mewaddirectory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class splash_screen extends Activity {
	
	Timer timer;
	String Userid="";
	TextView text;
	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	Toast toast;
	LayoutInflater inflater;
	View layout;
	ProgressBar progressBar1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		
		loginpref=getSharedPreferences("login", MODE_PRIVATE);
		logeditor=loginpref.edit();
		// Read under the "user_id" key, while the routing below checks "userid".
		Userid=loginpref.getString("user_id", "");
		String firstenter="";
		
		
		
		SharedPreferences   pref=getSharedPreferences("first", MODE_PRIVATE);
		firstenter=pref.getString("firstenter", "");
		
		if(firstenter.equals("yes")){
		}
		try {
		    PackageInfo info = getPackageManager().getPackageInfo(
		            getPackageName(), 
		            PackageManager.GET_SIGNATURES);

		    // Each signing certificate is hashed with SHA and logged in Base64 at error level; a
		    // missing package or an unavailable algorithm is ignored silently.
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		if (isNetworkAvailable(getApplicationContext())) {

		} else {
			// Only a warning is shown; startup continues and the timer is still scheduled when
			// offline.
			Toast.makeText(this,
					"You don't have Internet connection.",
					Toast.LENGTH_LONG).show();
		}
		hideTitle();
		progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
		final android.os.Handler mHandler = new android.os.Handler();
		final Runnable runable = new Runnable() {

		public void run() {
			// Posted to the main thread on each timer firing, so the fixed-rate schedule stops
			// once the main thread runs it.
			timer.cancel();
			}
		};
		loginpref=getSharedPreferences("login", MODE_PRIVATE);
		logeditor=loginpref.edit();
		if(loginpref.getString("userid", "").equals("")){
			
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {

		// Runs on the timer's background thread; it starts the next activity from there and
		// finishes this one.
		public void run() {
			mHandler.post(runable); 
			
			loginpref=getSharedPreferences("login", MODE_PRIVATE);
			logeditor=loginpref.edit();
			// An empty or missing "userid" in the "login" preferences sends the user to
			// LoginActivity; any stored value goes to MemberDirectory.
			if(loginpref.getString("userid", "").equals("")){
			Intent intent= new Intent(splash_screen.this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.animator.rightin,R.animator.rightout);
			finish();
			}
			else{
				Intent intent= new Intent(splash_screen.this, MemberDirectory.class);
				startActivity(intent);
				overridePendingTransition(R.animator.rightin,R.animator.rightout);
				finish();
			}
			
			}
		};
		// The first firing comes after 3000 ms; the 3000 ms period only matters if the cancel
		// posted above has not yet run.
		long delay = 3000;
		long period = 3000;
		timer.scheduleAtFixedRate(task, delay, period);
		
	}

	// Leaving before the delay ends stops the timer, so it opens no screen afterwards.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	
	public void get_city_state() {
		final ArrayList<Map<String, String>> state_city_array = new ArrayList<Map<String, String>>();
		
		// The progress bar is hidden only on a parsed response, so it stays visible after a
		// network error.
		progressBar1.setVisibility(View.VISIBLE);
		StringRequest objstate_cityRequest = new StringRequest(
				Request.Method.GET, appconstant.E_state_city,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							progressBar1.setVisibility(View.GONE);
							JSONObject responseObject = new JSONObject(
									response.toString());
							// Only a "response" field equal to "true" proceeds; any other value
							// leaves the screen as is.
							if (responseObject.getString("response").equals("true")) {
								JSONArray state_city_data = responseObject
										.getJSONArray("data");
								SharedPreferences sp = PreferenceManager
										.getDefaultSharedPreferences(getApplication());
								Gson gson = new Gson();
								 java.lang.reflect.Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType();
								  // A cached list under "sate_city_array" is checked first, so the
								  // server data is stored only when nothing has been saved yet.
								  ArrayList <HashMap<String, String>> empList = gson.fromJson( sp.getString("sate_city_array", null) , type);
								  
								  if(empList==null){
									  for (int i = 0;i < state_city_data.length();i++) {
											JSONObject recObject = state_city_data
													.getJSONObject(i);
											Map<String, String> map_subject = new HashMap<String, String>();
											map_subject.put("state", recObject.getString("state"));
											// The state id is cached as "sateid", and its readers
											// use that key.
											map_subject.put("sateid", recObject.getString("state_id"));
											map_subject.put("city", recObject.getString("city"));
											map_subject.put("cityid", recObject.getString("city_id"));
											state_city_array.add(map_subject);
										}
										SharedPreferences.Editor editor = sp.edit();
										// The list is saved as a Gson JSON array of maps, the same
										// shape the TypeToken above reads back.
										editor.putString("sate_city_array",gson.toJson(state_city_array));
										editor.apply();
								  }
								
								// Opened whether the list was just saved or was already cached.
								Intent ab=new Intent(splash_screen.this, StateCityActivity.class);
								startActivity(ab);
								overridePendingTransition(R.animator.rightin,R.animator.rightout);
								finish();
								
							}
						}

						catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error ", "error");
						

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// No parameters are supplied for this request.
				Map<String, String> prams = new HashMap<String, String>();

				return prams;
			}
		};
		AppController.getInstance().addToRequestQueue(objstate_cityRequest,
				"req");
		}
		

	
	private void hideTitle() {
		// Without a title view, the lookup throws and the exception is swallowed, so only the
		// fullscreen flags take effect.
		try {
			((View) findViewById(android.R.id.title).getParent())
					.setVisibility(View.GONE);
		} catch (Exception e) {
			// Nothing to do here
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	public static boolean isNetworkAvailable(Context ctx) {
	        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        // True only when an active network exists and reports connected-or-connecting,
	        // available and connected; a network that is still connecting returns false.
	        return networkInfo != null && networkInfo.isConnectedOrConnecting()
	                && connectivityManager.getActiveNetworkInfo().isAvailable()
	                && connectivityManager.getActiveNetworkInfo().isConnected();
	    }
}
