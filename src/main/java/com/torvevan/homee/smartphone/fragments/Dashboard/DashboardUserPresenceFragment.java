/*
 * Shows which users are present for the smart presence widget, as a summary header and a list of
 * rows. setHeaderLayout reloads users from APILocalData and keeps those with admin, limited or
 * standard role that have presence detection both available and enabled. It picks the header text
 * from how many of them are present or absent and fills usersWithPresence. setUserLayout then
 * rebuilds one row per entry of that list, so it must run after setHeaderLayout. Both run in that
 * order at start and again whenever the websocket receiver sees a relevant user message. Tapping a
 * row opens user details, depending on the logged-in user's role.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserDetailFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * @notice User presence fragment for smartPresence widget
 *
 */
public class DashboardUserPresenceFragment extends Fragment {

    View rootView;
    /**
     * Replaced with a fresh list from APILocalData on each setHeaderLayout pass.
     */
    ArrayList<User> users = new ArrayList<>();
    /**
     * Written only by setHeaderLayout and read by setUserLayout. It holds just the users that pass
     * the role and presence filters.
     */
    ArrayList<User> usersWithPresence = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_presence_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered only while attached to an activity. onDestroy unregisters it.
        if (getActivity() != null){
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                    new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

        }

        // Must come before setUserLayout, which draws its rows from usersWithPresence as filled
        // here.
        setHeaderLayout();

        setUserLayout();

    }

    private void setHeaderLayout() {

        users = APILocalData.getAPILocalDataReference(getContext()).getUsers();
        // Cleared before refilling, so repeated refreshes do not duplicate users in the list.
        usersWithPresence.clear();
        TextView headerTextView = rootView.findViewById(R.id.fragment_user_presence_header_text);

        ArrayList<User> presentUsers = new ArrayList<>();
        ArrayList<User> absentAUsers = new ArrayList<>();

        int numberOfUsersWithPresence = 0;

        for (User user: users) {
            // Users with any other role are left out of both the count and the rows, even if they
            // have presence detection.
            if (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleLimited || user.getRole() == Defines.CAUserRoleStandard) {
                if (user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()) {
                    numberOfUsersWithPresence++;
                    usersWithPresence.add(user);
                    if (user.isPresent()) {
                        presentUsers.add(user);
                    } else {
                        absentAUsers.add(user);
                    }
                }
            }
        }

        // Present users take priority. For example, 1 present and 2 absent shows the single
        // present user's name, and the absent branch is not reached. With 3 tracked users and 2
        // present, the count 2 is neither 1 nor 3, so the USERS_PRESENT text with "2" is shown.
        if (numberOfUsersWithPresence > 0) {

            if (presentUsers.size() > 0){

                // The size-1 check comes before the "all" check. A single tracked user who is
                // present therefore gets the name text, not the ALL text.
                if (presentUsers.size() == 1) {
                    String userName = StringManager.getUserName(presentUsers.get(0), getContext());
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USER_PRESENT).replace("{{username}}", userName));
                }
                else if (presentUsers.size() == numberOfUsersWithPresence) {
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_PRESENT_ALL));
                }
                else {
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_PRESENT).replace("{{number_of_users}}", String.valueOf(presentUsers.size())));
                }

            }
            else if (absentAUsers.size() > 0) {

                // Reached only when no tracked user is present. The same one-name, all, or count
                // choice is made for absent users.
                if (absentAUsers.size() == 1) {
                    String userName = StringManager.getUserName(absentAUsers.get(0), getContext());
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USER_ABSENT).replace("{username}", userName));
                }
                else if (absentAUsers.size() == numberOfUsersWithPresence) {
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_ABSENT_ALL));
                }
                else {
                    headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_ABSENT).replace("{number_of_users}", String.valueOf(absentAUsers.size())));
                }

            }
            else {
                headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_FALLBACK));
            }

        }
        else {
            // The fallback text is shown when no user passes the role and presence filters.
            headerTextView.setText(getString(R.string.DASHBOARD_SMART_PRESENCE_FALLBACK));
        }




    }

    private void setUserLayout() {

        LinearLayout usersListLayout = rootView.findViewById(R.id.fragment_user_presence_user_layout);

        // Old rows are removed so each refresh rebuilds the list instead of appending to it.
        if (usersListLayout.getChildCount() > 0)
            usersListLayout.removeAllViews();

        // Inflate views
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows follow the order of usersWithPresence, which is the order APILocalData returned the
        // users in.
        for (User user: usersWithPresence
        ) {
            addUserRow(usersListLayout, inflater, user);
        }

    }

    /**
     * Builds one row and appends it to the layout. A null user adds nothing. If anything throws
     * while filling the row, the trace is printed and that row is not added, because addView is
     * the last step in the try.
     */
    private void addUserRow(LinearLayout usersListLayout, LayoutInflater inflater, final User user) {
        if (user != null) {
            // User row
            final RelativeLayout usersRow = (RelativeLayout) inflater.inflate(R.layout.list_row_user_in_settings_layout, null);

            try {
                ImageView presenceImageView = usersRow.findViewById(R.id.list_row_user_in_settings_presence_icon);
                // The presence icon shows either the presence or the house drawable when detection
                // is enabled. It is hidden when detection is disabled.
                if (user.isPresenceDetectionEnabled()) {
                    if (user.isPresent()) {
                        presenceImageView.setBackground(getResources().getDrawable(R.drawable.monochromeicon_presence));
                    }
                    else {
                        presenceImageView.setBackground(getResources().getDrawable(R.drawable.monochromeicon_house));
                    }
                }
                else {
                    presenceImageView.setVisibility(View.GONE);
                }

                // Name
                TextView nameTextView = usersRow.findViewById(R.id.list_row_user_in_settings_name_text);
                nameTextView.setText(StringManager.getUserName(user, getContext()));

                // Presence
                TextView roleName = usersRow.findViewById(R.id.list_row_user_in_settings_description_text);

                // The description line shows present or absent from isPresent, whatever the
                // detection setting.
                if (user.isPresent())
                    roleName.setText(getString(R.string.USER_PRESENCE_PRESENT));
                else
                    roleName.setText(getString(R.string.USER_PRESENCE_ABSENT));

                // Looked up once per row and captured by the click listener. Role checks at tap
                // time use the user as they were when the row was built.
                final User currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
                // Roles 3 and 4 cannot open the details of other users, so hide the arrow
                if (currentLoggedUser.getUserID() != user.getUserID()) {
                    if (currentLoggedUser.getRole() == Defines.CAUserRoleLimited || currentLoggedUser.getRole() == Defines.CAUserRoleStandard) {
                        // Only other users' rows lose the arrow. The logged-in user's own row
                        // keeps it for every role.
                        usersRow.findViewById(R.id.list_row_user_in_settings_arrow_icon).setVisibility(View.GONE);
                    }
                }

                // Row tapped
                usersRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Users can always open their own details
                        if (currentLoggedUser.getUserID() == user.getUserID()) {
                            Intent intent = new Intent(getActivity(), UserDetailFragmentActivity.class);
                            // Both branches pass the hosting activity's simple name and the tapped
                            // user's ID to the detail screen.
                            intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                            intent.putExtra("user_id", user.getUserID() );
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);


                        } else if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited && currentLoggedUser.getRole() != Defines.CAUserRoleStandard) {
                            Intent intent = new Intent(getActivity(), UserDetailFragmentActivity.class);
                            intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                            intent.putExtra("user_id", user.getUserID() );
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    }
                });

                usersListLayout.addView(usersRow);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    //--------------------------------------------------------------------------------------------
    //region WEBSOCKET NOTIFICATION BROADCASTRECEIVER
    //--------------------------------------------------------------------------------------------
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try
            {
                // requireNonNull throws on a missing action or missing extras. The catch below
                // logs it and the broadcast is dropped.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String strMessageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);

                    // A missing message type is ignored.
                    if (strMessageType != null) {

                        if (strMessageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                            APICoreCommunication apiCoreCommunication = APICoreCommunication
                                    .getAPIReference(getContext());

                            // The message type is taken from the payload JSON, and the same JSON
                            // is parsed again below by type.
                            int websocketWebsocketMessageTyp = apiCoreCommunication.getWebsocketMessageType(
                                    intent.getExtras().getString(
                                            Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                            // The parsed user or user list only decides whether to refresh. The
                            // displayed data is re-read from APILocalData by setHeaderLayout.
                            if (websocketWebsocketMessageTyp == 15) {

                                User user = jsonObjectBuilder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                if (user != null) {
                                    setHeaderLayout();
                                    setUserLayout();
                                }
                            }
                            else if (websocketWebsocketMessageTyp == 25) {

                                ArrayList<User> users = jsonObjectBuilder.createUsers(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // An empty list triggers no refresh.
                                if (users.size() > 0) {
                                    setHeaderLayout();
                                    setUserLayout();
                                }
                            }
                        }
                    }
                }
            }

            catch (Exception e)
            {
                // Any exception is logged with its full stack trace, and that broadcast causes no
                // refresh.
                Log.e("ManageUsers", Log.getStackTraceString(e));
            }
        }
    };
    //--------------------------------------------------------------------------------------------
    //endregion
    //--------------------------------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated. requireNonNull throws if the fragment
        // has no activity at this point.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
