/*
 * Lists every icon from HelperFunctions.getAllHomeeIcons as a cell in the grid and marks the cell
 * whose image name equals the user's stored image, ignoring case. Each cell's tap handler reads
 * the user again by the same ID at tap time, so the host gets the stored state of that moment.
 * After the first layout pass, a posted runnable resizes the cells so that getColumnCount square
 * cells fill one row.
 */
package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeeSelectIconFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.User;

/**
 * Grid of the profile images; the current one is shown selected. A tap hands a copy of the user
 * (argument "user_id") with the new image to the host, which sends it and closes.
 */
@SuppressLint("InflateParams")
public class HomeeSelectIconFragment extends Fragment {

    private GridLayout gridLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_image_picker_grid, container, false);
        gridLayout = rootView.findViewById(R.id.profile_image_picker_grid_layout);

        // With no "user_id" argument the ID is 0. A missing user falls back to an empty image name
        // rather than failing on null.
        final int userID = getArguments().getInt("user_id", 0);
        User user = APILocalData.getAPILocalDataReference(getContext()).getUser(userID);
        String currentImage = user != null ? user.getHomeeImage() : "";

        for (final IconElement iconElement : HelperFunctions.getAllHomeeIcons()) {
            View cell = inflater.inflate(R.layout.grid_view_icon_element, null);
            ImageView icon = cell.findViewById(R.id.grid_view_icon_image);
            HelperFunctions.setHomeeProfileSelectionIcon(icon, iconElement.getImageName().equalsIgnoreCase(currentImage), iconElement.getImageName());
            cell.findViewById(R.id.grid_view_icon_element_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getUser returns a copy; updateUser sends what differs from the stored user.
                    User changed = APILocalData.getAPILocalDataReference(getContext()).getUser(userID);
                    // If the user is gone by the time of the tap, no image is set and null is
                    // handed to the host.
                    if (changed != null) {
                        changed.setHomeeImage(iconElement.getImageName());
                    }
                    ((HomeeSelectIconFragmentActivity) requireActivity()).updateHomeeImage(changed);
                }
            });
            gridLayout.addView(cell);
        }

        // Square cells filling the row; the grid's width is known only after layout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Example: a grid 1080 pixels wide with 4 columns gives 270 per column, and
                // margins of 8 on each side leave 254 by 254 pixels. Integer division drops any
                // remainder, so 1082 also gives 270.
                int width = gridLayout.getMeasuredWidth() / gridLayout.getColumnCount();
                for (int i = 0; i < gridLayout.getChildCount(); i++) {
                    View cell = gridLayout.getChildAt(i);
                    GridLayout.LayoutParams lp = (GridLayout.LayoutParams) cell.getLayoutParams();
                    lp.width = width - lp.leftMargin - lp.rightMargin;
                    lp.height = lp.width;
                    cell.setLayoutParams(lp);
                }
            }
        });
        return rootView;
    }
}
