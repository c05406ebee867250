package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Adapter for a list that mixes headers, nodes, homeegrams, empty rows and information rows. The
 * row kind comes from the element, and the control layout comes from the holder's view type. Every
 * row kind except headers dereferences activity, so activity must be set; fragment may be null.
 */
public class NodesAndHomeegramListAdapter extends RecyclerView.Adapter<NodesAndHomeegramListAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * When non-null, fragment supplies the context for homeegram icons, the homeegram time text
     * and the Warema bundle controls. All other context use goes through activity.
     */
    private Fragment fragment;
    private Activity activity;

    /**
     * This is passed to most control helpers, but several node types pass false directly instead.
     */
    boolean groupInfoScreenSmartphone = false;

    /*
     * Binds a list element to its row view holder: headers, nodes, homeegrams,
     * empty rows and information rows.
     */
    public void setViewData(final GroupAndNodeAndHomeegramsAbstarctViewHolder vh, final GroupAndNodeAndHomeegramListViewElement element) {

        // Header rows set only the decoded name; no other view of the holder is touched.
        if (element.isHeader()) {
            vh.nameText.setText(Functions.decodeUTF(element.getName()));
        } else if (element.isNodeObject()) {
            // #######################################
            // Node object
            // #######################################

            Node tmpNode = element.getNode().getDeepValueCopy();

            String restrictedDevice = activity.getApplicationContext().getString(R.string.GENERAL_DEVICE_RESTRICTED);

            // The shown name comes from the live node, while the restricted check below uses the
            // deep copy.
            vh.nameText.setText(Functions.decodeUTF(element.getNode().getName()));

            HelperFunctionsForNodes.setNodeIcon(vh.mainIcon, element.getNode(), activity.getApplicationContext());

            // Restricted devices are recognised only by name: the deep copy's name is compared,
            // ignoring case, with the localised restricted-device string. Such rows show "-", hide
            // the expandable area and the popup icon, and get no controls bound.
            if (tmpNode.getName().equalsIgnoreCase(restrictedDevice)) {
                vh.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                vh.detailInfosText.setText("-");

                vh.expandableAreaLayout.setVisibility(View.GONE);

                vh.detailPopupIcon.setVisibility(View.GONE);
            } else {
                HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(element.getNode(), null, vh.nodesAndGroupsAndHomeegramsNamesText, true, true, activity.getApplicationContext());

                Node node = element.getNode();

                vh.detailInfosText.setText(StringManager.getNodeDetailText(node, activity.getApplicationContext(), null));

                HelperFunctionsForNodes.setNodeNotExpandableLayout(vh.notExpandableAreaLayout, vh.nameText, vh.nodesAndGroupsAndHomeegramsNamesText, vh.detailInfosText, element.getNode(), activity.getApplicationContext(), vh.alarmNotification);

                // The view type decides which sub-holder exists on vh, so each case reads only the
                // sub-holder for its number. Types without a case bind no controls. Cases 11, 12
                // and 18 to 26 pass the deep copy tmpNode and a literal false instead of the live
                // node and groupInfoScreenSmartphone.
                switch (vh.viewType) {

                    case 2:
                        // setNodeAdapterViewControles takes its views by position, and null fills
                        // the slot of each control this layout lacks. A view placed in the wrong
                        // slot is bound as the wrong control. Type 2 binds only the detail button
                        // and popup icon.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderDetailButton.detailButton, vh.detailPopupIcon,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 3:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderOneSwitchButton.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderOneSwitchButton.switchOneButton, vh.nodeListViewHolderOneSwitchButton.switchOneText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 4:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderTwoSwitchButton.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderTwoSwitchButton.switchOneButton, vh.nodeListViewHolderTwoSwitchButton.switchOneText, null, null, vh.nodeListViewHolderTwoSwitchButton.switchTwoButton, vh.nodeListViewHolderTwoSwitchButton.switchTwoText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 5:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchAndSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchAndSlider.switchOneButton, vh.nodeListViewHolderSwitchAndSlider.switchOneText, vh.nodeListViewHolderSwitchAndSlider.switchOneOnText, vh.nodeListViewHolderSwitchAndSlider.switchOneOffText, null, null, vh.nodeListViewHolderSwitchAndSlider.slider, vh.nodeListViewHolderSwitchAndSlider.switchOneText, vh.nodeListViewHolderSwitchAndSlider.sliderMinText, vh.nodeListViewHolderSwitchAndSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 6:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderOneSlider.detailButton, vh.detailPopupIcon,
                                null, null, null, null, null, null,
                                vh.nodeListViewHolderOneSlider.slider, vh.nodeListViewHolderOneSlider.sliderText, vh.nodeListViewHolderOneSlider.sliderMinText, vh.nodeListViewHolderOneSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 7:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderColorPicker.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneButton, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneText, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneOnText, vh.nodeListViewHolderSwitchSliderColorPicker.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderColorPicker.slider, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneText, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneMinText, vh.nodeListViewHolderSwitchSliderColorPicker.sliderOneMaxText,
                                null, null, null, null, null,
                                vh.nodeListViewHolderSwitchSliderColorPicker.favColorsText, vh.nodeListViewHolderSwitchSliderColorPicker.radioButtonLayout, vh.nodeListViewHolderSwitchSliderColorPicker.colorPickerButton,
                                null, null, null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);

                        Attribute attribute = Functions.getSpecialAttribute(element.getNode(), 23);

                        // A missing special attribute 23, or one in state 5, sets fill and stroke
                        // to transparent. RecyclerView reuses holders, so without this the circle
                        // would keep the colour of the node bound before.
                        if (attribute != null && attribute.getState() != 5) {

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                            // The target value is cast to int before conversion, so any fractional
                            // part is dropped. The stroke uses the shade ColorUtils.darker returns
                            // for the fill colour with 5.0f.
                            int slightlyDarker = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);

                            // The 2 dp stroke is converted to pixels and truncated by the int
                            // cast. Density 3.0 gives 6 px and density 1.5 gives 3 px, while
                            // density 0.75 gives 1.5, which becomes 1 px.
                            int strokeWidthInDP = 2;

                            float density = activity.getResources().getDisplayMetrics().density;

                            float strokeWidth = strokeWidthInDP * density;

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, slightlyDarker);
                        } else {
                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(Color.TRANSPARENT);
                            int strokeWidthInDP = 2;

                            float density = activity.getResources().getDisplayMetrics().density;

                            float strokeWidth = strokeWidthInDP * density;

                            ((GradientDrawable) vh.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, Color.TRANSPARENT);
                        }

                        break;

                    case 8:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSliderColorPicker.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButton, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOnText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSliderColorPicker.slider, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMinText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMaxText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.layoutSliderTwo, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwo, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMinText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMaxText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.favColorsText, vh.nodeListViewHolderSwitchSliderSliderColorPicker.radioButtonLayout, vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorPickerButton,
                                null, null, null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);

                        // Special attribute 124 gates the colour circle. Only a target value of
                        // exactly 1.0F shows it. Any other value, or a missing attribute, makes
                        // the circle INVISIBLE, which keeps its space in the row.
                        Attribute colorAttribute = Functions.getSpecialAttribute(element.getNode(), 124);

                        if (colorAttribute != null && colorAttribute.getTargetValue() == 1.0F) {

                            Attribute owmColorAttribute = Functions.getSpecialAttribute(element.getNode(), 23);

                            // Only this coloured branch sets the circle VISIBLE. The transparent
                            // branch below leaves the visibility as an earlier bind of this holder
                            // set it.
                            if (owmColorAttribute != null && owmColorAttribute.getState() != 5) {

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int) owmColorAttribute.getTargetValue()));

                                int slightlyDarker = ColorUtils.darker(ColorUtils.colorToInt((int) owmColorAttribute.getTargetValue()), 5.0f);

                                int strokeWidthInDP = 2;

                                float density = activity.getResources().getDisplayMetrics().density;

                                float strokeWidth = strokeWidthInDP * density;

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, slightlyDarker);

                                vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.VISIBLE);
                            } else {
                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(Color.TRANSPARENT);
                                int strokeWidthInDP = 2;

                                float density = activity.getResources().getDisplayMetrics().density;

                                float strokeWidth = strokeWidthInDP * density;

                                ((GradientDrawable) vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke((int) strokeWidth, Color.TRANSPARENT);
                            }
                        } else {
                            vh.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.INVISIBLE);
                        }

                        break;

                    case 9:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSlider.switchOneButton, vh.nodeListViewHolderSwitchSliderSlider.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSlider.switchOneOnText, vh.nodeListViewHolderSwitchSliderSlider.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSlider.slider, vh.nodeListViewHolderSwitchSliderSlider.sliderOneText, vh.nodeListViewHolderSwitchSliderSlider.sliderOneMinText, vh.nodeListViewHolderSwitchSliderSlider.sliderOneMaxText, vh.nodeListViewHolderSwitchSliderSlider.layoutSliderTwo, vh.nodeListViewHolderSwitchSliderSlider.sliderTwo, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoText, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoMinText, vh.nodeListViewHolderSwitchSliderSlider.sliderTwoMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 10:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderSwitchSliderSlatposition.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneButton, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneButtonText, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneOnText, vh.nodeListViewHolderSwitchSliderSlatposition.switchOneOffText, null, null, vh.nodeListViewHolderSwitchSliderSlatposition.slider, vh.nodeListViewHolderSwitchSliderSlatposition.sliderText, vh.nodeListViewHolderSwitchSliderSlatposition.sliderMinText, vh.nodeListViewHolderSwitchSliderSlatposition.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderSwitchSliderSlatposition.slatStateText, vh.nodeListViewHolderSwitchSliderSlatposition.slatPostionLayout,
                                null, null, null,
                                vh.mainIcon, activity, groupInfoScreenSmartphone, null, null, null);


                        break;

                    case 11:
                        // Types 11 and 12 pass no switch button and put the buttons' state text in
                        // the second text slot. They add three image views at the end for left,
                        // middle and right.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(tmpNode, vh.viewType, vh.nodeListViewHolderButtonsSlider.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtonsSlider.buttonsStateText, null, null, null, null, vh.nodeListViewHolderButtonsSlider.slider, vh.nodeListViewHolderButtonsSlider.sliderText, vh.nodeListViewHolderButtonsSlider.sliderMinText, vh.nodeListViewHolderButtonsSlider.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.mainIcon, activity, false, vh.nodeListViewHolderButtonsSlider.left, vh.nodeListViewHolderButtonsSlider.middle, vh.nodeListViewHolderButtonsSlider.right);


                        break;

                    case 12:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(tmpNode, vh.viewType, vh.nodeListViewHolderButtonsSliderSlatposition.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtonsSliderSlatposition.buttonsStateText, null, null, null, null, vh.nodeListViewHolderButtonsSliderSlatposition.slider, vh.nodeListViewHolderButtonsSliderSlatposition.sliderText, vh.nodeListViewHolderButtonsSliderSlatposition.sliderMinText, vh.nodeListViewHolderButtonsSliderSlatposition.sliderMaxText,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderButtonsSliderSlatposition.slatStateText, vh.nodeListViewHolderButtonsSliderSlatposition.slatPostionLayout,
                                null, null, null,
                                vh.mainIcon, activity, false, vh.nodeListViewHolderButtonsSliderSlatposition.leftButtonImageView, vh.nodeListViewHolderButtonsSliderSlatposition.middleButtonImageView, vh.nodeListViewHolderButtonsSliderSlatposition.rightButtonImageView);


                        break;

                    case 13:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(element.getNode(), vh.viewType, vh.nodeListViewHolderButtons.detailButton, vh.detailPopupIcon, null, vh.nodeListViewHolderButtons.buttonsStateText,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null,
                                vh.nodeListViewHolderButtons.leftButton, vh.nodeListViewHolderButtons.rightButton, vh.nodeListViewHolderButtons.middleButton, vh.mainIcon, activity, groupInfoScreenSmartphone, vh.nodeListViewHolderButtons.left, vh.nodeListViewHolderButtons.middle, vh.nodeListViewHolderButtons.right);

                        break;

                    case 14:
                        // Types 14 and 15 use dedicated camera helpers; only type 14 also binds
                        // the three left, middle and right images.
                        HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(element.getNode(), vh.nodeListViewHolderCameraWithFloodlight.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderCameraWithFloodlight.switchOneButton, vh.mainIcon, activity, vh.nodeListViewHolderCameraWithFloodlight.videoView, vh.nodeListViewHolderCameraWithFloodlight.fullScreen, vh.nodeListViewHolderCameraWithFloodlight.videoViewLayout, vh.nodeListViewHolderCameraWithFloodlight.playIcon, groupInfoScreenSmartphone, vh.nodeListViewHolderCameraWithFloodlight.leftImage, vh.nodeListViewHolderCameraWithFloodlight.middleImage, vh.nodeListViewHolderCameraWithFloodlight.rightImage);


                        break;

                    case 15:
                        HelperFunctionsForNodes.setNodeAdapterViewControlCamera(element.getNode(), vh.nodeListViewHolderCamera.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderCamera.switchOneButton, vh.mainIcon, activity, vh.nodeListViewHolderCamera.videoView, vh.nodeListViewHolderCamera.fullScreen, vh.nodeListViewHolderCamera.videoViewLayout, vh.nodeListViewHolderCamera.playIcon, groupInfoScreenSmartphone);


                        break;

                    case 16:
                        HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(element.getNode(), vh.nodeListViewHolderHeatingMode.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderHeatingMode.slider, vh.nodeListViewHolderHeatingMode.sliderOneText, vh.nodeListViewHolderHeatingMode.sliderOneMin, vh.nodeListViewHolderHeatingMode.sliderOneMax, null, vh.nodeListViewHolderHeatingMode.sliderTwo, vh.nodeListViewHolderHeatingMode.sliderTwoText, vh.nodeListViewHolderHeatingMode.sliderTwoMinText, vh.nodeListViewHolderHeatingMode.sliderTwoMaxText, activity, vh.nodeListViewHolderHeatingMode.spinner, groupInfoScreenSmartphone);
                        break;


                    case 17:
                        HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(element.getNode(), vh.nodeListViewHolderSliderWithHeatingMode.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderSliderWithHeatingMode.slider, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneText, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneMin, vh.nodeListViewHolderSliderWithHeatingMode.sliderOneMax, activity, vh.nodeListViewHolderSliderWithHeatingMode.spinner, groupInfoScreenSmartphone);
                        // falls through: the barrel roll controls are set up as well

                    case 18:
                        // This runs for type 18 and, through the fall-through from case 17, for
                        // type 17 as well. A type 17 holder must therefore also carry
                        // nodeListViewHolderBarrelRoll, and adding a break after case 17 would
                        // leave its barrel roll spinner unbound.
                        HelperFunctionsForNodes.setViewControlsBarrelRoll(tmpNode, vh.nodeListViewHolderBarrelRoll.detailButton, vh.detailPopupIcon, activity, vh.nodeListViewHolderBarrelRoll.spinner, false, vh.nodeListViewHolderBarrelRoll.attributeNameText);
                        break;

                    case 19:
                        HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(tmpNode, vh.nodeListViewHolderBarrelRollWithSlider.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderBarrelRollWithSlider.slider, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneText, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneMin, vh.nodeListViewHolderBarrelRollWithSlider.sliderOneMax, activity, vh.nodeListViewHolderBarrelRollWithSlider.spinner, false, vh.nodeListViewHolderBarrelRollWithSlider.spinnerHeaderText);
                        break;

                    // Types 21 and 23 use the same helper but read different sub-holders,
                    // nodeListViewHolderImpulseControll and nodeListViewHolderImpulseRelay.
                    case 21:
                        HelperFunctionsForNodes.setImpulseRelayControls(tmpNode, vh.nodeListViewHolderImpulseControll.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulseControll.impulseParentLayout, activity, false);
                        break;

                    case 22:
                        HelperFunctionsForNodes.setImpulsePlugControls(tmpNode, vh.nodeListViewHolderImpulsePlug.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulsePlug.firstSwitchLayout, vh.nodeListViewHolderImpulsePlug.secondSwitchLayout, vh.nodeListViewHolderImpulsePlug.firstImpulseLayout, activity, false);
                        break;

                    case 23:
                        HelperFunctionsForNodes.setImpulseRelayControls(tmpNode, vh.nodeListViewHolderImpulseRelay.detailButton, vh.detailPopupIcon, vh.nodeListViewHolderImpulseRelay.impulseParentLayout, activity, false);
                        break;

                    // Types 20, 24 and 25 share one entrance gate opener sub-holder and helper.
                    case 20:
                    case 24:
                    case 25:
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(tmpNode, vh.nodelistViewHolderEnteranceGateOpener.detailButton, vh.detailPopupIcon, vh.nodelistViewHolderEnteranceGateOpener.leftImageview, vh.nodelistViewHolderEnteranceGateOpener.middleImageview, vh.nodelistViewHolderEnteranceGateOpener.rightImageview, vh.nodelistViewHolderEnteranceGateOpener.impulseParentLayout, activity, false, vh.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;

                    case 26:
                        // The fragment's host activity is preferred when a fragment is set.
                        // Fragment.getActivity() returns null while the fragment is not attached,
                        // and the helper then receives null.
                        HelperFunctionsForNodes.setWaremaBundleControls(tmpNode, vh.waremaBundleListViewHolder.detailButton, vh.detailPopupIcon, vh.waremaBundleListViewHolder.controlParentLayout, fragment != null ? fragment.getActivity() : activity, false, vh.mainIcon);
                        break;

                }
            }
        }
        else if (element.isHomeegramObject()) {
            // #######################################
            // Homeegram object
            // #######################################

            Homeegram tmpHomeegram = element.getHomeegram().getDeepValueCopy();

            vh.nameText.setText(Functions.decodeUTF(tmpHomeegram.getName()));

            // The icon uses the fragment's context when a fragment is set, otherwise the activity.
            if (fragment != null) {
                HelperFunctionsForHomeegrams.setHomeegramIcon(vh.mainIcon, tmpHomeegram, false, fragment.getContext());
            }
            else {
                HelperFunctionsForHomeegrams.setHomeegramIcon(vh.mainIcon, tmpHomeegram, false, activity);
            }

            // Restricted homeegrams show "-" and set the popup icon INVISIBLE, which keeps its
            // space. Restricted nodes set it GONE instead.
            if (tmpHomeegram.isRestricted()) {
                vh.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                vh.detailInfosText.setText("-");

                vh.detailPopupIcon.setVisibility(View.INVISIBLE);
            } else {

                // Holders are recycled, so the hourglass is cleared first. Only the
                // invisible-marker and playing steps further down show it again.
                vh.hourglass.setBackground(null);
                vh.hourglass.setVisibility(View.INVISIBLE);

                // For type 102 rows, an active homeegram in state 2 with a delay shows the
                // progress bar and a stop button, and any other active one shows the play button.
                // An inactive one makes both the play button and the main icon unclickable. Other
                // active values leave these views as they were.
                if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 2 && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {
                    vh.progressbar.setVisibility(View.VISIBLE);

                    startProgressBarAnimation(tmpHomeegram, vh.progressbar);

                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);

                    vh.mainIcon.setClickable(true);
                } else if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 1) {

                    vh.progressbar.setVisibility(View.INVISIBLE);

                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);

                    vh.mainIcon.setClickable(true);
                } else if (vh.getItemViewType() == 102 && tmpHomeegram.getActive() == 0) {
                    vh.progressbar.setVisibility(View.INVISIBLE);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
                    vh.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(false);

                    vh.mainIcon.setClickable(false);
                }


                // For type 101 rows, the stop button layout is touched only when the homeegram is
                // active and has a delay. In state 2 it runs the progress animation with a
                // clickable stop button; otherwise the button is shown disabled. Without a delay
                // these views keep their earlier state.
                if (vh.getItemViewType() == 101 && tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 2 && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {

                    vh.progressbar.setVisibility(View.VISIBLE);

                    startProgressBarAnimation(tmpHomeegram, vh.progressbar);


                    vh.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
                    vh.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_stop);
                    vh.homeegramListViewHolderOneSwitch.playButton.setClickable(true);
                } else if (vh.getItemViewType() == 101 && tmpHomeegram.getActive() == 1 && HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram)) {
                    vh.homeegramListViewHolderOneSwitch.stopButtonLayout.setVisibility(View.VISIBLE);
                    vh.homeegramListViewHolderOneSwitch.playButton.setBackgroundResource(R.drawable.homeegramm_playbutton_disabled);
                    vh.homeegramListViewHolderOneSwitch.playButton.setClickable(false);

                    vh.progressbar.setVisibility(View.INVISIBLE);
                }

                HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(tmpHomeegram, null, vh.nodesAndGroupsAndHomeegramsNamesText, true, true, true, activity.getApplicationContext());

                // Types 101 and 102 share one helper and differ only in which sub-holder supplies
                // the detail, play and switch buttons.
                switch (vh.viewType) {
                    case 101:
                        HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(tmpHomeegram, vh.mainIcon, vh.homeegramListViewHolderOneSwitch.detailButton, vh.homeegramListViewHolderOneSwitch.playButton, vh.homeegramListViewHolderOneSwitch.switchOneButton, vh.detailPopupIcon, activity, groupInfoScreenSmartphone);
                        break;

                    case 102:
                        HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(tmpHomeegram, vh.mainIcon, vh.homeegramListViewHolderOneSwitchAndOneButton.detailButton, vh.homeegramListViewHolderOneSwitchAndOneButton.playButton, vh.homeegramListViewHolderOneSwitchAndOneButton.switchOneButton, vh.detailPopupIcon, activity, groupInfoScreenSmartphone);
                        break;
                }

                // The colours chosen here are kept. Inactive homeegrams, and active ones in state
                // 3, 4 or 0, are greyed, while states 1 and 2 use the normal colours. Any other
                // combination keeps the colours of a previous bind.
                if (tmpHomeegram.getActive() == 0) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 3) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 4) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE));
                } else if (tmpHomeegram.getActive() == 1 && tmpHomeegram.getState() == 0) {
                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));

                    vh.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERACTIONMISSING_TITLE));
                } else if (tmpHomeegram.getActive() == 1 && (tmpHomeegram.getState() == 1 || tmpHomeegram.getState() == 2)) {

                    vh.nameText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text));

                    vh.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_name_text));

                    vh.detailInfosText.setTextColor(activity.getResources()
                            .getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));

                } else {
                    vh.detailInfosText.setText(HelperFunctionsForHomeegramText.getHomeegrammText(activity, tmpHomeegram));
                }

                // A homeegram with visible 0 shows the invisible icon tinted with the homeegram
                // colour. SRC_ATOP colours only the drawable's non-transparent pixels.
                if (tmpHomeegram.getVisible() == 0) {
                    Drawable tmpYellow = activity.getResources().getDrawable(R.drawable.invisible);
                    tmpYellow.setColorFilter(activity.getResources().getColor(R.color.homeegram_main_color), PorterDuff.Mode.SRC_ATOP);

                    vh.hourglass.setBackground(tmpYellow);
                    vh.hourglass.setVisibility(View.VISIBLE);
                }

                // This block runs after the state colouring above and sets detailInfosText in both
                // branches. The text it writes is what the row finally shows, and it replaces any
                // detail text set earlier in this method.
                boolean isPlaying = HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(tmpHomeegram);

                // In state 2 with a delay, the playing drawable replaces any invisible marker set
                // just above. The text becomes the playing label followed by a time built from the
                // last trigger and the longest delay.
                if (tmpHomeegram.getState() == 2 && isPlaying) {
                    String triggeredTime;
                    String finished;

                    long maxDelay = HelperFunctionsForHomeegrams.getLongestDelay(tmpHomeegram);

                    // The time text takes its context the same way as the icon: the fragment's
                    // when set, otherwise the activity.
                    triggeredTime = HelperFunctionsForHomeegrams.getTimeForLastAction(tmpHomeegram.getLastTriggered(), maxDelay, fragment != null ? fragment.getContext() : activity);

                    finished = activity.getString(R.string.HOMEEGRAMS_PLAYING);


                    vh.hourglass.setVisibility(View.VISIBLE);
                    vh.hourglass.setBackgroundResource(R.drawable.homeegram_playing);
                    vh.detailInfosText.setText(finished + " " + triggeredTime);

                } else {
                    vh.detailInfosText.setText(HelperFunctionsForHomeegramText.getHomeegrammText(activity, tmpHomeegram));
                }
            }
        }
        else if (element.isEmptyObject()) {
            // #######################################
            // Empty Object
            // #######################################

            vh.nameText.setText(element.getName());

            // Empty and information rows set name and values as given, without decodeUTF, unlike
            // header, node and homeegram names.
            vh.valuesInfoText.setText(element.getValues());

            if (element.isShowArrowIcon()) {
                vh.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                vh.arrowIcon.setVisibility(View.INVISIBLE);
            }

            // The listener is replaced on every bind and captures this element, so a recycled row
            // always opens the group of the element it currently shows.
            vh.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping opens the group's homeegram list unless the values text equals the
                    // localised homeegrams fallback string, compared ignoring case.
                    if (!element.getValues().equalsIgnoreCase(activity.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK))) {
                        Intent groupShowHomeegrams = new Intent(activity, GroupsShowHomeegramsFragmentActivity.class);

                        groupShowHomeegrams.putExtra("groupID", element.getGroupID());
                        activity.startActivity(groupShowHomeegrams);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                    }
                }
            });

        } else if (element.isInformationObject()) {
            // #######################################
            // Information Object
            // #######################################

            vh.nameText.setText(element.getName());

            if (element.isNote()) {
                Group currentGroup = element.getGroup();
                String[] split;
                // The raw note is checked for null and emptiness before decoding. Only a non-empty
                // note shows its first line and the arrow; otherwise the localised note fallback
                // is shown without an arrow.
                if (currentGroup.getNote() != null && currentGroup.getNote().length() != 0) {
                    String note = Functions.decodeUTF(currentGroup.getNote());

                    // The split pattern is the regex for a newline. A note of only line breaks,
                    // such as "\n\n", gives a zero-length array because Java drops trailing empty
                    // strings. The length check keeps split[0] from throwing, and valuesInfoText
                    // then keeps its previous text.
                    split = note.split("\\n");

                    if (split != null && split.length != 0) {
                        vh.valuesInfoText.setText(split[0]);
                    }
                    vh.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.arrowIcon.setVisibility(View.GONE);
                    vh.valuesInfoText.setText(activity.getString(R.string.GENERAL_NOTE_FALLBACK));
                }

                // Only a non-empty note makes the row open the note editor. The extras carry the
                // group id and the simple name of GroupNodesAndHomeegramsInGroupScreen as the
                // calling screen.
                if (currentGroup.getNote() != null && currentGroup.getNote().length() != 0) {
                    vh.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent showNoteEditor = new Intent(activity, GroupDetailAddNoteFragmentActivity.class);
                            showNoteEditor.putExtra("groupID", element.getGroup().getGroupID());
                            showNoteEditor.putExtra("activity_name", GroupNodesAndHomeegramsInGroupScreen.class.getSimpleName());
                            activity.startActivity(showNoteEditor);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                    R.anim.activity_exit_out_left);
                        }
                    });
                }

            } else if (element.isRestriction()) {
                int restrictionLevel = element.getGroup().getRestriction();

                vh.valuesInfoText.setText(StringManager.getRestrictionLevelString(restrictionLevel, activity));

                vh.arrowIcon.setVisibility(View.GONE);
            } else if (element.isOwner()) {
                vh.arrowIcon.setVisibility(View.GONE);
                Group tmpGroup = element.getGroup();

                vh.valuesInfoText.setText(StringManager.getOwnerName(tmpGroup.getGroupOwner(), activity));

            } else {
                vh.arrowIcon.setVisibility(View.GONE);

                // The added-date text is built by NodeInfoScreen's helper and then passed through
                // decodeUTF.
                String result = NodeInfoScreen.getNodeAddedDate(element.getGroup().getGroupAdded(), activity.getApplicationContext());

                vh.valuesInfoText.setText(Functions.decodeUTF(result));
            }
        }
    }

}
