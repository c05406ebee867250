package com.torvevan.homee.smartphone.helperclasses;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.elements.Homeegram;

/**
 * Chooses the background icon for a homeegram tile and the matching home-screen widget icon, both
 * from the image name stored on the homeegram.
 */
public class HelperFunctionsForHomeegrams {


    /**
     * Sets the homeegram's icon as the view's background. The image name must not be null, because
     * equalsIgnoreCase is called on it. Any failure to load a drawable falls back to
     * R.drawable.homeegramicon_homeegram, so the view always gets a background.
     */
    public static void setHomeegramIcon(View relativeLayout, Homeegram homeegram, boolean forcedDisabled, Context context) {
        Drawable drawable = null;

        // The regular icon is shown only when the homeegram is active (1) and its state is 1 or 2.
        // Passing forcedDisabled as true also takes this branch, whatever the active flag and
        // state are.
        if ((homeegram.getActive() == 1 && (homeegram.getState() == 1 || homeegram.getState() == 2)) || forcedDisabled) {


            String image = homeegram.getImage();

            // "default" is matched without regard to case and stands for the generic homeegram
            // drawable.
            if (image.equalsIgnoreCase("default"))
                image = "homeegramicon_homeegram";

            final int sdk = Build.VERSION.SDK_INT;
            try {
                // Context.getDrawable exists only from API 21. Older devices must go through
                // Resources.getDrawable instead.
                if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(getResId(image, R.drawable.class));
                } else {
                    drawable = context.getDrawable(getResId(image, R.drawable.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (drawable != null) {
                // View.setBackground exists only from API 16. Earlier releases need
                // setBackgroundDrawable.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout.setBackgroundDrawable(drawable);
                } else {
                    relativeLayout.setBackground(drawable);
                }
            } else {
                relativeLayout.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }

        }
        else {
            // Every other combination of active flag and state shows the "unavailable" variant of
            // the same icon.
            String image = homeegram.getImage();


            // the unavailable variant has no value suffix
            if (image.equalsIgnoreCase("default")) {
                image = "homeegramicon_homeegram";
            }
            else
                image = image.split("_value")[0].toString();

            // Only the lowercase prefix is swapped, so "homeegramicon_bulb" becomes
            // "unavailableicon_bulb". A name whose prefix differs in case keeps it and is looked
            // up unchanged.
            image = image.replace("homeegramicon", "unavailableicon");


            final int sdk = Build.VERSION.SDK_INT;
            try {
                if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(getResId(image, R.drawable.class));
                } else {
                    drawable = context.getDrawable(getResId(image, R.drawable.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (drawable != null) {
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    relativeLayout.setBackgroundDrawable(drawable);
                } else {
                    relativeLayout.setBackground(drawable);
                }
            } else {
                // If the unavailable drawable cannot be found, this uses the regular generic
                // homeegram icon, not an unavailable one.
                relativeLayout.setBackgroundResource(R.drawable.homeegramicon_homeegram);
            }

        }
    }




    /**
     * Maps the homeegram's image name to a widget drawable id. Each branch compares the whole name
     * without regard to case, so the order of the branches does not change the result. The image
     * name must not be null.
     */
    public static int getHomeegramWidgetIconRecoursseID(Homeegram homeegram) {

        // Icons that have no state suffix are mapped to the "_value_1" widget drawable.
        if (homeegram.getImage().equalsIgnoreCase("homeegramicon_armchair")) {
            return R.drawable.widgeticon_armchair_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bed")) {
            return R.drawable.widgeticon_bed_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bolt")) {
            return R.drawable.widgeticon_bolt_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_0")) {
            return R.drawable.widgeticon_bulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_bulb_value_1")) {
            return R.drawable.widgeticon_bulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_0")) {
            return R.drawable.widgeticon_dimmablebulb_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_1")) {
            return R.drawable.widgeticon_dimmablebulb_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_2")) {
            return R.drawable.widgeticon_dimmablebulb_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_3")) {
            return R.drawable.widgeticon_dimmablebulb_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_4")) {
            return R.drawable.widgeticon_dimmablebulb_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_dimmablebulb_value_5")) {
            return R.drawable.widgeticon_dimmablebulb_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_0")) {
            return R.drawable.widgeticon_doorsensor_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doorsensor_value_1")) {
            return R.drawable.widgeticon_doorsensor_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_0")) {
            return R.drawable.widgeticon_doublebulb_value_0_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_0_1")) {
            return R.drawable.widgeticon_doublebulb_value_0_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_0")) {
            return R.drawable.widgeticon_doublebulb_value_1_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doublebulb_value_1_1")) {
            return R.drawable.widgeticon_doublebulb_value_1_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_doubleplug_value_1_1")) {
            return R.drawable.widgeticon_flooddetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_0")) {
            return R.drawable.widgeticon_garagedoor_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_1")) {
            return R.drawable.widgeticon_garagedoor_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_2")) {
            return R.drawable.widgeticon_garagedoor_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_3")) {
            return R.drawable.widgeticon_garagedoor_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_4")) {
            return R.drawable.widgeticon_garagedoor_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_garagedoor_value_5")) {
            return R.drawable.widgeticon_garagedoor_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_general")) {
            return R.drawable.widgeticon_homeegramdefault_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_lock")) {
            return R.drawable.widgeticon_lock_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_0")) {
            return R.drawable.widgeticon_motiondetector_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_motiondetector_value_1")) {
            return R.drawable.widgeticon_motiondetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_onebuttonremote")) {
            return R.drawable.widgeticon_onebuttonremote_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_0")) {
            return R.drawable.widgeticon_plug_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_plug_value_1")) {
            return R.drawable.widgeticon_plug_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_pot")) {
            return R.drawable.widgeticon_pot_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_presence")) {
            return R.drawable.widgeticon_presence_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shield")) {
            return R.drawable.widgeticon_shield_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_0")) {
            return R.drawable.widgeticon_shutter_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_1")) {
            return R.drawable.widgeticon_shutter_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_2")) {
            return R.drawable.widgeticon_shutter_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_3")) {
            return R.drawable.widgeticon_shutter_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_4")) {
            return R.drawable.widgeticon_shutter_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_shutter_value_5")) {
            return R.drawable.widgeticon_shutter_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_smokedetector")) {
            return R.drawable.widgeticon_smokedetector_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_0")) {
            return R.drawable.widgeticon_speaker_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_speaker_value_1")) {
            return R.drawable.widgeticon_speaker_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_star")) {
            return R.drawable.widgeticon_star_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_suitcase")) {
            return R.drawable.widgeticon_suitcase_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_sun")) {
            return R.drawable.widgeticon_sun_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_teddy")) {
            return R.drawable.widgeticon_teddy_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_0")) {
            return R.drawable.widgeticon_temperature_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_1")) {
            return R.drawable.widgeticon_temperature_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_2")) {
            return R.drawable.widgeticon_temperature_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_3")) {
            return R.drawable.widgeticon_temperature_value_3;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_4")) {
            return R.drawable.widgeticon_temperature_value_4;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_temperature_value_5")) {
            return R.drawable.widgeticon_temperature_value_5;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_0")) {
            return R.drawable.widgeticon_tv_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_tv_value_1")) {
            return R.drawable.widgeticon_tv_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_twobuttonremote")) {
            return R.drawable.widgeticon_twobuttonremote_value_1_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_0")) {
            return R.drawable.widgeticon_windowhandle_value_0;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_1")) {
            return R.drawable.widgeticon_windowhandle_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_windowhandle_value_2")) {
            return R.drawable.widgeticon_windowhandle_value_2;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_co2")) {
            return R.drawable.widgeticon_co2_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_house")) {
            return R.drawable.widgeticon_house_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle")) {
            return R.drawable.widgeticon_turtle_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_turtle2")) {
            return R.drawable.widgeticon_turtle2_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_siren")) {
            return R.drawable.widgeticon_siren_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmomainmodule")) {
            return R.drawable.widgeticon_netatmomainmodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmooutdoormodule")) {
            return R.drawable.widgeticon_netatmooutdoormodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmoindoormodule")) {
            return R.drawable.widgeticon_netatmoindoormodule_value_1;
        }
        else if (homeegram.getImage().equalsIgnoreCase("homeegramicon_netatmorainmodule")) {
            return R.drawable.widgeticon_netatmorainmodule_value_1;
        }
        else {
            return R.drawable.widgeticon_homeegramdefault_value_1;
        }
    }

}
