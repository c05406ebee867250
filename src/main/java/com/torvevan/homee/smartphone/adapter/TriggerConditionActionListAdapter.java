package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TriggerConditonActionVirtualElement;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TriggerConditionActionListAdapter extends
                                                   RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	public class FooterViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * Null when viewType is -300 or -302, so check viewType before using these fields.
		 */
		public RelativeLayout			footerViewLayout;
		public TextView					footerText;
		public LinearLayout				underline;
		int								viewType	= 0;

		public FooterViewHolder(View view, int viewType)
		{
			super(view);

			// Footers without buttons and empty rows have none of these views
			if (viewType != -302
					&& viewType != -300)
			{
				this.footerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_layout);
				this.footerText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_footer_name_text);
				this.underline = (LinearLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_underline);


			}

			this.viewType = viewType;

		}

	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public RelativeLayout			headerViewLayout;
		public TextView					headerText;
		public LinearLayout				underline;
		int								viewType	= 0;

		public HeaderViewHolder(View view, int viewType)
		{
			super(view);
			this.headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_text_and_check_box_header_layout);
			this.headerText = (TextView) view.findViewById(R.id.list_row_text_and_check_box_header_name_text);
			this.underline = (LinearLayout) view.findViewById(R.id.list_row_text_and_check_box_header_underline);
			this.viewType = viewType;
		}
	}

	public class UsageViewHolder extends RecyclerView.ViewHolder
	{
		public RelativeLayout					usageLayout;
		public TextView							usageText;
		public TextView							usageDescription;
        public ImageView						arrowIcon;
		public LinearLayout						underline;
		int										viewType	= 0;

		public UsageViewHolder(View view, int viewType)
		{
			super(view);
			this.usageLayout = (RelativeLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout);
			this.usageText = (TextView) view.findViewById(R.id.activity_node_select_color_row_name_text);
			this.usageDescription = (TextView) view.findViewById(R.id.activity_node_select_color_row_value_text);
			this.arrowIcon = (ImageView) view.findViewById(R.id.activity_node_select_color_row_arrow_icon);
			this.underline = (LinearLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout_underline);
			this.viewType = viewType;
		}
	}

	public class HeaderGeneralScrollableToolbarViewHolder extends RecyclerView.ViewHolder
	{
		public RelativeLayout					headerViewLayout;
		int										viewType	= 0;

		public HeaderGeneralScrollableToolbarViewHolder(View view,
				int viewType)
		{
			super(view);

			this.headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_header_for_scrollable_toolbar_layout);
			this.viewType = viewType;
		}
	}

	private ArrayList<TriggerConditonActionVirtualElement>	triggerConditionActionItems;

	private String											activityName;

	/**
	 * Static, so changing it affects every instance of this adapter.
	 */
	public static boolean									showArrowIcon	= false;

	private Context											context;

	private Fragment										fragment;

	@Override
	public int getItemViewType(int position)
	{
		// This value is the viewType key for onCreateViewHolder; a type missing from its switch
		// shows as an empty row. position must be below the list size.
		return this.triggerConditionActionItems.get(position).getTriggerConditionActionMainType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType)
	{

		// The -5xx types are split: -500, -502, -505 and -509 get the header layout, and the rest
		// get the arrow row.
		switch (viewType)
		{
			case -300:
			{
				// attachToRoot is false because RecyclerView attaches the row itself; the parent
				// is passed only so the layout params resolve.
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_footer_for_listviews_with_commit_button,
								viewGroup, false);
				return new FooterViewHolder(view, viewType);
			}
			case -302:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_footer_for_listviews_without_commit_button,
								viewGroup, false);
				return new FooterViewHolder(view,viewType);
			}
			// -303 to -306 share one layout and, unlike -300 and -302, get their footer views
			// looked up.
			case -306:
			case -305:
			case -304:
			case -303:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_trigger_condition_action_footer_layout,
								viewGroup, false);
				return new FooterViewHolder(view, viewType);
			}
			case -509:
			case -505:
			case -502:
			case -500:
			case -204:
			case -203:
			case -202:
			case -201:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,
								viewGroup, false);
				return new HeaderViewHolder(view, viewType);
			}
			case -200:
			{
				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.list_row_header_for_scrollable_toolbar_layout, viewGroup, false);
				return new HeaderGeneralScrollableToolbarViewHolder(view, viewType);
			}
			case -516:
			case -515:
			case -514:
			case -513:
			case -512:
			case -511:
			case -510:
			case -508:
			case -507:
			case -506:
			case -504:
			case -503:
			case -501:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout,
								viewGroup, false);
				return new UsageViewHolder(view, viewType);
			}
			case -138:
			case -137:
			case -136:
			case -135:
			case -134:
			case -133:
			case -132:
			case -131:
			case -130:
			case -121:
			case -120:
			case -119:
			case -118:
			case -116:
			case -115:
			case -114:
			case -113:
			case -112:
			case -111:
			case -110:
			case -109:
			case -108:
			case -107:
			case -106:
			case -105:
			case -104:
			case -103:
			case -102:
			case -101:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_trigger_condition_action_layout,
								viewGroup, false);
				return new TriggerConditionActionItemViewHolder(view,
						viewType);
			}

			// Unknown view types get an empty row
			default:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_with_no_content,
								viewGroup, false);
				// Passing -300 instead of the item's own type makes FooterViewHolder skip its view
				// lookups, so this holder's fields are null and its viewType no longer matches
				// getItemViewType.
				return new FooterViewHolder(view, -300);
			}
		}
	}

	public TriggerConditionActionListAdapter(
			ArrayList<TriggerConditonActionVirtualElement> list,
			Fragment fragmentParam, String activityNameParam, Context contextParams)
	{
		// The caller's list is kept, not copied, so later changes to it need a notify call before
		// the view updates.
		this.triggerConditionActionItems = list;
		this.fragment = fragmentParam;
		this.activityName = activityNameParam;
		this.context = contextParams;
	}

}
