/*
 * Walks the user through adding a device by an HTTP learn process. It reads the steps, protocols
 * and cube types that the hosting activity put in its intent, and builds a numbered list of
 * instruction cards with connect and finish buttons. Tapping a connect button starts a node
 * listing or a discovery request. Outcomes arrive only as websocket notifications: a broadcast
 * receiver registered in onActivityCreated and removed in onDestroy turns them into info and error
 * bottom sheets, prompt pop-ups, an authorization browser screen, or the final note update and
 * screen change. The adding-process lists, useNewHandling, the current sheet and the pop-up are
 * shared between the card builders and that receiver. resetScreen rebuilds the cards from the same
 * lists after most outcomes.
 */
package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.WebviewScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddedFirstDeviceFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.PromptManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one adding attempt. State from the intent is read once in onActivityCreated
 * and reused each time resetScreen rebuilds the step cards.
 */
public class homeeAddHTTPDeviceInstructionsFragment extends Fragment {

    /**
     * Inflated in onCreateView and used as the root of every view lookup and as the anchor of the
     * prompt pop-up, so nothing that touches views may run before onCreateView.
     */
    private View rootView;

    //layouts, layoutparams, inflaters, etc.
    ScrollView contentLayout;

    /**
     * Assigned only in the authorization-required branch of the receiver. The prompt branch reads
     * it only after that branch has hidden contentLayout, so it is set whenever it is used.
     */
    WebView webView;

    /**
     * True when the intent carries a non-empty preProcess or postProcess list. Then instruction
     * texts are string resource names resolved when shown; otherwise they are already resolved
     * text.
     */
    boolean useNewHandling = false;

    /**
     * Display name from the intent, shown under the steps and written into the new node's note by
     * lastSteps.
     */
    String deviceName = "";
    private String processShort;
    private String processLong;
    /**
     * Protocol list from the intent; a list of exactly one entry selects nodeProtocol.
     */
    private ArrayList<Integer> nodeProtocols;
    /**
     * Protocol sent with both the listing and the discovery request. It stays 0 unless the intent
     * lists exactly one protocol.
     */
    private int nodeProtocol = 0;
    boolean showSpecialProtocolHandling = false;

    LinearLayout parentLayout;
    /**
     * Prompt pop-up currently shown, or null; a newer prompt dismisses and replaces it.
     */
    public PopupWindow window = null;
    /**
     * Parsed learnInParameters. It stays null when the extra is absent or empty, or when reading
     * the extras fails before the parse.
     */
    JSONObject parametersObject = null;
    CountDownTimer countDownTimer;

    /**
     * First cube type, in list order, that the device accepts; 0 when none match. The value 8
     * suppresses the connecting info sheet in the receiver.
     */
    int cubeType;



    /**
     * Points at the button built most recently, since each button builder reassigns it.
     */
    private LinearLayout connectMainButton;
    RelativeLayout cancelLayout;
    /**
     * Icon of the last tapped button, kept so the receiver can stop its spin.
     */
    ImageView icon;

    /**
     * Sheet shown most recently. Each show replaces the reference, and a successful learn or
     * nextScreen cancels it.
     */
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Resource names for the steps before the connect step, for the connect step or steps, and for
     * the steps after it. Each list may be null when its extra is missing.
     */
    private ArrayList<String> preProcess;
    private ArrayList<String> process;
    private ArrayList<String> postProcess;
    /**
     * Cube types that can take the device; checkCubeType scans the known cubes against it.
     */
    private ArrayList<Integer> cubeTypes;
    private String learnInParameters;
    /**
     * Any non-null value lets nextScreen send the first added device to the first-device screen.
     */
    private String activityName;
    LayoutInflater inflater;
    /**
     * Only inflates the layout. Filling it waits for onActivityCreated, when the hosting activity
     * and its intent are available.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homee_add_device_instructions, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The receiver is registered on the activity before the cards exist. onDestroy unregisters
        // it from the same activity, so the two calls must stay paired, or the receiver outlives
        // the fragment or unregistering throws.
        super.onActivityCreated(savedInstanceState);

        //Register BroadcastReceiver
        // to receive new device notification from websocket service
        ContextCompat.registerReceiver(getActivity(), notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // Kept so the receiver can hide the instructions while authorization runs and show them
        // again when a prompt arrives.
        contentLayout = (ScrollView) rootView.findViewById(R.id.content_layout);

        welcomeText();
        // Reads the intent and builds all step cards; the buttons created here are what start a
        // request.
        defineAddingProcess();
    }

    /**
     * Fills the fixed screen header and subtitle; it does not depend on the intent.
     */
    private void welcomeText(){
        TextView processHeader = rootView.findViewById(R.id.homee_setup_porcess_header_text);
        TextView processDescription = rootView.findViewById(R.id.homee_setup_porcess_description_text);

        processHeader.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_TITLE));
        processHeader.setTextColor(getResources().getColor(R.color.black));

        processDescription.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SUBTITLE));
    }

    /**
     * Reads every extra, picks the protocol and cube type, then chooses between the list-driven
     * card layout and the single-card layout.
     */
    private void defineAddingProcess(){
        try
        {
            // Any exception in this block is printed and skips the rest of the block, including
            // the learnInParameters parse; the card building below still runs. A missing cubeTypes
            // extra, for example, fails inside checkCubeType.
            deviceName = getActivity().getIntent().getStringExtra("deviceName");
            processShort = getActivity().getIntent().getStringExtra("processShort");
            processLong = getActivity().getIntent().getStringExtra("processLong");
            // These extra getters return null for a missing key, so each list read here may be
            // null.
            nodeProtocols = getActivity().getIntent().getIntegerArrayListExtra("node_protocols");
            preProcess = getActivity().getIntent().getStringArrayListExtra("preProcess");
            process = getActivity().getIntent().getStringArrayListExtra("process");
            postProcess = getActivity().getIntent().getStringArrayListExtra("postProcess");
            cubeTypes = getActivity().getIntent().getIntegerArrayListExtra("cubeTypes");
            learnInParameters = getActivity().getIntent().getStringExtra("learnInParameters");
            activityName = getActivity().getIntent().getStringExtra("activityName");


            //check node protocols
            if(nodeProtocols != null && nodeProtocols.size() == 1){
                nodeProtocol = nodeProtocols.get(0);
            }
            else{
                showSpecialProtocolHandling = true;
            }

            checkCubeType();

            // An empty string is skipped rather than parsed, since JSONObject rejects it;
            // malformed JSON throws into the catch below.
            if(learnInParameters != null && learnInParameters.length() > 0){
                parametersObject = new JSONObject(learnInParameters);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        parentLayout = (LinearLayout) rootView.findViewById(R.id.instruction_parent_layout);

        // Either surrounding list being non-empty selects the list-driven layout; process alone
        // does not. newTextHandling reads all three lists, so in that case the intent must carry
        // process, preProcess and postProcess.
        if((preProcess != null && preProcess.size() > 0) || (postProcess != null && postProcess.size() > 0)) {
            useNewHandling = true;
            newTextHandling();
        }
        else{
            useNewHandling = false;
            oldTextHandling();
        }

        TextView deviceName2 = (TextView) rootView.findViewById(R.id.instructions_device_name);
        deviceName2.setText(deviceName);
    }

    /**
     * Picks the device's cube type by scanning the known cubes in order and keeping the first type
     * that cubeTypes contains.
     */
    private void checkCubeType(){
        // Reset first, so 0 remains when nothing matches.
        cubeType = 0;
        ArrayList<Cube> cube = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getCubes();

        // the homee itself is checked first
        Cube homeeCube = new Cube();
        // A placeholder cube of type CACubeTypeHomeeBrain goes to index 0, so that type wins
        // whenever cubeTypes lists it. Example: known cubes [A, B] with cubeTypes holding B and
        // the brain type give the brain type, not B.
        homeeCube.setType(Defines.CACubeTypeHomeeBrain);
        cube.add(0,homeeCube);

        for (Cube cube1 : cube) {
            if(cubeTypes.contains(cube1.getType())){
                cubeType = cube1.getType();
                break;
            }
        }
    }

    /**
     * Builds one card per step from the three lists and numbers them against a total computed up
     * front.
     */
    private void newTextHandling(){
        // Total = all entries, minus one per pair when process has 2 or 4 entries (a pair shares
        // one card), plus one finish card when postProcess is non-empty, plus one start card when
        // process is empty. Example: 2 pre, 2 process and 1 post give 5 - 1 + 1 = 5. The cards are
        // steps 1 and 2, paired step 3, post step 4 and finish step 5.
        int count = preProcess.size() + process.size() + postProcess.size();
        if(process.size() == 4){
            count = count - 2;
        }
        if(process.size() == 2){
            count = count - 1;
        }
        if(postProcess.size() > 0){
            count = count + 1;
        }

        if(process.size() == 0){
            count = count + 1;
        }

        // Running number of the card being added; the finish card is labelled with the total
        // itself.
        int stepCount = 0;

        // Pre steps get text only, without a button.
        for(int i = 0; i < preProcess.size(); i++){
            stepCount = stepCount + 1;
            addInstructionLayout(parentLayout, false, preProcess.get(i), stepCount,count, null);
        }

        // With no process entries, a single start card uses the already resolved start-connection
        // text. addInstructionLayout shows it as is because process is empty.
        if(process.size() == 0){
            stepCount = stepCount + 1;
            addInstructionLayout(parentLayout, true, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_STARTCONNECTION), stepCount, count, null);
        }
        else {
            for(int i = 0; i < process.size(); i++){
                stepCount = stepCount + 1;
                // For 2 or 4 entries the list holds pairs: a description resource name, then a
                // button label resource name. The extra i++ consumes the second of each pair, so
                // the loop advances by two per card. Any other size gives one card per entry with
                // a plain connect button.
                if(process.size() == 2){
                    ArrayList<String> buttonList = new ArrayList<>();
                    buttonList.add(process.get(i));
                    i++;
                    buttonList.add(process.get(i));
                    addInstructionLayout(parentLayout, true, null, stepCount, count, buttonList);
                }
                else if(process.size() == 4){
                    ArrayList<String> buttonList = new ArrayList<>();
                    buttonList.add(process.get(i));
                    i++;
                    buttonList.add(process.get(i));
                    addInstructionLayout(parentLayout, true, null, stepCount, count, buttonList);
                }
                else{
                    addInstructionLayout(parentLayout, true, process.get(i), stepCount, count, null);
                }
            }
        }

        // Post steps continue the numbering after the connect step or steps.
        for(int i = 0; i < postProcess.size(); i++){
            stepCount = stepCount + 1;
            addInstructionLayout(parentLayout, false, postProcess.get(i), stepCount,count, null);
        }

        // The finish card is added only after post steps. Without them, a successful learn goes
        // straight to lastSteps from the receiver.
        if(postProcess.size() > 0){
            instructionLayoutWithFinishButton(parentLayout, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_FINISH), count,count);
        }
    }

    /**
     * Single-card layout used when there are no pre or post steps: one card with the connect
     * button and already resolved text.
     */
    private void oldTextHandling(){
        String process = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_STARTCONNECTION);
        // Protocols 14 and 16 select their own process text, with 14 checked first; otherwise the
        // generic start-connection text stays. The local String shadows the process list field
        // only within this method.
        if(nodeProtocols.contains(14)){
            process = getString(R.string.DEVICES_BELKIN_WEMO_PROCESS);
        }
        else if(nodeProtocols.contains(16)){
            process = getString(R.string.DEVICES_SEMS_PROCESS);
        }
        // Numbered 1 of 1, since this layout has a single card.
        addInstructionLayout(parentLayout, true, process, 1,1, null);
    }

    /**
     * Inflates one instruction card and appends it to parentLayout. Every caller passes the card's
     * step number as count and the total as stepCount.
     */
    private void addInstructionLayout(LinearLayout parentLayout, boolean showButton, String textKey, int count, int stepCount, ArrayList<String> buttonKeys){
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout additionalInstructionLayout = (LinearLayout) Objects.requireNonNull(inflater).inflate(R.layout.homee_instruction_layout,null);

        LinearLayout instructionLayout = (LinearLayout)additionalInstructionLayout.findViewById(R.id.instruction_layout);
        TextView header = (TextView)additionalInstructionLayout.findViewById(R.id.add_device_instructions_header);
        TextView description = (TextView)additionalInstructionLayout.findViewById(R.id.add_device_instructions_description);
        LinearLayout button_layout = (LinearLayout)additionalInstructionLayout.findViewById(R.id.add_device_instructions_connect_button);

        // Cards without a button hide its layout. Cards with one get the connect behaviour, which
        // a paired card then overrides further down.
        if(showButton) {
            connectButton(button_layout, instructionLayout);
        }
        else {
            button_layout.setVisibility(View.GONE);
        }

        String step;
        // Number of leading header characters that getHeaderText enlarges.
        int count2 = 1;
        if(buttonKeys != null && (buttonKeys.size() % 2 == 1)){
            count2 = 2;
            if(count == stepCount){
                step = count + "a" + " von " + stepCount;
            }
            else {
                step = (count-1) + "b" + " von " + stepCount;
            }
        }
        else {
            // Example: step 3 of 5 gives "3 von 5", with "3" enlarged.
            step = count + " von " + stepCount;
        }


        header.setText(getHeaderText(step ,count2));

        // An empty process list with a button means the start card, whose text is already
        // resolved. Otherwise, under useNewHandling, textKey is a resource name looked up by name,
        // and in the single-card layout it is already text. Here process is the field, not
        // oldTextHandling's local.
        if(buttonKeys == null){
            if(process != null && process.size() == 0 && showButton) {
                description.setText(textKey);
            }
            else if(useNewHandling){
                description.setText(getString(DashboardManager.getResId(textKey, R.string.class)));
            }
            else{
                description.setText(textKey);
            }
        }
        else{
            // For a paired card, the first key gives the description and the second the button
            // label. connectButtonForHttp replaces the label and click listener that connectButton
            // set above.
            if(buttonKeys.size() == 2){
                description.setText(getString(DashboardManager.getResId(buttonKeys.get(0), R.string.class)));
                connectButtonForHttp(button_layout, instructionLayout, buttonKeys.get(1));
            }
        }

        parentLayout.addView(additionalInstructionLayout);
    }

    /**
     * Styles the card's main button black with white text. A tap spins its icon and requests the
     * node listing, since autoDiscovery is false.
     */
    private void connectButton(LinearLayout button_layout, LinearLayout instructionLayout){
        connectMainButton = (LinearLayout) button_layout.findViewById(R.id.homee_setup_main_button_layout);
        TextView text = (TextView) connectMainButton.findViewById(R.id.homee_setup_main_button_text);

        cancelLayout = (RelativeLayout) instructionLayout.findViewById(R.id.cancel_button);

        button_layout.setVisibility(View.VISIBLE);
        int background_color = getResources().getColor(R.color.black);

        //button layout
        Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP draws the colour only over the shape's opaque pixels, so the button keeps its
        // outline while turning black.
        background.setColorFilter(background_color, PorterDuff.Mode.SRC_ATOP);
        connectMainButton.setBackground(background);

        int text_color = getResources().getColor(R.color.white);

        // The list-driven layout labels the button as connect; the single-card layout labels it as
        // search for devices.
        if(useNewHandling){
            text.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_BUTTON_CONNECT));
        }
        else{
            text.setText(getString(R.string.GENERAL_SEARCHFORDEVICES));
        }

        text.setTextColor(text_color);

        connectMainButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The spinner starts before the request, so it runs until a learn-mode
                     // warning stops it or resetScreen rebuilds the card.
                     startCountdown(button_layout);

                     try {
                         addingProcess(false);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
             }

        );
    }

    /**
     * Styled like connectButton, but the label comes from the resource named labelKey, and a tap
     * chooses discovery or listing from that name.
     */
    private void connectButtonForHttp(LinearLayout button_layout, LinearLayout instructionLayout, String labelKey){
        connectMainButton = (LinearLayout) button_layout.findViewById(R.id.homee_setup_main_button_layout);
        TextView text = (TextView) connectMainButton.findViewById(R.id.homee_setup_main_button_text);

        cancelLayout = (RelativeLayout) instructionLayout.findViewById(R.id.cancel_button);

        button_layout.setVisibility(View.VISIBLE);
        int background_color = getResources().getColor(R.color.black);

        //button layout
        Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        background.setColorFilter(background_color, PorterDuff.Mode.SRC_ATOP);
        connectMainButton.setBackground(background);

        int text_color = getResources().getColor(R.color.white);

        // labelKey is a resource name, which getResId turns into an id before getString.
        text.setText(getString(DashboardManager.getResId(labelKey, R.string.class)));

        text.setTextColor(text_color);

        connectMainButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     startCountdown(button_layout);

                     try {
                         // A search label (its resource name holds SEARCH, e.g.
                         // GENERAL_SEARCHFORDEVICES) asks for discovery in every language; any
                         // other label asks for the node listing.
                         boolean autoDiscovery = labelKey.contains("SEARCH");
                         addingProcess(autoDiscovery);
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
             }

        );
    }

    /**
     * Appends the last card, with a finish button and already resolved text. newTextHandling
     * passes its total for both the step and the total, giving, for example, "5 von 5".
     */
    private void instructionLayoutWithFinishButton(LinearLayout parentLayout, String textKey, int stepCount, int count){
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout additionalInstructionLayout = (LinearLayout) Objects.requireNonNull(inflater).inflate(R.layout.homee_instruction_layout,null);

        TextView header = (TextView)additionalInstructionLayout.findViewById(R.id.add_device_instructions_header);
        TextView description = (TextView)additionalInstructionLayout.findViewById(R.id.add_device_instructions_description);
        LinearLayout button_layout = (LinearLayout)additionalInstructionLayout.findViewById(R.id.add_device_instructions_connect_button);
        button_layout.setVisibility(View.VISIBLE);
        finishButton(button_layout);

        String step = stepCount + " von " + count;

        header.setText(getHeaderText(step ,1));

        description.setText(textKey);

        parentLayout.addView(additionalInstructionLayout);
    }

    /**
     * Styles the finish button like the connect buttons. A tap goes straight to lastSteps without
     * starting a learn request.
     */
    private void finishButton(LinearLayout button_layout){
        connectMainButton = (LinearLayout) button_layout.findViewById(R.id.homee_setup_main_button_layout);
        TextView text = (TextView) button_layout.findViewById(R.id.homee_setup_main_button_text);

        int background_color = getResources().getColor(R.color.black);

        //button layout
        Drawable background = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        background.setColorFilter(background_color, PorterDuff.Mode.SRC_ATOP);
        connectMainButton.setBackground(background);

        int text_color = getResources().getColor(R.color.white);

        text.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_BUTTON_FINISH));

        text.setTextColor(text_color);

        connectMainButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     lastSteps();
                 }
             }

        );
    }

    /**
     * Sends the request with the simulation-mode setting and nodeProtocol. Nothing is returned
     * here; the screen changes only when websocket warnings reach the receiver. The callers print
     * any JSONException.
     */
    private void addingProcess(boolean autoDiscovery) throws JSONException {
        if(!autoDiscovery) {
            APICoreCommunication.getAPIReference(getContext()).getHTTPNodes(AppSettings.getSettingsRef().getIsSimulationMode(), nodeProtocol);
        }
        else{
            APICoreCommunication.getAPIReference(getContext()).discoverHTTPDevices(AppSettings.getSettingsRef().getIsSimulationMode(), nodeProtocol);
        }
    }

    /**
     * Replaces the tapped button's icon with the exchange drawable tinted white and spins it with
     * a 1025 ms turn. icon keeps the reference so the receiver can stop it.
     */
    private void startCountdown(LinearLayout layout) {
        //Get icon
        icon = (ImageView) layout.findViewById(R.id.homee_setup_main_button_icon);

        TextView text = (TextView) layout.findViewById(R.id.homee_setup_main_button_text);

        //Change icon color
        int color_icon = getResources().getColor(R.color.white);
        Drawable icon_DRAWABLE = getResources().getDrawable(R.drawable.exchange);
        icon_DRAWABLE.setColorFilter(color_icon, PorterDuff.Mode.SRC_ATOP);
        icon.setBackground(icon_DRAWABLE);

        startAnimation(icon, 1025);
    }

    private void startAnimation(ImageView iconView, int duration) {
        // The pivot sits at half the view's own width and height, so the icon turns about its
        // centre. With INFINITE repeat, only clearAnimation or a rebuild of the view stops it.
        RotateAnimation anim = new RotateAnimation(0.0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(anim);
    }

    /**
     * Doubles the size of the first count characters of t1 and makes them black and bold, leaving
     * the rest as the layout styles it. count must not exceed the length of t1, or setSpan throws.
     */
    private SpannableString getHeaderText(String t1, int count){

        SpannableString text = new SpannableString(t1);
        text.setSpan(new RelativeSizeSpan(2f),0,count,0);
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, count, 0);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, count, 0);

        return text;
    }

    /**
     * Shows the connecting sheet with a spinning icon. Below API level 23 nothing is shown, and
     * mBottomSheetDialog keeps its old value.
     */
    private void showInfoLayout(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);

            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();

            String title1 = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SHEET_CONNECTING_TITLE);
            String detail1 = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SHEET_CONNECTING_TEXT);
            setTexts(sheetView, mBottomSheetDialog, null, title1, detail1);
        }
    }

    /**
     * On the dialog path the sheet cancels on an outside touch, and the texts are set only when
     * all four views exist; the icon is tinted black and turns every 850 ms. The window path sets
     * texts and tint without checks or spin. With both null nothing happens.
     */
    private void setTexts(View sheetView, BottomSheetDialog mBottomSheetDialog, PopupWindow window, String title, String description){
        LinearLayout layout = (LinearLayout)sheetView.findViewById(R.id.bottomsheet_layout);

        ImageView icon = (ImageView)sheetView.findViewById(R.id.bottomsheet_icon);
        TextView title1 = (TextView)sheetView.findViewById(R.id.bottomsheet_title);
        TextView description1 = (TextView) sheetView.findViewById(R.id.bottomsheet_description);

        if(mBottomSheetDialog != null) {
            mBottomSheetDialog.setCanceledOnTouchOutside(true);
            if(title1 != null && description1 != null && icon != null && layout != null) {

                title1.setText(title);
                title1.setTypeface(Typeface.DEFAULT_BOLD);
                description1.setText(description);

                int background_color = getResources().getColor(R.color.black);
                Drawable background = icon.getBackground();
                background.setColorFilter(background_color, PorterDuff.Mode.SRC_ATOP);
                icon.setBackground(background);

                startAnimation(icon, 850);
            }
        }
        else if(window != null){

            title1.setText(title);
            description1.setText(description);

            int background_color = getResources().getColor(R.color.black);
            Drawable background = icon.getBackground();
            background.setColorFilter(background_color, PorterDuff.Mode.SRC_ATOP);
            icon.setBackground(background);
        }
    }

    /**
     * Shows a warning sheet on API level 23 and up. An empty buttonText or backupText hides that
     * control, and both must be non-null because their length is read. Every call in this class
     * passes empty strings for both and for infoText, so only the title and detail appear.
     */
    public void showErrorLayout(String title, String detailText, String buttonText, String backupText, String infoText){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);

            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);

            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.show();


            setErrorTexts(sheetView, mBottomSheetDialog, title, detailText, buttonText, backupText, infoText);
        }
    }

    private void setErrorTexts(View sheetView, BottomSheetDialog bottomSheetDialog, String header, String detailText, String buttonText, String backupText, String infoText) {
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        headerLayout(sheetView, bottomSheetDialog);
        descriptionLayout(sheetView, bottomSheetDialog, header, detailText, buttonText, backupText, infoText);
    }

    /**
     * Tints the cancel icon white and the background of its parent, which must be a LinearLayout,
     * with the warning colour. Tapping the cancel area cancels the sheet.
     */
    private void headerLayout( View sheetView, BottomSheetDialog bottomSheetDialog){
        ImageView cancelIcon = (ImageView)sheetView.findViewById(R.id.error_bottomsheet_cancel_icon);
        Drawable back = getResources().getDrawable(R.drawable.cancel);
        back.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        cancelIcon.setBackground(back);

        LinearLayout cancelLayout = (LinearLayout) sheetView.findViewById(R.id.error_bottom_sheet_cancel_layout);
        LinearLayout parentLayout = (LinearLayout) cancelLayout.getParent();
        parentLayout.getBackground().setColorFilter(getResources().getColor(R.color.warning_main_color), PorterDuff.Mode.SRC_ATOP);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * All texts are white on the warning background. When shown, both the main and the backup
     * control only cancel the sheet.
     */
    private void descriptionLayout(View sheetView, BottomSheetDialog bottomSheetDialog, String header, String detailText, String buttonText, String backupText, String infoText ){
        int color = getResources().getColor(R.color.white);

        ImageView infoIcon = (ImageView)sheetView.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable back = getResources().getDrawable(R.drawable.alert);
        back.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        infoIcon.setBackground(back);

        TextView infoHeader = (TextView)sheetView.findViewById(R.id.error_bottomsheet_info_header);
        infoHeader.setText(header);
        infoHeader.setTextColor(color);

        TextView infoDecription = (TextView)sheetView.findViewById(R.id.error_bottomsheet_description_info_text);
        infoDecription.setTextColor(color);
        infoDecription.setText(infoText);

        TextView descriptionText = (TextView)sheetView.findViewById(R.id.error_bottomsheet_description_detail_text);
        descriptionText.setTextColor(color);
        descriptionText.setText(detailText);

        LinearLayout buttonLayout = (LinearLayout)sheetView.findViewById(R.id.homee_setup_main_button_layout);
        if (buttonText.length() > 0) {
            buttonLayout.setBackground(getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border));
            ImageView icon = (ImageView) sheetView.findViewById(R.id.homee_setup_main_button_icon);
            icon.setVisibility(View.INVISIBLE);
            TextView button = (TextView) sheetView.findViewById(R.id.homee_setup_main_button_text);
            button.setTextColor(color);
            button.setText(buttonText);
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.cancel();
                }
            });
        }
        else{
            buttonLayout.setVisibility(View.GONE);
        }

        TextView backupTextField = (TextView)sheetView.findViewById(R.id.homee_setup_backup_button_text);
        backupTextField.setTextColor(color);
        backupTextField.setText(backupText);
        RelativeLayout backupLayout = (RelativeLayout) sheetView.findViewById(R.id.troubleshooting_layout);
        if (backupText.length() > 0) {
            backupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.cancel();
                }
            });
        }
        else{
            backupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the last node in the local list as the newly added one. If it is not the brain type
     * and its note is empty, it asks the server to set the note to "# " plus deviceName, for
     * example "# Kitchen lamp". It then leaves the screen even when there are no nodes.
     */
    private void lastSteps(){
        ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(getContext()).getNodes();
        if(nodes.size() > 0){
            Node node = nodes.get(nodes.size() - 1);
            if(node != null && node.getCubeType() != Defines.CACubeTypeHomeeBrain){
                if(node.getNote().length() == 0){
                    String note = "# " + deviceName;
                    APICoreCommunication.getAPIReference(getContext()).updateDeviceNote(AppSettings.getSettingsRef().getIsSimulationMode(), node.getNodeID(), note);
                }
            }
        }

        //Show new screen
        nextScreen(nodes);
    }

    /**
     * Cancels any open sheet, then closes this flow. A non-null activityName with exactly one node
     * opens the first-device screen with a slide transition; otherwise both this activity and the
     * add-device activity are finished.
     */
    private void nextScreen(ArrayList<Node> nodes){
        if(mBottomSheetDialog != null){
            mBottomSheetDialog.cancel();
        }
        if(activityName != null && nodes.size() == 1){
            try{
                // The add-device activity is reached through its static reference. A failure here
                // is printed, so the new screen still opens.
                homeeAddDeviceFragmentActivity.activity.finish();;
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            startActivity(new Intent(getActivity(), homeeAddedFirstDeviceFragmentActivity.class));
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            getActivity().finish();
        }
        else {
            homeeAddDeviceFragmentActivity.activity.finish();
            getActivity().finish();
        }
    }

    /**
     * Returns the screen to its state before the tap. In the list-driven layout all cards are
     * removed and rebuilt from the same lists, which drops spinning icons and restores button
     * labels; the single-card layout is left as it is. Any countdown timer is then cancelled.
     */
    private void resetScreen(){

        if(useNewHandling){
            if(parentLayout.getChildCount() > 0) {
                parentLayout.removeAllViews();

                if(useNewHandling){
                    newTextHandling();
                }
                else{
                    oldTextHandling();
                }
            }
        }

        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * The receiver reads views and calls getString, so it must not outlive the fragment. That is
     * why it is unregistered here from the activity it was registered on.
     */
    @Override
    public void onDestroy() {

        //deregister broadcastreceivers
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);

        super.onDestroy();
    }

    //region Broadcastreceiver
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {

        // Only payload notifications are handled. Their JSON is classified by the API layer and
        // routed to the warning or the prompt branch, and other types are ignored. Any exception,
        // including a missing action, extras or reason, is swallowed and logged with a fixed
        // message.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {
                    Bundle extras = intent.getExtras();

                    // Defaults to an empty string, so a notification without a type simply matches
                    // nothing.
                    String messageType = extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {

                        String payloadJSON1 = extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        // The same JSON string is classified here and then parsed again into a
                        // warning or a prompt.
                        int type = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(payloadJSON1);

                        // type 2: warning
                        if(type == 2) {
                            Warning warning = new JSONObjectBuilder().createWarning(extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            // Learn mode initializing: when a timer exists, the spinner is stopped
                            // and the timer cancelled. The connecting sheet is shown unless
                            // cubeType is 8.
                            if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeInitializing){
                                if(countDownTimer != null){
                                    if(icon != null) {
                                        icon.clearAnimation();
                                    }
                                    countDownTimer.cancel();
                                }
                                if(cubeType != 8){
                                    showInfoLayout();
                                }
                            }

                            // Started only logs, so the spinner keeps running.
                            if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeStarted){
                                Log.e("learnMode", "started");
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeSuccessful){
                                Log.e("learnMode", "successful");
                                if(mBottomSheetDialog != null && mBottomSheetDialog.isShowing()){
                                    mBottomSheetDialog.cancel();
                                }
                                resetScreen();
                                TextView text = (TextView) parentLayout.findViewById(R.id.homee_setup_main_button_text);
                                text.setText(getString(R.string.GENERAL_SUCCESS));
                                if(postProcess == null || postProcess.size() == 0){
                                    lastSteps();
                                }
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout){
                                Log.e("learnMode", "timeout");
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_TIMEOUT_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_TIMEOUT_TEXT), "", "", ""
                                );
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeAuthorizationRequired){

                                Log.e("learnMode", "authorization");
                                contentLayout.setVisibility(View.GONE);

                                webView = (WebView) rootView.findViewById(R.id.webView);
                                webView.setVisibility(View.VISIBLE);
                                String url = warning.getUrl();

                                Intent browser = new Intent(getActivity(), WebviewScreen.class);
                                browser.putExtra("url", url);
                                getActivity().startActivity(browser);
                                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed){
                                Log.e("learnMode", "failed");
                                String reason = warning.getReason();
                                reason = Functions.decodeUTF(reason);
                                int protocol = warning.getProtocol();

                                if(icon != null) {
                                    icon.clearAnimation();
                                }
                                if(countDownTimer != null){
                                    countDownTimer.cancel();
                                }

                                //build failed layout
                                if(reason.toLowerCase().equalsIgnoreCase("cube update running")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_CUBEUPDATERUNNING_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_CUBEUPDATERUNNING_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("not supported")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTSUPPORTED_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTSUPPORTED_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no nodes found")){
                                    String additional = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TEXT);
                                    // Protocol 23 adds a second, protocol-specific paragraph after
                                    // a blank line.
                                    if(protocol == 23){
                                        additional = additional + "\n\n" + getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TEXT_WAREMA);
                                    }

                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TITLE),
                                            additional, "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("not enough free channels")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTENOUGHFREECHANNELS_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTENOUGHFREECHANNELS_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("not_found")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTFOUND_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTFOUND_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no netatmo users yet")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NETATMO_NOACCOUNTS_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NETATMO_NOACCOUNTS_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("coupling mode inactive")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_COUPLINGMODEINACTIVE_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_COUPLINGMODEINACTIVE_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no data received")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NODATARECEIVED_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NODATARECEIVED_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no more nodes")) {
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOMORENODES_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOMORENODES_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("compatibility check failed - incompatible slave version")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_INCOMPATIBLEVERSIONS_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_INCOMPATIBLEVERSIONS_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("compatibility check failed - invalid account")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_USERROLE_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_USERROLE_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("compatibility check failed - cannot be slave")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTBESLAVE_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTBESLAVE_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("compatibility check failed - cannot be master")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTBEMASTER_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTBEMASTER_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("can't add yourself")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTADDYOURSELF_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CANTADDYOURSELF_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no homees yet")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_NOHOMEES_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_NOHOMEES_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no valid token")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_TOKENEXPIRED_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_TOKENEXPIRED_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("404 - homee offline or homeeID wrong")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CONNECTION_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CONNECTION_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("connection failed!")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CONNECTION_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_CONNECTION_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("invalid username or password.")){
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_LOGIN_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEEINHOMEE_LOGIN_TEXT), "", "", "");
                                    resetScreen();
                                }
                                else if(reason.toLowerCase().equalsIgnoreCase("no gateway yet")){
                                    // Protocols 8, 15 and 13 select their own title and text. Any
                                    // other protocol leaves both empty, so the sheet shows no
                                    // header or detail.
                                    String errorTitle = "";
                                    String errorText = "";
                                    if(warning.getProtocol() == 8){
                                        errorTitle = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_AVM_NOGATEWAY_TITLE);
                                        errorText = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_AVM_NOGATEWAY_TEXT);
                                    }
                                    else if(warning.getProtocol() == 15){
                                        errorTitle = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NUKI_NOGATEWAY_TITLE);
                                        errorText = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NUKI_NOGATEWAY_TEXT);
                                    }
                                    else if(warning.getProtocol() == 13){
                                        errorTitle = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEMATIC_NOGATEWAY_TITLE);
                                        errorText = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_HOMEMATIC_NOGATEWAY_TEXT);
                                    }

                                    showErrorLayout(errorTitle, errorText, "", "", "");
                                    resetScreen();
                                }
                                else {
                                    showErrorLayout(
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TITLE),
                                            getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TEXT), "", "", "");
                                    resetScreen();
                                }
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeNodeAlreadyAdded){
                                Log.e("learnMode", "already added");
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_ALREADYADDED_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_ALREADYADDED_TEXT), "", "", "");
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeInLearnMode){
                                Log.e("learnMode", "already in learnmode");
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INLEARNMODE_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INLEARNMODE_TEXT), "", "", "");
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeInRemoveMode){
                                Log.e("learnMode", "cube removed");
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INREMOVEMODE_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INREMOVEMODE_TEXT), "", "", "");
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeCancelForbidden){
                                Log.e("learnMode", "forbidden");
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_CANCELFORBIDDEN_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_CANCELFORBIDDEN_TEXT), "", "", "");
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeCanceled){
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodePermissionDenied){
                                showErrorLayout(
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_PERMISSIONDENIED_TITLE),
                                        getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_PERMISSIONDENIED_TEXT), "", "", "");
                                resetScreen();
                            }
                        }
                        // type 4: prompt
                        else if(type == 4){
                            Log.e("prompt", "incoming");
                            Prompt prompt = new JSONObjectBuilder().createPrompt(extras.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(prompt != null) {
                                if (prompt.getStatus() == 3 ||
                                        prompt.getStatus() == 4 ||
                                        prompt.getStatus() == 5) {
                                    //prompt no longer active, close it
                                    if (window != null) {
                                        window.dismiss();
                                    }
                                } else {

                                    if(window != null){
                                        window.dismiss();
                                        window = null;
                                    }

                                    // contentLayout is hidden only by the authorization branch,
                                    // which also sets webView, so webView is non-null here.
                                    if(contentLayout.getVisibility() == View.GONE){
                                        contentLayout.setVisibility(View.VISIBLE);
                                        webView.setVisibility(View.GONE);
                                    }

                                    //receive prompt data
                                    ArrayList<PromptElement> elements = prompt.getPromptElements();

                                    //create views
                                    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                    // The view is built fresh for each prompt. PromptManager fills
                                    // its control, select-all and confirmation layouts from the
                                    // elements.
                                    final View view = inflater.inflate(R.layout.prompt_base_layout, null);
                                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.prompt_control_layout);
                                    LinearLayout all = (LinearLayout) view.findViewById(R.id.select_all);
                                    LinearLayout confirmation = (LinearLayout) view.findViewById(R.id.confirmationLayout);

                                    TextView promptName = (TextView) view.findViewById(R.id.prompt_name);
                                    try {
                                        // The title comes from the resource named by the prompt's
                                        // i18n key. If that lookup throws, the prompt's own
                                        // description is shown instead.
                                        int name = DashboardManager.getResId(prompt.getI18n(), R.string.class);
                                        promptName.setText(context.getString(name));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        promptName.setText(prompt.getDescription());
                                    }
                                    PromptManager.createPromptLayout(layout, elements, inflater, prompt.getId(), context, all, confirmation);
                                    showPopUpWindow(view);
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception ex){
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };

    /**
     * Shows the prompt at full width and as tall as its content, centred over rootView. The true
     * flag makes the window focusable, and outside touches do not reach it; the white background
     * and elevation 50 raise it above the screen.
     */
    private void showPopUpWindow(View popUpView) {

        window = new PopupWindow(
                popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        window.setOutsideTouchable(false);
        window.setTouchable(true);
        Drawable background = new ColorDrawable(Color.WHITE);
        window.setBackgroundDrawable(background);
        window.setElevation(50.0f);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
