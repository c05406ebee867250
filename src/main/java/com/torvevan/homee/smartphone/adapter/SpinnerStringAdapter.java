/*
 * Spinner adapter over String labels that keeps an enabled flag per label and styles rows
 * according to the hosting activity. getCustomView checks the activity's simple class name: three
 * screens get a tinted row background. In MainFragmentActivity, positions 10 to 13 that lie past
 * the end of the label array fall back onto labels 0 to 3, for both color and text. isEnabled and
 * updateEnabledList read and write single entries of the same flag array.
 */
package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;

public class SpinnerStringAdapter extends ArrayAdapter<String> {

    String[] array;
    boolean[] enabledItems;

    Activity activity;

    /**
     * The Activity is both the ArrayAdapter context and the source of the row inflater; all items
     * start enabled.
     */
    public SpinnerStringAdapter(Activity context, int textViewResourceId, String[] objects)
    {

        super(context, textViewResourceId, objects);

        activity = context;

        array = objects;
        enabledItems = new boolean[objects.length];

        for (int i = 0; i < enabledItems.length; i++) {
            enabledItems[i] = true;
        }
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {

        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {

        return getCustomView(pos, cnvtView, prnt);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Reuses the integer spinner row layout and inflates a new row on every call, ignoring
        // convertView.
        View mySpinner = inflater.inflate(R.layout.spinner_row_integer_layout, parent, false);

        TextView main_text = (TextView) mySpinner.findViewById(R.id.spinner_row_integer_item);

        // The host is matched by simple class name, ignoring case, so any activity class with one
        // of these three names gets the tinted background.
        if ((activity.getClass().getSimpleName()).equalsIgnoreCase(MainFragmentActivity.class.getSimpleName()) ||
                (activity.getClass().getSimpleName()).equalsIgnoreCase(GroupNodesAndHomeegramsInGroupScreen.class.getSimpleName()) ||
                (activity.getClass().getSimpleName()).equalsIgnoreCase(DashboardTileOnClickFragmentActivity.class.getSimpleName())) {
            main_text.setBackgroundColor(getContext().getResources().getColor(R.color.list_view_expandable_area_color));
        }

        // In MainFragmentActivity, a position inside the array is colored from its own flag, while
        // positions 10 to 13 beyond the array map to 0 to 3. With four labels, position 12 becomes
        // 2, is colored from enabledItems[2] and shows array[2]. Any other position past the end
        // keeps the default color and gets no text.
        if ((activity.getClass().getSimpleName()).equalsIgnoreCase(MainFragmentActivity.class.getSimpleName())) {
            if (position < array.length) {
                if (enabledItems[position]) {
                    main_text.setTextColor(Color.BLACK);
                } else {
                    main_text.setTextColor(Color.GRAY);
                }
            } else if (position == 10) {
                if (enabledItems[0]) {
                    main_text.setTextColor(Color.BLACK);
                } else {
                    main_text.setTextColor(Color.GRAY);
                }
                position = 0;
            } else if (position == 11) {
                position = 1;
                if (enabledItems[position]) {
                    main_text.setTextColor(Color.BLACK);
                } else {
                    main_text.setTextColor(Color.GRAY);
                }
            } else if (position == 12) {
                position = 2;
                if (enabledItems[position]) {
                    main_text.setTextColor(Color.BLACK);
                } else {
                    main_text.setTextColor(Color.GRAY);
                }
            } else if (position == 13) {
                position = 3;
                if (enabledItems[position]) {
                    main_text.setTextColor(Color.BLACK);
                } else {
                    main_text.setTextColor(Color.GRAY);
                }
            }
        } else {

            // Other hosts need position to lie inside the array, since it indexes enabledItems
            // directly.
            if (enabledItems[position]) {
                main_text.setTextColor(Color.BLACK);
            } else {
                main_text.setTextColor(Color.GRAY);
            }
        }

        // Uses the position after any remapping; a row that is still past the end gets no text.
        if (position < array.length) {
            main_text.setText(array[position]);
        }

        return mySpinner;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabledItems[position];
    }

    /**
     * Unlike the integer adapter, only the single entry at value changes; value must be a valid
     * index.
     */
    public void updateEnabledList(int value, boolean enabled) {

        // int value is the value of the list position
        enabledItems[value] = enabled;
    }
}
