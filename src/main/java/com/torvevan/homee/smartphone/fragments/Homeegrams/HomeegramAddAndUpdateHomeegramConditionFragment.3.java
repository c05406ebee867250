package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;

import java.text.ParseException;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    /**
     * On edit, this holds the value returned by getDeepValueCopy rather than the homeegram's own
     * condition object. The click handlers therefore act on that value.
     */
    private TriggerConditonActionVirtualElement triggerConditonActionVirtualElement;

    private View rootView;
    private HelperFunctionsForHomeegramText textBottom;

    /**
     * The daily restore path writes into this field, so it must be set before onActivityCreated
     * runs for an update.
     */
    private RRule rrule;

    private Homeegram homeegram;
    /**
     * Chooses between restoring a stored condition and starting with an empty element.
     */
    private boolean isUpdate;

    // When an existing condition is edited, the saved condition is restored by selecting the
    // matching condition kind and detail rows; time conditions also rebuild their repeat settings.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The kind rows have to exist before the update path searches them by tag.
        setConditionKindSetContent();


        if (isUpdate) {

            // Defaults to 0 when no conditionID argument was passed.
            int currentConditionId = getArguments().getInt("conditionID", 0);

            // Each block compares the condition_type argument with the main-type number that also
            // tags the matching row in the kind layout. Every child searched with a cast to
            // Integer must carry an Integer tag, because a null tag throws on unboxing.
            if (getArguments().getInt("condition_type", 0) == -116) {

                // The loop does not stop at a match. If two conditions share the ID, the later one
                // replaces the element built from the earlier one.
                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-116);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // The kind row is clicked before any detail layout is searched. The
                            // detail rows are then picked in the same order a user would choose
                            // them.
                            if ((Integer) lilo.getChildAt(i).getTag() == -116) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeemode_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getValue()) {
                                onConditionHomeeModeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -121) {

                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-121);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -121) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_weather_attribute_types_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getValue()) {
                                onConditionHomeeModeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -105) {

                for (HomeegramConditionAttribute homeegramConditionAttribute : homeegram.getHomeegramConditionAttributes()) {
                    if (homeegramConditionAttribute.getConditionAttributeID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-105);
                        triggerConditonActionVirtualElement.setHomeegramConditionAttribute(homeegramConditionAttribute.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionAttribute.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -105) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Node rows carry their node ID under the keyed tag tag_trigger_node_id
                        // rather than under the plain tag.
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_nodes_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_node_id) == homeegramConditionAttribute.getNodeID()) {
                                onConditionNodeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attribute_types_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getAttributeID()) {
                                onConditionAttributeTypeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // The first pass needs the same attribute, operator and value. Children
                        // whose tag is not a HomeegramConditionVirtualObject throw in the cast and
                        // are skipped through the catch, so the loop goes on to the next child.
                        boolean found = false;
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            try {
                                HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject) lilo.getChildAt(i).getTag();

                                if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionAttribute.getAttributeID()
                                        && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() == homeegramConditionAttribute.getOperator()
                                        && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getValue() == homeegramConditionAttribute.getValue()
                                        ) {
                                    onConditionAttributeLineClick(lilo.getChildAt(i));
                                    found = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Log.d("homeegram_condition_log",e.toString());
                            }
                        }

                        // If no row carries the stored value, a row with the same attribute and
                        // operator is selected instead. This pass starts at index 1, so the first
                        // child is never picked here.
                        if (!found) {
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                try {
                                    HomeegramConditionVirtualObject homeegramConditionVirtualObject = (HomeegramConditionVirtualObject) lilo.getChildAt(i).getTag();
                                    if (homeegramConditionVirtualObject.getHomeegramConditionAttribute().getAttributeID() == homeegramConditionAttribute.getAttributeID()
                                            && homeegramConditionVirtualObject.getHomeegramConditionAttribute().getOperator() == homeegramConditionAttribute.getOperator()) {
                                        onConditionAttributeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    Log.e("onActivityCreated", "don't find attribute child");
                                }
                            }
                        }
                        // The operand row is selected before any operand node or attribute rows.
                        int operand = homeegramConditionAttribute.getOperand();

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            try {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getOperand()) {
                                    onTriggerSelectOperandLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        if (operand == 2) { //Operand is an attribute
                            //load OperandID object (attribute)
                            //load node object of this attribute
                            Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramConditionAttribute.getOperandID());
                            // The attribute's node is looked up so that the node row can be
                            // selected before the attribute list is searched. The attribute list
                            // is searched only after the node click.
                            Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_node_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                try {
                                    if ((Integer) lilo.getChildAt(i).getTag() == node.getNodeID()) {
                                        onOperandSelectNodeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_select_operand_attribute_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                try {
                                    if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionAttribute.getOperandID()) {
                                        onOperandSelectAttributeLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -113) {

                for (HomeegramConditionHomeegram homeegramConditionHomeegram : homeegram.getHomeegramConditionHomeegrams()) {
                    if (homeegramConditionHomeegram.getConditionHomeegramID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-113);
                        triggerConditonActionVirtualElement.setHomeegramConditionHomeegram(homeegramConditionHomeegram.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionHomeegram.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -113) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionHomeegram.getSourceHomeegramID()) {
                                onConditionHomeegramLineClick(lilo.getChildAt(i));
                                break;
                            }

                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_homeegram_event_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionHomeegram.getSourceHomeegramEvent()) {
                                onConditionHomeegramEventLineClick(lilo.getChildAt(i));
                                break;
                            }

                        }

                    }
                }
            }

            if (getArguments().getInt("condition_type", 0) == -131) {

                for (HomeegramConditionPlan homeegramConditionPlan : homeegram.getHomeegramConditionPlans()) {
                    if (homeegramConditionPlan.getSourcePlanID() == currentConditionId) {

                        // The plan must exist in local data, because its type decides which
                        // condition kind is restored.
                        Plan plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(homeegramConditionPlan.getSourcePlanID());

                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setHomeegramConditionPlan(homeegramConditionPlan.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionPlan.getCheckMoment());

                        // Plans with a type below 50 restore as main type -131 with plan, event
                        // and variable rows. All others restore as -139 with scenario and event
                        // rows and no variable row.
                        if (plan.getType() < 50) {
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-131);

                            LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == -131) {
                                    onConditionKindLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_content_layout);
                            // Matching starts at index 1, so the first child of the plan layout is
                            // never selected. Plan rows carry their ID under the keyed tag
                            // tag_trigger_plan_id, not under the plain tag.
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildCount() > 0 && lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_plan_id) == homeegramConditionPlan.getSourcePlanID()) {
                                    onConditionPlanLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getSourcePlanEvent()) {
                                    onConditionPLanEventLineClick(lilo.getChildAt(i));
                                    break;
                                }

                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_variable_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildAt(i) != null && lilo.getChildAt(i) != null && lilo.getChildAt(i).getTag() != null && (Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getValue()) {
                                    onConditionPlanVariableLineClick(lilo.getChildAt(i));
                                    break;
                                }

                            }
                        } else {
                            triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-139);

                            LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == -139) {
                                    onConditionKindLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_scenario_content_layout);
                            // Matching starts at index 1 here as well, and scenario rows also
                            // carry their plan ID under tag_trigger_plan_id.
                            for (int i = 1; i < lilo.getChildCount(); i++) {
                                if (lilo.getChildCount() > 0 && lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_plan_id) == homeegramConditionPlan.getSourcePlanID()) {
                                    onConditionScenarioLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }

                            lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_plan_event_content_layout);
                            for (int i = 0; i < lilo.getChildCount(); i++) {
                                if ((Integer) lilo.getChildAt(i).getTag() == homeegramConditionPlan.getSourcePlanEvent()) {
                                    onConditionPLanEventLineClick(lilo.getChildAt(i));
                                    break;
                                }
                            }
                        }
                    }

                }
            }

            if (getArguments().getInt("condition_type", 0) == -134) {

                for (HomeegramConditionGroup homeegramConditionGroup : homeegram.getHomeegramConditionGroups()) {
                    if (homeegramConditionGroup.getGroupID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-134);
                        triggerConditonActionVirtualElement.setHomeegramConditionGroup(homeegramConditionGroup.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionGroup.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -134) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // Group rows carry the group ID under the keyed tag
                            // tag_trigger_group_id. Null children are skipped.
                            if (lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_group_id) == homeegramConditionGroup.getGroupID()) {
                                onConditionGroupLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_scope_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            // Scope rows and event rows each carry their value under their own
                            // keyed tag.
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_condition_group_scope) == homeegramConditionGroup.getScope()) {
                                onConditionGroupScopeLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_group_event_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag(R.id.tag_trigger_group_attribute_type) == homeegramConditionGroup.getAttributeType()) {
                                onConditionGroupAttributeValuesLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }

                }
            }

            if (getArguments().getInt("condition_type", 0) == -119) {

                for (HomeegramConditionCelestial homeegramConditionCelestial : homeegram.getHomeegramConditionCelestials()) {
                    if (homeegramConditionCelestial.getConditionCelestialID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-119);
                        triggerConditonActionVirtualElement.setHomeegramConditionCelestial(homeegramConditionCelestial.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionCelestial.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -119) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }
                    }

                }
            }
            // Presence conditions are matched through getConditionID rather than a type-specific
            // ID getter.
            if (getArguments().getInt("condition_type", 0) == -136) {

                for (HomeegramUserPresenceElement homeegramUserPresenceElement : homeegram.getUserPresenceElements()) {
                    if (homeegramUserPresenceElement.getConditionID() == currentConditionId) {
                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-136);
                        triggerConditonActionVirtualElement.setHomeegramUserPresenceElement(homeegramUserPresenceElement.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramUserPresenceElement.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -136) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Select Presence Type Line
                        lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_content_layout);

                        // The presence row to select is derived from user ID and value. User 0
                        // with value 0 gives row 0, and user 0 with value 1 gives row 1. A user
                        // above 0 with value 1 gives row 2, and a user above 0 with any other
                        // value gives row 3. User 0 with any other value, or a negative user ID,
                        // keeps the default row 0.
                        int personPresenceChecked = 0;

                        if (homeegramUserPresenceElement.getConditionUserID() == 0 && homeegramUserPresenceElement.getConditionValue() == 0) {
                            personPresenceChecked = 0;
                        } else if (homeegramUserPresenceElement.getConditionUserID() == 0 && homeegramUserPresenceElement.getConditionValue() == 1) {
                            personPresenceChecked = 1;
                        } else {
                            if (homeegramUserPresenceElement.getConditionUserID() > 0) {
                                if (homeegramUserPresenceElement.getConditionValue() == 1) {
                                    personPresenceChecked = 2;
                                } else {
                                    personPresenceChecked = 3;
                                }
                            }

                        }

                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if (lilo.getChildAt(i) != null && (Integer) lilo.getChildAt(i).getTag() == personPresenceChecked) {
                                onConditionPresenceLineClick(lilo.getChildAt(i));
                                break;
                            }
                        }

                        // Only rows 2 and 3 refer to a specific user, so the user list is searched
                        // only for them. Any exception from that search is printed and the rest of
                        // the restore continues.
                        if (personPresenceChecked == 2 || personPresenceChecked == 3) {
                            try {
                                //check the correct user
                                lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_user_selection_content_layout);
                                for (int i = 0; i < lilo.getChildCount(); i++) {

                                    if ((Integer) lilo.getChildAt(i).getTag() == homeegramUserPresenceElement.getConditionUserID()) {
                                        onUserSelectionLineClick(lilo.getChildAt(i));
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            if (getArguments().getInt("condition_type", 0) == -106) {

                for (HomeegramConditionTime homeegramConditionTime : homeegram.getHomeegramConditionTimes()) {

                    if (homeegramConditionTime.getConditionTimeID() == currentConditionId) {

                        triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
                        triggerConditonActionVirtualElement.setTriggerConditionActionMainType(-106);
                        triggerConditonActionVirtualElement.setHomeegramConditionTime(homeegramConditionTime.getDeepValueCopy());
                        triggerConditonActionVirtualElement.setHomeegramID(homeegram.getHomeegramID());
                        triggerConditonActionVirtualElement.setCheckMoment(homeegramConditionTime.getCheckMoment());

                        LinearLayout lilo = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_kind_content_layout);
                        // This loop has no break, so every child tagged -106 receives the kind
                        // click.
                        for (int i = 0; i < lilo.getChildCount(); i++) {
                            if ((Integer) lilo.getChildAt(i).getTag() == -106) {
                                onConditionKindLineClick(lilo.getChildAt(i));
                            }

                        }

                        // This stays null when parsing fails. In that case only a log line is
                        // written and the time layout keeps just the kind selection.
                        RRule rruleToCreate = null;

                        // An empty rule string marks a one-time condition. Its start and end are
                        // both rebuilt from dtstart, with the end taking the duration into
                        // account.
                        if (homeegramConditionTime.getRrule().isEmpty()) { // one time trigger

                            setConditionTimeSetContentFromRRule("triggerTimeOneTime");
                            setLayoutTimeConditionSpecialDateFromRRule(homeegramConditionTime.getDtstart());
                            setLayoutConditionTimeSpecialDateEndFromRRule(homeegramConditionTime.getDtstart(), homeegramConditionTime.getDuration());


                        } else { //not one time trigger

                            try {
                                // The stored rule holds only the rule parts, and the RRule parser
                                // reads a full content line, so the property name is prepended.
                                // For example, FREQ=DAILY;INTERVAL=2 becomes
                                // RRULE:FREQ=DAILY;INTERVAL=2.
                                String rruleToEdit = "RRULE:" + homeegramConditionTime.getRrule();
                                rruleToCreate = new RRule(rruleToEdit);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (rruleToCreate != null) {

                                // Only daily, weekly and monthly rules are restored. Any other
                                // frequency falls into the default branch, which leaves the detail
                                // layouts untouched and does not call checkCommitButtonVisability.
                                switch (rruleToCreate.getFreq()) {
                                    case DAILY:
                                        // An interval of exactly 1 uses the daily preset and also
                                        // writes frequency and interval into the rrule field.
                                        // Every other interval goes through the generic interval
                                        // layout instead.
                                        if (rruleToCreate.getInterval() == 1) {
                                            setConditionTimeSetContentFromRRule("conditionTimeDaily");

                                            //set up rrule to create
                                            rrule.setFreq(Frequency.DAILY);
                                            rrule.setInterval(1);

                                            //set up the bottom text
                                            textBottom.setConditionTypeOfInterval(getResources().getString(R.string.CALENDAR_DAY));
                                            textBottom.createConditionIntervallText(getActivity(), 1, 0);

                                        } else {

                                            setConditionTimeSetContentFromRRule("intervall");

                                            setLayoutConditionTimeIntervallFromRRule(rruleToCreate);
                                        }


                                        //set up day time
                                        setLayoutConditionTimeDayTimeStartFromRRule(rruleToCreate, false);
                                        // The day-time end is derived from the rule together with
                                        // the stored duration.
                                        setLayoutConditionTimeDayTimeEndFromRRule(rruleToCreate, homeegramConditionTime.getDuration(), false);

                                        //set up start intervall
                                        setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                        //set up specific start day
                                        if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                            setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                        }

                                        //set up END !
                                        setConditionEndContentFromRRule(rruleToCreate);
                                        if (rruleToCreate.getUntil() != null) {
                                            // set the end date from rrule
                                            setSpecialEndDateFromRRule(rruleToCreate);
                                        } else if (rruleToCreate.getCount() > 0) {
                                            setEndAfterRepeatsFromRRule(rruleToCreate);
                                        }


                                        // Called with true only after a daily, weekly or monthly
                                        // rule has been restored. A fresh fragment calls it with
                                        // false.
                                        checkCommitButtonVisability(true);
                                        break;
                                    case WEEKLY:
                                        if (rruleToCreate.getInterval() == 1) {
                                            // "PT86400S" is an ISO 8601 duration of 86400 seconds,
                                            // which is 24 × 3600, or one whole day. Only this
                                            // exact string selects the complete-day layout without
                                            // day-time rows. Any other spelling of a day goes to
                                            // the special-duration branch.
                                            if (homeegramConditionTime.getDuration().equals("PT86400S")) {
                                                setConditionTimeSetContentFromRRule("triggerTimeWeekly");
                                                setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, true);
                                                // With a complete-day duration, no day-time start or
                                                // end rows are set.
                                                setLayoutConditionTimeWeeklyDurationFromRRule(true, "conditionTimeWeeklyCompleteDay");
                                                //set up the correct start
                                                setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                                //set up specific start day
                                                if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                    setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                                }

                                                //set up the correct end
                                                setConditionEndContentFromRRule(rruleToCreate);
                                                if (rruleToCreate.getUntil() != null) {
                                                    // set the end date from rrule
                                                    setSpecialEndDateFromRRule(rruleToCreate);
                                                } else if (rruleToCreate.getCount() > 0) {
                                                    setEndAfterRepeatsFromRRule(rruleToCreate);
                                                }
                                            } else {
                                                setConditionTimeSetContentFromRRule("triggerTimeWeekly");
                                                setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, true);
                                                setLayoutConditionTimeWeeklyDurationFromRRule(true, "conditionTimeWeeklySpecialDuration");
                                                setLayoutConditionTimeDayTimeStartFromRRule(rruleToCreate, true);
                                                setLayoutConditionTimeDayTimeEndFromRRule(rruleToCreate, homeegramConditionTime.getDuration(), true);
                                                //set up the correct start
                                                setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                                //set up specific start day
                                                if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                    setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                                }

                                                //set up the correct end
                                                setConditionEndContentFromRRule(rruleToCreate);
                                                if (rruleToCreate.getUntil() != null) {
                                                    // set the end date from rrule
                                                    setSpecialEndDateFromRRule(rruleToCreate);
                                                } else if (rruleToCreate.getCount() > 0) {
                                                    setEndAfterRepeatsFromRRule(rruleToCreate);
                                                }
                                            }

                                        } else {
                                            // A weekly rule with an interval other than 1 is shown
                                            // through the interval layout with weekdays but
                                            // without day-time rows.
                                            setConditionTimeSetContentFromRRule("intervall");
                                            setLayoutConditionTimeIntervallFromRRule(rruleToCreate);
                                            setLayoutConditionTimeWeeklyFromRRule(rruleToCreate, false);

                                            //set up the correct start
                                            setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                            //set up specific start day
                                            if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                                setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                            }

                                            //set up the correct end
                                            setConditionEndContentFromRRule(rruleToCreate);
                                            if (rruleToCreate.getUntil() != null) {
                                                // set the end date from rrule
                                                setSpecialEndDateFromRRule(rruleToCreate);
                                            } else if (rruleToCreate.getCount() > 0) {
                                                setEndAfterRepeatsFromRRule(rruleToCreate);
                                            }
                                        }
                                        checkCommitButtonVisability(true);
                                        break;
                                    case MONTHLY:

                                        // Monthly rules always use the interval layout, whatever
                                        // their interval is.
                                        setConditionTimeSetContentFromRRule("intervall");
                                        setLayoutConditionTimeIntervallFromRRule(rruleToCreate);

                                        setLayoutConditionTimeMonthlyFromRRule(rruleToCreate);

                                        //set up the correct start
                                        setLayoutSetStartIntervallFromRRule(homeegramConditionTime.getDtstart());
                                        //set up specific start day
                                        if (!homeegramConditionTime.getDtstart().equals(createDTStart(2016, 1, 27, 13, 37))) {
                                            setStartPointFromRRule(homeegramConditionTime.getDtstart());
                                        }

                                        //set up the correct end
                                        setConditionEndContentFromRRule(rruleToCreate);
                                        if (rruleToCreate.getUntil() != null) {
                                            // set the end date from rrule
                                            setSpecialEndDateFromRRule(rruleToCreate);
                                        } else if (rruleToCreate.getCount() > 0) {
                                            setEndAfterRepeatsFromRRule(rruleToCreate);
                                        }


                                        checkCommitButtonVisability(true);

                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                Log.d("homeegram_condition_log", "RRuleToCreate is null!");
                            }

                        }

                    }
                }
            }

        } else {
            // A new condition starts from an empty element, and the commit button is set up with
            // false.
            triggerConditonActionVirtualElement = new TriggerConditonActionVirtualElement();
            checkCommitButtonVisability(false);
        }
    }

}
