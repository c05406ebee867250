package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.ColorUtils;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramColor;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated with a null parent and added to their containers afterwards, so the root
 * layout parameters from the row XML are not applied by inflate.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private LayoutInflater inflater;
    private Node node;
    private View rootView;

    /**
     * Builds the color section for a group action: a current-color swatch, four favorite buttons,
     * a picker dialog and a commit button.
     */
    private void setActionGroupAttributeColorLayout(int lastActionGroupAttributeID){

        removeActionGroupDelayContent();

        LinearLayout resultLayout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerConditionObjectLine = headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerConditionObjectLine.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
        // The header row is tagged -111, while the color row below carries the attribute ID from
        // the caller.
        headerLayout.setTag(-111);

        resultLayout.addView(headerLayout);

        final RelativeLayout nodeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_choose_color_layout, null);

        // A source attribute ID of 0 counts as unset, and the group's own attribute ID is used
        // instead.
        int tempAttributeID = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getSourceAttributeID();

        if (tempAttributeID == 0){
            tempAttributeID = homeegramActionVirtualFinalObject.getHomeegramActionGroup().getAttributeID();
        }

        // The attribute and group are read once and captured by every listener below. Later clicks
        // act on these same objects.
        final Attribute tempAttribute = APILocalData.getAPILocalDataReference(getActivity()).getAttribute(tempAttributeID);
        final Group group = APILocalData.getAPILocalDataReference(getActivity()).getGroup(homeegramActionVirtualFinalObject.getHomeegramActionGroup().getGroupID());

        // pad the hex value of the color to six digits
        String hexColor = Integer.toHexString((int)tempAttribute.getTargetValue());
        // Only four- and five-digit results are padded, so a target of 0x00FF00 gives "ff00" and
        // then "00ff00". Shorter strings stay as they are.
        if (hexColor.length() == 5){
            hexColor = "0"+hexColor;
        } else if (hexColor.length() == 4){
            hexColor = "00"+hexColor;
        }

        ColorUtils colorUtils = new ColorUtils();
        String color_name = colorUtils.getColorNameFromHex(Integer.decode("0x"+hexColor));

        // The border is 2 dp converted to pixels. The later int casts truncate it, so 5.25 px at
        // density 2.625 becomes 5.
        final float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        int color2 = ColorUtils.colorToInt((int)tempAttribute.getTargetValue());
        // The swatch stroke is a darker shade of its fill. The same darker(…, 5) call is used for
        // every swatch and favorite in this screen.
        final int secondColor = ColorUtils.darker(color2, 5);

        final TextView setColorNameText = nodeLayout.findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);
        final String tempColorName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, getContext());
        setColorNameText.setText(tempColorName+": "+ color_name);

        final Button setColorButton = (Button) nodeLayout.findViewById(R.id.customized_info_color_outter_new);
        ((GradientDrawable)setColorButton.getBackground()).setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
        ((GradientDrawable)setColorButton.getBackground()).setStroke((int)borderWidth,secondColor);

        // The group value starts at the attribute's current target, so committing without a choice
        // keeps that color.
        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(tempAttribute.getTargetValue());

        // store the default favorite colors if the attribute has none yet
        if(tempAttribute.getData().length() < 4)
        {
            tempAttribute.setData(HelperFunctionsForHomeegramColor.getStartFavColors(getActivity()));

            APICoreCommunication.getAPIReference(getContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //Favorite Buttons
        List<Button> radio_buttons= new ArrayList<>();

        // Exactly four favorite buttons are built, and the click handlers below index them 0 to 3.
        for(int i=0;i<4;i++)
        {
            Button radio_button = (Button) HelperFunctionsForHomeegramColor.createRadioButton(i, nodeLayout ,tempAttribute, borderWidth);
            radio_buttons.add(radio_button);
        }

        final TextView finalNodeRowColorNameText = setColorNameText;
        final Button finalSetColorButton = setColorButton;
        final List<Button> finalRadio_button = radio_buttons;

        for(int i=0;i<4;i++)
        {
            finalRadio_button.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int secondColor;

                    // Tags 1, 2 and 3 select favorites two, three and four. Any other tag,
                    // including 0, falls to favorite one. The tag must be an Integer, or the
                    // unboxing cast throws.
                    if((int)v.getTag() == 1) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorTwoInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorTwoInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorTwoInt(tempAttribute.getData()), "", false, null, null));

                    } else if((int)v.getTag() ==2) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorThreeInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorThreeInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorThreeInt(tempAttribute.getData()), "", false, null, null));

                    } else if((int)v.getTag() ==3) {

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorFourInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorFourInt(tempAttribute.getData()), 5);

                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorFourInt(tempAttribute.getData()), "", false, null, null));

                    } else {

                        // This branch covers tag 0 and any tag not matched above.
                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(ColorUtils.getFavColorOneInt(tempAttribute.getData()));

                        secondColor = ColorUtils.darker(ColorUtils.getFavColorOneInt(tempAttribute.getData()), 5);
                        finalNodeRowColorNameText.setText(tempColorName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(tempAttribute.getData())));

                        ((GradientDrawable) finalSetColorButton.getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(tempAttribute.getData())));
                        ((GradientDrawable) finalSetColorButton.getBackground()).setStroke((int) borderWidth, secondColor);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, ColorUtils.getFavColorOneInt(tempAttribute.getData()), "", false, null, null));
                    }

                    ((GradientDrawable)finalRadio_button.get(0).getBackground()).setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(tempAttribute.getData())));

                    // Only the selected favorite gets the darker stroke. The others are stroked in
                    // their own fill color, so just one button shows a visible ring.
                    if((int)v.getTag() ==0 )
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorOne(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(1).getBackground()).setColor(ColorUtils.getFavColorTwo(tempAttribute.getData()));

                    if((int)v.getTag() ==1 )
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorTwo(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(2).getBackground()).setColor(ColorUtils.getFavColorThree(tempAttribute.getData()));

                    if((int)v.getTag() ==2 )
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorThree(tempAttribute.getData()));

                    ((GradientDrawable)finalRadio_button.get(3).getBackground()).setColor(ColorUtils.getFavColorFour(tempAttribute.getData()));

                    if((int)v.getTag() ==3 )
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,secondColor);
                    else
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorFour(tempAttribute.getData()));
                }
            });
        }

        //Favorite End

        final TextView finalNodeRowColorNameText1 = setColorNameText;
        final Button finalSetColorButton1 = setColorButton;
        View.OnClickListener colorPickerOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());

                dialog.setContentView(R.layout.color_picker_dialog);
                dialog.setTitle(getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                final ColorPicker picker = dialog.findViewById(R.id.colorPicker);
                SaturationBar saturationBar = dialog.findViewById(R.id.saturationBar);

                // The bar is linked to the picker, so dragging it changes the picked color.
                picker.addSaturationBar(saturationBar);

                // The dialog always opens on the attribute's target value. The old center color
                // keeps that value visible for comparison while picking.
                picker.setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
                saturationBar.setColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));
                picker.setOldCenterColor(ColorUtils.colorToInt((int)tempAttribute.getTargetValue()));

                Button dialogOkButton = (Button) dialog.findViewById(R.id.dialog_ok);
                dialogOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A new pick drops any delay section already shown. It only comes back
                        // through the commit button.
                        removeActionDelayContent();

                        // The mask drops the alpha byte and %06X always gives six uppercase
                        // digits, so the stored value is plain RGB. For example, picker color
                        // 0xFF3366CC becomes "#3366CC", which parses to 3368652.
                        String hex = String.format("#%06X", (0xFFFFFF & picker.getColor()));

                        hex = hex.replace("#", "");

                        // This is the int stored as the group's value and passed to the action
                        // text.
                        int colorInt = Integer.parseInt(hex, 16);

                        ColorUtils colorUtils = new ColorUtils();
                        String color_name = colorUtils.getColorNameFromHex(Integer.decode("0x" + hex));

                        finalNodeRowColorNameText1.setText(tempColorName +": "+color_name);

                        homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(colorInt);

                        // The darker shade outlines the main swatch only. Below, all four
                        // favorites get a stroke equal to their fill, which clears any favorite
                        // highlight after a custom pick.
                        int pickedColorDarker = ColorUtils.darker(ColorUtils.colorToInt(colorInt),5);

                        ((GradientDrawable)finalSetColorButton1.getBackground()).setColor(ColorUtils.colorToInt(colorInt));
                        ((GradientDrawable)finalSetColorButton1.getBackground()).setStroke((int)borderWidth,pickedColorDarker);

                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setColor(ColorUtils.getFavColorOne(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(0).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorOne(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setColor(ColorUtils.getFavColorTwo(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(1).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorTwo(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setColor(ColorUtils.getFavColorThree(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(2).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorThree(tempAttribute.getData()));

                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setColor(ColorUtils.getFavColorFour(tempAttribute.getData()));
                        ((GradientDrawable)finalRadio_button.get(3).getBackground()).setStroke((int)borderWidth,ColorUtils.getFavColorFour(tempAttribute.getData()));

                        setActionTextBottom(HelperFunctionsForHomeegramText.getTextOfActionAttributeForGroup(getActivity(), group, tempAttribute, colorInt, "", false, null, null));

                        // The dialog is dismissed only after the value, swatch, favorites and text
                        // are updated. Cancel just dismisses and changes nothing.
                        dialog.dismiss();
                    }
                });
                Button dialogCancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                dialogCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        };

        // The pick button, the swatch and the name text all open the same picker dialog.
        Button tempColorPickButton = nodeLayout.findViewById(R.id.list_row_node_colorpicker_button);

        tempColorPickButton.setOnClickListener(colorPickerOnClickListener);
        setColorButton.setOnClickListener(colorPickerOnClickListener);
        setColorNameText.setOnClickListener(colorPickerOnClickListener);

        Button commitChangesButton = nodeLayout.findViewById(R.id.color_picker_commit_button);
        commitChangesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The delay section is removed before it is rebuilt, so repeated commits
                        // never stack two copies.
                        removeActionDelayContent();
                        setDelayContentLayout();
                    }
                });
        // The row is tagged with the caller's attribute ID.
        nodeLayout.setTag(lastActionGroupAttributeID);

        resultLayout.addView(nodeLayout);

        smoothScrollToBottom(resultLayout);
    }

    /**
     * The value is reset to 0 only when rows were present. Exceptions are printed and swallowed,
     * and the delay section is removed in every case.
     */
    private void removeActionGroupAttributeValuesContent(){
        try{
            LinearLayout resultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_set_value_content_layout);

            if(resultLayout.getChildCount() > 0){
                homeegramActionVirtualFinalObject.getHomeegramActionGroup().setValue(0);

                resultLayout.removeAllViews();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        removeActionDelayContent();
    }

    /**
     * One listener instance serves every node row in the copy list.
     */
    private View.OnClickListener actionGroupAttributeCopyNodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onActionGroupAttributeCopyNodeLineClick(v);
        }
    };

    /**
     * When the node list is null, nothing changes and earlier rows stay. An empty list shows only
     * the header and does not scroll.
     */
    private void setActionGroupAttributeCopyNodesContent(int attributeID){

        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodesForActions();

        if(nodes != null){
            LinearLayout resultLayout = (LinearLayout)rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_groups_copy_node_content_layout);

            // Old rows are cleared so that repeated calls do not stack node lists.
            if(resultLayout.getChildCount() > 0){
                resultLayout.removeAllViews();
            }

            RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
            TextView headerNodeText = headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            headerNodeText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_SELECTSOURCENODE));
            // The header carries node ID 0 under the same tag key the node rows use.
            headerLayout.setTag(R.id.tag_trigger_node_id, 0);

            resultLayout.addView(headerLayout);

            if(nodes.size() != 0){
                for(Node node : nodes){
                    RelativeLayout nodeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);
                    TextView nodeLineText = nodeLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

                    // Node names are decoded with Functions.decodeUTF before they are shown.
                    nodeLineText.setText(Functions.decodeUTF(node.getName()));

                    // The shared click listener tells rows apart only by these profile and node ID
                    // tags.
                    nodeLayout.setTag(R.id.tag_trigger_node_profile, node.getProfile());
                    nodeLayout.setTag(R.id.tag_trigger_node_id, node.getNodeID());

                    resultLayout.addView(nodeLayout);

                    nodeLayout.setOnClickListener(actionGroupAttributeCopyNodeListener);
                }
                smoothScrollToBottom(resultLayout);
            }
        }

    }

}
