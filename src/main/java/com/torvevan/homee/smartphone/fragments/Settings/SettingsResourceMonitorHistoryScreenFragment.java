/*
 * Shows a line chart of one attribute's stored history for the homee node, lets the user pick a
 * day, week or month span, and steps through the node's chartable attributes. onActivityCreated
 * looks up the node and the attribute returned for 311, saves the day span, wires the span and
 * arrow buttons, then draws. Each draw renders cached history, shows an error text, or requests
 * data and shows a spinner. The websocket broadcast receiver redraws when a history message for
 * the shown attribute arrives. selectedAttributeForCharts and chartTimeInterval are the shared
 * state every redraw reads, and the receiver lives from onActivityCreated to onDestroy.
 */
package com.torvevan.homee.smartphone.fragments.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.ChartElement;
import com.torvevan.homee.smartphone.fragmentactivity.ChartFragmentActivity;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributeHistorys;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class SettingsResourceMonitorHistoryScreenFragment extends Fragment
{
	LineChartView chartView;
	HomeeSettings settings;
	Node node;

	View rootView;
	ProgressBar loadingHistoryDataProgressbar;
	TextView noDataText;

	/**
	 * Selected span, set by the span buttons: 1 is day, 2 is week and 3 is month;
	 * setTheChartTimeIntervalButtonTextColor highlights nothing for any other value.
	 */
	int chartTimeInterval;
	/**
	 * Attributes the arrow buttons cycle through; setChartsLayout fills it, so it stays empty
	 * until that runs.
	 */
	ArrayList<Attribute> attributesForChart;
	
	int chartFullHight;
	/**
	 * Attribute currently charted; drawing checks it for null and then shows the generic error
	 * text instead of a chart.
	 */
	private Attribute selectedAttributeForCharts;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// All later view lookups go through rootView, so it must be set here before
		// onActivityCreated runs; attachToRoot is false because the fragment manager attaches the
		// view.
		rootView = inflater.inflate(R.layout.fragment_process_monitor_history, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Registered on the activity and removed again in onDestroy; history replies from requests
		// made while drawing arrive through this receiver.
		getActivity().registerReceiver(notificationsFromWebsocketsBroadcastReseiver, new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));

		settings = APILocalData.getAPILocalDataReference(getContext()).getHomeeSettings();
		node = APILocalData.getAPILocalDataReference(getContext()).getHomeeNode();
		loadingHistoryDataProgressbar = rootView.findViewById(R.id.presence_history_loading_history_data_progressbar);
		noDataText = rootView.findViewById(R.id.presence_history_chart_empty_data_text);
		chartView = rootView.findViewById(R.id.presence_history_chart_view);
		attributesForChart = new ArrayList<>();
		// Needs node to be set first; 311 is passed unchanged to pick the attribute shown on open.
		selectedAttributeForCharts = Functions.getSpecialAttribute(node, 311);
		
		
		// Order matters: checkHistory sets chartTimeInterval to 1 before setContent reads it, and
		// setChartsLayout builds attributesForChart and the click listeners before the first draw.
		checkHistory();
		setChartsLayout();
		setContent();


		Button fullScreenButton = rootView.findViewById(R.id.presence_history_chart_fullscreen_button);
		fullScreenButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only the node ID is passed to the full-screen chart activity.
				Intent intent = new Intent(SettingsResourceMonitorHistoryScreenFragment.this.getActivity(),ChartFragmentActivity.class);
				intent.putExtra("nodeID",node.getNodeID());
				getActivity().startActivity(intent);

				//Transition animation
				getActivity().overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);

			}
		});



	}

	private void checkHistory()
	{
		// Every creation of the view starts on the day span, whatever was chosen before.
		chartTimeInterval = 1;
		// Saves node, attribute and span through the helper before the first draw; every later
		// change of span or attribute repeats this call.
		HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, this.chartTimeInterval, getActivity());
	}

	private void setContent()
	{
		setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
		setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
	}

	private void setChartsContentForOneSpecialAttribute(final LineChartView lineChartView, final Attribute attribute, int chartTimeInterval, boolean refreshAnimate)
	{
		if(attribute != null)
		{
			lineChartView.setZoomEnabled(false);

			// Without month history the month option is hidden and day and week get weight 3 each;
			// otherwise all three get 2, so the weights total 6 in both layouts.
			if(HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(attribute))
			{
				LinearLayout monthLayout = rootView.findViewById(R.id.presence_history_duration_month_layout);
				monthLayout.setVisibility(View.GONE);

				LinearLayout dayLayoutPrams = rootView.findViewById(R.id.presence_history_duration_day_layout);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayLayoutPrams.getLayoutParams();
				layoutParams.weight = 3f;
				dayLayoutPrams.setLayoutParams(layoutParams);


				LinearLayout weekLayoutPrams = rootView.findViewById(R.id.presence_history_duration_week_layout);
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) weekLayoutPrams.getLayoutParams();
				layoutParams2.weight = 3f;
				weekLayoutPrams.setLayoutParams(layoutParams2);
			}
			else
			{
				LinearLayout monthLayout = rootView.findViewById(R.id.presence_history_duration_month_layout);
				monthLayout.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams monthLayoutParams = (LinearLayout.LayoutParams) monthLayout.getLayoutParams();
				monthLayoutParams.weight = 2f;
				monthLayout.setLayoutParams(monthLayoutParams);


				LinearLayout dayLayoutPrams = rootView.findViewById(R.id.presence_history_duration_day_layout);
				LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) dayLayoutPrams.getLayoutParams();
				layoutParams3.weight = 2f;
				dayLayoutPrams.setLayoutParams(layoutParams3);


				LinearLayout weekLayoutPrams = rootView.findViewById(R.id.presence_history_duration_week_layout);
				LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) weekLayoutPrams.getLayoutParams();
				layoutParams4.weight = 2f;
				weekLayoutPrams.setLayoutParams(layoutParams4);
			}

			TextView attributeNameText = rootView.findViewById(R.id.presence_history_attribute_name_text);
			String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, getActivity());
			String attributeUnit = HelperFunctionsForAttributes.getAttributeUnitString(attribute);
			// The unit is appended only when non-empty, so a name with unit "%" becomes "Name
			// (%)".
			if(attributeUnit.length() > 0)
			{
				attributeName += " (" + attributeUnit + ")";
			}
			attributeNameText.setText(attributeName);

			ArrayList<AttributeHistory> AttributeHistoryList = APILocalData.getAPILocalDataReference(getActivity()).getAttribteHistorysForOneAttribute(attribute);
			AttributeHistory selectedAttributeHistory = null;
			// Keeps the last history whose from/till range maps to the requested span; a later
			// match overwrites an earlier one.
			for (AttributeHistory attributeHistory : AttributeHistoryList)
			{
				int currentAttributeHistoryChartTimeInterval = HelperFunctionsForAttributeHistorys.getChartTimeInterval(attributeHistory.getFrom(), attributeHistory.getTill());

				if(currentAttributeHistoryChartTimeInterval == chartTimeInterval)
				{
					selectedAttributeHistory = attributeHistory;
				}
			}

			// Three outcomes: a history with points is drawn, a history without points shows a
			// message, and no history at all triggers a request.
			if(selectedAttributeHistory == null || selectedAttributeHistory.getHistoryData().isEmpty())
			{
				if(selectedAttributeHistory != null)
				{
					loadingHistoryDataProgressbar.setVisibility(View.GONE);
					chartView.setVisibility(View.INVISIBLE);
					noDataText.setVisibility(View.VISIBLE);

					String errorCode = selectedAttributeHistory.getError();
					if(errorCode != null && errorCode.length() != 0)
					{
						// A non-numeric code leaves 0 here and falls to the last branch, so "abc"
						// is shown as is; codes 1 to 6 map to fixed messages and any other number,
						// such as "7", is also shown as text.
						int errorCodeAsInt = 0;

						try
						{
							errorCodeAsInt = Integer.parseInt(errorCode);
						}
						catch (NumberFormatException e)
						{
							System.out.println("Could not parse " + e);
						}

						if(errorCodeAsInt == 1)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_TIMEOUT);
						}
						else if(errorCodeAsInt == 2)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_NOCONNECTION);
						}
						else if(errorCodeAsInt == 3)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_WRONGHOSTNAME);
						}
						else if(errorCodeAsInt == 4)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_DISABLED);
						}
						else if(errorCodeAsInt == 5)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_UNKNOWNCURLCODE);
						}
						else if(errorCodeAsInt == 6)
						{
							noDataText.setText(R.string.ERROR_ATTRIBUTEHISTORY_EMPTY);
						}
						else
						{
							noDataText.setText(errorCode);
						}
					}
					else
					{
						// No error and no points: the history exists but holds nothing to plot.
						noDataText.setText(R.string.ERROR_CHARTS_TOOLITTLEDATA);
					}

				}
				else
				{
					// Nothing stored for this span yet: the spinner stays until the receiver gets
					// a message 17 for this attribute and redraws, which then takes one of the
					// other branches.
					loadingHistoryDataProgressbar.setVisibility(View.VISIBLE);
					chartView.setVisibility(View.INVISIBLE);
					noDataText.setVisibility(View.GONE);
					HelperFunctionsForAttributeHistorys.requestHistoryData(attribute, chartTimeInterval, getActivity());
				}
			}
			else
			{
				loadingHistoryDataProgressbar.setVisibility(View.GONE);
				chartView.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);

				// Converts the raw points into chart point values plus x and y axis labels for the
				// chosen span.
				ChartElement chartElement = HelperFunctionsForAttributeHistorys.convertAttributeHistoryToChartElement(selectedAttributeHistory, attribute, chartTimeInterval, getActivity());

				//Add chartdata
				List<Line> lines = new ArrayList<Line>();
				// The chart holds one line only, built from the converted points.
				Line line = HelperFunctionsForAttributeHistorys.getLine(node, chartElement.getPointValues(), attribute, getActivity());
				lines.add(line);

				LineChartData chartData = new LineChartData();
				chartData.setLines(lines);

				//Add x and y axis (legend)
				Axis xAxis = HelperFunctionsForAttributeHistorys.getXAxis(chartElement.getxAxisValues(), getActivity());
				chartData.setAxisXBottom(xAxis);

				Axis yAxis = HelperFunctionsForAttributeHistorys.getYAxis(chartElement.getyAxisValues(), getActivity());
				chartData.setAxisYLeft(yAxis);

				lineChartView.setLineChartData(chartData);


				lineChartView.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.chart_background_color));
				lineChartView.setValueSelectionEnabled(true);
				lineChartView.setMaxZoom(200f);
				Viewport v = lineChartView.getMaximumViewport();

				// Left and right edges come from the first and last entries' times; this branch
				// only runs when the list has at least one entry.
				long minXValue = selectedAttributeHistory.getHistoryData().get(0).getTime();
				long maxXValue = selectedAttributeHistory.getHistoryData().get(selectedAttributeHistory.getHistoryData().size()-1).getTime();
				// Top edge: the max Y pushed 30% outward, e.g. max 10 gives max(13, 7.69) = 13,
				// while max -10 gives max(-13, -7.69) = -7.69.
				float minYValue = Math.max(chartElement.getMaxYValue() * 1.3f, chartElement.getMaxYValue() / 1.3f);
				// Bottom edge: the min Y pushed 30% outward, e.g. min 4 gives min(5.2, 3.08) =
				// 3.08, while min -4 gives min(-5.2, -3.08) = -5.2.
				float maxYValue = Math.min(chartElement.getMinYValue() * 1.3f, chartElement.getMinYValue() / 1.3f);

				// hellocharts Viewport.set takes left, top, right, bottom in that order.
				v.set(minXValue,minYValue,maxXValue,maxYValue);
				// Using one rectangle for both the maximum and current viewport shows the whole
				// range at once and caps scrolling to it.
				lineChartView.setMaximumViewport(v);
				lineChartView.setCurrentViewport(v);
				// Stops the chart from recomputing the viewport from the data, so the padded
				// bounds set above stay in place.
				lineChartView.setViewportCalculationEnabled(false);

				// Every caller passes true; false would run the data animation with a duration of
				// 0.
				if(refreshAnimate == true)
				{
					lineChartView.startDataAnimation();
				}
				else
				{
					lineChartView.startDataAnimation(0);
				}


			}
		}
		else
		{
			// No attribute to chart: hide spinner and chart and show the generic error.
			loadingHistoryDataProgressbar.setVisibility(View.GONE);
			chartView.setVisibility(View.INVISIBLE);
			noDataText.setText(R.string.ERROR_CHARTS_GENERIC);
			noDataText.setVisibility(View.VISIBLE);
		}
	}

	public void setChartsLayout()
	{
		//get all attributes which we can add to the graph
		attributesForChart = HelperFunctionsForAttributeHistorys.getAttributeHistoryValideAttributes(node);

		//skip all attributes of type 205; the full list stays if nothing else remains
		ArrayList<Attribute> startAttributes = new ArrayList<>();
		for(Attribute attribute : attributesForChart)
		{
			boolean addToChartAttributesList = true;

			if(attribute.getAttributeType() == Defines.CAAttributeTypeHomeeMode)
			{
				addToChartAttributesList = false;
			}

			if(addToChartAttributesList)
			{
				startAttributes.add(attribute);
			}
		}
		// If the filter removed everything, because every attribute is of the homee-mode type, the
		// full unfiltered list is kept.
		if(startAttributes.size() > 0)
		{
			// clear and addAll change the list object returned by the helper in place.
			attributesForChart.clear();
			attributesForChart.addAll(startAttributes);
		}

		// Each span button runs the same sequence: set the span, recolor the labels, save the
		// choice, redraw; the null checks let a layout without that button skip it.
		LinearLayout selectChartTimeIntervalButtonDayLayout = rootView.findViewById(R.id.presence_history_duration_day_layout);
		if(selectChartTimeIntervalButtonDayLayout != null)
		{
			selectChartTimeIntervalButtonDayLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Day span; unlike month, the day option is never hidden.
					chartTimeInterval = 1;
					setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

					HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity());

					setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
				}
			});
		}

		LinearLayout selectChartTimeIntervalButtonWeekLayout = rootView.findViewById(R.id.presence_history_duration_week_layout);
		if(selectChartTimeIntervalButtonWeekLayout != null)
		{
			selectChartTimeIntervalButtonWeekLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Week span; like day, always available.
					chartTimeInterval = 2;
					setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

					HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity());

					setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
				}
			});
		}

		LinearLayout selectChartTimeIntervalButtonMonthLayout = rootView.findViewById(R.id.presence_history_duration_month_layout);
		if(selectChartTimeIntervalButtonMonthLayout != null)
		{
			selectChartTimeIntervalButtonMonthLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Month span; this option is hidden while drawing an attribute without month
					// history, so it is only tappable for attributes that have one.
					chartTimeInterval = 3;
					setTheChartTimeIntervalButtonTextColor(chartTimeInterval);

					HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node, selectedAttributeForCharts, chartTimeInterval, getActivity());

					setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
				}
			});
		}

		// The arrows step through attributesForChart with wrap-around and are hidden when fewer
		// than two attributes exist.
		RelativeLayout chartNextButton = rootView.findViewById(R.id.activity_node_info_chart_attribute_next_button);
		if(chartNextButton != null)
		{
			chartNextButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					showChartContentForNextAttribute();
				}
			});

			//hide the arrow buttons if we have less than 2 attributes to show
			if(attributesForChart.size() < 2)
			{
				chartNextButton.setVisibility(View.GONE);
			}
		}

		RelativeLayout chartPrevButton = rootView.findViewById(R.id.activity_node_info_chart_attribute_prevoiuse_button);
		if(chartPrevButton != null)
		{
			chartPrevButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					showChartContentForPreviouseAttribute();
				}
			});

			//hide the arrow buttons if we have less than 2 attributes to show
			if(attributesForChart.size() < 2)
			{
				chartPrevButton.setVisibility(View.GONE);
			}
		}

	}

	private void showChartContentForNextAttribute()
	{
		// indexOf gives -1 when the shown attribute is not in the list, such as one removed by the
		// type filter; -1 is below size-1, so the first entry is picked. With 3 entries, index 2
		// wraps to 0.
		int currentAttributeIndex = attributesForChart.indexOf(selectedAttributeForCharts);

		if(currentAttributeIndex < attributesForChart.size()-1)
		{
			selectedAttributeForCharts = attributesForChart.get(currentAttributeIndex+1);
		}
		else
		{
			selectedAttributeForCharts = attributesForChart.get(0);
		}

		// Checked after the new attribute is picked, so the saved and drawn span is valid for it.
		if(chartTimeInterval == 3 && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
		{
			//change the charttime interval to day (we can not show a month for selectedAttributeForCharts)
			chartTimeInterval = 1;
			setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
		}

		//Save the current Attribute which we show now
		HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,chartTimeInterval,getContext());

		setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
	}

	private void showChartContentForPreviouseAttribute()
	{
		// Index 0 and -1 both fall to the else branch and wrap to the last entry; with 3 entries,
		// index 0 goes to 2.
		int currentAttributeIndex = attributesForChart.indexOf(selectedAttributeForCharts);

		if(currentAttributeIndex > 0)
		{
			selectedAttributeForCharts = attributesForChart.get(currentAttributeIndex-1);
		}
		else
		{
			selectedAttributeForCharts = attributesForChart.get(attributesForChart.size()-1);
		}

		// Same month fallback as for the next arrow, applied before saving and drawing.
		if(chartTimeInterval == 3 && HelperFunctionsForAttributeHistorys.isAttributeWithoutMonthHistory(selectedAttributeForCharts))
		{
			//change the charttime interval to day (we can not show a month for selectedAttributeForCharts)
			chartTimeInterval = 1;
			setTheChartTimeIntervalButtonTextColor(chartTimeInterval);
		}

		//Save the current Attribute which we show now
		HelperFunctionsForAttributeHistorys.addOrUpdateKeyValueObjectToÁttributeHistorySharedPref(node,selectedAttributeForCharts,chartTimeInterval,getContext());

		setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
	}

	/**
	 * Highlights the label for the given span and resets the other two; values other than 1, 2 or
	 * 3 change no colour, and missing labels are skipped.
	 */
	private void setTheChartTimeIntervalButtonTextColor(int newChartTimeIntervall)
	{
		if(newChartTimeIntervall == 1)
		{
			TextView dayButtonText = rootView.findViewById(R.id.presence_history_duration_day_text);
			if(dayButtonText != null)
			{
				dayButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));
			}
			TextView weekButtonText = rootView.findViewById(R.id.presence_history_duration_week_text);
			if(weekButtonText != null)
			{
				weekButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
			TextView monthButtonText = rootView.findViewById(R.id.presence_history_duration_month_text);
			if(monthButtonText != null)
			{
				monthButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
		}
		else if(newChartTimeIntervall == 2)
		{
			TextView dayButtonText = rootView.findViewById(R.id.presence_history_duration_day_text);
			if(dayButtonText != null)
			{
				dayButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
			TextView weekButtonText = rootView.findViewById(R.id.presence_history_duration_week_text);
			if(weekButtonText != null)
			{
				weekButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));
			}
			TextView monthButtonText = rootView.findViewById(R.id.presence_history_duration_month_text);
			if(monthButtonText != null)
			{
				monthButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
		}
		else if(newChartTimeIntervall == 3)
		{
			TextView dayButtonText = rootView.findViewById(R.id.presence_history_duration_day_text);
			if(dayButtonText != null)
			{
				dayButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
			TextView weekButtonText = rootView.findViewById(R.id.presence_history_duration_week_text);
			if(weekButtonText != null)
			{
				weekButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_attribute_text_color));
			}
			TextView monthButtonText = rootView.findViewById(R.id.presence_history_duration_month_text);
			if(monthButtonText != null)
			{
				monthButtonText.setTextColor(ContextCompat.getColor(getActivity(), R.color.chart_time_interval_selected_text_color));
			}
		}
	}

	/**
	 * Created as a field so the same instance is registered in onActivityCreated and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try
			{
				// A null action or null extras raises an exception that the catch at the end
				// absorbs.
				if (intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					Bundle bundle = intent.getExtras();

					// Defaults to "" so a missing type simply fails the comparison below.
					String messageType = bundle.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, "");

					if (messageType != null && messageType.equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						//get payload
						String payloadAsJSON = bundle.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON);

						// Classifies the payload by the API's websocket message type before any
						// parsing.
						int msgType = APICoreCommunication.getAPIReference(getActivity().getApplicationContext()).getWebsocketMessageType(payloadAsJSON);

						JSONObjectBuilder JSONObjectBuilder = new JSONObjectBuilder();

						// 17: attribute history message
						if (msgType == 17)
						{
							// Parses the same payload string read above into a history object,
							// used only for its attribute ID.
							AttributeHistory updatedAttributeHistory = JSONObjectBuilder.createAttributeHistory(bundle.getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));

							// Only the attribute ID is compared; the redraw reads the stored
							// histories again, so it shows whatever APILocalData holds for the
							// current span.
							if(selectedAttributeForCharts != null && selectedAttributeForCharts.getAttributeID() == updatedAttributeHistory.getAttributeID())
							{
								//Update the chart View
								setChartsContentForOneSpecialAttribute(chartView, selectedAttributeForCharts, chartTimeInterval, true);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any failure in handling a message is printed and dropped, leaving the chart as
				// it was.
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onActivityCreated, so the receiver stops redrawing once
		// the fragment is destroyed.
		getActivity().unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
	}
}
