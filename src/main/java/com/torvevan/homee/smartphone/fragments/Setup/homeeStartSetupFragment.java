package com.torvevan.homee.smartphone.fragments.Setup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectTohomeeWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;

/**
 * This one is the beginning fragment to the setup process.
 * It shows the 3 steps of the setup process and lets the user either start the setup or log in.
 */

public class homeeStartSetupFragment extends Fragment {

    /**
     * Inflated once in onCreateView and read by every layout method below, so they may only run
     * after onCreateView has returned.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The false flag leaves attaching to the fragment manager; passing true would add the view
        // to the container twice.
        rootView = inflater.inflate(R.layout.homee_setup_process, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        // Each of these looks views up in rootView, which already exists when onActivityCreated
        // runs.
        headerLayout();
        setupLayout();
        loginScreenLayout();
    }

    /**
     * This method is setting up the main start button for beginning the setup proccess.
     * Also, in here is the action where by touch and click to the button it starts the fragment activity for the next steps proccess.
     */
    private void setupLayout() {

        // The empty default stays only if the lookup throws, for instance with no activity
        // attached; getStringExtra returns null when the extra is absent, so homeeIDString can
        // still be null.
        String homeeID = "";
        try {
            //read the homee ID from the intent
            homeeID = getActivity().getIntent().getStringExtra("homeeID");
        }catch (Exception e){
            e.printStackTrace();
        }
        // A final copy is needed because the anonymous click listener below captures it; it holds
        // the ID as read now, not at click time.
        final String homeeIDString = homeeID;
        LinearLayout main_layout = (LinearLayout) rootView.findViewById(R.id.homee_setup_main_button_layout);
        ImageView main_icon = (ImageView) main_layout.findViewById(R.id.homee_setup_main_button_icon);
        TextView main_text = (TextView) main_layout.findViewById(R.id.homee_setup_main_button_text);

        //Main layout colour and text settings
        int color = getResources().getColor(R.color.black);//background colour
        Drawable shape = getResources().getDrawable(R.drawable.homee_setup_main_button_shape);
        // SRC_ATOP tints only the opaque pixels, so the button keeps the drawable's outline and
        // takes the black colour.
        shape.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        main_layout.setBackground(shape);

        //Main text settings with colour and text
        main_icon.setVisibility(View.INVISIBLE);
        int textColor = getResources().getColor(R.color.white);//text colour

        main_text.setText(getString(R.string.SETUP_SCREEN_SETUPORLOGIN_BUTTON_SETUP));
        main_text.setTextColor(textColor);

        //Main button action after the user clickes the button
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    //Start the activity for connecting to the homee wifi
                    Intent i = new Intent(getActivity(), homeeConnectTohomeeWifiFragmentActivity.class);

                    //Pass the homee ID to the fragment activity
                    i.putExtra("homeeID", homeeIDString);

                    // The setup activity is started before finish(), so it replaces this screen
                    // and back does not return here; the transition call must follow them to apply
                    // to this change.
                    startActivity(i);

                    //destroy the current activity
                    getActivity().finish();

                    //Animation layer for entering the fragment
                    getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * This method setting up the header layout, like text, picture, color.
     */
    private void headerLayout() {

        //Setup fragments, text, descriptions
        firstLayout();
        secondLayout();
        thirdLayout();
    }

    /**
     * The three step cards reuse the same child ids, so every lookup must search inside its own
     * step container rather than rootView, or all three would hit the first card.
     */
    private void firstLayout() {

        //Main layout of the first step
        RelativeLayout setup_step_1_layout = (RelativeLayout) rootView.findViewById(R.id.first_progress_picture);

        //This is getting each small layout and texts and img too
        CardView step_1_card_layout = (CardView) setup_step_1_layout.findViewById(R.id.small_card_layout);
        ImageView step_1_card_background_image = (ImageView) setup_step_1_layout.findViewById(R.id.small_card_background_image);
        TextView step_1_text = (TextView) setup_step_1_layout.findViewById(R.id.step_text);
        // Only step 1 shows this marker; steps 2 and 3 set it INVISIBLE, which keeps its space so
        // the card layouts stay aligned.
        ImageView step_1_text_completed = (ImageView) setup_step_1_layout.findViewById(R.id.step_text_completed);
        TextView step_1_text_summary = (TextView) setup_step_1_layout.findViewById(R.id.step_text_summary);

        //Give the communal color
        step_1_card_layout.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_1), PorterDuff.Mode.SRC_ATOP);
        //Give the communal img
        step_1_card_background_image.setBackground(getResources().getDrawable(R.drawable.setup_illustration_1));
        //Different effects on the text number as shown to the user
        step_1_text.setText(getStepText("1 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2));
        //Show the completion marker
        step_1_text_completed.setVisibility(View.VISIBLE);
        //Setup user screen desc. text
        step_1_text_summary.setText(getString(R.string.SETUP_SCREEN_ENTERUID_TITLE));

    }

    /**
     * Same structure as firstLayout with the step 2 colour, image and text.
     */
    private void secondLayout() {
        //Main layout of the second step
        RelativeLayout setup_step_2_layout = (RelativeLayout) rootView.findViewById(R.id.second_progress_picture);

        //This is getting each small layout and texts and img too
        CardView step_2_card_layout = (CardView) setup_step_2_layout.findViewById(R.id.small_card_layout);
        ImageView step_2_card_background_image = (ImageView) setup_step_2_layout.findViewById(R.id.small_card_background_image);
        TextView step_2_text = (TextView) setup_step_2_layout.findViewById(R.id.step_text);
        ImageView step_2_text_completed = (ImageView) setup_step_2_layout.findViewById(R.id.step_text_completed);
        TextView step_2_text_summary = (TextView) setup_step_2_layout.findViewById(R.id.step_text_summary);

        //Give the communal color
        step_2_card_layout.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_2), PorterDuff.Mode.SRC_ATOP);
        //Give the communal img
        step_2_card_background_image.setBackground(getResources().getDrawable(R.drawable.setup_illustration_2));
        //Different effects on the text number as shown to the user
        step_2_text.setText(getStepText("2 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2));
        //Hide the completion marker
        step_2_text_completed.setVisibility(View.INVISIBLE);
        //Setup user screen desc. text
        step_2_text_summary.setText(getString(R.string.SETUP_STEPS_2_CONNECT));

    }

    /**
     * Same structure as firstLayout with the step 3 colour, image and text.
     */
    private void thirdLayout() {
        //Main layout of the third step
        RelativeLayout setup_step_3_layout = (RelativeLayout) rootView.findViewById(R.id.third_progress_picture);

        //This is getting each small layout and texts and img too
        CardView step_3_card_layout = (CardView) setup_step_3_layout.findViewById(R.id.small_card_layout);
        ImageView step_3_card_background_image = (ImageView) setup_step_3_layout.findViewById(R.id.small_card_background_image);
        TextView step_3_text = (TextView) setup_step_3_layout.findViewById(R.id.step_text);
        ImageView step_3_text_completed = (ImageView) setup_step_3_layout.findViewById(R.id.step_text_completed);
        TextView step_3_text_summary = (TextView) setup_step_3_layout.findViewById(R.id.step_text_summary);

        //Give the communal color
        step_3_card_layout.getBackground().setColorFilter(getResources().getColor(R.color.setup_progess_3), PorterDuff.Mode.SRC_ATOP);
        //Give the communal img
        step_3_card_background_image.setBackground(getResources().getDrawable(R.drawable.setup_illustration_3));
        //Different effects on the text number as shown to the user
        step_3_text.setText(getStepText("3 " + getString(R.string.HOMEEGRAMS_LOGIC_OF) + " 4", 2));
        //Hide the completion marker
        step_3_text_completed.setVisibility(View.INVISIBLE);
        //Setup user screen desc. text
        step_3_text_summary.setText(getString(R.string.SETUP_STEPS_3_USER));

    }

    /**
     * This method is return a spannable string that makes differences between the numbers size color and bold settings.
     */
    private SpannableString getStepText(String text, float size) {

        //Different effects on the text number as shown to the user
        SpannableString span = new SpannableString(text);
        // Every span covers only index 0 to 1, so only the first character is enlarged, black and
        // bold. With "1 of 4" and size 2 that is the "1" at twice the size. A two-digit step would
        // style just its first digit, and an empty text throws.
        span.setSpan(new RelativeSizeSpan(size), 0, 1, 0);
        span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 1, 0);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, 0);

        return span;
    }

    /**
     * This method setting up the login action.
     */
    private void loginScreenLayout() {

        // Same read as in setupLayout, repeated so this listener captures its own final copy.
        String homeeID = "";
        try {
            //read the homee ID from the intent
            homeeID = getActivity().getIntent().getStringExtra("homeeID");
        }catch (Exception e){
            e.printStackTrace();
        }
        final String homeeIDString = homeeID;


        //Layout of the login button
        RelativeLayout main_layout = (RelativeLayout) rootView.findViewById(R.id.homee_login_layout);
        // The whole row is the click target, not a child view.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Start the login activity
                Intent i = new Intent(getActivity(), homeeLoginFragmentActivity.class);

                //Pass the homee ID to the fragment activity
                i.putExtra("homeeID", homeeIDString);

                // Unlike the setup button, this screen is not finished, so back from login returns
                // here.
                startActivity(i);

                //Animation layer for entering the fragment
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

    }
}
