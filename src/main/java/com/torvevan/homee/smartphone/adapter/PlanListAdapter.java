/*
 * Feeds a RecyclerView with a list of Plan objects: heating, energy, wind and sun rows that expand
 * in place, restricted rows, and footer rows with statistics. getItemViewType picks a row kind for
 * each plan and, as a side effect, leaves a height factor in placeHolder. onCreateViewHolder
 * inflates the layout for that kind into the shared view field, and the PlanObject constructor
 * looks up its child views from it. onBindViewHolder wires clicks and calls setViewData to fill
 * texts, icons and controls. A tap animates a row between the once-measured collapsed height and
 * that height times the holder's factor, closing the previously opened row when it is still on
 * screen. Long presses start drags, and the new order is sent through APICoreCommunication when
 * the drag ends; a per-row popup menu opens, copies or deletes a plan.
 */
package com.torvevan.homee.smartphone.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.ControlColorManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctions;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StatisticManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperAdapter;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Adapter over the caller's plan list that is also the item touch helper's target, so swipes and
 * drags change the same list the rows are built from. Expansion state (the open holder, its
 * position and its view type) lives in adapter fields shared by all rows.
 */
@SuppressLint("InflateParams")
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanObject> implements RecyclerviewItemTouchHelperAdapter
{
	/**
	 * Duration of both the expand and the collapse animation; with the linear interpolator the
	 * height changes evenly over these 100 ms.
	 */
	public static final int EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS = 100;
	
	// layout elements
	View view;
	/**
	 * Stored by reference, so onItemDismiss and onItemMove shrink and reorder the caller's list
	 * directly. Footer rows are entries of this list too, marked by a plan ID of -1.
	 */
	private ArrayList<Plan> plans; // lis with all plans
	private Context context; // cpontext

	/**
	 * Collapsed row height in pixels, shared by every row. It stays 0 until a pre-draw pass
	 * measures a row, and every expand or collapse height is a multiple of it.
	 */
	private int nodeListViewHolderNotExpandableLayoutHeight = 0;
	
	// dragdrop item eleemmts
	private int dragAndDropToPosition = -1;
	/**
	 * Holder of the row last clicked. The click handler sets it after both expanding and
	 * collapsing, and onBindViewHolder clears it when that holder is rebound to another position.
	 */
	private PlanObject expandableViewViewHolder;
	/**
	 * Position of the open row, set only when an expand animation ends and reset to -1 on collapse
	 * or rebind. It starts as 0, yet the first click still expands: expandableViewViewHolder is
	 * null and beforeExpandedViewType is still VIEW_TYPE_UNDEFINED, which shouldViewCollaps
	 * rejects.
	 */
	private int beforeExpandedPosition;

	/**
	 * Scratch result of getItemViewType: each call may overwrite it with a height factor for the
	 * plan just classified, and wind and sun holders copy it into expandableLayoutFactor. Example:
	 * a plan with 3 attribute IDs leaves 5.7.
	 */
	public float placeHolder = 1f;
	/**
	 * View type of the row whose expansion finished last; shouldViewCollaps checks it before that
	 * row is closed for a new one.
	 */
	private int beforeExpandedViewType;
	/**
	 * From position of the latest single move step, written by onItemMove; onItemClear compares it
	 * with dragAndDropToPosition to tell whether the plan moved down or up.
	 */
	public int startPosition;
	/**
	 * Maps a plan ID to the holder most recently bound for it; a rebind replaces the entry. Only
	 * row kinds with an expandable area are put here, never footers.
	 */
	public Dictionary dictPlanIDAndHolder;

	// view type
	public static final int VIEW_TYPE_UNDEFINED = 0;
	/**
	 * Row kinds returned by getItemViewType and switched on in onCreateViewHolder, the PlanObject
	 * constructor and setViewData; each value selects a layout and a set of bound views.
	 */
	public static final int VIEW_TYPE_PLAN_ELEMENT = 1;
	public static final int VIEW_TYPE_PLAN_FOOTER = 2;
	public static final int VIEW_TYPE_SCENARIO_FOOTER = 5;
	public static final int VIEW_TYPE_PLAN_ELEMENT_ENERGY = 4;
	/**
	 * Plan types of 50 and above are shown as scenario rows; the wind type gets this kind and
	 * every other type from 50 up gets the sun automation kind.
	 */
	public static final int VIEW_TYPE_PLAN_WIND_MONITORING = 50;
	public static final int VIEW_TYPE_PLAN_SUN_AUTOMATION = 51;
	
	
	/**
	 * Kind used for plans whose restriction passes objectIsVisible or objectIsInvisible; these
	 * rows show a layout without controls.
	 */
	public static final int VIEW_DETAIL_BUTTON = 3;
	
	/**
	 * Told to start a drag when a row is long pressed.
	 */
	private final RecyclerviewOnStartDragListener mDragStartListener;
	/**
	 * Static, so each new adapter replaces it for all instances; the click handler and
	 * startExpandAnimator read visible positions and scroll through it.
	 */
	public static LinearLayoutManager layoutManager;
	
	// constructor
	public PlanListAdapter(Context context, ArrayList<Plan> plans,RecyclerviewOnStartDragListener startDragListener, RecyclerView.LayoutManager mLayoutManager)
	{
		// Keeps the list by reference and starts with an empty plan-ID table.
		this.plans = plans;
		this.context = context;
		mDragStartListener = startDragListener;
		dictPlanIDAndHolder= new Hashtable();
		// The manager must be a LinearLayoutManager or a subclass; any other type makes this cast
		// throw ClassCastException.
		layoutManager = (LinearLayoutManager) mLayoutManager;
	}
	
	//////////////////////////////////////////////////////////////////////
	// adapter area
	//////////////////////////////////////////////////////////////////////
	
	@Override 
	public int getItemViewType(int position)
	{        
		// Besides classifying, this sets placeHolder from the attribute count: more than 5 gives
		// 7.0, 2 to 5 gives 5.7, exactly 1 gives 4.0. With none, the next branch decides, and a
		// plan matching none of its cases leaves the previous value in place.
		Plan plan = plans.get(position);
		
		if (plan.getAttributeIDs().size() > 5)
		{
			 placeHolder = 7.0f;
		}
		
		else if (plan.getAttributeIDs().size() >= 2)
		{
			placeHolder = 5.7f;
		}
		else if(plan.getAttributeIDs().size() == 0)
		{
			// A plan with no attribute IDs of its own still gets factor 4.0 when its wind alarm
			// event lists attributes; otherwise a wind plan gets 3 and a sun plan 4.
			PlanEvent windAlrmEvent = PlanManager.getWindAlarmEvent(plan);
			if(windAlrmEvent != null && windAlrmEvent.getAttributeIDs().size() > 0)
			{
				placeHolder = 4.0f;
			}
			else
			{
				if(plan.getType() == Defines.CAPlanTypeWindMonitoring)
				{
					placeHolder = 3;
				}
				else if(plan.getType() == Defines.CAPlanTypeSunAutomation)
				{
					placeHolder = 4;
				}
			}
		}
		else
		{
			// Exactly one attribute ID.
			placeHolder = 4.0f;
		}
		
		// check if object has no set permisions
	    if(plan != null)
		{
	        // Restriction is tested before any type, so a restricted heating, energy or scenario
	        // plan still gets the plain detail-button row.
	        if(	HelperFunctions.objectIsVisible(plan.getRestriction()) ||
	        	HelperFunctions.objectIsInvisible(plan.getRestriction()))
	        {
	            return VIEW_DETAIL_BUTTON;
	        }
	        else if(plan.getPlanID() != -1 && plan.getType() == Defines.CAPlanTypeHeating)
	        {
	            return VIEW_TYPE_PLAN_ELEMENT;
	        }
	        else if(plan.getPlanID() != -1 && plan.getType() == Defines.CAPlanTypeEnergy)
	        {
	            return VIEW_TYPE_PLAN_ELEMENT_ENERGY;
	        }
	        else if(plan.getPlanID() != -1 && plan.getType() >= 50)
	        {
	        	if(plan.getType() == Defines.CAPlanTypeWindMonitoring)
	        	{
	        		return VIEW_TYPE_PLAN_WIND_MONITORING;
	        	}
	        	else
	        	{
	        		return VIEW_TYPE_PLAN_SUN_AUTOMATION;
	        	}
	        }
	        else if(plan.getPlanID() == -1)
	        {
	        	// Rows with plan ID -1 are footers: an empty name selects the plan footer layout,
	        	// any other name the scenario footer layout.
	        	if(plan.getName().length() == 0)
	        	{
	        		return VIEW_TYPE_PLAN_FOOTER;
	        	}
	        	else
	            {
	            	return VIEW_TYPE_SCENARIO_FOOTER;
	            }
	        }
            // Reached for a real plan ID whose type is neither heating, energy nor 50 or above;
            // onCreateViewHolder then inflates the group layout and the holder binds no views.
            return VIEW_TYPE_UNDEFINED;
	    }
		return VIEW_TYPE_UNDEFINED;
	}
	
	/**
	 * Inflates one layout per row kind; any unknown kind falls to the group layout without expand
	 * area.
	 */
	@Override
	public PlanObject onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		switch(viewType)
		{
			case VIEW_TYPE_PLAN_ELEMENT:
				// only needed for heating plans
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_plan_layout_with_heating_controls, viewGroup, false);
				break;
			case VIEW_TYPE_PLAN_ELEMENT_ENERGY:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_plan_layout_switch, viewGroup, false);
				break;
			case VIEW_TYPE_PLAN_FOOTER:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_footer_for_listviews_with_commit_button_and_statistics, viewGroup, false);
				break;
			case VIEW_TYPE_SCENARIO_FOOTER:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_footer_for_scenarios_with_commit_button_and_statistics, viewGroup, false);
				break;
			case VIEW_DETAIL_BUTTON:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_plan_layout_without_controls, viewGroup, false);
				break;
			// Wind and sun rows use the same layout; they differ only in what setViewData puts
			// into the expandable area.
			case VIEW_TYPE_PLAN_WIND_MONITORING:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_scenario_layout_switch, viewGroup, false);
				break;
			case VIEW_TYPE_PLAN_SUN_AUTOMATION:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_scenario_layout_switch, viewGroup, false);
				break;
			default:
				view = LayoutInflater.from(viewGroup.getContext()) .inflate(R.layout.list_row_group_layout_without_expand_area, viewGroup, false);
				break;
				
		}
		// The inflated view is stored in the view field before the holder is built, because the
		// PlanObject constructor reads some children through PlanListAdapter.this.view, so that
		// field must be set first.
		return(new PlanObject(view,viewType));
	}
	
	/**
	 * Binds one row: for kinds with an expandable area it records the holder, resets stale
	 * expansion, measures the collapsed height and sets click and long-click handlers; then
	 * setViewData fills the content for every non-null plan.
	 */
	@Override
	public void onBindViewHolder(final PlanObject holder, final int position)
	{
		final Plan plan = plans.get(position);
		
		/**
		 * set the onclick listener for every view
		 */
		if(plan != null && 	(	holder.viewType == VIEW_TYPE_PLAN_ELEMENT
								|| holder.viewType == VIEW_DETAIL_BUTTON 
								|| holder.viewType == VIEW_TYPE_PLAN_ELEMENT_ENERGY
								|| holder.viewType == VIEW_TYPE_PLAN_WIND_MONITORING
								|| holder.viewType == VIEW_TYPE_PLAN_SUN_AUTOMATION	))
		{
			if(dictPlanIDAndHolder.get(plan.getPlanID()) != null)
			{
				dictPlanIDAndHolder.remove(plan.getPlanID());
			}
			dictPlanIDAndHolder.put(plan.getPlanID(), holder);
			// Wind and sun rows take the expanded height factor of the plan now bound.
			if(holder.viewType == VIEW_TYPE_PLAN_WIND_MONITORING || holder.viewType == VIEW_TYPE_PLAN_SUN_AUTOMATION)
			{
				// Called only for its side effect on placeHolder; the returned kind is ignored.
				getItemViewType(position);
				holder.expandableLayoutFactor = placeHolder;
			}
			// A holder rebound to another row drops the expanded state of its former row. A holder
			// that was never sized by an animation keeps its layout as inflated.
			if(holder == expandableViewViewHolder && position != beforeExpandedPosition)
			{
				expandableViewViewHolder = null;
				beforeExpandedPosition = -1;
			}
			if(holder != expandableViewViewHolder && holder.expandableAreaLayout.getVisibility() == View.VISIBLE && holder.rowViewLayout.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT)
			{
				holder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
				holder.expandableAreaLayout.setVisibility(View.GONE);
				holder.rowViewLayout.requestLayout();
			}
			
			 /*
	         *  get the groups hight if not alread found
	         *  we do this via a layout listener since the layout needs to bee drawn
	         */
	        holder.notExpandableAreaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
	        {
	            @Override
	            public boolean onPreDraw()
	            {
	            	// The listener removes itself first, so it runs once per bind; returning true
	            	// lets this draw pass go ahead.
	            	holder.notExpandableAreaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
	                // Only a non-zero measurement ends the search; a 0 result leaves the field at
	                // 0 so a later bind tries again. All rows share this one value.
	                if(nodeListViewHolderNotExpandableLayoutHeight == 0)
	                {
	                	nodeListViewHolderNotExpandableLayoutHeight = holder.notExpandableAreaLayout.getHeight();
	                }
	                return true;
	            }
	        });
	        
			// expandable view click event
			holder.notExpandableAreaLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// gets and saves the current possition of visible items
		    		int lastItemVisiblePosition = layoutManager.findFirstVisibleItemPosition();
		    		// First and last visible adapter positions, taken before any animation changes
		    		// the layout; the old open row is only collapsed when it lies between them.
		    		int lastItemVisibleEnd = layoutManager.findLastVisibleItemPosition();

					//start expanding the group
					if(beforeExpandedPosition == holder.getAdapterPosition() && expandableViewViewHolder != null)
					{
						// collaps current item
						startCollapsAnimator(expandableViewViewHolder);
						// The row is marked closed at once, while the collapse animation still
						// runs for 100 ms.
						beforeExpandedPosition = -1;
					}
					else
					{
						// check if the before expanded item was in visible range
						if(beforeExpandedPosition != -1 && (beforeExpandedPosition <= lastItemVisibleEnd && beforeExpandedPosition >= lastItemVisiblePosition))
						{
							// The old row is closed only when it is on screen and of a kind that
							// can expand; an off-screen open holder is reset by onBindViewHolder
							// when it is rebound.
							if(shouldViewCollaps(beforeExpandedViewType))
							{
								// collaps the current view since one is allready open
								startCollapsAnimator(expandableViewViewHolder);
							}
						}
						// getAdapterPosition is used rather than the bound position, because
						// notifyItemMoved does not rebind and the captured position goes stale
						// after a drag.
						startExpandAnimator(holder, plan, holder.getAdapterPosition());
					}
					// Set after both branches, so after a collapse this holder stays recorded
					// while beforeExpandedPosition is -1; a later click on it then takes the
					// expand branch.
					expandableViewViewHolder = holder;
				}
			});
			
			/**
			 * onL onger clickListener for editmode
			 */
			holder.notExpandableAreaLayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					// Returning true consumes the long press so no click follows it.
					mDragStartListener.onStartDrag(holder);
					return(true);
				}
			});
		}	// closed expandable listener
		
		/**
		 * group and children layout sets the data of the viewed holder layout
		 */
		if(plan != null)
		{
			// Footer holders reach here too; setViewData fills only their statistics lines.
			setViewData(holder, plan);
		}
	}
	
	/**
	 * One row per list entry; footers are ordinary entries, so the count includes them.
	 */
	@Override
	public int getItemCount() 
	{
		return(plans.size());
	}

	/**
	 * Shrinks a row from its expanded height back to the shared collapsed height. Example:
	 * collapsed 80 px and factor 4 give a run from 320 to 80 px.
	 */
	private void startCollapsAnimator(final PlanObject beforeExpandedHolder)
	{
		// determine all heights wee need
		int collapsedHeigth = nodeListViewHolderNotExpandableLayoutHeight;
		// Uses the holder's own factor, so the start matches the height startExpandAnimator gave
		// this row; the int cast drops any fraction.
		int expandedHeigth = (int) (nodeListViewHolderNotExpandableLayoutHeight * beforeExpandedHolder.expandableLayoutFactor);

		// animate the leyout change over time
		ValueAnimator collapsExpandableAreaView= ValueAnimator.ofInt(expandedHeigth, collapsedHeigth);
		collapsExpandableAreaView.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
		collapsExpandableAreaView.setInterpolator(new LinearInterpolator());
		collapsExpandableAreaView.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimator)
			{
				int minSpace = (Integer) updatedAnimator.getAnimatedValue();
				// Each frame writes the height straight into the existing layout params and asks
				// for a new layout.
				beforeExpandedHolder.rowViewLayout.getLayoutParams().height = minSpace;
				beforeExpandedHolder.rowViewLayout.requestLayout();
			}
		});
		collapsExpandableAreaView.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// set the exact collapsed height and hide the expandable area
				beforeExpandedHolder.rowViewLayout.getLayoutParams().height = nodeListViewHolderNotExpandableLayoutHeight;
				// Reassigning the params makes the view lay out again with the final collapsed
				// height.
				beforeExpandedHolder.rowViewLayout.setLayoutParams(beforeExpandedHolder.rowViewLayout.getLayoutParams());

				beforeExpandedHolder.rowViewLayout.requestLayout();
				// The expandable area is hidden only after the height reaches the collapsed value,
				// so its content stays visible while the row shrinks.
				beforeExpandedHolder.expandableAreaLayout.setVisibility(View.GONE);
				beforeExpandedHolder.rowViewLayout.requestLayout();
			}
		});
		collapsExpandableAreaView.start();
	}
	
	/**
	 * Grows a row from the shared collapsed height to that height times
	 * holder.expandableLayoutFactor, then records it as the open row. Example: collapsed 80 px
	 * with the energy factor 2.7 expands to 216 px.
	 */
	private void startExpandAnimator(final PlanObject holder, final Plan plan, int position)
	{
		// determine all heights wee need
		final int expandedNeighbourHeigth = (int)  (nodeListViewHolderNotExpandableLayoutHeight
												* holder.expandableLayoutFactor);
		final int collapsedHeigth = nodeListViewHolderNotExpandableLayoutHeight;

		// animate the leyout change over time
		ValueAnimator expandExpandableAreaView = ValueAnimator.ofInt(collapsedHeigth, expandedNeighbourHeigth);

		// Shown before the animation starts, so the area's content appears as the row grows.
		holder.expandableAreaLayout.setVisibility(View.VISIBLE);
		expandExpandableAreaView.setDuration(EXPANDE_ANIMATION_TIME_IN_MILLI_SECONDS);
		expandExpandableAreaView.setInterpolator(new LinearInterpolator());
		expandExpandableAreaView.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimator)
			{
				int minSpace = (Integer) updatedAnimator.getAnimatedValue();
				holder.rowViewLayout.getLayoutParams().height = minSpace;
				holder.rowViewLayout.requestLayout();
			}
		});
		expandExpandableAreaView.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// set the exact expanded height and remember the expanded item
				holder.rowViewLayout.getLayoutParams().height = (int) (nodeListViewHolderNotExpandableLayoutHeight
																		* holder.expandableLayoutFactor) ;
				holder.rowViewLayout.setLayoutParams(holder.rowViewLayout.getLayoutParams());

				// Position and view type are stored only here, at the end of the animation; a
				// click during the 100 ms still sees the previous values.
				beforeExpandedPosition = holder.getAdapterPosition();
				beforeExpandedViewType = holder.getItemViewType();

				holder.rowViewLayout.requestLayout();

			}
		});
		expandExpandableAreaView.start();
		// This scrolls the given position to 100 pixels below the top edge while the animation
		// runs.
		layoutManager.scrollToPositionWithOffset(position, 100);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// set dragdrop holders
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onItemDismiss(int position) 
	{
		// Removes the swiped entry from the caller's list and lets RecyclerView animate the
		// removal; later positions shift down by one.
		plans.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * Called for each step of a drag. It swaps the two entries, keeps beforeExpandedPosition on
	 * the same plan, remembers both positions for onItemClear and notifies the move.
	 */
	@Override
	public boolean onItemMove(final int from_position, final int to_position)
	{
		// A target equal to the list size is refused and the list stays as it is.
		if(to_position != plans.size())
		{
			Collections.swap(plans, from_position, to_position);
			// The expanded position follows its row through the swap.
			if(beforeExpandedPosition == from_position)
			{
				beforeExpandedPosition = to_position;
			}
			else if(beforeExpandedPosition == to_position)
			{
				beforeExpandedPosition = from_position;
			}
			//set the last to position, so we can update to backend if needed
			dragAndDropToPosition =to_position;
			// Overwritten on each step, so after a drag it holds the from position of the last
			// step only.
			startPosition = from_position;
			notifyItemMoved(from_position, to_position);
			return true;
		}
		return false;
	}
	
	/**
	 * Holder for one row; which fields are bound depends on viewType and the rest stay null.
	 * Footers bind only lineOne and lineTwo, and VIEW_TYPE_UNDEFINED binds none.
	 */
	public class PlanObject extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder
	{
		// top row
		public TextView  planNameTextview;
		public TextView  devicesInPlanTextView;
		public ImageView mainIcon;
		public TextView  detailInfosText;
		public Button 	 moreButton;
		public RelativeLayout detailPopupIcon;
		
		// second row
		public RelativeLayout expandableAreaLayout;
		public Switch 	planSwitch;
		public RelativeLayout restrictedLayout;
		public ImageView restrictedImage;
		public TextView stateTextView;
		public TextView toggleButtonOnText;
		public TextView toggleButtonOffText;
		public LinearLayout rowViewLayout;
		/**
		 * Multiplier on the shared collapsed height giving this row's expanded height: 1.5 for
		 * restricted rows, 2.7 energy, 4 heating, and the placeHolder value for wind and sun rows.
		 */
		public float expandableLayoutFactor;
		public RelativeLayout notExpandableAreaLayout;
		
		public TextView lineOne;
		public TextView lineTwo;
		public Button detailButton;
		
		public Button colorButton;
		public LinearLayout heatinPlanControlLayout;
		public Button comfortPlusButton;
		public Button comfortButton;
		public Button ecoButton;
        public Button nightButton;
		
		/**
		 * Kind passed in by onCreateViewHolder; onBindViewHolder and setViewData switch on it
		 * instead of classifying the plan again.
		 */
		int viewType = 0;
		
		/**
		 * Looks up the child views for this kind. Lookups through PlanListAdapter.this.view hit
		 * the same view as the parameter, since onCreateViewHolder stores it in that field just
		 * before calling this.
		 */
		public PlanObject(View view,int viewType)
		{
			super(view);
			this.viewType = viewType;
			switch(viewType)
			{
				case VIEW_DETAIL_BUTTON:
					// This kind binds no switch and no toggle texts, so setPlanNotExpandableLayout
					// skips those through its null checks.
					expandableLayoutFactor = 1.5f;
					rowViewLayout = (LinearLayout) view.findViewById(R.id.list_row_group_layout);
                    notExpandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_not_expandable_layout);
                    expandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_expandable_area);

					planNameTextview = (TextView) view.findViewById(R.id.list_row_group_name_text);
					devicesInPlanTextView = (TextView) view.findViewById(R.id.list_row_group_nodes_names_text);
					detailInfosText = (TextView) view.findViewById(R.id.list_row_group_detail_info_text);
					colorButton = (Button) view.findViewById(R.id.customized_info_color_outter);
					
					mainIcon = (ImageView) view.findViewById(R.id.list_row_group_icon);
                    detailPopupIcon = (RelativeLayout) view.findViewById(R.id.list_row_group_more_button);

                    // second row
					moreButton = (Button) PlanListAdapter.this.view.findViewById(R.id.list_row_group_detail_button);
					stateTextView = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text);
					restrictedLayout = (RelativeLayout) view.findViewById(R.id.planlist_restricted_layout);
					restrictedImage =(ImageView) view.findViewById(R.id.planlist_restricted_image_layout_image);
					
				break;
				
				case VIEW_TYPE_PLAN_ELEMENT_ENERGY:
					expandableLayoutFactor = 2.7f;
					rowViewLayout = (LinearLayout) view.findViewById(R.id.list_row_group_layout);
                    notExpandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_not_expandable_layout);
                    expandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_expandable_area);

					planNameTextview = (TextView) view.findViewById(R.id.list_row_group_name_text);
					devicesInPlanTextView = (TextView) view.findViewById(R.id.list_row_group_nodes_names_text);
					detailInfosText = (TextView) view.findViewById(R.id.list_row_group_detail_info_text);
					
					mainIcon = (ImageView) view.findViewById(R.id.list_row_group_icon);
                    detailPopupIcon = (RelativeLayout) view.findViewById(R.id.list_row_group_more_button);

                    toggleButtonOnText = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text_on);
					toggleButtonOffText = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text_off);
					planSwitch = (Switch) PlanListAdapter.this.view.findViewById(R.id.list_row_group_switch_one_button);
					moreButton = (Button) PlanListAdapter.this.view.findViewById(R.id.list_row_group_detail_button);
					stateTextView = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text);
					restrictedLayout = (RelativeLayout) view.findViewById(R.id.planlist_restricted_layout);
					restrictedImage =(ImageView) view.findViewById(R.id.planlist_restricted_image_layout_image);

                    break;
				
				case VIEW_TYPE_PLAN_FOOTER:
				case VIEW_TYPE_SCENARIO_FOOTER:
					lineOne = (TextView) view.findViewById(R.id.list_view_statistics_first_line);
					lineTwo = (TextView ) view.findViewById(R.id.list_view_statistics_second_line);
				break;
				
				case VIEW_TYPE_PLAN_ELEMENT:
					// Only this kind binds the override layout and the four mode buttons, which
					// setViewData hands to PlanManager for heating plans.
					expandableLayoutFactor = 4f;
					rowViewLayout = (LinearLayout) view.findViewById(R.id.list_row_group_layout);
                    notExpandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_not_expandable_layout);
                    expandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_expandable_area);

					planNameTextview = (TextView) view.findViewById(R.id.list_row_group_name_text);
					devicesInPlanTextView = (TextView) view.findViewById(R.id.list_row_group_nodes_names_text);
					detailInfosText = (TextView) view.findViewById(R.id.list_row_group_detail_info_text);
					colorButton = (Button) view.findViewById(R.id.customized_info_color_outter);
					
					mainIcon = (ImageView) view.findViewById(R.id.list_row_group_icon);
                    detailPopupIcon = (RelativeLayout) view.findViewById(R.id.list_row_group_more_button);

                    // second row
					toggleButtonOnText = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text_on);
					toggleButtonOffText = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text_off);
					planSwitch = (Switch) PlanListAdapter.this.view.findViewById(R.id.list_row_group_switch_one_button);
					moreButton = (Button) PlanListAdapter.this.view.findViewById(R.id.list_row_group_detail_button);
					
					stateTextView = (TextView) PlanListAdapter.this.view.findViewById(R.id.list_row_group_layout_toggle_button_state_text);
					restrictedLayout = (RelativeLayout) view.findViewById(R.id.planlist_restricted_layout);
					restrictedImage =(ImageView) view.findViewById(R.id.planlist_restricted_image_layout_image);
					heatinPlanControlLayout = (LinearLayout) view.findViewById(R.id.plan_list_override_layout);
					comfortPlusButton = (Button) view.findViewById(R.id.button_comfort_plus);
					comfortButton = (Button) view.findViewById(R.id.button_comfort);
					ecoButton = (Button) view.findViewById(R.id.button_eco);
                    nightButton = (Button) view.findViewById(R.id.button_night);
					
				break;
				case VIEW_TYPE_PLAN_WIND_MONITORING:
					// The factor is copied from placeHolder as getItemViewType last left it.
					// RecyclerView asks for the view type of a position just before it creates a
					// holder for that position, so the value comes from that plan. Each later bind
					// sets it again from the plan then bound.
					expandableLayoutFactor = placeHolder;
					rowViewLayout = (LinearLayout) view.findViewById(R.id.list_row_group_layout);
                    notExpandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_not_expandable_layout);
                    expandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_expandable_area);

					planNameTextview = (TextView) view.findViewById(R.id.list_row_group_name_text);
					devicesInPlanTextView = (TextView) view.findViewById(R.id.list_row_group_nodes_names_text);
					detailInfosText = (TextView) view.findViewById(R.id.list_row_group_detail_info_text);
					
					mainIcon = (ImageView) view.findViewById(R.id.list_row_group_icon);
                    detailPopupIcon = (RelativeLayout) view.findViewById(R.id.list_row_group_more_button);

					// second row
					moreButton = (Button) PlanListAdapter.this.view.findViewById(R.id.list_row_group_detail_button);
					restrictedLayout = (RelativeLayout) view.findViewById(R.id.planlist_restricted_layout);
					restrictedImage =(ImageView) view.findViewById(R.id.planlist_restricted_image_layout_image);
					
				break;
				
				case VIEW_TYPE_PLAN_SUN_AUTOMATION:
					// Set from placeHolder the same way as for wind rows; onBindViewHolder
					// refreshes it on each bind.
					expandableLayoutFactor = placeHolder;
					rowViewLayout = (LinearLayout) view.findViewById(R.id.list_row_group_layout);
                    notExpandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_not_expandable_layout);
                    expandableAreaLayout = (RelativeLayout) view.findViewById(R.id.list_row_group_expandable_area);

					planNameTextview = (TextView) view.findViewById(R.id.list_row_group_name_text);
					devicesInPlanTextView = (TextView) view.findViewById(R.id.list_row_group_nodes_names_text);
					detailInfosText = (TextView) view.findViewById(R.id.list_row_group_detail_info_text);
					
					mainIcon = (ImageView) view.findViewById(R.id.list_row_group_icon);
                    detailPopupIcon = (RelativeLayout) view.findViewById(R.id.list_row_group_more_button);

                    // second row
					moreButton = (Button) PlanListAdapter.this.view.findViewById(R.id.list_row_group_detail_button);
	
					restrictedLayout = (RelativeLayout) view.findViewById(R.id.planlist_restricted_layout);
					restrictedImage =(ImageView) view.findViewById(R.id.planlist_restricted_image_layout_image);
					
				break;
			}
			
		}

		/**
		 * Highlights the row while the touch helper holds it.
		 */
		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		/**
		 * Runs when a drag or swipe ends. It sends one order update for the plan at the final drop
		 * position, using its new neighbour's order value, then clears the drop position and the
		 * highlight.
		 */
		@Override
		public void onItemClear() 
		{
			try
			{
				// A deep copy is changed and sent, so the list entry keeps its fields. If no move
				// was recorded the index is -1, get throws, and the catch below logs it without
				// sending anything.
				Plan dragedPlan= plans.get(dragAndDropToPosition).getDeepCopyValue();
				if(dragedPlan != null)
				{
					int value=0;
					// Dropped at the top, the plan gets order 0.
					if(dragAndDropToPosition != 0)
					{
						// Moved down: takes the order of the plan now just above. Example: a step
						// from 2 to 3 gives the order of the entry at 2, the plan that was swapped
						// up.
						if(startPosition < dragAndDropToPosition)
						{
							value = plans.get(dragAndDropToPosition-1).getOrder();
						}
						else
						{
							// Moved up: takes the order of the plan now just below, the one it was
							// swapped with.
							value = plans.get(dragAndDropToPosition + 1).getOrder();
						}
					}
					
					dragedPlan.setOrder(value);
					// Name and image name pass through Functions.decodeUTF before the copy is
					// handed to updatePlan.
					dragedPlan.setName(Functions.decodeUTF(dragedPlan.getName()));
					dragedPlan.setImageName(Functions.decodeUTF(dragedPlan.getImageName()));
					// The simulation flag from AppSettings goes along with the update.
					APICoreCommunication.getAPIReference(context).updatePlan(dragedPlan, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			}
			catch(Exception ex)
			{
				// Any failure in building or sending the update ends here; the order on screen is
				// kept.
				Log.e("NodesListAdapter", "Exception when update the plan order");
			}
			// Reset so a later clear with no move fails the lookup instead of sending an old
			// position again.
			dragAndDropToPosition = -1;
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// set layout data
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *  set the view depending on the selected group
	 */
	public void setViewData(final PlanObject object, final Plan plan)
	{
		// The active schedule entry is looked up only for heating plans in non-footer rows; for
		// every other plan it stays null.
		PlanVariable entry = null;
		
		if((object.viewType != VIEW_TYPE_PLAN_FOOTER ) && ( object.viewType != VIEW_TYPE_SCENARIO_FOOTER ) && (plan.getType() == Defines.CAPlanTypeHeating))
		{
			entry = PlanManager.getActiveVariable(plan);
		}
		
		switch(object.viewType)
		{
			case VIEW_DETAIL_BUTTON:
                setPlanNotExpandableLayout(object,plan);
                
				// Restricted heating rows get schedule text, colour indicator and controls; other
				// restricted plans show only the base row.
				if(plan.getType() == Defines.CAPlanTypeHeating)
				{
					PlanManager.setActiveScheduleRowText(object.detailInfosText, plan, entry, context);
					PlanManager.setColorIndicatorButton(object.colorButton, entry,  context,plan);
					PlanManager.setPlanAdapterViewControles(plan, object.moreButton, context, object.planSwitch);
				}
				
				// The menu listener is set on every bind, so it acts on the plan bound now rather
				// than one from an earlier use of the holder.
				object.detailPopupIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showPopupMenu(view, context, plan);
					}
				});
				
				break;
				
			case VIEW_TYPE_PLAN_FOOTER:
			case VIEW_TYPE_SCENARIO_FOOTER:
				// Statistics are built from the whole list on each footer bind.
				if(plans.size() > 0)
	            {
	            	setViewFooter(object.lineOne, object.lineTwo);
	            }
				break;
				
			case VIEW_TYPE_PLAN_WIND_MONITORING:
				 setScenarioNotExpandableLayout(object,plan);
				 // Both scenario kinds share these base controls; only the device area differs,
				 // wind using setScenarioDevices and sun getSunautomationDevices.
				 PlanManager.setScenarioBasicViewControles(plan, object.moreButton, context, object.expandableAreaLayout);
				 PlanManager.setScenarioDevices(plan,context,object.expandableAreaLayout);
				object.detailPopupIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showPopupMenu(view, context,plan);
					}
				});
				break;
				
			case VIEW_TYPE_PLAN_SUN_AUTOMATION:
				 setScenarioNotExpandableLayout(object,plan);
				 PlanManager.setScenarioBasicViewControles(plan, object.moreButton, context, object.expandableAreaLayout);
				 PlanManager.getSunautomationDevices(plan, context, object.expandableAreaLayout);
				object.detailPopupIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showPopupMenu(view, context,plan);
					}
				});
				break;
				
			case VIEW_TYPE_PLAN_ELEMENT:

                setPlanNotExpandableLayout(object,plan);
                
				 if(plan.getType() == Defines.CAPlanTypeHeating)
		         {
                     // The colour button and mode controls are shown only for heating plans; for
                     // any other type in this kind they keep their inflated visibility.
                     object.colorButton.setVisibility(View.VISIBLE);
                     object.heatinPlanControlLayout.setVisibility(View.VISIBLE);
		        	 PlanManager.setActiveScheduleRowText(object.detailInfosText, plan, entry, context);
						PlanManager.setColorIndicatorButton(object.colorButton, entry,  context,plan);
		             PlanManager.setPlanAdapterViewControlesOverride(plan,  object.moreButton, context, object.planSwitch, object.comfortPlusButton, object.comfortButton,object.ecoButton, object.nightButton , false);
		         } 
				object.detailPopupIcon.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View view)
					{
						showPopupMenu(view, context,plan);
					}
				});
				break;
			case VIEW_TYPE_PLAN_ELEMENT_ENERGY:
				setPlanNotExpandableLayout(object,plan);
				// Energy rows show PlanManager's energy text in the detail line instead of a
				// schedule.
				PlanManager.setDetailTextForEnergy(object.detailInfosText, plan, context);
				PlanManager.setPlanAdapterViewControles(plan, object.moreButton, context, object.planSwitch);
				object.detailPopupIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showPopupMenu(view, context,plan);
					}
				});
				break;
			default:
				break;
		}
	}	

	/**
	 * Fills the collapsed part of a non-scenario row: text colours by enabled state, the switch,
	 * icon, name, a device summary and the restriction badge.
	 */
	public void setPlanNotExpandableLayout(PlanObject object, Plan plan) 
	{
		// check if the plan is enabled
		if(!plan.isEnablead())
		{
			// A disabled plan greys all three texts with one colour; an enabled one uses the name
			// colour for name and devices and a separate colour for the detail line.
			object.detailInfosText.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
			object.planNameTextview.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
			object.devicesInPlanTextView.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
		}
		else
		{
			object.planNameTextview.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
			object.devicesInPlanTextView.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
			object.detailInfosText.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
		}

        // set the toggle button state
        if(object.planSwitch != null)
        {
			// Switch state and colour follow the enabled flag; rows without a switch skip this.
			if (plan.isEnablead())
			{
				object.planSwitch.setChecked(true);
				ControlColorManager.setPlanColor(object.planSwitch, context, true);
			}
			else
			{
				object.planSwitch.setChecked(false);
				ControlColorManager.setPlanColor(object.planSwitch, context, false);
			}
        }
        
        // set hidden elements for visibility of expandb area
        if(object.stateTextView != null)
        {
       		// The state text is hidden, not gone, so it keeps its space.
       		object.stateTextView.setVisibility(View.INVISIBLE);
        }
        // Only the off text is tested; the two toggle texts are bound together in the constructor,
        // so a non-null off text means the on text is bound too.
        if(object.toggleButtonOffText != null)
        {
	        object.toggleButtonOnText.setText(context.getString(R.string.GENERAL_ENABLED));  
	        object.toggleButtonOffText.setText(context.getString(R.string.GENERAL_DISABLED));
        }

		String image = plan.getImageName();
		IconManager.setPlanIcon(object.mainIcon, image, context,plan);
		
		// set plan name text and device which are in it
		object.planNameTextview.setText(Functions.decodeUTF(plan.getName()));
			
		// set plan elements string
		if(plan.getType() < 50)
		{
			// Plan types below 50 list their devices. Attribute IDs take priority; node IDs are
			// used only when the plan has no attribute IDs.
			ArrayList<Attribute> attributes = new ArrayList<Attribute>();
			ArrayList<Node> nodes = new ArrayList<Node>();
			if(plan.getAttributeIDs().size() > 0)
			{
				attributes = PlanManager.attributesInThisPlan(plan, context);
			}
			else
			{
				if(plan.getNodeIDs().size() > 0)
				{
					nodes = PlanManager.nodesInThisPlan(plan, context);
				}
			}

			String devicesInPlanText = "";
			// With neither attributes nor nodes found, the fallback string is shown.
			if(nodes.size() == 0 && attributes.size() <=0)
			{
				object.devicesInPlanTextView.setText(context.getString(R.string.GENERAL_DEVICES_FALLBACK));
			}
			else
			{
				// display only the node name if the node has a single attribute in the plan,
				// otherwise display the node name together with the attribute name
				if(attributes.size() > 0)
				{
					// Node IDs of every attribute in the plan, duplicates kept, so each node can
					// be counted.
					ArrayList<Integer> nodeIds = new ArrayList<>();
					for(Attribute attrib : attributes)
					{
						nodeIds.add(attrib.getNodeID());
					}

					// For each attribute, count how many plan attributes share its node. A count
					// of 1 lists the node name alone; more lists the node name with the attribute
					// name. Example: attributes on nodes 7, 7 and 9 give "<node 7> <attr> ,<node
					// 7> <attr> ,<node 9>".
					int amountOfNodes = 0;
					for (Attribute tempAttribute : attributes)
					{
						Node node = APILocalData.getAPILocalDataReference(context).getNode(tempAttribute.getNodeID());
						for(Integer nodeID : nodeIds)
						{
							// we have a duplicate
							if (nodeID == node.getNodeID())
							{
								amountOfNodes++;
							}
						}
						if(amountOfNodes == 1)
						{
							// add only node name to devicelist
							if(devicesInPlanText.length() == 0)
							{
								devicesInPlanText += Functions.decodeUTF(node.getName());
							}
							else
							{
								devicesInPlanText += " ," + Functions.decodeUTF(node.getName());
							}
						}
						else
						{
							// An attribute without its own name gets the HOMEEGRAMS_LOGIC_INSTANCE
							// string between node name and attribute name.
							if (tempAttribute.getName().length() > 0)
								if(devicesInPlanText.length() == 0)
								{
									devicesInPlanText += Functions.decodeUTF(node.getName())+ " " + HelperFunctionsForAttributes.getAttributeName(tempAttribute, context);
								}
								else
								{
									devicesInPlanText += " ," + Functions.decodeUTF(node.getName()) + " " + HelperFunctionsForAttributes.getAttributeName(tempAttribute, context);
								}
							else
								if(devicesInPlanText.length() == 0)
								{
									devicesInPlanText += Functions.decodeUTF(node.getName()) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " " + HelperFunctionsForAttributes.getAttributeName(tempAttribute, context);
								}
								else
								{
									devicesInPlanText += " ," + Functions.decodeUTF(node.getName()) + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_INSTANCE) + " " + HelperFunctionsForAttributes.getAttributeName(tempAttribute, context);
								}
						}
						// Reset so the next attribute is counted from zero.
						amountOfNodes = 0;
					}
				}
				else
				{
					// Node-only plans are joined with a bare comma, unlike the " ," used for
					// attributes.
					for (Node node : nodes)
					{
						if(devicesInPlanText.length() == 0)
						{
							devicesInPlanText +=Functions.decodeUTF(node.getName());
						}
						else
						{
							devicesInPlanText+= "," + Functions.decodeUTF(node.getName());
						}
					}
				}

				// Falls back again if the joining produced an empty string.
				if(devicesInPlanText.length() > 0)
				{
					object.devicesInPlanTextView.setText(devicesInPlanText);
				}
				else
				{
					object.devicesInPlanTextView.setText(context.getString(R.string.GENERAL_DEVICES_FALLBACK));
				}
			}

		}
		else if(plan.getType() == Defines.CAPlanTypeWindMonitoring && plan.getPlanEvents().size() > 0)
		{
			// is wind monitoring
			String windLimitString = context.getString(R.string.SCENARIOS_SCREEN_WINDLIMIT);
			// For a wind plan with at least one plan event, the first event's trigger value forms
			// the text. A value of 12 gives
			// "<SCENARIOS_SCREEN_WINDLIMIT> >=12m/s".
			int maxWindSpeed = plan.getPlanEvents().get(0).getTriggerValue();
			String nodesString = "";
			nodesString = windLimitString + " >=" + maxWindSpeed + "m/s";
			object.devicesInPlanTextView.setText(nodesString);
		}
		else
		{
			object.devicesInPlanTextView.setText(context.getString(R.string.GENERAL_DEVICES_FALLBACK));
		}

        // A positive restriction shows a badge chosen by IconManager; otherwise the badge is made
        // invisible, keeping its space.
        if(plan.getRestriction() > 0)
        {
        	object.restrictedLayout.setVisibility(View.VISIBLE);
        	IconManager.setRestrictionImage(object.restrictedImage,context,plan.getRestriction());
        }
        else
        {
        	object.restrictedLayout.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * Fills the collapsed part of a wind or sun row: the same colour, icon and name handling as
	 * plan rows, then the texts from windAutomation or sunAutomation.
	 */
	public void setScenarioNotExpandableLayout(PlanObject object, Plan plan)
	{
		if(!plan.isEnablead())
		{	
			object.detailInfosText.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
			object.planNameTextview.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
			object.devicesInPlanTextView.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
		}
		else
		{
			object.planNameTextview.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
			object.devicesInPlanTextView.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
			object.detailInfosText.setTextColor(context.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
		}
		
		String image = plan.getImageName();
		IconManager.setPlanIcon(object.mainIcon, image, context,plan);
		
		// set plan name text and device which are in it
		object.planNameTextview.setText(Functions.decodeUTF(plan.getName()));
		
		// Any other type leaves the device and detail texts from the previous bind of this holder.
		if(plan.getType() == Defines.CAPlanTypeWindMonitoring)
		{
			windAutomation(plan, object);
		}
		else if(plan.getType() == Defines.CAPlanTypeSunAutomation)
		{
			sunAutomation(plan, object);
		}
		
		// Same badge rule as for plan rows.
		if(plan.getRestriction() > 0)
		{
        	object.restrictedLayout.setVisibility(View.VISIBLE);
        	IconManager.setRestrictionImage(object.restrictedImage,context,plan.getRestriction());
        }
        else
        {
        	object.restrictedLayout.setVisibility(View.INVISIBLE);
        }
	}

	/**
	 * Sets the device line and, for enabled plans, the detail line and its colour, from the plan's
	 * wind and no-wind events.
	 */
	private void windAutomation(Plan plan, PlanObject object)
	{
		// Both label strings come from the same resource.
		String windLimitString = context.getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
		PlanEvent windEvent = PlanManager.getWindAlarmEvent(plan);
		PlanEvent noWindEvent = PlanManager.getNoWindAlarmEvent(plan);
		String windThresholdString = context.getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
		Attribute windAttribute = PlanManager.getWindAlarmAttribute(windEvent, context);

		// With no wind alarm event neither text is changed here, so the holder keeps what it
		// showed before.
		if(windEvent != null)
		{
			if (plan.isEnablead())
			{
				// The active event picks the text. The wind event shows the exceeded text and the
				// no-wind event shows the subceeded text. Otherwise the threshold is shown with
				// the attribute's unit; a trigger value of 12 gives
				// "<ATTRIBUTE_WINDTHRESHOLD_NAME> >=12 <unit>". The no-wind event is compared only
				// when it exists.
				if(plan.getActiveEvent() == windEvent.getId())
				{
					String text = windThresholdString +" "+ context.getString(R.string.SCNEARIO_WINDTHRESHOLD_EXCEEDED);
					object.devicesInPlanTextView.setText(text );
				}
				else if(noWindEvent != null && plan.getActiveEvent() == noWindEvent.getId())
				{
					String text = windThresholdString +" "+ context.getString(R.string.SCNEARIO_WINDTHRESHOLD_SUBCEEDED);
					object.devicesInPlanTextView.setText(text);
				}
				else
				{
					if(windEvent != null)
					{
						if (windEvent.getAttributeIDs().size() > 0)
						{
							if(windAttribute != null)
							{
								int triggerVal = windEvent.getTriggerValue();
								String strUnit = HelperFunctionsForAttributes.getAttributeUnitString(windAttribute);
								String text = windLimitString +" >=" + triggerVal + " "+ strUnit;
								object.devicesInPlanTextView.setText(text);
							}
							else
							{
								object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
							}
						}
						else
						{
							object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
						}

					}
				}
				// PlanManager's state value picks the detail colour: 3 and 1 each get their own
				// notification colour, any other value the established-connection colour.
				int stateValue = PlanManager.getWindStateValue(plan,context);
				if(stateValue == 3)
				{
					object.detailInfosText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_no_connection));
				}
				else if(stateValue == 1)
				{
					object.detailInfosText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_try));
				}
				else
				{
					object.detailInfosText.setTextColor(context.getResources().getColor(R.color.notification_background_connection_etstablished));
				}
				
				// The detail text itself comes from getScenarioListText, after the colour is set.
				object.detailInfosText.setText(PlanManager.getScenarioListText(plan, context, false));
			}
			else	// plan not enabled
			{
				// Disabled plans show the threshold or the sensor fallback regardless of which
				// event is active.
				if(windEvent != null)
				{
					if (windAttribute != null)
					{
						int triggerVal = windEvent.getTriggerValue();
						String strUnit = HelperFunctionsForAttributes.getAttributeUnitString(windAttribute);
						String text = windLimitString + " >=" + triggerVal +" " + strUnit;
						object.devicesInPlanTextView.setText(text);
					}
					else
					{
						object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
					}
				}
				
				// The detail line keeps the grey set by setScenarioNotExpandableLayout.
				object.detailInfosText.setText(context.getString(R.string.GENERAL_DISABLED));
			}
		
		}
	}
	
	/**
	 * Shows which event of a sun automation plan is active.
	 */
	private void sunAutomation(Plan plan, PlanObject object)
	{
		int activeID = plan.getActiveEvent();
		PlanEvent entry = null;
		// There is no break: if several events share the active ID, the last one is used.
		for(PlanEvent event : plan.getPlanEvents())
		{
			if(event.getId() ==activeID)
			{
				// A deep copy is taken; only its event type is read.
				entry = event.getDeepCopyValue();
			}
		}
		
		// Enabled plans name the active event by type; an unknown type or no matching event leaves
		// the device text unchanged, while the detail line always reads active.
		if(plan.isEnablead())
		{
			if(entry != null)
			{
				if(entry.getEventType() == Defines.CAPlanEventTypeBright)
				{
					object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_BRIGHT));
				}
				else if(entry.getEventType() == Defines.CAPlanEventTypeDark)
				{
					object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_DARK));
				}
				else if(entry.getEventType() == Defines.CAPlanEventTypeReleaseTemperature)
				{
					object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_RELEASETEMPERATURE));
				}
				else if(entry.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection)
		        {
					object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_OPENWINDOW));
		        }
		        else if(entry.getEventType() == Defines.CAPlanEventTypeAwayMode)
		        {
		        	object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_AWAY));

		        }
		        else if(entry.getEventType() == Defines.CAPlanEventTypeVacationMode)
		        {
		        	object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIOS_EVENT_VACATION));
		        }
			}
			object.detailInfosText.setText(context.getString(R.string.GENERAL_ACTIVE));
		}		
		else // not active rule
		{
			// Disabled plans show the idle and disabled texts whatever event is recorded.
			object.devicesInPlanTextView.setText(context.getString(R.string.SCENARIO_STATE_IDLE));
			object.detailInfosText.setText(context.getString(R.string.GENERAL_DISABLED));
		}
	}

	/**
	 * Fills the two footer lines from statistics over the full list, footer entries included.
	 */
	private void setViewFooter(TextView lineOne, TextView lineTwo)
	{
		lineOne.setText(StatisticManager.plansFirstLine(plans, context));
		lineTwo.setText(StatisticManager.plansSecondLine(plans, context));
	}
	
	//////////////////////////////////////////////////////////////////////
	// customized listener area
	//////////////////////////////////////////////////////////////////////
	private static void showPopupMenu(View v, final Context context,final Plan plan)
	{
		// Builds and shows a row menu whose items depend on the logged-in user's role and on who
		// owns the plan.
		PopupMenu popupMenu = new PopupMenu(context, v);

		User logInUser = HelperFunctions.getCurrentLogedUser(context);

		// The owner ID is resolved through APILocalData; an unknown owner leaves ownerIsInstaller
		// false.
		User planOwner = APILocalData.getAPILocalDataReference(context).getUser(plan.getOwner());

        boolean ownerIsInstaller = false;
        if(planOwner != null)
        {
            ownerIsInstaller = PlanManager.checkIfOwnerIsInstaller(planOwner);
        }
        // Without a logged-in user no menu resource is inflated before the popup is shown.
        if(logInUser != null)
        {
            // Limited users always get the menu without edit and delete; both branches inflate it.
            if(logInUser.getRole() == Defines.CAUserRoleLimited)
            {
                if(HelperFunctions.objectCanEdit(plan.getRestriction()))
                {
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popupMenu.getMenu());
                }
                else
                {
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popupMenu.getMenu());
                }
            }
            else if(ownerIsInstaller)
            {
                // planOwner is non-null here, since ownerIsInstaller can only be true after that
                // check. Another user sees the reduced menu on an installer's plan; the owner gets
                // the full one.
                if(logInUser.getUserID() != planOwner.getUserID())
                {
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popupMenu.getMenu());
                }
                else
                {
                    // Type below 50 selects the plan menu and 50 and above the scenario menu,
                    // matching the row kinds.
                    if(plan.getType() < 50)
                    {
                        popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_for_plans, popupMenu.getMenu());
                    }
                    else
                    {
                        popupMenu.getMenuInflater().inflate(R.menu.scenario_pop_up, popupMenu.getMenu());
                    }
                }
            }
            else
            {
                if(plan.getType() < 50)
                {
                    popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu_for_plans, popupMenu.getMenu());
                }
                else
                {
                    popupMenu.getMenuInflater().inflate(R.menu.scenario_pop_up, popupMenu.getMenu());
                }
            }
        }
		
		//show the menu on clickListeners for the items
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				switch (item.getItemId())
				{
					// menu1 opens the plan or scenario info screen, passing only the plan ID as
					// the planID extra.
					case R.id.menu1:
						if (plan.getType() < 50)
						{
							// start new activity with the new data 
							Intent intent = new Intent(context,PlanInfoScreenFragmentActivity.class);
							intent.putExtra("planID", plan.getPlanID());
							context.startActivity(intent);
						}
						else
						{
							// start new activity with the new data 
							Intent intent = new Intent(context,ScenarioInfoScreenFragmentActivity.class);
							intent.putExtra("planID", plan.getPlanID());
							context.startActivity(intent);
						}
						break;

					// menu3 asks APICoreCommunication to copy the plan, with no confirmation.
					case R.id.menu3:
						APICoreCommunication.getAPIReference(context).copyPlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
						break;
					// menu4 asks for confirmation first, with plan or scenario wording chosen by
					// type.
					case R.id.menu4: // delete the plan
						if (plan.getType() < 50)
							showDeletePlanAlertDialog(context.getString(R.string.PLANS_DELETE_PLAN), context.getString(R.string.PLANS_PROMPT_DELETE_DESCRIPTION), context, plan);
						else
							showDeletePlanAlertDialog(context.getString(R.string.SCENARIO_DELETE_SCENARIO), context.getString(R.string.SCENARIO_PROMPT_DELETE_DESCRIPTION), context, plan);
						break;
					default:
						break;
				}
				// Every item click is reported as handled, including unknown IDs.
				return true;
			}
		});
		popupMenu.show();
	}
	
	/**
	 * Shows a confirm dialog with the given title and message; the positive button sends
	 * deletePlan for the plan with the simulation flag, and the negative one only cancels. Nothing
	 * is removed from the adapter's list here.
	 */
	public static void showDeletePlanAlertDialog(String title, String message, final Context context,final Plan plan)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setInverseBackgroundForced(true);
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.GENERAL_DELETE), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				APICoreCommunication.getAPIReference(context).deletePlan(plan, AppSettings.getSettingsRef().getIsSimulationMode());
			}
		});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.GENERAL_CANCEL), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				alertDialog
				.cancel();
			}
		});
		alertDialog.show();
	}

	/**
	 * Tells whether a row of the given kind may be collapsed when another row expands: false for
	 * both footers and VIEW_TYPE_UNDEFINED, true for every other value, unknown ones included.
	 */
	private boolean shouldViewCollaps(int type)
	{
		// do not collaps footer or undefined view types
		if(type != VIEW_TYPE_PLAN_FOOTER && type != VIEW_TYPE_UNDEFINED && type != VIEW_TYPE_SCENARIO_FOOTER)
		{
			return true;
		}
		return false;
	}


}
