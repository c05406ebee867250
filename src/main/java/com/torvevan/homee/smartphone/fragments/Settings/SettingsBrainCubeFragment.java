/*
 * Builds a device settings screen: it inflates one layout, fills its rows from the cached device
 * settings and the logged-in user, and wires rows either to child settings activities or to
 * confirmation dialogs that call the core API. onActivityCreated loads the settings, the accent
 * color and the user into fields, then runs one setter per section, each reading those fields;
 * updateScreen reloads the settings and user and re-runs most of the setters. The user's role
 * decides, section by section, whether a row is clickable, hidden or editable. A Timer advances a
 * displayed clock once a minute from the device's reported time, and a broadcast receiver for
 * websocket notifications updates the global update flag and redraws the information section. The
 * receiver and the timer are both released in onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsCoreLicenseFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsHomeeVersionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsLEDBrightnessFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsLanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsResetBrainCubeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsResourceMonitoHistoryFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsSetHomeeLanguageFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsSetHomeeTimeFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsTroubleshootingForceDeleteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsWlanFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.settings.AppSettingsDependentonFlavour;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment holding per-screen state in fields shared by all section setters; every setter assumes
 * rootView is inflated and settings is loaded, so none may run before onActivityCreated has filled
 * those fields.
 */
public class SettingsBrainCubeFragment extends Fragment {

    /**
     * Timer driving the clock row; startTickPerSecond replaces it on each call after cancelling
     * the previous one, and onDestroy cancels the last one.
     */
    private Timer myTimer;
    /**
     * Most recently created confirmation dialog; every show method overwrites it, and the button
     * callbacks cancel whatever dialog this field holds when they run.
     */
    private AlertDialog alertDialog;
    /**
     * Settings from the local data cache, read by every section setter; updateScreen replaces it
     * with a fresh reference but onActivityCreated sets it only once.
     */
    HomeeSettings settings;
    /**
     * May be null; sections differ on null, for example the name field stays editable while force
     * delete is hidden.
     */
    private User currentLoggedUser;
    private View rootView;
    /**
     * Kept as a field rather than a local so the version long-press listener copies the value from
     * the latest setInformationLayout run.
     */
    private String version;
    /**
     * Accent color computed once in onActivityCreated and used to tint the name commit button and
     * the focused name field background.
     */
    int homeeColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_settings_braincube, container, false);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the activity, so onDestroy must unregister it from that same activity;
        // requireNonNull fails fast if the fragment is already detached.
        Objects.requireNonNull(getActivity()).registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
                new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
        // Settings and user must be loaded before the section setters below, since each of them
        // dereferences these fields.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        homeeColor = HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), "");
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
        // The setters only touch disjoint parts of rootView, so their order matters little, but
        // all must follow the field loading above.
        setInformationLayout();
        setSettingsLayout();
        setNetworkLayout();
        setSystemLayout();
        setTroubleShootingLayout();
        setLicenseLayout();
        setResourceMonitorLayout();
    }

    /**
     * Fills the device id, gateway id and firmware version rows; the receiver calls it again on
     * update warnings, so it must be safe to repeat, which holds because it only sets text,
     * colors, visibility and listeners.
     */
    private void setInformationLayout() {
        // homee id
        final String homeeIDString = settings.getUid();
        TextView uidText = rootView.findViewById(R.id.fragment_settings_brain_cube_uid_row_description_text);
        uidText.setText(homeeIDString);
        // Long press copies the id as plain text to the system clipboard; the toast appears after
        // the copy attempt.
        uidText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("", homeeIDString);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // gateway id
        final String gateWayIDString = settings.getGatewayID();
        TextView gatewayIdText = rootView.findViewById(R.id.fragment_settings_brain_cube_gateway_id_row_description_text);
        RelativeLayout gatewayIdLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_gateway_id_row_layout);
        // The gateway row appears only for a non-empty gateway id, so an empty value hides the
        // whole row instead of showing a blank label.
        if (gateWayIDString.length() > 0) {
            gatewayIdLayout.setVisibility(View.VISIBLE);
            gatewayIdText.setText(gateWayIDString);
            gatewayIdText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("", gateWayIDString);
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(getContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        } else {
            gatewayIdLayout.setVisibility(View.GONE);
        }

        // firmware version
        RelativeLayout versionLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_version_row_layout);
        TextView versionText = rootView.findViewById(R.id.fragment_settings_brain_cube_version_row_description_text);
        // The formatted version falls back to the raw string when formatting yields an empty
        // result; for example, a raw value the formatter cannot handle is shown exactly as stored.
        version = StringManager.createSemanticVersionString(settings.getVersion());
        if (version.length() == 0) {
            version = settings.getVersion();
        }
        // The version text is the same in both branches; only its color changes, turning red while
        // the global update flag is set.
        if (MainFragmentActivity.updateAvailable) {
            versionText.setText(version);
            versionText.setTextColor(getResources().getColor(R.color.popup_window_red_color));
        } else {
            versionText.setText(version);
            versionText.setTextColor(getResources().getColor(R.color.normal_text));
        }

        // Only admins get a click target to the version screen; everyone else, including a null
        // user, loses the arrow icon so the row does not look tappable.
        if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            versionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingsHomeeVersionActivityIntent = new Intent(getActivity(), SettingsHomeeVersionFragmentActivity.class);
                    startActivity(settingsHomeeVersionActivityIntent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            ImageView updateRowArrowIcon = rootView.findViewById(R.id.fragment_settings_brain_cube_version_row_arrow_icon);
            updateRowArrowIcon.setVisibility(View.GONE);
        }

        // Reads the version field at press time, so after a redraw the copied value matches the
        // text on screen.
        versionText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("", version);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getContext(), getString(R.string.GENERAL_COPY_TO_CLIPBOARD), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Fills the time, language, name and, for one app flavour, LED brightness rows; it also
     * restarts the clock timer each time it runs.
     */
    private void setSettingsLayout() {
        // time section
        TextView timeText = rootView.findViewById(R.id.fragment_settings_brain_cube_time_row_description_text);
        RelativeLayout timeLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_time_row_layout);
        ImageView timeArrowIcon = rootView.findViewById(R.id.fragment_settings_brain_cube_time_row_arrow_icon);

        // Non-admins see no arrow and get a non-clickable row; a null user keeps both.
        if (currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleAdmin) {
            timeArrowIcon.setVisibility(View.GONE);
            timeLayout.setClickable(false);
        }

        // In simulation mode the clock starts from the phone's current time; otherwise it starts
        // from the device's reported time.
        if (AppSettings.getSettingsRef().getIsSimulationMode()) {
            startTickPerSecond(System.currentTimeMillis(), timeText);
        } else {
            // The device time is in seconds; casting before multiplying keeps the product in long
            // arithmetic, so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without wrapping
            // an int.
            startTickPerSecond((long) settings.getTime() * 1000, timeText);
        }
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsSetHomeeTimeActivityIntent = new Intent(getActivity(), SettingsSetHomeeTimeFragmentActivity.class);
                startActivity(settingsSetHomeeTimeActivityIntent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
        // Repeated because setOnClickListener makes a view clickable again, which would undo the
        // setClickable(false) done above before the listener existed.
        if (currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleAdmin) {
            timeLayout.setClickable(false);
        }

        // language section
        RelativeLayout languageLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_language_row_layout);
        TextView languageText = rootView.findViewById(R.id.activity_settings_homee_language_row_description_text);
        ImageView languageArrowIcon = rootView.findViewById(R.id.fragment_settings_brain_cube_language_row_arrow_icon);
        // The language code from settings is mapped to a display name through StringManager.
        languageText.setText(StringManager.getLanguageNameString(settings.getLanguage(), getContext()));

        // With a null user the arrow keeps its layout default; the click listener below is
        // attached for every role.
        if (currentLoggedUser != null) {
            if (currentLoggedUser.getRole() != Defines.CAUserRoleAdmin) {
                languageArrowIcon.setVisibility(View.GONE);
            } else {
                languageArrowIcon.setVisibility(View.VISIBLE);
            }
        }
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsSetAppLanguageActivityIntent = new Intent(getActivity(), SettingsSetHomeeLanguageFragmentActivity.class);
                startActivity(settingsSetAppLanguageActivityIntent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });

        // name section
        final CustomEditText nameEditText = rootView.findViewById(R.id.fragment_settings_brain_cube_name_editttext);
        final Button commitButton = rootView.findViewById(R.id.edittextcommitbutton);
        // Style value passed through unchanged to CustomEditText.
        nameEditText.setStyle(2);
        Drawable dr = getResources().getDrawable(R.drawable.fab_mini_chop_green);
        // SRC_ATOP tints the drawable's opaque pixels with the accent color while keeping its
        // shape.
        dr.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
        commitButton.setBackground(dr);
        // Name precedence: the homee name from settings, then the user's stored homee name
        // (both UTF-decoded), then the generic string.
        if (settings.getHomeeName().length() > 0) {
            nameEditText.setText(Functions.decodeUTF(settings.getHomeeName()));
        } else if (currentLoggedUser != null && !TextUtils.isEmpty(currentLoggedUser.getHomeeName())){
            nameEditText.setText(Functions.decodeUTF(currentLoggedUser.getHomeeName()));
        } else {
            nameEditText.setText(getString(R.string.GENERAL_HOMEE));
        }
        // Limited and standard users get a disabled field; admins, any other role and a null user
        // get the edit listeners.
        if (currentLoggedUser != null && (currentLoggedUser.getRole() == Defines.CAUserRoleLimited || currentLoggedUser.getRole() == Defines.CAUserRoleStandard)) {
            nameEditText.setEnabled(false);
        } else {
            homeeNameEditTextListeners(nameEditText, commitButton, currentLoggedUser);
        }

        // The LED brightness row shows only when the flavour check returns 2 and settings report a
        // LED value other than -1; otherwise it keeps its layout default visibility.
        if (AppSettingsDependentonFlavour.getCADeviceApp("com.afriso.afrisohome.smartphone") == 2) {
            if (settings.getLeds() != -1) {
                // led brightness section
                RelativeLayout ledBrightnessLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_led_brightness_row_layout);
                TextView ledBrightnessText = rootView.findViewById(R.id.activity_settings_homee_led_brightness_row_description_text);
                ledBrightnessLayout.setVisibility(View.VISIBLE);
                // The raw numeric LED value is shown as text; the change itself happens in the
                // brightness activity.
                ledBrightnessText.setText(String.valueOf(settings.getLeds()));
                ledBrightnessLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent ledBrightnessIntent = new Intent(getActivity(), SettingsLEDBrightnessFragmentActivity.class);
                        startActivity(ledBrightnessIntent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
            }
        }
    }

    /**
     * Wires the name field so that focus shows the commit button, while the Done key and the
     * commit button both end editing; only the commit button sends the new name to the core API.
     */
    private void homeeNameEditTextListeners(final CustomEditText homeeNameEditText, final Button editTextCommitButton, final User user) {
        // Focus gain tints the field background and shows the commit button; focus loss only
        // clears the tint, leaving the button as it was.
        homeeNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    final Drawable background = homeeNameEditText.getBackground();
                    background.setColorFilter(homeeColor, PorterDuff.Mode.SRC_ATOP);
                    editTextCommitButton.setVisibility(View.VISIBLE);
                } else {
                    // getBackground can return a drawable shared with the tint set on focus gain,
                    // so clearing its filter restores the plain look.
                    final Drawable background = homeeNameEditText.getBackground();
                    background.clearColorFilter();
                }
            }
        });

        homeeNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed; returning false for other actions lets the
                // default editor handling run.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // Done never sends the name; it only closes editing, so a typed name is kept
                    // on screen but not saved unless the commit button is pressed.
                    if (Objects.requireNonNull(homeeNameEditText.getText()).toString().length() != 0) {
                        editTextCommitButton.setVisibility(View.GONE);
                        homeeNameEditText.clearFocus();
                    } else {
                        // An empty field is refilled with its hint text, so the field is never
                        // left empty after editing ends.
                        homeeNameEditText.setText(homeeNameEditText.getHint());
                        homeeNameEditText.clearFocus();
                        editTextCommitButton.setVisibility(View.GONE);
                    }
                    // The keyboard is hidden through the field's window token; a null service is
                    // skipped.
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(homeeNameEditText.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        // Commit sends a non-empty name through updateHomeeName with the simulation flag, then
        // hides the button, clears focus and hides the keyboard.
        editTextCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Objects.requireNonNull(homeeNameEditText.getText()).toString().length() != 0) {
                    // With a null user the name is not sent, but the UI still closes editing as if
                    // it had been committed.
                    if (user != null) {
                        APICoreCommunication.getAPIReference(getContext()).updateHomeeName(
                                homeeNameEditText.getText().toString(), AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                    editTextCommitButton.setVisibility(View.GONE);
                    homeeNameEditText.clearFocus();
                } else {
                    // Empty input restores the hint text and sends nothing.
                    homeeNameEditText.setText(homeeNameEditText.getHint());
                    homeeNameEditText.clearFocus();
                    editTextCommitButton.setVisibility(View.GONE);
                }
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(homeeNameEditText.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Fills the WLAN, LAN, internet and remote access rows from settings integer flags.
     */
    private void setNetworkLayout() {
        // wlan section
        RelativeLayout wlanLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_wifi_row_layout);
        // WLAN settings open only for admin or service roles; other roles and a null user lose the
        // arrow and get no listener.
        if (currentLoggedUser != null && (currentLoggedUser.getRole() == Defines.CAUserRoleAdmin || currentLoggedUser.getRole() == Defines.CAUserRoleService)) {
            wlanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingsWlanActivityIntent = new Intent(getActivity(), SettingsWlanFragmentActivity.class);
                    startActivity(settingsWlanActivityIntent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            ImageView wifiArrowIcon = rootView.findViewById(R.id.fragment_settings_brain_cube_wifi_row_arrow_icon);
            wifiArrowIcon.setVisibility(View.GONE);
        }

        TextView wlanText = rootView.findViewById(R.id.fragment_settings_brain_cube_wifi_row_description_text);
        int wlanEnabled = settings.getWlanEnabled();
        // Any non-zero flag shows the decoded SSID; 0 shows the off label instead of an SSID.
        if (wlanEnabled != 0) {
            wlanText.setText(Functions.decodeUTF(settings.getWlanSSID()));
        } else {
            wlanText.setText(getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
        }

        // lan section
        TextView lanText = rootView.findViewById(R.id.fragment_settings_brain_cube_lan_row_description_text);
        RelativeLayout lanLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_lan_row_layout);
        int lanEnabled = settings.getLanEnabled();
        // -1 hides the LAN row entirely; any other value shows it, with 1 as on and every other
        // value, such as 0 or 2, as off.
        if (lanEnabled == -1)
        {
            lanLayout.setVisibility(View.GONE);
        } else {
            lanLayout.setVisibility(View.VISIBLE);

            if (lanEnabled == 1)
                lanText.setText(getResources().getString(R.string.GENERAL_ON));
            else
                lanText.setText(getResources().getString(R.string.GENERAL_OFF));

            lanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingsLanActivityIntent = new Intent(getActivity(), SettingsLanFragmentActivity.class);
                    startActivity(settingsLanActivityIntent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        }

        // online state section
        TextView internetText = rootView.findViewById(R.id.fragment_settings_brain_cube_internet_row_description_text);
        // Only the value 1 counts as online; every other value, including negative ones, shows
        // offline.
        if (settings.getInternetAccess() == 1) {
            internetText.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
        } else {
            internetText.setText(getString(R.string.SETTINGS_ONLINESTATE_OFFLINE));
        }

        TextView remoteAccessText = rootView.findViewById(R.id.fragment_settings_brain_cuberemote_access_row_description_text);
        // Same 1-means-online rule as internet access, applied to the proxy flag.
        if (settings.getProxyAccess() == 1) {
            remoteAccessText.setText(getString(R.string.SETTINGS_ONLINESTATE_ONLINE));
        } else {
            remoteAccessText.setText(getString(R.string.SETTINGS_ONLINESTATE_OFFLINE));
        }
    }

    /**
     * Sets up restart and shutdown for admins only, plus the reset row, which opens for every
     * role.
     */
    private void setSystemLayout() {
        //  restart section and shutdown section
        RelativeLayout restartLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_restart_layout);
        RelativeLayout shutdownLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_shutdown_layout);
        // Admins get accent-colored restart and shutdown labels, each opening a confirmation
        // dialog.
        if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            TextView restartText = rootView.findViewById(R.id.fragment_settings_brain_cube_restart_home_text);
            restartText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            restartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRestartHomee(getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESTARTHOMEE_HEADER), getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESTARTHOMEE_DESCRIPTION));
                }
            });

            TextView shutdownText = rootView.findViewById(R.id.fragment_settings_brain_cube_shutdown_home_text);
            shutdownText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            shutdownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShutDownHomee(getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_SHUTDOWNHOMEE_HEADER), getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_SHUTDOWNHOMEE_DESCRIPTION));
                }
            });
        } else {
            // Non-admins lose the section header and a description view along with both rows, so
            // no empty header remains.
            rootView.findViewById(R.id.fragment_settings_braincube_sectionheader_system).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_settings_homee_location_auto_search_description).setVisibility(View.GONE);
            restartLayout.setVisibility(View.GONE);
            shutdownLayout.setVisibility(View.GONE);
        }

        // reset section
        RelativeLayout resetSection = rootView.findViewById(R.id.fragment_settings_brain_cube_reset_layout);
        // The reset row is wired regardless of role; any checks happen in the reset activity.
        resetSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsResetHomeeActivityIntent = new Intent(getActivity(), SettingsResetBrainCubeFragmentActivity.class);
                startActivity(settingsResetHomeeActivityIntent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Sets up force delete for non-limited users, and history reset, diary reset and webhooks key
     * reset for admins.
     */
    private void setTroubleShootingLayout() {
        // force delete section
        RelativeLayout forceDeleteLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_force_delete_layout);
        // A null user fails this check too, so the force delete row and its header are hidden when
        // no user is known.
        if (currentLoggedUser != null && currentLoggedUser.getRole() != Defines.CAUserRoleLimited) {
            forceDeleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent settingsForceDeleteIntent = new Intent(getActivity(), SettingsTroubleshootingForceDeleteFragmentActivity.class);
                    // The same cubeType extra value is passed to the license screen below.
                    settingsForceDeleteIntent.putExtra("cubeType", 8);
                    startActivity(settingsForceDeleteIntent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
        } else {
            rootView.findViewById(R.id.fragment_settings_braincube_sectionheader_troubleshooting).setVisibility(View.GONE);
            forceDeleteLayout.setVisibility(View.GONE);
        }

        // reset history section and diary section and webhooks key section
        RelativeLayout resetHistoryLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_reset_history);
        RelativeLayout resetDiaryLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_reset_diary);
        RelativeLayout webhooksKeyLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_webhookskey_layout);
        // History, diary and webhooks rows share one admin check; for everyone else the three rows
        // are hidden while the troubleshooting header depends only on the force delete check
        // above.
        if (currentLoggedUser != null && currentLoggedUser.getRole() == Defines.CAUserRoleAdmin) {
            TextView resetHistoryText = rootView.findViewById(R.id.fragment_settings_brain_cube_reset_history_text);
            resetHistoryText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            resetHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showResetHistory(getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETHISTORY_HEADER),
                            getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETHISTORY_DESCRIPTION));
                }
            });

            TextView resetDiaryText = rootView.findViewById(R.id.fragment_settings_brain_cube_reset_diary_text);
            resetDiaryText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            resetDiaryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showResetDiary(getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETDIARY_HEADER),
                            getString(R.string.SETTINGS_SCREEN_CUBE_PROMPT_RESETDIARY_DESCRIPTION));
                }
            });

            TextView webhooksKeyText = rootView.findViewById(R.id.fragment_settings_brain_cube_webhooks_key_row_name_text);
            webhooksKeyText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            webhooksKeyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHomeeWebhoooks(getString(R.string.UPDATE_WEBHOOKSKEY_PROMPT_HEADER),
                            getString(R.string.UPDATE_WEBHOOKSKEY_PROMPT_DESCRIPTION));
                }
            });
        } else {
            resetHistoryLayout.setVisibility(View.GONE);
            resetDiaryLayout.setVisibility(View.GONE);
            webhooksKeyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The license row opens for every role and is wired only from onActivityCreated, not from
     * updateScreen.
     */
    private void setLicenseLayout() {
        RelativeLayout licenseLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_license_layout);
        licenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsLicenseIntent = new Intent(getActivity(), SettingsCoreLicenseFragmentActivity.class);
                settingsLicenseIntent.putExtra("cubeType", 8);
                startActivity(settingsLicenseIntent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
            }
        });
    }

    /**
     * Shows processor, memory and storage readings of the device node as name and value pairs,
     * plus a link to processor history.
     */
    private void setResourceMonitorLayout() {
        LinearLayout resourceMonitorLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_resource_monitor);
        TextView processorNameText = rootView.findViewById(R.id.fragment_settings_brain_cube_processor_name_text);
        TextView processorValueText = rootView.findViewById(R.id.fragment_settings_brain_cube_processor_value_text);
        TextView memoryNameText = rootView.findViewById(R.id.fragment_settings_brain_cube_memory_usage_name_text);
        TextView memoryValueText = rootView.findViewById(R.id.fragment_settings_brain_cube_memory_usage_value_text);
        TextView storageNameText = rootView.findViewById(R.id.fragment_settings_brain_cube_used_storage_name_text);
        TextView storageValueText = rootView.findViewById(R.id.fragment_settings_brain_cubeused_storage_value_text);
        RelativeLayout processorHistoryLayout = rootView.findViewById(R.id.fragment_settings_brain_cube_processor_history_layout);
        TextView processorHistoryNameText = rootView.findViewById(R.id.fragment_settings_brain_cube_processor_history_name_text);

        Node node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
        // Each special attribute is looked up on the device node by a fixed type number and may
        // come back null.
        Attribute processorAttribute = Functions.getSpecialAttribute(node, 312);
        Attribute memoryAttribute = Functions.getSpecialAttribute(node, 311);
        Attribute storageAttribute = Functions.getSpecialAttribute(node, 313);

        // The block is shown only when all three attributes exist; if any is missing the layout
        // keeps its default visibility and stale text is not cleared.
        if (processorAttribute != null && memoryAttribute != null && storageAttribute != null) {
            resourceMonitorLayout.setVisibility(View.VISIBLE);
            processorNameText.setText(HelperFunctionsForAttributes.getAttributeName(processorAttribute, getContext()));
            // Values are formatted once here; they change on screen only when updateScreen runs
            // this again.
            processorValueText.setText(HelperFunctionsForAttributes.getAttributeStringValue(processorAttribute, getContext()));
            memoryNameText.setText(HelperFunctionsForAttributes.getAttributeName(memoryAttribute, getContext()));
            memoryValueText.setText(HelperFunctionsForAttributes.getAttributeStringValue(memoryAttribute, getContext()));
            storageNameText.setText(HelperFunctionsForAttributes.getAttributeName(storageAttribute, getContext()));
            storageValueText.setText(HelperFunctionsForAttributes.getAttributeStringValue(storageAttribute, getContext()));

            processorHistoryNameText.setTextColor(HelperFunctions.getActionbarColorDepandentOfHomeeImage(getContext(), ""));
            processorHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent resourceMonitorHistoryActivityIntent = new Intent(getActivity(), SettingsResourceMonitoHistoryFragmentActivity.class);
                    startActivity(resourceMonitorHistoryActivityIntent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });

        }
    }

    /**
     * Shows a date and time that starts at the given epoch milliseconds and moves forward one
     * minute per tick, not tracking the real device clock afterwards.
     */
    private void startTickPerSecond(final long currentHomeeTimeInMillisecounds, final TextView dateAndTimeText) {
        // Two-digit day, month and year, then 24-hour hours and minutes, joined by " | " on the
        // label.
        final SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
        final SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The device time zone is decoded first and applied to both formatters;
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        String decodedTimeZone = Functions.decodeUTF(settings.getTimeZone());
        formatterDate.setTimeZone(TimeZone.getTimeZone(decodedTimeZone));
        formatterTime.setTimeZone(TimeZone.getTimeZone(decodedTimeZone));

        // Cancelling first ensures only one timer updates the label when this runs again from
        // updateScreen.
        if (myTimer != null) {
            myTimer.cancel();
        }
        // A Timer thread cannot touch views, so each tick posts the label update to the UI thread
        // below.
        myTimer = new Timer();
        // First run after 1 ms so the label fills at once, then every 60,000 ms; for example, a
        // start of 12:00 shows 12:00, then 12:01 a minute later.
        myTimer.schedule(new TimerTask() {
            // Each timer keeps its own counter, so a tick of a cancelled timer that is still
            // queued on the UI thread cannot move the new timer's clock.
            private long timeCounterForTimerInMilliSeconds = currentHomeeTimeInMillisecounds;

            @Override
            public void run() {
                // A detached fragment has no activity, so ticks are skipped until onDestroy
                // cancels the timer.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Both parts format the same counter, so date and time always describe
                            // the same instant.
                            dateAndTimeText.setText(formatterDate.format(new Date(timeCounterForTimerInMilliSeconds)) + " | " + formatterTime.format(new Date(timeCounterForTimerInMilliSeconds)));
                            // The counter advances on the UI thread after display, so each tick
                            // shows the value the previous tick prepared.
                            timeCounterForTimerInMilliSeconds = timeCounterForTimerInMilliSeconds + 60 * 1000; // 1 minute
                        }
                    });
                }
            }
        }, 1, 1 * 60 * 1000); //one minutes interval
    }

    /**
     * Confirms a restart; the positive button sends restartHomee with the simulation flag, then
     * finishes the hosting activity.
     */
    private void showRestartHomee(String settingsBrainHeaderTitle, String settingsBrainBodyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(settingsBrainHeaderTitle).setMessage(settingsBrainBodyTitle);
        builder.setInverseBackgroundForced(true);
        // Buttons are added after create() because they are set on the dialog through the field
        // rather than on the builder.
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_RESTART), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).restartHomee(AppSettings.getSettingsRef().getIsSimulationMode());
                // Finishing the activity leaves this screen right after the restart request is
                // sent; requireNonNull throws if the fragment is already detached.
                Objects.requireNonNull(getActivity()).finish();
                alertDialog.cancel();
            }
        });

        // Cancel just dismisses; no request is sent.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms a shutdown and behaves like the restart dialog, but sends shutDownHomee.
     */
    private void showShutDownHomee(String settingsBrainHeaderTitle, String settingsBrainBodyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(settingsBrainHeaderTitle).setMessage(settingsBrainBodyTitle);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_SHUTDOWN), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).shutDownHomee(AppSettings.getSettingsRef().getIsSimulationMode());
                // As with restart, the activity is closed once the request has been issued,
                // without waiting for a reply.
                Objects.requireNonNull(getActivity()).finish();
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms clearing attribute history; the screen stays open after the request is sent.
     */
    private void showResetHistory(String settingsBrainHeaderTitle, String settingsBrainBodyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(settingsBrainHeaderTitle).setMessage(settingsBrainBodyTitle);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_RESET), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The simulation flag is passed through so the API decides how to handle
                // simulation mode.
                APICoreCommunication.getAPIReference(getContext()).resetAttributeHistory(AppSettings.getSettingsRef().getIsSimulationMode());
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms clearing the diary through resetDiary, keeping the screen open.
     */
    private void showResetDiary(String settingsBrainHeaderTitle, String settingsBrainBodyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(settingsBrainHeaderTitle).setMessage(settingsBrainBodyTitle);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_RESET), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                APICoreCommunication.getAPIReference(getContext()).resetDiary(AppSettings.getSettingsRef().getIsSimulationMode());
                alertDialog.cancel();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Confirms resetting the webhooks key by sending updated settings to the core API.
     */
    private void showHomeeWebhoooks(String webhooksKeyHeaderTitle, String webhooksKeyBodyTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(webhooksKeyHeaderTitle).setMessage(webhooksKeyBodyTitle);
        builder.setInverseBackgroundForced(true);
        alertDialog = builder.create();

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.GENERAL_RESET), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key change goes on the object returned by getDeepValueCopy rather than on
                // the settings field held here.
                HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getDeepValueCopy();
                // The key is set to the string "0" before the whole settings object is sent.
                homeeSettings.setWebhookskey("0");
                // Sends the full settings object; unlike the other dialogs this callback does not
                // call cancel, and AlertDialog dismisses itself after a button click.
                APICoreCommunication.getAPIReference(getContext()).updateHomeeSettings(homeeSettings, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Handles websocket notifications sent as local broadcasts and redraws the information section
     * on update warnings; any failure is caught so a bad message cannot crash the screen.
     */
    private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // requireNonNull throws on a missing action or extras; the catch below turns that
                // into a printed stack trace.
                if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) {

                    String messageType = Objects.requireNonNull(intent.getExtras()).getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE);
                    // Only payload messages are parsed; other message types are ignored.
                    if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD)) {
                        String payloadJSon = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        APICoreCommunication api = APICoreCommunication.getAPIReference(getContext());
                        // The API classifies the payload JSON, and only type 2 is handled further.
                        int messageTypeFromAPI = api.getWebsocketMessageType(payloadJSon);
                        JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

                        String json = intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);
                        if(messageTypeFromAPI == 2) { //warning
                            Warning warning = jsonObjectBuilder.createWarning(json);
                            // Both update codes write the global flag read by
                            // setInformationLayout, so the version color follows the latest
                            // warning.
                            if(warning.getCode() == Defines.CAWarningCodeUpdateAvailable) { //update exists
                                MainFragmentActivity.updateAvailable = true;
                                // Redraws only the information section, which turns the version
                                // text red.
                                setInformationLayout();
                            } else if(warning.getCode() == Defines.CAWarningCodeNoUpdateAvailable) { //no update
                                MainFragmentActivity.updateAvailable = false;
                                setInformationLayout();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing or lookup errors are logged and dropped; the screen keeps its current
                // state.
                e.printStackTrace();
            }
        }
    };

    /**
     * Public refresh entry: reloads the settings and user and re-runs the section setters, which
     * restarts the clock timer through setSettingsLayout.
     */
    public void updateScreen() {
        // homeeColor is not recomputed here; the value from onActivityCreated is reused.
        settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
        currentLoggedUser = HelperFunctions.getCurrentLogedUser(getContext());
        setInformationLayout();
        setSettingsLayout();
        setNetworkLayout();
        setSystemLayout();
        setTroubleShootingLayout();
        setResourceMonitorLayout();
    }

    @Override
    public void onDestroy() {
        // Must run before the activity is gone, matching the registration in onActivityCreated;
        // requireNonNull throws if the fragment is already detached.
        Objects.requireNonNull(getActivity()).unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
        // The timer is only created in setSettingsLayout, so it may still be null if setup did not
        // reach that point.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }
}
