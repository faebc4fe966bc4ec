/*
 * Drives the app's screens under Robolectric. Each test opens activities through open(), clicks
 * their views, and reads back what happened: started() or the shadow's next intent for navigation,
 * the "login" and "state_city" preferences for stored choices, and view text through AppHost.text.
 * AppHost.setUp runs before every test, and tests that need a signed-in user call AppHost.logIn
 * with an address made unique by the users counter. The last test feeds hand-built MotionEvents
 * straight into the Instabug swipe invoker and counts the callback's calls, with no activity
 * involved.
 */
package com.normelin.mewaddirectory;

import static com.normelin.mewaddirectory.AppHost.prefs;
import static com.normelin.mewaddirectory.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.instabug.library.invocation.InvocationManager;
import com.instabug.library.invocation.d.TwoFingerSwipeLeftInvoker;
import com.normelin.mewaddirectory.model.ClassSearch;
import com.normelin.mewaddirectory.model.state_city_selection_classfile;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 13 to 18: drawers and info screens, help, state and city, records table, analytics, swipe invoker. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    private static int users;
    /**
     * Set afresh in setUp. It supplies the package name for the share link and the default
     * preferences holding the state and city cache.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before the application is read, so each test starts from whatever AppHost prepares.
        AppHost.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric's setup() takes the activity through create, start and resume, so its views and
     * click handlers are live when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls see successive
     * starts, and null means nothing was started since the last call. It is used only for intents
     * that name a component; the share and website intents are read from the shadow directly.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void drawersReachEveryScreenShareTheAppAndLogOut() throws Exception {
        // Paired with targets index by index, e.g. entries[3], the contact row, must start
        // ContactusActivity.
        int[] entries = {R.id.rel_dashboard, R.id.rel_aboutus, R.id.rel_disclaimer, R.id.rel_contactus, R.id.rel_changepass};
        Class<?>[] targets = {MemberDirectory.class, AboutusActivity.class, DisclaimerActivity.class,
                ContactusActivity.class, ChangePasswordActivity.class};
        // ContactusActivity is left out here, so its drawer is never opened, though every drawer
        // checks that its contact row leads there.
        Class<?>[] screens = {MemberDirectory.class, AboutusActivity.class, DisclaimerActivity.class, ChangePasswordActivity.class};
        for (Class<?> screen : screens) {
            String email = "drawer" + (++users) + "@example.com";
            String userid = AppHost.logIn("Ravi", email);
            Activity activity = open(screen.asSubclass(Activity.class), new Intent());
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            View drawer = activity.getWindow().getDecorView();
            assertEquals("Ravi", text(drawer, R.id.username));
            // On most screens only the prefix is checked; MemberDirectory must show exactly "email
            // (Unique ID-userid)".
            assertTrue(text(drawer, R.id.user_email).startsWith(email));
            if (screen == MemberDirectory.class) {
                assertEquals(email + " (Unique ID-" + userid + ")", text(drawer, R.id.user_email));
            }
            for (int i = 0; i < entries.length; i++) {
                activity.findViewById(entries[i]).performClick();
                // An entry that points to the screen already shown must start nothing (null); any
                // other entry must start its target. The message names the screen and index so a
                // failure shows which pair broke.
                assertEquals(screen + " entry " + i, targets[i] == screen ? null : targets[i].getName(), started(activity));
            }
            activity.findViewById(R.id.rel_shareapp).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // The shared text must carry the Play Store link built from this build's package name.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + app.getPackageName()));
            activity.findViewById(R.id.txt_website).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

            activity.findViewById(R.id.logout).performClick();
            assertEquals(LoginActivity.class.getName(), started(activity));
            // The empty-string default means a removed key passes as well as a blanked one.
            assertEquals("", prefs("login").getString("userid", ""));
        }

        // Runs after the first loop's last logout, so these screens open with the login userid
        // empty. Back must both start MemberDirectory and finish the screen.
        for (Class<?> info : new Class<?>[]{AboutusActivity.class, DisclaimerActivity.class, ChangePasswordActivity.class, ContactusActivity.class}) {
            Activity activity = open(info.asSubclass(Activity.class), new Intent());
            activity.onBackPressed();
            assertEquals(MemberDirectory.class.getName(), started(activity));
            assertTrue(activity.isFinishing());
        }
        assertTrue(text(open(ContactusActivity.class, new Intent()), R.id.txt_dis).contains("+915550100100"));
    }

    @Test
    public void helpShowsItsTextAndVideoAndCloses() throws Exception {
        AppHost.logIn("Ravi", "help" + (++users) + "@example.com");
        MemberDirectory directory = open(MemberDirectory.class, new Intent());
        directory.findViewById(R.id.btn_help).performClick();
        // The intent that the help button started is passed to open(), so HelpActivity gets the
        // same extras it would on a device.
        HelpActivity help = open(HelpActivity.class, shadowOf(directory).getNextStartedActivity());

        assertTrue(text(help, R.id.help1).contains("head of family"));
        help.findViewById(R.id.btn_youtube).performClick();
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().startsWith("https://www.youtube.com/watch"));
        help.findViewById(R.id.btn_ok).performClick();
        assertTrue(help.isFinishing());
    }

    /** Picks the row with this label in the latest list dialog, after the search narrows it. */
    private static void search(String query, String label) {
        // Reads the most recent dialog, so the caller's click must have just shown the list
        // dialog.
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((SearchView) dialog.findViewById(R.id.searchli)).setQuery(query, false);
        ListView list = dialog.findViewById(R.id.listor);
        // The query must narrow the list to exactly one row, or this wait never succeeds.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 1);
        // Building the row through the adapter with no recycled view checks the label it renders,
        // and the next line checks the item behind it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(label, text(row, R.id.lblproid));
        assertEquals(label, ((ClassSearch) list.getItemAtPosition(0)).getName());
        list.performItemClick(row, 0, 0);
        // Lets the work posted by the item click finish before the caller checks the stored
        // preferences.
        AppHost.idle();
    }

    @Test
    public void statesAndCitiesAreCachedPickedAndStored() throws Exception {
        splash_screen splash = open(splash_screen.class, new Intent());
        splash.get_city_state();
        // get_city_state finishes by starting StateCityActivity, which marks the end of the fetch
        // and cache.
        AppHost.waitUntil(() -> StateCityActivity.class.getName().equals(started(splash)));
        JSONArray cache = new JSONArray(PreferenceManager.getDefaultSharedPreferences(app).getString("sate_city_array", "[]"));
        // The cache is read under the key "sate_city_array" from default preferences, and the test
        // expects eight entries.
        assertEquals(8, cache.length());

        StateCityActivity screen = open(StateCityActivity.class, new Intent());
        // Save stays disabled until a state and city have been picked.
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        screen.findViewById(R.id.btnState).performClick();
        // One pick fills both halves: "Maharashtra >> Pune" stores state Maharashtra with id "3"
        // and city Pune with id "7".
        search("pune", "Maharashtra >> Pune");
        // Read once and checked again later. Android hands back the same preferences object for a
        // name, so later writes show up here.
        SharedPreferences chosen = prefs("state_city");
        assertEquals("Maharashtra", chosen.getString("state", ""));
        assertEquals("3", chosen.getString("stateid", ""));
        assertEquals("Pune", chosen.getString("city", ""));
        assertEquals("7", chosen.getString("cityid", ""));
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(MemberDirectory.class.getName(), started(screen));

        StateCityActivity host = open(StateCityActivity.class, new Intent());
        // A fresh host, with the popup built over it, must show the stored Pune choice as its
        // starting state label.
        View popup = new state_city_selection_classfile().set_state_city(host);
        assertEquals("Maharashtra >> Pune", text(popup, R.id.btnState));
        popup.findViewById(R.id.btnState).performClick();
        // Picking "Gujarat >> Surat" sets the state. The city pick that follows replaces Surat, so
        // the checks expect Gujarat (id "2") with Ahmedabad (id "4").
        search("surat", "Gujarat >> Surat");
        popup.findViewById(R.id.btnCity).performClick();
        search("ahm", "Ahmedabad");
        assertEquals("Gujarat", chosen.getString("state", ""));
        assertEquals("2", chosen.getString("stateid", ""));
        assertEquals("Ahmedabad", chosen.getString("city", ""));
        assertEquals("4", chosen.getString("cityid", ""));
        popup.findViewById(R.id.btn_save).performClick();
        // The popup's save finishes its host activity rather than starting another screen.
        assertTrue(host.isFinishing());
    }

    @Test
    public void theRecordsTableListsTheFormsRecordsAndOpensThem() throws Exception {
        // Adds one member with editID=0 to form 1, whose relation and gender codes the table is
        // expected to show as Wife and Female.
        AppHost.call("api/appdb.php?fname=Kamla&lname=Jain&relation_with_head=6&dateofbirth=01-Jan-1950&gender=2"
                + "&contactno=9000000000&city=Udaipur&user_id=5&editID=0&FormID=1");
        JSONArray records = AppHost.call("api/view.php?FormID=1").getJSONObject("data").getJSONArray("result_set");
        // The new member is taken to be the last record, so its Id is the one the row click must
        // pass on.
        String kamlaId = records.getJSONObject(records.length() - 1).getString("Id");

        View_field_Activity table = open(View_field_Activity.class, new Intent().putExtra("id", "1").putExtra("header", "Members"));
        ListView rows = table.findViewById(R.id.outlist);
        // The adapter is set only once the records arrive, so the checks wait for it.
        AppHost.waitUntil(() -> rows.getAdapter() != null);
        assertEquals("Members", text(table, R.id.txt_heading));
        // The header row is the first child of linearLayout and must hold seven column titles,
        // "First name" first.
        LinearLayout header = (LinearLayout) ((LinearLayout) table.findViewById(R.id.linearLayout)).getChildAt(0);
        assertEquals(7, header.getChildCount());
        assertEquals("First name", ((TextView) header.getChildAt(0)).getText().toString());
        // Rows match records one for one, so index records.length() - 1 is Kamla's row.
        assertEquals(records.length(), rows.getAdapter().getCount());

        View row = rows.getAdapter().getView(records.length() - 1, null, rows);
        // A row's cells sit in its first child. Columns 0, 2 and 4 are first name, relation and
        // gender, the last two shown as labels.
        LinearLayout cells = (LinearLayout) ((LinearLayout) row).getChildAt(0);
        assertEquals("Kamla", ((TextView) cells.getChildAt(0)).getText().toString());
        assertEquals("Wife", ((TextView) cells.getChildAt(2)).getText().toString());
        assertEquals("Female", ((TextView) cells.getChildAt(4)).getText().toString());
        row.performClick();
        Intent edit = shadowOf(table).getNextStartedActivity();
        assertEquals(Edit_member_detail_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(kamlaId, edit.getStringExtra("editid"));
        table.findViewById(R.id.btn_add).performClick();
        // The add button passes editid "0", the same value the insert call above sends as editID.
        assertEquals("0", shadowOf(table).getNextStartedActivity().getStringExtra("editid"));
    }

    @Test
    public void analyticsLogAndAnUnsetTrackerIsReported() throws Exception {
        AppHost.logIn("Ravi", "analytics" + (++users) + "@example.com");
        MemberDirectory directory = open(MemberDirectory.class, new Intent());
        // Lets MemberDirectory's posted work run so the snackbar exists before it is looked up.
        AppHost.idle();
        TextView snackbar = directory.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar must show the app's bad_config string.
        assertEquals(directory.getString(R.string.bad_config), snackbar.getText().toString());
    }

    /**
     * Builds a leftward gesture: x runs 500, 400, 300, then 250 for the second finger's lift and
     * 200 at the end, over 35 ms. With fingers 1 the moves carry one pointer and no pointer down
     * or up is sent.
     */
    private static void swipe(TwoFingerSwipeLeftInvoker invoker, int fingers) {
        long t = SystemClock.uptimeMillis();
        invoker.a(event(t, t, MotionEvent.ACTION_DOWN, 1, 500));
        if (fingers == 2) {
            // Shifting 1 into the pointer-index bits marks the pointer going down as index 1, the
            // second finger.
            invoker.a(event(t, t + 5, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 500));
        }
        invoker.a(event(t, t + 15, MotionEvent.ACTION_MOVE, fingers, 400));
        invoker.a(event(t, t + 25, MotionEvent.ACTION_MOVE, fingers, 300));
        if (fingers == 2) {
            invoker.a(event(t, t + 30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 250));
        }
        // The final UP reports one pointer, since the second finger lifted before it.
        invoker.a(event(t, t + 35, MotionEvent.ACTION_UP, 1, 200));
    }

    /**
     * Builds an event with `fingers` pointers, all at the same x. Ids run 0, 1, … and y is 500
     * plus 100 per index, so two fingers sit at y 500 and 600.
     */
    private static MotionEvent event(long down, long time, int action, int fingers, float x) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x;
            coords[i].y = 500 + 100 * i;
        }
        // The arguments after coords are meta state, button state, x and y precision 1, then
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aTwoFingerLeftSwipeInvokesUntilTheInvokerIsTurnedOff() {
        // A one-element array, so the anonymous callback can increment a count the test can read.
        int[] invoked = {0};
        TwoFingerSwipeLeftInvoker invoker = new TwoFingerSwipeLeftInvoker(app, new com.instabug.library.invocation.a() {
            @Override
            public void a(Uri uri) {
            }

            @Override
            public void a() {
                invoked[0]++;
            }
        });
        swipe(invoker, 2);
        // Before invoker.a() is called, even a two-finger swipe must not reach the callback.
        assertEquals(0, invoked[0]);

        invoker.a();
        swipe(invoker, 1);
        // After invoker.a(), a one-finger swipe must still not count, while the two-finger swipe
        // below must count once.
        assertEquals(0, invoked[0]);
        swipe(invoker, 2);
        assertEquals(1, invoked[0]);
        // The test also expects InvocationManager to record this invoker as the last one used.
        assertSame(invoker, InvocationManager.getInstance().getLastUsedInvoker());

        invoker.b();
        swipe(invoker, 2);
        // After invoker.b(), a further two-finger swipe must leave the count at 1.
        assertEquals(1, invoked[0]);
        InvocationManager.tearDown();
    }
}
