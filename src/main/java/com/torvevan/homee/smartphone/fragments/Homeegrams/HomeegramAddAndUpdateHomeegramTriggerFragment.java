/*
 * Builds a trigger from a chain of sections that fill from the top: kind, then device or daily
 * time, then attribute, then event. Each click clears every section below it and the chosen event
 * or time, and each ends with updateCommitButton, so the commit button shows only when the chain
 * is complete. For an update, onActivityCreated replays the stored trigger's clicks through the
 * same handlers. On commit the old trigger is removed, the new one is sent through
 * APICoreCommunication in simulation mode or not, and the host activity closes.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.google.ical.values.Frequency;
import com.google.ical.values.RRule;
import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adds a trigger to the homeegram from the "homeegramID" argument. With a "trigger_type" argument
 * it replaces the trigger "triggerID": the old one is removed before the new one is added, as
 * HomeegramAddAndUpdateHomeegramConditionFragment does for conditions. Two kinds are offered: a
 * daily point in time (type -102) and an event of a device attribute (type -101), whose choices
 * come from HelperFunctionsForHomeegrams.getTriggerAttributesFromOneAttribute. Rows are tagged
 * with the type code, node ID, attribute ID or event index they stand for.
 */
public class HomeegramAddAndUpdateHomeegramTriggerFragment extends Fragment {

    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout kindLayout, nodeLayout, attributeLayout, eventLayout;
    private Button commitButton;
    private EditText valueEditText;

    private Homeegram homeegram;
    /**
     * True whenever a nonzero "trigger_type" argument is given; commitTrigger then removes
     * "triggerID" before adding.
     */
    private boolean isUpdate = false;
    /** -102 for a time trigger, -101 for an attribute trigger, 0 before a kind is chosen. */
    private int triggerKind = 0;
    /** The time of a time trigger, -1 until one is picked. */
    private int hour = -1, minute = -1;
    /**
     * Set by onNodeClick and read by onAttributeClick to find the chosen attribute among the
     * node's attributes.
     */
    private Node node;
    private Attribute attribute;
    /**
     * The event rows are tagged with their index in this list, so onEventClick and the replay in
     * showStoredTrigger read the entry by that index.
     */
    private ArrayList<HomeegramTriggerVirtualObject> events;
    /** The chosen attribute event, null until one is picked. */
    private HomeegramTriggerAttribute triggerAttribute;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_homeegram_add_and_update_homeegram_trigger, container, false);
        kindLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_trigger_kind_layout);
        nodeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_trigger_node_layout);
        attributeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_trigger_attribute_layout);
        eventLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_trigger_event_layout);
        commitButton = (Button) rootView.findViewById(R.id.fragment_homeegram_trigger_commit_button);

        // A missing "homeegramID" argument looks up ID 0.
        homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(getArguments().getInt("homeegramID", 0));
        isUpdate = getArguments().getInt("trigger_type", 0) != 0;

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitTrigger();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The kind rows must exist before the replay, because showStoredTrigger finds them with
        // findViewWithTag.
        setKindContent();
        if (isUpdate) {
            showStoredTrigger(getArguments().getInt("triggerID", 0), getArguments().getInt("trigger_type", 0));
        }
    }

    /**
     * Opens the rows of the trigger being replaced. Only time and attribute triggers are shown;
     * for any other type the screen starts empty and the old trigger is still replaced on commit.
     */
    private void showStoredTrigger(int triggerID, int triggerType) {
        if (triggerType == -102) {
            for (HomeegramTriggerTime time : homeegram.getHomeegramTriggerTimes()) {
                if (time.getTriggerTimeID() == triggerID) {
                    // onKindClick resets hour and minute to -1, so the stored time must be set
                    // after it and not before.
                    onKindClick(kindLayout.findViewWithTag(-102));
                    try {
                        // The stored rule has no "RRULE:" prefix (commitTrigger strips it), so it
                        // is added back for the parser.
                        RRule rule = new RRule("RRULE:" + time.getRrule());
                        // Only the first BYHOUR and BYMINUTE values are used. Without them the
                        // time kind stays selected with no time, and the commit button stays
                        // hidden.
                        if (rule.getByHour().length > 0 && rule.getByMinute().length > 0) {
                            setTime(rule.getByHour()[0], rule.getByMinute()[0]);
                        }
                    } catch (Exception e) {
                        Log.e("HomeegramTrigger", "RRule of trigger " + triggerID + " not readable");
                    }
                }
            }
        } else if (triggerType == -101 || triggerType == -115 || triggerType == -120) {
            // These rows all show attribute triggers (see TriggerConditionActionListAdapter).
            for (HomeegramTriggerAttribute stored : homeegram.getHomeegramTriggerAttributes()) {
                if (stored.getTriggerAttributeID() == triggerID) {
                    onKindClick(kindLayout.findViewWithTag(-101));
                    // findViewWithTag compares tags with equals, so the boxed node ID matches the
                    // Integer set on the row. Only nodes accepted by checkIfNodeCanBeUsedAsTrigger
                    // have rows; otherwise the replay stops with just the kind selected.
                    View nodeRow = nodeLayout.findViewWithTag(stored.getNodeID());
                    if (nodeRow == null) return;
                    onNodeClick(nodeRow);
                    View attributeRow = attributeLayout.findViewWithTag(stored.getAttributeID());
                    if (attributeRow == null) return;
                    onAttributeClick(attributeRow);
                    // Events are matched by operator. For BecomeEqual the value must match too,
                    // since several events can share that operator with different values; for the
                    // other operators the stored value is written into the value field afterwards.
                    for (int i = 0; i < events.size(); i++) {
                        HomeegramTriggerAttribute event = events.get(i).getHomeegramTriggerAttribute();
                        if (event != null && event.getOperator() == stored.getOperator()
                                && (stored.getOperator() != Defines.CATriggerOperatorBecomeEqual || event.getValue() == stored.getValue())) {
                            onEventClick(eventLayout.findViewWithTag(i));
                            // This overwrites the event's default value that onEventClick just put
                            // in the field.
                            valueEditText.setText(String.valueOf(stored.getValue()));
                            break;
                        }
                    }
                }
            }
        }
    }

    private RelativeLayout addHeader(LinearLayout layout, int textResID) {
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        ((TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(textResID));
        layout.addView(header);
        return header;
    }

    /**
     * The tag lets the click handlers and the replay map a row back to the kind, node, attribute
     * or event index it stands for.
     */
    private RelativeLayout addRow(LinearLayout layout, String text, int tag, View.OnClickListener listener) {
        RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
        ((TextView) row.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(text);
        row.setTag(tag);
        row.setOnClickListener(listener);
        layout.addView(row);
        return row;
    }

    /** Colours the name of the chosen row and resets the other rows of the same section. */
    private void highlightRow(LinearLayout layout, View selectedRow) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Headers and the value field lack this text ID, so findViewById returns null for them
            // and they are left unchanged.
            TextView name = (TextView) layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
            if (name != null) {
                name.setTextColor(getResources().getColor(layout.getChildAt(i) == selectedRow ? R.color.homeegram_main_color : R.color.black));
            }
        }
    }

    private void setKindContent() {
        addHeader(kindLayout, R.string.HOMEEGRAMS_TRIGGER);

        RelativeLayout timeRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
        ((TextView) timeRow.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_TIME));
        timeRow.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_time);
        // The time and device rows carry the same codes that triggerKind takes from the tag in
        // onKindClick.
        timeRow.setTag(-102);
        timeRow.setOnClickListener(kindListener);
        kindLayout.addView(timeRow);

        RelativeLayout deviceRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
        ((TextView) deviceRow.findViewById(R.id.list_row_trigger_condition_action_name_text)).setText(getString(R.string.HOMEEGRAM_SELECTION_DEVICE));
        deviceRow.findViewById(R.id.list_row_trigger_condition_action_icon).setBackgroundResource(R.drawable.monochromeicon_node);
        deviceRow.setTag(-101);
        deviceRow.setOnClickListener(kindListener);
        kindLayout.addView(deviceRow);
    }

    /**
     * Listener fields are set when the fragment is constructed, so they exist before
     * setKindContent and onKindClick hand them to rows.
     */
    private View.OnClickListener kindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onKindClick(v);
        }
    };

    private void onKindClick(View row) {
        highlightRow(kindLayout, row);
        triggerKind = (Integer) row.getTag();
        // Clearing every lower section and both choices means a choice left from the other kind
        // cannot make updateCommitButton show the button.
        nodeLayout.removeAllViews();
        attributeLayout.removeAllViews();
        eventLayout.removeAllViews();
        triggerAttribute = null;
        hour = -1;
        minute = -1;

        if (triggerKind == -102) {
            addHeader(nodeLayout, R.string.HOMEEGRAMS_SECTIONHEADER_SELECTPOINTINTIME);
            // The only row, tagged 0; setTime finds it again by that tag to write the chosen time
            // into it.
            addRow(nodeLayout, getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY), 0, timeListener);
        } else {
            addHeader(nodeLayout, R.string.HOMEEGRAMS_SECTIONHEADER_SELECTDEVICE);
            for (Node n : APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNodes()) {
                // Null entries in the node list are skipped before the usability check.
                if (n != null && AttributeManager.checkIfNodeCanBeUsedAsTrigger(n, getContext())) {
                    RelativeLayout nodeRow = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_layout, null);
                    HelperFunctionsForHomeegrams.setMonochronNodeIconAndTextForHomeegrams(
                            (ImageView) nodeRow.findViewById(R.id.list_row_trigger_condition_action_icon),
                            (TextView) nodeRow.findViewById(R.id.list_row_trigger_condition_action_name_text),
                            n, getContext());
                    nodeRow.setTag(n.getNodeID());
                    nodeRow.setOnClickListener(nodeListener);
                    nodeLayout.addView(nodeRow);
                }
            }
        }
        updateCommitButton();
    }

    private View.OnClickListener timeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final TimePicker picker = new TimePicker(getActivity());
            picker.setIs24HourView(true);
            // The picker opens at the previously chosen time; before one is chosen it keeps its
            // own default.
            if (hour >= 0) {
                picker.setCurrentHour(hour);
                picker.setCurrentMinute(minute);
            }
            new AlertDialog.Builder(getActivity()).setView(picker)
                    .setPositiveButton(R.string.GENERAL_DONE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            setTime(picker.getCurrentHour(), picker.getCurrentMinute());
                        }
                    }).setNegativeButton(R.string.GENERAL_CANCEL, null).create().show();
        }
    };

    private void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // This requires the daily row tagged 0, so onKindClick with the time row must have run
        // first. Example: hour 7 and minute 5 are shown as "07:05".
        TextView text = (TextView) nodeLayout.findViewWithTag(0).findViewById(R.id.list_row_trigger_condition_action_name_text);
        text.setText(getString(R.string.HOMEEGRAM_SELECTION_TIME_DAILY) + " " + String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
        text.setTextColor(getResources().getColor(R.color.homeegram_main_color));
        updateCommitButton();
    }

    private View.OnClickListener nodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNodeClick(v);
        }
    };

    private void onNodeClick(View row) {
        highlightRow(nodeLayout, row);
        // The node is fetched fresh from local data by the ID in the row's tag.
        node = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode((Integer) row.getTag());
        attributeLayout.removeAllViews();
        eventLayout.removeAllViews();
        triggerAttribute = null;

        addHeader(attributeLayout, R.string.HOMEEGRAMS_SECTIONHEADER_SELECTATTRIBUTE);
        for (Attribute a : node.getAttributes()) {
            // An attribute is listed only if its basedOn is not 8 and it yields at least one
            // event, so every attribute row leads to a nonempty event section.
            if (a.getBasedOn() != 8 && !HelperFunctionsForHomeegrams.getTriggerAttributesFromOneAttribute(a, getContext()).isEmpty()) {
                addRow(attributeLayout, HelperFunctionsForAttributes.getAttributeName(a, getContext()), a.getAttributeID(), attributeListener);
            }
        }
        updateCommitButton();
    }

    private View.OnClickListener attributeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onAttributeClick(v);
        }
    };

    private void onAttributeClick(View row) {
        highlightRow(attributeLayout, row);
        // The attribute is found by comparing each ID with the row's tag.
        for (Attribute a : node.getAttributes()) {
            if (a.getAttributeID() == (Integer) row.getTag()) {
                attribute = a;
            }
        }
        eventLayout.removeAllViews();
        triggerAttribute = null;

        addHeader(eventLayout, R.string.HOMEEGRAMS_SECTIONHEADER_SELECTEVENT);
        events = HelperFunctionsForHomeegrams.getTriggerAttributesFromOneAttribute(attribute, getContext());
        for (int i = 0; i < events.size(); i++) {
            addRow(eventLayout, events.get(i).getTriggerText(), i, eventListener);
        }

        // Threshold events (rise above 1, fall below 2, any change 4) take their value from here.
        valueEditText = new EditText(getActivity());
        valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        valueEditText.setVisibility(View.GONE);
        eventLayout.addView(valueEditText);
        updateCommitButton();
    }

    private View.OnClickListener eventListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onEventClick(v);
        }
    };

    private void onEventClick(View row) {
        highlightRow(eventLayout, row);
        // Works on the object that getDeepValueCopy returns, which commitTrigger later changes
        // with the typed value and the homeegram ID.
        triggerAttribute = events.get((Integer) row.getTag()).getHomeegramTriggerAttribute().getDeepValueCopy();
        valueEditText.setText(String.valueOf(triggerAttribute.getValue()));
        // BecomeEqual events carry their own value, so the field is hidden for them and shown for
        // every other operator.
        valueEditText.setVisibility(triggerAttribute.getOperator() == Defines.CATriggerOperatorBecomeEqual ? View.GONE : View.VISIBLE);
        updateCommitButton();
    }

    private void updateCommitButton() {
        // Example: kind -102 with hour 7 shows the button; kind -101 shows it only once an event
        // has set triggerAttribute.
        boolean complete = (triggerKind == -102 && hour >= 0) || (triggerKind == -101 && triggerAttribute != null);
        commitButton.setVisibility(complete ? View.VISIBLE : View.GONE);
    }

    /**
     * A time trigger runs daily: dtstart is today at the chosen time in the homee's time zone,
     * written as yyyyMMdd'T'HHmm00Z like the condition editor does, and the rule carries the time
     * as BYHOUR and BYMINUTE, without the "RRULE:" prefix of toIcal().
     */
    private void commitTrigger() {
        boolean simulation = AppSettings.getSettingsRef().getIsSimulationMode();
        APICoreCommunication api = APICoreCommunication.getAPIReference(getActivity().getApplicationContext());

        if (isUpdate) {
            // The old trigger is identified by the "triggerID" argument and removed before the new
            // one is sent.
            api.removeHomeegramTrigger(homeegram.getHomeegramID(), getArguments().getInt("triggerID", 0), simulation);
        }

        if (triggerKind == -102) {
            // The homee's time zone setting is stored encoded and is decoded before the zone
            // lookup.
            String timeZone = Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getTimeZone());
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
            RRule rrule = new RRule();
            rrule.setFreq(Frequency.DAILY);
            rrule.setInterval(1);
            rrule.setByHour(new int[]{hour});
            rrule.setByMinute(new int[]{minute});

            HomeegramTriggerTime time = new HomeegramTriggerTime();
            time.setHomeegramID(homeegram.getHomeegramID());
            // Calendar.MONTH counts from 0, hence the +1. With hour 7 and minute 5 the time part
            // is T070500Z. Locale.US keeps the digits ASCII whatever the device locale is.
            time.setDtstart(String.format(Locale.US, "%04d%02d%02dT%02d%02d00Z", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), hour, minute));
            // toIcal output starts with the six characters "RRULE:", which substring(6) removes.
            time.setRrule(rrule.toIcal().substring(6));
            api.addHomeegramTriggerTime(homeegram.getHomeegramID(), time, simulation);
        } else {
            // The typed value is used only for operators other than BecomeEqual and only when the
            // field is not empty. A comma is turned into a point, so "21,5" becomes 21.5; text
            // that still cannot be parsed keeps the event's value.
            if (triggerAttribute.getOperator() != Defines.CATriggerOperatorBecomeEqual && !TextUtils.isEmpty(valueEditText.getText())) {
                try {
                    triggerAttribute.setValue(Float.parseFloat(valueEditText.getText().toString().replace(',', '.')));
                } catch (NumberFormatException e) {
                    Log.e("HomeegramTrigger", "Value not a number, the event's value is kept");
                }
            }
            // The homeegram ID is set on the copied event before it is sent.
            triggerAttribute.setHomeegramID(homeegram.getHomeegramID());
            api.addHomeegramTriggerAttribute(homeegram.getHomeegramID(), triggerAttribute, simulation);
        }

        // Closing the host activity returns to the previous screen with a slide from the left.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
    }
}
