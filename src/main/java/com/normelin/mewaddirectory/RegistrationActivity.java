/*
 * Collects a name, email and password, checks them locally, and posts them as a form-encoded body
 * to the registration endpoint through the app's shared Volley queue. onCreate binds the views,
 * then wires the register and back-to-login clicks. Validation and each request outcome report
 * through the shared Error field, which showerrormsg shows as a toast. A successful server reply
 * closes the screen, as does the back link. The screen also shows an info text whose phone number
 * opens the dialer, and warns at start-up when there is no network.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity  {

    /**
     * Text for the next toast. validation sets it when a check fails and each request outcome sets
     * it too; showerrormsg only reads it, so it must be assigned before that call.
     */
    String Error;

    EditText edt_name, edt_email, edt_password, edt_con_password;
    TextView txt_backToLogin, txt_detail;
    Button btn_registration;
    public static final int REQUEST_PHONE_CALL = 123;

    ProgressBar pbbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // initialize must run first, because ClickEvent attaches listeners to the button and text
        // views that initialize looks up; before that those fields are null.
        initialize();
        ClickEvent();

    }

    public void initialize(){

        pbbar = (ProgressBar)findViewById(R.id.pbbar);
        // Hidden until a registration request starts; Registration_api shows it and both response
        // handlers hide it again.
        pbbar.setVisibility(View.GONE);

        txt_backToLogin = findViewById(R.id.gotoLogin);

        btn_registration = findViewById(R.id.btnRegistration);
        edt_name = findViewById(R.id.inputName);
        edt_email = findViewById(R.id.inputEmail);
        edt_password = findViewById(R.id.inputPassword);
        edt_con_password = findViewById(R.id.inputConPassword);

        txt_detail = findViewById(R.id.txt_detail);

        txt_detail.setText("");

        // The phone number (characters 68 to 81) opens the dialer when tapped
        Spannable s = new SpannableString("If your family head is not registered in the app, kindly contact on +915550100100 - Example Community Foundation, Sampleville in association with Sample Youth Club.\n\nThank you.");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
               // ACTION_DIAL only opens the dialer with the number filled in and does not place
               // the call, so no call permission is needed.
               Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+915550100100"));
                startActivity(intent);
            }
        }, 68, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_detail.setText(s);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpan, so
        // the number would not react to taps.
        txt_detail.setMovementMethod(LinkMovementMethod.getInstance());


        // This only warns. The form stays usable, and a request sent without a network ends in the
        // error listener's generic toast.
        if (!appconstant.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this,"You don't have Internet connection.",Toast.LENGTH_LONG).show();
        }
    }


    private void highlightMask(TextView txt, final String maintext, final String maskstr) {
        boolean match = false;

        if (!TextUtils.isEmpty(maintext) && !TextUtils.isEmpty(maskstr)) {
            String maintxtLower = maintext.toLowerCase();
            String maskstrLower = maskstr.toLowerCase();
            if (maintxtLower.contains(maskstrLower)) {


                int indexstr = maintxtLower.indexOf(maskstrLower, 0);
                Spannable spannable = new SpannableString(maintext);
                for (int i = 0; i < maintxtLower.length() && indexstr != -1; i = indexstr + 1) {

                    indexstr = maintxtLower.indexOf(maskstrLower, i);

                    if (indexstr == -1)
                        break;

                    spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), indexstr, indexstr + maskstrLower.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt.setText(spannable, TextView.BufferType.SPANNABLE);

                    match = true;
                }
            }
        }
        if (!match)
            txt.setText(maintext);
    }

    private Spannable highlight(final int colour, final Spannable spannable, final String text) {
        final String spannableAsString = Normalizer.normalize(spannable, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        int index = spannableAsString.indexOf(text);
        if (index < 0) {
            return spannable;
        }
        final Spannable highlightSpan = new SpannableString(spannable);
        while (index >= 0) {
            final int beginIndex = Math.min(index, spannable.length());
            final int endIndex = Math.min(index + text.length(), spannable.length());
            highlightSpan.setSpan(new ForegroundColorSpan(colour), beginIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            index = spannableAsString.indexOf(text, endIndex);
        }
        return highlightSpan;
    }


    public void ClickEvent(){

        btn_registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validation()){
                    // Builds an application/x-www-form-urlencoded string. Uri.encode
                    // percent-escapes each value, so a name like "A&B" becomes "A%26B" and cannot
                    // split the key=value pairs. The email is sent under the key username.
                    String params = "name=" + Uri.encode(edt_name.getText().toString()) +
                            "&username=" + Uri.encode(edt_email.getText().toString()) +
                            "&password=" + Uri.encode(edt_password.getText().toString());

                    Registration_api(params);
                }else{
                    showerrormsg();
                }

            }
        });

        txt_backToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity started it.
                finish();

            }
        });

    }


    public void Registration_api(final String Param) {
        // Param is sent as the POST body exactly as the caller encoded it. The listeners run later
        // on the main thread, so the progress bar stays visible until one of them hides it.
        pbbar.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST, appconstant.E_registration,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest",""+response);
                        try {
                            pbbar.setVisibility(View.GONE);
                            JSONObject jsonObject =new JSONObject(response.toString());
                            // The value is compared as a string. A reply of {"response":true} or
                            // {"response":"true"} both give "true" through getString, and anything
                            // else counts as failure. A missing key throws and lands in the catch
                            // below.
                            if(jsonObject.getString("response").equals("true")){
                                Error = "Registration completed successfully";
                                showerrormsg();

                                // The toast is shown before finish, so the success message stays
                                // on screen after the activity closes.
                                finish();
                            }else{
                                Error = "Something wrong!";
                                showerrormsg();
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Error = "Something wrong!";
                            showerrormsg();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ","error");
                pbbar.setVisibility(View.GONE);
                // Network failures and HTTP error statuses both end here with the same generic
                // message.
                Error = "Something wrong!";
                showerrormsg();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // This map is never sent. Volley's default getBody is what would encode it, and
                // getBody is overridden below.
                Map<String, String> params = new HashMap<>();

                return params;
            }

            // The form-encoded name, email and password go in the POST body, never in the URL.
            @Override
            public byte[] getBody() {
                return Param.getBytes(StandardCharsets.UTF_8);
            }
        };
        AppController.getInstance().addToRequestQueue(strReq , "req");
    }

    private void showerrormsg() {
        Toast toast = Toast.makeText(RegistrationActivity.this, "" + Error, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The checks run in order and stop at the first failure, so Error names one problem at a time.
     * Name, email and password are trimmed for the empty check, but the match check compares the
     * raw text: "abc " against "abc" fails as a mismatch.
     */
    public boolean validation() {


        if (edt_name.getText().toString().trim().equals("")) {
            Error = "Please insert name.";
            return false;
        } else if (edt_email.getText().toString().trim().equals("")) {
            Error = "Please insert email.";
            return false;
        } else if (edt_password.getText().toString().trim().equals("")) {
            Error = "Please insert password.";
            return false;
        }
        else if (!edt_password.getText().toString().equals(edt_con_password.getText().toString())) {
            Error = "Password and Confirm Password doesn't match.";
            return false;
        }
        else{
            return true;
        }

    }
}
