/*
 * Drives the login, registration and change-password screens against the test server. Each test
 * types into the fields, clicks, and compares the toast that AppHost waits for. It then checks the
 * login preferences, the started activity or the queued Volley requests. Every account uses a
 * fresh email from a static counter. The error test points two static endpoints at an unserved
 * path and restores them in a finally block.
 */
package com.normelin.mewaddirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.normelin.mewaddirectory.AppHost.prefs;
import static com.normelin.mewaddirectory.AppHost.toastAfterClick;
import static com.normelin.mewaddirectory.AppHost.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.android.volley.Request;
import com.normelin.mewaddirectory.model.appconstant;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 12: log in, forgot password, register, change password, and their errors. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Static, so the count keeps rising across tests in one run while AppHost keeps a single
     * server alive. Emails therefore never repeat on that server.
     */
    private static int accounts;

    @Before
    public void setUp() throws Exception {
        // Must come before any activity is built. It starts the server once and sets the address
        // property, gives the package a signature and registers Picasso's provider.
        AppHost.setUp();
    }

    private static String newEmail() {
        return "member" + (++accounts) + "@example.com";
    }

    private static LoginActivity loginScreen(String email, String password) {
        // setup() takes the activity through create, start and resume, so the fields exist before
        // typing. Nothing is clicked here, which leaves the submit to the caller.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inputEmail, email);
        type(login, R.id.inputPassword, password);
        return login;
    }

    private static String register(String name, String email, String password, String confirm) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(registration, R.id.inputName, name);
        type(registration, R.id.inputEmail, email);
        type(registration, R.id.inputPassword, password);
        type(registration, R.id.inputConPassword, confirm);
        // Returns the toast text that answers the click. AppHost waits up to 15 seconds for the
        // server reply that triggers it.
        return toastAfterClick(registration, R.id.btnRegistration);
    }

    private static String changePassword(String oldPassword, String newPassword, String confirm) {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(screen, R.id.inputcurrentpass, oldPassword);
        type(screen, R.id.inputPassword, newPassword);
        type(screen, R.id.inputConPassword, confirm);
        return toastAfterClick(screen, R.id.btnChangepassword);
    }

    @Test
    public void logInStoresTheUserAndOpensTheDirectory() throws Exception {
        String email = newEmail();
        // Registers straight through a GET to the server, so this test exercises only the login
        // screen. %20 encodes the space in the name.
        AppHost.call("api/register.php?name=Asha%20Jain&username=" + email + "&password=pass1");

        LoginActivity login = loginScreen(email, "pass1");
        // On a first launch a disclaimer dialog is shown. Accepting it writes isfirst = Yes into
        // the "first" preferences.
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener runs from the main looper, so the looper must idle before the
        // preference is read.
        AppHost.idle();
        assertEquals("Yes", prefs("first").getString("isfirst", ""));

        assertEquals("Login successfully", toastAfterClick(login, R.id.btnLogin));
        assertEquals(email, prefs("login").getString("useremail", ""));
        assertEquals("Asha Jain", prefs("login").getString("username", ""));
        assertFalse(prefs("login").getString("userid", "").isEmpty());
        // nextStarted keeps pumping the looper until the login screen fires its intent after
        // success.
        assertEquals(MemberDirectory.class.getName(), AppHost.nextStarted(login).getComponent().getClassName());

        // Resetting forgets the earlier dialog. The null below then proves that the second launch,
        // with isfirst already Yes, showed none.
        ShadowAlertDialog.reset();
        loginScreen(email, "pass1");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forgotPasswordConfirmsTheMail() {
        LoginActivity login = loginScreen("", "");
        login.findViewById(R.id.forgotPassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Forgot Password?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm button's work is queued on the looper; idling lets its toast appear before
        // the text is read.
        AppHost.idle();
        assertEquals("Email send successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRegisteredAccountLogsIn() {
        String email = newEmail();
        // A password with a space checks that the value survives the trip to the server and back
        // unchanged.
        assertEquals("Registration completed successfully", register("Vijay Mehta", email, "pw 1", "pw 1"));
        LoginActivity login = loginScreen(email, "pw 1");
        assertEquals("Login successfully", toastAfterClick(login, R.id.btnLogin));
        assertEquals("Vijay Mehta", prefs("login").getString("username", ""));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        String email = newEmail();
        assertEquals("Registration completed successfully", register("Kiran", email, "old", "old"));
        // Logging in first stores this account in the "login" preferences before the
        // change-password screen opens.
        assertEquals("Login successfully", toastAfterClick(loginScreen(email, "old"), R.id.btnLogin));

        assertEquals("Password changed successfully.", changePassword("old", "new", "new"));
        assertEquals("Login successfully", toastAfterClick(loginScreen(email, "new"), R.id.btnLogin));
        assertEquals("Invalid email or password.", toastAfterClick(loginScreen(email, "old"), R.id.btnLogin));
    }

    @Test
    public void passwordsTravelInThePostBodyNotTheUrl() {
        // The listener is attached before any request, so the list records every request queued
        // after it. That is one each for register, login and change password, hence the count of 3
        // below.
        List<Request<?>> sent = AppHost.requestsQueued();
        String email = newEmail();
        register("Kiran", email, "first1", "first1");
        toastAfterClick(loginScreen(email, "first1"), R.id.btnLogin);
        assertEquals("Password changed successfully.", changePassword("first1", "second2", "second2"));
        assertEquals(3, sent.size());
        for (Request<?> request : sent) {
            assertEquals(Request.Method.POST, request.getMethod());
            // The URL is passed as the assertion message, so a failure prints the address that
            // carried a password.
            assertFalse(request.getUrl(), request.getUrl().contains("first1") || request.getUrl().contains("second2"));
        }
    }

    @Test
    public void accountErrorsAreReported() throws Exception {
        String email = newEmail();
        assertEquals("Registration completed successfully", register("Mohan", email, "right", "right"));

        assertEquals("Please insert email.", toastAfterClick(loginScreen("", "x"), R.id.btnLogin));
        assertEquals("Please insert password.", toastAfterClick(loginScreen(email, ""), R.id.btnLogin));
        assertEquals("Invalid email or password.", toastAfterClick(loginScreen(email, "wrong"), R.id.btnLogin));
        // A refused login must not store a user; "" is also what getString returns when the key
        // was never written.
        assertEquals("", prefs("login").getString("userid", ""));

        assertEquals("Password and Confirm Password doesn't match.", register("Mohan", newEmail(), "a", "b"));
        // Reusing an already registered email gives the generic error, not a success.
        assertEquals("Something wrong!", register("Other", email, "a", "a"));

        toastAfterClick(loginScreen(email, "right"), R.id.btnLogin);
        assertEquals("Please insert old password.", changePassword("", "n", "n"));
        assertEquals("Password and Confirm Password doesn't match.", changePassword("right", "n", "m"));
        assertEquals("Old password is wrong.", changePassword("wrong", "n", "n"));
        // The refused changes left the password as it was, so "right" still logs in.
        assertEquals("Login successfully", toastAfterClick(loginScreen(email, "right"), R.id.btnLogin));

        String login = appconstant.E_login, registration = appconstant.E_registration;
        // The chained assignment points both endpoints at a path the server does not serve, which
        // drives the error branch. The finally block restores them because these static fields
        // would otherwise carry into later tests in the same JVM.
        appconstant.E_login = appconstant.E_registration = appconstant.mainurl + "missing.php";
        try {
            LoginActivity failed = loginScreen(email, "right");
            assertEquals("Something wrong!", toastAfterClick(failed, R.id.btnLogin));
            // After a failed call the progress bar must be hidden again.
            assertEquals(View.GONE, failed.findViewById(R.id.pbbar).getVisibility());
            assertEquals("Something wrong!", register("Mohan", newEmail(), "a", "a"));
        } finally {
            appconstant.E_login = login;
            appconstant.E_registration = registration;
        }
    }
}
