/*
 * Lets the user pick a new icon for one plan from three grids, and saves the choice by sending an
 * updated copy of the plan. onActivityCreated reads the plan ID and the detailScreen flag from the
 * arguments and fills each grid with one tagged, clickable cell per icon element. It then posts a
 * sizing pass that makes every cell square once the grids are measured. A click maps the cell's
 * tag back to an icon element, and updatePlanIcon sends the change, then finishes either only the
 * host activity or also each plan creation activity still referenced.
 */
package com.torvevan.homee.smartphone.fragments.Plans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddNewPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanModiFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanAddPlanWindowFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanSetNameFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Plan;

import java.util.ArrayList;
import java.util.Objects;

public class PlanSelectIconFragment extends Fragment {

    private View rootView;
    private GridLayout gridLayoutMultipleStates;
    private GridLayout gridLayoutOthers;
    private GridLayout gridLayoutSingleState;
    private View gridView;
    private ImageView iconInGridViewElement;
    private Plan plan;
    private ArrayList<IconElement> iconsMultipleStates;
    private ArrayList<IconElement> iconsSingleStates;
    private ArrayList<IconElement> iconsOthers;

    private String planImageName;
    private GridLayout.LayoutParams params;
    private boolean isDetailScreen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_group_select_icon, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        planImageName ="";

        // Arguments must be set, or requireNonNull throws. A missing planID falls back to 0, and
        // the plan for that ID is looked up in local data below.
        int planID = Objects.requireNonNull(getArguments()).getInt("planID", 0);

        try
        {
            // A missing detailScreen key leaves the flag false, which makes updatePlanIcon close
            // the plan creation activities too.
            isDetailScreen = getArguments().getBoolean("detailScreen", false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        plan = APILocalData.getAPILocalDataReference(getContext()).getPlan(planID);
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridLayoutMultipleStates = rootView.findViewById(R.id.fragment_group_select_icon_grid_layout);
        gridLayoutSingleState = rootView.findViewById(R.id.fragment_group_select_single_state_icon_grid_layout);
        gridLayoutOthers = rootView.findViewById(R.id.fragment_group_select_other_icon_grid_layout);

        iconsMultipleStates = HelperFunctionsForHomeegrams.getHomeegramIconsWithMultipleStates();
        iconsSingleStates = HelperFunctionsForHomeegrams.getHomeegramIconsWithSingleState();
        iconsOthers = HelperFunctionsForHomeegrams.getHomeegramIconsOthers();
        TextView textView = rootView.findViewById(R.id.icon_description_text);
        textView.setText(R.string.PLANS_SCREEN_ICON_DESCRIPTION);

        // One scratch plan is reused for every preview; only its image name is changed per icon
        // before IconManager draws the cell.
        Plan previewPlan = new Plan();
        for (IconElement iconElement : iconsMultipleStates)
        {
            previewPlan.setImageName(iconElement.getImageName());

            // Inflated without a parent, so the cell receives GridLayout's default layout params
            // when added; setTheGridViewsLayout later sets their size.
            gridView = Objects.requireNonNull(inflater).inflate(R.layout.grid_view_icon_element, null);
            RelativeLayout mGridViewLayout = gridView.findViewById(R.id.grid_view_icon_element_layout);
            // The click listener finds the image name through this tag. If two lists share a tag,
            // the earlier list wins.
            mGridViewLayout.setTag(iconElement.getTag());
            mGridViewLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);

            IconManager.setPlanIconOverview(iconInGridViewElement, previewPlan.getImageName(), getContext(), previewPlan);

            gridLayoutMultipleStates.addView(gridView);
        }
        for (IconElement iconElement : iconsSingleStates)
        {
            previewPlan.setImageName(iconElement.getImageName());

            gridView = Objects.requireNonNull(inflater).inflate(R.layout.grid_view_icon_element, null);
            RelativeLayout mGridViewLayout = gridView.findViewById(R.id.grid_view_icon_element_layout);
            mGridViewLayout.setTag(iconElement.getTag());

            mGridViewLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);

            IconManager.setPlanIconOverview(iconInGridViewElement, previewPlan.getImageName(), getContext(), previewPlan);

            gridLayoutSingleState.addView(gridView);
        }
        for (IconElement iconElement : iconsOthers)
        {
            previewPlan.setImageName(iconElement.getImageName());

            gridView = Objects.requireNonNull(inflater).inflate(R.layout.grid_view_icon_element, null);
            RelativeLayout mGridViewLayout = gridView.findViewById(R.id.grid_view_icon_element_layout);
            mGridViewLayout.setTag(iconElement.getTag());
            mGridViewLayout.setOnClickListener(gridViewClickListener);

            iconInGridViewElement = (ImageView) gridView.findViewById(R.id.grid_view_icon_image);

            IconManager.setPlanIconOverview(iconInGridViewElement, previewPlan.getImageName(), getContext(), previewPlan);

            gridLayoutOthers.addView(gridView);
        }

        // Posted so the sizing runs after the grids have been laid out and getMeasuredWidth
        // returns their real width.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                setTheGridViewsLayout();
            }
        });
    }

    /**
     * Searches the multiple-state icons first, then the single-state ones, then the others, each
     * later list only if nothing matched before. It calls updatePlanIcon for every matching
     * element in the list being searched.
     */
    private View.OnClickListener gridViewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Integer tag = (Integer)view.getTag();
            boolean found = false;

            for (IconElement element : iconsMultipleStates)
            {
                if (element.getTag() == tag)
                {
                    String imageName = element.getImageName();
                    updatePlanIcon(imageName);

                    found = true;
                }
            }
            if (!found)
            {
                for (IconElement element : iconsSingleStates)
                {
                    if (element.getTag() == tag)
                    {
                        String imageName = element.getImageName();
                        updatePlanIcon(imageName);

                        found = true;
                    }
                }
            }
            if (!found)
            {
                for (IconElement element : iconsOthers)
                {
                    if (element.getTag() == tag)
                    {
                        String imageName = element.getImageName();
                        updatePlanIcon(imageName);
                    }
                }
            }
        }
    };

    /**
     * Sends a deep copy carrying the new image name, so the plan held here is not modified
     * directly. On a detail screen only the host activity closes. Otherwise each plan creation
     * activity whose static reference is non-null is finished along with the host, closing the
     * creation flow.
     */
    private void updatePlanIcon(String newImageName)
    {
        Plan planCopy = plan.getDeepCopyValue();
        planCopy.setImageName(newImageName);
        APICoreCommunication.getAPIReference(getContext()).updatePlan(planCopy,false);
        if (isDetailScreen == true)
        {
            Objects.requireNonNull(getActivity()).finish();
        }
        else
        {
            try
            {
                if (PlanAddPlanModiFragmentActivity.activity != null) PlanAddPlanModiFragmentActivity.activity.finish();
                if (PlanAddPlanWindowFragmentActivity.activity != null) PlanAddPlanWindowFragmentActivity.activity.finish();
                if (PlanAddPlanFragmentActivity.activity != null) PlanAddPlanFragmentActivity.activity.finish();
                if (PlanAddNewPlanFragmentActivity.activity != null) PlanAddNewPlanFragmentActivity.activity.finish();
                if (PlanSetNameFragmentActivity.activity != null) PlanSetNameFragmentActivity.activity.finish();

                // Finished last, after the other creation activities; any exception from these
                // calls is only printed.
                Objects.requireNonNull(getActivity()).finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Sizes every cell to an equal share of its grid's measured width minus its horizontal
     * margins, and gives it the same height, making it square. Example: a grid 1000 px wide with 4
     * columns and 8 px margins on each side gives 1000 / 4 - 8 - 8 = 234 px per side; integer
     * division drops any remainder.
     */
    private void setTheGridViewsLayout()
    {
        // An exception here is printed and leaves the remaining cells at their current size.
        try
        {
            for (int i = 0; i < gridLayoutMultipleStates.getChildCount(); i++)
            {
                View child = gridLayoutMultipleStates.getChildAt(i);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                params.width = gridLayoutMultipleStates.getMeasuredWidth() / gridLayoutMultipleStates.getColumnCount() - params.rightMargin - params.leftMargin;
                params.height = params.width;
                child.setLayoutParams(params);
            }

            for (int i = 0; i < gridLayoutSingleState.getChildCount(); i++)
            {
                View child = gridLayoutSingleState.getChildAt(i);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                params.width = gridLayoutSingleState.getMeasuredWidth() / gridLayoutSingleState.getColumnCount() - params.rightMargin - params.leftMargin;
                params.height = params.width;
                child.setLayoutParams(params);
            }

            for (int i = 0; i < gridLayoutOthers.getChildCount(); i++)
            {
                View child = gridLayoutOthers.getChildAt(i);
                params = (GridLayout.LayoutParams) child.getLayoutParams();
                params.width = gridLayoutOthers.getMeasuredWidth() / gridLayoutOthers.getColumnCount() - params.rightMargin - params.leftMargin;
                params.height = params.width;
                child.setLayoutParams(params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
