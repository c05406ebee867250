/*
 * Drives the dashboard grid: a RecyclerView adapter that turns each TileElement into a card filled
 * with live data from APILocalData and lets the user reorder cards by dragging. getItemViewType
 * passes the tile's type to onCreateViewHolder, which picks a layout, and TileViewHolder looks up
 * only that layout's views. onBindViewHolder resets those views, fills them per type, hands group
 * tiles to the setSmartWidget methods, and installs click listeners that open detail screens plus
 * a long click that starts a drag. onItemMove and onItemClear swap entries in tiles, track the
 * drop slot and save the order through DashboardFragment.
 */
package com.torvevan.homee.smartphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardGroupInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardHomeegramInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardNodeInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardUserPresenceFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardWeatherFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.EnergyManagement.EnergyManagementMainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Plans.PlanInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Settings.SettingsElectricityPriceActivateFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.scenarios.ScenarioInfoScreenFragmentActivity;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.homee.smartphone.fragments.ElectricityPrice.ElectricityPriceFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.DashboardManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForGroups;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegrams;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForNodes;
import com.torvevan.homee.smartphone.helperclasses.IconManager;
import com.torvevan.homee.smartphone.helperclasses.PlanManager;
import com.torvevan.homee.smartphone.helperclasses.StringManager;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperAdapter;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewItemTouchHelperViewHolder;
import com.torvevan.homee.smartphone.recyclerview_helperfunctions.RecyclerviewOnStartDragListener;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the dashboard cards that also implements the touch helper adapter callbacks, so the
 * same object that draws the cards also receives the move and dismiss events that reorder or
 * remove entries in tiles.
 */
@SuppressLint("InflateParams")
public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements RecyclerviewItemTouchHelperAdapter {

	/**
	 * View type codes compared against TileElement.getType() in getItemViewType; each code selects
	 * the layout in onCreateViewHolder, the view lookups in TileViewHolder and the branch in
	 * onBindViewHolder. A tile whose type matches none of these codes gets the default layout with
	 * no views looked up.
	 */
	public final static int VIEW_TYPE_SMART = 1;
	public final static int VIEW_TYPE_DEVICE = 2;
	public final static int VIEW_TYPE_HOMEEGRAM = 3;
	public final static int VIEW_TYPE_GROUP = 4;
	/**
	 * The mode tile is the only type with its own layout, dashboard_modi, and the only listed type
	 * whose holder has no cardViewSmart, which is why it gets no drag hook and no reset in
	 * onBindViewHolder.
	 */
	public final static int VIEW_TYPE_HOMEE_MODE = 5;
	public final static int VIEW_TYPE_NORMAL_GROUP = 6;
	public final static int VIEW_TYPE_WEATHER = 7;
	public final static int VIEW_TYPE_ENERGY_MANAGEMENT = 8;
	public final static int VIEW_TYPE_PLAN = 10;
	public final static int VIEW_TYPE_ELECTRICITY_PRICE = 11;
	public final static int VIEW_TYPE_PRESENCE = 12;
	/**
	 * Static, so every adapter instance shares it. setSmartWidgetLightContent,
	 * setSmartWidgetHeatingContent and setSmartWidgetShutterGaragedoorContent overwrite it while
	 * they bind, so its value is whatever the last of those binds wrote, regardless of which card
	 * is on screen.
	 */
	public static String textForInfoScreen = "";

	/**
	 * Hosting fragment, used for strings, resources, starting activities and as the context for
	 * most data lookups; many branches call getActivity() on it and dereference the result, so
	 * binding expects the fragment to be attached.
	 */
	private Fragment fragment;
	/**
	 * Context passed in by the caller; the plan, electricity price, presence and energy management
	 * branches read local data and strings through it instead of through the fragment.
	 */
	private Context context;

	/**
	 * Receives the holder on a long click so the touch helper can begin dragging that card.
	 */
	private final RecyclerviewOnStartDragListener mDragStartListener;
	/**
	 * Target slot of the most recent onItemMove; -1 means no move has happened since onItemClear
	 * last reset it.
	 */
	private int dragAndDropToPosition = -1;

	/**
	 * Scratch list of the nodes behind the group card being bound. The group case and every
	 * setSmartWidget method overwrite it, so between binds it only holds the most recently bound
	 * group's nodes.
	 */
	ArrayList<Node> allNodesInGroups = new ArrayList<>();

	/**
	 * Backing list. The constructor replaces this empty default with the caller's own list object,
	 * so swaps and removals made here change the list the caller holds.
	 */
	List<TileElement> tiles = new ArrayList<>();

	/**
	 * Stores references only; no data is loaded here, every card reads its current data during
	 * binding.
	 */
	public DashboardAdapter(List<TileElement> list, Fragment fragment, RecyclerviewOnStartDragListener dragStartListener,
							Context c) {
		tiles = list;
		this.fragment = fragment;
		this.context = c;
		mDragStartListener = dragStartListener;
	}

	/**
	 * Returns the tile's stored type unchanged, so a tile only gets a filled card when its type is
	 * one of the VIEW_TYPE constants.
	 */
	@Override
	public int getItemViewType(int position) {
		TileElement tile = tiles.get(position);

		return tile.getType();
	}

	/**
	 * Inflates the layout for a view type and wraps it in a TileViewHolder that is told the same
	 * type, so the holder knows which view IDs exist in the inflated layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case VIEW_TYPE_SMART:
			case VIEW_TYPE_DEVICE:
			case VIEW_TYPE_HOMEEGRAM:
			case VIEW_TYPE_GROUP:
			case VIEW_TYPE_NORMAL_GROUP:
			case VIEW_TYPE_ENERGY_MANAGEMENT:
			case VIEW_TYPE_WEATHER:
			case VIEW_TYPE_PLAN:
			case VIEW_TYPE_ELECTRICITY_PRICE:
			case VIEW_TYPE_PRESENCE:
				// Every card type except the mode tile shares dashboard_tile_smart; only what
				// onBindViewHolder writes into its views differs per type.
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile_smart, parent, false);
				// Converts 5 dp to pixels with the display density; for example density 2.0 gives
				// 10 px, and density 2.625 gives 13.125, which the int cast truncates to 13.
				int marginpx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
						parent.getContext().getResources().getDisplayMetrics()));
				// Margins are only applied when the inflated root carries margin layout params,
				// which RecyclerView supplies when the view is inflated against it as parent;
				// requestLayout makes the new margins take effect.
				if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(marginpx, marginpx, marginpx, marginpx);
					view.requestLayout();
				}
				break;

			case VIEW_TYPE_HOMEE_MODE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_modi, parent, false);
				break;

			default:
				// Fallback for unknown types. TileViewHolder looks up no views for such a type, so
				// every later binding call on this holder throws and is caught in
				// onBindViewHolder.
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_dashboard, parent, false);
				break;
		}
		// Passing the view type lets the holder look up only the IDs that exist in the layout
		// inflated above.
		return new TileViewHolder(view, viewType);
	}

	/**
	 * Binds one card in guarded stages: a reset of the shared card views, then a switch on the
	 * holder's view type that reads current data and installs click listeners, then the long-click
	 * drag hook. Each stage catches its own exceptions and prints them, so a failure leaves the
	 * card partly filled rather than stopping the list.
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The tile mostly supplies IDs; most branches reload the live node, homeegram, group or
		// plan from APILocalData rather than drawing the tile's own copy.
		final TileElement tile = tiles.get(position);

		// Holders are recycled, so text, text colours, card background and icon left by another
		// tile, such as the red card and white title of an alarm group, are cleared first. For the
		// mode layout these fields are null, so this block throws, and its own try lets the switch
		// below still run.
		try {
			// reset views on all elements
			((TileViewHolder) holder).tileTitle.setText("");
			((TileViewHolder) holder).tileTitle
					.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).firstLine
					.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
			((TileViewHolder) holder).secondLine.setText("");
			((TileViewHolder) holder).secondLine
					.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
			((TileViewHolder) holder).thirdLine.setText("");
			((TileViewHolder) holder).thirdLine
					.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
			((TileViewHolder) holder).cardViewSmart
					.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			((TileViewHolder) holder).displayIcon.setImageResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Switches on the holder's type, which is the type it was created with, so each branch
			// always finds the views that holder looked up.
			switch (holder.getItemViewType()) {
				case VIEW_TYPE_HOMEE_MODE:

					// The mode card shows the hub node's state; nothing from the tile itself is
					// read in this branch.
					Node myHomeeNode = APILocalData.getAPILocalDataReference(fragment.getContext())
							.getHomeeNode();

					((TileViewHolder) holder).cardViewModi
							.setBackgroundColor(fragment.getResources().getColor(R.color.white));

					// With no hub node, or no mode attribute on it, the four backgrounds and label
					// colours keep whatever the layout or an earlier bind left.
					if (myHomeeNode != null) {
						ArrayList<Attribute> allAttributes = myHomeeNode.getAttributes();
						for (Attribute tempAttribute : allAttributes) {
							// homee mode attribute: 0 home, 1 night, 2 away, 3 vacation
							if (tempAttribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode) {
								// Exactly one of the four backgrounds gets bg_circle and its label
								// gets #6E6E6E while the other three labels get #3A3A3A; a current
								// value outside 0 to 3 changes nothing.
								if (tempAttribute.getCurrentValue() == 0) {
									((TileViewHolder) holder).modiHomeBg.setBackgroundResource(R.drawable.bg_circle);
									((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
									((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
									((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
									((TileViewHolder) holder).modiHomeDescription
											.setTextColor(Color.parseColor("#6E6E6E"));
									((TileViewHolder) holder).modiNightDescription
											.setTextColor(Color.parseColor("#3A3A3A"));
									((TileViewHolder) holder).modiAwayDescription
											.setTextColor(Color.parseColor("#3A3A3A"));
									((TileViewHolder) holder).modiVacationDescription
											.setTextColor(Color.parseColor("#3A3A3A"));
								} else {
									if (tempAttribute.getCurrentValue() == 1) {
										((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
										((TileViewHolder) holder).modiNightBg
												.setBackgroundResource(R.drawable.bg_circle);
										((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
										((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
										((TileViewHolder) holder).modiHomeDescription
												.setTextColor(Color.parseColor("#3A3A3A"));
										((TileViewHolder) holder).modiNightDescription
												.setTextColor(Color.parseColor("#6E6E6E"));
										((TileViewHolder) holder).modiAwayDescription
												.setTextColor(Color.parseColor("#3A3A3A"));
										((TileViewHolder) holder).modiVacationDescription
												.setTextColor(Color.parseColor("#3A3A3A"));
									} else {
										if (tempAttribute.getCurrentValue() == 2) {
											((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
											((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
											((TileViewHolder) holder).modiAwayBg
													.setBackgroundResource(R.drawable.bg_circle);
											((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
											((TileViewHolder) holder).modiHomeDescription
													.setTextColor(Color.parseColor("#3A3A3A"));
											((TileViewHolder) holder).modiNightDescription
													.setTextColor(Color.parseColor("#3A3A3A"));
											((TileViewHolder) holder).modiAwayDescription
													.setTextColor(Color.parseColor("#6E6E6E"));
											((TileViewHolder) holder).modiVacationDescription
													.setTextColor(Color.parseColor("#3A3A3A"));
										} else {

											if (tempAttribute.getCurrentValue() == 3) {
												((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
												((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
												((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
												((TileViewHolder) holder).modiVacationBg
														.setBackgroundResource(R.drawable.bg_circle);
												((TileViewHolder) holder).modiHomeDescription
														.setTextColor(Color.parseColor("#3A3A3A"));
												((TileViewHolder) holder).modiNightDescription
														.setTextColor(Color.parseColor("#3A3A3A"));
												((TileViewHolder) holder).modiAwayDescription
														.setTextColor(Color.parseColor("#3A3A3A"));
												((TileViewHolder) holder).modiVacationDescription
														.setTextColor(Color.parseColor("#6E6E6E"));
											}
										}

									}
								}

							}

						}

					}
					((TileViewHolder) holder).modiHome
							.setImageResource(R.drawable.dashboard_homeemode_value_0);
					((TileViewHolder) holder).modiHomeClickArea.setOnClickListener(new View.OnClickListener() {

						// Updates the highlight at once, before the hub answers, then sends the
						// request; the next bind redraws the card from the current value the hub
						// reports.
						@Override
						public void onClick(View v) {
							((TileViewHolder) holder).modiHomeBg.setBackgroundResource(R.drawable.bg_circle);
							((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiHomeDescription.setTextColor(Color.parseColor("#3A3A3A"));
							((TileViewHolder) holder).modiNightDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiAwayDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiVacationDescription.setTextColor(Color.parseColor("#6E6E6E"));

							// Looked up again at click time rather than captured at bind time, so
							// the request goes to the hub node stored at that moment.
							Node myHomeeNode = APILocalData.getAPILocalDataReference(fragment.getContext())
									.getHomeeNode();
							if (myHomeeNode != null) {
								// Takes attribute type 205 on the hub node and requests target
								// value 0, the value the bind code above highlights as home;
								// nothing is sent when the node or attribute is missing.
								Attribute curAttribute = Functions.getSpecialAttribute(myHomeeNode, 205);
								if (curAttribute != null) {
									curAttribute.setTargetValue(0.0f);
									// The simulation flag from AppSettings is handed to
									// updateAttribute along with the changed attribute.
									APICoreCommunication.getAPIReference(fragment.getContext()).updateAttribute(
											curAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
								}
							}

						}
					});
					((TileViewHolder) holder).modiNight
							.setImageResource(R.drawable.dashboard_homeemode_value_1);
					((TileViewHolder) holder).modiNightClickArea.setOnClickListener(new View.OnClickListener() {

						// Same flow as the home handler, highlighting the night entry first.
						@Override
						public void onClick(View v) {
							((TileViewHolder) holder).modiNightBg.setBackgroundResource(R.drawable.bg_circle);
							((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiHomeDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiNightDescription.setTextColor(Color.parseColor("#3A3A3A"));
							((TileViewHolder) holder).modiAwayDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiVacationDescription
									.setTextColor(Color.parseColor("#6E6E6E"));

							Node myHomeeNode = APILocalData.getAPILocalDataReference(fragment.getContext())
									.getHomeeNode();
							if (myHomeeNode != null) {
								// Requests target value 1, which the bind code highlights as
								// night.
								Attribute curAttribute = Functions.getSpecialAttribute(myHomeeNode, 205);
								if (curAttribute != null) {
									curAttribute.setTargetValue(1.0f);
									APICoreCommunication.getAPIReference(fragment.getContext()).updateAttribute(
											curAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
								}
							}

						}
					});

					((TileViewHolder) holder).modiAway
							.setImageResource(R.drawable.dashboard_homeemode_value_2);
					((TileViewHolder) holder).modiAwayClickArea.setOnClickListener(new View.OnClickListener() {

						// Same flow as the home handler, highlighting the away entry first.
						@Override
						public void onClick(View v) {
							((TileViewHolder) holder).modiAwayBg.setBackgroundResource(R.drawable.bg_circle);
							((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiVacationBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiHomeDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiNightDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiAwayDescription.setTextColor(Color.parseColor("#3A3A3A"));
							((TileViewHolder) holder).modiVacationDescription
									.setTextColor(Color.parseColor("#6E6E6E"));

							Node myHomeeNode = APILocalData.getAPILocalDataReference(fragment.getContext())
									.getHomeeNode();
							if (myHomeeNode != null) {
								// Requests target value 2, which the bind code highlights as away.
								Attribute curAttribute = Functions.getSpecialAttribute(myHomeeNode, 205);
								if (curAttribute != null) {
									curAttribute.setTargetValue(2.0f);
									APICoreCommunication.getAPIReference(fragment.getContext()).updateAttribute(
											curAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
								}
							}

						}
					});
					((TileViewHolder) holder).modiVacation
							.setImageResource(R.drawable.dashboard_homeemode_value_3);
					((TileViewHolder) holder).modiVacationClickArea.setOnClickListener(new View.OnClickListener() {

						// Same flow as the home handler, highlighting the vacation entry first.
						@Override
						public void onClick(View v) {
							((TileViewHolder) holder).modiVacationBg.setBackgroundResource(R.drawable.bg_circle);
							((TileViewHolder) holder).modiHomeBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiNightBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiAwayBg.setBackgroundResource(0);
							((TileViewHolder) holder).modiHomeDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiNightDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiAwayDescription.setTextColor(Color.parseColor("#6E6E6E"));
							((TileViewHolder) holder).modiVacationDescription
									.setTextColor(Color.parseColor("#3A3A3A"));

							Node myHomeeNode = APILocalData.getAPILocalDataReference(fragment.getContext())
									.getHomeeNode();
							if (myHomeeNode != null) {
								// Requests target value 3, which the bind code highlights as
								// vacation.
								Attribute curAttribute = Functions.getSpecialAttribute(myHomeeNode, 205);
								if (curAttribute != null) {
									curAttribute.setTargetValue(3.0f);
									APICoreCommunication.getAPIReference(fragment.getContext()).updateAttribute(
											curAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
								}
							}

						}
					});
					break;

				case VIEW_TYPE_DEVICE:
					// Reloads the node by the tile's node ID so the card shows stored state rather
					// than the tile's copy.
					final Node selectedNode = APILocalData.getAPILocalDataReference(fragment.getContext())
							.getNode(tile.getNode().getNodeID());

					// A node no longer in local data leaves the card as reset, with no title, text
					// or click listener set here.
					if (selectedNode != null) {

						((TileViewHolder) holder).displayIcon.setBackgroundResource(0);
						((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(selectedNode.getName()));
						// The drawable is chosen by HelperFunctionsForNodes from the node itself.
						HelperFunctionsForNodes.setNodeIcon(((TileViewHolder) holder).displayIcon, selectedNode,
								fragment.getActivity());

						// The detail text separates up to three parts with |. For example "On | 23
						// W | 1.2 kWh" fills the first, second and third lines, while a text with
						// no | goes alone to the middle line.
						String originalText = StringManager.getNodeDetailText(selectedNode, fragment.getContext(), null);
						String[] strings = originalText.split("\\|");

						// A single part is placed on the middle line so it sits centred; with two
						// or more parts the first goes to the top line.
						if (strings.length == 1) {
							((TileViewHolder) holder).secondLine.setText(strings[0].trim());
						} else {
							((TileViewHolder) holder).firstLine.setText(strings[0].trim());
						}

						if (strings.length > 1) {
							((TileViewHolder) holder).secondLine.setText(strings[1].trim());
						}

						if (strings.length > 2) {
							((TileViewHolder) holder).thirdLine.setText(strings[2].trim());
						}

						// The listener captures the node loaded in this bind and passes its name
						// and ID to the node info screen.
						try {
							((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent startNewActivity = new Intent(fragment.getContext(),
											DashboardNodeInfoScreenFragmentActivity.class);
									startNewActivity.putExtra("nodeName", selectedNode.getName());
									startNewActivity.putExtra("nodeID", selectedNode.getNodeID());
									fragment.startActivity(startNewActivity);

								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					break;

				case VIEW_TYPE_HOMEEGRAM:
					((TileViewHolder) holder).isAlarm.setText("");
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));

					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

					// Reloads the homeegram by the tile's ID; a missing one leaves the card as
					// reset apart from the cleared status line.
					final Homeegram selectedHomeegram = APILocalData.getAPILocalDataReference(fragment.getContext())
							.getHomeegram(tile.getHomeegram().getHomeegramID());

					if (selectedHomeegram != null) {

						((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(selectedHomeegram.getName()));

						HelperFunctionsForHomeegrams.setHomeegramIcon(((TileViewHolder) holder).displayIcon,
								selectedHomeegram, false, fragment.getContext());

						// Only an executing homeegram that has a delayed action shows the playing
						// text plus the time from getTimeForLastAction, which is given the last
						// trigger time and the longest delay; every other case shows the dashboard
						// summary text.
						boolean hasDelay = HelperFunctionsForHomeegrams.checkIfHomeegramHasDelay(selectedHomeegram);

						if (selectedHomeegram.getState() == Defines.CAHomeegramStateExecuting && hasDelay) {
							long longestDelay = HelperFunctionsForHomeegrams.getLongestDelay(selectedHomeegram);
							String unit = HelperFunctionsForHomeegrams
									.getTimeForLastAction(selectedHomeegram.getLastTriggered(), longestDelay, context);
							String stateText = fragment.getActivity().getString(R.string.HOMEEGRAMS_PLAYING);

							// Centres the status line inside the card while the playing text is
							// shown.
							RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ((TileViewHolder) holder).isAlarm
									.getLayoutParams();
							rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
							((TileViewHolder) holder).isAlarm.setLayoutParams(rlp);

							((TileViewHolder) holder).isAlarm.setGravity(Gravity.CENTER_VERTICAL);

							((TileViewHolder) holder).isAlarm.setText(stateText + " " + unit);
						} else {
							((TileViewHolder) holder).isAlarm.setGravity(Gravity.CENTER_HORIZONTAL);
							// Summary text built by HelperFunctionsForHomeegramText from the
							// reloaded homeegram.
							String infoTextHomeegram = HelperFunctionsForHomeegramText
									.getHomeegrammTextForDashboard(fragment.getActivity(), selectedHomeegram);
							((TileViewHolder) holder).isAlarm.setText(infoTextHomeegram);
						}

						((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Intent is built with the application context and started through
								// the fragment, carrying the homeegram's name and ID.
								Intent startNewActivity = new Intent(fragment.getActivity().getApplicationContext(),
										DashboardHomeegramInfoScreenFragmentActivity.class);
								startNewActivity.putExtra("homeegramName", selectedHomeegram.getName());
								startNewActivity.putExtra("homeegramID", selectedHomeegram.getHomeegramID());
								fragment.startActivity(startNewActivity);

							}
						});

					}
					break;
				case VIEW_TYPE_GROUP:
					((TileViewHolder) holder).isAlarm.setText("");
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));

					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

					// Group tiles use the tile's own Group object for category, name and ID rather
					// than a fresh lookup.
					if (tile.getGroup() != null) {

						Group nextScreenGroup = tile.getGroup();

						// Each category value calls its own filler, which writes title, icon and
						// lines; a category with no filler leaves the card as reset apart from the
						// listener below.
						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryLight) {

							setSmartWidgetLightContent(holder, nextScreenGroup);

						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryClimate) {
							setSmartWidgetClimateContent(holder, nextScreenGroup);
						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryDoorWindow) {
							setSmartWidgetDoorWindowContent(holder, nextScreenGroup);
						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryAlarm) {
							setSmartWidgetAlarmContent(holder, nextScreenGroup);
						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryEnergy) {

							setSmartWidgetEnergyContent(holder, nextScreenGroup);
						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryHeating) {

							setSmartWidgetHeatingContent(holder, nextScreenGroup);
						}

						if (nextScreenGroup.getCategory() == Defines.CAGroupCategoryShutter) {

							setSmartWidgetShutterGaragedoorContent(holder, nextScreenGroup);
						}

						// Collects node IDs for the detail screen the same way the fillers pick
						// nodes: the group's members, or, when the group has none, the nodes
						// DashboardManager returns for its category.
						final ArrayList<Integer> nodeIDs = new ArrayList<>();
						allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
								.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
						// Overwrites the shared allNodesInGroups again after the filler, so it
						// ends holding this group's nodes.
						if (allNodesInGroups.size() == 0) {
							allNodesInGroups = DashboardManager.getNodesForGroupCategory(
									nextScreenGroup.getCategory(), fragment.getActivity());

						}
						for (Node no : allNodesInGroups) {
							nodeIDs.add(no.getNodeID());
						}

						((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

							// This listener is set after the filler returns, so it replaces the
							// one setSmartWidgetHeatingContent installs; it passes the group name,
							// the collected node IDs and the group ID.
							@Override
							public void onClick(View v) {

								Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
										DashboardTileOnClickFragmentActivity.class);
								intent.putExtra("groupname", nextScreenGroup.getGroupName());
								intent.putIntegerArrayListExtra("selected_nodes", nodeIDs);
								intent.putExtra("groupID", nextScreenGroup.getGroupID());

								fragment.startActivity(intent);

							}
						});
					}
					break;
				case VIEW_TYPE_NORMAL_GROUP:
					((TileViewHolder) holder).isAlarm.setText("");
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

					Group selectedGroup = null;
					if (tile.getGroup() != null) {

						selectedGroup = APILocalData.getAPILocalDataReference(fragment.getContext())
								.getGroup(tile.getGroup().getGroupID());
					}

					// A group missing from local data gets neither text nor listener here. Only
					// category none groups get title, icon and detail lines; other categories get
					// just the click listener.
					if (selectedGroup != null) {

						if (selectedGroup.getCategory() == Defines.CAGroupCategoryNone) {

							((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(selectedGroup.getGroupName()));

							HelperFunctionsForGroups.setGroupIcon(((TileViewHolder) holder).displayIcon, selectedGroup,
									fragment.getContext());

							String detailText = HelperFunctionsForGroups.getGroupDetailInfoText(selectedGroup,
									fragment.getActivity());

							// Split on | like the device case, but the parts are used without
							// trimming and the first part always goes to the top line.
							String[] strings = detailText.split("\\|");

							((TileViewHolder) holder).firstLine.setText(strings[0]);
							if (strings.length > 1) {
								((TileViewHolder) holder).secondLine.setText(strings[1]);
							}

							if (strings.length > 2) {
								((TileViewHolder) holder).thirdLine.setText(strings[2]);
							}

						}

						// Final copy so the listener can capture the group loaded in this bind.
						final Group nextScreenGroup = selectedGroup;
						((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
										DashboardGroupInfoScreenFragmentActivity.class);
								intent.putExtra("groupname", nextScreenGroup.getGroupName());
								intent.putExtra("groupID", nextScreenGroup.getGroupID());

								fragment.startActivity(intent);

							}
						});
					}
					break;

				case VIEW_TYPE_WEATHER:
					// Weather values come from attributes on the hub node; the tile's own data is
					// not read in this branch.
					Node node = APILocalData.getAPILocalDataReference(fragment.getContext()).getHomeeNode();
					((TileViewHolder) holder).tileTitle
							.setText(fragment.getActivity().getString(R.string.DASHBOARD_SMART_WEATHER_TITLE));
					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);
					if (node != null) {

						// Four attribute types are looked up by number; each one that is missing
						// leaves its line empty.
						Attribute weatherValue = Functions.getSpecialAttribute(node, 243);
						Attribute temperatureValue = Functions.getSpecialAttribute(node, 244);
						Attribute humidityValue = Functions.getSpecialAttribute(node, 245);
						Attribute airPressureValue = Functions.getSpecialAttribute(node, 262);
						if (weatherValue != null) {
							// The icon is resolved by drawable name at runtime; getIdentifier
							// returns 0 for an unknown name, and setBackgroundResource(0) then
							// leaves no background.
							String outDoorString = IconManager.getWeatherIconString((int) weatherValue.getCurrentValue());
							((TileViewHolder) holder).displayIcon.setBackgroundResource(fragment.getActivity()
									.getResources().getIdentifier(outDoorString, "drawable", fragment.getActivity().getPackageName()));

						}
						if (temperatureValue != null) {
							// Temperature is rounded to one decimal by Functions.round and
							// followed by its decoded unit.
							String text = String.valueOf(Functions.round(temperatureValue.getCurrentValue(), 1))
									+ " " + Functions.decodeUTF(temperatureValue.getUnit());
							((TileViewHolder) holder).firstLine.setText(text);

						}
						if (humidityValue != null) {
							// Humidity and pressure use Math.round, which yields a whole number,
							// for example 54.6 becomes 55.
							String text = String.valueOf(Math.round(humidityValue.getCurrentValue()))
									+ " " + Functions.decodeUTF(humidityValue.getUnit());
							((TileViewHolder) holder).secondLine.setText(text);
						}

						if (airPressureValue != null) {
							String text = String.valueOf(Math.round(airPressureValue.getCurrentValue()))
									+ " " + Functions.decodeUTF(airPressureValue.getUnit());
							((TileViewHolder) holder).thirdLine.setText(text);
						}

						// The fallback text only appears when weather, temperature and humidity
						// are all missing; a pressure value alone does not suppress it.
						if (weatherValue == null && temperatureValue == null && humidityValue == null) {
							((TileViewHolder) holder).secondLine
									.setText(fragment.getActivity().getString(R.string.DASHBOARD_SMART_WEATHER_FALLBACK));
						}
						((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

							// Set only when a hub node exists; it passes the host activity's
							// simple class name and the hub node ID, then applies the slide-in
							// animation right after starting the screen.
							@Override
							public void onClick(View v) {

								Intent startNewActivity = new Intent(fragment.getActivity().getApplicationContext(),
										DashboardWeatherFragmentActivity.class);
								startNewActivity.putExtra("fragmentName", fragment.getActivity().getClass().getSimpleName());
								startNewActivity.putExtra("nodeID", node.getNodeID());
								fragment.startActivity(startNewActivity);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

							}
						});
					}
					break;

				case VIEW_TYPE_ENERGY_MANAGEMENT:

					((TileViewHolder) holder).tileTitle
							.setText(fragment.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_NAME));
					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);
					// Starts from the node stored in the tile and, when a live node with the same
					// ID exists, swaps in a deep copy of that live node.
					Node energyManagerNode = tile.getNode();

					// All nodes from local data, read through the adapter's context.
					ArrayList<Node> nodes = APILocalData.getAPILocalDataReference(context).getNodes();

					ArrayList<Integer> nodeIDs = new ArrayList<>();

					// IDs are collected up to and including the match, so the list holds the
					// tile's ID only if a live node matched. For example live IDs 3, 7, 9 and tile
					// ID 7 leave [3, 7]; tile ID 5 leaves [3, 7, 9] and the node is set to null
					// below.
					for (Node n : nodes) {
						nodeIDs.add(n.getNodeID());
						if (n.getNodeID() == energyManagerNode.getNodeID()) {
							energyManagerNode = n.getDeepValueCopy();
							break;
						}
					}

					if (!nodeIDs.contains(energyManagerNode.getNodeID())) {
						energyManagerNode = null;
					}

					Attribute pvCurrentValueSum = null;
					Attribute pvCurrentValueSellSum = null;
					Attribute pvCurrentValueBuySum = null;
					Attribute smartPlugCurrentValueSum = null;
					Attribute pvAgValueSum = null;
					Attribute smartPlugAgSum = null;
					Attribute smartPlugAgValueSellSum = null;

					// Seven attribute types are looked up by number on the copied node; each stays
					// null when the node lacks it, and all stay null when the node is missing.
					if (energyManagerNode != null) {

						pvCurrentValueSum = Functions.getSpecialAttribute(energyManagerNode, 267);

						pvCurrentValueBuySum = Functions.getSpecialAttribute(energyManagerNode, 265);

						pvCurrentValueSellSum = Functions.getSpecialAttribute(energyManagerNode, 264);
						smartPlugCurrentValueSum = Functions.getSpecialAttribute(energyManagerNode, 269);

						pvAgValueSum = Functions.getSpecialAttribute(energyManagerNode, 273);

						smartPlugAgSum = Functions.getSpecialAttribute(energyManagerNode, 266);

						smartPlugAgValueSellSum = Functions.getSpecialAttribute(energyManagerNode, 268);
					}

					// Icon choice in order: a positive pvCurrentValueSellSum gives yellow, else a
					// positive buy or smart plug value gives green, else blue.
					if (pvCurrentValueSellSum != null && pvCurrentValueSellSum.getCurrentValue() > 0) {

						((TileViewHolder) holder).displayIcon
								.setBackgroundResource(R.drawable.energymanager_value_yellow);
					} else if ((pvCurrentValueBuySum != null && pvCurrentValueBuySum.getCurrentValue() > 0)
							|| (smartPlugCurrentValueSum != null && smartPlugCurrentValueSum.getCurrentValue() > 0)) {
						((TileViewHolder) holder).displayIcon
								.setBackgroundResource(R.drawable.energymanager_value_green);
					} else {
						((TileViewHolder) holder).displayIcon
								.setBackgroundResource(R.drawable.energymanager_value_blue);
					}

					// Candidate lines are gathered in a fixed order, up to five of them, but only
					// the first three reach the card.
					ArrayList<String> displayTexts = new ArrayList<String>();

					if (pvCurrentValueSum != null) {

						String value = HelperFunctionsForAttributes.getAttributeName(pvCurrentValueSum,
								fragment.getContext()) + ": "
								+ HelperFunctionsForAttributes.getAttributeStringValue(pvCurrentValueSum, context);
						displayTexts.add(value);
					}
					// The sell sum is listed when positive and otherwise the buy sum, so at most
					// one of the two appears.
					if (pvCurrentValueSellSum != null && pvCurrentValueSellSum.getCurrentValue() > 0) {

						String value = HelperFunctionsForAttributes.getAttributeName(pvCurrentValueSellSum,
								fragment.getContext()) + ": "
								+ HelperFunctionsForAttributes.getAttributeStringValue(pvCurrentValueSellSum,
										context);
						displayTexts.add(value);
					} else if (pvCurrentValueBuySum != null) {
						String value = HelperFunctionsForAttributes.getAttributeName(pvCurrentValueBuySum,
								fragment.getContext()) + ": "
								+ HelperFunctionsForAttributes.getAttributeStringValue(pvCurrentValueBuySum, context);
						displayTexts.add(value);
					}
					if (pvAgValueSum != null) {
						String value = HelperFunctionsForAttributes.getAttributeName(pvAgValueSum,
								fragment.getContext()) + ": "
								+ HelperFunctionsForAttributes.getAttributeStringValue(pvAgValueSum, context);
						displayTexts.add(value);
					}
					if (smartPlugAgSum != null) {
						String value = HelperFunctionsForAttributes.getAttributeName(smartPlugAgSum,
								fragment.getContext()) + ": "
								+ HelperFunctionsForAttributes.getAttributeStringValue(smartPlugAgSum, context);
						displayTexts.add(value);
					}
					// Requires both smart plug attributes; a positive smartPlugAgValueSellSum is
					// listed, otherwise smartPlugCurrentValueSum.
					if (smartPlugCurrentValueSum != null && smartPlugAgValueSellSum != null) {
						if (smartPlugAgValueSellSum.getCurrentValue() > 0) {
							String value = HelperFunctionsForAttributes.getAttributeName(smartPlugAgValueSellSum,
									fragment.getContext()) + ": "
									+ HelperFunctionsForAttributes.getAttributeStringValue(smartPlugAgValueSellSum,
											context);
							displayTexts.add(value);
						} else {
							String value = HelperFunctionsForAttributes.getAttributeName(smartPlugCurrentValueSum,
									fragment.getContext()) + ": "
									+ HelperFunctionsForAttributes.getAttributeStringValue(smartPlugCurrentValueSum,
											context);
							displayTexts.add(value);
						}
					}

					// A missing node shows the generic no-devices text, an unavailable node its
					// own fallback, and only a reachable node shows the collected lines.
					if (energyManagerNode == null) {
						((TileViewHolder) holder).secondLine
								.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));

					} else if (energyManagerNode.getStatus() == Defines.CANodeStateUnavailable) {
						((TileViewHolder) holder).secondLine
								.setText(fragment.getString(R.string.DASHBOARD_SMART_ENERGYMANAGEMENT_FALLBACK));
					} else {
						((TileViewHolder) holder).isAlarm.setText("");

						// List index 0, 1 and 2 go to the top, middle and bottom lines; any
						// further entries are dropped.
						for (int i = 0; i < displayTexts.size(); i++) {
							if (i == 0 && displayTexts.get(i) != null) {
								((TileViewHolder) holder).firstLine.setText(displayTexts.get(i));
							}
							if (i == 1 && displayTexts.get(i) != null) {
								((TileViewHolder) holder).secondLine.setText(displayTexts.get(i));
							}
							if (i == 2 && displayTexts.get(i) != null) {
								((TileViewHolder) holder).thirdLine.setText(displayTexts.get(i));
							}

						}

					}

					// Only a card backed by a live node becomes clickable here.
					if (energyManagerNode != null) {
						((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(fragment.getContext(),
										EnergyManagementMainFragmentActivity.class);
								fragment.startActivity(intent);
								fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
							}
						});

					} else {
						// A tile whose node no longer exists is removed from the dashboard through
						// DashboardFragment while it is being bound.
						DashboardFragment.removeTileElement(tile.getNode(), null, null, null, "");
					}

					break;

					case VIEW_TYPE_PLAN :

							((TileViewHolder) holder).isAlarm.setText("");

							((TileViewHolder) holder).isAlarm.setTextColor(ContextCompat.getColor(context, R.color.black));

							((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

							// Reloads the plan by the tile's plan ID; a missing plan leaves the
							// card as reset with cleared status line.
							Plan selectedPlan = APILocalData.getAPILocalDataReference(context).getPlan(tile.getPlanID());

							if (selectedPlan != null) {

								((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(selectedPlan.getName()));

								IconManager.setPlanIcon(((TileViewHolder) holder).displayIcon, selectedPlan.getImageName(), context, selectedPlan);

								// Types below 50 take the schedule path: heating and energy plans
								// get detail text, any other schedule type only the click
								// listener.
								if (selectedPlan.getType() < 50) {
									// schedule plan
									if (selectedPlan.getType() == Defines.CAPlanTypeHeating) {

										// The second line shows the active schedule row for the
										// variable PlanManager reports as active.
										PlanVariable activeVariable = PlanManager.getActiveVariable(selectedPlan);

										PlanManager.setActiveScheduleRowText(((TileViewHolder) holder).secondLine, selectedPlan, activeVariable, context);

									} else if (selectedPlan.getType() == Defines.CAPlanTypeEnergy) {

										// The energy plan text needs at least two parts separated
										// by |; with fewer, strings[1] throws and the outer catch
										// ends this bind before any listener or drag hook is set.
										String originalText = PlanManager.getDetailTextForEnergyPlan(selectedPlan, context);
										String[] strings = originalText.split("\\|");

										String firstString = strings[0].trim();
										String secondString = strings[1].trim();

										((TileViewHolder) holder).firstLine.setText(firstString);
										((TileViewHolder) holder).secondLine.setText(secondString);
									}

									((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Sets a static flag on DashboardFragment before the
											// plan screen opens.
											DashboardFragment.showPlanControls = true;
											Intent intent = new Intent(fragment.getActivity().getApplicationContext(), PlanInfoScreenFragmentActivity.class);
											intent.putExtra("planID", selectedPlan.getPlanID());
											fragment.startActivity(intent);

										}
									});
									// Leaves the switch here, so schedule plans keep the plan info
									// listener and never reach the scenario listener further down.
									break;
								} else if (selectedPlan.getType() == Defines.CAPlanTypeWindMonitoring) {
									// wind alarm plan
									PlanEvent windEvent = PlanManager.getWindAlarmEvent(selectedPlan);
									// The events marking the exceeded and subceeded states, both
									// taken from the plan by PlanManager.
									PlanEvent noWindEvent = PlanManager.getNoWindAlarmEvent(selectedPlan);

									// Starts as the bare title; the branches below replace it with
									// the title plus a state text.
									String winExceeded = context.getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
									String title = context.getString(R.string.ATTRIBUTE_WINDTHRESHOLD_NAME);
									Attribute sensorAttribute = PlanManager.getWindAlarmAttribute(windEvent, context);

									// Without a wind event nothing is written beyond title and
									// icon, though the scenario listener is still set.
									if (windEvent != null) {
										try {
											// For an enabled plan the second line says which event
											// is active: exceeded, subceeded or, when neither, the
											// trigger threshold. For example a trigger value of 30
											// with unit km/h reads as the title followed by ">=30
											// km/h".
											if (selectedPlan.isEnablead()) {
												if (selectedPlan.getActiveEvent() == windEvent.getId()) {
													winExceeded = title + " " + context.getString(R.string.SCNEARIO_WINDTHRESHOLD_EXCEEDED);
													((TileViewHolder)holder).secondLine.setText(winExceeded);
												} else if (selectedPlan.getActiveEvent() == noWindEvent.getId()) {
													winExceeded = title + " " + context.getString(R.string.SCNEARIO_WINDTHRESHOLD_SUBCEEDED);
													((TileViewHolder)holder).secondLine.setText(winExceeded);
												} else {
													// The threshold is shown only when the wind event
													// lists at least one attribute and the sensor
													// attribute was found; otherwise the sensor fallback
													// text appears.
													if (windEvent != null && windEvent.getAttributeIDs().size() > 0) {
														if (sensorAttribute != null) {
															int value = windEvent.getTriggerValue();
															String unit = HelperFunctionsForAttributes.getAttributeUnitString(sensorAttribute);

															((TileViewHolder) holder).secondLine.setText(title + " >=" + value + " " + unit);
														} else {
															((TileViewHolder)holder).secondLine.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
														}
													} else {
														((TileViewHolder)holder).secondLine.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
													}
												}

												// The wind sensor state picks the third line's
												// colour: 3 and 1 select two different connection
												// colours, any other value the established one.
												int windSensorState = PlanManager.getWindStateValue(selectedPlan, context);

												if (windSensorState == 3) {
													((TileViewHolder)holder).thirdLine.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_no_connection));
												} else if (windSensorState == 1) {
													((TileViewHolder)holder).thirdLine.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_try));
												} else {
													((TileViewHolder)holder).thirdLine.setTextColor(context.getResources().getColor(R.color.notification_background_connection_etstablished));
												}

												((TileViewHolder)holder).thirdLine.setText(PlanManager.getScenarioListText(selectedPlan, context, false));
											} else {
												// A disabled plan shows the threshold, or the sensor
												// fallback, plus the disabled text instead of the
												// scenario list.
												if (sensorAttribute != null) {
													int value = windEvent.getTriggerValue();
													String unit = HelperFunctionsForAttributes.getAttributeUnitString(sensorAttribute);

													((TileViewHolder)holder).secondLine.setText(title + " >=" + value + " " + unit);
												} else {
													((TileViewHolder)holder).secondLine.setText(context.getString(R.string.SCENARIO_WINDMONITORING_SENSOR_FALLBACK));
												}

												((TileViewHolder)holder).thirdLine.setText(context.getString(R.string.GENERAL_DISABLED));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} else if (selectedPlan.getType() == Defines.CAPlanTypeSunAutomation) {

									// Finds the plan event whose ID equals the active event ID; if
									// several match, the last one wins, and no match leaves
									// currentEvent null.
									int eventID = selectedPlan.getActiveEvent();
									PlanEvent currentEvent = null;

									for (PlanEvent event : selectedPlan.getPlanEvents()) {
										if (event.getId() == eventID) {
											currentEvent = event.getDeepCopyValue();
										}
									}

									// Enabled plans show the active event's label and the active
									// text; disabled ones show idle and disabled.
									if (selectedPlan.isEnablead()) {
										if (currentEvent != null) {
											// Each known event type maps to its own label; an
											// unlisted type or a missing event leaves the top line
											// empty while the middle line still says active.
											if (currentEvent.getEventType() == Defines.CAPlanEventTypeBright)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_BRIGHT));
											else if (currentEvent.getEventType() == Defines.CAPlanEventTypeDark)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_DARK));
											else if (currentEvent.getEventType() == Defines.CAPlanEventTypeReleaseTemperature)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_RELEASETEMPERATURE));
											else if (currentEvent.getEventType() == Defines.CAPlanEventTypeOpenWindowDetection)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_OPENWINDOW));
											else if (currentEvent.getEventType() == Defines.CAPlanEventTypeAwayMode)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_AWAY));
											else if (currentEvent.getEventType() == Defines.CAPlanEventTypeVacationMode)
												((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIOS_EVENT_VACATION));
										}

										((TileViewHolder) holder).secondLine.setText(context.getString(R.string.GENERAL_ACTIVE));
									} else {
										((TileViewHolder) holder).firstLine.setText(context.getString(R.string.SCENARIO_STATE_IDLE));
										((TileViewHolder) holder).secondLine.setText(context.getString(R.string.GENERAL_DISABLED));
									}
								}

								((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

									// Opens the scenario screen for every non-schedule plan type
									// with the plan's ID; schedule plans left the switch before
									// reaching here.
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(fragment.getActivity().getApplicationContext(), ScenarioInfoScreenFragmentActivity.class);
										intent.putExtra("planID", selectedPlan.getPlanID());
										fragment.startActivity(intent);

									}
								});
							}
							break;

				case VIEW_TYPE_ELECTRICITY_PRICE:
					// Settings are read once at bind time; the click listener calls
					// getElectricityPrice on this same object, so the screen it opens follows what
					// that object holds at click time.
					HomeeSettings settings = APILocalData.getAPILocalDataReference(context).getHomeeSettings();

					((TileViewHolder) holder).isAlarm.setText("");
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(context, R.color.black));

					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

					((TileViewHolder) holder).tileTitle.setText(context.getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_TITLE));
					((TileViewHolder) holder).displayIcon.setBackground(context.getDrawable(R.drawable.nodeicon_energymeter_cubetype_8_value_0));
					// The price comes from attribute type 317 on the hub node.
					Node p = APILocalData.getAPILocalDataReference(context).getHomeeNode();
					Attribute attribute = Functions.getSpecialAttribute(p, 317);

					// When getElectricityPrice returns 1 the card shows the attribute's name and
					// value, or a fallback or waiting text; any other value shows a hint on the
					// status line, and a click opens the activation settings screen instead.
					if (settings.getElectricityPrice() == 1) {
						if (attribute == null) {
							((TileViewHolder) holder).secondLine
									.setText(context.getString(R.string.GENERAL_VALUE_FALLBACK));

						} else if (attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp) {
							((TileViewHolder) holder).secondLine
									.setText(context.getString(R.string.ATTRIBUTE_STATE_WAITINGFORVALUE));

						} else {

							((TileViewHolder) holder).firstLine.setText(HelperFunctionsForAttributes
									.getAttributeName(attribute, context));
							((TileViewHolder) holder).secondLine.setText(
									HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));

						}
					} else {
						((TileViewHolder) holder).isAlarm.setText(
								context.getString(R.string.DASHBOARD_SMART_ELECTRICITYPRICE_FALLBACK));

					}
					((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same test as the bind code, evaluated again when the card is tapped.
							if (settings.getElectricityPrice() == 1) {
								Intent startNewActivity = new Intent(fragment.getContext(),
										ElectricityPriceFragmentActivity.class);

								fragment.startActivity(startNewActivity);
							} else {
								Intent startNewActivity = new Intent(fragment.getContext(),
										SettingsElectricityPriceActivateFragmentActivity.class);

								fragment.startActivity(startNewActivity);
							}

						}
					});

					break;

				case VIEW_TYPE_PRESENCE:
					((TileViewHolder) holder).tileTitle
							.setText(fragment.getActivity().getString(R.string.DASHBOARD_SMART_PRESENCE_TITLE));
					((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

					// All users from local data; the loop below filters them.
					ArrayList<User> allUsers = APILocalData.getAPILocalDataReference(context).getUsers();

					ArrayList<User> presentUsers = new ArrayList<>();
					ArrayList<User> absentUsers = new ArrayList<>();
					int usersWithPresence = 0;

					// Only users with one of the three listed roles who have presence detection
					// and have it enabled are counted; usersWithPresence always equals present
					// plus absent.
					for (User user : allUsers) {
						if (user.getRole() == Defines.CAUserRoleAdmin || user.getRole() == Defines.CAUserRoleLimited || user.getRole() == Defines.CAUserRoleStandard) {
							if (user.isHasPresenceDetection() && user.isPresenceDetectionEnabled()) {
								usersWithPresence++;

								if (user.isPresent()) {
									presentUsers.add(user);
								} else {
									absentUsers.add(user);
								}
							}
						}
					}

					// The icon shows the present variant as soon as anyone counted is present.
					if (presentUsers.size() > 0) {
						Drawable drawable = context.getResources()
								.getDrawable(R.drawable.dashboard_presence_value_1);
						((TileViewHolder) holder).displayIcon.setBackground(drawable);
					} else {
						Drawable drawable = context.getResources()
								.getDrawable(R.drawable.dashboard_presence_value_0);

						((TileViewHolder) holder).displayIcon.setBackground(drawable);
					}

					// Present users take priority: one present user is named, all present gives
					// the all text, otherwise a count; for example 2 of 3 detected users present
					// gives the present text with 2. Absent texts are used only when nobody
					// counted is present.
					if (usersWithPresence > 0) {
						if (presentUsers.size() > 0) {
							if (presentUsers.size() == 1) {
								String name = StringManager.getUserName(presentUsers.get(0), context);
								// The resource string's placeholder is replaced by the name
								// StringManager returns for that user.
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USER_PRESENT).replace(
										"{{username}}",
										name);
								((TileViewHolder) holder).firstLine.setText(text);
							} else if (presentUsers.size() == usersWithPresence) {
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_PRESENT_ALL);
								((TileViewHolder) holder).firstLine.setText(text);
							} else {
								String count = String.valueOf(presentUsers.size());
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_PRESENT).replace(
										"{{number_of_users}}", count);
								((TileViewHolder) holder).firstLine.setText(text);
							}
						} else if (absentUsers.size() > 0) {
							// Reached only when nobody is present, so every counted user is absent
							// here and the count branch below is not reached.
							if (absentUsers.size() == 1) {
								String name = StringManager.getUserName(absentUsers.get(0), context);
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USER_ABSENT).replace(
										"{username}",
										name);
								((TileViewHolder) holder).firstLine.setText(text);
							} else if (absentUsers.size() == usersWithPresence) {
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_ABSENT_ALL);
								((TileViewHolder) holder).firstLine.setText(text);
							} else {
								String count = String.valueOf(absentUsers.size());
								String text = context.getString(R.string.DASHBOARD_SMART_PRESENCE_USERS_ABSENT).replace(
										"{number_of_users}", count);
								((TileViewHolder) holder).firstLine.setText(text);
							}
						} else {
							((TileViewHolder) holder).isAlarm
									.setText(context.getString(R.string.DASHBOARD_SMART_PRESENCE_FALLBACK));
						}
					} else {
						((TileViewHolder) holder).isAlarm
								.setText(context.getString(R.string.DASHBOARD_SMART_PRESENCE_FALLBACK));
					}

					((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent startNewActivity = new Intent(fragment.getActivity().getApplicationContext(),
									DashboardUserPresenceFragmentActivity.class);
							fragment.startActivity(startNewActivity);
							fragment.getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					});
					break;

				default:
					break;
			}

			// The mode layout and unknown types have no cardViewSmart, so this call throws for
			// them and they get no drag hook; every other card starts a drag on long click.
			try {
				((TileViewHolder) holder).cardViewSmart.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						mDragStartListener.onStartDrag(holder);
						// Returning true consumes the long click so the card's normal click does
						// not also fire.
						return true;
					}
				});
			} catch (Exception e) {
				// This tile doesn't have a cardview element.
				Log.e("DashboardAdapter", "no CardView");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return tiles.size();
	}

	/**
	 * Removes the tile from the shared list and notifies only that position; nothing is saved
	 * here.
	 */
	@Override
	public void onItemDismiss(int position) {
		tiles.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * The touch helper reports each step of a drag, so tiles are swapped one slot at a time and
	 * the latest target is remembered for onItemClear. Position 0 is never a target, so the first
	 * tile stays put, yet true is still returned.
	 */
	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {

		if (toPosition != 0) {
			Collections.swap(tiles, fromPosition, toPosition);
			dragAndDropToPosition = toPosition;
			notifyItemMoved(fromPosition, toPosition);
		}


		return true;
	}

	/**
	 * Fills a light group card: counts editable on/off attributes across available nodes, lists on
	 * before off, and finishes with an all-on or all-off summary when only one state was seen.
	 * Updates allNodesInGroups and textForInfoScreen as it goes.
	 */
	public void setSmartWidgetLightContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {

		// A group named default, in any letter case, gets the localized title; any other name is
		// decoded for display.
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}
		// Members of the group, or, when it has none, the nodes DashboardManager returns for its
		// category.
		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		// Still empty after the fallback: the no-devices text and off icon are shown, and the
		// later checks leave them alone because both counts stay zero.
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_light_value_0);
			textForInfoScreen = fragment.getString(R.string.GENERAL_DEVICES_FALLBACK);
		}

		ArrayList<String> newText = new ArrayList<>();
		ArrayList<Integer> images = new ArrayList<>();
		String nameOfFirstNodeOn = "";
		String nameOfFirstNodeOff = "";
		int onState = 0;
		int offState = 0;
		int countOn = 0;
		int countOff = 0;

		// Unavailable nodes are skipped. Each editable on/off attribute counts once, so a node
		// with two such attributes counts twice; countOn always equals onState, countOff equals
		// offState, and the name kept is the last matching node's.
		for (Node n : allNodesInGroups) {
			if (n.getStatus() != Defines.CANodeStateUnavailable) {
				ArrayList<Attribute> attributes = n.getAttributes();
				for (Attribute a : attributes) {

					// editable on/off attribute
					if (a.getAttributeType() == Defines.CAAttributeTypeOnOff && a.getEditable() == 1) {
						if (a.getCurrentValue() > 0) {
							countOn++;
							nameOfFirstNodeOn = n.getName();
							onState++;
						} else {
							countOff++;
							nameOfFirstNodeOff = n.getName();
							offState++;
						}
					}

				}
			}
		}

		// Builds the on entry before the off entry, each paired with its icon. For example two
		// lamps on and one named Desk off give "2 <on>" and "Desk <off>".
		if (countOn != 0) {
			if (countOn == 1) {
				newText.add(Functions.decodeUTF(nameOfFirstNodeOn) + " " + fragment.getString(R.string.DASHBOARD_BRICK_ON));
				images.add(R.drawable.dashboard_light_value_5);
			} else if (countOn > 1) {
				newText.add(countOn + " " + fragment.getString(R.string.DASHBOARD_BRICK_ON));
				images.add(R.drawable.dashboard_light_value_5);
			}

		}
		if (countOff != 0) {
			if (countOff == 1) {

				newText.add(Functions.decodeUTF(nameOfFirstNodeOff) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OFF));
				images.add(R.drawable.dashboard_light_value_0);
			} else {

				newText.add(countOff + " " + fragment.getString(R.string.DASHBOARD_BRICK_OFF));
				images.add(R.drawable.dashboard_light_value_0);
			}

		}

		// Exactly one counted attribute gives the all text on the middle line; replace turns every
		// lowercase a into A, so "all" becomes "All". The final block below covers the same cases
		// again.
		if (onState == 1 && offState == 0) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.dashboard_light_value_5);
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_ON)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_ON));
		} else if (onState == 0 && offState == 1) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.dashboard_light_value_0);
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OFF)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_OFF));
		}

		// Mixed states: the first entry sets icon and top line, the second the middle line;
		// textForInfoScreen ends with the last entry written.
		if (onState >= 1 || offState >= 1) {
			if (newText.size() > 0) {
				if (newText.get(0) != null && images.size() > 0 && images.get(0) != null) {
					((TileViewHolder) holder).displayIcon.setBackgroundResource(images.get(0));
					((TileViewHolder) holder).firstLine.setText(newText.get(0));
					textForInfoScreen = newText.get(0);
				}
			}
			if (newText.size() > 1) {
				if (newText.get(1) != null && images.size() > 1 && images.get(1) != null) {
					((TileViewHolder) holder).secondLine.setText(newText.get(1));
					textForInfoScreen = newText.get(1);
				}
			}
		}

		// Final summary: some on and none off gives all on with the top line cleared; none on in a
		// non-empty node list gives all off, even when no attribute was counted at all.
		if (offState == 0 && onState != 0) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.dashboard_light_value_5);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_ON)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_ON));
		} else if (onState == 0 && allNodesInGroups.size() != 0) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.dashboard_light_value_0);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OFF)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_OFF));
		}

	}

	/**
	 * Fills a climate group card: gathers values of eight attribute types from every node in the
	 * group, turns each non-empty list into a single value or a min-to-max range, and shows the
	 * first three results.
	 */
	public void setSmartWidgetClimateContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}
		((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_climate_value_0);
		// Same node selection as the other fillers: group members, or category nodes when the
		// group is empty.
		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
		}

		ArrayList<Float> energyCurrentList = new ArrayList<>();
		ArrayList<Float> energyTotalList = new ArrayList<>();
		ArrayList<Float> powerList = new ArrayList<>();
		ArrayList<Float> humidityList = new ArrayList<>();
		ArrayList<Float> windSpeedList = new ArrayList<>();
		ArrayList<Float> windDirectionList = new ArrayList<>();
		ArrayList<Float> airTemperatureList = new ArrayList<>();
		ArrayList<Float> solarRadiationList = new ArrayList<>();

		String energyTotalUFT = "";
		String energyCurrentUFT = "";
		String powerUTF = "";
		String humidityUTF = "";
		String windSpeedUTF = "";
		String windDirectionUTF = "";
		String airTemperatureUTF = "";
		String solarRadiationUTF = "";

		// Every node is read, available or not; each attribute type feeds its own value list,
		// rounded with Functions.round, and its unit string, which ends up being the unit of the
		// last attribute of that type.
		for (Node n : allNodesInGroups) {
			ArrayList<Attribute> attributes = n.getAttributes();
			for (Attribute a : attributes) {
				switch (a.getAttributeType()) {
					case Defines.CAAttributeTypeWindSpeed:
						humidityList.add(Functions.round(a.getCurrentValue(), 0));
						humidityUTF = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeTemperature:
						airTemperatureList.add(Functions.round(a.getCurrentValue(), 1));
						airTemperatureUTF = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeAirPressure:
						energyCurrentList.add(Functions.round(a.getCurrentValue(), 0));
						energyCurrentUFT = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeSonometer:
						energyTotalList.add(Functions.round(a.getCurrentValue(), 0));
						energyTotalUFT = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeCO2Level:
						powerList.add(Functions.round(a.getCurrentValue(), 0));
						powerUTF = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeUV:
						windSpeedList.add(Functions.round(a.getCurrentValue(), 0));
						windSpeedUTF = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeRainFallLastHour:
						windDirectionList.add(Functions.round(a.getCurrentValue(), 0));
						windDirectionUTF = Functions.decodeUTF(a.getUnit());
						break;

					case Defines.CAAttributeTypeRelativeHumidity:
						solarRadiationList.add(Functions.round(a.getCurrentValue(), 0));
						solarRadiationUTF = Functions.decodeUTF(a.getUnit());
						break;
				}
			}
		}

		// Each non-empty list becomes one text in a fixed order. A single value or equal extremes
		// show one value, otherwise a range; for example temperatures 20.5 and 22.0 give "  20.5
		// -  22.0 °C" when the unit decodes to °C.
		ArrayList<String> texts = new ArrayList<>();
		if (!airTemperatureList.isEmpty()) {
			float min = Collections.min(airTemperatureList);
			float max = Collections.max(airTemperatureList);

			if (airTemperatureList.size() == 1 || min == max) {
				texts.add("  " + min + airTemperatureUTF);

			} else {
				texts.add("  " + min + "  -  " + max + " " + airTemperatureUTF);

			}
		}
		if (!solarRadiationList.isEmpty()) {
			float max = Collections.max(solarRadiationList);
			float min = Collections.min(solarRadiationList);

			if (solarRadiationList.size() == 1 || min == max) {
				// The int cast drops the fraction of the rounded value, so 55.0 prints as 55
				// rather than 55.0.
				texts.add("  " + (int) min + " " + solarRadiationUTF);
			} else {
				texts.add("  " + (int) min + "  -  " + (int) max + " " + solarRadiationUTF);
			}

		}
		if (!powerList.isEmpty()) {
			float min = Collections.min(powerList);
			float max = Collections.max(powerList);

			if (powerList.size() == 1 || min == max) {
				texts.add("  " + (int) min + " " + powerUTF);
			} else {
				texts.add("  " + (int) min + "  -  " + (int) max + " " + powerUTF);
			}
		}

		if (!energyCurrentList.isEmpty()) {
			float min = Collections.min(energyCurrentList);
			float max = Collections.max(energyCurrentList);

			if (energyCurrentList.size() == 1 || min == max) {
				texts.add("  " + (int) min + " " + energyCurrentUFT);
			} else {
				texts.add("  " + (int) min + "  -  " + (int) max + " " + energyCurrentUFT);
			}
		}
		// These later blocks print the larger value first and keep the float form, so a value of
		// 12 prints as 12.0.
		if (!energyTotalList.isEmpty()) {
			float max = Collections.max(energyTotalList);
			float min = Collections.min(energyTotalList);

			if (energyTotalList.size() == 1 || max == min) {
				texts.add("  " + max + " " + energyTotalUFT);
			} else {
				texts.add("  " + max + "  -  " + min + " " + energyTotalUFT);
			}
		}
		if (!windSpeedList.isEmpty()) {
			float min = Collections.min(windSpeedList);
			float max = Collections.max(windSpeedList);

			if (windSpeedList.size() == 1 || max == min) {
				texts.add("  " + max + " " + windSpeedUTF);
			} else {
				texts.add("  " + max + "  -  " + min + " " + windSpeedUTF);
			}
		}
		if (!windDirectionList.isEmpty()) {
			float max = Collections.max(windDirectionList);
			float min = Collections.min(windDirectionList);

			if (windDirectionList.size() == 1 || max == min) {
				texts.add("  " + max + " " + windDirectionUTF);
			} else {
				texts.add("  " + max + "  -  " + min + " " + windDirectionUTF);
			}
		}

		if (!humidityList.isEmpty()) {
			float max = Collections.max(humidityList);
			float min = Collections.min(humidityList);

			if (humidityList.size() == 1 || max == min) {
				texts.add("  " + max + " " + humidityUTF);
			} else {
				texts.add("  " + max + "  -  " + min + " " + humidityUTF);
			}
		}

		// Only the first three texts reach the card, so the order of the blocks above decides
		// which values are shown.
		if (texts.size() > 0) {
			if (texts.get(0) != null) {
				((TileViewHolder) holder).firstLine.setText(texts.get(0));
			}
		}
		if (texts.size() > 1) {
			if (texts.get(1) != null) {
				((TileViewHolder) holder).secondLine.setText(texts.get(1));
			}
		}
		if (texts.size() > 2) {
			if (texts.get(2) != null) {
				((TileViewHolder) holder).thirdLine.setText(texts.get(2));
			}
		}

	}

	/**
	 * Fills a door and window group card: sorts nodes into open, closed and tilted by two
	 * attribute types, picks the icon from the most open state present, lists the states and
	 * collapses to an all text when only one state was seen.
	 */
	public void setSmartWidgetDoorWindowContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		((TileViewHolder) holder).displayIcon.setBackgroundResource(0);

		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}

		ArrayList<String> newText = new ArrayList<>();
		ArrayList<Node> myOpenNodes = new ArrayList<>();
		ArrayList<Node> myClosedNodes = new ArrayList<>();
		ArrayList<Node> myTiltedNodes = new ArrayList<>();

		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		// Empty even after the fallback: the no-devices text is shown, but the icon set here is
		// later replaced by window_value_1 because no node is sorted into any state.
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_window_value_0);

		}

		String nameOfFirstNodeOpen = "";
		String nameOfFirstNodeClosed = "";
		String nameOfFirstNodeTilted = "";

		int openCount = 0;
		int closedCount = 0;
		int tiltedCount = 0;

		for (Node n : allNodesInGroups) {
			Attribute opening = Functions.getSpecialAttribute(n, 14);
			Attribute tilt = Functions.getSpecialAttribute(n, 10);
			// && binds tighter than ||. A node is open when attribute 14 or 10 equals 1, closed
			// when either equals 0, and tilted only when 10 equals 2 and neither earlier test
			// matched; for example 14 = 0 and 10 = 2 counts as closed. Other nodes are not
			// counted.
			if (opening != null && opening.getCurrentValue() == 1 || tilt != null && tilt.getCurrentValue() == 1) {
				myOpenNodes.add(n);
				openCount++;
				nameOfFirstNodeOpen = n.getName();
			} else if (opening != null && opening.getCurrentValue() == 0
					|| tilt != null && tilt.getCurrentValue() == 0) {
				closedCount++;
				nameOfFirstNodeClosed = n.getName();
				myClosedNodes.add(n);
			} else if (tilt != null && tilt.getCurrentValue() == 2) {
				tiltedCount++;
				nameOfFirstNodeTilted = n.getName();
				myTiltedNodes.add(n);
			}
		}

		// The icon follows the first node of the most open state present, checking open, then
		// tilted, then closed; DashboardManager picks the drawable for that node.
		if (myOpenNodes.size() != 0) {
			DashboardManager.setDashboardGroupIcon(((TileViewHolder) holder).displayIcon, nextScreenGroup,
					myOpenNodes.get(0), fragment.getContext());
		} else if (myTiltedNodes.size() != 0) {
			DashboardManager.setDashboardGroupIcon(((TileViewHolder) holder).displayIcon, nextScreenGroup,
					myTiltedNodes.get(0), fragment.getContext());
		} else if (myClosedNodes.size() != 0) {
			DashboardManager.setDashboardGroupIcon(((TileViewHolder) holder).displayIcon, nextScreenGroup,
					myClosedNodes.get(0), fragment.getContext());
		} else {
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_window_value_1);
		}

		// Text order is open, tilted, closed; one node is named, more are counted.
		if (openCount != 0) {
			if (openCount == 1) {
				newText.add(
						Functions.decodeUTF(nameOfFirstNodeOpen) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
			} else {
				newText.add(openCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
			}
		}
		if (tiltedCount != 0) {
			if (tiltedCount == 1) {
				newText.add(Functions.decodeUTF(nameOfFirstNodeTilted) + " "
						+ fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
			} else {
				newText.add(tiltedCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
			}
		}
		if (closedCount != 0) {
			if (closedCount == 1) {
				newText.add(Functions.decodeUTF(nameOfFirstNodeClosed) + " "
						+ fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
			} else {
				newText.add(closedCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
			}
		}

		// Single-node cases put the all text on the middle line; the final block also covers
		// these.
		if (openCount == 1 && tiltedCount == 0 && closedCount == 0) {
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN)));
		} else if (openCount == 0 && tiltedCount == 1 && closedCount == 0) {
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_TILTED)));
		} else if (openCount == 0 && tiltedCount == 0 && closedCount == 1) {
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED)));
		}

		// Mixed states fill up to three lines in the order built above; for example two open and
		// one closed named Door give "2 <open>" and "Door <closed>".
		if (closedCount >= 1 || openCount >= 1 || tiltedCount >= 1) {
			if (newText.size() > 0) {
				if (newText.get(0) != null) {
					((TileViewHolder) holder).firstLine.setText(newText.get(0));
				}
			}
			if (newText.size() > 1) {
				if (newText.get(1) != null) {
					((TileViewHolder) holder).secondLine.setText(newText.get(1));
				}
			}
			if (newText.size() > 2) {
				if (newText.get(2) != null) {
					((TileViewHolder) holder).thirdLine.setText(newText.get(2));
				}
			}
		}

		// When every counted node shares one state and at least one node was counted, the lines
		// collapse to the matching all text on the middle line.
		if (closedCount == 0 && tiltedCount == 0 && openCount != 0) {

			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN)));
		} else if (openCount == 0 && tiltedCount == 0 && closedCount != 0) {

			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED)));
		} else if (closedCount == 0 && openCount == 0 && tiltedCount != 0) {

			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_TILTED)));
		}

	}

	/**
	 * Fills an alarm group card: gathers every active alarm attribute from the group's nodes,
	 * shows an OK state when none is active, and otherwise turns the card red with a text naming
	 * one device or counting several.
	 */
	public void setSmartWidgetAlarmContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_ALARMS_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}
		// Parallel lists: index i holds the node name and attribute name of the same active alarm.
		ArrayList<String> nodeNames = new ArrayList<>();
		ArrayList<String> attrNames = new ArrayList<>();

		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(), context);

		}
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));

		}

		// Each alarm attribute with value 1 appends the node name and attribute name at the same
		// index, so both lists always have the same length and a node with two active alarms
		// appears twice.
		for (Node n : allNodesInGroups) {
			ArrayList<Attribute> attributes = AttributeManager.getAlarmAttributesFromNode(n);
			for (Attribute a : attributes) {
				if (a != null) {

					if (a.getCurrentValue() == 1 && a.getCurrentValue() == 1) {
						nodeNames.add(Functions.decodeUTF(n.getName()));
						attrNames.add(HelperFunctionsForAttributes.getAttributeName(a, fragment.getContext()));
					}
				}
			}
		}

		// No active alarm: OK text and neutral icon, with the card keeping the white background
		// set by the reset.
		if (nodeNames.isEmpty()) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.DASHBOARD_BRICK_OK));
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_alarms_value_0);
		} else {

			// One report, or two where the first node name contains the second, as when one node
			// reports twice, is treated as a single device: red card, white title and the alarm
			// icon.
			if (nodeNames.size() == 1 || nodeNames.size() == 2 && nodeNames.get(0).contains(nodeNames.get(1))) {
				((TileViewHolder) holder).cardViewSmart.setBackgroundColor(
						ContextCompat.getColor(fragment.getContext(), R.color.popup_window_red_color));
				((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_alarms_value_1);
				((TileViewHolder) holder).tileTitle
						.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));

				// The status line names the node and its first reported attribute in white.
				if (attrNames.size() == 1 || attrNames.get(0).contains(attrNames.get(1))
						|| attrNames.size() == nodeNames.size()) {
					((TileViewHolder) holder).isAlarm.setText(
							nodeNames.get(0) + " " + fragment.getString(R.string.DASHBOARD_BRICK_REPORTS) + " "
									+ attrNames.get(0));
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));

				} else if (attrNames.size() > 1) {
					((TileViewHolder) holder).isAlarm.setText(nodeNames.get(0) + " "
							+ fragment.getString(R.string.DASHBOARD_BRICK_REPORTSMULTIPLEALARMS));
					((TileViewHolder) holder).isAlarm
							.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));

				}

			} else {

				((TileViewHolder) holder).cardViewSmart.setBackgroundColor(
						ContextCompat.getColor(fragment.getContext(), R.color.popup_window_red_color));
				((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_alarms_value_1);
				((TileViewHolder) holder).tileTitle
						.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
				// Several devices: when every attribute name equals the first, the text gives the
				// number of distinct node names and that attribute; otherwise the number with a
				// generic alarm text. For example reports from A, B and A with one shared name
				// give 2.
				if (attrNames.size() > 1) {
					String nextFrag = attrNames.get(0);
					boolean allTheSame = true;
					for (String attr : attrNames) {
						allTheSame = TextUtils.equals(attr, nextFrag);

						if (allTheSame == false) {
							break;
						}
					}
					if (allTheSame) {
						// The HashSet drops repeated node names before counting.
						Set<String> hs = new HashSet<>();
						hs.addAll(nodeNames);
						((TileViewHolder) holder).isAlarm.setText(Integer.valueOf(hs.size()).toString() + " "
								+ fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORT) + " " + nextFrag);
						((TileViewHolder) holder).isAlarm
								.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
					} else {
						Set<String> hs = new HashSet<>();
						hs.addAll(nodeNames);
						((TileViewHolder) holder).isAlarm.setText(Integer.valueOf(hs.size()).toString() + " "
								+ fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORTALARM));
						((TileViewHolder) holder).isAlarm
								.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.white));
					}

				}

			}
		}

	}

	/**
	 * Fills an energy group card: takes meter values from energy meter nodes when any supply one,
	 * otherwise sums current, average and accumulated attributes across all nodes, and shows one
	 * line per sum.
	 */
	public void setSmartWidgetEnergyContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_ENERGY_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}
		((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_energy_value_0);
		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));

		}

		ArrayList<Float> measuredValuesFromCurrentPower = new ArrayList<>();
		ArrayList<Float> measuredValuesFromCurrentApparrentPower = new ArrayList<>();
		ArrayList<Float> measuredValuesCumulativeEnergy = new ArrayList<>();
		ArrayList<String> energyStrings = new ArrayList<>();

		String utfFromPower = "";
		String utfFromCumulativeEnergy = "";
		String utfFromApparentPower = "";

		// First pass reads attribute types 239 and 240 from energy meter profile nodes only; once
		// a node supplies a 239 value the loop stops, so later meter nodes are not read.
		boolean plugs = false;
		for (Node n : allNodesInGroups) {
			if (n.getProfile() == Defines.CANodeProfileEnergyMeter) {

				Attribute measuredValue = Functions.getSpecialAttribute(n, 239);
				if (measuredValue != null) {
					measuredValuesFromCurrentPower.add(Functions.round(measuredValue.getCurrentValue(), 1));
					utfFromPower = Functions.decodeUTF(measuredValue.getUnit());

					plugs = true;
				}

				measuredValue = Functions.getSpecialAttribute(n, 240);
				if (measuredValue != null) {
					measuredValuesCumulativeEnergy.add(Functions.round(measuredValue.getCurrentValue(), 1));
					utfFromCumulativeEnergy = Functions.decodeUTF(measuredValue.getUnit());

				}

			}

			if (plugs) {
				break;
			}
		}

		// With no 239 value found, every node's attributes are sorted by type into current,
		// average and accumulated lists, on top of any 240 values already gathered.
		if (plugs == false) {
			for (Node n : allNodesInGroups) {
				ArrayList<Attribute> attributes = n.getAttributes();
				for (Attribute a : attributes) {
					switch (a.getAttributeType()) {
						case Defines.CAAttributeTypeCurrentEnergyUse:
							measuredValuesFromCurrentPower.add(Functions.round(a.getCurrentValue(), 1));
							utfFromPower = Functions.decodeUTF(a.getUnit());
							break;

						case Defines.CAAttributeTypeAverageEnergyUse:
							measuredValuesFromCurrentApparrentPower.add(Functions.round(a.getCurrentValue(), 1));
							utfFromApparentPower = Functions.decodeUTF(a.getUnit());
							break;
						case Defines.CAAttributeTypeAccumulatedEnergyUse:
							measuredValuesCumulativeEnergy.add(Functions.round(a.getCurrentValue(), 2));
							utfFromCumulativeEnergy = Functions.decodeUTF(a.getUnit());

							break;

					}
				}
			}

		}
		if (!measuredValuesFromCurrentPower.isEmpty()) {

			// Sums with rounding after each addition; for example 12.4 and 30.4 give 12 and then
			// 42, while rounding the exact sum 42.8 would give 43.
			float powerSucked = 0.0f;
			for (int i = 0; i < measuredValuesFromCurrentPower.size(); i++) {
				powerSucked = Functions.round(powerSucked + measuredValuesFromCurrentPower.get(i), 0);
			}

			energyStrings.add(fragment.getString(R.string.DASHBOARD_BRICK_CURRENT) + ": " + (int) powerSucked + " "
					+ utfFromPower);
		}

		if (!measuredValuesFromCurrentApparrentPower.isEmpty()) {

			float powerSucked = 0.0f;
			for (int i = 0; i < measuredValuesFromCurrentApparrentPower.size(); i++) {
				powerSucked = Functions.round(powerSucked + measuredValuesFromCurrentApparrentPower.get(i), 0);
			}

			energyStrings.add(fragment.getString(R.string.DASHBOARD_BRICK_AVERAGE) + ": " + (int) powerSucked + " "
					+ utfFromApparentPower);
		}

		if (!measuredValuesCumulativeEnergy.isEmpty()) {
			float cumulativeEnergy = 0.0f;
			for (int i = 0; i < measuredValuesCumulativeEnergy.size(); i++) {
				// Accumulated energy keeps two decimals at each step and prints the float as it
				// is.
				cumulativeEnergy = Functions.round(cumulativeEnergy + measuredValuesCumulativeEnergy.get(i), 2);
			}

			energyStrings.add(fragment.getString(R.string.DASHBOARD_BRICK_ACCUMULATED) + ": " + cumulativeEnergy + " "
					+ utfFromCumulativeEnergy);
		}
		// Lines fill in the order current, average, accumulated, skipping any list that stayed
		// empty.
		if (energyStrings.size() > 0) {
			if (energyStrings.get(0) != null) {
				((TileViewHolder) holder).firstLine.setText(energyStrings.get(0));
			}
		}
		if (energyStrings.size() > 1) {
			if (energyStrings.get(1) != null) {
				((TileViewHolder) holder).secondLine.setText(energyStrings.get(1));
			}
		}
		if (energyStrings.size() > 2) {
			if (energyStrings.get(2) != null) {
				((TileViewHolder) holder).thirdLine.setText(energyStrings.get(2));
			}
		}

	}

	/**
	 * Fills a heating group card with the range of target temperatures across the group's nodes
	 * and stores the same text in textForInfoScreen.
	 */
	public void setSmartWidgetHeatingContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_heating_value_5);
		((TileViewHolder) holder).cardViewSmart.setOnClickListener(new View.OnClickListener() {

			// Opens the tile detail screen with subType 6 and no group data; onBindViewHolder
			// installs its own listener after this method returns, which replaces this one.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getActivity().getApplicationContext(),
						DashboardTileOnClickFragmentActivity.class);
				intent.putExtra("subType", 6);
				fragment.startActivity(intent);

			}
		});
		String UTF8ForSecondLine = "";
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_HEATING_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}
		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		// Empty group shows the fallback; the else branch further down writes it again because no
		// target temperature is found.
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
			textForInfoScreen = fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK);
		}

		ArrayList<Float> targetTemperatures = new ArrayList<>();
		// Every target temperature attribute of every node is collected, rounded to one decimal;
		// the unit is the last one seen.
		for (Node n : allNodesInGroups) {
			ArrayList<Attribute> attributes = n.getAttributes();
			for (Attribute a : attributes) {
				if (a.getAttributeType() == Defines.CAAttributeTypeTargetTemperature) {
					targetTemperatures.add(Functions.round(a.getCurrentValue(), 1));
					UTF8ForSecondLine = Functions.decodeUTF(a.getUnit());

				}
			}
		}

		// A single value or equal extremes print one value, otherwise a range; for example 19.5
		// and 21.0 give " 19.5  -  21.0 °C" when the unit decodes to °C.
		if (targetTemperatures.size() != 0) {
			float max = Collections.max(targetTemperatures);
			float min = Collections.min(targetTemperatures);

			if (targetTemperatures.size() == 1 || min == max) {
				((TileViewHolder) holder).secondLine.setText(" " + min + " " + UTF8ForSecondLine);
				textForInfoScreen = " " + min + " " + UTF8ForSecondLine;

			} else {
				((TileViewHolder) holder).secondLine.setText(" " + min + "  -  " + max + " " + UTF8ForSecondLine);
				textForInfoScreen = " " + min + "  -  " + max + " " + UTF8ForSecondLine;
			}
		} else {
			((TileViewHolder) holder).secondLine
					.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
			textForInfoScreen = fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK);
		}

	}

	/**
	 * Fills a shutter group card: sorts nodes into open, stopped and closed by one attribute,
	 * lists them with matching icons, and collapses to an all text or the no-devices text at the
	 * end.
	 */
	public void setSmartWidgetShutterGaragedoorContent(RecyclerView.ViewHolder holder, Group nextScreenGroup) {
		if (nextScreenGroup.getGroupName().equalsIgnoreCase("default")) {
			((TileViewHolder) holder).tileTitle.setText(fragment.getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE));
		} else {
			((TileViewHolder) holder).tileTitle.setText(Functions.decodeUTF(nextScreenGroup.getGroupName()));
		}

		ArrayList<String> newText = new ArrayList<>();
		ArrayList<Integer> images = new ArrayList<>();
		String nameOfFirstNodeOpen = "";
		String nameOfFirstNodeClosed = "";
		String nameOfFirstNodeMoving = "";

		int openCount = 0;
		int closedCount = 0;
		int stopCount = 0;

		allNodesInGroups = APILocalData.getAPILocalDataReference(fragment.getContext())
				.getAllNodesFromOneGroup(nextScreenGroup.getGroupID());
		if (allNodesInGroups.size() == 0) {
			allNodesInGroups = DashboardManager.getNodesForGroupCategory(nextScreenGroup.getCategory(),
					fragment.getActivity());

		}
		// Still empty after the fallback: the no-devices text and icon are set here and set again
		// by the last branch of the final block.
		if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).secondLine.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_shutter_value_0);
			textForInfoScreen = fragment.getString(R.string.GENERAL_DEVICES_FALLBACK);
		}

		// Attribute type 135 decides the count: 0 counts as open, 2 as stopped, 1 as closed; nodes
		// without it or with another value are not counted.
		for (Node n : allNodesInGroups) {

			Attribute shutterPos = Functions.getSpecialAttribute(n, 135);

			if (shutterPos != null && shutterPos.getCurrentValue() == 0) {
				nameOfFirstNodeOpen = n.getName();
				openCount++;
			} else if (shutterPos != null && shutterPos.getCurrentValue() == 2) {
				nameOfFirstNodeMoving = n.getName();
				stopCount++;
			} else if (shutterPos != null && shutterPos.getCurrentValue() == 1) {
				nameOfFirstNodeClosed = n.getName();
				closedCount++;
			}
		}

		// Text and icon lists are built in step, in the order open, stopped, closed, so index i of
		// one matches index i of the other.
		if (openCount != 0) {
			if (openCount == 1) {
				newText.add(
						Functions.decodeUTF(nameOfFirstNodeOpen) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
				images.add(R.drawable.dashboard_shutter_value_0);

			} else {
				newText.add(openCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
				images.add(R.drawable.dashboard_shutter_value_0);
			}
		}
		if (stopCount != 0) {
			if (stopCount == 1) {
				newText.add(Functions.decodeUTF(nameOfFirstNodeMoving) + " "
						+ fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
				images.add(R.drawable.dashboard_shutter_value_3);
			} else {
				newText.add(stopCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
				images.add(R.drawable.dashboard_shutter_value_3);
			}

		}
		if (closedCount != 0) {
			if (closedCount == 1) {
				newText.add(Functions.decodeUTF(nameOfFirstNodeClosed) + " "
						+ fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
				images.add(R.drawable.dashboard_shutter_value_5);
			} else {
				newText.add(closedCount + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
				images.add(R.drawable.dashboard_shutter_value_5);
			}
		}

		// Single-node cases use the nodeicon drawables here, but the final block replaces icon and
		// text for them.
		if (openCount == 1 && stopCount == 0 && closedCount == 0) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.nodeicon_shutter_cubetype_8_value_0);

			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
		} else if (openCount == 0 && stopCount == 1 && closedCount == 0) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.nodeicon_shutter_cubetype_8_value_3);
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_STANDS)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
		} else if (openCount == 0 && stopCount == 0 && closedCount == 1) {
			((TileViewHolder) holder).displayIcon
					.setBackgroundResource(R.drawable.nodeicon_shutter_cubetype_8_value_5);
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
		}

		// Mixed states: the first entry sets icon and top line, later ones fill the middle and
		// bottom lines; for example one open named Patio and two closed give "Patio <open>" and "2
		// <closed>" with the open icon.
		if (closedCount >= 1 || openCount >= 1 || stopCount >= 1) {
			if (newText.size() > 0) {
				if (newText.get(0) != null && images.size() > 0 && images.get(0) != null) {
					((TileViewHolder) holder).displayIcon.setBackgroundResource(images.get(0));
					((TileViewHolder) holder).firstLine.setText(newText.get(0));
					textForInfoScreen = newText.get(0);
				}
			}
			if (newText.size() > 1) {
				if (newText.get(1) != null && images.size() > 1 && images.get(1) != null) {
					((TileViewHolder) holder).secondLine.setText(newText.get(1));
					textForInfoScreen = newText.get(1);
				}
			}
			if (newText.size() > 2) {
				if (newText.get(2) != null && images.size() > 2 && images.get(2) != null) {
					((TileViewHolder) holder).thirdLine.setText(newText.get(2));
					textForInfoScreen = newText.get(2);
				}
			}
		}

		// These final checks override the lines above when every counted node shares one state and at
		// least one node was counted. An empty group ends with the fallback text and the closed icon.
		if (closedCount == 0 && stopCount == 0 && openCount != 0) {
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_shutter_value_0);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
		} else if (stopCount == 0 && openCount == 0 && closedCount != 0) {
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_shutter_value_5);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
		} else if (closedCount == 0 && openCount == 0 && stopCount != 0) {
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_shutter_value_3);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
							+ (fragment.getString(R.string.DASHBOARD_BRICK_STANDS)));
			textForInfoScreen = (fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A")) + " "
					+ (fragment.getString(R.string.DASHBOARD_BRICK_STANDS));
		} else if (allNodesInGroups.size() == 0) {
			((TileViewHolder) holder).displayIcon.setBackgroundResource(R.drawable.dashboard_shutter_value_5);
			((TileViewHolder) holder).firstLine.setText("");
			((TileViewHolder) holder).secondLine
					.setText((fragment.getString(R.string.GENERAL_DEVICES_FALLBACK)));
			textForInfoScreen = (fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
		}

	}

	/**
	 * Holds the views of one card. The constructor looks up only the IDs of the layout chosen for
	 * its view type, so fields of the other layout stay null. It also takes the touch helper's
	 * select and clear callbacks, which mark the dragged card and save the new order.
	 */
	public class TileViewHolder extends RecyclerView.ViewHolder implements RecyclerviewItemTouchHelperViewHolder {

		protected TextView tileTitle;
		protected ImageView displayIcon;
		protected TextView firstLine;
		protected TextView secondLine;
		protected TextView thirdLine;
		protected CardView cardViewSmart;

		// Modi Views
		protected ImageView modiHome;
		protected RelativeLayout modiHomeBg;
		protected ImageView modiNight;
		protected RelativeLayout modiNightBg;
		protected ImageView modiAway;
		protected RelativeLayout modiAwayBg;
		protected ImageView modiVacation;
		protected RelativeLayout modiVacationBg;
		protected CardView cardViewModi;
		protected TextView modiVacationDescription;
		protected TextView modiAwayDescription;
		protected TextView modiNightDescription;
		protected TextView modiHomeDescription;

		protected LinearLayout modiHomeClickArea;
		protected LinearLayout modiNightClickArea;
		protected LinearLayout modiAwayClickArea;
		protected LinearLayout modiVacationClickArea;

		/**
		 * Status line used by homeegram, group, plan, electricity price, presence and energy
		 * management cards; weather holders never look it up.
		 */
		protected TextView isAlarm;

		/**
		 * The view type must match the layout onCreateViewHolder inflated, since each branch looks
		 * up IDs from one layout only.
		 */
		public TileViewHolder(View itemView, int viewType) {
			super(itemView);
			switch (viewType) {

				case VIEW_TYPE_HOMEE_MODE:
					modiHome = (ImageView) itemView.findViewById(R.id.dashboard_modi_home);
					modiHomeBg = (RelativeLayout) itemView.findViewById(R.id.dashboard_modi_home_bg);

					modiNight = (ImageView) itemView.findViewById(R.id.dashboard_modi_night);
					modiNightBg = (RelativeLayout) itemView.findViewById(R.id.dashboard_modi_night_bg);

					modiAway = (ImageView) itemView.findViewById(R.id.dashboard_modi_away);
					modiAwayBg = (RelativeLayout) itemView.findViewById(R.id.dashboard_modi_away_bg);

					modiVacation = (ImageView) itemView.findViewById(R.id.dashboard_modi_vacation);
					modiVacationBg = (RelativeLayout) itemView.findViewById(R.id.dashboard_modi_vacation_bg);

					cardViewModi = (CardView) itemView.findViewById(R.id.card_view_modi);

					modiVacationDescription = (TextView) itemView.findViewById(R.id.dashboard_modi_vacation_text);
					modiAwayDescription = (TextView) itemView.findViewById(R.id.dashboard_modi_awway_text);
					modiNightDescription = (TextView) itemView.findViewById(R.id.dashboard_modi_night_text);
					modiHomeDescription = (TextView) itemView.findViewById(R.id.dashboard_modi_home_text);

					modiHomeClickArea = (LinearLayout) itemView.findViewById(R.id.dashboard_modi_homee_click_area);
					modiNightClickArea = (LinearLayout) itemView.findViewById(R.id.dashboard_modi_night_click_area);
					modiAwayClickArea = (LinearLayout) itemView.findViewById(R.id.dashboard_modi_away_click_area);
					modiVacationClickArea = (LinearLayout) itemView.findViewById(R.id.dashboard_modi_vacation_click_area);
					break;


					// All card types on the shared layout get the same lookups, including the
					// status line.
					case VIEW_TYPE_PLAN:
					case VIEW_TYPE_ENERGY_MANAGEMENT:
					case VIEW_TYPE_DEVICE:
					case VIEW_TYPE_SMART:
					case VIEW_TYPE_HOMEEGRAM:
					case VIEW_TYPE_GROUP:
					case VIEW_TYPE_NORMAL_GROUP:

					case VIEW_TYPE_ELECTRICITY_PRICE:
					case VIEW_TYPE_PRESENCE:
					tileTitle = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_header);
					displayIcon = (ImageView) itemView.findViewById(R.id.dashboard_tiles_smart_image);
					firstLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_first);
					secondLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_second);
					thirdLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_third);

					cardViewSmart = (CardView) itemView.findViewById(R.id.card_view_smart);
					isAlarm = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_alarm);

					break;

				// Same lookups as the shared branch without the status line, which the weather
				// branch never writes.
				case VIEW_TYPE_WEATHER:
					tileTitle = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_header);
					displayIcon = (ImageView) itemView.findViewById(R.id.dashboard_tiles_smart_image);
					firstLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_first);
					secondLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_second);
					thirdLine = (TextView) itemView.findViewById(R.id.dashboard_tiles_smart_text_third);

					cardViewSmart = (CardView) itemView.findViewById(R.id.card_view_smart);
					break;
			}

		}

		/**
		 * Grey background while the card is being dragged; onItemClear restores it.
		 */
		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		/**
		 * Runs when the drag ends: reads the tile at the last drop slot, saves the whole list
		 * through DashboardFragment unless simulation mode is on, and clears the drop slot.
		 */
		@Override
		public void onItemClear() {


			try {
				// Without a move since the last clear the index is -1, so get throws and the catch
				// logs it; the save below still runs.
				TileElement element = tiles.get(dragAndDropToPosition).getDeepValueCopy();
				if (element != null) {
					// Order is one-based, so drop slot 2 becomes order 3.
					element.setOrder(dragAndDropToPosition + 1);
					element.setName(Functions.decodeUTF(element.getName()));
					element.setImage(Functions.decodeUTF(element.getImage()));
				}
			} catch (Exception e) {
				// no valid drop position
				Log.e("NodesListAdapter", "Exception when update the node order");
			}
			// In simulation mode the new order stays only in memory.
			if (!AppSettings.getSettingsRef().getIsSimulationMode()) {
				DashboardFragment.saveRecyclerViewDashboard(tiles);
			}
			// Reset so a later clear without a move does not reuse an old drop slot.
			dragAndDropToPosition = -1;
			itemView.setBackgroundColor(0);
		}
	}

}
