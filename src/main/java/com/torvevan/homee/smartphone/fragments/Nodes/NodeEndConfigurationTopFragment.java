/*
 * Mirror of the bottom-end screen for the top end: it sends numeric target-value codes for the
 * attribute named in the fragment arguments and sets the top header text. After onCreateView loads
 * the arguments and the attribute, onActivityCreated either prompts (current value 129 or 130) or,
 * on the first screen, sends 64, then wires the controls. Pressing and holding an area resends 65
 * or 66 from a Timer every 150 ms; letting go sends 67. Commit sends 68, then starts the
 * bottom-end screen as step two, or on step two sends 69 after one second and closes both screens.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationBottomFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;

import java.util.Timer;
import java.util.TimerTask;

/** This class is responsible to set as standard the attribute end position configuration of
 * the attribute linked with this fragment.
 * This class is used to configure the top end of a cover-like device. If this configuration is needed
 * you will have to introduce the user
 * to the "BOTTOM"-down configuration. Therefore you will be a chose to show the process: "TOP" first or "BOTTOM" first.
 */
@SuppressLint("InflateParams")
public class NodeEndConfigurationTopFragment extends Fragment {

    /**
     * Set in onCreateView and used by every send, including those from the Timer thread and from
     * the delayed runnable.
     */
    private APICoreCommunication apiCoreCommunication;
    private Attribute attribute;

    /**
     * Chooses the commit branch: true starts the bottom-end screen, false finishes the flow; a
     * missing firstScreen argument reads as false.
     */
    private boolean isFirstScreen = false;

    View rootView;

    private int attributeID;

    private int nodeID;

    /**
     * Shared by both touch listeners and replaced on every press after the previous timer is
     * cancelled, so an old timer is not left repeating its code.
     */
    public Timer t;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_endconfig_bottom, container, false);
        // getArguments() must be non-null; missing int keys read as 0.
        attributeID = getArguments().getInt("attributeID");
        nodeID = getArguments().getInt("nodeID");

        apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
        // Reads the attributeID key again; a null result leaves the screen with only its header
        // text set.
        attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((getArguments().getInt("attributeID")));
        isFirstScreen = getArguments().getBoolean("firstScreen");

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView header_text = rootView.findViewById(R.id.header_text);
        header_text.setText(getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_HEADER_TOP));

        if (attribute != null) {
            // 129 or 130 shows the prompt and defers 64 to its Continue button; any other value
            // sends 64 immediately, on the first screen only.
            if(attribute.getCurrentValue() == 129 || attribute.getCurrentValue() == 130){
                showConfigPopUp();
            }else{
                if(isFirstScreen){
                    Attribute tempAttribute = attribute.getDeepValueCopy();
                    tempAttribute.setTargetValue(64);
                    apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }

            showControls();

            FloatingActionButton commit_button = rootView.findViewById(R.id.commit_button);
            commit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same copy is sent twice, 68 now and, on the second screen, 69 from the
                    // delayed runnable, so it must be final.
                    final Attribute tempAttribute = attribute.getDeepValueCopy();
                    tempAttribute.setTargetValue(68);
                    apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    // Passes firstScreen=false so the bottom-end screen takes the closing branch
                    // on its own commit.
                    if(isFirstScreen){
                        Intent startNewScreen = new Intent(getActivity(),NodeEndConfigurationBottomFragmentActivity.class);
                        startNewScreen.putExtra("attributeID",attributeID);
                        startNewScreen.putExtra("nodeID",nodeID);
                        startNewScreen.putExtra("firstScreen", false);
                        startActivity(startNewScreen);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }else{
                        // The runnable runs on the UI thread, where this Handler was created, 1000
                        // ms after 68 was sent.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                tempAttribute.setTargetValue(69);
                                apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                // Finishing the first screen through its static reference and then
                                // this activity sits in a try block, since getActivity() can
                                // return null if the fragment was detached during the delay.
                                try {
                                    if (NodeEndConfigurationBottomFragmentActivity.activity != null) NodeEndConfigurationBottomFragmentActivity.activity.finish();
                                    getActivity().finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);
                    }
                }
            });
        }
    }

    /**
     * Show info on the level configuration
     */
    private void showConfigPopUp(){
        String popUpInfo = getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_PROMPT);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("");
        alertDialog.setMessage(popUpInfo);
        alertDialog.setInverseBackgroundForced(true);

        // Built first so that both button listeners can refer to this one dialog.
        final AlertDialog alertDialogDetail = alertDialog.create();

        // When the prompt is shown, Continue is the only path that sends 64; Cancel just
        // dismisses.
        alertDialogDetail.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_CONTINUE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Attribute newAttribute = attribute.getDeepValueCopy();
                newAttribute.setTargetValue(64);
                apiCoreCommunication.updateAttribute(newAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                alertDialogDetail.cancel(); //cancel alertDialogDetails
            }
        });
        alertDialogDetail.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                alertDialogDetail.cancel();
            }
        });

        alertDialogDetail.show();
    }

    /**
     * Controls for moving the cover.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showControls() {
        RelativeLayout up_layout = rootView.findViewById(R.id.up_layout);
        RelativeLayout down_layout = rootView.findViewById(R.id.down_layout);

        // ACTION_DOWN must return true for this listener to receive the matching up or cancel
        // event; it restarts t with 65.
        up_layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //send 65
                        if (t != null) t.cancel();
                        t = new Timer();
                        timerTask(t,65, attribute.getDeepValueCopy());
                        Log.e("valueTop", "65");
                        return true;
                    // Release or cancel stops the timer and sends 67 once; if t was never set, the
                    // exception from t.cancel() is caught and logged.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        //send 67
                        try {
                            t.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("timer", "not stopped");
                        }
                        Attribute newAttribute = attribute.getDeepValueCopy();
                        newAttribute.setTargetValue(67);
                        Log.e("valueTop", "67");
                        apiCoreCommunication.updateAttribute(newAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                        return true;
                }
                return false;
            }
        });

        // Identical handling, with 66 as the repeated code.
        down_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //send 66
                        if (t != null) t.cancel();
                        t = new Timer();
                        timerTask(t,66, attribute.getDeepValueCopy());
                        Log.e("valueTop", "66");
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        //send 67
                        try {
                            t.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("timer", "not stopped");
                        }
                        Attribute newAttribute = attribute.getDeepValueCopy();
                        newAttribute.setTargetValue(67);
                        Log.e("valueTop", "67");
                        apiCoreCommunication.updateAttribute(newAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The target value is set once before scheduling, and the same object is sent on every run;
     * with a 0 ms delay and a 150 ms period the first send is immediate, and a 400 ms hold yields
     * sends at 0, 150 and 300 ms.
     */
    private void timerTask(Timer myTimer, int attributeValue, final Attribute myAttribute){
        myAttribute.setTargetValue(attributeValue);
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                apiCoreCommunication.updateAttribute(myAttribute,AppSettings.getSettingsRef().getIsSimulationMode());
            }
        }, 0, 150);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
