/*
 * Lets the user pick a state and city pair from a list cached in the default shared preferences,
 * and remembers the choice in the "state_city" preferences. onCreate restores any saved pair onto
 * the picker button and enables the next button only when that button has text. The popup's item
 * click saves the new pair and enables next. Next opens the member directory and closes this
 * screen.
 */
package com.normelin.mewaddirectory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.mewaddirectory.model.AdapterSearch;
import com.normelin.mewaddirectory.model.ClassSearch;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StateCityActivity extends AppCompatActivity {

    Button btn_citystate,btn_next;
    /**
     * Preferences file holding the chosen "state", "stateid", "city" and "cityid"; onCreate reads
     * it and the popup's click handler writes it.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_city);

        btn_citystate = (Button)findViewById(R.id.btnState);
        btn_next = (Button)findViewById(R.id.btn_save);

        loginpref = getSharedPreferences("state_city", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();

        // Both names must be non-empty for the saved pair to be restored; if either is missing,
        // the button keeps its layout text.
        if(!loginpref.getString("state", "").equals("") && !loginpref.getString("city", "").equals("")){
            btn_citystate.setText(loginpref.getString("state", "") + " << " + loginpref.getString("city", ""));
        }

        btn_citystate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewnextpopup(StateCityActivity.this,btn_citystate,1);
            }
        });

        // Next starts disabled when the picker's text is empty. A saved pair written onto the
        // button just above makes the text non-empty and so enables it.
        if(btn_citystate.getText().toString().equals("")){
            btn_next.setEnabled(false);
        }else{
            btn_next.setEnabled(true);
        }

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StateCityActivity.this, MemberDirectory.class);
                startActivity(intent);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                // finish keeps this screen out of the back stack, so pressing back from the
                // directory does not return here.
                finish();
            }
        });

    }

    /**
     * Builds and shows the selection dialog and returns its content view. Options 1 and 2 read the
     * same cached array, but only option 1 adds list entries, each labelled "state >> city".
     */
    public View viewnextpopup(final AppCompatActivity activity, final Button editTextView, final int option) {
        SharedPreferences prefs;
        String searchjson = null;
        final LayoutInflater factory = LayoutInflater.from(activity);
        final View textEntryView = factory.inflate(R.layout.pop_list_2, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        ListView listor = (ListView) textEntryView.findViewById(R.id.listor);
        SearchView searchli = (SearchView) textEntryView.findViewById(R.id.searchli);
        ProgressBar pbbar = (ProgressBar) textEntryView.findViewById(R.id.pbbar);
        pbbar.setVisibility(View.VISIBLE);
        alert.setTitle("Select State City");
        alert.setView(textEntryView);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        final AdapterSearch adapter;
        Gson gson = new Gson();
        if (option == 1) {
            searchjson = prefs.getString("sate_city_array", null);
        } else if (option == 2) {
            searchjson = prefs.getString("sate_city_array", null);
        }
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        // The cached value is read as a JSON array of string maps. The loop below reads the keys
        // state, sateid, city and cityid from each map; a missing key yields null, which appears
        // as "null" in the label.
        ArrayList<HashMap<String, String>> arrayPackageList = gson.fromJson(searchjson, type);

        List<ClassSearch> plist = new ArrayList<ClassSearch>();
        for (int s = 0; s < arrayPackageList.size(); s++) {
            if (option == 1) {
                // Each ClassSearch receives the display label first, then the state, state id,
                // city and city id, and an empty last field.
                plist.add(new ClassSearch(arrayPackageList.get(s).get("state") + " >> " + arrayPackageList.get(s).get("city") + "", arrayPackageList.get(s).get("state"), arrayPackageList.get(s).get("sateid"), arrayPackageList.get(s).get("city"), arrayPackageList.get(s).get("cityid"), ""));
            }
        }
        adapter = new AdapterSearch(plist, activity.getApplicationContext());
        listor.setAdapter(adapter);
        pbbar.setVisibility(View.GONE);
        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.show();
        listor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Values are read from the tapped row's own views rather than from plist. This
                // keeps the choice correct after the search filter has shortened or reordered the
                // list and positions no longer match plist.
                String current_selected = ((TextView) view.findViewById(R.id.lblproid)).getText().toString();
                String current_selected_name = ((TextView) view.findViewById(R.id.lblproname)).getText().toString();
                String state = ((TextView) view.findViewById(R.id.lbl_3)).getText().toString();
                String city = ((TextView) view.findViewById(R.id.lbl_4)).getText().toString();
                String current_selected_id = ((TextView) view.findViewById(R.id.lbl_5)).getText().toString();
                Log.d("city=",city);
                editTextView.setText(current_selected);
                // Writes to the same "state_city" file that onCreate reads, so the choice is shown
                // again on the next launch.
                loginpref=activity.getSharedPreferences("state_city", Context.MODE_PRIVATE);
                logeditor=loginpref.edit();
                if(option == 1) {
                    logeditor.putString("state", current_selected_name);
                    logeditor.putString("stateid", state);
                    logeditor.putString("city", city);
                    logeditor.putString("cityid", current_selected_id);
                }
                if(option == 2){
                    logeditor.putString("city", current_selected_name);
                    logeditor.putString("cityid", state);
                }
                // apply writes to disk in the background; later reads through the preferences see
                // the new values at once.
                logeditor.apply();

                btn_next.setEnabled(true);
                dialog.dismiss();

            }
        });

        searchli.setQueryHint("Search...");
        searchli.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on every text change below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Call back the Adapter with current character to Filter
                adapter.getFilter().filter(s);
                return false;
            }
        });

        return textEntryView;
    }
}
