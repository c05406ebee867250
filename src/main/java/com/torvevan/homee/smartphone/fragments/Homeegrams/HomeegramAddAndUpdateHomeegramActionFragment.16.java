package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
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
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;

import java.util.ArrayList;

/**
 * Rows are inflated with a null root, so their XML layout parameters are dropped and the parent
 * LinearLayout applies its defaults on addView.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private View rootView;
    private LayoutInflater inflater;

    /**
     * Holds the action being built or edited. Every colour listener writes its chosen value into
     * this object's action attribute.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

    //Listener
    private View.OnClickListener actionAttributeTransitionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both fade rows share this listener, which tells them apart by their tags.
            onActionAttributeTransitionLineClick(v);
        }
    };

    /**
     * Set the choose color layout for a color action attribute.
     *
     * @param attribute       the attribute whose color is chosen
     * @param attributeNode   the node of the attribute
     * @param actionAttribute the attribute that decides whether a fade can follow
     */
    private void setActionAttributesChooseColorLayout(final Attribute attribute, final Node attributeNode,
                                                      final Attribute actionAttribute) {

        // Clears the delay and transition sections first, because they belong to an earlier colour
        // choice and would otherwise remain below the rebuilt picker.
        removeActionDelaySecondsLayout();

        removeTransitionTimeLayout();

        //Get the parent LinearLayout
        final LinearLayout homeegramActionAttributesChooseColorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_color_layout);

        //If elements exist remove them first
        if (homeegramActionAttributesChooseColorLayout.getChildCount() > 0) {

            // Rebuilding always starts from an empty container, so calling this again for another
            // attribute never stacks a second header or colour row.
            homeegramActionAttributesChooseColorLayout.removeAllViews();
        }

        //Inflate the header layout
        RelativeLayout actionAttributesChooseColorHeaderLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,
                        null);

        //Get the name text view instance
        TextView headerText = (TextView) actionAttributesChooseColorHeaderLayout
                .findViewById(R.id.list_row_text_and_check_box_header_name_text);

        //Set the text
        headerText.setText(getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

        // The header carries a fixed tag, while the colour row added below is tagged with the
        // attribute ID. This keeps the two children of the container apart.
        actionAttributesChooseColorHeaderLayout.setTag(-107);

        //Add the header layout
        homeegramActionAttributesChooseColorLayout.addView(actionAttributesChooseColorHeaderLayout);

        final RelativeLayout actionAttributesChooseColorLayout =
                (RelativeLayout)
                        inflater
                                .inflate(R.layout.list_row_trigger_condition_action_choose_color_layout,
                                        null);

        //Hex color
        StringBuilder hex = new StringBuilder(Integer.toHexString((int) attribute.getTargetValue()));

        // Pads the hex string to six digits when it has five or four, so values with leading zero
        // bytes read as RRGGBB. For example, 0x00FF00 (65280) gives "ff00", which becomes
        // "00ff00". Strings shorter than four digits are left as they are.
        if (hex.length() == 5) {

            hex.insert(0, "0");
        } else if (hex.length() == 4) {
            hex.insert(0, "00");
        }

        //Color name
        String colorName = new ColorUtils().getColorNameFromHex(Integer.decode("0x" + hex));

        //Border width of the color circles (2 dp in pixels)
        final float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2.0F, getResources().getDisplayMetrics());

        // The ring around the current-colour circle is the fill darkened by 5, which keeps light
        // colours visible against the background.
        int stroke = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()),
                5.0F);

        TextView newActionColorValue =
                (TextView) actionAttributesChooseColorLayout
                        .findViewById(R.id.list_row_trigger_condition_action_choose_color_layout_new_color_text);

        // The attribute name is looked up once and reused as the prefix of every colour label set
        // by the listeners below.
        final String attributeEditName = HelperFunctionsForAttributes.getAttributeName(attribute,
                getContext());

        //Set text
        newActionColorValue.setText(attributeEditName
                + ": "
                + colorName);

        //Button
        final Button colorNewCircle =
                (Button) actionAttributesChooseColorLayout
                        .findViewById(R.id.customized_info_color_outter_new);

        ((GradientDrawable) colorNewCircle
                .getBackground())
                .setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

        ((GradientDrawable) colorNewCircle
                .getBackground())
                .setStroke((int) borderWidth,
                        stroke);

        // Writes the current target value into the action before any choice is made, so committing
        // without touching a favourite or the picker keeps the attribute's present colour.
        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(attribute.getTargetValue());

        // Data shorter than four characters is treated as having no favourite colours. It is
        // seeded with the start favourites and sent to the core, honouring the simulation-mode
        // setting, before the four buttons are built from it.
        if (attribute.getData().length() < 4) {

            attribute.setData(HelperFunctionsForHomeegramColor.getStartFavColors(getActivity()));

            //Update the attribute to the core
            APICoreCommunication
                    .getAPIReference(getContext())
                    .updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
        }

        //Array for color radio buttons
        final ArrayList<Button> colorRadioButtons = new ArrayList<>();

        //Fill Array for color radio buttons
        for (int i = 0; i < 4; i++) {

            //Create radio buttons
            colorRadioButtons.add(HelperFunctionsForHomeegramColor.createRadioButton(i,
                    actionAttributesChooseColorLayout,
                    attribute,
                    borderWidth));
        }

        // The command is read once, when this layout is built. The favourite buttons use this
        // snapshot, while the picker's OK button reads the command again at the moment it is
        // clicked.
        final int actionAttributeCommand = homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand();

        int index = 0;

        while (index < colorRadioButtons.size()) {

            // The loop variables are copied into finals so the anonymous listener can capture
            // them.
            final int finalIndex = index;

            Button colorRadioButton = colorRadioButtons.get(finalIndex);

            final TextView finalNewActionColorValue = newActionColorValue;

            final Button finalColorNewCircle = colorNewCircle;

            final View.OnClickListener newRadioButtonListener;

            // Each of the four buttons gets its own listener instance, and all of them share the
            // captured attribute, node, command and border width.
            colorRadioButton.setOnClickListener(newRadioButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs before the value changes, as the OK and commit handlers also do, so
                    // each new colour choice starts without the delay content left from an earlier
                    // commit.
                    removeActionDelayContent();

                    int strokeNew;

                    //Check which button is clicked
                    if ((Integer) v.getTag() == 1) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorTwoInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorTwoInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorTwoInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorTwoInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorTwoInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else if ((Integer) v.getTag() == 2) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorThreeInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorThreeInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorThreeInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorThreeInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);


                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorThreeInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else if ((Integer) v.getTag() == 3) {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorFourInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorFourInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorFourInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorFourInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorFourInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    } else {

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(ColorUtils.getFavColorOneInt(attribute.getData()));

                        strokeNew =
                                ColorUtils.darker(ColorUtils.getFavColorOneInt(attribute.getData()),
                                        5.0F);

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + ColorUtils.getNameFromFavs(ColorUtils.getFavColorOneInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        ColorUtils.getFavColorOneInt(attribute.getData()),
                                        "",
                                        null,
                                        null,
                                        actionAttributeCommand));

                    }

                    //Reset colors
                    ((GradientDrawable) colorRadioButtons.get(0)
                            .getBackground())
                            .setColor(ColorUtils.colorToInt(ColorUtils.getFavColorOneInt(attribute.getData())));

                    if ((Integer) v.getTag() == 0) {

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorOne(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(1)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorTwo(attribute.getData()));

                    if ((Integer) v.getTag() == 1) {

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorTwo(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(2)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorThree(attribute.getData()));

                    if ((Integer) v.getTag() == 2) {

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorThree(attribute.getData()));
                    }

                    ((GradientDrawable) colorRadioButtons.get(3)
                            .getBackground())
                            .setColor(ColorUtils.getFavColorFour(attribute.getData()));

                    if ((Integer) v.getTag() == 3) {

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);
                    } else {

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorFour(attribute.getData()));
                    }
                }
            });

            index++;
        }

        final TextView finalNewActionColorValue = newActionColorValue;

        final Button finalColorNewCircle = colorNewCircle;

        //Opens the color picker dialog
        View.OnClickListener colorPickerListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is created on every click, so the picker never carries a colour
                // over from a previous opening.
                final Dialog dialog = new Dialog(getActivity());

                dialog.setContentView(R.layout.color_picker_dialog);

                dialog.setTitle(getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                ColorPicker colorPicker = (ColorPicker) dialog.findViewById(R.id.colorPicker);

                SaturationBar saturationBar = (SaturationBar) dialog.findViewById(R.id.saturationBar);

                colorPicker.addSaturationBar(saturationBar);

                // The picker always opens on the attribute's target value, not on a favourite
                // picked since. Cancelling leaves the action value and every circle as they were.
                colorPicker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                colorPicker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                final ColorPicker finalColorPicker = colorPicker;

                final Button dialogOKBtn =
                        (Button) dialog.findViewById(R.id.dialog_ok);

                dialogOKBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        removeActionDelayContent();

                        // Masking with 0xffffff drops the alpha byte the picker returns, and %06X
                        // keeps leading zeros. For example, 0xFF3366CC becomes "#3366CC", then
                        // "3366CC" once the hash is stripped.
                        String colorNumberToString =
                                String.format("#%06X", Integer.valueOf(finalColorPicker.getColor() & 0xffffff))
                                        .replace("#", "");

                        // Parses the six hex digits back to an int without alpha, which is the
                        // form stored as the action value.
                        int colorInt = Integer.parseInt(colorNumberToString, 16);

                        String colorName =
                                new ColorUtils().getColorNameFromHex(Integer.decode("0x" + colorNumberToString));

                        finalNewActionColorValue.setText(attributeEditName
                                + ": "
                                + colorName);

                        // The value is stored as a float. This is exact here because the masked
                        // colour is at most 0xFFFFFF (16777215), which is below 2^24, so every
                        // colour survives the conversion unchanged.
                        float colorValue = colorInt;

                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().setValue(colorValue);

                        int strokeNew =
                                ColorUtils.darker(ColorUtils.colorToInt(colorInt),
                                        5.0F);

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setColor(ColorUtils.colorToInt(colorInt));

                        ((GradientDrawable) finalColorNewCircle
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        strokeNew);

                        //Reset layout
                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(0)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorOne(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(1)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorTwo(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(2)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorThree(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setColor(ColorUtils.getFavColorFour(attribute.getData()));

                        ((GradientDrawable) colorRadioButtons.get(3)
                                .getBackground())
                                .setStroke((int) borderWidth,
                                        ColorUtils.getFavColorFour(attribute.getData()));

                        // Passes the same float that was stored in the action, so the bottom text
                        // matches the saved value.
                        setActionTextBottom(HelperFunctionsForHomeegramText
                                .getTextOfActionAttribute(getActivity(),
                                        attributeNode,
                                        attribute,
                                        colorValue,
                                        "",
                                        null,
                                        null,
                                        homeegramActionVirtualFinalObject.getHomeegramActionAttribute().getCommand()));

                        // Dismisses only after the action value, label, circle and favourite
                        // buttons have all been updated.
                        dialog.dismiss();
                    }
                });

                Button dialogCancelBtn =
                        (Button) dialog.findViewById(R.id.dialog_cancel);

                dialogCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        };

        ((Button) actionAttributesChooseColorLayout
                .findViewById(R.id.list_row_node_colorpicker_button)).setOnClickListener(colorPickerListener);

        // The picker button, the current-colour circle and its label all open the same picker
        // dialog.
        colorNewCircle.setOnClickListener(colorPickerListener);

        newActionColorValue.setOnClickListener(colorPickerListener);

        //Commit
        ((Button) actionAttributesChooseColorLayout.findViewById(R.id.color_picker_commit_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                removeActionDelayContent();

                // Attributes that can fade get the fade yes/no choice next; all others go straight
                // to the delay content.
                if (actionAttribute.isCanFade()) {

                    setTransitionContentLayout();
                } else {

                    setDelayContentLayout();
                }
            }
        });

        // The colour row is tagged with the attribute ID, so it can be matched to the attribute it
        // edits.
        actionAttributesChooseColorLayout.setTag(attribute.getAttributeID());

        homeegramActionAttributesChooseColorLayout.addView(actionAttributesChooseColorLayout);

        // Scrolls so the newly built section is in view.
        this.smoothScrollToBottom(homeegramActionAttributesChooseColorLayout);

    }

    /**
     * Clears the colour section and then always clears the delay content, even when removing the
     * views throws; such a failure is only logged.
     */
    private void removeActionAttributesChooseColorLayout() {

        try {
            LinearLayout homeegramActionAttributesChooseColorLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_color_layout);

            if (homeegramActionAttributesChooseColorLayout.getChildCount() > 0) {
                homeegramActionAttributesChooseColorLayout.removeAllViews();
            }
        } catch (Exception e) {
            // A failure here is logged and otherwise ignored, so the removal of the delay content
            // below still runs.
            Log.e("removeActionAttributesW", "Remove child views");
        }

        // The delay content depends on the colour section, so it is cleared together with it.
        this.removeActionDelayContent();
    }

    /**
     * Rebuilds the fade section with a header and one row each for yes and no, replacing any rows
     * from an earlier commit.
     */
    private void setTransitionContentLayout() {

        //Get the parent LinearLayout
        final LinearLayout actionAttributesTransitionLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);

        //If elements exist remove them first
        if (actionAttributesTransitionLayout.getChildCount() > 0) {

            // Removing the old rows first means that committing again does not add duplicate
            // yes/no rows.
            actionAttributesTransitionLayout.removeAllViews();
        }

        //Header
        RelativeLayout transitionHeaderLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);

        //Get the name text view instance
        TextView headerText = (TextView) transitionHeaderLayout.findViewById(R.id.list_row_text_and_check_box_header_name_text);

        //Set the text
        headerText.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_FADE));

        //Add the header layout
        actionAttributesTransitionLayout.addView(transitionHeaderLayout);

        //Fade: yes
        RelativeLayout transitionMessageLayout =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        //Get the name text view instance
        TextView messageText = (TextView) transitionMessageLayout.findViewById(R.id.list_row_trigger_condition_action_name_text);

        //Set the text
        messageText.setText(getString(R.string.HOMEEGRAM_SELECTION_FADE_YES));

        //Tag that marks the fade as enabled
        transitionMessageLayout.setTag(30);

        //Add the layout
        actionAttributesTransitionLayout.addView(transitionMessageLayout);

        // The yes row and the no row share one listener, which reads the tag to know which was
        // chosen.
        transitionMessageLayout.setOnClickListener(actionAttributeTransitionListener);

        //Fade: no
        RelativeLayout transitionMessageLayoutNo =
                (RelativeLayout) inflater.inflate(R.layout.list_row_trigger_condition_action_without_icon_layout, null);

        //Get the name text view instance
        TextView messageText2 = (TextView) transitionMessageLayoutNo.findViewById(R.id.list_row_trigger_condition_action_name_text);

        //Set the text
        messageText2.setText(getString(R.string.HOMEEGRAM_SELECTION_FADE_NO));

        //Tag that marks the fade as disabled
        transitionMessageLayoutNo.setTag(31);

        //Add the layout
        actionAttributesTransitionLayout.addView(transitionMessageLayoutNo);

        transitionMessageLayoutNo.setOnClickListener(actionAttributeTransitionListener);

        // Scrolls so the fade choice just added is visible.
        this.smoothScrollToBottom(actionAttributesTransitionLayout);
    }

}
