/*
 * Holds app-wide static settings and shared state: server addresses, a connectivity check, and
 * mutable collections kept in static fields. The addresses are built by appending script names to
 * a base that is chosen when the class loads. Every endpoint is computed once, at class
 * initialization, from imageurl. Changing imageurl later therefore leaves mainurl and every
 * address built from it unchanged.
 */
package com.normelin.mewaddirectory.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class appconstant {

     public static String img_home_icons ="http://directory.example/mewad/api/";
     public static String img_home_slide = "http://directory.example/mewad/api/";
    public static String imgsliderpath = "http://directory.example/mewad/api/";

    // The system property "mewad.server" points the app at another server (e.g. the replacement in stubs/).
    public static String imageurl = System.getProperty("mewad.server", "https://directory.example/mewad/");
    /**
     * API scripts sit under the api/ folder of the base address.
     */
    public static String mainurl = imageurl + "api/";

    public static String Mmemberdirectory= mainurl + "request-member.php";
    /**
     * Addresses that end in ? are built to take a query string appended by the caller.
     */
    public static String s_editmemberdetail= mainurl + "edit-member-details.php?";


    /**
     * Has no initial value and stays null until a caller assigns it.
     */
    public static String organizer_id;
    public static String E_login = mainurl+"login.php";
    public static String E_registration = mainurl+"register.php";
    public static String E_menu = mainurl+"press.php?";
    public static String E_state_city = mainurl+"cities.php";

    public static String E_form_insert = mainurl+"appdb.php?";
    public static String E_view_data = mainurl+"view.php?";
    public static String E_form_design = mainurl+"form.php?";
    public static String E_delete_member = mainurl+"profile-delete.php?";
    public static String E_change_password = mainurl+"changepwd.php";

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected. When there is no active network, it returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Static collections shared by reference across screens. They start empty and last for the
     * whole process, so anything one writer stores is seen by every later reader.
     */
    public static ArrayList<String> array_allevents = new ArrayList<String>();
    public static JSONArray json_event = new JSONArray();
    public static ArrayList<HashMap<String, String>> category = new ArrayList<>();
    public static JSONArray array_slider = new JSONArray();
    public static String str_isfrom = "";
    public static ArrayList<HashMap<String, String>> arrayCategory1 = new ArrayList<>();
    public static JSONArray jarray = new JSONArray();
    //for booking details
    public static JSONObject booking_j_object = new JSONObject();

}
