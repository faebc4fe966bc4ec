/*
 * Exercises the member screens end to end against the test server. Each test logs in as a fresh
 * account, builds the directory and waits for its first list. It then adds, edits, photographs,
 * copies or deletes members through the real form, using helper methods that type text, pick from
 * list dialogs, pick dates and wait for toasts. Returning to the directory is done by pausing and
 * resuming it, which reloads the list. Tests that swap a static endpoint restore it in a finally
 * block.
 */
package com.normelin.mewaddirectory;

import static com.normelin.mewaddirectory.AppHost.text;
import static com.normelin.mewaddirectory.AppHost.toastAfterClick;
import static com.normelin.mewaddirectory.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.android.volley.NetworkDispatcher;
import com.normelin.mewaddirectory.model.Class_show_grid;
import com.normelin.mewaddirectory.model.appconstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 11: directory and search, profile, add, edit, photo, copy from family, delete. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /**
     * Static counter for the login emails, so each test in a run gets its own family and starts
     * with an empty directory.
     */
    private static int users;
    private Application app;
    private ActivityController<MemberDirectory> directory;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions start granted, so photo flows reach their pickers; the photo
        // test denies read access itself to see the request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.logIn("Ramesh", "family" + (++users) + "@example.com");
        directory = Robolectric.buildActivity(MemberDirectory.class).setup();
        // The list arrives asynchronously; the adapter is set only once the server reply has been
        // handled.
        AppHost.waitUntil(() -> rows().getAdapter() != null);
    }

    private ListView rows() {
        return directory.get().findViewById(R.id.listview);
    }

    /** Comes back to the directory, which reloads the list. */
    private void backToDirectory() {
        ListAdapter before = rows().getAdapter();
        directory.pause().resume();
        // The reload installs a new adapter object, so a changed reference, not a changed count,
        // shows the new list is in.
        AppHost.waitUntil(() -> rows().getAdapter() != before);
    }

    private String row(int position, int id) {
        // A null convertView makes the adapter build a fresh row, so its text reflects the current
        // data.
        return text(rows().getAdapter().getView(position, null, rows()), id);
    }

    private static Edit_member_detail_Activity form(Intent intent) {
        Edit_member_detail_Activity form = Robolectric.buildActivity(Edit_member_detail_Activity.class, intent).setup().get();
        // array_main becomes non-null once the form's lookup lists have loaded; picking before
        // that would find no choices.
        AppHost.waitUntil(() -> form.array_main != null);
        return form;
    }

    private Edit_member_detail_Activity addForm() {
        directory.get().findViewById(R.id.btn_addmember).performClick();
        return form(AppHost.nextStarted(directory.get()));
    }

    /** Picks the choice whose label starts the row, in the picker that the field opens. */
    private static void pick(Activity activity, int field, String label) {
        // The click only queues the dialog; idling shows it so its list can be read.
        activity.findViewById(field).performClick();
        AppHost.idle();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listor);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // startsWith takes the first row whose label begins with the text, so list order
            // decides ties. For example "1" would match a row "10" if that came before "1".
            if (text(row, R.id.lblproid).startsWith(label)) {
                list.performItemClick(row, i, i);
                AppHost.idle();
                return;
            }
        }
        fail("no choice " + label);
    }

    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 as in Calendar, so (1980, 0, 15) shows as 15-Jan-1980, as the
        // directory test expects.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static void fill(Edit_member_detail_Activity form, String first, String relation, String gender, String occupation) {
        // Most callers want a complete form, so children are filled by default.
        fill(form, first, relation, gender, occupation, true);
    }

    /** Fills every field that validation asks for, as a married adult; children only when asked. */
    private static void fill(Edit_member_detail_Activity form, String first, String relation, String gender, String occupation,
                             boolean children) {
        type(form, R.id.txtfname, first);
        type(form, R.id.txtmname, "Mohan");
        type(form, R.id.txtlname, "Jain");
        pick(form, R.id.txtrelation, relation);
        pickDate(form, R.id.txtbirth, 1980, 0, 15);
        pick(form, R.id.txtgender, gender);
        pick(form, R.id.txtnative, "Udaipur");
        pick(form, R.id.txtbloodgroup, "B+");
        pick(form, R.id.txtmaritalstatus, "Married");
        if (children) {
            pick(form, R.id.txtson, "1");
            pick(form, R.id.txtdaughter, "2");
        }
        type(form, R.id.txtqualificatin, "B.Com");
        type(form, R.id.txtmobile, "9876543210");
        type(form, R.id.txtwhatsapp, "9876543210");
        type(form, R.id.txtline1, "12 Lake View Road");
        type(form, R.id.txtarea, "Fateh Pura");
        type(form, R.id.txtcity, "Udaipur");
        pick(form, R.id.txtstate, "Rajasthan");
        type(form, R.id.txtpincode, "313001");
        pick(form, R.id.txtoccupation, occupation);
        // A firm name is typed only for Business, the occupation whose form demands a company
        // name.
        if (occupation.equals("Business")) type(form, R.id.txtfirmname, "Jain Marble House");
    }

    private static void submit(Edit_member_detail_Activity form) {
        assertEquals("Data Updated Successfully...!", toastAfterClick(form, R.id.btnsubmit));
        // A successful save both toasts and finishes the form; both are checked so a toast without
        // closing fails.
        assertTrue(form.isFinishing());
    }

    private void addHead() {
        Edit_member_detail_Activity form = addForm();
        fill(form, "Ramesh", "Head of Family", "Male", "Business");
        // The YouTube link is stored so the profile test can check the intent that icon opens.
        type(form, R.id.txtyoutube, "https://youtube.com/@rameshjain");
        submit(form);
        backToDirectory();
    }

    private ActivityController<MemberProfile> openProfile(int position) {
        rows().getAdapter().getView(position, null, rows()).performClick();
        // Robolectric records the start but does not launch it, so the profile is built from the
        // recorded intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MemberProfile> profile = Robolectric.buildActivity(MemberProfile.class, intent).setup();
        // The name becomes non-empty only after the profile's server data has been shown.
        AppHost.waitUntil(() -> !text(profile.get(), R.id.name).isEmpty());
        return profile;
    }

    @Test
    public void addedMembersAreListedForTheirFamilyOnlyAndSearchable() throws Exception {
        // This member belongs to user_id 99999, another account. The directory reloads only after
        // addHead, so the 0 below is the list loaded in setUp.
        AppHost.call("api/appdb.php?fname=Stranger&lname=Shah&user_id=99999&editID=0&FormID=1");
        assertEquals(0, rows().getAdapter().getCount());

        addHead();
        Edit_member_detail_Activity form = addForm();
        fill(form, "Sunita", "Wife", "Female", "Home Maker");
        submit(form);
        backToDirectory();

        // Two rows, not three: the member added under the other user id is left out.
        assertEquals(2, rows().getAdapter().getCount());
        assertEquals("Ramesh Mohan Jain", row(0, R.id.lblname));
        // The second line carries the birth date in dd-MMM-yyyy and the third carries the
        // relation.
        assertEquals("15-Jan-1980", row(0, R.id.lbladdress));
        assertEquals("Head of Family", row(0, R.id.lblcity));
        assertEquals("Wife", row(1, R.id.lblcity));

        SearchView search = directory.get().findViewById(R.id.search);
        // The upper-case "SUN" still finds Sunita, so the filter ignores case. Passing false
        // filters as the query is typed, without a submit.
        search.setQuery("SUN", false);
        assertEquals(1, rows().getAdapter().getCount());
        assertEquals("Sunita Mohan Jain", row(0, R.id.lblname));
        search.setQuery("", false);
        // Clearing the query brings back the full list.
        assertEquals(2, rows().getAdapter().getCount());

        String view = appconstant.E_view_data;
        // The list call is pointed at a path the server does not serve so that the reload takes
        // its error path. The original is restored in the finally block.
        appconstant.E_view_data = appconstant.mainurl + "missing.php?";
        try {
            directory.pause().resume();
            AppHost.waitUntil(() -> "Something wrong!".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, directory.get().findViewById(R.id.pbbar).getVisibility());
        } finally {
            appconstant.E_view_data = view;
        }
    }

    @Test
    public void aRowOpensTheMembersProfileWithItsLinks() throws Exception {
        addHead();
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DATE, -10);
        // Thirty years and ten days back means the birthday passed ten days ago, so the shown age
        // is 30 on any day the test runs.
        born.add(Calendar.YEAR, -30);
        String birthday = new SimpleDateFormat("dd-MMM-yyyy").format(born.getTime());
        AppHost.call("api/appdb.php?fname=Anil&lname=Jain&dateofbirth=" + birthday + "&editID=0&FormID=1&user_id="
                + AppHost.prefs("login").getString("userid", ""));
        backToDirectory();
        // Row 1 is the member added by the direct call, following the head in row 0.
        assertEquals("B'day: " + birthday + " (Age- 30 yrs)", text(openProfile(1).get(), R.id.txt_pbirthday));
        backToDirectory();

        MemberProfile profile = openProfile(0).get();

        assertEquals("Ramesh Mohan Jain", text(profile, R.id.name));
        assertEquals("Relationship: Head of Family", text(profile, R.id.txt_joiningdate));
        assertEquals("Gender: Male", text(profile, R.id.txtgender));
        // The residence line joins address line, area, city and state with commas, then a hyphen
        // before the pincode.
        assertEquals("Residence: 12 Lake View Road, Fateh Pura, Udaipur, Rajasthan- 313001", text(profile, R.id.txtpreaddress));
        assertEquals("Company Name: Jain Marble House", text(profile, R.id.txtoname));
        assertEquals("Son(s): 1", text(profile, R.id.txtson));

        // No Facebook link was stored, so that icon answers with a toast instead of an intent.
        assertEquals("Link not available !", toastAfterClick(profile, R.id.imgfb));
        profile.findViewById(R.id.imglined).performClick();
        Intent video = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtube.com/@rameshjain", video.getDataString());
        profile.findViewById(R.id.txtpresnumber).performClick();
        // Tapping the number opens a wa.me link with 91 put before the 10-digit mobile.
        assertEquals("https://wa.me/919876543210/?text=", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    private static long volleyThreads() {
        // Counts live Volley dispatcher threads so the edit test can tell whether the flow left
        // extra ones running.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void editingComesUpFilledAndTheProfileShowsTheChange() {
        // Taken before any work so the count at the end can be compared against it.
        long threads = volleyThreads();
        addHead();
        ActivityController<MemberProfile> profile = openProfile(0);
        profile.get().findViewById(R.id.btnedit).performClick();
        Edit_member_detail_Activity form = form(shadowOf(profile.get()).getNextStartedActivity());
        AppHost.waitUntil(() -> text(form, R.id.txtfname).equals("Ramesh"));

        assertEquals("Head of Family", text(form, R.id.txtrelation));
        // The form keeps the chosen id beside the label, here "1" for both relation and gender.
        assertEquals("1", form.relationship);
        assertEquals("Male", text(form, R.id.txtgender));
        assertEquals("1", form.gender);
        assertEquals("Rajasthan", text(form, R.id.txtstate));
        assertEquals("Business", text(form, R.id.txtoccupation));
        assertEquals(View.VISIBLE, form.findViewById(R.id.linearfactory).getVisibility());
        assertEquals("Jain Marble House", text(form, R.id.txtfirmname));
        assertEquals("12 Lake View Road", text(form, R.id.txtline1));

        // An edited member without a stored panth shows Murtipujak until another choice is made.
        assertEquals("Murtipujak", text(form, R.id.txtpath));
        // The "#" checks that a special character reaches the server and comes back in the
        // profile's address.
        type(form, R.id.txtarea, "Hiran Magri Sector #4");
        pick(form, R.id.txtpath, "Digambar");
        assertEquals("4", form.panth);
        form.findViewById(R.id.txtnative).performClick();
        AlertDialog natives = ShadowAlertDialog.getLatestAlertDialog();
        ((SearchView) natives.findViewById(R.id.searchli)).setQuery("bhil", false);
        ListView choices = natives.findViewById(R.id.listor);
        // The filtered list may arrive after the query call, so the count is awaited, not read at
        // once.
        AppHost.waitUntil(() -> choices.getAdapter().getCount() == 1);
        assertEquals("Bhilwara", ((Class_show_grid) choices.getItemAtPosition(0)).getName());
        // Closing without a pick leaves the native place as it was.
        natives.dismiss();
        submit(form);
        // Pausing and resuming makes the profile load its details again.
        profile.pause().resume();
        AppHost.waitUntil(() -> text(profile.get(), R.id.txtpreaddress).contains("Hiran Magri Sector #4"));
        assertEquals("Panth: Digambar", text(profile.get(), R.id.txtoyear));
        // The same thread count after the whole flow shows that no additional request queue with
        // its own dispatchers stayed alive.
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aWifiOnlyDeviceOpensTheProfileAndTheForm() {
        addHead();
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        // With no mobile network info and only Wi-Fi connected, the profile and form must still
        // open.
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        network.setActiveNetworkInfo(wifi);
        assertEquals("Ramesh Mohan Jain", text(openProfile(0).get(), R.id.name));
        addForm();
    }

    /** The next activity started for a result with this action; permission requests pass by. */
    private static Intent askedFor(Activity activity, String action) {
        // Drains the recorded for-result starts and skips the ones with other actions, such as
        // permission requests. It returns null once none are left.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(r.intent.getAction())) return r.intent;
        }
        return null;
    }

    private static void takePhoto(Edit_member_detail_Activity form, Intent result) {
        form.findViewById(R.id.txtphoto).performClick();
        // Item 0 of the photo dialog starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.idle();
        Intent asked = askedFor(form, MediaStore.ACTION_IMAGE_CAPTURE);
        // A camera result brings a thumbnail in its "data" extra; the preview must then be shown.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgth).getVisibility());
    }

    private static boolean loaded(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void aPhotoIsUploadedKeptAndShownFromTheServer() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A real 4×4 PNG is registered under the content URI so the gallery result can be decoded.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        // With read access denied, choosing the gallery must ask for it with code 123 and not open
        // the chooser yet.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Edit_member_detail_Activity form = addForm();
        form.findViewById(R.id.txtphoto).performClick();
        // Item 1 of the photo dialog is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertNull(askedFor(form, Intent.ACTION_CHOOSER));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by calling the callback directly, as the system would after the
        // user agrees; the chooser should then follow.
        form.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent gallery = askedFor(form, Intent.ACTION_CHOOSER);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgth).getVisibility());
        fill(form, "Ramesh", "Head of Family", "Male", "Retired");
        submit(form);
        backToDirectory();
        View row = rows().getAdapter().getView(0, null, rows());
        // The row image comes from the server through Picasso; waitUntil moves the clock on so its
        // batched results are delivered.
        AppHost.waitUntil(() -> loaded(row.findViewById(R.id.list_image)));

        MemberProfile profile = openProfile(0).get();
        AppHost.waitUntil(() -> loaded(profile.findViewById(R.id.imgview)));
        profile.findViewById(R.id.btnedit).performClick();
        Edit_member_detail_Activity edit = form(shadowOf(profile).getNextStartedActivity());
        AppHost.waitUntil(() -> loaded(edit.findViewById(R.id.imgth)));
        // The first photo's id is kept to show that a new photo replaces it.
        String firstPhoto = edit.photoid;

        Intent camera = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        takePhoto(edit, camera);
        submit(edit);
        // A form opened with only the editid extra loads the saved member, independent of the
        // profile.
        Edit_member_detail_Activity again = form(new Intent().putExtra("editid", edit.editid_id));
        AppHost.waitUntil(() -> loaded(again.findViewById(R.id.imgth)));
        // A new upload leaves the member with a different photo id.
        assertNotEquals(firstPhoto, again.photoid);
    }

    @Test
    public void copyButtonsTakeTheFamilysValues() {
        addHead();
        Edit_member_detail_Activity form = addForm();

        type(form, R.id.txtmobile, "9123456780");
        // Copies the mobile just typed into the WhatsApp field.
        form.findViewById(R.id.cpw).performClick();
        assertEquals("9123456780", text(form, R.id.txtwhatsapp));
        form.findViewById(R.id.cpnp).performClick();
        assertEquals("Udaipur", text(form, R.id.txtnative));
        // Native place is copied from the head, both the label and its id "1".
        assertEquals("1", form.native_);
        form.findViewById(R.id.cpsn).performClick();
        assertEquals("Jain", text(form, R.id.txtlname));

        form.findViewById(R.id.cpres).performClick();
        // The residence choices show each family member with their address in brackets. Picking
        // one copies address line, area, state with its id, and pincode.
        pickInLatest("Ramesh Mohan Jain (12 Lake View Road Fateh Pura Udaipur 313001)");
        assertEquals("12 Lake View Road", text(form, R.id.txtline1));
        assertEquals("Fateh Pura", text(form, R.id.txtarea));
        assertEquals("Rajasthan", text(form, R.id.txtstate));
        assertEquals("1", form.state);
        assertEquals("313001", text(form, R.id.txtpincode));

        form.findViewById(R.id.cpoc).performClick();
        // The occupation choices show members with their company name. Picking one sets Business
        // with id "1", shows the firm section and fills the firm name.
        pickInLatest("Ramesh Mohan Jain (Jain Marble House)");
        assertEquals("Business", text(form, R.id.txtoccupation));
        assertEquals("1", form.occupation);
        assertEquals(View.VISIBLE, form.findViewById(R.id.linearfactory).getVisibility());
        assertEquals("Jain Marble House", text(form, R.id.txtfirmname));
    }

    private static void pickInLatest(String label) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listor);
        // Only the head exists in this family, so the first row is the only choice.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(label, text(row, R.id.lblproid));
        list.performItemClick(row, 0, 0);
        AppHost.idle();
    }

    private static String delete(MemberProfile profile) {
        profile.findViewById(R.id.btn_delete).performClick();
        // Confirms the deletion through the positive button and returns the answering toast.
        return toastAfterClick(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aDeletedMemberLeavesTheDirectory() {
        addHead();
        MemberProfile profile = openProfile(0).get();
        profile.findViewById(R.id.btnedit).performClick();
        Edit_member_detail_Activity form = form(shadowOf(profile).getNextStartedActivity());
        // The form is opened before deleting, so its later submit targets a member that no longer
        // exists.
        AppHost.waitUntil(() -> text(form, R.id.txtfname).equals("Ramesh"));
        assertEquals("Member Deleted Successfully...!", delete(profile));
        assertTrue(profile.isFinishing());
        backToDirectory();
        assertEquals(0, rows().getAdapter().getCount());

        // The profile still holds the deleted member's id; a second delete fails with the generic
        // error.
        assertEquals("Something wrong!", delete(profile));
        assertEquals("Something wrong!", toastAfterClick(form, R.id.btnsubmit));
        // A failed save keeps the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void theFormRefusesBadInput() {
        Edit_member_detail_Activity form = addForm();
        // An empty first name gets the same message as one with a space.
        assertEquals("Kindly enter only first name (without spaces)", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtfname, "Ram Lal");
        assertEquals("Kindly enter only first name (without spaces)", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtfname, "Ramesh");
        type(form, R.id.txtmname, "Mohan");
        type(form, R.id.txtlname, "Jain2");
        // A digit in the surname is refused just like a space.
        assertEquals("Kindly enter only Surname (without spaces)", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtlname, "Jain");
        assertEquals("Kindly select Gender", toastAfterClick(form, R.id.btnsubmit));
        // A birth date ten years back makes the member a child; leaving the mobile field then sets
        // mobreqd to 0.
        pickDate(form, R.id.txtbirth, Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 15);
        View mobile = form.findViewById(R.id.txtmobile);
        mobile.getOnFocusChangeListener().onFocusChange(mobile, false);
        assertEquals(0, form.mobreqd);

        // The 1980 birth date from fill replaces the child's date; children are left out to reach
        // their checks.
        fill(form, "Ramesh", "Head of Family", "Male", "Business", false);
        assertEquals("Kindly select Son(s)", toastAfterClick(form, R.id.btnsubmit));
        pick(form, R.id.txtson, "0");
        assertEquals("Kindly select Daughter(s)", toastAfterClick(form, R.id.btnsubmit));
        pick(form, R.id.txtdaughter, "0");
        type(form, R.id.txtemail, "not-an-email");
        // Email is optional: an empty value passes but a malformed one is refused.
        assertEquals("Kindly enter a valid Email ID", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtemail, "");
        type(form, R.id.txtpincode, "31300");
        // Five digits is one short of the required six.
        assertEquals("Kindly enter a valid 6 digit Pincode", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtpincode, "313001");
        type(form, R.id.txtmobile, "98765");
        assertEquals("Kindly enter 10 digit Mobile Number", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtmobile, "9876543210");
        type(form, R.id.txtfirmname, "");
        assertEquals("Kindly enter Company name", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtfirmname, "Jain Marble House");
        type(form, R.id.txtofficenumber, "12345");
        // A five-digit office number is refused, while leaving it empty passes.
        assertEquals("Please insert a valid office number", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtofficenumber, "");

        pick(form, R.id.txtmaritalstatus, "Single");
        // Switching to Single makes the Sakha field required.
        assertEquals("Kindly enter Sakhe Details", toastAfterClick(form, R.id.btnsubmit));
        type(form, R.id.txtsakha, "Mehta");
        submit(form);

        backToDirectory();
        MemberProfile profile = openProfile(0).get();
        profile.findViewById(R.id.btnedit).performClick();
        // Not drawn: with the anniversary input hidden inside its shown wrapper, layout never settles.
        Edit_member_detail_Activity single = Robolectric.buildActivity(Edit_member_detail_Activity.class,
                shadowOf(profile).getNextStartedActivity()).create().start().resume().get();
        // Waits until the saved status Single has been loaded into the form.
        AppHost.waitUntil(() -> text(single, R.id.txtmaritalstatus).equals("Single"));
        pick(single, R.id.txtmaritalstatus, "Married");
        assertEquals(View.VISIBLE, single.findViewById(R.id.anniv).getVisibility());
        // Choosing Married must show both the anniversary wrapper and its input.
        assertEquals(View.VISIBLE, single.findViewById(R.id.txtanniv).getVisibility());
    }
}
