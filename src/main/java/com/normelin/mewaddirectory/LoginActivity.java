/*
 * Runs the sign-in screen. On creation it binds views, warns when offline, shows a disclaimer
 * until its OK button is tapped, and asks for storage read permission. A login tap validates both
 * fields, posts a form-encoded body through the app's shared Volley queue, and on a "true" reply
 * stores the user's fields in the "login" preferences and opens MemberDirectory. The shared field
 * Error carries the text for each toast, so every path sets it before calling showerrormsg or
 * login_successfull.
 */
package com.normelin.mewaddirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    TextView txt_gotoRegister,txt_forgotPassword;
    EditText edt_email, edt_password;
    Button btn_login;
    /**
     * Holds the last message to show. It is null until validation, a dialog button or a network
     * callback assigns it.
     */
    String Error;
    ProgressBar pbbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The order matters. setContentView must come before initialize, or findViewById finds
        // nothing. initialize must come before ClickEvent, which attaches listeners to the fields
        // initialize fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
        ClickEvent();
        hideTitle();
    }

    private void hideTitle() {
        // If there is no title view, findViewById gives null and getParent throws. The empty catch
        // swallows that so the fullscreen flags below are still applied.
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide top status bar
        // Clearing FORCE_NOT_FULLSCREEN keeps it from overriding the FULLSCREEN flag just added.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    public void initialize() {
        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        // Stays hidden until Login_api starts a request. Both response listeners hide it again.
        pbbar.setVisibility(View.GONE);
        txt_gotoRegister = (TextView) findViewById(R.id.gotoRegister);
        txt_forgotPassword=(TextView) findViewById(R.id.forgotPassword);
        btn_login = (Button) findViewById(R.id.btnLogin);
        edt_email = (EditText) findViewById(R.id.inputEmail);
        edt_password = (EditText) findViewById(R.id.inputPassword);

        // Only warns; the screen stays usable. The login click checks the connection again before
        // sending.
        if (!appconstant.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
        }
        final SharedPreferences firstRun = getSharedPreferences("first", MODE_PRIVATE);
        final SharedPreferences.Editor firstEdit = firstRun.edit();
        // A missing key reads as "", which is not "Yes", so the disclaimer shows on first launch.
        // Only the OK button stores "Yes". Because the dialog is cancelable, dismissing it with
        // back leaves the key unset, and the disclaimer shows again next time.
        if (!firstRun.getString("isfirst", "").equals("Yes")) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoginActivity.this, R.style.AppCompatAlertDialogStyle);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setTitle("•Disclaimer:");
            dialogBuilder.setMessage("Harbor Lane Registry is an idea conceptualized by Northfield Heritage Society & executed by Riverside Youth Circle.\n\n" +
                    "It's a farsighted dream project of Riverside Youth Circle to empower the community and Westvale with latest technology.\n\n" +
                    "The Youth Circle's strongly believes in moving ahead with a focus on community sustainability.\n\n" +
                    "The Members data is accessible only to the committee and the members who fill their details. We assure you that the data will only be used for activities of our Society.\n\n" +
                    "By:\nNorthfield Heritage Society\n\n" +
                    "Riverside Youth Circle\n\n" +
                    "Lakeside Women's Forum");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    firstEdit.putString("isfirst", "Yes");
                    // apply writes to disk asynchronously. The in-memory value is updated at once.
                    firstEdit.apply();
                }
            });
            AlertDialog b = dialogBuilder.create();
            b.show();
            // getButton returns the button only after show() has built the dialog, so this must
            // follow b.show(). The cast assumes the button sits in a LinearLayout.
            final Button okBT = b.getButton(AlertDialog.BUTTON_POSITIVE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okBT.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            okBT.setLayoutParams(layoutParams);
        }

        // Asked on every creation. Request code 1 is matched by case 1 in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, falls to the
                // else branch and counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    public void ClickEvent() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure, validation has already put the reason in Error, which showerrormsg
                // then displays.
                if (validation()) {
                    if (!appconstant.isNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(LoginActivity.this, "You don't have Internet connection.", Toast.LENGTH_LONG).show();
                    } else {
                        // Uri.encode percent-escapes reserved characters, so a password like
                        // "a&b=c" is sent as "a%26b%3Dc" and cannot split or add form fields. The
                        // password is sent untrimmed, even though validation trims it to check for
                        // emptiness.
                        String info = "username=" + Uri.encode(edt_email.getText().toString())
                                + "&password=" + Uri.encode(edt_password.getText().toString());
                        Login_api(info);
                    }
                } else {
                    showerrormsg();
                }
            }
        });
        txt_gotoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent to_register = new Intent(LoginActivity.this, RegistrationActivity.class);
                // NEW_TASK is needed when starting from a non-activity context. From here it just
                // adds the flag to the launch.
                to_register.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(to_register);
            }
        });
        txt_forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPasswordDialog(LoginActivity.this);
            }
        });
    }
    private void showForgotPasswordDialog(Context c) {
        final EditText taskEditText = new EditText(c);
        taskEditText.setHint("Email id");
        taskEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle("Forgot Password?")
                .setMessage("Enter the email address associated with your account and we'll send you a link to reset your password.")
                .setView(taskEditText)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reuses the shared Error field and toast, replacing any earlier message.
                        Error="Email send successfully...";
                        dialog.dismiss();
                        showerrormsg();

                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }
    private void showRegistrationDialog(Context c) {
        final EditText taskEditText = new EditText(c);
        taskEditText.setHint("Email id");
        taskEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle("Registration!")
                .setMessage("An email has been sent to the site administrator.\n\n" +
                        "The administrator will review the information that has been submitted and either approve or deny your request. You will receive an email with instructions on what you will need to do next.\n\n" +
                        "Thanks for your patience\n")
                .setView(taskEditText)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Error="Email send successfully...";
                        dialog.dismiss();
                        showerrormsg();

                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
    }
    public void Login_api(String info) {
        // Shown before queuing. Each outcome (success, server-reported failure, parse error,
        // network error) reaches a listener that hides it again.
        pbbar.setVisibility(View.VISIBLE);
        StringRequest loginRequest = new StringRequest(Request.Method.POST, appconstant.E_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pbbar.setVisibility(View.GONE);
                            // Throws JSONException if the body is not a JSON object or lacks
                            // "response". That lands in the catch below with a generic message.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            String str_msg = jsonObject.getString("response");
                            // Exact string match, so a JSON boolean true also passes, because
                            // getString turns it into "true". Any other value goes to the failure
                            // branch.
                            if (str_msg.equals("true")) {
                                JSONArray user_info = jsonObject.getJSONArray("data");
                                // For an empty "data" array nothing is stored and no toast or
                                // navigation happens. For each element, the same three keys are
                                // written and login_successfull runs.
                                for (int i = 0; i < user_info.length(); i++)
                                {
                                    JSONObject user = user_info.getJSONObject(i);

                                    SharedPreferences sharedData = getSharedPreferences("login", MODE_PRIVATE);
                                    SharedPreferences.Editor sEditor = sharedData.edit();
                                    // The keys are mapped across: the server's "username" is saved
                                    // as useremail and its "name" as username. Readers of the
                                    // "login" preferences must use these key names.
                                    sEditor.putString("useremail", user.getString("username"));
                                    sEditor.putString("username", user.getString("name"));
                                    sEditor.putString("userid",user.getString("user_id"));
                                    sEditor.apply();
                                    Error = "Login successfully";
                                    login_successfull();


                                }

                            }else {
                                // On failure the server's "data" is expected to be a message
                                // string. If it is missing, the JSONException path shows
                                // "Something wrong!" instead.
                                Error=jsonObject.getString("data");
                                showerrormsg();

                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing field ends here. The spinner was already
                            // hidden at the start of onResponse.
                            e.printStackTrace();
                            Error = "Something wrong!";
                            showerrormsg();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error ", "error");
                        // Runs for timeouts, connection failures and non-2xx replies, with the
                        // same generic message for each.
                        pbbar.setVisibility(View.GONE);
                        Error = "Something wrong!";
                        showerrormsg();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map. Because getBody is overridden below, Volley does not build
                // the body from these params.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // The form-encoded credentials go in the POST body, never in the URL.
            @Override
            public byte[] getBody() {
                // Volley's default body content type is form-urlencoded UTF-8, which matches the
                // "key=value&key=value" string built in ClickEvent.
                return info.getBytes(StandardCharsets.UTF_8);
            }
        };
        // Passes the request and the tag "req" to the app-wide AppController singleton. Volley
        // calls the listeners above on the main thread, so they can touch views directly.
        AppController.getInstance().addToRequestQueue(loginRequest, "req");

    }
    private void showerrormsg() {
        // The "" + prefix turns a null Error into the text "null" rather than throwing.
        Toast.makeText(LoginActivity.this,"" + Error, Toast.LENGTH_LONG).show();
    }
    private void login_successfull() {
        Toast.makeText(LoginActivity.this,"" + Error, Toast.LENGTH_LONG).show();
        Intent f=new Intent(LoginActivity.this,MemberDirectory.class);
        // CLEAR_TASK with NEW_TASK empties the current task before MemberDirectory starts, so back
        // does not return to this login screen.
        f.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(f);
    }
    public boolean validation() {
        boolean isValid = true;
        // trim makes whitespace-only input count as empty. Email is checked first, so at most one
        // message is set; password is checked only when email is filled.
        if (edt_email.getText().toString().trim().equals("")) {
            Error = "Please insert email.";
            isValid = false;
        } else if (edt_password.getText().toString().trim().equals("")) {
            Error = "Please insert password.";
            isValid = false;
        }
        return isValid;
    }
}
