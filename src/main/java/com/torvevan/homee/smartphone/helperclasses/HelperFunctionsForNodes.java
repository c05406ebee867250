package com.torvevan.homee.smartphone.helperclasses;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.Iterator;

@SuppressLint("InflateParams")
public class HelperFunctionsForNodes
{
	private static final String TAG = "HelperFunctionsForNodes";
	
	private static AlertDialog alertDialog;
	
	private static boolean deletingNodeStarted;
	
	public static ProgressDialog progressDialog;
	
	public static boolean isSecondCall;
	
	public static final int SequenceGestureNone = 0;
	public static final int SequenceGestureUp = 1;
	public static final int SequenceGestureDown = 2;
	public static final int SequenceGestureLeft = 3;
	public static final int SequenceGestureRight = 4;
	
	/**
	 * Helper which sets the text for textviews that show the group association of different nodes
	 * @param node The node whose groups are listed
	 * @param callResult First textview to fill, may be null
	 * @param callDirectionResult Second textview to fill, may be null
	 * @param useGroups Whether groups are collected at all
	 * @param useAnyResult Whether the fallback text is used when no group was found
	 * @param context The context
	 */
	public static void setGroupsAndHomeegramsInThatThisNodeExistText (Node node, TextView callResult, TextView callDirectionResult, boolean useGroups, boolean useAnyResult, Context context)
	{
		String result = "";
		boolean isFirstIteration = true;
		
		// Only relationships of this node that point at a group (group ID above zero) are listed,
		// and only groups with category 0. A relationship whose group is not found locally is
		// skipped. For example, groups "Kitchen" and "Hall" give "Kitchen, Hall".
		for (Relationship relationship : APILocalData.getAPILocalDataReference(context).getRelationships())
		{
			// isFirstIteration stays true until the first listed group is found. That name is
			// assigned without a separator and every later one is appended after ", ". A skipped
			// group, whether missing or of another category, does not clear the flag.
			if (relationship.getNodeID() == node.getNodeID() && relationship.getGroupID() > 0 && useGroups && isFirstIteration)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}
			}
			else if (relationship.getNodeID() == node.getNodeID() && relationship.getGroupID() > 0 && useGroups)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result += ", " + Functions.decodeUTF(group.getGroupName());
				}
			}
		}
		
		// When useGroups is false nothing is collected and the result stays empty, so both text
		// views are set to an empty text instead of the fallback.
		if (useAnyResult && result.length() == 0 && useGroups)
		{
			result = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
		}
		else if (result.length() == 0 && useGroups)
		{
			result = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
		}
		
		// Either text view may be null. Each non-null one receives the same text.
		if(callResult != null)
		{
			callResult.setText(result);
		}
		
		if(callDirectionResult != null)
		{
			callDirectionResult.setText(result);
		}
	}
	
	/**
	 * Returns the names of the category-0 groups this node belongs to, joined with ", " in
	 * relationship order. If none is found it returns the fallback string instead of an empty one.
	 */
	public static String getGroupsInThatThisNodeExists (int nodeID, Context context)
	{
		String result = "";
		boolean isFirstIteration = true;
		
		for (Relationship relationship : APILocalData.getAPILocalDataReference(context).getRelationships())
		{
			if (relationship.getNodeID() == nodeID && relationship.getGroupID() > 0 && isFirstIteration)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}
			}
			else if (relationship.getNodeID() == nodeID && relationship.getGroupID() > 0)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result += ", "+ Functions.decodeUTF(group.getGroupName());
				}
			}
		}
		
		if(result.length() == 0)
		{
			result = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
		}
		
		return result;
	}
		
	/**
	 * Same as getGroupsInThatThisNodeExists, but matches relationships by homeegram ID instead of
	 * node ID.
	 */
	public static String getGroupsInThatThisHomeegramExists (int homeegramID, Context context)
	{
		String result = "";
		boolean isFirstIteration = true;
		
		for (Relationship relationship : APILocalData.getAPILocalDataReference(context).getRelationships())
		{
			if (relationship.getHomeegrammID() == homeegramID && relationship.getGroupID() > 0 && isFirstIteration)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}				
			}
			else if (relationship.getHomeegrammID() == homeegramID && relationship.getGroupID() > 0)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == 0)
				{
					result += ", "+ Functions.decodeUTF(group.getGroupName());
				}			
			}
		}
		
		if(result.length() == 0)
		{
			result = context.getString(R.string.GENERAL_GROUPS_FALLBACK);
		}
		
		return result;
	}
	
	/**
	 * Lists each homeegram that references the node in a trigger, a condition or an action. Names
	 * appear in homeegram order, and each homeegram appears at most once.
	 */
	public static void setHomeegramsInThatThisNodeExistText (Context context, Node node, TextView textView)
	{
		String result = "";
		
		Iterator<Homeegram> homeegramIterator = APILocalData.getAPILocalDataReference(context).getHomeegrams().iterator();
		
		while (homeegramIterator.hasNext())
		{
			// foundNode is reset for every homeegram and shared by all three attribute loops. A
			// homeegram that references the node in several places is therefore named only once.
			boolean foundNode = false;
			
			Homeegram homeegram = homeegramIterator.next();
			
			Iterator<HomeegramTriggerAttribute> triggerAttributeIterator = homeegram.getHomeegramTriggerAttributes().iterator();
			
			while (triggerAttributeIterator.hasNext())
			{	
				HomeegramTriggerAttribute homeegramTriggerAttribute = triggerAttributeIterator.next();
				
				if (node.getNodeID() == homeegramTriggerAttribute.getNodeID() && !foundNode)
				{
					foundNode = true;					
					
					// Every name is followed by ", ". The trailing separator is cut off before the
					// text is set.
					result += Functions.decodeUTF(homeegram.getName()) + ", ";
				}
			}
			
			Iterator<HomeegramConditionAttribute> conditionAttributeIterator = homeegram.getHomeegramConditionAttributes().iterator();
			
			while (conditionAttributeIterator.hasNext())
			{
				HomeegramConditionAttribute homeegramConditionAttribute = conditionAttributeIterator.next();
				
				if (node.getNodeID() == homeegramConditionAttribute.getNodeID() && !foundNode)
				{
					foundNode = true;
					
					result += Functions.decodeUTF(homeegram.getName()) + ", ";
				}
			}
			
			Iterator<HomeegramActionAttribute> actionAttributeIterator = homeegram.getHomeegramActionAttributes().iterator();
			
			while (actionAttributeIterator.hasNext())
			{
				HomeegramActionAttribute homeegramActionAttribute = actionAttributeIterator.next();
				
				if (node.getNodeID() == homeegramActionAttribute.getNodeID() && !foundNode)
				{
					foundNode = true;
					
					result += Functions.decodeUTF(homeegram.getName()) + ", ";
				}
			}
		}
		
		// More than two characters means at least one name was added. For example, "A, B, " (6
		// characters) becomes "A, B" after dropping the last 2.
		if(result.length() > 2)
		{
			textView.setText(result.substring(0, result.length() - 2));
		}
		else
		{
			textView.setText(context.getResources().getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK));
		}
	}
	
	/**
	 * Despite the name, this returns a resolved color value from Resources.getColor, not a
	 * resource ID. Cube types 1 and 9, 15 and 18, 11 and 17, 151 and 153, and 150 and 152 share a
	 * color. Any unlisted cube type gets the default color.
	 */
	public static int getNodeCubeTypeDependatColorResourceID (int cubeType, Context context)
	{			
		switch(cubeType)
		{
			case 1:
			case 9:
				return context.getResources().getColor(R.color.node_cubetype_zwave_color);
			case 2:
				return context.getResources().getColor(R.color.node_cubetype_zigbee_color);
			case 3:
				return context.getResources().getColor(R.color.node_cubetype_enocean_color);
			case 5:
				return context.getResources().getColor(R.color.node_cubetype_homematic_color);
			case 15:
			case 18:
				return context.getResources().getColor(R.color.node_cubetype_ecostar_color);
			case 11:
			case 17:
				return context.getResources().getColor(R.color.node_cubetype_hoermann_color);
			case 13:
				return context.getResources().getColor(R.color.node_cubetype_becker_color);
			case 14:
				return context.getResources().getColor(R.color.node_cubetype_warema_color);
			case 151:
			case 153:
				return context.getResources().getColor(R.color.node_cubetype_estmk_color);
			case 4:
				return context.getResources().getColor(R.color.node_cubetype_wmbus_color);
			case 154:
				return context.getResources().getColor(R.color.node_cubetype_varia3_color);
			case 150:
			case 152:
				return context.getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
			default: return context.getResources().getColor(R.color.node_cubetype_http_color);
		}
	}
	
	/**
	 * Uses the same case lists as getNodeCubeTypeDependatColorResourceID but returns the statusbar
	 * shade. Keep both methods and setNodeCubeTypeDependatStatusbarColor in step when adding a
	 * cube type. Unknown types get the default statusbar color, so the initial 0 is never
	 * returned.
	 */
	public static int getNodeTypeStatusbarColor (int cubeType, Context context)
	{
		int statusbarColor = 0;
		
		switch(cubeType)
		{
			case 1:
			case 9:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_zwave_statusbar_color);
				break;
			case 2:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_zigbee_statusbar_color);
				break;
			case 3:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_enocean_statusbar_color);
				break;
			case 5:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_homematic_statusbar_color);
				break;
			case 15:
			case 18:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_ecostar_statusbar_color);
				break;
			case 11:
			case 17:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_hoermann_statusbar_color);
				break;
			case 13:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_becker_statusbar_color);
				break;
			case 14:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_warema_statusbar_color);
				break;
			case 151:
			case 153:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_estmk_statusbar_color);
				break;
			case 4:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_wmbus_statusbar_color);
				break;
			case 154:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_varia3_statusbar_color);
				break;
			case 150:
			case 152:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_statusbar_color);
				break;
			default:
				statusbarColor = context.getResources().getColor(R.color.node_cubetype_http_statusbar_color);
				break;
		}
		
		return statusbarColor;
	}
	
	/**
	 * Edit the statusbarcolor
	 * @param cubeType The cubetype of the node
	 * @param activity The activity, from which the color should be set
	 */
	public static void setNodeCubeTypeDependatStatusbarColor (int cubeType, Activity activity)
	{
		// Below API 21 this does nothing, since Window.setStatusBarColor is not available there.
		if(Build.VERSION.SDK_INT >= 21)
		{
			Window window = activity.getWindow();
			// A status bar color only takes effect while the window draws the system bar
			// backgrounds, so the flag is added before the color is set.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			
			switch(cubeType)
			{
				case 1:
				case 9:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_zwave_statusbar_color));
					break;
				case 2:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_zigbee_statusbar_color));
					break;
				case 3:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_enocean_statusbar_color));
					break;
				case 5:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_homematic_statusbar_color));
					break;
				case 15:
				case 18:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_ecostar_statusbar_color));
					break;
				case 11:
				case 17:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_hoermann_statusbar_color));
					break;
				case 13:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_becker_statusbar_color));
					break;
				case 14:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_warema_statusbar_color));
					break;
				case 151:
				case 153:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_estmk_statusbar_color));
					break;
				case 4:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_wmbus_statusbar_color));
					break;
				case 154:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_varia3_statusbar_color));
					break;
				case 150:
				case 152:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_afrisoenocean_statusbar_color));
					break;
				default:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_http_statusbar_color));
					break;
			}
		}
	}
	
	/**
	 * Differs from setNodeCubeTypeDependatStatusbarColor in two ways. Cube type 0 gets the main
	 * statusbar color, and cube type 5 has no case here, so it falls to the default color.
	 */
	public static void setCubeTypeDependatStatusbarColor (int cubeType, Activity activity)
	{
		if(Build.VERSION.SDK_INT >= 21)
		{
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			
			switch(cubeType)
			{
				case 0:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_main_statusbar_color));
					break;	
				case 1:
				case 9:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_zwave_statusbar_color));
					break;
				case 2:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_zigbee_statusbar_color));
					break;
				case 3:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_enocean_statusbar_color));
					break;		
				case 15:
				case 18:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_ecostar_statusbar_color));
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_becker_statusbar_color));
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_http_statusbar_color));
					break;		
				case 4:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_wmbus_statusbar_color));
					break;
				case 11:
				case 17:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_hoermann_statusbar_color));
					break;			
				case 151:
				case 153:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_estmk_statusbar_color));
					break;
				case 14:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_warema_statusbar_color));
					break;		
				case 150:
				case 152:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_afrisoenocean_statusbar_color));
					break;
				case 154:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_varia3_statusbar_color));
					break;
				case 13:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_becker_statusbar_color));
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_http_statusbar_color));
					break;
				default:
					window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.node_cubetype_http_statusbar_color));
					break;
			}
		}
	}
	
	/**
	 * Reads the cube type from the node and returns a color value, not a resource ID. Here 154
	 * shares the color of 151 and 153. Cube types 11, 13, 14, 15, 17 and 18 have no case and get
	 * the default color.
	 */
	public static int getNodeCubeTypeDependatCommitButtonNotPressedColorResourceID (Node node, Context context)
	{
		switch(node.getCubeType())
		{
			case 1:
			case 9:
				return context.getResources().getColor(R.color.node_cubetype_zwave_commit_button_not_pressed_color);
			case 2:
				return context.getResources().getColor(R.color.node_cubetype_zigbee_commit_button_not_pressed_color);
			case 3:
				return context.getResources().getColor(R.color.node_cubetype_enocean_commit_button_not_pressed_color);
			case 5:
				return context.getResources().getColor(R.color.node_cubetype_homematic_commit_button_not_pressed_color);
			case 4:
				return context.getResources().getColor(R.color.node_cubetype_wmbus_commit_button_not_pressed_color);
			case 151:
			case 153:
			case 154:
				return context.getResources().getColor(R.color.node_cubetype_estmk_commit_button_not_pressed_color);
			case 150:
			case 152:
				return context.getResources().getColor(R.color.node_cubetype_afrisoenocean_commit_button_not_pressed_color);
			default:
				return context.getResources().getColor(R.color.node_cubetype_http_commit_button_not_pressed_color);
		}
	}
}
