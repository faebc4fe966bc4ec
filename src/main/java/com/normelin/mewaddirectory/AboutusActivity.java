/*
 * Shows a fixed description of the directory app inside the navigation drawer layout that
 * ChangePasswordActivity also uses. onCreate inflates the layout and hides the progress bar.
 * Drawermenu then fills the drawer header from the "login" preferences and wires each drawer row
 * to open another screen, share the store link or log out, and only after that is the description
 * text set. Back navigation returns to MemberDirectory and finishes this screen. The nested
 * myWebClient keeps link clicks inside a WebView, toasts load errors and hides the progress bar
 * when a page finishes.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

import com.normelin.mewaddirectory.model.AppController;

public class AboutusActivity extends AppCompatActivity {
    RelativeLayout rel_dashboard, rel_changepass,rel_aboutus, rel_contactus,rel_shareapp,rel_disclaimer;
    DrawerLayout drawer;

    TextView txt_desc;
    /**
     * The "login" preferences file. Its username and useremail fill the drawer header, and the
     * logout row clears it.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    WebView webView;
    ProgressBar progressBar;


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        // The bar starts hidden. myWebClient.onPageFinished is the only other code here that
        // touches it, and it hides it too.
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        txt_desc=(TextView)findViewById(R.id.txt_dis);

        // Must follow setContentView, since every findViewById inside it looks up views of
        // activity_aboutus.
        Drawermenu();

        // Static text; nothing here loads it from the network or from preferences.
        txt_desc.setText("This is the first mobile directory application in Mewad for Riverbend Heritage Society.\n\n" +
                "Riverbend Heritage Foundation " +
                "in association with Riverbend Youth Circle " +
                "commenced this Mewad Jain Directory mobile application with its" +
                " future objectives of- cultural growth, traditional activity, youth" +
                " unity towards society, business opportunity for community, Mewad Jain " +
                "Sangh matrimony, display population of Mewad Jain Sangh, show history of Mewad " +
                "Jain Samaj.\n\n" +
                "One can reach and get all the daily information about Mewad like news, upcoming events & much more on a single click. \n\n" +
                "An Initiative by:\n" +
                "Riverbend Heritage Foundation\n\n" +
                "Managed by:\n" +
                "Riverbend Youth Circle\n\n" +
                "Supported by:\n" +
                "Riverbend Women's Circle\n");
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP drops any activities above an existing MemberDirectory in the task, and
        // finish() keeps this screen from staying behind it, so back does not cycle between drawer
        // screens.
        Intent i1 = new Intent(AboutusActivity.this, MemberDirectory.class);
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
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state; without it the icon can show the wrong state after creation.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        loginpref = getSharedPreferences("login",MODE_PRIVATE);
        // One editor is created here and later reused by the logout listener.
        logeditor = loginpref.edit();
        final TextView d_username=(TextView)findViewById(R.id.username);
        TextView user_email=(TextView)findViewById(R.id.user_email);
        final TextView txt_logout=(TextView)findViewById(R.id.txt_logout);
        TextView txt_home=(TextView)findViewById(R.id.txt_dashboard);
        TextView txt_disclaimer=(TextView)findViewById(R.id.txt_orderhository);
        TextView txt_aboutus=(TextView)findViewById(R.id.txt_aboutus);
        TextView txt_contactus=(TextView)findViewById(R.id.txt_contactus);
        TextView txt_shareapp=(TextView)findViewById(R.id.txt_shareapp);

        // Typefaces come from static fields of AppController and are applied to the header and to
        // each row label.
        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txt_home.setTypeface(AppController.opensanregular);
        txt_disclaimer.setTypeface(AppController.opensanregular);
        txt_aboutus.setTypeface(AppController.opensanregular);
        txt_contactus.setTypeface(AppController.opensanregular);
        txt_shareapp.setTypeface(AppController.opensanregular);

        // Missing keys fall back to empty strings, which the check below turns into the guest
        // header.
        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));

        LinearLayout logout=(LinearLayout)findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() wipes every key in the "login" file, not only "login", and apply()
                // writes asynchronously. The header then switches to the guest text and
                // LoginActivity opens, while this activity stays in the back stack.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.apply();
                d_username.setText("RHS-Directory");
                txt_logout.setText("Login");
                Intent i = new Intent(AboutusActivity.this,LoginActivity.class);
                startActivity(i);

            }
        });

        //check user blank or not
        if(loginpref.getString("username", "").equals("")){
            // A blank or missing username means no stored login, so the header shows the app label
            // and a Login action instead of user details.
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
                // Unlike back navigation, this adds no flags, so MemberDirectory opens on top of
                // this screen. overridePendingTransition must follow startActivity to apply the
                // slide animation.
                Intent i=new Intent(AboutusActivity.this,MemberDirectory.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        rel_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AboutusActivity.this,DisclaimerActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on this screen, so the row only closes the drawer.
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AboutusActivity.this,ContactusActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });
        rel_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text ACTION_SEND with no chooser wrapper; the system decides which app
                // receives the shared message.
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
                Intent i=new Intent(AboutusActivity.this,ChangePasswordActivity.class);
                startActivity(i);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
            }
        });

        TextView txt_version=(TextView)findViewById(R.id.txt_version);
        txt_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version and website rows open the same page in whatever app handles
                // ACTION_VIEW.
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

    /**
     * WebViewClient that keeps navigation inside the WebView and drives the progress bar.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true tells the WebView the host
            // handled it, so the link is not handed to another app.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error text comes straight from the WebView's description, prefixed for the
            // toast.
            Toast.makeText(AboutusActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

                // Hidden on finish. onPageStarted only calls super, so nothing in this class shows
                // the bar.
                progressBar.setVisibility(View.GONE);

        }
    }
}
