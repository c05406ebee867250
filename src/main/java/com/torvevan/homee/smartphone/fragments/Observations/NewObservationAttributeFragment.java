/*
 * Lists a node's attributes as tappable rows, each opening NewObservationNodeFragmentActivity as
 * the next step of the observation flow. onActivityCreated reads the node ID from the fragment
 * arguments and two attribute ID lists, "start_attribute_ids" and "attribute_ids", from the
 * activity intent, then resolves every ID through APILocalData into Attribute objects. The
 * "change_order" extra chooses which of the two resolved lists is shown, and a tap forwards both
 * ID lists, swapped when change_order is true, along with the tapped attribute's ID and the node's
 * cube type. When the chosen list is empty, a single fallback row with its arrow hidden and no
 * click listener is shown instead.
 */
package com.torvevan.homee.smartphone.fragments.Observations;

import android.content.Context;
import android.content.Intent;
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
import com.torvevan.homee.smartphone.fragmentactivity.Observations.NewObservationNodeFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;

import java.util.ArrayList;
import java.util.Objects;

public class NewObservationAttributeFragment extends Fragment {

    private TextView descriptionText;
    private View rootView;
    /**
     * Falls back to 0 when the "nodeID" argument is missing.
     */
    private int nodeID;
    private Node node;
    private LinearLayout attributeParentLayout;
    /**
     * Raw IDs from the intent, resolved into matchingAttributes in onActivityCreated.
     */
    private ArrayList<Integer> matchingAttributeIDs = new ArrayList<>();
    private ArrayList<Attribute> matchingAttributes = new ArrayList<>();

    private ArrayList<Integer> startAttributeIDs = new ArrayList<>();
    ArrayList<Attribute> startAttributes = new ArrayList<>();
    /**
     * Decides both which list is displayed and whether the two ID lists are swapped when
     * forwarded.
     */
    boolean changeOrder = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_new_observation_attribute, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before descriptionText and attributeParentLayout are used.
        getLayouts();
        descriptionText.setText(getString(R.string.DEVICES_SCREEN_ADDLINK_TARGETATTRIBUTE_HEADER));

        // Without arguments nothing is loaded, both attribute lists stay empty and the fallback
        // row appears.
        if (getArguments() != null) {

            nodeID = getArguments().getInt("nodeID", 0);
            node = APILocalData.getAPILocalDataReference(getContext()).getNode(nodeID);
            matchingAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("attribute_ids");
            startAttributeIDs = getActivity().getIntent().getIntegerArrayListExtra("start_attribute_ids");

            // IDs for which getAttribute returns null are skipped, so the shown list can be
            // shorter than the ID list; for example IDs [3, 7] where 7 is unknown give one row.
            for (int attributeID : startAttributeIDs)
            {
                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                if (attribute != null)
                {
                    startAttributes.add(attribute);
                }
            }

            for (int attributeID : matchingAttributeIDs) {

                Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(attributeID);
                if (attribute != null) {
                    matchingAttributes.add(attribute);
                }
            }

        }

        try {

            changeOrder = getActivity().getIntent().getBooleanExtra("change_order", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With change_order the "attribute_ids" list is shown, otherwise the "start_attribute_ids"
        // list.
        if (changeOrder) {

            showAttributeLayouts(matchingAttributes);


        }
        else
        {
            showAttributeLayouts(startAttributes);
        }
    }

    public void getLayouts() {
        descriptionText = rootView.findViewById(R.id.observation_attribute_description_text);
        attributeParentLayout = rootView.findViewById(R.id.observation_attribute_parent_layout);
    }

    /**
     * The parameter hides the field of the same name; this shows whichever list is passed.
     */
    private void showAttributeLayouts(ArrayList<Attribute> matchingAttributes) {
        if (matchingAttributes.size() > 0) {

            for (Attribute attribute : matchingAttributes) {
                addRowLayout(attribute);
            }
        } else {
            addFallbackLayout();
        }
    }
    private void addRowLayout(Attribute myAttribute) {

        // Inflated without a parent, so the row's root layout attributes take effect only through
        // addView below.
        RelativeLayout container = (RelativeLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);

        TextView layoutTextName = container.findViewById(R.id.activity_node_select_color_row_name_text);

        layoutTextName.setText(HelperFunctionsForAttributes.getAttributeName(myAttribute, getContext()));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // changeOrder is read at tap time. With start IDs [1, 2] and matching IDs [5],
                // change_order sends start_attribute_ids [5] and attribute_ids [1, 2]; otherwise
                // the lists are passed on as received.
                if (changeOrder) {

                    Intent intent = new Intent(getActivity(), NewObservationNodeFragmentActivity.class);
                    intent.putExtra("cube_type", node.getCubeType());
                    intent.putExtra("nodeID", nodeID);
                    intent.putExtra("attribute_id", myAttribute.getAttributeID());
                    intent.putExtra("start_attribute_ids", matchingAttributeIDs);
                    intent.putExtra("attribute_ids", startAttributeIDs);
                    startActivity(intent);
                    // Plays a slide-in-from-right transition for the new activity.
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);


                } else {

                    Intent intent = new Intent(getActivity(), NewObservationNodeFragmentActivity.class);
                    intent.putExtra("cube_type", node.getCubeType());
                    intent.putExtra("nodeID", nodeID);
                    intent.putExtra("attribute_id", myAttribute.getAttributeID());
                    intent.putExtra("start_attribute_ids", startAttributeIDs);
                    intent.putExtra("attribute_ids", matchingAttributeIDs);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);


                }

            }
        });

        attributeParentLayout.addView(container);

    }
    /**
     * Placeholder row shown when the chosen attribute list is empty.
     */
    private void addFallbackLayout() {

        RelativeLayout container = (RelativeLayout) Objects.requireNonNull((LayoutInflater) Objects.requireNonNull(getContext()).
                getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);

        TextView layoutTextName = container.findViewById(R.id.activity_node_select_color_row_name_text);
        layoutTextName.setText(getString(R.string.GENERAL_LINK_FALLBACK));

        // find and hide arrow
        container.findViewById(R.id.activity_node_select_color_row_arrow_icon).setVisibility(View.GONE);

        attributeParentLayout.addView(container);

    }


}
