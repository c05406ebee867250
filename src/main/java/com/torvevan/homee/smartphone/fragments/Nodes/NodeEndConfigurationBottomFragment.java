/*
 * Drives a cover-like device through one step of end-position setup by sending numeric
 * target-value codes for the attribute named in the fragment arguments. onCreateView reads
 * attributeID, nodeID and firstScreen and looks up the attribute. onActivityCreated then sets the
 * bottom header, sends an opening code or shows a prompt, and wires the controls. Holding the up
 * or down area makes a Timer resend 65 or 66 every 150 ms until release sends 67. Commit sends 68,
 * then either opens the top-end screen as the second step or, one second later, sends 69 and
 * closes both screens.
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
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationTopFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;

import java.util.Timer;
import java.util.TimerTask;

/** This class is responsible to set as standard the attribute end position configuration of
 * the attribute linked with this fragment.
 * This class is used to configure the bottom end of a cover-like device. If this configuration is needed
 * you will have to introduce the user
 * to the "TOP"-up configuration. Therefore you will be a chose to show the process: "TOP" first or "BOTTOM" first.
 */
@SuppressLint("InflateParams")
public class NodeEndConfigurationBottomFragment extends Fragment{

    /**
     * Client used for every updateAttribute call; it is set in onCreateView, so it stays null
     * until the view is created.
     */
    private APICoreCommunication apiCoreCommunication;
    private Attribute attribute;

    /**
     * Decides whether commit opens the other end screen or ends the flow; read from the
     * firstScreen argument, which gives false when absent.
     */
    private boolean isFirstScreen= false;

    View rootView;

    private int attributeID;

    private int nodeID;

    /**
     * The one repeating send timer shared by both touch listeners; each new press cancels the
     * previous timer before replacing it, so an old timer is not left sending.
     */
    public Timer t;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_endconfig_bottom, container, false);
        // getArguments() must be non-null here; a missing int key comes back as 0.
        attributeID = getArguments().getInt("attributeID");
        nodeID = getArguments().getInt("nodeID");

        apiCoreCommunication = APICoreCommunication.getAPIReference(getContext());
        // The looked-up attribute may be null, in which case onActivityCreated wires neither the
        // controls nor the commit button.
        attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute((getArguments().getInt("attributeID")));
        isFirstScreen = getArguments().getBoolean("firstScreen");

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView header_text = rootView.findViewById(R.id.header_text);
        header_text.setText(getString(R.string.ATTRIBUTE_ENDPOSITIONCONFIGURATION_HEADER_BOTTOM));

        if (attribute != null) {
            // A current value of 129 or 130 routes to the prompt, which sends 64 only if the user
            // continues; otherwise 64 is sent at once, but only on the first screen, so the second
            // screen does not resend it.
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
                    // Declared final because the delayed runnable below reuses this same object to
                    // send 69.
                    final Attribute tempAttribute = attribute.getDeepValueCopy();
                    tempAttribute.setTargetValue(68);
                    apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    // On the first screen the top-end activity is started with firstScreen=false,
                    // so that screen takes the closing branch; this screen is not finished here.
                    if(isFirstScreen){
                        Intent startNewScreen = new Intent(getActivity(),NodeEndConfigurationTopFragmentActivity.class);
                        startNewScreen.putExtra("attributeID",attributeID);
                        startNewScreen.putExtra("nodeID",nodeID);
                        startNewScreen.putExtra("firstScreen", false);
                        startActivity(startNewScreen);
                        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }else{
                        // Handler() binds to the looper of the current thread, here the UI thread,
                        // so the runnable runs there after 1000 ms: 68 goes out at once and 69
                        // about one second later.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                tempAttribute.setTargetValue(69);
                                apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                // Closes the first screen through its static activity reference,
                                // if set, and then this one; getActivity() is checked because the
                                // fragment may be detached by the time the delay ends.
                                if (NodeEndConfigurationTopFragmentActivity.activity != null) NodeEndConfigurationTopFragmentActivity.activity.finish();
                                if (getActivity() != null) {
                                    getActivity().finish();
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

        // The dialog is created before its buttons are set so that each listener can cancel this
        // same alertDialogDetail instance.
        final AlertDialog alertDialogDetail = alertDialog.create();

        // Continue sends 64, the code the first screen sends when no prompt is needed, then closes
        // the dialog; Cancel closes it without sending anything.
        alertDialogDetail.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.GENERAL_CONTINUE), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Attribute tempAttribute = attribute.getDeepValueCopy();
                tempAttribute.setTargetValue(64);
                apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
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
        // Both areas share field t, so pressing one while the other's timer runs cancels the older
        // timer first.
        RelativeLayout up_layout = rootView.findViewById(R.id.up_layout);
        RelativeLayout down_layout = rootView.findViewById(R.id.down_layout);

                up_layout.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // Returning true for ACTION_DOWN keeps the later events of this
                            // gesture, including the release, coming to this listener.
                            case MotionEvent.ACTION_DOWN:
                                //send 65
                                if (t != null) {
                                    t.cancel();
                                }
                                t = new Timer();
                                timerTask(t, 65, attribute.getDeepValueCopy());
                                Log.e("valueBottom", "65");
                                return true;
                            // On release or cancel the timer is stopped and 67 is sent once; the
                            // try block absorbs t.cancel() failing, for example with a null t when
                            // no press was seen.
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_BUTTON_RELEASE:
                                try {
                                    t.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //send 67
                                Attribute tempAttribute = attribute.getDeepValueCopy();
                                tempAttribute.setTargetValue(67);
                                Log.e("valueBottom", "67");
                                apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                return true;
                        }
                        return false;
                    }
                });

                // Same handling as the up area, but 66 is the code repeated while held.
                down_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //send 66
                                if (t != null) {
                                    t.cancel();
                                }
                                t = new Timer();
                                timerTask(t, 66, attribute.getDeepValueCopy());
                                Log.e("valueBottom", "66");
                                return true;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_BUTTON_RELEASE:
                                //send 67
                                try {
                                    t.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Attribute tempAttribute = attribute.getDeepValueCopy();
                                tempAttribute.setTargetValue(67);
                                Log.e("valueBottom", "67");
                                apiCoreCommunication.updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Sets the target once on the given object, then sends that same object from the Timer's
     * background thread, first at 0 ms and then every 150 ms at a fixed rate; holding for one
     * second gives sends at 0, 150, ..., 900 ms, seven in all, until the caller cancels myTimer.
     */
    private void timerTask(Timer myTimer, int attributeValue, final Attribute myAttribute){
        myAttribute.setTargetValue(attributeValue);
        myTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                apiCoreCommunication.updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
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
