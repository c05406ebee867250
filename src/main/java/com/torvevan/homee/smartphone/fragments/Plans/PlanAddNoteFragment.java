package com.torvevan.homee.smartphone.fragments.Plans;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;

import us.feras.mdv.MarkdownView;

/**
 * Edits the note of the plan or scenario given by the argument "planID", on the same layout as the
 * node note: a text box with its length, a Markdown preview toggle and a commit button that sends
 * the note and closes the screen.
 */
public class PlanAddNoteFragment extends Fragment {

    private View rootView;
    private EditText note;
    private TextView charactersLeft;
    private Plan plan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_node_add_note, container, false);
        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(getArguments().getInt("planID", 0));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        charactersLeft = rootView.findViewById(R.id.fragment_node_add_note_characters_left_text);
        note = rootView.findViewById(R.id.edit_text_note);
        final MarkdownView markdownView = rootView.findViewById(R.id.markdownView);
        ToggleButton preview = rootView.findViewById(R.id.fragment_node_add_note_row_toggle_button);
        FloatingActionButton commitButton = rootView.findViewById(R.id.fragment_node_add_note_commit_button);

        if (plan.getNote().length() != 0) {
            note.setText(Functions.decodeUTF(plan.getNote()));
        } else {
            note.setHint(getString(R.string.GENERAL_NOTE));
        }
        setCharsLeft(note.getText().toString());

        note.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                setCharsLeft(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The preview renders the box's text; INVISIBLE keeps the box's space in the layout.
        preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    markdownView.loadMarkdown(note.getText().toString(), "file:///android_asset/github-markdown.css");
                    markdownView.setVisibility(View.VISIBLE);
                    note.setVisibility(View.INVISIBLE);
                } else {
                    markdownView.setVisibility(View.INVISIBLE);
                    note.setVisibility(View.VISIBLE);
                }
            }
        });

        // The copy carries only the new note as a change, so updatePlan sends just "note=".
        commitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Plan planCopy = plan.getDeepCopyValue();
                planCopy.setNote(note.getText().toString());
                APICoreCommunication.getAPIReference(getContext()).updatePlan(planCopy, false);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_out_right);
            }
        });
    }

    /**
     * Shows the note's length, red at the 200-character limit.
     */
    private void setCharsLeft(String text) {
        charactersLeft.setText(String.valueOf(text.length()));
        charactersLeft.setTextColor(getResources().getColor(text.length() >= 200 ? R.color.popup_window_red_color : R.color.drawer_header_uid_text_green_color));
    }
}
