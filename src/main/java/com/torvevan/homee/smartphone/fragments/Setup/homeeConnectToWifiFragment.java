/*
 * Drives the internet-connection step of a four-step setup flow. It shows progress cards, lists
 * the wireless networks that the connected device reports, sends the chosen network and its
 * password or offers LAN options, and opens homeeFinishSetupFragmentActivity when the step is
 * done. onActivityCreated registers a websocket broadcast receiver, makes sure a websocket
 * connection exists, and one second later requests the device settings unless the list is already
 * built. The receiver steers the rest: the first settings notification builds the list once, and a
 * network-initializing warning shows a connecting sheet, so that the next such notification moves
 * on to nextScreen. The fields isWIFI, selectedSSID, state, getAllCount and waitForReconnect carry
 * that progress between click handlers, dialogs and the receiver.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.elements.WifiListViewElement;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeFinishSetupFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.homeeSetupManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The lifecycle order matters here: onActivityCreated registers
 * notificationsFromWebsocketsBroadcastReseiver on the host activity, and onDestroy unregisters it.
 * Every list, password and sheet view is looked up from rootView, so none of the helpers may run
 * before onCreateView has returned.
 */
public class homeeConnectToWifiFragment extends Fragment
{
    private View rootView;
    private LinearLayout connectToWifiButton;
    private LinearLayout wfiListParentLayout;
    private LinearLayout passwordLayout;
    private TextInputEditText inputEditTextPassword;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Holds the shown, already decoded label of the last tapped network row. It is copied straight
     * into selectedSSID.
     */
    private String wifiNameValue = "";
    /**
     * Stays null until a supported network row is tapped. The connect button is only wired inside
     * showEnterPasswordLayouts, which runs after that tap, so updatehomeeWifi always sees a value
     * here.
     */
    private String selectedSSID;
    /**
     * Holds only the most recently built notice dialog. Its button listeners cancel through this
     * field rather than through their dialog argument, so they always act on the latest one.
     */
    AlertDialog alertDialog;
    private APICoreCommunication coreCommunication;
    /**
     * Zero until the first settings notification has built the network list, and 1 after it. Both
     * delayed settings requests and the receiver test it, so the list is built at most once per
     * fragment.
     */
    int getAllCount = 0;
    /**
     * True after a network row is tapped and false after the LAN row is tapped. The notice
     * dialog's agree button reads it to decide between sending the Wi-Fi credentials and showing
     * the LAN adapter sheet.
     */
    private boolean isWIFI = false;
    /**
     * Set when the connecting sheet is shown after a network-initializing warning. The next type 1
     * or type 19 notification then clears it and leaves the screen instead of rebuilding the list.
     */
    private boolean waitForReconnect = false;
    /**
     * Assigned only in wifiList, so it stays null until the list exists. The LAN click handler
     * checks for null before reading getLanEnabled.
     */
    HomeeSettings settings;
    String oldVersion;
    RelativeLayout wifiMissing;
    String homeeID = "";
    /**
     * Last return value of the connect call in updatehomeeWifi. A value of 1 shows an error toast
     * right away, and again if a network-initializing warning arrives later, instead of the
     * connecting sheet.
     */
    int state = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.homee_connect_to_wifi, container, false);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so homeeID can end up null here
        // rather than the empty default. The token lookup below is written to cope with that.
        try {
            homeeID = getActivity().getIntent().getStringExtra("homeeID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The receiver is registered before any settings request is sent, so the reply
        // notification cannot arrive unobserved. It must be matched by the unregister call in
        // onDestroy.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver,new IntentFilter(com.torvevan.smartphone.library.helperclasses.Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        coreCommunication = APICoreCommunication.getAPIReference(getContext());

        // Fills the three progress cards: steps 2 and 3 are shown as done and step 4 as current.
        headerImageLayout();

        // With a live websocket, only the settings request is needed. It is posted one second
        // later and dropped if a notification has already built the list in the meantime.
        if (coreCommunication.websocketHandler.isConnected() == APICoreCommunication.WEBSOCKET_CONNECTION_STATE_CONNECTED) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getAllCount == 0) {
                        boolean platform = AppSettings.getSettingsRef().getIsSimulationMode();
                        coreCommunication.getHomeeSettings(platform);
                    }
                }
            }, 1000);
        } else {
            // Without a live connection, an access token is needed to reconnect. The token is read
            // from shared preferences when homeeID matches the stored uid, ignoring case.
            // Otherwise it is read from the local device database.
            SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            String current_UID_prefs = prefs.getString("uid", "");
            String current_access_token = "";
            APIHomeesDatabase apiHomeesDatabase;

            if (homeeID != null && homeeID.equalsIgnoreCase(current_UID_prefs)) {
                current_access_token = prefs.getString("access_token", "");
            } else {
                apiHomeesDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getContext());
                List<Homee> homeeList = apiHomeesDatabase.getHomeesFromDatabase();

                // The loop has no break, so when several stored entries share the uid the last one
                // wins. If none matches, or homeeID is null, the token stays the empty string and
                // the connection is started with it.
                for (Homee homee : homeeList) {
                    if (homee.getUid().equals(homeeID)) {
                        current_access_token = homee.getAccessToken();
                    }
                }
            }

            // The current websocket is stopped on the main thread first, and the new one is
            // started on a background thread. An exception there, such as getActivity returning
            // null after detach, is only printed.
            MyApplication mA = (MyApplication) getActivity().getApplicationContext();
            mA.stoppWebsocketConnection();
            final String myAccessToken = current_access_token;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MyApplication mA = (MyApplication) getActivity().getApplicationContext();
                        mA.startWebsocketConnection(myAccessToken, homeeID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The same one-second delayed settings request as in the connected branch, sent over
            // the connection being started above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getAllCount == 0) {
                        boolean platform = AppSettings.getSettingsRef().getIsSimulationMode();
                        coreCommunication.getHomeeSettings(platform);
                    }
                }
            }, 1000);
        }

        // These only set static texts, the list background and the handler for the wifi-missing
        // link. The network rows are added later by the receiver.
        welcomeText();
        backgroundColor();
        wifiMissingLayout();
    }


    private void headerImageLayout () {
        firstLayout();
        secondLayout();
        thirdLayout();
    }


    /**
     * Step-2 card: colour filter and illustration 2, the text "2 <of> 4" with the first digit
     * emphasised, and a visible check mark. For example, with a localized "of" string the card
     * reads "2 of 4", with the "2" doubled in size.
     */
    private void firstLayout() {
        RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(R.id.first_progress_picture);
        CardView cardView = (CardView)cardContainer.findViewById(R.id.small_card_layout);
        ImageView cardBackgroundImage = (ImageView)cardContainer.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView)cardContainer.findViewById(R.id.step_text);
        ImageView stepComplete = (ImageView)cardContainer.findViewById(R.id.step_text_completed);
        TextView stepTextSummary = (TextView)cardContainer.findViewById(R.id.step_text_summary);

        cardView.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_2), PorterDuff.Mode.SRC_ATOP);
        cardBackgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_2));

        SpannableString ss = getStepText("2 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2);
        stepText.setText(ss);

        stepComplete.setVisibility(View.VISIBLE);

        stepTextSummary.setText(getString(R.string.SETUP_STEPS_2_CONNECT));

    }


    /**
     * Step-3 card, built the same way with colour and illustration 3 and a visible check mark.
     */
    private void secondLayout() {
        RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(R.id.second_progress_picture);
        CardView cardView = (CardView)cardContainer.findViewById(R.id.small_card_layout);
        ImageView cardBackgroundImage = (ImageView)cardContainer.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView)cardContainer.findViewById(R.id.step_text);
        ImageView stepComplete = (ImageView)cardContainer.findViewById(R.id.step_text_completed);
        TextView stepTextSummary = (TextView)cardContainer.findViewById(R.id.step_text_summary);

        cardView.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_3), PorterDuff.Mode.SRC_ATOP);
        cardBackgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_3));

        SpannableString ss = getStepText("3 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2);
        stepText.setText(ss);

        stepComplete.setVisibility(View.VISIBLE);

        stepTextSummary.setText(getString(R.string.SETUP_STEPS_3_USER));

    }


    /**
     * Step-4 card. The check mark is INVISIBLE rather than GONE, so the card keeps the same layout
     * as the completed ones while showing that this step is still open.
     */
    private void thirdLayout() {
        RelativeLayout cardContainer = (RelativeLayout) rootView.findViewById(R.id.third_progress_picture);
        CardView cardView = (CardView)cardContainer.findViewById(R.id.small_card_layout);
        ImageView cardBackgroundImage = (ImageView)cardContainer.findViewById(R.id.small_card_background_image);
        TextView stepText = (TextView)cardContainer.findViewById(R.id.step_text);
        ImageView stepComplete = (ImageView)cardContainer.findViewById(R.id.step_text_completed);
        TextView stepTextSummary = (TextView)cardContainer.findViewById(R.id.step_text_summary);


        cardView.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_4), PorterDuff.Mode.SRC_ATOP);
        cardBackgroundImage.setBackground(getResources().getDrawable(R.drawable.setup_illustration_4));

        SpannableString ss = getStepText("4 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2);
        stepText.setText(ss);

        stepComplete.setVisibility(View.INVISIBLE);

        stepTextSummary.setText(getString(R.string.SETUP_STEPS_4_INTERNET));

    }


    /**
     * Applies size, black colour and bold to character 0 only, so only a single-digit step number
     * is emphasised. For "3 of 4" with size 2 only "3" is styled. The text must hold at least one
     * character, or setSpan throws. The flags argument is 0.
     */
    private SpannableString getStepText(String text, float size) {
        SpannableString ss1=  new SpannableString(text);
        ss1.setSpan(new RelativeSizeSpan(size), 0, 1, 0); // set size
        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, 0);// set color
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
        return ss1;

    }


    private void welcomeText() {
        TextView welcomeHomeeName = (TextView) rootView.findViewById(R.id.homee_setup_porcess_header_text);

        TextView welcomeDescription = (TextView) rootView.findViewById(R.id.homee_setup_porcess_description_text);

        welcomeHomeeName.setText(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_TITLE));

        welcomeDescription.setText(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SUBTITLE));
    }


    private void backgroundColor() {
        String colorCode = "#F2F2F2";
        int color = Color.parseColor(colorCode);
        // The light grey colour is applied as a SRC_ATOP filter on the shaped background drawable,
        // so the drawable's outline is kept and only its fill colour changes.
        LinearLayout myLayout = (LinearLayout)rootView.findViewById(R.id.connect_to_wifi_list_layout);
        Drawable background = getResources().getDrawable(R.drawable.homee_id_screen_background);
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        myLayout.setBackground(background);
    }


    /**
     * Called once from the receiver, after the settings are stored locally. It adds the header
     * row, the network or placeholder rows, and then the LAN section unless getLanEnabled returns
     * -1.
     */
    private void wifiList() {
        wfiListParentLayout = (LinearLayout)rootView.findViewById(R.id.homee_setup_wifi_list_parent);

        ArrayList<WifiListViewElement> list = createWifiElements();

        for (WifiListViewElement element : list) {
            addWifiRowLayout(element, wfiListParentLayout);
        }
        // This is the only place the settings field is set. The LAN click handler relies on it
        // afterwards.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        int lan = settings.getLanEnabled();
        if (lan != -1) {
            addLanLayout(wfiListParentLayout);
        }
    }


    /**
     * Builds the row models in display order: a header of type -1, then one row of type 1 per
     * available SSID, or a single placeholder row of type 0 when the list is empty. For example,
     * networks ["A","B"] give header, A, B, and an empty list gives header plus the no-Wi-Fi
     * label.
     */
    private ArrayList<WifiListViewElement> createWifiElements() {
        Log.e("create Wifi", "elements");
        ArrayList<WifiListViewElement> elements = new ArrayList<>();

        WifiListViewElement header = new WifiListViewElement();
        header.setSsid(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SECTIONHEADER_WLAN));
        header.setType(-1);
        elements.add(header);

        // The SSID the device is connected to now. It is compared, ignoring case, against the
        // decoded names below.
        String connectedWifi = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getWlanSSID();
        ArrayList<String> listSSIDs = new ArrayList<>();
        listSSIDs = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getAvailableSsids();

        if (listSSIDs.size() > 0) {

            for (String name : listSSIDs) {
                WifiListViewElement element = new WifiListViewElement();
                element.setSsid(Functions.decodeUTF(name));

                // The activity intent must carry an extras bundle, because getExtras() is
                // dereferenced directly. The activity_name extra tells whether the screen was
                // opened from SettingsWlanFragmentActivity.
                Intent mIntent = getActivity().getIntent();
                String activity_name = mIntent.getExtras().getString("activity_name", "");

                // Opened from the WLAN settings screen, the network the device already uses is
                // skipped. With networks ["A","B"] and "a" connected, only B is listed.
                if (activity_name.equalsIgnoreCase(SettingsWlanFragmentActivity.class.getSimpleName())) {
                    if (!Functions.decodeUTF(name).equalsIgnoreCase(connectedWifi)) {
                        // A network reported with this literal name is shown under a localized
                        // unsupported label and flagged. The click handler then ignores the row.
                        if (element.getSsid().equalsIgnoreCase("not supported network name")){
                            element.setSsid(getString(R.string.ERROR_WIFI_UNSUPPORTED_HEADER));
                            element.setNotSupported(true);
                        }
                        element.setSelected(false);
                        element.setType(1);
                        elements.add(element);
                    }
                } else {
                    // Same mapping as above for the setup path, where every reported network is
                    // listed, including the connected one.
                    if (element.getSsid().equalsIgnoreCase("not supported network name")){
                        element.setSsid(getString(R.string.ERROR_WIFI_UNSUPPORTED_HEADER));
                        element.setNotSupported(true);
                    }
                    element.setSelected(false);
                    element.setType(1);
                    elements.add(element);
                }
            }
        } else {
            WifiListViewElement emptyElement = new WifiListViewElement();
            emptyElement.setSsid(getString(R.string.GENERAL_NOWIFIS));
            emptyElement.setSelected(false);
            emptyElement.setType(0);
            elements.add(emptyElement);
        }

        return elements;
    }


    private void addWifiRowLayout(final WifiListViewElement element, LinearLayout mLinearLayout) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutRow = (LinearLayout) inflater.inflate(R.layout.homee_setup_wifi_row, null);
        TextView name = (TextView)layoutRow.findViewById(R.id.homee_setup_wifi_row_name);
        ImageView check = (ImageView)layoutRow.findViewById(R.id.homee_setup_wifi_row_icon);

        name.setTextColor(getResources().getColor(R.color.black));

        // Header rows of type -1 hide the icon but keep its space, and use a smaller, thin,
        // semi-transparent font. All other rows use a 16 sp medium font.
        if (element.getType() == -1) {
            check.setVisibility(View.INVISIBLE);
            name.setTextColor(Color.parseColor("#0B0B1C"));
            name.setTypeface(Typeface.create("sans-serif-thin", Typeface.BOLD));
            name.setText(element.getSsid());
            name.setTextSize(14);
            name.setAlpha(0.6f);

        } else {
            name.setTextSize(16);
            name.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            name.setTextColor(getResources().getColor(R.color.black));
            name.setText(element.getSsid());
        }

        // LAN rows are recognised by their visible label matching one of the two LAN strings.
        // Other supported network rows open the password form. Headers, the placeholder and
        // unsupported rows do nothing when tapped.
        if (element.getSsid().equalsIgnoreCase(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_LISTELEMENT_LAN_ADAPTER)) ||
                element.getSsid().equalsIgnoreCase(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_LISTELEMENT_LAN))) {
            layoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing isWIFI makes the notice dialog's agree button open the LAN adapter
                    // sheet instead of sending Wi-Fi data. A getCADeviceApp result of 10 goes
                    // through the notice first. A result of 2, or LAN enabled equal to 1, opens
                    // the direct LAN sheet. Any other case opens the adapter sheet with the
                    // activate and shutdown buttons.
                    isWIFI = false;
                    if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                        showHoermannInfo();
                    } else if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2 || (settings != null && settings.getLanEnabled() == 1)) {
                        showBottomSheet(null, getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANDIRECT_TITLE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANDIRECT_TEXT), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANDIRECT_BUTTON_PROCEED), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANDIRECT_BUTTON_CANCEL));
                    } else {
                        showBottomSheet(null, getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_TITLE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_TEXT), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_BUTTON_ACTIVATE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_BUTTON_SHUTDOWN));
                    }
                }
            });
        } else {
            layoutRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (element.getType() != 1 || element.isNotSupported()) {
                        return;
                    }
                    // selectedSSID is what updatehomeeWifi() sends. It is the shown, decoded name.
                    wifiNameValue = element.getSsid();
                    selectedSSID = wifiNameValue;
                    isWIFI = true;
                    // Replaces the list with the password form. The form's listeners are set again
                    // on every tap, which replaces the earlier ones.
                    showEnterPasswordLayouts();
                }
            });
        }
        // Rows are appended in call order. The LAN section therefore has to be added after the
        // network rows to appear below them.
        mLinearLayout.addView(layoutRow);
    }


    /**
     * Adds the "other" header and a single LAN row. The row's label, adapter or direct LAN (direct
     * when getCADeviceApp returns 2), is the same text that addWifiRowLayout matches to attach the
     * LAN click handler. The two must stay in step.
     */
    private void addLanLayout(LinearLayout mLinearLayout) {
        addLanHeaderLayout(mLinearLayout);
        WifiListViewElement lanElement = new WifiListViewElement();
        lanElement.setSsid(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_LISTELEMENT_LAN_ADAPTER));
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2) {
            lanElement.setSsid(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_LISTELEMENT_LAN));
        }
        addWifiRowLayout(lanElement, mLinearLayout);
    }


    /**
     * Unlike the header from createWifiElements, this header sets the icon to GONE, so the icon
     * takes no space in the row.
     */
    private void addLanHeaderLayout(LinearLayout mLinearLayout) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layoutRow = (LinearLayout) inflater.inflate(R.layout.homee_setup_wifi_row, null);
        ImageView check = (ImageView)layoutRow.findViewById(R.id.homee_setup_wifi_row_icon);
        check.setVisibility(View.GONE);
        TextView name = (TextView)layoutRow.findViewById(R.id.homee_setup_wifi_row_name);
        name.setText(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SECTIONHEADER_OTHER));
        name.setTextColor(Color.parseColor("#0B0B1C"));
        name.setTypeface(Typeface.create("sans-serif-thin", Typeface.BOLD));
        name.setTextSize(14);
        name.setAlpha(0.6f);
        mLinearLayout.addView(layoutRow);
    }


    /**
     * wfiListParentLayout must already be set by wifiList. That always holds here, since this
     * method is only reached from a row click.
     */
    private void showEnterPasswordLayouts() {
        wfiListParentLayout.setVisibility(View.GONE);
        passwordLayout = (LinearLayout)rootView.findViewById(R.id.enter_password_layout);
        passwordLayout.setVisibility(View.VISIBLE);
        headerLayout();
        passwordEdittext();
        connectButton();
    }


    /**
     * Back only swaps the views back. The typed password and selectedSSID are kept until the next
     * row is tapped.
     */
    private void headerLayout() {
        ImageView backButton = (ImageView)rootView.findViewById(R.id.back_button);
        TextView headerText = (TextView)rootView.findViewById(R.id.wifi_password_header);

        Drawable background = getResources().getDrawable(R.drawable.back_button);
        background.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        backButton.setBackground(background);

        headerText.setText(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SECTIONHEADER_OTHER));
        headerText.setTypeface(Typeface.DEFAULT_BOLD);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordLayout.setVisibility(View.GONE);
                wfiListParentLayout.setVisibility(View.VISIBLE);

            }
        });

    }


    /**
     * The helper from homeeSetupManager handles focus changes using the placeholder text. The
     * editor action listener returns false, so the keyboard's default action still runs. Only when
     * getCADeviceApp returns 10 does pressing the action key also open the notice dialog.
     */
    private void passwordEdittext() {
        TextInputLayout inputLayout = (TextInputLayout)rootView.findViewById(R.id.homee_setup_textlayout);
        inputEditTextPassword = (TextInputEditText)rootView.findViewById(R.id.homee_setup_textlayout_editetxt);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        inputLayout.setHelperTextEnabled(true);
        inputLayout.setHint(getString(R.string.GENERAL_WIFIPASSWORD));
        homeeSetupManager.onFocusChangeListener(inputEditTextPassword, getString(R.string.GENERAL_WIFIPASSWORD_PLACEHOLDER), null, getActivity(), false, inputLayout, null);
        inputEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                    showHoermannInfo();
                }
                return false;
            }
        });
    }



    /**
     * The button background is a shared shape drawable tinted black, with white label text. When
     * getCADeviceApp returns 10, a tap goes through the notice dialog, whose agree path calls
     * updatehomeeWifi because isWIFI is true there. Otherwise the tap calls it directly.
     */
    private void connectButton() {
        connectToWifiButton = (LinearLayout)rootView.findViewById(R.id.homee_setup_main_button_layout);
        TextView connect = (TextView)connectToWifiButton.findViewById(R.id.homee_setup_main_button_text);
        int color2 = getResources().getColor(R.color.black);

        Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        background.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        connectToWifiButton.setBackground(background);
        int color3 = getResources().getColor(R.color.white);
        connect.setText(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_BUTTON_CONNECT));
        connect.setTextColor(color3);

        connectToWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 10) {
                    showHoermannInfo();
                } else {
                    updatehomeeWifi();
                }
            }
        });
    }


    /**
     * Each call builds a new agree/cancel dialog and overwrites alertDialog. Agree closes it and
     * then continues the action chosen earlier, according to isWIFI. Cancel only closes it, so
     * nothing is sent.
     */
    private void showHoermannInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.SETTINGS_NETWORK_HOERMANN_DATA_PROCESSING_NOTICE));
        builder.setInverseBackgroundForced(true);

        alertDialog = builder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_AGREE), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();

                // The follow-up is posted with a 100 ms delay, so it runs on the main looper after
                // cancel() has returned, not from inside the dialog callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isWIFI) {
                            updatehomeeWifi();
                        } else {
                            showBottomSheet(null, getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_TITLE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_TEXT), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_BUTTON_ACTIVATE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_BUTTON_SHUTDOWN));
                        }
                    }
                }, 100);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }


    /**
     * Looks up the shared APICoreCommunication reference again instead of using the
     * coreCommunication field, and asks it to switch the device to its LAN connection.
     */
    private void activateLan() {
        APICoreCommunication ccIfc = APICoreCommunication.getAPIReference(getContext());
        ccIfc.activateLanConnection();
    }


    /**
     * From API 23 on, a BottomSheetDialog is used. When both button texts are empty, the progress
     * layout without buttons is inflated. Otherwise the error layout with buttons is used. Below
     * API 23 a popup is shown 10 px below currentButton, or below the root view when currentButton
     * is null, and no buttons are shown.
     */
    private void showBottomSheet(final LinearLayout currentButton, String title, String text, String mainButton, String backupButton) {
        // On API 23 and higher, mBottomSheetDialog is replaced on every call. The receiver,
        // nextScreen and the sheet buttons all cancel whichever sheet was created last.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            // The connecting progress sheet is requested by passing "" for both button texts.
            // Neither text may be null, because both are measured here.
            if (mainButton.length() == 0 && backupButton.length() == 0) {
                final View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                setTexts(sheetView, mBottomSheetDialog, null, title, text, mainButton, backupButton);
            } else {
                final View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);
                mBottomSheetDialog.setContentView(sheetView);
                mBottomSheetDialog.show();
                setTextsWithButtons(sheetView, mBottomSheetDialog, null, title, text, mainButton, backupButton);
            }
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View sheetView = layoutInflater.inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);
            // The popup is not kept in a field. Because it is focusable and touchable outside, a
            // touch outside it dismisses it.
            final PopupWindow popupWindow = new PopupWindow(
                    sheetView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setElevation(50.0f);
            int width = 0;
            int height = 10;
            popupWindow.showAsDropDown(currentButton != null ? currentButton : rootView, width, height);

            // The popup uses the progress layout, so its button texts are passed as empty.
            setTexts(sheetView, null, popupWindow, title, text, "", "");
        }
    }


    /**
     * Fills the progress layout. In the dialog case, outside touches do not cancel it, the
     * black-tinted icon runs the homeeSetupManager animation, and the main button is hidden. In
     * the popup case the icon is tinted but not animated. Only the dialog branch checks the views
     * for null.
     */
    private void setTexts (View sheetView, BottomSheetDialog dialogMain, final PopupWindow dialogPopup, String title, String description, final String buttonText, String troubleshootingText) {
        LinearLayout bottomsheetLayout = (LinearLayout) sheetView.findViewById(R.id.bottomsheet_layout);
        ImageView bottomsheetIcon = (ImageView) sheetView.findViewById(R.id.bottomsheet_icon);
        TextView bottomsheetTitle = (TextView) sheetView.findViewById(R.id.bottomsheet_title);
        TextView bottomsheetDescription = (TextView) sheetView.findViewById(R.id.bottomsheet_description);


        if (dialogMain != null) {
            dialogMain.setCanceledOnTouchOutside(false);
            if (bottomsheetTitle != null && bottomsheetDescription != null && bottomsheetIcon != null && bottomsheetLayout != null) {
                bottomsheetTitle.setText(title);
                bottomsheetTitle.setTypeface(Typeface.DEFAULT_BOLD);
                bottomsheetDescription.setText(description);

                int trColor = getResources().getColor(R.color.black);
                Drawable background = bottomsheetIcon.getBackground();
                background.setColorFilter(trColor, PorterDuff.Mode.SRC_ATOP);
                bottomsheetIcon.setBackground(background);
                homeeSetupManager.startAnimation(bottomsheetIcon);
                LinearLayout mainButtonLayout = (LinearLayout) sheetView.findViewById(R.id.homee_setup_main_button_layout);
                mainButtonLayout.setVisibility(View.GONE);
            }
        } else if (dialogPopup != null) {
            bottomsheetTitle.setText(title);
            bottomsheetDescription.setText(description);

            int trColor = getResources().getColor(R.color.black);
            Drawable background = bottomsheetIcon.getBackground();
            background.setColorFilter(trColor, PorterDuff.Mode.SRC_ATOP);
            bottomsheetIcon.setBackground(background);
        }
    }


    /**
     * Fills the error layout. The close icon and both buttons cancel mBottomSheetDialog, which
     * showBottomSheet has already set to dialogMain. A button with an empty label is hidden. For
     * the wifi-missing sheet (restart label and "") only the restart button remains.
     */
    private void setTextsWithButtons (View sheetView, BottomSheetDialog dialogMain, final PopupWindow dialogPopup, String title, String description, final String buttonText, final String troubleshootingText) {
        LinearLayout bottomsheetLayout = (LinearLayout) sheetView.findViewById(R.id.bottomsheet_layout);
        ImageView bottomsheetIcon = (ImageView) sheetView.findViewById(R.id.error_bottomsheet_cancel_icon);
        TextView bottomsheetTitle = (TextView) sheetView.findViewById(R.id.error_bottomsheet_info_header);
        TextView bottomsheetDescription = (TextView) sheetView.findViewById(R.id.error_bottomsheet_description_info_text);

        if (dialogMain != null) {
            dialogMain.setCanceledOnTouchOutside(false);
            if (bottomsheetTitle != null && bottomsheetDescription != null && bottomsheetIcon != null && bottomsheetLayout != null) {
                bottomsheetTitle.setText(title);
                bottomsheetTitle.setTypeface(Typeface.DEFAULT_BOLD);
                bottomsheetDescription.setText(description);

                int trColor = getResources().getColor(R.color.black);
                Drawable background = getResources().getDrawable(R.drawable.cancel);
                background.setColorFilter(trColor, PorterDuff.Mode.SRC_ATOP);
                bottomsheetIcon.setBackground(background);
                bottomsheetIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.cancel();
                    }
                });

                // Actions are chosen by comparing the label text, ignoring case, against localized
                // strings. Two resources that translate to the same text would therefore both take
                // the first matching branch.
                LinearLayout mainButtonLayout = (LinearLayout) sheetView.findViewById(R.id.homee_setup_main_button_layout);
                if (buttonText.length() > 0) {
                    int color = getResources().getColor(R.color.black);
                    Drawable background2 = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
                    background2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    mainButtonLayout.setBackground(background2);
                    ImageView mainButtonIcon = (ImageView) sheetView.findViewById(R.id.homee_setup_main_button_icon);
                    mainButtonIcon.setVisibility(View.INVISIBLE);
                    TextView mainButtonText = (TextView) sheetView.findViewById(R.id.homee_setup_main_button_text);
                    mainButtonText.setTextColor(getResources().getColor(R.color.white));
                    mainButtonText.setText(buttonText);

                    mainButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetDialog.cancel();
                            // The restart label restarts the device in the current simulation mode
                            // and closes the whole activity. Every other main label, such as LAN
                            // activate or direct LAN proceed, activates LAN.
                            if (buttonText.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_WLANMISSING_BUTTON_RESTART))) {
                                boolean platform = AppSettings.getSettingsRef().getIsSimulationMode();
                                APICoreCommunication.getAPIReference(getContext()).restartHomee(platform);
                                getActivity().finish();

                            } else {
                                activateLan();
                            }
                        }
                    });
                } else {
                    mainButtonLayout.setVisibility(View.GONE);
                }

                RelativeLayout troubleshootingLayout = (RelativeLayout) sheetView.findViewById(R.id.troubleshooting_layout);
                if (troubleshootingText.length() > 0) {
                    TextView troubleshootingTextView = (TextView) sheetView.findViewById(R.id.homee_setup_backup_button_text);
                    troubleshootingTextView.setTextColor(getResources().getColor(R.color.white));
                    troubleshootingTextView.setText(troubleshootingText);

                    troubleshootingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetDialog.cancel();
                            // The shutdown label shuts the homee down. The direct LAN cancel label
                            // only closes the sheet. Any other troubleshooting label activates LAN.
                            if (troubleshootingText.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANADAPTER_BUTTON_SHUTDOWN))) {
                                boolean platform = AppSettings.getSettingsRef().getIsSimulationMode();
                                APICoreCommunication.getAPIReference(getContext()).shutDownHomee(platform);

                            } else if (!troubleshootingText.equalsIgnoreCase(getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_LANDIRECT_BUTTON_CANCEL))) {
                                activateLan();
                            }
                        }
                    });
                } else {
                    troubleshootingLayout.setVisibility(View.GONE);
                }
            }
        } else if (dialogPopup != null) {
            bottomsheetTitle.setText(title);
            bottomsheetDescription.setText(description);

            int trColor = getResources().getColor(R.color.black);
            Drawable background = bottomsheetIcon.getBackground();
            background.setColorFilter(trColor, PorterDuff.Mode.SRC_ATOP);
            bottomsheetIcon.setBackground(background);
        }
    }


    /**
     * Only messages with the websocket notification action and the payload type are handled. Types
     * 1 and 19 are treated the same way. Type 2 is parsed into a Warning and acted on by its code.
     * Any exception, including one from a detached fragment, is caught and only logged.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    String type;
                    type = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

                    if (type != null) {
                        if (type.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                            APICoreCommunication ccIfc = APICoreCommunication.getAPIReference(getContext());
                            int notification_type = ccIfc.getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // A reconnect that was awaited leads to the next screen. Otherwise the
                            // first such message builds the list, and getAllCount blocks any
                            // rebuild.
                            if (notification_type == 1) {
                                if (waitForReconnect) {
                                    waitForReconnect = false;
                                    afterReconnect();
                                } else {
                                    if (getAllCount == 0) {
                                        wifiList();
                                        getAllCount++;
                                    }
                                }
                            } else if (notification_type == 19) {
                                if (waitForReconnect) {
                                    waitForReconnect = false;
                                    afterReconnect();
                                } else {
                                    if (getAllCount == 0) {
                                        wifiList();
                                        getAllCount++;
                                    }
                                }

                            } else if (notification_type == 2) {
                                JSONObjectBuilder jbuilder = new JSONObjectBuilder();
                                Warning warning = jbuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                                // The device reports that its network is initializing. Any open
                                // sheet is closed first, so a new one can take its place.
                                if (warning.getCode() == Defines.CAWarningCodeSettingNetworkInitializing) {
                                    if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                                        mBottomSheetDialog.cancel();
                                    }

                                    // A state of 1 from the connect call shows the error toast. No
                                    // connecting sheet is shown and nothing waits for a reconnect.
                                    if (state == 1) {
                                        Toast.makeText(getContext(), getString(R.string.ERROR_HOMEEWIFISELECTION_DESCRIPTION), Toast.LENGTH_LONG).show();

                                    } else {
                                        // Passing null removes any process-wide network binding,
                                        // so traffic follows the system default network again.
                                        // bindProcessToNetwork is used on API 23 and up,
                                        // setProcessDefaultNetwork on API 21 and 22, and nothing
                                        // is done below that.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                                            manager.bindProcessToNetwork(null);
                                        } else if (Build.VERSION.SDK_INT >= 21) {
                                            ConnectivityManager.setProcessDefaultNetwork(null);
                                        }
                                        // Empty button texts select the progress sheet.
                                        // waitForReconnect makes the next type 1 or 19
                                        // notification move on.
                                        showBottomSheet(null, getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_CONNECTING_TITLE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_CONNECTING_TEXT), "", "");
                                        waitForReconnect = true;
                                    }
                                } else if (warning.getCode() == Defines.CAWarningCodeNoUpdateAvailable) {
                                    // This warning code also ends the step, through the same
                                    // delayed transition.
                                    nextScreen();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };


    /**
     * One second after the call, it closes any open sheet, starts homeeFinishSetupFragmentActivity
     * with the right-to-left slide animations, and finishes the host activity.
     */
    private void nextScreen () {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
                    mBottomSheetDialog.cancel();
                }

                Intent intent = new Intent(getActivity(), homeeFinishSetupFragmentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                // finish
                getActivity().finish();

            }
        }, 1000);
    }


    private void updatehomeeWifi() {
        // inputEditTextPassword is only set by passwordEdittext, which runs when the password form
        // is shown. Every caller comes after that.
        String password = inputEditTextPassword.getText().toString();
        // An empty password does nothing and shows no message.
        if (password.length() > 0) {
            // setup of wifi
            APICoreCommunication ccIfc = APICoreCommunication.getAPIReference(getContext());
            // Sends the password and the shown SSID with the simulation flag and mode argument 2.
            // The returned state is kept so the receiver can react to a later network-initializing
            // warning.
            state = ccIfc.connectToWifiNetworkOrOpenHotspotWithPassword(password, selectedSSID, AppSettings.getSettingsRef().getIsSimulationMode(), 2);

            if (state == 1) {
                Toast.makeText(getContext(), getString(R.string.ERROR_HOMEEWIFISELECTION_DESCRIPTION), Toast.LENGTH_LONG).show();

            }
        }
    }


    /**
     * Called only by the receiver once a reconnect it was waiting for has been reported.
     */
    private void afterReconnect() {
        nextScreen();
    }


    private void startTimer() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {
                       @Override
                       public void run() {
                           APICoreCommunication.getAPIReference(getContext()).websocketHandler.isConnected();
                       }

                   },
                0,
                60 * 1000);
    }


    private void startUpdateProcess() {
        oldVersion = settings.getVersion();
        coreCommunication.startUpdate(false);
    }


    /**
     * The "wifi missing" link opens the error sheet with only the restart button. Tapping that
     * button restarts the device and finishes the activity, through setTextsWithButtons.
     */
    private void wifiMissingLayout() {
        wifiMissing = (RelativeLayout)rootView.findViewById(R.id.homee_setup_wifi_missing_layout);
        wifiMissing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet(null, getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_WLANMISSING_TITLE), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_WLANMISSING_TEXT), getString(R.string.SETUP_SCREEN_INTERNETCONNECTION_SHEET_WLANMISSING_BUTTON_RESTART), "");
            }
        });
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, while getActivity still returns the activity that
        // registered the receiver in onActivityCreated.
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        super.onDestroy();
    }
}
