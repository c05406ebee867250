/*
 * Fills a RecyclerView with the rows of one homeegram: section headers, trigger, condition and
 * action rows, add-footers, and info rows for usage, used elements, restrictions, owner, dates and
 * notes. Each row model's main type is returned as the view type. onCreateViewHolder maps that
 * type to a layout and one of five holder classes, and onBindViewHolder switches on the same type
 * to fill text and attach click, long-click and delete-dialog handlers. The activityName string
 * picks the mode: the add-homeegram fragment enables editing, the two info screens show the info
 * rows, and other names hide them. Private scans over the shared row list decide first-row flags
 * and footer wording.
 */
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import com.torvevan.homee.smartphone.activities.HomeegramInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramActionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramConditionFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramAddAndUpdateHomeegramTriggerFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramDetailAddNoteFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsageFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Homeegrams.HomeegramShowUsedElementsFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardHomeegramInfoScreenFragment;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramAddHomeegramFragment;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.ParseException;

/**
 * Adapter over one list of TriggerConditonActionVirtualElement rows. The element's main type is
 * the RecyclerView view type and also the key of both big switches, so a new row type needs a case
 * in onCreateViewHolder, for its layout and holder, and a case in onBindViewHolder, for its
 * content. Any type without a case in onCreateViewHolder falls to the empty default row.
 */
@SuppressLint("InflateParams")
public class TriggerConditionActionListAdapter extends
                                                   RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	/**
	 * Holder for every footer row and for the empty default row. It serves three inflated layouts:
	 * the general footer with a commit button, the general footer without one, and the add-footer
	 * layout shared by the trigger, condition and action footers.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder
	{
		/**
		 * Clickable area of an add-footer; onBindViewHolder sets its listener to open the matching
		 * editor.
		 */
		public RelativeLayout footerViewLayout;

		public TextView footerText;

		public LinearLayout underline;

		/**
		 * Copy of the type the holder was created for. onBindViewHolder dispatches on
		 * holder.getItemViewType(), which RecyclerView fills from getItemViewType, not on this
		 * field.
		 */
		int viewType = 0;

		/**
		 * For the two general footer types the three view fields stay null because their layouts
		 * are not searched. onBindViewHolder has no case for those two types, so nothing reads the
		 * nulls. Every other type runs the three lookups against the add-footer ids.
		 */
		public FooterViewHolder(View view, int elementType)
		{
			super(view);

			// The test is on the passed type, so the caller must pass the type the layout was
			// inflated for. Passing another type would search ids the layout may not hold, and
			// findViewById then leaves the fields null.
			if (elementType != TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER && elementType != TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON)
			{
				footerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_layout);
				footerText = (TextView) view.findViewById(R.id.list_row_trigger_condition_action_footer_name_text);

				underline = (LinearLayout) view.findViewById(R.id.list_row_trigger_condition_action_footer_underline);
			}

			viewType = elementType;
		}
	}

	/**
	 * Holder for all eight section-header types. They share one header layout, so any of them can
	 * be cast to this class to set text, colour, background or visibility.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public RelativeLayout headerViewLayout;

		public TextView headerText;

		public LinearLayout underline;

		int viewType = 0;

		public HeaderViewHolder(View view, int elementType)
		{
			super(view);

			// Header views are looked up for every type. The info headers hide headerViewLayout
			// outside the info screens, while the trigger, condition and action headers recolour
			// it.
			headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_text_and_check_box_header_layout);
			headerText = (TextView) view.findViewById(R.id.list_row_text_and_check_box_header_name_text);

			underline = (LinearLayout) view.findViewById(R.id.list_row_text_and_check_box_header_underline);

			viewType = elementType;
		}
	}

	/**
	 * Holder for the thirteen info rows inflated from the label, value and arrow layout. usageText
	 * holds the label and usageDescription the value. arrowIcon is shown or hidden per row,
	 * depending on whether that row can open another screen.
	 */
	public class UsageViewHolder extends RecyclerView.ViewHolder
	{
		public RelativeLayout usageLayout;

		public TextView usageText;
		public TextView usageDescription;
		public ImageView arrowIcon;

		public LinearLayout underline;

		int viewType = 0;

		public UsageViewHolder(View view, int elementType)
		{
			super(view);

			// usageLayout is the whole row. The binder sets it to GONE when the row does not
			// belong to the current screen, and attaches the row's click listener to it.
			usageLayout = (RelativeLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout);
			usageText = (TextView) view.findViewById(R.id.activity_node_select_color_row_name_text);
			usageDescription = (TextView) view.findViewById(R.id.activity_node_select_color_row_value_text);
			arrowIcon = (ImageView) view.findViewById(R.id.activity_node_select_color_row_arrow_icon);

			underline = (LinearLayout) view.findViewById(R.id.activity_node_detail_icon_row_layout_underline);

			viewType = elementType;
		}
	}

    /**
     * Holder for the toolbar header row. Its bind case only breaks, so the row shows the inflated
     * layout unchanged.
     */
    public class HeaderGeneralScrollableToolbarViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout headerViewLayout;

        int viewType = 0;

        public HeaderGeneralScrollableToolbarViewHolder(View view, int viewType) {
            super(view);

            headerViewLayout = (RelativeLayout) view.findViewById(R.id.list_row_header_for_scrollable_toolbar_layout);

            this.viewType = viewType;
        }
    }

	/**
	 * Row models, indexed by adapter position in onBindViewHolder. A null entry leaves its row
	 * unbound.
	 */
    // data
	private ArrayList<TriggerConditonActionVirtualElement>	triggerConditionActionItems;

	/**
	 * Simple class name of the screen using the adapter. It is compared case-insensitively against
	 * HomeegramInfoScreen, DashboardHomeegramInfoScreenFragment and HomeegramAddHomeegramFragment.
	 * Only those names turn on info rows or editing; with any other value the info rows are
	 * hidden, clicks do nothing and long clicks return false.
	 */
	private String											activityName;

	/**
	 * Static, so one value is shared by every adapter instance: setting it for one screen changes
	 * how all adapters bind from then on. When false, the devices, groups and homeegrams rows hide
	 * their arrow and get no click listener, so they cannot open the detail screens.
	 */
	public static boolean									showArrowIcon	= false;

	/**
	 * Source of every string, colour and resource lookup during binding. The usage-row handlers
	 * also build their Intents from it, but start them from the clicked view's context.
	 */
	private Context											context;

	/**
	 * Hosting fragment, which may be null. Edit handlers cast it to HomeegramAddHomeegramFragment
	 * to read the homeegram being edited and to start screens from its activity. Header colouring
	 * and most trigger clicks test it for null; the condition, action and footer handlers rely on
	 * activityName alone.
	 */
	private Fragment										fragment;

	/**
	 * The model's main type becomes the view type, so the view type and the model type are the
	 * same number throughout the adapter.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return this.triggerConditionActionItems.get(position).getTriggerConditionActionMainType();
	}

	/**
	 * Sorts the view types into eight layouts: commit-button footer, plain footer, add-footer,
	 * section header, toolbar header, info row, trigger/condition/action row, and the empty
	 * default. Each holder is given the type it was created for, and the holder class chosen here
	 * is the class onBindViewHolder casts to for that type.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType)
	{

		switch (viewType)
		{
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER_FOR_COMMIT_BUTTON:
			{
				// The parent is passed with attachToRoot false, so the row gets layout params
				// sized for the RecyclerView without being added to it. RecyclerView attaches the
				// view itself when it lays the row out.
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_footer_for_listviews_with_commit_button,
								viewGroup, false);
				return new FooterViewHolder(view, viewType);
			}
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_GENERAL_FOOTER:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_footer_for_listviews_without_commit_button,
								viewGroup, false);
				return new FooterViewHolder(view,viewType);
			}
			// All four add-footers share one layout. Text, colour and target editor are chosen per
			// type at bind time.
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_FOOTER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_FOOTER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_OR_FOOTER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_IF_FOOTER:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_trigger_condition_action_footer_layout,
								viewGroup, false);
				return new FooterViewHolder(view, viewType);
			}
			// Eight header types share one layout. Whether each is shown, and in which colours, is
			// decided at bind time from activityName and fragment.
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_HOMEEGRAM_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_HEADER:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_text_and_check_box_layout_homeegram_header,
								viewGroup, false);
				return new HeaderViewHolder(view, viewType);
			}
			case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_HEADER_FOR_TOOLBAR:
			{
				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.list_row_header_for_scrollable_toolbar_layout, viewGroup, false);
				return new HeaderGeneralScrollableToolbarViewHolder(view, viewType);
			}
			// The thirteen info rows all use the label, value and arrow layout; each bind case
			// fills the label and value and decides the arrow.
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_SCENARIOS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_RESTRICTIONS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_PLANS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_OWNER:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_ADDED:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_LASTTRIGGERED:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_NOTES:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_GROUPS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HOMEEGRAMS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_DEVICES:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HOMEEGRAMS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_GROUPS:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_PHONETICNAME:
			{
				View view = ((LayoutInflater) viewGroup.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout,
								viewGroup, false);
				return new UsageViewHolder(view, viewType);
			}
			// Every trigger, condition and action type shares the row layout with icon, name,
			// start and end texts. The helper each bind case calls decides which of those views
			// the row fills.
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SCENARIO_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE:
			case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE:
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
				// The -300 goes only into the holder's own viewType field. RecyclerView still
				// reports the row's real type through getItemViewType, and onBindViewHolder
				// switches on that type.
				return new FooterViewHolder(view, -300);
			}
		}
	}

	/**
	 * Keeps the caller's ArrayList by reference, not a copy, so later edits to that list show on
	 * the next bind. fragment may be null: only the edit paths, which first check activityName for
	 * the add fragment, dereference it.
	 */
	public TriggerConditionActionListAdapter(
			ArrayList<TriggerConditonActionVirtualElement> list,
			Fragment fragmentParam, String activityNameParam, Context contextParams)
	{
		this.triggerConditionActionItems = list;
		this.fragment = fragmentParam;
		this.activityName = activityNameParam;
		this.context = contextParams;
	}

	/**
	 * Looks up the row model and the homeegram shown on the info screens, then switches on the
	 * holder's view type. Each case casts the holder to the class onCreateViewHolder built for
	 * that type, so the case lists of the two methods must stay in step. Listeners are set anew on
	 * every bind because holders are recycled across positions, and each anonymous listener
	 * captures the item of the current bind.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		TriggerConditonActionVirtualElement item = triggerConditionActionItems.get(position);

		// The homeegram comes first from HomeegramInfoScreen's static getter and, if that is null,
		// from the dashboard fragment's static field. It can still be null afterwards; the
		// phonetic-name and owner rows test for that before reading it.
		Homeegram tempHomeegram = HomeegramInfoScreen.getHomeegram();

		if (tempHomeegram == null) {
			tempHomeegram = DashboardHomeegramInfoScreenFragment.homeegram;
		}

		if (item != null)
		{
			// Both this value and the item's type come from getItemViewType for the same position,
			// so they agree. The switch covers the bound types; a type with no case here is left
			// as inflated.
			int elementType = holder.getItemViewType();

			switch (elementType)
			{
				// Unlike the other info headers, this one is shown only on HomeegramInfoScreen. On
				// the dashboard fragment and in edit mode its layout is set to GONE.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_HEADER:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						((HeaderViewHolder) holder).headerText.setText(context.getString(R.string.GENERAL_GENERAL));
					}
					else
					{
						((HeaderViewHolder) holder).headerViewLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Shown on both info screens. Elsewhere the whole row is set to GONE, which
				// removes its space from the list.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_GENERAL_PHONETICNAME:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_PHONETICNAME));

						// With no homeegram the value keeps the text the layout or an earlier bind
						// gave it.
						if (tempHomeegram != null) {
							usageViewHolder.usageDescription.setText(tempHomeegram.getPhoneticName());
						}

						// INVISIBLE hides the arrow but keeps its space, so this value lines up
						// with rows whose arrow is showing.
						usageViewHolder.arrowIcon.setVisibility(View.INVISIBLE);
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Usage header, shown on both info screens and hidden elsewhere like the rows
				// below it.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HEADER:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder)holder).headerText.setText(context.getString(R.string.GENERAL_USAGE));
					}
					else
					{
						((HeaderViewHolder)holder).headerViewLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Devices used by this homeegram. The shared helper fills the value; the three
				// booleans after null select devices here (true, false, false), while the
				// usage-groups row passes (false, true, false) to the same helper.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_DEVICES:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_DEVICES));
						HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(tempHomeegram, usageViewHolder.usageDescription, null, true, false, false, context);

						// The click listener is added only when showArrowIcon is set; otherwise
						// the arrow is made INVISIBLE instead.
						if (showArrowIcon)
						{
							// Copied to a final local so the anonymous listener can capture it;
							// tempHomeegram is assigned twice above, so it is not effectively
							// final and cannot be captured.
							final Homeegram homeegram = tempHomeegram;

							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Opens the used-elements screen with element_type 1 for
									// devices. The used-groups row sends 3 and the used-homeegrams
									// row sends 2 to the same screen, so these numbers must match
									// what that screen expects.
									Intent intent = new Intent(context, HomeegramShowUsedElementsFragmentActivity.class);
									intent.putExtra("activity_name", activityName);
									intent.putExtra("homeegramID", homeegram.getHomeegramID());
									intent.putExtra("element_type", 1);

									// Started from the row's own context, the screen showing it: these
									// rows show only on the info screens, whose adapter has no fragment.
									// The Intent itself is built from context.
									view.getContext().startActivity(intent);
								}
							});
						}
						else
						{
							// The devices row keeps the arrow's space with INVISIBLE, while the
							// groups and homeegrams rows use GONE, which also drops its space.
							usageViewHolder.arrowIcon.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HEADER:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder)holder).headerText.setText(context.getString(R.string.GENERAL_ELEMENTS));
					}
					else
					{
						((HeaderViewHolder)holder).headerViewLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Groups that use this homeegram, filled by the same helper as the devices row
				// with the group flag set. Its listener opens the usage screen with showHomeegram
				// false; the usage-homeegrams row opens the same screen with true.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_GROUPS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_GROUPS));
						HelperFunctionsForHomeegrams.setNodesAndGroupsAndHomeegramsThatAreUsedByThisHomeegramText(tempHomeegram, usageViewHolder.usageDescription, null, false, true, false, context);

						if (showArrowIcon)
						{
							final Homeegram homeegram = tempHomeegram;

							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Opens the usage screen for this homeegram. The showHomeegram
									// extra tells that screen which list to show, here false for
									// the groups list.
									Intent intent = new Intent(context, HomeegramShowUsageFragmentActivity.class);
									intent.putExtra("activity_name", activityName);
									intent.putExtra("homeegramID", homeegram.getHomeegramID());
									intent.putExtra("showHomeegram", false);

									view.getContext().startActivity(intent);
								}
							});
						}
						else
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}

					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Groups this homeegram uses, filled by getGroupsWhichAreUsedInThisHomeegram. It
				// opens the used-elements screen with element_type 3.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_GROUPS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_GROUPS));
						HelperFunctionsForHomeegrams.getGroupsWhichAreUsedInThisHomeegram(tempHomeegram, usageViewHolder.usageDescription, context);

						if (showArrowIcon)
						{
							final Homeegram homeegram = tempHomeegram;

							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, HomeegramShowUsedElementsFragmentActivity.class);
									intent.putExtra("activity_name", activityName);
									intent.putExtra("homeegramID", homeegram.getHomeegramID());
									intent.putExtra("element_type", 3);

									view.getContext().startActivity(intent);
								}
							});
						}
						else
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Homeegrams that use this one. getHomeegramsInWhichThisHomeegramIsUsed fills the
				// value, and the listener opens the usage screen with showHomeegram true.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USAGE_HOMEEGRAMS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_HOMEEGRAMS));
						HelperFunctionsForHomeegrams.getHomeegramsInWhichThisHomeegramIsUsed(tempHomeegram, usageViewHolder.usageDescription, true, context);

						if (showArrowIcon)
						{
							final Homeegram homeegram = tempHomeegram;

							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, HomeegramShowUsageFragmentActivity.class);
									intent.putExtra("activity_name", activityName);
									intent.putExtra("homeegramID", homeegram.getHomeegramID());
									intent.putExtra("showHomeegram", true);

									view.getContext().startActivity(intent);
								}
							});
						}
						else
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Homeegrams this one uses, filled by getHomeegramsWhichAreUsedInThisHomeegram. It
				// opens the used-elements screen with element_type 2, between devices (1) and
				// groups (3).
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_HOMEEGRAMS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_HOMEEGRAMS));
						HelperFunctionsForHomeegrams.getHomeegramsWhichAreUsedInThisHomeegram(tempHomeegram, usageViewHolder.usageDescription, true, context);

						if (showArrowIcon)
						{
							final Homeegram homeegram = tempHomeegram;

							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, HomeegramShowUsedElementsFragmentActivity.class);
									intent.putExtra("activity_name", activityName);
									intent.putExtra("homeegramID", homeegram.getHomeegramID());
									intent.putExtra("element_type", 2);

									view.getContext().startActivity(intent);
								}
							});
						}
						else
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// The plans and scenarios rows take their text from PlanManager but get no click
				// listener. showArrowIcon only decides whether the arrow is hidden; when it is
				// true the arrow is left untouched.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_PLANS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_PLANS));
						PlanManager.getPlansWhichAreUsedInThisHomeegram(tempHomeegram, usageViewHolder.usageDescription, context);

						if (!showArrowIcon)
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Scenarios used by this homeegram, filled by PlanManager. Like the plans row it
				// opens nothing, so only the arrow's visibility depends on showArrowIcon.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_USED_ELEMENTS_SCENARIOS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_SCENARIOS));
						PlanManager.getScenariosWhichAreUsedInThisHomeegram(tempHomeegram, usageViewHolder.usageDescription, context);

						if (!showArrowIcon)
						{
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// The value is the restriction-level text that StringManager gives for the
				// homeegram's restriction. The arrow is GONE because the row opens nothing.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_RESTRICTIONS:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_RESTRICTIONS));
						usageViewHolder.usageDescription.setText(StringManager.getRestrictionLevelString(tempHomeegram.getRestriction(), context));
						usageViewHolder.arrowIcon.setVisibility(View.GONE);
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// The owner name is resolved through StringManager from the homeegram's owner
				// value. The arrow is always GONE here.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_OWNER:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_OWNER));

						if (tempHomeegram != null) {
							usageViewHolder.usageDescription.setText(StringManager.getOwnerName(tempHomeegram.getOwner(), context));
						}

						usageViewHolder.arrowIcon.setVisibility(View.GONE);
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Both date rows format through HomeegramInfoScreen.getHomeegramAddedDate: this
				// row with getAdded, and the last-triggered row with getLastTriggered.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_ADDED:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_ADDED));
						usageViewHolder.usageDescription.setText(HomeegramInfoScreen.getHomeegramAddedDate(tempHomeegram.getAdded(), context));
						usageViewHolder.arrowIcon.setVisibility(View.GONE);
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// Last trigger time, formatted by the same date helper as the added row. No arrow,
				// no listener.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_LASTTRIGGERED:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.HOMEEGRAMS_LASTTRIGGERED));
						usageViewHolder.usageDescription.setText(HomeegramInfoScreen.getHomeegramAddedDate(tempHomeegram.getLastTriggered(), context));
						usageViewHolder.arrowIcon.setVisibility(View.GONE);
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}
					break;
				}

				// The row shows only on the two info screens, and only when the note is not null;
				// a null note hides the row like any other screen does. An empty note shows the
				// fallback string without an arrow, and a non-empty note shows the decoded text
				// with the arrow visible.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_NOTES:
				{
					if ((activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) && tempHomeegram.getNote() != null) || (activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()) && tempHomeegram.getNote() != null))
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

						usageViewHolder.usageText.setText(context.getString(R.string.GENERAL_NOTE));

						if (tempHomeegram.getNote() == null || tempHomeegram.getNote().length() == 0)
						{
							usageViewHolder.usageDescription.setText(context.getString(R.string.GENERAL_NOTE_FALLBACK));
							usageViewHolder.arrowIcon.setVisibility(View.GONE);
						}
						else
						{
							usageViewHolder.usageDescription.setText(Functions.decodeUTF(tempHomeegram.getNote()));
							usageViewHolder.arrowIcon.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
						usageViewHolder.usageLayout.setVisibility(View.GONE);
					}

					// Reads back the visibility set by the branches above, so the listener is
					// attached only to a row that was not hidden. Example: an empty note leaves
					// the row VISIBLE, but its length of 0 skips the listener, so tapping the
					// fallback text opens nothing.
					final UsageViewHolder usageViewHolder = (UsageViewHolder) holder;

					if (usageViewHolder.usageLayout.getVisibility() == View.VISIBLE)
					{
						if (tempHomeegram.getNote().length() != 0) {
							// Final copy so the listener can capture the homeegram, for the same
							// reason as in the usage rows.
							final Homeegram finalTempHomeegram = tempHomeegram;
							usageViewHolder.usageLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Opens the note editor for this homeegram. activity_name is
									// always HomeegramInfoScreen's name here, even when the row is
									// bound on the dashboard fragment.
									Intent intent = new Intent(context, HomeegramDetailAddNoteFragmentActivity.class);
									intent.putExtra("homeegramID", finalTempHomeegram.getHomeegramID());
									intent.putExtra("activity_name", HomeegramInfoScreen.class.getSimpleName());

									v.getContext().startActivity(intent);
								}
							});
						}
					}
					break;
				}

				// Information header, shown on both info screens and hidden elsewhere.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_INFORMATION_HEADER:
				{
					if (activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder)holder).headerText.setText(context.getString(R.string.GENERAL_INFORMATION));
					}
					else
					{
						((HeaderViewHolder)holder).headerViewLayout.setVisibility(View.GONE);
					}
					break;
				}

				// The text is set in every mode. White text on the coloured background applies in
				// the add fragment when a fragment exists and on both info screens. The underline
				// is INVISIBLE in every mode.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_HEADER:
				{
					((HeaderViewHolder)holder).headerText.setText(context.getString(R.string.HOMEEGRAMS_TRIGGERS));

					if ((fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) || activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder) holder).headerText.setTextColor(context.getResources().getColor(R.color.white));
						((HeaderViewHolder) holder).headerViewLayout.setBackgroundColor(context.getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
					}

					((HeaderViewHolder) holder).underline.setVisibility(View.INVISIBLE);
					break;
				}

				// Conditions header, styled like the triggers header and with the same background
				// colour.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_HEADER:
				{
					((HeaderViewHolder) holder).headerText.setText(context.getString(R.string.HOMEEGRAMS_CONDITIONS));

					if ((fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) || activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder) holder).headerText.setTextColor(context.getResources().getColor(R.color.white));
						((HeaderViewHolder) holder).headerViewLayout.setBackgroundColor(context.getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
					}

					((HeaderViewHolder) holder).underline.setVisibility(View.INVISIBLE);
					break;
				}

				// The actions header uses homeegram_main_color, the same colour as the action
				// footer's text, while triggers and conditions share the floating-action-button
				// colour.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_HEADER:
				{
					((HeaderViewHolder) holder).headerText.setText(context.getString(R.string.HOMEEGRAMS_ACTIONS));

					if ((fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) || activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()) || activityName.equalsIgnoreCase(DashboardHomeegramInfoScreenFragment.class.getSimpleName()))
					{
						((HeaderViewHolder) holder).headerText.setTextColor(context.getResources().getColor(R.color.white));
						((HeaderViewHolder) holder).headerViewLayout.setBackgroundColor(context.getResources().getColor(R.color.homeegram_main_color));
					}

					((HeaderViewHolder) holder).underline.setVisibility(View.INVISIBLE);
					break;
				}

				// Fixed text with its underline hidden, in every mode and without any colour
				// change.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_HOMEEGRAM_HEADER:
				{
					((HeaderViewHolder)holder).headerText.setText(context.getString(R.string.HOMEEGRAMS_SCREEN_EDIT_EDIT));
					((HeaderViewHolder)holder).underline.setVisibility(View.INVISIBLE);
					break;
				}

				// Trigger rows follow one pattern. A helper fills the icon and text and gets
				// isFirstTrigger(position), so the first trigger row can be drawn differently. A
				// click opens the trigger editor for this trigger in edit mode, and a long click
				// offers deletion. On HomeegramInfoScreen without a fragment, the underline is
				// moved to the right of the icon.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					// Example: at position 3 in [TRIGGER_HEADER, TRIGGER_TIME, TRIGGER_IF_FOOTER,
					// TRIGGER_PRESENCE], isFirstTrigger scans indexes 0 to 2, meets the time
					// trigger at 1 and returns false.
					HelperFunctionsForHomeegrams.setHomeegramTriggerPresenceIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Editing needs both a fragment and the add-fragment name. On any
							// other screen the click does nothing.
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								// The editor gets the screen name, the homeegram id read from the
								// add fragment, this presence element's trigger id and the row's
								// type as trigger_type.
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramUserPresenceElement().getTriggerID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								// Called right after startActivity so the right-to-left slide
								// applies to this transition.
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Deletion is offered only in the add fragment and only when the list
							// holds a trigger row. The dialog is built on the fragment's activity
							// because an AlertDialog needs an activity window.
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								// The Cancel listener is empty because AlertDialog closes itself
								// when any of its buttons is pressed; only Delete does work.
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Delete asks APICoreCommunication to remove the trigger
										// with this presence trigger id from the edited homeegram,
										// passing the simulation-mode flag from AppSettings. The
										// row list is not changed here.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramUserPresenceElement().getTriggerID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								// Returning true consumes the long press; the false below reports
								// it as unhandled outside edit mode.
								return true;
							}

							return false;
						}
					});

					// On HomeegramInfoScreen with no fragment, the underline is anchored to the
					// right of the icon layout, so it starts after the icon instead of spanning
					// the whole row. addRule changes the existing params object in place.
					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName())) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The toolbar header row has nothing to bind.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_HEADER_FOR_TOOLBAR:
					break;

				// Weather, homee-mode and attribute triggers all render through
				// setHomeegramTriggerAttributeIconAndRowText with true as its last argument. They
				// use the trigger attribute id for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstTrigger(position), context, true);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								// Weather triggers are identified to the editor by their trigger
								// attribute id; the row type still goes as trigger_type.
								intent.putExtra("triggerID", item.getHomeegramTriggerAttribute().getTriggerAttributeID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the weather trigger by the same attribute id the
										// editor receives.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerAttribute().getTriggerAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName())) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Homee-mode triggers are bound like weather triggers. The row type sent as
				// trigger_type is what tells them apart in the editor.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstTrigger(position), context, true);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								// As with weather, the trigger attribute id identifies this
								// trigger to the editor.
								intent.putExtra("triggerID", item.getHomeegramTriggerAttribute().getTriggerAttributeID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerAttribute().getTriggerAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName())) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Plain attribute triggers share the attribute helper with weather and homee-mode
				// and also fill the start and end texts.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstTrigger(position), context, true);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramTriggerAttribute().getTriggerAttributeID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Deletes the attribute trigger by its trigger attribute
										// id, the same id the click sends to the editor.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerAttribute().getTriggerAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}

					break;
				}

				// Webhook triggers use their own helper, which also fills the start and end texts,
				// and getTriggerWebhookID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerWebhookIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramTriggerWebhook().getTriggerWebhookID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the webhook trigger by its webhook id from the
										// homeegram held by the add fragment.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerWebhook().getTriggerWebhookID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Celestial triggers fill only the icon and name text.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerCelestialIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								// The celestial element's getTriggerAttributeID serves as the
								// trigger id for both the editor and the delete call.
								intent.putExtra("triggerID", item.getHomeegramTriggerCelestial().getTriggerAttributeID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerCelestial().getTriggerAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName())) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Homeegram triggers use getTriggerHomeegramID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerHomeegramIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramTriggerHomeegram().getTriggerHomeegramID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the homeegram trigger from the edited homeegram
										// by its trigger homeegram id.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerHomeegram().getTriggerHomeegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Plan triggers are drawn by PlanManager, not by HelperFunctionsForHomeegrams, and
				// identified by the plan trigger's getPlanID.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					PlanManager.setHomeegramTriggerPlanIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramTriggerPlan().getPlanID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Deletes the plan trigger by the same plan id the editor
										// receives.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The helper takes the group element itself rather than the row model. The editor
				// gets that element's getGroupID as triggerID.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerGroupIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item.getHomeegramTriggerGroup(), isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment != null && activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("triggerID", item.getHomeegramTriggerGroup().getGroupID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerGroup().getId(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The switch trigger's helper gets no row model, only the first-row flag. Its
				// editor Intent carries no triggerID, and its long click checks only activityName.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramTriggerSwitchIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, isFirstTrigger(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Unlike the other trigger rows, deletion here needs only the
							// add-fragment name and not an existing-trigger check.
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								// The homeegram is read once, when the long press happens, and
								// captured as final, so Delete uses that object even if the
								// fragment's field changes while the dialog is open.
								final Homeegram homeegramToDelete = ((HomeegramAddHomeegramFragment)fragment).homeegram;

								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// The switch trigger's id is read from the homeegram, not
										// from the row. This call takes fragment.getContext(),
										// while the other delete handlers use the activity's
										// application context.
										APICoreCommunication.getAPIReference(fragment.getContext()).removeHomeegramTrigger(homeegramToDelete.getHomeegramID(), homeegramToDelete.getTriggerSwitch().getTriggerID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The time helper declares ParseException. It is caught and printed, so a time
				// that fails to parse leaves the texts as they were while the handlers below are
				// still attached.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE:
				{
					try {
						TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

						HelperFunctionsForHomeegrams.setHomeegramTriggerTimeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstTrigger(position), context);
					}
					catch (ParseException exception) {
						exception.printStackTrace();
					}

					// Cast again here because the first itemHolder's scope ended with the try
					// block.
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;
					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment) fragment).homeegram.getHomeegramID());
								// Time triggers are identified by getTriggerTimeID for both
								// editing and deletion.
								intent.putExtra("triggerID", item.getHomeegramTriggerTime().getTriggerTimeID());
								intent.putExtra("trigger_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneTriggerExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_TRIGGER_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramTrigger(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramTriggerTime().getTriggerTimeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Condition rows follow the trigger pattern with isFirstCondition, the condition
				// editor and removeHomeegramCondition. Their clicks and long clicks check only
				// activityName; neither tests the fragment or whether other conditions exist. The
				// presence helper also receives the start text view as its last argument.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionPresenceIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context, itemHolder.triggerConditionActionStartText);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								// Presence conditions send their presence element's condition id,
								// and condition_type is the fixed value -136 instead of the row's
								// type.
								intent.putExtra("conditionID", item.getHomeegramUserPresenceElement().getConditionID());
								intent.putExtra("condition_type", -136);

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the presence condition by the same condition id
										// sent to the editor.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramUserPresenceElement().getConditionID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Weather and homee-mode conditions share one case, the attribute helper and the
				// condition attribute id. The row type sent as condition_type tells the editor
				// which of the two it is.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE:
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context, itemHolder.triggerConditionActionStartText);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionAttribute().getConditionAttributeID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Deletes the weather or homee-mode condition by its
										// condition attribute id.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}

					break;
				}

				// Attribute conditions use the same helper and id as the weather case. Example: an
				// attribute condition with node id -1 reaches the editor with condition_type -116;
				// any other node id sends the row's own type.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context, itemHolder.triggerConditionActionStartText);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionAttribute().getConditionAttributeID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								// conditions without a node use their own condition type
								if (item.getHomeegramConditionAttribute().getNodeID() == -1)
								{
									intent.putExtra("condition_type", -116);
								}
								else
								{
									intent.putExtra("condition_type", item.getTriggerConditionActionMainType());
								}

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Deletes the attribute condition by its condition
										// attribute id, whatever its node id.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionAttribute().getConditionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}

					break;
				}

				// Plan conditions are drawn by PlanManager. The editor receives the plan
				// condition's source plan id as conditionID.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					PlanManager.setHomeegramConditionPlanIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionPlan().getSourcePlanID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// The delete call passes the plan condition's getPlanID.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The group helper takes the group element rather than the row. The editor
				// receives that element's group id as conditionID.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionGroupIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item.getHomeegramConditionGroup(), isFirstCondition(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionGroup().getGroupID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionGroup().getId(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Celestial conditions use getConditionCelestialID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionCelestialIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionCelestial().getConditionCelestialID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionCelestial().getConditionCelestialID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Homeegram conditions use getConditionHomeegramID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionHomeegramIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstCondition(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionHomeegram().getConditionHomeegramID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionHomeegram().getConditionHomeegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Time conditions fill the start and end texts. This helper is called without a
				// try, so unlike the time trigger's helper it declares no ParseException.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramConditionTimeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, itemHolder.triggerConditionActionStartText, itemHolder.triggerConditionActionEndText, item, isFirstCondition(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("conditionID", item.getHomeegramConditionTime().getConditionTimeID());
								intent.putExtra("condition_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_CONDITION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Deletes the time condition by its condition time id.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramCondition(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramConditionTime().getConditionTimeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Action rows use isFirstAction and the action editor, and their long clicks also
				// require atLeastOneActionExists. The attribute action's helper also gets the
				// start text view. Example: node id -1 sends action_type -117; any other node id
				// sends the row's type.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionAttributeIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstAction(position), context, itemHolder.triggerConditionActionStartText);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								// The action attribute id identifies the action to the editor and
								// to removeHomeegramAction alike.
								intent.putExtra("actionID", item.getHomeegramActionAttribute().getActionAttributeID());

								// actions without a node use their own action type
								if (item.getHomeegramActionAttribute().getNodeID() == -1)
								{
									intent.putExtra("action_type", -117);
								}
								else
								{
									intent.putExtra("action_type", item.getTriggerConditionActionMainType());
								}

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists()) {
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the attribute action from the edited homeegram,
										// passing the simulation flag like every other delete.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionAttribute().getActionAttributeID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}

					break;
				}

				// Plan actions are drawn by PlanManager. The editor's actionID comes from the plan
				// action's getActionHommegramID.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					PlanManager.setHomeegramActionPlanIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionPlan().getActionHommegramID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialogInterface, int i)
									{
										// The delete call passes the plan action's getPlanID.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionPlan().getPlanID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Homeegram actions use getActionHommegramID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionHomeegramIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionHomeegram().getActionHommegramID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionHomeegram().getActionHommegramID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The group-action helper takes the group action element and the start text view.
				// Its getActionGroupID is used for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionGroupIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item.getHomeegramActionGroup(), isFirstAction(position), context, itemHolder.triggerConditionActionStartText);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionGroup().getActionGroupID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionGroup().getActionGroupID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The webhook-action helper takes the webhook element itself. getActionWebhookID
				// identifies it to the editor and in deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionWebhookIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item.getHomeegramActionWebhook(), isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionWebhook().getActionWebhookID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionWebhook().getActionWebhookID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Text-to-speech actions use getActionTTSID for both editing and deletion.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionTTSIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionTTS().getActionTTSID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionTTS().getActionTTSID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The notification helper takes the notification element. getActionNotificationID
				// identifies it in both handlers.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionNotificationIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item.getHomeegramActionNotification(), isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramActionNotification().getActionNotificationID());
								intent.putExtra("action_type", item.getTriggerConditionActionMainType());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramActionNotification().getActionNotificationID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// Presence actions send their presence element's action id, with the fixed
				// action_type -137 instead of the row's type.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE:
				{
					TriggerConditionActionItemViewHolder itemHolder = (TriggerConditionActionItemViewHolder) holder;

					HelperFunctionsForHomeegrams.setHomeegramActionPresenceIconAndRowText(itemHolder.triggerConditionActionItemIcon, itemHolder.triggerConditionActionItemText, item, isFirstAction(position), context);

					itemHolder.triggerConditionActionViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());
								intent.putExtra("actionID", item.getHomeegramUserPresenceElement().getActionID());
								intent.putExtra("action_type", -137);

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});

					itemHolder.triggerConditionActionViewLayout.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()) && atLeastOneActionExists())
							{
								new AlertDialog.Builder(fragment.getActivity()).setTitle(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_HEADER)).setMessage(context.getResources().getString(R.string.HOMEEGRAMS_SCREEN_EDITLOGIC_PROMPT_DELETE_ACTION_DESCRIPTION)).setNegativeButton(context.getResources().getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
									}
								}).setPositiveButton(context.getResources().getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// Removes the presence action by the same action id the
										// editor receives.
										APICoreCommunication.getAPIReference(fragment.getActivity().getApplicationContext()).removeHomeegramAction(((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID(), item.getHomeegramUserPresenceElement().getActionID(), AppSettings.getSettingsRef().getIsSimulationMode());
									}
								}).create().show();
								return true;
							}

							return false;
						}
					});

					if (fragment == null && activityName.equalsIgnoreCase(HomeegramInfoScreen.class.getSimpleName()))
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(itemHolder.underline.getLayoutParams());
						params.addRule(RelativeLayout.RIGHT_OF, itemHolder.triggerConditionActionItemIconLayout.getId());
					}
					break;
				}

				// The condition add-footer always reads AND in upper case, unlike the trigger and
				// action footers, whose word depends on whether rows of their kind exist. In edit
				// mode a tap opens the condition editor with only the screen name and homeegram
				// id, so no existing condition is selected.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_CONDITION_FOOTER:
				{
					((FooterViewHolder)holder).footerText.setText(context.getString(R.string.HOMEEGRAMS_LOGIC_AND).toUpperCase());
					((FooterViewHolder)holder).footerText.setTextColor(context.getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
					((FooterViewHolder)holder).underline.setVisibility(View.INVISIBLE);
					((FooterViewHolder)holder).footerViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramConditionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});
					break;
				}

				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_OR_FOOTER:
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_TRIGGER_IF_FOOTER:
				{
					// Example: with no trigger row in the list the footer reads WHEN; once any of
					// the twelve trigger types is present it reads OR. atLeastOneTriggerExists
					// walks the whole list on each bind of this footer.
					String text = "";
					if (atLeastOneTriggerExists())
					{
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_OR);
					}
					else
					{
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_WHEN);
					}

					if (!TextUtils.isEmpty(text)) {
						text = text.toUpperCase();
					}

					((FooterViewHolder)holder).footerText.setText(text);
					((FooterViewHolder)holder).footerText.setTextColor(context.getResources().getColor(R.color.fragment_list_homeegram_floating_action_button_state_normal_color));
					((FooterViewHolder)holder).underline.setVisibility(View.INVISIBLE);
					((FooterViewHolder)holder).footerViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both the OR and IF footer types open the trigger editor without a
							// triggerID or trigger_type.
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName())) {
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramTriggerFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment) fragment).homeegram.getHomeegramID());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});
					break;
				}

				// The footer reads THEN while no action row exists and AND once any of the eight
				// action types is present. Its text uses homeegram_main_color and, unlike the
				// other two add-footers, its underline visibility is not changed.
				case TriggerConditonActionVirtualElement.HOMEEGRAM_LINE_TYPE_ACTION_FOOTER:
				{
					String text = "";
					if (atLeastOneActionExists())
					{
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_AND);
					}
					else
					{
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN);
					}

					if (!TextUtils.isEmpty(text)) {
						text = text.toUpperCase();
					}

					((FooterViewHolder)holder).footerText.setText(text);
					((FooterViewHolder)holder).footerText.setTextColor(context.getResources().getColor(R.color.homeegram_main_color));
					((FooterViewHolder)holder).footerViewLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activityName.equalsIgnoreCase(HomeegramAddHomeegramFragment.class.getSimpleName()))
							{
								// Opens the action editor with only the screen name and homeegram
								// id, so no existing action is selected.
								Intent intent = new Intent(fragment.getActivity(), HomeegramAddAndUpdateHomeegramActionFragmentActivity.class);
								intent.putExtra("activity_name", activityName);
								intent.putExtra("homeegramID", ((HomeegramAddHomeegramFragment)fragment).homeegram.getHomeegramID());

								fragment.getActivity().startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						}
					});
					break;
				}
			}
		}
	}

    @Override
    public int getItemCount() {
        // Counts every entry, headers, footers and info rows included, straight from the current
        // list.
        return triggerConditionActionItems.size();
    }

    /**
     *
     * View Holder
     *
     */



    public class TriggerConditionActionItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shared by every trigger, condition and action row. Which of the start and end texts a
         * row fills depends on the helper its bind case calls: time rows get both, while presence
         * conditions and attribute actions get only the start text.
         */
        public RelativeLayout triggerConditionActionViewLayout;
        public TextView triggerConditionActionItemText;
        public TextView triggerConditionActionStartText;
        public TextView triggerConditionActionEndText;
        public ImageView triggerConditionActionItemIcon;
        /**
         * Serves only as the anchor id for the underline's RIGHT_OF rule on HomeegramInfoScreen.
         */
        public RelativeLayout triggerConditionActionItemIconLayout;
        public LinearLayout underline;
        int viewType = 0;

        /**
         * Looks up all seven row views once per holder, so binding can reuse them without further
         * findViewById calls.
         */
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

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to call a
     * notify method afterwards for the visible rows to change. The scans below read the new list
     * right away.
     */
    public void updateAdapter(ArrayList<TriggerConditonActionVirtualElement> triggerConditionActionItems) {
        this.triggerConditionActionItems = triggerConditionActionItems;
    }

    // true if no trigger type appears before the given position
    private boolean isFirstTrigger(int count) {

        // count is the bound position, so only rows above it are scanned; at position 0 the loop
        // does not run and the result is true. Example: position 2 in [TRIGGER_HEADER,
        // TRIGGER_TIME, ...] finds the time trigger at index 1 and returns false.
        for (int i = 0; i < count; i++) {
            // This set of twelve types must stay the same as the one in atLeastOneTriggerExists, or
            // the first-row check and the exists check will disagree.
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SCENARIO_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE) {
                // One earlier trigger row is enough; the scan stops at the first match.
                return false;
            }
        }
        return true;
    }

    // true if no condition type appears before the given position
    private boolean isFirstCondition(int count) {

        // Scans the rows above the position for the nine condition types, the same nine that have
        // bind cases, and returns false at the first one found. Position 0 gives true.
        for (int i = 0; i < count; i++) {
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEGRAM_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_CELESTIAL_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_HOMEEMODE_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_WEATHER_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PLAN_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_GROUP_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_PRESENCE_TYPE) {
                return false;
            }
        }
        return true;
    }

    // true if no action type appears before the given position
    private boolean isFirstAction(int count) {

        // Same scan for the eight action types, which match both the action bind cases and
        // atLeastOneActionExists. Example: an action at index 4 makes every later action row see
        // false.
        for (int i = 0; i < count; i++) {
            if(triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE
                    || triggerConditionActionItems.get(i).getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE) {
                return false;
            }
        }
        return true;
    }


    /**
     * Scans the whole list rather than only the rows above a position, and returns true at the
     * first of the twelve trigger types. It gates trigger deletion and chooses OR over WHEN in the
     * trigger footer. An empty list gives false.
     */
    private boolean atLeastOneTriggerExists() {

        for (TriggerConditonActionVirtualElement iterationItem : triggerConditionActionItems) {

            if(iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_ATTRIBUTE_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEATHER_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEMODE_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SWITCH_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_WEBHOOK_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_TIME_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_HOMEEGRAM_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_CELESTIAL_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PLAN_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_SCENARIO_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_GROUP_TYPE
                    || iterationItem.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_TRIGGER_PRESENCE_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only time and attribute conditions, a smaller set than isFirstCondition's nine. A
     * list holding only plan, group or other condition types gives false, as does an empty list.
     */
    private boolean atLeastOneConditionExists() {

        for (TriggerConditonActionVirtualElement item : triggerConditionActionItems) {

            if(item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_TIME_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_CONDITION_ATTRIBUTE_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the same eight action types as isFirstAction. It gates action deletion and chooses
     * AND over THEN in the action footer; an empty list gives false.
     */
    private boolean atLeastOneActionExists() {

        for (TriggerConditonActionVirtualElement item : triggerConditionActionItems) {

            if(item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_ATTRIBUTE_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_HOMEEGRAM_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PUSH_NOTIFICATION_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_GROUP_ACTION_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_WEBHOOK_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_TTS_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PLAN_TYPE
                    || item.getTriggerConditionActionMainType() == TriggerConditonActionVirtualElement.HOMEEGRAM_ACTION_PRESENCE_TYPE) {
                return true;
            }
        }
        return false;
    }

}
