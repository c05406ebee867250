package com.torvevan.homee.smartphone.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

/**
 * HelperFunctionsForHomeegrams
 * Helper functions for homeegram cells and homeegram actions
 */
public class HelperFunctionsForHomeegrams {




    /**
     * Builds the default action choices offered for one attribute type. Each choice wraps an
     * action group that carries only a value, plus display text. The list keeps the add order
     * below. Unknown attribute types give an empty list, and so does type 258 with a null
     * attribute.
     */
    public static ArrayList<HomeegramActionVirtualObject> getActionGroupAttributeValuesFromOneAttributeType(int attributeType, int attributeID, Context context, Attribute attribute){

        ArrayList <HomeegramActionVirtualObject> homeegramActionVirtualObjects = new ArrayList<HomeegramActionVirtualObject>();
        HomeegramActionGroup actionGroupDummy = new HomeegramActionGroup();
        actionGroupDummy.setAttributeType(attributeType);
        actionGroupDummy.setGroupID(attributeID);

        switch (attributeType) {

            case 1: // onoff

                HomeegramActionGroup actionGroupDummy1 = new HomeegramActionGroup();
                // The on choice (1) is added before the off choice (0).
                actionGroupDummy1.setValue(1);
                HomeegramActionVirtualObject newVisualObject = new HomeegramActionVirtualObject();
                newVisualObject.setHomeegramActionGroup(actionGroupDummy1);
                newVisualObject.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject);

                HomeegramActionGroup actionGroupDummy2 = new HomeegramActionGroup();
                actionGroupDummy2.setValue(0);
                HomeegramActionVirtualObject newVisualObject2 = new HomeegramActionVirtualObject();
                newVisualObject2.setHomeegramActionGroup(actionGroupDummy2);
                newVisualObject2.setActionText(context.getString(R.string.ATTRIBUTE_ONOFF_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject2);

                break;
            case 6:

                // The starting value is the integer midpoint of the type's range. For example, min
                // 0 and max 100 give 50, while min 0 and max 99 give 49 because the division
                // truncates.
                int dimmerMin = HelperFunctionsForHomeegrams.getAttributeTypeMin(context, 6);
                int dimmerMax = HelperFunctionsForHomeegrams.getAttributeTypeMax(context, 6);
                int dimmerCenterValue = (dimmerMin + dimmerMax) / 2;

                HomeegramActionGroup actionGroupDummy6 = new HomeegramActionGroup();
                actionGroupDummy6.setValue(dimmerCenterValue);
                HomeegramActionVirtualObject newVisualObject6 = new HomeegramActionVirtualObject();
                newVisualObject6.setHomeegramActionGroup(actionGroupDummy6);
                newVisualObject6.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject6);
                break;

            case 2:

                HomeegramActionGroup actionGroupDummy22 = new HomeegramActionGroup();
                actionGroupDummy22.setValue(1);
                HomeegramActionVirtualObject newVisualObject22 = new HomeegramActionVirtualObject();
                newVisualObject22.setHomeegramActionGroup(actionGroupDummy22);
                newVisualObject22.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject22);
                break;

            case 13: // siren

                HomeegramActionGroup actionGroupDummy13 = new HomeegramActionGroup();
                actionGroupDummy13.setValue(1);
                HomeegramActionVirtualObject newVisualObject13 = new HomeegramActionVirtualObject();
                newVisualObject13.setHomeegramActionGroup(actionGroupDummy13);
                // The siren texts are prefixed with the attribute's name, e.g. "<name>:
                // <description>". Gong and valve choices below follow the same pattern.
                newVisualObject13.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject13);

                HomeegramActionGroup actionGroupDummy23 = new HomeegramActionGroup();
                actionGroupDummy23.setValue(0);
                HomeegramActionVirtualObject newVisualObject23 = new HomeegramActionVirtualObject();
                newVisualObject23.setHomeegramActionGroup(actionGroupDummy23);
                newVisualObject23.setActionText(HelperFunctionsForAttributes.getAttributeName(attribute, context) + ": " + context.getString(R.string.ATTRIBUTE_SIREN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject23);
                break;

            case 23: // colour

                HomeegramActionGroup actionGroupDummy23b = new HomeegramActionGroup();
                // The colour choice starts from the third favourite colour instead of a fixed
                // number.
                actionGroupDummy23b.setValue(HelperFunctionsForHomeegramColor.getStaticFavColorThree(context));
                HomeegramActionVirtualObject newVisualObject23b = new HomeegramActionVirtualObject();
                newVisualObject23b.setHomeegramActionGroup(actionGroupDummy23b);
                newVisualObject23b.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject23b);
                break;

            case 250: // floodlight

                HomeegramActionGroup actionGroupDummy250 = new HomeegramActionGroup();
                // The three floodlight choices are added in value order 0, 1, 2.
                actionGroupDummy250.setValue(0);
                HomeegramActionVirtualObject newVisualObject250 = new HomeegramActionVirtualObject();
                newVisualObject250.setHomeegramActionGroup(actionGroupDummy250);
                newVisualObject250.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject250);

                HomeegramActionGroup actionGroupDummy251 = new HomeegramActionGroup();
                actionGroupDummy251.setValue(1);
                HomeegramActionVirtualObject newVisualObject251 = new HomeegramActionVirtualObject();
                newVisualObject251.setHomeegramActionGroup(actionGroupDummy251);
                newVisualObject251.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject251);

                HomeegramActionGroup actionGroupDummy252 = new HomeegramActionGroup();
                actionGroupDummy252.setValue(2);
                HomeegramActionVirtualObject newVisualObject252 = new HomeegramActionVirtualObject();
                newVisualObject252.setHomeegramActionGroup(actionGroupDummy252);
                newVisualObject252.setActionText(context.getString(R.string.ATTRIBUTE_FLOODLIGHT_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject252);
                break;

            case 135: // up/down

                HomeegramActionGroup actionGroupDummy135= new HomeegramActionGroup();
                // The three up/down choices are added in value order 0, 1, 2.
                actionGroupDummy135.setValue(0);
                HomeegramActionVirtualObject newVisualObject135 = new HomeegramActionVirtualObject();
                newVisualObject135.setHomeegramActionGroup(actionGroupDummy135);
                newVisualObject135.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject135);

                HomeegramActionGroup actionGroupDummy136 = new HomeegramActionGroup();
                actionGroupDummy136.setValue(1);
                HomeegramActionVirtualObject newVisualObject136 = new HomeegramActionVirtualObject();
                newVisualObject136.setHomeegramActionGroup(actionGroupDummy136);
                newVisualObject136.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject136);

                HomeegramActionGroup actionGroupDummy137 = new HomeegramActionGroup();
                actionGroupDummy137.setValue(2);
                HomeegramActionVirtualObject newVisualObject137 = new HomeegramActionVirtualObject();
                newVisualObject137.setHomeegramActionGroup(actionGroupDummy137);
                newVisualObject137.setActionText(context.getString(R.string.ATTRIBUTE_UPDOWN_ACTION_VALUE_2_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject137);
                break;

            case 178: // acousticgong

                // The name is computed once and shared by both texts of this type.
                String attributeName4 = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy177 = new HomeegramActionGroup();
                actionGroupDummy177.setValue(1);
                HomeegramActionVirtualObject newVisualObject177 = new HomeegramActionVirtualObject();
                newVisualObject177.setHomeegramActionGroup(actionGroupDummy177);
                newVisualObject177.setActionText(attributeName4 + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject177);

                HomeegramActionGroup actionGroupDummy178 = new HomeegramActionGroup();
                actionGroupDummy178.setValue(0);
                HomeegramActionVirtualObject newVisualObject178 = new HomeegramActionVirtualObject();
                newVisualObject178.setHomeegramActionGroup(actionGroupDummy178);
                newVisualObject178.setActionText(attributeName4 + ": " + context.getString(R.string.ATTRIBUTE_ACOUSTICGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject178);
                break;

            case 177: // visualgong

                String attributeName3 = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy179 = new HomeegramActionGroup();
                actionGroupDummy179.setValue(1);
                HomeegramActionVirtualObject newVisualObject179 = new HomeegramActionVirtualObject();
                newVisualObject179.setHomeegramActionGroup(actionGroupDummy179);
                newVisualObject179.setActionText(attributeName3 + ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject179);

                HomeegramActionGroup actionGroupDummy180 = new HomeegramActionGroup();
                actionGroupDummy180.setValue(0);
                HomeegramActionVirtualObject newVisualObject180 = new HomeegramActionVirtualObject();
                newVisualObject180.setHomeegramActionGroup(actionGroupDummy180);
                newVisualObject180.setActionText(attributeName3 + ": " + context.getString(R.string.ATTRIBUTE_VISUALGONG_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject180);
                break;

            case 18: // current valve position

                String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                HomeegramActionGroup actionGroupDummy18 = new HomeegramActionGroup();
                actionGroupDummy18.setValue(1);
                HomeegramActionVirtualObject newVisualObject18 = new HomeegramActionVirtualObject();
                newVisualObject18.setHomeegramActionGroup(actionGroupDummy18);
                newVisualObject18.setActionText(attributeName + ": " + context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_1_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject18);

                HomeegramActionGroup actionGroupDummy19 = new HomeegramActionGroup();
                actionGroupDummy19.setValue(0);
                HomeegramActionVirtualObject newVisualObject19 = new HomeegramActionVirtualObject();
                newVisualObject19.setHomeegramActionGroup(actionGroupDummy19);
                newVisualObject19.setActionText(attributeName + ": " + context.getString(R.string.ATTRIBUTE_CURRENTVALVEPOSITION_ACTION_VALUE_0_DESCRIPTION));
                homeegramActionVirtualObjects.add(newVisualObject19);
                break;

            case 113:

                HomeegramActionGroup actionGroupDummy20 = new HomeegramActionGroup();
                // Types 113, 15, 42 and 206 each offer a single "set" choice starting at 50.
                actionGroupDummy20.setValue(50);
                HomeegramActionVirtualObject newVisualObject20 = new HomeegramActionVirtualObject();
                newVisualObject20.setHomeegramActionGroup(actionGroupDummy20);
                newVisualObject20.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject20);
                break;

            case 15:

                HomeegramActionGroup actionGroupDummy21 = new HomeegramActionGroup();
                actionGroupDummy21.setValue(50);
                HomeegramActionVirtualObject newVisualObject21 = new HomeegramActionVirtualObject();
                newVisualObject21.setHomeegramActionGroup(actionGroupDummy21);
                newVisualObject21.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject21);
                break;

            case 42:

                HomeegramActionGroup actionGroupDummy42 = new HomeegramActionGroup();
                actionGroupDummy42.setValue(50);
                HomeegramActionVirtualObject newVisualObject42 = new HomeegramActionVirtualObject();
                newVisualObject42.setHomeegramActionGroup(actionGroupDummy42);
                newVisualObject42.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject42);
                break;

            case 206:

                HomeegramActionGroup actionGroupDummy206 = new HomeegramActionGroup();
                actionGroupDummy206.setValue(50);
                HomeegramActionVirtualObject newVisualObject206 = new HomeegramActionVirtualObject();
                newVisualObject206.setHomeegramActionGroup(actionGroupDummy206);
                newVisualObject206.setActionText(context.getString(R.string.HOMEEGRAMS_ACTION_EDIT_SET));
                homeegramActionVirtualObjects.add(newVisualObject206);
                break;

            case 258: // heating mode

                // Without an attribute the maximum cannot be read, so no choices are added for
                // this type.
                if (attribute != null){

                    // The maximum is truncated to int before comparing. Exactly 4 yields the five
                    // values 0 to 4, and any other maximum yields the four values 10 to 13.
                    if ((int)attribute.getMaximum() == 4) {

                        HomeegramActionGroup actionGroupDummy258 = new HomeegramActionGroup();
                        actionGroupDummy258.setValue(0);
                        HomeegramActionVirtualObject newVisualObject258 = new HomeegramActionVirtualObject();
                        newVisualObject258.setHomeegramActionGroup(actionGroupDummy258);
                        newVisualObject258.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_0_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject258);

                        HomeegramActionGroup actionGroupDummy259 = new HomeegramActionGroup();
                        actionGroupDummy259.setValue(1);
                        HomeegramActionVirtualObject newVisualObject259 = new HomeegramActionVirtualObject();
                        newVisualObject259.setHomeegramActionGroup(actionGroupDummy259);
                        newVisualObject259.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_1_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject259);

                        HomeegramActionGroup actionGroupDummy260 = new HomeegramActionGroup();
                        actionGroupDummy260.setValue(2);
                        HomeegramActionVirtualObject newVisualObject260 = new HomeegramActionVirtualObject();
                        newVisualObject260.setHomeegramActionGroup(actionGroupDummy260);
                        newVisualObject260.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_2_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject260);

                        HomeegramActionGroup actionGroupDummy261 = new HomeegramActionGroup();
                        actionGroupDummy261.setValue(3);
                        HomeegramActionVirtualObject newVisualObject261 = new HomeegramActionVirtualObject();
                        newVisualObject261.setHomeegramActionGroup(actionGroupDummy261);
                        newVisualObject261.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_3_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject261);

                        HomeegramActionGroup actionGroupDummy262 = new HomeegramActionGroup();
                        actionGroupDummy262.setValue(4);
                        HomeegramActionVirtualObject newVisualObject262 = new HomeegramActionVirtualObject();
                        newVisualObject262.setHomeegramActionGroup(actionGroupDummy262);
                        newVisualObject262.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_4_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject262);

                    } else {

                        HomeegramActionGroup actionGroupDummy262 = new HomeegramActionGroup();
                        actionGroupDummy262.setValue(10);
                        HomeegramActionVirtualObject newVisualObject262 = new HomeegramActionVirtualObject();
                        newVisualObject262.setHomeegramActionGroup(actionGroupDummy262);
                        newVisualObject262.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_10_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject262);

                        HomeegramActionGroup actionGroupDummy263 = new HomeegramActionGroup();
                        actionGroupDummy263.setValue(11);
                        HomeegramActionVirtualObject newVisualObject263 = new HomeegramActionVirtualObject();
                        newVisualObject263.setHomeegramActionGroup(actionGroupDummy263);
                        newVisualObject263.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_11_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject263);

                        HomeegramActionGroup actionGroupDummy264 = new HomeegramActionGroup();
                        actionGroupDummy264.setValue(12);
                        HomeegramActionVirtualObject newVisualObject264 = new HomeegramActionVirtualObject();
                        newVisualObject264.setHomeegramActionGroup(actionGroupDummy264);
                        newVisualObject264.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_12_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject264);

                        HomeegramActionGroup actionGroupDummy265 = new HomeegramActionGroup();
                        actionGroupDummy265.setValue(13);
                        HomeegramActionVirtualObject newVisualObject265 = new HomeegramActionVirtualObject();
                        newVisualObject265.setHomeegramActionGroup(actionGroupDummy265);
                        newVisualObject265.setActionText(context.getString(R.string.ATTRIBUTE_HEATINGMODE_ACTION_VALUE_13_DESCRIPTION));
                        homeegramActionVirtualObjects.add(newVisualObject265);
                    }
                }
                break;
        }
        // The result may be empty. Callers get a new list on every call.
        return homeegramActionVirtualObjects;
    }


    /**
     * set View Controles for a homeegram cell
     * @param homeegram A Homeegram object
     * @param playbackImage a view
     * @param infobutton a button for the information screen
     * @param playbutton button for playback of a homeegramm or stop playback
     * @param active a button to set the state of a homeegram to active or inactive
     * @param rowbutton RelativeLayout used as a button
     * @param activity an activitiy for the homeegramm info screen to start with a startactivity function
     */
    public static void setHomeegramAdapterViewControles(final Homeegram homeegram, ImageView playbackImage, Button infobutton, Button playbutton, ToggleButton active, RelativeLayout rowbutton, final Activity activity, boolean groupInfoScreenSmartphone){

        ////////////////////////////////
        /// INFO BUTTON
        ////////////////////////////////

        // set up info button
        if (homeegram != null && infobutton != null){
            infobutton.setTag(homeegram.getHomeegramID());
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent int1 = new Intent(activity, HomeegramInfoScreen.class);
                    // The tag holds the homeegram ID as a boxed int, and the cast relies on that.
                    // Changing the tag type in setTag above breaks every listener that reads it
                    // back.
                    int1.putExtra("homeegramID", (int)view.getTag());
                    activity.startActivity(int1);
                    // The info screen slides in from the right while this screen exits to the
                    // left.
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }


        ////////////////////////////////
        /// ROW BUTTON
        ////////////////////////////////

        // set up Row Button
        if (homeegram != null && rowbutton != null){
            // The row stores the ID so the click handler can fetch the homeegram at click time.
            rowbutton.setTag(homeegram.getHomeegramID());
            rowbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // show popup menu for the given object
                    APILocalData apiLocalData = APILocalData.getAPILocalDataReference(activity.getApplicationContext());
                    // The popup gets the current local copy, looked up by the ID stored in the
                    // tag, not the homeegram captured at bind time.
                    Homeegram homeegram = apiLocalData.getHomeegram((int) view.getTag());
                    showPopupMenu(view, activity, homeegram, groupInfoScreenSmartphone);
                }
            });
        }


        ////////////////////////////////
        /// ACTIVE BUTTON
        ////////////////////////////////

        if (homeegram != null && active != null) {

            // Only 0 shows as unchecked; any other active value shows as checked.
            if (homeegram.getActive() == 0) {
                active.setChecked(false);
            }
            else {
                active.setChecked(true);
            }

            // Without edit rights the toggle is disabled and hidden, and no click listener is
            // attached.
            if (HelperFunctions.objectCanEdit(homeegram.getRestriction()) == false){
                active.setEnabled(false);
                active.setVisibility(View.GONE);
            }else{
                active.setEnabled(true);
                active.setVisibility(View.VISIBLE);

                // The ID is stored on the view so the listener can look the homeegram up again
                // when clicked.
                active.setTag(homeegram.getHomeegramID());
                active.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(activity.getApplicationContext());
                        // The homeegram is looked up again by the ID in the tag, so the update is
                        // built from the current local copy rather than the object captured when
                        // the cell was bound.
                        Homeegram homeegram = apiLocalData.getHomeegram((int)view.getTag());

                        // ToggleButton flips its checked state before the click listener runs, so
                        // isChecked() is already the new value the user chose.
                        if (((ToggleButton)view).isChecked()){
                            homeegram.setActive(1);

                            // decode utf8 string to normal string
                            homeegram.setName(Functions.decodeUTF(homeegram.getName()));
                            homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));

                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                        }else{
                            homeegram.setActive(0);

                            // decode utf8 string to normal string
                            homeegram.setName(Functions.decodeUTF(homeegram.getName()));
                            homeegram.setImage(Functions.decodeUTF(homeegram.getImage()));

                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            }
        }


        ////////////////////////////////
        /// TRIGGER SWITCH
        ////////////////////////////////

        // hide play and active buttons for visible or invisible restrictions
        if ((HelperFunctions.objectIsVisible(homeegram.getRestriction()) || HelperFunctions.objectIsInvisible(homeegram.getRestriction())) &&  (playbutton != null || active != null)) {
            if (playbutton != null) {
                playbutton.setVisibility(View.GONE);
            }
            if (active != null) {
                active.setVisibility(View.GONE);
            }
        }

        // Play controls are wired only for an active homeegram (active == 1) that the restriction
        // allows to be switched. Otherwise no click listeners are attached here.
        if (homeegram != null && homeegram.getActive() == 1 && HelperFunctions.objectCanSwitch(homeegram.getRestriction())){

            if (playbackImage != null && homeegram.getTriggerSwitch() != null) {

                // Inside the main activity the icon responds to a long press; everywhere else it
                // responds to a plain click.
                if(activity.getLocalClassName().contains("Main")){

                    // The cast assumes every activity whose local class name contains "Main" is a
                    // MainFragmentActivity; any other such activity throws ClassCastException
                    // here. The long-press listener is attached only while its longPress flag is
                    // set, and this branch never sets a plain click listener.
                    if(((MainFragmentActivity) activity).longPress)
                        playbackImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {

                                handleHomeegramIconClick(homeegram, activity);
                                // Returning false leaves the long press unconsumed, so a click
                                // listener on the same view can still fire afterwards.
                                return false;
                            }
                        });

                }else{
                    playbackImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            handleHomeegramIconClick(homeegram, activity);
                        }
                    });
                }
            }




            // set up play button
            if (playbutton != null && HelperFunctions.objectCanSwitch(homeegram.getRestriction())){
                // The ID is read back from this tag when the button is clicked.
                playbutton.setTag(homeegram.getHomeegramID());
                playbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The ID comes from the tag, but the state checked below comes from the
                        // homeegram captured when this listener was created.
                        int homeegramID = (int) view.getTag();

                        // State 2 sends play value 0 and any other state sends 1. The third
                        // argument is always 0 and the simulation flag is passed through.
                        if (homeegram.getState() == 2){
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 0, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                        }else{
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 1, 0, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            }else if (playbutton != null){
                playbutton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
            }
        }
    }

    /**
     * Does the same play/stop call as the play button, but takes the ID and state from the given
     * homeegram. The homeegram must not be null.
     */
    public static void handleHomeegramIconClick(Homeegram homeegram, Activity activity){

        int homeegramID = homeegram.getHomeegramID();

        // State 2 sends play value 0 and every other state sends 1. This mirrors the play button
        // listener.
        if (homeegram.getState() == 2){
            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 0, 0, AppSettings.getSettingsRef().getIsSimulationMode());
        }else{
            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateHomeegramPlay(homeegramID, 1, 0, AppSettings.getSettingsRef().getIsSimulationMode());
        }
    }

}
