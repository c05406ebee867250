/*
 * Builds a settings screen for one configuration attribute of one node and passes the chosen value
 * to the hosting NodeUpdateNodeConfigurationItemsFragmentActivity. onCreateView reads the
 * attribute type, its current value and the node ID from the arguments, then looks up the node. It
 * fills a container with one of three things: radio rows that each carry an int tag, a slider row
 * with an editable number field, or, for type 238, a separate layout with three columns of gesture
 * buttons. Checking a radio button copies its tag into targetValue, and processRadioButtonClick
 * unchecks the other buttons. The commit button sends a float through updateAttributeValue for
 * types 49 and 50, and the int targetValue through updateLEDColor for every other type.
 */
package com.torvevan.homee.smartphone.fragments.Nodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.CustomEditText;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeUpdateNodeConfigurationItemsFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row in onCreateView is inflated with a null parent and attached later with addView. The
 * InflateParams lint check warns about that pattern, and this annotation silences it for the whole
 * class.
 */
@SuppressLint("InflateParams")
public class SelectNodeConfigurationItemsFragment extends Fragment
{

    /**
     * Holds the option buttons of the radio-row cases, in the order their rows were created. Each
     * button sits in its own inflated row, so no platform RadioGroup links them, and
     * processRadioButtonClick walks this list to keep only one checked. The list is rebuilt on
     * every onCreateView. It stays empty for the slider types, for type 238 and for types that
     * match no case.
     */
    List<RadioButton> radioGroup;

    /**
     * Floating button that sends the value. It is first taken from the default layout. For type
     * 238 it is replaced by the button in the gesture layout, and only after that does the end of
     * onCreateView attach the click listener, so the listener goes on the button that is actually
     * shown.
     */
    FloatingActionButton commitButton;

    /**
     * Slider row of types 49 and 50. Its tag is the working value: it starts as the attribute's
     * current value and is replaced by slider moves or by the edit commit button. The floating
     * commit button casts the tag back to float and sends it.
     */
    LinearLayout linearLayout;

    /**
     * Int value of the checked option, later passed to updateLEDColor. It starts at 0 and is set
     * from the preselected row after the switch, then again each time a button becomes checked.
     * For type 238 the commit overwrites it with the sum of the three gesture values.
     */
    private int targetValue;

    /**
     * Choice in the first gesture column: 1 to 4 from gestureOneUp, gestureOneDown, gestureOneLeft
     * and gestureOneRight, and 0 while nothing has been checked. A type 238 commit is refused
     * while this value or valueGestureTwo is 0.
     */
    int valueGestureOne = 0;

    /**
     * Choice in the second gesture column, filled the same way with values 1 to 4. The commit also
     * refuses to send while this is 0.
     */
    int valueGestureTwo = 0;

    /**
     * Choice in the third gesture column, 1 to 4, or 0 when gestureThreeNone is checked. Because 0
     * is a valid pick here, the commit does not check this value.
     */
    int valueGestureThree = 0;

    /**
     * Selects both the switch case that builds the rows and the branch the commit takes.
     * Bundle.getInt returns 0 when the key is missing; no case matches 0, so the container stays
     * empty.
     */
    int attributeType = 0;

    /**
     * Static, so all instances share one list and it survives the fragment being recreated. Each
     * type 238 commit clears it and adds three values, so after the first such commit it always
     * holds exactly three entries, in the order column one, two, three.
     */
    static ArrayList<Integer> gestureValues = new ArrayList<>();

    /**
     * Builds the whole screen in three steps: look up the node, fill the container for
     * attributeType, then wire the shared radio listeners and the commit button. The order
     * matters: the listeners at the end read the preselected buttons and the radioGroup list that
     * the switch fills, and the commit listener reads commitButton after case 238 may have
     * replaced it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The false argument leaves attaching to the fragment manager, which adds the returned
        // view to container itself. Attaching here as well would give the view two parents.
        View rootView = inflater.inflate(R.layout.fragment_select_node_configuration_items, container, false);

        // The switch and the commit branches both compare against this int.
        this.attributeType = getArguments().getInt("attributeType");

        // The float is truncated toward zero, so 2.7 becomes 2 and -0.5 becomes 0. A missing key
        // reads as 0.0f, which then preselects any row tagged 0.
        final int currentValue = (int) getArguments().getFloat("value");

        // The default 0 is used only when the key is absent. The lookup below then decides whether
        // a node exists for it.
        int nodeID = getArguments().getInt("nodeID", 0);

        // The node comes from APILocalData's shared reference, built on the application context. A
        // null result sends set-up into the early return below.
        final Node selectedNode = APILocalData.getAPILocalDataReference(getActivity().getApplicationContext()).getNode(nodeID);

        LinearLayout choseColorNode;

        TextView description;

        // The node is needed for the button colours and for the attribute lookup further down.
        // When it is missing, nothing after this branch runs, so radioGroup stays null and the
        // commit button gets no click listener.
        if (selectedNode != null)
        {
            // The commit button's colours depend on the node, which is why it is configured only
            // after the null check.
            commitButton = rootView.findViewById(R.id.fragment_select_node_configuration_items_commit_button);

            // The normal and pressed colours both come from helper methods that take the node. The
            // pressed colour is set on the next line.
            commitButton.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(selectedNode, getActivity().getApplicationContext()));
            commitButton.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(selectedNode, getActivity().getApplicationContext()));
        }
        else
        {
            // Without the node the view is returned as the layout has it.
            return rootView;
        }

        // Every option row, header row and slider row is appended here in creation order, which is
        // also the order on screen.
        choseColorNode = rootView.findViewById(R.id.fragment_select_node_configuration_items_choose_color);
        description = rootView.findViewById(R.id.fragment_select_node_configuration_items_description);
        // A fresh list on every call keeps buttons from an earlier view out of the
        // single-selection loop.
        radioGroup = new ArrayList<>();

        // This colour value tints the background of the number field in cases 49 and 50. It is
        // applied on creation and again whenever the field gains focus.
        final int cubeColorID = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(selectedNode.getCubeType(), getContext());

        // The node's attribute for this type. Cases 144, 63 and 49 use its maximum, minimum, step,
        // unit or current value, and case 50 fetches the same attribute again into its own local.
        // Only case 63 checks it for null.
        final Attribute SpecialAttribute = Functions.getSpecialAttribute(selectedNode, attributeType);

        // In each radio case, a button's tag is both the number sent on commit and the key for
        // preselection: the row whose tag equals currentValue starts checked. Types with no case
        // add nothing, and their commit sends targetValue 0.
        switch (attributeType)
        {

            // Type 47 shows ten rows for the values 0 to 9, labelled
            // ATTRIBUTE_LEDSTATEWHENON_VALUE_n with n equal to the tag. A stored 7 preselects the
            // eighth row, and choosing the third row commits 2.
            case 47:

                // Only the text of the shared description view changes from case to case; the rows
                // go into the container below it.
                description.setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_DESCRIPTION));

                // With a null parent the row has no layout params from a container until addView
                // attaches it at the end of this block.
                RelativeLayout rowAttributeValue0 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue0.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0));

                // A stored 0.6 truncates to 0 and also checks this row.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue0.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // The int is boxed to an Integer. The loop after the switch casts it back with
                // (int), so every button added to radioGroup must carry an Integer tag.
                rowAttributeValue0.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                // List order matches row order. processRadioButtonClick unchecks every other entry
                // when one becomes checked.
                radioGroup.add((RadioButton) rowAttributeValue0.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                // A tap anywhere in the row checks its button. The listener attached after the
                // switch then sets targetValue to this row's tag, 0, and unchecks the rest.
                rowAttributeValue0.setOnClickListener(new View.OnClickListener()
                {
                    // setChecked(true) on a button that is already checked fires no change event,
                    // so tapping the selected row again changes nothing.
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // The row appears below those added before it.
                choseColorNode.addView(rowAttributeValue0);

                RelativeLayout rowAttributeValue1 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue1.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1));

                // A stored 1.0 checks this row. Tags are distinct within a case, so at most one
                // row of a case starts checked.
                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue1.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1 is what updateLEDColor receives if this row is chosen and committed.
                // Keeping the tag equal to the label index n keeps the label and the sent value in
                // step.
                rowAttributeValue1.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue1.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue1);

                RelativeLayout rowAttributeValue2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue2.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2));

                // A stored 2.9 also truncates to 2 and checks this row.
                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue2.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue2.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue2.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue2);

                RelativeLayout rowAttributeValue3 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue3.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3));

                // A stored value outside 0 to 9, for example 12, checks none of the ten rows.
                // targetValue then stays 0 until the user picks one.
                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue3.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue3.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                // radioGroup now holds four buttons. Each button added is one more that
                // processRadioButtonClick has to uncheck when another is chosen.
                radioGroup.add((RadioButton) rowAttributeValue3.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue3.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue3);

                RelativeLayout rowAttributeValue4 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue4.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue4.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue4.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue4.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                // The listener finds the button inside the clicked row, so the same body works for
                // every row without capturing a row variable.
                rowAttributeValue4.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue4);

                RelativeLayout rowAttributeValue5 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue5.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5));

                if (currentValue == 5)
                {
                    ((RadioButton) rowAttributeValue5.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 5 is boxed like the others, so the unboxing cast after the switch succeeds
                // for it.
                rowAttributeValue5.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(5);
                radioGroup.add((RadioButton) rowAttributeValue5.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue5.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue5);

                RelativeLayout rowAttributeValue6 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue6.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6));

                if (currentValue == 6)
                {
                    ((RadioButton) rowAttributeValue6.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue6.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(6);
                radioGroup.add((RadioButton) rowAttributeValue6.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue6.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue6);

                RelativeLayout rowAttributeValue7 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue7.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7));

                if (currentValue == 7)
                {
                    ((RadioButton) rowAttributeValue7.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue7.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(7);
                radioGroup.add((RadioButton) rowAttributeValue7.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue7.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue7);

                RelativeLayout rowAttributeValue8 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue8.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8));

                if (currentValue == 8)
                {
                    ((RadioButton) rowAttributeValue8.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 8 is second to last in this list. Only tags 0 to 9 exist for type 47, so no
                // other value can be committed from this screen.
                rowAttributeValue8.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(8);
                radioGroup.add((RadioButton) rowAttributeValue8.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue8.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue8);

                RelativeLayout rowAttributeValue9 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue9.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9));

                if (currentValue == 9)
                {
                    ((RadioButton) rowAttributeValue9.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue9.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(9);
                radioGroup.add((RadioButton) rowAttributeValue9.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue9.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // After this add, the container holds ten rows and radioGroup ten buttons, matched
                // one to one in order.
                choseColorNode.addView(rowAttributeValue9);


                // Without this break, type 47 would also build the type 48 rows into the same
                // container and the same radioGroup.
                break;

            // Type 48 shows nine rows for the values 0 to 8, labelled
            // ATTRIBUTE_LEDSTATEWHENOFF_VALUE_n with n equal to the tag.
            case 48:

                description.setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_DESCRIPTION));

                // The row variables carry running numbers only because every case shares the scope
                // of this one method; each case still starts its own values at 0.
                RelativeLayout rowAttributeValue10 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue10.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0));

                // A stored 0 checks this first row of type 48.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue10.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 0 for the first option, the same value type 47 uses for its first row.
                rowAttributeValue10.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue10.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue10.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue10);

                RelativeLayout rowAttributeValue11 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue11.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue11.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1; choosing this row and committing calls updateLEDColor(1).
                rowAttributeValue11.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue11.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue11.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue11);

                RelativeLayout rowAttributeValue12 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue12.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue12.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue12.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue12.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue12.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue12);

                RelativeLayout rowAttributeValue13 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue13.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue13.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue13.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue13.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue13.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue13);

                RelativeLayout rowAttributeValue14 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue14.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue14.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 4 lies in the middle of the 0 to 8 range that type 48 offers.
                rowAttributeValue14.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue14.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue14.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue14);

                RelativeLayout rowAttributeValue15 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue15.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5));

                if (currentValue == 5)
                {
                    ((RadioButton) rowAttributeValue15.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue15.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(5);
                radioGroup.add((RadioButton) rowAttributeValue15.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue15.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue15);

                RelativeLayout rowAttributeValue16 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue16.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6));

                if (currentValue == 6)
                {
                    ((RadioButton) rowAttributeValue16.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 6; a stored 6.5 truncates to 6 and preselects this row.
                rowAttributeValue16.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(6);
                radioGroup.add((RadioButton) rowAttributeValue16.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue16.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue16);

                RelativeLayout rowAttributeValue17 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue17.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7));

                if (currentValue == 7)
                {
                    ((RadioButton) rowAttributeValue17.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue17.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(7);
                radioGroup.add((RadioButton) rowAttributeValue17.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue17.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue17);

                RelativeLayout rowAttributeValue18 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue18.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8));

                if (currentValue == 8)
                {
                    ((RadioButton) rowAttributeValue18.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 8 is the highest value type 48 offers. A stored 9, which type 47 accepts,
                // preselects nothing here.
                rowAttributeValue18.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(8);
                radioGroup.add((RadioButton) rowAttributeValue18.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue18.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // Last row of type 48; the container now holds nine rows.
                choseColorNode.addView(rowAttributeValue18);

                break;

            // Type 112 shows five rows for the values 0 to 4, labelled
            // ATTRIBUTE_SHUTTERBLINDMODE_VALUE_n.
            case 112:

                description.setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_DESCRIPTION));

                RelativeLayout rowAttributeValue19 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue19.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0));

                // A stored 0 checks the first of the five rows.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue19.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue19.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue19.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue19.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue19);

                RelativeLayout rowAttributeValue20 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue20.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue20.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1 goes through the same shared listener path as every other radio row.
                rowAttributeValue20.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue20.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue20.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue20);

                RelativeLayout rowAttributeValue21 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue21.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue21.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue21.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue21.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue21.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue21);

                RelativeLayout rowAttributeValue22 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue22.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue22.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue22.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue22.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue22.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue22);

                RelativeLayout rowAttributeValue23 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue23.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue23.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 4 is the top value for type 112. Any stored value above 4 leaves every row
                // unchecked.
                rowAttributeValue23.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue23.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue23.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue23);

                // Ends type 112 with five buttons in radioGroup.
                break;

            // Type 50 builds a slider row. The commit button sends the row's tag as a float
            // through updateAttributeValue, not targetValue.
            case 50:

                description.setText(getResources().getString(R.string.ATTRIBUTE_SAVINGFACTOR_DESCRIPTION));

                // The same lookup as SpecialAttribute above, kept in a local so the listeners in
                // this case can capture it.
                final Attribute myAttribute = Functions.getSpecialAttribute(selectedNode, attributeType);
                // Stored in the field rather than a local so the commit listener, created later,
                // can read the row's tag.
                linearLayout = (LinearLayout) inflater.inflate(R.layout.list_row_text_and_long_slider_layout, null);
                // Editable number field. Typing here changes the tag only when the edit commit
                // button is pressed.
                final CustomEditText myValueText = linearLayout.findViewById(R.id.list_row_text_and_slider_name_text);

                // The field shows the attribute's current value; the tag on the next line holds
                // the same number.
                myValueText.setText(String.valueOf(myAttribute.getCurrentValue()));
                // A commit made without touching the slider or the field sends this unchanged
                // current value.
                linearLayout.setTag(myAttribute.getCurrentValue());

                // A second, inline button. It only moves the typed number into the row tag; the
                // floating commit button does the sending.
                final Button editCommitButton = linearLayout.findViewById(R.id.edittextcommitbutton);

                ((TextView) linearLayout.findViewById(R.id.list_row_text_and_slider_unit_text)).setText(Functions.decodeUTF(myAttribute.getUnit()));

                // The field starts tinted with the node's colour, and the focus listener below
                // removes or restores the tint.
                myValueText.getBackground().setColorFilter(cubeColorID, PorterDuff.Mode.SRC_ATOP);

                // Gaining focus tints the field and shows the edit commit button. Losing focus
                // only removes the tint, so the button stays visible until it is pressed or an
                // empty Done hides it.
                myValueText.setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus)
                    {
                        // Showing the edit commit button on focus is the only way it appears,
                        // apart from the Done handler below.
                        if (hasFocus)
                        {
                            myValueText.getBackground().setColorFilter(cubeColorID, PorterDuff.Mode.SRC_ATOP);

                            editCommitButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // Removes the tint while the field is not being edited.
                            myValueText.getBackground().clearColorFilter();
                        }
                    }
                });

                // Handles the keyboard's Done action so the user can finish typing without tapping
                // elsewhere.
                myValueText.setOnEditorActionListener(new TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent)
                    {
                        // Any other action returns false, so the keyboard's default handling runs.
                        if (actionID == EditorInfo.IME_ACTION_DONE)
                        {
                            // With text present, the edit commit button stays visible so the typed
                            // number can be applied. With empty text, it is hidden because there
                            // is nothing to parse.
                            if (myValueText.getText().toString().length() != 0)
                            {
                                editCommitButton.setVisibility(View.VISIBLE);
                                myValueText.clearFocus();
                                // Hiding the keyboard needs the hosting activity, so this handler
                                // assumes the fragment is still attached.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(myValueText.getWindowToken(), 0);
                            }
                            else
                            {
                                myValueText.clearFocus();
                                editCommitButton.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(myValueText.getWindowToken(), 0);
                            }

                            // Returning true consumes the Done action so the default handling does
                            // not run as well.
                            return true;
                        }

                        return false;
                    }
                });

                // Moves the typed number into the row tag. The floating commit button reads it
                // from there.
                editCommitButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Empty text is ignored here, leaving both the tag and the button as they
                        // are.
                        if (myValueText.getText().toString().length() != 0)
                        {
                            String text;

                            // Float.valueOf only accepts a dot as the decimal separator, so "12,5"
                            // becomes "12.5" and parses to 12.5.
                            if (myValueText.getText().toString().contains(","))
                            {
                                text = myValueText.getText().toString().replace(",", ".");
                            }
                            else
                            {
                                text = myValueText.getText().toString();
                            }

                            // The button is hidden and the keyboard closed before parsing, so
                            // unparsable text also closes the edit.
                            editCommitButton.setVisibility(View.GONE);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(myValueText.getWindowToken(), 0);
                            myValueText.clearFocus();

                            try
                            {
                                // Text such as "abc" or "1.2.3" makes Float.valueOf throw
                                // NumberFormatException, and the catch below leaves the tag alone.
                                float EditTextValue = Float.valueOf(text);

                                // The parsed Float replaces the tag, so the next commit sends the
                                // typed number instead of the slider position.
                                linearLayout.setTag(EditTextValue);
                            }
                            catch (NumberFormatException e)
                            {
                                // The tag keeps its previous value.
                            }
                        }
                    }
                });

                // The slider, its minimum label and its maximum label all come from the same row
                // layout.
                final SeekBar lengthProgressSeekBar = linearLayout.findViewById(R.id.list_row_node_slider);
                final TextView minimumValue = linearLayout.findViewById(R.id.list_row_node_layout_slider_min);
                final TextView maximumValue = linearLayout.findViewById(R.id.list_row_node_layout_slider_max);

                // The range labels show the minimum and maximum truncated to int, so a minimum of
                // 0.5 is shown as 0.
                minimumValue.setText(String.valueOf((int) myAttribute.getMinimum()));
                maximumValue.setText(String.valueOf((int) myAttribute.getMaximum()));

                // 20 gives 21 positions, 0 to 20. The value shown is derived from the position in
                // the listener below.
                lengthProgressSeekBar.setMax(20);

                // Recomputes the value on every progress change and again when the touch ends,
                // writing it both to the field and to the row tag.
                lengthProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar attribute, int progress, boolean fromUser)
                    {
                        // myAttribute was already dereferenced above, so at this point it is
                        // non-null.
                        if (myAttribute != null)
                        {
                            float SliderValue;

                            // With a step, the value is position times step plus minimum. For
                            // example, with step 0.5 and minimum 0, position 7 gives 3.5 and
                            // position 20 gives 10.0.
                            if (myAttribute.getStepValue() != 0)
                            {
                                SliderValue = (progress * myAttribute.getStepValue()) + myAttribute.getMinimum();
                            }
                            else
                            {
                                // With step 0, each position adds 1 to the minimum: minimum 5 at
                                // position 3 gives 8.0. getProgress() returns the same number as
                                // the progress parameter.
                                SliderValue = (attribute.getProgress() + myAttribute.getMinimum());
                            }

                            // The field follows the slider while it is dragged. fromUser is not
                            // checked, so changes made from code update the field as well.
                            myValueText.setText(String.valueOf(SliderValue));

                            // The tag is updated on every change, so a commit made mid-drag sends
                            // the latest position's value.
                            linearLayout.setTag(SliderValue);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar attribute)
                    {

                    }

                    // Recomputes the same value as the last progress change, so the field and the
                    // tag agree with the position where the touch was released.
                    @Override
                    public void onStopTrackingTouch(SeekBar attribute)
                    {
                        if (myAttribute != null)
                        {
                            float SliderValue;

                            int progress = attribute.getProgress();

                            if (myAttribute.getStepValue() != 0)
                            {
                                SliderValue = (progress * myAttribute.getStepValue()) + myAttribute.getMinimum();
                            }
                            else
                            {
                                SliderValue = (attribute.getProgress() + myAttribute.getMinimum());
                            }

                            myValueText.setText(String.valueOf(SliderValue));

                            linearLayout.setTag(SliderValue);
                        }
                    }
                });

                // The slider row is the only child this case adds to the container.
                choseColorNode.addView(linearLayout);

                break;

            // Type 229 shows seven rows for the values 0 to 6, labelled
            // ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_n.
            case 229:

                description.setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_DESCRIPTION));

                RelativeLayout rowAttributeValue24 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue24.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0));

                // A stored 0 checks the first of the seven rows.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue24.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue24.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue24.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue24.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue24);

                RelativeLayout rowAttributeValue25 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue25.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue25.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1 keeps the same meaning for preselection and for commit as in the other
                // lists.
                rowAttributeValue25.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue25.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue25.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue25);

                RelativeLayout rowAttributeValue26 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue26.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue26.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue26.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue26.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue26.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue26);

                RelativeLayout rowAttributeValue27 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue27.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue27.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue27.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue27.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue27.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue27);

                RelativeLayout rowAttributeValue28 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue28.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue28.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue28.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue28.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue28.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue28);

                RelativeLayout rowAttributeValue29 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue29.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5));

                if (currentValue == 5)
                {
                    ((RadioButton) rowAttributeValue29.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 5; a stored 5.2 truncates to 5 and preselects this row.
                rowAttributeValue29.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(5);
                radioGroup.add((RadioButton) rowAttributeValue29.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue29.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue29);

                RelativeLayout rowAttributeValue30 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue30.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_6));

                if (currentValue == 6)
                {
                    ((RadioButton) rowAttributeValue30.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 6 is the top value for type 229.
                rowAttributeValue30.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(6);
                radioGroup.add((RadioButton) rowAttributeValue30.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue30.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue30);

                // Ends type 229 with seven buttons in radioGroup.
                break;

            // Type 227 offers a single row with value 0. processRadioButtonClick has nothing to
            // uncheck, and since targetValue defaults to 0 the commit sends 0 whether or not the
            // row was tapped.
            case 227:

                description.setText(getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_DESCRIPTION));

                RelativeLayout rowAttributeValue31 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue31.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_VALUE_0));

                // Only a stored value of 0 preselects this row; anything else leaves it unchecked.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue31.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 0, the only value type 227 can send.
                rowAttributeValue31.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue31.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue31.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue31);

                break;

            // Type 226 shows three rows for the values 0 to 2, labelled
            // ATTRIBUTE_REPEATERMODE_VALUE_n.
            case 226:

                description.setText(getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_DESCRIPTION));

                RelativeLayout rowAttributeValue32 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue32.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0));

                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue32.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue32.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue32.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue32.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue32);

                RelativeLayout rowAttributeValue33 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue33.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue33.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1, the middle of the three options.
                rowAttributeValue33.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue33.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue33.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue33);

                RelativeLayout rowAttributeValue34 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue34.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue34.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue34.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue34.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue34.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // Last of the three type 226 rows.
                choseColorNode.addView(rowAttributeValue34);

                break;

            // Type 145 shows four rows for the values 0 to 3, labelled
            // ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_n.
            case 145:

                description.setText(getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_DESCRIPTION));

                RelativeLayout rowAttributeValue35 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue35.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0));

                // A stored 0 checks the first of the four rows.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue35.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue35.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue35.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue35.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue35);

                RelativeLayout rowAttributeValue36 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue36.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue36.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue36.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue36.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue36.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue36);

                RelativeLayout rowAttributeValue37 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue37.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue37.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue37.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue37.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue37.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue37);

                RelativeLayout rowAttributeValue38 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue38.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue38.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 3 is the top value for type 145.
                rowAttributeValue38.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue38.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue38.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue38);

                // Ends type 145 with four buttons in radioGroup.
                break;

            // Type 144 shows one of two option sets, chosen by the attribute's maximum. Both sets
            // use the ATTRIBUTE_SIRENMODE_VALUE_n labels with n equal to the tag.
            case 144:

                description.setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_DESCRIPTION));

                // The float maximum is compared with the literal 11, so only a maximum of exactly
                // 11.0 selects the two-row set; 10.9 or 12 gives the four-row set.
                if (SpecialAttribute.getMaximum() == 11)
                {
                    // Two-row set, first row: tag 10. This branch offers no values from 0 to 9.
                    RelativeLayout rowAttributeValue39 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue39.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10));

                    // In this set a stored 10 checks this row. A stored 2 checks nothing, since
                    // only 10 and 11 are offered.
                    if (currentValue == 10)
                    {
                        ((RadioButton) rowAttributeValue39.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    // Tag 10 is committed as updateLEDColor(10).
                    rowAttributeValue39.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(10);
                    radioGroup.add((RadioButton) rowAttributeValue39.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue39.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue39);

                    RelativeLayout rowAttributeValue40 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue40.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11));

                    // A stored 11 checks the second and last row of this set.
                    if (currentValue == 11)
                    {
                        ((RadioButton) rowAttributeValue40.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    rowAttributeValue40.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(11);
                    radioGroup.add((RadioButton) rowAttributeValue40.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue40.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue40);
                }
                else
                {
                    // Four-row set for any other maximum, with values 0 to 3.
                    RelativeLayout rowAttributeValue41 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue41.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0));

                    // A stored 0 checks this row; a stored 10 checks nothing in this set.
                    if (currentValue == 0)
                    {
                        ((RadioButton) rowAttributeValue41.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    rowAttributeValue41.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                    radioGroup.add((RadioButton) rowAttributeValue41.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue41.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue41);

                    RelativeLayout rowAttributeValue42 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue42.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1));

                    if (currentValue == 1)
                    {
                        ((RadioButton) rowAttributeValue42.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    rowAttributeValue42.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                    radioGroup.add((RadioButton) rowAttributeValue42.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue42.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue42);

                    RelativeLayout rowAttributeValue43 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue43.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2));

                    if (currentValue == 2)
                    {
                        ((RadioButton) rowAttributeValue43.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    rowAttributeValue43.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                    radioGroup.add((RadioButton) rowAttributeValue43.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue43.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue43);

                    RelativeLayout rowAttributeValue44 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                    ((TextView) rowAttributeValue44.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3));

                    if (currentValue == 3)
                    {
                        ((RadioButton) rowAttributeValue44.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }

                    // Tag 3 is the top value of the four-row set.
                    rowAttributeValue44.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                    radioGroup.add((RadioButton) rowAttributeValue44.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                    rowAttributeValue44.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }
                    });
                    choseColorNode.addView(rowAttributeValue44);
                }


                // Either branch leaves radioGroup with only the rows it built, two or four.
                break;

            // Type 172 shows three rows for the values 0 to 2, labelled
            // ATTRIBUTE_SIRENTRIGGERMODE_VALUE_n.
            case 172:

                description.setText(getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_DESCRIPTION));

                RelativeLayout rowAttributeValue45 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue45.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0));

                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue45.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue45.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue45.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue45.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue45);

                RelativeLayout rowAttributeValue46 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue46.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1));

                // A stored 1 checks this second row.
                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue46.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue46.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue46.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue46.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue46);

                RelativeLayout rowAttributeValue47 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue47.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue47.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 2 is the top value for type 172.
                rowAttributeValue47.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue47.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue47.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue47);
                // Ends type 172 with three buttons in radioGroup.
                break;

            // Type 233 shows three rows for the values 0 to 2, each with its own string resource
            // as label.
            case 233:

                description.setText(getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_DESCRIPTION));

                RelativeLayout rowAttributeValue48 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue48.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0));

                // A stored 0 checks the first of the three rows.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue48.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue48.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue48.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue48.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue48);

                RelativeLayout rowAttributeValue49 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue49.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue49.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue49.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue49.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue49.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue49);

                RelativeLayout rowAttributeValue50 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue50.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue50.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 2 is the top value for type 233.
                rowAttributeValue50.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue50.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue50.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue50);

                break;

            // Type 72 shows three rows for the values 1 to 3. No row is tagged 0, so a stored 0
            // preselects nothing and a commit without a choice sends the default targetValue 0.
            case 72:

                description.setText(getResources().getString(R.string.ATTRIBUTE_MODE_DESCRIPTION));

                // The first row uses label index 1, in step with its tag 1.
                RelativeLayout rowAttributeValue51 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue51.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_1));

                // Unlike most lists, the first row here is checked by 1, not 0.
                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue51.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1 is the lowest value type 72 offers.
                rowAttributeValue51.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue51.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue51.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue51);

                RelativeLayout rowAttributeValue52 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue52.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue52.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue52.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue52.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue52.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue52);

                RelativeLayout rowAttributeValue53 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue53.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue53.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue53.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue53.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue53.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue53);
                // Ends type 72 with three buttons in radioGroup.
                break;

            // Type 60 shows 27 options, values 0 to 26, split into a first row and three groups,
            // each group introduced by a header row and a description row. Only the option rows go
            // into radioGroup.
            case 60:

                description.setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_DESCRIPTION));

                // Looks up the same id on the same root view as choseColorNode, so the rows land
                // in the same container as in every other case.
                LinearLayout choseColorNode2 = rootView.findViewById(R.id.fragment_select_node_configuration_items_choose_color);

                RelativeLayout rowAttributeValue54 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue54.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_0));

                // A stored 0 checks this single row above the first header.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue54.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue54.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue54.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue54.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // The first option row comes before any header.
                choseColorNode2.addView(rowAttributeValue54);

                // A header row uses a different layout from the option rows. It gets no click
                // listener and is not added to radioGroup.
                RelativeLayout rowHeader0 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
                ((TextView) rowHeader0.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_HEADER_1));

                // String tags like this one stay on header rows only. The loop after the switch
                // casts tags of radioGroup members to int, so such rows must never be added to
                // that list.
                rowHeader0.setTag("header1");
                choseColorNode2.addView(rowHeader0);

                // A description row under each header, taken from
                // ATTRIBUTE_MOTIONALARMINDICATIONMODE_BODY_1. It has no button either.
                RelativeLayout rowHeaderDescription0 = (RelativeLayout) inflater.inflate(R.layout.list_row_header_description_text, null);
                ((TextView) rowHeaderDescription0.findViewById(R.id.list_row_header_description_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_BODY_1));

                // Nothing in this class reads the header or description tags.
                rowHeaderDescription0.setTag("headerDescription1");
                choseColorNode2.addView(rowHeaderDescription0);

                // First option of the first group, with value 1.
                RelativeLayout rowAttributeValue55 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue55.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue55.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1 continues the numbering from the row above the header; the numbers do not
                // restart per group.
                rowAttributeValue55.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue55.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue55.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue55);

                RelativeLayout rowAttributeValue56 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue56.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue56.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue56.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue56.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue56.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue56);

                RelativeLayout rowAttributeValue57 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue57.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue57.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue57.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue57.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue57.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue57);

                RelativeLayout rowAttributeValue58 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue58.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue58.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue58.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue58.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue58.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue58);

                RelativeLayout rowAttributeValue59 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue59.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_5));

                if (currentValue == 5)
                {
                    ((RadioButton) rowAttributeValue59.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue59.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(5);
                radioGroup.add((RadioButton) rowAttributeValue59.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue59.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue59);

                RelativeLayout rowAttributeValue60 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue60.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_6));

                if (currentValue == 6)
                {
                    ((RadioButton) rowAttributeValue60.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue60.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(6);
                radioGroup.add((RadioButton) rowAttributeValue60.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue60.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue60);

                RelativeLayout rowAttributeValue61 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue61.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_7));

                if (currentValue == 7)
                {
                    ((RadioButton) rowAttributeValue61.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue61.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(7);
                radioGroup.add((RadioButton) rowAttributeValue61.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue61.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue61);

                RelativeLayout rowAttributeValue62 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue62.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_8));

                if (currentValue == 8)
                {
                    ((RadioButton) rowAttributeValue62.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue62.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(8);
                radioGroup.add((RadioButton) rowAttributeValue62.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue62.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue62);

                RelativeLayout rowAttributeValue63 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue63.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_9));

                if (currentValue == 9)
                {
                    ((RadioButton) rowAttributeValue63.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue63.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(9);
                radioGroup.add((RadioButton) rowAttributeValue63.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue63.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // Ends the first group at value 9, so the first group holds values 1 to 9.
                choseColorNode2.addView(rowAttributeValue63);

                // The second header introduces values 10 to 18.
                RelativeLayout rowHeader1 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
                ((TextView) rowHeader1.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_HEADER_2));

                // This header is tagged header2, while the third header below reuses header1.
                rowHeader1.setTag("header2");
                choseColorNode2.addView(rowHeader1);

                RelativeLayout rowHeaderDescription1 = (RelativeLayout) inflater.inflate(R.layout.list_row_header_description_text, null);
                ((TextView) rowHeaderDescription1.findViewById(R.id.list_row_header_description_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_BODY_2));

                rowHeaderDescription1.setTag("headerDescription2");
                choseColorNode2.addView(rowHeaderDescription1);

                RelativeLayout rowAttributeValue64 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue64.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_10));

                // A stored 10 checks the first row of the second group.
                if (currentValue == 10)
                {
                    ((RadioButton) rowAttributeValue64.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue64.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(10);
                radioGroup.add((RadioButton) rowAttributeValue64.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue64.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue64);

                RelativeLayout rowAttributeValue65 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue65.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_11));

                if (currentValue == 11)
                {
                    ((RadioButton) rowAttributeValue65.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue65.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(11);
                radioGroup.add((RadioButton) rowAttributeValue65.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue65.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue65);

                RelativeLayout rowAttributeValue66 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue66.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_12));

                if (currentValue == 12)
                {
                    ((RadioButton) rowAttributeValue66.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue66.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(12);
                radioGroup.add((RadioButton) rowAttributeValue66.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue66.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue66);

                RelativeLayout rowAttributeValue67 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue67.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_13));

                if (currentValue == 13)
                {
                    ((RadioButton) rowAttributeValue67.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue67.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(13);
                radioGroup.add((RadioButton) rowAttributeValue67.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue67.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue67);

                RelativeLayout rowAttributeValue68 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue68.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_14));

                if (currentValue == 14)
                {
                    ((RadioButton) rowAttributeValue68.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue68.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(14);
                radioGroup.add((RadioButton) rowAttributeValue68.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue68.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue68);

                RelativeLayout rowAttributeValue69 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue69.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_15));

                if (currentValue == 15)
                {
                    ((RadioButton) rowAttributeValue69.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue69.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(15);
                radioGroup.add((RadioButton) rowAttributeValue69.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue69.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue69);

                RelativeLayout rowAttributeValue70 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue70.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_16));

                if (currentValue == 16)
                {
                    ((RadioButton) rowAttributeValue70.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue70.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(16);
                radioGroup.add((RadioButton) rowAttributeValue70.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue70.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue70);

                RelativeLayout rowAttributeValue71 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue71.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_17));

                if (currentValue == 17)
                {
                    ((RadioButton) rowAttributeValue71.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue71.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(17);
                radioGroup.add((RadioButton) rowAttributeValue71.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue71.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue71);

                RelativeLayout rowAttributeValue72 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue72.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_18));

                if (currentValue == 18)
                {
                    ((RadioButton) rowAttributeValue72.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue72.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(18);
                radioGroup.add((RadioButton) rowAttributeValue72.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue72.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // Ends the second group at value 18.
                choseColorNode2.addView(rowAttributeValue72);

                // The third header introduces values 19 to 26.
                RelativeLayout rowHeader2 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header, null);
                ((TextView) rowHeader2.findViewById(R.id.list_row_text_and_check_box_header_name_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_HEADER_3));

                // Reuses the first header's tag. These tags are only set, never read, in this
                // class.
                rowHeader2.setTag("header1");
                choseColorNode2.addView(rowHeader2);

                RelativeLayout rowHeaderDescription2 = (RelativeLayout) inflater.inflate(R.layout.list_row_header_description_text, null);
                ((TextView) rowHeaderDescription2.findViewById(R.id.list_row_header_description_text)).setText(getString(R.string
                        .ATTRIBUTE_MOTIONALARMINDICATIONMODE_BODY_3));

                // Reuses the first description row's tag as well.
                rowHeaderDescription2.setTag("headerDescription1");
                choseColorNode2.addView(rowHeaderDescription2);

                // First option of the third group, with value 19.
                RelativeLayout rowAttributeValue73 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue73.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_19));

                if (currentValue == 19)
                {
                    ((RadioButton) rowAttributeValue73.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue73.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(19);
                radioGroup.add((RadioButton) rowAttributeValue73.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue73.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue73);

                RelativeLayout rowAttributeValue74 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue74.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_20));

                if (currentValue == 20)
                {
                    ((RadioButton) rowAttributeValue74.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue74.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(20);
                radioGroup.add((RadioButton) rowAttributeValue74.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue74.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue74);

                RelativeLayout rowAttributeValue75 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue75.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_21));

                if (currentValue == 21)
                {
                    ((RadioButton) rowAttributeValue75.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue75.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(21);
                radioGroup.add((RadioButton) rowAttributeValue75.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue75.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue75);

                RelativeLayout rowAttributeValue76 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue76.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_22));

                if (currentValue == 22)
                {
                    ((RadioButton) rowAttributeValue76.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue76.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(22);
                radioGroup.add((RadioButton) rowAttributeValue76.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue76.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue76);

                RelativeLayout rowAttributeValue77 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue77.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_23));

                if (currentValue == 23)
                {
                    ((RadioButton) rowAttributeValue77.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue77.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(23);
                radioGroup.add((RadioButton) rowAttributeValue77.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue77.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue77);

                RelativeLayout rowAttributeValue78 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue78.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_24));

                if (currentValue == 24)
                {
                    ((RadioButton) rowAttributeValue78.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue78.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(24);
                radioGroup.add((RadioButton) rowAttributeValue78.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue78.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue78);

                RelativeLayout rowAttributeValue79 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue79.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_25));

                if (currentValue == 25)
                {
                    ((RadioButton) rowAttributeValue79.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue79.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(25);
                radioGroup.add((RadioButton) rowAttributeValue79.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue79.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode2.addView(rowAttributeValue79);

                RelativeLayout rowAttributeValue80 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue80.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_26));

                // A stored 26 checks the last of the 27 options.
                if (currentValue == 26)
                {
                    ((RadioButton) rowAttributeValue80.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue80.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(26);
                radioGroup.add((RadioButton) rowAttributeValue80.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue80.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                // After this add, radioGroup holds 27 buttons tagged 0 to 26, and the container
                // also holds three header rows and three description rows between them.
                choseColorNode2.addView(rowAttributeValue80);
                break;

            // Type 63 builds its rows from the attribute's own range instead of a fixed list, with
            // labels from HelperFunctionsForAttributes.
            case 63:

                description.setText(getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_DESCRIPTION));

                // Without the attribute this case adds nothing, and the commit sends the default
                // targetValue.
                if (SpecialAttribute != null)
                {
                    // The range bounds are truncated to int, so a minimum of 0.0 and a maximum of
                    // 2.0 give the loop bounds 0 and 2.
                    int minimumAttributeValue = (int) SpecialAttribute.getMinimum();
                    int maximumAttributeValue = (int) SpecialAttribute.getMaximum();

                    // Inclusive at both ends: minimum 0 and maximum 2 give three rows tagged 0, 1
                    // and 2. A maximum below the minimum gives no rows.
                    for (int i = minimumAttributeValue; i <= maximumAttributeValue; i++)
                    {
                        // The label is the helper's text for value i of this attribute, so a new
                        // attribute value needs no new string resource here.
                        RelativeLayout rowAttributeValue = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                        ((TextView) rowAttributeValue.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(HelperFunctionsForAttributes.getAttributeStringValueFromAttributeWithValue(SpecialAttribute, (float) i, getContext()));

                        // currentValue is compared with each i, so any value in the range can be
                        // preselected.
                        if (currentValue == i)
                        {
                            ((RadioButton) rowAttributeValue.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                        }

                        // Tag i is boxed to an Integer, as the unboxing after the switch needs.
                        rowAttributeValue.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(i);
                        radioGroup.add((RadioButton) rowAttributeValue.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                        // Each row gets its own listener instance, but the body looks up the
                        // button from the clicked view, so the loop variable is not captured.
                        rowAttributeValue.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                            }
                        });
                        // Rows are added in rising value order.
                        choseColorNode.addView(rowAttributeValue);
                    }
                }
                break;

            // Type 49 builds the same slider row as type 50 from SpecialAttribute, with 16 slider
            // steps, and sends the row's tag through updateAttributeValue.
            case 49:

                description.setText(getResources().getString(R.string.ATTRIBUTE_TARGETTEMPERATUREOFFSET_DESCRIPTION));

                // Assigned to the field so the commit listener can read this row's tag.
                linearLayout = (LinearLayout) inflater.inflate(R.layout.list_row_text_and_long_slider_layout, null);
                final CustomEditText valueText = linearLayout.findViewById(R.id.list_row_text_and_slider_name_text);
                // The field shows the current value; the next line puts the same number into the
                // tag.
                valueText.setText(String.valueOf(SpecialAttribute.getCurrentValue()));
                // Committing without touching anything sends this current value unchanged.
                linearLayout.setTag(SpecialAttribute.getCurrentValue());

                // Inline button that moves typed text into the tag, as in type 50.
                final Button editTextCommitButton = linearLayout.findViewById(R.id.edittextcommitbutton);
                ((TextView) linearLayout.findViewById(R.id.list_row_text_and_slider_unit_text)).setText(Functions.decodeUTF(SpecialAttribute.getUnit()));

                // Initial tint with the node's colour, removed and restored by the focus listener.
                valueText.getBackground().setColorFilter(cubeColorID, PorterDuff.Mode.SRC_ATOP);

                // Focus shows the edit commit button; losing focus removes only the tint.
                valueText.setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus)
                    {
                        if (hasFocus)
                        {
                            valueText.getBackground().setColorFilter(cubeColorID, PorterDuff.Mode.SRC_ATOP);

                            // The edit commit button stays visible after focus is lost, until it
                            // is pressed or Done is pressed on an empty field.
                            editTextCommitButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // Clears the tint while the field is not being edited.
                            valueText.getBackground().clearColorFilter();
                        }
                    }
                });

                // Done closes the keyboard. Non-empty text keeps the edit commit button so the
                // number can be applied.
                valueText.setOnEditorActionListener(new TextView.OnEditorActionListener()
                {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent)
                    {
                        if (actionID == EditorInfo.IME_ACTION_DONE)
                        {
                            // Empty text hides the button in the else branch because there is
                            // nothing to parse.
                            if (valueText.getText().toString().length() != 0)
                            {
                                editTextCommitButton.setVisibility(View.VISIBLE);
                                valueText.clearFocus();
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(valueText.getWindowToken(), 0);
                            }
                            else
                            {
                                valueText.clearFocus();
                                // The button is hidden so an empty field cannot be applied.
                                editTextCommitButton.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(valueText.getWindowToken(), 0);
                            }

                            // Consumes Done; any other action returns false and keeps the default
                            // handling.
                            return true;
                        }

                        return false;
                    }
                });

                // Applies the typed number to the row tag; sending is left to the floating commit
                // button.
                editTextCommitButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Pressing with an empty field does nothing.
                        if (valueText.getText().toString().length() != 0)
                        {
                            String text;

                            if (valueText.getText().toString().contains(","))
                            {
                                // A comma becomes a dot so that "-1,5" parses to -1.5.
                                text = valueText.getText().toString().replace(",", ".");
                            }
                            else
                            {
                                text = valueText.getText().toString();
                            }

                            // Hidden before parsing, so unparsable text also ends the edit.
                            editTextCommitButton.setVisibility(View.GONE);

                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(valueText.getWindowToken(), 0);
                            valueText.clearFocus();

                            try
                            {
                                // Inputs such as "1-2" or "x" throw NumberFormatException and
                                // leave the tag as it was.
                                float EditTextValue = Float.valueOf(text);

                                // The typed Float replaces the tag and is what the next commit
                                // sends.
                                linearLayout.setTag(EditTextValue);
                            }
                            catch (NumberFormatException e)
                            {
                                // The tag keeps its previous value.
                            }
                        }
                    }
                });

                // The slider, minimum label and maximum label come from the same row layout, with
                // the same ids as in type 50.
                final SeekBar lengthProgressSeekBar2 = linearLayout.findViewById(R.id.list_row_node_slider);
                final TextView minimumValue2 = linearLayout.findViewById(R.id.list_row_node_layout_slider_min);
                final TextView maximumValue2 = linearLayout.findViewById(R.id.list_row_node_layout_slider_max);

                // The range labels are truncated to int, so a minimum of -2.5 is shown as -2.
                minimumValue2.setText(String.valueOf((int) SpecialAttribute.getMinimum()));
                maximumValue2.setText(String.valueOf((int) SpecialAttribute.getMaximum()));

                // 16 gives 17 positions, 0 to 16, each turned into a value by the listener below.
                lengthProgressSeekBar2.setMax(16);

                // Dragging updates only the field. The tag changes only in onStopTrackingTouch, so
                // the committed value is the one where the touch ended.
                lengthProgressSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar attribute, int progress, boolean fromUser)
                    {
                        // SpecialAttribute was already dereferenced above, so at this point it is
                        // non-null.
                        if (SpecialAttribute != null)
                        {
                            float SliderValue;

                            // With a step, the value is position times step plus minimum. For
                            // example, with minimum -8 and step 1, position 16 gives 8.0 and
                            // position 0 gives -8.0.
                            if (SpecialAttribute.getStepValue() != 0)
                            {
                                SliderValue = (progress * SpecialAttribute.getStepValue()) + SpecialAttribute.getMinimum();
                            }
                            else
                            {
                                // With step 0, each position adds 1 to the minimum, as in type 50.
                                SliderValue = (attribute.getProgress() + SpecialAttribute.getMinimum());
                            }

                            // Only the visible number follows the drag; the row tag keeps its
                            // previous value until the touch ends.
                            valueText.setText(String.valueOf(SliderValue));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar attribute)
                    {

                    }

                    // Runs once when the finger lifts and recomputes the value from the final
                    // position.
                    @Override
                    public void onStopTrackingTouch(SeekBar attribute)
                    {
                        if (SpecialAttribute != null)
                        {
                            float SliderValue;

                            int progress = attribute.getProgress();

                            if (SpecialAttribute.getStepValue() != 0)
                            {
                                // The same formula as in onProgressChanged, so the field and the
                                // tag end on the same number.
                                SliderValue = (progress * SpecialAttribute.getStepValue()) + SpecialAttribute.getMinimum();
                            }
                            else
                            {
                                SliderValue = (attribute.getProgress() + SpecialAttribute.getMinimum());
                            }

                            valueText.setText(String.valueOf(SliderValue));

                            // This is where the slider's value reaches the row tag and becomes
                            // what the commit sends.
                            linearLayout.setTag(SliderValue);
                        }
                    }
                });

                // The slider row is the only child this case adds.
                choseColorNode.addView(linearLayout);

                break;

            // Type 237 shows seven rows for the values 0 to 6, labelled
            // ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_n with n equal to the tag.
            case 237:

                description.setText(getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCE_DESCRIPTION));

                // The description comes from ATTRIBUTE_GESTURESEQUENCE_DESCRIPTION, but the row
                // labels come from the learning-mode strings.
                RelativeLayout rowAttributeValue81 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue81.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0));

                // A stored 0 checks the first of the seven rows.
                if (currentValue == 0)
                {
                    ((RadioButton) rowAttributeValue81.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue81.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(0);
                radioGroup.add((RadioButton) rowAttributeValue81.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue81.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue81);

                RelativeLayout rowAttributeValue82 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue82.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1));

                if (currentValue == 1)
                {
                    ((RadioButton) rowAttributeValue82.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 1, committed through updateLEDColor like the other radio types.
                rowAttributeValue82.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(1);
                radioGroup.add((RadioButton) rowAttributeValue82.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue82.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue82);

                RelativeLayout rowAttributeValue83 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue83.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2));

                if (currentValue == 2)
                {
                    ((RadioButton) rowAttributeValue83.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue83.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(2);
                radioGroup.add((RadioButton) rowAttributeValue83.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue83.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue83);

                RelativeLayout rowAttributeValue84 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue84.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3));

                if (currentValue == 3)
                {
                    ((RadioButton) rowAttributeValue84.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue84.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(3);
                radioGroup.add((RadioButton) rowAttributeValue84.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue84.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue84);

                RelativeLayout rowAttributeValue85 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue85.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4));

                if (currentValue == 4)
                {
                    ((RadioButton) rowAttributeValue85.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 4 lies in the middle of the 0 to 6 range.
                rowAttributeValue85.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(4);
                radioGroup.add((RadioButton) rowAttributeValue85.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue85.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue85);

                RelativeLayout rowAttributeValue86 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue86.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5));

                if (currentValue == 5)
                {
                    ((RadioButton) rowAttributeValue86.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                rowAttributeValue86.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(5);
                radioGroup.add((RadioButton) rowAttributeValue86.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue86.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue86);

                RelativeLayout rowAttributeValue87 = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_radio_button, null);
                ((TextView) rowAttributeValue87.findViewById(R.id.list_row_text_and_radio_button_text_view)).setText(getResources().getString(R.string
                        .ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6));

                if (currentValue == 6)
                {
                    ((RadioButton) rowAttributeValue87.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                }

                // Tag 6 is the top value for type 237.
                rowAttributeValue87.findViewById(R.id.list_row_text_and_radio_button_radio_button).setTag(6);
                radioGroup.add((RadioButton) rowAttributeValue87.findViewById(R.id.list_row_text_and_radio_button_radio_button));
                rowAttributeValue87.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        ((RadioButton) view.findViewById(R.id.list_row_text_and_radio_button_radio_button)).setChecked(true);
                    }
                });
                choseColorNode.addView(rowAttributeValue87);

                // Ends type 237 with seven buttons in radioGroup.
                break;

            // Type 238 replaces the whole view. The default layout with its description, container
            // and first commit button is dropped, and the returned view comes from the gesture
            // layout.
            case 238:

                // The gesture sequence uses its own layout with its own commit button
                rootView = inflater.inflate(R.layout.fragment_fibaro_swipe_gesture_sequence, container, false);

                // Reassigning the field matters: the listener attached after the switch goes on
                // whatever commitButton holds at that moment.
                commitButton = rootView.findViewById(R.id.fragment_select_node_configuration_items_commit_button);

                // The colours are set again because the button from the default layout, which
                // already had them, is no longer shown.
                commitButton.setColorNormal(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID(selectedNode, getActivity()
                        .getApplicationContext()));
                commitButton.setColorPressed(HelperFunctionsForNodes.getNodeCubeTypeDependatCommitButtonPressedColorResourceID(selectedNode, getActivity()
                        .getApplicationContext()));

                // First column: four buttons that set valueGestureOne to 1, 2, 3 or 4. None of
                // them is added to radioGroup, so the shared loop after the switch does not manage
                // them.
                RadioButton gestureOneUp = rootView.findViewById(R.id.gestureOneUp);
                RadioButton gestureOneDown = rootView.findViewById(R.id.gestureOneDown);
                RadioButton gestureOneLeft = rootView.findViewById(R.id.gestureOneLeft);
                RadioButton gestureOneRight = rootView.findViewById(R.id.gestureOneRight);

                // Each listener forwards the checked state together with its fixed value;
                // unchecked events are ignored inside the called method.
                gestureOneUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // gestureOneUp stands for value 1.
                        onCheckChangeRadioButtonOne(isChecked, 1);
                    }
                });

                // gestureOneDown stands for value 2.
                gestureOneDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {

                        // A checked event sets valueGestureOne to 2.
                        onCheckChangeRadioButtonOne(isChecked, 2);

                    }
                });

                gestureOneLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // gestureOneLeft stands for value 3.
                        onCheckChangeRadioButtonOne(isChecked, 3);

                    }
                });

                gestureOneRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // gestureOneRight stands for value 4.
                        onCheckChangeRadioButtonOne(isChecked, 4);

                    }
                });

                // Second column: the same four values, written to valueGestureTwo.
                RadioButton gesturetTwoUp = rootView.findViewById(R.id.gestureTwoUp);
                RadioButton gesturetTwoDown = rootView.findViewById(R.id.gestureTwoDown);
                RadioButton gesturetTwoLeft = rootView.findViewById(R.id.gestureTwoLeft);
                RadioButton gesturetTwoRight = rootView.findViewById(R.id.gestureTwoRight);

                gesturetTwoUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // gestureTwoUp sets valueGestureTwo to 1.
                        onCheckChangeRadioButtonTwo(isChecked, 1);

                    }
                });

                gesturetTwoDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        onCheckChangeRadioButtonTwo(isChecked, 2);

                    }
                });

                gesturetTwoLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        onCheckChangeRadioButtonTwo(isChecked, 3);

                    }
                });

                gesturetTwoRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // gestureTwoRight sets valueGestureTwo to 4.
                        onCheckChangeRadioButtonTwo(isChecked, 4);

                    }
                });

                // Third column: the same four values plus a fifth button for 0, written to
                // valueGestureThree.
                RadioButton gestureThreeUp = rootView.findViewById(R.id.gestureThreeUp);
                RadioButton gestureThreeDown = rootView.findViewById(R.id.gestureThreeDown);
                RadioButton gestureThreeLeft = rootView.findViewById(R.id.gestureThreeLeft);
                RadioButton gestureThreeRight = rootView.findViewById(R.id.gestureThreeRight);
                // gestureThreeNone is the only button that can set a gesture back to 0.
                RadioButton gestureThreeNone = rootView.findViewById(R.id.gestureThreeNone);

                gestureThreeUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // gestureThreeUp sets valueGestureThree to 1.
                        onCheckChangeRadioButtonThree(isChecked, 1);

                    }
                });

                gestureThreeDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        onCheckChangeRadioButtonThree(isChecked, 2);

                    }
                });

                gestureThreeLeft.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        onCheckChangeRadioButtonThree(isChecked, 3);

                    }
                });

                gestureThreeRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        onCheckChangeRadioButtonThree(isChecked, 4);

                    }
                });

                // Checking gestureThreeNone stores 0, which the commit accepts because only the
                // first two columns must be non-zero.
                gestureThreeNone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {


                        // Passes 0 so valueGestureThree returns to 0 when this button becomes
                        // checked.
                        onCheckChangeRadioButtonThree(isChecked, 0);

                    }
                });

                // radioGroup is still empty here, so the loop below does nothing for type 238.
                break;

        }

        // Runs after all rows exist, so every button of the current case gets the same listener,
        // and the preselected button is read before any listener could change it.
        for (RadioButton radioButton : radioGroup)
        {
            // The preselected row gives the starting targetValue.
            if (radioButton.isChecked())
            {
                // With no matching row, targetValue keeps its default 0, and that 0 is what a
                // commit without a choice sends.
                targetValue = (int) radioButton.getTag();
            }

            // The loop variable is final per iteration, so each listener reads the tag of its own
            // button.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The false events fired by processRadioButtonClick reach this check and are
                    // ignored, so unchecking the others does not recurse.
                    if (isChecked)
                    {
                        // The tag is unboxed from an Integer, so every button in radioGroup must
                        // carry an int tag. The header rows with String tags are never added to
                        // the list. targetValue is set here when a button becomes checked.
                        // The rows preselected above were checked before these listeners existed,
                        // so their value is taken when the listeners are attached.
                        targetValue = (int) radioButton.getTag();

                        // The row's own click listener only checks its button. This call is what
                        // keeps the selection single.
                        processRadioButtonClick(buttonView);
                    }
                }
            });
        }

        // The existing commit wiring reads the state left by the switch: targetValue,
        // linearLayout's tag and the gesture fields.
        commitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Example: columns one, two and three set to 1, 2 and 0 give targetValue 3 and
                // gestureValues [1, 2, 0]. Both are written before the completeness check below,
                // so a refused commit still leaves, for example, [1, 0, 0] in the list.
                if (attributeType == 238)
                {
                    // The sum does not keep which column held which value; gestureValues keeps
                    // them separately.
                    targetValue = valueGestureOne + valueGestureTwo + valueGestureThree;
                    // Clearing first keeps the list at exactly three entries after any number of
                    // commits.
                    gestureValues.clear();
                    gestureValues.add(valueGestureOne);
                    gestureValues.add(valueGestureTwo);
                    gestureValues.add(valueGestureThree);
                }

                // Slider attributes send the float value stored in the slider row's tag
                if (attributeType == 50 || attributeType == 49)
                {
                    // The cast unboxes a Float. The row tag starts as the attribute's current
                    // value and is replaced by the slider or the edit commit button.
                    float sliderValue = (float) linearLayout.getTag();

                    ((NodeUpdateNodeConfigurationItemsFragmentActivity) getActivity()).updateAttributeValue(sliderValue);
                }
                else if (attributeType == 238 && valueGestureOne == 0 || attributeType == 238 && valueGestureTwo == 0)
                {
                    // Reached when the type is 238 and gesture one is 0, or the type is 238 and
                    // gesture two is 0, since && binds tighter than ||. For example, 1, 0 and 3
                    // land here, show the short toast and send nothing; 1, 2 and 0 go on to
                    // updateLEDColor(3).
                    Toast.makeText(getActivity().getApplicationContext(), "Gestensequenz 1 und/oder Gestensequenz 2 m\u00fcssen noch definiert werden", Toast
                            .LENGTH_SHORT).show();
                }
                else
                {
                    ((NodeUpdateNodeConfigurationItemsFragmentActivity) getActivity()).updateLEDColor(targetValue);
                }
            }
        });

        // For type 238 this is the gesture layout inflated in that case; for every other type it
        // is the layout filled above.
        return rootView;
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps single selection across rows that share no common button group, by unchecking every
     * listed button except the one that just became checked.
     */
    private void processRadioButtonClick(CompoundButton buttonView)
    {
        // Only buttons in radioGroup are touched; the type 238 gesture buttons are not.
        for (RadioButton radioButton : radioGroup)
        {
            // Compares by identity; buttonView is the button whose listener called this method.
            if (radioButton != buttonView)
            {
                // This fires that button's listener with isChecked false, which the listener
                // ignores, so targetValue keeps the new choice.
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * Returns the shared static list itself, not a copy, so a caller sees later clears and adds
     * from the next type 238 commit.
     */
    public static ArrayList<Integer> getGestureValues()
    {
        return gestureValues;
    }

    /**
     * Records the first column's choice. The parameter has the same name as the field, which is
     * why the body writes through this.
     */
    public void onCheckChangeRadioButtonOne(boolean isChecked, int valueGestureOne)
    {

        // Unchecked events change nothing; the field keeps its value until a checked event in this
        // column arrives.
        if (isChecked)
        {
            // Whatever the field held, it ends equal to the parameter after the assignment below.
            if (this.valueGestureOne != 0)
            {
                this.valueGestureOne = 0;
            }

            // For example, checking gestureOneLeft after gestureOneUp changes the field from 1 to
            // 3.
            this.valueGestureOne = valueGestureOne;
        }
    }

    /**
     * Records the second column's choice; it must be non-zero for the commit to send.
     */
    public void onCheckChangeRadioButtonTwo(boolean isChecked, int valueGestureTwo)
    {

        if (isChecked)
        {
            // The field ends equal to the parameter either way, as in the first column.
            if (this.valueGestureTwo != 0)
            {
                this.valueGestureTwo = 0;
            }

            // For example, checking gestureTwoDown stores 2.
            this.valueGestureTwo = valueGestureTwo;
        }
    }

    /**
     * Records the third column's choice, where 0 from gestureThreeNone is a valid value.
     */
    public void onCheckChangeRadioButtonThree(boolean isChecked, int valueGestureThree)
    {

        if (isChecked)
        {
            // When a non-zero value is replaced by 0 from gestureThreeNone, the assignment below
            // still stores the 0.
            if (this.valueGestureThree != 0)
            {
                this.valueGestureThree = 0;
            }

            // The commit adds this value to the other two columns, so 0 leaves the sum unchanged.
            this.valueGestureThree = valueGestureThree;
        }
    }

}
