/*
 * Builds an Android form for one prompt from a list of prompt elements. It adds text, number or
 * password fields, labels, one-tap buttons, checkbox lists and radio-button lists to vLayout, and
 * tags each row with its element name. When any answerable element is added, it also puts a send
 * row into vSendLayout. That row's click handler walks vLayout's rows and reads each row's input
 * by its tag, hashing fields whose tag contains "password". It joins the answers into
 * "name=value&..." and passes them with the prompt id to answerPrompt. Checkbox choices live in a
 * list that the box listeners and the select all/none buttons keep up to date and the send handler
 * reads.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.PromptActionElement;
import com.torvevan.smartphone.library.elements.PromptAnswerElement;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.PromptOption;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Has no fields; each createPromptLayout call keeps its state in local lists that the listeners it
 * creates capture.
 */
public class PromptManager {



    /**
     * Fills vLayout with rows in element order and, if needed, fills vSendLayout with a send row.
     * The send handler reads every child of vLayout, so rows already in vLayout when this runs are
     * read as answers too. vSelectLayout must contain the select-all and select-none views
     * whenever a type 8 element is present.
     */
    public static void createPromptLayout(final LinearLayout vLayout, ArrayList<PromptElement> promptElements, LayoutInflater inflater, final int promptID, final Context ctx, LinearLayout vSelectLayout, final LinearLayout vSendLayout){
        // Fetched once and captured by the button and send listeners, so later taps reuse this
        // reference.
        final APICoreCommunication coreCommunication = APICoreCommunication.getAPIReference(ctx);
        // Read once at build time; the button and send listeners use this snapshot, while the
        // option action listeners read the setting again on each tap.
        final boolean simulationMode = AppSettings.getSettingsRef().getIsSimulationMode();
        // Shared by every type 9 element in this prompt, so checking one radio button unchecks
        // buttons in every other radio list as well.
        final ArrayList<RadioButton> radioButtons = new ArrayList<>();
        final ArrayList<CheckBox> checkboxes = new ArrayList<>();
        // Holds the tags of the checked boxes in the order they were checked; this is what gets
        // sent, not the boxes' checked state.
        final ArrayList<String> checkboxListValues = new ArrayList<>();
        // Set by types 1, 2, 3, 8 and 9; labels and buttons alone do not produce a send row.
        boolean showSendButton = false;
        // With an empty list nothing is added and vSendLayout keeps its current visibility.
        if (promptElements.size() > 0) {

            for (int i = 0; i < promptElements.size(); i++) {
                final PromptElement promptElement = promptElements.get(i);
                if (promptElement.getPromptElementType() == 0) {
                    continue;
                }



                // a DSK label ends the prompt layout
                if (promptElement.getPromptElementType() == 5 && promptElement.getPromptElementName().contains("DSK")){
                    // Stops at the label, so elements after it are never shown; the send row is
                    // still decided after the loop from the elements before it.
                    break;
                }

                int promptType = promptElement.getPromptElementType();
                String key_entry = promptElement.getPromptElementName();
                // Preset text for input fields. A non-empty string value is decoded; otherwise a
                // non-zero int is used as decimal text, so valueString "" with valueInt 42 gives
                // "42". A zero int leaves the field empty.
                String prompt_value = "";
                if (promptElement.getValueString().length() > 0) {
                    prompt_value = Functions.decodeUTF(promptElement.getValueString());
                } else if (promptElement.getValueInt() != 0) {
                    prompt_value = String.valueOf(promptElement.getValueInt());
                }

                // Types 1 to 3 are input fields, 5 a label, 6 a one-tap button, 8 a checkbox list
                // and 9 a radio list. Types 4 and 7, and any unlisted type, add nothing.
                switch (promptType) {
                    case 1: {
                        showSendButton = true;
                        String promptValue = promptElement.getPromptElementI18n();
                        String hint;
                        try {
                            // Resolves the i18n key to a string resource for the hint; if that
                            // lookup throws, the raw element name becomes the hint.
                            hint = ctx.getString(DashboardManager.getResId(promptValue, R.string.class));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            hint = key_entry;
                        }
                        // Here promptType is 1, so the first branch applies and the field takes
                        // plain text.
                        int inputType = InputType.TYPE_CLASS_NUMBER;
                        if (promptType == 1){
                            inputType = InputType.TYPE_CLASS_TEXT;
                        }
                        else if (promptType == 2){
                            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                        LinearLayout rowLayout = addPromptKindPasswordLayout(inflater, hint, promptElement, ctx, prompt_value);
                        // The element name is the key the send handler writes for this field, and
                        // it also decides whether the value is hashed.
                        rowLayout.setTag(key_entry);
                        EditText myEdit = rowLayout.findViewById(R.id.edittext);
                        myEdit.setInputType(inputType);
                        // Focus and the soft keyboard are requested before the row is added to
                        // vLayout.
                        showKeyboard(myEdit, ctx);
                        vLayout.addView(rowLayout);

                        break;
                    }
                    case 2: {
                        showSendButton = true;
                        String promptValue = promptElement.getPromptElementI18n();
                        String hint;
                        try {
                            hint = ctx.getString(DashboardManager.getResId(promptValue, R.string.class));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            hint = key_entry;
                        }
                        // Here promptType is 2, so the field becomes masked password text.
                        int inputType = InputType.TYPE_CLASS_NUMBER;
                        if (promptType == 1){
                            inputType = InputType.TYPE_CLASS_TEXT;
                        }
                        else if (promptType == 2){
                            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                        LinearLayout rowLayout = addPromptKindPasswordLayout(inflater, hint, promptElement, ctx, prompt_value);
                        rowLayout.setTag(key_entry);
                        EditText myEdit = rowLayout.findViewById(R.id.edittext);
                        myEdit.setInputType(inputType);
                        showKeyboard(myEdit, ctx);
                        vLayout.addView(rowLayout);

                        break;
                    }
                    case 3: {

                        showSendButton = true;
                        String promptValue = promptElement.getPromptElementI18n();
                        String hint;
                        try {
                            hint = ctx.getString(DashboardManager.getResId(promptValue, R.string.class));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            hint = key_entry;
                        }

                        // Here promptType is 3; neither branch matches, so the field stays
                        // numeric.
                        int inputType = InputType.TYPE_CLASS_NUMBER;
                        if (promptType == 1){
                            inputType = InputType.TYPE_CLASS_TEXT;
                        }
                        else if (promptType == 2){
                            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                        LinearLayout rowLayout = addPromptKindPasswordLayout(inflater,hint, promptElement, ctx, prompt_value);
                        rowLayout.setTag(key_entry);
                        EditText myEdit = rowLayout.findViewById(R.id.edittext);
                        myEdit.setInputType(inputType);
                        showKeyboard(myEdit, ctx);
                        vLayout.addView(rowLayout);

                        break;
                    }


                    case 4: {

                        break;
                    }
                    case 5: {

                        vLayout.addView(addPromptKindLabelLayout(inflater, promptElement, ctx));

                        break;
                    }
                    case 6: {

                        // Position i and the total element count hide the bottom separator when
                        // the button is the last element of the list.
                        vLayout.addView(addPromptKindButtonLayout(inflater, promptElement, i, promptID, coreCommunication, simulationMode, ctx, promptElements.size()));

                        break;
                    }
                    case 7: {
                        break;
                    }
                    case 8: {

                        // Shows the select all/none bar, which stays visible even when the list
                        // has no options.
                        vSelectLayout.setVisibility(View.VISIBLE);
                        // Holds every row of this list except the first. The first row carries the
                        // search field, so filtering can never hide it.
                        final ArrayList<LinearLayout> rowLayouts = new ArrayList<>();

                        int comboIndex = 0;
                        final ArrayList<String> optionNames = new ArrayList<>();
                        for (final PromptOption option : promptElement.getOptions()) {
                            optionNames.add(option.getOptionName());
                            LinearLayout rowLayout = addPromptKindComboBoxLayout(inflater, option.getOptionName(), comboIndex, promptElement.getOptions().size(), option.getOptionImage(), ctx, option.getOptionProfile(), vSelectLayout, option.getActionElement());
                            final CheckBox myCheckbox = rowLayout.findViewById(R.id.checkbox);
                            // The tag is the string id if there is one, else the numeric id as
                            // text. The click handler uses the same rule, so manual clicks and
                            // select-all store identical strings.
                            if (option.getStringOptionID().length() > 0) {
                                myCheckbox.setTag(option.getStringOptionID());
                            } else {
                                myCheckbox.setTag(String.valueOf(option.getOptionID()));
                            }
                            checkboxes.add(myCheckbox);
                            myCheckbox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Android has already toggled the box when onClick runs, so
                                    // isChecked gives the new state. remove(Object) drops one
                                    // matching entry.
                                    if (myCheckbox.isChecked()){
                                        myCheckbox.setChecked(true);
                                        if (option.getStringOptionID().length() > 0){
                                            checkboxListValues.add(option.getStringOptionID());
                                        }
                                        else {
                                            checkboxListValues.add(String.valueOf(option.getOptionID()));
                                        }
                                    }
                                    else {
                                        myCheckbox.setChecked(false);
                                        if (option.getStringOptionID().length() > 0){
                                            checkboxListValues.remove(option.getStringOptionID());
                                        }
                                        else {
                                            checkboxListValues.remove(String.valueOf(option.getOptionID()));
                                        }
                                    }
                                }
                            });
                            // addPromptKindComboBoxLayout inserts the search view only at position
                            // 0, so this lookup is done only for that row.
                            if (comboIndex == 0){
                                final SearchView searchView = rowLayout.findViewById(R.id.search_view).findViewById(R.id.searchView);
                                searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (v.hasFocus()) {
                                            // Both helpers toggle the keyboard, so every focus
                                            // change flips its shown/hidden state.
                                            showKeyboardForSearchview(searchView, ctx);
                                        } else {
                                            hideSoftKeyboardForSearchview(searchView, ctx);
                                        }
                                    }
                                });

                                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        // Hides each non-first row whose option name, stored as
                                        // the text view's tag, does not contain the query
                                        // (case-sensitive). With names "Kitchen" and "Bath", the
                                        // query "Kit" hides "Bath". Rows with an empty name stay
                                        // visible. Rows hidden by an earlier query stay hidden
                                        // until the text is cleared.
                                        for (LinearLayout llist : rowLayouts){
                                            String sString = llist.findViewById(R.id.textview).getTag().toString();
                                            if (!sString.contains(query)){
                                                if (sString.length() > 0) {
                                                    llist.setVisibility(View.GONE);
                                                }

                                            }
                                        }
                                        // Returning false lets SearchView carry on with its
                                        // default submit handling.
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        // Clearing the query is the only thing that makes rows
                                        // hidden by a submit visible again.
                                        if (newText.length() == 0){
                                            for (LinearLayout llist : rowLayouts){
                                                if (llist.getVisibility() == View.GONE) {
                                                    llist.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                });
                            }
                            // Every row of one list gets the same element-name tag. The send
                            // handler relies on this to skip consecutive rows of that list after
                            // the first.
                            rowLayout.setTag(key_entry);
                            if (comboIndex > 0) {
                                rowLayouts.add(rowLayout);
                            }
                            vLayout.addView(rowLayout);
                            comboIndex++;
                        }

                        LinearLayout buttonSelectAllLayout = vSelectLayout.findViewById(R.id.extension_assistant_object_select_all);
                        LinearLayout buttonSelectNoneLayout = vSelectLayout.findViewById(R.id.extension_assistant_object_select_none);
                        // Checks every checkbox from all checkbox lists in this prompt. setChecked
                        // does not fire onClick, so the tags are added here, skipping any already
                        // present.
                        buttonSelectAllLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (CheckBox cb : checkboxes) {
                                    cb.setChecked(true);
                                    String sTag = String.valueOf(cb.getTag());
                                    if (!checkboxListValues.contains(sTag)) {
                                        checkboxListValues.add(sTag);
                                    }
                                }
                            }
                        });
                        // Unchecks every box and empties the stored values; the list is cleared
                        // directly because setChecked fires no click.
                        buttonSelectNoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (CheckBox cb : checkboxes) {
                                    cb.setChecked(false);
                                }
                                checkboxListValues.clear();
                            }
                        });

                        showSendButton = true;
                        break;
                    }

                    case 9: {

                        final ArrayList<LinearLayout> rowLayouts = new ArrayList<>();

                        int comboIndex = 0;
                        for (final PromptOption option : promptElement.getOptions()) {

                            final LinearLayout rowLayout = addPromptKindRadioButtonLayout(inflater, option.getOptionName(), comboIndex, promptElement.getOptions().size(), option.getOptionImage(), ctx, option.getOptionProfile(), option.getActionElement());
                            final RadioButton myButton = rowLayout.findViewById(R.id.radioButton);
                            // Radio tags use only the string id, with no numeric fallback as
                            // checkboxes have; the send handler sends this tag as the answer.
                            myButton.setTag(option.getStringOptionID());
                            radioButtons.add(myButton);
                            // The rows are separate layouts rather than one RadioGroup, so
                            // exclusivity is kept by hand: the tapped button stays checked and all
                            // others in the prompt are cleared.
                            myButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (RadioButton rb : radioButtons) {
                                        if (rb != myButton) {
                                            rb.setChecked(false);
                                        }
                                    }
                                }
                            });



                            rowLayout.setTag(key_entry);
                            if (comboIndex > 0) {
                                rowLayouts.add(rowLayout);
                            }
                            vLayout.addView(rowLayout);
                            comboIndex++;


                        }
                        showSendButton = true;
                        break;
                    }
                }
            }

            if (showSendButton){
                vSendLayout.setVisibility(View.VISIBLE);
                // Created once and captured by the click handler, which appends to it on every
                // tap.
                final ArrayList<PromptAnswerElement> elementList = new ArrayList<>();
                final LinearLayout confirmlayout = (LinearLayout) inflater.inflate(R.layout.row_layout_textview, null);
                ((TextView)confirmlayout.findViewById(R.id.textview)).setText(ctx.getString(R.string.GENERAL_SEND));
                confirmlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sValue = "";
                        // Walks vLayout in display order, so answers are sent in the order the
                        // rows were added.
                        for (int i = 0; i < vLayout.getChildCount(); i++) {
                            View vChild = vLayout.getChildAt(i);
                            PromptAnswerElement promptAnswerElement = new PromptAnswerElement();
                            if (vChild != null && vChild != confirmlayout) {
                                String editTag = (String) vChild.getTag();
                                promptAnswerElement.setElementName(editTag);
                                sValue = "";
                                if (vChild.findViewById(R.id.checkbox) != null || vChild.findViewById(R.id.radioButton) != null) {
                                    // Rows of the same list share one answer, taken from the first row.
                                    if (i > 0 && editTag != null && editTag.equals(vLayout.getChildAt(i - 1).getTag())) {
                                        continue;
                                    }
                                    // Takes the tag of the first checked button in the prompt-wide
                                    // radio list, or leaves the value empty if none is checked.
                                    for (RadioButton rb : radioButtons) {
                                        if (rb.isChecked()) {
                                            sValue = rb.getTag().toString();
                                            break;
                                        }
                                    }
                                    // Appends the checked box tags, comma-separated, after any
                                    // radio value. With no radio checked and boxes "3" then "7"
                                    // checked, the result is "3,7".
                                    if (checkboxes.size() > 0){
                                        for (String sBoxValue : checkboxListValues){
                                            if (sValue.length() != 0){
                                                sBoxValue = sValue + "," + sBoxValue;
                                            }
                                            sValue = sBoxValue;

                                        }
                                        // A checkbox list is added even when its value is empty,
                                        // unlike fields and radio lists.
                                        promptAnswerElement.setValue(sValue);
                                        elementList.add(promptAnswerElement);
                                        continue;
                                    }
                                }
                                else {
                                    promptAnswerElement.setElementName(editTag);
                                    // password fields are sent hashed
                                    if (editTag != null && editTag.contains("password")){
                                        promptAnswerElement.setHashMe(true);
                                    }
                                    EditText editText = vChild.findViewById(R.id.edittext);
                                    if (editText != null) {
                                        if (promptAnswerElement.isHashMe()){
                                            // Replaces the typed text with its hex SHA-512 digest
                                            // before it is sent.
                                            sValue = hashPassword(editText.getText().toString());
                                        }
                                        else {
                                            sValue = editText.getText().toString();
                                        }
                                    }
                                }
                                // Empty text fields and radio lists with nothing checked are left
                                // out of the answer.
                                if (sValue.length() > 0){
                                    promptAnswerElement.setValue(sValue);
                                    elementList.add(promptAnswerElement);
                                }

                            }
                        }
                        //build command
                        if (elementList.size() > 0){
                            // Builds "name=value" pairs joined by "&", such as "name=x&pin=1234".
                            // Names pass through encodeUTF; values are appended as they are.
                            String sComand = "";
                            for (PromptAnswerElement answerElement : elementList){
                                if (sComand.length() == 0){
                                    sComand = Functions.encodeUTF(answerElement.getElementName()) + "=" + answerElement.getValue();
                                }
                                else {
                                    sComand += "&" + Functions.encodeUTF(answerElement.getElementName()) + "=" + answerElement.getValue();
                                }
                            }
                            // The prompt is answered only when at least one answer was collected.
                            coreCommunication.answerPrompt(simulationMode, promptID, sComand);
                        }
                    }
                });
                // The send row goes into vSendLayout rather than vLayout, so the loop above never
                // meets it as a child.
                vSendLayout.addView(confirmlayout);
            }
        }
    }

    /**
     * Returns the SHA-512 digest of the string's bytes in the platform default charset, as 128
     * lowercase hex characters. On any exception it returns an empty string, and the send handler
     * then leaves that field out.
     */
    private static String hashPassword(String s) {
        String generatedHash;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 to the unsigned byte gives 256 to 511, which always prints as three
                // hex digits; dropping the leading "1" keeps two digits with a zero pad. The byte
                // 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            generatedHash = sb.toString();
        }
        catch (Exception e){
            generatedHash = "";
            e.printStackTrace();
        }
        return generatedHash;

    }


    /**
     * Gives the field focus and asks for the keyboard with SHOW_IMPLICIT; nothing happens if the
     * input service is unavailable.
     */
    private static void showKeyboard(final EditText myEdit, Context ctx) {

        myEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(myEdit, InputMethodManager.SHOW_IMPLICIT);
        }


    }

    /**
     * Clears focus, then toggles the keyboard rather than hiding it, so the result depends on
     * whether the keyboard was showing.
     */
    private static void hideSoftKeyboard(final EditText oppositeLayout, Context ctx) {

        oppositeLayout.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Toggles rather than shows the keyboard, so if it is already visible this hides it.
     */
    private static void showKeyboardForSearchview(final SearchView myEdit, Context ctx) {

        myEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }


    }

    /**
     * Also toggles, so the same call is used on focus gain and loss and only the focus change
     * differs.
     */
    private static void hideSoftKeyboardForSearchview(final SearchView oppositeLayout, Context ctx) {

        oppositeLayout.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Builds a row that answers the prompt at once with "name=1" when tapped, without the send
     * row. The separator is hidden when position is the last index of the element list.
     */
    private static LinearLayout addPromptKindButtonLayout(LayoutInflater inflater, final PromptElement promptElement, int position, final int promptID, final APICoreCommunication coreCommunication, final boolean simulationMode, Context ctx, int elementCount) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.row_layout_textview, null);
        LinearLayout separatorLayout = rowLayout.findViewById(R.id.list_row_node_separate_line_bottom);
        if (position == elementCount - 1) {
            separatorLayout.setVisibility(View.GONE);
        }
        ((TextView) rowLayout.findViewById(R.id.textview)).setText(ctx.getString(DashboardManager.getResId(promptElement.getPromptElementI18n(), R.string.class)));
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sComand = Functions.encodeUTF(promptElement.getPromptElementName()) + "=1";
                coreCommunication.answerPrompt(simulationMode, promptID, sComand);
            }
        });
        return rowLayout;
    }

    /**
     * The label row never shows a separator, and an empty i18n key gives blank text.
     */
    private static LinearLayout addPromptKindLabelLayout(LayoutInflater inflater, PromptElement promptElement, Context ctx) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.row_layout_textview, null);
        ((LinearLayout) rowLayout.findViewById(R.id.list_row_node_separate_line_bottom)).setVisibility(View.GONE);
        TextView labelText = rowLayout.findViewById(R.id.textview);
        String i18nKey = promptElement.getPromptElementI18n();
        if (!i18nKey.isEmpty()) {
            labelText.setText(ctx.getString(DashboardManager.getResId(i18nKey, R.string.class)));
        }
        else {
            labelText.setText("");
        }
        return rowLayout;
    }

    /**
     * Builds an edit row used by all three input types; the caller sets the input type. Preset
     * text is applied only when non-empty, and optional fields get a localized "(Optional)" suffix
     * on the hint.
     */
    private static LinearLayout addPromptKindPasswordLayout(LayoutInflater inflater, String hint, PromptElement promptElement, Context ctx, String promptValue) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.row_layout_edittext, null);
        EditText myEdit = rowLayout.findViewById(R.id.edittext);
        if (promptValue.length() > 0) {
            myEdit.setText(promptValue);
        }
        if (promptElement.isOptional()) {
            myEdit.setHint(hint + " (" + ctx.getString(R.string.GENERAL_OPTIONAL) + ")");
        }
        else {
            myEdit.setHint(hint);
        }
        return rowLayout;
    }

    /**
     * The separator is hidden on the last option. An action icon or text is added only when the
     * option has an action element.
     */
    private static LinearLayout addPromptKindRadioButtonLayout(LayoutInflater inflater, String optionName, int position, int optionCount, String optionImage, Context ctx, int optionProfile, PromptActionElement actionElement) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.row_layout_textview_with_radiobutton, null);
        LinearLayout separatorLayout = rowLayout.findViewById(R.id.list_row_node_separate_line_bottom);
        ImageView iconView = rowLayout.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
        LinearLayout searchLayout = rowLayout.findViewById(R.id.search_view);
        if (position == optionCount - 1) {
            separatorLayout.setVisibility(View.GONE);
        }
        ((TextView) rowLayout.findViewById(R.id.textview)).setText(optionName);
        setOptionIcon(iconView, optionImage, optionProfile, ctx);
        if (actionElement != null) {
            setOptionAction(rowLayout, actionElement, ctx);
        }
        return rowLayout;
    }

    /**
     * Builds a checkbox row. The option name is set as text and as the tag that the search filter
     * reads, and the first row also gets the search field.
     */
    private static LinearLayout addPromptKindComboBoxLayout(LayoutInflater inflater, String optionName, int position, int optionCount, String optionImage, Context ctx, int optionProfile, LinearLayout selectLayout, PromptActionElement actionElement) {
        LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.row_layout_textview_with_checkbox, null);
        ImageView iconView = rowLayout.findViewById(R.id.list_row_icon_text_and_check_box_name_imageview);
        LinearLayout searchLayout = rowLayout.findViewById(R.id.search_view);
        setOptionIcon(iconView, optionImage, optionProfile, ctx);
        if (actionElement != null) {
            setOptionAction(rowLayout, actionElement, ctx);
        }
        TextView nameText = rowLayout.findViewById(R.id.textview);
        nameText.setText(optionName);
        // the tag is used by the search filter
        nameText.setTag(optionName);
        // only the first row carries the search field
        if (position == 0) {
            searchLayout.addView((LinearLayout) inflater.inflate(R.layout.row_layout_search, null));
        }
        return rowLayout;
    }

    /**
     * A non-"default" image name (case-insensitive) becomes a monochrome drawable name:
     * "nodeicon_lamp" gives "monochromeicon_lamp" and "lamp" gives "monochromeicon_lamp".
     * "default" instead derives the icon from a temporary Node built from the image and profile.
     */
    private static void setOptionIcon(ImageView iconView, String optionImage, int optionProfile, Context ctx) {
        try {
            if (!optionImage.equalsIgnoreCase("default")) {
                String iconName;
                if (optionImage.contains("nodeicon")) {
                    iconName = optionImage.replace("nodeicon", "monochromeicon");
                }
                else {
                    iconName = "monochromeicon_" + optionImage;
                }
                Drawable iconDrawable = ctx.getResources().getDrawable(IconManager.getResId(iconName, R.drawable.class));
                if (iconDrawable != null) {
                    iconView.setBackground(iconDrawable);
                }
            }
            else {
                Node node = new Node();
                node.setImage(optionImage);
                node.setProfile(optionProfile);
                String iconName = IconManager.getNodeMonochromeIconString(node);
                // getIdentifier returns 0 for an unknown name, and setting resource 0 leaves the
                // view without a background.
                iconView.setBackgroundResource(ctx.getResources().getIdentifier(iconName, "drawable", ctx.getPackageName()));
            }
        }
        catch (Exception e) {
            // Lookup failures are only logged, so a bad icon name never stops the row from being
            // built.
            e.printStackTrace();
        }
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned with rows that
        // have icons.
        if (iconView.getBackground() == null) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the option's action as an icon, or as text when no drawable matches. Tapping either
     * one sends the action command, reading simulation mode at tap time.
     */
    private static void setOptionAction(LinearLayout rowLayout, PromptActionElement actionElement, Context ctx) {
        final APICoreCommunication coreCommunication = APICoreCommunication.getAPIReference(ctx);
        ImageView actionImage = rowLayout.findViewById(R.id.action_image);
        TextView actionText = rowLayout.findViewById(R.id.action_textview);
        String actionImageName = actionElement.getPromptActionElementImage();
        // "hand" (any case) maps to the gesture-control icon; any other name is used directly as a
        // drawable name.
        String iconName = actionImageName.equalsIgnoreCase("hand") ? "monochromeicon_gesturecontrol" : actionImageName;
        int iconResId = ctx.getResources().getIdentifier(iconName, "drawable", ctx.getPackageName());
        final String command = actionElement.getPromptActionElementCommand();
        try {
            if (iconResId == 0) {
                // Throwing here sends an unknown icon down the same text fallback as any other
                // failure.
                throw new Resources.NotFoundException(iconName);
            }
            actionImage.setBackgroundResource(iconResId);
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coreCommunication.sendPromptCommand(AppSettings.getSettingsRef().getIsSimulationMode(), command);
                }
            });
        }
        catch (Exception e) {
            // no icon available, show the action as text instead
            actionImage.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            int labelResId = DashboardManager.getResId(actionElement.getPromptActionElementI18n(), R.string.class);
            // The guard avoids getString on a missing id; an empty label falls back to the
            // action's name.
            String actionLabel = labelResId > 0 ? ctx.getString(labelResId) : "";
            if (actionLabel.length() > 0) {
                actionText.setText(actionLabel);
            }
            else {
                actionText.setText(actionElement.getPromptActionElementName());
            }
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    coreCommunication.sendPromptCommand(AppSettings.getSettingsRef().getIsSimulationMode(), command);
                }
            });
        }
    }



}
