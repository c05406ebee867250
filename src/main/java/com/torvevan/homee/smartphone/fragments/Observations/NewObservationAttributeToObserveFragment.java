/*
 * Final step of the observation flow: lists candidate attributes and, on a tap, registers an
 * observation through APICoreCommunication.addNewObservable, then closes this screen and the two
 * earlier flow screens. The start attribute ID comes from the intent as a single int, and the
 * candidate IDs come from the "attribute_ids" list and are resolved through APILocalData. Whether
 * the tapped attribute can observe decides the argument order of addNewObservable and which
 * attribute supplies the node ID. Earlier screens are closed through static activity references
 * held by their activity classes.
 */
package com.torvevan.homee.smartphone.fragments.Observations;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationAttributeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationNodeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;

import java.util.ArrayList;
import java.util.Objects;

public class NewObservationAttributeToObserveFragment extends Fragment {

    private TextView descriptionText;
    private View rootView;
    private LinearLayout attributeParentLayout;
    /**
     * Read only when a tapped attribute cannot observe, to supply the node ID.
     */
    Attribute startAttribute;
    private ArrayList<Integer> matchingAttributeIDs = new ArrayList<>();
    private ArrayList<Attribute> matchingAttributes = new ArrayList<>();
    /**
     * Stays 0 when the extra is absent.
     */
    private int startAttributeID = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_observation_attribute, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLayouts();

        descriptionText.setText(getString(R.string.DEVICES_SCREEN_ADDLINK_SOURCEATTRIBUTE_HEADER));

        // The intent extras are read only when the fragment has arguments, although the arguments
        // themselves are not used.
        if (getArguments() != null) {

            // Stored under the key "start_attribute_ids" but read as a single int, defaulting to
            // 0.
            startAttributeID = getActivity().getIntent().getIntExtra("start_attribute_ids", 0);
            startAttribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(startAttributeID);
            matchingAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attribute_ids");

            // IDs that resolve to null are skipped, so no row appears for them.
            for (int attributeID : matchingAttributeIDs) {

                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                if (attribute != null) {
                    matchingAttributes.add(attribute);
                }
            }

        }
        showAttributeLayouts(matchingAttributes);
    }

    public void getLayouts() {
        descriptionText = rootView.findViewById(R.id.observation_attribute_description_text);
        attributeParentLayout = rootView.findViewById(R.id.observation_attribute_parent_layout);
    }

    /**
     * Unlike the target-attribute screen, an empty list shows no fallback row.
     */
    private void showAttributeLayouts(ArrayList<Attribute> matchingAttributes) {
            for (Attribute attribute : matchingAttributes) {
                addRowLayout(attribute);
            }

    }

    private void addRowLayout(Attribute attribute) {

        RelativeLayout container = (RelativeLayout) Objects.requireNonNull((LayoutInflater) Objects.requireNonNull(getContext()).
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);

        TextView layoutTextName = container.findViewById(R.id.activity_node_select_color_row_name_text);

        layoutTextName.setText(HelperFunctionsForAttributes.getAttributeName(attribute, getContext()));

        ArrayList<Integer> startAttributeIDs = new ArrayList<>();
        startAttributeIDs.add(attribute.getAttributeID());

        // Computed once when the row is built; the node always belongs to the attribute passed as
        // the third argument to addNewObservable below.
        int nodeIDToObserve = attribute.isCanObserve() ? attribute.getNodeID() : startAttribute.getNodeID();


        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                APICoreCommunication apiInstance = APICoreCommunication.getAPIReference(getContext());
                // Simulation mode is read at tap time, so the current setting applies.
                boolean isSimulation = AppSettings.getSettingsRef().getIsSimulationMode();

                // Observable tapped attribute 12 with start 4 calls (12's node, 12, 4); a
                // non-observable one calls (4's node, 4, 12).
                if (attribute.isCanObserve()) {

                    apiInstance.addNewObservable(isSimulation, nodeIDToObserve, attribute.getAttributeID(), startAttributeID);
                } else {

                    apiInstance.addNewObservable(isSimulation, nodeIDToObserve, startAttributeID, attribute.getAttributeID());
                }

                // Any result of addNewObservable is ignored, and all screens close right after the
                // call.
                finishScreens();
            }
        });

        attributeParentLayout.addView(container);

    }

    /**
     * Each static reference is null-checked, and exceptions are caught, so the final finish of
     * this fragment's own activity still runs.
     */
    private void finishScreens() {

        // finish everything
        try {
            if (NewObservationAttributeFragmentActivity.activity != null) {
                NewObservationAttributeFragmentActivity.activity.finish();
            }

            if (NewObservationNodeFragmentActivity.activity != null) {
                NewObservationNodeFragmentActivity.activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).finish();

    }
}
