/*
 * Row view holder for one device in the add-device list. DeviceAdapter calls setTexts and
 * setColorButton to draw the row, then one of the two click setters. Available devices get a
 * handler that builds an Intent from the DeviceChild and opens an add or instruction screen with a
 * slide transition. Unavailable devices get a handler that asks the hosting add-device activity to
 * show its info layout.
 */
package com.torvevan.homee.smartphone.addDevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeAddNodeAddingProcessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeSetUsernameAndPasswordFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeAddDeviceInstructionsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class DeviceChildHolder extends ChildViewHolder {

    RelativeLayout linearLayout;

    private ImageView colorButton;
    private TextView deviceName;
    private TextView includeTextView;

    /**
     * Finds the clickable row area, color circle, name and include text once, so binding only
     * changes their content.
     */
    public DeviceChildHolder(View itemView) {

        super(itemView);

        linearLayout = (RelativeLayout) itemView.findViewById(R.id.clickable_layout);

        colorButton = (ImageView) itemView.findViewById(R.id.child_layout_cube_info_icon);
        deviceName = (TextView) itemView.findViewById(R.id.child_layout_device_name);
        includeTextView = (TextView) itemView.findViewById(R.id.child_layout_device_include_text);
    }

    /**
     * Both branches set alpha and visibility because holders are reused. An unavailable device
     * shows a faded name with the include text hidden; an available one gets full opacity back and
     * the text shown.
     */
    public void setTexts(String deviceName, boolean isAvailable) {

        this.deviceName.setText(deviceName);

        if (isAvailable == false) {

            this.deviceName.setAlpha(0.4f);
            this.includeTextView.setVisibility(View.GONE);

        } else {
            this.deviceName.setAlpha(1f);
            this.includeTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * name goes into the Intent as deviceName, while product_name comes from the child itself. The
     * handler reads the child's lists at tap time, so their contents at that moment are what gets
     * sent.
     */
    void setOnClickListener(final String name, final Activity activity, final DeviceChild child) {

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first cube type decides the path, so the list must not be empty; the
                // Integer is unboxed before it is compared with 8.
                if (child.getCubeTypes().get(0) == 8) {

                    Intent intent;

                    // With no pre-process, process or post-process keys, the instruction screen is
                    // skipped and a node screen opens directly.
                    if ((child.getPreProcessKeys().size() == 0) &&
                            (child.getProcessKeys().size() == 0) &&
                            (child.getPostProcessKeys().size() == 0)) {
                        int nodeProfile = 0;
                        // A protocol list containing 16 or 14 opens the username and password
                        // screen; any other list opens the adding-process screen. Both screens get
                        // the same extras.
                        if (child.getNodeProtocols().contains(16) || child.getNodeProtocols().contains(14)) {
                            intent = new Intent(activity, NodeSetUsernameAndPasswordFragmentActivity.class);
                        } else {
                            intent = new Intent(activity, NodeAddNodeAddingProcessFragmentActivity.class);
                        }

                        // On this path node_profile is always 0 and learn_mode always 1.
                        intent.putExtra("node_profile", nodeProfile);
                        intent.putExtra("cube_type", child.getCubeTypes().get(0));
                        intent.putExtra("deviceName", name);
                        intent.putExtra("learn_mode", 1);
                        intent.putExtra("product_name", child.getDeviceName());
                        // The two process keys are turned into string resource ids through
                        // DashboardManager.getResId, and the resolved texts, not the keys, are
                        // sent.
                        intent.putExtra("product_adding_description", activity.getString(DashboardManager.getResId(child.getProcessLongKey(), R.string.class)));
                        intent.putExtra("product_adding_description_short", activity.getString(DashboardManager.getResId(child.getProcessShortKey(), R.string.class)));
                        // Only the first node protocol is sent here, so that list must not be
                        // empty either.
                        intent.putExtra("node_protocol", child.getNodeProtocols().get(0));
                        intent.putExtra("cubeTypes", child.getCubeTypes());
                        intent.putExtra("activityName", activity.getLocalClassName());
                        intent.putExtra("learnInParameters", child.getLearnInParameters());
                    } else {
                        int nodeProfile = 0;
                        // When process keys exist, the instruction screen gets the raw keys and
                        // lists, with setup set to true.
                        intent = new Intent(activity, homeeAddDeviceInstructionsFragmentActivity.class);
                        intent.putExtra("setup", true);
                        intent.putExtra("node_profile", nodeProfile);
                        intent.putExtra("cube_type",child.getCubeTypes().get(0));
                        intent.putExtra("deviceName",name);
                        intent.putExtra("processShort", child.getProcessShortKey());
                        intent.putExtra("processLong", child.getProcessLongKey());
                        intent.putExtra("preProcess", child.getPreProcessKeys());
                        intent.putExtra("process",child.getProcessKeys());
                        intent.putExtra("postProcess",child.getPostProcessKeys());
                        intent.putExtra("node_protocols", child.getNodeProtocols());
                        intent.putExtra("cubeTypes", child.getCubeTypes());
                        intent.putExtra("activityName", activity.getLocalClassName());
                        intent.putExtra("learnInParameters", child.getLearnInParameters());
                    }

                    // Starts the chosen screen and overrides the transition so it slides in from
                    // the right.
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                } else {

                    // For any other cube type, the instruction screen opens without the setup,
                    // node_profile or cube_type extras but with userInteraction added.
                    Intent intent;
                    intent = new Intent(activity,homeeAddDeviceInstructionsFragmentActivity.class);
                    intent.putExtra("deviceName",name);
                    intent.putExtra("processShort", child.getProcessShortKey());
                    intent.putExtra("processLong", child.getProcessLongKey());
                    intent.putExtra("preProcess", child.getPreProcessKeys());
                    intent.putExtra("process",child.getProcessKeys());
                    intent.putExtra("postProcess",child.getPostProcessKeys());
                    intent.putExtra("node_protocols", child.getNodeProtocols());
                    intent.putExtra("cubeTypes", child.getCubeTypes());
                    intent.putExtra("activityName", activity.getLocalClassName());
                    intent.putExtra("learnInParameters", child.getLearnInParameters());
                    intent.putExtra("userInteraction", child.getUserInteraction());

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            }; });
    }

    /**
     * The hosting activity must be a homeeAddDeviceFragmentActivity, since the click handler casts
     * to it and calls showInfoLayout on its addDeviceFragment.
     */
    void showInfoLayoutForUnavailableDevices(final Activity activity) {

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((homeeAddDeviceFragmentActivity)activity).addDeviceFragment.showInfoLayout();
            }
        });
    }

    /**
     * Tints the circle drawable with the device color using SRC_ATOP, which keeps the circle's
     * shape and replaces its color. Unavailable devices get the same 0.4 alpha as their name.
     */
    void setColorButton(int color, Context context, boolean isAvailable) {

        Drawable drawable = context.getResources().getDrawable(R.drawable.color_circle_detail_info_inner);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        colorButton.setBackground(drawable);

        if (isAvailable == false) {
            colorButton.setAlpha(0.4f);
        } else {
            colorButton.setAlpha(1f);
        }

    }

}
