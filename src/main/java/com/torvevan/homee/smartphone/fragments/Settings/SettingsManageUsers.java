/*
 * Shows the settings screen that lists the home's users and offers an add-user row. Both onResume
 * and incoming websocket broadcasts call setUsersLayout. It clears the list, adds the logged-in
 * user first, then adds the other admin, standard and limited users in ascending ID order,
 * building each row with addUserRow. Tapping your own row always opens its detail screen; tapping
 * another user's row opens it only when the user ID stored in preferences belongs to an admin.
 * Adding a user needs a live websocket connection or simulation mode, and otherwise shows a
 * snackbar. The broadcast receiver is registered in onActivityCreated and unregistered in
 * onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserAddUserFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

/**
 * Fragment listing users, with an add-user row shown only to admins or in simulation mode.
 */
public class SettingsManageUsers extends Fragment {
    /**
     * Refreshed on every setUsersLayout call before any row is built. addUserRow reads it to
     * decide whether other users' rows keep their arrow icon, so it must be assigned before the
     * first addUserRow call.
     */
    private User currentLogedUser;

    int homeeColor;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_manage_users_detail, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Register users websocket receiver
        if (getActivity() != null) {
            // Registered here and unregistered in onDestroy, so websocket user updates can rebuild
            // the list for the whole life of the fragment.
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        }
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

        RelativeLayout mainAddUserLayout = rootView.findViewById(R.id.activity_settings_add_user_row_layout);
        mainAddUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-user screen opens only when the websocket reports the connected state,
                // or when simulation mode is on. In simulation mode the connection state is
                // ignored entirely.
                if (APICoreCommunication.getAPIReference(getContext()).isConnected() != APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED
                        && !AppSettings.getSettingsRef().getIsSimulationMode()) {
                    String message = getString(R.string.GENERAL_CONNECTION_REQUIRED);
                    // Colour for the lost-connection notification, passed to noConnectionSnackbar
                    // to tint the snackbar background.
                    int backgroundColor = getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                    noConnectionSnackbar(message, backgroundColor);
                } else {
                    Intent createUserIntent = new Intent(getActivity(), UserAddUserFragmentActivity.class);
                    // Tells the opened activity which host activity launched it, by the host's
                    // simple class name.
                    createUserIntent.putExtra("activity_name", Objects.requireNonNull(getActivity()).getClass().getSimpleName());
                    startActivity(createUserIntent);
                    // Slide-in-from-right transition, matching the one used when opening the user
                    // detail screen.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });
    }

    /**
     * Listens for websocket notification broadcasts and rebuilds the user list when a payload
     * carries user data. Any exception during parsing or rebuilding is caught and logged under the
     * "ManageUsers" tag, so a malformed payload leaves the current list as it is.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    // Only broadcasts whose message-type extra equals the payload type are
                    // handled; any other type, or a missing type, is ignored.
                    String key = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    if (key != null && key.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // Asks the core API to classify the JSON payload; the returned numeric
                        // type selects how the payload is parsed below.
                        int messageId = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(
                                intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        // For type 15 the payload is parsed as a single user, and the list is
                        // rebuilt only if parsing yields a non-null user.
                        if (messageId == 15) {
                            User user = jsonObjectBuilder.createUser(
                                    intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (user != null) {
                                setUsersLayout();
                            }
                        } else if (messageId == 25) {
                            ArrayList<User> users = jsonObjectBuilder.createUsers(
                                    intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if (users.size() > 0) {
                                setUsersLayout();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Logs the full stack trace so a failed refresh can be traced without crashing the
                // receiver.
                Log.e("ManageUsers", Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Shows a long snackbar in the fragment's coordinator layout. The message text is set to 16 sp
     * and centred, and the whole snackbar view is tinted with the given background colour.
     */
    public void noConnectionSnackbar(String message, int backgroundColor) {
        CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);

        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();

        //make text centered for 2 line text
        ViewGroup.LayoutParams param = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setLayoutParams(param);
        textView.setGravity(Gravity.CENTER);
        snackbar.getView().setBackgroundColor(backgroundColor);

        snackbar.show();
    }

    /**
     * Rebuilds the user list from local data. Example: if the logged-in user has ID 7 and local
     * data holds users 12 (standard), 3 (admin) and 5 (service), the rows come out as 7, 3, 12.
     * User 7 is first because it is added before the loop, and user 5 is dropped because service
     * users are filtered out.
     */
    private void setUsersLayout() {

        currentLogedUser = HelperFunctions.getCurrentLogedUser(getContext());

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout usersLayout = rootView.findViewById(R.id.activity_settings_users_layout);
        // Clearing first means repeated refreshes from onResume and broadcasts replace the rows
        // instead of appending duplicates.
        if (usersLayout.getChildCount() > 0) {
            usersLayout.removeAllViews();
        }

        // The logged-in user's row is added before the loop, whatever its role; addUserRow skips
        // it silently when it is null.
        addUserRow(usersLayout, inflater, currentLogedUser);
        ArrayList<User> allUserList = APILocalData.getAPILocalDataReference(getContext()).getUsers();
        ArrayList<User> userList = new ArrayList<User>();

        for (User user : allUserList) {
            // Keeps only admin, standard and limited users and leaves out the logged-in user so it
            // is not listed twice. When there is no logged-in user, nobody is excluded by ID.
            if (user != null && (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleStandard || user.getRole() == Defines.CAUserRoleLimited) &&
                    (currentLogedUser == null || user.getUserID() != currentLogedUser.getUserID())) {
                userList.add(user);
            }
        }

        Collections.sort(userList, new Comparator<User>() {
            public int compare(User u1, User u2) {
                // Integer.compare gives ascending user ID order without the overflow risk of
                // subtracting the two IDs.
                return Integer.compare(u1.getUserID(), u2.getUserID());
            }
        });

        for (User user : userList) {
            addUserRow(usersLayout, inflater, user);
        }

        usersLayout.requestLayout();

        // tint the add user row by the color of the homee image
        if ((currentLogedUser != null && currentLogedUser.getRole() == Defines.CAUserRoleAdmin) || AppSettings.getSettingsRef().getIsSimulationMode()) {
            try {
                if (currentLogedUser != null) {
                    String homeeImage = Functions.decodeUTF(currentLogedUser.getHomeeImage());
                    if (!TextUtils.isEmpty(homeeImage)) {
                        // The last character of the decoded home image value picks the tint: 1
                        // gray, 2 blue, 3 orange, 4 green, 5 light blue. For example, a value
                        // ending in "4" gives the green add icon and green label. Any other parsed
                        // result falls to the gray default.
                        switch (Functions.stringToIntReturnInt(homeeImage.substring(homeeImage.length() - 1))) {
                            case 1:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_gray);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_gray_color));

                                break;
                            case 2:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_blue);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_blue_color));
                                break;
                            case 3:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_orange);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_orange_color));
                                break;
                            case 4:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_green);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_green_color));
                                break;
                            case 5:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_blue_light);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_blue_light_color));
                                break;
                            default:
                                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                                        setBackgroundResource(R.drawable.icon_add_gray);
                                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_gray_color));

                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // If decoding or parsing throws, the add-user row falls back to the gray icon and
                // label.
                e.printStackTrace();
                (rootView.findViewById(R.id.activity_settings_add_user_row_arrow_icon)).
                        setBackgroundResource(R.drawable.icon_add_gray);
                ((TextView) rootView.findViewById(R.id.activity_settings_add_user_row_name_text)).
                        setTextColor(getContext().getResources().getColor(R.color.drawer_header_gray_color));
            }
        } else {
            (rootView.findViewById(R.id.activity_settings_add_user_row_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one settings row for a user and tags it with the user's ID, which the click
     * listener reads back. The method sets the presence icon, the display name and the role label.
     * A null user adds nothing.
     */
    private void addUserRow(LinearLayout usersLayout, LayoutInflater inflater, User user) {
        if (user != null) {
            RelativeLayout userRowLayout =
                    (RelativeLayout) inflater.inflate(R.layout.list_row_user_in_settings_layout, null);
            ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_name_text)).setTextColor(
                    HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));

            userRowLayout.setTag(user.getUserID());
            usersLayout.addView(userRowLayout);

            SharedPreferences settings = Objects.requireNonNull(getActivity()).getSharedPreferences(
                    "MyPrefsFile", Context.MODE_PRIVATE);
            // The user ID is stored in preferences as a string, with "0" as the default. A
            // non-numeric stored value makes Integer.valueOf throw NumberFormatException.
            int myUserID = Integer.valueOf(settings.getString("user_id", "0"));

            userRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // Compares the stored user ID with the row's tag: your own row always
                        // opens the detail screen, whatever your role.
                        if (myUserID == (int) v.getTag()) {
                            // own user
                            Intent userDetailFragmentActivityIntent = new Intent(getActivity(),
                                    UserDetailFragmentActivity.class);
                            userDetailFragmentActivityIntent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                            userDetailFragmentActivityIntent.putExtra("user_id", myUserID);
                            startActivity(userDetailFragmentActivityIntent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                                    R.anim.activity_exit_out_left);

                        } else if (myUserID != (int) v.getTag()) {

                            // For another user's row, both users are looked up in local data. The
                            // detail screen opens only when the preferences user is an admin and
                            // the selected user still exists; otherwise the tap does nothing.
                            User currentAdmin = APILocalData.getAPILocalDataReference(getContext()).getUser(myUserID);
                            User selectedUser = APILocalData.getAPILocalDataReference(getContext()).getUser((int) v.getTag());

                            if (currentAdmin != null && currentAdmin.getRole() == Defines.CAUserRoleAdmin && selectedUser != null) {
                                Intent userDetailFragmentActivityIntent = new Intent(getActivity(),
                                        UserDetailFragmentActivity.class);
                                userDetailFragmentActivityIntent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                                userDetailFragmentActivityIntent.putExtra("user_id", selectedUser.getUserID());
                                startActivity(userDetailFragmentActivityIntent);
                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right,
                                        R.anim.activity_exit_out_left);
                            }
                        }
                    }
                }
            });

            // check presence detection settings
            try {
                ImageView presenceImageView = userRowLayout.findViewById(R.id.list_row_user_in_settings_presence_icon);

                // With presence detection on, the icon shows either the present or the away image;
                // with it off, the icon is hidden.
                if (user.isPresenceDetectionEnabled()) {
                    if (user.isPresent()) {
                        presenceImageView.setBackground(getResources().getDrawable(R.drawable.monochromeicon_presence));
                    } else {
                        presenceImageView.setBackground(getResources().getDrawable(R.drawable.monochromeicon_house));
                    }
                } else {
                    presenceImageView.setVisibility(View.GONE);
                }

                // The row whose user ID matches the stored ID gets the localized "me" string
                // appended in parentheses after the name.
                if (user.getUserID() == myUserID) {

                    ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_name_text)).setText(
                            StringManager.getUserName(user, getContext()) + " (" + getString(R.string.GENERAL_ME) + ")");
                } else {
                    if (user.getForename().length() > 0) {
                        ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_name_text)).setText(
                                StringManager.getUserName(user, getContext()));

                        // On other users' rows the arrow icon is hidden unless the logged-in user
                        // is an admin, so non-admins see no hint that the row opens anything.
                        if (currentLogedUser == null || currentLogedUser.getRole() != Defines.CAUserRoleAdmin) {
                            userRowLayout.findViewById(R.id.list_row_user_in_settings_arrow_icon).setVisibility(View.GONE);
                        }
                    } else {

                        ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_name_text)).setText(
                                StringManager.getUserName(user, getContext()));

                        if (currentLogedUser == null || currentLogedUser.getRole() != Defines.CAUserRoleAdmin) {
                            userRowLayout.findViewById(R.id.list_row_user_in_settings_arrow_icon).setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // If building the name or presence display throws, the row falls back to the
                // decoded username.
                e.printStackTrace();
                ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_name_text)).setText(
                        Functions.decodeUTF(user.getUsername()));
            }

            // Sets the role label; a role outside these four leaves the description as the layout
            // defines it.
            switch (user.getRole()) {
                case Defines.CAUserRoleService:
                    ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_description_text)).setText(
                            getString(R.string.USER_ROLE_SERVICE));
                    break;
                case Defines.CAUserRoleAdmin:
                    ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_description_text)).setText(
                            getString(R.string.USER_ROLE_ADMIN));
                    break;
                case Defines.CAUserRoleStandard:
                    ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_description_text)).setText(
                            getString(R.string.USER_ROLE_STANDARD));
                    break;
                case Defines.CAUserRoleLimited:
                    ((TextView) userRowLayout.findViewById(R.id.list_row_user_in_settings_description_text)).setText(
                            getString(R.string.USER_ROLE_LIMITED));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume refreshes the list after returning from the add-user or
        // user-detail screens.
        setUsersLayout();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
}
