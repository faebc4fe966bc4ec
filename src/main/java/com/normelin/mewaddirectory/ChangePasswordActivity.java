/*
 * Lets a logged-in user change their password by posting the old and new values to the server.
 * onCreate reads userid from the "login" preferences. initialize then finds the form views and
 * warns when offline, Drawermenu builds the same navigation drawer as AboutusActivity, and
 * ClickEvent attaches the submit handler. The Error field is shared state: validation and the
 * network callbacks write a message into it, and the two toast methods read it. A valid form
 * becomes a form-encoded body that ChangePassword_api posts through the app-wide Volley queue; a
 * "true" response clears the form and opens MemberDirectory, and anything else toasts the message.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {


    TextView txt_backToLogin;
    RelativeLayout rel_dashboard, rel_changepass,rel_aboutus, rel_contactus,rel_shareapp,rel_disclaimer;
    DrawerLayout drawer;

    /**
     * Last message to show; it is set before every call to showerrormsg or showerrormsg1.
     */
    String Error;
    EditText edt_oldpasword,edt_password, edt_con_password;
    ProgressBar pbbar;
    Button btn_changepass;
    /**
     * Empty until onCreate reads it. It is used in the drawer header and sent as-is as the userid
     * field.
     */
    String userid="";

    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);


        loginpref = getSharedPreferences("login",MODE_PRIVATE);
        logeditor = loginpref.edit();
        // Read before Drawermenu and ClickEvent run, because the header text and every later
        // request use it.
        userid=loginpref.getString("userid", "");

        // Order matters: ClickEvent attaches a listener to btn_changepass, which initialize
        // assigns, so swapping them would throw a NullPointerException.
        initialize();
        Drawermenu();
        ClickEvent();

    }
    public void initialize() {

        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        pbbar.setVisibility(View.GONE);
        btn_changepass=(Button)findViewById(R.id.btnChangepassword);
        edt_oldpasword=(EditText)findViewById(R.id.inputcurrentpass);
        edt_password=(EditText)findViewById(R.id.inputPassword);
        edt_con_password=(EditText)findViewById(R.id.inputConPassword);


        //check internet
        if (!appconstant.isNetworkAvailable(getApplicationContext())) {
            // Offline only triggers a warning. The form stays usable, and a later request would
            // end in the error listener.
            Toast.makeText(this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onBackPressed() {
        // Same back handling as AboutusActivity: clears activities above MemberDirectory and
        // finishes this one.
        Intent i1 = new Intent(ChangePasswordActivity.this, MemberDirectory.class);
        i1.addCategory(Intent.CATEGORY_HOME);
        i1. setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i1);
        finish();
    }

    private void Drawermenu() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final TextView d_username=(TextView)findViewById(R.id.username);
        final TextView user_email=(TextView)findViewById(R.id.user_email);
        final TextView txt_logout=(TextView)findViewById(R.id.txt_logout);
        TextView txt_home=(TextView)findViewById(R.id.txt_dashboard);
        TextView txt_disclaimer=(TextView)findViewById(R.id.txt_orderhository);
        TextView txt_aboutus=(TextView)findViewById(R.id.txt_aboutus);
        TextView txt_contactus=(TextView)findViewById(R.id.txt_contactus);
        TextView txt_shareapp=(TextView)findViewById(R.id.txt_shareapp);

        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txt_home.setTypeface(AppController.opensanregular);
        txt_disclaimer.setTypeface(AppController.opensanregular);
        txt_aboutus.setTypeface(AppController.opensanregular);
        txt_contactus.setTypeface(AppController.opensanregular);
        txt_shareapp.setTypeface(AppController.opensanregular);

        d_username.setText(loginpref.getString("username", ""));
        // Email plus id, so with id 42 the line ends in " (Unique ID-42)". The blank-username
        // check below overwrites this with an empty line.
        user_email.setText(loginpref.getString("useremail", "")+" (Unique ID-"+userid+")");

        LinearLayout logout=(LinearLayout)findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes every key of the "login" file, shows the guest header, opens LoginActivity
                // and finishes this screen so back cannot return to the form.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.apply();
                d_username.setText("RHS-Directory");
                txt_logout.setText("Login");
                Intent i = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                startActivity(i);
                finish();

            }
        });

        //check user blank or not
        if(loginpref.getString("username", "").equals("")){
            // No stored username means guest mode, so the header shows the app label and a Login
            // action.
            d_username.setText("RHS-Directory");
            user_email.setText("");
            txt_logout.setText("Login");
        }


        rel_dashboard = (RelativeLayout)findViewById(R.id.rel_dashboard);
        rel_disclaimer = (RelativeLayout)findViewById(R.id.rel_disclaimer);
        rel_aboutus = (RelativeLayout)findViewById(R.id.rel_aboutus);
        rel_contactus = (RelativeLayout)findViewById(R.id.rel_contactus);
        rel_shareapp = (RelativeLayout)findViewById(R.id.rel_shareapp);
        rel_changepass = (RelativeLayout)findViewById(R.id.rel_changepass);


        ImageButton editprofile = (ImageButton)findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dashboard row opens MemberDirectory with a slide animation and no task
                // flags.
                Intent i=new Intent(ChangePasswordActivity.this,MemberDirectory.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ChangePasswordActivity.this,DisclaimerActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AboutusActivity with a slide and no flags, so this screen stays
                // underneath.
                Intent i=new Intent(ChangePasswordActivity.this,AboutusActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ChangePasswordActivity.this,ContactusActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.normelin.mewaddirectory");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        rel_changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on this screen, so the row only closes the drawer.
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        TextView txt_version=(TextView)findViewById(R.id.txt_version);
        txt_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version and website rows open the same page via ACTION_VIEW.
                Uri uri = Uri.parse("https://appmaker.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        TextView txt_website=(TextView)findViewById(R.id.txt_website);
        txt_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://appmaker.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
    public void ClickEvent(){
        btn_changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure, validation has already written the reason into Error, so only the
                // toast is needed.
                if (validation()) {
                    // the passwords are form-encoded for the POST body
                    StringBuilder changepassword_params = new StringBuilder();
                    // Uri.encode escapes both passwords so reserved characters cannot split
                    // fields. An old password "a&b", a new one "x y" and id 42 give
                    // "oldpwd=a%26b&newpwd=x%20y&userid=42".
                    changepassword_params.append("oldpwd=").append(Uri.encode(edt_oldpasword.getText().toString()))
                            .append("&newpwd=").append(Uri.encode(edt_password.getText().toString()))
                            .append("&userid=").append(userid);
                    ChangePassword_api(changepassword_params.toString());

                } else {
                    showerrormsg();
                }
            }
        });
    }

    /**
     * Shows the progress bar, then queues a POST whose body is simpledata. Volley delivers both
     * callbacks on the main thread, so they update views directly.
     */
    public void ChangePassword_api(final String simpledata) {
        pbbar.setVisibility(View.VISIBLE);
        final StringRequest changePasswordRequest = new StringRequest(Request.Method.POST, appconstant.E_change_password, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getintrest", "" + response);
                try {
                    // Hidden before parsing, so the bar also disappears when the JSON is
                    // malformed.
                    pbbar.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject(response.toString());
                    // Success requires the string "true" under "response". In both branches "data"
                    // holds the text shown, and a missing key throws JSONException and falls
                    // through to the generic message.
                    if(obj.getString("response").equals(("true"))){
                        Error=obj.getString("data");
                        showerrormsg1();

                    }else {
                        Error=obj.getString("data");
                        showerrormsg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Error="Something wrong!";
                    showerrormsg();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers timeouts, connection failures and non-2xx HTTP statuses; the response
                // body is not examined here.
                Log.e("error ","error");
                pbbar.setVisibility(View.GONE);
                Error="Something wrong!";
                showerrormsg();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Empty because getBody is overridden below. Volley's default body would encode
                // these params, so they never reach the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public byte[] getBody() {
                // Sent as UTF-8 bytes with Volley's default form content type, since
                // getBodyContentType is not overridden.
                return simpledata.getBytes(StandardCharsets.UTF_8);
            }

        };


        // Queued on the app-wide queue held by AppController, with the tag "req".
        AppController.getInstance().addToRequestQueue(changePasswordRequest, "req");

    }

    private void showerrormsg() {
        // Shows Error as a long toast without changing the form.
        Toast toast = Toast.makeText(this, ""+Error, Toast.LENGTH_LONG);
        toast.show();
    }
    private void showerrormsg1() {
        // Success path: toasts the server message, empties all three fields and opens
        // MemberDirectory on top; this activity is not finished.
        Toast toast = Toast.makeText(this, ""+Error, Toast.LENGTH_LONG);
        toast.show();
        edt_password.setText("");
        edt_con_password.setText("");
        edt_oldpasword.setText("");
        startActivity(new Intent(this,MemberDirectory.class));
        overridePendingTransition(R.animator.rightin, R.animator.rightout);
    }
    public boolean validation() {

        // Checks run in order, and the first failure sets Error. Empty fields are tested after
        // trim, but the match compares the raw text, so "abc " and "abc" do not match. An empty
        // confirm field against a non-empty new password yields the mismatch message.
        if (edt_oldpasword.getText().toString().trim().equals("")) {
            Error="Please insert old password.";
            return false;
        } else if (edt_password.getText().toString().trim().equals("")) {
            Error="Please insert password.";
            return false;
        } else if (!edt_password.getText().toString().equals(edt_con_password.getText().toString())) {
            Error="Password and Confirm Password doesn't match.";
            return false;
        }
        return true;

    }



}
