/*
 * Guides linking a node in three taps. Two buttons each pulse the on/off attribute of one channel,
 * and a third marks the node available and opens its info screen. The node comes from local data,
 * looked up by the "nodeID" argument. All three buttons start in one color and switch to a second
 * color once pressed, which shows the user which steps are done. No websocket notifications are
 * listened for here, so the flow ends only through the last button.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;

public class NodeAddingProcessOpusGreenNetScreenFragment extends Fragment {

    ActionBar actionbar;
    Node node;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_node_adding_opus_greennet, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a nonzero node ID the activity is finished, but the buttons below are still set
        // up.
        if(getArguments() != null && getArguments().getInt("nodeID",0) != 0)
            node = APILocalData.getAPILocalDataReference(getActivity()).getNode(getArguments().getInt("nodeID", 0));
        else
            getActivity().finish();

        // First
        final Button linkOne = (Button) rootView.findViewById(R.id.fragment_node_adding_opus_first_link);
        linkOne.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_color));

        // Second
        final Button linkTwo = (Button) rootView.findViewById(R.id.fragment_node_adding_opus_second_link);
        linkTwo.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_color));

        // Done
        final Button done = (Button) rootView.findViewById(R.id.fragment_node_adding_opus_third_link);
        done.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_color));

        // Targets on/off attributes with instance 1. The second button's listener does the same
        // for instance 2.
        linkOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                linkOne.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_statusbar_color));

                // Every matching attribute is pulsed. If none matches, the button only changes
                // color and nothing is sent.
                for(Attribute a:node.getAttributes()){
                    if(a.getAttributeType() == Defines.CAAttributeTypeOnOff && a.getInstance() == 1){
                        // Sets the target to 1 and requests an update, then sets it to 0 and
                        // requests again. The local attribute is left with target 0 after the
                        // click.
                        a.setTargetValue((float) 1.0);
                        APICoreCommunication.getAPIReference(getContext()).updateAttribute(a, AppSettings.getSettingsRef().getIsSimulationMode());
                        a.setTargetValue((float)0.0);
                        APICoreCommunication.getAPIReference(getContext()).updateAttribute(a, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            }
        });

        linkTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                linkTwo.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_statusbar_color));

                for(Attribute a:node.getAttributes()){
                    if(a.getAttributeType() == Defines.CAAttributeTypeOnOff && a.getInstance() == 2){
                        a.setTargetValue((float) 1.0);
                        APICoreCommunication.getAPIReference(getContext()).updateAttribute(a, AppSettings.getSettingsRef().getIsSimulationMode());
                        a.setTargetValue((float)0.0);
                        APICoreCommunication.getAPIReference(getContext()).updateAttribute(a, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            }
        });



        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                done.setBackgroundColor(getResources().getColor(R.color.node_cubetype_enocean_statusbar_color));

                // The status change goes out through a full node update, sent before the info
                // screen is opened.
                node.setStatus(Defines.CANodeStateAvailable);
                APICoreCommunication.getAPIReference(getContext()).updateNode(node, AppSettings.getSettingsRef().getIsSimulationMode());

                Intent intent = new Intent(getActivity(), NodeInfoScreen.class);
                intent.putExtra("nodeID", node.getNodeID());
                startActivity(intent);
                // Finishing removes this step from the back stack, so pressing back on the info
                // screen does not return here.
                getActivity().finish();

                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    @Override
    public void onDestroy() {
        // No receiver or other resource is registered by this fragment, so there is nothing extra
        // to release.
        super.onDestroy();
    }


}
