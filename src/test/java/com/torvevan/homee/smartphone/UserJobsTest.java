/*
 * Drives the administrator's app through its user screens against a HubStandIn and checks the
 * hub's JSON state and the commands it received. Each test starts a hub, logs in as "admin" and
 * walks Settings to the screen under test, using the shared helpers from DiaryJobsTest and
 * HubTestSupport. Screen changes go through follow, and taps are followed by short fixed pauses.
 * Results are polled with waitFor, because the app's requests reach the hub asynchronously. The
 * restriction tests rely on setup having made user 2 a limited user before the app first loads the
 * hub state.
 */
package com.torvevan.homee.smartphone;

import static com.torvevan.homee.smartphone.DiaryJobsTest.commandSent;
import static com.torvevan.homee.smartphone.DiaryJobsTest.follow;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shown;
import static com.torvevan.homee.smartphone.DiaryJobsTest.shows;
import static com.torvevan.homee.smartphone.DiaryJobsTest.startApp;
import static com.torvevan.homee.smartphone.DiaryJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.activities.SettingsScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsManageUsersFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserAddUserFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserChangePasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserChangeRoleFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDeviceDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDevicesFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserEmailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserNotificationSettingsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionSelectionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import android.view.WindowManager;
import java.util.List;

import hubstandin.HubStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * Fresh per test, created in startAsAdmin and stopped in stopHub; every assertion on stored
     * data reads its state().
     */
    private HubStandIn hub;
    /**
     * The logged-in main screen that every navigation path starts from.
     */
    private MainFragmentActivity main;

    /**
     * Lets setup see which test is about to run, so it can prepare the hub differently for the
     * restriction tests.
     */
    @Rule
    public TestName test = new TestName();

    /** The administrator's app; for the restriction jobs Anna is a limited user (role 4) in the hub's state. */
    @Before
    public void startAsAdmin() throws Exception {
        hub = HubTestSupport.startHub(true);
        // Only tests whose names begin with "restrict" get user 2 at role 4 (limited, as
        // changeRole's mapping shows). This happens before startApp so the app sees the role from
        // its first load.
        if (test.getMethodName().startsWith("restrict")) user(2).put("role", 4);
        // Logs in as the administrator, who is user 1 in the hub state, as the my-user tests show.
        main = startApp(hub, "admin", "Admin-2026");
    }

    @After
    public void stopHub() throws Exception {
        HubTestSupport.stop(hub);
    }

    /**
     * Linear scan of the hub's "users" array by id; returns the first match, or null when no user
     * has that id, for example after deleteUser.
     */
    private JSONObject user(int id) throws Exception {
        JSONArray users = hub.state().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).getInt("id") == id) return users.getJSONObject(i);
        return null;
    }

    /** Main ▸ drawer ▸ Settings. */
    private SettingsScreen settings() throws Exception {
        // Opens Settings from the main screen's navigation; follow then picks up the activity that
        // this tap started.
        HubTestSupport.tap(SettingsNav.settingsRow(main));
        return follow(main, SettingsScreen.class);
    }

    /** … ▸ Settings ▸ manage users ▸ the user's row. */
    private UserDetailFragmentActivity userDetail(String name) throws Exception {
        // Each call walks the whole path from the main screen again, so a test can start from a
        // fresh detail screen.
        SettingsScreen settings = settings();
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_manage_user_row_layout));
        SettingsManageUsersFragmentActivity users = follow(settings, SettingsManageUsersFragmentActivity.class);
        // Waits up to 3 s for the name to appear, because the list fills from the hub; the
        // shown(users) text becomes the failure message.
        assertTrue(shown(users), shows(users, name, 3000));
        tap(users, name);
        return follow(users, UserDetailFragmentActivity.class);
    }

    /**
     * Focuses the field before setting its text, so any focus-driven behaviour, such as commit
     * buttons, runs as for a real user.
     */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static void clickId(Activity activity, int id) throws InterruptedException {
        HubTestSupport.tap(activity.findViewById(id));
        // The condition never holds, so waitFor runs out the full 300 ms; this gives the tap's
        // navigation and hub request time to start.
        HubTestSupport.waitFor(() -> false, 300);
    }

    /**
     * Polls for up to 5 s until the user exists and the field matches. Both sides go through
     * String.valueOf, so 3 matches "3", true matches "true", and a missing field reads as "null".
     * An exception while reading counts as not yet matched.
     */
    private boolean hubHas(int userId, String field, Object value) throws Exception {
        return HubTestSupport.waitFor(() -> {
            try {
                return user(userId) != null && String.valueOf(value).equals(String.valueOf(user(userId).opt(field)));
            } catch (Exception e) {
                return false;
            }
        }, 5000);
    }

    /** My user from the settings: forename, the hub picture, presence detection on and being away. */
    @Test
    public void myUserChangesNameImageAndPresence() throws Exception {
        SettingsScreen settings = settings();
        clickId(settings, R.id.activity_settings_my_user_row_layout);
        UserDetailFragmentActivity me = follow(settings, UserDetailFragmentActivity.class);
        // None of the three DONE buttons may be visible until a field has been edited.
        for (int done : new int[] {R.id.fragment_user_detail_user_forename_edittext_commit_button, R.id.fragment_user_detail_user_surename_edittext_commit_button, R.id.fragment_user_detail_user_name_edittext_commit_button})
            assertFalse("a DONE button shows before any edit", me.findViewById(done).isShown());
        type(me, R.id.fragment_user_detail_user_forename_edittext, "Alexa");
        clickId(me, R.id.fragment_user_detail_user_forename_edittext_commit_button);
        // User 1 is the logged-in administrator, so these checks show the change reached the hub
        // for "my user".
        assertTrue(hubHas(1, "forename", "Alexa"));
        clickId(me, R.id.fragment_user_detail_homee_icon_row_layout);
        HomeeSelectIconFragmentActivity icons = follow(me, HomeeSelectIconFragmentActivity.class);
        android.view.ViewGroup grid = icons.findViewById(R.id.profile_image_picker_grid_layout);
        // Taps the second icon in the picker grid; the picker must close itself and store the name
        // the hub is expected to hold.
        HubTestSupport.tap(grid.getChildAt(1).findViewById(R.id.grid_view_icon_element_layout));
        assertTrue(icons.isFinishing());
        assertTrue(hubHas(1, "homee_image", "profileicon_1_2"));
        clickId(me, R.id.fragment_user_detail_presence_management_toogle);
        assertTrue(hubHas(1, "presence_detection", true));
        // The away option only shows once presence detection is on, so the test waits up to 3 s
        // before tapping it.
        HubTestSupport.waitFor(() -> me.findViewById(R.id.fragment_user_detail_presence_optional_layout).getVisibility() == View.VISIBLE, 3000);
        clickId(me, R.id.fragment_user_detail_presence_state_away_layout);
        assertTrue(hubHas(1, "is_present", false));
    }

    /** The user list and a new user, first with an empty name (refused), then complete. */
    @Test
    public void addUserRefusesAnEmptyNameThenAddsTheUser() throws Exception {
        SettingsScreen settings = settings();
        HubTestSupport.tap(settings.findViewById(R.id.activity_settings_manage_user_row_layout));
        SettingsManageUsersFragmentActivity users = follow(settings, SettingsManageUsersFragmentActivity.class);
        // The existing user Anna must be listed before adding, which proves the list loaded from
        // the hub.
        assertTrue(shown(users), shows(users, "Anna", 3000));
        clickId(users, R.id.activity_settings_add_user_row_name_text);
        UserAddUserFragmentActivity add = follow(users, UserAddUserFragmentActivity.class);
        // Picks the standard role on the first pager page, then the button moves to the
        // name-and-password page.
        tap(add, add.getString(R.string.USER_ROLE_STANDARD));
        clickId(add, R.id.view_pager_non_swipable_with_button_button);
        // Runs the main looper 1 s ahead so the pager's slide animation progresses before the form
        // fields are used.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        add.findViewById(R.id.view_pager_non_swipable_with_button_pager).computeScroll(); // the next frame ends the pager's slide
        // Submitting with no user name must show the empty-name error and create no user.
        clickId(add, R.id.fragment_user_set_user_name_and_password_create_first_user_button);
        assertTrue(shown(add), shows(add, add.getString(R.string.ERROR_USERNAME_EMPTY), 2000));
        type(add, R.id.fragment_user_set_user_name_and_password_user_name_edittext, "bob");
        type(add, R.id.fragment_user_set_user_name_and_password_password_edittext, "Bob-2026!");
        type(add, R.id.fragment_user_set_user_name_and_password_password_commit_edittext, "Bob-2026!");
        clickId(add, R.id.fragment_user_set_user_name_and_password_create_first_user_button);
        // The new user is expected to get id 3; the received commands are the failure message, so
        // a mismatch shows what the app sent.
        assertTrue(hub.receivedCommands().toString(), hubHas(3, "username", "bob"));
        // Role 3 is the standard role chosen on the first page.
        assertEquals(3, user(3).getInt("role"));
        assertTrue(shown(users), shows(users, "bob", 3000));
        // Tapping the new row must open its detail screen with "user_id" 3 in the intent.
        HubTestSupport.tap(DiaryJobsTest.find(users.getWindow().getDecorView(), "bob").get(0));
        assertEquals(3, follow(users, UserDetailFragmentActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    /** An administrator renames Anna; the app keeps the administrator's own login name. */
    @Test
    public void renameAnotherUserKeepsMyName() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        type(anna, R.id.fragment_user_detail_user_name_edittext, "annie");
        clickId(anna, R.id.fragment_user_detail_user_name_edittext_commit_button);
        assertTrue(hubHas(2, "username", "annie"));
        // A fixed 1 s pause lets any late write to the preferences happen before the check.
        HubTestSupport.waitFor(() -> false, 1000);
        // The stored login name in "MyPrefsFile" must stay "admin", since only another user was
        // renamed.
        assertEquals("admin", anna.getSharedPreferences("MyPrefsFile", 0).getString("user_name", ""));
    }

    /** An administrator makes Anna an administrator, a limited user, then a standard user again. */
    @Test
    public void changeRole() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        // The roles go to administrator, then limited, then standard, so Anna ends with the role
        // she may have started with. Each pass reopens the role screen and expects it to finish
        // after commit.
        for (int role : new int[] {2, 4, 3}) {
            clickId(anna, R.id.fragment_user_detail_user_role_layout);
            UserChangeRoleFragmentActivity change = follow(anna, UserChangeRoleFragmentActivity.class);
            // Maps the role number to the label the test taps: 2 is administrator, 4 limited, and
            // anything else standard.
            tap(change, change.getString(role == 2 ? R.string.USER_ROLE_ADMIN : role == 4 ? R.string.USER_ROLE_LIMITED : R.string.USER_ROLE_STANDARD));
            clickId(change, R.id.activity_fragment_with_floating_button_commit_button);
            assertTrue(change.isFinishing());
            assertTrue(hubHas(2, "role", role));
        }
    }

    /** A new role after the phone is turned on the role screen: the chosen role still reaches the hub. */
    @Test
    public void changeRoleAfterTurningThePhone() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_user_role_layout);
        // Builds the role screen from the intent the detail screen started, then recreate()
        // rebuilds it as a rotation would. The tap and commit therefore hit the recreated
        // instance.
        UserChangeRoleFragmentActivity change = Robolectric.buildActivity(UserChangeRoleFragmentActivity.class, shadowOf(anna).getNextStartedActivity()).setup().recreate().get();
        tap(change, change.getString(R.string.USER_ROLE_ADMIN));
        clickId(change, R.id.activity_fragment_with_floating_button_commit_button);
        assertTrue(hubHas(2, "role", 2));
    }

    /** A too short password is refused; a good one changes it (the hub confirms with 704). */
    @Test
    public void changePassword() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_change_password_layout);
        UserChangePasswordFragmentActivity change = follow(anna, UserChangePasswordFragmentActivity.class);
        // A five-character password must be refused with the too-short error before anything else
        // happens.
        type(change, R.id.fragment_user_change_user_password_password_edittext, "short");
        type(change, R.id.fragment_user_change_user_password_password_commit_edittext, "short");
        clickId(change, R.id.fragment_user_change_user_password_chnage_password_button);
        assertTrue(shows(change, change.getString(R.string.ERROR_PASSWORD_TOSHORT), 2000));
        type(change, R.id.fragment_user_change_user_password_password_edittext, "Anna-2027");
        type(change, R.id.fragment_user_change_user_password_password_commit_edittext, "Anna-2027");
        clickId(change, R.id.fragment_user_change_user_password_chnage_password_button);
        // The success text only appears after the hub's confirmation.
        assertTrue(shows(change, change.getString(R.string.GENERAL_SUCCESS), 5000));
        // The hub's state holds the password as the SHA-512 hex digest computed by sha512.
        assertTrue(hubHas(2, "password", sha512("Anna-2027")));
    }

    static String sha512(String text) throws Exception {
        // BigInteger with signum 1 reads the 64-byte digest as a positive number. "%0128x" pads it
        // to 128 hex digits, so leading zero bytes are kept and the string matches a byte-by-byte
        // hex digest.
        return String.format("%0128x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes("UTF-8"))));
    }

    /** A new e-mail address, then the code the hub mailed: first a wrong one, then the right one. */
    @Test
    public void setAndVerifyEmail() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_user_email_layout);
        UserEmailFragmentActivity email = follow(anna, UserEmailFragmentActivity.class);
        type(email, R.id.fragment_email_name_row_edittext, "anna@example.org");
        clickId(email, R.id.edittextcommitbutton);
        // Committing the address alone is not checked; the verify row sends it, after which the
        // hub holds it.
        clickId(email, R.id.fragment_user_verify_row_layout);
        // The hub stores the address URL-encoded, with "@" as "%40".
        assertTrue(hubHas(2, "email", "anna%40example.org"));
        assertTrue(shows(email, "anna@example.org", 5000));
        type(email, R.id.fragment_enter_code_row_edittext, "wrong");
        clickId(email, R.id.fragment_user_complete_verification_row_layout);
        // The wrong code goes to the hub as a PUT query parameter on users/2, and the test waits
        // up to 5 s for it.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "PUT:users/2?email_verification_code=wrong"), 5000));
        assertTrue(shows(email, email.getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_CODE_WRONG), 10000));
        // After the wrong-code message, the completion spinner must be hidden again.
        assertFalse("the spinner turns on after the wrong code", email.findViewById(R.id.complete_verify).isShown());
        // Reads the code the hub generated for user 2 from its state, under "email_codes" keyed by
        // the id as a string.
        type(email, R.id.fragment_enter_code_row_edittext, hub.state().getJSONObject("email_codes").getString("2"));
        clickId(email, R.id.fragment_user_complete_verification_row_layout);
        assertTrue(hubHas(2, "email_verified", true));
        // clearing the field, then typing another address: submit takes the new address
        assertTrue(shows(email, email.getString(R.string.SETTINGS_SCREEN_EDITUSER_EMAIL_NOTIFICATION_VERIFICATION_SUCCESS), 5000));
        type(email, R.id.fragment_email_name_row_edittext, "");
        type(email, R.id.fragment_email_name_row_edittext, "anna@example.com");
        clickId(email, R.id.edittextcommitbutton);
        // Committing the changed address must not close the email screen.
        assertFalse("submit removed the address", email.isFinishing());
        clickId(email, R.id.fragment_user_verify_row_layout);
        assertTrue(hubHas(2, "email", "anna%40example.com"));
    }

    /** Push and e-mail notification switches of a user. */
    @Test
    public void notificationSettings() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_notifications_layout);
        UserNotificationSettingsFragmentActivity push = follow(anna, UserNotificationSettingsFragmentActivity.class);
        clickId(push, R.id.fragment_user_notification_settings_nodes_push_notifications_row_toggle_button);
        // Toggling the node push switch turns it off, stored by the hub as 0.
        assertTrue(hubHas(2, "node_push_notifications", 0));
        // Both notification screens are the same activity class, so the first is finished before
        // the second is opened from the detail screen.
        push.finish();
        clickId(anna, R.id.fragment_user_detail_email_notifications_layout);
        UserNotificationSettingsFragmentActivity mail = follow(anna, UserNotificationSettingsFragmentActivity.class);
        // On the e-mail variant, the warnings toggle is expected to set warning e-mail
        // notifications to 1.
        clickId(mail, R.id.fragment_user_notification_settings_warnings_push_notifications_row_toggle_button);
        assertTrue(hubHas(2, "warning_email_notifications", 1));
    }

    /** My phones; the other phone is logged out. */
    @Test
    public void removeAPhone() throws Exception {
        SettingsScreen settings = settings();
        clickId(settings, R.id.activity_settings_my_user_row_layout);
        UserDetailFragmentActivity me = follow(settings, UserDetailFragmentActivity.class);
        clickId(me, R.id.fragment_user_detail_devices_layout);
        UserDevicesFragmentActivity phones = follow(me, UserDevicesFragmentActivity.class);
        // The phone list fills from the hub; the row labelled "Phone" is the device that is
        // removed.
        assertTrue(shown(phones), shows(phones, "Phone", 3000));
        tap(phones, "Phone");
        UserDeviceDetailFragmentActivity phone = follow(phones, UserDeviceDetailFragmentActivity.class);
        clickId(phone, R.id.fragment_user_device_detail_delete_device_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming must send DELETE for device 1 of user 1, and the user then still holds one
        // device.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "DELETE:users/1/devices/1"), 3000));
        assertEquals(1, user(1).getJSONArray("devices").length());
    }

    /** Deleting Anna after the question. */
    @Test
    public void deleteUser() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_delete_user_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends DELETE for user 2; the detail screen must then close, and no user named
        // "anna" may remain in the hub's state.
        assertTrue(HubTestSupport.waitFor(() -> commandSent(hub, "DELETE:users/2"), 3000));
        assertTrue(anna.isFinishing());
        assertFalse(hub.state().getJSONArray("users").toString().contains("\"anna\""));
    }

    /**
     * Polls the hub's "restrictions" array for up to 5 s. The first entry matching user, kind and
     * id decides that round, true only if its level matches. With no matching entry, or no array
     * at all, the round fails and polling goes on.
     */
    private boolean restricted(int userId, String things, int id, int level) throws Exception {
        return HubTestSupport.waitFor(() -> {
            JSONArray stored = hub.state().optJSONArray("restrictions");
            for (int i = 0; stored != null && i < stored.length(); i++) {
                JSONObject entry = stored.optJSONObject(i);
                if (entry.optInt("user_id") == userId && entry.optString("things").equals(things) && entry.optInt("id") == id) {
                    return entry.optInt("level") == level;
                }
            }
            return false;
        }, 5000);
    }

    /** Picks a level in the restriction popup of a row, or in the "change for all" sheet and confirms the question. */
    static void level(Activity activity, int layoutId, boolean confirm) throws InterruptedException {
        // Takes the row from the latest dialog, if any; this path serves the "change for all"
        // sheet.
        View sheet = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(layoutId);
        if (!confirm) {
            // A row's level popup is not a dialog; it is the last view added to the window
            // manager, so the row is looked up there.
            ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(WindowManager.class));
            List<View> views = windows.getViews();
            sheet = views.get(views.size() - 1).findViewById(layoutId);
        }
        HubTestSupport.tap(sheet);
        HubTestSupport.waitFor(() -> false, 300);
        // With confirm, the level tap raises a question dialog whose positive button applies the
        // change.
        if (confirm) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HubTestSupport.waitFor(() -> false, 300);
    }

    /** Anna (limited) gets one device at level 2, then every device at level 0. */
    @Test
    public void restrictAUserPerType() throws Exception {
        UserDetailFragmentActivity anna = userDetail("Anna");
        clickId(anna, R.id.fragment_user_detail_user_restriction_layout);
        UserRestrictionSelectionFragmentActivity types = follow(anna, UserRestrictionSelectionFragmentActivity.class);
        clickId(types, R.id.fragment_user_restriction_selection_device_layout);
        UserRestrictionFragmentActivity devices = follow(types, UserRestrictionFragmentActivity.class);
        // Opening the device list must have asked the hub for user 2's node restrictions.
        assertTrue(commandSent(hub, "GET:restrictions/users/2/nodes"));
        assertTrue(shown(devices), shows(devices, "Floor lamp", 3000));
        // The second visible row of the list is the one checked for layout.
        View row = ((RecyclerView) devices.findViewById(R.id.fragment_user_restrictions_recyclerview)).getChildAt(1);
        View room = row.findViewById(R.id.list_row_icon_text_and_check_box_description_text), level = row.findViewById(R.id.list_row_icon_text_and_textview_end);
        int[] roomAt = new int[2], levelAt = new int[2];
        room.getLocationInWindow(roomAt);
        level.getLocationInWindow(levelAt);
        // The room name's right edge must not reach past the level square's left edge.
        assertTrue("the level square covers the room name", roomAt[0] + room.getWidth() <= levelAt[0]);
        tap(devices, "Floor lamp");
        // Sets level 2 for node 1 through the row's popup, with no question.
        level(devices, R.id.restriction_level_2_layout, false);
        assertTrue(restricted(2, "nodes", 1, 2));
        clickId(devices, R.id.restrictions_change_for_all);
        // The change-for-all sheet asks first. Level 0 must then reach node 1 and node 4, which
        // shows it covers more than the tapped row.
        level(devices, R.id.restriction_level_0_layout, true);
        assertTrue(restricted(2, "nodes", 1, 0));
        assertTrue(restricted(2, "nodes", 4, 0));
    }

    /** Devices tab ▸ the lamp's info ▸ edit ▸ restrictions: its level for the limited user Anna. */
    @Test
    public void restrictUsersOnOneDevice() throws Exception {
        // Switches to the devices tab and waits 1 s for its list to fill.
        main.navigationView.setSelectedItemId(R.id.navigation_devices);
        HubTestSupport.waitFor(() -> false, 1000);
        // Taps the floor lamp row's detail button, then the info screen's edit menu item, to reach
        // the node's detail screen.
        HubTestSupport.tap(GroupJobsTest.row(main.findViewById(R.id.my_recycler_view), "Floor lamp").findViewById(R.id.list_row_node_detail_button));
        com.torvevan.homee.smartphone.activities.NodeInfoScreen info = follow(main, com.torvevan.homee.smartphone.activities.NodeInfoScreen.class);
        org.robolectric.Shadows.shadowOf(info).clickMenuItem(R.id.actionbar_edit_button);
        NodeDetailScreenFragmentActivity node = follow(info, NodeDetailScreenFragmentActivity.class);
        HubTestSupport.tap(node.findViewById(R.id.activity_node_restriction_row_layout));
        // A 300 ms pause lets the restriction row's tap start the next screen before follow picks
        // it up.
        HubTestSupport.waitFor(() -> false, 300);
        UserRestrictionFragmentActivity users = follow(node, UserRestrictionFragmentActivity.class);
        // From a node, the restriction screen asks for node 1's restrictions and lists users
        // instead of devices.
        assertTrue(commandSent(hub, "GET:restrictions/nodes/1"));
        assertTrue(shown(users), shows(users, "Anna", 3000));
        tap(users, "Anna");
        // Sets level 1 for Anna on node 1 through the row's popup, with no question.
        level(users, R.id.restriction_level_1_layout, false);
        assertTrue(restricted(2, "nodes", 1, 1));
    }
}
