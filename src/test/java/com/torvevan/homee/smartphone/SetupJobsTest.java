package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.AppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

    private HubStandIn hub;

    /** A phone has an ANDROID_ID, which the login sends as its hardware id; Robolectric's has none. */
    @Before
    public void phoneId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-phone");
    }

    @After
    public void stopHub() throws Exception {
        if (hub != null) hub.close();
    }

    /** Follows the next Activity the given one starts, waiting for it (setup screens start theirs after 2 s). */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue("no start of " + expected.getSimpleName(), HubTestSupport.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 15000));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The text field inside the included input row with the given id. */
    static EditText field(View root, int rowId) {
        return (EditText) root.findViewById(rowId).findViewById(R.id.homee_setup_textlayout_editetxt);
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** Fresh start -> hub-id screen -> the typed id -> the app's own routing. */
    static <T extends Activity> T idScreenTo(String hubId, Class<T> expected) throws InterruptedException {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        Activity idScreen = next(main, homeeIDScreenFragmentActivity.class);
        View root = idScreen.getWindow().getDecorView();
        field(root, R.id.enter_homee_id_layout).setText(hubId);
        root.findViewById(R.id.connect_textView).performClick();
        return next(idScreen, expected);
    }

    @Test
    public void typedIdOfASetUpHubLeadsToTheLoginWhichTakesTheRightPasswordOnly() throws Exception {
        hub = HubTestSupport.startHub(true);
        Activity login = idScreenTo(HubTestSupport.HUB_ID, homeeLoginFragmentActivity.class);
        View root = login.getWindow().getDecorView();
        field(root, R.id.homee_login_username_layout).setText("anna");
        field(root, R.id.homee_login_password_layout).setText("wrong");
        root.findViewById(R.id.homee_setup_main_button_layout).performClick();
        assertTrue(HubTestSupport.waitFor(() -> dialogTexts().contains(login.getString(R.string.SETUP_SCREEN_LOGIN_ERROR_WRONGCREDENTIALS_TITLE)), 10000));
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(1500); // the hub blocks logins for a second after a wrong password
        field(root, R.id.homee_login_password_layout).setText("Anna-2026");
        root.findViewById(R.id.homee_setup_main_button_layout).performClick();
        next(login, MainFragmentActivity.class);
        assertEquals("anna", login.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("user_name", ""));
        assertEquals(1, hub.state().getJSONArray("users").getJSONObject(1).getJSONArray("devices").length());
    }
}
