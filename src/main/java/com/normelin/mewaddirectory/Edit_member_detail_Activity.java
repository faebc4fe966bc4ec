/*
 * Loads, edits and saves one family member's directory record. At creation, initialise reads the
 * logged-in user and a list of family members to copy from out of the "login" preferences.
 * Main_field then fetches the form and its current values by editID and fills each field by its
 * position in the reply's "code" array; for pick-list fields, if_value_editable turns the stored
 * key into its label. Tapping a pick-list field opens viewn_dd_popup, which writes the chosen key
 * into a shared String field such as gender, state or maritial, and validation reads those keys.
 * On submit, AsyncCaller first uploads any new photo and puts the returned id in photoid;
 * mainapicall then sends every value in one GET query through Submit_edit_data.
 */
package com.normelin.mewaddirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.normelin.mewaddirectory.model.Adapter_grid;
import com.normelin.mewaddirectory.model.AppController;
import com.normelin.mewaddirectory.model.Class_show_grid;
import com.normelin.mewaddirectory.model.appconstant;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * All form state lives in instance fields shared by listeners, network callbacks and the submit
 * path. Every method runs on the UI thread except AsyncCaller.doInBackground, which only reads
 * encodedImage and the upload constants.
 */
public class Edit_member_detail_Activity extends AppCompatActivity {
    /**
     * Each view is bound once in initialise. List-picker fields hold only display text; the value
     * sent for them comes from the matching key String declared further down, while plain text
     * fields and the two dates are sent as typed.
     */
    EditText txtfname,txtmname,txtlname,txtrelationship,txtbirthday,txtgender,txtnative,
            txtbloodgroup,txtmaritalStatus,txtsakheself,txtsakhamama,txtsakhapapa,txtsakhamammy,
            txtson,txtdaughter,txteducation,txtpath,txtmobile,txtwhatsapp,txtemail,
            txtline1,txtarea,txtcity,txtstate,txtpincode,fblink,twiterlink,instalink,youtubelink,txtwebsite,
            txtoccupation,txtfirmname,txtcatofbusiness,txttypeofbusiness,
            txtofficeadd,txtofficenum ,txtofficeemail,txt_offline1,txt_offarea,txt_offcity,txt_offstate,txt_offpincode,
            txtann,txtphoto;
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout linearfactory;
    int sc;
    TextView txtresaddress;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    ImageView img;
    ProgressBar pbbar;
    /**
     * cpp copies mobile to WhatsApp, cpnp copies the native place, cpsn the surname, cpres a
     * residential address and cpoc occupation details from a stored family member; submit
     * validates and saves.
     */
    Button cpp,cpres,cpoc,cpnp,submit,cpsn;
    String userid;
    /**
     * Wrappers whose visibility follows marital status: son and daughter for any status but
     * Single, the four sakhe inputs for Single, and anniv only for Married.
     */
    TextInputLayout inputson,inputdaughter,sakhaself,sakhamammi,sakhapapa,sakhamama,anniv ;
    /**
     * Endpoint for AsyncCaller's photo upload; a successful reply carries data.last_id, which
     * becomes photoid.
     */
    public static final String UPLOAD_URL = appconstant.imageurl + "img/media.php";
    public static final String TAG = "Upload Image";
    /**
     * Copy sources loaded in initialise. Every array is sized cpsFamCnt and filled at the same
     * index, so index i in each array belongs to the same stored member; the cpres and cpoc
     * dialogs copy from them by that index.
     */
    String cpsNative,cpsSurname,cpsNativeid,cpsName[],
            cpsLine1[],cpsArea[],cpsCity[],cpsState[],cpsStateid[],cpsPincode[],cpsBiz[],cpsBizid[],
            cpsFName[],cpsFAdd[],cpsFArea[],cpsFCity[],cpsFState[],cpsFStateid[],cpsFPin[],cpsFContact[],
            cpsFWeb[],cpsFEmail[],cpsFBizCat[],cpsFBizCatid[],cpsFBizType[],cpsFBizTypeid[] ;
    /**
     * Count stored under cpFamilyMembersCnt. When it is 0, every cps array is empty and both copy
     * dialogs open with empty lists.
     */
    int cpsFamCnt=0;
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 0 for the
     * camera and 1 for the gallery.
     */
    private int REQUEST_CAMERA = 0,SELECT_FILE = 1;
    /**
     * Selected keys for pick-list fields, set by viewn_dd_popup on a tap or by if_value_editable
     * on load, and sent unchanged by mainapicall. An empty value means nothing is chosen yet,
     * which validation rejects for required fields. editid_id comes from the intent's "editid"
     * extra, and photoid is the stored or newly uploaded photo id.
     */
    String editid_id=""  ,relationship="",gender="",native_="",bloodgrp="",maritial="",son="",daughter="",panth="",
            occupation="", state="", photoid="",catbiz="",typebiz="",off_state="",age;
    /**
     * Set only when Main_field's reply parses. array_main is the reply's "code" array of field
     * descriptors (element 0 a lookup code, element 4 the current value); object_main is the whole
     * reply, which maps each lookup code to an object with a "result_set" choice list. Both stay
     * null until then, so picker taps do nothing before the load finishes.
     */
    JSONArray array_main;
    JSONObject object_main;
    Uri fileUri;
    /**
     * Starts at 1. The mobile focus listener sets 0 for a member under 18 whose gender key is not
     * "1", and 1 otherwise.
     */
    int mobreqd=1;
    byte[] byteArray;
    /**
     * Base64 JPEG of a photo picked in this session. When empty, submit skips the upload and sends
     * the photoid already held.
     */
    String encodedImage="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_detail_);
        initialise();
        ImageView btn_back=(ImageView)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving anything typed.
                finish();
            }
        });
        Button buttonhelp=(Button)findViewById(R.id.btn_help);
        buttonhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help video link in whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=rd3gitItmDc&feature=youtu.be")));
            }
        });
        // Asks for READ_EXTERNAL_STORAGE with request code 1. onRequestPermissionsResult acts only
        // on code 123, so this grant triggers nothing further here.
        enableRunTimePermisstion();
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logs one SELECT_CONTENT event with a fixed id, name and type each time onCreate runs,
        // including when the activity is recreated after a configuration change.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Edit_member_detail");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        this.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }
    /**
     * Binds the views and hides the firm section and the son and daughter inputs until a status or
     * occupation shows them. It then loads the copy sources from preferences, starts the remote
     * load if online and wires every listener. The listeners read array_main and object_main only
     * when tapped, so they can be attached before the load answers.
     */
    private void initialise(){
        img=(ImageView)findViewById(R.id.imgth);

        linearfactory=(LinearLayout)findViewById(R.id.linearfactory);
        // Starts hidden. The occupation picker shows it for the labels Business, Job or
        // Professional, and if_value_editable shows it on load for occupation keys 1, 2 or 3.
        linearfactory.setVisibility(View.GONE);
        txtphoto=(EditText)findViewById(R.id.txtphoto);
        txtfname=(EditText)findViewById(R.id.txtfname);
        txtmname=(EditText)findViewById(R.id.txtmname);
        txtlname=(EditText)findViewById(R.id.txtlname);
        txtrelationship=(EditText)findViewById(R.id.txtrelation);
        txtbirthday=(EditText)findViewById(R.id.txtbirth);
        txtgender=(EditText)findViewById(R.id.txtgender);
        txtnative=(EditText)findViewById(R.id.txtnative);
        txtbloodgroup=(EditText)findViewById(R.id.txtbloodgroup);
        txtmaritalStatus=(EditText)findViewById(R.id.txtmaritalstatus);
        txtsakheself=(EditText)findViewById(R.id.txtsakha);
        txtsakhamama=(EditText)findViewById(R.id.txtsakhamama);
        txtsakhapapa=(EditText)findViewById(R.id.txtsakhapapa);
        txtsakhamammy=(EditText)findViewById(R.id.txtsakhamammy);
        txtson=(EditText)findViewById(R.id.txtson);
        txtann=(EditText)findViewById(R.id.txtanniv);
        txtdaughter=(EditText)findViewById(R.id.txtdaughter);
        txteducation=(EditText)findViewById(R.id.txtqualificatin);
        txtpath=(EditText)findViewById(R.id.txtpath);
        txtmobile=(EditText)findViewById(R.id.txtmobile);
        txtwhatsapp=(EditText)findViewById(R.id.txtwhatsapp);
        txtemail=(EditText)findViewById(R.id.txtemail);
        txtresaddress=(TextView) findViewById(R.id.txtresidentialadd);
        txtline1=(EditText)findViewById(R.id.txtline1);
        txtarea=(EditText)findViewById(R.id.txtarea);
        txtcity=(EditText)findViewById(R.id.txtcity);
        txtstate=(EditText)findViewById(R.id.txtstate);
        txtpincode=(EditText)findViewById(R.id.txtpincode);
        fblink=(EditText)findViewById(R.id.txtfb);
        twiterlink=(EditText)findViewById(R.id.txttwitter);
        instalink=(EditText)findViewById(R.id.txtinsta);
        youtubelink=(EditText)findViewById(R.id.txtyoutube);
        txtwebsite=(EditText)findViewById(R.id.txtwebsite);
        txtoccupation=(EditText)findViewById(R.id.txtoccupation);
        txtfirmname=(EditText)findViewById(R.id.txtfirmname);
        txtcatofbusiness=(EditText)findViewById(R.id.txtbusinesscate);
        txttypeofbusiness=(EditText)findViewById(R.id.txttypeofbusiness);
        txtofficeadd=(EditText)findViewById(R.id.txtofficeadd);
        txtofficenum =(EditText) findViewById(R.id.txtofficenumber);
        txtwebsite=(EditText)findViewById(R.id.txtwebsite);
        txtofficeemail=(EditText)findViewById(R.id.txtofficeemail);
        txt_offarea=(EditText)findViewById(R.id.txt_offarea);
        txt_offline1=(EditText)findViewById(R.id.txt_offline1);
        txt_offcity=(EditText)findViewById(R.id.txt_offcity);
        txt_offstate=(EditText)findViewById(R.id.txt_offstate);
        txt_offpincode=(EditText)findViewById(R.id.txt_offpincode);
        inputson=findViewById(R.id.son);
        inputdaughter=findViewById(R.id.daughter);
        sakhaself=findViewById(R.id.sakhaself);
        sakhamammi=findViewById(R.id.sakhamammy);
        sakhapapa=findViewById(R.id.sakhapapa);
        sakhamama=findViewById(R.id.sakhamama);
        anniv=findViewById(R.id.anniv);
        pbbar=(ProgressBar)findViewById(R.id.pbbar);
        submit=(Button)findViewById(R.id.btnsubmit);
        cpp=(Button)findViewById(R.id.cpw);
        cpnp=(Button)findViewById(R.id.cpnp);
        cpsn=(Button)findViewById(R.id.cpsn);
        cpres=(Button)findViewById(R.id.cpres);
        cpoc=(Button)findViewById(R.id.cpoc);
        inputdaughter.setVisibility(View.GONE);
        inputson.setVisibility(View.GONE);
        // Absent preference keys read as "" or 0. With no stored data, userid and the copy fields
        // stay empty and there are no copy entries.
        loginpref =getSharedPreferences("login",MODE_PRIVATE);
        logeditor =loginpref.edit();
        userid=loginpref.getString("userid","");
        // The extra goes into both the load URL and the save query. Main_field treats "0" as a new
        // record when it presets panth.
        editid_id=getIntent().getStringExtra("editid");
        cpsSurname=loginpref.getString("cpsurname","");
        cpsNative=loginpref.getString("cpnative","");
        cpsNativeid=loginpref.getString("cpnativeid","");
        cpsFamCnt= loginpref.getInt("cpFamilyMembersCnt",0);
        cpsName=new String[cpsFamCnt];
        cpsLine1=new String[cpsFamCnt];
        cpsArea=new String[cpsFamCnt];
        cpsCity=new String[cpsFamCnt];
        cpsState=new String[cpsFamCnt];
        cpsStateid=new String[cpsFamCnt];
        cpsPincode=new String[cpsFamCnt];
        cpsBiz=new String[cpsFamCnt];
        cpsBizid=new String[cpsFamCnt];
        cpsFName=new String[cpsFamCnt];
        cpsFAdd=new String[cpsFamCnt];
        cpsFArea=new String[cpsFamCnt];
        cpsFCity=new String[cpsFamCnt];
        cpsFState=new String[cpsFamCnt];
        cpsFStateid=new String[cpsFamCnt];
        cpsFPin=new String[cpsFamCnt];
        cpsFContact=new String[cpsFamCnt];
        cpsFWeb=new String[cpsFamCnt];
        cpsFEmail=new String[cpsFamCnt];
        cpsFBizCat=new String[cpsFamCnt];
        cpsFBizCatid=new String[cpsFamCnt];
        cpsFBizType=new String[cpsFamCnt];
        cpsFBizTypeid=new String[cpsFamCnt];
        // Preference keys carry the member index as a suffix, for example cpname_0 or firm_city_2,
        // so entry i of each array comes from the keys ending in i.
        for (int i=0;i<cpsFamCnt;i++) {
            cpsName[i]= loginpref.getString("cpname_" + i,"");
            cpsLine1[i]= loginpref.getString("cpaddl1_" + i,"");
            cpsArea[i]= loginpref.getString("cpaddarea_" + i,"");
            cpsCity[i]= loginpref.getString("cpaddcity_" + i,"");
            cpsState[i]= loginpref.getString("cpaddstate_" + i,"");
            cpsStateid[i]= loginpref.getString("cpaddstateid_" + i,"");
            cpsPincode[i]= loginpref.getString("pincode_" + i,"");
            cpsBiz[i]= loginpref.getString("biz_" + i,"");
            cpsBizid[i]= loginpref.getString("bizid_" + i,"");
            cpsFName[i]= loginpref.getString("firmname_" + i,"");
            cpsFAdd[i]= loginpref.getString("firmaddress_" + i,"");
            cpsFArea[i]= loginpref.getString("firm_area_" + i,"");
            cpsFCity[i]= loginpref.getString("firm_city_" + i,"");
            cpsFState[i]= loginpref.getString("firm_state_" + i,"");
            cpsFStateid[i]= loginpref.getString("firm_stateid_" + i,"");
            cpsFPin[i]= loginpref.getString("firm_pincode_" + i,"");
            cpsFContact[i]= loginpref.getString("firmcontact_" + i,"");
            cpsFWeb[i]= loginpref.getString("firmwebsite_" + i,"");
            cpsFEmail[i]= loginpref.getString("firm_email_" + i,"");
            cpsFBizCat[i]= loginpref.getString("bizcat_" + i,"");
            cpsFBizCatid[i]= loginpref.getString("bizcatid_" + i,"");
            cpsFBizType[i]= loginpref.getString("biztype_" + i,"");
            cpsFBizTypeid[i]= loginpref.getString("biztypeid_" + i,"");
        }
        // When offline, checkNet shows an error dialog and the form is never loaded. array_main
        // stays null, every picker stays inert, and nothing retries later.
        if(checkNet()==1){
            Main_field("1",editid_id);
        }
        cpp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the mobile text as it is at tap time; later edits to the mobile field are
                // not mirrored.
                txtwhatsapp.setText(txtmobile.getText());
            }
        });
        cpnp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies both the native place text and its key, so validation's native_ check
                // passes without opening the picker.
                txtnative.setText(cpsNative);
                native_=cpsNativeid;
            }
        });
        cpsn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the surname text only; a surname has no key.
                txtlname.setText(cpsSurname);

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                       // Validation stops at the first failing field. With no new photo the save
                       // goes out at once; otherwise AsyncCaller uploads the photo and sends the
                       // save from onPostExecute, but only if the upload answers "true".
                       if(validation()==true){
                          if(encodedImage.equals("")){
                              mainapicall();
                          }else{
                              new AsyncCaller().execute();
                          }

                        }
            }
        });
        cpres.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Lists each stored family member with their residential address and copies the
                // chosen one into the address fields. The list is built from the cps arrays, not
                // the network, so it works before Main_field answers.
                LayoutInflater inflater = LayoutInflater.from(Edit_member_detail_Activity.this);
                final View dlocation = inflater.inflate(R.layout.pop_list_2, null);
                final ListView listpro =(ListView)dlocation.findViewById(R.id.listor);
                final SearchView searchview =(SearchView)dlocation.findViewById(R.id.searchli);
                final ProgressBar bar=(ProgressBar)dlocation.findViewById(R.id.pbbar) ;
                bar.setVisibility(View.VISIBLE);
                AlertDialog.Builder adb =
                        new AlertDialog.Builder(Edit_member_detail_Activity.this);
                adb.setTitle("Select the Address you want to Copy");
                adb.setView(dlocation);
                List<Class_show_grid> s_main = new ArrayList<>();
                for(int i=0;i<cpsFamCnt;i++){
                    // Row text example: name A, line1 B, area C, city D and pincode 123456 give "A
                    // (B C D 123456)" before capitalize. The row's second value is the index i.
                    String fname = cpsName[i]+" ("+cpsLine1[i]+" "+cpsArea[i]+" "+cpsCity[i]+" "+cpsPincode[i]+")";
                    Class_show_grid p1 = new Class_show_grid(capitalize(fname), String.valueOf(i));
                    s_main.add(p1);
                }
                final Adapter_grid desada = new Adapter_grid(s_main, getApplicationContext());
                listpro.setAdapter(desada);
                bar.setVisibility(View.GONE);
                final android.app.AlertDialog alert =  adb.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                alert.show();
                listpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        // The index is read from the tapped row's view rather than from position,
                        // because position can differ from the stored index once the search filter
                        // has changed the list.
                        TextView lblproname=(TextView)v.findViewById(R.id.lblproname);
                        String memberindex=lblproname.getText().toString();
                        // memberindex holds the row's index text, so Integer.parseInt gives the slot in
                        // the cps arrays. The state key is copied too; otherwise the state text
                        // would change while state kept an older key.
                        txtline1.setText(capitalize(cpsLine1[Integer.parseInt(memberindex)]));
                        txtarea.setText(capitalize(cpsArea[Integer.parseInt(memberindex)]));
                        txtcity.setText(capitalize(cpsCity[Integer.parseInt(memberindex)]));
                        txtstate.setText(cpsState[Integer.parseInt(memberindex)]);
                        txtpincode.setText(cpsPincode[Integer.parseInt(memberindex)]);
                        state=cpsStateid[Integer.parseInt(memberindex)];
                        alert.dismiss();
                    }
                });
                searchview.setQueryHint("Search...");
                searchview.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke is passed to the adapter's filter. Returning false leaves
                        // the SearchView's default handling in place.
                        desada.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });

        // Lists each member with their firm name and copies that member's occupation text and key.
        // Firm details are filled and the firm section shown only when the copied occupation
        // capitalizes to Business, Job or Professional; otherwise the section is hidden and its
        // fields keep what they held.
        cpoc.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(Edit_member_detail_Activity.this);
                final View dlocation = inflater.inflate(R.layout.pop_list_2, null);
                final ListView listpro =(ListView)dlocation.findViewById(R.id.listor);
                final SearchView searchview =(SearchView)dlocation.findViewById(R.id.searchli);
                final ProgressBar bar=(ProgressBar)dlocation.findViewById(R.id.pbbar) ;
                bar.setVisibility(View.VISIBLE);
                AlertDialog.Builder adb =
                        new AlertDialog.Builder(Edit_member_detail_Activity.this);
                adb.setTitle("Select the Occupation Details you want to Copy");
                adb.setView(dlocation);
                List<Class_show_grid> s_main = new ArrayList<>();
                for(int i=0;i<cpsFamCnt;i++){
                    String fname = cpsName[i]+" ("+cpsFName[i]+")";
                    Class_show_grid p1 = new Class_show_grid(capitalize(fname), String.valueOf(i));
                    s_main.add(p1);
                }
                final Adapter_grid desada = new Adapter_grid(s_main, getApplicationContext());
                listpro.setAdapter(desada);
                bar.setVisibility(View.GONE);
                final android.app.AlertDialog alert =  adb.create();
                alert.getWindow().setBackgroundDrawableResource(R.color.white);
                alert.show();
                listpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                        TextView lblproname=(TextView)v.findViewById(R.id.lblproname);
                        String memberindex=lblproname.getText().toString();
                        txtoccupation.setText(capitalize(cpsBiz[Integer.parseInt(memberindex)]));
                        occupation=cpsBizid[Integer.parseInt(memberindex)] ;
                          // Comparing after capitalize ignores case; for example, a stored "JOB"
                          // becomes "Job" and matches.
                          if(capitalize(cpsBiz[Integer.parseInt(memberindex)]).equals("Business") ||
                                  capitalize(cpsBiz[Integer.parseInt(memberindex)]).equals("Job") ||
                                  capitalize(cpsBiz[Integer.parseInt(memberindex)]).equals("Professional")){
                              linearfactory.setVisibility(View.VISIBLE);
                              txtfirmname.setText(capitalize(cpsFName[Integer.parseInt(memberindex)]));
                              txt_offline1.setText(capitalize(cpsFAdd[Integer.parseInt(memberindex)]));
                              txt_offarea.setText(capitalize(cpsFArea[Integer.parseInt(memberindex)]));
                              txt_offcity.setText(capitalize(cpsFCity[Integer.parseInt(memberindex)]));
                              txt_offstate.setText(capitalize(cpsFState[Integer.parseInt(memberindex)]));
                              off_state=cpsFStateid[Integer.parseInt(memberindex)];
                              txt_offpincode.setText(capitalize(cpsFPin[Integer.parseInt(memberindex)]));
                              // Email and website are lower-cased rather than capitalized, because
                              // capitalize would turn each letter run after a dot or @ into a
                              // capital.
                              txtofficeemail.setText(cpsFEmail[Integer.parseInt(memberindex)].toLowerCase());
                              txtofficenum.setText(capitalize(cpsFContact[Integer.parseInt(memberindex)]));
                              txtwebsite.setText(cpsFWeb[Integer.parseInt(memberindex)].toLowerCase());
                              txtcatofbusiness.setText(capitalize(cpsFBizCat[Integer.parseInt(memberindex)]));
                              catbiz=cpsFBizCatid[Integer.parseInt(memberindex)];
                              txttypeofbusiness.setText(capitalize(cpsFBizType[Integer.parseInt(memberindex)]));
                              typebiz=cpsFBizTypeid[Integer.parseInt(memberindex)];
                          }else{
                              linearfactory.setVisibility(View.GONE);
                          }

                        alert.dismiss();
                    }
                });
                searchview.setQueryHint("Search...");
                searchview.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String arg0) {
                        return false;
                    }
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        desada.getFilter().filter(newText);
                        return false;
                    }
                });
            }
        });
        // Both date fields open the same picker, which writes dd-MMM-yyyy, the pattern getAge
        // parses.
        txtbirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate(txtbirthday);
            }
        });
        txtann.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate(txtann);
            }
        });

        // Each picker reads the descriptor at a fixed position in array_main, the same position
        // Main_field uses to fill that field. Element 0 of the descriptor names the object_main
        // entry whose result_set becomes the choice list. The third argument to viewn_dd_popup
        // chooses which key field receives the pick (1 means relationship).
        txtrelationship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        // The position must match the order in which the server returns fields;
                        // position 20 is also where Main_field reads the current relationship.
                        String code = array_main.getJSONArray(20).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtrelationship, 1, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Gender choices come from position 5. Code 2 stores the key in gender and also resets the
        // mobile hint according to the birth date entered so far.
        txtgender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(5).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtgender,2, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Native place choices come from position 6; code 3 stores the key in native_.
        txtnative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(6).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtnative, 3, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Blood group choices come from position 7; code 4 stores the key in bloodgrp.
        txtbloodgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(7).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtbloodgroup, 4, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Marital status choices come from position 8. Code 5 stores maritial and toggles the
        // sakhe, son, daughter and anniversary inputs.
        txtmaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(8).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtmaritalStatus,5, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Son choices come from position 24 and are stored in son under code 6. The input is
        // visible only for statuses other than Single.
        txtson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(24).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtson,6, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Daughter choices come from position 25 and are stored in daughter under code 7.
        txtdaughter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(25).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtdaughter,7, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Panth choices come from position 26 and are stored in panth under code 8.
        txtpath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(26).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this, txtpath,8, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Occupation choices come from position 11. Code 11 stores the key and also shows or hides
        // the firm section based on the chosen label.
        txtoccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(11).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this,txtoccupation ,11, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Business category choices come from position 31 and are stored in catbiz under code 31.
        txtcatofbusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(31).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this,txtcatofbusiness ,31, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Business type choices come from position 32 and are stored in typebiz under code 32.
        txttypeofbusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(32).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this,txttypeofbusiness ,32, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // The residential and office state pickers share the list at position 37 but store into
        // different keys: code 10 sets state and code 43 sets off_state.
        txtstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(37).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this,txtstate ,10, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Same state list as the residential picker; code 43 keeps the office state key separate
        // from the residential one.
        txt_offstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (array_main != null && array_main.length() > 0) {
                    JSONArray jarray;
                    JSONObject jobj;
                    try {
                        String code = array_main.getJSONArray(37).getString(0);
                        jobj = object_main.getJSONObject(code);
                        Log.d("jobj=", String.valueOf(jobj));
                        jarray = jobj.getJSONArray("result_set");
                        viewn_dd_popup(Edit_member_detail_Activity.this,txt_offstate ,43, jarray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
       // Offers camera or gallery. The picked image is uploaded only when the form is submitted.
       txtphoto.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               selectImage();
           }
       });
        // Checks the first name when the field loses focus. The pattern allows letters and dots
        // only, so "A.B" passes while "Ab Cd" or an empty field brings up the alert. The alert is
        // advisory: both buttons just close it and the text stays as typed.
        txtfname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (liveValidation(txtfname.getText().toString(), "^[A-Za-z.]+$") == false) {
                        new androidx.appcompat.app.AlertDialog.Builder(Edit_member_detail_Activity.this)
                                .setTitle("Invalid Input")
                                .setMessage("Kindly enter only first name without any spaces or special characters")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
            }
        });
        txtmname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Same focus check for this name, but without dots: "A.B" fails here.
                    if (liveValidation(txtmname.getText().toString(), "^[A-Za-z]+$") == false) {
                        new androidx.appcompat.app.AlertDialog.Builder(Edit_member_detail_Activity.this)
                                .setTitle("Invalid Input")
                                .setMessage("Kindly enter only the name without any spaces or special characters")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
            }
        });
        txtlname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // The surname must be letters only, so a hyphen, space or dot brings up the
                    // alert.
                    if (liveValidation(txtlname.getText().toString(), "^[A-Za-z]+$") == false) {
                        new androidx.appcompat.app.AlertDialog.Builder(Edit_member_detail_Activity.this)
                                .setTitle("Invalid Input")
                                .setMessage("Kindly enter only Surname without any spaces or special characters")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
            }
        });
        txteducation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Education accepts letters, digits, dots, parentheses, spaces, hyphens and
                    // commas. For example, "B.Com (Hons), M-Tech" passes, while "B.Sc & MBA" fails
                    // on the ampersand.
                    if (liveValidation(txteducation.getText().toString(), "^[a-zA-Z0-9.( )\\-,]+$") == false) {
                        new androidx.appcompat.app.AlertDialog.Builder(Edit_member_detail_Activity.this)
                                .setTitle("Invalid Input")
                                .setMessage("Kindly enter appropriate Education details or enter NA.")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                }
            }
        });
        txtmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // Nothing is checked until a birth date is set. Gender key 1 always needs a
                    // valid mobile. Any other gender key under 18, or none picked yet, sets mobreqd
                    // to 0 and skips the check.
                    if (txtbirthday.getText().toString().length() > 0) {
                        // getAge returns 0 for text it cannot parse, so a birth date in another
                        // format counts as under 18 here.
                        if (getAge(txtbirthday.getText().toString()) < 18 && !gender.equals("1")) {
                            mobreqd = 0;
                        } else {
                            mobreqd = 1;
                            // Exactly ten digits are required; a space inside the number or a
                            // leading "+" fails.
                            if (liveValidation(txtmobile.getText().toString(), "^[0-9]{10}$") == false) {
                                new androidx.appcompat.app.AlertDialog.Builder(Edit_member_detail_Activity.this)
                                        .setTitle("Invalid Input")
                                        .setMessage("Kindly enter a valid 10 digit Mobile number.")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, null)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        }
                    }
                }
            }
        });

    }
    /**
     * Returns whether the pattern is found anywhere in value. With the ^ and $ anchors every
     * caller uses, that means the whole value must match, and an empty value fails because each
     * caller's pattern needs at least one character.
     */
    public boolean liveValidation(String value, String testexplession) {
        Pattern pattern = Pattern.compile(testexplession);
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Parses dd-MMM-yyyy text in the default locale and returns completed years. Text shorter than
     * two characters, or text that fails to parse, gives 0.
     */
    private int getAge(String date1) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        if (date1.length() > 1) {
            Date date = null;
            try {
                date = dateFormat.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null) return 0;

            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            dob.setTime(date);
            dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DATE));

            // Example: birth on day-of-year 200, today on day 150, and years 18 apart gives 18
            // here, then 17 below because this year's birthday has not come yet.
            int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) year--;
            return year;
        } else {
            return 0;
        }

    }
    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast, focusing
     * that field and returning false; it returns true only when every check passes. Pick-list
     * checks test the key Strings, not the visible text, so a label shown without a resolved key
     * still fails.
     */
    public boolean validation(){
        final Pattern NAME_PATTERN = Pattern.compile("^[A-Za-z.]+$");
        final Pattern MOBILE_PATTERN = Pattern.compile("^[0-9]{10}$");
        final Pattern PINCODE_PATTERN = Pattern.compile("^[0-9]{6}$");
        final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@([a-zA-Z0-9_\\-]+)\\.([a-zA-Z]{2,10})$");
        Matcher fnamematcha = NAME_PATTERN.matcher(txtfname.getText().toString().trim());
        Matcher lnamematcha = NAME_PATTERN.matcher(txtlname.getText().toString().trim());
        Matcher mnamematcha = NAME_PATTERN.matcher(txtmname.getText().toString().trim());
        Matcher mobile = MOBILE_PATTERN.matcher(txtmobile.getText().toString().trim());
        Matcher whatmobile = MOBILE_PATTERN.matcher(txtwhatsapp.getText().toString().trim());
        Matcher emailmatcha = EMAIL_ADDRESS_PATTERN.matcher(txtemail.getText().toString().trim());
        Matcher pincodematcha = PINCODE_PATTERN.matcher(txtpincode.getText().toString().trim());

        // Each name gets three tests: empty after trim, the letters-and-dots pattern on the
        // trimmed text, and a space anywhere in the untrimmed text. A leading or trailing space is
        // therefore rejected even though the pattern test trims it.
        if (txtfname.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "Kindly enter only first name (without spaces)", Toast.LENGTH_LONG).show();
            txtfname.requestFocus();
            return false;
        }
        else if(fnamematcha.find() != true){
            Toast.makeText(getApplicationContext(), "Kindly enter only first name (without spaces)", Toast.LENGTH_LONG).show();
            txtfname.requestFocus();
            return false;
        }
        else if(txtfname.getText().toString().contains(" ")){
            Toast.makeText(getApplicationContext(), "Kindly enter only first name (without spaces)", Toast.LENGTH_LONG).show();
            txtfname.requestFocus();
            return false;
        }
        else if (txtmname.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "Kindly enter only name (without spaces)", Toast.LENGTH_LONG).show();
            txtmname.requestFocus();
            return false;
        }
        else if(mnamematcha.find() != true){
            Toast.makeText(getApplicationContext(), "Kindly enter only name (without spaces)", Toast.LENGTH_LONG).show();
            txtmname.requestFocus();
            return false;
        }
        else if(txtmname.getText().toString().contains(" ")){
            Toast.makeText(getApplicationContext(), "Kindly enter only name (without spaces)", Toast.LENGTH_LONG).show();
            txtmname.requestFocus();
            return false;
        }
        else if (txtlname.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), "Kindly enter only Surname (without spaces)", Toast.LENGTH_LONG).show();
            txtlname.requestFocus();
            return false;
        }
        else if(lnamematcha.find() != true){
            Toast.makeText(getApplicationContext(), "Kindly enter only Surname (without spaces)", Toast.LENGTH_LONG).show();
            txtlname.requestFocus();
            return false;
        }
        else if(txtlname.getText().toString().contains(" ")){
            Toast.makeText(getApplicationContext(), "Kindly enter only Surname (without spaces)", Toast.LENGTH_LONG).show();
            txtlname.requestFocus();
            return false;
        }
       else if(gender.length() == 0 ) {
            Toast.makeText(getApplicationContext(), "Kindly select Gender", Toast.LENGTH_LONG).show();
            txtgender.requestFocus();
            return false;
        }
        else if (txtemail.getText().toString().length()>0  && !validEmail(txtemail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "Kindly enter a valid Email ID", Toast.LENGTH_LONG).show();
            txtemail.requestFocus();
            return false;
        }  else if ( relationship.length() == 0 ) {
            Toast.makeText(getApplicationContext(), "Kindly select Relationship", Toast.LENGTH_LONG).show();
            txtrelationship.requestFocus();
            return false;
        }  else if ( txtbirthday.getText().toString().length() == 0 ) {
            Toast.makeText(getApplicationContext(), "Kindly select valid Date of Birth", Toast.LENGTH_LONG).show();
            txtbirthday.requestFocus();
            return false;
        }  else if (  native_.length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly select Native Place", Toast.LENGTH_LONG).show();
            txtnative.requestFocus();
            return false;
        }  else if (  bloodgrp.length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly select Blood Group", Toast.LENGTH_LONG).show();
            txtbloodgroup.requestFocus();
            return false;
        }  else if (  maritial.length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly select Marital Status", Toast.LENGTH_LONG).show();
            txtmaritalStatus.requestFocus();
            return false;
        }  else if (txtmaritalStatus.getText().toString().equals("Single") &&  txtsakheself.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter Sakhe Details", Toast.LENGTH_LONG).show();
            txtsakheself.requestFocus();
            return false;
        }  else if (panth.length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly select Panth", Toast.LENGTH_LONG).show();
            txtpath.requestFocus();
            return false;
        } else if (txtline1.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter Address Line 1", Toast.LENGTH_LONG).show();
            txtline1.requestFocus();
            return false;
        }  else if (txtarea.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter Area in Address ", Toast.LENGTH_LONG).show();
            txtarea.requestFocus();
            return false;
        }  else if (txtcity.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter City in Address", Toast.LENGTH_LONG).show();
            txtcity.requestFocus();
            return false;
        } else if (txteducation.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter Education details", Toast.LENGTH_LONG).show();
            txteducation.requestFocus();
            return false;
        } else if (txtstate.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly enter State in Address", Toast.LENGTH_LONG).show();
            txtstate.requestFocus();
            return false;

        } else if (txtpincode.getText().toString().length() != 6) {
            Toast.makeText(getApplicationContext(), "Kindly enter a valid 6 digit Pincode", Toast.LENGTH_LONG).show();
            txtpincode.requestFocus();
            return false;
        }

        else if ( txtgender.getText().toString().trim().equals("Male") && txtmobile.getText().toString().trim().length() != 10
                && getAge(txtbirthday.getText().toString()) >=18 ) {
            Toast.makeText(getApplicationContext(), "Kindly enter 10 digit Mobile Number", Toast.LENGTH_LONG).show();
            txtmobile.requestFocus();
            return false;
        }

        else if ( son.length() == 0 && (Integer.parseInt(maritial)== 2 || Integer.parseInt(maritial)== 3)) {
            Toast.makeText(getApplicationContext(), "Kindly select Son(s)", Toast.LENGTH_LONG).show();
            txtson.requestFocus();
            return false;
        } else if ( daughter.length() == 0 && (Integer.parseInt(maritial)== 2 || Integer.parseInt(maritial)== 3)) {
            Toast.makeText(getApplicationContext(), "Kindly select Daughter(s)", Toast.LENGTH_LONG).show();
            txtdaughter.requestFocus();
            return false;
        } else if ( txtoccupation.getText().toString().length() == 0) {
            Toast.makeText(getApplicationContext(), "Kindly select Occupation", Toast.LENGTH_LONG).show();
            txtoccupation.requestFocus();
            return false;
        }
       else if ( txtoccupation.getText().toString().equals("Business") || txtoccupation.getText().toString().equals("Job")
                || txtoccupation.getText().toString().equals("Professional")) {
            if ( txtfirmname.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Kindly enter Company name", Toast.LENGTH_LONG).show();
                txtfirmname.requestFocus();
                return false;
            }
              else if ( txt_offpincode.getText().toString().length() != 0 && txt_offpincode.getText().toString().length() != 6) {
                Toast.makeText(getApplicationContext(), "Kindly enter a valid 6 digit office Pincode", Toast.LENGTH_LONG).show();
                txt_offpincode.requestFocus();
                return false;

            }else if(txtofficenum.getText().toString().length()!=0){
                // Example: 9 characters fail the lower bound and 12 fail the upper bound; 10 or 11
                // pass.
                if(txtofficenum.getText().toString().length()>11){
                    Toast.makeText(getApplicationContext(), "Please insert a valid office number", Toast.LENGTH_LONG).show();
                    txtofficenum.requestFocus();
                    return false;
                }
                else  if(txtofficenum.getText().toString().length()<10){
                    Toast.makeText(getApplicationContext(), "Please insert a valid office number", Toast.LENGTH_LONG).show();
                    txtofficenum.requestFocus();
                    return false;
                } else {
                    return true ;

                }
            } else {
                return true ;

            }

        }else {
            return true ;

        }
    }
    /**
     * Uses matches(), so the whole string must be an address under the platform's email pattern.
     */
    private boolean validEmail(String str) {

        return Patterns.EMAIL_ADDRESS.matcher(str).matches();

    }
    /**
     * Rebuilds the string, turning each run of ASCII letters into one capital followed by lower
     * case; digits, spaces and other characters pass through via appendReplacement and appendTail.
     * Example: "aBC 12b-dEF" becomes "Abc 12B-Def". Each replacement holds only letters, so the
     * special treatment of $ and backslash never applies.
     */
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        // Upper-case the first letter of each word, lower-case the rest
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(s, m.group(1).toUpperCase() + m.group(2).toLowerCase());
        }

        return m.appendTail(s).toString();
    }

    /**
     * Builds the save query from every field. Free text is percent-encoded, pick-list fields send
     * their key Strings, and editID, user_id and FormID=1 identify the record. Submit_edit_data
     * appends the query to the insert endpoint.
     */
    public void mainapicall() {
        // Every typed value is percent-encoded, so "&", "#", "+" or "%" stay part of it.
        String line1=Uri.encode(txtline1.getText().toString());
        String area=Uri.encode(txtarea.getText().toString());
        String offll=Uri.encode(txt_offline1.getText().toString());
        String offar=Uri.encode(txt_offarea.getText().toString());
        String firmnm=Uri.encode(txtfirmname.getText().toString());
        // Any "." in the date text is removed before encoding; for example, a month shown as
        // "Sep." is sent as "Sep".
        String dob=txtbirthday.getText().toString().replace(".", "");
        String dobanni=txtann.getText().toString().replace(".", "");
        // photoid is either the id resolved on load or the last_id from an upload that has just
        // finished; that is why AsyncCaller calls this only after setting photoid. Twitter and
        // Instagram handles lose every "@", so "@name" is sent as "name".
        String params="photo="+photoid+"&fname="+Uri.encode(txtfname.getText().toString())+
                "&fhname="+Uri.encode(txtmname.getText().toString())+"&lname="+Uri.encode(txtlname.getText().toString())+
                "&dateofbirth="+Uri.encode(dob)+"&dateanniv="+Uri.encode(dobanni)+"&gender="+gender+"&nativeplace="+native_+
                "&bloodgroup="+bloodgrp+"&martialstatus="+maritial+"&shakhe="+Uri.encode(txtsakheself.getText().toString())+
                "&email="+Uri.encode(txtemail.getText().toString())+"&qualification="+Uri.encode(txteducation.getText().toString())+
                "&businessprofession="+occupation+"&contactno="+Uri.encode(txtmobile.getText().toString())+
                "&whatsappno="+Uri.encode(txtwhatsapp.getText().toString())+"&firmname="+firmnm+
                "&firmaddress="+offll+"&firm_area="+offar+"&firm_city="+Uri.encode(txt_offcity.getText().toString())+
                "&firm_state="+off_state+"&firm_pincode="+Uri.encode(txt_offpincode.getText().toString())+
                "&firmcontact="+Uri.encode(txtofficenum.getText().toString())+"&firmwebsite="+Uri.encode(txtwebsite.getText().toString())+
                "&relation_with_head="+relationship+"&shakhe="+Uri.encode(txtsakheself.getText().toString())+
                "&sakhe_mama="+Uri.encode(txtsakhamama.getText().toString())+
                "&sakhe_papa_mama="+Uri.encode(txtsakhapapa.getText().toString())+"&sakhe_mummy_mama="+Uri.encode(txtsakhamammy.getText().toString())+
                "&son="+son+"&daughter="+daughter+"&panth="+panth+"&youtube="+Uri.encode(youtubelink.getText().toString())+
                "&facebook="+Uri.encode(fblink.getText().toString())+"&twitter="+Uri.encode(twiterlink.getText().toString().replace("@",""))+
                "&insta="+Uri.encode(instalink.getText().toString().replace("@",""))+"&category_business="+catbiz+"&type_business="+typebiz+
                "&firm_email="+Uri.encode(txtofficeemail.getText().toString())+"&line1="+line1+"&area="+area+"&city="+Uri.encode(txtcity.getText().toString())+
                "&state="+state+"&pincode="+Uri.encode(txtpincode.getText().toString())+"&editID="+editid_id+"&user_id="+userid+"&FormID=1";
        Log.d("url=",params);
        Submit_edit_data(params);
    }

    /**
     * Opens a date picker preset to today, not to the field's current value, because a fresh
     * Calendar is made on each call. The picked date is written as two-digit day, short month name
     * and four-digit year in the default locale.
     */
    private void getDate(final EditText editText){
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String myFormat = "dd-MMM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                editText.setText(sdf.format(myCalendar.getTime()));
            }

        };
        DatePickerDialog dateDialog = new DatePickerDialog(Edit_member_detail_Activity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // Display Selected date in textbox
        dateDialog.show();
    }
    /**
     * GETs the form definition and the record's current values from E_form_design with FormID and
     * editID, through the shared AppController queue. The reply's "code" array is walked by
     * position, each position tied to one field: element 4 is the current value, and element 0
     * names the lookup entry for pick lists. Pick-list fields first show the raw value;
     * if_value_editable then swaps in the label and sets the key when a result_set id matches.
     */
    public void Main_field(String id,String edit_id) {
        pbbar.setVisibility(View.VISIBLE);
        String url = appconstant.E_form_design+"FormID="+id+"&editID="+edit_id;
        Log.d("API: ", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getintrest", "" + response);
                try {
                    // The progress bar is hidden here, and by the error listener after a request
                    // error.
                    pbbar.setVisibility(View.GONE);
                    // A reply that is not JSON, or has no "code" array, throws into the catch
                    // below; array_main then stays null and the pickers stay inert.
                    object_main =  new JSONObject(response.toString());
                    array_main = object_main.getJSONArray("code");
                    for (int i=0; i < array_main.length();i++){
                        JSONArray jarray = array_main.getJSONArray(i);
                        JSONArray jdata;
                        // Each descriptor needs at least five elements. A shorter one throws and
                        // ends the walk at that position, so the fields for later positions stay
                        // blank.
                        String value_new=jarray.getString(4);
                        String code=jarray.getString(0);
                        // Position 40 is the photo. An empty value leaves img and photoid as they
                        // were; otherwise if_value_editable with code 40 loads the image and sets
                        // photoid.
                        if(i==40){
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtphoto,40,jdata,value_new);
                            }
                        }
                        else if(i==1){
                            // Names, dates and other free text are copied directly from element 4;
                            // they have no key.
                            txtfname.setText(value_new);
                        }
                        else if(i==3){
                            txtmname.setText(value_new);
                        }  else if(i==2){
                            txtlname.setText(value_new);
                        }  else if(i==20){
                            // The raw value is shown first. If a result_set id matches, it is
                            // replaced by the label and relationship is set. With no match, the
                            // raw value stays and relationship stays empty, so validation asks for
                            // a pick.
                            txtrelationship.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtrelationship,1,jdata,value_new);
                            }
                        }  else if(i==4){
                            // The birth date is shown as sent; getAge can use it only if it is in
                            // dd-MMM-yyyy form.
                            txtbirthday.setText(value_new);
                        }
                        else if(i==5){
                            txtgender.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtgender,2,jdata,value_new);
                            }
                        }
                        else if(i==6){
                            txtnative.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtnative,3,jdata,value_new);
                            }
                        }
                        else if(i==7){
                            txtbloodgroup.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtbloodgroup,4,jdata,value_new);
                            }
                        }
                        else if(i==8){
                            txtmaritalStatus.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtmaritalStatus,5,jdata,value_new);
                            }
                        }
                        else if(i==9){
                            txtsakheself.setText(value_new);
                        }
                        else if(i==21){
                            txtsakhamama.setText(value_new);
                        }
                        else if(i==22){
                            txtsakhapapa.setText(value_new);
                        }
                        else if(i==23){
                            txtsakhamammy.setText(value_new);
                        }
                        else if(i==24){
                            txtson.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtson,6,jdata,value_new);
                            }
                        }   else if(i==25){
                            txtdaughter.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtdaughter,7,jdata,value_new);
                            }
                        }
                        else if(i==10){
                            txteducation.setText(value_new);
                        }
                        else if(i==26){
                            txtpath.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtpath,8,jdata,value_new);
                            }else if(editid_id.equals("0")){
                                txtpath.setText("Murtipujak");
                                panth="1";
                            }
                        }
                        else if(i==13){
                            txtmobile.setText(value_new);
                        }    else if(i==14){
                            txtwhatsapp.setText(value_new);
                        }
                        else if(i==15){
                            txtemail.setText(value_new);
                        }   else if(i==34){
                            txtline1.setText(value_new);
                        }    else if(i==35){
                            txtarea.setText(value_new);
                        }  else if(i==36){
                            txtcity.setText(value_new);
                        }  else if(i==37){
                            // State uses code 10, the same code as the residential picker, so both
                            // paths store into state.
                            txtstate.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtstate,10,jdata,value_new);
                            }
                        } else if(i==38){
                            txtpincode.setText(value_new);
                        }
                        else if(i==28){
                            fblink.setText(value_new);
                        }  else if(i==29){
                            twiterlink.setText(value_new);
                        } else if(i==30){
                            instalink.setText(value_new);
                        } else if(i==27){
                            youtubelink.setText(value_new);
                        } else if(i==19){
                            txtwebsite.setText(value_new);
                        }   else if(i==11){
                            // Code 11 also toggles the firm section, here by key 1, 2 or 3 rather
                            // than by label.
                            txtoccupation.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtoccupation,11,jdata,value_new);
                            }
                        }
                        else if(i==16){
                            txtfirmname.setText(value_new);
                        }
                        else if(i==31){
                            txtcatofbusiness.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txtcatofbusiness,31,jdata,value_new);
                            }
                        }
                        else if(i==32){
                            txttypeofbusiness.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txttypeofbusiness,32,jdata,value_new);
                            }
                        }
                        else if(i==17){
                            txt_offline1.setText(value_new);
                        }
                        else if(i==18){
                            txtofficenum.setText(value_new);
                        } else if(i==33){
                            txtofficeemail.setText(value_new);
                        }
                        else if(i==41){
                            txt_offarea.setText(value_new);
                        }
                        else if(i==42){
                            txt_offcity.setText(value_new);
                        }
                        else if(i==43){
                            // The office state resolves through code 43, the same code as its
                            // picker, into off_state.
                            txt_offstate.setText(value_new);
                            if(!value_new.equals("")){
                                JSONObject jobj = object_main.getJSONObject(code);
                                jdata= jobj.getJSONArray("result_set");
                                if_value_editable(txt_offstate,43,jdata,value_new);
                            }
                        }
                        else if(i==44){
                            txt_offpincode.setText(value_new);
                        }
                        else if(i==45){
                            // Position 45 fills the anniversary date text; its wrapper's
                            // visibility comes from the marital status handled at position 8.
                            txtann.setText(value_new);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a failed load the bar is hidden and a toast shown. array_main stays null, so
                // the pickers stay inert until the screen is opened again.
                Log.e("error ", "error");
                pbbar.setVisibility(View.GONE);
                Toast.makeText(Edit_member_detail_Activity.this, "Something wrong!", Toast.LENGTH_LONG).show();
            }
        }) {
            // For a GET, Volley sends no request body, so these params are not used; the query is
            // already in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Tagged "req" in the shared AppController queue, the same queue Submit_edit_data uses.
        AppController.getInstance().addToRequestQueue(stringRequest, "req");
    }
    /**
     * Shows a searchable list built from a result_set array. On a tap it writes the label into btn
     * and the key into the field chosen by from: 1 relationship, 2 gender, 3 native_, 4 bloodgrp,
     * 5 maritial, 6 son, 7 daughter, 8 panth, 10 state, 11 occupation, 31 catbiz, 32 typebiz, 43
     * off_state. Any other code only sets the text.
     */
    public View viewn_dd_popup(AppCompatActivity mainActivity, EditText btn, final int from, JSONArray array){
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        final View dlocation = inflater.inflate(R.layout.pop_list_2, null);
        final ListView listpro =(ListView)dlocation.findViewById(R.id.listor);
        final SearchView searchview =(SearchView)dlocation.findViewById(R.id.searchli);
        final ProgressBar bar=(ProgressBar)dlocation.findViewById(R.id.pbbar) ;
        bar.setVisibility(View.VISIBLE);
        AlertDialog.Builder adb =
                new AlertDialog.Builder(mainActivity);
        adb.setTitle("Select");
        adb.setView(dlocation);
        List<Class_show_grid> s_main = new ArrayList<>();
        // Each row object's values are collected in key iteration order; the first value is taken
        // as the id and the second as the label, so the server must list the id key before the
        // name key. A row that throws is logged and skipped, and the other rows still show.
        for(int i=0;i<array.length();i++){
            String fid = null;
            String fname = "";
            JSONArray jsonArray3 = null;
            try {
                jsonArray3 = new JSONArray();
                JSONObject object3 = array.getJSONObject(i);
                Iterator<String> iter2 = object3.keys();
                while (iter2.hasNext()) {
                    // The inner loop calls next once per key, so one pass reads every value and
                    // the outer while then ends.
                    for (int i1 = 0; i1 < object3.length(); i1++) {
                        jsonArray3.put(object3.get(iter2.next()));
                    }
                }
                fid=jsonArray3.getString(0);
                fname=jsonArray3.getString(1);

                Class_show_grid p = new Class_show_grid(fname, fid);
                s_main.add(p);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final Adapter_grid desada = new Adapter_grid(s_main, mainActivity.getApplicationContext());
        listpro.setAdapter(desada);
        bar.setVisibility(View.GONE);
        final android.app.AlertDialog alert =  adb.create();
        alert.getWindow().setBackgroundDrawableResource(R.color.white);
        // The dialog has no buttons; it closes on a row tap or by the dialog's default back or
        // outside-touch cancel.
        alert.show();
        listpro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                TextView lblproid=(TextView)v.findViewById(R.id.lblproid);
                String label=lblproid.getText().toString();
                TextView lblproname=(TextView)v.findViewById(R.id.lblproname);
                String key=lblproname.getText().toString();
                // The label is shown; the key is what gets stored below.
                btn.setText(label);
                // Known English labels get a suffix from string resources; for example, "Father"
                // shows as "Father (" plus the R.string.Father text plus ")". Any other label
                // shows unchanged. Only the display text changes; relationship still gets the key.
                if(from==1){
                    relationship=key;
                    if(label.equals("Head of Family")){
                        btn.setText(label+" ("+getString(R.string.Headoffamily)+")");
                    }
                   else if(label.equals("Father")){
                        btn.setText(label+" ("+getString(R.string.Father)+")");
                    }

                   else if(label.equals("Mother")){
                        btn.setText(label+" ("+getString(R.string.Mother)+")");
                    }
                   else if(label.equals("Son")){
                        btn.setText(label+" ("+getString(R.string.Son)+")");
                    }
                    else if(label.equals("Daughter")){
                        btn.setText(label+" ("+getString(R.string.Daughter)+")");
                    }
                   else if(label.equals("Wife")){
                        btn.setText(label+" ("+getString(R.string.Wife)+")");
                    }
                   else if(label.equals("Brother")){
                        btn.setText(label+" ("+getString(R.string.Brother)+")");
                    }
                    else if(label.equals("Sister")){
                        btn.setText(label+" ("+getString(R.string.Sister)+")");
                    }   else if(label.equals("Grandmother")){
                        btn.setText(label+" ("+getString(R.string.Grandmother)+")");
                    }
                    else if(label.equals("Grandson")){
                        btn.setText(label+" ("+getString(R.string.Grandson)+")");
                    }
                    else if(label.equals("Granddaughter")){
                        btn.setText(label+" ("+getString(R.string.Granddaughter)+")");
                    }
                   else if(label.equals("Nephew")){
                        btn.setText(label+" ("+getString(R.string.Nephew)+")");
                    }
                   else if(label.equals("Niece")){
                        btn.setText(label+" ("+getString(R.string.Niece)+")");
                    }
                    else if(label.equals("Daughter-in-law")){
                        btn.setText(label+" ("+getString(R.string.Daughterinlaw)+")");
                    }
                    else if(label.equals("Granddaughter-in-Low")){
                        btn.setText(label+" ("+getString(R.string.granddaughterinlow)+")");
                    }
                   else if(label.equals("Great Granddaughter")){
                        btn.setText(label+" ("+getString(R.string.Greatgranddaughter)+")");
                    }
                    else if(label.equals("Great Grandson")){
                        btn.setText(label+" ("+getString(R.string.Greatgrandson)+")");
                    }
                    else if(label.equals("Others")){
                        btn.setText(label+" ("+getString(R.string.Others)+")");
                    }
                    else{
                        btn.setText(label);
                    }

                } else if(from==2){
                    gender=key;
                    if(label.equals("Male")){
                        // The hint marks the mobile number as required only for Male at 18 or
                        // more, judged from the birth date entered so far. Picking gender before
                        // the birth date gives age 0 and the plain hint.
                        if(getAge(txtbirthday.getText().toString())>=18) {
                            txtmobile.setHint("Primary Mobile Number *");
                        }else {
                            txtmobile.setHint("Primary Mobile Number");
                        }
                    }
                    else {
                        txtmobile.setHint("Primary Mobile Number");
                    }

                } else if(from==3){
                    native_=key;
                }   else if(from==4){
                    bloodgrp=key;
                }   else if(from==5){
                    // Single shows the four sakhe inputs and clears and hides son, daughter and
                    // anniversary; any other status does the reverse, and only Married keeps the
                    // anniversary visible. Clearing the text keeps old sakhe or anniversary values
                    // from being sent for a status that hides them.
                    if(label.equals("Single")){
                        inputson.setVisibility(View.GONE);
                        inputdaughter.setVisibility(View.GONE);
                        anniv.setVisibility(View.GONE);
                        txtson.setText("");
                        txtdaughter.setText("");
                        txtann.setText("");
                        sakhaself.setVisibility(View.VISIBLE);
                        sakhamammi.setVisibility(View.VISIBLE);
                        sakhamama.setVisibility(View.VISIBLE);
                        sakhapapa.setVisibility(View.VISIBLE);
                    }else  {
                        if(label.equals("Married")){
                            anniv.setVisibility(View.VISIBLE);
                        }
                        else{
                            txtann.setText("");
                            anniv.setVisibility(View.GONE);
                        }
                        sakhaself.setVisibility(View.GONE);
                        sakhamammi.setVisibility(View.GONE);
                        sakhamama.setVisibility(View.GONE);
                        sakhapapa.setVisibility(View.GONE);
                        txtsakheself.setText("");
                        txtsakhamammy.setText("");
                        txtsakhamama.setText("");
                        txtsakhapapa.setText("");
                        inputson.setVisibility(View.VISIBLE);
                        inputdaughter.setVisibility(View.VISIBLE);
                    }
                    maritial=key;
                }   else if(from==6){
                    son=key;
                }   else if(from==7){
                    daughter=key;
                }
                else if(from==8){
                    panth=key;
                }
                else if(from==10){
                    state=key;
                }
                else if(from==31){
                    catbiz=key;
                } else if(from==32){
                    typebiz=key;
                }
                else if(from==11){
                    occupation=key;
                    // These three labels show the firm section, and the cursor moves to the firm
                    // name, which validation requires for them.
                    if(label.equals("Business") ||
                            label.equals("Professional") || label.equals("Job") ){
                        linearfactory.setVisibility(View.VISIBLE);
                        txtfirmname.requestFocus();
                    }else{
                        linearfactory.setVisibility(View.GONE);
                    }
                }
                else if(from==43){
                    off_state=key;
                }
                alert.dismiss();
            }
        });
        searchview.setQueryHint("Search...");
        searchview.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                desada.getFilter().filter(newText);
                return false;
            }
        });
        return dlocation;
    }
    /**
     * Finds the result_set row whose id equals value_new and applies it: the label goes into field
     * and the id into the key chosen by form. It uses the same codes as viewn_dd_popup, plus 40
     * for the photo. With no matching row nothing changes, so the raw value written by Main_field
     * remains.
     */
    public void if_value_editable(EditText field,int form,JSONArray jdata,String value_new){

        for(int i=0;i<jdata.length();i++){
            String fid = null;
            String fname = "";
            JSONArray jsonArray3 = null;
            try {
                jsonArray3 = new JSONArray();
                JSONObject object3 = jdata.getJSONObject(i);
                Iterator<String> iter2 = object3.keys();
                while (iter2.hasNext()) {
                    for (int i1 = 0; i1 < object3.length(); i1++) {
                        jsonArray3.put(object3.get(iter2.next()));
                    }
                }
                fid=jsonArray3.getString(0);
                fname=jsonArray3.getString(1);
                // Ids are compared as strings, so "01" does not match "1".
                if(fid.equals(value_new)){
                    field.setText(fname);
                    if(form==1){
                        relationship=fid;
                    }else   if(form==2){
                        gender=fid;
                    }
                    else   if(form==3){
                        native_=fid;
                    }
                    else   if(form==4){
                        bloodgrp=fid;
                    }
                    else   if(form==5){
                        // On load, as in the picker, a Single status hides the anniv wrapper.
                        if(fname.equals("Single")){
                            inputson.setVisibility(View.GONE);
                            inputdaughter.setVisibility(View.GONE);
                            anniv.setVisibility(View.GONE);
                            txtson.setText("");
                            txtdaughter.setText("");
                            txtann.setText("");
                            sakhaself.setVisibility(View.VISIBLE);
                            sakhamammi.setVisibility(View.VISIBLE);
                            sakhamama.setVisibility(View.VISIBLE);
                            sakhapapa.setVisibility(View.VISIBLE);
                        }else  {
                            if(fname.equals("Married")){
                                anniv.setVisibility(View.VISIBLE);
                            }
                            else{
                                txtann.setText("");
                                anniv.setVisibility(View.GONE);
                            }
                            sakhaself.setVisibility(View.GONE);
                            sakhamammi.setVisibility(View.GONE);
                            sakhamama.setVisibility(View.GONE);
                            sakhapapa.setVisibility(View.GONE);
                            txtsakheself.setText("");
                            txtsakhamammy.setText("");
                            txtsakhamama.setText("");
                            txtsakhapapa.setText("");
                            inputson.setVisibility(View.VISIBLE);
                            inputdaughter.setVisibility(View.VISIBLE);
                        }
                        maritial=fid;
                    }
                    else   if(form==6){
                        son=fid;
                    }
                    else   if(form==7){
                        daughter=fid;
                    }
                    else   if(form==8){
                        panth=fid;
                    }
                    else   if(form==11){
                       occupation=fid;
                        // Occupation keys 1, 2 and 3 show the firm section on load; any other key
                        // hides it.
                        if(occupation.equals("1") || occupation.equals("2") || occupation.equals("3")){
                            linearfactory.setVisibility(View.VISIBLE);
                        }else{
                            linearfactory.setVisibility(View.GONE);
                        }
                    }  else   if(form==10){
                       state=fid;
                    }
                    else   if(form==31){
                        catbiz=fid;
                    }
                    else   if(form==32){
                        typebiz=fid;
                    }
                    else   if(form==40){
                        // For the photo row, the id becomes photoid and the label is used as a
                        // file name under imageurl's img/ path, which Picasso loads into img.
                        // txtphoto is cleared so the field shows no text beside the image.
                        photoid=fid;
                        String imageUrl= appconstant.imageurl+"img/"+fname;
                        Picasso.get().load(imageUrl).into(img);
                        img.setVisibility(View.VISIBLE);
                        txtphoto.setText("");
                    }
                    // A plain if rather than else-if, but form 43 matches none of the earlier
                    // branches, so the effect is the same.
                    if(form==43){
                        off_state=fid;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * GETs Mmemberdirectory plus str on a new request queue and parses data.member's fname, mname
     * and lname into locals. An absent key throws and is logged by the catch.
     */
    private void APICALL(String str){
        pbbar.setVisibility(View.VISIBLE);
        Log.d("url=", appconstant.Mmemberdirectory+str );
        StringRequest stringRequest=new StringRequest(Request.Method.GET, appconstant.Mmemberdirectory+str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("data===",response);
                // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
                pbbar.setVisibility(View.INVISIBLE);
                JSONObject data_obj =null ;
                try {
                    JSONObject main_obj = new JSONObject(response);
                    data_obj = main_obj.getJSONObject("data");
                    JSONObject mem_obj=data_obj.getJSONObject("member");
                    String fname=mem_obj.getString("fname");
                    String fmname=mem_obj.getString("mname");
                    String lnme=mem_obj.getString("lname");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        // Volley.newRequestQueue creates and starts a separate queue on each call.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Sends the query built by mainapicall as a GET. The screen closes when the body's "response"
     * is "true"; any other answer keeps it open with a message.
     */
    private void Submit_edit_data(String str){
        pbbar.setVisibility(View.VISIBLE);
        Log.d("url=", appconstant.E_form_insert+str );
        StringRequest stringRequest=new StringRequest(Request.Method.GET, appconstant.E_form_insert+str, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("data===",response);
                pbbar.setVisibility(View.INVISIBLE);
                try {
                    JSONObject main_obj = new JSONObject(response);
                  // Any value under "response" other than the string "true" keeps the screen open.
                  // A reply that is not JSON, or has no "response" key, is only logged and shows
                  // no message.
                  String str=main_obj.getString("response");
                  if(str.equals("true")){
                      Toast.makeText(Edit_member_detail_Activity.this,"Data Updated Successfully...!",Toast.LENGTH_LONG).show();
                      finish();
                  }else{
                      Toast.makeText(Edit_member_detail_Activity.this,"Something wrong!",Toast.LENGTH_LONG).show();
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // The bar is hidden on failure too, so the form is usable again and the save can
                // be retried.
                pbbar.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        // Each save goes through the app's one request queue, as Main_field's request does.
        RequestQueue requestQueue= AppController.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Bolds the text up to and including the first colon; for example, "Name: x" shows "Name:" in
     * bold. With no colon, indexOf gives -1, the bold part is empty, and a zero-length span is set
     * at 0, so nothing appears bold.
     */
    public SpannableStringBuilder setTextWithSpan(String rawText) {
        String boldText = rawText.substring(0,rawText.indexOf(":")+1);
        final StyleSpan bss = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder sb = new SpannableStringBuilder(rawText);
        int start = rawText.indexOf(boldText);
        int end = start + boldText.length();
        sb.setSpan(bss, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }
    /**
     * Reorders yyyy-MM-dd text into dd-MM-yyyy. Text that fails to parse is logged and null is
     * returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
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
    /**
     * Passed by requestPermission; onRequestPermissionsResult has no case for 200.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private boolean checkPermission() {
        // True only when READ_EXTERNAL_STORAGE is already granted; it requests nothing.
        int result = ContextCompat.checkSelfPermission(Edit_member_detail_Activity.this, READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(Edit_member_detail_Activity.this, new String[]{READ_EXTERNAL_STORAGE},  PERMISSION_REQUEST_CODE);
    }

    /**
     * On API 23 and above, asks for READ_EXTERNAL_STORAGE when it is not granted, showing a toast
     * before or after the request depending on whether the system says a rationale should be
     * shown. Below 23 nothing happens, because permissions are granted at install.
     */
    public void enableRunTimePermisstion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(Edit_member_detail_Activity.this, "Write storage permission is need for app", Toast.LENGTH_LONG).show();
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    Toast.makeText(Edit_member_detail_Activity.this, "request permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Handles a camera result. The bitmap is compressed to JPEG at quality 90, written to a file
     * in external storage named by the current milliseconds, shown in img, and Base64-encoded into
     * encodedImage for upload on submit. A failed file write is only logged; the image is still
     * shown and encoded from the in-memory bytes.
     */
    @SuppressWarnings("deprecation")
    private void onCaptureImageResult(Intent data) {
        // Because no EXTRA_OUTPUT was given, the camera app returns a small thumbnail in the
        // "data" extra rather than a full-size photo.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".JPEG");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        img.setImageBitmap(thumbnail);
        img.setVisibility(View.VISIBLE);
        byteArray = bytes.toByteArray();
        encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.d("Imagestring:", encodedImage);
    }
    /**
     * A null intent, or an image that cannot be read, returns early and leaves img and
     * encodedImage as they were. Otherwise the image is re-encoded as JPEG at quality 100 for
     * upload.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm=null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        if (bm == null) return;
        img.setImageBitmap(bm);
        img.setVisibility(View.VISIBLE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byteArray = baos.toByteArray();
        encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        Log.d("Imagestring:", encodedImage);

    }
    /**
     * Uploads encodedImage off the UI thread. Back on the UI thread, it turns a "true" reply's
     * data.last_id into photoid and starts the save. Submit creates a new instance each time,
     * since an AsyncTask instance can run only once.
     */
    private class AsyncCaller extends AsyncTask<Void, Void, String> {
        ProgressDialog progressDialog = new ProgressDialog(Edit_member_detail_Activity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //this method will be running on UI thread
            progressDialog.setMessage("\tUploading Image ...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            //this method will be running on background thread so don't update UI from here
            String response ="";
            Log.i(TAG, "Starting Upload...");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The Base64 text is sent as the single form field "image"; UrlEncodedFormEntity
            // percent-encodes it, including the line breaks that Base64.DEFAULT inserts.
            nameValuePairs.add(new BasicNameValuePair("image", encodedImage));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(UPLOAD_URL);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse urlConnection = httpclient.execute(httppost);
                response = EntityUtils.toString(urlConnection.getEntity());
                Log.i(TAG, "doFileUpload Response main : " + response);

            } catch (Exception e) {
                Log.i("Error", e.toString());
            }
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //this method will be running on UI thread
            progressDialog.dismiss();
            try {
                pbbar.setVisibility(View.GONE);
                JSONObject main_obj = new JSONObject(result.toString());
                String response_ = main_obj.getString("response");
                if (response_.equals("true")) {
                    JSONObject data = main_obj.getJSONObject("data");
                    // Setting photoid before mainapicall puts the new upload's id into the save
                    // query. Any other reply leaves the old photoid in place and sends nothing.
                    photoid = data.getString("last_id");
                    mainapicall();
                } else {
                    Toast.makeText(Edit_member_detail_Activity.this, "image not uploaded", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Encodes a bitmap as PNG and then as Base64 with DEFAULT flags; PNG is lossless, so the
     * quality value has no effect.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }
    /**
     * BitmapFactory returns null when the bytes do not decode to an image.
     */
    public static Bitmap decodeBase64(String input) {
        // DEFAULT matches the flag used by the encoders in this class, so their output decodes
        // here; text that is not valid Base64 makes decode throw IllegalArgumentException.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled. On a grant, it starts the camera or gallery that
        // selectImage remembered in userChoosenTask; results for codes 1 and 200 pass through the
        // switch without effect.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                }
                break;
        }
    }
    /**
     * Offers three choices. Utility.checkPermission's result decides whether the camera or gallery
     * starts now, and the choice is remembered so that a later grant under code 123 can start it.
     * Cancel just closes the list.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(Edit_member_detail_Activity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(Edit_member_detail_Activity.this);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (result)
                        galleryIntent();

                }
                else if (items[item].equals("Select pdf")) {
                    Intent chooseFile;
                    chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    chooseFile.setType("*/*");
                    startActivityForResult(chooseFile, 7);

                }

                else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Lets the user pick any image through a chooser; the result comes back to onActivityResult as
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Starts the camera without an output file, so the result carries only a thumbnail.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a photo picked earlier stays in
        // encodedImage.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_FILE){
                onSelectFromGalleryResult(data);
            }
            else if (requestCode == REQUEST_CAMERA){
                onCaptureImageResult(data);
            }
        }
    }
    /**
     * Returns 1 when either the mobile network or Wi-Fi is connected or connecting. Otherwise it
     * shows an error dialog and returns 0.
     */
    public int checkNet() {
        int status = 1;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // A device without a mobile radio has no mobile network info.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        // CONNECTING counts as online, so the load may start before a link is fully up and then
        // fail through Main_field's error listener.
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {


            status = 1;
        } else {
            status = 0;
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle("ERROR!");
            alertDialog.setMessage("Please check your Internet Connection and try again");
            alertDialog.show();
        }
        return status;
    }
}
