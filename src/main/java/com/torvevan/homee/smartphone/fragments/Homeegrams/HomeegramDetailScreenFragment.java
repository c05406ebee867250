/*
 * Shows one homeegram's detail screen and lets the user edit its name, visibility, phonetic name
 * and extension toggles, and move on to the icon, groups, note, restriction, rules and test
 * screens, or delete or copy it. onCreateView reads the homeegramID and fragmentName arguments and
 * binds the views. onActivityCreated then loads the homeegram from APILocalData, registers the
 * websocket receiver and wires the listeners, hiding rows by the logged user's role and by whether
 * the owner is an installer. Edits change the held homeegram and send it through
 * APICoreCommunication, while websocket broadcasts replace or redraw it. The receiver registered
 * in onActivityCreated is unregistered in onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardHomeegramInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailTestHomeegramFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectGroupsFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRestrictionFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardNodeInfoScreenFragment;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.ExtensionsManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HomeegramManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;

public class HomeegramDetailScreenFragment extends Fragment {
    private Button editTextCommitButton,
            deleteHomeegramButton,
            phoneticNameEditCommitButton,
            copyHomeegram;
    private TextView textName, textIcon, textGroup, textHomeegram, textTestHomeegram, textNote, textNoteDescription, phoneticName, phoneticNameDescriptionText;
    private ActionBar actionbar;
    private CustomEditText homeegramNameEditText, phoneticEditNameText;
    private RelativeLayout restrictionLayout, layoutNote, phoneticNameLayout,phoneticNameDescription,
            homeegramExtensionsHeaderLayout, extensionsAlexaRowLayout,
            extensionsGoogleHomeRowLayout,
            extensionsAlexaDescription;
    RelativeLayout iconRowLayout, groupsInThatThisHomeegramExistLayout, rulesRowLayout, testHomeegramLyout;
    private Switch alexaServiceToggleButton, googleHomeServiceToggleButton;
    /**
     * Working homeegram for the screen. It is loaded in onActivityCreated and replaced by the
     * receiver on add (type 12) and update (type 22) messages. Its phonetic name and note are kept
     * decoded each time it is set.
     */
    Homeegram homeegram;
    private TextView groupsInThatThisHomeegramExistTextView;
    private AlertDialog alertDialog;
    String fragmentName;
    Switch hideHomeegram;
    User currentLoggedUser;
    LinearLayout configLayout;
    private ImageView iconRowHomeegramIcon;
    /**
     * Read from the arguments, with 0 when the key is absent. It is used for the restriction
     * request, the groups and restriction intents and the extension restriction levels, while the
     * other intents use homeegram.getHomeegramID().
     */
    private int homeegramID;
    View rootView;
    /**
     * Set only in onCreateView, when fragmentName equals
     * DashboardHomeegramInfoScreenFragmentActivity's simple name, ignoring case.
     */
    Boolean isDashboardFragment = false;
    /**
     * Stays null until the receiver parses a type 40 message. setPhoneticNameLayout and
     * setExtensionLayout read its restriction list first, and in this class they are called only
     * right after it is set.
     */
    Restriction restriction = null;
    /**
     * Copy state: -1 means no copy is pending, 0 means a copy was requested, and 1 means the
     * copy's screen was opened. Example: the copy button sets 0; the first added homeegram with a
     * different ID raises it to 1 and opens that homeegram; later add messages leave it at 1 and
     * open nothing.
     */
    int copyHomeegramValue = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homeegram_detail_screen, container, false);
        Bundle bundle = getArguments();
        // A missing key gives ID 0, which is then looked up like any other ID in
        // onActivityCreated.
        homeegramID = bundle.getInt("homeegramID", 0);
        fragmentName = bundle.getString("fragmentName");

        // Checking for null first keeps equalsIgnoreCase from being called on a missing
        // fragmentName argument.
        if (fragmentName != null && fragmentName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragmentActivity.class.getSimpleName())) {
            isDashboardFragment = true;
        }

        // All view fields are bound here, before onActivityCreated reads them.
        // deleteHomeegramButton is the exception and is bound in onActivityCreated.
        getLayouts();

        // Role checks here and in the rest of the screen read this user. Only the check just below
        // tests it for null.
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());

        // Limited users lose the delete button here. installerDeleteButtonCheck only shows it for
        // other roles, so for them it stays GONE.
        if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleLimited)
            rootView.findViewById(R.id.activity_homeegram_detail_delete_homeegram_button).setVisibility(View.GONE);

        // Declares that the fragment takes part in the options menu of its host.
        setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Finds each view in rootView and casts it. This must run after the inflate in onCreateView,
     * because every field bound here is dereferenced in onActivityCreated without a null check.
     */
    private void getLayouts() {
        homeegramNameEditText = (CustomEditText) rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_edittext);
        iconRowHomeegramIcon = (ImageView) rootView.findViewById(R.id.activity_homeegram_detail_icon_row_homeegram_icon);
        groupsInThatThisHomeegramExistTextView = (TextView) rootView.findViewById(R.id.activity_homee_detail_groups_in_that_this_homeegram_exist_row_text);
        iconRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_detail_icon_row_layout);
        groupsInThatThisHomeegramExistLayout = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_detail_groups_in_that_this_homeegram_exist_row_layout);
        rulesRowLayout = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_detail_configuration_homeegram_layout);
        testHomeegramLyout = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_detail_test_homeegram_layout);
        editTextCommitButton = (Button) rootView.findViewById(R.id.edittextcommitbutton);
        restrictionLayout = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_restriction_row_layout);

        textName = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_name_text);
        textIcon = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_icon_row_name_text);
        textGroup = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_groups_in_that_this_homeegram_exist_row_name_text);
        textHomeegram = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_configuration_homeegram_row_name_text);
        textTestHomeegram = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_test_homeegram_row_name_text);

        phoneticNameLayout = (RelativeLayout)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_layout);
        phoneticName = (TextView)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_name_text);
        phoneticEditNameText = (CustomEditText)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_edittext);
        phoneticNameEditCommitButton = (Button)rootView.findViewById(R.id.edittextcommitbutton_phonetic_name);
        phoneticNameDescriptionText = (TextView)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_description_text);
        phoneticNameDescription = (RelativeLayout)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_description);
        homeegramExtensionsHeaderLayout = (RelativeLayout)rootView.findViewById(R.id.activity_homeegram_detail_extensions_header_layout);
        extensionsAlexaRowLayout = (RelativeLayout)rootView.findViewById(R.id.activity_node_detail_homeegram_extension_alexa_name_row_layout);
        extensionsAlexaDescription = (RelativeLayout)rootView.findViewById(R.id.activity_homeegram_detail_homeegram_extension_alexa_description);
        alexaServiceToggleButton = (Switch)rootView.findViewById(R.id.activity_homeegram_extension_alexa_toggle_button);
        extensionsGoogleHomeRowLayout = (RelativeLayout)rootView.findViewById(R.id.activity_node_detail_homeegram_extension_googlehome_name_row_layout);
        googleHomeServiceToggleButton = (Switch)rootView.findViewById(R.id.activity_homeegram_extension_googlehome_toggle_button);

        layoutNote = (RelativeLayout) rootView.findViewById(R.id.activity_homeegram_detail_note_row_layout);
        textNote = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_note_row_name_text);
        textNoteDescription = (TextView) rootView.findViewById(R.id.activity_homeegram_detail_note_row_text);
        hideHomeegram = (Switch) rootView.findViewById(R.id.activity_homeegram_detail_visibility_toogle_button);
        configLayout = (LinearLayout) rootView.findViewById(R.id.activity_homeegram_detail_configuration_linear_layout);
        copyHomeegram = (Button)rootView.findViewById(R.id.activity_homeegram_copy_homeegram);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Local data gives null when it has no homeegram for this ID. In that case the outer else
        // at the end closes the host activity with a back transition, and no listeners are wired.
        homeegram = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(homeegramID);
        if (homeegram != null) {
            // The screen keeps the phonetic name and note decoded, as the update compares them
            // decoded and encodes what it sends. The name is compared decoded on both sides.
            homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
            homeegram.setNote(Functions.decodeUTF(homeegram.getNote()));
            // The receiver is registered only when the homeegram exists. This is why onDestroy
            // wraps the unregister call in a try block: unregistering a receiver that was never
            // registered throws.
            getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

            //only if an extension user exists, request restrictions (not for role 4)
            if (ExtensionsManager.getAlexaUser(getContext()) != null || ExtensionsManager.getGoogleUser(getContext()) != null) {
                // Only non-limited users ask for restrictions. The receiver's type 40 branch is
                // where a Restriction is parsed into the restriction field and the phonetic name
                // and extension rows are drawn.
                if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                    APICoreCommunication.getAPIReference(getContext()).getObjectRestrictionsForUser(AppSettings.getSettingsRef().getIsSimulationMode(),
                            "homeegrams",
                            homeegramID);
                }

            } else {
                // With no extension user, the phonetic name and extension rows are all hidden, and
                // nothing here requests restrictions.
                hideExtensionLayout();
            }

            //override layout for users
            if(currentLoggedUser.getRole() == Defines.CAUserRoleLimited){
               phoneticNameLayout.setVisibility(View.GONE);
               phoneticNameDescription.setVisibility(View.GONE);
                homeegramExtensionsHeaderLayout.setVisibility(View.GONE);
               extensionsAlexaRowLayout.setVisibility(View.GONE);
               extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
               extensionsAlexaDescription.setVisibility(View.GONE);
            }

            // Gaining focus shows the commit button. It is hidden again on commit, on an empty
            // revert, or by the Done action.
            homeegramNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean b) {
                    if (b)
                        editTextCommitButton.setVisibility(View.VISIBLE);
                }
            });

            // The button must be bound here, before installerDeleteButtonCheck, which changes its
            // visibility.
            deleteHomeegramButton = (Button) rootView.findViewById(R.id.activity_homeegram_detail_delete_homeegram_button);
            installerDeleteButtonCheck();

            // The listener is attached only if the check left the button VISIBLE. An INVISIBLE or
            // GONE button gets no click handler.
            if (deleteHomeegramButton.getVisibility() == View.VISIBLE) {
                deleteHomeegramButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog(getString(R.string.HOMEEGRAMS_DELETE_HOMEEGRAM),
                                getString(R.string.HOMEEGRAMS_PROMPT_DELETE_DESCRIPTION));
                    }
                });
            }

            //Homeegram Copy functionality
            copyHomeegram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A static reference to an open HomeegramInfoScreen is finished before
                    // copying. The receiver's type 12 branch opens a new one for the copy.
                    if(HomeegramInfoScreen.activity != null)
                        HomeegramInfoScreen.activity.finish();

                    //set this int to 0 to make sure the new homeegram from copy is only handled when it came from copy
                    copyHomeegramValue = 0;
                    APICoreCommunication.getAPIReference(getContext()).copyHomeegram(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            // The hint holds the last committed, decoded name. An empty commit and onResume copy
            // it back into the field.
            homeegramNameEditText.setHint(Functions.decodeUTF(homeegram.getName()));
            homeegramNameEditText.setStyle(2);

            // The Done key runs the same commit or revert steps as editTextCommitButton. Returning
            // true consumes the action, while other actions return false and keep their default
            // handling.
            homeegramNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    if (id == EditorInfo.IME_ACTION_DONE) {

                        // A non-empty name is stored as typed and sent. The hint takes the new
                        // text, so a later revert restores this name.
                        if (homeegramNameEditText.getText().toString().length() != 0) {

                            homeegram.setName(homeegramNameEditText.getText().toString());
                            homeegramNameEditText.setHint(homeegramNameEditText.getText());
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                            editTextCommitButton.setVisibility(View.GONE);
                            homeegramNameEditText.clearFocus();
                            // Moving focus to the row layout pulls focus off the edit field. The
                            // keyboard is then closed using the field's window token.
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(homeegramNameEditText.getWindowToken(), 0);
                        } else {
                            // An empty field restores the hint text and sends no update.
                            homeegramNameEditText.setText(homeegramNameEditText.getHint());
                            homeegramNameEditText.clearFocus();
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                            editTextCommitButton.setVisibility(View.GONE);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(homeegramNameEditText.getWindowToken(), 0);
                        }

                        return true;
                    }
                    return false;
                }
            });
            editTextCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button commits the same way as the Done action. A non-empty name
                    // updates the homeegram and the hint; an empty one reverts to the hint and
                    // sends nothing.
                    if (homeegramNameEditText.getText().toString().length() != 0) {

                        homeegram.setName(homeegramNameEditText.getText().toString());
                        homeegramNameEditText.setHint(homeegramNameEditText.getText());
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                        editTextCommitButton.setVisibility(View.GONE);

                        homeegramNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(homeegramNameEditText.getWindowToken(), 0);
                    } else {
                        homeegramNameEditText.setText(homeegramNameEditText.getHint());
                        homeegramNameEditText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_name_row_layout).requestFocus();
                        editTextCommitButton.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(homeegramNameEditText.getWindowToken(), 0);
                    }
                }
            });
            iconRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iconSelectionIntent = new Intent(getActivity(), HomeegramSelectIconFragmentActivity.class);
                    // The icon screen gets the homeegram ID and the host activity's simple name.
                    // On return, onResume redraws the icon.
                    iconSelectionIntent.putExtra("homeegramID", homeegram.getHomeegramID());
                    iconSelectionIntent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                    startActivity(iconSelectionIntent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
            // Visibility 1 means shown, so the switch is checked when the homeegram is hidden.
            // Visibility 1 gives unchecked; any other value gives checked.
            if (homeegram.getVisible() == 1) {
                hideHomeegram.setChecked(false);
                ControlColorManager.setHomeegramColor(hideHomeegram, getContext(), false);
            } else {
                hideHomeegram.setChecked(true);
                ControlColorManager.setHomeegramColor(hideHomeegram, getContext(), true);
            }
            // The listener is attached after the initial setChecked, so setting the starting state
            // sends no update.
            hideHomeegram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked stores visibility 0 and sends it, and unchecked stores 1. The switch
                    // colour follows the same flag.
                    if (isChecked) {
                        homeegram.setVisible(0);
                        APICoreCommunication.getAPIReference(getContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        ControlColorManager.setHomeegramColor(hideHomeegram, getContext(), true);
                    } else {
                        homeegram.setVisible(1);
                        APICoreCommunication.getAPIReference(getContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
                        ControlColorManager.setHomeegramColor(hideHomeegram, getContext(), false);
                    }
                }
            });


            // A null note hides the row. An empty note still shows it, and setNoteContent then
            // shows the fallback text.
            if (homeegram != null && homeegram.getNote() == null) {
                layoutNote.setVisibility(View.GONE);
            } else {
                setNoteContent();
            }

            // The click listener is attached only if the row is visible at this point.
            if (layoutNote.getVisibility() == View.VISIBLE) {
                layoutNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent noteIntent = new Intent(getActivity(), HomeegramDetailAddNoteFragmentActivity.class);
                        noteIntent.putExtra("homeegramID", homeegram.getHomeegramID());
                        // The note screen gets this fragment's simple name as activity_name, not
                        // the host activity's name.
                        noteIntent.putExtra("activity_name", HomeegramDetailScreenFragment.class.getSimpleName());
                        startActivity(noteIntent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }

            groupsInThatThisHomeegramExistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomeegramSelectGroupsFragmentActivity.class);
                    intent.putExtra("homeegramID", homeegramID);
                    intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                    // fragmentName is passed as DashboardNodeInfoScreenFragment's simple name,
                    // whichever screen hosts this fragment.
                    intent.putExtra("fragmentName", DashboardNodeInfoScreenFragment.class.getSimpleName());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });

            // Finds the owner among the local users. tempUser stays null when no user has the
            // owner ID, and if several users match, the last match is kept.
            User tempUser = null;
            int userID = homeegram.getOwner();
            ArrayList<User> array = APILocalData.getAPILocalDataReference(getContext()).getUsers();
            for (User user : array) {
                if (user.getUserID() == userID) {
                    tempUser = user.getDeepValueCopy();
                }
            }

            // For an installer-owned homeegram, only the owner sees the configuration section. Any
            // other viewer also loses the extension rows. Homeegrams not owned by an installer
            // always show the section here.
            boolean isObjectCreatedByInstaller = HomeegramManager.checkIfOwnerIsInstaller(tempUser);
            if (isObjectCreatedByInstaller && currentLoggedUser.getUserID() == userID) {
                configLayout.setVisibility(View.VISIBLE);
            } else if (isObjectCreatedByInstaller && currentLoggedUser.getUserID() != userID) {
                configLayout.setVisibility(View.GONE);
                hideExtensionLayout();
            } else {
                configLayout.setVisibility(View.VISIBLE);
            }

            // Only admins see the restriction row. For every other role it is GONE.
            if (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
                restrictionLayout.setVisibility(View.VISIBLE);
                restrictionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent userRestrictionIntent = new Intent(getActivity(), UserRestrictionFragmentActivity.class);
                        // The restriction screen is told the object is a homeegram, given by its
                        // ID, along with a localized user label.
                        userRestrictionIntent.putExtra("object", getString(R.string.GENERAL_USER));
                        userRestrictionIntent.putExtra("object_name", "homeegram");
                        userRestrictionIntent.putExtra("object_id", homeegramID);
                        startActivity(userRestrictionIntent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                restrictionLayout.setVisibility(View.GONE);
            }


            // Limited users get no rules row at all. Every other role gets a row that opens the
            // rule editor for this homeegram.
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
                rulesRowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), HomeegramDetailFragmentActivity.class);
                        intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                        intent.putExtra("homeegramID", homeegram.getHomeegramID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                rulesRowLayout.setVisibility(View.GONE);
            }

            // For limited users this hides the test row and also the whole configuration section.
            // That overrides what the owner check above decided.
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {

                testHomeegramLyout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), HomeegramDetailTestHomeegramFragmentActivity.class);
                        intent.putExtra("activity_name", getActivity().getClass().getSimpleName());
                        intent.putExtra("homeegramID", homeegram.getHomeegramID());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            } else {
                testHomeegramLyout.setVisibility(View.GONE);
                configLayout.setVisibility(View.GONE);
            }
        } else {
            // With no homeegram to show, the host activity is closed with the back animation pair.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.activity_enter_from_left,R.anim.activity_exit_out_right);
        }
    }



    /**
     * Sets the delete and copy buttons by owner. If an installer owns the homeegram and the viewer
     * is someone else, both become INVISIBLE and keep their layout space, while the owner's view
     * leaves them unchanged. If the owner is not an installer, copy is shown, and delete is shown
     * unless the viewer is limited.
     */
    private void installerDeleteButtonCheck() {
        User user = APILocalData.getAPILocalDataReference(getContext()).getUser(homeegram.getOwner());

        if(HomeegramManager.checkIfOwnerIsInstaller(user)){
            if(currentLoggedUser.getUserID() != user.getUserID()){
                deleteHomeegramButton.setVisibility(View.INVISIBLE);
                copyHomeegram.setVisibility(View.INVISIBLE);
            }
        }else{
            if (currentLoggedUser.getRole() != Defines.CAUserRoleLimited)
                deleteHomeegramButton.setVisibility(View.VISIBLE);
            copyHomeegram.setVisibility(View.VISIBLE);
        }
    }

    /************************************
     * Fragment life cycle methods
     */

    @Override
    public void onDestroy() {
        // Any exception from the unregister call, including the one thrown when the receiver was
        // never registered, is printed and the destroy goes on.
        try {
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name, icon and groups are redrawn on every return to the screen, for example after
        // the icon or groups screen.
        setActivityScreenContentInformations();
        // The field then gets the hint, the last committed name, in place of the text just drawn,
        // and focus is dropped so the commit button stays hidden.
        homeegramNameEditText.setText(homeegramNameEditText.getHint());
        homeegramNameEditText.clearFocus();
    }


    //Shows the first line of the homeegram note
    public void setNoteContent() {
        if (homeegram != null && homeegram.getNote() != null) {
            layoutNote.setVisibility(View.VISIBLE);
            // Shows only the first line of the note (kept decoded). Example: "Lights\nturn off at
            // night" shows "Lights".
            String[] noteTitle = homeegram.getNote().split("\\n");
            // An empty note still splits to one empty element, so the length check on the note is
            // what picks the fallback. Example: "" gives [""] and shows the fallback text.
            if (noteTitle != null && noteTitle.length != 0 && homeegram.getNote().length() != 0) {
                textNoteDescription.setText(noteTitle[0]);
            } else {
                textNoteDescription.setText(getString(R.string.GENERAL_NOTE_FALLBACK));
            }

        }
    }

    /**
     * Builds a two-button dialog with the caller's title and message. The positive button,
     * labelled delete, removes the held homeegram, and the negative button cancels.
     */
    public void showAlertDialog(String alertTitle, String alertMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(alertTitle);
        alertDialogBuilder.setMessage(alertMessage);
        alertDialogBuilder.setInverseBackgroundForced(true);
        // The dialog is kept in a field so the cancel listener below can reach it.
        alertDialog = alertDialogBuilder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the remove request is sent here. The screen itself stays open after it.
                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).removeHomeegram(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }


    /******************************************************************
     *************** Websocket broadcast receiver *****************
     ******************************************************************/

    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    // A missing message type gives "", which fails the payload check, so the
                    // broadcast is ignored.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        // The payload JSON is classified into a numeric type, and each branch
                        // below handles one type.
                        int type = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                        JSONObjectBuilder builder = new JSONObjectBuilder();

                        if (type == 12) {  //Addedhomeegrams

                            Homeegram newlyAddedHomeegram = builder.createHomeegram(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            //check whether it is the homeegram shown here
                            if (homeegram.getHomeegramID() == newlyAddedHomeegram.getHomeegramID()) {
                                homeegram = newlyAddedHomeegram.getDeepValueCopy();
                                homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
                                homeegram.setNote(Functions.decodeUTF(homeegram.getNote()));
                                setActivityScreenContentInformations();
                                setNoteContent();
                            } else {
                                // An add message for another ID opens that homeegram only while a
                                // copy is pending (value 0). The counter is raised before starting
                                // the activity, so a second add message does nothing.
                                if(copyHomeegramValue == 0){
                                    copyHomeegramValue ++;
                                    Intent homeegramInfoIntent = new Intent(context, HomeegramInfoScreen.class);
                                    homeegramInfoIntent.putExtra("homeegramID", newlyAddedHomeegram.getHomeegramID());
                                    context.startActivity(homeegramInfoIntent);
                                    getActivity().finish();
                                }
                            }

                        } else if (type == 13) {
                            //deleted homeegrams are not handled here

                        } else if (type == 22) { //homeegram updated
                            // For an update, the homeegram is reloaded from local data by the held
                            // ID rather than parsed from the payload. A null result means it is no
                            // longer there, and the screen closes.
                            Homeegram h = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeegram(homeegram.getHomeegramID());
                            if (h != null) {
                                homeegram = h;
                                homeegram.setPhoneticName(Functions.decodeUTF(homeegram.getPhoneticName()));
                                homeegram.setNote(Functions.decodeUTF(homeegram.getNote()));
                                setActivityScreenContentInformations();
                            }else{
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
                            }
                        }else if(type == 14){
                            // A relationship payload is parsed, and the screen is redrawn only if
                            // it refers to the shown homeegram.
                            if(builder.createRelationship(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)).getHomeegrammID() == homeegram.getHomeegramID()){
                                setActivityScreenContentInformations();
                            }
                        }else if(type == 24){
                            // This type redraws the name, icon and groups without any check on the
                            // payload.
                            setActivityScreenContentInformations();
                        }else if(type  == 40){
                            //restriction changed
                            Restriction restriction = builder.createRestriction(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(restriction != null){
                                // The local variable shadows the field of the same name, so the
                                // field is set through the qualified reference.
                                HomeegramDetailScreenFragment.this.restriction = restriction.getDeepValueCopy();
                                // Both rows are drawn only here, once a restriction is known,
                                // because both methods read its restriction list.
                                setPhoneticNameLayout();
                                setExtensionLayout();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                Log.e("HomeegramDetailScreen", " Websocket Broadcast receiver exception");
            }
        }
    };

    /**
     * Redraws the name, icon and groups text from the held homeegram. For limited users the groups
     * row is hidden instead, so its text is never filled.
     */
    private void setActivityScreenContentInformations(){
        //homeegram name
        homeegramNameEditText.setText(Functions.decodeUTF(homeegram.getName()));

        //homeegram icon
        HelperFunctionsForHomeegrams.setHomeegramIcon(iconRowHomeegramIcon, homeegram, false, getContext());

        if(currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(homeegram, groupsInThatThisHomeegramExistTextView, null, false,
                    true, false, getActivity());
        }else{
            groupsInThatThisHomeegramExistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the phonetic name row when ExtensionsManager allows it for the current settings, the
     * restriction list and this homeegram, and the viewer is not limited. Otherwise both phonetic
     * rows are hidden. restriction must be set before this is called.
     */
    public void setPhoneticNameLayout(){
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity());
        HomeeSettings homeeSettings = apiLocalData.getHomeeSettings();
        ArrayList<Restriction> restrictionArray = restriction.getArrayWithRestrictionObjects();

        if (ExtensionsManager.showPhoneticName(homeeSettings, restrictionArray, homeegram.getHomeegramID(), getContext()) && currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            phoneticNameLayout.setVisibility(View.VISIBLE);
            phoneticNameDescription.setVisibility(View.VISIBLE);
            // An empty phonetic name shows the placeholder as hint. A stored one is shown as the
            // hint.
            if(homeegram.getPhoneticName().length() != 0){
                phoneticEditNameText.setHint(homeegram.getPhoneticName());
            }else{
                phoneticEditNameText.setHint(getString(R.string.GENERAL_PHONETICNAME_PLACEHOLDER));
            }

            phoneticEditNameText.setStyle(2);
            // On focus the commit button appears, and a stored phonetic name is copied into the
            // field so it can be edited rather than typed again.
            phoneticEditNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        phoneticNameEditCommitButton.setVisibility(View.VISIBLE);

                        if(homeegram.getPhoneticName().length() != 0)
                            phoneticEditNameText.setText(homeegram.getPhoneticName());

                    }
                }
            });

            // The setOn... setters keep one listener each, so each call of this method replaces
            // the listeners set by the call before.
            phoneticEditNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                    if (id == EditorInfo.IME_ACTION_DONE) {

                        // Non-empty text is stored and sent. The hint is cleared because the field
                        // now holds the text.
                        if(phoneticEditNameText.getText().toString().length() != 0){
                            //set phonetic name
                            homeegram.setPhoneticName(phoneticEditNameText.getText().toString());
                            phoneticEditNameText.setHint("");

                            phoneticNameEditCommitButton.setVisibility(View.GONE);
                            APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                            phoneticEditNameText.clearFocus();
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_layout).requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                        }else{
                            // An empty Done only clears the field. It leaves the stored phonetic
                            // name as it is and sends nothing, unlike the commit button.
                            phoneticEditNameText.setText("");

                            phoneticEditNameText.clearFocus();
                            rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_layout).requestFocus();
                            phoneticNameEditCommitButton.setVisibility(View.GONE);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                        }

                        return true;
                    }
                    return false;
                }
            });

            phoneticNameEditCommitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The commit button stores and sends non-empty text in the same way as the
                    // Done action.
                    if(phoneticEditNameText.getText().toString().length() != 0){

                        //set phonetic name

                        homeegram.setPhoneticName(phoneticEditNameText.getText().toString());
                        phoneticEditNameText.setHint("");

                        phoneticNameEditCommitButton.setVisibility(View.GONE);
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                        phoneticEditNameText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_layout).requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                    }else{
                        // An empty commit clears the stored phonetic name and sends the update, so
                        // this button is the way to erase it.
                        phoneticEditNameText.setText("");
                        homeegram.setPhoneticName("");
                        phoneticEditNameText.setHint("");

                        phoneticEditNameText.clearFocus();
                        rootView.findViewById(R.id.activity_homeegram_detail_homeegram_phonetic_name_row_layout).requestFocus();
                        phoneticNameEditCommitButton.setVisibility(View.GONE);
                        APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeegramStandardValues(homeegram, AppSettings.getSettingsRef().getIsSimulationMode());

                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(phoneticEditNameText.getWindowToken(), 0);
                    }                }
            });

        }else{
            phoneticNameLayout.setVisibility(View.GONE);
            phoneticNameDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the extension header when ExtensionsManager reports a service enabled in the settings
     * and the homeegram as capable of one, and the viewer is not limited. Each toggle row then
     * also needs its enabled flag equal to 1, capability and an active service in the restriction
     * list. restriction must be set before this is called.
     */
    public void setExtensionLayout(){
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getActivity());
        HomeeSettings homeeSettings = apiLocalData.getHomeeSettings();
        ArrayList<Restriction> restrictionArray = restriction.getArrayWithRestrictionObjects();

        //layout from group based on condition
        if (ExtensionsManager.isAnyServiceEnabled(homeeSettings) &&
                ExtensionsManager.isHomeegramCapableOfAnyService(homeegram) &&
                currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            homeegramExtensionsHeaderLayout.setVisibility(View.VISIBLE);

            // Both levels start at -1 and are read from the restriction list only when their row
            // is shown.
            int restritcionLevelForAlexa = -1;
            int restritcionLevelForGoogleHome = -1;


            //alexa layout
            if (homeeSettings.getAlexaEnabled() == 1 && ExtensionsManager.checkIfAlexCapable(homeegram) && ExtensionsManager.isAlexaServiceActive(restrictionArray, getContext())) {
                restritcionLevelForAlexa = ExtensionsManager.getRestritcionLevelForAlexa(restrictionArray, getContext(), homeegramID);
                extensionsAlexaRowLayout.setVisibility(View.VISIBLE);
                extensionsAlexaDescription.setVisibility(View.VISIBLE);
                // Level 1 checks the toggle and any other level unchecks it, with the colour set
                // to match.
                if (restritcionLevelForAlexa == 1) {
                    alexaServiceToggleButton.setChecked(true);
                    ControlColorManager.setHomeegramColor(alexaServiceToggleButton, getContext(), true);
                } else {
                    alexaServiceToggleButton.setChecked(false);
                    ControlColorManager.setHomeegramColor(alexaServiceToggleButton, getContext(), false);
                }

                // The listener is attached after setChecked, so drawing the state sends nothing. A
                // change then calls ExtensionsManager to enable or disable the service for this
                // homeegram.
                alexaServiceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ExtensionsManager.enableAlexaServiceForHomeegram(homeegram, getContext());
                        } else {
                            ExtensionsManager.disableAlexaServiceForHomeegram(homeegram, getContext());
                        }
                    }
                });

            } else {
                extensionsAlexaRowLayout.setVisibility(View.GONE);
            }

            //googlehome layout
            if (homeeSettings.getGoogleEnabled() == 1 && ExtensionsManager.checkIfGoogleHomeCapable(homeegram) && ExtensionsManager.isGoogleHomeServiceActive(restrictionArray, getContext())) {
                // The level is looked up in the restriction list by homeegramID, as for the
                // alexaServiceToggleButton row.
                restritcionLevelForGoogleHome = ExtensionsManager.getRestritionLevelForGoogleHome(restrictionArray, getContext(), homeegramID);
                extensionsGoogleHomeRowLayout.setVisibility(View.VISIBLE);
                // extensionsAlexaDescription is shown by either toggle row, so it stays visible
                // while any row is shown.
                extensionsAlexaDescription.setVisibility(View.VISIBLE);

                if (restritcionLevelForGoogleHome == 1) {
                    googleHomeServiceToggleButton.setChecked(true);
                    ControlColorManager.setHomeegramColor(googleHomeServiceToggleButton, getContext(), true);
                } else {
                    googleHomeServiceToggleButton.setChecked(false);
                    ControlColorManager.setHomeegramColor(googleHomeServiceToggleButton, getContext(), false);
                }

                googleHomeServiceToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ExtensionsManager.enableGoogleHomeServiceForHomeegram(homeegram, getContext());
                        } else {
                            ExtensionsManager.disableGoogleHomeServiceForHomeegram(homeegram, getContext());
                        }
                    }
                });

            } else {
                extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
            }

        } else {
            // When the header conditions fail, the header, both toggle rows and the shared
            // description row are all hidden.
            homeegramExtensionsHeaderLayout.setVisibility(View.GONE);
            extensionsAlexaRowLayout.setVisibility(View.GONE);
            extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
            extensionsAlexaDescription.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the phonetic name and all extension rows. It is called when no extension user exists
     * and for installer-owned homeegrams viewed by someone other than the owner. A later type 40
     * message can show them again through setPhoneticNameLayout and setExtensionLayout.
     */
    private void hideExtensionLayout() {
        //override layout for users
        phoneticNameLayout.setVisibility(View.GONE);
        phoneticNameDescription.setVisibility(View.GONE);
        homeegramExtensionsHeaderLayout.setVisibility(View.GONE);
        extensionsAlexaRowLayout.setVisibility(View.GONE);
        extensionsGoogleHomeRowLayout.setVisibility(View.GONE);
        extensionsAlexaDescription.setVisibility(View.GONE);
    }

}
