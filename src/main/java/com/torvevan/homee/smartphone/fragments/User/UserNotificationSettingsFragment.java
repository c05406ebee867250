/*
 * Shows one user's notification switches and sends the whole user to the homee each time one of
 * them changes. onCreateView finds the user from the "user_id" argument through the local data
 * store. onActivityCreated then reads the hosting activity's "notification" extra to choose
 * between the email and push fields, and calls updateScreenContent, which sets up each section
 * against the held user. Every listener edits that same user field and passes it to updateUser, so
 * the sections share one object and each update carries all earlier edits. Most rows switch
 * between an email and a push field; the critical row has only one value.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

/**
 * UserNotificationSettingsFragment class
 * This class is used to handle the fragment with all the notification settings for one specific user
 */

public class UserNotificationSettingsFragment extends Fragment{

    /**
     * The user whose settings are shown. onCreateView sets it, updateScreenContent replaces it,
     * and every toggle listener changes it in place before sending it with updateUser.
     */
    private User user;
    /**
     * Kept from onCreateView because the section methods run later and look up their rows in it.
     */
    private View rootView;
    /**
     * Chooses which getters and setters each row uses: true for the email fields, false (the
     * default) for the push fields. Rows read it when they are set up and again inside each
     * listener, so it must be set before updateScreenContent runs.
     */
    boolean isEmail = false;


    /**
     * The framework needs a public no-argument constructor to re-create the fragment; the user id
     * comes in through the arguments bundle instead.
     */
    public UserNotificationSettingsFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_user_notification_settings, container, false);

        // Get the inserted user from the activity
        if(getArguments() != null && !getArguments().isEmpty()) {
            // A missing key gives 0, and that id is then looked up like any other.
            int userId = getArguments().getInt("user_id", 0);
            user = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getUser(userId);
            // When the id has no local user, the screen is closed but the view is still returned.
            // onActivityCreated then skips setup because user stays null.
            if(user == null){
                getActivity().finish();
            }
        }else{
            // Without arguments there is no user to edit, so the hosting activity is finished.
            getActivity().finish();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity().getIntent()!=null){
            // Only the text "email", in any letter case, switches to the email fields. Any other
            // value keeps the push fields.
            if(getActivity().getIntent().getStringExtra("notification").equalsIgnoreCase("email")){
                isEmail = true;
            }
        }
        // Stops the section methods from using a null user after onCreateView has already finished
        // the activity.
        if(user != null) {
            updateScreenContent(user);
        }
    }

    /**
     *
     * @param updatedUser : Updated User for the view
     */
    public void updateScreenContent(User updatedUser) {
        // The held user becomes whatever getDeepValueCopy returns for the passed user. From here
        // on, the listeners edit and send that returned object.
        this.user =updatedUser.getDeepValueCopy();
        HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        // Configuration for all the different sections in the view
        cubeLayout();
        // Each section reads isEmail and the held user. Calling updateScreenContent again with a
        // newer user resets every row and registers its listeners again.
        warningLayout();
        alarmLayout();
        homeegramPushLayout();
        planPushLayout();
        updateLayout();
        watchdogLayout();

    }

    /**
     * Method to handle the layout for the cube push notification section
     */
    private void cubeLayout() {
        final Switch cubesPushNotification = (Switch)rootView.findViewById(R.id.fragment_user_notification_settings_cubes_push_notifications_row_toggle_button);
        // The listener is removed first so the setChecked calls below do not fire the earlier
        // listener. That listener would otherwise send an update holding a value that came from
        // the user itself.
        cubesPushNotification.setOnCheckedChangeListener(null);
        // Zero shows the switch off and any other value shows it on. For example, a stored 2
        // appears checked, and toggling it writes back 1 or 0.
        if((isEmail?user.getCubeEmailNotifications():user.getCubePushNotifications()) == 0){
            cubesPushNotification.setChecked(false);
            // Tinting runs only when SDK_INT is above 21, that is API level 22 and up; older
            // devices keep the default switch look.
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(cubesPushNotification, getContext(), false);
            }
        }else{
            cubesPushNotification.setChecked(true);
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(cubesPushNotification, getContext(), true);
            }
        }

        // Attached only after the starting state is set, so it reacts only to toggles made by the
        // user.
        cubesPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(cubesPushNotification,getContext(), true);
                    }
                    // The new value goes into whichever field isEmail selects. The whole user is
                    // then sent, including any earlier changes made through other rows.
                    if(isEmail){
                        user.setCubeEmailNotifications(1);
                    }else {
                        user.setCubePushNotifications(1);
                    }
                }else{
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(cubesPushNotification,getContext(), false);
                    }
                    if(isEmail){
                        user.setCubeEmailNotifications(0);
                    }else {
                        user.setCubePushNotifications(0);
                    }
                }
                // Update the user on the homee
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });

    }

    /**
     * Method to handle the layout for the plan change push notification section
     */
    private void planPushLayout() {
        // The settings are read again here. An electricity price flag of exactly 1 shows the plan
        // row; any other value hides it.
        final HomeeSettings settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        RelativeLayout pushNotificationPlanLayout = rootView.findViewById(R.id.push_notification_plan_layout);
        if(settings.getElectricityPrice()==1) {
            int pushState = (isEmail?user.getPlanEmailNotification():user.getPlanPushNotification());
            final Switch planPushNotification = (Switch) rootView.findViewById(R.id.push_notification_plan_row_toggle_button);
            if (pushState == 0) {
                planPushNotification.setChecked(false);
                // This row is tinted on every API level, unlike the rows that check SDK_INT.
                ControlColorManager.setHomeeImageColor(planPushNotification, getContext(), false);
            } else {
                planPushNotification.setChecked(true);
                ControlColorManager.setHomeeImageColor(planPushNotification, getContext(), true);
            }
            // A click listener is used instead of a checked-change listener, so the setChecked
            // calls above cannot trigger it. By the time onClick runs, the switch already holds
            // its toggled state, which isChecked reads. Each call to setOnClickListener replaces
            // the listener set on an earlier pass.
            planPushNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = planPushNotification.isChecked();
                    // Starts at 0 so an unchecked switch stores off; a checked switch changes it
                    // to 1.
                    int pushState = 0;
                    if (checked) {
                        pushState = 1;
                        ControlColorManager.setHomeeImageColor(planPushNotification, getContext(), true);
                    } else {
                        ControlColorManager.setHomeeImageColor(planPushNotification, getContext(), false);
                    }
                    if(isEmail){
                        user.setPlanEmailNotification(pushState);
                    }else{
                        user.setPlanPushNotification(pushState);
                    }

                    // Update the user on the homee
                    APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
                }
            });
        }else{
            // GONE hides the row and also removes the space it would take in the layout.
            pushNotificationPlanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This method handles the layout for the warning section
     */
    private void warningLayout() {
        final Switch warningsPushNotification = (Switch)rootView.findViewById(R.id.fragment_user_notification_settings_warnings_push_notifications_row_toggle_button);
        // Removed for the same reason as in the cube row, so the starting state sends nothing.
        warningsPushNotification.setOnCheckedChangeListener(null);
        if((isEmail?user.getWarningEmailNotifications():user.getWarningPushNotifications()) == 0){
            warningsPushNotification.setChecked(false);
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(warningsPushNotification, getContext(), false);
            }
        }else{
            warningsPushNotification.setChecked(true);
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(warningsPushNotification, getContext(), true);
            }
        }

        warningsPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches assign this variable: 1 when checked, 0 otherwise.
                int warningPushNotification;
                if(isChecked){
                    warningPushNotification = 1;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(warningsPushNotification,getContext(), true);
                    }
                }else{
                    warningPushNotification = 0;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(warningsPushNotification,getContext(), false);
                    }
                }
                if(isEmail){
                    user.setWarningEmailNotifications(warningPushNotification);
                }else {
                    user.setWarningPushNotifications(warningPushNotification);
                }
                // Update the user on the homee
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });

        // The help text is the general warning description followed straight away by the critical
        // part, with nothing between them.
        TextView warningDescription = rootView.findViewById(R.id.critical_info_text);
        String warningDescriptionMessage = getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_HELP_WARNING_DESCRIPTION);
        warningDescriptionMessage += getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_HELP_WARNING_DESCRIPTION_CRITICAL);
        warningDescription.setText(warningDescriptionMessage);

        final Switch criticalSwitch = rootView.findViewById(R.id.fragment_user_notification_critical_push_row_toggle_button);
        // The critical row uses a single boolean with no email version. It shows the same state
        // whether isEmail is true or false.
        if(!user.isCriticalPushNotifications()){
            criticalSwitch.setChecked(false);
            ControlColorManager.setHomeeImageColor(criticalSwitch, getContext(), false);
        }else{
            criticalSwitch.setChecked(true);
            ControlColorManager.setHomeeImageColor(criticalSwitch, getContext(), true);
        }

        // A click listener again, so setting the starting state above fires nothing. The new
        // checked state is copied straight into the user as a boolean.
        criticalSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(criticalSwitch.isChecked()){
                    user.setCriticalPushNotifications(true);
                    ControlColorManager.setHomeeImageColor(criticalSwitch, getContext(), true);
                }else {
                    user.setCriticalPushNotifications(false);
                    ControlColorManager.setHomeeImageColor(criticalSwitch, getContext(), false);
                }
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });
    }

    /**
     * This method handles with the layout for the alarm section
     */
    private void alarmLayout() {
        final Switch nodesPushNotification = (Switch)rootView.findViewById(R.id.fragment_user_notification_settings_nodes_push_notifications_row_toggle_button);
        // Removed before setting the starting state so that step does not send an update.
        nodesPushNotification.setOnCheckedChangeListener(null);
        if((isEmail?user.getNodeEmailNotifications():user.getNodePushNotifications()) == 0){
            // Here the tint is set before setChecked. The order makes no difference, because no
            // listener is attached at this point.
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(nodesPushNotification, getContext(), false);
            }
            nodesPushNotification.setChecked(false);
        }else{
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(nodesPushNotification, getContext(), true);
            }
            nodesPushNotification.setChecked(true);
        }

        // Writes 1 or 0 into the node field that isEmail selects, then sends the user.
        nodesPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int nodePushNotifications;
                if(isChecked){
                    nodePushNotifications = 1;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(nodesPushNotification,getContext(), true);
                    }
                }else{
                    nodePushNotifications = 0;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(nodesPushNotification,getContext(), false);
                    }
                }
                if(isEmail){
                    user.setNodeEmailNotifications(nodePushNotifications);
                }else {
                    user.setNodePushNotifications(nodePushNotifications);
                }

                // Update the user on the homee
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });
    }

    /**
     * This method handles with the layout for the homeegram section
     */
    private void homeegramPushLayout() {
        final Switch homeegramPushNotifications = (Switch)rootView.findViewById(R.id.push_notification_homeegramrow_toggle_button);
        // Push mode reads getHomeegramNotification and email mode reads
        // getHomeegramEmailNotifications. The setters in the listener follow the same pairing.
        int isHomeegramOn = (isEmail?user.getHomeegramEmailNotifications():user.getHomeegramNotification());
        if(isHomeegramOn == 0) {
            homeegramPushNotifications.setChecked(false);
            ControlColorManager.setHomeeImageColor(homeegramPushNotifications, getContext(), false);
        } else {
            homeegramPushNotifications.setChecked(true);
            ControlColorManager.setHomeeImageColor(homeegramPushNotifications, getContext(), true);
        }

        // A click listener, so the starting setChecked fires nothing and isChecked already shows
        // the toggled state.
        homeegramPushNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = homeegramPushNotifications.isChecked();
                int setNotification =0;
                if(checked) {
                    setNotification = 1;
                    ControlColorManager.setHomeeImageColor(homeegramPushNotifications, getContext(), true);
                } else {
                    ControlColorManager.setHomeeImageColor(homeegramPushNotifications, getContext(), false);
                }
                if(isEmail){
                    user.setHomeegramEmailNotifications(setNotification);
                }else {
                    user.setHomeegramNotification(setNotification);
                }
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });
    }

    /**
     * Method to handle the layout for the update push notification section
     */
    private void updateLayout(){

        RelativeLayout updatePushNotificationLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_notification_settings_update_push_notifications_row_layout);
        // The update row appears only when the role equals the admin constant in Defines; every
        // other role hides it.
        if(user.getRole()==Defines.CAUserRoleAdmin){
            // Set explicitly because updateScreenContent can run again for a user whose role has
            // changed. A row hidden on an earlier pass must then appear again.
            updatePushNotificationLayout.setVisibility(View.VISIBLE);

            final Switch updatePushNotification = (Switch)rootView.findViewById(R.id.fragment_user_notification_settings_update_push_notifications_row_toggle_button);
            // Removed before the starting state is set, so it cannot send an update for that
            // value.
            updatePushNotification.setOnCheckedChangeListener(null);
            if((isEmail?user.getUpdateEmailNotifications():user.getUpdatePushNotifications()) == 0){
                if(android.os.Build.VERSION.SDK_INT > 21) {
                    ControlColorManager.setHomeeImageColor(updatePushNotification, getContext(), false);
                }
                updatePushNotification.setChecked(false);
            }else{
                if(android.os.Build.VERSION.SDK_INT > 21) {
                    ControlColorManager.setHomeeImageColor(updatePushNotification, getContext(), true);
                }
                updatePushNotification.setChecked(true);
            }

            updatePushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int updatePushNotifications;
                    if(isChecked){
                        updatePushNotifications = 1;
                        if(android.os.Build.VERSION.SDK_INT > 21) {
                            ControlColorManager.setHomeeImageColor(updatePushNotification,getContext(), true);
                        }
                    }else{
                        updatePushNotifications = 0;
                        if(android.os.Build.VERSION.SDK_INT > 21) {
                            ControlColorManager.setHomeeImageColor(updatePushNotification,getContext(), false);
                        }
                    }
                    if(isEmail){
                        user.setUpdateEmailNotifications(updatePushNotifications);
                    }else {
                        user.setUpdatePushNotifications(updatePushNotifications);
                    }

                    // Update the user on the homee
                    APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
                }
            });
        }else{
            updatePushNotificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This method handles the visibility of the watch dog part within the layout
     */
    private void watchdogLayout(){

        // This row is made visible on every pass, with no check on role or settings.
        RelativeLayout updatePushNotificationLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_user_notification_settings_watch_dog_push_notifications_row_layout);
        updatePushNotificationLayout.setVisibility(View.VISIBLE);

        final Switch watchdogPushNotification = (Switch)rootView.findViewById(R.id.fragment_user_notification_settings_watch_dog_push_notifications_row_toggle_button);
        watchdogPushNotification.setOnCheckedChangeListener(null);
        // Unlike the other rows, this test is greater than zero. A stored -1 shows unchecked here,
        // while the other rows would show it checked.
        if((isEmail?user.getWatchDogEmailNotification():user.getWatchDogPushNotification()) > 0){
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(watchdogPushNotification, getContext(), true);
            }
            watchdogPushNotification.setChecked(true);
        }else{
            if(android.os.Build.VERSION.SDK_INT > 21) {
                ControlColorManager.setHomeeImageColor(watchdogPushNotification, getContext(), false);
            }
            watchdogPushNotification.setChecked(false);
        }

        // Toggling stores only 1 or 0. After any change, the value stays in the range that the
        // check above reads.
        watchdogPushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int isWatchDogPushNotification;
                if(isChecked){
                    isWatchDogPushNotification = 1;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(watchdogPushNotification,getContext(), true);
                    }
                }else{
                    isWatchDogPushNotification = 0;
                    if(android.os.Build.VERSION.SDK_INT > 21) {
                        ControlColorManager.setHomeeImageColor(watchdogPushNotification,getContext(), false);
                    }
                }
                // Writes the watchdog value into the field isEmail selects, then the whole user is
                // sent.
                if(isEmail){
                    user.setWatchDogEmailNotification(isWatchDogPushNotification);
                }else {
                    user.setWatchDogPushNotification(isWatchDogPushNotification);
                }

                // Update the user on the homee
                APICoreCommunication.getAPIReference(getContext()).updateUser(user, "", AppSettings.getSettingsRef().getIsSimulationMode(), getContext());
            }
        });
    }
}
