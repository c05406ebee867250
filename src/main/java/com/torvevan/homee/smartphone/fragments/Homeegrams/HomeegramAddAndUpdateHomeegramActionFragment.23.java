package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;

/**
 * Rows are inflated with a null parent, so the root layout_ attributes in their XML are not
 * applied; this annotation silences the lint warning about that.
 */
@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment {

    private View rootView;


    private LayoutInflater inflater;
    /**
     * Replaced on every call to setActionWebhookSetContent. The listeners read this field when an
     * event fires, so they always write into the newest object, not the one that existed when they
     * were attached.
     */
    private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;
    private String notificationText;

    /**
     * Builds the webhook editor from scratch with a new action object. The defaults are plain-text
     * content type and GET, taken from string resources.
     */
    private void setActionWebhookSetContent(){
        homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();

        HomeegramActionWebhook currentWebhookAction = new HomeegramActionWebhook();

        currentWebhookAction.setContentType(getContext().getString(R.string.GENERAL_CONTENTTYPE_TEXTPLAIN));

        currentWebhookAction.setMethod(getContext().getString(R.string.GENERAL_METHOD_GET));

        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(currentWebhookAction);

        final LinearLayout mSubcontentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_webhook_content_layout);
        // Clearing first keeps a repeated call from stacking a second header and editor row.
        if(mSubcontentLayout.getChildCount() > 0)
            mSubcontentLayout.removeAllViews();

        //Configuration, Header
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
        TextView textViewHeader = (TextView) header.findViewById(R.id.list_row_text_and_check_box_header_name_text);
        textViewHeader.setText(getString(R.string.HOMEEGRAMS_SECTIONHEADER_CONFIGURATION));
        homeegramActionVirtualFinalObject.setHomeegramActionWebhook(currentWebhookAction);
        header.setTag(-110);
        mSubcontentLayout.addView(header);


        final RelativeLayout lineViewWebhook = (RelativeLayout) inflater.inflate(R.layout.list_row_action_webhook_layout, null);

        final CustomEditText urlEditText = (CustomEditText) lineViewWebhook.findViewById(R.id.list_row_action_webhook_url_edittext);
        urlEditText.setStyle(1);

        final CustomEditText bodyEditText = (CustomEditText) lineViewWebhook.findViewById(R.id.list_row_action_webhook_body_edittext);
        bodyEditText.setStyle(1);

        final Button editTextCommitButton = (Button) lineViewWebhook.findViewById(R.id.list_row_action_webhook_button);

        // Only the first footer text gets its first letter upper-cased; later updates pass the
        // helper text through unchanged.
        String currentBottomViewText = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));
        setActionTextBottom(currentBottomViewText);

        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed. Returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // A non-empty URL commits, hides the commit button and rebuilds the delay
                    // section. An empty URL still stores the empty URL and body but leaves the
                    // button shown and adds no delay section.
                    if(!TextUtils.isEmpty(urlEditText.getText().toString())){

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                        editTextCommitButton.setVisibility(View.GONE);
                        urlEditText.clearFocus();
                        // Focus moves to the row so it does not stay in an edit text. Otherwise
                        // the field's focus listener would show the commit button and hide the
                        // footer again.
                        lineViewWebhook.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                        // Removal comes before re-adding, so each committed URL leaves one delay
                        // section rather than another copy.
                        removeActionDelayContent();
                        setDelayContentLayout();

                    } else {

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                        homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                        urlEditText.clearFocus();
                        lineViewWebhook.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                        checkCommitButtonVisability(false);
                        setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                    }
                    return true;
                }
                return false;
            }
        });

        urlEditText.setOnFocusChangeListener(new CustomEditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                // The footer is set to INVISIBLE, so it keeps its space while editing.
                // setActionTextBottom makes it visible again when it gets non-empty text.
                if(hasFocus){
                    editTextCommitButton.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        editTextCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must match the Done-key handling above, so both ways of committing leave the
                // same state.
                if(!TextUtils.isEmpty(urlEditText.getText().toString())){

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                    editTextCommitButton.setVisibility(View.GONE);
                    urlEditText.clearFocus();
                    lineViewWebhook.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                    removeActionDelayContent();
                    setDelayContentLayout();

                } else {

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setUrl(urlEditText.getText().toString());

                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setBody(bodyEditText.getText().toString());

                    urlEditText.clearFocus();
                    lineViewWebhook.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(urlEditText.getWindowToken(), 0);

                    checkCommitButtonVisability(false);
                    setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionWebhookBottomViewText(getContext()));

                }
            }
        });

        bodyEditText.setOnFocusChangeListener(new CustomEditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    editTextCommitButton.setVisibility(View.VISIBLE);
                    checkCommitButtonVisability(false);

                    rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.INVISIBLE);
                }
            }
        });

        SpinnerStringAdapter ressourceMethodeSpinnerAdapter = new SpinnerStringAdapter(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_action_webhook_methodes_spinner));

        Spinner ressource_method_spinner = (android.widget.Spinner) lineViewWebhook.findViewById(R.id.list_row_action_webhook_spinner_methode);
        ressource_method_spinner.setAdapter(ressourceMethodeSpinnerAdapter);
        // A Spinner reports its initial selection (position 0) once laid out. So the first array
        // entry replaces the GET default set above unless the user picks another.
        ressource_method_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                // A null item leaves the current method unchanged.
                if (selectedItem != null) {
                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setMethod(selectedItem.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        SpinnerStringAdapter ressourceContentTypeSpinnerAdapter = new SpinnerStringAdapter(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.homeegram_action_webhook_content_type_spinner));

        Spinner ressource_content_type_spinner = (android.widget.Spinner) lineViewWebhook.findViewById(R.id.list_row_action_webhook_spinner_content_type);
        ressource_content_type_spinner.setAdapter(ressourceContentTypeSpinnerAdapter);
        // As with the method spinner, the first array entry replaces the plain-text default on
        // initial layout.
        ressource_content_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                Object selectedItem = parent.getItemAtPosition(position);
                if (selectedItem != null) {
                    homeegramActionVirtualFinalObject.getHomeegramActionWebhook().setContentType(selectedItem.toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Added after the header, so the header stays the first child of the layout.
        mSubcontentLayout.addView(lineViewWebhook);

        smoothScrollToBottom(mSubcontentLayout);
    }

    /**
     * Resets the notification text and empties the webhook area. Any exception, for example when
     * rootView is not yet set, is printed and ignored.
     */
    private void removeActionWebhookContent(){
        notificationText = "";
        try{
            final LinearLayout mSubcontentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_notification_webhook_content_layout);
            if(mSubcontentLayout.getChildCount() > 0)
                mSubcontentLayout.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setActionTextBottom(String text){

        // TextUtils.isEmpty is true for null as well as "", so either leaves the footer's
        // visibility and text unchanged.
        if(!TextUtils.isEmpty(text)){

            rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text)).setText(text);
        }

    }

    private void removeActionTextBottom(){

        // GONE frees the footer's space, unlike the INVISIBLE used while an edit text has focus.
        rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout).setVisibility(LinearLayout.GONE);
    }

}
