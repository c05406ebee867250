/*
 * Shows how much of the daily e-mail allowance is used. It reads today's sent count and the daily
 * limit from the locally held settings. It then writes the sent count, the remaining amount and
 * the limit into three text rows, after the layout inflated in onCreateView exists.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;

public class SettingsEmailLimitFragment extends Fragment {
    private View rootView;

    //Various lifecycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_limit, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HomeeSettings settings= APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();

        int emailDailyCount=settings.getEmailDailyCount();
        int emailDailyLimit=settings.getEmailDailyLimit();
        // Computed as limit minus count with no clamping; for example, a limit of 100 with 30 sent
        // shows 70, and a count above the limit shows a negative number.
        int remainingLimit=emailDailyLimit-emailDailyCount;

        ((TextView)rootView.findViewById(R.id.fragment_email_sent_row_text)).setText(String.valueOf(emailDailyCount));
        ((TextView)rootView.findViewById(R.id.fragment_email_remaining_row_text)).setText(String.valueOf(remainingLimit));
        ((TextView)rootView.findViewById(R.id.fragment_email_daily_limit_row_text)).setText(String.valueOf(emailDailyLimit));
    }
}
