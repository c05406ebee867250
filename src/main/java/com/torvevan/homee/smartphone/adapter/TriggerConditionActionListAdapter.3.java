package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import java.util.ArrayList;

/**
 * Silences the lint warning about inflating row layouts without a parent view.
 */
@SuppressLint("InflateParams")
public class TriggerConditionActionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // data
    private ArrayList<TriggerConditonActionVirtualElement> triggerConditionActionItems;

    @Override
    public int getItemCount() {
        // updateAdapter must run before the adapter is attached, because the list is null until
        // then and this call would throw.
        return triggerConditionActionItems.size();
    }

    /**
     *
     * View Holder
     *
     */

    public class HeaderGeneralScrollableToolbarViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout headerViewLayout;

        /**
         * The view type is kept so that binding code can tell rows apart that share a holder
         * class.
         */
        int viewType = 0;

        public HeaderGeneralScrollableToolbarViewHolder(View view, int viewType) {
            super(view);

            // Only the header container is looked up, so this holder carries no text or underline.
            headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_header_for_scrollable_toolbar_layout);

            this.viewType = viewType;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout headerViewLayout;
        public TextView headerText;
        public LinearLayout underline;
        int viewType = 0;

        public HeaderViewHolder(View view, int viewType) {
            super(view);

            headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_text_and_check_box_header_layout);
            headerText = (TextView) view.findViewById(R.id.list_row_text_and_check_box_header_name_text);
            underline = (LinearLayout) view.findViewById(R.id.list_row_text_and_check_box_header_underline);
            this.viewType = viewType;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout footerViewLayout;
        public TextView footerText;
        public LinearLayout underline;
        int viewType = 0;

        public FooterViewHolder(View view, int viewType) {
            super(view);

            // -302 and -300 are the general header types, whose rows have no footer views
            if(viewType == -302 || viewType == -300) {

            } else {
                footerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_layout);
                footerText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_footer_name_text);
                underline = (LinearLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_underline);
            }

            // The view type is stored in both branches, which lets a caller see which fields were
            // filled.
            this.viewType = viewType;
        }
    }

    public class TriggerConditionActionItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout triggerConditionActionViewLayout;
        public TextView triggerConditionActionItemText;
        public TextView triggerConditionActionStartText;
        public TextView triggerConditionActionEndText;
        public ImageView triggerConditionActionItemIcon;
        public RelativeLayout triggerConditionActionItemIconLayout;
        public LinearLayout underline;
        int viewType = 0;

        public TriggerConditionActionItemViewHolder(View view, int viewType) {
            super(view);

            triggerConditionActionViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_trigger_condition_action_layout);
            triggerConditionActionItemText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_name_text);
            triggerConditionActionStartText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_start_text);
            triggerConditionActionEndText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_end_text);
            triggerConditionActionItemIcon = (ImageView) view.findViewById(R.id.list_row_trigger_condition_action_icon);
            triggerConditionActionItemIconLayout = (RelativeLayout) view.findViewById(R.id.list_row_trigger_condition_action_icon_layout);
            underline = (LinearLayout) view.findViewById(R.id.list_row_trigger_condition_action_underline);

            this.viewType = viewType;
        }
    }

    public class UsageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout usageLayout;
        public TextView usageText;
        public TextView usageDescription;
        public ImageView arrowIcon;
        public LinearLayout underline;
        int viewType = 0;

        /**
         * The ids belong to a node detail row layout, so the view must be inflated from that
         * layout; with any other layout findViewById returns null and the fields stay null.
         */
        public UsageViewHolder(View view, int viewType) {
            super(view);

            usageLayout = (RelativeLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout);
            usageText = (TextView) view.findViewById(R.id.activity_node_select_color_row_name_text);
            usageDescription = (TextView) view.findViewById(R.id.activity_node_select_color_row_value_text);
            arrowIcon = (ImageView) view.findViewById(R.id.activity_node_select_color_row_arrow_icon);
            underline = (LinearLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout_underline);
            this.viewType = viewType;
        }
    }

    /**
     * The list is held by reference, not copied, so later edits by the caller show up here
     * directly. Nothing is refreshed here, so the caller must notify the adapter afterwards.
     */
    public void updateAdapter(ArrayList<TriggerConditonActionVirtualElement> triggerConditionActionItems) {
        this.triggerConditionActionItems = triggerConditionActionItems;
    }

    // true if no trigger type appears before the given position
    private boolean isFirstTrigger(int count) {

        // Only positions 0 to count - 1 are scanned. A count of 0 returns true, and a count above
        // the list size throws. For example, with main types [-300, -101, -101], a count of 1
        // gives true and a count of 2 gives false.
        for (int i = 0; i < count; i++) {
            // This set of ten types must stay the same as the one in atLeastOneTriggerExists, or
            // the first-row check and the exists check will disagree.
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -102
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -101
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -103
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -104
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -112
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -118
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -130
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -138
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -133
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -135) {
                return false;
            }
        }
        return true;
    }

    // true if no condition type appears before the given position
    private boolean isFirstCondition(int count) {

        // Same range rule as isFirstTrigger: only positions below count are read, so a count of 0
        // returns true.
        for (int i = 0; i < count; i++) {
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -105
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -106
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -113
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -119
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -116
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -121
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -131
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -134
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -136) {
                return false;
            }
        }
        return true;
    }

    // true if no action type appears before the given position
    private boolean isFirstAction(int count) {

        for (int i = 0; i < count; i++) {
            // This set of eight types must stay the same as the one in atLeastOneActionExists.
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -107
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -109
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -108
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -110
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -111
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -114
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -132
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == -137) {
                return false;
            }
        }
        return true;
    }


    private boolean atLeastOneTriggerExists() {

        // Returns on the first match. An empty list gives false.
        for (TriggerConditonActionVirtualElement iterationItem : triggerConditionActionItems) {

            if(iterationItem.getTriggerConditionActionMainType() == -101
                    || iterationItem.getTriggerConditionActionMainType() == -103
                    || iterationItem.getTriggerConditionActionMainType() == -104
                    || iterationItem.getTriggerConditionActionMainType() == -102
                    || iterationItem.getTriggerConditionActionMainType() == -112
                    || iterationItem.getTriggerConditionActionMainType() == -118
                    || iterationItem.getTriggerConditionActionMainType() == -130
                    || iterationItem.getTriggerConditionActionMainType() == -138
                    || iterationItem.getTriggerConditionActionMainType() == -133
                    || iterationItem.getTriggerConditionActionMainType() == -135) {
                return true;
            }
        }
        return false;
    }

    private boolean atLeastOneConditionExists() {

        for (TriggerConditonActionVirtualElement item : triggerConditionActionItems) {

            // Only these two main types count here.
            if(item.getTriggerConditionActionMainType() == -106
                    || item.getTriggerConditionActionMainType() == -105) {
                return true;
            }
        }
        return false;
    }

    private boolean atLeastOneActionExists() {

        for (TriggerConditonActionVirtualElement item : triggerConditionActionItems) {

            // Returns on the first match. An empty list gives false.
            if(item.getTriggerConditionActionMainType() == -107
                    || item.getTriggerConditionActionMainType() == -114
                    || item.getTriggerConditionActionMainType() == -108
                    || item.getTriggerConditionActionMainType() == -111
                    || item.getTriggerConditionActionMainType() == -110
                    || item.getTriggerConditionActionMainType() == -109
                    || item.getTriggerConditionActionMainType() == -132
                    || item.getTriggerConditionActionMainType() == -137) {
                return true;
            }
        }
        return false;
    }

}
