/*
 * Shows the box's license text on a settings page. After the view is inflated, onActivityCreated
 * shows a progress bar and starts a worker thread. That thread finds the box address, adds the
 * stored access token and fetches licenses.txt.gz over HTTP. On success the text replaces the
 * progress bar on the UI thread. An empty uid, or any exception, leads to an error toast instead;
 * the exception path also hides the bar.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.io.IOException;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fragment that loads and shows the box's license text; ConstantConditions warnings are suppressed
 * for the class.
 */
@SuppressWarnings("ConstantConditions")
public class SettingsCoreLicenseFragment extends Fragment {
    private View rootView;
    public SettingsCoreLicenseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_core_license, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            TextView coreLicenseTextView = rootView.findViewById(R.id.fragment_core_license_text);
            ProgressBar progressBar = rootView.findViewById(R.id.progressbar);
            progressBar.setVisibility(View.VISIBLE);
            // Blocking network call, so it runs on a worker thread. The progress bar is shown
            // first and hidden once the text arrives or an error occurs.
            Runnable downloadRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String uid = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings().getUid();
                        // An empty uid, or a fragment already detached, skips the request and goes
                        // to the toast branch.
                        if(uid.length() != 0 && getActivity()!=null)
                        {
                            String[] connectionData = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(Objects.requireNonNull(getContext()),
                                    uid,
                                    "",
                                    "homee",
                                    ".cloud-hub.example");
                            // The token is looked up by the "uid" kept in preferences, not by the
                            // settings uid used for the address lookup.
                            SharedPreferences prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                            String mHomeeId = prefs.getString("uid", "");
                            String accessToken = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(getContext()).getHomeeFromDatabase(mHomeeId).getAccessToken();
                            final String url = connectionData[2].replace("ws", "http") + "/licenses.txt.gz" + "?access_token=" + accessToken;

                            OkHttpClient client = new OkHttpClient();
                            final Request request = new Request.Builder().url(url).get().build();

                            Response response = client.newCall(request).execute();
                            // Any non-2xx status closes the response and is treated as an
                            // exception, so the catch below hides the bar and shows the toast.
                            if(!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            if(response!=null)
                            {
                                String responseString = null;
                                if(response.body()!=null) {
                                    // string() reads the whole body on this worker thread and
                                    // closes it.
                                    responseString = response.body().string();
                                    // An effectively final copy is needed for the anonymous
                                    // runnable to capture.
                                    String maResponseString = responseString;
                                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            coreLicenseTextView.setText(maResponseString);
                                        }
                                    });
                                }
                            }
                        } else if (getActivity() != null) {
                            // Toasts need the UI thread
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast toast = Toast.makeText(getContext(), getString(R.string.ERROR_GENERAL_DESCRIPTION), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            });
                        }

                    } catch (Exception e) {
                        // Network and lookup failures are printed and reported with an error toast.
                        e.printStackTrace();
                        // The activity is kept in a local so the toast's runnable uses the same
                        // instance that was checked for null.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(activity, R.string.ERROR_GENERAL_DESCRIPTION, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            };
            // The thread is not tied to the page's lifecycle, so each step checks getActivity()
            // before touching the UI.
            new Thread(downloadRunnable).start();
        }
    }
