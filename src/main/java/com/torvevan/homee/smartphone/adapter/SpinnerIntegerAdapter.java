/*
 * Spinner adapter over Integer values that can grey out and block chosen items. enabledItems runs
 * parallel to the value array, getCustomView draws each row in black or gray from it, and
 * isEnabled reports the same flag so disabled rows can't be picked.
 */
package com.torvevan.homee.smartphone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;

public class SpinnerIntegerAdapter extends ArrayAdapter<Integer> {

    Integer[] array;
    boolean[] enabledItems;

    Activity activity;

    /**
     * The Activity supplies the LayoutInflater for rows, while context2 and textViewResourceId go
     * to ArrayAdapter; every item starts enabled.
     */
    public SpinnerIntegerAdapter(Activity context,Context context2, int textViewResourceId, Integer[] objects)
    {

        super(context2, textViewResourceId, objects);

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

    /**
     * Inflates a new row on every call rather than reusing convertView, and serves both the closed
     * spinner and its drop-down list.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View mySpinner = inflater.inflate(R.layout.spinner_row_integer_layout, parent, false);

        TextView main_text = (TextView) mySpinner.findViewById(R.id.spinner_row_integer_item);

        if (enabledItems[position]) {
            main_text.setTextColor(Color.BLACK);
        } else {
            main_text.setTextColor(Color.GRAY);
        }

        // Concatenation with an empty string turns the Integer into text, so 15 is shown as "15".
        main_text.setText(""+array[position]);

        return mySpinner;
    }

    @Override
    public boolean isEnabled(int position) {
        return enabledItems[position];
    }

    /**
     * Changes only the flags, so rows show the new colors when they are next drawn. value must be
     * below the array length because index value itself is written; for example, value 2 with
     * false disables items 0, 1 and 2.
     */
    public void updateEnabledList(int value, boolean enabled) {

        // all items from index 0 up to and including value get the new state

        for (int i = 0; i < value + 1; i++) {
            enabledItems[i] = enabled;
        }
    }
}
