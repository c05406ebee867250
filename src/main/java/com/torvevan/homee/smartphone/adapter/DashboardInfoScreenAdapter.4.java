package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Groups.GroupsShowHomeegramsFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardOnTileClickFragment;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Adapter for the dashboard info screen. Rows are bound from DashboardGroupElement entries, and
 * the holder's viewType decides which sub-holder's views get wired up. The header labels and the
 * draw view are fields of the adapter, not of a holder, so there is one set per adapter instance.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {
    private Activity activity;
    /**
     * A static field holds one value shared by every instance of this adapter. Strings, contexts
     * and activity starts that go through it use whichever fragment was stored last, not
     * necessarily the one that owns this adapter.
     */
    private static Fragment fragment;

    // labels for header
    TextView lineOne;
    /**
     * Header subtype 2 writes into these adapter fields, not into the holder passed to
     * setViewData. They must be assigned before a subtype 2 element is bound.
     */
    TextView lineTwo;
    TextView lineThree;

    /**
     * Passed to invalidateDetailDrawViews only when binding the category 14 header, before its
     * energy content is set.
     */
    View viewForDrawview;

    /**
     * Binds a dashboard element to its row: sets the header texts and the special
     * header views, and fills in the node, homeegram, empty and group info rows,
     * including their controls and colours.
     */
    public void setViewData(final GroupAndNodeAndHomeegramsAbstarctViewHolder holder, final DashboardGroupElement dashboardGroupElement) {
        // HEADER
        if(dashboardGroupElement.getHeaderSubType() == 2)
        {
            // All three labels are cleared first. A category with no matching branch then shows
            // empty labels instead of text from an earlier bind. This covers 10, 15 or 16 when the
            // element is not restricted, and any other unlisted category.
            lineOne.setText("");
            lineTwo.setText("");
            lineThree.setText("");


            if(dashboardGroupElement.getCategory() == 11)
            {
                setClimateHeaderContent();
            }
            else if(dashboardGroupElement.getCategory() == 12)
            {
                setDoorWindowHeaderContent();
            }
            else  if(dashboardGroupElement.getCategory() == 13)
            {
                setAlarmHeaderContent();
            }
            else if(dashboardGroupElement.getCategory() == 10 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else if(dashboardGroupElement.getCategory() == 15 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else if(dashboardGroupElement.getCategory() == 16 && dashboardGroupElement.isRestricted())
            {
                setRestrictedHeader();
            }
            else  if(dashboardGroupElement.getCategory() == 14)
            {
                // A failed invalidation is only logged, so setEnergyHeaderContent still runs
                // afterwards.
                try {
                    invalidateDetailDrawViews(viewForDrawview);
                } catch (Exception e)
                {
                    Log.e("dashboardheader","invalidate drawview failed");
                }
                setEnergyHeaderContent();
            }
        }
        else if(dashboardGroupElement.getHeaderSubType() == 5)
        {
            // Subtype 5 is tested before isHeader(), so an element with subtype 5 always gets the
            // energy flow layout, even if it is also flagged as a header.
            setEnergyFlowLayout(dashboardGroupElement);
        }
        else if(dashboardGroupElement.isHeader())
        {
            // Plain headers reach this branch only when the header subtype is neither 2 nor 5.
            holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getName()));
        }

        // NODE
        else if(dashboardGroupElement.isNodeObject())
        {
            // set Icon
            HelperFunctionsForNodes.setNodeIcon(holder.mainIcon,dashboardGroupElement.getNode(),activity.getApplicationContext());

            // if restricted
            if(dashboardGroupElement.getNode().isRestricted())
            {
                // A restricted node shows a fixed label and "-" placeholders, and its detail popup
                // icon is hidden. None of the per-viewType control helpers run for it.
                holder.nameText.setText(fragment.getString(R.string.GENERAL_DEVICE_RESTRICTED));
                holder.detailPopupIcon.setVisibility(View.GONE);
                holder.nodesAndGroupsAndHomeegramsNamesText.setText("-");
                holder.detailInfosText.setText("-");
            }
            else
            {
                // name text
                holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getNode().getName()));
                // groupsAndHomeegrams involved text
                HelperFunctionsForNodes.setGroupsAndHomeegramsInThatThisNodeExistText(dashboardGroupElement.getNode(),null,holder.nodesAndGroupsAndHomeegramsNamesText,true,true,activity.getApplicationContext());

                //detail info text
                holder.detailInfosText.setText(DashboardManager.getNodeDetailInfoTextForDashboard(dashboardGroupElement,activity.getApplicationContext()));

                // set not expandable layout(change text & text color if error text)
                HelperFunctionsForNodes.setNodeNotExpandableLayout(holder.notExpandableAreaLayout, holder.nameText, holder.nodesAndGroupsAndHomeegramsNamesText, holder.detailInfosText, dashboardGroupElement.getNode(), activity.getApplicationContext(), holder.alarmNotification);

                // Each case passes views only from the sub-holder that matches its viewType.
                // setNodeAdapterViewControles takes a long positional list, so every unused slot
                // is null and argument order must not shift. Moving a view one position changes
                // which control it is bound as.
                switch (holder.viewType)
                {
                    case 2:
                        // The false passed near the end is the same in every case of this switch.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderDetailButton.detailButton,holder.detailPopupIcon,null,null,null,null,null,null,null,null,null,null,null,null,
                                null,null,null,null,null,null,null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 3:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderOneSwitchButton.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderOneSwitchButton.switchOneButton,
                                holder.nodeListViewHolderOneSwitchButton.switchOneText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 4:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderTwoSwitchButton.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderTwoSwitchButton.switchOneButton,
                                holder.nodeListViewHolderTwoSwitchButton.switchOneText,null,null,
                                holder.nodeListViewHolderTwoSwitchButton.switchTwoButton,holder.nodeListViewHolderTwoSwitchButton.switchTwoText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 5:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchAndSlider.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchAndSlider.switchOneButton,
                                holder.nodeListViewHolderSwitchAndSlider.switchOneText,holder.nodeListViewHolderSwitchAndSlider.switchOneOnText,holder.nodeListViewHolderSwitchAndSlider.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchAndSlider.slider,holder.nodeListViewHolderSwitchAndSlider.switchOneText,
                                holder.nodeListViewHolderSwitchAndSlider.sliderMinText,holder.nodeListViewHolderSwitchAndSlider.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 6:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderOneSlider.detailButton,holder.detailPopupIcon,null,
                                null,null,null,
                                null,null,holder.nodeListViewHolderOneSlider.slider,holder.nodeListViewHolderOneSlider.sliderText,
                                holder.nodeListViewHolderOneSlider.sliderMinText,holder.nodeListViewHolderOneSlider.sliderMaxText,null,null,
                                null, null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 7:

                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderColorPicker.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderColorPicker.switchOneText,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneOnText,holder.nodeListViewHolderSwitchSliderColorPicker.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderColorPicker.slider,holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMinText,holder.nodeListViewHolderSwitchSliderColorPicker.sliderOneMaxText,null,null,
                                null,null,null,
                                holder.nodeListViewHolderSwitchSliderColorPicker.favColorsText,holder.nodeListViewHolderSwitchSliderColorPicker.radioButtonLayout,holder.nodeListViewHolderSwitchSliderColorPicker.colorPickerButton,
                                null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);

                        // set ColorCircle
                        Attribute colorAttribute = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),23);
                        // A missing colour attribute (type 23) and one whose state is 5 are
                        // treated alike, and both get the cleared circle below.
                        if(colorAttribute !=null && colorAttribute.getState() != 5 )
                        {
                            // Set Color and border  of circle
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)colorAttribute.getTargetValue()));
                            // The border is the same colour made darker by a factor of 5.0f.
                            int newColor = ColorUtils.darker(ColorUtils.colorToInt((int)colorAttribute.getTargetValue()),5.0f);
                            float density = activity.getResources().getDisplayMetrics().density;
                            // The border is 2 dp converted to pixels and truncated. For example,
                            // density 2.75 gives 5.5, which becomes a 5 px stroke.
                            int width = (int)(density * 2.0f);
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke(width,newColor);
                        }
                        else
                        {
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setColor(0);
                            float density = activity.getResources().getDisplayMetrics().density;
                            int width = (int)(density * 2.0f);
                            ((GradientDrawable)holder.nodeListViewHolderSwitchSliderColorPicker.colorCircle.getBackground()).setStroke(width,0);
                        }
                        break;
                    case 8:

                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSliderColorPicker.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOnText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderSliderColorPicker.slider,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMinText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderOneMaxText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.layoutSliderTwo,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwo,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMinText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.sliderTwoMaxText,
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.favColorsText,holder.nodeListViewHolderSwitchSliderSliderColorPicker.radioButtonLayout,holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorPickerButton,
                                null,null,null,null,null,holder.mainIcon,activity,false,null,null,null);

                        // show color Circle if color mode
                        Attribute modeAttribute = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),124);
                        // The colour circle is considered only when attribute type 124 has a
                        // target value of exactly 1.0f. The comparison is an exact float equality.
                        if(modeAttribute !=null && modeAttribute.getTargetValue() == 1.0f )
                        {
                            // The same colour rule as view type 7 applies: attribute type 23, with
                            // state 5 treated as unusable.
                            Attribute colorAttribute2 = Functions.getSpecialAttribute(dashboardGroupElement.getNode(),23);
                            if(colorAttribute2 !=null && colorAttribute2.getState() != 5)
                            {
                                // Set Color and border  of circle
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(ColorUtils.colorToInt((int)colorAttribute2.getTargetValue()));
                                int newColor = ColorUtils.darker(ColorUtils.colorToInt((int)colorAttribute2.getTargetValue()),5.0f);
                                float density = activity.getResources().getDisplayMetrics().density;
                                int width = (int)(density * 2.0f);
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke(width,newColor);
                                // Visibility is set to VISIBLE only in this branch. The
                                // transparent branch below leaves it as it was.
                                holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setColor(0);
                                float density = activity.getResources().getDisplayMetrics().density;
                                int width = (int)(density * 2.0f);
                                ((GradientDrawable)holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.getBackground()).setStroke(width,0);
                            }
                        }
                        else
                        {
                            // INVISIBLE instead of GONE keeps the circle's space in the row, so
                            // the surrounding controls do not move when the mode changes.
                            holder.nodeListViewHolderSwitchSliderSliderColorPicker.colorCircle.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 9:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSlider.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSlider.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSlider.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSlider.switchOneOnText,holder.nodeListViewHolderSwitchSliderSlider.switchOneOffText,
                                null,null,holder.nodeListViewHolderSwitchSliderSlider.slider,holder.nodeListViewHolderSwitchSliderSlider.sliderOneText,
                                holder.nodeListViewHolderSwitchSliderSlider.sliderOneMinText,holder.nodeListViewHolderSwitchSliderSlider.sliderOneMaxText,holder.nodeListViewHolderSwitchSliderSlider.layoutSliderTwo,holder.nodeListViewHolderSwitchSliderSlider.sliderTwo,
                                holder.nodeListViewHolderSwitchSliderSlider.sliderTwoText,holder.nodeListViewHolderSwitchSliderSlider.sliderTwoMinText,holder.nodeListViewHolderSwitchSliderSlider.sliderTwoMaxText,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 10:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderSwitchSliderSlatposition.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneButton,
                                holder.nodeListViewHolderSwitchSliderSlatposition.switchOneButtonText,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneOnText,holder.nodeListViewHolderSwitchSliderSlatposition.switchOneOffText,
                                null, null,holder.nodeListViewHolderSwitchSliderSlatposition.slider,holder.nodeListViewHolderSwitchSliderSlatposition.sliderText,
                                holder.nodeListViewHolderSwitchSliderSlatposition.sliderMinText,holder.nodeListViewHolderSwitchSliderSlatposition.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,
                                holder.nodeListViewHolderSwitchSliderSlatposition.slatStateText,holder.nodeListViewHolderSwitchSliderSlatposition.slatPostionLayout,null,
                                null,null,holder.mainIcon,activity,false,null,null,null);
                        break;
                    case 21:
                        // View types 21 and 23 call the same helper with different sub-holders.
                        // Each must supply its own detail button and impulse parent layout.
                        HelperFunctionsForNodes.setImpulseRelayControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulseControll.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulseControll.impulseParentLayout,fragment.getActivity(),false);
                        break;
                    case 22:
                        HelperFunctionsForNodes.setImpulsePlugControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulsePlug.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulsePlug.firstSwitchLayout,
                                holder.nodeListViewHolderImpulsePlug.secondSwitchLayout,holder.nodeListViewHolderImpulsePlug.firstImpulseLayout,fragment.getActivity(),false);
                        break;
                    case 23:
                        HelperFunctionsForNodes.setImpulseRelayControls(dashboardGroupElement.getNode(),holder.nodeListViewHolderImpulseRelay.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderImpulseRelay.impulseParentLayout,fragment.getActivity(),false);
                        break;
                    case 20:
                    // View types 20, 24 and 25 all bind the same gate opener sub-holder through
                    // the same helper. A holder created for any of these types must expose
                    // nodelistViewHolderEnteranceGateOpener.
                    case 24:
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(dashboardGroupElement.getNode(), holder.nodelistViewHolderEnteranceGateOpener.detailButton, holder.detailPopupIcon,
                                holder.nodelistViewHolderEnteranceGateOpener.leftImageview, holder.nodelistViewHolderEnteranceGateOpener.middleImageview, holder.nodelistViewHolderEnteranceGateOpener.rightImageview, holder.nodelistViewHolderEnteranceGateOpener.impulseParentLayout,
                                fragment.getActivity(),false,holder.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;
                    case 25:
                        HelperFunctionsForNodes.setViewControlsEntranceGateOpener(dashboardGroupElement.getNode(), holder.nodelistViewHolderEnteranceGateOpener.detailButton, holder.detailPopupIcon,
                                holder.nodelistViewHolderEnteranceGateOpener.leftImageview, holder.nodelistViewHolderEnteranceGateOpener.middleImageview, holder.nodelistViewHolderEnteranceGateOpener.rightImageview, holder.nodelistViewHolderEnteranceGateOpener.impulseParentLayout,
                                fragment.getActivity(),false,holder.nodelistViewHolderEnteranceGateOpener.stateText);
                        break;
                    case 13:
                        // The button-based types 13, 11 and 12 pass fragment.getActivity() instead
                        // of activity. They also use the last three slots for their left, middle
                        // and right views, which every other case leaves null.
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtons.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtons.buttonsStateText,null,null,
                                null, null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                holder.nodeListViewHolderButtons.leftButton, holder.nodeListViewHolderButtons.rightButton, holder.nodeListViewHolderButtons.middleButton,
                                holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtons.left,holder.nodeListViewHolderButtons.middle,holder.nodeListViewHolderButtons.right);
                        break;
                    case 11:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtonsSlider.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtonsSlider.buttonsStateText,null,null,
                                null, null,holder.nodeListViewHolderButtonsSlider.slider,holder.nodeListViewHolderButtonsSlider.sliderText,
                                holder.nodeListViewHolderButtonsSlider.sliderMinText,holder.nodeListViewHolderButtonsSlider.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,null,null,
                                null,null,null,holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtonsSlider.left,holder.nodeListViewHolderButtonsSlider.middle,holder.nodeListViewHolderButtonsSlider.right);
                        break;
                    case 12:
                        HelperFunctionsForNodes.setNodeAdapterViewControles(dashboardGroupElement.getNode(),holder.viewType,holder.nodeListViewHolderButtonsSliderSlatposition.detailButton,holder.detailPopupIcon,null,
                                holder.nodeListViewHolderButtonsSliderSlatposition.buttonsStateText,null,null,
                                null, null,holder.nodeListViewHolderButtonsSliderSlatposition.slider,holder.nodeListViewHolderButtonsSliderSlatposition.sliderText,
                                holder.nodeListViewHolderButtonsSliderSlatposition.sliderMinText,holder.nodeListViewHolderButtonsSliderSlatposition.sliderMaxText,null,null,
                                null,null,null,null,
                                null,null,
                                holder.nodeListViewHolderButtonsSliderSlatposition.slatStateText,holder.nodeListViewHolderButtonsSliderSlatposition.slatPostionLayout,null,
                                null,null,holder.mainIcon,fragment.getActivity(),false,holder.nodeListViewHolderButtonsSliderSlatposition.leftButtonImageView,
                                holder.nodeListViewHolderButtonsSliderSlatposition.middleButtonImageView,holder.nodeListViewHolderButtonsSliderSlatposition.rightButtonImageView);
                        break;
                    case 17:
                        // The heating mode slider helper takes its own argument list, separate
                        // from setNodeAdapterViewControles.
                        HelperFunctionsForNodes.setNodeAdaperViewControlSliderWithHeatingMode(dashboardGroupElement.getNode(), holder.nodeListViewHolderSliderWithHeatingMode.detailButton, holder.detailPopupIcon,
                                holder.nodeListViewHolderSliderWithHeatingMode.slider, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneText, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneMin, holder.nodeListViewHolderSliderWithHeatingMode.sliderOneMax,
                                fragment.getActivity(),holder.nodeListViewHolderSliderWithHeatingMode.spinner,false);
                        break;
                    // There is no break after the camera call. Execution falls into case 16, so a
                    // view type 14 holder must provide both the camera-with-floodlight sub-holder
                    // and the heating mode sub-holder.
                    case 14:
                        //set camera view and controles, then continues with the heating mode controls
                        HelperFunctionsForNodes.setNodeAdapterViewControlCameraWithFloodlight(dashboardGroupElement.getNode(),holder.nodeListViewHolderCameraWithFloodlight.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderCameraWithFloodlight.switchOneButton,holder.mainIcon,fragment.getActivity(),
                                holder.nodeListViewHolderCameraWithFloodlight.videoView,holder.nodeListViewHolderCameraWithFloodlight.fullScreen,holder.nodeListViewHolderCameraWithFloodlight.videoViewLayout, holder.nodeListViewHolderCameraWithFloodlight.playIcon,false,
                                holder.nodeListViewHolderCameraWithFloodlight.leftImage, holder.nodeListViewHolderCameraWithFloodlight.middleImage, holder.nodeListViewHolderCameraWithFloodlight.rightImage);
                    // HEATING MODE
                    case 16:
                        HelperFunctionsForNodes.setNodeAdaperViewContorlHeatingMode(dashboardGroupElement.getNode(), holder.nodeListViewHolderHeatingMode.detailButton, holder.detailPopupIcon,
                                holder.nodeListViewHolderHeatingMode.slider, holder.nodeListViewHolderHeatingMode.sliderOneText, holder.nodeListViewHolderHeatingMode.sliderOneMin, holder.nodeListViewHolderHeatingMode.sliderOneMax,
                                null, holder.nodeListViewHolderHeatingMode.sliderTwo, holder.nodeListViewHolderHeatingMode.sliderTwoText, holder.nodeListViewHolderHeatingMode.sliderTwoMinText,
                                holder.nodeListViewHolderHeatingMode.sliderTwoMaxText, fragment.getActivity(), holder.nodeListViewHolderHeatingMode.spinner,false);
                        break;

                    // The barrel roll types 18 and 19 use their own helpers. Only 19 passes a
                    // slider and a spinner header text.
                    case 18:
                        HelperFunctionsForNodes.setViewControlsBarrelRoll(dashboardGroupElement.getNode(), holder.nodeListViewHolderBarrelRoll.detailButton, holder.detailPopupIcon, fragment.getActivity(),holder.nodeListViewHolderBarrelRoll.spinner, false, holder.nodeListViewHolderBarrelRoll.attributeNameText);
                        break;
                    case 19:
                        HelperFunctionsForNodes.setViewControlsBarrelRollAndSlider(dashboardGroupElement.getNode(), holder.nodeListViewHolderBarrelRollWithSlider.detailButton,holder.detailPopupIcon,
                                holder.nodeListViewHolderBarrelRollWithSlider.slider,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneText,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneMin,holder.nodeListViewHolderBarrelRollWithSlider.sliderOneMax,
                                fragment.getActivity(),holder.nodeListViewHolderBarrelRollWithSlider.spinner,false,holder.nodeListViewHolderBarrelRollWithSlider.spinnerHeaderText);
                        break;
                    case 15:
                        //set camera view and controles
                        HelperFunctionsForNodes.setNodeAdapterViewControlCamera(dashboardGroupElement.getNode(),holder.nodeListViewHolderCamera.detailButton,holder.detailPopupIcon,holder.nodeListViewHolderCamera.switchOneButton,holder.mainIcon,fragment.getActivity(),
                                holder.nodeListViewHolderCamera.videoView,holder.nodeListViewHolderCamera.fullScreen,holder.nodeListViewHolderCamera.videoViewLayout, holder.nodeListViewHolderCamera.playIcon,false);
                        break;
                    default:
                        break;
                }

            }
        }
        // HOMEEGRAM
        else if(dashboardGroupElement.isHomeegramObject())
        {
            // Play Button Icon
            if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == 2)
            {
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_playing);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
                holder.mainIcon.setClickable(true);
            }
            else if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 1)
            {
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_homeegram_selector);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(true);
                holder.mainIcon.setClickable(true);
            }
            else if(holder.getItemViewType() == 202 && dashboardGroupElement.getHomeegram().getActive() == 0)
            {
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setBackgroundResource(R.drawable.button_play_disabled);
                holder.homeegramListViewHolderOneSwitchAndOneButton.playButton.setClickable(false);
                holder.mainIcon.setClickable(false);
            }

            holder.nameText.setText(Functions.decodeUTF(dashboardGroupElement.getHomeegram().getName()));

            // set nodes and groups text
            HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(dashboardGroupElement.getHomeegram(),null, holder.nodesAndGroupsAndHomeegramsNamesText,true,true,true,activity.getApplicationContext());

            switch (holder.viewType)
            {
                case 201:
                    // View type 201 has no play button, so null goes in that slot. View type 202
                    // passes its own play button.
                    HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(dashboardGroupElement.getHomeegram(), holder.mainIcon, holder.homeegramListViewHolderOneSwitch.detailButton, null, holder.homeegramListViewHolderOneSwitch.switchOneButton, holder.detailPopupIcon, activity, false);
                    break;
                case 202:
                    HelperFunctionsForHomeegrams.setHomeegramAdapterViewControles(dashboardGroupElement.getHomeegram(), holder.mainIcon, holder.homeegramListViewHolderOneSwitchAndOneButton.detailButton, holder.homeegramListViewHolderOneSwitchAndOneButton.playButton, holder.homeegramListViewHolderOneSwitchAndOneButton.switchOneButton, holder.detailPopupIcon, activity, false);
                    break;
                default:
                    break;
            }
            // set icon
            HelperFunctionsForHomeegrams.setHomeegramIcon(holder.mainIcon,dashboardGroupElement.getHomeegram(),false,fragment.getContext());

            //not available
            if(dashboardGroupElement.getHomeegram().getActive() == 0)
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
            }
            // TRIGGER MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == 3 )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                // Only states 3, 4 and 0 replace the detail text with an error string. An inactive
                // homeegram keeps whatever detail text the row already had.
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER));
            }
            // ACTION MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == 4 )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_ACTIONMISSING_TITLE));
            }
            // TRIGGER AND ACTION MISSING
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && dashboardGroupElement.getHomeegram().getState() == 0 )
            {
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                holder.detailInfosText.setText(activity.getResources().getString(R.string.ERROR_HOMEEGRAM_TRIGGERACTIONMISSING_TITLE));
            }
            else if(dashboardGroupElement.getHomeegram().getActive() == 1 && (dashboardGroupElement.getHomeegram().getState() == 1 || dashboardGroupElement.getHomeegram().getState() == 2))
            {
                //working
                holder.nameText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.nodesAndGroupsAndHomeegramsNamesText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                holder.detailInfosText.setTextColor(activity.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
            }
        }
        // EMPTY ERROR SECTION
        else if(dashboardGroupElement.isEmptyObject())
        {
            // The name and values of an empty element are set as given, without passing through
            // decodeUTF.
            holder.nameText.setText(dashboardGroupElement.getName());
            holder.valuesInfoText.setText(dashboardGroupElement.getValues());

            // Tapping the area opens the homeegram list for this element's group ID, with a
            // slide-in animation from the right. The listener captures the final element, so it
            // always uses the element bound at that moment.
            holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    Intent showHomeegramsGroupIntent = new Intent(activity, GroupsShowHomeegramsFragmentActivity.class);
                    showHomeegramsGroupIntent.putExtra("groupID",dashboardGroupElement.getGroupID());
                    activity.startActivity(showHomeegramsGroupIntent);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                }
            });
        }
        // GROUP INFO LAYOUT
        else if(dashboardGroupElement.isAdded() || dashboardGroupElement.isNote() || dashboardGroupElement.isOwner() || dashboardGroupElement.isRestrictionForInfo())
        {

            // Group info rows hide the alarm notification view by default. Only the note row shows
            // it again.
            holder.alarmNotification.setVisibility(View.GONE);
            // set group name
            holder.nameText.setText(dashboardGroupElement.getName());
            final Group group = dashboardGroupElement.getGroup();

            // The flags are tested in the order added, note, owner. The restriction text is used
            // only when none of the first three is set.
            if(dashboardGroupElement.isAdded())
            {
                // The node date helper is reused for the group's added value, and its result is
                // passed through decodeUTF before display.
                String time = NodeInfoScreen.getNodeAddedDate(group.getGroupAdded(),fragment.getContext());
                holder.valuesInfoText.setText(Functions.decodeUTF(time));
            }
            else if(dashboardGroupElement.isNote())
            {
                // set note
                String note = Functions.decodeUTF(group.getNote());
                // An empty decoded note shows the fallback string, so the row never appears blank.
                if(note.length() == 0) note = fragment.getString(R.string.GENERAL_NOTE_FALLBACK);

                holder.valuesInfoText.setText(note);

                holder.alarmNotification.setVisibility(View.VISIBLE);

                // set click to go to edit note screen
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent daFragmentActivityIntent = new Intent(fragment.getContext(), GroupDetailAddNoteFragmentActivity.class);
                        daFragmentActivityIntent.putExtra("groupID",group.getGroupID());
                        // The simple class name of DashboardOnTileClickFragment is sent to the
                        // note screen under the key "activity_name", along with the group ID.
                        daFragmentActivityIntent.putExtra("activity_name", DashboardOnTileClickFragment.class.getSimpleName());
                        fragment.getContext().startActivity(daFragmentActivityIntent);
                        // The transition is applied on the fragment's activity, matching the
                        // context used to start the note screen.
                        fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                });
            }
            else if(dashboardGroupElement.isOwner())
            {
                // The owner and restriction texts are resolved through StringManager with the
                // adapter's activity, not the static fragment.
                holder.valuesInfoText.setText(StringManager.getOwnerName(group.getGroupOwner(),activity));
            }
            else
            {
                holder.valuesInfoText.setText(StringManager.getRestrictionLevelString(group.getRestriction(),activity));
            }
        }
    }
}
