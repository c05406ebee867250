/*
 * Lets the user enter connection data for a new node, or start a network scan for one, before
 * handing off to the adding process. onCreateView picks a layout from the node_protocol argument
 * and wires the views for that protocol. getLayouts then looks up the shared header, login,
 * password and commit views, and setDescriptionTexts fills in the texts. onActivityCreated
 * attaches the text and focus listeners, so it depends on those fields already being set. A
 * broadcast receiver registered in onCreateView and unregistered in onDestroy reacts to websocket
 * warnings: it either loads an authorization URL or turns a scan result into a snackbar or a jump
 * to the HTTP device adding screen.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodesAddHTTPDevicesFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.snackbar.Snackbar;

/**
 * Fragment whose layout, visible fields and commit rules all depend on the node_protocol argument:
 * 8, 13, 14, 15 or 16. Its view fields stay null whenever the chosen layout lacks the matching id.
 */
public class NodeSetUserameAndPasswordFragment extends Fragment
{
    /******************************************************************************
     Member Variables
     ******************************************************************************/
    // Debugging
    private static final String TAG = "NodesSetUsername";
    private Handler mHandler;
    ActionBar actionbar;
    WebView webview;
    RelativeLayout mainLayout;
    FloatingActionButton commitButton;
    private TextView connectToTextView;
    private TextView connectDescriptionTextView;
    private TextView loginnameTextView;
    private EditText loginnameEditText;
    private LinearLayout nodeLoginnameEditTextUnderline;
    private TextView passwordTextView;
    private EditText passwordEditText;
    private LinearLayout footerLine;
    private LinearLayout nodePasswordEditTextUnderline;
    private EditText usernameEditText;
    private LinearLayout nodeUsernameEditTextUnderline;
    private EditText portEditText;
    private LinearLayout nodePortEditTextUnderline;
    /**
     * Copied from the fragment arguments in onCreateView and read by every later branch, so they
     * must be set before any listener fires.
     */
    private int nodeProfile;
    private int nodeProtocol;
    private int cubeType;
    private View rootView;
    /**
     * Public, but neither created nor shown by the code here.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept as a field so showNotAllFilledOutErrorPopUpWindow can tell whether a popup is already
     * on screen, and so its buttons can dismiss it.
     */
    private PopupWindow notAllFilledOutErrorPopUpWindow;
    private Button searchDevices;
    private Button connectDevice;
    private EditText hostnameFronius;
    private RelativeLayout froniusHostNameLayout;
    private RelativeLayout froniusConnectDeviceLayout;
    private TextView froniusAdvancedTextView;
    public static boolean isNewNetatmoAccount = false;
    private boolean isNewNetatmo = false;

    /**
     * Receives websocket notifications rebroadcast inside the app. Its callback runs on the main
     * thread, so it may touch views and start activities directly.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            // Filters on the action, although only this action is registered in onCreateView.
            if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
            {

                if (intent.getExtras() != null)
                {
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // Handles only payload-type messages. An empty or missing message type is
                    // ignored instead of raising an error.
                    if (!TextUtils.isEmpty(messageType) && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        Warning warnings;
                        JSONObjectBuilder jsonObjectBuilder;


                        // Continues only when the API classifies the payload JSON as message type
                        // 2. Every other type is dropped without feedback.
                        if (APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON)) == 2)
                        {
                            jsonObjectBuilder = new JSONObjectBuilder();
                            // Parses the same payload string into a Warning, and createWarning may
                            // return null, which the next check guards. The builder is reused
                            // below to parse the device list.
                            warnings = jsonObjectBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (warnings != null)
                            {
                                // Only two warning codes are handled. An authorization request
                                // loads a page, a scanned-nodes result moves the flow on, and any
                                // other code is ignored.
                                if (warnings.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired)
                                {
                                    // Loads the page only when webview is non-null and the warning
                                    // carries a non-empty URL. The URL is decoded with
                                    // Functions.decodeUTF before loading, and JavaScript is
                                    // enabled so the page can run scripts.
                                    if (webview != null && warnings.getUrl().length() != 0)
                                    {
                                        webview.setWebViewClient(new WebViewClient());
                                        webview.getSettings().setJavaScriptEnabled(true);
                                        webview.loadUrl(Functions.decodeUTF(warnings.getUrl()));
                                    }
                                }
                                else if(warnings.getCode() == Defines.CAWarningCodeCubeScannedNodes)
                                {
                                    // get json
                                    String jsonServerString = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

                                    // check whether the device list is empty
                                    if (jsonObjectBuilder.createHTTPDeviceList(jsonServerString).size() == 0)
                                    {
                                        // An empty scan result keeps the user on this screen and
                                        // shows a 16 sp snackbar in the connection-lost color.
                                        String message = getString(R.string.ERROR_LEARNMODE_LISTEMPTY);
                                        int color = getContext().getResources().getColor(R.color.notification_background_connection_lost_no_connection);
                                        showSnackbar(message, color, 16);
                                    }
                                    else
                                    {
                                        // go to add HTTP devices activity
                                        Intent startAddingFritzBoxDevices = new Intent(getActivity().getApplicationContext(), NodesAddHTTPDevicesFragmentActivity.class);

                                        // Forwards the original arguments with defaults: 0 for the
                                        // ints and "" for the descriptions. Username and password
                                        // come from the arguments, not from the edit texts, and
                                        // the raw payload JSON goes along so the next screen can
                                        // list the devices.
                                        startAddingFritzBoxDevices.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                                        startAddingFritzBoxDevices.putExtra("cube_type", getArguments().getInt("cube_type", 0));
                                        startAddingFritzBoxDevices.putExtra("node_profile", getArguments().getInt("node_profile", 0));
                                        startAddingFritzBoxDevices.putExtra("node_protocol", getArguments().getInt("node_protocol", 0));
                                        startAddingFritzBoxDevices.putExtra("product_name", getArguments().getString("product_name", ""));
                                        startAddingFritzBoxDevices.putExtra("product_adding_description", getArguments().getString("product_adding_description", ""));
                                        startAddingFritzBoxDevices.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short", ""));
                                        startAddingFritzBoxDevices.putExtra("username",  getArguments().getString("username"));
                                        startAddingFritzBoxDevices.putExtra("password",  getArguments().getString("password"));
                                        startAddingFritzBoxDevices.putExtra("json_string", intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                                        // Unlike the commit path, the scan path does not finish
                                        // this activity, so back navigation returns here.
                                        startActivity(startAddingFritzBoxDevices);
                                        //Activity transition
                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Life cycle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from inside the app. This
        // registration must be matched by the unregister in onDestroy, or the host activity leaks
        // the receiver.
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED);


        //get the current cube profile



        cubeType = getArguments().getInt("cube_type");
        // node_profile is stored here but is read again from the arguments in onResume.
        nodeProfile = getArguments().getInt("node_profile");
        nodeProtocol = getArguments().getInt("node_protocol");

        // inflate the layout for this fragment
        if(nodeProtocol == 16)
        {
            rootView = inflater.inflate(R.layout.node_connect_to_fronius_devices, container, false);
            setSemsContent();
        }
        else if (nodeProtocol == 8)
        {
            rootView = inflater.inflate(R.layout.fragment_node_set_username_and_password_avm, container, false);
            setAvmContent();
        }
        else if (nodeProtocol == 13)
        {
            // Protocols 13 and 15 only inflate a layout and store the root container. Their fields
            // are filled in later by getLayouts.
            rootView = inflater.inflate(R.layout.fragment_node_set_hostname_with_progressbar, container, false);
            mainLayout = (RelativeLayout)rootView.findViewById(R.id.node_set_hostname_with_progressbar_layout);
        }
        else if(nodeProtocol == 15)
        {
            rootView = inflater.inflate(R.layout.node_set_username_and_password_with_progressbar_nuki, container, false);
            mainLayout = (RelativeLayout)rootView.findViewById(R.id.node_set_node_username_and_password_with_progressbar_layout);
        }
        else if(nodeProtocol == 14)
        {
            rootView = inflater.inflate(R.layout.node_connect_to_fronius_devices, container, false);
            setWemoContent();
        }

        // hide the progress bar when opened from the detail screen
        if (getArguments().getString("activity_name", "").equalsIgnoreCase(NodeDetailScreenFragmentActivity.class.getSimpleName()))
        {
            View progressbarlayout = rootView.findViewById(R.id.fragment_node_set_node_username_and_password_with_progressbar_layout_progressbar);
            progressbarlayout.setVisibility(View.GONE);
        }

        // Guards the shared view lookups against a null rootView, which is the case when no
        // protocol branch matched.
        if (rootView != null)
        {
            getLayouts();
            setDescriptionTexts();
            // The commit button starts hidden. Only the text watchers attached in
            // onActivityCreated make it visible, once the required fields contain text.
            if (commitButton != null)
            {
                commitButton.setVisibility(View.INVISIBLE);
            }
        }

        return rootView;
    }

    /**
     * Sets up the protocol 16 screen: a scan button plus a manual host entry area that stays
     * hidden until the advanced-settings text is tapped.
     */
    public void setSemsContent()
    {
        hostnameFronius = (EditText)rootView.findViewById(R.id.fragment_connect_fronius_hostname);
        froniusAdvancedTextView = (TextView)rootView.findViewById(R.id.fragment_connect_fronius_advanced_settings_textview);
        searchDevices = (Button)rootView.findViewById(R.id.fragment_connect_fronius_search_device_button);
        connectDevice = (Button)rootView.findViewById(R.id.fragment_connect_fronius_connect_device_button);
        froniusHostNameLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_connect_fronius_hostname_layout);
        froniusConnectDeviceLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_connect_fronius_connect_device_layout);

        // INVISIBLE keeps the hidden rows' space in the layout, so revealing them later does not
        // shift the views above.
        froniusHostNameLayout.setVisibility(View.INVISIBLE);
        froniusConnectDeviceLayout.setVisibility(View.INVISIBLE);

        searchDevices.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requests HTTP nodes for protocol 16, passing the simulation-mode setting. This
                // fragment sees the result only through the receiver's scanned-nodes branch.
                APICoreCommunication.getAPIReference(getActivity()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(), 16);

                String message = getString(R.string.GENERAL_SEARCHINGFORDEVICES);
                int color = getContext().getResources().getColor(R.color.notification_background_update_available);
                // The 16 here is the snackbar text size in sp, not the protocol number.
                showSnackbar(message, color, 16);

            }
        });

        // Reveals the host and connect rows. Nothing hides them again afterwards.
        froniusAdvancedTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                froniusHostNameLayout.setVisibility(View.VISIBLE);
                froniusConnectDeviceLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Binds the extra username and port fields that only the protocol 8 layout has.
     * onActivityCreated and the commit handler rely on these fields being non-null for protocol 8.
     */
    public void setAvmContent()
    {
        // EditText-Underlines
        mainLayout = (RelativeLayout)rootView.findViewById(R.id.node_set_username_and_password_avm_layout);
        usernameEditText = (EditText)rootView.findViewById(R.id.fragment_node_set_node_username_and_password_username_edittext);
        portEditText = (EditText)rootView.findViewById(R.id.fragment_node_set_node_username_and_password_port_edittext);

        nodeUsernameEditTextUnderline = (LinearLayout) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_layout_username_underline);
        nodePortEditTextUnderline = (LinearLayout) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_layout_port_underline);
    }

    /**
     * Reuses the protocol 16 layout for protocol 14 but removes the manual host entry entirely.
     * GONE frees the space, unlike the INVISIBLE used in setSemsContent. Only the scan button
     * stays active.
     */
    private void setWemoContent()
    {
        hostnameFronius = (EditText)rootView.findViewById(R.id.fragment_connect_fronius_hostname);
        froniusAdvancedTextView = (TextView)rootView.findViewById(R.id.fragment_connect_fronius_advanced_settings_textview);
        connectDevice = (Button)rootView.findViewById(R.id.fragment_connect_fronius_connect_device_button);
        froniusHostNameLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_connect_fronius_hostname_layout);
        froniusConnectDeviceLayout = (RelativeLayout)rootView.findViewById(R.id.fragment_connect_fronius_connect_device_layout);
        froniusHostNameLayout.setVisibility(View.GONE);
        froniusConnectDeviceLayout.setVisibility(View.GONE);
        connectDevice.setVisibility(View.GONE);
        froniusConnectDeviceLayout.setVisibility(View.GONE);
        froniusAdvancedTextView.setVisibility(View.GONE);
        hostnameFronius.setVisibility(View.GONE);

        // Overrides the layout's default header and description with protocol 14 texts, because
        // the shared layout carries protocol 16 wording.
        TextView txt_header = (TextView)rootView.findViewById(R.id.header_text);
        TextView txt_description = (TextView)rootView.findViewById(R.id.adding_process_text);
        txt_header.setText(getString(R.string.DEVICES_BELKIN_WEMO_HEADER));
        txt_description.setText(getString(R.string.DEVICES_BELKIN_WEMO_PROCESS));

        searchDevices = (Button)rootView.findViewById(R.id.fragment_connect_fronius_search_device_button);
        searchDevices.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same scan request as in setSemsContent, but for protocol 14.
                APICoreCommunication.getAPIReference(getActivity()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(), 14);

                String message = getString(R.string.GENERAL_SEARCHINGFORDEVICES);
                int color = getContext().getResources().getColor(R.color.notification_background_update_available);
                showSnackbar(message, color, 16);

            }
        });



    }

    /**
     * Looks up the views shared by the form layouts. findViewById returns null for ids a layout
     * lacks, such as the password field in the protocol 13 layout. The commit and watcher code
     * later branches on those nulls.
     */
    public void getLayouts()
    {
        connectToTextView = (TextView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_header_text);
        connectDescriptionTextView = (TextView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_description_text);
        loginnameTextView = (TextView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_loginname_description_text);
        passwordTextView = (TextView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_password_description_text);
        commitButton = (FloatingActionButton) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_commit_button);

        // EditText-Underlines
        nodeLoginnameEditTextUnderline = (LinearLayout) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_loginname_edittext_underline);
        loginnameEditText = (EditText)rootView.findViewById(R.id.fragment_node_set_node_username_and_password_loginname_edittext);

        nodePasswordEditTextUnderline = (LinearLayout) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_password_edittext_underline);
        passwordEditText = (EditText)rootView.findViewById(R.id.fragment_node_set_node_username_and_password_password_edittext);
        footerLine = (LinearLayout)rootView.findViewById(R.id.footer_line);
    }

    /**
     * Sets texts only for cube type 1000 with protocol 8, 13 or 15, and any other combination
     * keeps the layout's own texts. connectToTextView and connectDescriptionTextView are used
     * without null checks, so those layouts must contain them.
     */
    public void setDescriptionTexts()
    {
        // set correct description based on the cube profile
        if (cubeType == 1000 && nodeProtocol == 8)
        {
            connectToTextView.setText(getString(R.string.DEVICES_AVM_SMARTHOME_PROCESS_HEADER));
            connectDescriptionTextView.setText(getString(R.string.DEVICES_AVM_SMARTHOME_PROCESS));
            //avm boxes are always reachable under the same host name
            loginnameEditText.setText("fritz.box");
        }
        else if (cubeType == 1000 && nodeProtocol == 13)
        {
            connectToTextView.setText(getString(R.string.DEVICES_HOMEMATIC_CCU2_HEADER));
            connectDescriptionTextView.setText(getString(R.string.DEVICES_HOMEMATIC_CCU2_PROCESS));
            // Protocol 13 asks only for a host name, so the login field is given a host name hint.
            loginnameEditText.setHint(getActivity().getApplicationContext().getString(R.string.GENERAL_HOSTNAME));
        }
        else if (cubeType == 1000 && nodeProtocol == 15)
        {
            connectToTextView.setText(getString(R.string.DEVICES_NUKI_PROCESS_HEADER));
            connectDescriptionTextView.setText(getString(R.string.DEVICES_NUKI_PROCESS));

        }
    }


    /**
     * Runs after onCreateView. It attaches the listeners to the fields that getLayouts and the
     * protocol setup methods have stored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setCommitButton();
        handleLoginNameEditText();
        handlePasswordEditText();

        // Only the protocol 8 layout binds portEditText and usernameEditText. Any other protocol
        // would leave them null here.
        if (nodeProtocol == 8 )
        {
            portEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        // Marks the focused field by coloring its underline green, and restores
                        // the neutral underline color when focus leaves.
                        nodePortEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                        final ScrollView scrollview = (ScrollView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_with_progressbar_scrollview);
                        // Scrolls 500 ms after gaining focus instead of immediately. The target is
                        // the field's current top inside the scroll view, looked up by id on every
                        // focus change.
                        scrollview.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                scrollview.smoothScrollTo(0, portEditText.getTop());
                            }
                        }, 500);
                    }
                    else
                    {
                        nodePortEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                    }
                }
            });

            usernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        nodeUsernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                        final ScrollView scrollview = (ScrollView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_with_progressbar_scrollview);
                        scrollview.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                scrollview.smoothScrollTo(0, usernameEditText.getTop());
                            }
                        }, 500);
                    }
                    else
                    {
                        nodeUsernameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                    }
                }
            });
        }
    }

    /**
     * Runs only when actionbar is non-null. The background color comes from node_profile, and
     * titles are set for protocols 8, 13 and 14 with cube type 1000. Other cases keep the existing
     * title.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // change actionbar background color
        if (actionbar != null)
        {
            actionbar.setBackgroundDrawable(new ColorDrawable(HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(getArguments().getInt("node_profile", 0), getActivity().getApplicationContext())));


            if (cubeType == 1000 && nodeProtocol == 8)
            {
                actionbar.setTitle(getString(R.string.DEVICES_AVM_SMARTHOME_NAME));
            }
            else if (cubeType == 1000 && nodeProtocol == 13)
            {
                actionbar.setTitle(getString(R.string.DEVICES_HOMEMATIC_CCU2_NAME));
            }
            else if (cubeType == 1000 && nodeProtocol == 14)
            {
                actionbar.setTitle(getString(R.string.DEVICES_BELKIN_WEMO_NAME));
            }
        }
    }

    /**
     * Commit handling splits on whether the layout has a password field. With one, both login and
     * password are required. Without one, only the login is required, and only protocols 13 and 15
     * can proceed.
     */
    public void setCommitButton()
    {
        if (commitButton != null)
        {
            commitButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (passwordEditText != null)
                    {
                        // Emptiness is tested on the text exactly as typed, so a login made only
                        // of spaces counts as filled.
                        if (!TextUtils.isEmpty(loginnameEditText.getText().toString()) && !TextUtils.isEmpty(passwordEditText.getText().toString()))
                        {
                            Intent addingIntent = new Intent(getActivity().getApplicationContext(), NodeAddNodeAddingProcessFragmentActivity.class);
                            addingIntent.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                            addingIntent.putExtra("cube_type", getArguments().getInt("cube_type"));
                            addingIntent.putExtra("node_profile", getArguments().getInt("node_profile"));
                            addingIntent.putExtra("node_protocol", getArguments().getInt("node_protocol"));
                            // learn_mode is forwarded as 0 when it is absent from the arguments.
                            addingIntent.putExtra("learn_mode", getArguments().getInt("learn_mode"));
                            addingIntent.putExtra("product_name", getArguments().getString("product_name"));
                            addingIntent.putExtra("product_adding_description", getArguments().getString("product_adding_description"));
                            addingIntent.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short"));
                            addingIntent.putExtra("loginname", loginnameEditText.getText().toString());
                            addingIntent.putExtra("password", passwordEditText.getText().toString());

                            // Protocol 8 also sends username and port as raw strings. An empty
                            // port is passed on unchanged and not validated here.
                            if (nodeProtocol == 8)
                            {
                                addingIntent.putExtra("username", usernameEditText.getText().toString());
                                addingIntent.putExtra("port", portEditText.getText().toString());
                                addingIntent.putExtra("loginname", loginnameEditText.getText().toString());
                                addingIntent.putExtra("password", passwordEditText.getText().toString());
                            }
                            startActivity(addingIntent);

                            //Activity transition
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            // Finishing removes this form from the back stack, so leaving the
                            // adding process does not return to it.
                            getActivity().finish();
                        }
                        else
                        {
                            showNotAllFilledOutErrorPopUpWindow();
                        }
                    }
                    else
                    {
                        // The no-password branch. Protocol 13 sends only the login name, for
                        // example host "ccu" gives loginname "ccu", and no password extra.
                        if (!TextUtils.isEmpty(loginnameEditText.getText().toString()) && nodeProtocol == 13)
                        {
                            Intent addingIntent = new Intent(getActivity().getApplicationContext(), NodeAddNodeAddingProcessFragmentActivity.class);
                            addingIntent.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                            addingIntent.putExtra("cube_type", getArguments().getInt("cube_type"));
                            addingIntent.putExtra("node_profile", getArguments().getInt("node_profile"));
                            addingIntent.putExtra("node_protocol", getArguments().getInt("node_protocol"));
                            addingIntent.putExtra("learn_mode", getArguments().getInt("learn_mode"));
                            addingIntent.putExtra("product_name", getArguments().getString("product_name"));
                            addingIntent.putExtra("loginname", loginnameEditText.getText().toString());
                            addingIntent.putExtra("product_adding_description", getArguments().getString("product_adding_description"));
                            addingIntent.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short"));
                            startActivity(addingIntent);
                            //Activity transition
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            getActivity().finish();
                        }
                        else if (!TextUtils.isEmpty(loginnameEditText.getText().toString()) && nodeProtocol == 15)
                        {
                            Intent addingIntent = new Intent(getActivity().getApplicationContext(), NodeAddNodeAddingProcessFragmentActivity.class);
                            addingIntent.putExtra("activity_name", NodeSetUsernameAndPasswordFragmentActivity.class.getSimpleName());
                            addingIntent.putExtra("cube_type", getArguments().getInt("cube_type"));
                            addingIntent.putExtra("node_profile", getArguments().getInt("node_profile"));
                            addingIntent.putExtra("node_protocol", getArguments().getInt("node_protocol"));
                            addingIntent.putExtra("learn_mode", getArguments().getInt("learn_mode"));
                            addingIntent.putExtra("product_name", getArguments().getString("product_name"));
                            addingIntent.putExtra("loginname", loginnameEditText.getText().toString());
                            if (passwordEditText != null)
                            {
                                addingIntent.putExtra("password", passwordEditText.getText().toString());
                            }
                            addingIntent.putExtra("product_adding_description", getArguments().getString("product_adding_description"));
                            addingIntent.putExtra("product_adding_description_short", getArguments().getString("product_adding_description_short"));
                            startActivity(addingIntent);
                            //Activity transition
                            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            getActivity().finish();
                        }
                        else
                        {
                            // Also reached when the login is filled but the protocol is neither 13
                            // nor 15.
                            showNotAllFilledOutErrorPopUpWindow();
                        }
                    }
            }
        });
    }
}

/**
 * Keeps the commit button's visibility in step with the login field, and highlights and scrolls to
 * the field when it gains focus.
 */
public void handleLoginNameEditText()
{
    if (loginnameEditText != null)
    {
        loginnameEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Protocol 13 needs only a login, so any text shows the button. For example,
                // typing "a" turns the button from INVISIBLE to VISIBLE, and deleting it hides the
                // button again.
                if (nodeProtocol == 13)
                {
                    if (loginnameEditText.getText().length() == 0)
                    {
                        commitButton.setVisibility(View.INVISIBLE);
                    }
                    else if (commitButton.getVisibility() == View.INVISIBLE)
                    {
                        commitButton.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (loginnameEditText.getText().length() == 0)
                    {
                        commitButton.setVisibility(View.INVISIBLE);
                    }
                    else if (commitButton.getVisibility() == View.INVISIBLE && passwordEditText.getText().length() > 0)
                    {
                        commitButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    // Same underline color and delayed scroll pattern as the protocol 8 fields, applied to the
    // login field.
    if (loginnameEditText != null)
    {
        loginnameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    nodeLoginnameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                    final ScrollView scrollview = (ScrollView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_with_progressbar_scrollview);
                    scrollview.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollview.smoothScrollTo(0, loginnameEditText.getTop());
                        }
                    }, 500);
                }
                else
                {
                    nodeLoginnameEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                }
            }
        });
    }
}

/**
 * Mirrors handleLoginNameEditText for the password field. Clearing the password hides the button,
 * and typing one shows the button only when the login is also filled.
 */
public void handlePasswordEditText()
{
    if (passwordEditText != null)
    {
        passwordEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (passwordEditText.getText().length() == 0)
                {
                    if (commitButton != null)
                    {
                        commitButton.setVisibility(View.INVISIBLE);
                    }
                }
                else if (commitButton.getVisibility() == View.INVISIBLE && loginnameEditText.getText().length() > 0)
                {
                    if (commitButton != null)
                    {
                        commitButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    nodePasswordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.green));
                    final ScrollView scrollview = (ScrollView) rootView.findViewById(R.id.fragment_node_set_node_username_and_password_with_progressbar_scrollview);
                    scrollview.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            scrollview.smoothScrollTo(0, passwordEditText.getTop());
                        }
                    }, 500);
                }
                else
                {
                    nodePasswordEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.list_view_underline_color));
                }
            }
        });
    }
}

/**
 * Shows a full-screen warning about empty fields. It is skipped while a previous popup is still
 * showing, so repeated taps do not stack windows.
 */
@SuppressLint("InflateParams")
private void showNotAllFilledOutErrorPopUpWindow()
{
    // check if popup window is already showing
    if (notAllFilledOutErrorPopUpWindow == null || !notAllFilledOutErrorPopUpWindow.isShowing())
    {
        // hide keyboard
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the login field's window token, so the warning is not
        // covered.
        inputManager.hideSoftInputFromWindow(loginnameEditText.getWindowToken(), 0);

        // initialize a pop up window type
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.popup_warning_layout, null);

        TextView headertext = (TextView)popupView.findViewById(R.id.popup_warning_header_text);
        headertext.setText(getString(R.string.ERROR_EMPTYFIELD_HEADER));

        TextView descriptiontext = (TextView)popupView.findViewById(R.id.popup_warning_body_text);
        descriptiontext.setText(getString(R.string.ERROR_EMPTYFIELD_DESCRIPTION));

        Button closeButton = (Button) popupView.findViewById(R.id.popup_warning_commit_button);
        closeButton.setText(getString(R.string.GENERAL_CONFIRM));
        // The click handler reads the field when it runs. The field is assigned a few lines below,
        // before the popup is shown and any tap can happen.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // dismiss the popup window
                notAllFilledOutErrorPopUpWindow.dismiss();
            }
        });

        // The extra-information button is hidden here because this warning has nothing more to
        // show.
        popupView.findViewById(R.id.popup_warning_more_informations_button).setVisibility(View.INVISIBLE);

        popupView.findViewById(R.id.popup_warning_cancel_button_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // dismiss the popup window
                notAllFilledOutErrorPopUpWindow.dismiss();
            }
        });

        // create a full screen PopupWindow
        notAllFilledOutErrorPopUpWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        notAllFilledOutErrorPopUpWindow.setContentView(popupView);

        // setFocusable and setOutsideTouchable are changed after showing. The update call applies
        // them to the already visible window.
        notAllFilledOutErrorPopUpWindow.showAsDropDown(popupView);
        notAllFilledOutErrorPopUpWindow.setFocusable(false);
        notAllFilledOutErrorPopUpWindow.setOutsideTouchable(true);
        notAllFilledOutErrorPopUpWindow.update();
    }
}

@Override
public void onDestroy()
{
    // Unregisters the receiver registered in onCreateView before the fragment is torn down.
    getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
    super.onDestroy();
}


    /**
     * Shows a long snackbar anchored to rootView. The text size is in sp, and backgroundColor must
     * be a resolved color value, not a resource id.
     */
    public void showSnackbar(String text, int backgroundColor, int textSize)
    {
        Snackbar snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
        // Reaches the snackbar's internal text view through the Material library's snackbar_text
        // id to resize its text. The layout params are set back unchanged.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setLayoutParams(params);
        snackbar.getView().setBackgroundColor(backgroundColor);
        snackbar.show();
    }
}
