/*
 * Shows the logged-in user's family member list. onCreate sets up analytics, widgets and the
 * navigation drawer. Each onResume, when the network is available, fetches the member rows with a
 * Volley GET and rebuilds the list. The response becomes MemberDirectoryClass rows for a
 * SearchAdapter that the search box filters as text changes, and each member's fields are also
 * copied into the "login" SharedPreferences under index-suffixed keys. That same preferences file
 * supplies the user id and name shown in the drawer and is wiped on logout.
 */
package com.normelin.mewaddirectory;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.MemberDirectoryClass;
import com.normelin.mewaddirectory.model.SearchAdapter;
import com.normelin.mewaddirectory.model.appconstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberDirectory extends AppCompatActivity {

     /**
      * Bound to the listview layout view; loadClientData sets a new adapter on it after each
      * successful load.
      */
     ListView listView;
    SearchView editsearch;
    RelativeLayout rel_dashboard,rel_aboutus,rel_shareapp,rel_contactus,rel_disclaimer,rel_changepass;
    ProgressBar pbbar;
    /**
     * userid is read once in initialize from the "login" preferences, empty when absent, and goes
     * into both the request URL and the drawer's e-mail line.
     */
    String userid, SCHEDULE_URL;
    Toolbar mToolbar;
    ListView mListView;
    FloatingActionButton fab_share;
    DrawerLayout drawer;
    /**
     * Both point at the "login" preferences file. Logout clears it through logeditor, while
     * loadClientData writes member data to the same file through an editor of its own.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * Set by the first back press and reset by a delayed Runnable after 2000 ms; a second press
     * while it is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Backing list for the adapter; emptied when a load starts and refilled from each successful
     * response.
     */
    List<MemberDirectoryClass> itemlist;
    /**
     * Recreated on each successful load. The search listener reads this field when it runs, so
     * filtering goes to the adapter from the latest load.
     */
    SearchAdapter adapter;
    private static final String TAG = MemberDirectory.class.getSimpleName();
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_directory);
        // Must be assigned before initialize(), which logs an analytics event through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initialize();
        Drawermenu();
        // checkConfiguration decides whether this tracker sends a view event or a warning snackbar
        // stays on screen until dismissed.
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        if (!checkConfiguration()) {
            Snackbar.make(findViewById(android.R.id.content), R.string.bad_config, Snackbar.LENGTH_INDEFINITE).show();
        } else {
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("View").build());
        }

        // Log the screen view to Firebase Analytics
        Bundle params1 = new Bundle();
        params1.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        params1.putString(FirebaseAnalytics.Param.ITEM_NAME, "MemberDirectory");
        params1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params1);
    }

    /**
     * Binds the list, search box and progress bar, reads the user id and wires the add-member and
     * help buttons. It runs before Drawermenu, which relies on the loginpref and userid set here.
     */
    public void initialize() {
        listView = findViewById(R.id.listview);
        editsearch = findViewById(R.id.search);
        pbbar = findViewById(R.id.pbbar);
        // Kept hidden until loadClientData starts a request.
        pbbar.setVisibility(View.GONE);
        itemlist = new ArrayList<>();
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        // When no user is stored this is "", and the request URL then ends in "user_id=" with no
        // value.
        userid = loginpref.getString("userid", "");
        // Log the screen view together with the logged-in user id
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, userid);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Member Directory");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


        Button btn_addmember = findViewById(R.id.btn_addmember);
        btn_addmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storage permission is required to store the photos
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Opens the member editor with editid "0"; onRequestPermissionsResult builds
                    // the same intent once the permission is granted later.
                    Intent tileintent = new Intent(MemberDirectory.this, Edit_member_detail_Activity.class);
                    tileintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tileintent.putExtra("editid", "0");
                    startActivity(tileintent);
                } else {
                    // Request code 1 must match the check in onRequestPermissionsResult; if the
                    // user denies, nothing further happens.
                    ActivityCompat.requestPermissions(MemberDirectory.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });


        Button btn_help = findViewById(R.id.btn_help);
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tileintent = new Intent(MemberDirectory.this, HelpActivity.class);
                startActivity(tileintent);
            }
        });


    }
    /**
     * Walks the global_tracker XML resource event by event. bKey is recomputed at every start tag,
     * so it is true only while the latest tag is a string element named ga_trackingId. bValue is
     * true when a text node contains REPLACE_ME. Both true at a text node returns false, as does
     * any exception while parsing, which is logged as a warning; otherwise reaching END_DOCUMENT
     * returns true.
     */
    private boolean checkConfiguration() {
        XmlResourceParser xrp = getResources().getXml(R.xml.global_tracker);
        boolean bKey = false, bValue = false;
        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    String strName = xrp.getName();
                    String strAtt = xrp.getAttributeValue(null, "name");
                    bKey = ("string".equals(strName) && "ga_trackingId".equals(strAtt));
                }
                if (xrp.getEventType() == XmlResourceParser.TEXT) {
                    bValue = xrp.getText().contains("REPLACE_ME");
                    if (bKey & bValue)
                        return false;
                }
                // Advancing on every pass is what moves the loop forward; without it getEventType
                // would keep returning the same event.
                xrp.next();
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "checkConfiguration", e);
            return false;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, sent by the add-member button, is handled here.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent tileintent = new Intent(MemberDirectory.this, Edit_member_detail_Activity.class);
                tileintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tileintent.putExtra("editid", "0");
                startActivity(tileintent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the member editor, so the list is
        // fetched again each time. With no network the previous rows stay on screen and only a
        // toast appears.
        if (appconstant.isNetworkAvailable(getApplication())) {
            loadClientData("FormID=1");
        }
        else { Toast.makeText(MemberDirectory.this, "Please Check Your Internet Connection.", Toast.LENGTH_LONG).show();}

    }

    @Override
    public void onBackPressed() {
        // Second press within the 2000 ms window: fall through to the normal back behaviour.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Handler uses the main thread's looper, since onBackPressed runs there. Once the flag
        // clears, a later press shows the toast again instead of exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    /**
     * Wires the toolbar toggle, fills the drawer header from preferences and gives each drawer row
     * its click action. Disclaimer, about us, contact us and change password start their screen
     * and finish this one; dashboard only closes the drawer, and share keeps this activity open.
     */
    private void Drawermenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final TextView usernameText = findViewById(R.id.username);
        final TextView emailView = findViewById(R.id.user_email);
        final TextView txt_logout = findViewById(R.id.txt_logout);
        final TextView dashboardText = findViewById(R.id.txt_dashboard);
        final TextView disclaimerText = findViewById(R.id.txt_orderhository);
        final TextView aboutUsText = findViewById(R.id.txt_aboutus);
        final TextView contactUsText = findViewById(R.id.txt_contactus);
        final TextView shareAppText = findViewById(R.id.txt_shareapp);

        usernameText.setTypeface(AppController.opensansbold);
        emailView.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        dashboardText.setTypeface(AppController.opensanregular);
        disclaimerText.setTypeface(AppController.opensanregular);
        aboutUsText.setTypeface(AppController.opensanregular);
        contactUsText.setTypeface(AppController.opensanregular);
        shareAppText.setTypeface(AppController.opensanregular);
        usernameText.setText(loginpref.getString("username", ""));
        // With a stored e-mail E and userid 42 the line reads "E (Unique ID-42)".
        emailView.setText(loginpref.getString("useremail", "") +" (Unique ID-"+ userid+")");
        LinearLayout logoutLinlay = findViewById(R.id.logout);
        logoutLinlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear() empties the whole "login" file, including the member fields
                // loadClientData cached there. The header is reset before moving to LoginActivity
                // and finishing this activity.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.apply();
                usernameText.setText("MJSM-Directory");
                txt_logout.setText("Login");

                Intent navigate1 = new Intent(MemberDirectory.this, LoginActivity.class);
                startActivity(navigate1);
                finish();
            }
        });
        // An empty stored username is treated as logged out and overrides the header text set just
        // above.
        if (loginpref.getString("username",
                "").equals("")) {
            usernameText.setText("MJSM-Directory");
            emailView.setText("");
            txt_logout.setText("Login");
        }


        rel_dashboard = findViewById(R.id.rel_dashboard);
        rel_disclaimer = findViewById(R.id.rel_disclaimer);
        rel_aboutus = findViewById(R.id.rel_aboutus);
        rel_contactus = findViewById(R.id.rel_contactus);
        rel_shareapp = findViewById(R.id.rel_shareapp);
        rel_changepass = findViewById(R.id.rel_changepass);
        ImageButton btn_profileshow = (ImageButton) findViewById(R.id.editprofile);
        btn_profileshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Dashboard is this screen, so the row only closes the drawer.
        this.rel_dashboard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        this.rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent navigate1 = new Intent(MemberDirectory.this, DisclaimerActivity.class);
                startActivity(navigate1);
                // Called right after startActivity so the slide-in animation applies to this
                // transition.
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });


        this.rel_aboutus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent navigate1 = new Intent(MemberDirectory.this, AboutusActivity.class);
                startActivity(navigate1);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        this.rel_contactus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent navigate1 = new Intent(MemberDirectory.this, ContactusActivity.class);
                startActivity(navigate1);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });


        // Sends a plain-text share intent directly, with no chooser; this activity stays open.
        this.rel_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.normelin.mewaddirectory");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        this.rel_changepass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent navigate1 = new Intent(MemberDirectory.this, ChangePasswordActivity.class);
                startActivity(navigate1);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        // The version label and the website label both open the same page through an ACTION_VIEW
        // intent.
        TextView txt_version = findViewById(R.id.txt_version);
        txt_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri page = Uri.parse("https://developer-site.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, page);
                startActivity(intent);
            }
        });

        TextView txt_website = findViewById(R.id.txt_website);
        txt_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri page = Uri.parse("https://developer-site.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, page);
                startActivity(intent);
            }
        });


    }
    /**
     * Builds the URL as appconstant.E_view_data + pagename + "&whereCon=user_id=" + userid, so for
     * pagename "FormID=1" and userid "42" the tail is "FormID=1&whereCon=user_id=42". The progress
     * bar is hidden again on each outcome: success, JSON error and network error.
     */
    private void loadClientData(final String pagename) {
        pbbar.setVisibility(View.VISIBLE);

        // Emptied up front so rows from the previous load are not kept alongside the new ones.
        itemlist.clear();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        String url = appconstant.E_view_data + pagename +
                "&whereCon=user_id=" + userid;
        Log.d("URL",url);
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {

                    Log.d("Client list-==", response);
                    // Expects a body of the form {"data":{"result_set":[...]}}. Any missing key or
                    // non-JSON body throws JSONException, which skips to the catch below and shows
                    // the error toast.
                    JSONObject mainjason = new JSONObject(response);
                    pbbar.setVisibility(View.GONE);
                    JSONArray jsonarray1 = mainjason.getJSONObject("data").getJSONArray("result_set");
                    // Only the latest answer fills the list, even when two loads overlap.
                    itemlist.clear();
                    // A second editor over the same "login" file; all of its writes land in the
                    // single apply after the loop.
                    SharedPreferences logpref = getSharedPreferences("login", MODE_PRIVATE);
                    SharedPreferences.Editor logeditor=logpref.edit();
                  // store each family member's details
                        for (int i = 0; i < jsonarray1.length(); i++) {

                            JSONObject obj = jsonarray1.getJSONObject(i);
                            // profile image
                            String  image = obj.getString("photon");
                            // getString throws when any of these keys is missing, which aborts the
                            // whole parse. For example, "ravi", "MOHAN" and "shah" join to "ravi
                            // MOHAN shah", and capitalize turns that into "Ravi Mohan Shah".
                            String username = obj.getString("fname").concat(" ").concat(obj.getString("fhname")).concat(" ").concat(obj.getString("lname"));
                            username = capitalize(username);



                            // Keys carry the row index, so row 0 writes cpname_0, cpaddl1_0 and so
                            // on. Readers should take the number of current indices from
                            // cpFamilyMembersCnt, written after the loop.
                            logeditor.putString("cpname_"+i, username);
                            logeditor.putString("cpaddl1_"+i, obj.getString("line1"));
                            logeditor.putString("cpaddarea_"+i, obj.getString("area"));
                            logeditor.putString("cpaddcity_"+i, obj.getString("city"));
                            logeditor.putString("cpaddstate_"+i, obj.getString("statem"));
                            logeditor.putString("cpaddstateid_"+i, obj.getString("idm"));
                            logeditor.putString("pincode_"+i, obj.getString("pincode"));
                            logeditor.putString("biz_"+i, obj.getString("businessprofessione"));
                            logeditor.putString("bizid_"+i, obj.getString("ide"));
                            logeditor.putString("firmname_"+i, obj.getString("firmname"));
                            logeditor.putString("firmaddress_"+i, obj.getString("firmaddress"));
                            logeditor.putString("firm_area_"+i, obj.getString("firm_area"));
                            logeditor.putString("firm_city_"+i, obj.getString("firm_city"));
                            logeditor.putString("firm_state_"+i, obj.getString("firm_statep"));
                            logeditor.putString("firm_stateid_"+i, obj.getString("idp"));
                            logeditor.putString("firm_pincode_"+i, obj.getString("firm_pincode"));
                            logeditor.putString("firmcontact_"+i, obj.getString("firmcontact"));
                            logeditor.putString("firmwebsite_"+i, obj.getString("firmwebsite"));
                            logeditor.putString("firm_email_"+i, obj.getString("firm_email"));
                            logeditor.putString("bizcat_"+i, obj.getString("category_businessk"));
                            logeditor.putString("bizcatid_"+i, obj.getString("idk"));
                            logeditor.putString("biztype_"+i, obj.getString("type_businessl"));
                            logeditor.putString("biztypeid_"+i, obj.getString("idl"));

                            // Exact, case-sensitive match. These unindexed keys are rewritten by
                            // every head-of-family row, so the last such row in the array wins.
                            if (obj.getString("relation_with_headf").equals("Head of Family")) {
                                logeditor.putString("cpsurname", obj.getString("lname"));
                                logeditor.putString("cpnative", obj.getString("nativeplaceb"));
                                logeditor.putString("cpnativeid", obj.getString("idb"));
                            }


                            // Each list row keeps the capitalized name, Id, dateofbirth, relation
                            // and the image value read above.
                            MemberDirectoryClass data = new MemberDirectoryClass(username, obj.getString("Id"), obj.getString("dateofbirth"),
                                    obj.getString("relation_with_headf"),
                                    image);
                            itemlist.add(data);
                        }
                        // Set to the array length, so an empty result_set stores 0 and leaves the
                        // list empty.
                        logeditor.putInt("cpFamilyMembersCnt",jsonarray1.length());
                        logeditor.apply();
                        //add data to search adapter
                        adapter = new SearchAdapter(getApplicationContext(), R.layout.listview_memberdirectory, itemlist);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                    long arg3) {
                            }
                        });

                    // The search listener is attached only after a successful load, so typing
                    // before that has no filter effect.
                    editsearch.setQueryHint("Search...");
                    editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Filters on every keystroke; returning false leaves the SearchView's
                            // default handling in place.
                            adapter.filter(newText);
                            return false;
                        }
                    });
                } catch (JSONException e) {
                    // Parse failure: hide the progress bar and tell the user.
                    e.printStackTrace();
                    pbbar.setVisibility(View.GONE);
                    Toast.makeText(MemberDirectory.this, "Something wrong!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure or timeout after the retry: same handling as a parse failure.
                error.printStackTrace();
                pbbar.setVisibility(View.GONE);
                Toast.makeText(MemberDirectory.this, "Something wrong!", Toast.LENGTH_LONG).show();
            }
        });
        // 30000 ms initial timeout, one retry, backoff multiplier 1.0. Volley adds timeout times
        // multiplier to the timeout for the retry, so the second attempt may wait up to 60000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Uses the queue held by the AppController singleton; Volley delivers both callbacks on
        // the main thread, so they can touch views directly.
        queue.add(sr);
    }

    //code to make first letter of each word capital
    private String capitalize(String username) {
        StringBuffer res = new StringBuffer();
        // CASE_INSENSITIVE lets [a-z] also match A-Z, so each run of ASCII letters becomes an
        // uppercase first letter followed by lowercase letters. Any other character splits runs
        // and is copied unchanged, e.g. "aMIT k SHAH" becomes "Amit K Shah" and "o'neil" becomes
        // "O'Neil".
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(username);
        while (m.find()) {
            // The replacement holds only letters, so no $ or backslash reaches appendReplacement's
            // group-reference syntax.
            m.appendReplacement(res, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }
        // appendTail copies any text after the last letter run, such as trailing spaces or digits.
        return m.appendTail(res).toString();
    }

    /**
     * Copies the objects into a list, sorts them by fname with String.compareTo and returns them
     * in a new array; the input array itself is not reordered. compareTo is case-sensitive, so
     * "Zara" sorts before "amit".
     */
    public static JSONArray sortJsonArray(JSONArray array) throws JSONException {
        List listJson = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            listJson.add(array.getJSONObject(i));
        }
        Collections.sort( listJson, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                String lid = null;
                String lid1=null;
                try {
                    lid = ((JSONObject) o1).getString("fname");
                    lid1 = ((JSONObject) o2).getString("fname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return lid.compareTo(lid1);
            }
        });
        return new JSONArray(listJson);
    }
    /**
     * Reformats a date such as "05-Jan-2020" to "05012020". The month abbreviation is parsed in
     * the device's default locale, and any input that fails to parse returns null after printing
     * the stack trace.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd-MMM-yyyy";
        String outputPattern = "ddMMyyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
