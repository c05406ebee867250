package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Views here are inflated without a parent, which is why the lint warning is suppressed. This
 * class only holds static helpers that build node controls, the node popup menu and the delete
 * dialogs. Their shared static dialog state assumes calls come from the UI thread.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {

    /**
     * Function to create the Layout to control an non on/off Attribute
     * @param myScrollParentLayout Layout which shall contain slider
     * @param myAttribute Attribute which shall be controlled
     * @param myActivity Activity which calls this function
     * @param nodeIcon Icon of the node which is updated while sliding
     */
    private static void addPositionControlLayout(LinearLayout myScrollParentLayout,
                                                 final Attribute myAttribute,
                                                 final Activity myActivity,
                                                 final ImageView nodeIcon) {
        LayoutInflater mInflater = (LayoutInflater)myActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout which is added to main scrolling Layout
        final LinearLayout mScrollChildLayout = (LinearLayout)mInflater.inflate(com.torvevan.homee.smartphone.R.layout.position_control_layout, null);

        final String attributeName = HelperFunctionsForAttributes.getAttributeName(myAttribute, myActivity);
        // Text View to show the slider value
        final TextView attributeNameTextViewInSlider = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_state_text);
        // Node to which the Attribute belongs
        final Node node = APILocalData.getAPILocalDataReference(myActivity).getNode(myAttribute.getNodeID());

        // Slider
        final SeekBar seekbar = (SeekBar) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_slider);
        // Text which show the slider max value
        TextView maxText = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_max);
        // Text which show the slider min value
        TextView minText = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_min);

        // Set the slider max value
        seekbar.setMax((int) myAttribute.getMaximum());
        // Set the slider text value
        attributeNameTextViewInSlider.setText(attributeName+": "+ (int)myAttribute.getTargetValue() +" "+ Functions.decodeUTF(myAttribute.getUnit()));

        // If there is not available a step value, the range from minimum to maximum will be set as slider Range
        if(myAttribute.getStepValue() != 0){
            // With a step the slider counts steps rather than units. For example, min 10, max 100,
            // step 5 gives a slider maximum of 18. Without a step it counts whole units from the
            // minimum.
            seekbar.setMax((int) ((myAttribute.getMaximum() - myAttribute.getMinimum())/myAttribute.getStepValue()));
        }else{
            seekbar.setMax((int) myAttribute.getMaximum()-(int) myAttribute.getMinimum());
        }
        maxText.setText((int)myAttribute.getMaximum() + " " + Functions.decodeUTF(myAttribute.getUnit()));
        minText.setText((int)myAttribute.getMinimum()+" "+ Functions.decodeUTF(myAttribute.getUnit()));

        // Set the slider value
        if(myAttribute.getStepValue() != 0){
            // The current target is mapped into the same step scale as the maximum. With min 10
            // and step 5, a target of 45 becomes progress 7.
            seekbar.setProgress((int) ((myAttribute.getTargetValue() - myAttribute.getMinimum()) / myAttribute.getStepValue()));
        }else{
            seekbar.setProgress((int) myAttribute.getTargetValue() - (int) myAttribute.getMinimum());
        }

        // Object which will be modified with value change and used for update call to server
        final Attribute myAttributeToModify = myAttribute.getDeepValueCopy();

        ControlColorManager.setSeekbarColor(seekbar, myActivity.getApplicationContext(), node.getCubeType());

        // Add Change Listener
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // All of this runs on every progress change, including changes made by code,
                // because fromUser is not checked.
                if (myAttributeToModify != null) {
                    String stringToShowForAttribute = HelperFunctionsForAttributes.getAttributeName(myAttributeToModify, myActivity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttributeToModify, myActivity);
                    // Local modify of attribute
                    attributeNameTextViewInSlider.setText(stringToShowForAttribute);
                    if (node != null) {
                        float targetValue = 0;
                        if(myAttributeToModify.getStepValue() != 0){
                            // This inverts the mapping used for the progress: progress 7, step 5
                            // and min 10 give a target of 45. The same formula is repeated in
                            // onStopTrackingTouch and must stay identical to it.
                            targetValue = ((seekbar.getProgress() * myAttributeToModify.getStepValue())+ myAttributeToModify.getMinimum());
                        }else{
                            targetValue = seekbar.getProgress() + myAttributeToModify.getMinimum();
                        }
                        // Only the local copy gets the new target here. The server is updated
                        // once, when the touch ends.
                        myAttributeToModify.setTargetValue(targetValue);
                        String iconResourceString;
                        // Modify the iconImage
                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                            // Six images are requested, so a drawable must exist for each value
                            // from 0 to 5 under the name pattern built by getNodeIconResourceName.
                            iconResourceString = getNodeIconResourceName(node.getImage(), (Integer.valueOf(node.getCubeType())).toString(), getImageCountValue(6, myAttributeToModify));
                        } else {
                            iconResourceString = IconManager.getNodeIconString(node);
                        }
                        if ( ((LinearLayout)seek.getParent().getParent().getParent().getParent()) != null ) {
                            // getIdentifier returns 0 when no drawable has that name, and a
                            // background resource of 0 clears the icon instead of failing.
                            nodeIcon.setBackgroundResource(
                                    myActivity.getApplicationContext().getResources().getIdentifier(iconResourceString, "drawable", myActivity.getApplicationContext().getPackageName()));
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                float targetValue = 0;
                if(myAttributeToModify.getStepValue() != 0){
                    targetValue = ((seekbar.getProgress() * myAttributeToModify.getStepValue())+ myAttributeToModify.getMinimum());
                }else{
                    targetValue = seekbar.getProgress() + myAttributeToModify.getMinimum();
                }
                // A fresh copy is sent to the API so the object being edited while dragging is
                // never the one handed over. The caller's attribute stays untouched as well,
                // because only the deep copy from setup is modified.
                Attribute copiedAttribute = myAttributeToModify.getDeepValueCopy();
                copiedAttribute.setTargetValue(targetValue);
                APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity.getApplicationContext());
                // The simulation mode is read at the moment the touch is released, not when the
                // layout is built.
                api.updateAttribute(copiedAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }


        });
        myScrollParentLayout.addView(mScrollChildLayout);
    }


    /**
     * Function to create the Layout to control the slat position Attribute
     * @param myScrollParentLayout Layout which shall contain slider
     * @param myAttribute Attribute which shall be controlled
     * @param myActivity Activity which calls this function
     */
    private static void addShutterSlatPositionControlLayout(LinearLayout myScrollParentLayout,
                                                            final Attribute myAttribute,
                                                            final Activity myActivity) {
        LayoutInflater mInflater = (LayoutInflater) myActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Layout which is added to main scrolling Layout
        LinearLayout mScrollChildLayout = (LinearLayout)mInflater.inflate(com.torvevan.homee.smartphone.R.layout.slatposition_control_layout, null);

        final String attributeName = HelperFunctionsForAttributes.getAttributeName(myAttribute, myActivity);

        // Text View to show the slider value
        final TextView attributeNameTextViewInSlider = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slatposition_state_text);
        attributeNameTextViewInSlider.setText(attributeName);

        // Node to which the Attribute belongs
        Node hoermannNode = APILocalData.getAPILocalDataReference(myActivity).getNode(myAttribute.getNodeID());
        // When both special attributes exist, their target values replace the attribute's own
        // minimum and maximum as the slider bounds. If either one is missing, the attribute's own
        // range is used.
        final Attribute hoermannMinimumAttribute = Functions.getSpecialAttribute(hoermannNode, 322);
        Attribute hoermannMaximumAttribute = Functions.getSpecialAttribute(hoermannNode, 323);

        final float minAngle = myAttribute.getMinimum();
        final float maxAngle = myAttribute.getMaximum();


        // Set SeekBar in Control
        final SeekBar seekbar = (SeekBar)mScrollChildLayout.findViewById(R.id.list_row_node_seekarc_slider);

        final LinearLayout horizontalLine = (LinearLayout)mScrollChildLayout.findViewById((R.id.slat_control_layout));

        if(seekbar != null){
            ControlColorManager.setSeekbarColor(seekbar, myActivity.getApplicationContext(), hoermannNode.getCubeType());
        }

        attributeNameTextViewInSlider.setText(attributeName + ": " + (int)myAttribute.getTargetValue()
                + Functions.decodeUTF(myAttribute.getUnit()));

        final View firstLine = horizontalLine.findViewById(R.id.viewSlatOne);
        final View secondLine = horizontalLine.findViewById(R.id.viewSlatTwo);
        final View thirdLine = horizontalLine.findViewById(R.id.viewSlatThree);

        int colorId = HelperFunctionsForNodes.getNodeTypeStatusbarColor(hoermannNode.getCubeType(), myActivity.getApplicationContext());
        ImageView slatPositionControlBackground = (ImageView)  mScrollChildLayout.findViewById(R.id.slat_position_control_background);
        Drawable drawable = myActivity.getResources().getDrawable(R.drawable.circle_for_slatposition);
        drawable.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        slatPositionControlBackground.setBackground(drawable);

        if (hoermannMinimumAttribute != null && hoermannMaximumAttribute != null){

            int minAngleInt = (int) hoermannMinimumAttribute.getTargetValue();
            int maxAngleInt = (int)hoermannMaximumAttribute.getTargetValue();

            // Both branches equal max minus min. For example, -90 and 90 give a slider maximum of
            // 180.
            if (minAngleInt < 0){
                seekbar.setMax(minAngleInt * -1 + maxAngleInt);
            }else{
                seekbar.setMax(maxAngleInt - minAngleInt);
            }

        }else{

            int minAngleInt = (int) minAngle;
            int maxAngleInt = (int)maxAngle;

            if (minAngleInt < 0){
                seekbar.setMax(minAngleInt * -1 + maxAngleInt);
            }else{
                seekbar.setMax(maxAngleInt - minAngleInt);
            }
        }

        if(hoermannMinimumAttribute != null){
            // Both branches subtract the lower bound, so progress is target minus minimum. With a
            // lower bound of -90, a target of -30 becomes progress 60.
            if(hoermannMinimumAttribute.getTargetValue() > 0){
                seekbar.setProgress((int)myAttribute.getTargetValue() - (int)hoermannMinimumAttribute.getTargetValue());
            }else{
                seekbar.setProgress((int)myAttribute.getTargetValue() + ((int)hoermannMinimumAttribute.getTargetValue() * -1));
            }

        }else{
            seekbar.setProgress((int) myAttribute.getTargetValue() - (int) minAngle);
        }

        // The slat drawing starts at the current target, before any slider movement.
        HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, (int)myAttribute.getTargetValue());

        // Add Change Listener
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (myAttribute != null) {

                    int value;

                    if(hoermannMinimumAttribute != null){
                        // Progress is shifted back by the same lower bound that was used for the
                        // range. Progress 60 with a lower bound of -90 gives -30.
                        value = (int) hoermannMinimumAttribute.getTargetValue() + progress;
                    }else{
                        value = (int) minAngle + progress;
                    }

                    HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, value);
                    // Unlike the position slider, this writes into the attribute passed in by the
                    // caller, so its target value changes locally before anything is sent.
                    myAttribute.setTargetValue(value);

                    attributeNameTextViewInSlider.setText(attributeName +  ": "  + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttribute, myActivity));

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (myAttribute != null) {

                    // The final progress is read from the slider instead of the callback argument,
                    // and uses the same lower bound as onProgressChanged.
                    int progressToSet = seekbar.getProgress();
                    int value;

                    if(hoermannMinimumAttribute != null){
                        value = (int) hoermannMinimumAttribute.getTargetValue() + progressToSet;
                    }else{
                        value = (int) minAngle + progressToSet;
                    }

                    HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, value);
                    myAttribute.setTargetValue(value);

                    attributeNameTextViewInSlider.setText(attributeName +  ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttribute, myActivity));

                    // Only the copy is handed to the API, which leaves the local attribute and the
                    // copy as separate objects.
                    Attribute modifyAttribute = myAttribute.getDeepValueCopy();

                    modifyAttribute.setTargetValue((int)value);
                    Log.e("setValue", String.valueOf(value));
                    APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity.getApplicationContext());
                    api.updateAttribute(modifyAttribute, AppSettings.getSettingsRef().getIsSimulationMode());


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }


        });
        myScrollParentLayout.addView(mScrollChildLayout);
    }

    /**
     * Getter for Node Icon Resource Name based on Node Image and Image Count Value
     * @param nodeImage Node Image
     * @param cubeType Node cube type
     * @param countImageValue Image Count
     * @return Name of Resource
     */
    private static String getNodeIconResourceName(String nodeImage,
                                                  String cubeType,
                                                  String countImageValue ){
        // If the concatenation fails, the empty string is returned.
        String iconString = "";
        try {
            // For example, image "img", cube type "4" and count value "2" give
            // "img_cubetype_4_value_2". This string must match a drawable name for the icon lookup
            // to succeed.
            iconString = nodeImage + "_cubetype_" + cubeType + "_value_" + countImageValue;
        }catch (Exception e){
            return iconString;
        }
        return iconString;
    }




    /**
     * Function which works for the none On/Off Attributes and Nodes
     * @param countImageValue Amount of images set in Xml
     * @param myAttribute Attribute which shall be used to find the correct image representation
     * @return Icon Value
     */
    private static String getImageCountValue(int countImageValue, Attribute myAttribute){

        // Any exception while computing the value falls back to image "0" instead of propagating.
        try{
            if(myAttribute != null){
                float targetValue = myAttribute.getTargetValue();
                float maxValue = myAttribute.getMaximum();
                float minValue = myAttribute.getMinimum();

                // The ends are matched by exact float equality, so only a target exactly at the
                // minimum or maximum gets the first or last image. Anything else, even very close
                // to an end, uses a middle image.
                if(targetValue == minValue){
                    return (Integer.valueOf(0)).toString();
                }
                else if(targetValue == maxValue){
                    return (Integer.valueOf(countImageValue-1)).toString();
                }else{
                    // With six images the range between min and max is split into four equal bands
                    // for values 1 to 4, with 0 and 5 kept for the exact ends. For example, min 0,
                    // max 100 gives step 25, so target 30 falls in the second band and yields "2".
                    // A count outside 3 to 6 leaves the value at 0.
                    float step = (maxValue -minValue)/(countImageValue-2);
                    int value = 0;
                    switch (countImageValue){
                        case 3:
                            value = 1;
                            break;
                        case 4:

                            if(targetValue - minValue < step ){
                                value = 1;
                            }else{
                                value = 2;
                            }
                            break;
                        case 5:

                            if(targetValue - minValue < step){
                                value = 1;
                            }else if(targetValue - minValue < (step*2)){
                                value = 2;
                            }else{
                                value = 3;
                            }
                            break;
                        case 6:

                            if(targetValue - minValue < step){
                                value = 1;
                            }else if(targetValue - minValue < (step*2)){
                                value = 2;
                            }else if(targetValue - minValue < (step*3)){
                                value = 3;
                            }else{
                                value = 4;
                            }
                            break;
                    }
                    return (Integer.valueOf(value)).toString();
                }
            }else{
                // A null attribute maps to the first image.
                return (Integer.valueOf(0)).toString();
            }
        }catch (Exception e){
            Log.e("ImageCountValue", "Error while setting Icon, Message : "+e.toString());
            return (Integer.valueOf(0)).toString();
        }
    }

    /**
     * Function to show the popup felt with informations about the node
     * @param myView View to which the popup felt is related to
     */
    private static void showPopupMenu(View myView, final Activity myActivity, final Node myNode, boolean forGroup) {

        PopupMenu popup = new PopupMenu(myActivity,myView);

        User user = HelperFunctions.getCurrentLogedUser(myActivity.getApplicationContext());

        // Restriction is checked first. Nodes that cannot be edited always get the menu without
        // edit and delete, whatever the group flag or user role.
        if(HelperFunctions.objectCanEdit(myNode.getRestriction())){

            if (forGroup){
                popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
            } else {

                // A user with role 4 gets the group menu even for a single node.
                if (user != null && user.getRole() == 4) {

                    popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());

                } else {

                    // The variant with update is chosen when either the protocol or the
                    // sub-protocol is 19.
                    if (myNode.getProtocol() == 19 || myNode.getSubProtocol() == 19) {

                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_with_update, popup.getMenu());

                    } else {

                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups, popup.getMenu());

                    }

                }
            }

        }else{
            popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popup.getMenu());
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The item ids are shared by all menu variants. A case fires only if the inflated
                // menu contains that item.
                switch (item.getItemId()) {

                    case R.id.menu1:
                        Log.d("HelperFunctionsForNodes", item.getTitle().toString());
                        Intent intent = new Intent(myActivity, NodeInfoScreen.class);
                        intent.putExtra("nodeID", myNode.getNodeID());
                        myActivity.startActivity(intent);
                        myActivity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                        break;

                    case R.id.menu2:

                        Log.d("HelperFunctionsForNodes", item.getTitle().toString());

                        Intent intentNodes = new Intent(myActivity, NodeDetailScreenFragmentActivity.class);
                        intentNodes.putExtra("nodeID", myNode.getNodeID());
                        myActivity.startActivity(intentNodes);
                        myActivity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                        break;

                    case R.id.menu3:

                        showAlertDialog(myActivity, myActivity.getResources().getString(com.torvevan.homee.smartphone.R.string.DEVICES_DELETE_DEVICE),
                                myActivity.getResources().getString(com.torvevan.homee.smartphone.R.string.DEVICES_PROMPT_DELETE_DESCRIPTION),
                                myNode);
                        break;

                    case R.id.menu4:
                        APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity);
                        api.refreshHoermannNode(AppSettings.getSettingsRef().getIsSimulationMode(),
                                myNode.getNodeID());
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        //showing popup menu
        popup.show();
    }


    /**
     * Alert Dialog (To delete the Node)
     */
    private static AlertDialog alertDialog;

    /**
     * Progress Dialog (While deleting Node)
     */
    public static ProgressDialog progressDialog;

    /**
     * AlertDialog for the deletion of a Node
     * @param context Activity which calls this function
     * @param title AlertDialog Title
     * @param description AlertDialog Description (MainText)
     * @param myNode Node which shall be removed
     */
    public static void showAlertDialog(final Context context, String title, String description, final Node myNode) {

        // Extend the description if an attribute of the node is used by a wind alarm event of a scenario
        Attribute specialAttribute = Functions.getSpecialAttribute(myNode, 146);
        // The scenario note is appended at most once, on the first scenario whose wind alarm event
        // lists this attribute.
        if (specialAttribute != null) {
            for (Plan scenario : PlanManager.getScenarios(APILocalData.getAPILocalDataReference(context).getPlans())) {
                PlanEvent windAlarmEvent = PlanManager.getWindAlarmEvent(scenario);
                if (windAlarmEvent != null && windAlarmEvent.getAttributeIDs().size() > 0
                        && windAlarmEvent.getAttributeIDs().contains(specialAttribute.getAttributeID())) {
                    // The scenario note is separated from the base description by a blank line.
                    description += "\n\n" + context.getString(R.string.DEVICES_PROMPT_DELETE_NODE_IN_SCENARIO_DESCRIPTION);
                    break;
                }
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(description);
        alertDialogBuilder.setInverseBackgroundForced(true);
        // The dialog is kept in a static field so the negative button can reach it. Each call
        // replaces the field with the new dialog.
        alertDialog = alertDialogBuilder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Remove the node's tile from the dashboard right away
                        try {
                            // Only protocol 16 nodes have their tile removed immediately. Any
                            // exception there is swallowed so that the removal request below is
                            // still sent.
                            if(myNode.getProtocol() == 16){

                                DashboardFragment.removeTileElement(myNode, null, null, null, "");

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        APICoreCommunication api = APICoreCommunication.getAPIReference(context);
                        api.removeNode(myNode, AppSettings.getSettingsRef().getIsSimulationMode());
                        // The flag is set only after removeNode has been issued. It is what allows
                        // the progress dialog's Cancel to send a cancel request.
                        deletingNodeStarted = true;

                        // Protocol 1 and 17 nodes show the confirmation description. All others
                        // repeat the title as the message.
                        if (myNode.getProtocol() == 1 || myNode.getProtocol() == 17){

                            HelperFunctionsForNodes.showProgressDialog(context, context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    context.getResources().getString(R.string.DEVICES_PROMPT_DELETECONFIRMATION_DESCRIPTION),
                                    myNode);
                        } else
                            HelperFunctionsForNodes.showProgressDialog(context, context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    myNode);

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Field to determine if a node deletion process has been started
     */
    private static boolean deletingNodeStarted;

    /**
     * Progress Dialog for the deletion of a Node
     * @param context Activity which calls this function
     * @param title Progress Title
     * @param description Progress Description (MainText)
     * @param myNode Node which shall be removed
     */
    private static void showProgressDialog(final Context context, String title, String description, final Node myNode){
        // The progress dialog is kept in a public static field, so other classes can reach it.
        // Each call replaces it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(description);
        // Back and outside taps cannot close this dialog. The Cancel button is the only way to
        // close it here, and the only way the cancel request gets sent.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before any cancel request is sent.
                        dialog.dismiss();

                        // The flag is cleared after the cancel request, so a second Cancel before
                        // a new deletion does not send it again.
                        if (deletingNodeStarted) {

                            APICoreCommunication api = APICoreCommunication.getAPIReference(context);
                            api.cancelRemoveNodeProcess(myNode, AppSettings.getSettingsRef().getIsSimulationMode());
                            deletingNodeStarted = false;

                        }
                    }
                });
        progressDialog.show();
    }
}
