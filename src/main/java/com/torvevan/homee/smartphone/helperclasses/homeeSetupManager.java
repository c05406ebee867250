/*
 * Helpers for the setup screens. They style text input fields (focus handling, end icons, error
 * states), spin an image, and load a product list from a raw JSON resource. They also check a
 * box's state for an ID on a background thread and route to the next setup screen. That check
 * posts all UI work back with runOnUiThread, and the next screen starts through nextScreenIntent
 * after a 2000 ms delay. The static tries counter is shared by every availability check, so the
 * rescans it allows are counted across calls, not per call.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectToWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeConnectTohomeeWifiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeCreateFirsrUserFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeLoginFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeStartSetupFragmentActivity;
import com.torvevan.smartphone.library.elements.ProductListElement;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.json.JSONParser;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class homeeSetupManager {

    private static ConnectivityManager myConnectivityManager;
    private static ConnectivityManager.NetworkCallback myNetworkCallback;

    /**
     * Shared by all calls of homeeAvailableCheck. While it is 0 or 1, a failed check on the hub
     * Wi-Fi connect screen rescans and increments it. Once it reaches 2, the error layout is shown
     * instead.
     */
    static int tries = 0;

    /**
     * Installs a focus listener that shows or hides the soft keyboard and manages the hint. When
     * textView is non-null and handleTextView is true, it also resizes the companion textView and
     * relativeLayout, so relativeLayout must then be non-null too.
     */
    public static void onFocusChangeListener(TextInputEditText textInputEditText, String hint, TextView textView, Activity activity, boolean handleTextView, TextInputLayout textInputLayout, RelativeLayout relativeLayout) {
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus on an empty field shows the keyboard and restores the hint, which
                // losing focus blanked further down.
                if (hasFocus && textInputEditText.getText().length() == 0) {

                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(textInputEditText, InputMethodManager.SHOW_IMPLICIT);

                    textInputEditText.setHint("");
                    textInputEditText.setHint(hint);
                    if (textView != null && handleTextView) {
                        textView.setVisibility(View.VISIBLE);
                        // Both are children sharing one LinearLayout row by weight, 4 to 1.25.
                        // With both visible, the textView gets 1.25 / 5.25 ≈ 24% of the width,
                        // minus 16 px margins on each side.
                        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f);
                        relativeLayout.setLayoutParams(layoutParamsRight);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.25f);
                        lp1.setMargins(16, 0, 16, 0);
                        lp1.gravity = Gravity.CENTER;
                        textView.setLayoutParams(lp1);
                    }
                } else if (hasFocus) {
                    if (textView != null && handleTextView) {
                        textView.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f);
                        relativeLayout.setLayoutParams(layoutParamsRight);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.25f);
                        lp1.setMargins(16, 0, 16, 0);
                        lp1.gravity = Gravity.CENTER;
                        textView.setLayoutParams(lp1);
                    }
                } else if (!hasFocus) {
                    if (textInputEditText.getText().length() > 0) {
                        if (textView != null && handleTextView) {
                            textView.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f);
                            relativeLayout.setLayoutParams(layoutParamsRight);
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.25f);
                            lp1.setMargins(16, 0, 16, 0);
                            lp1.gravity = Gravity.CENTER;
                            textView.setLayoutParams(lp1);
                        }
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(textInputEditText.getWindowToken(), 0);

                    textInputEditText.setHint("");
                    if (textView != null && handleTextView) {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Each call adds another watcher to the field. Any text change switches the end icon back to
     * the clear-text icon.
     */
    public static void normalEdittext(TextInputLayout inputLayout, TextInputEditText text, Context context, String type) {
        inputLayout.setHint(type);
        text.setInputType(InputType.TYPE_CLASS_TEXT);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                homeeSetupManager.normalLinearLayoutSettings(inputLayout,context);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A prefilled ID shows the check icon immediately.
     */
    public static void homeeEnterIDEdittext(TextInputLayout inputLayout, TextInputEditText text, Context context) {
        homeeIDInputLayoutAttributes(inputLayout, text,context);
        if (text.getText().length() > 0) {
            checkButtonLayout(inputLayout, context);
        }
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is the index where the edit begins. Deleting the last character of a
                // 12-character ID has start 11 and swaps in the clear icon. Appending a 13th
                // character has start 12 and leaves the current icon unchanged.
                if (start < 12) {
                    homeeSetupManager.normalLinearLayoutSettings(inputLayout, context);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only sets the password toggle icon and hint; the attached watcher does nothing.
     */
    public static void homeeEnterPasswordEdittext(TextInputLayout inputLayout, TextInputEditText text, Context context) {
        passwordInputLayoutAttributes(inputLayout, context);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    static void homeeIDInputLayoutAttributes(TextInputLayout inputLayout, TextInputEditText text, Context context) {
        inputLayout.setHint(context.getString(R.string.GENERAL_UID));
        text.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    static void passwordInputLayoutAttributes(TextInputLayout inputLayout, Context context) {
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        inputLayout.setHint(context.getString(R.string.GENERAL_PASSWORD));
    }

    /**
     * Tints the clear-text icon with node_main_color using SRC_ATOP, which recolours only the
     * icon's opaque pixels.
     */
    public static void normalLinearLayoutSettings(TextInputLayout inputLayout, Context context) {
        Drawable myIcon = context.getResources().getDrawable(R.drawable.clear_text);
        myIcon.setColorFilter(context.getResources().getColor(R.color.node_main_color), PorterDuff.Mode.SRC_ATOP);
        inputLayout.setEndIconVisible(true);
        inputLayout.setEndIconDrawable(myIcon);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
    }

    /**
     * Marks a field as accepted with a tinted check icon. It is used when an ID is prefilled and
     * before navigating after a successful check.
     */
    public static void checkButtonLayout(TextInputLayout inputLayout, Context context) {
        Drawable myIcon = context.getResources().getDrawable(R.drawable.textinput_check);
        myIcon.setColorFilter(context.getResources().getColor(R.color.node_main_color), PorterDuff.Mode.SRC_ATOP);
        inputLayout.setEndIconVisible(true);
        inputLayout.setEndIconDrawable(myIcon);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
    }

    /**
     * Replaces the end icon with a visible indeterminate spinner.
     */
    public static void handleProgressbar(ProgressBar progressBar, TextInputLayout inputLayout, Context context ) {
        progressBar.setVisibility(View.VISIBLE);
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        int newColor = context.getResources().getColor(R.color.black);
        // getColor returns an ARGB int, so only a fully transparent color (0) skips the
        // indeterminate mode and tint.
        if (newColor != 0) {
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(newColor));
        }
    }

    /**
     * Spins the image a full turn around its own centre every 850 ms, repeating until the
     * animation is cleared.
     */
    public static void startAnimation(ImageView imageView) {
        RotateAnimation rotate = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(850);
        rotate.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotate);
    }

    /**
     * homeeID must be non-null, since its length is read. The lookup and the optional HTTP call
     * block, so they run on a new thread, and every view or navigation change is posted with
     * runOnUiThread. Each branch that handles a state schedules exactly one screen change through
     * nextScreenIntent.
     */
    public static void homeeAvailableCheck(Activity activity, String homeeID, Context context, ProgressBar progressBar,  TextInputLayout inputLayout) {
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                // Starts true, so a null result, any thrown exception, or a failed HTTP call all
                // end in the error handling below.
                boolean showError = true;
                try {
                    // Entries 1 and 4 are read. An array with fewer than five entries throws, is
                    // caught below, and leaves showError true.
                    String[] responseCodes = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(context, homeeID, "", "homee", "");
                    if (responseCodes != null) {
                        Log.e("response1", responseCodes[1]);
                        Log.e("response4", responseCodes[4]);

                        String response1 = responseCodes[1];
                        String response4 = responseCodes[4];
                        // An error is only shown if no handled state was reported or both responses were empty
                        boolean noResponse = response1.length() == 0 && response4.length() == 0;
                        // First branch: "uninitialized" routes to the create-first-user screen.
                        if (response1.equalsIgnoreCase("uninitialized")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar != null && inputLayout != null) {
                                        progressBar.setVisibility(View.GONE);
                                        checkButtonLayout(inputLayout, context);
                                    }
                                    Intent intent = new Intent(context, homeeCreateFirsrUserFragmentActivity.class);
                                    nextScreenIntent(intent,homeeID,activity);
                                }
                            });
                            showError = noResponse;
                        } else if (response1.equalsIgnoreCase("initialized")) {
                            if (response4.equalsIgnoreCase("uninitialized")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null && inputLayout != null) {
                                            progressBar.setVisibility(View.GONE);
                                            checkButtonLayout(inputLayout, context);
                                        }
                                        SharedPreferences prefsLogin = activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                                        if (prefsLogin.contains("access_token") && prefsLogin.getString("access_token", "").length() > 0) {
                                            Intent intent = new Intent(context, homeeConnectToWifiFragmentActivity.class);
                                            nextScreenIntent(intent,homeeID,activity);
                                        } else {
                                            Intent intent = new Intent(context, homeeLoginFragmentActivity.class);
                                            intent.putExtra("wifi",true);
                                            nextScreenIntent(intent,homeeID,activity);
                                        }
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar != null && inputLayout != null) {
                                            progressBar.setVisibility(View.GONE);
                                            checkButtonLayout(inputLayout, context);
                                        }
                                        Intent intent = new Intent(context, homeeLoginFragmentActivity.class);
                                        nextScreenIntent(intent,homeeID,activity);
                                    }
                                });
                            }
                            showError = noResponse;
                        } else if (response1.equalsIgnoreCase("wlan_failed") || response1.equalsIgnoreCase("")) {
                            // Fall back to the remote health check of the box; the system property
                            // "hub.health.url" (a format with %s for the ID) points it elsewhere
                            String link = String.format(System.getProperty("hub.health.url", "https://%s.hub.example/health"), homeeID);
                            // Only reached when response1 is "wlan_failed" or empty. The call
                            // below blocks this background thread until the box answers or OkHttp
                            // gives up.
                            OkHttpClient okHttpClient = new OkHttpClient();

                            Request request2 = new Request.Builder()
                                    .url(link)
                                    .get()
                                    .build();
                            try {
                                Response response2 = okHttpClient.newCall(request2).execute();
                                if (response2 != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressBar != null && inputLayout != null ) {
                                                progressBar.setVisibility(View.GONE);
                                                checkButtonLayout(inputLayout, context);
                                            }
                                            String currentActivity = activity.getLocalClassName();
                                            // A 200 status goes to login. Any other status goes to
                                            // the start-setup screen, unless the hub Wi-Fi connect
                                            // activity is already showing.
                                            if (response2.code() == 200) {
                                                Intent intent = new Intent(context, homeeLoginFragmentActivity.class);
                                                nextScreenIntent(intent,homeeID,activity);
                                            } else {
                                                if (!currentActivity.contains("homeeConnectTohomeeWifiFragmentActivity")) {
                                                    Intent intent = new Intent(context, homeeStartSetupFragmentActivity.class);
                                                    nextScreenIntent(intent,homeeID,activity);
                                                }
                                            }
                                        }
                                    });
                                    // Only the status code is used, so the body is released right
                                    // away. The posted runnable reads code() from this same
                                    // Response object.
                                    response2.close();

                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (inputLayout != null) {
                                                checkButtonLayout(inputLayout, context);
                                            }
                                            Intent intent = new Intent(context, homeeStartSetupFragmentActivity.class);
                                            nextScreenIntent(intent,homeeID,activity);
                                        }
                                    });
                                }

                                // With response1 and response4 both empty, this stays true. The
                                // error handling then also runs alongside the navigation already
                                // posted.
                                showError = noResponse;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {

                }

                if (showError) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error reaction depends on which activity is running, matched
                                // by substrings of its local class name.
                                String currentActivity = activity.getLocalClassName();
                                // The ID screen drops focus and resets its count. It also hides
                                // the spinner, and shows the empty-ID error only when no ID was
                                // given.
                                if(currentActivity.contains("homeeIDScreenFragmentActivity")) {
                                    ((homeeIDScreenFragmentActivity) activity).homeeIDScreenFragment.textInputEditText.clearFocus();
                                    ((homeeIDScreenFragmentActivity) activity).homeeIDScreenFragment.count = 0;
                                    progressBar.setVisibility(View.GONE);
                                    if(homeeID.length() == 0) {
                                        ((homeeIDScreenFragmentActivity) activity).homeeIDScreenFragment.showEmptyHomeeIDError();
                                    }

                                }

                                else if(currentActivity.contains("homeeConnectTohomeeWifiFragment")) {
                                    // On the hub Wi-Fi connect screen, a failed check triggers
                                    // another scan until tries reaches 2. After that, the
                                    // not-found error layout with repeat and manual-connect
                                    // buttons is shown.
                                    if(tries < 2) {
                                        tries++;
                                        Log.e("trie", "again");
                                        ((homeeConnectTohomeeWifiFragmentActivity) activity).homeeConnectTohomeeWifiFragment.homeeScan();
                                    } else {
                                        try {
                                            int apiVersion = Build.VERSION.SDK_INT;
                                            // From Android 10 (API 29), WifiManager.disconnect is
                                            // deprecated and no longer works for regular apps, so
                                            // it is only called below that level.
                                            if (apiVersion < Build.VERSION_CODES.Q) {
                                                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                                wifiManager.disconnect();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        ((homeeConnectTohomeeWifiFragmentActivity) activity).homeeConnectTohomeeWifiFragment.showErrorLayout(activity.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_HOMEENOTFOUND_TITLE),
                                                activity.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_HOMEENOTFOUND_TEXT), activity.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_HOMEENOTFOUND_BUTTON_REPEAT), activity.getString(R.string.SETUP_SCREEN_CONNECTTOHOMEE_ERROR_HOMEENOTFOUND_BUTTON_MANUALCONNECT), "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        Thread thread = new Thread(runnable2);
        thread.start();
    }

    /**
     * The homeeID extra is only added when the ID is non-empty. The Handler binds to the calling
     * thread's looper; every caller here runs on the UI thread. After 2000 ms it starts the next
     * screen with a slide transition and finishes the current activity, so back navigation skips
     * it.
     */
    private static void nextScreenIntent(Intent intent, String homeeID, Activity activity) {
        if (homeeID.length() > 0) {
            intent.putExtra("homeeID", homeeID);
        }
        new android.os.Handler().postDelayed(
          new Runnable() {
              @Override
              public void run() {
                  activity.startActivity(intent);
                  activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                  activity.finish();
              }
          },2000);

    }

    /**
     * Sizes the error icon to the field's current height, which is 0 if the layout has not been
     * measured yet. It then shows the error text with a box stroke color of 0, which is fully
     * transparent.
     */
    public static void errorLayoutForText(ImageView imageView, TextInputLayout inputLayout, TextInputEditText editText, Context context, String errorText) {
        imageView.setVisibility(View.VISIBLE);
        int newHeight = inputLayout.getHeight();
        imageView.getLayoutParams().height = newHeight;
        imageView.requestLayout();

        // Clearing focus before requesting it again makes a focused field go through a full
        // lose-and-gain cycle, so its focus listener runs again.
        if(editText.hasFocus()) {
            editText.clearFocus();
        }
        editText.requestFocus();

        inputLayout.setErrorEnabled(true);
        inputLayout.setBoxStrokeColor(0);
        inputLayout.setError(errorText);
    }

    /**
     * Hides the error icon, drops focus and removes the error text and its reserved space.
     */
    public static void backToNormalLayoutForText(ImageView imageView, TextInputLayout inputLayout, TextInputEditText editText) {
        imageView.setVisibility(View.GONE);
        editText.clearFocus();
        inputLayout.setErrorEnabled(false);
        inputLayout.setError("");
    }

    /**
     * Reads the products raw resource as UTF-8 and builds one element per JSON object. It returns
     * null when the resource is empty or on an IO or JSON error. It returns an empty list when the
     * parser yields null.
     */
    public static ArrayList<ProductListElement> createDeviceList(final Context context) {
        ArrayList<ProductListElement> homeeProductList = new ArrayList<>();
        try {
            JSONArray responseArray = null;
            InputStream inputStream = context.getResources().openRawResource(R.raw.products);
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            String responseString = "";
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                // read returns the number of chars filled, or -1 at end of stream. Only the first
                // n chars of the 1024-char buffer are copied, so a final partial chunk is not
                // padded.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases the resource stream even when a read throws. The
                // IOException still reaches the outer catch, which makes the method return null.
                inputStream.close();
            }
            responseString = writer.toString();
            if (responseString.length() > 0) {
                responseArray = JSONParser.parseJSONStringToArray(responseString);
                if (responseArray != null) {
                    for (int i = 0; i < responseArray.length(); i++) {
                        ProductListElement productListElement = new JSONObjectBuilder().createProductListElement(responseArray.getJSONObject(i));
                        homeeProductList.add(productListElement);
                    }
                }
            } else {
                return null;
            }
            return homeeProductList;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
