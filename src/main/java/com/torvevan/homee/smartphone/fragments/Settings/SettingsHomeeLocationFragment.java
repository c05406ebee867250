/*
 * Shows and edits the homee's stored location, switching between an automatic view and a manual
 * editor according to the automatic-location flag in the HomeeSettings loaded from APILocalData.
 * Flipping the switch redraws the layout, stores the flag (1 automatic, 0 manual) and uploads the
 * settings at once. In manual mode, the longitude and latitude fields collect values from the
 * commit buttons or from the device's last known fix, and only the save button writes them into
 * homeeSettings and uploads them. onActivityCreated must bind every view and load homeeSettings
 * before either layout method runs, because both read those fields.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.List;

/**
 * This fragment lets the user manage all the location settings of homee.
 * 1. AutoMode => shows longitude, latitude, city and possibility to refresh automatically.
 * 2. ManualMode => manually set longitude and latitude for homee settings
 */
public class SettingsHomeeLocationFragment extends Fragment {
    /**
     * Static, so every instance and any other class reading it share one value; only the switch
     * listener sets it, true for manual and false for automatic, and the initial layout chosen in
     * onActivityCreated leaves it unchanged.
     */
    public static boolean isManuallLocation;

    TextView useDeviceLocationTextRow;
    /**
     * Request code passed to requestPermissions; this fragment has no result callback that reads
     * it.
     */
    private static final int REQUEST_FINE_LOCATION_CODE = 125;
    private View rootView;

    RelativeLayout updateLocation;
    TextView updateLocationTextview;
    HomeeSettings homeeSettings;
    Button saveLocation;

    RelativeLayout manuellMode;
    TextView city;
    RelativeLayout cityLayout;
    TextView longitudeText;
    TextView latitudeText;
    RelativeLayout longitudeLayout;
    RelativeLayout latitudeLayout;

    /**
     * Working coordinates shown or edited on screen; they differ from homeeSettings until the save
     * button copies them over, and autoModeLayout resets them from homeeSettings each time it
     * runs.
     */
    double longitude;
    double latitude;
    /**
     * Decoded once when the view is built; autoModeLayout shows this cached text, so a city
     * changed on the server appears only after the fragment is rebuilt.
     */
    String cityName;

    TextView locationModeText;
    TextView locationModeDescription;
    CustomEditText latitudeEditText;
    CustomEditText longitudeEditText;
    Button editTextButtonLong;
    Button editTextButtonLat;

    Switch locationMode;

    AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because onActivityCreated and the manual-mode listeners
        // look up child views through it later.
        rootView = inflater.inflate(
                R.layout.fragment_settings_location_screen, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All view lookups happen here rather than in onCreateView, and they must finish before
        // autoModeLayout or manualModeLayout run, since both methods touch these fields directly.
        city = (TextView) rootView.findViewById(R.id.fragment_settings_location_city);
        cityLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_location_city_row_layout);

        longitudeText = (TextView) rootView.findViewById(R.id.fragment_settings_location_longitude);
        latitudeText = (TextView) rootView.findViewById(R.id.fragment_settings_location_latitdude);

        manuellMode = (RelativeLayout) rootView.findViewById(R.id.activity_settings_location_manual_row_layout);

        saveLocation = (Button) rootView.findViewById(R.id.fragment_settings_location_save_location);


        //Here the locationMode is set up (manual/Automated)
        locationMode = (Switch) rootView.findViewById(R.id.activity_node_detail_store_history_row_toggle_button);
        locationModeText = (TextView) rootView.findViewById(R.id.activity_settings_location_search_row_name_text);
        locationModeDescription = (TextView) rootView.findViewById(R.id.list_row_trigger_condition_action_descritption_text);



        //Here is the editText row for manual mode
        latitudeEditText = (CustomEditText) rootView.findViewById(R.id.fragment_settings_location_latitdude_edittext);
        longitudeEditText = (CustomEditText) rootView.findViewById(R.id.fragment_settings_location_longitude_edittext);

        editTextButtonLong = (Button) rootView.findViewById(R.id.edittextcommitbuttonLongitude);
        editTextButtonLat = (Button) rootView.findViewById(R.id.edittextcommitbutton_latitude);

        latitudeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_location_lat_row_layout);
        longitudeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_settings_location_long_row_layout);

        // The settings object is held by reference and mutated in place by the switch and the save
        // button before it is uploaded.
        homeeSettings = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getHomeeSettings();

        //Update button to refresh location automatically.
        updateLocation = (RelativeLayout) rootView.findViewById(R.id.activity_settings_update_location_row_layout);
        updateLocationTextview = (TextView)rootView.findViewById(R.id.activity_settings_update_location_row_name_text);

        longitude = homeeSettings.getLongitude();
        latitude = homeeSettings.getLatitude();
        cityName = Functions.decodeUTF(homeeSettings.getCity());
        //1 == automatic, 0 == manual is homeeSettings Data


        /* If homee runs in manual mode, then show manual layout,
         * where the user can set coordinates himself.*/
        if(homeeSettings.getAutomaticLocation() == 1){
            // The layout methods call setChecked on the switch, and that happens before the
            // listener below is registered, so showing the initial mode does not trigger an
            // upload.
            autoModeLayout();

        }else {
            manualModeLayout();

        }

        //Switch that can enable auto or manual mode
        locationMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Runs only when the checked state really changes; the setChecked calls inside
            // autoModeLayout and manualModeLayout match the new state, so they do not fire this
            // listener a second time.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Checked means automatic: the flag becomes 1 and the whole settings object is
                // uploaded right away, including any coordinates already held in homeeSettings.
                if (isChecked) {
                    //Sets the color of the homee image if activated.
                    ControlColorManager.setHomeeImageColor(locationMode,getContext(),true);
                    autoModeLayout();
                    isManuallLocation = false;
                    homeeSettings.setAutomaticLocation(1);
                    //Upload data to homee for persistence
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeeSettings(homeeSettings,AppSettings.getSettingsRef().getIsSimulationMode());
                } else {
                    //Set homee logo color as a reference for a button being activated or deactivated
                    ControlColorManager.setHomeeImageColor(locationMode,getContext(),false);

                    // Unchecked means manual: the editor opens with the current working
                    // coordinates, and the flag 0 is uploaded at once, before any coordinate has
                    // been saved.
                    manualModeLayout();
                    isManuallLocation = true;
                    homeeSettings.setAutomaticLocation(0);
                    APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeeSettings(homeeSettings,AppSettings.getSettingsRef().getIsSimulationMode());

                }
            }

        });

        // Tapping this row fills the edit texts from the device's last known fix; the value only
        // reaches homeeSettings after the save button is pressed.
        useDeviceLocationTextRow = (TextView) rootView.findViewById(R.id.activity_settings_location_manual_row_name_text);
        //Color depending on selected homee image design for text row
        int textColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),"");
        useDeviceLocationTextRow.setTextColor(textColor);
        saveLocation.setBackgroundColor(textColor);

        useDeviceLocationTextRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPersmission();
            }
        });

        TextView locationSubmenuTextView = (TextView)rootView.findViewById(R.id.activity_settings_location_show_google_maps_layout_text);
        locationSubmenuTextView.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),""));

        // Both the row and its text open the same geo intent, so a tap anywhere on the row works;
        // the URI uses the working coordinates, which may hold unsaved manual edits.
        RelativeLayout locationSubementRow = (RelativeLayout)rootView.findViewById(R.id.activity_settings_location_show_google_maps_layout);
        locationSubementRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The latitude doubles as the label in parentheses. For example, latitude 48.1 and
                // longitude 11.5 give "geo:48.1,11.5?q=48.1,11.5(48.1)".
                String uri = String.valueOf(latitude);
                Intent geoIntent = new Intent(
                        android.content.Intent.ACTION_VIEW, Uri.parse("geo:"+latitude+","+longitude+"?q="+latitude+","+longitude+"("
                        + uri + ")"));
                startActivity(geoIntent);

            }
        });

        // This is the same intent as the row listener above, so tapping the text itself also opens
        // the map.
        locationSubmenuTextView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String uri = String.valueOf(latitude);
                Intent geoIntent = new Intent(
                        android.content.Intent.ACTION_VIEW, Uri.parse("geo:"+latitude+","+longitude+"?q="+latitude+","+longitude+"("
                        + uri + ")"));
                startActivity(geoIntent);

            }
        });
    }
    @Override
    public void onDestroy(){

        super.onDestroy();
    }

    /**
     *
     * Helperfunction to obtain the current location of the device and prompt the user for the permission to use it.
     * The obtained coordinates are written into the edit texts.
     *
     * */
    public void checkLocationPersmission() {
        /*
         * Check if the permission for Location is granted.
         * If not, then ask for permission.
         * In both cases the last known location is read.
         *
         * */

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            //Prompt the user with a custom made alert dialog to explain why he should give the APP location permission
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Um die Position deines Ger\u00e4tes bestimmen zu k\u00f6nnen ben\u00f6tigt homee deine Erlaubnis dich via GPS zu orten");
            builder.setInverseBackgroundForced(true);
            alertDialog = builder.create();
            // The positive button starts the system permission request and then closes this
            // explanatory dialog; dismissing the dialog in any other way requests nothing.
            alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE,getString(R.string.GENERAL_CONFIRM),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //Affirm custom made alert dialog
                    //Directly call native android API to open popup to get permission via the system
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_FINE_LOCATION_CODE);

                    //Hide alert dialog to return to settings overview
                    alertDialog.cancel();

                }
            });
            //Show the custom prompt to the user
            alertDialog.show();

            // This runs right after show() returns and before the user can answer, while the
            // permission is still missing, so getLastKnownLocation returns null here and the edit
            // texts stay unchanged; the user has to tap again after granting.
            Location lastKnown = getLastKnownLocation();
            if(lastKnown != null){

                longitude = lastKnown.getLongitude();
                latitude = lastKnown.getLatitude();

                // The length test counts the whole string, sign and integer digits included, so
                // "11.5" (4 characters) passes through as it is while "48.137154" (9 characters)
                // is sent through roundDouble with 6 places.
                if(String.valueOf(longitude).length() > 6 || String.valueOf(latitude).length() > 6){
                    longitude = Functions.roundDouble(longitude,6);
                    latitude = Functions.roundDouble(latitude,6);
                }

                longitudeEditText.setText(String.valueOf(longitude));
                latitudeEditText.setText(String.valueOf(latitude));

            }
        } else {
            // With the permission granted, the best cached fix fills the working fields and both
            // edit texts directly, with no fresh location request.
            Location lastKnown = getLastKnownLocation();
            if(lastKnown != null){

                longitude = lastKnown.getLongitude();
                latitude = lastKnown.getLatitude();

                if(String.valueOf(longitude).length() > 6 || String.valueOf(latitude).length() > 6){
                    longitude = Functions.roundDouble(longitude,6);
                    latitude = Functions.roundDouble(latitude,6);
                }

                longitudeEditText.setText(String.valueOf(longitude));
                latitudeEditText.setText(String.valueOf(latitude));

            }
        }
    }

    /**
     *
     * Helperfunction to obtain the most accurate last known location over all enabled providers.
     * @return Location --> Content latitude and longitude data of the device, or null if none is known
     *
     * */
    private Location getLastKnownLocation() {
        // Without the permission the location service throws instead of answering.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Only enabled providers are queried (getProviders(true)), and each one returns only what
        // it has cached; no new fix is requested.
        LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A lower accuracy value is a smaller error radius, so the smallest one wins. For
            // example, a gps fix at 5 m replaces a network fix at 30 m, and providers with no
            // cached fix are skipped.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        // This is null when no enabled provider has a last known fix, or without the permission.
        return bestLocation;
    }

    /**
     *
     * Function to initialize the automatic homee location. Sets editTexts View.GONE
     *
     * */
    public void autoModeLayout(){

        // Resets the working coordinates to the stored ones, so any unsaved manual edits are
        // discarded when switching to automatic.
        longitude = homeeSettings.getLongitude();
        latitude = homeeSettings.getLatitude();

        // These calls are the reverse of manualModeLayout: they hide the editor rows and commit
        // buttons and show the read-only city, coordinate and refresh rows.
        manuellMode.setVisibility(View.GONE);
        saveLocation.setVisibility(View.GONE);
        latitudeEditText.setVisibility(View.GONE);
        longitudeEditText.setVisibility(View.GONE);
        editTextButtonLat.setVisibility(View.GONE);
        editTextButtonLong.setVisibility(View.GONE);
        cityLayout.setVisibility(View.VISIBLE);
        longitudeText.setVisibility(View.VISIBLE);
        latitudeText.setVisibility(View.VISIBLE);
        updateLocation.setVisibility(View.VISIBLE);
        updateLocationTextview.setVisibility(View.VISIBLE);

        city.setText(cityName);

        //Pads the coordinates with trailing zeros to six decimals before showing them to the user
        if (!(homeeSettings.getLatitude() == 0 || homeeSettings.getLongitude() == 0)) {
            // Runs only when both stored coordinates are non-zero; if either one is exactly 0 the
            // text views keep their earlier contents. For example, longitude 11.5 gives "11.5",
            // one decimal, so five zeros are appended to make "11.500000".
            int countDec = 6;

            String longString = String.valueOf(longitude);
            String [] arrLong = longString.split("\\.");
            // String.valueOf splits at the decimal point; a value with more than six decimals,
            // such as 48.1371549, matches neither branch and is shown unchanged with all seven
            // digits.
            int decimals = arrLong[1].length();
            if (decimals < countDec) {
                while (decimals < countDec) {
                    longString += "0";
                    decimals = decimals + 1;
                }
            } else if (decimals == countDec) {
                longString = String.valueOf(longitude);
            }
            String latString = String.valueOf(latitude);
            String [] arrLat = latString.split("\\.");
            int decimalsLat = arrLat[1].length();
            if (decimalsLat < countDec) {
                while (decimalsLat < countDec) {
                    latString += "0";
                    decimalsLat = decimalsLat + 1;
                }
            } else if (decimalsLat == countDec) {
                latString = String.valueOf(latitude);
            }
            // The values shown are the stored ones, because longitude and latitude were just reset
            // from homeeSettings.
            longitudeText.setText(String.valueOf(longString));
            latitudeText.setText(String.valueOf(latString));


        }

        // The switch is set here so the layout and the switch always agree, whether this method
        // runs at start-up or from the listener.
        locationMode.setChecked(true);
        ControlColorManager.setHomeeImageColor(locationMode,getContext(),true);

        locationModeText.setText(getString(R.string.SETTINGS_SCREEN_POSITION_AUTOMATICPOSITIONDETECTION));
        locationModeDescription.setText(getString(R.string.SETTINGS_SCREEN_POSITION_AUTOMATICPOSITIONDETECTION_INFO));

        //Text button to manually refresh location
        int textColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(),"");
        updateLocationTextview.setTextColor(textColor);
        // The refresh uses the simulation flag from AppSettings, as every upload in this fragment
        // does.
        updateLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try to refresh location and positionStatus
                APICoreCommunication.getAPIReference(getContext()).updateAutoLocation(AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }

    /**
     *
     * Function to initialize the manual homee location. Hides the coordinate texts and shows the editTexts
     *
     * */
    public void manualModeLayout(){

        // INVISIBLE, not GONE, keeps the space these texts use, so the edit texts in the same rows
        // keep their place; the commit buttons are left hidden until an edit text gains focus.
        longitudeText.setVisibility(View.INVISIBLE);
        latitudeText.setVisibility(View.INVISIBLE);
        cityLayout.setVisibility(View.GONE);
        updateLocation.setVisibility(View.GONE);
        updateLocationTextview.setVisibility(View.GONE);

        manuellMode.setVisibility(View.VISIBLE);
        saveLocation.setVisibility(View.VISIBLE);
        longitudeEditText.setVisibility(View.VISIBLE);
        latitudeEditText.setVisibility(View.VISIBLE);
        // Both edit texts are set to style 2 every time manual mode opens.
        longitudeEditText.setStyle(2);
        latitudeEditText.setStyle(2);

        // The title stays the automatic-detection label in both modes; only the description text
        // changes.
        locationMode.setChecked(false);
        ControlColorManager.setHomeeImageColor(locationMode,getContext(),false);

        locationModeText.setText(getString(R.string.SETTINGS_SCREEN_POSITION_AUTOMATICPOSITIONDETECTION));
        locationModeDescription.setText(getString(R.string.SETTINGS_SCREEN_POSITION_MANUALPOSITIONDETECTION_INFO));

        // The same six-decimal padding and zero check as autoModeLayout, except it pre-fills the
        // edit texts. It uses the working fields, so it keeps the values held when leaving
        // automatic mode, or a fix that checkLocationPersmission has already filled in.
        if (!(homeeSettings.getLatitude() == 0 || homeeSettings.getLongitude() == 0)) {
            int countDec = 6;
            String longString = String.valueOf(longitude);
            String [] arrLong = longString.split("\\.");
            int decimals = arrLong[1].length();
            if (decimals < countDec) {
                while (decimals < countDec) {
                    longString += "0";
                    decimals = decimals + 1;
                }
            } else if (decimals == countDec) {
                longString = String.valueOf(longitude);
            }
            longitudeEditText.setText(longString);
            String latString = String.valueOf(latitude);
            String [] arrLat = latString.split("\\.");
            int decimalsLat = arrLat[1].length();
            if (decimalsLat < countDec) {
                while (decimalsLat < countDec) {
                    latString += "0";
                    decimalsLat = decimalsLat + 1;
                }
            } else if (decimalsLat == countDec) {
                latString = String.valueOf(latitude);
            }
            latitudeEditText.setText(latString);
        }

        // Focus only reveals the commit button; losing focus does not hide it, and only Done or
        // the commit button hides it.
        latitudeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextButtonLat.setVisibility(View.VISIBLE);
                }
            }
        });
        // Done only closes the editor, moving focus to the row and hiding the button and the
        // keyboard; the typed latitude is not parsed here, so it reaches the latitude field only
        // through the commit button.
        latitudeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Both branches end the same way; the empty branch also rewrites the text as
                    // "".
                    if (latitudeEditText.getText().toString().length() != 0) {
                        latitudeEditText.setHint("");
                        View view = rootView.findViewById(R.id.activity_settings_location_lat_row_layout);
                        view.requestFocus();
                        editTextButtonLat.setVisibility(View.GONE);
                        //hide cursor and keyboard
                        latitudeEditText.clearFocus();
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(latitudeEditText.getWindowToken(), 0);
                    } else {
                        latitudeEditText.setText("");
                        //hide cursor and keyboard
                        latitudeEditText.clearFocus();
                        View view = rootView.findViewById(R.id.activity_settings_location_lat_row_layout);
                        view.requestFocus();
                        editTextButtonLat.setVisibility(View.GONE);
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(latitudeEditText.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Accepts only text of 8 or 9 characters, for example "48.13715" or "-48.13715"; "48.1" is
        // too short and shows the error toast, leaving latitude unchanged.
        editTextButtonLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latString = "";
                if (latitudeEditText.getText().toString().length() < 8) {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.ERROR_POSITION_NOTVALID), Toast.LENGTH_SHORT);
                    toast.show();
                } else if (latitudeEditText.getText().toString().length() > 9) {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.ERROR_POSITION_NOTVALID), Toast.LENGTH_SHORT);
                    toast.show();
                } else if (latitudeEditText.getText().toString().length() == 8 || latitudeEditText.getText().toString().length() == 9) {
                    //Set value to textView

                    latitudeEditText.setHint("");
                    View view = rootView.findViewById(R.id.activity_settings_location_lat_row_layout);
                    view.requestFocus();
                    editTextButtonLat.setVisibility(View.GONE);


                    // A decimal comma is turned into a point before parsing, so "48,13715" is
                    // stored as 48.13715; the text in the field is left as typed.
                    latString = latitudeEditText.getText().toString();
                    if (latString.contains(",")) {
                        latString = latString.replace(",", ".");
                    }
                    latitude = Double.valueOf(latString);
                    //hide cursor and keyboard
                    latitudeEditText.clearFocus();
                    InputMethodManager keyboard2 = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard2.hideSoftInputFromWindow(latitudeEditText.getWindowToken(), 0);
                } else {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.ERROR_POSITION_NOTVALID), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // The same focus handling as the latitude field, for the longitude commit button.
        longitudeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTextButtonLong.setVisibility(View.VISIBLE);
                }
            }
        });
        // It mirrors the latitude Done handler: it closes the editor without parsing, so only the
        // commit button updates longitude.
        longitudeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (longitudeEditText.getText().toString().length() != 0) {
                        longitudeEditText.setHint("");
                        View view = rootView.findViewById(R.id.activity_settings_location_long_row_layout);
                        view.requestFocus();
                        editTextButtonLong.setVisibility(View.GONE);

                        //hide cursor and keyboard
                        longitudeEditText.clearFocus();
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(longitudeEditText.getWindowToken(), 0);
                    } else {
                        longitudeEditText.setText("");
                        //hide cursor and keyboard
                        longitudeEditText.clearFocus();
                        View view = rootView.findViewById(R.id.activity_settings_location_long_row_layout);
                        view.requestFocus();
                        editTextButtonLong.setVisibility(View.GONE);
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(longitudeEditText.getWindowToken(), 0);
                    }

                    handled = true;
                }
                return handled;
            }
        });

        editTextButtonLong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the latitude button, this one does not check the length; it accepts any
                // text that has a decimal point and then normalises it to at least six decimals.
                String longString = longitudeEditText.getText().toString();
                // This copy, with commas turned into points and spaces removed, is parsed only in
                // the branch for more than six decimals.
                String longFloat = longString.replace(",", ".").replace(" ", "");
                // The check runs on the raw text, so a value typed only with a decimal comma, such
                // as "9,12", has no point and goes straight to the error toast.
                if (longString.contains(".")) {
                    int countDec = 6;
                    String [] arrLong = longString.split("\\.");
                    // The number of digits after the first point decides the branch: fewer are
                    // padded, more are rounded, and exactly six are used as they are.
                    int decimals = arrLong[1].length();

                    if (decimals < countDec) {
                        // The commit work happens inside the loop on the pass where the count
                        // reaches six. For example, "9.12" gets four zeros, becomes "9.120000", is
                        // parsed into longitude and is written back into the field.
                        while (decimals < countDec) {
                            longString = longString + "0";
                            decimals = decimals + 1;
                            if (decimals == countDec) {
                                View view = rootView.findViewById(R.id.activity_settings_location_long_row_layout);
                                view.requestFocus();
                                editTextButtonLong.setVisibility(View.GONE);
                                String correctString;
                                correctString = longString;
                                if (correctString.contains(",")) {
                                    correctString = correctString.replace(",", ".");
                                }

                                if (correctString.contains(" ")) {
                                    correctString = correctString.replace(" ", "");
                                }

                                //parse the rectified String
                                longitude = Double.valueOf(correctString);
                                longitudeEditText.clearFocus();
                                // The padded text replaces the user's input, so the field shows
                                // the same six decimals that were parsed.
                                longitudeEditText.setText(correctString);
                                //hide cursor and keyboard
                                InputMethodManager keyboard2 = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                keyboard2.hideSoftInputFromWindow(longitudeEditText.getWindowToken(), 0);
                            }
                        }
                    } else if (decimals > countDec) {
                        // With more than six decimals, longitude is rounded from the typed value,
                        // but the field keeps the digits exactly as typed. For example,
                        // "9.1234567" stays in the field unchanged.
                        View view = rootView.findViewById(R.id.activity_settings_location_long_row_layout);
                        // This branch hides the commit button and the keyboard, but unlike the
                        // other two it does not clear focus on the edit text.
                        view.requestFocus();
                        editTextButtonLong.setVisibility(View.GONE);
                        longitude = Functions.roundDouble(Double.valueOf(longFloat),6);
                        //hide keyboard
                        longitudeEditText.setText(longString);
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(longitudeEditText.getWindowToken(), 0);
                    } else if (decimals == countDec) {
                        // With exactly six decimals, for example "9.123456", the text is cleaned
                        // and parsed unchanged, and the original string is written back into the
                        // field.
                        View view = rootView.findViewById(R.id.activity_settings_location_long_row_layout);
                        view.requestFocus();
                        editTextButtonLong.setVisibility(View.GONE);
                        String correctString;
                        correctString = longitudeEditText.getText().toString();
                        if (correctString.contains(",")) {
                            correctString = correctString.replace(",", ".");
                        }

                        if (correctString.contains(" ")) {
                            correctString = correctString.replace(" ", "");
                        }

                        //parse the rectified String
                        longitude = Double.valueOf(correctString);
                        longitudeEditText.clearFocus();
                        longitudeEditText.setText(longString);
                        //hide cursor and keyboard
                        InputMethodManager keyboard2 = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard2.hideSoftInputFromWindow(longitudeEditText.getWindowToken(), 0);
                    }
                } else {
                    // Reached for any text without a point, including empty text; longitude is
                    // left unchanged.
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.ERROR_POSITION_NOTVALID), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // This row is the manual-mode entry point for filling both edit texts from the device's
        // last known location.
        manuellMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationPersmission();
            }
        });

        // Saving copies only the working coordinates, however they were last set (commit buttons,
        // device fix or the values restored when the mode was chosen), and uploads the whole
        // settings object; the city and the mode flag are left as they are.
        saveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text typed but never committed is ignored, because only the commit buttons and
                // the device fix change these fields.
                homeeSettings.setLongitude(longitude);
                homeeSettings.setLatitude(latitude);
                APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).updateHomeeSettings(homeeSettings,AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });
    }
}
