/*
 * Lets the user pick one of three roles from a radio-button list and keeps the choice in userRole.
 * onCreateView reads a starting role from the arguments and wires a button that opens the role
 * description screen. onActivityCreated then builds the admin, standard and limited rows, tags
 * them with role numbers 2, 3 and 4, and checks the starting one. A tap on any row goes to one
 * shared listener, which checks that row, unchecks the others and stores the row's tag in
 * userRole.
 */
package com.torvevan.homee.smartphone.fragments.User;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Users.UserRoleDescriptionFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;

public class UserSetRoleFragment extends Fragment {

    /**
     * Role number of the selected row: 2 for admin, 3 for standard, 4 for limited, taken from the
     * row tags. A value of 0 means no role was chosen, and onActivityCreated then picks admin.
     */
    public int userRole;
    LinearLayout rolesLayout;
    int homeeColor;
    ColorStateList colorStateList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_set_role, container, false);

        rolesLayout = (LinearLayout)rootView.findViewById(R.id.fragment_user_set_role_roles_layout);

        // Missing or empty arguments leave the role at 0, so the admin row is checked later.
        if(getArguments() != null && getArguments().isEmpty() == false){
            userRole = getArguments().getInt("user_role", 0);
        } else {
            userRole = 0;
        }

        Button rolesDescriptionButton = (Button)rootView.findViewById(R.id.fragment_user_set_role_roles_description_button);

        rolesDescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity().getApplicationContext(), UserRoleDescriptionFragmentActivity.class);
                // Passes the caller's activity_name on to the description screen, or an empty
                // string when this fragment has no arguments.
                intent.putExtra("activity_name", getArguments() != null ? getArguments().getString("activity_name", "") : "");
                getActivity().startActivity(intent);
                // Makes the new screen slide up from the bottom while this one fades out; it comes
                // right after startActivity so that it applies to that transition.
                getActivity().overridePendingTransition(R.anim.bottom_up_animation, android.R.anim.fade_out);
            }
        });



        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(this.getContext(), "");

       colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{android.R.attr.state_enabled} // enabled
                },
                new int[] {

                        Color.BLACK, //disabled
                        homeeColor //enabled

                }
        );

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clears rows left from an earlier run so the three rows are not added twice to the same
        // view.
        if(rolesLayout.getChildCount() > 0){
            rolesLayout.removeAllViews();
        }

        //Admin
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
        // The tag is the role number of this row; the click listener compares tags and copies the
        // matching tag into userRole.
        layout.setTag(2);
        setRowClicklistener(layout);
        TextView textView = (TextView) layout.findViewById(R.id.list_row_text_and_radio_button_text_view);

        textView.setText(getString(R.string.USER_ROLE_ADMIN));
        // The radio button ignores taps, so only the row listener decides what is checked, and at
        // most one row stays checked.
        layout.findViewById(R.id.list_row_text_and_radio_button_radio_button).setClickable(false);
        rolesLayout.addView(layout);

        // setButtonTintList exists only from API 21; older devices keep the default tint.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setButtonTintList(colorStateList);
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).invalidate();
        }

        // A role of 0 checks admin and turns userRole into 2, so the standard and limited checks
        // below no longer match. A preset 3 or 4 skips this block and is checked further down. An
        // unknown value such as 7 matches no row, so nothing is checked and userRole stays 7.
        if(userRole == 0 || userRole == 2){
            userRole = 2;
            ((RadioButton) layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
        }

        //Standard
        layout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_radio_button, null);
        layout.setTag(3);
        setRowClicklistener(layout);
        textView = (TextView)layout.findViewById(R.id.list_row_text_and_radio_button_text_view);
        textView.setText(getString(R.string.USER_ROLE_STANDARD));
        layout.findViewById(R.id.list_row_text_and_radio_button_radio_button).setClickable(false);
        rolesLayout.addView(layout);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setButtonTintList(colorStateList);
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).invalidate();
        }

        if(userRole == 0 || userRole == 3){
            userRole = 3;
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
        }

        //Limited
        layout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_radio_button, null);
        layout.setTag(4);
        setRowClicklistener(layout);
        textView = (TextView)layout.findViewById(R.id.list_row_text_and_radio_button_text_view);
        textView.setText(getString(R.string.USER_ROLE_LIMITED));
        layout.findViewById(R.id.list_row_text_and_radio_button_radio_button).setClickable(false);
        rolesLayout.addView(layout);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setButtonTintList(colorStateList);
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).invalidate();
        }

        if(userRole == 0 || userRole == 4){
            userRole = 4;
            ((RadioButton)layout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
        }


    }

    /**
     * Attaches the shared click handler to one row and ignores a null row. On a tap it walks every
     * child of rolesLayout, checks the child whose tag equals the tapped row's tag and unchecks
     * all the others. Example: a tap on the limited row, tag 4, checks that row, unchecks the rows
     * tagged 2 and 3, and sets userRole to 4.
     */
    private void setRowClicklistener(final RelativeLayout userRowLayout){
        if(userRowLayout != null){
            userRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int childsCount = rolesLayout.getChildCount();
                    int viewTag;

                    for(int i = 0; i < childsCount; i++){

                        View rowLayout = rolesLayout.getChildAt(i);

                        // Unboxing the tag needs every child to carry an Integer tag, and the
                        // three rows built in onActivityCreated do.
                        viewTag = (int)rowLayout.getTag();

                        if((int)userRowLayout.getTag() == viewTag) {
                            userRole = viewTag;
                            ((RadioButton) rowLayout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        } else {
                            ((RadioButton) rowLayout.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(false);
                        }
                    }
                }
            });
        }
    }

}
