package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeInHomeeDetailFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists the devices linked to the external homee user. Each row opens that device's detail screen.
 * A fallback row appears when the user has no devices.
 */
public class SettingsHomeeInHomeeOverviewFragment extends Fragment {
    private View rootView;
    int homeeColor;
    /**
     * Stays 0 when no external user is found. Click handlers read it at click time and pass it to
     * the detail screen.
     */
    private int userID = 0;


    public SettingsHomeeInHomeeOverviewFragment() {
        // Required empty public constructor
    }

    // --------------------------------------------- ANDROID LIFECYCLE  --------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_homee_in_homee_overview, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get the inner layout
        LinearLayout homees_layout = rootView.findViewById(R.id.activity_settings_homees_layout);
        // get the inflater

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // get local user data
        APILocalData apiUserData = APILocalData.getAPILocalDataReference(getContext());
        ArrayList<User> localUsers = apiUserData.getUsers();

        // When this is null, nothing is added to the layout, not even the fallback row.
        User homeekitUser = ExtensionsManager.getExternalHomeeUser(localUsers, getContext());

        if (homeekitUser != null) {

            userID = homeekitUser.getUserID();
            // get the devices
            if (homeekitUser.getDevices().size() > 0) {
                // get the devices
                ArrayList<Device> LinkedHomees = homeekitUser.getDevices();
                // One row per device, in list order.
                for (Device LinkedHomee : LinkedHomees) {
                    addHomeeLayout(LinkedHomee, homees_layout, inflater);
                }
            } else {
                // add message that says that no external homee is linked
                addNoHomeeLayout(homees_layout, inflater);
            }
        }
    }

    /**
     * Builds one tappable row for a linked device. The row is inflated without a parent, so its
     * root layout_* attributes are ignored, and addView gives it default layout parameters.
     */
    private void addHomeeLayout(final Device LinkedHomee, LinearLayout linearLayout, LayoutInflater inflater) {
        // add a relativelauout with linked homee information
        // get name
        final String name = Functions.decodeUTF(LinkedHomee.getName());

        // get the layout
        final RelativeLayout linkedHomeeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_external_homees_layout, null);

        // get the views in the layout
        ImageView iv_linked_homee_small_icon = linkedHomeeLayout.findViewById(R.id.fragment_external_homee_small_icon);
        TextView txt_linked_homee_name = linkedHomeeLayout.findViewById(R.id.list_row_user_in_settings_name_text);
        ImageView iv_linked_homee_is_connected = linkedHomeeLayout.findViewById(R.id.connection_state);

        // change the description text
        txt_linked_homee_name.setText(name);
        // change image of small icon
        iv_linked_homee_small_icon.setBackground(getResources().getDrawable(R.drawable.monochromeicon_homee));

        // set the shape color to connected
        GradientDrawable shape = (GradientDrawable) iv_linked_homee_is_connected.getBackground();
        // The cast requires the connection_state background to be a GradientDrawable. Every row is
        // coloured as connected, whatever the device reports.
        shape.setColor(getResources().getColor(R.color.device_connected));

        // add layout to vertical layout
        linearLayout.addView(linkedHomeeLayout);

        // add navigation for button, which does navigate to detail screen of the linked homee (with the name)
        final int linkedHomeeId = LinkedHomee.getDeviceID();
        // change onclick-listener
        linkedHomeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SettingsHomeeInHomeeDetailFragmentActivity.class);
                    // These keys must match what the detail screen reads from its arguments
                    // ("deviceID", "userID").
                    intent.putExtra("deviceID", linkedHomeeId);
                    intent.putExtra("userID", userID);
                    intent.putExtra("deviceName", name);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }
        });
    }

    /**
     * Fallback row using the same layout, with the icons hidden. It gets no click listener, so it
     * never navigates.
     */
    private void addNoHomeeLayout(LinearLayout linearLayout, LayoutInflater inflater) {
        // add a relativelauout with linked homee information
        // get the layout
        final RelativeLayout linkedHomeeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_external_homees_layout, null);

        // get the views in the layout
        ImageView iv_linked_homee_small_icon = linkedHomeeLayout.findViewById(R.id.fragment_external_homee_small_icon);
        TextView txt_linked_homee_name = linkedHomeeLayout.findViewById(R.id.list_row_user_in_settings_name_text);
        ImageView iv_linked_homee_is_connected = linkedHomeeLayout.findViewById(R.id.connection_state);
        ImageView iv_linked_homee_is_navigate = linkedHomeeLayout.findViewById(R.id.list_row_external_homee_arrow_icon);

        // change the description text
        txt_linked_homee_name.setText(getString(R.string.GENERAL_LINK_FALLBACK));
        // remove images for no connection
        iv_linked_homee_small_icon.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so the hidden icons take up no space in the row.
        iv_linked_homee_is_connected.setVisibility(View.GONE);
        iv_linked_homee_is_navigate.setVisibility(View.GONE);
        // add layout to vertical layout
        linearLayout.addView(linkedHomeeLayout);
    }

}
