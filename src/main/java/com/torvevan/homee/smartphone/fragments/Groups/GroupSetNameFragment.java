package com.torvevan.homee.smartphone.fragments.Groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupSelectIconFragmentActivity;

/**
 *The fragment that should used to set the group name used to create a new group.
 *
 * @see Fragment
 * @see CustomEditText
 *
 */
public class GroupSetNameFragment extends Fragment {
    /*
    *The main rootview.
    * */
    View rootView;

    /*
    *The customized EditText for set the group name.
    * */
    public CustomEditText nameEditText;

    /*
     * Groupname.
     * */
    public String groupName;

    /** onCreateView
     *
     * <b>summary</b>        This method is called by the system to create the UI of this
     * fragment. It makes sure that the UI elements are initialized correct in the UI. Setting the
     * UI elements is done in this method.
     *
     * @param  inflater
     * @param  container
     * @param  savedInstanceState
     * @return The main root view of the fragment. i.e. The returned values fits to the visible UI element.
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        /*
        *Initialize layout elements.
        * */
        rootView = inflater.inflate(R.layout.fragment_group_set_group_name_with_floating_buttom, container, false);
        // Nothing in this class writes groupName again. The name passed on is read from
        // nameEditText when the button is clicked.
        groupName = "";

        /* Gets the edittext element for the group name.
         * @see CustomedEditText */
        nameEditText = (CustomEditText) rootView.findViewById(R.id.fragment_group_set_group_name_edittext);
        nameEditText.setStyle(5);

        return rootView;
    }

    /** onActivityCreated
     *
     * <b>summary</b>      This method is called when the activity (parent of this fragment)
     * is executed. It makes sure that the UI elements are showed in the UI.
     *
     * @param  savedInstanceState
     *
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /* Set the colors of the floating button */
        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_group_set_group_name_with_floating_button);
        floatingActionButton.setColorNormal(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_normal_color));
        floatingActionButton.setColorPressed(getResources().getColor(R.color.create_new_homee_put_mac_address_floating_action_button_state_pressed_color));

        /* Add a onclick listener on the floating button to switch to the next screen */
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                /* Start the next activity and set data to the next screen */
                Intent intent = new Intent(getActivity(), GroupSelectIconFragmentActivity.class);
                // Both lists are forwarded unchanged from this fragment's arguments. An absent key
                // forwards null.
                intent.putIntegerArrayListExtra("selected_nodes", getArguments().getIntegerArrayList("selected_nodes"));
                intent.putIntegerArrayListExtra("selected_homeegrams", getArguments().getIntegerArrayList("selected_homeegrams"));
                // GroupSelectIconFragment chooses between creating and updating by comparing
                // caller class names it finds in its arguments. This value is the host activity's
                // simple name.
                intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                // Read at click time and may be empty. An empty name makes GroupSelectIconFragment
                // accept the created group by image alone.
                intent.putExtra("group_name", nameEditText.getText().toString());
                startActivity(intent);
                // Must follow startActivity so the transition uses these animations.
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }
}
