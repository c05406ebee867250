/*
 * Shows the update channel choice (stable, beta, alpha) on a settings screen and, for admin users
 * only, lets them switch it. onActivityCreated binds the views, arms a hidden five-tap reveal of
 * the alpha row, reads the current channel from local data and highlights its label through
 * updateTextColor. Each row click first sends the new channel number to the server through
 * changeUpdateChannel and then recolours the labels, and the beta row also opens a dialog. Channel
 * numbers mean 0 stable, 1 beta and 2 alpha in every method here. getLayouts must run before any
 * method that touches the view fields.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;

public class SettingsUpdateChannelFragment extends Fragment {

    /**************************************************
     UI ELEMENTS
     **************************************************/
    private View rootView;
    /**
     * Row containers for the three channels. The alpha row and its info row stay hidden unless the
     * stored channel is already alpha or the version area has been tapped five times.
     */
    private RelativeLayout stableLayout, betaLayout, alphaLayout, alphaInfoLayout;
    /**
     * One label per channel. Exactly one of them carries the highlight colour at a time, which
     * marks the active channel.
     */
    private TextView stableTextview, betaTextView, alphaTextview;
    /**
     * Closes the hosting activity when tapped, but its listener is set only for admins inside
     * handleOnClick.
     */
    FloatingActionButton actionButton;

    /***************************************************
     * VARIABLES
     ***************************************************/
    private int homeeColor;
    /**
     * Becomes true when showAlertDialog takes its else branch. Once true it stays true for this
     * fragment instance, and it decides whether the positive dialog button opens a testing page or
     * just closes the dialog.
     */
    private boolean alertHasAction = false;
    /**
     * Counts taps on the version area. Only the exact fifth tap reveals the alpha rows, and later
     * taps change nothing because the count is never reset.
     */
    int clickCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the view itself. rootView is
        // kept so that later findViewById lookups can reach the children.
        rootView = inflater.inflate(R.layout.fragment_settings_update_channel, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before alphaChannelSerectActivation and updateTextColor, because both
        // dereference the view fields that getLayouts fills.
        getLayouts();
        alphaChannelSerectActivation();
        // The highlight colour for the active label. It has to be computed before updateTextColor
        // reads it a few lines below.
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        // The channel as stored locally: 2 means alpha, 1 means beta, and any other value is
        // treated as stable by updateTextColor.
        int beta = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getBeta();

        //show the alpha channel only if it is the current channel
        if (beta == 2) {
            alphaLayout.setVisibility(View.VISIBLE);
            alphaInfoLayout.setVisibility(View.VISIBLE);
        } else {
            alphaLayout.setVisibility(View.GONE);
            alphaInfoLayout.setVisibility(View.GONE);
        }
        // Recolours the labels so the stored channel is highlighted, even for users who cannot
        // change it.
        updateTextColor(beta);
        User currentLogedUser = HelperFunctions.getCurrentLogedUser(getContext());
        // Users who are not admins, or a missing logged-in user, get a read-only screen. No click
        // listeners are set on the rows or on the floating button.
        if (currentLogedUser != null && currentLogedUser.getRole() == Defines.CAUserRoleAdmin) {
            handleOnClick();
        }
    }

    private void getLayouts() {
        stableLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_update_channel_stable);
        betaLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_update_channel_beta);
        alphaLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_update_channel_alpha);
        alphaInfoLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_update_channel_alpha_info_layout);
        stableTextview = (TextView) rootView.findViewById(R.id.fragment_settings_update_channel_stable_text);
        betaTextView = (TextView) rootView.findViewById(R.id.fragment_settings_update_channel_beta_text);
        alphaTextview = (TextView) rootView.findViewById(R.id.fragment_settings_update_channel_alpha_text);
        actionButton = (FloatingActionButton) rootView.findViewById(R.id.floating_button);
    }

    private void alphaChannelSerectActivation() {
        // Taps on the version description are counted. On the fifth tap the alpha rows become
        // visible, so alpha can be picked even when it is not the current channel. Hidden rows
        // come back only in a new fragment instance, because clickCount persists.
        RelativeLayout versionLayout=(RelativeLayout)rootView.findViewById(R.id.version_description_layout);
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                if (clickCount == 5) {
                    alphaLayout.setVisibility(View.VISIBLE);
                    alphaInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Function for updating the text according to the update channel.
     *
     * @param updateChannelStatus 1: beta, 2: alpha, otherwise stable
     */
    private void updateTextColor(int updateChannelStatus) {
        // Inactive labels are black, and exactly one label gets homeeColor. Example: status 1
        // colours beta with homeeColor and sets alpha and stable to black. Status 0 or any unknown
        // value highlights stable.
        int offLineColor = getResources().getColor(R.color.black);
        if (updateChannelStatus == 2) {
            alphaTextview.setTextColor(homeeColor);
            betaTextView.setTextColor(offLineColor);
            stableTextview.setTextColor(offLineColor);
        } else if (updateChannelStatus == 1) {
            betaTextView.setTextColor(homeeColor);
            alphaTextview.setTextColor(offLineColor);
            stableTextview.setTextColor(offLineColor);
        } else {
            stableTextview.setTextColor(homeeColor);
            alphaTextview.setTextColor(offLineColor);
            betaTextView.setTextColor(offLineColor);
        }
    }

    /**************************************************
     * ONCLICKLISTENER
     **************************************************/
    private void handleOnClick() {
        stableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server request is sent first, and then the label is recoloured locally
                // without waiting for any response.
                changeUpdateChannel(0);
                updateTextColor(0);
            }
        });
        betaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeUpdateChannel(1);
                updateTextColor(1);
                // Only the beta choice shows the dialog. It opens after the channel request has
                // already been sent, so dismissing the dialog does not undo the change.
                showAlertDialog();
            }
        });
        alphaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after the alpha row is visible, either because alpha is the
                // stored channel or after the five-tap reveal.
                changeUpdateChannel(2);
                updateTextColor(2);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**************************************************
     * WEBSERVICE CALL
     **************************************************/
    /**
     * Function for telling Homee server about the update channel change.
     *
     * @param updateChannel the new update channel
     */
    private void changeUpdateChannel(int updateChannel) {
        // The simulation flag from the app settings is passed along with the channel number to the
        // API call.
        boolean isSimulation = AppSettings.getSettingsRef().getIsSimulationMode();
        APICoreCommunication.getAPIReference(SettingsUpdateChannelFragment.this.getContext()).changeUpdateChannel(isSimulation, updateChannel);
    }

    /**
     * Function for showing an AlertDialog about betaupdates.
     */
    private void showAlertDialog() {
        String alertMessage = getString(R.string.SETTINGS_BETAUPDATES_NOTIFICATION);
        String  alertTitle = getString(R.string.SETTINGS_BETAUPDATES);
        String positiveText = getString(R.string.SETTINGS_BETAUPDATES_APPBETA);
        String negativeText = getString(R.string.GENERAL_LATER);
        //different alert for the google store beta and the app beta
        if ("2.39.0".contains("Beta")) {
             positiveText = getString(R.string.GENERAL_CONFIRM);
        } else {
            alertHasAction = true;
        }

        // The dialog is created before its buttons are attached, so the negative listener can
        // refer to the final alertDialog variable in order to cancel it.
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(alertTitle);
        build.setMessage(alertMessage);
        build.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = build.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without alertHasAction the positive button only dismisses the dialog, with no
                // further effect.
                if (alertHasAction) {
                    // The flavour check chooses which of the two testing URLs opens. In either
                    // branch the URL is handed to a viewer activity through ACTION_VIEW.
                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 1) {
                        Intent intentBeta = new Intent();
                        intentBeta.setAction(Intent.ACTION_VIEW);
                        intentBeta.setData(Uri.parse("https://play.google.com/apps/testing/com.torvevan.homee.smartphone"));
                        startActivity(intentBeta);
                    } else {
                        Intent intentBeta = new Intent();
                        intentBeta.setAction(Intent.ACTION_VIEW);
                        intentBeta.setData(Uri.parse("https://play.google.com/apps/testing/com.torvevan.homee.smartphone.steiermark"));
                        startActivity(intentBeta);
                    }
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling closes the dialog without touching the channel change that was
                // already sent.
                alertDialog.cancel();
            }
        });
        alertDialog.show();

    }
}
