package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * Rows are inflated with a null parent and only then added to their lists, so their root layout
 * params are ignored. This annotation silences the lint warning for that pattern.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private Homeegram homeegram;
    /**
     * Holds the condition being built. A click on a device row replaces it with a fresh object,
     * which drops any choice made for the previous device.
     */
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private LayoutInflater inflater;
    private View rootView;

    //CELESTIAL
    int timeOfDay = 0;

    //TEXT
    private HelperFunctionsForHomeegramText textBottom;

    /**
     * Set when a weather attribute row is clicked.
     */
    boolean isWeatherAttribute = false;


    //Weather
    private View.OnClickListener conditionWeatherAttributeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConditionWeatherAttributeTypeLineClick(v);
        }
    };

    /**
     * Handles a click on a weather attribute row. It highlights the clicked row, turns every other
     * row black, and builds the condition list for the chosen attribute.
     */
    public void onConditionWeatherAttributeTypeLineClick(View v) {
        // The check-moment section belongs to a previous choice, so it is cleared before the new
        // attribute is shown.
        removeConditionCheckMometnContent();
        isWeatherAttribute = true;
        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Icons und alle anderen Icons/Text wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each row is handled in its own try, so a failing row is only logged and the other
            // rows are still recoloured.
            try {
                if (layout.getChildAt(i).getTag() == v.getTag()) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                    // The row tag is the attribute ID set when the list was built. It is unboxed
                    // to look the attribute up again.
                    Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int)v.getTag());
                    // The condition list is built only when both the attribute and the homee node
                    // are known locally.
                    if(attribute != null && APILocalData.getAPILocalDataReference(getContext()).getHomeeNode() != null) {
                        setConditionAttributesSetContent(attribute);
                    }
                } else {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // Picking the attribute alone does not complete a condition, so false is passed here. The
        // day/night handler passes true once it has stored a condition.
        checkCommitButtonVisability(false);
    }

    /**
     * Rebuilds the weather attribute list. Type 0 offers five node attributes. Types 1 to 3 offer
     * three attributes and pass the type on as an extra argument. Any other type leaves only the
     * header.
     */
    private void setConditionWeatherAttributeTypesSetContent(int type){
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout));
        ArrayList<View> allNewViews = new ArrayList<>();

        //Header
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE));
        // The header tag is chosen to differ from the attribute IDs that the data rows carry as
        // tags.
        viewHeader.setTag(-121);
        layout.addView(viewHeader);

        ArrayList<Attribute> allWeatherAttributes = new ArrayList<>();
        Node homeeNode = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();

        //switch to select which attribute will be shown to select
        switch (type) {
            case 0:
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 243));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 244));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 245));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 262));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 263));
                break;

            case 1:
            case 2:
            case 3:
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 246, type));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 248, type));
                allWeatherAttributes.add(Functions.getSpecialAttribute(homeeNode, 247, type));
                break;
        }

        for(Attribute all: allWeatherAttributes){
            // An attribute that yields no condition entries gets no row, so the list can end up
            // with only its header.
            if(!HelperFunctionsForHomeegrams.getConditionAttributesFromOneAttribute(all, getContext()).isEmpty()) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                if (all.getInstance() == 0) {
                    ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(all, getContext()));
                } else {
                    ((TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(all, getContext()));
                }
                // The click handler reads this tag back as the attribute ID.
                view.setTag(all.getAttributeID());
                view.setOnClickListener(conditionWeatherAttributeTypeListener);
                allNewViews.add(view);
            }
        }

        // Rows are collected first and added after the header in one pass, keeping the order of
        // the switch above.
        for(View view : allNewViews){
            layout.addView(view);
        }
        smoothScrollToBottom(layout);
    }

    /**
     * Clears the weather attribute list and resets the bottom text to the attribute form. It then
     * clears the attribute section that depends on this list.
     */
    private void removeConditionWeatherAttributeTypesContent(){
        textBottom.setAttributeAttributeString();

        try {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout);
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
        }catch(Exception e){
            Log.d("homeegram_condition_log", e.toString());
        }

        removeConditionAttributesContent();
    }

    //Celestial
    private View.OnClickListener conditionCelestialModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConditionCelestialeModeLineClick(v);
        }
    };

    /**
     * Shows the two day/night choices. Time, homeegram and check-moment sections are cleared first
     * so only this choice is visible.
     */
    private void setConditionCelestialModeSetContent() {
        removeConditionTimeContent();
        removeConditionHomeegramContent();
        removeConditionCheckMometnContent();

        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout));
        ArrayList<View> allNewViews = new ArrayList<>();

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        //Header:
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAM_SELECTION_TIME_TIMESPAN));
        // The header keeps a tag of its own, so the tags 0 and 1 mean only day and night.
        viewHeader.setTag(-119);
        layout.addView(viewHeader);

        String description = "";
        // Exactly two rows are built. Each row's tag (0 or 1) is what the click handler maps to
        // timeOfDay.
        for (int i = 0; i < 2; i++) {
            RelativeLayout view2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_check_moment_layout, null);
            String text = "";
            switch (i) {
                case 0:
                    text = getContext().getString(R.string.GENERAL_DAY);
                    description = getContext().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN) + " " + getContext().getString(R.string.GENERAL_SUNRISE) + " " + getContext().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getContext().getString(R.string.GENERAL_SUNSET);
                    break;
                case 1:
                    text = getContext().getString(R.string.GENERAL_NIGHT);
                    description = getContext().getString(R.string.HOMEEGRAMS_LOGIC_BETWEEN) + " " + getContext().getString(R.string.GENERAL_SUNSET) + " " + getContext().getString(R.string.HOMEEGRAMS_LOGIC_AND) + " " + getContext().getString(R.string.GENERAL_SUNRISE);
                    break;
                default:
                    text = "Mode not known";
            }
            ((TextView) view2.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(text);
            ((TextView) view2.findViewById(R.id.list_row_trigger_condition_action_descritption_text)).setText(description);

            view2.setTag(i);
            view2.setOnClickListener(conditionCelestialModeListener);

            allNewViews.add(view2);
        }
        for (View view : allNewViews) {
            layout.addView(view);
        }
    }

    private void removeConditionCelestialModeContent() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
    }

    /**
     * Handles a day/night click. It highlights the row, stores a celestial condition for this
     * homeegram and opens the check-moment section.
     */
    public void onConditionCelestialeModeLineClick(View v) {
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        // Alle anderen Col von Icons und alle anderen Icons wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                // Unboxing a missing tag throws. That is caught per row, so the other rows are
                // still recoloured.
                int tagInt = (Integer) layout.getChildAt(i).getTag();
                if ((Integer) v.getTag() != tagInt) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        Integer tag = (Integer) v.getTag();
        // Worked example: tag 0 (day) gives timeOfDay 1, and tag 1 (night) gives 2. Any other tag
        // keeps the previous value.
        if (tag == 0) {
            timeOfDay = 1;
        }else if (tag == 1) {
            timeOfDay = 2;
        }
        String textOut = HelperFunctionsForHomeegramText.getHomeegramConditionCelestial(getActivity(), timeOfDay);
        setBottomText(textOut);

        // If building the condition throws, the trace is printed and the flow still goes on to the
        // commit button and the check-moment section.
        try{
            HomeegramConditionCelestial hcs = new HomeegramConditionCelestial();
            hcs.setHomeegramID(homeegram.getHomeegramID());
            hcs.setTimeOfDay(timeOfDay);

            homeegramConditionVirtualFinalObject.setHomeegramConditionCelestial(hcs);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        // A complete condition is now stored, so true is passed, unlike the other handlers.
        checkCommitButtonVisability(true);
        smoothScrollToBottom(layout);

        setCheckMomentContent();
    }

    //HOMELOGIC or NODE
    private View.OnClickListener conditionNodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConditionNodeLineClick(v);
        }
    };

    /**
     * Lists the devices usable as a condition. A null node list returns before the layout is
     * cleared, so the earlier rows stay.
     */
    private void setConditionNodesSetContent() {
        removeConditionTimeContent();
        removeConditionCheckMometnContent();

        ArrayList<Node> allNodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        if (allNodes == null){
            return;
        }

        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        //Header:
        RelativeLayout viewHeader = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText;
        headerText = (TextView) viewHeader.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE));
        // The header gets only the keyed tag, so its plain tag stays unset.
        viewHeader.setTag(R.id.tag_trigger_node_id, 0);
        layout.addView(viewHeader);

        ArrayList<Node> nodesToAdd = new ArrayList<>();

        for(Node node:allNodes) {
            if(node == null)
                continue;

            // A node is listed only if it passes the manager check and has at least one attribute
            // that qualifies as a condition.
            if(AttributeManager.checkIfNodeCanBeUsedAsCondition(node, getContext())){
                boolean isUsable = false;
                for (Attribute attribute : node.getAttributes()) {
                    if (HelperFunctionsForHomeegrams.isHomeegramConditionNode(attribute)) {
                        isUsable = true;
                        break;
                    }
                }
                if(isUsable == true){
                    nodesToAdd.add(node);
                }
            }
        }

        for (Node node : nodesToAdd) {
            RelativeLayout view2 = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
            HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams(
                    (ImageView) view2.findViewById(R.id.list_row_trigger_condition_action_icon),
                    (TextView) view2.findViewById(R.id.list_row_trigger_condition_action_name_text),
                    node, getContext());
            // The plain tag is the node ID that the click handler unboxes. The keyed tag carries
            // the same ID.
            view2.setTag(node.getNodeID());
            view2.setTag(R.id.tag_trigger_node_id, node.getNodeID());

            layout.addView(view2);
            view2.setOnClickListener(conditionNodeListener);
        }

        try {
            // Built with a null node and null attribute, since no device has been chosen yet.
            String textOut = HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), null, null, -1000.00f, -1,-1,-1);
            setBottomText(textOut);
        } catch(Exception ex){
            ex.printStackTrace();
        }

        smoothScrollToBottom(layout);
    }

    private void removeConditionNodesContent(){
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
    }

    /**
     * Handles a device click. It starts a new condition, clears every section below the device
     * list, recolours icons and text, and lists the attribute types of the chosen node.
     */
    public void onConditionNodeLineClick(View v) {

        // Made before the sections are cleared, so nothing left over from the previous device is
        // kept in the condition.
        homeegramConditionVirtualFinalObject = new HomeegramConditionVirtualObject();
        removeConditionAttributesContent();
        removeConditionAttributeTypesContent();
        removeConditionCheckMometnContent();
        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Icons und alle anderen Icons wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout));
        // Starts at 1 to skip the header at index 0. The header has no plain tag, so the int cast
        // would fail on it.
        for (int i = 1; i < layout.getChildCount(); i++) {

            // The node of each row is looked up to choose its monochrome or pink icon.
            Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode((int) layout.getChildAt(i).getTag());

            ImageView view = (ImageView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);
            if (layout.getChildAt(i).getTag() != v.getTag()) {
                TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                if (text2 != null) {
                    text2.setTextColor(getResources().getColor(R.color.black));
                }
                if (view != null) {
                    String iconName = IconManager.getMonochromeIconForAttributeTrigger(node, null);
                    view.setBackgroundResource(getActivity().getApplicationContext().getResources().getIdentifier(iconName, "drawable", getActivity().getApplicationContext().getPackageName()));
                }
            }else{
                if (view != null) {
                    String iconName = IconManager.getPinkIconForAttributeTrigger(node, null);
                    view.setBackgroundResource(getActivity().getApplicationContext().getResources().getIdentifier(iconName, "drawable", getActivity().getApplicationContext().getPackageName()));
                }
            }
        }

        Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode((int) v.getTag());
        // If the clicked node is gone from local data, only the recolouring takes effect and no
        // attribute types are shown.
        if(node != null) {
            try {
                String textOut = HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, null, -1000.00f, -1,-1,-1);
                setBottomText(textOut);
                setConditionAttributeTypesSetContent(node);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        checkCommitButtonVisability(false);
    }

    /**
     * Handles a click on an attribute type row. It clears every section that depends on the
     * previous choice before showing the new one.
     */
    public void onConditionAttributeTypeLineClick(View v) {
        removeConditionAttributesWithSliderContent();
        removeConditionAttributesContent();
        removeConditionCheckMometnContent();
        removeOperandContent();
        removeOperandSelectNodeContent();
        removeOperandSelectAttributeContent();

        //Aktuelle Col von Icon/Text ändern
        TextView text = v.findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));

        //Alle anderen Col von Text wieder auf SW ändern
        LinearLayout layout = ((LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout));
        for (int i = 0; i < layout.getChildCount(); i++) {
            try {
                if (layout.getChildAt(i).getTag() == v.getTag()) {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.homeegram_main_color));
                    }
                    Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((int) v.getTag());
                    // The condition list is built only when the attribute's own node is still
                    // known locally.
                    if (attribute != null && APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID()) != null) {
                        setConditionAttributesSetContent(attribute);
                    }
                } else {
                    TextView text2 = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
                    if (text2 != null) {
                        text2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.black));
                    }
                }
            } catch (Exception e) {
                Log.d("homeegram_condition_log", e.toString());
            }
        }

        // Take over the condition stored in the tag and show the slider for its attribute
        try {
            HomeegramConditionAttribute conditionAttribute = ((HomeegramConditionVirtualObject) v.getTag()).getHomeegramConditionAttribute();
            homeegramConditionVirtualFinalObject.setHomeegramConditionAttribute(conditionAttribute);
            Node node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(conditionAttribute.getNodeID());
            if (node != null) {
                for (Attribute attribute : node.getAttributes()) {
                    if (attribute.getAttributeID() == conditionAttribute.getAttributeID()) {
                        setConditionAttributesWithSliderSetContent(attribute.getDeepValueCopy(), node, false);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("homeegram_condition_log", e.toString());
        }

        // The attribute type alone does not finish the condition, so false is passed.
        checkCommitButtonVisability(false);
    }


}
