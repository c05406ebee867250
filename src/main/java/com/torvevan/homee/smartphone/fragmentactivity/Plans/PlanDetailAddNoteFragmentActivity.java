package com.torvevan.homee.smartphone.fragmentactivity.Plans;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Plans.PlanAddNoteFragment;

/**
 * Hosts PlanAddNoteFragment, which edits the note of the plan or scenario given by the extra
 * "planID".
 */
public class PlanDetailAddNoteFragmentActivity extends PlanFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return new PlanAddNoteFragment();
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getString(R.string.GENERAL_NOTE);
    }
}
