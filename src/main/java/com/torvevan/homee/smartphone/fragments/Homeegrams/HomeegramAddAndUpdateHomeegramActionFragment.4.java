package com.torvevan.homee.smartphone.fragments.Homeegrams;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.customizedviews.FloatingActionButton;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForHomeegramText;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;

@SuppressLint("InflateParams")
public class HomeegramAddAndUpdateHomeegramActionFragment extends Fragment
{

	private View rootView;
	private Node node;

	private HomeegramActionVirtualObject homeegramActionVirtualFinalObject;

	private ScrollView scrollView;

	private FloatingActionButton commitButton;

	/**
	 * Replays a saved attribute action onto the screen by simulating the clicks a user would make,
	 * in this order: attribute type, command, attribute, copy source, transition, then delay. Each
	 * later lookup reads whatever children its layout holds at that moment, so reordering the
	 * steps changes what is found.
	 */
	private void loadAttributeContent(HomeegramActionAttribute homeegramActionAttribute)
	{
		LinearLayout action_attribute_types_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attribute_types_content_layout);
		for(int i = 0; i< action_attribute_types_content_layout.getChildCount(); i++)
		{
			if((Integer)action_attribute_types_content_layout.getChildAt(i).getTag() == homeegramActionAttribute.getAttributeID())
			{
				onActionAttributeTypeLineClick(action_attribute_types_content_layout.getChildAt(i));
				break;
			}
		}


		LinearLayout choose_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_choose_content_layout);
		int command = homeegramActionAttribute.getCommand();
		if(command == 1)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(1));
		}
		else if(command == 2)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(2));
		}
		else if(command == 3)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(3));
		}
		else if(command == 4 || command == 6)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(3));
		}
		else if(command == 5 || command == 7)
		{
			onActionAttributeChooseLineClick(choose_content_layout.getChildAt(4));

		}

		// Commands 4 to 7 also get the behaviour content, built after their choose line has been
		// clicked. Commands 4 and 6 share child 3 with command 3, and 5 and 7 share child 4. Child
		// 0 is never selected here.
		if(command == 4 || command == 6|| command == 5|| command == 7)
		{
			setActionAttributeChooseBehaviourContent(command);
		}



		LinearLayout action_attributes_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_content_layout);
		int x = 0;
		boolean attributeFound = false;
		while(x < action_attributes_content_layout.getChildCount())
		{
			// A child whose tag is null or not a HomeegramActionVirtualObject throws here. The
			// exception is logged and the scan moves on to the next child.
			try
			{
				HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) action_attributes_content_layout.getChildAt(x).getTag();
				if (homeegramActionVirtualObject.getHomeegramActionAttribute().getAttributeID() == homeegramActionAttribute.getAttributeID())
				{
					onActionAttributeLineClick(action_attributes_content_layout.getChildAt(x));
					attributeFound = true;
					break;
				}
			}
			catch(Exception exception)
			{
				Log.e("onActivityCreated", "don't find attribute child(Attributes), Error: " + exception.getMessage());
			}

			x++;
		}

		if(!attributeFound)
		{
			x = 0;
			while (x < action_attributes_content_layout.getChildCount())
			{
				try
				{
					HomeegramActionVirtualObject homeegramActionVirtualObject = (HomeegramActionVirtualObject) action_attributes_content_layout.getChildAt(x).getTag();
					if (homeegramActionVirtualObject.getHomeegramActionAttribute().getAttributeID() == homeegramActionAttribute.getAttributeID())
					{
						onActionAttributeLineClick(action_attributes_content_layout.getChildAt(x));
						break;
					}
				}
				catch (Exception exception)
				{
					Log.e("onActivityCreated", "don't find attribute child(AttributesSlider), Error: " + exception.getMessage());

				}

				x++;
			}
		}


		// A source attribute ID of 0 means there is no copy source, and the whole copy section is
		// skipped. The node line is clicked before the source attribute line.
		if(homeegramActionAttribute.getSourceAttributeID() != 0)
		{
			LinearLayout action_attributes_content_copy_node_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_node_layout);
			Attribute attribute = APILocalData.getAPILocalDataReference(getContext()).getAttribute(homeegramActionAttribute.getSourceAttributeID());

			Node node = APILocalData.getAPILocalDataReference(getContext()).getNode(attribute.getNodeID());
			for(int i = 0; i< action_attributes_content_copy_node_layout.getChildCount(); i++)
			{
				// The node ID is stored under the tag_trigger_node_id key, not under the default
				// tag.
				if((int)action_attributes_content_copy_node_layout.getChildAt(i).getTag(R.id.tag_trigger_node_id) == node.getNodeID())
				{
					onActionAttributeCopyNodeLineClick(action_attributes_content_copy_node_layout.getChildAt(i));
					break;
				}
			}

			LinearLayout  action_attributes_copy_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_copy_sourceattribute_layout);
			// This loop has no break, so every child whose tag matches the source attribute ID is
			// clicked.
			for(int i = 0; i< action_attributes_copy_content_layout.getChildCount(); i++)
			{
				if((int)action_attributes_copy_content_layout.getChildAt(i).getTag() == homeegramActionAttribute.getSourceAttributeID())
				{
					onActionAttributeCopySourceAttributeLineClick(action_attributes_copy_content_layout.getChildAt(i));
				}
			}

		}

		LinearLayout action_attributes_content_transition_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_transition_layout);
		if(action_attributes_content_transition_layout.getChildCount() > 0)
		{
			// A transition time of -1 selects child 2, and any other value selects child 1. This
			// only happens when the layout has children.
			if(homeegramActionAttribute.getTransitionTime() == -1)
			{
				onActionAttributeTransitionLineClick(action_attributes_content_transition_layout.getChildAt(2));
			}
			else
			{
				onActionAttributeTransitionLineClick(action_attributes_content_transition_layout.getChildAt(1));
			}
		}

		LinearLayout action_attributes_content_delay_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_attributes_delay_content_layout);
		if(action_attributes_content_delay_content_layout.getChildCount() > 0)
		{
			// A delay of 0 selects child 2, and any other delay selects child 1.
			if(homeegramActionAttribute.getDelay() == 0)
			{
				onActionAttributeDelayLineClick(action_attributes_content_delay_content_layout.getChildAt(2));
			}
			else
			{
				onActionAttributeDelayLineClick(action_attributes_content_delay_content_layout.getChildAt(1));
			}
		}


	}

	/**
	 * INVISIBLE hides the button but keeps its layout space, unlike GONE.
	 */
	private void checkCommitButtonVisability(boolean visability)
	{
		if(visability)
		{
			commitButton.setVisibility(View.VISIBLE);
		}
		else
		{
			commitButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * v.getTop() is read when the runnable runs, 150 ms later, not when this is called.
	 * smoothScrollBy scrolls relative to the current position, by v.getTop() pixels.
	 */
	private void smoothScrollToBottom(View v)
	{
		try
		{
			int delay = 150;

			// A Handler built this way binds to the calling thread's Looper, so this must be
			// called from a thread that has one.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					scrollView.smoothScrollBy(0, v.getTop());
				}
			}, delay);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Handles a click on a row that picks an action kind. It starts a fresh action object and
	 * clears every content section before building the one for the chosen kind. The kind is
	 * identified by the negative int stored as the row's tag.
	 */
	private void onActionKindLineClick(View view)
	{
		homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
		removeActionNodesContent();
		removeActionGroupContent();
		removeActionHomeegramContent();
		removeActionPlanContent();
		removeActionAttributesContent();
		removeActionAttributeTypesContent();
		removeActionAttributesWithSliderContent();
		removeActionNotificationToWhomContent();
		removeActionNotificationUsersContent();
		removeActionNotificationKindContent();
		removeActionNotificationNotificationTextContent();
		removeActionTTSTextContent();
		removeActionWebhookContent();
		removeActionTextBottom();
		removeActionHomeeModeContent();
		removeActionNotificationDelaySecondsLayout();
		removeActionNotificationDelayContent();
		removeNotificationPriorityContent();
		removeActionPlanContent();
		removeActionPlanEventContent();
		removenActionPlanVariableContent();
		removeActionPresenceContent();
		removeUserSelectionContent();

		TextView text = view.findViewById(R.id.list_row_trigger_condition_action_name_text);
		text.setTextColor(ContextCompat.getColor(getActivity(), R.color.homeegram_main_color));

		int matchID = (int)(view.getTag());

		LinearLayout kind_content_layout = rootView.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_action_action_kind_content_layout);
		for(int i=0; i<kind_content_layout.getChildCount(); i++)
		{
			ImageView icon = kind_content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_icon);

			// Each kind row must carry an int tag. A null or non-int tag throws here.
			int tag = (int)kind_content_layout.getChildAt(i).getTag( );

			if(tag != matchID)
			{
				text = kind_content_layout.getChildAt(i).findViewById(R.id.list_row_trigger_condition_action_name_text);
				if (text != null)
				{
					text.setTextColor(getContext().getResources().getColor(R.color.black));

				}
				if (icon != null)
				{
					// The icon is cleared before the switch runs. A tag with no case, such as
					// -109, is left with no icon.
					icon.setImageDrawable(null);
					icon.setImageResource(0);

					switch (tag)
					{
						// getIdentifier returns 0 for a name it cannot find, and
						// setImageResource(0) shows nothing.
						case -132: icon.setImageResource(getResources().getIdentifier("monochromeicon_plan", "drawable", getActivity().getPackageName())); break;
						case -110: icon.setImageResource(getResources().getIdentifier("monochromeicon_event", "drawable", getActivity().getPackageName())); break;
						case -140: icon.setImageResource(getResources().getIdentifier("monochromeicon_scenario", "drawable", getActivity().getPackageName())); break;
						case -117: icon.setImageResource(getResources().getIdentifier("monochromeicon_homee", "drawable", getActivity().getPackageName())); break;
						case -111: icon.setImageResource(getResources().getIdentifier("monochromeicon_group", "drawable", getActivity().getPackageName())); break;

						case -137: icon.setImageResource(getResources().getIdentifier("monochromeicon_location", "drawable", getActivity().getPackageName())); break;
						case -108: icon.setImageResource(getResources().getIdentifier("monochromeicon_notification", "drawable", getActivity().getPackageName())); break;
						case -107: icon.setImageResource(getResources().getIdentifier("monochromeicon_node", "drawable", getActivity().getPackageName())); break;
						case -114: icon.setImageResource(getResources().getIdentifier("monochromeicon_homeegram", "drawable", getActivity().getPackageName())); break;
						default: break;
					}
				}
			}
			else
			{
				if (icon != null)
				{
					icon.setImageDrawable(null);
					icon.setImageResource(0);

					switch (matchID)
					{
						case -132: icon.setImageResource(getResources().getIdentifier("pinkicon_plan", "drawable", getActivity().getPackageName())); break;
						case -110: icon.setImageResource(getResources().getIdentifier("pinkicon_event", "drawable", getActivity().getPackageName())); break;
						case -140: icon.setImageResource(getResources().getIdentifier("pinkicon_scenario", "drawable", getActivity().getPackageName())); break;
						case -117: icon.setImageResource(getResources().getIdentifier("pinkicon_homee", "drawable", getActivity().getPackageName())); break;
						case -111: icon.setImageResource(getResources().getIdentifier("pinkicon_group", "drawable", getActivity().getPackageName())); break;

						case -137: icon.setImageResource(getResources().getIdentifier("pinkicon_location", "drawable", getActivity().getPackageName())); break;
						case -108: icon.setImageResource(getResources().getIdentifier("pinkicon_notification", "drawable", getActivity().getPackageName())); break;
						case -107: icon.setImageResource(getResources().getIdentifier("pinkicon_node", "drawable", getActivity().getPackageName())); break;
						case -114: icon.setImageResource(getResources().getIdentifier("pinkicon_homeegram", "drawable", getActivity().getPackageName())); break;
						default: break;
					}

				}
			}



		}

		// Only -109 shows the commit button right away. Every other kind hides it until more
		// choices are made.
		switch (((int)(view.getTag())))
		{
			case -132: setActionPlanContent(); checkCommitButtonVisability(false); break;
			case -140: setActionScenarioContent(); checkCommitButtonVisability(false); break;
			case -117: setActionHomeModeSetContent(); checkCommitButtonVisability(false); break;
			// The group kind replaces the object again and attaches an empty HomeegramActionGroup.
			// The group text is then initialised from that empty group.
			case -111:
				homeegramActionVirtualFinalObject = new HomeegramActionVirtualObject();
				homeegramActionVirtualFinalObject.setHomeegramActionGroup(new HomeegramActionGroup());
				HelperFunctionsForHomeegramText.setTextOfActionGroup(getContext(), rootView, homeegramActionVirtualFinalObject.getHomeegramActionGroup(), null, 0, null, "");
				setActionGroupContent(); checkCommitButtonVisability(false);
				break;

			case -137: setActionPresenceSetContent(); checkCommitButtonVisability(false); break;
			case -108:
				setActionNotificationKindSetContent();
				setActionTextBottom(HelperFunctionsForHomeegramText.getHomeegramActionNotificationBottomViewText(getActivity(), null, null, null, false, false));
				checkCommitButtonVisability(false);
				break;

			case -107: setActionNodesSetContent(); checkCommitButtonVisability(false); break;
			case -114: setActionHomeegramContent(); checkCommitButtonVisability(false); break;
			case -109: setActionTTSTextSetContent(); checkCommitButtonVisability(true); break;
			case -110: setActionWebhookSetContent(); checkCommitButtonVisability(false); break;
			default: checkCommitButtonVisability(false); break;
		}
	}

}
