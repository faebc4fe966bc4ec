/*
 * Sets a fixed contact message as the text of the screen's description view. On back it starts the
 * directory with task flags and then finishes itself, so this screen does not stay under the
 * directory.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact screen reached from the drawer. Back leads to MemberDirectory, as on the other info
 * screens.
 */
public class ContactusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        TextView txt_desc = (TextView) findViewById(R.id.txt_dis);
        // The message is a string literal, not a string resource, so it reads the same whatever
        // the device language.
        txt_desc.setText("If your family head is not registered in the app, kindly contact on +915550100100 - Example Community Foundation, Sampleville in association with Sample Youth Club.\n\nThank you.");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ContactusActivity.this, MemberDirectory.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With CLEAR_TOP, any activities sitting above an existing MemberDirectory in the task are
        // finished rather than a second directory being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing here means back from the directory cannot land on this screen again.
        finish();
    }
}
