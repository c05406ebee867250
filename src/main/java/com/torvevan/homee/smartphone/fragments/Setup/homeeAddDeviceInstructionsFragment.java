/*
 * Builds a numbered list of instruction steps for adding a device, using the hosting activity's
 * intent extras, and then drives the learn-in over the API and reacts to the websocket broadcasts
 * it produces. onActivityCreated registers the broadcast receiver, reads the extras, picks a
 * starting cube type and lays out the steps. There are two layouts: pre, process and post step
 * lists whose entries are string resource names, or a fixed two-step fallback. A connect-button
 * click starts a 60-second countdown, settles the shared nodeProtocol and cubeType fields
 * (directly, by rules over the present cube types, or through a selection dialog) and sends the
 * add request. Receiver callbacks then show bottom sheets, prompt popups or follow-up screens,
 * rebuild the steps, or finish the activities; onDestroy stops the timer and removes the receiver.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessCosiThermScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessOpusGreenNetFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddingProcessSwitchSelectionScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddedFirstDeviceFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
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
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class homeeAddDeviceInstructionsFragment  extends Fragment
{
    /*
    * UI
    * */
    private View rootView;

    /**
     * Holds whichever bottom sheet was shown last, either the connecting info sheet or an error
     * sheet. showErrorLayout, the learn-success branch and nextScreen cancel it through this
     * field, so a new sheet must be stored here to be closed later.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private LinearLayout thirdStepInstructionLayout;
    private PopupWindow homeeIconsPopUpWindow;

    private boolean isError = false;
    /**
     * Stays 0 until defineAddingProcess finds exactly one protocol or a later selection sets it.
     * addingProcess and the cancel button both read it at call time, so they use the latest
     * selection.
     */
    private int nodeProtocol = 0;
    /**
     * Set in defineAddingProcess before any step is built. addInstructionLayout reads it to decide
     * whether step texts are resource names, and resetScreen reads it to rebuild with the same
     * builder.
     */
    boolean useNewHandling = false;

    /**
     * Replaced by the intent list in defineAddingProcess and null when that extra is missing.
     * Reading it in the receiver then throws, and the receiver's catch swallows the exception.
     */
    private ArrayList<Integer> nodeProtocols = new ArrayList<>();
    String deviceName = "";
    private String processShort, processLong, activityName;
    /**
     * JSON text from the intent. Only non-empty strings are parsed into parametersObject, which
     * adds query parameters in addingProcess.
     */
    private String learnInParameters;
    /**
     * JSON text from the intent. Once parsed into userInteractionObject, it makes addingProcess
     * take its parameter branch, and its "profile" key feeds the profile update in the receiver.
     */
    private String userInteraction;
    LayoutInflater inflater;

    LinearLayout parentLayout;
    /**
     * Step lists from the intent; any of them may be null when the extra is absent. If any step
     * list is null, defineAddingProcess falls back to oldTextHandling.
     */
    private ArrayList<String> preProcess, process, postProcess;

    /**
     * The prompt popup currently shown. The prompt branch of the receiver dismisses and replaces
     * it, so at most one prompt popup created here is referenced at a time.
     */
    public PopupWindow window = null;
    JSONObject parametersObject = null;
    JSONObject userInteractionObject = null;
    /**
     * True when the intent gives no protocol list or more than one protocol. The connect click
     * then defers the protocol choice to severalProtocolsArePresent instead of calling
     * addingProcess directly.
     */
    boolean showSpecialProtocolHandling = false;

    /**
     * Copies of the intent's cube types and protocols, used by severalProtocolsArePresent.
     * handleDifferentProtocolsAndCubes clears possibleProtocols and refills it in reverse order.
     */
    ArrayList<Integer> possibleCubeTypes = new ArrayList<>();
    ArrayList<Integer> possibleProtocols = new ArrayList<>();

    /**
     * Types of the cubes in local data, with the CACubeTypeHomeeBrain type in front.
     * normalZwaveCubePresent, newZwaveCubePresent and findMatchingCubeType test against this list.
     */
    ArrayList<Integer> presentCubeTypes = new ArrayList<>();

    private ArrayList<Integer> cubeTypes;
    /**
     * First cube type found by checkCubeType, or 0 when none matches. Selection branches may
     * overwrite it before addingProcess sends it.
     */
    int cubeType;

    /**
     * Null until the first connect click. Each click replaces it with a new timer. resetScreen
     * calls cancel on it without a null check.
     */
    CountDownTimer countDownTimer;
    /**
     * The spinning icon of the connect button that was tapped. It is kept in a field so the
     * receiver can stop the animation when learn mode initializes or fails.
     */
    ImageView icon;
    /**
     * Written by both connectButton and finishButton, so it refers to whichever button was styled
     * last.
     */
    private LinearLayout connectMainButton;

    /**
     * Cancel button inside the instruction view that holds the last connect button built. The
     * click handler reads this field, so it shows the cancel control of the newest layout.
     */
    RelativeLayout cancelLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only inflates here. Filling the views needs the activity's intent and is done in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.homee_add_device_instructions, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registered on the activity, so broadcasts are handled for the fragment's whole life.
        // onDestroy removes the receiver, and the switch-selection branch of the receiver may
        // remove it earlier.
        getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        welcomeText();
        // Runs after welcomeText; both read views from rootView, which onCreateView has already
        // inflated.
        defineAddingProcess();
    }

    /*
    * Set the welcome text
    * */
    private void welcomeText()
    {
        TextView headerText, description;
        headerText = (TextView) rootView.findViewById(R.id.homee_setup_porcess_header_text);
        description = (TextView) rootView.findViewById(R.id.homee_setup_porcess_description_text);
        headerText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_TITLE));
        headerText.setTextColor(getResources().getColor(R.color.black));
        description.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SUBTITLE));
    }

    /*
     * Define the adding process
     * * Case 1: preProcess, Process, postProcess contains strings
     * * Case 2: Old handling without preProcess, process, postProcess
     * */
    private void defineAddingProcess()
    {
        try
        {
            // Each missing extra gives null. No field is checked before the later steps in this
            // try block use it.
            deviceName = getActivity().getIntent().getStringExtra("deviceName");
            processShort = getActivity().getIntent().getStringExtra("processShort");
            processLong = getActivity().getIntent().getStringExtra("processLong");
            nodeProtocols = getActivity().getIntent().getIntegerArrayListExtra("node_protocols");
            preProcess = getActivity().getIntent().getStringArrayListExtra("preProcess");
            process = getActivity().getIntent().getStringArrayListExtra("process");
            postProcess = getActivity().getIntent().getStringArrayListExtra("postProcess");
            cubeTypes = getActivity().getIntent().getIntegerArrayListExtra("cubeTypes");
            learnInParameters = getActivity().getIntent().getStringExtra("learnInParameters");
            userInteraction = getActivity().getIntent().getStringExtra("userInteraction");
            activityName = getActivity().getIntent().getStringExtra("activityName");

            // The try block stops at its first exception. For example, a missing cubeTypes extra
            // makes checkCubeType throw, and then the JSON parsing and the possible lists are
            // skipped and keep their defaults, because the catch only prints the trace.
            checkCubeType();
            presentCubeTypes();

            // Only non-empty text is parsed. A null or empty extra leaves parametersObject null,
            // which lets addingProcess send an empty parameter string.
            if(learnInParameters != null && learnInParameters.length() > 0)
            {
                parametersObject = new JSONObject(learnInParameters);
            }

            if(userInteraction != null && userInteraction.length() > 0)
            {
                userInteractionObject = new JSONObject(userInteraction);
            }

            // Throws when either list is null. Any earlier exception skips these two lines,
            // leaving both possible lists empty.
            possibleProtocols.addAll(nodeProtocols);
            possibleCubeTypes.addAll(cubeTypes);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Example: node_protocols [1] sets nodeProtocol to 1, and the connect click calls
        // addingProcess at once. Both [1, 17] and a null list turn on the special handling that
        // chooses at click time.
        if(nodeProtocols != null && nodeProtocols.size() == 1)
        {
            nodeProtocol = nodeProtocols.get(0);
        }
        else
        {
            showSpecialProtocolHandling = true;
        }

        parentLayout = (LinearLayout) rootView.findViewById(R.id.instruction_parent_layout);

        // New handling needs all three lists to be non-null, because it reads the sizes of
        // preProcess, process and postProcess. Example: pre [] and post ["A"] with process []
        // takes this branch; all lists empty or any list null falls back to old handling, which
        // uses processLong instead.
        if((preProcess != null && preProcess.size() > 0) || (postProcess != null && postProcess.size() > 0))
        {
            // Must be set before the builder runs, because addInstructionLayout reads it for every
            // step.
            useNewHandling = true;
            newTextHandling();
        }
        else
        {
            useNewHandling = false;
            oldTextHandling();
        }

        TextView deviceNameText;
        deviceNameText = (TextView) rootView.findViewById(R.id.instructions_device_name);
        deviceNameText.setText(deviceName);
    }

    /*
    * Picks the first cube (a type 8 entry is put in front of the present cubes)
    * whose type is supported by the device
    * */
    private void checkCubeType()
    {
        // Reset first, so a device whose cube types match no present cube gets 0.
        cubeType = 0;

        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

        ArrayList<Cube> cubes = apiLocalData.getHomeeSettings().getCubes();
        Cube simulation = new Cube();
        simulation.setType(Defines.CACubeTypeHomeeBrain);
        // The inserted cube makes the CACubeTypeHomeeBrain type the first candidate. If the device
        // lists that type, it wins over every real cube.
        cubes.add(0, simulation);

        for(Cube cube : cubes)
        {
            // List order decides, not the intent's order. Example: cubeTypes [154, 1] with cubes
            // [brain type, 1, 154] and the brain type not listed: the loop meets 1 before 154, so
            // cubeType becomes 1.
            if(cubeTypes.contains(cube.getType()))
            {
                cubeType = cube.getType();
                break;
            }
        }
    }

    /*
    * Saving all present cube types to present cube type array list
    * */
    private void presentCubeTypes()
    {
        APILocalData apiLocalData = APILocalData.getAPILocalDataReference(getContext());

        ArrayList<Cube> cubes = apiLocalData.getHomeeSettings().getCubes();
        Cube simulation = new Cube();
        simulation.setType(Defines.CACubeTypeHomeeBrain);
        // Same leading entry as in checkCubeType, so presentCubeTypes holds the
        // CACubeTypeHomeeBrain type as well as the real cube types.
        cubes.add(0, simulation);

        for(Cube cube : cubes)
        {
            presentCubeTypes.add(cube.getType());
        }
    }

    /*
    * Adding the longer text
    * * Case 1: preProcess, Process, postProcess contains strings
    * X Case 2: Old handling without preProcess, process, postProcess
    * */
    private void newTextHandling()
    {
        int numberOfSteps = 0;

        // One step per entry, plus one for the finish step when there are post steps, plus one for
        // the generic connect step when there are no process steps. Example: pre 2, process 0,
        // post 1 gives 3 + 1 + 1 = 5: steps 1 to 2 are pre, 3 is connect, 4 is post and 5 is
        // finish.
        numberOfSteps = preProcess.size() + process.size() + postProcess.size();

        if(postProcess.size() > 0)
            numberOfSteps++;

        if(process.size() == 0)
            numberOfSteps++;

        int counter = 0;

        // Pre steps have no button. counter numbers every step in order, so the headers read 1 von
        // 5, 2 von 5, and so on.
        for(int i = 0; i < preProcess.size(); i++)
        {
            counter++;
            addInstructionLayout(parentLayout, false, preProcess.get(i), counter, numberOfSteps);
        }

        if(process.size() == 0)
        {
            counter++;
            // A literal string, not a resource name. addInstructionLayout shows it unchanged
            // because process is empty and the button is visible.
            addInstructionLayout(parentLayout, true, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_STARTCONNECTION), counter, numberOfSteps);
        }
        else
        {
            for(int i = 0; i < process.size(); i++)
            {
                counter++;
                // Every process step gets its own connect button. Each connectButton call
                // overwrites connectMainButton and cancelLayout, which end up on the last of them.
                addInstructionLayout(parentLayout, true, process.get(i), counter, numberOfSteps);
            }
        }

        for(int i = 0; i < postProcess.size(); i++)
        {
            counter++;
            addInstructionLayout(parentLayout, false, postProcess.get(i), counter, numberOfSteps);
        }

        if(postProcess.size() > 0)
        {
            // The finish step takes the last number, for example 5 von 5, and finishButton wires
            // it to lastSteps.
            instructionLayoutWithFinishButton(parentLayout, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_FINISH), numberOfSteps, numberOfSteps);
        }
    }

    /*
    * Old text handling when preProcess, Process, postProcess doesn't exist
    * */
    private void oldTextHandling()
    {
        /*
        * Add Instruction text for connect button
        * */
        addInstructionLayout(parentLayout, true, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_STARTCONNECTION), 1, 2);

        /*
        * Add Instruction text for the process
        * */
        String instructionText = getString(R.string.DEVICES_COMPATIBILITY_PROCESSPREFIX) +" "+ getString(DashboardManager.getResId(processLong, R.string.class));

        // Two fixed steps: the connect step with its button, then the process text. That text is
        // the process prefix followed by the string whose resource name is processLong. The true
        // argument has no effect, because addOldInstructionLayout hides the button whatever it
        // gets.
        addOldInstructionLayout(parentLayout, true, instructionText, 2, 2);
    }

    /*
    * Adding a instruction LinearLayout without button
    * */
    private void addOldInstructionLayout(LinearLayout parentLayout, boolean isButtonVisible, String instructionText, int step, int max)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout parameters from the layout's root are not
        // applied; addView below gives default ones.
        LinearLayout instructionLayout = (LinearLayout) inflater.inflate(R.layout.homee_instruction_layout, null);

        TextView header, print;
        header = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_header);
        print = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_description);

        LinearLayout buttonLayout;
        buttonLayout = (LinearLayout) instructionLayout.findViewById(R.id.add_device_instructions_connect_button);
        // Hidden whatever isButtonVisible says. This is also why the old handling's second step
        // has no connect button.
        buttonLayout.setVisibility(View.GONE);

        /*
        * Big and bold number in front of text
        * */
        header.setText(getHeaderText(step + " von " + max));

        /*
        * Describing text
        * */
        print.setText(instructionText);

        parentLayout.addView(instructionLayout);
    }

    /*
    * Adding a instruction LinearLayout
    * */
    private void addInstructionLayout(LinearLayout parentLayout, boolean isButtonVisible, String instructionText, int step, int max)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent like the other step builders. Each call creates an independent
        // step view, appended in call order.
        LinearLayout instructionLayout = (LinearLayout) inflater.inflate(R.layout.homee_instruction_layout, null);
        LinearLayout cancelLayout;
        // The step's own container. connectButton looks up the cancel button inside it, so each
        // connect step has its own cancel control.
        cancelLayout = (LinearLayout) instructionLayout.findViewById(R.id.instruction_layout);
        TextView header, print;
        header = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_header);
        print = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_description);

        LinearLayout buttonLayout;
        buttonLayout = (LinearLayout) instructionLayout.findViewById(R.id.add_device_instructions_connect_button);

        if(isButtonVisible)
        {
            // connectButton makes the button row visible and styles it. Steps without a button
            // keep the row gone, so it takes no space.
            connectButton(buttonLayout, cancelLayout);
        }
        else
        {
            buttonLayout.setVisibility(View.GONE);
        }

        /*
        * Big and bold number in front of text
        * */
        header.setText(getHeaderText(step + " von " + max));

        /*
        * Describing text
        * */
        if(process != null && process.size() == 0)
        {
            if(isButtonVisible)
            {
                print.setText(instructionText);
            }
            else
            {
                if(useNewHandling)
                {
                    print.setText(getString(DashboardManager.getResId(instructionText, R.string.class)));
                }
                else
                {
                    print.setText(instructionText);
                }
            }
        }
        else
        {
            if(useNewHandling)
            {
                print.setText(getString(DashboardManager.getResId(instructionText, R.string.class)));
            }
            else
            {
                print.setText(instructionText);
            }
        }

        // Appended after any earlier steps, so the visual order is the order of the calls in
        // newTextHandling or oldTextHandling.
        parentLayout.addView(instructionLayout);
    }

    /*
    * Customize the connect button
    * */
    private void connectButton(LinearLayout rootLayout, LinearLayout instructionLayout)
    {
        TextView buttonText;

        // rootLayout is the button row of one step; the button and its text are looked up inside
        // it.
        connectMainButton = (LinearLayout) rootLayout.findViewById(R.id.homee_setup_main_button_layout);
        buttonText = (TextView) connectMainButton.findViewById(R.id.homee_setup_main_button_text);

        cancelLayout = (RelativeLayout) instructionLayout.findViewById(R.id.cancel_button);

        // The row may start hidden, so it is shown here explicitly.
        rootLayout.setVisibility(View.VISIBLE);

        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP tints the shape black while keeping its outline; the text is then set to white
        // for contrast.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        connectMainButton.setBackground(drawable);

        color = getResources().getColor(R.color.white);
        buttonText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_BUTTON_CONNECT));
        buttonText.setTextColor(color);

        /*
        * Start the countdown and the adding process when the connect button is clicked
        * */
        connectMainButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Order on click: the countdown starts first and disables the button against
                // repeat taps, then the cancel control appears, then the protocol choice and
                // request run.
                startCountdown(rootLayout);

                cancelLayout.setVisibility(View.VISIBLE);

                cancelLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads nodeProtocol and cubeType when tapped, so the cancel goes out with
                        // whatever protocol and cube type were chosen by then.
                        APICoreCommunication.getAPIReference(getContext()).cancelLearnMode(AppSettings.getSettingsRef().getIsSimulationMode(), nodeProtocol, cubeType);
                    }
                });

                try
                {
                    // With exactly one protocol, nodeProtocol from the intent and cubeType from
                    // checkCubeType are sent as they are. Otherwise the rules or the dialog set
                    // them first.
                    if(showSpecialProtocolHandling)
                    {
                        severalProtocolsArePresent();
                    }
                    else
                    {
                        addingProcess();
                    }
                }
                catch (JSONException e)
                {
                    // A JSONException from building parameters only prints the trace. The
                    // countdown keeps running, and no request is sent.
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean normalZwaveCubePresent()
    {
        // True if presentCubeTypes contains 1, 151 or 154. This is the same set
        // findMatchingCubeType uses for protocol 1, so the two must be changed together.
        if(presentCubeTypes.contains(1) || presentCubeTypes.contains(151) || presentCubeTypes.contains(154))
            return true;
        else
            return false;
    }

    private boolean newZwaveCubePresent()
    {
        // True if presentCubeTypes contains 9 or 153, the set findMatchingCubeType uses for every
        // other protocol.
        if(presentCubeTypes.contains(9) || presentCubeTypes.contains(153))
            return true;
        else
            return false;
    }

    /*
    * Chooses the protocol and cube type when more than 1 protocol is available,
    * otherwise lets the user select them
    * */
    private void severalProtocolsArePresent()
    {
        // Rules are tried in order. Example: possibleCubeTypes [1], protocols [1, 17], present
        // [brain type, 1] matches here, giving protocol 1 with cube type 1. If cube 9 is also
        // present, this fails and the next rule gives protocol 17, still with cube type 1.
        if(possibleCubeTypes.size() == 1 && possibleProtocols.contains(1) && normalZwaveCubePresent() && !newZwaveCubePresent())
        {
            nodeProtocol = 1;
            // Taken from the intent's only cube type, not from the present cubes.
            cubeType = possibleCubeTypes.get(0);
            try
            {
                addingProcess();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if(possibleCubeTypes.size() == 1 && possibleProtocols.contains(17) && newZwaveCubePresent())
        {
            nodeProtocol = 17;
            cubeType = possibleCubeTypes.get(0);
            try
            {
                addingProcess();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if(possibleProtocols.contains(1) && normalZwaveCubePresent() && !newZwaveCubePresent())
        {
            nodeProtocol = 1;
            try
            {
                addingProcess();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if(possibleProtocols.contains(17) && newZwaveCubePresent() && !normalZwaveCubePresent())
        {
            nodeProtocol = 17;
            try
            {
                addingProcess();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Reached when both groups are present or neither is, or when neither 1 nor 17 fits.
            // The user then chooses in a dialog.
            handleDifferentProtocolsAndCubes();
        }
    }

    /*
    * This function is called when different protocols combinations are present.
    * */
    private void handleDifferentProtocolsAndCubes()
    {
        ArrayList<Integer> nodeProtocolHandling = new ArrayList<>();
        HashSet<Integer> cubeTypesHandling = new HashSet<>();

        possibleProtocols.clear();
        // Rebuilt from nodeProtocols on each call, so the in-place reversal below always starts
        // from the intent order and a second call does not flip it back.
        possibleProtocols.addAll(nodeProtocols);

        // The intent order is reversed. Dialog rows follow this order through nodeProtocolHandling,
        // so this order decides which protocol each row starts.
        Collections.reverse(possibleProtocols);

        // Seeded with 9, so this set is never empty and the size check below depends only on
        // nodeProtocolHandling.
        cubeTypesHandling.add(9);

        for(int protocol : possibleProtocols)
        {
            if(!nodeProtocolHandling.contains(protocol))
            {
                // Keeps the first occurrence of each protocol in reversed order. Example: intent
                // [1, 17, 1] becomes [1, 17, 1] reversed, which is again [1, 17, 1], and dedupes
                // to [1, 17].
                nodeProtocolHandling.add(protocol);
            }
            cubeTypesHandling.addAll(findMatchingCubeType(protocol));
        }

        final ArrayList<Integer> finalCubeTypes = new ArrayList<>();
        finalCubeTypes.addAll(cubeTypesHandling);

        Collections.sort(finalCubeTypes);
        Collections.reverse(finalCubeTypes);

        // With no protocols at all, no dialog appears and no request is sent; the countdown
        // started by the click keeps running.
        if(nodeProtocolHandling.size() != 0 && cubeTypesHandling.size() != 0)
        {
            /*
            * Create Layout for the list
            * */
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // A fresh, empty container that the protocol rows are added to.
            final View emptyLinearLayoutView = inflater.inflate(R.layout.empty_linear_layout, null);
            final LinearLayout linearLayout = emptyLinearLayoutView.findViewById(R.id.linearLayout);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setView(emptyLinearLayoutView);
            // Cancelable, so the user may close it without choosing. nodeProtocol and cubeType
            // then stay unchanged, and no request is sent.
            final AlertDialog alertDialog = builder.create();

            /*
            * Show the list view with entries
            * */
            alertDialog.show();

            // There is one row per distinct protocol. Row i shows the name of the cube type
            // matching nodeProtocolHandling.get(i), and a click uses that protocol with that
            // cube type.
            for(int i = 0; i < nodeProtocolHandling.size(); i++)
            {
                // The row's protocol and cube type, final copies for the click listener. Without a
                // present matching cube, type 9 is used, the type that is always offered.
                final int rowProtocol = nodeProtocolHandling.get(i);
                final ArrayList<Integer> rowCubeTypes = findMatchingCubeType(rowProtocol);
                // The first match in presentCubeTypes order. Example: present [brain type, 1, 151]
                // and protocol 1 give [1, 151], so the row uses 1; protocol 17 with neither 9 nor
                // 153 present falls back to 9.
                final int rowCubeType = rowCubeTypes.size() > 0 ? rowCubeTypes.get(0) : 9;

                LinearLayout childView = (LinearLayout)inflater.inflate(R.layout.list_row_mac_id_layout,null);
                childView.setTag(i);

                TextView rowText = (TextView)childView.findViewById(R.id.list_row_text);
                // Rows are labelled by cube name, not protocol. Two protocols that map to the same
                // cube type, such as 17 and 19 with only cube 9 present, show identical labels.
                rowText.setText(HelperFunctions.getCubeNameByType(rowCubeType, getContext()));

                childView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Both shared fields are set before the request, so the later cancel
                        // button sends the same pair.
                        nodeProtocol = rowProtocol;
                        cubeType = rowCubeType;
                        if(alertDialog.isShowing())
                            alertDialog.dismiss();

                        try
                        {
                            addingProcess();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                // Rows are added after show(); they appear in the visible dialog in protocol
                // order.
                linearLayout.addView(childView);
            }
        }
    }

    /*
    * Returns the present cube types that match the given protocol
    * */
    private ArrayList<Integer> findMatchingCubeType(int protocol)
    {
        ArrayList<Integer> matchProtocol = new ArrayList<>();
        ArrayList<Integer> cubeTypesAvailable = new ArrayList<>();
        /*
        * Defines für cube types
        * */
        if(protocol == 1)
        {
            matchProtocol.add(1);
            matchProtocol.add(151);
            matchProtocol.add(154);
        }
        else
        {
            matchProtocol.add(9);
            matchProtocol.add(153);
        }

        // The result follows presentCubeTypes order and keeps duplicates; an empty result means no
        // present cube fits the protocol.
        for(int cubeType : presentCubeTypes)
        {
            if(matchProtocol.contains(cubeType))
            {
                cubeTypesAvailable.add(cubeType);
            }
        }

        return cubeTypesAvailable;
    }

    /*
     * Adding a instruction LinearLayout with "Finish" button
     * */
    private void instructionLayoutWithFinishButton(LinearLayout parentLayout, String instructionText, int step, int max)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout instructionLayout = (LinearLayout) inflater.inflate(R.layout.homee_instruction_layout, null);

        TextView header, print;
        header = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_header);
        print = (TextView) instructionLayout.findViewById(R.id.add_device_instructions_description);

        LinearLayout buttonLayout;
        buttonLayout = (LinearLayout) instructionLayout.findViewById(R.id.add_device_instructions_connect_button);
        // Shown explicitly here, because this step's button is the finish button and not a connect
        // button.
        buttonLayout.setVisibility(View.VISIBLE);
        // Restyles the row as the finish button and repoints connectMainButton to it.
        finishButton(buttonLayout);

        /*
         * Big and bold number in front of text
         * */
        header.setText(getHeaderText(step + " von " + max));

        /*
         * Describing text
         * */
        print.setText(instructionText);

        // Appended last, after all post steps, so the finish step is at the bottom.
        parentLayout.addView(instructionLayout);
    }


    /*
     * Changes the last step to a button for finishing the process
     * */
    private void finishButton(LinearLayout rootLayout)
    {
        TextView buttonText;

        connectMainButton = (LinearLayout) rootLayout.findViewById(R.id.homee_setup_main_button_layout);
        // Unlike connectButton, this looks the text up in the row rather than in the button;
        // either works as long as the id is unique within the row.
        buttonText = (TextView) rootLayout.findViewById(R.id.homee_setup_main_button_text);

        int color = getResources().getColor(R.color.black);
        Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        connectMainButton.setBackground(drawable);

        color = getResources().getColor(R.color.white);
        buttonText.setText(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_BUTTON_FINISH));
        buttonText.setTextColor(color);

        /*
         * Set OnClickListener to finish the add device process
         * */
        connectMainButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only reachable when post steps exist. Without them, the learn-success broadcast
                // calls lastSteps directly.
                lastSteps();
            }
        });
    }

    /*
    * Calling the "addNewDeviceWithProtocolAndCubetype" API call
    * */
    private void addingProcess() throws JSONException
    {
        // Both objects null sends an empty parameter string. A userInteractionObject alone also
        // leads to the else branch, but it adds nothing there, so the string stays empty.
        if(parametersObject == null && userInteractionObject == null)
        {
            APICoreCommunication.getAPIReference(getContext()).addNewDeviceWithProtocolAndCubetype(AppSettings.getSettingsRef().getIsSimulationMode(), nodeProtocol, cubeType, "");
        }
        else
        {
            // Keys are appended in a fixed order, each prefixed with "&", with values as returned
            // by JSONObject. Example: {"secure":1,"category":3} gives "&category=3&secure=1". A
            // non-numeric category, profile or secure makes getInt throw a JSONException, which
            // propagates to the caller.
            String parameters = "";

            if(parametersObject != null)
            {
                /*
                 * Creating the correct parameters
                 * */
                if(parametersObject.has("device_type"))
                {
                    parameters += "&device_type=" + parametersObject.getString("device_type");
                }
                if(parametersObject.has("category"))
                {
                    parameters += "&category=" + parametersObject.getInt("category");
                }
                if(parametersObject.has("profile"))
                {
                    parameters += "&profile=" + parametersObject.getInt("profile");
                }
                if(parametersObject.has("secure"))
                {
                    parameters += "&secure=" + parametersObject.getInt("secure");
                }
                if(parametersObject.has("id"))
                {
                    parameters += "&id=" + parametersObject.getString("id");
                }
                if(parametersObject.has("homeeMenuSupported"))
                {
                    parameters += "&homeeMenuSupported=" + parametersObject.getString("homeeMenuSupported");
                }
            }

            // Same call as the parameterless branch; only the parameter string differs.
            APICoreCommunication.getAPIReference(getContext()).addNewDeviceWithProtocolAndCubetype(AppSettings.getSettingsRef().getIsSimulationMode(), nodeProtocol, cubeType, parameters);
        }
    }

    /*
     * Starting the countdown
     * */
    private void startCountdown(LinearLayout rootLayout)
    {
        TextView buttonText;
        // Stored in the field so the receiver can stop this spin when learn mode initializes or
        // fails.
        icon = (ImageView) rootLayout.findViewById(R.id.homee_setup_main_button_icon);
        buttonText = (TextView) rootLayout.findViewById(R.id.homee_setup_main_button_text);

        int color = getResources().getColor(R.color.white);
        Drawable drawable = getResources().getDrawable(R.drawable.exchange);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        icon.setBackground(drawable);
        // The text is cleared so only the spinning icon shows until the first tick writes the
        // remaining seconds.
        buttonText.setText("");
        // One full turn every 1025 ms, repeating until clearAnimation.
        startAnimation(icon, 1025);

        /*
         * Start a 60 seconds countdown
         * */
        final TextView finalButtonText = buttonText;
        final View tappedButton = rootLayout.findViewById(R.id.homee_setup_main_button_layout);
        // Disabled for the whole countdown. A timer cancelled by the receiver never runs onFinish,
        // so the button stays disabled until resetScreen rebuilds the steps.
        tappedButton.setClickable(false);
        countDownTimer = new CountDownTimer(60000, 1000)
        {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. Example: 59,999 ms left shows "59" followed by the
                // seconds label.
                finalButtonText.setText((millisUntilFinished / 1000) +" "+ getString(R.string.CALENDAR_SECONDS_SI));
                tappedButton.setClickable(false);
            }

            public void onFinish() {
                // After 60 s without a cancel, the button is clickable again and the icon stops
                // and is cleared; the last tick's text stays.
                tappedButton.setClickable(true);
                icon.clearAnimation();
                icon.setBackground(null);
            }
        }.start();
    }

    /*
     * Start the animation with a given time
     * */
    private void startAnimation(ImageView icon, int time)
    {
        // Pivots of 0.5 relative to the view itself turn the icon around its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(time);
        // Infinite repeat, so callers must clear the animation themselves, as onFinish and the
        // receiver do.
        rotate.setRepeatCount(Animation.INFINITE);
        icon.startAnimation(rotate);
    }

    /*
     * Creating the "spannable" text for the header
     * */
    private SpannableString getHeaderText(String number)
    {
        // Only the first character is enlarged twofold, made bold and coloured black. Example: "3
        // von 5" styles the "3". In "12 von 14" only the "1" is styled.
        SpannableString spannableString = new SpannableString(number);
        spannableString.setSpan(new RelativeSizeSpan(2f), 0,1, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);
        return spannableString;
    }

    /*
     * Shows the connecting info sheet
     * */
    private void showInfoLayout()
    {
        // Only on API 23 and later; on older versions no info sheet is shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            /*
             * Creating the content view
             * */
            mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.SheetDialog);
            View connectHomeeWifiView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_bottomsheet, null);

            /*
             * Setting the content view
             * */
            mBottomSheetDialog.setContentView(connectHomeeWifiView);
            // Shown before setTexts fills it in; the texts and tint apply to the visible sheet.
            mBottomSheetDialog.show();

            /*
             * Setting the text and styling
             * */
            setTexts(connectHomeeWifiView, mBottomSheetDialog, null, getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SHEET_CONNECTING_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_SHEET_CONNECTING_TEXT));
        }
    }

    private void setTexts(View view, BottomSheetDialog bottomSheetDialog, PopupWindow popupWindow, String top, String bottom)
    {
        LinearLayout background = (LinearLayout) view.findViewById(R.id.bottomsheet_layout);
        ImageView iconView = (ImageView) view.findViewById(R.id.bottomsheet_icon);
        TextView topText = (TextView) view.findViewById(R.id.bottomsheet_title);
        TextView bottomText = (TextView)view.findViewById(R.id.bottomsheet_description);

        if(bottomSheetDialog != null)
        {
            // Touching outside closes the sheet; mBottomSheetDialog still holds it, and a later
            // cancel on it does nothing visible.
            bottomSheetDialog.setCanceledOnTouchOutside(true);

            // The sheet is styled only if all four views exist in the inflated layout; otherwise
            // it keeps the layout's defaults.
            if (topText != null && bottomText != null && iconView != null && background != null)
            {
                topText.setText(top);
                topText.setTypeface(Typeface.DEFAULT_BOLD);
                bottomText.setText(bottom);

                int color = getResources().getColor(R.color.black);
                Drawable topIconDrawable = iconView.getBackground();
                // Tints the icon's existing background black rather than loading a new drawable.
                topIconDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                iconView.setBackground(topIconDrawable);
                // Spins at 850 ms per turn while the sheet is open.
                startAnimation(iconView, 850);
            }
        }
        else if(popupWindow != null)
        {
            topText.setText(top);
            bottomText.setText(bottom);

            int color = getResources().getColor(R.color.black);
            Drawable topIconDrawable = iconView.getBackground();
            topIconDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iconView.setBackground(topIconDrawable);
        }
    }

    public void showErrorLayout(String top, String bottom, final String button, String backupLink, String infoText)
    {
        // API 23 and later only; on older versions an error is not shown at all.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            /*
             * Making View for bottom sheet
             * */
            if(mBottomSheetDialog != null && mBottomSheetDialog.isShowing())
                mBottomSheetDialog.cancel();
            mBottomSheetDialog = new BottomSheetDialog(this.getActivity(), R.style.SheetDialog);
            // A separate error layout; mBottomSheetDialog now refers to the error sheet.
            View connectHomeeWifiView = getActivity().getLayoutInflater().inflate(R.layout.connect_to_homee_wifi_error, null);

            /*
             * Setting the content
             * */
            mBottomSheetDialog.setContentView(connectHomeeWifiView);
            mBottomSheetDialog.show();

            /*
             * Set the texts and styling
             * */
            setErrorTexts(connectHomeeWifiView, mBottomSheetDialog, top, bottom, button, backupLink, infoText);
        }
    }

    private void setErrorTexts(View sheetView, BottomSheetDialog bottomSheetDialog, String top, String bottom, String button, String backup, String infoText)
    {
        /*
         * Close when clicking on other areas
         * */
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // The header comes first, then the texts; the two parts touch separate views and share
        // only the dialog.
        headerLayout(sheetView, bottomSheetDialog);

        descriptionLayout(sheetView, bottomSheetDialog, top, bottom, button, backup, infoText);

        isError = false;
    }

    private void headerLayout(View sheetView, BottomSheetDialog bottomSheetDialog)
    {
        ImageView cancelIcon;
        cancelIcon = (ImageView) sheetView.findViewById(R.id.error_bottomsheet_cancel_icon);
        int color = getResources().getColor(R.color.white);
        Drawable drawable = getResources().getDrawable(R.drawable.cancel);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        cancelIcon.setBackground(drawable);

        LinearLayout cancelButton;
        cancelButton = (LinearLayout) sheetView.findViewById(R.id.error_bottom_sheet_cancel_layout);

        /*
         * Setting the color of the header
         * */
        LinearLayout header;
        // The header is the cancel button's parent, so the layout must keep that nesting for the
        // cast and the warning tint to work.
        header = (LinearLayout) cancelButton.getParent();
        Drawable headerDrawable = header.getBackground();
        color = getResources().getColor(R.color.warning_main_color);
        headerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        /*
         * Close when clicking the header button
         * */
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling closes the sheet; the mBottomSheetDialog field keeps the reference.
                bottomSheetDialog.cancel();
            }
        });
    }

    private void descriptionLayout(View sheetView, BottomSheetDialog bottomSheetDialog, String top, String bottom, String button, String backup, String infoText)
    {
        /*
         * Setting the color
         * */
        int color = getResources().getColor(R.color.white);

        ImageView infoIcon;
        infoIcon = (ImageView) sheetView.findViewById(R.id.error_bottomsheet_info_icon);
        Drawable infoDrawable = getResources().getDrawable(R.drawable.alert);
        infoDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        infoIcon.setBackground(infoDrawable);

        /*
        * Add the text
        * */
        TextView infoHeader;
        infoHeader = (TextView) sheetView.findViewById(R.id.error_bottomsheet_info_header);
        // top goes to the header, infoText to the first description and bottom to the detailed
        // description.
        infoHeader.setText(top);
        infoHeader.setTextColor(color);

        TextView description;
        description = (TextView) sheetView.findViewById(R.id.error_bottomsheet_description_info_text);
        description.setTextColor(color);
        description.setText(infoText);

        TextView detailedDescription;
        detailedDescription = (TextView) sheetView.findViewById(R.id.error_bottomsheet_description_detail_text);
        detailedDescription.setTextColor(color);
        detailedDescription.setText(bottom);

        /*
        * Button
        * */
        LinearLayout mainButton;
        mainButton = (LinearLayout) sheetView.findViewById(R.id.homee_setup_main_button_layout);

        // A non-empty label shows a bordered button with its icon hidden and a click that closes
        // the sheet. An empty label removes the button entirely.
        if(button.length() > 0)
        {
            /*
             * Setting a border to the button
             * */
            Drawable drawable = getResources().getDrawable(R.drawable.homee_setup_main_button_shape_border);

            mainButton.setBackground(drawable);

            /*
             * Remove the button icon
             * */
            ImageView icon = (ImageView) sheetView.findViewById(R.id.homee_setup_main_button_icon);
            // INVISIBLE rather than GONE keeps the icon's space, so the label keeps its position.
            icon.setVisibility(View.INVISIBLE);

            /*
             * Setting the text
             * */
            TextView buttonText;
            buttonText = (TextView) sheetView.findViewById(R.id.homee_setup_main_button_text);
            buttonText.setTextColor(color);
            buttonText.setText(button);

            /*
             * Onclick listener
             * */
            mainButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    bottomSheetDialog.cancel();
                }
            });
        }
        else
        {
            mainButton.setVisibility(View.GONE);
        }

        /*
        * Backup button
        * */
        TextView backupUrl = (TextView) sheetView.findViewById(R.id.homee_setup_backup_button_text);
        backupUrl.setTextColor(color);
        backupUrl.setText(backup);

        /*
        * Only visible when text is not empty, clicking on it closes the sheet
        * */
        final RelativeLayout troubleshooting = (RelativeLayout) sheetView.findViewById(R.id.troubleshooting_layout);

        // An empty backup text hides the troubleshooting row. Otherwise tapping that row closes
        // the sheet.
        if(backup.length() > 0)
        {
            troubleshooting.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    bottomSheetDialog.cancel();
                }
            });
        }
        else
        {
            troubleshooting.setVisibility(View.GONE);
        }
    }

    /*
     * Last steps
     * */
    private void lastSteps()
    {
        /*
         * Changing the device note to deviceName
         * */
        APILocalData localData = APILocalData.getAPILocalDataReference(getContext());
        // Takes the node at the end of the local node list.
        ArrayList<Node> nodes = localData.getNodes();

        if(nodes.size() > 0)
        {
            Node lastNode = nodes.get(nodes.size()-1);
            if(lastNode != null)
            {
                // Nodes of the CACubeTypeHomeeBrain cube type are skipped, and a note is written
                // only when the node has none yet. Example: deviceName "Lamp" gives the note "#
                // Lamp".
                if(lastNode.getCubeType() != Defines.CACubeTypeHomeeBrain)
                {
                    String note = "";
                    if(lastNode.getNote().length() == 0)
                    {
                        note += "# "+deviceName;
                        APICoreCommunication.getAPIReference(getContext()).updateDeviceNote(AppSettings.getSettingsRef().getIsSimulationMode(), lastNode.getNodeID(), note);
                    }
                }
            }
        }

        // Called whether or not a note was written; the same node list decides which screen comes
        // next.
        nextScreen(nodes);
    }

    private void nextScreen(ArrayList<Node> nodes)
    {
        if(mBottomSheetDialog != null)
        {
            // Any open sheet is closed before the activities go away.
            mBottomSheetDialog.cancel();
        }

        // An activity name in the intent and exactly one node lead to the first-device screen. Any
        // other case closes both activities without opening a new screen.
        if(activityName != null && nodes.size() == 1)
        {
            try
            {
                // The add-device activity is reached through its static field; the try here keeps
                // a failure there from stopping the next screen.
                homeeAddDeviceFragmentActivity.activity.finish();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            startActivity(new Intent(getActivity(), homeeAddedFirstDeviceFragmentActivity.class));
            // The slide transition applies to the switch from this activity to the first-device
            // screen.
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            getActivity().finish();
        }
        else
        {
            homeeAddDeviceFragmentActivity.activity.finish();
            getActivity().finish();
        }
    }


    /*
    * Rebuilding the instruction layout and stopping the countdown
    * */
    private void resetScreen()
    {
        // Rebuilding replaces the used step views. This restores the connect button's label and
        // clickability and hides the cancel control again. Nothing is rebuilt if no steps were
        // ever added.
        if(parentLayout.getChildCount() > 0)
        {
            parentLayout.removeAllViews();

            if(useNewHandling)
                newTextHandling();
            else
                oldTextHandling();
        }

        // Needs a started countdown. A null timer throws here, and the receiver's catch swallows
        // it.
        countDownTimer.cancel();
    }

    /*
    * Handling the notifications
    *
    * 104 - Node inclusion started
    * 105 - Node inclusion successful
    * 106 - Node inclusion timeout
    * 107 - Node was already added
    * 109 - Cube removed
    * 103 - Already in learn mode
    * 142 - Forbidden
    *
    * */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Filters on the action as well as the registration filter, comparing without
                // regard to case.
                if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
                {
                    // Only payload messages are handled; other message types fall through
                    // unhandled.
                    String messageType = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
                    {
                        // The numeric type of the JSON payload decides the branch below: 2 for
                        // warnings, 4 for prompts, 10 for nodes.
                        int messageType_ws = APICoreCommunication.getAPIReference(getContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                        JSONObjectBuilder jsonBuilder = new JSONObjectBuilder();
                        /*
                        * Warning Messages
                        * */
                        if (messageType_ws == 2)
                        {
                            Warning warning = jsonBuilder.createWarning(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

                            if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeInitializing)
                            {
                                // Stops the spin and the countdown once the cube starts its learn
                                // mode. The button stays disabled, because onFinish no longer
                                // runs.
                                if(countDownTimer != null)
                                {
                                    if(icon != null)
                                        icon.clearAnimation();

                                    countDownTimer.cancel();
                                }

                                // The connecting sheet is skipped when the intent's protocols
                                // include 19 or 23.
                                if((!nodeProtocols.contains(19) && !nodeProtocols.contains(23)))
                                {
                                    /*
                                     * Show the connecting info sheet
                                     * */
                                    showInfoLayout();
                                }
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeStarted)
                            {
                                /*
                                * Add Device Started
                                * */
                                Log.e("learnMode", "started");
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeSuccessful)
                            {
                                /*
                                * Add Device Successful
                                * */
                                Log.e("learnMode", "successful");

                                // The connecting sheet, if open, is closed first so the rebuilt
                                // steps are visible.
                                if(mBottomSheetDialog != null && mBottomSheetDialog.isShowing())
                                    mBottomSheetDialog.cancel();

                                resetScreen();

                                // Without post steps the flow finishes right away. With post
                                // steps, the user follows them and taps the rebuilt finish button.
                                if(postProcess == null || postProcess.size() == 0)
                                {
                                    lastSteps();
                                }
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeTimeout)
                            {
                                /*
                                * Add Device Timeout
                                * */
                                Log.e("learnMode", "timeout");

                                showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_TIMEOUT_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_TIMEOUT_TEXT), "", "", "");

                                // The reset is guarded by the null check, because resetScreen
                                // cancels the timer unchecked.
                                if(countDownTimer != null)
                                {
                                    countDownTimer.cancel();
                                    resetScreen();
                                }
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeFailed)
                            {
                                /*
                                * Add Device Failed
                                * */

                                Log.e("learnMode", "failed");
                                // The reason text is decoded and then matched without regard to
                                // case against fixed phrases. Each known phrase selects its own
                                // title and text, and any other reason gets the general failure
                                // message.
                                String failedReason = Functions.decodeUTF(warning.getReason());
                                int protocol = warning.getProtocol();

                                if(countDownTimer != null)
                                {
                                    if(icon != null)
                                        icon.clearAnimation();

                                    countDownTimer.cancel();
                                }

                                if(failedReason.toLowerCase().equalsIgnoreCase("cube update running"))
                                {
                                    /*
                                     * There is already a Cube update running
                                     * */

                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_CUBEUPDATERUNNING_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_CUBEUPDATERUNNING_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("not supported"))
                                {
                                    /*
                                     * Device not supported
                                     * */
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTSUPPORTED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTSUPPORTED_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("no nodes found"))
                                {
                                    /*
                                     * No new nodes found
                                     * */
                                    String noNodesText = getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TEXT);

                                    // For protocol 23, an extra paragraph is appended after a
                                    // blank line.
                                    if(protocol == 23)
                                    {
                                        noNodesText += "\n\n"+getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TEXT_WAREMA);
                                    }

                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NONODESFOUND_TITLE), noNodesText, "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("not enough free channels"))
                                {
                                    /*
                                     * Not enough free channels
                                     * */
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTENOUGHFREECHANNELS_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_NOTENOUGHFREECHANNELS_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("version not supported"))
                                {
                                    /*
                                     * Version not supported
                                     * */
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_VERSIONNOTSUPPORTED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_VERSIONNOTSUPPORTED_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("there was an error adding the device, please try again."))
                                {
                                    /*
                                     * General Error
                                     * */
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else if(failedReason.toLowerCase().equalsIgnoreCase("maximum amount of bisecur nodes reached"))
                                {
                                    /*
                                     * Bisecur no more nodes allowed
                                     * */
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_BISECURNODEMAXIMUMREACHED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_BISECURNODEMAXIMUMREACHED_TEXT), "", "", "");

                                    resetScreen();
                                }
                                else
                                {
                                    // Fallback for every reason not matched above; it uses the
                                    // same messages as the general-error phrase.
                                    showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_FAILED_TEXT), "", "", "");

                                    resetScreen();
                                }
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeNodeAlreadyAdded)
                            {
                                /*
                                * Add Device already added
                                * */
                                Log.e("learnMode", "already added");

                                showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_ALREADYADDED_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_ALREADYADDED_TEXT), "", "", "");

                                resetScreen();
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeInLearnMode)
                            {
                                /*
                                * Already in Learn Mode
                                * */
                                Log.e("learnMode", "already in learnmode");

                                showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INLEARNMODE_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INLEARNMODE_TEXT), "", "", "");

                                resetScreen();
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeInRemoveMode)
                            {
                                /*
                                 * Already in Remove Mode
                                 * */
                                Log.e("learnMode", "cube removed");

                                showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INREMOVEMODE_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_INREMOVEMODE_TEXT), "", "", "");

                                resetScreen();
                            }
                            else if (warning.getCode() == Defines.CAWarningCodeCubeLearnModeCancelForbidden)
                            {
                                /*
                                 * Forbidden
                                 * */
                                Log.e("learnMode", "forbidden");

                                showErrorLayout(getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_CANCELFORBIDDEN_TITLE), getString(R.string.DEVICES_SCREEN_ADDDEVICECONNECT_ERROR_CANCELFORBIDDEN_TEXT), "", "", "");
                                resetScreen();
                            }
                            else if(warning.getCode() == Defines.CAWarningCodeCubeLearnModeCanceled)
                            {
                                // A cancelled learn mode only rebuilds the steps, with no message.
                                resetScreen();
                            }
                        }
                        /*
                        * Need more information from user
                        * */
                        else if(messageType_ws == 4)
                        {
                            Prompt prompt = jsonBuilder.createPrompt(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            // A prompt payload that cannot be parsed, giving null, is ignored.
                            if(prompt != null)
                            {
                                /*
                                * Status 3, 4 and 5 close the prompt, any other status shows it
                                * */
                                if(prompt.getStatus() == 3 || prompt.getStatus() == 4 || prompt.getStatus() == 5)
                                {
                                    // Closing keeps the window reference. The next open prompt
                                    // dismisses it again before creating a new one.
                                    if(window != null)
                                        window.dismiss();
                                }
                                else
                                {
                                    if (window != null)
                                    {
                                        // Any earlier prompt is closed and dropped, so the new
                                        // popup replaces it.
                                        window.dismiss();
                                        window = null;
                                    }

                                    ArrayList<PromptElement> promptElements = prompt.getPromptElements();

                                    // The shared inflater field is filled here, just before the
                                    // prompt layout is built.
                                    inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View promptView = inflater.inflate(R.layout.prompt_base_layout, null);

                                    LinearLayout layout = promptView.findViewById(R.id.prompt_control_layout);
                                    LinearLayout selectAllLayout = promptView.findViewById(R.id.select_all);
                                    LinearLayout confirmationLayout = promptView.findViewById(R.id.confirmationLayout);
                                    TextView promptNameText = (TextView) promptView.findViewById(R.id.prompt_name);

                                    try
                                    {
                                        // The title is the string named by the prompt's i18n key.
                                        // If the lookup or getString throws, the plain description
                                        // is used instead.
                                        int resourceID = DashboardManager.getResId(prompt.getI18n(), R.string.class);
                                        promptNameText.setText(context.getString(resourceID));
                                    }
                                    catch (Exception ex)
                                    {
                                        ex.printStackTrace();
                                        promptNameText.setText(prompt.getDescription());
                                    }

                                    // PromptManager fills the control area and the select-all and
                                    // confirmation sections; it gets the prompt id with them.
                                    PromptManager.createPromptLayout(layout, promptElements, inflater, prompt.getId(), context, selectAllLayout, confirmationLayout);

                                    showPopUpWindow(promptView);
                                }
                            }
                        }
                        /*
                        * Node messages
                        * */
                        else if(messageType_ws == 10)
                        {
                            Node node = jsonBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
                            if(node != null)
                            {
                                // Only nodes needing user interaction are handled; other node
                                // updates are ignored.
                                if(node.getStatus() == Defines.CANodeStateUserInteractionRequired)
                                {
                                    if(node.getProfile() == Defines.CANodeProfileCosiThermChannel)
                                    {
                                        /*
                                        * CosiTherm Device Added
                                        * */

                                        Intent intent1 = new Intent(getContext(), NodeAddingProcessCosiThermScreenFragmentActivity.class);
                                        intent1.putExtra("nodeID", node.getNodeID());
                                        startActivity(intent1);

                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        getActivity().finish();
                                    }
                                    else if(node.getProfile() == Defines.CANodeProfileDoubleOnOffPlug)
                                    {
                                        /*
                                         * OpusGreen Net Device Added
                                         * */

                                        Intent intent1 = new Intent(getContext(), NodeAddingProcessOpusGreenNetFragmentActivity.class);
                                        intent1.putExtra("nodeID", node.getNodeID());
                                        startActivity(intent1);

                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        getActivity().finish();
                                    }
                                    else if(node.getProfile() == Defines.CANodeProfileOneButtonRemote || node.getProfile() == Defines.CANodeProfileTwoButtonRemote)
                                    {
                                        /*
                                        * Device with switch selection added
                                        * */

                                        getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
                                        Intent intent1 = new Intent(getContext(), NodeAddingProcessSwitchSelectionScreenFragmentActivity.class);
                                        intent1.putExtra("nodeID", node.getNodeID());
                                        startActivity(intent1);

                                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                                        getActivity().finish();
                                    }
                                    else
                                    {
                                        // Other profiles send a profile update only when the
                                        // intent gave user-interaction JSON; without it nothing
                                        // happens.
                                        if(userInteractionObject != null)
                                        {
                                            String profileString = "";
                                            if (userInteractionObject.has("profile"))
                                            {
                                                // Example: {"profile":12} gives "?profile=12".
                                                // Without a profile key an empty string is sent.
                                                profileString = "?profile=";

                                                int profile = userInteractionObject.getInt("profile");

                                                profileString += profile;
                                            }

                                            APICoreCommunication.getAPIReference(getContext()).updateDeviceProfile(AppSettings.getSettingsRef().getIsSimulationMode(), node.getNodeID(), profileString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // Any failure while handling a broadcast, such as a missing extra, bad JSON or a
                // null field, is logged under a fixed tag without the exception itself.
                Log.e("NodeInfoScreen", "Websocket Broadcast receiver Exception");
            }
        }
    };

    @Override
    public void onDestroy()
    {
        // The timer is stopped so its ticks no longer write to views after the fragment is
        // destroyed.
        if(countDownTimer != null)
            countDownTimer.cancel();

        try
        {
            // Throws if the receiver was already removed in the switch-selection branch; the catch
            // lets super.onDestroy still run.
            getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void showPopUpWindow(View popupView)
    {
        // The last argument makes the popup focusable, so it takes keyboard and touch input for
        // the prompt controls.
        window = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Outside touches do not close it; it is dismissed only by a closing prompt status or a
        // replacement prompt.
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The elevation is given in pixels.
        window.setElevation(50);
        // Anchored to rootView's window and centred; rootView must still be attached when a prompt
        // arrives.
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
