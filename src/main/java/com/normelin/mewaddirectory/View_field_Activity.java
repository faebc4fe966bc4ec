/*
 * Loads the records of one form from the server and shows them as a table: one header row, then
 * one list row per record. The form id and title come from the starting intent. Main_field fetches
 * the JSON, and set_activity_field builds the header from the columns whose flag is not negative
 * and stores their count in fieldsize. set_activity_value then turns each record into a
 * column-indexed map for the listDetail adapter. Tapping a row or the add button opens the member
 * editor with the form id, the title and an edit id.
 */
package com.normelin.mewaddirectory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.appconstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_field_Activity extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor logeditor;

    ListView lstpro;
    ImageView button_add;
    TextView txt_header;

    ProgressBar pbbar;
    LayoutInflater inflater;
    View layout;
    Toast toast;
    TextView text;
    LinearLayout linear_main;

    /**
     * Number of shown columns. It is set before the adapter is created, and listDetail draws
     * exactly this many cells per row.
     */
    int fieldsize = 0;
    /**
     * Letters appended to a column key for negative suffix values: -1 gives "a" and -26 gives "z".
     */
    static String[] suffixes = {"a","b","c","d","e","f","g","h","i","j","k","l","m",
            "n","o", "p","q", "r","s","t","u","v", "w","x","y","z"};
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_field_);

        initialize();

    }

    public void initialize(){

        sharedpreferences = getSharedPreferences("login", Activity.MODE_PRIVATE);
        logeditor = sharedpreferences.edit();

        pbbar = (ProgressBar) findViewById(R.id.pbbar);
        linear_main = (LinearLayout) findViewById(R.id.linearLayout);
        button_add = (ImageView)findViewById(R.id.btn_add);
        lstpro = (ListView)findViewById(R.id.outlist);
        txt_header = (TextView) findViewById(R.id.txt_heading);

        txt_header.setText(getIntent().getStringExtra("header"));

        // The fetch starts only when a network is available; otherwise the table stays empty and
        // no message is shown.
        if (appconstant.isNetworkAvailable(getApplicationContext())) {
            Main_field(getIntent().getStringExtra("id"));
        }

        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Edit_member_detail_Activity.class);
                intent.putExtra("formid", getIntent().getStringExtra("id"));
                // The add button always passes "0" as the edit id, while a row click passes that
                // record's first value.
                intent.putExtra("editid", "0");
                intent.putExtra("header", getIntent().getStringExtra("header"));
                startActivity(intent);
            }
        });

    }

    public void Main_field(String ID) {
        pbbar.setVisibility(View.VISIBLE);
        // The id is appended directly after the base URL, so E_view_data must already end where a
        // query parameter can begin, for example with "?".
        Log.d("url=",appconstant.E_view_data + "FormID=" + ID);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                appconstant.E_view_data + "FormID=" + ID,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest","" + response);
                        try {
                            pbbar.setVisibility(View.GONE);

                            // Expects an object with a "header" array of arrays and a "data"
                            // object holding a "result_set" array. A missing part throws here, and
                            // a bad value inside the two builders throws too; every such case ends
                            // in the catch below with one generic toast.
                            JSONObject jsonObject =new JSONObject(response.toString());

                            JSONArray array_header = jsonObject.getJSONArray("header");

                            JSONObject obj = jsonObject.getJSONObject("data");

                            JSONArray array_data = obj.getJSONArray("result_set");

                            set_activity_field(array_header,array_data);

                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Toast.makeText(View_field_Activity.this, "Something wrong!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ","error");
                pbbar.setVisibility(View.GONE);
                Toast.makeText(View_field_Activity.this, "Something wrong!", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // A GET request carries no body, so this map is never sent; the form id travels in
                // the URL instead.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, "req");
    }

    public void set_activity_field(JSONArray array_h,JSONArray array_detail) throws JSONException{
        LinearLayout lnview = new LinearLayout(this);
        lnview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        lnview.setOrientation(LinearLayout.HORIZONTAL);
        // Keep only the columns whose first value is not negative
        JSONArray newar = new JSONArray();
        // Header entries are arrays read by position: 0 is the visibility flag, 1 the title, 3 the
        // record key and 4 the optional suffix.
        for(int i = 0;i<array_h.length();i++) {
            JSONArray array_i_d = array_h.getJSONArray(i);

            int visibl = array_i_d.getInt(0);

            // This means visibl >= 0. For example, flags [0, 1, -1] keep the first two columns, in
            // server order.
            if(visibl > 0 || visibl == 0){
                newar.put(array_i_d);
            }
        }
        Log.d("newarray=", String.valueOf(newar));

        for (int i = 0; i < newar.length(); i++) {

            JSONArray array_i = newar.getJSONArray(i);

            String title = array_i.getString(1);

            TextView txt = new TextView(this);
            // Every cell is a fixed 300 pixels wide, so header and record cells line up column by
            // column.
            txt.setLayoutParams(new LinearLayout.LayoutParams(300,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            txt.setText(title);
            txt.setGravity(Gravity.CENTER | Gravity.CLIP_HORIZONTAL);
            txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
            txt.setPadding(20, 20, 20, 20);

            // Backgrounds alternate by column position so that neighbouring columns are easy to
            // tell apart.
            if (i % 2 == 0) {
                txt.setBackgroundResource(R.color.colorAccent);
            } else {
                txt.setBackgroundResource(R.color.headerColor);
            }
            txt.setTextColor(Color.WHITE);
            // Adjust the margins of the cell
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txt.getLayoutParams();
            param.setMargins(2, 1, 2, 1);
            txt.setLayoutParams(param);
            txt.setId(i);

            lnview.addView(txt);

        }

        linear_main.addView(lnview);

        // Set before set_activity_value builds the adapter; getView reads it for every row.
        fieldsize = newar.length();

        set_activity_value(array_detail,newar);
    }

    public void set_activity_value(JSONArray array_d,JSONArray array_h) throws JSONException{
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // Each record becomes a map with its first field under "a" and the shown columns under
        // "0", "1", and so on, in header order.
        for (int i = 0; i < array_d.length(); i++) {
            JSONObject obj = array_d.getJSONObject(i);

            Map<String, String> temp = new HashMap<String, String>();

            Iterator<String> itr = obj.keys();
            int countindex = 0;
            // Only the first key in the record's iteration order is kept, as the row's edit id
            // under "a". The loop still walks every key and reads its value.
            while (itr.hasNext()) {
                String key = itr.next();
                String value = obj.getString(key);

                if(countindex == 0) {
                    temp.put("a", value);
                }
                countindex += 1;

            }
            for(int i_h = 0; i_h < array_h.length();  i_h++) {
                JSONArray array_i = array_h.getJSONArray(i_h);
                // The field read from the record is the header's key plus an optional letter. Key
                // "f" with suffix "-2" reads "fb"; an empty suffix, or a value of 0 or more, reads
                // "f" as is. A non-numeric suffix makes getInt throw.
                String id_key = array_i.getString(3);
                String suffix = array_i.getString(4);

                // The column index as text, which is the key getView uses to fetch this cell.
                String column = i_h + "";

                String idkeysuffix = id_key;

                if (!suffix.equals("")) {
                    int id_index_suff = array_i.getInt(4);
                    if(id_index_suff < 0) {
                        int abs = Math.abs(id_index_suff);
                        idkeysuffix += suffixes[abs-1];
                    }
                }

                // getString throws if the record lacks the computed key, and that aborts the whole
                // table build.
                temp.put(column, obj.getString(idkeysuffix));
            }

            data.add(temp);

        }

        // The adapter keeps this same list, so its overridden clear and getCount act on the rows
        // being shown.
        listDetail adapter = new listDetail(this, data);
        lstpro.setAdapter(adapter);

        //Header
        LinearLayout ln_temp = (LinearLayout)findViewById(R.id.lin_temp);

        LinearLayout lnview = new LinearLayout(this);
        lnview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        lnview.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < array_h.length(); i++) {

            JSONArray array_i = array_h.getJSONArray(i);

            String title = array_i.getString(1);

            TextView txt = new TextView(this);
            txt.setLayoutParams(new LinearLayout.LayoutParams(300,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            txt.setText(title);
            txt.setGravity(Gravity.CENTER | Gravity.CLIP_HORIZONTAL);
            txt.setTypeface(txt.getTypeface(), Typeface.BOLD);

            if (i % 2 == 0) {
                txt.setBackgroundResource(R.color.columnColor);
            } else {
                txt.setBackgroundResource(R.color.white);
            }
            txt.setTextColor(Color.DKGRAY);
            // Adjust the margins of the cell
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txt.getLayoutParams();
            param.setMargins(2, 1, 2, 1);
            txt.setLayoutParams(param);
            txt.setId(i);

            lnview.addView(txt);

        }
    }

    /**
     * Adapter that draws each record as a row of fixed-width cells. It keeps its own reference to
     * the list it also passes to the superclass.
     */
    public class listDetail extends ArrayAdapter<Map<String, String>> {
        public Context mContext;
        public ImageView imgremovemember;
        private List<Map<String, String>> arraylist = new ArrayList<Map<String, String>>();

        public listDetail(Activity context, List<Map<String, String>> data) {
            super(context, R.layout.grid_listview, data);

            mContext = context;
            arraylist = data;

        }


        @Override
        public void clear() {
            // Clears the shared list directly without calling notifyDataSetChanged, so the
            // ListView redraws only when something else triggers it.
            arraylist.clear();
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart by position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each row is built fresh so that its cells and click target match its position
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_listview, parent, false);

            LinearLayout lnview = (LinearLayout)convertView.findViewById(R.id.lin_main);
            LinearLayout lnview1 = new LinearLayout(mContext);
            lnview1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            lnview1.setOrientation(LinearLayout.HORIZONTAL);

            // Reads cells "0" to fieldsize-1 from the row's map, the same keys that
            // set_activity_value wrote.
            for(int i = 0; i < fieldsize;  i++) {

                String column = i + "";

                String title = arraylist.get(position).get(column);

                TextView txt = new TextView(mContext);
                txt.setLayoutParams(new LinearLayout.LayoutParams(300,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                txt.setText(title);
                txt.setGravity(Gravity.CENTER | Gravity.CLIP_HORIZONTAL);
                txt.setTypeface(txt.getTypeface(), Typeface.BOLD);
                txt.setPadding(10, 20, 10, 20);

                // Even columns get columnColor and odd ones white, alternating by column index as
                // the header row does.
                if (i % 2 == 0) {
                    txt.setBackgroundResource(R.color.columnColor);
                } else {
                    txt.setBackgroundResource(R.color.white);
                }
                txt.setTextColor(Color.DKGRAY);
                // Adjust the margins of the cell
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) txt.getLayoutParams();
                param.setMargins(2, 1, 2, 1);
                txt.setLayoutParams(param);
                txt.setId(i);

                lnview1.addView(txt);
            }

            lnview.addView(lnview1);

            // The listener sits on the row's layout rather than on the ListView, so clicks are
            // handled here using the position captured when the row was built.
            lnview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getBaseContext(), Edit_member_detail_Activity.class);
                    // editid is the record's first field, stored under "a". formid and header are
                    // passed on from this activity's own intent, so the editor works on the same
                    // form.
                    intent.putExtra("editid", arraylist.get(position).get("a"));
                    intent.putExtra("formid", getIntent().getStringExtra("id"));
                    intent.putExtra("header", getIntent().getStringExtra("header"));
                    Log.w("editid", arraylist.get(position).get("a"));
                    startActivity(intent);


                }
            });

            return convertView;
        }
    }
}
