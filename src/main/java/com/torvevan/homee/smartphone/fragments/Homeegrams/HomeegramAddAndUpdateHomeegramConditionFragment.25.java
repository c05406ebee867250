package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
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
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;

/**
 * Edits one homeegram condition. It writes either the group or the attribute part of
 * homeegramConditionVirtualFinalObject, depending on whether conditionGroup is set.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramConditionFragment extends Fragment {

    private View rootView;
    private HomeegramConditionVirtualObject homeegramConditionVirtualFinalObject;
    private HelperFunctionsForHomeegramText textBottom;
    private LayoutInflater inflater;
    /**
     * Null selects the attribute-condition path in every branch of the colour section.
     */
    Group conditionGroup = null;

    /**
     * Builds the "choose colour" section for a colour attribute. It shows a header, a preview
     * circle with the colour name, four favourite buttons and a full picker dialog. Every choice
     * is written into the group or attribute condition held by this fragment, and the bottom
     * summary text is refreshed.
     */
    @SuppressLint("InflateParams")
    private void setConditionAttributesChooseColorLayout(final Attribute attribute, final Node node) {
        final String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, getContext());
        LinearLayout linearLayoutContentChooseColor = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_condition_condition_attributes_choose_color_content_layout);
        // Clears rows from an earlier call, so the header and colour row are not added twice when
        // the method runs again.
        if (linearLayoutContentChooseColor.getChildCount() > 0) {
            linearLayoutContentChooseColor.removeAllViews();
        }

        // Relies on the inflater field and rootView being set before this method runs. A null
        // parent means the rows take no layout params from the container.
        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView headerText = (TextView) headerLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        headerText.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
        headerLayout.setTag((Integer) (-107));
        linearLayoutContentChooseColor.addView(headerLayout);
        final RelativeLayout commonLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_choose_color_layout, null);

        // Pads the hex string to six digits. Leading zeros do not change the decoded number, so
        // with target 65280 "ff00" becomes "00ff00" and c is still 65280. Lengths of 1–3 are left
        // unpadded and decode to the same value.
        String hex = Integer.toHexString((int) attribute.getTargetValue());

        if (hex.length() == 5) {
            hex = "0" + hex;
        } else if (hex.length() == 4) {
            hex = "00" + hex;
        }

        int c = Integer.decode("0x" + hex);
        ColorUtils colorClass = new ColorUtils();
        // The label name is looked up from the RGB value decoded above.
        String colorName = colorClass.getColorNameFromHex(c);

        Resources r = getResources();
        // Ring width is 2dp converted to pixels for this screen. For example, density 3.0 gives
        // 6.0, and the (int) casts below truncate any fraction.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());


        int intentionalColor = ColorUtils.colorToInt((int) attribute.getTargetValue());
        // Selection is shown only through the ring. The chosen colour gets a stroke five steps
        // darker than its fill. Unselected favourites get a stroke equal to their fill, so their
        // ring is invisible. Every branch and listener below keeps this rule.
        int iColor = ColorUtils.darker(intentionalColor, 5.0f);
        final TextView textView = (TextView) commonLayout.findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);
        // The label shows the attribute's name followed by the colour name.
        textView.setText(attributeName + ": " + colorName);
        final Button buttonColorNewCircle = (Button) commonLayout.findViewById(R.id.customized_info_color_outter_new);
        ((GradientDrawable) buttonColorNewCircle.getBackground())
                .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
        ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColor);

        // A non-null conditionGroup means a group condition is being edited. Otherwise the
        // attribute condition is edited. The chosen value is seeded here from the attribute's
        // current target value, so the condition holds a colour even if the user picks nothing.
        if (conditionGroup != null) {
            this.homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(attribute.getTargetValue());
        } else {
            this.homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(attribute.getTargetValue());
        }

        // Data shorter than four characters counts as having no favourites. Four defaults are then
        // built from the cube-type colours, written into the attribute's data and pushed through
        // updateAttribute. So opening this layout can change the attribute on the API, not just in
        // the condition being edited. The stored format is four decimal RGB values joined by ";".
        if (attribute.getData().length() < 4) {
            // Set predefined favcolours

            int favColorOne = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_enocean_color))).replace("#", ""), 16);
            int favColorTwo = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_zigbee_color))).replace("#", ""), 16);
            int favColorThree = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_zwave_color))).replace("#", ""), 16);
            int favColorFour = Integer.parseInt(String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.node_cubetype_wmbus_color))).replace("#", ""), 16);

            String favColorsAttributeData = favColorOne + ";" + favColorTwo + ";" + favColorThree + ";" + favColorFour;
            attribute.setData(favColorsAttributeData);
            // Runs on the UI thread while the fragment is attached, since getActivity() supplies
            // the context.
            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        // Radiobutton 1
        final Button radioButtonOne = (Button) commonLayout.findViewById(R.id.favorite_button_one);
        // A favourite counts as selected only when it exactly equals the attribute's target value
        // after colorToInt. At most the matching buttons get the darker ring; if none match, all
        // four stay plain.
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorOne(attribute.getData())) {
            int iColorRadioOne = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonOne.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, iColorRadioOne);
        } else {
            ((GradientDrawable) radioButtonOne.getBackground())
                    .setColor(ColorUtils.getFavColorOne(attribute.getData()));
            ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));
        }

        // Radiobutton 2
        final Button radioButtonTwo = (Button) commonLayout.findViewById(R.id.favorite_button_two);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorTwo(attribute.getData())) {

            int iColorRadioTwo = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonTwo.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, iColorRadioTwo);
        } else {
            ((GradientDrawable) radioButtonTwo.getBackground())
                    .setColor(ColorUtils.getFavColorTwo(attribute.getData()));
            ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));
        }

        // Radiobutton 3
        final Button radioButtonThree = (Button) commonLayout.findViewById(R.id.favorite_button_three);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorThree(attribute.getData())) {
            int iColorRadioThree = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonThree.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, iColorRadioThree);
        } else {
            ((GradientDrawable) radioButtonThree.getBackground())
                    .setColor(ColorUtils.getFavColorThree(attribute.getData()));
            ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));
        }

        // RadioButton 4
        final Button radioButtonFour = (Button) commonLayout.findViewById(R.id.favorite_button_four);
        if (ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorFour(attribute.getData())) {
            int iColorRadioFour = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
            ((GradientDrawable) radioButtonFour.getBackground())
                    .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
            ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, iColorRadioFour);
        } else {
            ((GradientDrawable) radioButtonFour.getBackground())
                    .setColor(ColorUtils.getFavColorFour(attribute.getData()));
            ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));
        }

        // Binding Listeners

        // Binding listener for Radiobutton 1
        radioButtonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen favourite is written into the condition first. The summary text at
                // the end reads the value back from the condition, so it must come after this.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                }


                // Only this button gets the darker ring. The other three are reset to their plain
                // look, so exactly one favourite appears selected after a tap.
                int iColorRadioOne = ColorUtils.darker(ColorUtils.getFavColorOneInt(attribute.getData()), 5.0f);
                ((GradientDrawable) radioButtonOne.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, iColorRadioOne);

                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));

                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                // Favourite names come from getNameFromFavs. Picker colours use
                // getColorNameFromHex instead.
                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioOne);
                // Group conditions are described by scope, value and operator. Attribute
                // conditions also need operand and operand ID. That is why the two branches build
                // the text from different fields.
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener for Radiobutton 2
        radioButtonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite: store the value, reset the rings, update
                // label and preview, then rebuild the summary from the stored value.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                int iColorRadioTwo = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonTwo.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, iColorRadioTwo);

                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioTwo);
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener for Radiobutton 3
        radioButtonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite, with only the third button ringed.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));


                int iColorRadioThree = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonThree.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, iColorRadioThree);

                ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(attribute.getData())));

                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioThree);

                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));

                }
            }
        });

        // Binding listener for Radiobutton 4
        radioButtonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the first favourite, with only the fourth button ringed.
                if (conditionGroup != null) {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                } else {
                    homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                }
                ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                int iColorRadioFour = ColorUtils.darker(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())), 5.0f);
                ((GradientDrawable) radioButtonFour.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, iColorRadioFour);

                textView.setText(attributeName + ": " + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground())
                        .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));
                ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorRadioFour);
                if (conditionGroup != null) {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                    setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                } else {
                    float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                    int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                    int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                    int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                    setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                }
            }
        });

        // Binding listener color picker click events
        final View.OnClickListener colorPickerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.color_picker_dialog);
                Resources res = getResources();
                dialog.setTitle(res.getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));
                final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.colorPicker);
                SaturationBar saturationBar = (SaturationBar) dialog.findViewById(R.id.saturationBar);
                picker.addSaturationBar(saturationBar);
                // The dialog always opens on the attribute's target value. A favourite or picker
                // colour chosen earlier in this layout does not change where it starts. The old
                // centre colour shows that same starting value for comparison.
                picker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                picker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                final Button dialogOk = (Button) dialog.findViewById(R.id.dialog_ok);

                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker's colour loses its alpha byte, so the stored value is a
                        // 24-bit RGB int. For example, 0xFF3366CC gives "3366CC", then 3368652.
                        // intColor and colorInt hold the same number.
                        String hexColor = String.format("#%06X", (0xFFFFFF & picker.getColor())).replace("#", "");
                        int intColor = Integer.parseInt(hexColor, 16);
                        String colorNameString = null;
                        int colorInt = Integer.decode("0x" + hexColor);
                        ColorUtils colorClass = new ColorUtils();
                        colorNameString = colorClass.getColorNameFromHex(colorInt);
                        textView.setText(attributeName + ": " + colorNameString);

                        // The value is stored before the summary below reads it back. Cancelling
                        // the dialog skips all of this and leaves the condition unchanged.
                        if (conditionGroup != null) {
                            homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().setValue(intColor);
                        } else {
                            homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().setValue(intColor);
                        }

                        int iColorPicker = ColorUtils.darker(ColorUtils.colorToInt(intColor), 5.0f);
                        ((GradientDrawable) buttonColorNewCircle.getBackground())
                                .setColor(ColorUtils.colorToInt(intColor));
                        ((GradientDrawable) buttonColorNewCircle.getBackground()).setStroke((int) px, iColorPicker);

                        ((GradientDrawable) radioButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                        ((GradientDrawable) radioButtonOne.getBackground()).setStroke((int) px, ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) radioButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                        ((GradientDrawable) radioButtonTwo.getBackground()).setStroke((int) px, ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) radioButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                        ((GradientDrawable) radioButtonThree.getBackground()).setStroke((int) px, ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) radioButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                        ((GradientDrawable) radioButtonFour.getBackground()).setStroke((int) px, ColorUtils.getFavColorFour(attribute.getData()));

                        if (conditionGroup != null) {
                            float value = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getValue();
                            int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getOperator();
                            setBottomText(HelperFunctionsForHomeegramText.getTextForGroupCondition(getActivity(), conditionGroup, attribute, homeegramConditionVirtualFinalObject.getHomeegramConditionGroup().getScope(), value, operator));
                        } else {
                            float value = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getValue();
                            int operator = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperator();
                            int operand = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperand();
                            int operandId = homeegramConditionVirtualFinalObject.getHomeegramConditionAttribute().getOperandID();
                            setBottomText(HelperFunctionsForHomeegramText.getTextConditionAttributes(getActivity(), node, attribute, value, operator, operand, operandId));
                        }

                        // Dismissed only after the model, preview and summary are updated.
                        dialog.dismiss();
                    }
                });
                final Button dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel);
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel just closes the dialog; the condition keeps its previous value.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
        (commonLayout.findViewById(R.id.color_picker_commit_button))
                .setVisibility(View.GONE);
        ((Button) commonLayout.findViewById(R.id.list_row_node_colorpicker_button)).setOnClickListener(colorPickerClick);
        // The picker button, the preview circle and the colour label all open the same dialog.
        buttonColorNewCircle.setOnClickListener(colorPickerClick);
        textView.setOnClickListener(colorPickerClick);
        // The header row carries a fixed tag, while the colour row is tagged with the attribute
        // ID.
        commonLayout.setTag(attribute.getAttributeID());
        linearLayoutContentChooseColor.addView(commonLayout);
        // Scrolls so the freshly added colour row is visible.
        smoothScrollToBottom(linearLayoutContentChooseColor);
    }
}
