/*
 * Shows a fixed disclaimer text and sets up the navigation drawer used on this screen. onCreate
 * hides the progress bar, fills the disclaimer text and then calls Drawermenu. Drawermenu builds
 * the toolbar toggle, fills the drawer header from the "login" preferences and attaches a click
 * handler to each drawer row. Most rows open another activity with the shared slide transition,
 * and the disclaimer row only closes the drawer. Pressing back returns to MemberDirectory rather
 * than to whichever screen opened this one.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.normelin.mewaddirectory.model.AppController;

public class DisclaimerActivity extends AppCompatActivity {

    TextView txt_desc;
    ProgressBar progressBar;
    DrawerLayout drawer;
    /**
     * Drawer rows, bound to views in Drawermenu; they stay null until onCreate has called it.
     */
    RelativeLayout rel_dashboard, rel_disclaimer, rel_aboutus, rel_contactus, rel_shareapp, rel_changepass;
    /**
     * Private "login" preference file that supplies the header's username and useremail; logeditor
     * is its editor, which logout uses to wipe every key.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        // Nothing on this screen reports progress, so the bar from the layout is hidden straight
        // away.
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        txt_desc = (TextView)findViewById(R.id.txt_dis);

        // The text is set in code rather than taken from a resource; each doubled \n puts a blank
        // line between paragraphs.
        txt_desc.setText("Sample Community is an idea conceptualized by Sample Community Trust & executed by Sample Youth Association.\n" +
                "\n" +
                "It's a farsighted dream project of Sample Youth Association to empower the community and Mewad with latest technology.\n" +
                "\n" +
                "The Sample Youth Association's strongly believes in moving ahead with a focus on community sustainability.\n" +
                "\n" +
                "The Members data is accessible only to the committee and the members who fill their details. We assure you that the data will only be used for activities of our Sangh.\n" +
                "\n" +
                "By:\n" +
                "Sample Community Trust\n" +
                "\n" +
                "Sample Youth Association\n" +
                "\n" +
                "Sample Women's Association");

        // Must come after setContentView, because Drawermenu looks up the toolbar, the drawer and
        // the header views in this layout.
        Drawermenu();
    }

    /**
     * Back always lands on MemberDirectory. CLEAR_TOP closes any activities above an existing
     * MemberDirectory in the task, and finish removes this screen so back cannot return to it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DisclaimerActivity.this,MemberDirectory.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void Drawermenu(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);


        // The toggle links the toolbar's drawer icon to the drawer's open and close events;
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // getString returns the empty-string default for any key that is missing, so a user who
        // never logged in gets blank header fields rather than null.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        TextView d_username = (TextView)findViewById(R.id.username);
        TextView txt_useremail = (TextView)findViewById(R.id.user_email);
        TextView txt_logout = (TextView)findViewById(R.id.txt_logout);

        TextView txt_dashboard = (TextView)findViewById(R.id.txt_dashboard);
        TextView txt_disclaimer = (TextView)findViewById(R.id.txt_orderhository);
        TextView txt_aboutus = (TextView)findViewById(R.id.txt_aboutus);
        TextView txt_contactus = (TextView)findViewById(R.id.txt_contactus);
        TextView txt_shareapp = (TextView)findViewById(R.id.txt_shareapp);


        // Typefaces are static fields shared through AppController, so every screen that builds
        // this drawer uses the same fonts.
        d_username.setTypeface(AppController.opensansbold);
        txt_useremail.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txt_dashboard.setTypeface(AppController.opensanregular);
        txt_disclaimer.setTypeface(AppController.opensanregular);
        txt_aboutus.setTypeface(AppController.opensanregular);
        txt_contactus.setTypeface(AppController.opensanregular);
        txt_shareapp.setTypeface(AppController.opensanregular);

        d_username.setText(loginpref.getString("username", ""));
        txt_useremail.setText(loginpref.getString("useremail", ""));

        LinearLayout linear_log = (LinearLayout)findViewById(R.id.logout);
        // Logout empties the whole preference file, applies the change asynchronously, switches
        // the header to the guest label and opens LoginActivity on top of this screen.
        linear_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clear drops every key anyway, so after apply both username and useremail read
                // back as the empty default.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.apply();
                d_username.setText("Sample-Community");
                txt_logout.setText("Login");
                Intent intent = new Intent(DisclaimerActivity.this, LoginActivity.class);
                startActivity(intent);

            }
        });

        // An empty stored username is treated as "nobody logged in": the header shows the guest
        // name and no email, and the logout row reads Login.
        if (loginpref.getString("username", "").equals("")){
            d_username.setText("Sample-Community");
            txt_useremail.setText("");
            txt_logout.setText("Login");
        }

        rel_dashboard = (RelativeLayout)findViewById(R.id.rel_dashboard);
        rel_disclaimer = (RelativeLayout)findViewById(R.id.rel_disclaimer);
        rel_aboutus = (RelativeLayout)findViewById(R.id.rel_aboutus);
        rel_contactus = (RelativeLayout)findViewById(R.id.rel_contactus);
        rel_shareapp = (RelativeLayout)findViewById(R.id.rel_shareapp);
        rel_changepass = (RelativeLayout)findViewById(R.id.rel_changepass);

        ImageButton img_editprofile = (ImageButton) findViewById(R.id.editprofile);
        img_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens MemberDirectory with the slide animation but without the flags used in
        // onBackPressed, so activities already in the stack are left as they are.
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclaimerActivity.this,MemberDirectory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
            }
        });

        // This screen is the disclaimer, so its own row only closes the drawer, which slides in
        // from the start edge.
        rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclaimerActivity.this,AboutusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclaimerActivity.this,ContactusActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
            }
        });

        // Shares a plain-text store link through ACTION_SEND without a chooser; startActivity
        // throws ActivityNotFoundException if no installed app accepts it.
        rel_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"Hey check out our Sample Community app at: https://play.google.com/store/apps/details?id=com.normelin.mewaddirectory");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Change password is opened in the same way as the other destination rows, on top of this
        // screen with the slide transition.
        rel_changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DisclaimerActivity.this,ChangePasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
            }
        });

        // The version label and the website label below it both open the same web page through
        // ACTION_VIEW, which is handled by the default browser or whichever app is registered for
        // the link.
        TextView txt_version = findViewById(R.id.txt_version);

        txt_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://vendor.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        TextView txt_website = findViewById(R.id.txt_website);

        txt_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://vendor.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

    }
}
