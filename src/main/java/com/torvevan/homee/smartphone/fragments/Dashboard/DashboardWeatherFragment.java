/*
 * Shows weather for the homee node: current conditions, sunrise and sunset, and a three-day
 * forecast, plus a footer that opens location settings and a source line that opens a web page.
 * onCreateView inflates the layout, then onActivityCreated fetches the node from APILocalData and,
 * if one exists, calls getLayout to bind every view and then setScreenContent to fill them.
 * getLayout must run first, because setScreenContent writes only through the view fields it sets.
 * The static helpers format times in the homee's configured time zone and turn condition values
 * into string resources by reflection.
 */
package com.torvevan.homee.smartphone.fragments.Dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.CelestialElement;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeLocationFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment whose view and attribute fields are written by getLayout and setScreenContent during
 * onActivityCreated; nothing in this class refreshes them later.
 */
public class DashboardWeatherFragment extends Fragment {

    /**
     * Holds the inflated layout from onCreateView; getLayout finds every view through it, so it
     * must be set before onActivityCreated runs, and the fragment lifecycle guarantees that order.
     */
    private View rootView;
    ActionBar actionbar;

    /**
     * Header icons for now and the next three days; setScreenContent sets each background from a
     * drawable looked up by name.
     */
    ImageView headerCurrentWeatherImage,
            headerFirstDayWeatherImage,
            headerSecondDayWeatherImage,
            headerThirdDayWeatherImage;

    /**
     * Header texts: the current temperature, and for each forecast day its maximum temperature and
     * short weekday name.
     */
    TextView currentWeatherText,
            headerFirstDayWeatherValue,
            headerFirstDayWeatherText,
            headerSecondDayWeatherValue,
            headerSecondDayWeatherText,
            headerThirdDayWeatherValue,
            headerThirdDayWeatherText;

    /**
     * Name and value pairs for the detail sections. Each Name view gets the attribute's display
     * name from HelperFunctionsForAttributes, and each Value view gets the formatted reading built
     * in setScreenContent.
     */
    TextView currentWeatherConditionName,
            currentWeatherConditionValue,
            currentWeatherTemperatureName,
            currentWeatherTemperatureValue,
            currentWeatherHumidityName,
            currentWeatherHumidityValue,
            firstDaySectionHeaderText,
            firstDayWeatherConditionName,
            firstDayWeatherConditionValue,
            firstDayWeatherMaxTemperatureName,
            firstDayWeatherMaxTemperatureValue,
            firstDayWeatherMinTemperatureName,
            firstDayWeatherMinTemperatureValue,
            secondDaySectionHeaderText,
            secondDayWeatherConditionName,
            secondDayWeatherConditionValue,
            secondDayWeatherMaxTemperatureName,
            secondDayWeatherMaxTemperatureValue,
            secondDayWeatherMinTemperatureName,
            secondDayWeatherMinTemperatureValue,
            thirdDaySectionHeaderText,
            thirdDayWeatherConditionName,
            thirdDayWeatherConditionValue,
            thirdDayWeatherMaxTemperatureName,
            thirdDayWeatherMaxTemperatureValue,
            thirdDayWeatherMinTemperatureName,
            thirdDayWeatherMinTemperatureValue,
            footer,
            source;

    /**
     * Scratch holder for a drawable name, overwritten for each of the four icons in turn, so after
     * setScreenContent it holds the last name looked up.
     */
    String iconName;
    String fragmentName = "";

    TextView currentWeatherSunriseName;
    TextView currentWeatherSunriseValue;
    TextView currentWeatherSunsetName;
    TextView currentWeatherSunsetValue;

    /**
     * Current-weather attributes found on the node by type code; a lookup can yield null, and the
     * whole current section is drawn or skipped depending on the condition attribute.
     */
    Attribute currentLocalWeatherCondition;
    Attribute currentLocalTemperature;
    Attribute currentLocalHumidity;
    Attribute currentLocalWindSpeed;
    Attribute currentLocalGustSpeed;
    TextView currentWeatherWindSpeedText;
    TextView currentWeatherWindSpeedValue;
    TextView currentWeatherGustSpeedName;
    TextView currentWeatherGustSpeedValue;

    /**
     * Sunrise and sunset attributes; both must be non-null before getCelestialInfos is called.
     */
    Attribute sunrise;
    Attribute sunset;

    /**
     * Forecast attributes for days 1 to 3, each looked up by type code plus a day index; each
     * day's condition attribute decides whether that day's header tile and detail section are
     * filled.
     */
    Attribute forecastLocalWeatherCondition1;
    Attribute forecastLocalWeatherCondition2;
    Attribute forecastLocalWeatherCondition3;
    Attribute forecastLocalTempMax1;
    Attribute forecastLocalTempMax2;
    Attribute forecastLocalTempMax3;
    Attribute forecastLocalTempMin1;
    Attribute forecastLocalTempMin2;
    Attribute forecastLocalTempMin3;

    /**
     * Short weekday names (pattern "EEE") for the next three days, computed in the homee time
     * zone.
     */
    String firstDay;
    String secondDay;
    String thirdDay;


    /**
     * Node returned by APILocalData; when it is null, no view is looked up or filled, and the
     * layout keeps its inflated defaults.
     */
    Node weatherNode;


    /**
     * Inflates with attachToRoot false so the fragment manager attaches the view itself, and keeps
     * the result in rootView for the lookups in getLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.torvevan.homee.smartphone.R.layout.fragment_dashboard_weather, container, false);
        return rootView;
    }

    /**
     * Loads the node and, only if it exists, binds the views and fills them in that order;
     * setHasOptionsMenu is called either way.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        weatherNode = APILocalData.getAPILocalDataReference(getActivity()).getHomeeNode();

        if (weatherNode != null) {
            getLayout();
            setScreenContent(weatherNode);
        }

        setHasOptionsMenu(true);

    }

    /**
     * Binds every view field by id from rootView with no null checks, so the layout must contain
     * each of these ids or the later setText calls will fail on that view.
     */
    private void getLayout() {

        headerCurrentWeatherImage = (ImageView) rootView.findViewById(R.id.fragment_dashboard_weather_current_header_image);
        headerFirstDayWeatherImage = (ImageView) rootView.findViewById(R.id.fragment_dashboard_weather_firstday_header_image);
        headerSecondDayWeatherImage = (ImageView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_header_image);
        headerThirdDayWeatherImage = (ImageView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_header_image);

        currentWeatherText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_header_value);

        headerFirstDayWeatherText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstday_header_text);
        headerFirstDayWeatherValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstday_header_value);

        headerSecondDayWeatherText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_header_text);
        headerSecondDayWeatherValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_header_value);

        headerThirdDayWeatherText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_header_text);
        headerThirdDayWeatherValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_header_value);

        currentWeatherConditionName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_condition_text);
        currentWeatherConditionValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_condition_text_value);

        currentWeatherTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_temperature_text);
        currentWeatherTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_temperature_text_value);

        currentWeatherHumidityName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_humidity_text);
        currentWeatherHumidityValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_humidity_text_value);

        currentWeatherWindSpeedText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_wind_text);
        currentWeatherWindSpeedValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_wind_text_value);

        currentWeatherGustSpeedName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_gust_text);
        currentWeatherGustSpeedValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_gust_text_value);

        currentWeatherSunriseName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_sunrise_text);
        currentWeatherSunriseValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_sunrise_text_value);

        currentWeatherSunsetName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_sunset_text);
        currentWeatherSunsetValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_current_weather_sunset_text_value);

        firstDaySectionHeaderText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstday_weather_header);

        firstDayWeatherConditionName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_condition_text);
        firstDayWeatherConditionValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_condition_text_value);

        firstDayWeatherMaxTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_maxTemp_text);
        firstDayWeatherMaxTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_maxTemp_text_value);

        firstDayWeatherMinTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_minTemp_text);
        firstDayWeatherMinTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_firstDay_weather_minTemp_text_value);

        secondDaySectionHeaderText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_header);

        secondDayWeatherConditionName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_condition_text);
        secondDayWeatherConditionValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_condition_text_value);

        secondDayWeatherMaxTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_temperature_text);
        secondDayWeatherMaxTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_maxTemp_text_value);

        secondDayWeatherMinTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_minTemp_text);
        secondDayWeatherMinTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_secondDay_weather_minTemp_text_value);

        thirdDaySectionHeaderText = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_header);

        thirdDayWeatherConditionName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_condition_text);
        thirdDayWeatherConditionValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_condition_text_value);

        thirdDayWeatherMaxTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_temperature_text);
        thirdDayWeatherMaxTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_maxTemp_text_value);

        thirdDayWeatherMinTemperatureName = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_minTemp_text);
        thirdDayWeatherMinTemperatureValue = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_thirdDay_weather_minTemp_text_value);

        footer = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_footer_last_changed);
        source = (TextView) rootView.findViewById(R.id.fragment_dashboard_weather_footer_source);

    }

    /**
     * Reads every attribute from the node, works out the next three weekday names in the homee
     * time zone and formats each value with its unit. It then writes the header tiles, then the
     * detail sections, and last wires the footer and source links. Each block runs only when its
     * gating attribute is present; otherwise its views keep their layout text.
     */
    private void setScreenContent(Node node) {

        // Lookups by attribute type code; the forecast lookups below add index 1, 2 or 3 to choose
        // the day.
        currentLocalWeatherCondition = Functions.getSpecialAttribute(node, 243);
        currentLocalTemperature = Functions.getSpecialAttribute(node, 244);
        currentLocalHumidity = Functions.getSpecialAttribute(node, 245);
        currentLocalWindSpeed = Functions.getSpecialAttribute(node, 262);
        currentLocalGustSpeed = Functions.getSpecialAttribute(node, 263);

        sunrise = Functions.getSpecialAttribute(node, 242);
        sunset = Functions.getSpecialAttribute(node, 241);

        forecastLocalWeatherCondition1 = Functions.getSpecialAttribute(node, 246, 1);
        forecastLocalWeatherCondition2 = Functions.getSpecialAttribute(node, 246, 2);
        forecastLocalWeatherCondition3 = Functions.getSpecialAttribute(node, 246, 3);
        forecastLocalTempMax1 = Functions.getSpecialAttribute(node, 248, 1);
        forecastLocalTempMax2 = Functions.getSpecialAttribute(node, 248, 2);
        forecastLocalTempMax3 = Functions.getSpecialAttribute(node, 248, 3);
        forecastLocalTempMin1 = Functions.getSpecialAttribute(node, 247, 1);
        forecastLocalTempMin2 = Functions.getSpecialAttribute(node, 247, 2);
        forecastLocalTempMin3 = Functions.getSpecialAttribute(node, 247, 3);

        // The homee's time zone string is decoded with Functions.decodeUTF and used for the
        // calendar and both weekday formatters, so day names follow the homee's clock and not the
        // phone's.
        final HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        final String hsTimezone = Functions.decodeUTF(homeeSettings.getTimeZone());
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(hsTimezone));

        // Each add moves the same calendar one more day forward, so the three Dates are one, two
        // and three days from now; on a Monday, for example, they format as Tuesday, Wednesday and
        // Thursday.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        final Date firstDayDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        final Date secondDayDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        final Date thirdDayDate = calendar.getTime();

        // "EEE" gives the short weekday name for the header tiles and "EEEE" the full name for the
        // section titles, both in the device's default locale.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        final SimpleDateFormat simpleDateFormatLong = new SimpleDateFormat("EEEE", Locale.getDefault());

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(hsTimezone));
        simpleDateFormatLong.setTimeZone(TimeZone.getTimeZone(hsTimezone));

        firstDay = simpleDateFormat.format(firstDayDate);
        secondDay = simpleDateFormat.format(secondDayDate);
        thirdDay = simpleDateFormat.format(thirdDayDate);

        // These texts start empty and are filled in the header blocks, then reused by the detail
        // sections below; a text stays empty if its header block was skipped.
        String currentWeatherTemperatureText = "";
        String currentWeatherHumidityText = "";
        String currentWeatherWindSpeedText = "";
        String currentWeatherGustSpeedText = "";

        String firstDayTemperatureMax = "";
        String firstDayTemperatureMin = "";

        String secondDayTemperatureMax = "";
        String secondDayTemperatureMin = "";

        String thirdDayTemperatureMax = "";
        String thirdDayTemperatureMin = "";


        if (currentLocalWeatherCondition != null) {
            // The condition value is cast to int to choose an icon name, and getIdentifier turns
            // that name into a drawable id in this app's package.
            iconName = IconManager.getWeatherIconString((int) currentLocalWeatherCondition.getCurrentValue());
            headerCurrentWeatherImage.setBackgroundResource(getResources().getIdentifier(iconName, "drawable",
                    getActivity().getPackageName()));

            // Temperature goes through Functions.round with 1, while humidity, wind and gust are
            // cast to int, which truncates; a humidity of 63.8 shows as "63" followed by the
            // decoded unit.
            currentWeatherTemperatureText = String.valueOf(Functions.round(currentLocalTemperature.getCurrentValue(), 1))
                    + " " + Functions.decodeUTF(currentLocalTemperature.getUnit());

            currentWeatherHumidityText = String.valueOf((int) currentLocalHumidity.getCurrentValue()) + " "
                    + Functions.decodeUTF(currentLocalHumidity.getUnit());

            // The cast applies to the value before the string concatenation, so the result has the
            // same form as humidity: a reading of 12.9 gives "12 " plus the unit.
            currentWeatherWindSpeedText = String.valueOf((int) currentLocalWindSpeed.getCurrentValue()
                    + " " + Functions.decodeUTF(currentLocalWindSpeed.getUnit()));

            currentWeatherGustSpeedText = String.valueOf((int) currentLocalGustSpeed.getCurrentValue()
                    + " " + Functions.decodeUTF(currentLocalGustSpeed.getUnit()));


            // The same temperature text appears in the header and in the detail row set further
            // down.
            this.currentWeatherText.setText(currentWeatherTemperatureText);
        }

        if (forecastLocalWeatherCondition1 != null) {
            iconName = IconManager.getWeatherIconString((int) forecastLocalWeatherCondition1.getCurrentValue());
            headerFirstDayWeatherImage.setBackgroundResource(getResources().getIdentifier(iconName, "drawable",
                    getActivity().getPackageName()));

            // Forecast maximum and minimum are truncated to int, so 21.9 becomes "21 " plus the
            // unit; only the maximum goes to the header tile, and the minimum is kept for the
            // detail section.
            firstDayTemperatureMax = String.valueOf((int) forecastLocalTempMax1.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMax1.getUnit());
            firstDayTemperatureMin = String.valueOf((int) forecastLocalTempMin1.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMin1.getUnit());

            headerFirstDayWeatherValue.setText(firstDayTemperatureMax);
            // The tile label is the short weekday name of tomorrow, computed above in the homee
            // time zone.
            headerFirstDayWeatherText.setText(firstDay);
        }

        if (forecastLocalWeatherCondition2 != null) {
            iconName = IconManager.getWeatherIconString((int) forecastLocalWeatherCondition2.getCurrentValue());
            headerSecondDayWeatherImage.setBackgroundResource(getResources().getIdentifier(iconName, "drawable",
                    getActivity().getPackageName()));

            secondDayTemperatureMax = String.valueOf((int) forecastLocalTempMax2.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMax2.getUnit());
            secondDayTemperatureMin = String.valueOf((int) forecastLocalTempMin2.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMin2.getUnit());

            headerSecondDayWeatherValue.setText(secondDayTemperatureMax);
            headerSecondDayWeatherText.setText(secondDay);
        }

        if (forecastLocalWeatherCondition3 != null) {
            iconName = IconManager.getWeatherIconString((int) forecastLocalWeatherCondition3.getCurrentValue());
            headerThirdDayWeatherImage.setBackgroundResource(getResources().getIdentifier(iconName, "drawable",
                    getActivity().getPackageName()));

            thirdDayTemperatureMax = String.valueOf((int) forecastLocalTempMax3.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMax3.getUnit());
            thirdDayTemperatureMin = String.valueOf((int) forecastLocalTempMin3.getCurrentValue())
                    + " " + Functions.decodeUTF(forecastLocalTempMin3.getUnit());

            headerThirdDayWeatherValue.setText(thirdDayTemperatureMax);
            headerThirdDayWeatherText.setText(thirdDay);
        }

        // Second pass over the current attributes: this fills the detail rows with display names
        // and with the value strings built in the header block, which must run first so those
        // strings are set.
        if (currentLocalWeatherCondition != null) {
            currentWeatherConditionName.setText(HelperFunctionsForAttributes.getAttributeName(currentLocalWeatherCondition, getContext()));
            // The numeric condition is turned into localized text by building a string-resource
            // name from it; see getLocalWeatherConditionString.
            currentWeatherConditionValue.setText(getLocalWeatherConditionString(currentLocalWeatherCondition.getCurrentValue(), getActivity()));

            currentWeatherTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(currentLocalTemperature, getContext()));
            currentWeatherTemperatureValue.setText(currentWeatherTemperatureText);

            currentWeatherHumidityName.setText(HelperFunctionsForAttributes.getAttributeName(currentLocalHumidity, getContext()));
            currentWeatherHumidityValue.setText(currentWeatherHumidityText);

            this.currentWeatherWindSpeedText.setText(HelperFunctionsForAttributes.getAttributeName(currentLocalWindSpeed, getContext()));
            this.currentWeatherWindSpeedValue.setText(currentWeatherWindSpeedText);

            currentWeatherGustSpeedName.setText(HelperFunctionsForAttributes.getAttributeName(currentLocalGustSpeed, getContext()));
            currentWeatherGustSpeedValue.setText(currentWeatherGustSpeedText);
        }

        // getCelestialInfos chooses, for each attribute, between its current and last value and
        // returns "HH:mm" strings in the homee time zone.
        if (sunrise != null && sunset != null) {
            final CelestialElement celestialElement = getCelestialInfos(getActivity(), node, sunrise, sunset);
            currentWeatherSunriseName.setText(HelperFunctionsForAttributes.getAttributeName(sunrise, getContext()));
            currentWeatherSunriseValue.setText(celestialElement.getSunrise());

            currentWeatherSunsetName.setText(HelperFunctionsForAttributes.getAttributeName(sunset, getContext()));
            currentWeatherSunsetValue.setText(celestialElement.getSunset());


        }

        // The section title joins the forecast label with the full weekday name of the same Date
        // used for the short header name, so tile and section always refer to the same day.
        if (forecastLocalWeatherCondition1 != null) {
            firstDaySectionHeaderText.setText(getString(R.string.DASHBOARD_SMART_WEATHER_FORECAST) + " " + simpleDateFormatLong.format(firstDayDate));
            firstDayWeatherConditionName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalWeatherCondition1, getContext()));
            firstDayWeatherConditionValue.setText(getForecastLocalWeatherConditionString(forecastLocalWeatherCondition1.getCurrentValue(), getActivity()));

            firstDayWeatherMaxTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMax1, getContext()));
            firstDayWeatherMaxTemperatureValue.setText(firstDayTemperatureMax);

            firstDayWeatherMinTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMin1, getContext()));
            firstDayWeatherMinTemperatureValue.setText(firstDayTemperatureMin);
        }

        if (forecastLocalWeatherCondition2 != null) {
            secondDaySectionHeaderText.setText(getString(R.string.DASHBOARD_SMART_WEATHER_FORECAST) + " " + simpleDateFormatLong.format(secondDayDate));
            secondDayWeatherConditionName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalWeatherCondition2, getContext()));
            secondDayWeatherConditionValue.setText(getForecastLocalWeatherConditionString(forecastLocalWeatherCondition2.getCurrentValue(), getActivity()));

            secondDayWeatherMaxTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMax2, getContext()));
            secondDayWeatherMaxTemperatureValue.setText(secondDayTemperatureMax);

            secondDayWeatherMinTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMin2, getContext()));
            secondDayWeatherMinTemperatureValue.setText(secondDayTemperatureMin);
        }

        if (forecastLocalWeatherCondition3 != null) {
            thirdDaySectionHeaderText.setText(getString(R.string.DASHBOARD_SMART_WEATHER_FORECAST) + " " + simpleDateFormatLong.format(thirdDayDate));
            thirdDayWeatherConditionName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalWeatherCondition3, getContext()));
            thirdDayWeatherConditionValue.setText(getForecastLocalWeatherConditionString(forecastLocalWeatherCondition3.getCurrentValue(), getActivity()));

            thirdDayWeatherMaxTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMax3, getContext()));
            thirdDayWeatherMaxTemperatureValue.setText(thirdDayTemperatureMax);

            thirdDayWeatherMinTemperatureName.setText(HelperFunctionsForAttributes.getAttributeName(forecastLocalTempMin3, getContext()));
            thirdDayWeatherMinTemperatureValue.setText(thirdDayTemperatureMin);
        }

        String footerText;
        // With no current condition the time stamp is 0, but it then only feeds footerText, which
        // is not shown in that case.
        final long timeStamp = currentLocalWeatherCondition != null ? currentLocalWeatherCondition.getLastChanged() : 0;
        String location = "";

        // An automatic-location value of 1 shows the decoded city; any other value shows "latitude
        // | longitude" from the settings.
        if (homeeSettings.getAutomaticLocation() == 1) {
            location = Functions.decodeUTF(homeeSettings.getCity());
        } else {
            location = homeeSettings.getLatitude() + " | " + homeeSettings.getLongitude();
        }

        // The same test chooses the label: with 1 the text reads last-changed time, the "for"
        // label and the city; otherwise the coordinates label comes before "latitude | longitude".
        if (homeeSettings.getAutomaticLocation() == 1) {
            footerText = getString(R.string.DASHBOARD_SMART_WEATHER_LASTCHANGED) + " "
                    + getDateLastChanged(timeStamp, getContext()) + " "
                    + getString(R.string.DASHBOARD_BRICK_FOR) + " " + location;
        } else {
            footerText = getString(R.string.DASHBOARD_SMART_WEATHER_LASTCHANGED) + " "
                    + getDateLastChanged(timeStamp, getContext())
                    + " " + getString(R.string.DASHBOARD_SMART_WEATHER_COORDINATES) + " " + location;
        }

        // Only the footer text depends on the current condition; its color and click listener
        // below are set in every case, so the footer always opens the location settings.
        if (currentLocalWeatherCondition != null) {
            footer.setText(footerText);
        }
        footer.setTextColor(getResources().getColor(com.torvevan.homee.smartphone.R.color.normal_text));
        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the location settings screen; overridePendingTransition is called right
                // after startActivity so the new screen slides in from the right.
                Intent settingsHomeeLocationFragmentActivitity = new Intent(getActivity(), SettingsHomeeLocationFragmentActivity.class);
                startActivity(settingsHomeeLocationFragmentActivitity);
                getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

            }

        });

        // Tapping the source line sends an ACTION_VIEW intent for a fixed web address, and the
        // system picks an app to open it.
        source.setTextColor(getResources().getColor(R.color.normal_text));
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://darksky.net/poweredby/"));
                startActivity(i);
            }
        });
    }

    /**
     * Returns the times for sunrise and sunset of a Node
     *
     * @param sunrise The sunrise attribute
     * @param sunset  The sunset attribute
     * @param context The current context
     */
    public static CelestialElement getCelestialInfos(Context context, Node node, Attribute sunrise, Attribute sunset) {
        // Returns an empty CelestialElement when node is null; otherwise node serves only as that
        // null test, and all values come from the two attributes and the homee settings.
        CelestialElement celestialElement = new CelestialElement();

        if (node != null) {

            // The attribute ID and the current and last values are copied into the element
            // unchanged, before any choice is made.
            celestialElement.setSunriseAttributeID(sunrise.getAttributeID());
            celestialElement.setSunriseCurrentValue(sunrise.getCurrentValue());
            celestialElement.setSunriseLastValue(sunrise.getLastValue());

            final HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(context).getHomeeSettings();

            final String hsTimezone = Functions.decodeUTF(homeeSettings.getTimeZone());
            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(hsTimezone));
            // Today's day of month in the homee time zone; each time value is checked against it
            // to see whether it falls on today.
            final int currentDateDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Attribute values are seconds and become milliseconds for Date. The first two
            // characters of the "dd-MM-yyyy | HH:mm" string are the day, so "07-..." gives 7.
            final long currentSunriseCurrentValue = (long) sunrise.getCurrentValue() * 1000;
            final int addedCurrentSunriseDay = Integer.valueOf(getDateForCelestialTime(currentSunriseCurrentValue, context).substring(0, 2));

            // Left in seconds here and multiplied by 1000 only where it is formatted.
            final long currentSunriseLastValue = (long) sunrise.getLastValue();

            // If the current value is not for today, fall back to the last value
            if (currentDateDay != addedCurrentSunriseDay && sunrise.getLastValue() != 0) {
                // If today is the 8th and the current value falls on the 7th, the last value is
                // formatted instead; when the last value is 0, the current value is kept even
                // though its day differs.
                celestialElement.setSunrise(getDateForSunriseAndSunset(currentSunriseLastValue * 1000, context));
            } else {
                celestialElement.setSunrise(getDateForSunriseAndSunset(currentSunriseCurrentValue, context));
            }

            celestialElement.setSunsetAttributeID(sunset.getAttributeID());
            celestialElement.setSunsetCurrentValue(sunset.getCurrentValue());
            celestialElement.setSunsetLastValue(sunset.getLastValue());

            // Sunset follows the same rule as sunrise: its day of month is compared with today's,
            // and it falls back to a non-zero last value on a mismatch.
            final long currentSunsetCurrentValue = (long) sunset.getCurrentValue() * 1000;
            final int addedCurrentSunsetDay = Integer.valueOf(getDateForCelestialTime(currentSunsetCurrentValue, context).substring(0, 2));

            final long currentSunsetLastValue = (long) sunset.getLastValue();

            if (currentDateDay != addedCurrentSunsetDay && sunset.getLastValue() != 0) {
                celestialElement.setSunset(getDateForSunriseAndSunset(currentSunsetLastValue * 1000, context));
            } else {
                celestialElement.setSunset(getDateForSunriseAndSunset(currentSunsetCurrentValue, context));
            }
        }

        return celestialElement;
    }

    /**
     * Formats a millisecond time as "dd-MM-yyyy | HH:mm" in the homee time zone. Callers multiply
     * by 1000 before calling, and getCelestialInfos reads only the two day digits from the result.
     */
    private static String getDateForCelestialTime(final long unixTimeSeconds, final Context context) {

        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy | HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(
                APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        return simpleDateFormat.format(new Date(unixTimeSeconds));
    }

    /**
     * Formats a millisecond time as "HH:mm" in the homee time zone; this is the sunrise or sunset
     * text shown on screen.
     */
    private static String getDateForSunriseAndSunset(final long unixTimeSeconds, final Context context) {

        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(
                APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        return simpleDateFormat.format(new Date(unixTimeSeconds));
    }

    /**
     * Unlike the two helpers above, this one takes seconds and multiplies by 1000 itself; for
     * example, 0 gives the epoch shown in the homee time zone as "dd.MM.yyyy | HH:mm".
     */
    private static String getDateLastChanged(final long unixTimeSeconds, final Context context) {

        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Functions.decodeUTF(
                APILocalData.getAPILocalDataReference(context).getHomeeSettings().getTimeZone())));

        return simpleDateFormat.format(new Date(unixTimeSeconds * 1000));
    }

    /**
     * Rounds the condition to the nearest integer and appends it to a fixed prefix to form a
     * string-resource name; 2.6 gives the suffix "_VALUE_3". It then resolves that name with
     * getResId and loads the string from the activity.
     */
    private static String getLocalWeatherConditionString(Float floatValue, Activity activity) {

        String attributeId = "ATTRIBUTE_CURRENTLOCALWEATHERCONDITION_VALUE_" + Math.round(floatValue.floatValue());
        int resId = getResId(attributeId, R.string.class);

        return activity.getString(resId);
    }

    /**
     * Same scheme as the current-condition lookup, but with the forecast prefix and a primitive
     * float.
     */
    private static String getForecastLocalWeatherConditionString(float floatValue, Activity activity) {

        String attributeId = "ATTRIBUTE_FORECASTLOCALWEATHERCONDITION_VALUE_" + Math.round(floatValue);
        int resId = getResId(attributeId, R.string.class);

        return activity.getString(resId);
    }

    /**
     * Finds a static int field named variableName on class c by reflection; the object passed to
     * getInt is ignored because the field is static. Any exception, such as a missing field, is
     * printed, and -1 is returned.
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * These lifecycle overrides only call super and add no behavior of their own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
