/*
 * Shows one hub user's profile and lets the viewer edit it, with rows for login name, forename,
 * surname, email status, creation time, homee icon, presence detection, geofence, access, role,
 * notifications, restrictions, devices and deletion. onCreateView looks the user up by the
 * "user_id" argument, and onActivityCreated then runs updateScreenContent. That method fills each
 * section in turn and decides from the logged-in user's ID and role which rows may be edited,
 * shown or hidden. Changes go out as requests through APICoreCommunication and are not written
 * into the local user object. A broadcast receiver registered in onResume listens for websocket
 * payloads; when one carries this user, it replaces the field and redraws the whole screen by
 * calling updateScreenContent again.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GeofenceScreen;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The helper methods read shared fields instead of taking parameters, so those fields must be set
 * in order: rootView in onCreateView, homeeColor and currentLogedUser at the start of
 * updateScreenContent, and pref only inside geoFencing.
 */
public class UserDetailFragment extends Fragment {

    /**
     * Layout inflated in onCreateView; every section method looks its rows up from it, so none of
     * them may run before onCreateView has returned.
     */
    private View rootView;
    /**
     * The user being displayed; it stays null if the argument was missing or no local user
     * matches, in which case the activity is finished and updateScreenContent returns early. The
     * websocket receiver replaces it when an update for the same ID arrives.
     */
    private User user;
    /**
     * Preferences file holding "geofence_id"; it is assigned only in geoFencing's own-profile
     * branch, which is also the only place that wires the edit and disable clicks that read it.
     */
    SharedPreferences pref;
    private static AlertDialog alertDialog;
    /**
     * The viewer whose ID and role decide what can be edited or seen; when it is null every
     * permission check below takes its most restrictive branch.
     */
    User currentLogedUser;
    /**
     * Tint applied to edit fields and commit buttons on focus; it is recomputed on each
     * updateScreenContent call, and the focus listeners read the field when they fire, so they use
     * the latest value.
     */
    int homeeColor;

    /**
     * Returns the inflated view even when the activity is being finished, so the fragment still
     * has a view; the null user then makes updateScreenContent do nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
        if(getArguments() == null || getArguments().isEmpty()){
            getActivity().finish();
        }else{
            // getInt falls back to 0 when "user_id" is absent from a non-empty bundle, so the
            // lookup then runs with ID 0 and finishes the activity if no such user exists.
            user = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getUser(getArguments().getInt("user_id",0));
        if(user == null){
            getActivity().finish();
        }
        }
        return rootView;



    }



    /**
     * Filling the screen here, after the activity is created, means the rows looked up with
     * getActivity().findViewById already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateScreenContent(user);
    }

    public void updateScreenContent(final User user) {
         // Computed before the null check, so the field is set even when there is no user to show.
         homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        if (user == null) {
            return;
        }

        // Must be set before loginDataScreenContent and the later sections, all of which read this
        // field for their permission checks.
        currentLogedUser = HelperFunctions.getCurrentLogedUser(getContext());

        // In simulation mode the first user in the local list acts as the viewer, whatever the
        // logged-in lookup returned.
        if(AppSettings.getSettingsRef().getIsSimulationMode()){
            currentLogedUser = APILocalData.getAPILocalDataReference(getContext()).getUsers().get(0);
        }

        loginDataScreenContent();


        personalizeHomee();

        // Forename Row
        final RelativeLayout forenameLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_user_forename_layout);
        final CustomEditText forenameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_user_detail_user_forename_edittext);
        forenameEditText.setStyle(2);
        // The current value is shown as a hint rather than as text, so the field starts empty and
        // a commit sends only what was typed; an empty forename falls back to the generic label.
        if(user.getForename().length()!=0){
            forenameEditText.setHint(Functions.decodeUTF(user.getForename()));
        }else{
            forenameEditText.setHint(R.string.USER_FORENAME);
        }



        final Button forenameCommitButton = (Button) rootView.findViewById(R.id.fragment_user_detail_user_forename_edittext_commit_button);
        forenameCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed forename in the third position, the other text slots empty, and
                // the user's current role and type. The hint is not changed here; it changes when
                // a websocket update for this user triggers a redraw.
                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateUser(user.getUserID(),"", forenameEditText.getText().toString(),"", "","","", "","",1,"", user.getRole(), user.getType(), AppSettings.getSettingsRef().getIsSimulationMode(), getActivity().getApplicationContext());
                // Hiding the button, dropping focus and closing the keyboard return the row to its
                // resting look; requestLayout lets the row shrink once the button is gone.
                forenameCommitButton.setVisibility(View.GONE);
                forenameEditText.clearFocus();
                forenameLayout.requestLayout();

                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(forenameEditText.getWindowToken(), 0);
            }
        });

        forenameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus tints field and button with homeeColor and reveals the button;
                // losing focus only clears the field's tint, so the button stays visible until it
                // is pressed.
                if(hasFocus == true){
                    forenameCommitButton.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    forenameCommitButton.setVisibility(View.VISIBLE);
                    forenameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    forenameEditText.getBackground().clearColorFilter();

                }
            }
        });


        // Editing is blocked unless the viewer is this user or an admin. For example, a standard
        // user opening someone else's profile gets a read-only field, and so does every viewer
        // when none is known. Clearing the key listener as well as disabling stops the keyboard
        // from typing into it.
        if(currentLogedUser == null || (currentLogedUser.getUserID() != user.getUserID()) && currentLogedUser.getRole() != Defines.CAUserRoleAdmin){
            forenameEditText.setKeyListener(null);
            forenameEditText.setEnabled(false);

        }

        // Surname Row
        final RelativeLayout surenameLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_user_surename_layout);
        final CustomEditText surenameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_user_detail_user_surename_edittext);
        surenameEditText.setStyle(2);
        // Same hint rule as the forename: stored surname as hint, generic label when it is empty.
        if(user.getSurname().length()!=0){
            surenameEditText.setHint(Functions.decodeUTF(user.getSurname()));
        }else{
            surenameEditText.setHint(R.string.USER_SURNAME);
        }



        final Button surenameCommitButton = (Button) rootView.findViewById(R.id.fragment_user_detail_user_surename_edittext_commit_button);
        surenameCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed surname goes in the fourth position; everything else matches the
                // forename commit.
                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateUser(user.getUserID(),"", "",surenameEditText.getText().toString(), "","","", "","",1,"", user.getRole(), user.getType(), AppSettings.getSettingsRef().getIsSimulationMode(), getActivity().getApplicationContext());
                surenameCommitButton.setVisibility(View.GONE);
                surenameEditText.clearFocus();
                surenameLayout.requestLayout();

                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(surenameEditText.getWindowToken(), 0);
            }
        });

        surenameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus == true){
                    surenameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    surenameCommitButton.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    surenameCommitButton.setVisibility(View.VISIBLE);
                }
                else {
                    surenameEditText.getBackground().clearColorFilter();

                }
            }
        });
        // Same edit rule as the forename: only the user themself or an admin may change it.
        if(currentLogedUser == null || (currentLogedUser.getUserID() != user.getUserID() && currentLogedUser.getRole() != Defines.CAUserRoleAdmin)){
            surenameEditText.setKeyListener(null);
            surenameEditText.setEnabled(false);

        }


        // Email Row
        RelativeLayout emailLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_user_email_layout);
        TextView emailVerifiedText = (TextView) rootView.findViewById(R.id.fragment_user_detail_email_row_text);
        // Only the verified state is written to the row; the address itself is not set on any view
        // here.
        if(user.isEmailVerified()){
            emailVerifiedText.setText(getString(R.string.GENERAL_VERIFIED));
        }else{
            emailVerifiedText.setText(getString(R.string.GENERAL_UNVERIFIED));
        }


        // These three sections run last because geoFencing and userSettings read currentLogedUser,
        // which is set above; userSettings receives the user as a parameter while the other two
        // read the field.
        presenceDetection();

        geoFencing();

        userSettings(user);

    }

    /**
     * Handles the username row, the password row's visibility and the creation date; it reads
     * this.user and currentLogedUser, so it must run after both are set.
     */
    public void loginDataScreenContent(){

        // User Row
        final RelativeLayout usersLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_user_name_layout);
        final CustomEditText usernameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_user_detail_user_name_edittext);
        usernameEditText.setStyle(2);
        usernameEditText.setHint(Functions.decodeUTF(this.user.getUsername()));

        final Button userNameCommitButton = (Button) rootView.findViewById(R.id.fragment_user_detail_user_name_edittext_commit_button);
        userNameCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed username is the second argument; all other text slots are empty, as in
                // the name rows.
                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateUser(user.getUserID(),usernameEditText.getText().toString(), "","", "","","", "","",1,"", user.getRole(), user.getType(), AppSettings.getSettingsRef().getIsSimulationMode(), getActivity().getApplicationContext());
                userNameCommitButton.setVisibility(View.GONE);
                usernameEditText.clearFocus();
                usersLayout.requestLayout();

                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
            }
        });

        usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus == true){
                    usernameEditText.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    userNameCommitButton.setVisibility(View.VISIBLE);
                    userNameCommitButton.getBackground().setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    usernameEditText.getBackground().clearColorFilter();

                }
            }
        });

        // Same edit rule as the name rows: only the user themself or an admin may change the
        // username.
        if (currentLogedUser == null || ((currentLogedUser.getUserID() != user.getUserID()) && (currentLogedUser.getRole() != Defines.CAUserRoleAdmin))) {
            usernameEditText.setKeyListener(null);
            usernameEditText.setEnabled(false);

        }
        // Password Row
        if(currentLogedUser == null || (currentLogedUser.getUserID() != user.getUserID() && currentLogedUser.getRole() != Defines.CAUserRoleAdmin)){
            // Password change is offered to the same viewers who may edit the username; this row
            // is looked up on the activity rather than on rootView.
            getActivity().findViewById(R.id.fragment_user_detail_change_password_layout).setVisibility(View.GONE);
        }


        // The pattern gives day, month and four-digit year, a vertical bar, then 24-hour time,
        // using the device locale but the hub's own time zone read from local settings.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone())));

        TextView addedText = (TextView) rootView.findViewById(R.id.fragment_user_detail_user_since_row_text);
        // getAdded is in seconds; multiplying by 1000L turns it into milliseconds in long
        // arithmetic, so 1,600,000,000 s becomes 1,600,000,000,000 ms without overflowing int.
        String temp = formatter.format(new Date(user.getAdded() * 1000L));
        addedText.setText(temp);

    }

    /**
     * Shows the hub icon and opens the icon picker on tap, passing the calling activity's simple
     * class name and this user's ID as extras.
     */
    public void personalizeHomee(){
        ImageView userImage = (ImageView) rootView.findViewById(R.id.fragment_user_detail_homee_icon);
        HelperFunctions.setHomeeProfileIcon(userImage, getContext());

        RelativeLayout iconRow = (RelativeLayout)rootView.findViewById(R.id.fragment_user_detail_homee_icon_row_layout);
        iconRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), HomeeSelectIconFragmentActivity.class);
                i.putExtra("activity_name", getActivity().getClass().getSimpleName());
                i.putExtra("user_id", user.getUserID());
                startActivity(i);
                //Animation
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left );
            }
        });
    }


    /**
     * The optional block, with the present or absent state and the manual switch rows, appears
     * only when detection is enabled for this user; the toggle itself is set up in either case.
     */
    public void presenceDetection(){

        LinearLayout presenceOptionalLayout = (LinearLayout) rootView.findViewById(R.id.fragment_user_detail_presence_optional_layout);
        Switch presenceToggle =  (Switch) rootView.findViewById(R.id.fragment_user_detail_presence_management_toogle);
        presenceToggleButton(presenceToggle);
        if(user.isPresenceDetectionEnabled()){
            presenceOptionalLayout.setVisibility(View.VISIBLE);
            presenceTexts();
        }else{
            presenceOptionalLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The initial checked state and tint follow the user's flag; later clicks do not recolor the
     * toggle here.
     */
    private void presenceToggleButton(Switch presenceToggle){
        if(user.isPresenceDetectionEnabled()){
            presenceToggle.setChecked(true);
            ControlColorManager.setHomeeImageColor(presenceToggle, getContext(), true);
        }else{
            presenceToggle.setChecked(false);
            ControlColorManager.setHomeeImageColor(presenceToggle, getContext(), false);
        }

        presenceToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<User> listAllUsers = APILocalData.getAPILocalDataReference(getContext()).getUsers();
                /* Switched on */
                if(presenceToggle.isChecked()){
                    // Switching on adds the dashboard presence tile first, then asks the hub to
                    // set detection state 1 for this user.
                    DashboardFragment.addPresenceTile(listAllUsers);
                    APICoreCommunication.getAPIReference(getContext()).presenceDetectionState(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), 1);
                /*Switched off*/
                }else{
                  // The dialog's show returns without waiting for an answer, so the scan below
                  // reads the local users while the dialog is still open; the request to disable
                  // is sent only from the dialog's positive button.
                  disablePresenceDetection();
                    // The flag stays true only if no user in the list both has presence detection
                    // and has it enabled; the first such user clears it and ends the loop.
                    // Example: users A (has, enabled) and B (has, disabled) leave the flag false,
                    // so the tile stays.
                    boolean hasPresenceDetections = true;
                    for (User user : listAllUsers){
                        // find a user has presenceDetection and is in State enabled
                        if(user != null){
                            if(user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()){
                                hasPresenceDetections = false;
                                break;
                            }
                        }
                    }

                    if(hasPresenceDetections){
                        DashboardFragment.removePresenceTile();
                    }

                }
            }});
    }


    /**
     * Fills the present or absent label from the user's state and wires the two rows that set it
     * manually: the present row sends 1 and the away row sends 0.
     */
    private void presenceTexts(){
        /* Presence state */
        final TextView presenceStateText = (TextView) rootView.findViewById(R.id.fragment_user_detail_presence_state_text_value);
        if(user.isPresent()){
            presenceStateText.setText(getString(R.string.USER_PRESENCE_PRESENT));

        }else{
            presenceStateText.setText(getString(R.string.USER_PRESENCE_ABSENT));
        }

        // Computed with the same call and arguments as homeeColor, so both give the same color.
        int appStyleColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        // Present
        final TextView topText = (TextView) rootView.findViewById(R.id.fragment_user_detail_presence_state_present_text);
        final RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_presence_state_present_layout);
        topText.setTextColor(appStyleColor);
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).setUserPresentState(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), 1);

            }
        });

        //Absent
        final TextView bottomText = (TextView) rootView.findViewById(R.id.fragment_user_detail_presence_state_away_text);
        final RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_presence_state_away_layout);
        bottomText.setTextColor(appStyleColor);

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APICoreCommunication.getAPIReference(getContext()).setUserPresentState(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), 0);

            }
        });

    }

    /**
     * Asks for confirmation before disabling; only the positive button sends detection state 0,
     * and either button closes the dialog. The toggle has already flipped off by the time this
     * opens.
     */
    private void disablePresenceDetection(){
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getContext());
        dlgAlert.setTitle(getString(R.string.SETTINGS_SCREEN_EDITUSER_PRESENCEMANAGEMENT_PROMPT_DISABLEPRESENCE_TITLE));
        dlgAlert.setMessage(getString(R.string.SETTINGS_SCREEN_EDITUSER_PRESENCEMANAGEMENT_PROMPT_DISABLEPRESENCE_TEXT));
        dlgAlert.setInverseBackgroundForced(true);


        final AlertDialog alertDialog = dlgAlert.create();

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DEACTIVATE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).presenceDetectionState(AppSettings.getSettingsRef().getIsSimulationMode(), user.getUserID(), 0);
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();

            }
        });

        alertDialog.show();
    }


    /**
     * The geofence block is shown only to a user viewing their own profile while presence
     * detection is enabled; other viewers, or a null viewer, get it hidden.
     */
    public void geoFencing(){
        LinearLayout geoFence = (LinearLayout) rootView.findViewById(R.id.geofence_layout);
        TextView geoFenceState = (TextView) rootView.findViewById(R.id.fragment_user_detail_geofence_state_text_value);
        RelativeLayout activate = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_geofence_activate_layout);


        if(currentLogedUser != null && user.getUserID() == currentLogedUser.getUserID() && user.isPresenceDetectionEnabled()){
            geoFence.setVisibility(View.VISIBLE);
            LinearLayout geoFenceActivelayout = (LinearLayout) rootView.findViewById(R.id.fragment_user_detail_geofence_active_layout);
            int color = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");

            // A geofence counts as set only when the preferences hold a non-empty "geofence_id";
            // an empty stored string is treated as not set.
            pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

            boolean isGeofenceIDSet = false;

            if(pref != null){
                if(pref.contains("geofence_id") && pref.getString("geofence_id", "").length() > 0){
                    isGeofenceIDSet = true;
                }
            }

            // Without an ID the block shows the inactive state and an activate row that opens
            // GeofenceScreen with this user's ID.
            if(!isGeofenceIDSet){

                geoFenceActivelayout.setVisibility(View.GONE);
                activate.setVisibility(View.VISIBLE);

                TextView geofenceActivateTxt = (TextView) rootView.findViewById(R.id.fragment_user_detail_geofence_activate_text);

                geoFenceState.setText(getString(R.string.GENERAL_INACTIVE));

                geofenceActivateTxt.setTextColor(color);

                activate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GeofenceScreen.class);
                        intent.putExtra("userID",user.getUserID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left );


                    }
                });


            }else{
                // With an ID the block shows the active state with edit and disable rows; edit
                // also passes the stored ID as "old_geofence".
                activate.setVisibility(View.GONE);
                geoFenceActivelayout.setVisibility(View.VISIBLE);
                geoFenceState.setText(getString(R.string.GENERAL_ACTIVE));

                TextView editFencing = (TextView) rootView.findViewById(R.id.fragment_user_detail_edit_text);
                TextView disableFencing = (TextView) rootView.findViewById(R.id.fragment_user_detail_geofence_disable_text);

                editFencing.setTextColor(color);
                disableFencing.setTextColor(color);

                RelativeLayout editFencingLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_geofence_edit_layout);
                RelativeLayout disableFencingLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_geofence_disable_layout);

                editFencingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GeofenceScreen.class);
                        intent.putExtra("userID",user.getUserID());
                        intent.putExtra("old_geofence",pref.getString("geofence_id",""));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left );
                    }
                });

                disableFencingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The disable action reads pref, which is assigned earlier in this same
                        // branch before any click can reach this listener.
                        deleteGeofenceRequest();
                    }
                });
            }
        }else{
            geoFence.setVisibility(View.GONE);
        }


    }

    /**
     * Removes the stored fence from the platform geofencing client, deletes the preference key and
     * redraws; with the key gone, geoFencing then takes the inactive branch. An empty ID does
     * nothing.
     */
    private void deleteGeofenceRequest(){
        String id = pref.getString("geofence_id","");
        ArrayList<String> geofenceIDList = new ArrayList<>();

        if(id.length()>0){

            geofenceIDList.add(id);
            GeofencingClient gC = LocationServices.getGeofencingClient(getActivity());
            // The returned task is not observed, so the key below is removed whether or not the
            // client finishes the removal.
            gC.removeGeofences(geofenceIDList);

            pref.edit().remove("geofence_id").apply();
            updateScreenContent(user);

        }


    }


    /**
     * Sets the access, role, notification, restriction, device and delete rows from how the viewer
     * relates to the shown user: same user, admin, service, standard or limited.
     */
    public void userSettings(User user){

        //User Access Settings
        RelativeLayout userAccessEnabledLayout = (RelativeLayout)  rootView.findViewById(R.id.fragment_user_detail_user_access_layout);
        final Switch userAccessSwitch = (Switch)  rootView.findViewById(R.id.fragment_user_detail_user_access_switch);

        // The access switch appears only when the viewer is someone else and holds the admin or
        // service role; for one's own profile, or a standard or limited viewer, the row is hidden.
        if(currentLogedUser != null && currentLogedUser.getUserID() != user.getUserID()){
            if ((currentLogedUser.getRole() == Defines.CAUserRoleAdmin || currentLogedUser.getRole() == Defines.CAUserRoleService)){
                userAccessEnabledLayout.setVisibility(View.VISIBLE);


                if(user.getAccess() == 1){
                    userAccessSwitch.setChecked(true);
                    ControlColorManager.setHomeeImageColor(userAccessSwitch, getContext(), true);
                }else{
                    userAccessSwitch.setChecked(false);
                    ControlColorManager.setHomeeImageColor(userAccessSwitch, getContext(), false);
                }

                // Each click recolors the switch and sends access 1 or 0 from its new checked
                // state; the local user's access value is not changed here.
                userAccessSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(userAccessSwitch.isChecked()){
                            ControlColorManager.setHomeeImageColor(userAccessSwitch, getContext(), true);
                            APICoreCommunication.getAPIReference(getContext()).updateUserAccess(user, 1, AppSettings.getSettingsRef().getIsSimulationMode());

                        }else{
                            ControlColorManager.setHomeeImageColor(userAccessSwitch, getContext(), false);
                            APICoreCommunication.getAPIReference(getContext()).updateUserAccess(user, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            }else{
                userAccessEnabledLayout.setVisibility(View.GONE);


            }
        }else{

            userAccessEnabledLayout.setVisibility(View.GONE);

        }



        // User ROLE
        if (currentLogedUser != null && (currentLogedUser.getRole() == Defines.CAUserRoleStandard || currentLogedUser.getRole() == Defines.CAUserRoleLimited)){
            // A standard or limited viewer, or anyone viewing their own profile, gets the role row
            // without its arrow and not clickable; admins and service users viewing someone else
            // keep the layout's own state.
            getActivity().findViewById(R.id.fragment_user_detail_user_role_row_arrow_icon).setVisibility(View.GONE);
            getActivity().findViewById(R.id.fragment_user_detail_user_role_layout).setClickable(false);
            getActivity().findViewById(R.id.fragment_user_detail_user_role_layout).requestLayout();

        }else if(currentLogedUser != null && currentLogedUser.getUserID() == user.getUserID()){

            getActivity().findViewById(R.id.fragment_user_detail_user_role_row_arrow_icon).setVisibility(View.GONE);
            getActivity().findViewById(R.id.fragment_user_detail_user_role_layout).setClickable(false);
            getActivity().findViewById(R.id.fragment_user_detail_user_role_layout).requestLayout();
        }

        // Role values without a case leave the row text as the layout set it.
        switch (user.getRole()){
            case Defines.CAUserRoleService:
                TextView userText = (TextView) rootView.findViewById(R.id.fragment_user_detail_user_role_row_text);
                userText.setText(getString(R.string.USER_ROLE_SERVICE));
                break;
            case Defines.CAUserRoleAdmin:
                TextView adminText = (TextView) rootView.findViewById(R.id.fragment_user_detail_user_role_row_text);
                adminText.setText(getString(R.string.USER_ROLE_ADMIN));
                break;
            case Defines.CAUserRoleStandard:
                TextView standardText = (TextView) rootView.findViewById(R.id.fragment_user_detail_user_role_row_text);
                standardText.setText(getString(R.string.USER_ROLE_STANDARD));
                break;
            case Defines.CAUserRoleLimited:
                TextView limitedText = (TextView) rootView.findViewById(R.id.fragment_user_detail_user_role_row_text);
                limitedText.setText(getString(R.string.USER_ROLE_LIMITED));
                break;
        }


        // Notification

        if(currentLogedUser == null || (currentLogedUser.getUserID() != user.getUserID() && currentLogedUser.getRole() != Defines.CAUserRoleAdmin)){

            // The notifications row follows the same viewer rule as the editable fields: the user
            // themself or an admin.
            getActivity().findViewById(R.id.fragment_user_detail_notifications_layout).setVisibility(View.GONE);

        }

        // Restrictions

        if(currentLogedUser!= null && currentLogedUser.getRole() == Defines.CAUserRoleAdmin){

            // Restrictions appear only for an admin viewing a different user whose role is
            // limited; nothing here hides the row, so otherwise its visibility comes from the
            // layout.
            if(user.getUserID() != currentLogedUser.getUserID() && user.getRole() == Defines.CAUserRoleLimited){
                RelativeLayout userRestrictionLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_user_detail_user_restriction_layout);
                userRestrictionLayout.setVisibility(View.VISIBLE);
            }

        }

        // Devices

        if(currentLogedUser == null || (currentLogedUser.getUserID() != user.getUserID() && currentLogedUser.getRole() != Defines.CAUserRoleAdmin)){


            // The devices row is hidden under the same viewer rule, but its icon and text below
            // are still filled in.
            getActivity().findViewById(R.id.fragment_user_detail_devices_layout).setVisibility(View.GONE);

        }

        ImageView devicesIcon = (ImageView) rootView.findViewById(R.id.fragment_user_detail_devices_row_arrow_icon);
        TextView devcicesRowText = (TextView) rootView.findViewById(R.id.fragment_user_detail_devices_row_text);


        // An empty device list hides the arrow and shows the no-devices text; otherwise the text
        // is cleared and the arrow shown.
        if (user.getDevices().size() == 0) {
            devicesIcon.setVisibility(View.GONE);
            devcicesRowText.setText(getString(R.string.GENERAL_NODEVICES));
        } else {
            devicesIcon.setVisibility(View.VISIBLE);
            devcicesRowText.setText("");
        }


        // Delete User Button
        final Button deleteUser = (Button) rootView.findViewById(R.id.fragment_user_detail_delete_user_button);
        // Only an admin viewing another user gets a working delete button; in all other cases it
        // is hidden.
        if(currentLogedUser != null && currentLogedUser.getRole() == Defines.CAUserRoleAdmin && currentLogedUser.getUserID() != user.getUserID()){
            deleteUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteUserAlertDialog(getActivity(), getString(R.string.SETTINGS_SCREEN_EDITUSER_DELETEUSER), getString(R.string.SETTINGS_SCREEN_EDITUSER_PROMPT_DELETE_DESCRIPTION), user);
                }
            });

        }else{

            deleteUser.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a confirmation dialog whose delete button sends removeUser and then either logs out
     * or finishes the activity; cancel just closes the dialog.
     */
    public void showDeleteUserAlertDialog(final Activity activity, final String title, final String text, final User user){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setInverseBackgroundForced(true);

        final AlertDialog alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getApplicationContext().getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The removal request is sent first; the logged-in comparison below uses the ID of
                // the user passed in.
                APICoreCommunication.getAPIReference(activity.getApplicationContext()).removeUser(user.getUserID(), AppSettings.getSettingsRef().getIsSimulationMode());


                User userLoged = HelperFunctions.getCurrentLogedUser(activity.getApplicationContext());
                // Deleting the logged-in account clears the session through HelperFunctions.logout
                // and opens MainFragmentActivity; deleting anyone else just closes the current
                // activity.
                if(userLoged != null && (user.getUserID() == userLoged.getUserID())){

                    SharedPreferences settings = activity.getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE);

                    HelperFunctions.logout(activity, activity.getApplicationContext(), settings);


                    Intent intent = new Intent(activity, MainFragmentActivity.class);

                    activity.startActivity(intent);
                }else{
                    activity.finish();
                }


            }

        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getApplicationContext().getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();

            }
        });

        alertDialog.show();
    }



    // Handle notifications from websockets
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Only broadcasts with the websocket action and the payload message type are handled; any
        // exception while reading or parsing is printed and dropped, leaving the screen unchanged.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");


                    /* Check WEBSOCKET Message TYPE (ONLY PAYLOADS!!!!!)*/
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {


                        // Classifies the payload JSON; the same JSON string is read again below to
                        // build the user.
                        int payloadType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder objectBuilder = new JSONObjectBuilder();

                        switch (payloadType) {
                            // Payload type 15 is parsed into a User; a parsed user with a
                            // different ID is ignored.
                            case 15: {
                               User user = objectBuilder.createUser(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                // update the user when the id is the same one as this user detail fragment has
                                if(user != null && user.getUserID() == UserDetailFragment.this.user.getUserID()){
                                    // The field takes the value from getDeepValueCopy and the
                                    // whole screen is rebuilt from it, which re-runs every section
                                    // and re-attaches all listeners.
                                    UserDetailFragment.this.user = user.getDeepValueCopy();
                                    updateScreenContent(UserDetailFragment.this.user);
                                }
                                break;
                            }

                        }


                    }


                }


            }
            catch (Exception e) {e.printStackTrace();}
        }
    };


    @Override
    public void onResume() {
        super.onResume();

    // Register websocket BroadcastReceiver for direct updates, once: an earlier resume registered it already
    try {
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    }
    catch (Exception e) {}
    // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver; it stays registered
    // until onDestroy, so updates still arrive while the fragment is paused.
    ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);
}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that was never registered throws; that case is caught and
        // printed.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception e) {e.printStackTrace();}
    }


}
