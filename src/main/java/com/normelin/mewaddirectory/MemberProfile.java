/*
 * Shows one family member's profile loaded from a server, and lets the user open the member's
 * social links, start a chat, go to the edit screen or delete the member. onCreate binds the views
 * through initialise and wires the social icon clicks. onResume calls APICALL whenever checkNet
 * reports a connection. APICALL's response handler fills the labelled text views using
 * setTextWithSpan, capitalize and getAge. It also stores the values that later clicks read, such
 * as sfb and str_whatsapp. Delete passes through a confirmation dialog to Delete_member_api, which
 * closes the screen on success; edit needs the external storage permission, and
 * onRequestPermissionsResult resumes the same launch once it is granted.
 */
package com.normelin.mewaddirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;
import com.normelin.mewaddirectory.model.family_model;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that initialise can pass this activity as the listener for
 * the four edit buttons, which it also hides.
 */
public class MemberProfile extends AppCompatActivity implements View.OnClickListener {



    /**
     * Holds the launching intent's "edit" extra. It is passed to the edit screen as "editid" and
     * sent as profileid on delete, while the profile itself is loaded with the separate "id"
     * extra.
     */
    String editid = "";
    LinearLayout lineargd, linearfactory, linearsocial, linearemail, linearwebsite, linearcal, linearbusiness, lindaughter, linson, lin_anv,
            lin_sakha, lin_sakhapapa, lin_sakhamammi, lin_extraoccupation,lin_sakhamama;
    ImageView imgfb, imginsta, imgtwitter, imgliked, imgview, btn_delete;
    TextView fblink, instalink, twiterlink, linkedlink;
    Button btneditinfo, btneditgodown, btneditfactory, btneditsocial, btnedit;
    Button btnaddcontact, btnedittatahuges;
    ProgressBar pbbar;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * from a camera capture.
     */
    private int GALLERY = 1, CAMERA = 2;
    private static final String IMAGE_DIRECTORY = "/demonuts";
    /**
     * Read from preferences on every resume, and 0 when no id has been stored.
     */
    int userId;
    LinearLayout lineargst;
    String fccity;
    String gdcity;
    TextView mainname;
    String fcline1, fcline2, fcstate, fcarea = "", fcpincode;
    String gdline1, gdline2, gdarea = "", gdpincode;
    /**
     * Filled by APICALL from the response. Only sfb is read by a click handler (the first icon);
     * the other icon handlers read the text of their TextView instead.
     */
    String st, sfb, sinsta, stwitter, slinked;
    public static final String TAG = "Upload Image";
    TextView joinedyear, primarynymber, pbdate, pnative, presaddress, presnumber, pgender, pemail, paltnumber, pqualification, pachivement, p_bloodgrp;
    TextView otype, oname, odesigna, otype2, osector, oyear, oofficeadd, oofficenum, owebsite;
    TextView son, daughter, txtanniv, workdisc, expertin, fewclient, otherworks;
    ListView mListView, mListview1, list_family_detail;
    list_family adaptergrid;
    LinearLayout linearothercontact;
    JSONArray array_main;
    JSONObject object_main;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    Bitmap bitmaps;
    ImageView imageView;
    /**
     * Stays empty until a response supplies "whatsappno"; while it is empty, tapping the Whatsapp
     * line does nothing.
     */
    String str_whatsapp="";


    /**
     * Only binds views and listeners; loading the data is left to onResume, so it runs on first
     * display and again on each return to this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profile);

        // Must run before the icon handlers below are used, because it binds fblink, instalink,
        // twiterlink and linkedlink, whose text those handlers read at click time.
        initialise();

        final ImageView btn_back = (ImageView) this.findViewById(R.id.btn_back);

        // The back arrow simply finishes the activity, returning to whatever screen launched it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberProfile.this.finish();
            }
        });

        // imgliked is bound to the view id imglined, and its handler opens the text of linkedlink,
        // which APICALL fills from the "youtube" field.
        imgfb = findViewById(R.id.imgfb);
        imginsta = findViewById(R.id.imginsta);
        imgtwitter = findViewById(R.id.imgtwitter);
        imgliked = findViewById(R.id.imglined);

        imgfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when the shown text is neither empty nor "-". The intent
                // uses sfb, which APICALL sets from the same "facebook" value it writes into
                // fblink.
                if (!fblink.getText().toString().equals("") && !fblink.getText().toString().equals("-")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(sfb));
                    startActivity(intent);

                } else {
                    Toast.makeText(MemberProfile.this, "Link not available !", Toast.LENGTH_LONG).show();

                }
            }
        });
        imginsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!instalink.getText().toString().equals("") && !instalink.getText().toString().equals("-")) {

                    Intent inst = new Intent(Intent.ACTION_VIEW);
                    // Opens whatever text instalink currently shows; APICALL writes that text as a
                    // fixed profile URL prefix followed by the "insta" value.
                    inst.setData(Uri.parse(instalink.getText().toString()));

                    startActivity(inst);

                } else {
                    Toast.makeText(MemberProfile.this, "Link not available !", Toast.LENGTH_LONG).show();

                }
            }
        });

        imgtwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!twiterlink.getText().toString().equals("") && !twiterlink.getText().toString().equals("-")) {

                    Intent inst = new Intent(Intent.ACTION_VIEW);
                    // Same pattern as the other icons: the current text of twiterlink, built by
                    // APICALL from a fixed prefix and the "twitter" value, becomes the intent
                    // data.
                    inst.setData(Uri.parse(twiterlink.getText().toString()));
                    startActivity(inst);

                } else {
                    Toast.makeText(MemberProfile.this, "Link not available !", Toast.LENGTH_LONG).show();

                }

            }
        });
        imgliked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!linkedlink.getText().toString().equals("") && !linkedlink.getText().toString().equals("-")) {

                    Intent inst = new Intent(Intent.ACTION_VIEW);
                    inst.setData(Uri.parse(linkedlink.getText().toString()));
                    startActivity(inst);

                } else {
                    Toast.makeText(MemberProfile.this, "Link not available !", Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    /**
     * Runs after onCreate and again after any screen on top of this one closes. Because of this,
     * coming back from the edit screen or the permission dialog reloads the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Opens the preferences file "User_id" and reads the int key of the same name, falling
        // back to 0.
        loginpref = getSharedPreferences("User_id", MODE_PRIVATE);
        logeditor = loginpref.edit();
        userId = loginpref.getInt("User_id", 0);
        // checkNet returns 1 only when mobile or wifi is connected or connecting. Otherwise it
        // shows an alert and nothing is requested, so the views keep their layout or earlier
        // contents.
        if (checkNet() == 1) {
            // The "id" extra is appended raw, without URL encoding. An id of 25 gives the query
            // FormID=1&whereCon=family_details.ID=25, and a missing extra makes string
            // concatenation append the text "null".
            APICALL("FormID=1&whereCon=family_details.ID=" + getIntent().getStringExtra("id"));
        }

    }

    /**
     * Binds every view field, hides the sections that APICALL decides on later, and reads the
     * "edit" extra. It must run before any response arrives, because the response handler writes
     * straight into these fields.
     */
    private void initialise() {

        mainname = findViewById(R.id.name);
        joinedyear = findViewById(R.id.txt_joiningdate);
        primarynymber = findViewById(R.id.txt_ppnumber);
        pbdate = findViewById(R.id.txt_pbirthday);
        pnative = findViewById(R.id.txtpnative);
        presaddress = findViewById(R.id.txtpreaddress);
        presnumber = findViewById(R.id.txtpresnumber);
        pgender = findViewById(R.id.txtgender);
        pemail = findViewById(R.id.txtpemail);
        paltnumber = findViewById(R.id.txtpaltcontact);
        pqualification = findViewById(R.id.txtpqualification);
        pachivement = findViewById(R.id.txtpachivement);
        p_bloodgrp = findViewById(R.id.txtboodgrp);

        otype = findViewById(R.id.txtotype);
        oname = findViewById(R.id.txtoname);
        odesigna = findViewById(R.id.txtodesignation);
        otype2 = findViewById(R.id.txtotype2);
        osector = findViewById(R.id.txtosector);
        oyear = findViewById(R.id.txtoyear);

        oofficeadd = findViewById(R.id.txtofficeaddress);
        oofficenum = findViewById(R.id.txtofficenumber);
        owebsite = findViewById(R.id.txtowebsite);

        son = findViewById(R.id.txtson);
        daughter = findViewById(R.id.txtdaughter);

        txtanniv = findViewById(R.id.txtanniv);

        workdisc = findViewById(R.id.txtworkdesc);
        expertin = findViewById(R.id.txtexpertin);
        fewclient = findViewById(R.id.txtfewclients);
        otherworks = findViewById(R.id.txtotherworks);

        fblink = findViewById(R.id.fblink);
        twiterlink = findViewById(R.id.twiterlink);
        instalink = findViewById(R.id.instalink);
        // linkedlink is bound to the view id skype; the click handler for imgliked reads it.
        linkedlink = findViewById(R.id.skype);
        LinearLayout linearsocial1 = findViewById(R.id.linearsocial1);
        // This row is always hidden; it is a local variable, so nothing else in the class can show
        // it again.
        linearsocial1.setVisibility(View.GONE);

        btneditinfo = (Button) findViewById(R.id.btneditotherinfo);
        btneditgodown = (Button) findViewById(R.id.btneditgodown);
        btneditfactory = (Button) findViewById(R.id.btneditfactory);
        btneditsocial = (Button) findViewById(R.id.btneditsocial);
        btnedit = findViewById(R.id.btnedit);
        // The four edit buttons are hidden, but they still get this activity as their click
        // listener.
        btneditinfo.setVisibility(View.GONE);
        btneditgodown.setVisibility(View.GONE);
        btneditfactory.setVisibility(View.GONE);
        btneditsocial.setVisibility(View.GONE);

        btneditinfo.setOnClickListener(this);
        btneditgodown.setOnClickListener(this);
        btneditfactory.setOnClickListener(this);
        btneditsocial.setOnClickListener(this);

        lineargd = findViewById(R.id.lineargd);
        linearfactory = findViewById(R.id.linearfactory);
        linearsocial = findViewById(R.id.linearsocial);

        linearemail = findViewById(R.id.li_email);
        linearwebsite = findViewById(R.id.li_website);
        linearcal = findViewById(R.id.li_year);
        linearbusiness = findViewById(R.id.li_business);
        lindaughter = findViewById(R.id.lin_daughter);
        linson = findViewById(R.id.lin_son);
        // lin_sakhamama is bound to the view id lin_workdisc; APICALL hides it for members whose
        // marital status is not "Single".
        lin_sakhamama=findViewById(R.id.lin_workdisc);
        lin_anv = findViewById(R.id.lin_anv);
        lin_sakha = findViewById(R.id.lin_sakha);
        lin_sakhapapa = findViewById(R.id.lin_sakhapapa);
        lin_sakhamammi = findViewById(R.id.lin_sakha_mummy);
        lin_extraoccupation = findViewById(R.id.lin_extraoccupation);

        // These rows start hidden. APICALL shows the daughter and son rows when the marital status
        // is not "Single", and shows the extra occupation row depending on the occupation.
        lindaughter.setVisibility(View.GONE);
        linson.setVisibility(View.GONE);
        lin_extraoccupation.setVisibility(View.GONE);

        pbbar = findViewById(R.id.pbbar);

        imgview = findViewById(R.id.imgview);
        btn_delete = findViewById(R.id.btn_delete);

        lineargst = findViewById(R.id.gst);

        // Can be null when the extra is absent; concatenation then turns it into the text "null"
        // in the delete query and passes null as the edit extra.
        editid = getIntent().getStringExtra("edit");


        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the permission is already granted, the edit screen opens at once. Otherwise
                // a request is made with code 1, and onRequestPermissionsResult, which checks for
                // that same code, opens the screen once the user grants it.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // We have permission to access external storage
                    Intent intent = new Intent(getApplicationContext(), Edit_member_detail_Activity.class);
                    intent.putExtra("editid", editid);
                    startActivity(intent);
                } else
                    {
                    // We don't have permission, so request it
                    ActivityCompat.requestPermissions(MemberProfile.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                    Toast.makeText(MemberProfile.this, "External storage permission is necessary.", Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single listener serves both dialog buttons; the which argument tells Yes
                // (BUTTON_POSITIVE) from No (BUTTON_NEGATIVE).
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Sends the member id as profileid; for editid 25 the request ends
                                // with profileid=25.
                                Delete_member_api("profileid=" + (editid));
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MemberProfile.this);
                // Nothing is deleted until Yes is pressed; dismissing the dialog in any other way
                // calls neither branch.
                builder.setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });

        //opening Whatsapp
        presnumber.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only once APICALL has stored a number from the response.
                        if(!str_whatsapp.equals("")) {
                            // The stored number is appended after the fixed prefix 91 as it
                            // stands, so a stored 9876543210 gives a path segment of 919876543210.
                            // Spaces or a leading plus sign would be carried into the link
                            // unchanged.
                            String mUrl = "https://wa.me/91" + str_whatsapp + "/?text=";
                            Intent ii = new Intent(Intent.ACTION_VIEW);
                            ii.setData(Uri.parse(mUrl));
                            startActivity(ii);
                        }
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one used by the edit button's permission request, so other
        // requests are ignored here.
        if (requestCode == 1) {
            // An empty result array, which the platform passes when the request is interrupted,
            // falls through to the denied branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                Intent intent = new Intent(getApplicationContext(), Edit_member_detail_Activity.class);
                // Unlike the direct launch in the edit button's handler, this path adds
                // FLAG_ACTIVITY_NEW_TASK before passing the same "editid" extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("editid", editid);
                startActivity(intent);
            } else {
                // Permission denied
                Toast.makeText(this, "External storage permission is necessary.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds a send link from the phone number and the URL-encoded message, limits the intent to
     * one named app package, and starts it only when resolveActivity finds a handler. Both a
     * missing handler and any thrown exception end in the same "No Whatsapp" toast, and the
     * exception is also logged.
     */
    private void openWhatsApp(String phone, String message) {
        try {
            PackageManager packageManager = getPackageManager();

            Intent i = new Intent(Intent.ACTION_VIEW);
            String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(message, "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));

            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            } else {
                Toast.makeText(this, "No Whatsapp", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("ERROR WHATSAPP", e.toString());
            Toast.makeText(this, "No Whatsapp", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {


    }


    /**
     * Sends a GET request to appconstant.E_delete_member followed by the given query. The reply
     * must be a JSON object whose "response" string equals "true" for the screen to close; any
     * other value, a reply that cannot be parsed, or a network error leads to "Something wrong!".
     */
    private void Delete_member_api(String post) {
        pbbar.setVisibility(View.VISIBLE);
        // Uses the queue from AppController rather than creating a new one per call.
        RequestQueue queue = AppController.getInstance().getRequestQueue();

        Log.d("URL", appconstant.E_delete_member + post);
        StringRequest deleteRequest = new StringRequest(Request.Method.GET, appconstant.E_delete_member + post, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.d("Client list-==", response);
                    JSONObject object = new JSONObject(response);
                    // The progress bar is hidden before the "response" key is read, so even a
                    // missing key, which makes getString throw, leaves the bar hidden; the catch
                    // hides it again.
                    pbbar.setVisibility(View.GONE);
                    if (object.getString("response").equals("true")) {
                        Toast.makeText(MemberProfile.this, "Member Deleted Successfully...!", Toast.LENGTH_LONG).show();
                        // Closing the activity on success returns to the previous screen, since
                        // the profile shown here no longer exists.
                        finish();
                    } else {
                        Toast.makeText(MemberProfile.this, "Something wrong!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pbbar.setVisibility(View.GONE);
                    Toast.makeText(MemberProfile.this, "Something wrong!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                pbbar.setVisibility(View.GONE);
                Toast.makeText(MemberProfile.this, "Something wrong!", Toast.LENGTH_LONG).show();
            }
        });

        // Allows a 30000 ms timeout, one retry and a backoff multiplier of 1. Volley adds timeout
        // × multiplier on a retry, so the second attempt waits 60000 ms, up to about 90 seconds in
        // all.
        deleteRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        queue.add(deleteRequest);
    }


    /**
     * Sends a GET request to appconstant.E_view_data followed by the query and reads
     * data.result_set from the reply. Only the first row is used, so an empty array leaves every
     * view unchanged.
     */
    private void APICALL(String query) {

        pbbar.setVisibility(View.VISIBLE);
        Log.d("url=", appconstant.E_view_data + query);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                appconstant.E_view_data + query,
                response -> {

                    Log.d("data===", response);
                    // The bar becomes INVISIBLE here, keeping its space in the layout, while the
                    // error path makes it GONE.
                    pbbar.setVisibility(View.INVISIBLE);
                    // getString throws JSONException for any absent key. Fields set before that
                    // key keep their new text, the rest keep their old text, and the exception is
                    // only printed.
                    try {
                        JSONObject obj = new JSONObject(response);

                        JSONArray array = obj.getJSONObject("data").getJSONArray("result_set");

                        Log.d("aa", array.toString());

                        for (int i = 0; i < array.length(); i++) {

                            // The loop runs over every row, but only index 0 is processed; any
                            // further rows are ignored.
                            if (i == 0) {
                                JSONObject object = array.getJSONObject(i);
                                // Joins the three name parts with single spaces. capitalize later
                                // turns a name such as "amit KUMAR shah" into "Amit Kumar Shah".
                                String fname = object.getString("fname") + " " + object.getString("fhname") + " " + object.getString("lname");
                                // Builds the residence line as "line1, area, city, statem-
                                // pincode", with no skipping of empty or "-" parts, unlike the
                                // firm address below.
                                String Addreprop = object.getString("line1") + ", " + object.getString("area") + ", " + object.getString("city") + ", " + object.getString("statem") + "- " + object.getString("pincode");

                                String imgname = object.getString("photon");

                                // Only image names longer than 4 characters are loaded, so an
                                // empty value or a placeholder such as "-" leaves the current
                                // image in place. The URL is appconstant.imageurl followed by
                                // "img/" and the name.
                                if (imgname.length() > 4) {
                                    String img = appconstant.imageurl + "img/" + imgname;
                                    Picasso.get().load(img).into(imgview);
                                }

                                mainname.setText(capitalize(fname));

                                joinedyear.setText(setTextWithSpan("Relationship: " + object.getString("relation_with_headf")));
                                primarynymber.setText(setTextWithSpan("Mobile: " + object.getString("contactno")));
                                // getAge expects "dateofbirth" in dd-MMM-yyyy form and returns 0
                                // for anything it cannot parse, so such members show "Age- 0 yrs".
                                pbdate.setText(setTextWithSpan("B'day: " + object.getString("dateofbirth") + " (Age- " + getAge(object.getString("dateofbirth")) + " yrs)"));
                                pnative.setText(setTextWithSpan("Native: " + object.getString("nativeplaceb")));
                                presaddress.setText(setTextWithSpan("Residence: " + capitalize(Addreprop)));
                                presnumber.setText(setTextWithSpan("Whatsapp: " + object.getString("whatsappno")));
                                // Kept raw, without the label, for the Whatsapp tap handler in
                                // initialise.
                                str_whatsapp = object.getString("whatsappno");
                                pgender.setText(setTextWithSpan("Gender: " + object.getString("gendera")));
                                pemail.setText(setTextWithSpan("Email: " + object.getString("email").toLowerCase()));
                                paltnumber.setText(setTextWithSpan("Marital status: " + object.getString("martialstatusd")));
                                pqualification.setText(setTextWithSpan("Education: " + object.getString("qualification")));
                                p_bloodgrp.setText(setTextWithSpan("Blood Group: " + object.getString("bloodgroupc")));

                                // Uses contains, while the later block uses equals, so a status
                                // that merely contains "Single" with other text takes this branch
                                // and also the later not-"Single" branch.
                                if (object.getString("martialstatusd").contains("Single")) {

                                    // For single members, the four Sakhe values reuse the
                                    // achievement, work description, expertise and client text
                                    // views. The daughter, son and anniversary views are hidden
                                    // instead.
                                    pachivement.setText(setTextWithSpan("Sakhe Self: " + object.getString("shakhe")));

                                    workdisc.setText(setTextWithSpan("Sakhe Mama: " + object.getString("sakhe_mama")));

                                    expertin.setText(setTextWithSpan("Sakhe Papa-Mama: " + object.getString("sakhe_papa_mama")));

                                    fewclient.setText(setTextWithSpan("Sakhe Mummy-Mama: " + object.getString("sakhe_mummy_mama")));


                                    pachivement.setVisibility(View.VISIBLE);

                                    workdisc.setVisibility(View.VISIBLE);

                                    expertin.setVisibility(View.VISIBLE);

                                    fewclient.setVisibility(View.VISIBLE);


                                    daughter.setVisibility(View.GONE);

                                    son.setVisibility(View.GONE);

                                    lin_anv.setVisibility(View.GONE);
                                } else {

                                    // For members who are not single, the daughter, son and
                                    // anniversary texts are filled and the anniversary row is
                                    // shown. The Sakhe views keep whatever text and visibility
                                    // they had before.
                                    daughter.setText(setTextWithSpan("Daughter(s): " + object.getString("daughterh")));
                                    son.setText(setTextWithSpan("Son(s): " + object.getString("song")));

                                    txtanniv.setText(setTextWithSpan("Anniversary: " + object.getString("dateanniv")));


                                    lin_anv.setVisibility(View.VISIBLE);
                                }
                                otype.setText(setTextWithSpan("Occupation: "+object.getString("businessprofessione")));


                                String occupation = object.getString("businessprofessione");
                                // Home Maker, Student and Retired hide the extra occupation row,
                                // and any other value except "-" shows it. A "-" leaves the row as
                                // it was: hidden on the first load, or as a previous response left
                                // it.
                                if (occupation.equals("Home Maker") || occupation.equals("Student") || occupation.equals("Retired")) {

                                    lin_extraoccupation.setVisibility(View.GONE);

                                } else if (!occupation.equals("-")) {
                                    lin_extraoccupation.setVisibility(View.VISIBLE);
                                }

                                oname.setText(setTextWithSpan("Company Name: " + object.getString("firmname")));
                                odesigna.setText(setTextWithSpan("Type of Company: " + object.getString("type_businessl")));
                                otype2.setText(setTextWithSpan("Category of Company: " + object.getString("category_businessk")));
                                osector.setText(setTextWithSpan("Office Email: " + object.getString("firm_email")));


                                // Adds each firm address part only when it is neither empty nor
                                // "-", putting a comma before each part and a dash before the
                                // pincode. For example, "12 Main Rd", "-", "Pune", "" and "411001"
                                // give "12 Main Rd,Pune-411001", while an empty firmaddress makes
                                // the result start with a comma.
                                String address = "";
                                if (!object.getString("firmaddress").equals("") && !object.getString("firmaddress").equals("-"))
                                    address = address + object.getString("firmaddress");

                                if (!object.getString("firm_area").equals("") && !object.getString("firm_area").equals("-"))
                                    address = address + "," + object.getString("firm_area");

                                if (!object.getString("firm_city").equals("") && !object.getString("firm_city").equals("-"))
                                    address = address + "," + object.getString("firm_city");

                                if (!object.getString("firm_statep").equals("") && !object.getString("firm_statep").equals("-"))
                                    address = address + "," + object.getString("firm_statep");

                                if (!object.getString("firm_pincode").equals("") && !object.getString("firm_pincode").equals("-"))
                                    address = address + "-" + object.getString("firm_pincode");

                                oofficeadd.setText(setTextWithSpan("Address: " + address));
                                oofficenum.setText(setTextWithSpan("Number: " + object.getString("firmcontact")));
                                owebsite.setText(setTextWithSpan("Website: " + object.getString("firmwebsite")));
                                // The "panthj" value is shown in oyear, not in otherworks, which
                                // if_value_editable uses for the same label.
                                oyear.setText(setTextWithSpan("Panth: " + object.getString("panthj")));

                                // Shows the daughter and son rows and hides the four Sakhe rows. A
                                // single member leaves these rows as initialise or an earlier
                                // response set them.
                                if (!object.getString("martialstatusd").equals("Single")) {

                                    lindaughter.setVisibility(View.VISIBLE);
                                    linson.setVisibility(View.VISIBLE);
                                    lin_sakha.setVisibility(View.GONE);

                                    lin_sakhamammi.setVisibility(View.GONE);
                                    lin_sakhamama.setVisibility(View.GONE);
                                    lin_sakhapapa.setVisibility(View.GONE);



                                }

                                // The facebook and youtube values are shown as they are, while
                                // insta and twitter get a fixed profile URL prefix. The s-prefixed
                                // fields keep copies of the same strings.
                                fblink.setText(object.getString("facebook"));
                                sfb = object.getString("facebook");
                                instalink.setText("https://instagram.com/" + object.getString("insta"));
                                sinsta = "https://instagram.com/" + object.getString("insta");
                                twiterlink.setText("https://twitter.com/" + object.getString("twitter"));
                                stwitter = "https://twitter.com/" + object.getString("twitter");
                                linkedlink.setText(object.getString("youtube"));
                                slinked = object.getString("youtube");

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the bar and toasts the Volley error message; the views keep their earlier
                // contents.
                pbbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext()
                        , error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        // The request goes on the shared queue, and the response runs on the main thread, which is
        // what lets the handler touch the views.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();

        requestQueue.add(stringRequest);
    }

    /**
     * Parses the date in dd-MMM-yyyy form with the default locale, subtracts the birth year from
     * the current year, and takes one off when today's day of the year comes before the birth day
     * of the year. For example, a birth on day 200 with today on day 100 and a year gap of 34
     * gives 33. Strings of length 0 or 1, and strings that do not parse, give 0.
     */
    private int getAge(String birthdate) {
        int age = 0;
        if (birthdate.length() > 1) {
            Date date = null;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

            try {
                date = sdf.parse(birthdate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A ParseException is only printed, so date stays null; this return stops the Calendar
            // code from running with it.
            if (date == null) return 0;

            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            dob.setTime(date);
            dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));

            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }

        }
        return age;
    }

    /**
     * Finds each run of ASCII letters, ignoring case, and rewrites it as an upper-case first
     * letter followed by lower-case letters. Everything else is copied unchanged by
     * appendReplacement and appendTail, so "MUMBAI-400001 o'neil" becomes "Mumbai-400001 O'Neil".
     */
    private String capitalize(String capString) {
        StringBuffer capBuffer = new StringBuffer();
        Matcher capMatcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(capString);
        while (capMatcher.find()) {
            capMatcher.appendReplacement(capBuffer, capMatcher.group(1).toUpperCase() + capMatcher.group(2).toLowerCase());
        }

        return capMatcher.appendTail(capBuffer).toString();
    }

    /**
     * List adapter for family_model rows. It keeps the same list object it hands to ArrayAdapter,
     * so clear, getCount and getItem all work on that shared list.
     */
    public class list_family extends ArrayAdapter<family_model> {

        public Context mContext;
        private ArrayList<family_model> arraylist = new ArrayList<family_model>();
        public ImageView imgremovemember;


        public list_family(Context context, ArrayList<com.normelin.mewaddirectory.model.family_model> arraylist) {

            super(context, R.layout.listview_familymember, arraylist);
            mContext = context;
            this.arraylist = arraylist;

        }

        /**
         * Empties the shared list without calling notifyDataSetChanged, so an attached ListView is
         * not redrawn until something else triggers it.
         */
        @Override
        public void clear() {
            arraylist.clear();
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public family_model getItem(int position) {

            return arraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so a click's id cannot tell rows apart; only the position
            // can.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and the recycled view argument is ignored. This
            // also means setListViewHeightBasedOnChildren measures a fresh view for each row.
            final View v = inflater.inflate(R.layout.listview_familymember, null);

            TextView txtname = v.findViewById(R.id.txtname);
            TextView txtblood = v.findViewById(R.id.txt_blodgrp);
            TextView txtotype = v.findViewById(R.id.txt_occupation);
            TextView txtede = v.findViewById(R.id.txt_education);
            TextView txtmobile = v.findViewById(R.id.txt_mobile);
            TextView txtrelation = v.findViewById(R.id.txt_relation);

            // Each row shows the name, contact, blood group, occupation, education and relation of
            // the model at that position; the row click listener has an empty body.
            txtname.setText(arraylist.get(position).getName());
            txtmobile.setText(arraylist.get(position).getContact());
            txtblood.setText(arraylist.get(position).getBlodgroup());
            txtotype.setText(arraylist.get(position).getOccupation());
            txtede.setText(arraylist.get(position).getEducation());
            txtrelation.setText(arraylist.get(position).getRelation());

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return v;
        }
    }

    /**
     * Sets the list's height to the total of all measured row heights plus the dividers between
     * them, so every row is laid out at once instead of scrolling. Three rows of 100 px with a 2
     * px divider give 300 + 2 × 2 = 304 px. Without an adapter it returns unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Uses the list's current width with an UNSPECIFIED mode for each row's width spec; before
        // layout that width can be 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        int i = 0;
        for (i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first row gets explicit layout params; the others are measured with
                // whatever params inflate left on them.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * For each object in array, gathers its values in the order object.keys() returns them. The
     * first value is the key and the second is the display text. When the key equals values, t
     * gets the display text, and reason picks an extra labelled field: 1 Relationship, 3 Native, 7
     * Blood Group, 8 Panth on otherworks, 11 Occupation. Reasons 2, 4, 5, 6 and all others update
     * only t.
     */
    public void if_value_editable(TextView t, int reason, JSONArray array, String values) {

        for (int i = 0; i < array.length(); i++) {

            try {

                // first value of the entry is the key, second one is the display text
                JSONArray new_array = new JSONArray();
                JSONObject object = array.getJSONObject(i);
                Iterator<String> iter = object.keys();
                while (iter.hasNext()) {

                    // The inner loop calls iter.next once per key, so the whole key set is
                    // consumed in a single pass and the outer while ends after one round.
                    for (int j = 0; j < object.length(); j++) {
                        String key = iter.next();

                        new_array.put(object.get(key));
                    }
                }
                // An object with fewer than two values makes getString throw. That entry is
                // skipped by the catch, and the loop goes on with the next object.
                String key = new_array.getString(0);
                String value_key = new_array.getString(1);
                if (key.equals(values)) {
                    t.setText(value_key);

                    //for auto fill up the data from editable
                    if(reason==1)
                    {
                        joinedyear.setText(setTextWithSpan("Relationship: "+value_key));
                    }
                    else
                   if (reason==2)
                    {
                    }
                    else
                   if (reason==3)
                    {
                        pnative.setText(setTextWithSpan("Native: "+value_key));
                    }
                    else
                       if (reason==4||reason==5||reason==6)
                    {
                    }
                    else
                      if (reason==7)
                    {
                        p_bloodgrp.setText(setTextWithSpan("Blood Group: "+value_key));
                    }
                    else
                          if (reason==8)
                    {
                        otherworks.setText(setTextWithSpan("Panth: "+value_key));
                    }
                       else
                              if (reason==11)
                    {
                        otype.setText(setTextWithSpan("Occupation: "+value_key));
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Turns each JSON object into a family_model, joining the name as "fname mname lname" and
     * using "altnum" as the contact. It then attaches a new adapter and resizes the list so that
     * every member shows. A missing key throws to the caller before any adapter is set, so the
     * list keeps its previous adapter.
     */
    private void Setfamily(JSONArray array) throws JSONException {

        ArrayList<family_model> list_family = new ArrayList<>();

        list_family_detail = findViewById(R.id.list_family);
        list_family.clear();

        for (int j = 0; j < array.length(); j++) {

            JSONObject jsonObject = array.getJSONObject(j);

            family_model model = new family_model();
            model.setName(jsonObject.getString("fname") + " " + jsonObject.getString("mname") + " " + jsonObject.getString("lname"));
            model.setBlodgroup(jsonObject.getString("bloodgroup"));
            model.setContact(jsonObject.getString("altnum"));
            model.setEducation(jsonObject.getString("education"));
            model.setOccupation(jsonObject.getString("occupation"));
            model.setEmail(jsonObject.getString("email"));
            model.setMemberid(jsonObject.getString("member_id"));
            model.setRelation(jsonObject.getString("relation"));
            list_family.add(model);
        }

        adaptergrid = new list_family(this, list_family);
        list_family_detail.setAdapter(adaptergrid);
        // Must run after setAdapter, because the height helper returns early when the list has no
        // adapter.
        MemberProfile.setListViewHeightBasedOnChildren(list_family_detail);
    }

    /**
     * Makes everything from the start up to and including the first colon bold, so "Mobile: 98765"
     * shows "Mobile:" in bold. Text with no colon gives an empty bold span at index 0. With
     * SPAN_INCLUSIVE_INCLUSIVE, text later inserted at either edge of the label also becomes bold.
     */
    public SpannableStringBuilder setTextWithSpan(String data) {
        String boldsubstring = data.substring(0, data.indexOf(":") + 1);

        // the label up to and including the colon is shown in bold
        StyleSpan powCSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        SpannableStringBuilder str = new SpannableStringBuilder(data);
        str.setSpan(powCSpan, data.indexOf(boldsubstring),
                data.indexOf(boldsubstring) + boldsubstring.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return str;
    }

    /**
     * Rewrites a dd-MMM-yyyy date as eight digits, day then month number then year, with no
     * separators, using the default locale for the month name. It returns null when parsing fails.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "dd-MMM-yyyy";
        String outputPattern = "ddMMyyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    public void Uploadpicture() {
    }


    /**
     * Item 0 opens the gallery picker and item 1 opens the camera; both report back to
     * onActivityResult with their request codes.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The picked image comes back as a content URI in onActivityResult under the GALLERY code.
        startActivityForResult(galleryIntent, GALLERY);
    }

    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is given, so the camera returns only a small bitmap under the "data"
        // extra, which the CAMERA branch reads.
        startActivityForResult(intent, CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns before either branch, leaving imageView and bitmaps
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            // For a gallery result, the URI is decoded to a full bitmap, shown, and kept in
            // bitmaps. A decode IOException shows "Failed!" and keeps the previous bitmap.
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    Toast.makeText(MemberProfile.this, "Image Saved!", Toast.LENGTH_SHORT).show();
                    imageView.setImageBitmap(bitmap);
                    bitmaps = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MemberProfile.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == CAMERA) {
            // Reads the thumbnail from the result extras under "data", shows it, and keeps it in
            // bitmaps.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            imageView.setImageBitmap(thumbnail);
            Toast.makeText(MemberProfile.this, "Image Saved!", Toast.LENGTH_SHORT).show();
            bitmaps = thumbnail;
        }
    }


    /**
     * Returns 1 when mobile or wifi is connected or connecting. Otherwise it shows an error alert
     * and returns 0, and onResume skips the request.
     */
    public int checkNet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio has no mobile network info.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        // Unlike the mobile line above, the wifi network info is used without a null check.
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return 1;

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(MemberProfile.this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Please check your Internet Connection and try again");
            alertDialog.show();

            return 0;
        }
    }


}
