/*
 * Shows a list of language rows, each with a label and a radio button, and keeps the chosen
 * language code in the public field language. onCreateView inflates the layout and reads the
 * current language from the locally cached homee settings. onActivityCreated then builds the radio
 * tint, adds one row per code from addLanguageCodes, and checks the row whose tag equals that
 * language. When no row matched, it checks the "en" row instead. Row taps check only the tapped
 * row and store its tag in language; the fragment itself sends the choice nowhere.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

public class SettingsSetHomeeLanguageFragment extends Fragment {

    private LinearLayout languagesLayout;
    private ColorStateList colorStateList;

    /**
     * Holds the code of the checked row; it is empty when no homee settings are cached, which
     * makes every row comparison fail and leads to the English fallback.
     */
    public String language = null;
    /**
     * Set to true by addLanguageLayout when a row matches language. Nothing resets it, so the
     * value carries over if onActivityCreated runs again on the same instance.
     */
    private boolean isLanguageSet = false;

    private int homeeColor;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;

        contentView = inflater.inflate(R.layout.fragment_settings_set_homee_language, container, false);
        languagesLayout = (LinearLayout) contentView.findViewById(R.id.fragment_settings_set_homee_language_languages_layout);

        // An empty string rather than null, so TextUtils.equals in addLanguageLayout compares
        // against a real value.
        language = "";
        if (APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings() != null) {
            language = Functions.decodeUTF(APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getLanguage());
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater localLayoutInflater = null;

        // This color becomes the enabled tint of every radio button.
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");


        // ColorStateList uses the first entry that matches. The negated attribute matches disabled
        // buttons, which get black; enabled buttons get the homee color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                Color.BLACK,
                homeeColor
        };
        // Must exist before the rows are added, because addLanguageLayout applies it to each radio
        // button.
        colorStateList = new ColorStateList(states, colors);


        localLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Removes rows from an earlier pass so that no code is listed twice.
        if (languagesLayout.getChildCount() > 0) {
            languagesLayout.removeAllViews();
        }
        // The loop variable hides the field language; addLanguageLayout compares the row code with
        // this.language.
        for(String language : addLanguageCodes()) {
            addLanguageLayout(language, languagesLayout, localLayoutInflater);
        }


        // No row matched the homee language, so fall back to English
        if (isLanguageSet == false) {
            int topChildsCount = languagesLayout.getChildCount();
            // Example: a stored code "pt" matches none of the 14 rows, so this loop checks the
            // "en" row, unchecks the others and sets language to "en".
            for (int i = 0; i < topChildsCount; i++) {
                View topChild = languagesLayout.getChildAt(i);
                String nodeId = (String) topChild.getTag();

                String englishLanguageCode = "en";

                if (TextUtils.equals(nodeId, englishLanguageCode)) {
                    this.language = nodeId;
                    ((RadioButton) topChild.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }
                else {
                    ((RadioButton) topChild.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(false);
                }
            }
        }
    }


    /**
     * The order here is the row order on screen. Each code becomes a row tag and is passed to
     * StringManager to get the displayed name.
     */
    private ArrayList<String> addLanguageCodes() {
        ArrayList<String> languageList = new ArrayList<>();
        languageList.add("de");
        languageList.add("en");
        languageList.add("fr");
        languageList.add("it");
        languageList.add("cs");
        languageList.add("nl");
        languageList.add("nb");
        languageList.add("sv");
        languageList.add("hu");
        languageList.add("sk");
        languageList.add("ru");
        languageList.add("pl");
        languageList.add("da");
        languageList.add("es");

        return languageList;
    }


    private void addLanguageLayout(String language, LinearLayout languagesLayout, LayoutInflater localLayoutInflater) {
        RelativeLayout relativeLayout = (RelativeLayout) localLayoutInflater.inflate(R.layout.list_row_text_and_radio_button, null);
        // The tag is the only link between a row and its code; the click handler and the fallback
        // loop both read it.
        relativeLayout.setTag(language);
        setRowClicklistener(relativeLayout);
        String languageText = StringManager.getLanguageNameString(language, getContext());
        ((TextView) relativeLayout.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(languageText);
        // Taps go to the row listener instead of the radio button, so the listener alone decides
        // which single button is checked.
        relativeLayout.findViewById(R.id.list_row_text_and_radio_button_radio_button).setClickable(false);

        ((RadioButton) relativeLayout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setButtonTintList(colorStateList);
        // Compares with the field, which holds the current homee language, not with the parameter.
        if (TextUtils.equals(this.language, language)) {
            isLanguageSet = true;
            ((RadioButton) relativeLayout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
        }

        languagesLayout.addView(relativeLayout);
    }

    private void setRowClicklistener(RelativeLayout relativeLayout) {
        // Rows without a listener would be listed but could not be selected.
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View topChild = null;
                    int topChildsCount = languagesLayout.getChildCount();
                    // Walks every row, checks the one whose tag equals the tapped row's tag and
                    // unchecks the rest. Tapping the "fr" row sets language to "fr" and leaves
                    // exactly that button checked.
                    for (int i = 0; i < topChildsCount; i++) {
                        topChild = languagesLayout.getChildAt(i);
                        String nodeId = (String) topChild.getTag();
                        String clickedId = (String) v.getTag();
                        if (TextUtils.equals(nodeId, clickedId)) {
                            language = nodeId;
                            ((RadioButton) topChild.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        } else {
                            ((RadioButton) topChild.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(false);
                        }
                    }
                }
            });
        }
    }



}
