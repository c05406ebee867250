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
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.Iterator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeDetailScreenFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.elements.Attribute;
import java.util.ArrayList;
import android.content.Intent;
import android.util.Log;
import com.torvevan.homee.smartphone.activities.ExpertModeActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationBottomFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeEndConfigurationTopFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Nodes.NodeUpdateNodeConfigurationItemsFragmentActivity;
import android.content.res.Resources;
import android.text.TextUtils;
import java.util.Collections;
import java.util.Comparator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import com.torvevan.homee.smartphone.elements.IconElement;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.SeekBar;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.activities.NodeInfoScreen;
import com.torvevan.homee.smartphone.fragmentactivity.Dashboard.DashboardTileOnClickFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import java.util.Objects;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import com.torvevan.homee.smartphone.fragmentactivity.VideoViewFullScreenFragmentActivity;
import java.io.IOException;
import java.util.List;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.torvevan.homee.smartphone.adapter.SpinnerStringAdapter;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.PopupMenu;
import com.torvevan.homee.smartphone.fragments.Dashboard.DashboardFragment;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.User;
import android.app.Dialog;
import android.util.TypedValue;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;

/**
 * Helper functions for node screens: node colours for commit buttons and the attribute rows
 * (measurements, switches and plain rows) shown for a node.
 */
/**
 * Static helpers that turn a node's configuration attributes into rows of a detail screen. The
 * InflateParams lint warning is suppressed because every row is inflated with a null parent and
 * only then attached with addView. As a result, the inflater does not apply the layout_*
 * attributes of each row's root element.
 */
/**
 * Helper functions that build the state and alarm rows for a node and pick the icons a node displays.
 */
/**
 * Static helpers that bind a node's data to the views of one list row and attach the listeners
 * that send attribute changes. Lint's InflateParams check is suppressed for the whole class.
 */
/**
 * Builds the click and long-press handling and the camera and floodlight controls for node adapter views.
 */
/**
 * This class contains static helping methods regarding to nodes. It is mainly used to create the view structure and to set larger functions.
 */
/**
 * InflateParams is suppressed because rows are inflated with a null parent. The root's layout_
 * attributes are then dropped, and the row takes default parameters from addView.
 */
/**
 * Views here are inflated without a parent, which is why the lint warning is suppressed. This
 * class only holds static helpers that build node controls, the node popup menu and the delete
 * dialogs. Their shared static dialog state assumes calls come from the UI thread.
 */
/**
 * Static utility methods that work on nodes and their attributes.
 */
@SuppressLint("InflateParams")
public class HelperFunctionsForNodes
{
	private static final String TAG = "HelperFunctionsForNodes";
	
    /**
     * Alert Dialog (To delete the Node)
     */
	private static AlertDialog alertDialog;
	
    /**
     * Field to determine if a node deletion process has been started
     */
	private static boolean deletingNodeStarted;
	
    /**
     * Progress Dialog (While deleting Node)
     */
	public static ProgressDialog progressDialog;
	
    /**
     * Shared across every row this class binds. While false, the next spinner selection event is
     * only consumed and not sent. It is reset on each bind and after each send.
     */
    /**
     * Shared by every spinner these helpers set up, because it is static. The first onItemSelected
     * after a setup only sets it, so the selection made while binding is not sent as a user
     * change. Whichever spinner fires next then sends and clears it.
     */
    // the spinner fires once on setup; only the following selections are sent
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
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}
			}
			else if (relationship.getNodeID() == node.getNodeID() && relationship.getGroupID() > 0 && useGroups)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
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
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}
			}
			else if (relationship.getNodeID() == nodeID && relationship.getGroupID() > 0)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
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
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
				{
					result = Functions.decodeUTF(group.getGroupName());
					
					isFirstIteration = false;
				}				
			}
			else if (relationship.getHomeegrammID() == homeegramID && relationship.getGroupID() > 0)
			{
				Group group = APILocalData.getAPILocalDataReference(context).getGroup(relationship.getGroupID());
				
				if (group != null && group.getCategory() == Defines.CAGroupCategoryNone)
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
			case Defines.CACubeTypeHomeeZWave500:
			case Defines.CACubeTypeHomeeZWave700:
				return context.getResources().getColor(R.color.node_cubetype_zwave_commit_button_not_pressed_color);
			case Defines.CACubeTypeHomeeZigBee:
				return context.getResources().getColor(R.color.node_cubetype_zigbee_commit_button_not_pressed_color);
			case Defines.CACubeTypeHomeeEnOcean:
				return context.getResources().getColor(R.color.node_cubetype_enocean_commit_button_not_pressed_color);
			case Defines.CACubeTypeHomeeHomematic:
				return context.getResources().getColor(R.color.node_cubetype_homematic_commit_button_not_pressed_color);
			case Defines.CACubeTypeHomeeWMbus:
				return context.getResources().getColor(R.color.node_cubetype_wmbus_commit_button_not_pressed_color);
			case Defines.CACubeTypeESTMKZWave500:
			case Defines.CACubeTypeESTMKZWave700:
			case Defines.CACubeTypeVARIA3ZWave500:
				return context.getResources().getColor(R.color.node_cubetype_estmk_commit_button_not_pressed_color);
			case Defines.CACubeTypeAfrisoEnOcean:
			case Defines.CACubeTypePuMEnOcean:
				return context.getResources().getColor(R.color.node_cubetype_afrisoenocean_commit_button_not_pressed_color);
			default:
				return context.getResources().getColor(R.color.node_cubetype_http_commit_button_not_pressed_color);
		}
	}
    /*
    * Returns the pressed color of a commit button depending on the cubetype of the node.
    */
    public static int getNodeCubeTypeDependatCommitButtonPressedColorResourceID(Node node, Context context){
        int color;
        // Cube types 151 and 154 share one colour, as do 150 and 152. Every unlisted cube type
        // falls back to the http colour.
        switch (node.getCubeType()) {
            case Defines.CACubeTypeHomeeZWave500:
                color = context.getResources().getColor(R.color.node_cubetype_zwave_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeHomeeZigBee:
                color = context.getResources().getColor(R.color.node_cubetype_zigbee_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeESTMKZWave500:
            case Defines.CACubeTypeVARIA3ZWave500:
                color = context.getResources().getColor(R.color.node_cubetype_estmk_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeHomeeHomematic:
                color = context.getResources().getColor(R.color.node_cubetype_homematic_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeHomeeEnOcean:
                color = context.getResources().getColor(R.color.node_cubetype_enocean_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeHomeeWMbus:
                color = context.getResources().getColor(R.color.node_cubetype_wmbus_commit_button_pressed_color);
                break;
            case Defines.CACubeTypeAfrisoEnOcean:
            case Defines.CACubeTypePuMEnOcean:
                color = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_commit_button_pressed_color);
                break;
            default:
                color = context.getResources().getColor(R.color.node_cubetype_http_commit_button_pressed_color);
                break;
        }

        return color;
    }

    /*
    * This method adds to a LinearLayout new views from an inflater.
    */
    public static void addNodeMeasurementsViews(final Node node, final LinearLayout nodeMeasurementsLayout, final Context context, final String activityName) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ArrayList<View> viewArray = new ArrayList<>();


        //The layout is not cleared for the group measurement activity
        if (!activityName.equals("GroupMeasurmentActivity")) {
            if (nodeMeasurementsLayout.getChildCount() > 0) {
                nodeMeasurementsLayout.removeAllViews();
            }
        }

        ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> additionalAttributes = AttributeManager.getAdditionalMeasurementAttributes(node);
        ArrayList<Attribute> listtoalAttributes = new ArrayList<>();

        listtoalAttributes.addAll(mainAttributes);

        for (Attribute attributetoadd : additionalAttributes) {
            // Additional attributes already in the main list are skipped so no row appears twice.
            // Main attributes keep the first positions.
            if (!listtoalAttributes.contains(attributetoadd)) {
                listtoalAttributes.add(attributetoadd);
            }
        }

        for(Attribute attribute : listtoalAttributes) {
            if (attribute.getAttributeType() == Defines.CAAttributeTypeColor) {
                // The float value is truncated to int before hex formatting.
                String hexString = Integer.toHexString((int)attribute.getCurrentValue());
                // The hex string is left-padded to six digits so it can be parsed as RRGGBB. For
                // example, 65280 gives "ff00", which becomes "00ff00" and then "#00FF00"; 255
                // gives "ff", which the loop pads to "0000ff".
                String tmpstr = (hexString.length() == 5) ? "0" + hexString : ((hexString.length() == 4) ? "00" + hexString : hexString);
                while (tmpstr.length() < 6) {
                    tmpstr = "0" + tmpstr;
                }

                ColorUtils colorUtils = new ColorUtils();
                // The "0x" prefix makes Integer.decode read the padded string as hexadecimal.
                String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x" + tmpstr));

                String hexValueWithSharp = "#" + tmpstr.toUpperCase();

                final RelativeLayout colorlayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_text_and_imagelayout, null);

                TextView textViewColorName = (TextView) colorlayout.findViewById(R.id.list_row_text_and_text_row_name);
                TextView textViewHexCode = (TextView) colorlayout.findViewById(R.id.list_row_text_and_text_row_description);
                Button colorImage = (Button) colorlayout.findViewById(R.id.circle_color_information);

                textViewColorName.setText(HelperFunctionsForAttributes.getAttributeName(attribute, context));
                textViewHexCode.setText(colorName);
                ((GradientDrawable) colorImage.getBackground()).setColor(Color.parseColor(hexValueWithSharp));

                // For state 2 the swatch ring is drawn darker from the target value, and the
                // progress indicator is shown. Otherwise the ring is drawn from the current value.
                if (attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp) {
                    ProgressBar progressBar = (ProgressBar) colorlayout.findViewById(R.id.inProgress);
                    progressBar.setVisibility(View.VISIBLE);

                    //setze einen dunkleren darkere Colorakzent für den Ring um den HeckelButton
                    int color = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5.0f);
                    // Converts a 2 dp ring width to pixels. For example, a density of 3.0 gives a
                    // 6 px stroke.
                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (scale * 2.0f);
                    ((GradientDrawable) colorImage.getBackground()).setStroke(pixels, color);

                } else {
                    //setze einen dunkleren darkeren Colorakzent für den Ring um den HeckelButton
                    int color = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getCurrentValue()), 5.0f);
                    final float scale = context.getResources().getDisplayMetrics().density;
                    int pixels = (int) (scale * 2.0f);
                    ((GradientDrawable) colorImage.getBackground()).setStroke(pixels, color);
                }

                // Both row kinds carry the attribute ID as their tag.
                colorlayout.setTag(attribute.getAttributeID());
                viewArray.add(colorlayout);
            } else {

                RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.list_row_text_and_text_layout, null);

                TextView textViewAttributename = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_text_row_name);
                TextView textViewAttributevalue = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_text_row_description);
                ImageView imageOfConnect = (ImageView) relativeLayout.findViewById(R.id.imageView);

                String attributename = HelperFunctionsForAttributes.getAttributeName(attribute, context);

                // An empty name falls back to the generic unknown-attribute label.
                if (attributename.length() == 0) //no name - well every attribute should have a name
                {
                    attributename = context.getString(R.string.ATTRIBUTE_UNKNOWN_NAME);
                }

                textViewAttributename.setText(attributename);

                boolean hoermann = false;
                // The value is replaced by "?" only when there are main attributes, this attribute
                // is not one of them, its based-on value is 8, and IconManager reports a hoermann
                // state for its last-changed value.
                if (!(mainAttributes.size() == 0)) {
                    if (!mainAttributes.contains(attribute)) {
                        if(attribute.getBasedOn() == 8) {
                            hoermann = IconManager.getHoermannStateFromAttribute(attribute.getLastChanged());
                        }
                    }
                }

                if(hoermann) {
                    textViewAttributevalue.setText("?");
                } else {
                    textViewAttributevalue.setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                }

                // The connect icon is shown only when the attribute observes at least one other
                // attribute.
                if (attribute.getObservedAttributeIDs().size() > 0) {
                    Drawable d = context.getResources().getDrawable(R.drawable.monochromeicon_connect);
                    if (d != null && imageOfConnect != null) {
                        imageOfConnect.setVisibility(View.VISIBLE);
                        imageOfConnect.setBackground(d);
                    }
                }

                if (attribute.getState() == Defines.CAAttributeStateWaitingForWakeUp) {
                    ProgressBar progressBar = (ProgressBar) relativeLayout.findViewById(R.id.inProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }

                relativeLayout.setTag(attribute.getAttributeID());
                viewArray.add(relativeLayout);
            }
        }

        // All rows are built first and then added in list order: main attributes, then additional
        // ones.
        for (View view : viewArray) {
            nodeMeasurementsLayout.addView(view);
        }

        nodeMeasurementsLayout.requestLayout();
    }

    /*
    * This method adds to a LinearLayout a new RelativeLayout with a switch in.
    */
    public static void addSwitchRowLayout(RelativeLayout relativeLayout, final LinearLayout switchbuttonLayout, final Context context,
                                          final Node node, final Attribute attribute, final Activity activity, final String description) {
        TextView attributeName = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_name_text);
        final String switchName = HelperFunctionsForAttributes.getAttributeName(attribute, context);
        attributeName.setText(switchName);

        final Switch onOffSwitch = (Switch) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_switch_button);
        // The switch reflects the target value, not the current value. Any non-zero target counts
        // as on.
        if (attribute.getTargetValue() == 0.0f) {
            onOffSwitch.setChecked(false);
            ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
        } else {
            onOffSwitch.setChecked(true);
            ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
        }

        // The same cube-type colour tints the info icon and is passed to the bottom sheet.
        final int nodeColor = HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(node.getCubeType(), context);
        ImageView infoIcon = (ImageView) relativeLayout.findViewById(R.id.info_icon);
        infoIcon.getBackground().setColorFilter(nodeColor, PorterDuff.Mode.SRC_ATOP);

        // The extra info text is appended only for attribute types 331 and 332 on nodes with
        // protocol 22.
        final String myDescription = ((attribute.getAttributeType() == Defines.CAAttributeTypeFreezeProtection || attribute.getAttributeType() == Defines.CAAttributeTypeFlyScreen)
                && node.getProtocol() == Defines.CANodeProtocolCentronicPlus)
                ? description + "\n\n" + context.getString(R.string.ATTRIBUTE_DESCRIPTION_INFO_ONLYTOP) : description;

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NodeDetailScreenFragmentActivity)activity).showBottomSheet(switchName, myDescription, nodeColor);
            }
        });

        onOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffSwitch.isChecked()) {
                    // A copy carries the new target, so the attribute bound to this row is not
                    // modified here. The switch's own checked state decides whether 1 or 0 is
                    // sent.
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(1.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    // The switch is recoloured right after the update is sent, from the switch
                    // state alone.
                    ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
                } else {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(0.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
                }
            }
        });

        switchbuttonLayout.addView(relativeLayout);
    }

    /*
     * This method adds to a LinearLayout a new RelativeLayout with a switch in.
     */
    public static void addNewRowLayout(RelativeLayout relativeLayout, final LinearLayout layout, final Context context,
                                          final Node node, final Attribute attribute) {
        TextView attributeName = (TextView) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_name_text);
        String text = context.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
        // An instance above 0 is appended to the label, so instance 2 shows "<name> 2". Instance 0
        // or below shows the plain name.
        attributeName.setText(attribute.getInstance() > 0 ? text + " " + attribute.getInstance() : text);

        final Switch onOffSwitch = (Switch) relativeLayout.findViewById(R.id.list_row_text_and_switch_button_switch_button);
        if (attribute.getTargetValue() == 0.0f) {
            onOffSwitch.setChecked(false);
            ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
        } else {
            onOffSwitch.setChecked(true);
            ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
        }

        onOffSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOffSwitch.isChecked()) {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(1.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, true, node);
                } else {
                    Attribute attr = attribute.getDeepValueCopy();
                    attr.setTargetValue(0.0f);
                    APICoreCommunication.getAPIReference(context.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    ControlColorManager.setNodeColor(onOffSwitch, context, false, node);
                }
            }
        });

        layout.addView(relativeLayout);
    }

    //add the view inside a linear layout for the configuration values of the node
    public static void addNodeConfigurationsViews(final Node node, LinearLayout layout, final Context context, final Activity activity, ArrayList<Attribute> configurationAttributes) {
        // Fills layout with one row per editable attribute, in list order, and appends an expert
        // mode row for some protocols. There are three row styles. Expandable rows are tagged with
        // the attribute ID and added here. Switch rows are handed, together with the container, to
        // addSwitchRowLayout. Arrow rows open a separate editor screen on click. context must
        // supply the layout inflater service, and activity is used to start the follow-up screens.
        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Clears rows from an earlier call so rebuilding the same container does not stack
        // duplicates. The expert mode row is removed as well and re-added at the end.
        if(layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // Rows appear in the order of configurationAttributes, and an attribute listed twice gets
        // two rows. An empty list leaves only the expert mode row, if the protocol qualifies.
        for (final Attribute attribute : configurationAttributes) {

            // Computed once per attribute before the editable check, and used as the row title by
            // most cases below.
            String attributeName = HelperFunctionsForAttributes.getAttributeName(attribute, context);

            RelativeLayout row;
            String value;

            //don't show not editable attributes
            if(attribute.getEditable() != 1){continue;}
            // Each attribute type maps to a fixed row layout and description string. Types without
            // a case fall to default and get no row.
            switch (attribute.getAttributeType()) {
                case Defines.CAAttributeTypeOnOff:

                    // Type 1 gets a row only for profile 32; on every other profile it is skipped.
                    if (node.getProfile() == Defines.CANodeProfileEnergyMeter) {
                        // The row is handed over together with the container instead of being
                        // added here.
                        addNewRowLayout((RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null), layout, context, node, attribute);
                    }
                    break;
                case Defines.CAAttributeTypeColor: {

                    // The configuration header is hidden only when this color row is the first row
                    // in the container, that is, when no earlier attribute produced a row. The
                    // container's parent must be a LinearLayout that holds
                    // activity_node_detail_configuration_values_header_layout, or the cast or
                    // lookup fails. This method never makes the header visible again.
                    if(layout.getChildCount() == 0){
                        ((LinearLayout)layout.getParent()).findViewById(R.id.activity_node_detail_configuration_values_header_layout).setVisibility(View.GONE);
                    }
                    // This is the only row built from a LinearLayout, which is why it has its own
                    // variable instead of the RelativeLayout-typed row. The braces around the case
                    // keep colorRow local to it.
                    LinearLayout colorRow = (LinearLayout) vi.inflate(R.layout.empty_linear_layout, null);
                    // Expandable and color rows carry the attribute ID as their tag. Arrow rows do
                    // not, so tag-based lookups only find the former.
                    colorRow.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationColorFavorites(colorRow, context, activity, attribute));
                    break;
                }
                case Defines.CAAttributeTypeMotionSensitivity:

                    // Three-checkbox row without explicit values, unlike types 90, 127, 261 and
                    // 346, which pass the values each box stands for.
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_three_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationThreeCheckBoxs(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_MOTIONSENSITIVITY_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeMotionAlarmCancelationDelay:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeWakeUpInterval:

                    if (attribute.getEditable() == 1) {
                        row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                        row.setTag(attribute.getAttributeID());
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_WAKEUPINTERVAL_DESCRIPTION)));
                    }
                    break;
                case Defines.CAAttributeTypeLEDState:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    // Switch rows are not added in this method; addSwitchRowLayout receives the
                    // container along with the row.
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_LEDSTATE_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeLEDStateWhenOn:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // The target value is cast to int, which drops the fraction toward zero, so
                    // 2.9 shows VALUE_2. Codes outside 0 to 9 show an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_8);
                            break;
                        case 9:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENON_VALUE_9);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // This extra repeats the case label. When a block like this is copied
                            // to another type, the number has to change with it, or the update
                            // screen is opened for the wrong type.
                            startActivity.putExtra("attributeType", 47);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            // The editor is seeded with the current value, while the label above
                            // was picked from the target value. The attribute is read when the
                            // click happens, so a value changed after the row was built is what
                            // gets sent.
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            // overridePendingTransition only applies when called right after
                            // startActivity. Moved elsewhere, the slide animation is lost.
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeLEDStateWhenOff:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Same int cast as above; codes 0 to 8 have text and all others show an empty
                    // value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_LEDSTATEWHENOFF_VALUE_8);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 48 to match the case label.
                            startActivity.putExtra("attributeType", 48);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeTargetTemperatureOffset:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(String.valueOf(attribute.getCurrentValue())+" "+Functions.decodeUTF(attribute.getUnit()));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 49 to match the case label.
                            startActivity.putExtra("attributeType", 49);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeSavingFactor:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(String.valueOf(attribute.getCurrentValue())+" "+Functions.decodeUTF(attribute.getUnit()));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 50 to match the case label.
                            startActivity.putExtra("attributeType", 50);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeHighTemperatureAlarmTreshold:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_HIGHTEMPERATUREALARMTRESHOLD_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeTamperSensitivity:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_four_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationFourCheckBoxs(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TAMPERSENSITIVITY_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeTamperAlarmCancelationDelay:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TAMPERALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeBrightnessReportInterval:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_BRIGHTNESSREPORTINTERVAL_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeTemperatureReportInterval:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREREPORTINTERVAL_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeMotionAlarmIndicationMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Same int cast; codes 0 to 26 have text and all others show an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_3);
                            break;
                        case 4:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_4);
                            break;
                        case 5:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_5);
                            break;
                        case 6:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_6);
                            break;
                        case 7:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_7);
                            break;
                        case 8:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_8);
                            break;
                        case 9:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_9);
                            break;
                        case 10:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_10);
                            break;
                        case 11:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_11);
                            break;
                        case 12:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_12);
                            break;
                        case 13:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_13);
                            break;
                        case 14:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_14);
                            break;
                        case 15:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_15);
                            break;
                        case 16:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_16);
                            break;
                        case 17:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_17);
                            break;
                        case 18:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_18);
                            break;
                        case 19:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_19);
                            break;
                        case 20:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_20);
                            break;
                        case 21:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_21);
                            break;
                        case 22:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_22);
                            break;
                        case 23:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_23);
                            break;
                        case 24:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_24);
                            break;
                        case 25:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_25);
                            break;
                        case 26:
                            value = context.getResources().getString(R.string.ATTRIBUTE_MOTIONALARMINDICATIONMODE_VALUE_26);
                            break;

                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 60 to match the case label.
                            startActivity.putExtra("attributeType", 60);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeLEDBrightness:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_LEDBRIGHTNESS_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeTamperAlarmIndicationMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_TAMPERALARM_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeSwitchType:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 63 to match the case label.
                            startActivity.putExtra("attributeType", 63);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeTemperatureOffset:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_TEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 1, 2 and 3 set a text. Any other value, including 0, leaves the value
                    // text as inflated. The comparisons are exact, so 1.5 matches none of them.
                    if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_MODE_VALUE_3));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 72 to match the case label.
                            startActivity.putExtra("attributeType", 72);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeCalibration:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_CALIBRATION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeRadiatorThermostatSummerMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RADIATORTHERMOSTATSUMMERMODE_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypePollingInterval:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_POLLINGINTERVAL_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDisplayOrientation:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The two choices stand for the values 0 and 180, not for a range read from
                    // the attribute.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYORIENTATION_DESCRIPTION), 0, 180));
                    break;
                case Defines.CAAttributeTypeManualOperation:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MANUALOPERATION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeUpTime:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_UPTIME_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDownTime:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DOWNTIME_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeShutterBlindMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 4 set a text; other values leave the value text as inflated.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_SHUTTERBLINDMODE_VALUE_4));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 112 to match the case label.
                            startActivity.putExtra("attributeType", 112);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeShutterSlatTime:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_SHUTTERSLATTIME_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeHVACMode: {

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_three_checkboxen_layout, null);
                    // Lists every value from minimum to maximum in steps of getStepValue, and the
                    // number of values decides the row layout. Example: minimum 0, maximum 2, step
                    // 1 gives 0, 1, 2 and a three-checkbox row. Minimum 0, maximum 1, step 1 gives
                    // 0, 1 and a two-checkbox row.
                    float minimum = attribute.getMinimum();
                    float maximum = attribute.getMaximum();
                    float count = 0.0F;
                    // The loop needs a step value above zero; with 0 the minimum never grows and
                    // the loop does not end. The maximum itself is included only when a step lands
                    // on it exactly.
                    ArrayList<Float> values = new ArrayList<>();
                    //collect every selectable value between minimum and maximum
                    for (; minimum <= maximum; minimum += attribute.getStepValue()) {
                        count += 1.0F;
                        values.add(minimum);
                    }
                    // Only exactly three or exactly two values produce a row. One value, or four
                    // and more, add nothing for this attribute. count only holds small whole
                    // numbers, so the float comparison is exact.
                    if (count == 3.0F) {
                        row.setTag(attribute.getAttributeID());
                        // The description is empty for this type, unlike the other checkbox rows,
                        // which pass a description string.
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationThreeCheckBoxsWithValues(row, context, attribute, attributeName, "", values.get(0), values.get(1), values.get(2)));
                    } else if (count == 2.0F) {
                        // The three-checkbox row inflated above is not used on this path; a
                        // two-checkbox layout replaces it and gets the same attribute ID tag.
                        RelativeLayout twoCheckBoxRow = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                        twoCheckBoxRow.setTag(attribute.getAttributeID());
                        layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(twoCheckBoxRow, context, attribute, attributeName, "", values.get(0), values.get(1)));
                    }
                    break;
                }
                case Defines.CAAttributeTypeSetEnergyConsumption:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_SETENERGYCONSUMPTION_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeRestoreLastKnownState:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RESTORELASTKNOWNSTATE_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeShutterOrientation:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_SHUTTERORIENTATION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeSirenMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 3, 10 and 11 have strings. 4 to 9 and every other code show an
                    // empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_3);
                            break;
                        case 10:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_10);
                            break;
                        case 11:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENMODE_VALUE_11);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 144 to match the case label.
                            startActivity.putExtra("attributeType", 144);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeAlarmAutoStopTime:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // This row is labelled from the current value, while the other value-list rows
                    // read the target value. Codes 0 to 3 have text; anything else shows an empty
                    // value.
                    switch ((int) attribute.getCurrentValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_2);
                            break;
                        case 3:
                            value = context.getResources().getString(R.string.ATTRIBUTE_ALARMAUTOSTOPTIME_VALUE_3);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 145 to match the case label. The value sent is the same
                            // current value the label was built from.
                            startActivity.putExtra("attributeType", 145);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeIdentificationMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_IDENTIFICATIONMODE_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeSirenTriggerMode:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 2 have strings; every other code shows an empty value.
                    switch ((int) attribute.getTargetValue()) {
                        case 0:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_0);
                            break;
                        case 1:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_1);
                            break;
                        case 2:
                            value = context.getResources().getString(R.string.ATTRIBUTE_SIRENTRIGGERMODE_VALUE_2);
                            break;
                        default:
                            value = "";
                            break;
                    }
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(value);
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 172 to match the case label.
                            startActivity.putExtra("attributeType", 172);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeSlatSteps:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), context.getResources().getString(R.string.ATTRIBUTE_SLATSTEPS_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypePresenceAlarmCancelationDelay:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_PRESENCEALARMCANCELATIONDELAY_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeRepeaterMode:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 to 2 set a text; other values leave the value text as inflated.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_REPEATERMODE_VALUE_2));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 226 to match the case label.
                            startActivity.putExtra("attributeType", 226);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeAutoOffTime:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Only 0 sets a text. For any other value the value text keeps whatever the
                    // inflated layout holds.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AUTOOFFTIME_VALUE_0));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 227 to match the case label.
                            startActivity.putExtra("attributeType", 227);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeInputEndpointConfiguration:

                    //get a view
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // Values 0 to 5 have their own text. Every other value, including fractions
                    // such as 2.5, falls to the VALUE_6 text, so this row never shows an empty
                    // value.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_4));}
                    else if(attribute.getTargetValue() == 5){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_5));}
                    else {((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_INPUTENDPOINTCONFIGURATION_VALUE_6));}
                    //add the listener to start a new screen to update the values
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 229 to match the case label.
                            startActivity.putExtra("attributeType", 229);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeAeotecSmartPlugLEDState:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    // 0 and 1 have their own text; any other value, fractions included, shows the
                    // VALUE_2 text.
                    if(attribute.getTargetValue() == 0){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_1));}
                    else {((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(context.getResources().getString(R.string.ATTRIBUTE_AEOTECSMARTPLUGLEDSTATE_VALUE_2));}
                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 233 to match the case label.
                            startActivity.putExtra("attributeType", 233);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeAlarmDuration:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_ALARMDURATION_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeGestureSequenceLearningMode: {

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(attributeName);
                    TextView textView = (TextView) row.findViewById(R.id.activity_node_select_color_row_value_text);
                    // Only 0 to 6 set a text; other values leave the value text as inflated. The
                    // view is looked up once and reused by every branch.
                    if(attribute.getTargetValue() == 0){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_0));}
                    else if(attribute.getTargetValue() == 1){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_1));}
                    else if(attribute.getTargetValue() == 2){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_2));}
                    else if(attribute.getTargetValue() == 3){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_3));}
                    else if(attribute.getTargetValue() == 4){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_4));}
                    else if(attribute.getTargetValue() == 5){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_5));}
                    else if(attribute.getTargetValue() == 6){textView.setText(context.getResources().getString(R.string.ATTRIBUTE_GESTURESEQUENCELEARNINGMODE_VALUE_6));}

                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent (activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 237 to match the case label.
                            startActivity.putExtra("attributeType", 237);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                }
                case Defines.CAAttributeTypeGestureSequence: {
                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    TextView nameTextView = (TextView) row.findViewById(R.id.activity_node_select_color_row_name_text);
                    TextView valueTextView = (TextView) row.findViewById(R.id.activity_node_select_color_row_value_text);
                    // The instance number is appended to the name, e.g. instance 2 shows the name
                    // followed by " 2". Without it, several sequence attributes of one node would
                    // get the same row title.
                    nameTextView.setText(attributeName + " " + attribute.getInstance());


                    ArrayList<Integer> gestureSequence = getGestureSequence(attribute);
                    String sequence = "";
                    // Builds the label from the gesture codes in list order. Codes 1 to 4 each
                    // append their own string, and other codes append nothing. An empty list
                    // leaves the label empty.
                    for (int gesture : gestureSequence) {
                        // The separator is written only after earlier text and only for a non-zero
                        // code, so a 0 never adds " | " on its own. Example: [2, 4, 0] gives
                        // "<gesture 2> | <gesture 4>".
                        if (!sequence.isEmpty() && gesture != 0) {
                            sequence += " | ";
                        }
                        if (gesture == 1) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_1);
                        } else if (gesture == 2) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_2);
                        } else if (gesture == 3) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_3);
                        } else if (gesture == 4) {
                            sequence += context.getString(R.string.ATTRIBUTE_GESTURE_VALUE_4);
                        } else if (gestureSequence.indexOf(gesture) < 2) {
                            // This is an assignment, not an append, so any text gathered so far is
                            // dropped. The break then ends the loop so later codes cannot add to
                            // the ATTRIBUTE_GESTURESEQUENCE_VALUE_0 text.
                            sequence = context.getString(R.string.ATTRIBUTE_GESTURESEQUENCE_VALUE_0);
                            break;
                        }
                    }

                    valueTextView.setText(sequence);

                    //start activity with a different layout to change the mode value
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("HelperFunctionsForNodes", "Layout is clicked");
                            Intent startActivity = new Intent(activity, NodeUpdateNodeConfigurationItemsFragmentActivity.class);
                            // Must stay 238 to match the case label. The editor gets the raw
                            // current value, not the gesture text shown in the row.
                            startActivity.putExtra("attributeType", 238);
                            startActivity.putExtra("nodeID", node.getNodeID());
                            startActivity.putExtra("value", attribute.getCurrentValue());
                            activity.startActivity(startActivity);
                            activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                        }
                    });
                    layout.addView(row);
                    break;
                }
                case Defines.CAAttributeTypeIRCodeNumber:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_IRCODENUMBER_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDisplayAutoOffTime:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_edittext_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationEditText(row, context, activity, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYAUTOOFFTIME_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeBacklight:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_BACKLIGHT_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeOpenWindowDetectionSensibility:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_four_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The four choices are fixed to 0, 1, 2 and 3 instead of being derived from
                    // the attribute's minimum, maximum and step.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationFourCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_OPENWINDOWDETECTIONSENSIBILITY_DESCRIPTION), 0.0F, 1.0F, 2.0F, 3.0F));
                    break;
                case Defines.CAAttributeTypeRFProtection:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RFPROTECTION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeExternalBinaryInput:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_EXTERNALBINARYINPUT_DESCRIPTION));
                    break;
                // 322 and 323 share one slider row; only the description differs.
                case Defines.CAAttributeTypeSlatMinAngle:
                case Defines.CAAttributeTypeSlatMaxAngle:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    // value holds a description here, not a displayed value: 323 gets the
                    // maximum-angle text, 322 the minimum-angle text.
                    value = attribute.getAttributeType() == Defines.CAAttributeTypeSlatMaxAngle ? context.getString(R.string.ATTRIBUTE_SLATMAXANGLE_DESCRIPTION) : context.getString(R.string.ATTRIBUTE_SLATMINANGLE_DESCRIPTION);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, HelperFunctionsForAttributes.getAttributeName(attribute, context), value));
                    break;
                case Defines.CAAttributeTypeMotorRotation:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MOTORROTATION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeEndPositionConfiguration:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout, null);
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(HelperFunctionsForAttributes.getAttributeName(attribute, context));
                    ((TextView)row.findViewById(R.id.activity_node_select_color_row_value_text)).setText(HelperFunctionsForAttributes.getAttributeStringValue(attribute, context));
                    // The target screen is chosen when the row is clicked, from the current value
                    // at that moment, not from the value when the row was built.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent startActivity = null;
                            //values 1 and 129 open the bottom end configuration, 2 and 130 the top one
                            if (attribute.getCurrentValue() == 1 || attribute.getCurrentValue() == 129) {
                                startActivity = new Intent(activity, NodeEndConfigurationBottomFragmentActivity.class);
                            } else if (attribute.getCurrentValue() == 2 || attribute.getCurrentValue() == 130) {
                                startActivity = new Intent(activity, NodeEndConfigurationTopFragmentActivity.class);
                            }
                            // Any current value other than 1, 2, 129 or 130 leaves startActivity
                            // null, so a click on the row does nothing.
                            if (startActivity != null) {
                                // These end-configuration screens receive the attribute ID and a
                                // firstScreen flag. They do not get the attributeType and value
                                // extras the other arrow rows send.
                                startActivity.putExtra("attributeID", attribute.getAttributeID());
                                startActivity.putExtra("nodeID", node.getNodeID());
                                startActivity.putExtra("firstScreen", true);
                                activity.startActivity(startActivity);
                                activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                            }
                        }
                    });
                    layout.addView(row);
                    break;
                case Defines.CAAttributeTypeWindThreshold:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_WINDTHRESHOLD_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeFreezeProtection:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_FREEZEPROTECTION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeFlyScreen:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_FLYSCREEN_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeSunProtection:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_SUNPROTECTION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeMemo:

                    //configuration setting row
                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_MEMO_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeExternalTemperatureOffset:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_EXTERNALTEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeFloorTemperatureOffset:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_FLOORTEMPERATUREOFFSET_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDisplayBrightnessActive:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSACTIVE_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDisplayBrightnessDimmed:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DISPLAYBRIGHTNESSDIMMED_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeButtonBrightnessActive:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSACTIVE_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeButtonBrightnessDimmed:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_BUTTONBRIGHTNESSDIMMED_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDisplayTemperatureSelection:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_two_checkboxen_layout, null);
                    row.setTag(attribute.getAttributeID());
                    // The two choices stand for the values 0 and 1.
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationTwoCheckBoxsWithValues(row, context, attribute, attributeName, context.getResources().getString(R.string.ATTRIBUTE_DISPLAYTEMPERATURESELECTION_DESCRIPTION), 0, 1));
                    break;
                case Defines.CAAttributeTypeResetMeter:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_RESETMETER_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeAutomaticRuntimeCalculation:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.ATTRIBUTE_AUTOMATICRUNTIMECALCULATION_DESCRIPTION));
                    break;
                case Defines.CAAttributeTypeDownPosition:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DOWNPOSITION_DESCRIPTION)));
                    break;
                case Defines.CAAttributeTypeDownSlatPosition:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_expandable_slider_layout, null);
                    row.setTag(attribute.getAttributeID());
                    layout.addView(HelperFunctionsLayoutConfigurations.setLayoutConfigurationOneSeekBar(row, context, attribute, attributeName, context.getString(R.string.ATTRIBUTE_DOWNSLATPOSITION_DESCRIPTION)));
                    break;
                // 379 and 380 share one switch row; 380 gets the sound description and 379 the
                // vibration description.
                case Defines.CAAttributeTypeVibrationOnOff:
                case Defines.CAAttributeTypeSoundOnOff:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    value = attribute.getAttributeType() == Defines.CAAttributeTypeSoundOnOff ? context.getString(R.string.ATTRIBUTE_SOUNDONOFF_DESCRIPTION) : context.getString(R.string.ATTRIBUTE_VIBRATIONONOFF_DESCRIPTION);
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, value);
                    break;
                case Defines.CAAttributeTypeWatchdogOnOff:

                    row = (RelativeLayout) vi.inflate(R.layout.list_row_text_and_switch_button_layout, null);
                    // This description comes from a settings-screen string, not from an ATTRIBUTE_
                    // one.
                    addSwitchRowLayout(row, layout, context, node, attribute, activity, context.getString(R.string.SETTINGS_SCREEN_EDITUSER_CHANGENOTIFICATIONS_WATCHDOG_DESCRIPTION));
                    break;
                // Unlisted types, including any the device reports that have no case yet, silently
                // get no row.
                default:
                    break;

            }
        }

        //check if we have to add the expert mode layout
        if(node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == Defines.CANodeProtocolZWaveV3){
            //add expert mode option as own layout
            RelativeLayout row = (RelativeLayout)vi.inflate(R.layout.list_row_text_and_text_and_right_arrowlayout,null);
            ((TextView)row.findViewById(R.id.activity_node_select_color_row_name_text)).setText(R.string.DEVICES_SCREEN_EDITDEVICE_EXPERTMODE);
            // INVISIBLE, unlike GONE, keeps the value text's space in the row while hiding it.
            row.findViewById(R.id.activity_node_select_color_row_value_text).setVisibility(View.INVISIBLE);
            //add the listener to start the expert mode screen
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expert mode screen receives only the node ID, with no attribute extras.
                    Intent startActivity = new Intent(activity, ExpertModeActivity.class);
                    startActivity.putExtra("nodeID", node.getNodeID());
                    activity.startActivity(startActivity);
                    activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                }
            });
            // Added after all attribute rows, so it is always the last row, and only for protocols
            // 1 and 17.
            layout.addView(row);
        }

        // One layout pass is requested once every row, including the expert mode row, is in place.
        layout.requestLayout();
    }

    /**
     * Rebuilds the state rows from scratch on each call: one row per state attribute, with an
     * image row for link quality and battery level and a text row for everything else.
     */
    public static void addNodeStatesViews(Node node, LinearLayout statesLayout, Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Clearing first keeps repeated calls from stacking duplicate rows.
        if(statesLayout.getChildCount() > 0){
            statesLayout.removeAllViews();
        }

        final ArrayList<Attribute> statesAttributes = AttributeManager.getStateAttributes(node);

        // Rows appear in ascending attribute type. Collections.sort is stable, so attributes of
        // equal type keep the order the manager returned. The list is sorted in place.
        Collections.sort(statesAttributes, new Comparator<Attribute>() {
            public int compare(Attribute attrib1, Attribute attrib2) {
                int result;

                if(attrib1.getAttributeType() > attrib2.getAttributeType()) {
                    result = 1;
                } else if(attrib1.getAttributeType() < attrib2.getAttributeType()) {
                    result = -1;
                } else {
                    result = 0;
                }

                return result;
            }
        });

        for(Attribute tempAttribute : statesAttributes) {
            RelativeLayout stateLayout;

            // 33 = link quality, 8 = battery level: shown as an image instead of text
            if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeLinkQuality ||
                    tempAttribute.getAttributeType() == Defines.CAAttributeTypeBatteryLevel) {
                // The row is inflated without a parent, so the layout_ attributes on its root are
                // dropped. It gets the LinearLayout's default params when added.
                stateLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_image_layout, null);
                TextView attributeTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_image_row_name);
                attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

                ImageView attributeImageView = (ImageView)stateLayout.findViewById(R.id.list_row_text_and_image_value_image);

                if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeLinkQuality) {
                    // The cast truncates, so 2.9 shows the value_2 icon. Anything outside 0..4,
                    // including negatives, falls back to the value_1 icon, the same as 1.
                    switch((int)tempAttribute.getCurrentValue()){
                        case 0:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_0);
                            break;
                        case 1:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_1);
                            break;
                        case 2:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_2);
                            break;
                        case 3:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_3);
                            break;
                        case 4:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_4);
                            break;
                        default:
                            attributeImageView.setBackgroundResource(R.drawable.attributeicon_linkquality_value_1);
                            break;
                    }
                } else if(tempAttribute.getAttributeType() == Defines.CAAttributeTypeBatteryLevel){
                    // Battery buckets: up to 10 gives value_0, up to 25 gives value_1, up to 50
                    // gives value_2, up to 75 gives value_3, and above that value_4. For example,
                    // 30 shows value_2 and 80 shows value_4. A NaN value matches no branch and
                    // leaves the image unset.
                    if(tempAttribute.getCurrentValue() <= 10){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_0);
                    } else if(tempAttribute.getCurrentValue() > 10 && tempAttribute.getCurrentValue() <= 25){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_1);
                    } else if(tempAttribute.getCurrentValue() > 25 && tempAttribute.getCurrentValue() <= 50){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_2);
                    } else if(tempAttribute.getCurrentValue() > 50 && tempAttribute.getCurrentValue() <= 75){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_3);
                    } else if(tempAttribute.getCurrentValue() > 75){
                        attributeImageView.setBackgroundResource(R.drawable.attributeicon_batterylevel_value_4);
                    }
                }

                // Both row kinds store the attribute ID as the view tag.
                stateLayout.setTag(tempAttribute.getAttributeID());
            } else {
                stateLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
                TextView attributeTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_text_row_name);
                attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

                TextView attributeValueTextView = (TextView)stateLayout.findViewById(R.id.list_row_text_and_text_row_description);
                attributeValueTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, context));

                stateLayout.setTag(tempAttribute.getAttributeID());
            }

            statesLayout.addView(stateLayout);
        }

        statesLayout.requestLayout();
    }

    /**
     * Rebuilds the alarm rows: one text row per alarm attribute, sorted by type. Active alarms are
     * coloured with the warning colour. If any alarm is active, a reset row is appended as the
     * last child.
     */
    public static void addNodeAlarmViews(Node node, LinearLayout alarmsLayout, final Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        if(alarmsLayout.getChildCount() > 0){
            alarmsLayout.removeAllViews();
        }

        boolean addResetButton = false;
        // This holds only the active alarms. It is final because the click listener captures it.
        final ArrayList<Attribute> alarmAttributes = new ArrayList<Attribute>();
        ArrayList<Attribute> alarmAttribsTemp = AttributeManager.getAlarmAttributesFromNode(node);

        // This uses the same ascending-by-type ordering as the state rows.
        Collections.sort(alarmAttribsTemp, new Comparator<Attribute>() {
            public int compare(Attribute attrib1, Attribute attrib2) {
                int result;

                if(attrib1.getAttributeType() > attrib2.getAttributeType()) {
                    result = 1;
                } else if(attrib1.getAttributeType() < attrib2.getAttributeType()) {
                    result = -1;
                } else {
                    result = 0;
                }

                return result;
            }
        });

        for(Attribute tempAttribute : alarmAttribsTemp) {
            RelativeLayout alarmLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
            TextView attributeTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_name);
            attributeTextView.setText(HelperFunctionsForAttributes.getAttributeName(tempAttribute, context));

            TextView attributeValueTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_description);
            attributeValueTextView.setText(HelperFunctionsForAttributes.getAttributeStringValue(tempAttribute, context));

            // Only a value of exactly 1 counts as an active alarm. Values such as 2 or 0.5 keep
            // the normal colour and are not reset.
            if(tempAttribute.getCurrentValue() == 1) {
                attributeValueTextView.setTextColor(context.getResources().getColor(R.color.warning_main_color));
                addResetButton = true;
                alarmAttributes.add(tempAttribute);
            }

            alarmLayout.setTag(tempAttribute.getAttributeID());

            alarmsLayout.addView(alarmLayout);
        }

        if(addResetButton) {
            // The reset row carries no tag, so it cannot be confused with an attribute row by ID.
            RelativeLayout alarmLayout = (RelativeLayout)inflater.inflate(R.layout.list_row_text_and_text_layout, null);
            final TextView attributeTextView = (TextView)alarmLayout.findViewById(R.id.list_row_text_and_text_row_name);
            attributeTextView.setText(context.getString(R.string.DEVICES_RESET_ALARMS));
            // The reset text takes the colour of the cube type's action bar instead of the warning
            // colour.
            attributeTextView.setTextColor(HelperFunctions.getActionBarColor(node.getCubeType(), context));
            attributeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APICoreCommunication connRef = APICoreCommunication.getAPIReference(context);
                    // The list was captured when the rows were built, so a click resets exactly
                    // the alarms that were active then, each to 0.0. The simulation flag is read
                    // at click time, not build time.
                    connRef.updateAttributes(alarmAttributes, AppSettings.getSettingsRef().getIsSimulationMode(), 0.0F, null);
                }
            });
            alarmsLayout.addView(alarmLayout);
        }

        alarmsLayout.requestLayout();
    }

    /**
     * The icon name is resolved to a drawable by name at runtime. An unknown name gives id 0,
     * which clears the background. Any exception, including one from the name lookup, is logged
     * and the view is left as it was.
     */
    public static void setNodeIcon(View viewRef, Node nodeRef, Context context) {
        try {
            String tempIconString = IconManager.getNodeIconString(nodeRef);
            Resources res = context.getResources();
            viewRef.setBackgroundResource(res.getIdentifier(tempIconString, "drawable", context.getPackageName()));
        } catch (Exception e) {
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(e));
        }
    }

    /**
     * A custom image name wins unless it is empty, null or "default". Names are compared
     * case-insensitively. An unrecognised custom name gives the default icon and does not fall
     * through to the profile.
     */
    public static int getNodeWidgetIconRecoursseID(Node nodeRef) {
        int result;

        if(!TextUtils.isEmpty(nodeRef.getImage()) && !nodeRef.getImage().equalsIgnoreCase("default")) {
            if(nodeRef.getImage().equalsIgnoreCase("nodeicon_general")) {
                result = R.drawable.widgeticon_nodedefault_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_shutter")) {
                result = R.drawable.widgeticon_shutter_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_garagedoor")) {
                result = R.drawable.widgeticon_garagedoor_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_windowhandle")) {
                result = R.drawable.widgeticon_windowhandle_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_doorsensor")) {
                result = R.drawable.widgeticon_doorsensor_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_co2")) {
                result = R.drawable.widgeticon_co2_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_temperature")) {
                result = R.drawable.widgeticon_temperature_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_smokedetector")) {
                result = R.drawable.widgeticon_smokedetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_speaker")) {
                result = R.drawable.widgeticon_speaker_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_tv")) {
                result = R.drawable.widgeticon_tv_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_plug")) {
                result = R.drawable.widgeticon_plug_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_doublebulb")) {
                result = R.drawable.widgeticon_doublebulb_value_1_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_bulb")) {
                result = R.drawable.widgeticon_bulb_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_dimmablebulb")) {
                // A dimmable bulb shares the plain bulb icon.
                result = R.drawable.widgeticon_bulb_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_flooddetector")) {
                result = R.drawable.widgeticon_flooddetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_motiondetector")) {
                result = R.drawable.widgeticon_motiondetector_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_onebuttonremote")) {
                result = R.drawable.widgeticon_onebuttonremote_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_twobuttonremote")) {
                result = R.drawable.widgeticon_twobuttonremote_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_presence")) {
                result = R.drawable.widgeticon_presence_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_house")) {
                result = R.drawable.widgeticon_house_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_turtle")) {
                result = R.drawable.widgeticon_turtle_value_1;
            } else if(nodeRef.getImage().equalsIgnoreCase("nodeicon_turtle2")) {
                result = R.drawable.widgeticon_turtle2_value_1;
            } else {
                result = R.drawable.widgeticon_nodedefault_value_1;
            }
        } else {
            // no custom image set: pick the icon from the node profile
            switch (nodeRef.getProfile()) {
                case Defines.CANodeProfileOnOffPlug:
                case Defines.CANodeProfileMeteringSwitch:
                case Defines.CANodeProfileMeteringPlug:
                case Defines.CANodeProfileDimmableSwitch:
                case Defines.CANodeProfileOnOffSwitch:
                case Defines.CANodeProfileDimmableColorMeteringPlug:
                    result = R.drawable.widgeticon_plug_value_1;
                    break;
                case Defines.CANodeProfileDimmablePlug:
                case Defines.CANodeProfileDimmableColorLight:
                case Defines.CANodeProfileDimmableExtendedColorLight:
                case Defines.CANodeProfileDimmableRGBWLight:
                    result = R.drawable.widgeticon_bulb_value_1;
                    break;
                case Defines.CANodeProfileDoubleOnOffSwitch:
                    result = R.drawable.widgeticon_doublebulb_value_1_1;
                    break;
                case Defines.CANodeProfileOpenCloseSensor:
                case Defines.CANodeProfileOpenCloseAndTemperatureSensor:
                    result = R.drawable.widgeticon_doorsensor_value_1;
                    break;
                case Defines.CANodeProfileWindowHandle:
                    result = R.drawable.widgeticon_windowhandle_value_1;
                    break;
                case Defines.CANodeProfileShutterPositionSwitch:
                case Defines.CANodeProfileElectricMotorMeteringSwitch:
                    result = R.drawable.widgeticon_shutter_value_1;
                    break;
                case Defines.CANodeProfileCO2Sensor:
                case Defines.CANodeProfileWeatherStation:
                    result = R.drawable.widgeticon_co2_value_1;
                    break;
                case Defines.CANodeProfileTemperatureAndHumiditySensor:
                case Defines.CANodeProfileTemperatureSensor:
                    result = R.drawable.widgeticon_temperature_value_1;
                    break;
                case Defines.CANodeProfileNetatmoMainModule:
                    result = R.drawable.widgeticon_netatmomainmodule_value_1;
                    break;
                case Defines.CANodeProfileNetatmoOutdoorModule:
                case Defines.CANodeProfileNetatmoIndoorModule:
                    result = R.drawable.widgeticon_netatmoindoormodule_value_1;
                    break;
                case Defines.CANodeProfileNetatmoRainModule:
                    result = R.drawable.widgeticon_netatmorainmodule_value_1;
                    break;
                case Defines.CANodeProfileSmokeDetector:
                case Defines.CANodeProfileSmokeDetectorWithTemperatureSensor:
                case Defines.CANodeProfileSmokeDetectorAndSiren:
                    result = R.drawable.widgeticon_smokedetector_value_1;
                    break;
                case Defines.CANodeProfileFloodDetector:
                case Defines.CANodeProfileFloodDetectorWithTemperatureSensor:
                case Defines.CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor:
                    result = R.drawable.widgeticon_flooddetector_value_1;
                    break;
                case Defines.CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor:
                    result = R.drawable.widgeticon_motiondetector_value_1;
                    break;
                case Defines.CANodeProfileOneButtonRemote:
                    result = R.drawable.widgeticon_onebuttonremote_value_1;
                    break;
                case Defines.CANodeProfileTwoButtonRemote:
                    result = R.drawable.widgeticon_twobuttonremote_value_1;
                    break;
                case Defines.CANodeProfilePresenceDetector:
                    result = R.drawable.widgeticon_presence_value_1;
                    break;
                case Defines.CANodeProfileEnergyMeter:
                    result = R.drawable.widgeticon_bolt_value_1;
                    break;
                default:
                    result = R.drawable.widgeticon_nodedefault_value_1;
                    break;
            }
        }

        return result;
    }

    /**
     * Unlike setNodeIcon, the name lookup sits outside the try, so an exception from
     * getNodeMonochromeIconString reaches the caller. Only the resource step is logged and
     * swallowed.
     */
    public static void setNodeIconMonochrome(View viewRef, Node nodeRef, Context context) {
        String tempIconMonochromeString = IconManager.getNodeMonochromeIconString(nodeRef);

        try {
            Resources res = context.getResources();
            viewRef.setBackgroundResource(res.getIdentifier(tempIconMonochromeString, "drawable", context.getPackageName()));
        } catch (Exception e) {
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(e));
        }
    }
    public static void setNodeNotExpandableLayout(View nodeGroupView, TextView nodeNameTextView,
                                                  TextView nodeDetailInfoTextView, TextView nodeDetailInfoTextView2, Node node, Context mContext,
                                                  ImageView nodeNotExpandableStateImageView) {
        int new_item = mContext.getResources().getColor(R.color.white);
        // This stays white when no protocol branch matches, so the pulse then runs from white to
        // white.
        int nodeColor = mContext.getResources().getColor(R.color.white);

        try {
            // The tag records whether the unavailable style was already applied (1) or not (0). A
            // view without an Integer tag makes this unboxing throw, so nothing below runs and the
            // exception is only logged.
            int visibility = (int) nodeGroupView.getTag();

            nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            int node_status = node.getStatus();
            // Statuses 2, 8 and 13 get the unavailable style only while the tag is not 1. When the
            // tag is already 1, these statuses fall through to the last branch, which sets the tag
            // back to 0 and applies the normal or alarm colors.
            if ((node_status == Defines.CANodeStateUnavailable || node_status == Defines.CANodeStateHostUnavailable || node_status == Defines.CANodeStateRemoteNodeDeleted) && (visibility != 1)) {
                // With both colors white, the animator only keeps repainting the background white.
                startAnimation(new_item, new_item, nodeGroupView, false);
                nodeGroupView.setTag(1);
                nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_one_text_node_not_available));
                nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_node_not_available));
            } else {
                // These statuses pulse the background from a protocol-specific tint to white. The
                // tag goes to 0 so that a later unavailable status is styled again.
                if (node_status == Defines.CANodeStateWaitingForAttributes || node_status == Defines.CANodeStateWaitingForWakeup || node_status == Defines.CANodeStateDeleteInProgress || node_status == Defines.CANodeStateInitializing || node_status == Defines.CANodeStateUpdateInProgress) {
                    // Animation color depends on the protocol and cube type
                    if (node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == Defines.CANodeProtocolZWaveV3) {
                        if (node.getCubeType() == Defines.CACubeTypeESTMKZWave500 || node.getCubeType() == Defines.CACubeTypeESTMKZWave700) {
                            // setAlphaComponent replaces the alpha with a 0 to 255 value, so 80 is
                            // about 31 % opacity and 50 about 20 %.
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_estmk_color), 80);
                        } else if (node.getCubeType() == Defines.CACubeTypeVARIA3ZWave500) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_varia3_color), 80);
                        } else {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_zwave_color), 50);
                        }
                    } else if (node.getProtocol() == Defines.CANodeProtocolEnOcean) {
                        if (node.getCubeType() == Defines.CACubeTypeAfrisoEnOcean) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_afrisoenocean_color), 80);
                        } else {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_enocean_color), 80);
                        }
                    } else if (node.getProtocol() == Defines.CANodeProtocolZigBee) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_zigbee_color), 80);
                    } else if (node.getProtocol() == Defines.CANodeProtocolBiSecur) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_hoermann_color), 80);
                        // This overrides the color set just above for cube types 15 and 18.
                        if (node.getCubeType() == Defines.CACubeTypeHomeeEcoStar || node.getCubeType() == Defines.CACubeTypeHomeeEcoStar2) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_ecostar_color), 80);
                        }
                    } else if (node.getProtocol() == Defines.CANodeProtocolWMS) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_warema_color), 80);
                    } else if (node.getProtocol() == Defines.CANodeProtocolCentronicPlus) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_becker_color), 80);
                    }
                    startAnimation(new_item, nodeColor, nodeGroupView, true);
                    nodeGroupView.setTag(0);

                    // The first animation frame replaces this white with the tint.
                    nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                    nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                    nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
                } else {
                    nodeGroupView.setTag(0);
                    startAnimation(new_item, new_item, nodeGroupView, false);

                    if (getRedAlarmStyleForNode(node)) {
                        nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_color_alarm));
                        nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_one_text_alarm));
                        nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_alarm));
                        nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_alarm));
                    } else {
                        nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                        nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                        nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
                    }
                }
            }

            // Reset background
            nodeNotExpandableStateImageView.setBackgroundResource(0);

            int visibilityImage = View.VISIBLE;
            if (getActiveAlarmAttributes(node).isEmpty())
                visibilityImage = View.INVISIBLE;

            nodeNotExpandableStateImageView.setVisibility(visibilityImage);

            // The red alarm icon takes precedence. If it applies while there are no active alarm
            // attributes, the icon is set but stays invisible unless windCheck shows it.
            if (getRedAlarmStyleForNode(node)) {
                nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification);
            } else if (visibilityImage == View.VISIBLE) {
                nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
            } else if (!HelperFunctions.objectCanEdit(node.getRestriction())) {
                IconManager.setRestrictionImage(nodeNotExpandableStateImageView, mContext, node.getRestriction());
                nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            }

            // This runs last so that status 11 or attribute 338 can override whichever icon was
            // chosen above, including the red alarm and restriction icons.
            windCheck(node, nodeNotExpandableStateImageView, mContext);

        } catch (Exception ex) {
            // Any failure leaves the row partly styled. The exception is logged and not rethrown.
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(ex));
        }
    }

    /**
     * This only ever makes the icon visible. It never hides it and never clears an icon the caller
     * set.
     */
    private static void windCheck(Node node, ImageView nodeNotExpandableStateImageView, Context mContext) {
        // Shows the warning symbol for status 11 or for attribute 338 with target value 3, 6 or 9
        Attribute specialAttribute = Functions.getSpecialAttribute(node, 338);
        if (node.getStatus() == Defines.CANodeStateLocked) {
            nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
        } else if ((specialAttribute != null) && (specialAttribute.getTargetValue() == 3f || specialAttribute.getTargetValue() == 6f || specialAttribute.getTargetValue() == 9f)) {
            nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
        }
    }

    public static void startAnimation(int new_item, int unavailable_item, View nodeNotExpandableLayout, boolean b) {
        // ofObject takes the start value first, so the background runs from the second argument to
        // the first. For example, startAnimation(white, tint, view, true) fades from tint to white
        // over 1850 ms, then jumps back to tint on each repeat.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), unavailable_item, new_item);
        colorAnim.setDuration(1850);
        // No reference to the animator is kept or returned, so it cannot be cancelled through this
        // class.
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);

        if (b) {
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    nodeNotExpandableLayout.setBackgroundColor((Integer) animation
                            .getAnimatedValue());
                }

            });
            colorAnim.start();
        } else if (!b || colorAnim.isRunning()) {
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    nodeNotExpandableLayout.setBackgroundColor((Integer) animation
                            .getAnimatedValue());
                }

            });
            colorAnim.start();
            // clearAnimation acts on view Animations, not on a ValueAnimator, so the animator
            // started above keeps repeating and keeps setting the background.
            nodeNotExpandableLayout.clearAnimation();
        }
    }


    /**
     * This builds one IconElement per icon type, indexed from 0 in list order and named
     * "nodeicon_" plus the type. Shutter, garagedoor, dimmablebulb, dimmableplug and temperature
     * get icon type 3; the others get 0. On an exception the elements built so far are returned,
     * so the list may be empty but is never null.
     */
    @SuppressLint("LongLogTag")
    public static ArrayList<IconElement> getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(Node node) {
        ArrayList<IconElement> iconElementArrayList = new ArrayList<>();
        try {
            ArrayList<String> nodeIconTypeArrayList = IconManager.getNodeIconTypeList(node);

            String iconName = "cubetype_" + node.getCubeType();
            int index = 0;
            for (String iconType : nodeIconTypeArrayList) {
                int nodeIconType = 0;
                if (!iconType.equalsIgnoreCase("twobuttonremote") && !iconType.equalsIgnoreCase("doubleplug") && !iconType.equalsIgnoreCase("doublebulb")
                        && (iconType.equalsIgnoreCase("shutter") || iconType.equalsIgnoreCase("garagedoor") || iconType.equalsIgnoreCase("dimmablebulb") || iconType.equalsIgnoreCase("dimmableplug") || iconType.equalsIgnoreCase("temperature"))) {
                    // Slider types
                    nodeIconType = 3;
                }
                iconElementArrayList.add(new IconElement(index++, "nodeicon_" + iconType, node.getCubeType(), nodeIconType));
            }
        } catch (Exception ex) {
            Log.e("getAllNodeIcons", Log.getStackTraceString(ex));
        }
        return iconElementArrayList;
    }


    /**
     * Maps a node to a list view type. Restricted nodes (restriction above 1) and statuses 5, 3
     * and 11 get 2 regardless of profile. Profiles without a case are decided by their attribute
     * types.
     */
    public static int getNodeAdapterViewType(Node node) {
        int nodeAdapterViewType = 0;

        // Placeholder for profile 3019. It is replaced only when the node has an attribute of type
        // 100.
        Attribute attributeAnalyzer = new Attribute();

        // Restricted nodes and nodes with status 5, 3 or 11 get view type 2
        if ((node.getRestriction() > 1)
                || (node.getStatus() == Defines.CANodeStateInitializing || node.getStatus() == Defines.CANodeStateUpdateInProgress || node.getStatus() == Defines.CANodeStateLocked)) {
            nodeAdapterViewType = 2;
            return nodeAdapterViewType;
        }

        switch (node.getProfile()) {
            case Defines.CANodeProfileOnOffPlug:
            case Defines.CANodeProfileMeteringSwitch:
            case Defines.CANodeProfileMeteringPlug:
            case Defines.CANodeProfileOnOffSwitch:
            case Defines.CANodeProfileWaterValve:
            case Defines.CANodeProfileSiren:
            case Defines.CANodeProfileSmokeDetectorAndSiren:
                nodeAdapterViewType = 3;
                break;
            case Defines.CANodeProfileDimmableMeteringSwitch:
            case Defines.CANodeProfileDimmablePlug:
            case Defines.CANodeProfileDimmableSwitch:
                nodeAdapterViewType = 5;
                break;
            case Defines.CANodeProfileEnergyMeter:
            case Defines.CANodeProfileOpenCloseSensor:
            case Defines.CANodeProfileWindowHandle:
            case Defines.CANodeProfileTemperatureAndHumiditySensor:
            case Defines.CANodeProfileCO2Sensor:
            case Defines.CANodeProfileWeatherStation:
            case Defines.CANodeProfileNetatmoMainModule:
            case Defines.CANodeProfileNetatmoOutdoorModule:
            case Defines.CANodeProfileNetatmoIndoorModule:
            case Defines.CANodeProfileNetatmoRainModule:
            case Defines.CANodeProfileSmokeDetector:
            case Defines.CANodeProfileFloodDetector:
            case Defines.CANodeProfilePresenceDetector:
            case Defines.CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor:
            case Defines.CANodeProfileSmokeDetectorWithTemperatureSensor:
            case Defines.CANodeProfileFloodDetectorWithTemperatureSensor:
            case Defines.CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor:
            case Defines.CANodeProfileOneButtonRemote:
            case Defines.CANodeProfileTwoButtonRemote:
            case Defines.CANodeProfileTemperatureSensor:
            case Defines.CANodeProfileNetatmoWindModule:
                nodeAdapterViewType = 2;
                break;
            case Defines.CANodeProfileImpulsePlug:
                nodeAdapterViewType = 22;
                break;
            case Defines.CANodeProfileImpulseRelay:
            case Defines.CANodeProfileGarageDoorImpulseOperator:
                nodeAdapterViewType = 23;
                break;
            case Defines.CANodeProfileDimmableColorLight:
            case Defines.CANodeProfileDimmableColorMeteringPlug:
                nodeAdapterViewType = 7;
                break;
            case Defines.CANodeProfileDimmableExtendedColorLight:
            case Defines.CANodeProfileDimmableRGBWLight:
                nodeAdapterViewType = 8;
                break;
            case Defines.CANodeProfileDimmableColorTemperatureLight:
                nodeAdapterViewType = 9;
                break;
            case Defines.CANodeProfileShutterPositionSwitch:
                int attributeCount15 = 0;
                for (Attribute attribute : node.getAttributes()) {
                    if ((attribute != null) && (attribute.getAttributeType() == Defines.CAAttributeTypePosition)) {
                        attributeCount15++;
                    }
                }
                Attribute specialAttribute337 = Functions.getSpecialAttribute(node, 337);
                // View type 26 needs protocol 23 and either exactly two attributes of type 15 or
                // attribute 337. Any other protocol gets 11 or 12, whatever its attributes.
                if ((attributeCount15 != 2 && specialAttribute337 == null) || node.getProtocol() != Defines.CANodeProtocolWMS) {
                    Attribute specialAttribute113 = Functions.getSpecialAttribute(node, 113);
                    // This gives 12 only when attribute 113 exists and is editable (1). A present
                    // but non-editable 113 gives 11, unlike profile 2004, where any 113 gives 12.
                    if (specialAttribute113 != null && specialAttribute113.getEditable() == 1) {
                        nodeAdapterViewType = 12;
                    } else {
                        nodeAdapterViewType = 11;
                    }
                } else {
                    nodeAdapterViewType = 26;
                }
                break;
            case Defines.CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition:
            case Defines.CANodeProfilePerimeterProtectionSystem:
            case Defines.CANodeProfileGateOperator:
            case Defines.CANodeProfileWindowMotorSwitch:
                nodeAdapterViewType = 11;
                break;
            case Defines.CANodeProfileLock:
                nodeAdapterViewType = 13;
                break;
            case Defines.CANodeProfileEntranceGateOperator:
                nodeAdapterViewType = 20;
                break;
            case Defines.CANodeProfileGarageDoorOperator:
                nodeAdapterViewType = 24;
                break;
            case Defines.CANodeProfileInnerDoorOperator:
                nodeAdapterViewType = 21;
                break;
            case Defines.CANodeProfileEntranceDoor:
                nodeAdapterViewType = 25;
                break;
            case Defines.CANodeProfileElectricMotorMeteringSwitch:
                if (Functions.getSpecialAttribute(node, 113) == null) {
                    nodeAdapterViewType = 11;
                } else {
                    nodeAdapterViewType = 12;
                }
                break;
            case Defines.CANodeProfileCamera:
                nodeAdapterViewType = 15;
                break;
            case Defines.CANodeProfileCameraWithFloodlight:
                nodeAdapterViewType = 14;
                break;
            case Defines.CANodeProfileWarmWaterCircuit:
                nodeAdapterViewType = 19;
                break;
            case Defines.CANodeProfileHeatingCircuit:
                nodeAdapterViewType = 18;
                break;
            case Defines.CANodeProfileVentilationControl:
                for (Attribute attribute : node.getAttributes()) {
                    if ((attribute != null) && (attribute.getAttributeType() == Defines.CAAttributeTypeVentilationMode)) {
                        attributeAnalyzer = Functions.getSpecialAttribute(node, 100);
                        break;
                    }
                }

                nodeAdapterViewType = 5;
                if ((attributeAnalyzer != null) && (attributeAnalyzer.getAttributeType() == Defines.CAAttributeTypeVentilationMode)) {
                    // A maximum of 4 or more gives 18, and exactly 2 gives 11. A maximum of 3 or
                    // of 1 or less, or no type-100 attribute, keeps 5.
                    if (attributeAnalyzer.getMaximum() > 3) {
                        nodeAdapterViewType = 18;
                    } else if (attributeAnalyzer.getMaximum() == 2) {
                        nodeAdapterViewType = 11;
                    }
                }
                break;
            case Defines.CANodeProfileDoubleMeteringSwitch:
            case Defines.CANodeProfileDoubleOnOffSwitch:
            case Defines.CANodeProfileDoubleOnOffPlug:
            case Defines.CANodeProfileDoorbell:
                int withing_attributes_count = 0;
                // Attributes 177 and 178 are counted only for profile 4030, so profiles 33, 18 and
                // 28 always get 4.
                if (((node.getProfile()) == Defines.CANodeProfileDoorbell && node.getAttributes() != null)) {
                    for (Attribute attribute : node.getAttributes()) {
                        if (attribute.getAttributeType() == Defines.CAAttributeTypeAcousticGong || attribute.getAttributeType() == Defines.CAAttributeTypeVisualGong)
                            ++withing_attributes_count;
                    }
                }

                // Exactly one such attribute gives 3; none, or two or more, give 4.
                if (withing_attributes_count == 1) {
                    nodeAdapterViewType = 3;
                } else {
                    nodeAdapterViewType = 4;
                }
                break;
            case Defines.CANodeProfileRadiatorThermostat:
                // Attribute 258 is preferred, and 127 is the fallback.
                Attribute attribute_max_temp_tt = Functions.getSpecialAttribute(node, 258);
                if (attribute_max_temp_tt == null) {
                    attribute_max_temp_tt = Functions.getSpecialAttribute(node, 127);
                }

                // A fallback 127 always gives 16. A 258 gives 16 only with target value 4,
                // otherwise 17. Neither attribute gives 6.
                if (attribute_max_temp_tt != null && attribute_max_temp_tt.getAttributeType() == Defines.CAAttributeTypeHVACMode) {
                    nodeAdapterViewType = 16;
                } else if (attribute_max_temp_tt != null && attribute_max_temp_tt.getTargetValue() == 4f) {
                    nodeAdapterViewType = 16;
                } else if (attribute_max_temp_tt != null && attribute_max_temp_tt.getTargetValue() != 4f) {
                    nodeAdapterViewType = 17;
                } else if (attribute_max_temp_tt == null) {
                    nodeAdapterViewType = 6;
                } else {
                    nodeAdapterViewType = 6;
                }
                break;
            case Defines.CANodeProfileRoomThermostat:
            case Defines.CANodeProfileRoomThermostatWithHumiditySensor:
            case Defines.CANodeProfileBinaryInputWithTemperatureSensor:
            case Defines.CANodeProfileCosiThermChannel:
                Attribute attribute_dimming_level = Functions.getSpecialAttribute(node, 6);
                Attribute attribute_max_temp_switch = Functions.getSpecialAttribute(node, 258);
                Attribute attribute_127 = Functions.getSpecialAttribute(node, 127);

                // An editable dimming level (attribute 6) is required for anything other than 2.
                // With an editable 258 or 127 as well, the view is 17; otherwise it is 6.
                if (attribute_dimming_level != null && attribute_dimming_level.getEditable() == 1) {
                    if (attribute_max_temp_switch != null && attribute_max_temp_switch.getEditable() == 1) {
                        nodeAdapterViewType = 17;
                    } else if (attribute_127 != null && attribute_127.getEditable() == 1) {
                        nodeAdapterViewType = 17;
                    } else {
                        nodeAdapterViewType = 6;
                    }
                } else {
                    nodeAdapterViewType = 2;
                }
                break;
            // Other profiles: use the exposed attributes to determine the view type
            default:
                ArrayList<Attribute> attributeArrayList = node.getAttributes();
                boolean value_number_member_amount_of_users = false;
                boolean slider_with_two_seek_bars = false;

                // Only attribute types 2 and 1 matter. Both give 5, only 1 gives 3, only 2 gives
                // 6, and neither (including an empty list) gives 2.
                for (int i = 0; i < attributeArrayList.size(); ++i) {
                    if (attributeArrayList.get(i).getAttributeType() == Defines.CAAttributeTypeDimmingLevel) {
                        value_number_member_amount_of_users = true;
                    } else if (attributeArrayList.get(i).getAttributeType() == Defines.CAAttributeTypeOnOff) {
                        slider_with_two_seek_bars = true;
                    }
                }

                if (value_number_member_amount_of_users == true && slider_with_two_seek_bars == true) {
                    nodeAdapterViewType = 5;
                } else if (slider_with_two_seek_bars == true && value_number_member_amount_of_users == false) {
                    nodeAdapterViewType = 3;
                } else if (value_number_member_amount_of_users == true && slider_with_two_seek_bars == false) {
                    nodeAdapterViewType = 6;
                } else {
                    nodeAdapterViewType = 2;
                }
                break;
        }

        return nodeAdapterViewType;
    }

    /**
     * Set all controls of a node list row
     *
     * @param node                   Node which is used
     * @param controlType            Control type of the row
     * @param infoButton             Info button
     * @param popUpLayout            Popup relative layout
     * @param toggleOneButton        Main toggle button
     * @param name                   Name of node
     * @param toggleOneButtonValueOne   Value one text of main toggle button
     * @param toggleOneButtonValueZero  Value zero text of main toggle button
     * @param toggleTwoButton        Control two toggle button
     * @param toggleTwoButtonText    Name of control two attribute
     * @param sliderOne              SeekBar for main attribute
     * @param sliderOneText          Name of main slider attribute
     * @param sliderOneMinValueText  Minimal value of main slider attribute
     * @param sliderOneMaxValueText  Maximum value of main slider attribute
     * @param sliderTwoLayout        Layout of slider two
     * @param sliderTwo              SeekBar of control two attribute
     * @param colorTemperatureText   Name of color temperature attribute
     * @param colorTemperatureMinValueText The text view which display minimum value of color temperature
     * @param colorTemperatureMaxValueText The text view which display maximum value of color temperature
     * @param favText                Name of favorite attribute
     * @param favLayout              Layout of fav control
     * @param favButton              Button which display fav value
     * @param slatPositionText       Name of slat position attribute
     * @param slatPositionBackground Layout of slat control
     * @param lockButton             Left lock control
     * @param lockAndGoButton        Right lock control
     * @param unlockButton           Middle lock control
     * @param mainIcon               Image view for current node
     * @param activity               Reference to activity
     * @param groupNodeInfoScreen    If is on group node info screen
     * @param leftControl            Left control image
     * @param middleControl          Middle control image
     * @param rightControl           Right control image
     */
    public static void setNodeAdapterViewControles(Node node,
                                                   int controlType,
                                                   Button infoButton,
                                                   RelativeLayout popUpLayout,
                                                   Switch toggleOneButton,
                                                   TextView name,
                                                   TextView toggleOneButtonValueOne,
                                                   TextView toggleOneButtonValueZero,
                                                   Switch toggleTwoButton,
                                                   TextView toggleTwoButtonText,
                                                   SeekBar sliderOne,
                                                   TextView sliderOneText,
                                                   TextView sliderOneMinValueText,
                                                   TextView sliderOneMaxValueText,
                                                   RelativeLayout sliderTwoLayout,
                                                   SeekBar sliderTwo,
                                                   TextView colorTemperatureText,
                                                   TextView colorTemperatureMinValueText,
                                                   TextView colorTemperatureMaxValueText,
                                                   TextView favText,
                                                   LinearLayout favLayout,
                                                   Button favButton,
                                                   TextView slatPositionText,
                                                   RelativeLayout slatPositionBackground,
                                                   Button lockButton,
                                                   Button lockAndGoButton,
                                                   Button unlockButton,
                                                   ImageView mainIcon,
                                                   Activity activity,
                                                   boolean groupNodeInfoScreen,
                                                   ImageView leftControl,
                                                   ImageView middleControl,
                                                   ImageView rightControl) {

        // A null node leaves every view untouched. For a non-null node, each case dereferences
        // several views without checks, such as name, the slider texts and the control images, so
        // callers must supply those views for the control type they pass.
        if (node != null) {
            // Both views must be present, or neither gets a tag or a listener. Both carry the node
            // ID as their tag.
            if (infoButton != null && popUpLayout != null) {
                infoButton.setTag(node.getNodeID());
                popUpLayout.setTag(node.getNodeID());
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent nodeDetailInfoIntent = new Intent(activity, NodeInfoScreen.class);
                        // The screen expects the node ID under the extra key "nodeID".
                        nodeDetailInfoIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(nodeDetailInfoIntent);
                        // Slide-in from the right, matching the enter and exit animations passed
                        // here.
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                });
                popUpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup menu receives the tapped view, the node and whether the caller
                        // is the group node info screen.
                        showPopupMenu(view, activity, node, groupNodeInfoScreen);
                    }
                });
            }

            if (mainIcon != null) {

                mainIcon.setTag(node.getNodeID());
                // The icon only reacts to touch when the node's restriction allows switching.
                // Non-switchable nodes get no click or long-click listener here.
                if (HelperFunctions.objectCanSwitch(node.getRestriction())) {
                    mainIcon.setClickable(true);
                } else {
                    mainIcon.setClickable(false);
                }
                if (mainIcon.isClickable()) {
                    if (activity.getLocalClassName().contains("Dashboard")) {
                        // The activity is picked by its local class name. A "Dashboard" screen
                        // other than DashboardTileOnClickFragmentActivity (the group info screen)
                        // has no flag of its own and reads the same setting. Otherwise a name
                        // containing "Group" must be a GroupNodesAndHomeegramsInGroupScreen, and
                        // every other caller a MainFragmentActivity. The longPress flag then picks
                        // a long-click or a plain-click handler.
                        if (activity instanceof DashboardTileOnClickFragmentActivity ? ((DashboardTileOnClickFragmentActivity) activity).longPress : activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("longPress", false))
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The tag set above must stay an Integer node ID. The cast
                                    // unboxes it and the handler receives that ID, not the
                                    // captured node. Returning false reports the long press as not
                                    // consumed.
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    } else if (activity.getLocalClassName().contains("Group")) {
                        if (((GroupNodesAndHomeegramsInGroupScreen) activity).longPress)
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    } else {
                        if (((MainFragmentActivity) activity).longPress)
                            mainIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) v.getTag(), activity);
                                    return false;
                                }
                            });
                        else
                            mainIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HelperFunctionsForNodes.handleMainIconOnClick((int) view.getTag(), activity);
                                }
                            });
                    }
                }
            }
            Attribute currentAttribute = null;
            // Only control types 3 to 13 bind anything. Any other value leaves the row as it was.
            switch (controlType) {
                case 3://One on/off toggle button

                    if (toggleOneButton != null) {
                        // Clears the handler left by an earlier bind of this row first. If none of
                        // the attribute types below is found, the switch is left without a
                        // listener instead of sending for another node. setChecked never calls a
                        // click listener, so the order here does not matter for sending.
                        toggleOneButton.setOnClickListener(null);
                        // Types are tried in the order 1, 13, 18, 178, and the first one present
                        // drives the switch. A node with several of them is shown and controlled
                        // through the earliest one only.
                        if (Functions.getSpecialAttribute(node, 1) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 1);
                            // The switch is on by default: only a target of exactly 0.0f shows it
                            // off. Any other value, including ones other than 1, shows it on. The
                            // target value is used, so a pending change is already shown.
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                Objects.requireNonNull(toggleOneButton).setChecked(false);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                            } else {
                                Objects.requireNonNull(toggleOneButton).setChecked(true);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                            }
                            final Attribute finalCurrentAttributeForOnoff = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (finalCurrentAttributeForOnoff != null) {
                                        // A CompoundButton flips its checked state before it calls
                                        // the click listener. So isChecked() here is the state the
                                        // user just chose, and the colour and target are set to
                                        // match it: checked sends 1.0f, unchecked sends 0.0f.
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            // The request is built on a deep copy, so setting the
                                            // target does not change the attribute captured by
                                            // this listener. Each click starts again from the
                                            // values captured at bind time.
                                            Attribute tempAttribute = finalCurrentAttributeForOnoff.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForOnoff.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                                        }
                                    }

                                }
                            });


                        } else if (Functions.getSpecialAttribute(node, 13) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 13);
                            // The name is resolved with the activity as context here, and with the
                            // application context in the type 1 branch.
                            String moduleName = HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(moduleName);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                                name.setText(moduleName);
                            }
                            final Attribute finalCurrentAttributeForSiren = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForSiren != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForSiren.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForSiren.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        } else if (Functions.getSpecialAttribute(node, 18) != null) {
                            currentAttribute = Functions.getSpecialAttribute(node, 18);
                            String moduleName = HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(moduleName);
                            } else {
                                if (currentAttribute != null && currentAttribute.getTargetValue() == 1.0f) {
                                    ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                    toggleOneButton.setChecked(true);
                                    name.setText(moduleName);
                                } else {
                                    ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                    toggleOneButton.setChecked(true);
                                    name.setText(moduleName);
                                }
                            }
                            final Attribute finalCurrentAttributeForValve = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForValve != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForValve.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForValve.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        } else if (Functions.getSpecialAttribute(node, 178) != null) {
                            // Type 178 is the last fallback. With none of the four types present,
                            // the switch keeps no listener.
                            currentAttribute = Functions.getSpecialAttribute(node, 178);
                            if (currentAttribute != null && currentAttribute.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                                name.setText(HelperFunctionsForAttributes.getAttributeName(currentAttribute, activity.getApplicationContext()));
                            }
                            final Attribute finalCurrentAttributeForAcousticGong = currentAttribute;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (finalCurrentAttributeForAcousticGong != null) {
                                        if (toggleOneButton.isChecked()) {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                            Attribute tempAttribute = finalCurrentAttributeForAcousticGong.getDeepValueCopy();
                                            tempAttribute.setTargetValue(1.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        } else {
                                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                            Attribute tempAttribute = finalCurrentAttributeForAcousticGong.getDeepValueCopy();
                                            tempAttribute.setTargetValue(0.0f);
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                // Both switches lose their old handlers first, so a node without matching
                // attributes leaves them inert.
                case 4://Two on/off toggle button
                    if (toggleOneButton != null) {
                        toggleOneButton.setOnClickListener(null);
                    }
                    if (toggleTwoButton != null) {
                        toggleTwoButton.setOnClickListener(null);
                    }
                    // This branch needs both instance 1 and instance 2 of type 1. A node with only
                    // one instance falls through to the type 177/178 check and may show nothing.
                    if (Functions.getSpecialAttribute(node, 1, 1) != null && Functions.getSpecialAttribute(node, 1, 2) != null) {
                        Attribute onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 1, 1);
                        String modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);

                        Attribute switchType = Functions.getSpecialAttribute(node, 63);
                        if (switchType != null) {
                            // The label prefix comes from type 63's current value: 1 and 2 pick
                            // their own strings, and any other value picks the VALUE_0 string.
                            // Without type 63 the VALUE_1 string is kept.
                            if (switchType.getCurrentValue() == 1.0f) {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_1);
                            } else if (switchType.getCurrentValue() == 2.0f) {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_2);
                            } else {
                                modulName = activity.getResources().getString(R.string.ATTRIBUTE_SWITCHTYPE_VALUE_0);
                            }
                        }

                        if (onOffAttrbiuteInstance1 != null && toggleOneButton != null) {
                            // The label is the prefix, a space, and the attribute's instance
                            // number, so the two switches differ only by that number.
                            name.setText(modulName + " " + onOffAttrbiuteInstance1.getInstance());
                            // Unlike the other switches, this state comes from the current value,
                            // not the target. A pending change is therefore not shown until the
                            // node reports it.
                            if (onOffAttrbiuteInstance1.getCurrentValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance1 = onOffAttrbiuteInstance1;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleOneButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }

                        // Fetched again here, since the outer condition already checked that
                        // instance 2 is present.
                        Attribute onOffAttrbiuteInstance2 = Functions.getSpecialAttribute(node, 1, 2);
                        if (onOffAttrbiuteInstance2 != null && toggleTwoButton != null) {
                            toggleTwoButtonText.setText(modulName + " " + onOffAttrbiuteInstance2.getInstance());
                            if (onOffAttrbiuteInstance2.getCurrentValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                toggleTwoButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                toggleTwoButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance2 = onOffAttrbiuteInstance2;

                            toggleTwoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleTwoButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }
                    } else if (Functions.getSpecialAttribute(node, 177) != null && Functions.getSpecialAttribute(node, 178) != null) {
                        // The fallback needs both types 177 and 178. Type 177 drives the first
                        // switch and type 178 the second, and each uses its own attribute name as
                        // the label.
                        Attribute onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 177);
                        String untrastName = HelperFunctionsForAttributes.getAttributeName(onOffAttrbiuteInstance1, activity);

                        if (onOffAttrbiuteInstance1 != null && toggleOneButton != null) {
                            name.setText(untrastName);
                            // Here the target value decides the state, as in case 3: exactly 0.0f
                            // is off and anything else is on.
                            if (onOffAttrbiuteInstance1.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                toggleOneButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                toggleOneButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance1 = onOffAttrbiuteInstance1;

                            toggleOneButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleOneButton.isChecked()) {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance1.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }

                        // The variable is reused for type 178, which drives the second switch.
                        onOffAttrbiuteInstance1 = Functions.getSpecialAttribute(node, 178);
                        String akustikGongName = HelperFunctionsForAttributes.getAttributeName(onOffAttrbiuteInstance1, activity);

                        if (onOffAttrbiuteInstance1 != null && toggleTwoButton != null) {
                            toggleTwoButtonText.setText(akustikGongName);
                            if (onOffAttrbiuteInstance1.getTargetValue() == 0.0f) {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), false, node);
                                toggleTwoButton.setChecked(false);
                            } else {
                                ControlColorManager.setNodeColor(toggleTwoButton, activity.getApplicationContext(), true, node);
                                toggleTwoButton.setChecked(true);
                            }
                            final Attribute finalOnOffAttrbiuteInstance2 = onOffAttrbiuteInstance1;

                            toggleTwoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (toggleTwoButton.isChecked()) {
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    } else {
                                        Attribute tempAttribute = finalOnOffAttrbiuteInstance2.getDeepValueCopy();
                                        tempAttribute.setTargetValue(0.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 5:
                case 7:
                case 8:
                case 9:
                case 10://On/off toggle with slider controls

                    if (toggleOneButton != null) {
                        toggleOneButton.setOnClickListener(null);
                    }
                    if (sliderOne != null) {
                        // Detaches the old change listener before setProgress runs below. The
                        // listeners in this method do not check fromUser, so a stale listener
                        // would react to the programmatic progress change and send values.
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }
                    if (sliderTwo != null) {
                        sliderTwo.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderTwo, activity.getApplicationContext(), node.getCubeType());
                    }


                    Attribute mainAttribute = null;
                    // The main switch source is tried in the order 1, 135, 100, and it also
                    // decides the value labels beside the switch. With none found, the labels keep
                    // their previous text.
                    if (Functions.getSpecialAttribute(node, 1) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 1);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));
                    } else if (Functions.getSpecialAttribute(node, 135) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 135);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_UPDOWN_VALUE_1));
                    } else if (Functions.getSpecialAttribute(node, 100) != null) {
                        mainAttribute = Functions.getSpecialAttribute(node, 100);
                        toggleOneButtonValueZero.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0));
                        toggleOneButtonValueOne.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1));
                    }

                    // With no main attribute, this shows the switch on, since only an exact 0.0f
                    // target turns it off.
                    if (mainAttribute != null && mainAttribute.getTargetValue() == 0.0f) {
                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                        toggleOneButton.setChecked(false);
                    } else {
                        ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                        toggleOneButton.setChecked(true);
                    }
                    if (mainAttribute != null && toggleOneButton != null) {

                        name.setText(HelperFunctionsForAttributes.getAttributeName(mainAttribute, activity.getApplicationContext()));
                        if (mainAttribute.getTargetValue() == 0.0f) {
                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node);
                            toggleOneButton.setChecked(false);
                        } else {
                            ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node);
                            toggleOneButton.setChecked(true);
                        }
                        // A deep copy is captured, so later changes to the node's attribute do not
                        // reach this listener until the row is bound again.
                        final Attribute finalAttribute = mainAttribute.getDeepValueCopy();
                        toggleOneButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (toggleOneButton.isChecked()) {
                                    Attribute tempAttribute = finalAttribute.getDeepValueCopy();
                                    tempAttribute.setTargetValue(1.0f);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                } else {
                                    Attribute tempAttribute = finalAttribute.getDeepValueCopy();
                                    tempAttribute.setTargetValue(0.0f);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            }
                        });
                    }

                    Attribute sliderAttribute = null;
                    // The slider source is tried in the order 2, 6, 15. If none is found, slider
                    // one is reset to 0 and hidden.
                    if (Functions.getSpecialAttribute(node, 2) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 2);
                    } else if (Functions.getSpecialAttribute(node, 6) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 6);
                    } else if (Functions.getSpecialAttribute(node, 15) != null) {
                        sliderAttribute = Functions.getSpecialAttribute(node, 15);
                    }

                    if (sliderAttribute != null && sliderOne != null) {
                        int maxValue = (int) sliderAttribute.getMaximum();
                        int minValue = (int) sliderAttribute.getMinimum();
                        int currentValue = (int) sliderAttribute.getTargetValue();
                        float stepValue = sliderAttribute.getStepValue();
                        String unitString = HelperFunctionsForAttributes.getAttributeUnitString(sliderAttribute);

                        String moduleName = HelperFunctionsForAttributes.getAttributeName(sliderAttribute, activity.getApplicationContext());
                        sliderOne.setMax(maxValue);
                        sliderOneText.setText(moduleName + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(sliderAttribute, activity));

                        if (sliderAttribute.getStepValue() != 0) {
                            // Maps the attribute range onto SeekBar steps: max = (max − min) /
                            // step. Example: min 0, max 100, step 5 gives 20 positions. With step
                            // 0 each unit is one position, so the same range gives 100. This
                            // replaces the setMax above.
                            sliderOne.setMax((int) ((maxValue - minValue) / stepValue));
                        } else {
                            sliderOne.setMax(maxValue - minValue);
                        }
                        sliderOneMaxValueText.setText(maxValue + " " + unitString);
                        sliderOneMinValueText.setText(minValue + " " + unitString);
                        if (sliderAttribute.getAttributeType() == Defines.CAAttributeTypeVentilationLevel && sliderAttribute.getState() == Defines.CAAttributeStateInactive) {
                            currentValue = (maxValue - minValue) / 2;
                            sliderOne.setProgress((currentValue - minValue) / (int) stepValue);
                        } else {
                            if (sliderAttribute.getStepValue() != 0) {
                                // Progress is (target − min) / step, truncated to an int. Example:
                                // target 35, min 0, step 5 gives progress 7. With step 0 it would
                                // be 35. Must use the same step and min as the setMax above, or
                                // the thumb lands off scale.
                                sliderOne.setProgress((int) ((currentValue - minValue) / stepValue));
                            } else {
                                sliderOne.setProgress(currentValue - minValue);
                            }
                        }
                        final Attribute finalcAttribute = sliderAttribute.getDeepValueCopy();
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            // Each listener has its own isSendAllow flag, so throttling is kept
                            // per slider and per bind.
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalcAttribute != null && node != null) {
                                    sliderOneText.setText(moduleName + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalcAttribute, activity));
                                    float incrementValue = 0;
                                    if (finalcAttribute.getStepValue() != 0) {
                                        // Inverse of the progress mapping: value = progress × step
                                        // + min. Example: progress 7, step 5, min 0 gives 35. With
                                        // step 0 the progress is added to min as is. The result is
                                        // written into the listener's copy so the labels can show
                                        // it.
                                        incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                    } else {
                                        incrementValue = seekBar.getProgress() + finalcAttribute.getMinimum();
                                    }
                                    // Writing the value into the listener's copy keeps the next
                                    // label text and icon lookup in step with the thumb.
                                    finalcAttribute.setTargetValue(incrementValue);

                                    // Throttle for live updates while dragging. This applies only
                                    // to protocol 2 nodes whose profile is not 3003. At most one
                                    // continuous update is sent per 100 ms. Ticks that arrive
                                    // while isSendAllow is false are dropped, not queued.
                                    // onStopTrackingTouch then sends the final value, so the node
                                    // still ends at the released position.
                                    if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                        if (isSendAllow) {
                                            isSendAllow = false;
                                            Attribute tempAttribute = finalcAttribute.getDeepValueCopy();
                                            // Intermediate drag values go out with the extra
                                            // parameter "option_continuous=1". The release value
                                            // in onStopTrackingTouch goes through plain
                                            // updateAttribute without it. A copy is sent so the
                                            // listener's own attribute can keep changing.
                                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                            Handler handler = new Handler();
                                            // The Handler is created inside a SeekBar callback,
                                            // which runs on the main thread, so it posts to the
                                            // main looper. After 100 ms it reopens the gate for
                                            // the next continuous send. Each listener instance has
                                            // its own isSendAllow flag.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSendAllow = true;
                                                }
                                            }, 100);
                                        }
                                    }

                                    String nodeIconString;
                                    // The icon name depends on the dragged value through
                                    // getImageCountValue, using the node's image and cube type.
                                    // Nodes with an empty or "default" image use IconManager's
                                    // name instead.
                                    if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default"))
                                        nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalcAttribute));
                                    else {
                                        nodeIconString = IconManager.getNodeIconString(node);
                                    }
                                    // The row root is taken four parents above the SeekBar. That
                                    // ancestor must be a LinearLayout that holds the icon and the
                                    // state text, or the cast throws. Changing how deeply the
                                    // SeekBar is nested in the row layout breaks this lookup.
                                    LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                    if (sliderLayout != null) {
                                        if (sliderLayout.findViewById(R.id.list_row_node_icon) != null)
                                            sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));

                                        TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_state_text);

                                        String unit = HelperFunctionsForAttributes.getAttributeUnitString(finalcAttribute);
                                        stateText.setText(moduleName + " " + finalcAttribute.getTargetValue() + " " + unit);
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalcAttribute.getStepValue() != 0) {
                                    incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                } else {
                                    incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                }
                                Attribute tempCopy = finalcAttribute.getDeepValueCopy();
                                tempCopy.setTargetValue(incrementValue);
                                // The release always sends the value for the final progress as an
                                // ordinary update. This happens whatever the throttle allowed
                                // during the drag, so this call alone decides where the attribute
                                // ends up.
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempCopy, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else {
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    // Second slider for control types 8 and 9: type 42 first, else type 206. If
                    // neither exists, sliderTwo keeps whatever state it had.
                    if (controlType == 8 || controlType == 9) {//Has 2 sliders
                        Attribute colorTemperatureAttribute = Functions.getSpecialAttribute(node, 42);
                        if (colorTemperatureAttribute != null) {
                            final String moduleName = HelperFunctionsForAttributes.getAttributeName(colorTemperatureAttribute, activity);
                            final String unit = Functions.decodeUTF(colorTemperatureAttribute.getUnit());
                            // Same range mapping as slider one. Example: min 2700, max 6500, step
                            // 100 gives 38 positions, and a target of 4000 gives progress 13.
                            if (colorTemperatureAttribute.getStepValue() != 0) {
                                sliderTwo.setMax((int) ((colorTemperatureAttribute.getMaximum() - colorTemperatureAttribute.getMinimum()) / colorTemperatureAttribute.getStepValue()));
                            } else {
                                sliderTwo.setMax((int) colorTemperatureAttribute.getMaximum() - (int) colorTemperatureAttribute.getMinimum());
                            }
                            colorTemperatureText.setText(moduleName + ": " + colorTemperatureAttribute.getTargetValue() + " " + unit);
                            colorTemperatureMaxValueText.setText(colorTemperatureAttribute.getMaximum() + " " + unit);
                            colorTemperatureMinValueText.setText(colorTemperatureAttribute.getMinimum() + " " + unit);
                            if (colorTemperatureAttribute.getStepValue() != 0) {
                                sliderTwo.setProgress((int) ((colorTemperatureAttribute.getTargetValue() - colorTemperatureAttribute.getMinimum()) / colorTemperatureAttribute.getStepValue()));
                            } else {
                                sliderTwo.setProgress((int) colorTemperatureAttribute.getTargetValue() - (int) colorTemperatureAttribute.getMinimum());
                            }
                            // The tag has to be set before a drag can end, because
                            // onStopTrackingTouch reads the attribute ID from it.
                            sliderTwo.setTag(colorTemperatureAttribute.getAttributeID());
                            final Attribute finalColorTemperatureAttribute = colorTemperatureAttribute;
                            sliderTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                boolean isSendAllow = true;
                                // The node is looked up once, when the listener is created.
                                // Throttling during the drag uses that snapshot. If the lookup
                                // returns null, no continuous updates are sent.
                                Node nodeReference = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(finalColorTemperatureAttribute.getNodeID());

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                    // The value sent on release is built from the attribute in
                                    // local data looked up by the SeekBar tag. It is not built
                                    // from the attribute captured at bind time. The tag must hold
                                    // that attribute ID as an Integer.
                                    Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                    if (tempAttribute != null) {
                                        tempAttribute = tempAttribute.getDeepValueCopy();
                                        tempAttribute.setTargetValue((float) seekBar.getProgress() + tempAttribute.getMinimum());
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    if (finalColorTemperatureAttribute != null) {
                                        finalColorTemperatureAttribute.setTargetValue((Float.valueOf(i) + finalColorTemperatureAttribute.getMinimum()));
                                        if (nodeReference != null) {
                                            if (nodeReference.getProtocol() == Defines.CANodeProtocolZigBee && nodeReference.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                                if (isSendAllow) {
                                                    isSendAllow = false;
                                                    Attribute tempAttribute = finalColorTemperatureAttribute.getDeepValueCopy();
                                                    APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSendAllow = true;
                                                        }
                                                    }, 100);
                                                }
                                            }
                                        }
                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout != null) {
                                            TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                                            stateText.setText(moduleName + ": " + (int) finalColorTemperatureAttribute.getTargetValue() + " " + Functions.decodeUTF(finalColorTemperatureAttribute.getUnit()));
                                        }
                                    }
                                }
                            });
                        } else {
                            Attribute tempAttribute = Functions.getSpecialAttribute(node, 206);
                            if (tempAttribute != null) {
                                final String unit = Functions.decodeUTF(tempAttribute.getUnit());
                                final String moduleName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, activity);
                                if (tempAttribute.getStepValue() != 0) {
                                    sliderTwo.setMax((int) ((tempAttribute.getMaximum() - tempAttribute.getMinimum()) / tempAttribute.getStepValue()));
                                } else {
                                    sliderTwo.setMax((int) tempAttribute.getMaximum() - (int) tempAttribute.getMinimum());
                                }
                                colorTemperatureText.setText(moduleName + ": " + (int) tempAttribute.getTargetValue() + " " + unit);
                                colorTemperatureMaxValueText.setText((int) tempAttribute.getMaximum() + " " + unit);
                                colorTemperatureMinValueText.setText((int) tempAttribute.getMinimum() + " " + unit);
                                if (tempAttribute.getStepValue() != 0) {
                                    sliderTwo.setProgress((int) ((tempAttribute.getTargetValue() - tempAttribute.getMinimum()) / tempAttribute.getStepValue()));
                                } else {
                                    sliderTwo.setProgress((int) tempAttribute.getTargetValue() - (int) tempAttribute.getMinimum());
                                }
                                sliderTwo.setTag(tempAttribute.getAttributeID());
                                sliderTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    boolean isSendAllow = true;

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                        if (tempAttribute != null) {
                                            Attribute tempAttributeCopy = tempAttribute.getDeepValueCopy();
                                            tempAttributeCopy.setTargetValue((float) seekBar.getProgress() + tempAttribute.getMinimum());
                                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttributeCopy, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                        Attribute tempAttribute = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getAttribute((int) seekBar.getTag());
                                        if (tempAttribute != null) {
                                            tempAttribute.setTargetValue(Float.valueOf(i) + tempAttribute.getMinimum());
                                            if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                                if (isSendAllow) {
                                                    isSendAllow = false;
                                                    Attribute tempAttributeCopy = tempAttribute.getDeepValueCopy();
                                                    APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttributeCopy, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                    Handler handler = new Handler();
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSendAllow = true;
                                                        }
                                                    }, 100);
                                                }
                                            }
                                            LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                            if (sliderLayout != null) {
                                                TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                                                stateText.setText(moduleName + ": " + (int) tempAttribute.getTargetValue() + " " + Functions.decodeUTF(tempAttribute.getUnit()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // Only control types 7 and 8 show the favourite control, driven by type 23.
                    if (controlType == 7 || controlType == 8) {
                        Attribute favAttribute = Functions.getSpecialAttribute(node, 23);
                        setFavColors(activity, favAttribute, favText, favButton, favLayout);
                    }
                    if (controlType == 10) {
                        // Control type 10 drives the slat arc from type 113. The arc's progress is
                        // the raw target value with no minimum offset, unlike case 12.
                        final Attribute currentSlatAttribute = Functions.getSpecialAttribute(node, 113);
                        SeekBar slider = slatPositionBackground.findViewById(R.id.list_row_node_seekarc_slider);
                        if (currentSlatAttribute != null && slider != null) {
                            final String moduleNameSeekArc = HelperFunctionsForAttributes.getAttributeName(currentSlatAttribute, activity);
                            ControlColorManager.setSeekbarColor(slider, activity.getApplicationContext(), node.getCubeType());
                            final String unitSeekArcString = Functions.decodeUTF(currentSlatAttribute.getUnit());
                            slatPositionText.setText(moduleNameSeekArc + ": " + (int) currentSlatAttribute.getTargetValue() + unitSeekArcString);
                            final LinearLayout slatLayout = slatPositionBackground.findViewById(R.id.slat_control_layout);
                            final View viewSlatOne = slatLayout.findViewById(R.id.viewSlatOne);
                            final View viewSlatTwo = slatLayout.findViewById(R.id.viewSlatTwo);
                            final View viewSlatThree = slatLayout.findViewById(R.id.viewSlatThree);
                            int seekBarColor = HelperFunctionsForNodes.getNodeTypeStatusbarColor(node.getCubeType(), activity.getApplicationContext());
                            ImageView slatBackgroundImage = slatPositionBackground.findViewById(R.id.slat_position_control_background);
                            Drawable background = activity.getResources().getDrawable(R.drawable.circle_for_slatposition);
                            background.setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
                            slatBackgroundImage.setBackground(background);
                            // Progress and rotation are both set from the truncated integer
                            // target.
                            slider.setProgress((int) currentSlatAttribute.getTargetValue());
                            setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, (int) currentSlatAttribute.getTargetValue());
                            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekArc, int i, boolean b) {
                                    if (currentSlatAttribute != null) {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, i);
                                        slatPositionText.setText(moduleNameSeekArc + ": " + i + Functions.decodeUTF(currentSlatAttribute.getUnit()));
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekArc) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekArc) {
                                    if (currentSlatAttribute != null) {
                                        slatPositionText.setText(moduleNameSeekArc + ": " + seekArc.getProgress() + Functions.decodeUTF(currentSlatAttribute.getUnit()));
                                        Attribute tempAttribute = currentSlatAttribute.getDeepValueCopy();
                                        tempAttribute.setTargetValue(seekArc.getProgress());
                                        // The raw arc progress is sent as the slat target, which
                                        // matches the unoffset mapping used when binding this
                                        // case.
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                    }
                                }
                            });
                        } else {
                            sliderOne.setProgress(0);
                            slider.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 6://Main Slider
                    String textString = "";
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                    }

                    if (Functions.getSpecialAttribute(node, 2) != null) {
                        Attribute mainSliderAttribute = Functions.getSpecialAttribute(node, 2);
                        if (mainSliderAttribute != null) {
                            textString = HelperFunctionsForAttributes.getAttributeName(mainSliderAttribute, activity.getApplicationContext()) + ": " + (int) mainSliderAttribute.getTargetValue() + " " + Functions.decodeUTF(mainSliderAttribute.getUnit());
                        }
                        currentAttribute = mainSliderAttribute;
                    } else if (Functions.getSpecialAttribute(node, 6) != null) {
                        Attribute mainSliderAttribute = Functions.getSpecialAttribute(node, 6);
                        if (mainSliderAttribute != null) {
                            // Type 6 values are shown rounded to one decimal place; type 2 values
                            // are truncated to an int.
                            textString = HelperFunctionsForAttributes.getAttributeName(mainSliderAttribute, activity.getApplicationContext()) + ": " + Functions.round(mainSliderAttribute.getTargetValue(), 1) + " " + Functions.decodeUTF(mainSliderAttribute.getUnit());
                        }
                        currentAttribute = mainSliderAttribute;
                    }

                    // An empty text is shown when neither type 2 nor type 6 exists, and the slider
                    // is then left without a listener.
                    sliderOneText.setText(textString);
                    if (currentAttribute != null && sliderOne != null) {

                        final Attribute mySliderAttribute = currentAttribute;
                        int maxValue = (int) mySliderAttribute.getMaximum();
                        int minValue = (int) mySliderAttribute.getMinimum();
                        int currentValue = (int) mySliderAttribute.getTargetValue();
                        float stepValue = mySliderAttribute.getStepValue();
                        String unit = Functions.decodeUTF(mySliderAttribute.getUnit());

                        // Same stepped mapping as elsewhere. Example: min 0, max 100, step 10
                        // gives max 10, and a target of 40 gives progress 4.
                        if (stepValue != 0) {
                            sliderOne.setMax((int) ((maxValue - minValue) / stepValue));
                            sliderOne.setProgress((int) ((currentValue - minValue) / stepValue));
                        } else {
                            sliderOne.setMax(maxValue - minValue);
                            sliderOne.setProgress(currentValue - minValue);
                        }
                        sliderOneMaxValueText.setText(maxValue + " " + unit);
                        sliderOneMinValueText.setText(minValue + " " + unit);

                        final Attribute finalAttribute2 = mySliderAttribute.getDeepValueCopy();
                        final String finalMoudleName = HelperFunctionsForAttributes.getAttributeName(finalAttribute2, activity);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalAttribute2 != null) {
                                    String textString = HelperFunctionsForAttributes.getAttributeName(finalAttribute2, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalAttribute2, activity);
                                    sliderOneText.setText(textString);
                                    // status 2 means the node is in failure state
                                    if (node.getStatus() != Defines.CANodeStateUnavailable) {
                                        float incrementValue = 0;

                                        if (finalAttribute2.getStepValue() != 0) {
                                            incrementValue = (seekBar.getProgress() * finalAttribute2.getStepValue()) + finalAttribute2.getMinimum();
                                        } else {
                                            incrementValue = (seekBar.getProgress()) + finalAttribute2.getMinimum();
                                        }
                                        finalAttribute2.setTargetValue(incrementValue);
                                        if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                            if (isSendAllow) {
                                                isSendAllow = false;
                                                Attribute tempAttribute = finalAttribute2.getDeepValueCopy();
                                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isSendAllow = true;
                                                    }
                                                }, 100);
                                            }
                                        }
                                        String nodeIconString;
                                        // An image other than "default" selects a value-based
                                        // icon. For profile 3018 this also happens when the image
                                        // is "default".
                                        if (!TextUtils.isEmpty(node.getImage()) && (!node.getImage().equalsIgnoreCase("default") || node.getProfile() == Defines.CANodeProfileCosiThermChannel)) {
                                            nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalAttribute2));
                                        } else {
                                            nodeIconString = IconManager.getNodeIconString(node);
                                        }

                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout.findViewById(R.id.list_row_node_icon) != null) {
                                            // For profile 3018 the icon view is never changed
                                            // during a drag, even though an icon name is computed
                                            // above.
                                            if (node.getProfile() != Defines.CANodeProfileCosiThermChannel)
                                                sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));
                                        }
                                        if (sliderLayout != null) {
                                            String unit;
                                            TextView stateText = sliderLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                                            if (finalAttribute2.getAttributeType() == Defines.CAAttributeTypeDimmingLevel) {
                                                unit = Functions.decodeUTF(finalAttribute2.getUnit());
                                                stateText.setText(finalMoudleName + " " + finalAttribute2.getTargetValue() + " " + unit);
                                            } else if (finalAttribute2.getAttributeType() == Defines.CAAttributeTypeTargetTemperature) {
                                                unit = Functions.decodeUTF(finalAttribute2.getUnit());
                                                stateText.setText(finalMoudleName + ": " + Functions.round(finalAttribute2.getTargetValue(), 1) + " " + unit);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                if (finalAttribute2 != null) {
                                    float incrementValue = 0;

                                    if (finalAttribute2.getStepValue() != 0) {
                                        incrementValue = (seekBar.getProgress() * finalAttribute2.getStepValue()) + finalAttribute2.getMinimum();
                                    } else {
                                        incrementValue = (seekBar.getProgress()) + finalAttribute2.getMinimum();
                                    }

                                    Attribute tempAttribute = finalAttribute2.getDeepValueCopy();
                                    tempAttribute.setTargetValue(incrementValue);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                }

                            }
                        });
                    }
                    break;

                case 11: //Up down or ventilation mode control with one slider
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }

                    Attribute tempAttribute = Functions.getSpecialAttribute(node, 135);
                    Attribute ventilationModeAttribute = Functions.getSpecialAttribute(node, 100);
                    if (tempAttribute != null) {
                        String moduleName = HelperFunctionsForAttributes.getAttributeName(tempAttribute, activity);

                        sliderOne.setVisibility(View.GONE);
                        sliderOneText.setVisibility(View.GONE);
                        sliderOneMaxValueText.setVisibility(View.GONE);
                        sliderOneMinValueText.setVisibility(View.GONE);
                        name.setText(moduleName);
                        leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                        middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                        rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));

                        // Protocol 19 nodes, by protocol or sub-protocol, hide the stop control
                        // together with its container.
                        if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                            middleControl.setVisibility(View.INVISIBLE);
                            ((RelativeLayout) middleControl.getParent()).setVisibility(View.INVISIBLE);
                        }
                        node.getDeepValueCopy();
                        ProgressBar leftLoadingBar = ((RelativeLayout) leftControl.getParent()).findViewById(R.id.left_progressbar);
                        ProgressBar rightLoadingBar = ((RelativeLayout) rightControl.getParent()).findViewById(R.id.right_progressbar);

                        // The right control is replaced by a spinner while the current value is 4,
                        // or 3 when the attribute is reverse controlled. The left control below
                        // uses the mirrored pair, 3 normally and 4 when reversed.
                        if ((!tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 4) || (tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 3)) {
                            rightLoadingBar.setVisibility(View.VISIBLE);
                            rightControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(rightLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                            rightControl.setVisibility(View.VISIBLE);
                            rightLoadingBar.setVisibility(View.GONE);
                        }
                        final Attribute finalTempAttribute_ = tempAttribute;
                        rightControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                // Reverse control swaps the value each side sends. Right sends 1
                                // normally and 0 when reversed; left does the opposite. The middle
                                // control always sends 2.
                                if (tempAttribute.isReverseControl())
                                    tempAttribute.setTargetValue(0.0f);
                                else tempAttribute.setTargetValue(1.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        middleControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                // Stop sends 2 whatever the reverse setting.
                                tempAttribute.setTargetValue(2);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        if ((!tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 3) || (tempAttribute.isReverseControl() && tempAttribute.getCurrentValue() == 4)) {
                            leftLoadingBar.setVisibility(View.VISIBLE);
                            leftControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(leftLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                            leftControl.setVisibility(View.VISIBLE);
                            leftLoadingBar.setVisibility(View.GONE);
                        }
                        leftControl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalTempAttribute_.getDeepValueCopy();
                                if (tempAttribute.isReverseControl())
                                    tempAttribute.setTargetValue(1.0f);
                                else tempAttribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

                            }
                        });

                    } else if (ventilationModeAttribute != null) {
                        name.setText(HelperFunctionsForAttributes.getAttributeName(ventilationModeAttribute, activity));

                        // The selected value is captured at bind time. The highlight only changes
                        // when the row is bound again after the attribute updates.
                        final int finalCurrentValue = (int) ventilationModeAttribute.getCurrentValue();
                        final int selectedBackgroundColor = activity.getResources().getColor(R.color.selected_value);
                        final int backgroundColor = activity.getResources().getColor(R.color.other_value);

                        // With a ventilation mode current value of 1, the slider shows type 99 as
                        // inactive: progress fixed at 50, disabled, coloured as for cube type
                        // 1000. Type 99 is read without a null check, so it must exist whenever
                        // this mode value is 1.
                        if (sliderOne != null && ventilationModeAttribute.getCurrentValue() == 1) {
                            Attribute displayAttribute = Functions.getSpecialAttribute(node, 99);
                            sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(displayAttribute, activity.getApplicationContext()) + ": " + activity.getApplicationContext().getString(R.string.ATTRIBUTE_STATE_INACTIVE));
                            sliderOneMaxValueText.setText((int) displayAttribute.getMaximum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(displayAttribute));
                            sliderOneMinValueText.setText((int) displayAttribute.getMinimum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(displayAttribute));
                            // A fixed progress of 50 is shown while the slider is disabled. It
                            // does not come from any attribute value.
                            sliderOne.setProgress(50);
                            // 1000 is passed in place of the node's cube type to pick the slider
                            // colour.
                            ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), 1000);
                            sliderOne.setEnabled(false);
                        }

                        if (leftControl != null) {
                            RelativeLayout parent = (RelativeLayout) leftControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.left_textview);
                                if (textview != null) {
                                    // The segment matching the current value gets the selected
                                    // colour and bold text; the other segments get the plain
                                    // colour. Values 0, 1 and 2 map to the left, middle and right
                                    // segments.
                                    if (finalCurrentValue == 0) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_0));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }

                            // The whole parent layout is the touch target, and it sends its fixed
                            // value 0. The middle segment sends 1 and the right sends 2, each
                            // through a deep copy.
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(0);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });
                        }

                        if (middleControl != null) {
                            RelativeLayout parent = (RelativeLayout) middleControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.middle_textview);
                                if (textview != null) {
                                    if (finalCurrentValue == 1) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_1));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(1);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });

                        }

                        if (rightControl != null) {
                            RelativeLayout parent = (RelativeLayout) rightControl.getParent();
                            if (parent != null) {
                                TextView textview = parent.findViewById(R.id.right_textview);
                                if (textview != null) {
                                    if (finalCurrentValue == 2) {
                                        parent.setBackgroundColor(selectedBackgroundColor);
                                        textview.setTypeface(null, Typeface.BOLD);
                                    } else {
                                        parent.setBackgroundColor(backgroundColor);
                                    }
                                    textview.setVisibility(View.VISIBLE);
                                    textview.setText(activity.getResources().getString(R.string.ATTRIBUTE_VENTILATIONMODE_VALUE_2));
                                    textview.setTextColor(activity.getResources().getColor(R.color.white));
                                }
                            }
                            parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = ventilationModeAttribute.getDeepValueCopy();
                                    temp.setTargetValue(2);
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            });
                        }
                    } else {
                        // With neither type 135 nor type 100 present, the name and all three
                        // control containers are hidden.
                        name.setVisibility(View.GONE);
                        ((RelativeLayout) leftControl.getParent()).setVisibility(View.GONE);
                        ((RelativeLayout) middleControl.getParent()).setVisibility(View.GONE);
                        ((RelativeLayout) rightControl.getParent()).setVisibility(View.GONE);
                    }

                    Attribute dimValue = Functions.getSpecialAttribute(node, 15);
                    Attribute displayValue = Functions.getSpecialAttribute(node, 99);
                    Attribute attributeToSet = null;
                    // Type 15 takes precedence over type 99. Type 99 is used only when its state
                    // is not 5.
                    if (dimValue != null) {
                        attributeToSet = dimValue.getDeepValueCopy();
                    } else {
                        if (displayValue != null && displayValue.getState() != Defines.CAAttributeStateInactive) {
                            attributeToSet = displayValue.getDeepValueCopy();
                        }
                    }
                    // This block runs after the ventilation-mode block. When type 15 exists, or
                    // type 99 exists with a state other than 5, the slider is made visible and
                    // enabled again and rebound. That replaces the disabled "inactive" display set
                    // up above.
                    if (attributeToSet != null) {
                        sliderOne.setVisibility(View.VISIBLE);
                        sliderOneText.setVisibility(View.VISIBLE);
                        sliderOneMaxValueText.setVisibility(View.VISIBLE);
                        sliderOneMinValueText.setVisibility(View.VISIBLE);
                        sliderOne.setEnabled(true);
                        // This first maximum is replaced by the stepped range just below.
                        sliderOne.setMax((int) attributeToSet.getMaximum());
                        sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(attributeToSet, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(attributeToSet, activity));
                        if (attributeToSet.getStepValue() != 0) {
                            sliderOne.setMax((int) ((attributeToSet.getMaximum() - attributeToSet.getMinimum()) / attributeToSet.getStepValue()));
                        } else {
                            sliderOne.setMax((int) attributeToSet.getMaximum() - (int) attributeToSet.getMinimum());
                        }
                        sliderOneMaxValueText.setText((int) attributeToSet.getMaximum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(attributeToSet));
                        sliderOneMinValueText.setText((int) attributeToSet.getMinimum() + " " + HelperFunctionsForAttributes.getAttributeUnitString(attributeToSet));
                        if (attributeToSet.getStepValue() != 0) {
                            sliderOne.setProgress((int) ((attributeToSet.getTargetValue() - attributeToSet.getMinimum()) / attributeToSet.getStepValue()));
                        } else {
                            // Without a step, min and target are truncated to int separately
                            // before they are subtracted.
                            sliderOne.setProgress((int) attributeToSet.getTargetValue() - (int) attributeToSet.getMinimum());
                        }

                        final Attribute finalAttribute3 = attributeToSet.getDeepValueCopy();
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                if (finalAttribute3 != null && node != null) {
                                    sliderOneText.setText(HelperFunctionsForAttributes.getAttributeName(finalAttribute3, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalAttribute3, activity));
                                    float incrementValue = 0;
                                    if (finalAttribute3.getStepValue() != 0) {
                                        incrementValue = seekBar.getProgress() * finalAttribute3.getStepValue() + finalAttribute3.getMinimum();
                                    } else {
                                        incrementValue = seekBar.getProgress() + finalAttribute3.getMinimum();
                                    }
                                    // The dragged value is stored in the listener's own copy,
                                    // which is the one sent through the throttle.
                                    finalAttribute3.setTargetValue(incrementValue);
                                    if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                        if (isSendAllow) {
                                            isSendAllow = false;
                                            Attribute temp = finalAttribute3.getDeepValueCopy();
                                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(temp, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isSendAllow = true;
                                                }
                                            }, 100);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                                        HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalAttribute3));
                                    } else {
                                        IconManager.getNodeIconString(node);
                                    }
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalAttribute3.getStepValue() != 0) {
                                    incrementValue = seekBar.getProgress() * finalAttribute3.getStepValue() + finalAttribute3.getMinimum();
                                } else {
                                    incrementValue = seekBar.getProgress() + finalAttribute3.getMinimum();
                                }
                                Attribute temp = finalAttribute3.getDeepValueCopy();
                                temp.setTargetValue(incrementValue);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else if (ventilationModeAttribute == null) {
                        // The slider is hidden only when neither type 15 nor a usable type 99 was
                        // found and there is no ventilation mode. With ventilation mode present,
                        // the slider is left as set up above.
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    break;

                case 12://Up down control with slider and slat position
                    /*
                     *Cover layout
                     * */
                    Attribute upDownAttribute = Functions.getSpecialAttribute(node, 135);
                    if (sliderOne != null) {
                        sliderOne.setOnSeekBarChangeListener(null);
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());
                    }

                    // Without type 135 the up/down controls keep whatever drawings and listeners
                    // an earlier bind gave them.
                    if (upDownAttribute != null) {

                        name.setText(HelperFunctionsForAttributes.getAttributeName(upDownAttribute, activity));

                        if (leftControl != null && middleControl != null && rightControl != null) {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                            middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                        }
                        // For profile 2011 only the drawings move: left shows down, middle up,
                        // right stop. The values sent below stay the same: right 1, middle 2, left
                        // 0.
                        if (node.getProfile() == Defines.CANodeProfilePerimeterProtectionSystem) {
                            if (leftControl != null && middleControl != null && rightControl != null) {
                                leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                                middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                                rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                            }
                        }

                        if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                            if (middleControl != null) {
                                middleControl.setVisibility(View.INVISIBLE);
                            }
                        }

                        // Listeners are attached only when all three controls exist. If any is
                        // missing, none of them sends anything.
                        if (leftControl != null && middleControl != null && rightControl != null) {
                            final Attribute finalUpDownAttribute_ = upDownAttribute;
                            rightControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(1.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                            middleControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(2.0f);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                            leftControl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attribute temp = finalUpDownAttribute_.getDeepValueCopy();
                                    if (temp != null) {
                                        Attribute temp_ = temp.getDeepValueCopy();
                                        temp_.setTargetValue(0);
                                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());

                                    }
                                }
                            });
                        }
                    }

                    /*
                     * Slider Layout
                     *
                     * */
                    sliderAttribute = Functions.getSpecialAttribute(node, 15);


                    // Case 12's slider uses type 15 only; types 2 and 6 are not tried here.
                    if (sliderAttribute != null && sliderOne != null) {
                        final String moduleName = HelperFunctionsForAttributes.getAttributeName(sliderAttribute, activity);
                        sliderOne.setMax((int) sliderAttribute.getMaximum());
                        sliderOneText.setText(moduleName + ": " + (int) sliderAttribute.getTargetValue() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));

                        if (sliderAttribute.getStepValue() != 0) {
                            sliderOne.setMax((int) ((sliderAttribute.getMaximum() - sliderAttribute.getMinimum()) / sliderAttribute.getStepValue()));
                        } else {
                            sliderOne.setMax((int) sliderAttribute.getMaximum() - (int) sliderAttribute.getMinimum());
                        }
                        sliderOneMaxValueText.setText((int) sliderAttribute.getMaximum() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));
                        sliderOneMinValueText.setText((int) sliderAttribute.getMinimum() + " " + Functions.decodeUTF(sliderAttribute.getUnit()));
                        if (sliderAttribute.getStepValue() != 0) {
                            sliderOne.setProgress((int) ((sliderAttribute.getTargetValue() - sliderAttribute.getMinimum()) / sliderAttribute.getStepValue()));
                        } else {
                            sliderOne.setProgress((int) sliderAttribute.getTargetValue() - (int) sliderAttribute.getMinimum());
                        }

                        // Deep copy for the listener. Dragging changes this copy's target, and the
                        // release builds its request from it.
                        final Attribute finalcAttribute = sliderAttribute.getDeepValueCopy();
                        ControlColorManager.setSeekbarColor(sliderOne, activity.getApplicationContext(), node.getCubeType());

                        sliderOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            boolean isSendAllow = true;

                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // The label is refreshed on every tick, whether or not the node is
                                // null.
                                if (finalcAttribute != null) {
                                    String slideTempText = HelperFunctionsForAttributes.getAttributeName(finalcAttribute, activity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(finalcAttribute, activity);
                                    sliderOneText.setText(slideTempText);
                                    if (node != null) {
                                        float incrementValue = 0;
                                        if (finalcAttribute.getStepValue() != 0) {
                                            incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                        } else {
                                            incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                        }
                                        // The copy's target tracks the thumb so that the throttled
                                        // sends and the icon lookup use the dragged value.
                                        finalcAttribute.setTargetValue(incrementValue);

                                        if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat) {
                                            if (isSendAllow) {
                                                isSendAllow = false;
                                                Attribute tempAttribute = finalcAttribute.getDeepValueCopy();
                                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isSendAllow = true;
                                                    }
                                                }, 100);
                                            }
                                        }

                                        String nodeIconString = "";
                                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                                            nodeIconString = HelperFunctionsForNodes.getNodeIconResourceName(node.getImage(), Integer.valueOf(node.getCubeType()).toString(), HelperFunctionsForNodes.getImageCountValue(6, finalcAttribute));
                                        } else {
                                            nodeIconString = IconManager.getNodeIconString(node);
                                        }

                                        LinearLayout sliderLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                                        if (sliderLayout != null) {
                                            // Any exception while setting the icon is printed and
                                            // ignored, so the drag keeps working without the icon
                                            // view or drawable.
                                            try {
                                                sliderLayout.findViewById(R.id.list_row_node_icon).setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(nodeIconString, "drawable", activity.getApplicationContext().getPackageName()));

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }


                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                float incrementValue = 0;
                                if (finalcAttribute.getStepValue() != 0) {
                                    incrementValue = (seekBar.getProgress() * finalcAttribute.getStepValue()) + finalcAttribute.getMinimum();
                                } else {
                                    incrementValue = (seekBar.getProgress()) + finalcAttribute.getMinimum();
                                }
                                Attribute temp = finalcAttribute.getDeepValueCopy();
                                temp.setTargetValue(incrementValue);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    } else {
                        sliderOne.setProgress(0);
                        sliderOne.setVisibility(View.INVISIBLE);
                    }

                    /*
                     * Slat position layout
                     * */
                    final Attribute currentSlatAttributeBlind = Functions.getSpecialAttribute(node, 113);
                    // The arc and slat views are looked up inside slatPositionBackground, which
                    // must be non-null for this case.
                    SeekBar slatPositionBlindSlider = slatPositionBackground.findViewById(R.id.list_row_node_seekarc_slider);
                    LinearLayout slatLayout = slatPositionBackground.findViewById(R.id.slat_control_layout);
                    final Attribute minSlatAttribute = Functions.getSpecialAttribute(node, 322);
                    Attribute maxSlatAttribute = Functions.getSpecialAttribute(node, 323);
                    // The arc colour follows the node's cube type, like the other sliders in this
                    // row.
                    if (slatPositionBlindSlider != null) {
                        ControlColorManager.setSeekbarColor(slatPositionBlindSlider, activity.getApplicationContext(), node.getCubeType());
                    }
                    if (currentSlatAttributeBlind != null) {
                        // Name and unit are shown next to the truncated integer target when the
                        // row is bound.
                        String moduleNameSeekArc = HelperFunctionsForAttributes.getAttributeName(currentSlatAttributeBlind, activity);
                        slatPositionText.setText(moduleNameSeekArc + ": " + (int) currentSlatAttributeBlind.getTargetValue() + Functions.decodeUTF(currentSlatAttributeBlind.getUnit()));
                        View viewSlatOne = slatLayout.findViewById(R.id.viewSlatOne);
                        View viewSlatTwo = slatLayout.findViewById(R.id.viewSlatTwo);
                        View viewSlatThree = slatLayout.findViewById(R.id.viewSlatThree);
                        int seekBarColor = HelperFunctionsForNodes.getNodeTypeStatusbarColor(node.getCubeType(), activity.getApplicationContext());
                        ImageView slatBackgroundImage = slatPositionBackground.findViewById(R.id.slat_position_control_background);
                        Drawable background = activity.getResources().getDrawable(R.drawable.circle_for_slatposition);
                        background.setColorFilter(seekBarColor, PorterDuff.Mode.SRC_ATOP);
                        slatBackgroundImage.setBackground(background);
                        if (minSlatAttribute != null && maxSlatAttribute != null) {
                            int min = (int) minSlatAttribute.getTargetValue();
                            int max = (int) maxSlatAttribute.getTargetValue();
                            // Slider length is the span between the type 322 and type 323 target
                            // values. Both branches give max − min, since max + min × −1 is the
                            // same thing. Example: min −90, max 90 gives 180.
                            if (min < 0)
                                slatPositionBlindSlider.setMax(max + min * -1);
                            else
                                slatPositionBlindSlider.setMax(max - min);
                        }

                        if (minSlatAttribute != null) {
                            // Progress is the slat target minus the minimum in either branch, so
                            // negative ranges start at 0. Example: min −90, target 45 gives 135;
                            // min 10, target 45 gives 35. Without a minimum attribute the target
                            // is used as the progress directly.
                            if (minSlatAttribute.getTargetValue() > 0)
                                slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue() - (int) minSlatAttribute.getTargetValue());
                            else
                                slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue() + (int) minSlatAttribute.getTargetValue() * -1);
                        } else {
                            slatPositionBlindSlider.setProgress((int) currentSlatAttributeBlind.getTargetValue());
                        }
                        // Rotation is drawn from the attribute value itself, not from the offset
                        // progress.
                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, (int) currentSlatAttributeBlind.getTargetValue());
                        slatPositionBlindSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekArc, int i, boolean fromUser) {
                                if (currentSlatAttributeBlind != null) {

                                    if (minSlatAttribute != null) {
                                        // Inverse of the offset above: value = min + progress.
                                        // Example: min −90, progress 135 gives 45. The value
                                        // drives the slat drawing and is stored as the attribute
                                        // target so the label text can read it.
                                        int value = (int) minSlatAttribute.getTargetValue() + i;
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    } else {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, i);
                                        currentSlatAttributeBlind.setTargetValue(i);
                                    }
                                    slatPositionText.setText(moduleNameSeekArc + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(currentSlatAttributeBlind, activity));
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekArc) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekArc) {
                                if (currentSlatAttributeBlind != null) {
                                    // Converts the released progress back to a slat value with the
                                    // same min offset as during the drag. Only this value is sent;
                                    // nothing is sent while the arc is moving.
                                    int value = seekArc.getProgress();
                                    if (minSlatAttribute != null) {
                                        value = value + (int) minSlatAttribute.getTargetValue();
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    } else {
                                        setSlatRotation(viewSlatOne, viewSlatTwo, viewSlatThree, value);
                                        currentSlatAttributeBlind.setTargetValue(value);
                                    }
                                    // The label reads the attribute whose target was just set to
                                    // the released value.
                                    slatPositionText.setText(moduleNameSeekArc + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(currentSlatAttributeBlind, activity));
                                    Attribute temp_ = currentSlatAttributeBlind.getDeepValueCopy();
                                    temp_.setTargetValue(value);
                                    Log.e("setValue", String.valueOf(value));
                                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(temp_, AppSettings.getSettingsRef().getIsSimulationMode());
                                }
                            }
                        });
                    }
                    break;

                case 13://Main control type with three toggles for lock

                    Attribute lockStateAttribute = Functions.getSpecialAttribute(node, 232);
                    if (lockStateAttribute != null) {
                        name.setText(HelperFunctionsForAttributes.getAttributeName(lockStateAttribute, activity));
                        // Both the drawable and the resource background are cleared before the new
                        // drawables are set, so nothing from an earlier bind of this row remains.
                        leftControl.setBackground(null);
                        leftControl.setBackgroundResource(0);
                        middleControl.setBackground(null);
                        middleControl.setBackgroundResource(0);
                        rightControl.setBackground(null);
                        rightControl.setBackgroundResource(0);
                        leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                        middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                        rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lockandgo));
                        // Protocol 19 nodes, by protocol or sub-protocol, show a different drawing
                        // on the third control. This is repeated wherever that control is redrawn.
                        if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                        }
                        ProgressBar leftLoadingBar = ((RelativeLayout) leftControl.getParent()).findViewById(R.id.left_progressbar);
                        ProgressBar middleLoadingBar = ((RelativeLayout) middleControl.getParent()).findViewById(R.id.middle_progressbar);
                        ProgressBar rightLoadingBar = ((RelativeLayout) rightControl.getParent()).findViewById(R.id.right_progressbar);


                        // A spinner replaces the open control while a change to 0 is pending,
                        // meaning the current value differs from a target of 0. Example: current 1
                        // with target 0 shows the spinner; current 0 with target 0 shows the
                        // control again.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && lockStateAttribute.getTargetValue() == 0) {
                            leftLoadingBar.setVisibility(View.VISIBLE);
                            leftControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(leftLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            leftControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                            leftControl.setVisibility(View.VISIBLE);
                            leftLoadingBar.setVisibility(View.GONE);
                        }
                        // The tags carry the lock attribute ID. The click listeners below use the
                        // captured attribute, not the tag.
                        lockButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute = lockStateAttribute;

                        // The taps are handled by lockButton, unlockButton and lockAndGoButton,
                        // not by the control images. lockButton sends 0 and unlockButton sends 1.
                        lockButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Attribute tempAttribute = finalCurrentAttirbute.getDeepValueCopy();
                                tempAttribute.setTargetValue(0.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        // Same pending rule for the close control, with a target of 1. Example:
                        // current 0 with target 1 shows the spinner.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && lockStateAttribute.getTargetValue() == 1) {
                            middleLoadingBar.setVisibility(View.VISIBLE);
                            middleControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(middleLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            middleControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                            middleControl.setVisibility(View.VISIBLE);
                            middleLoadingBar.setVisibility(View.GONE);
                        }

                        unlockButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute2 = lockStateAttribute;
                        unlockButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute tempAttribute = finalCurrentAttirbute2.getDeepValueCopy();
                                tempAttribute.setTargetValue(1.0f);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });

                        // The third control's pending target is −1 or 2, matching the two values
                        // lockAndGoButton can send. Example: current 0 with target 2 shows the
                        // spinner.
                        if (lockStateAttribute.getCurrentValue() != lockStateAttribute.getTargetValue() && (lockStateAttribute.getTargetValue() == -1 || lockStateAttribute.getTargetValue() == 2)) {
                            rightLoadingBar.setVisibility(View.VISIBLE);
                            rightControl.setVisibility(View.INVISIBLE);
                            ControlColorManager.setProgressbarColor(rightLoadingBar, activity.getResources().getColor(R.color.white));
                        } else {
                            rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lockandgo));
                            if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                                rightControl.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                            }
                            rightControl.setVisibility(View.VISIBLE);
                            rightLoadingBar.setVisibility(View.GONE);
                        }

                        lockAndGoButton.setTag(lockStateAttribute.getAttributeID());
                        final Attribute finalCurrentAttirbute3 = lockStateAttribute;

                        lockAndGoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Attribute tempAttribute = finalCurrentAttirbute3.getDeepValueCopy();
                                // Protocol 19 nodes, by protocol or sub-protocol, get −1 from this
                                // button; all others get 2. The spinner check above accepts both
                                // values.
                                if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                                    tempAttribute.setTargetValue(-1.0f);
                                } else {
                                    tempAttribute.setTargetValue(2.0f);
                                }
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    }
                    break;

                // Unknown control types bind nothing beyond the info button, popup and icon set up
                // above.
                default:
                    break;
            }
        }
    }

	/**
	 * Toggles every switch attribute of the node together, then flips the type 135 attribute if
	 * there is one. If the node is not found, nothing is sent.
	 */
	public static void handleMainIconOnClick(int nodeID, Activity activity){

		Node node = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(nodeID);

		final List<Attribute> transmissionList = new ArrayList<Attribute>();  //a node may have several switch attributes (types 1 and 179)

		if (node != null){

			int onOffCount = 0;

			for (Attribute controlAttribute : node.getAttributes()){

				if(controlAttribute.getAttributeType() == Defines.CAAttributeTypeOnOff || controlAttribute.getAttributeType() == Defines.CAAttributeTypeSurveillanceOnOff) {

					// Switch attributes vote: a target of 0 counts -1 and any other value +1. For
					// example, two off and one on gives -1.
					if(controlAttribute.getTargetValue() == 0) {

						onOffCount--;

					}else{
						onOffCount++;
					}
					transmissionList.add(controlAttribute.getDeepValueCopy());
				}
			}

			int targetValue = 0;

			// Only when more switches are off than on is everything turned on; a tie or an
			// on-majority turns everything off. With two off and one on, all three are sent 1.
			// With one off and one on, both are sent 0.
			if(onOffCount < 0){

				targetValue = 1;
			}

			// Each request carries a fresh copy with the new target, so the node's own attributes
			// are left unchanged here. If the node has no type 1 or 179 attribute, nothing is sent
			// in this loop.
			for (Attribute transAttr : transmissionList) {                             //send request with updated values to api

				Attribute newControlAttribute = transAttr.getDeepValueCopy();

				newControlAttribute.setTargetValue(targetValue);
				APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
			}

			//toggle the attribute of type 135, if the node has one
			Attribute cSS = Functions.getSpecialAttribute(node, 135);

			if(cSS != null){

				// The type 135 attribute is flipped from its current value, independently of the
				// vote above. A current value of 1 sends 0, and any other value sends 1.
				if(cSS.getCurrentValue() == 1){

					cSS = cSS.getDeepValueCopy();
					cSS.setTargetValue(0.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(cSS, AppSettings.getSettingsRef().getIsSimulationMode());
				}else{

					cSS = cSS.getDeepValueCopy();
					cSS.setTargetValue(1.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(cSS, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			}
		}
	}

	/**
	 * Wires the info button, menu button, main icon, camera switch and live stream for one camera
	 * node view.
	 */
	public static void setNodeAdapterViewControlCamera(Node node, Button infoButton, RelativeLayout relativeLayoutImageButton, Switch toggleOneButton, final ImageView imageView, final Activity activity, final CustomVideoView videoView, final Button fullScreenButton, final RelativeLayout relativeLayoutVideoControls, final ImageView playButtonImageView, boolean groupInfoScreenSmartphone) {

		final Node node1 = node;

		if (node != null) {

			if (infoButton != null && relativeLayoutImageButton != null) {

				infoButton.setTag(node.getNodeID());
				relativeLayoutImageButton.setTag(node.getNodeID());

				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (node1 != null) {
							if(videoView != null) {
								// Playback is stopped before leaving for the info screen so the
								// stream does not keep running in the background.
								videoView.stopPlayback();
							}
							Intent nodeIntent = new Intent(activity, NodeInfoScreen.class);
							// The info screen reads the node from the "nodeID" extra.
							nodeIntent.putExtra("nodeID", node1.getNodeID());
							activity.startActivity(nodeIntent);
							activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					}
				});

				relativeLayoutImageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// Playback is also stopped before the popup menu opens.
						if(videoView != null) {
							videoView.stopPlayback();
						}

						if (node1 != null) {
							showPopupMenu(view, activity, node1, groupInfoScreenSmartphone);
						}
					}
				});
			}
			if (imageView != null) {

				if(HelperFunctions.objectCanSwitch(node1.getRestriction())){

					imageView.setClickable(true);
				}
				else{

					imageView.setClickable(false);
				}

				if (imageView.isClickable()) {

					boolean lPress = false;

					// The activity's class name decides which cast is used. The activity must be
					// one of these three types, or the cast fails at runtime. Its longPress flag
					// decides whether a long press or a plain tap toggles the node.
					if(activity.getLocalClassName().contains("Dashboard"))
					{
						//on Tablets Click listener
						DashboardTileOnClickFragmentActivity dImp = (DashboardTileOnClickFragmentActivity) activity;
						lPress = dImp.longPress;
					}
					else if(activity.getLocalClassName().contains("Group"))
					{
						GroupNodesAndHomeegramsInGroupScreen dImp = (GroupNodesAndHomeegramsInGroupScreen) activity;
						lPress = dImp.longPress;
					}
					else
					{
						MainFragmentActivity dImp = (MainFragmentActivity) activity;
						lPress = dImp.longPress;
					}

					if (lPress) {

						imageView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {

								// Returning false leaves the long press unconsumed.
								handleMainIconOnClick(node1.getNodeID(), activity);

								return false;
							}
						});
					} else {
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);
							}
						});
					}
				}
			}
		}

		// The type 179 attribute drives the camera switch, and its data holds the local and online
		// base URLs used below.
		final Attribute sameAttr = Functions.getSpecialAttribute(node1, 179);

		if(sameAttr != null) {

			// A target of 0 shows the switch as off. Any other target shows it as on.
			if(sameAttr.getTargetValue() == 0){
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
				toggleOneButton.setChecked(false);
			}
			else
			{
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
				toggleOneButton.setChecked(true);
			}
		}

		toggleOneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The switch sends the node's own attribute object after changing its target, not
				// a copy.
				if (toggleOneButton.isChecked())
				{
					ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
					sameAttr.setTargetValue(1);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(sameAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
				else
				{
					ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
					sameAttr.setTargetValue(0);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(sameAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			}
		});

		// A current value of 0 hides the video controls and the full-screen button. Any other
		// value shows them.
		if(sameAttr.getCurrentValue() == 0){

			relativeLayoutVideoControls.setVisibility(View.GONE);
			fullScreenButton.setVisibility(View.GONE);
		}
		else{

			relativeLayoutVideoControls.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
		}

		// Only a current value of exactly 1 starts the ping. Any other non-zero value shows the
		// controls but never loads a stream.
		if(sameAttr.getCurrentValue() == 1){

			final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(sameAttr.getData()));
			final String baseURLOnline = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(sameAttr.getData()));

			// With no local base URL there is no ping, so no stream or full-screen address is set
			// up.
			if(baseURLlocal.length() != 0){

				AsyncTask.execute(new Runnable() {

					@Override
					public void run() {

						try {

							// The ping runs off the UI thread. An IOException only prints a stack
							// trace, so setNodeAdapterCameraAfterPing is never called and no
							// stream is set up.
							final int responseCode = HelperFunctionsForCamera.sendGET(baseURLlocal + HelperFunctionsForCamera.getPingCommand(sameAttr.getData()));

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									boolean useUrlLocal;
									// Only a 2xx answer from the local address selects the local
									// URL. Any other status falls back to the online URL.
									useUrlLocal = responseCode >= 200 && responseCode < 300;
									setNodeAdapterCameraAfterPing(useUrlLocal, videoView, baseURLlocal, baseURLOnline, sameAttr, activity, playButtonImageView, fullScreenButton);
								}
							});

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

	}

	/**
	 * Same setup as setNodeAdapterViewControlCamera, with these differences: toggleOneButton may
	 * be null, no tags are set, and floodlight controls are added for a type 250 attribute.
	 */
	public static void setNodeAdapterViewControlCameraWithFloodlight(Node node, Button infoButton, RelativeLayout relativeLayoutImageButton, Switch toggleOneButton, final ImageView imageView, final Activity activity, final CustomVideoView videoView, final Button fullScreenButton, final RelativeLayout relativeLayoutVideoControls, final ImageView playButtonImageView, boolean groupInfoScreenSmartphone, ImageView floodlightOffImageView, ImageView floodlightAutoImageView, ImageView floodlightOnImageView) {

		final Node node1 = node;

		if (node != null) {

			if (infoButton != null && relativeLayoutImageButton != null) {

				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (node1 != null) {
							if(videoView != null) {
								videoView.stopPlayback();
							}
							Intent nodeIntent = new Intent(activity, NodeInfoScreen.class);
							nodeIntent.putExtra("nodeID", node1.getNodeID());
							activity.startActivity(nodeIntent);
							activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
						}
					}
				});

				relativeLayoutImageButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if(videoView != null) {
							videoView.stopPlayback();
						}

						if (node1 != null) {

							showPopupMenu(view, activity, node1, groupInfoScreenSmartphone);
						}
					}
				});
			}
			if (imageView != null) {

				if(HelperFunctions.objectCanSwitch(node1.getRestriction())) {

					imageView.setClickable(true);
				}
				else{
					
					imageView.setClickable(false);
				}

				// Here the flag is read whenever imageView exists, so the activity cast applies
				// even when the icon is not clickable.
				boolean lPress=false;

				if(activity.getLocalClassName().contains("Dashboard"))
				{
					//on Tablets Click listener
					DashboardTileOnClickFragmentActivity dImp = (DashboardTileOnClickFragmentActivity)activity;
					lPress= dImp.longPress;
				}
				else if(activity.getLocalClassName().contains("Group"))
				{
					GroupNodesAndHomeegramsInGroupScreen dImp = (GroupNodesAndHomeegramsInGroupScreen) activity;
					lPress= dImp.longPress;
				}
				else
				{
					MainFragmentActivity dImp = (MainFragmentActivity)activity;
					lPress= dImp.longPress;
				}

				if (imageView.isClickable()) {

					if (lPress) {

						imageView.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);

								return false;
							}
						});
					} else {
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								handleMainIconOnClick(node1.getNodeID(), activity);
							}
						});
					}
				}
			}
		}

		final Attribute sameAttr = Functions.getSpecialAttribute(node1, 179);

		if(sameAttr != null && toggleOneButton !=null){

			if(sameAttr.getTargetValue() == 0){
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
                toggleOneButton.setChecked(false);
			}
			else
			{
				ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
                toggleOneButton.setChecked(true);
			}
		}

		if(toggleOneButton !=null) {
			toggleOneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (toggleOneButton.isChecked()) {
						ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), true, node1);
						sameAttr.setTargetValue(1);
						APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(sameAttr, AppSettings.getSettingsRef().getIsSimulationMode());
					} else {
						ControlColorManager.setNodeColor(toggleOneButton, activity.getApplicationContext(), false, node1);
						sameAttr.setTargetValue(0);
						APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(sameAttr, AppSettings.getSettingsRef().getIsSimulationMode());
					}
				}
			});
		}

		if(sameAttr.getCurrentValue() == 0){

			relativeLayoutVideoControls.setVisibility(View.GONE);
			fullScreenButton.setVisibility(View.GONE);
		}
		else{

			relativeLayoutVideoControls.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.VISIBLE);
		}


		if(sameAttr.getCurrentValue() == 1){

			final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(sameAttr.getData()));
			final String baseURLOnline = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(sameAttr.getData()));

			if(baseURLlocal.length() != 0){

				AsyncTask.execute(new Runnable() {

					@Override
					public void run() {

						try {

							final int responseCode = HelperFunctionsForCamera.sendGET(baseURLlocal + HelperFunctionsForCamera.getPingCommand(sameAttr.getData()));

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									boolean useUrlLocal;
									useUrlLocal = responseCode >= 200 && responseCode < 300;
									setNodeAdapterCameraAfterPing(useUrlLocal, videoView, baseURLlocal, baseURLOnline, sameAttr, activity, playButtonImageView, fullScreenButton);
								}
							});


						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}

		// Floodlight modes sent: 0 is off, 1 is on and 2 is auto. Each click sends a copy of the
		// attribute with the chosen target.
		final Attribute floodlightAttr = Functions.getSpecialAttribute(node1, 250);

		if(floodlightAttr != null) {

			// The three floodlight views are used without null checks whenever the node has a type
			// 250 attribute.
			floodlightOffImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lightoff));
			floodlightAutoImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_auto));
			floodlightOnImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lighton));

			floodlightOnImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(1.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});

			floodlightAutoImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(2.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});

			floodlightOffImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					Attribute newControlAttr = floodlightAttr.getDeepValueCopy();
					newControlAttr.setTargetValue(0.0F);
					APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(newControlAttr, AppSettings.getSettingsRef().getIsSimulationMode());
				}
			});
		}

	}

	/**
	 * Configures the stream and its preview only while videoView is visible. Otherwise address
	 * stays empty and the full-screen button opens the player with no stream address.
	 */
	public static void setNodeAdapterCameraAfterPing(boolean useURLLocal, final CustomVideoView videoView, final String baseURLlocal, final String baseURLOnline, final Attribute sameAttr, final Activity activity, final ImageView playButtonImageView, final Button fullScreenButton) {

		String address = "";

		final boolean local = useURLLocal;

		if(videoView.getVisibility() == View.VISIBLE) {

			if (local) {

				// use local URL
				address = baseURLlocal + HelperFunctionsForCamera.getLiveStream(sameAttr.getData());
			} else if (!local) {

				// use online URL
				address = baseURLOnline + HelperFunctionsForCamera.getLiveStream(sameAttr.getData());
			}

			//load a preview image in the background
			AsyncTask.execute(new Runnable() {

				@Override
				public void run() {

					try {

						Bitmap imageResource;

						if (local) {

							imageResource = HelperFunctionsForCamera.getBitmapFromURL(baseURLlocal + HelperFunctionsForCamera.getImageFromStream(sameAttr.getData())); //use local url
						} else {

							imageResource = HelperFunctionsForCamera.getBitmapFromURL(baseURLOnline + HelperFunctionsForCamera.getImageFromStream(sameAttr.getData())); //use online url
						}

						final BitmapDrawable dImageResource = new BitmapDrawable(activity.getResources(), imageResource);

						videoView.setBackground(dImageResource);
						videoView.setBackgroundDrawable(dImageResource);
						// 128 of 255 shows the preview at about half opacity behind the
						// not-yet-started stream.
						videoView.getBackground().setAlpha(128);
					}
					catch(Exception ex){

						ex.printStackTrace();
					}
				}
			});

			videoView.setVideoURI(Uri.parse(address));//set the uri of the camera video stream

			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { //when the video stream is prepared to play

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) { //the listener is called when Media is ready for playback

					// The touch handler is attached only once the stream is prepared, so touches
					// before that do not start playback.
					playButtonImageView.setVisibility(View.VISIBLE);

					videoView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent motionEvent) {

							// The first touch drops the preview image so that it does not cover
							// the playing video.
							videoView.setBackgroundDrawable(null); //remove the preview image

							// Each touch toggles between pause and play, and the play icon is
							// shown while paused. Returning false leaves the touch unconsumed.
							if (videoView.isPlaying()) {

								playButtonImageView.setVisibility(View.VISIBLE);

								videoView.pause();
							} else {

								playButtonImageView.setVisibility(View.GONE);

								videoView.start();
							}

							return false;
						}
					});
				}
			});

		}

		final String adress = address;

		fullScreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Inline playback is paused before the full-screen player opens, so the stream
				// does not keep playing behind it.
				if (videoView.isPlaying()) {

					playButtonImageView.setVisibility(View.VISIBLE);

					videoView.pause();
				}

				Intent videoViewIntent = new Intent(activity, VideoViewFullScreenFragmentActivity.class);
				// The full-screen activity reads the stream address from the "vidAddress" extra.
				videoViewIntent.putExtra("vidAddress", adress);
				activity.startActivity(videoViewIntent);
				activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
			}
		});
	}

    /**
     * Binds one heating node row. It sets the target temperature slider (attribute type 6), the
     * valve position slider (type 18) and the heating or HVAC mode spinner (type 258, else 127).
     * Sliders whose attribute is missing are hidden.
     */
    public static void setNodeAdaperViewContorlHeatingMode(final Node node,
                                                           Button btnNodeInfo,
                                                           RelativeLayout infoLayout,
                                                           SeekBar seekBarTargetValue, TextView mTargetTemp, TextView mTargetTempMinValue, TextView mTargetTempMaxValue,

                                                          RelativeLayout heatingLayout, SeekBar seekBarValvePosition, TextView mValvePosition, TextView mValvePositionMinValue,TextView mValvePositionMaxValue,

                                                           final Activity activity, Spinner mHeatinSpinner,
                                                           final boolean CALLFROM_GROUP_OVERVIEW_SCREEN) {

        // Spinner.setAdapter and setSelection below can fire onItemSelected, so the flag is
        // cleared first to swallow that programmatic selection.
        isSecondCall = false;

        //Clicklistener on button for node info Activity
        if (btnNodeInfo != null && infoLayout != null) {
            // Both listeners are set only when the button and the info layout are both present.
            // Clicking opens NodeInfoScreen with the node ID as the "nodeID" extra.
            btnNodeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {

                        Intent intent = new Intent(activity, NodeInfoScreen.class);
                        intent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);

                    }
                }
            });
            //Click listener of layout -> popup menu
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node,CALLFROM_GROUP_OVERVIEW_SCREEN);
                    }
                }
            });
        }
        if (seekBarTargetValue != null) {
            // Removed before setMax/setProgress so a listener left from an earlier binding of this
            // view is not called with the new progress and does not send a value.
            seekBarTargetValue.setOnSeekBarChangeListener(null);
            ControlColorManager.setSeekbarColor(seekBarTargetValue, activity.getApplicationContext(), node.getCubeType());
        }
        if (seekBarValvePosition != null) {
            ControlColorManager.setSeekbarColor(seekBarValvePosition, activity.getApplicationContext(), node.getCubeType());
            // Same reason as for the target seekbar. The old listener must be gone before the
            // progress is changed below.
            seekBarValvePosition.setOnSeekBarChangeListener(null);
        }


        //Heating Target Value
        Attribute TargetValue = null;
        String attributeName = "";
        if (Functions.getSpecialAttribute(node, 6) != null) {
            TargetValue = Functions.getSpecialAttribute(node, 6);
            attributeName = HelperFunctionsForAttributes.getAttributeName(TargetValue, activity);

            if (TargetValue != null) {
                // Rounded to one decimal and followed by the decoded unit.
                mTargetTemp.setText(attributeName + ": " + (Functions.round(TargetValue.getTargetValue(), 1)) + " " + Functions.decodeUTF(TargetValue.getUnit()));
            }
        }

        if (TargetValue != null) {

            if (TargetValue.getStepValue() != 0) {
                // Progress counts steps from the minimum. For min 5, max 30, step 0.5 the bar has
                // 50 positions, and a target of 21.5 maps to progress 33.
                seekBarTargetValue.setMax((int) ((TargetValue.getMaximum() - TargetValue.getMinimum()) / TargetValue.getStepValue()));
                mTargetTempMaxValue.setText((int) TargetValue.getMaximum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
                mTargetTempMinValue.setText((int) TargetValue.getMinimum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");

            } else {
                // With no step, one progress unit is one whole unit of the attribute. Minimum and
                // maximum are truncated to int first.
                seekBarTargetValue.setMax((int) TargetValue.getMaximum() - (int) TargetValue.getMinimum());
                mTargetTempMaxValue.setText((int) TargetValue.getMaximum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
                mTargetTempMinValue.setText((int) TargetValue.getMinimum() + " " + Functions.decodeUTF(TargetValue.getUnit()) + "");
            }

            if (TargetValue.getStepValue() != 0) {
                seekBarTargetValue.setProgress((int) ((TargetValue.getTargetValue() - TargetValue.getMinimum()) / TargetValue.getStepValue()));
            } else {
                seekBarTargetValue.setProgress((int) TargetValue.getTargetValue() - (int) TargetValue.getMinimum());
            }


            final Attribute finalTargetValue = TargetValue.getDeepValueCopy();
            final String finalAttribtueName = attributeName;
            seekBarTargetValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                boolean isSendAllow = true;
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Nodes with status 2 get neither live text, icon nor continuous sends while
                    // dragging. onStopTrackingTouch does not check status.
                    if (finalTargetValue != null && node.getStatus() != Defines.CANodeStateUnavailable) {
                        float val = 0;

                        if (finalTargetValue.getStepValue() != 0) {
                            // Inverse of the progress mapping above. Progress 33 with step 0.5 and
                            // min 5 gives 21.5.
                            val = (seekBar.getProgress() * finalTargetValue.getStepValue()) + finalTargetValue.getMinimum();
                        } else {
                            val = seekBar.getProgress() + finalTargetValue.getMinimum();
                        }
                        finalTargetValue.setTargetValue(val);
                        // Send continuous updates while dragging, at most one per 100 ms
                        if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat && isSendAllow)
                        {
                            // Closed until the delayed runnable reopens it. Progress changes in
                            // between update only the local value and the views.
                            isSendAllow = false;
                            Attribute attr = finalTargetValue.getDeepValueCopy();
                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(attr, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                            // new Handler() binds to the looper of the current thread, the UI
                            // thread here, so the reset runs there too.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isSendAllow = true;
                                }
                            }, 100);
                        }

                        String iconName = "";
                        if (!TextUtils.isEmpty(node.getImage())) {
                            if (!node.getImage().equalsIgnoreCase("default")) {
                                // The custom icon name depends on the current target value, so the
                                // row icon follows the slider while dragging.
                                iconName = getNodeIconResourceName(node.getImage(), (Integer.valueOf(node.getCubeType()).toString()), getImageCountValue(6, finalTargetValue));
                            } else {
                                iconName = IconManager.getNodeIconString(node);
                            }
                        } else {
                            iconName = IconManager.getNodeIconString(node);
                        }

                        // Assumes the seekbar sits exactly four levels below the row's root
                        // LinearLayout. Any other nesting or root type throws ClassCastException
                        // here.
                        LinearLayout mainlayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (mainlayout != null) {
                            View mImageIcon = mainlayout.findViewById(R.id.list_row_node_icon);
                            // getIdentifier returns 0 when no drawable has this name.
                            mImageIcon.setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(iconName, "drawable", activity.getApplicationContext().getPackageName()));
                            if (mainlayout != null) {
                                // Temperature text value
                                TextView temperaturText = (TextView) mainlayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                                temperaturText.setText(finalAttribtueName + ": " + (Functions.round(finalTargetValue.getTargetValue(), 1)) + " " + Functions.decodeUTF(finalTargetValue.getUnit()));
                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (finalTargetValue != null) {

                        float val = 0;

                        if (finalTargetValue.getStepValue() != 0) {
                            val = (seekBar.getProgress() * finalTargetValue.getStepValue()) + finalTargetValue.getMinimum();
                        } else {
                            val = seekBar.getProgress() + finalTargetValue.getMinimum();
                        }
                        Attribute attr = finalTargetValue.getDeepValueCopy();
                        attr.setTargetValue(val);
                        // Always sends the released value, whatever the protocol. The final
                        // position reaches the node even if the last progress change fell inside
                        // the 100 ms window.
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());


                    }
                }
            });
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            seekBarTargetValue.setProgress(0);
            seekBarTargetValue.setVisibility(View.INVISIBLE);
        }




        //Valve Position
        Attribute m = null;

        if (Functions.getSpecialAttribute(node, 18) != null) {
            m = Functions.getSpecialAttribute(node, 18);

        }
        if (m != null) {
            final String attributeName_ = HelperFunctionsForAttributes.getAttributeName(m, activity);
            mValvePosition.setText(attributeName_ + ": " + (Functions.round(m.getTargetValue(), 1)) + " " + Functions.decodeUTF(m.getUnit()));

            if (m.getStepValue() != 0) {
                seekBarValvePosition.setMax((int) ((m.getMaximum() - m.getMinimum()) / m.getStepValue()));
                mValvePositionMaxValue.setText((int) m.getMaximum() + " " + Functions.decodeUTF(m.getUnit()) + "");
                mValvePositionMinValue.setText((int) m.getMinimum() + " " + Functions.decodeUTF(m.getUnit()) + "");

            } else {
                seekBarValvePosition.setMax((int) m.getMaximum() - (int) m.getMinimum());
                mValvePositionMaxValue.setText((int) m.getMaximum() + " " + Functions.decodeUTF(m.getUnit()) + "");
                mValvePositionMinValue.setText((int) m.getMinimum() + " " + Functions.decodeUTF(m.getUnit()) + "");
            }

            if (m.getStepValue() != 0) {
                seekBarValvePosition.setProgress((int) ((m.getTargetValue() - m.getMinimum()) / m.getStepValue()));
            } else {
                seekBarValvePosition.setProgress((int) m.getTargetValue() - (int) m.getMinimum());
            }

            final Attribute myValvePosition = m.getDeepValueCopy();
            seekBarValvePosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                boolean isSendAllow = true;
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (myValvePosition != null && node.getStatus() != Defines.CANodeStateUnavailable) {
                        float val = 0;
                        if (myValvePosition.getStepValue() != 0) {
                            val = (seekBar.getProgress() * myValvePosition.getStepValue()) + myValvePosition.getMinimum();
                        } else {
                            val = seekBar.getProgress() + myValvePosition.getMinimum();
                        }
                        myValvePosition.setTargetValue(val);
                        if (node.getProtocol() == Defines.CANodeProtocolZigBee && node.getProfile() != Defines.CANodeProfileRoomThermostat && isSendAllow)
                        {
                            isSendAllow = false;
                            Attribute attr = myValvePosition.getDeepValueCopy();
                            APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(attr, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isSendAllow = true;
                                }
                            }, 100);
                        }
                        // Same four-level layout assumption as for the target temperature row.
                        LinearLayout mainlayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (mainlayout != null) {
                            TextView twoStateText = (TextView) mainlayout.findViewById(R.id.list_row_node_layout_slider_two_state_text);
                            if (myValvePosition.getAttributeType() == Defines.CAAttributeTypeCurrentValvePosition) {
                                twoStateText.setText(attributeName_ + " " + myValvePosition.getTargetValue() + " " + Functions.decodeUTF(myValvePosition.getUnit()));

                            }
                        }

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (myValvePosition != null) {
                        float val = 0;
                        if (myValvePosition.getStepValue() != 0) {
                            val = (seekBar.getProgress() * myValvePosition.getStepValue()) + myValvePosition.getMinimum();
                        } else {
                            val = seekBar.getProgress() + myValvePosition.getMinimum();
                        }
                        Attribute attr = myValvePosition.getDeepValueCopy();
                        attr.setTargetValue(val);


                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attr, AppSettings.getSettingsRef().getIsSimulationMode());

                    }
                }
            });
        } else {
            seekBarValvePosition.setProgress(0);
            seekBarValvePosition.setVisibility(View.INVISIBLE);
        }

        // Attribute type 258 is preferred and 127 is used only when the node has none. The type
        // found selects the label set below.
        Attribute attributet = Functions.getSpecialAttribute(node, 258);
        Attribute  focus = attributet;
        if(focus == null)
        {
            focus = Functions.getSpecialAttribute(node, 127);
        }
        final Attribute myAttribute = focus.getDeepValueCopy();


        ArrayList<Integer> intList = new ArrayList<>();

        // One spinner entry per step from minimum to maximum inclusive. Min 10, max 13, step 1
        // gives 10, 11, 12, 13.
        float i = myAttribute.getMinimum();
        while (i <= myAttribute.getMaximum()) {
            intList.add(Math.round(i));
            i += myAttribute.getStepValue();
        }
        final ArrayList<String> spinnerlist = new ArrayList<>();
        if (myAttribute.getAttributeType() == Defines.CAAttributeTypeHeatingMode) {
            for (int j = 0; j < intList.size(); j++) {
                // Labels are looked up by list index, not by value. The entry for value 10 in the
                // example above uses the ..._VALUE_0 string.
                spinnerlist.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HEATINGMODE_VALUE_" + j, R.string.class)));
            }
        } else {
            for (int j = 0; j < intList.size(); j++) {
                spinnerlist.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HVACMODE_VALUE_" + j, R.string.class)));
            }
        }


        // Any exception while building the adapter or labels is only logged. The spinner may then
        // be left without an adapter or listener.
        try {
            String[] spinnerValueOne = spinnerlist.toArray(new String[spinnerlist.size()]);

            SpinnerStringAdapter heatingSpinnerAdapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, spinnerValueOne);

            mHeatinSpinner.setAdapter(heatingSpinnerAdapter);
            // The target value is used directly as the spinner position.
            mHeatinSpinner.setSelection((int) myAttribute.getTargetValue());
            mHeatinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Skip the first selection event
                    if (!isSecondCall) {
                        isSecondCall = true;
                        return;
                    } else {
                        // Maps a list position back to the attribute value for ranges starting at
                        // 10. Position 2 becomes 12. Positions past 3 are sent unchanged.
                        if (myAttribute.getMinimum() == 10) {
                            if (position == 0) {
                                position = 10;
                            } else if (position == 1) {
                                position = 11;
                            } else if (position == 2) {
                                position = 12;
                            } else if (position == 3) {
                                position = 13;
                            }
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else if (myAttribute.getMinimum() == 20) {
                            if (position == 0) {
                                position = 20;
                            } else if (position == 1) {
                                position = 21;
                            } else if (position == 2) {
                                position = 22;
                            }
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            myAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(myAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Setup for node with slider and operation mode
     *  @param node Node to set up
     * @param iconViewCommon            Button that opens the node info screen
     * @param highlighting              Layout that opens the popup menu
     * @param nodeSlider                Slider control for node
     * @param attributeText             TextView for node attribute value
     * @param minText                   TextView for minimum node
     * @param maxText                   TextView for maximum node
     * @param activity                  Currently active Activity
     * @param spinnerHeating            Heating modes
     * @param groupInfoScreenSmartphone Passed on to the popup menu (true for the group info screen)
     */
    public static void setNodeAdaperViewControlSliderWithHeatingMode(
            final Node node, Button iconViewCommon, RelativeLayout highlighting,
            SeekBar nodeSlider, TextView attributeText, TextView minText, TextView maxText,
            final Activity activity, final Spinner spinnerHeating, final boolean groupInfoScreenSmartphone) {
        // Resets the shared flag so the spinner's first callback after this setup is treated as
        // the binding call.
        isSecondCall = false;

        String translatedAttributeName = "";
        if (iconViewCommon != null && highlighting != null) {
            iconViewCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        // start NodeInfoScreen activity
                        Intent intentNodeOverview = new Intent(activity, NodeInfoScreen.class);
                        // The info screen receives the node under the key "nodeID".
                        intentNodeOverview.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intentNodeOverview);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                }
            });

            highlighting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        final Attribute nodeAttribute;
        if (nodeSlider != null) {
            // The listener is removed before setMax and setProgress so that these programmatic
            // changes do not run the previous listener and send an update.
            nodeSlider.setOnSeekBarChangeListener(null);
            ControlColorManager.setSeekbarColor(nodeSlider, activity.getApplicationContext(), node.getCubeType());
        }

        // get right attribute
        if (Functions.getSpecialAttribute(node, 6) != null) {
            nodeAttribute = Functions.getSpecialAttribute(node, 6);
            translatedAttributeName = HelperFunctionsForAttributes.getAttributeName(nodeAttribute, activity);
        } else {
            nodeAttribute = null;
        }

        // update View with right settings
        if (nodeAttribute != null) {
            // Shows the target value rounded to one decimal, followed by the decoded unit.
            attributeText.setText(translatedAttributeName + ": " +
                    Functions.round(nodeAttribute.getTargetValue(), 1) + " " + Functions.decodeUTF(nodeAttribute.getUnit()));

            // set max and min parameters for seekbar
            if (nodeAttribute.getStepValue() != 0) {
                // Each slider step is one attribute step. For example, minimum 5, maximum 30 and
                // step 0.5 give a maximum of 50. Progress p maps back to p * step + minimum, so p
                // = 33 gives 21.5.
                nodeSlider.setMax((int) ((nodeAttribute.getMaximum() - nodeAttribute.getMinimum()) / nodeAttribute.getStepValue()));
                // The limit labels are cut to whole numbers by the int cast, so 30.5 shows as 30.
                maxText.setText((int) nodeAttribute.getMaximum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
                minText.setText((int) nodeAttribute.getMinimum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
            } else {
                // With step 0 the range is cut to whole numbers and each slider position is one
                // unit.
                nodeSlider.setMax((int) nodeAttribute.getMaximum() - (int) nodeAttribute.getMinimum());
                maxText.setText((int) nodeAttribute.getMaximum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
                minText.setText((int) nodeAttribute.getMinimum() + " " + Functions.decodeUTF(nodeAttribute.getUnit()));
            }

            // set progress for seekbar
            if (nodeAttribute.getStepValue() != 0) {
                nodeSlider.setProgress((int) ((nodeAttribute.getTargetValue() - nodeAttribute.getMinimum()) / nodeAttribute.getStepValue()));
            } else {
                nodeSlider.setProgress((int) nodeAttribute.getTargetValue() - (int) nodeAttribute.getMinimum());
            }
            // Drags change this copy, not the node's own attribute. The stop handler sends the
            // latest dragged value from it.
            final Attribute myTargetTemp = nodeAttribute.getDeepValueCopy();
            final String finalTranslatedAttributeName = translatedAttributeName;

            nodeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Each slider gets its own throttle flag, because this field belongs to the
                // listener instance.
                boolean isSendAllow = true;

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    float progress;
                    if (myTargetTemp != null) {
                        if (myTargetTemp.getStepValue() != 0) {
                            // Same mapping as the setup above: position times step plus minimum,
                            // or plus minimum alone when step is 0.
                            progress = seekBar.getProgress() * myTargetTemp.getStepValue() + myTargetTemp.getMinimum();
                        } else {
                            progress = seekBar.getProgress() + myTargetTemp.getMinimum();
                        }
                        // A fresh copy is sent each time, so later drags cannot change an update
                        // already handed to the API.
                        Attribute nodeTarget = myTargetTemp.getDeepValueCopy();
                        nodeTarget.setTargetValue(progress);

                        // send attribute update to node
                        APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(nodeTarget, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float tempProgress;
                    // While the node status is 2, dragging changes nothing: no value, icon or
                    // label is updated and nothing is sent.
                    if (myTargetTemp != null && node.getStatus() != Defines.CANodeStateUnavailable) {
                        if (myTargetTemp.getStepValue() != 0) {
                            tempProgress = seekBar.getProgress() * myTargetTemp.getStepValue()
                                    + myTargetTemp.getMinimum();
                        } else {
                            tempProgress = seekBar.getProgress() + myTargetTemp.getMinimum();
                        }
                        // Stores the dragged value so the icon, the label and the final send all
                        // use it.
                        myTargetTemp.setTargetValue(tempProgress);
                        // send continuous updates while dragging, at most one every 100 ms
                        if ((node.getProtocol() == Defines.CANodeProtocolZigBee) && (node.getProfile() != Defines.CANodeProfileRoomThermostat)) {
                            // Limits continuous sends to one per 100 ms per slider. Values dragged
                            // in between are dropped, and onStopTrackingTouch sends the final
                            // value anyway.
                            if (isSendAllow) {
                                isSendAllow = false;
                                Attribute nodeTarget = myTargetTemp.getDeepValueCopy();
                                APICoreCommunication.getAPIReference(activity).updateAttributeWithIndividualParameters(nodeTarget, AppSettings.getSettingsRef().getIsSimulationMode(), "option_continuous=1");
                                // The Handler binds to the looper of the thread running this
                                // callback. The flag is therefore reset on that same thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isSendAllow = true;
                                    }
                                }, 100);
                            }
                        }
                        String iconState = null;
                        // Nodes with a custom image get a value-dependent icon name. Otherwise the
                        // default icon for the node is used.
                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                            String cubeType = Integer.valueOf(node.getCubeType()).toString();
                            iconState = getImageCountValue(6, myTargetTemp);
                            iconState = getNodeIconResourceName(node.getImage(), cubeType, iconState);
                        } else {
                            iconState = IconManager.getNodeIconString(node);
                        }

                        // Relies on the slider sitting exactly four levels below the row's
                        // LinearLayout. Any change to the row layout's nesting breaks the icon and
                        // text lookups below.
                        LinearLayout rowLayout = (LinearLayout) seekBar.getParent().getParent().getParent().getParent();
                        if (rowLayout != null) {
                            try {
                                View nodeIcon = rowLayout.findViewById(R.id.list_row_node_icon);
                                // getIdentifier returns 0 for an unknown name, and a background of
                                // 0 clears the icon. Any exception here is logged and the label
                                // update below still runs.
                                nodeIcon.setBackgroundResource(activity.getApplicationContext().getResources().getIdentifier(iconState, "drawable",
                                        activity.getApplicationContext().getPackageName()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (rowLayout != null) {
                            TextView attributeText = (TextView) rowLayout.findViewById(R.id.list_row_node_layout_slider_state_text);
                            attributeText.setText(finalTranslatedAttributeName + ": " + Functions.round(myTargetTemp.getTargetValue(), 1) + " " + Functions.decodeUTF(myTargetTemp.getUnit()));
                        }
                    }
                }
            });
        } else {
            // without the attribute, hide the slider
            nodeSlider.setProgress(0);
            // INVISIBLE keeps the slider's space in the row, so the layout does not shift.
            nodeSlider.setVisibility(View.INVISIBLE);
        }
        // get operation mode attribute
        Attribute operationModeAttribute = Functions.getSpecialAttribute(node, 258);

        if (operationModeAttribute == null) {
            operationModeAttribute = Functions.getSpecialAttribute(node, 127);
        }

        // Works on a copy, so selections change the sent value without touching the node's
        // attribute.
        final Attribute spinnerAttribute = operationModeAttribute.getDeepValueCopy();

        ArrayList<Integer> mode = new ArrayList<>();
        float minimum = spinnerAttribute.getMinimum();
        float maximum = spinnerAttribute.getMaximum();
        float stepSize = spinnerAttribute.getStepValue();

        // Builds one entry per value from minimum to maximum in step increments. For example,
        // minimum 10, maximum 13 and step 1 give 4 entries.
        for (float i = minimum; i <= maximum; i = i + stepSize) {
            mode.add(Math.round(i));
        }

        int specialID;
        ArrayList<String> names = new ArrayList<>();

        if (spinnerAttribute.getAttributeType() == Defines.CAAttributeTypeHeatingMode) {  // heating mode
            // Labels are looked up by list index (0 to n-1), not by mode value. The resource names
            // must therefore exist for every index.
            for (specialID = 0; specialID < mode.size(); specialID++) {
                names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId(
                        "ATTRIBUTE_HEATINGMODE_VALUE_" + (specialID), R.string.class)));
            }
        } else {   // hvac mode
            for (specialID = 0; specialID < mode.size(); specialID++) {
                names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId(
                        "ATTRIBUTE_HVACMODE_VALUE_" + (specialID), R.string.class)));
            }
        }

        try {
            String[] temp_array = names.toArray(new String[names.size()]);
            SpinnerStringAdapter adapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, temp_array);
            spinnerHeating.setAdapter(adapter);
            // The target value is used directly as the list position.
            spinnerHeating.setSelection((int) spinnerAttribute.getTargetValue());
            spinnerHeating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only the second and later selections send an update. The first call here
                    // comes from the setSelection made while binding.
                    if (isSecondCall == true) {
                        // Turns the list position back into a mode value when the range starts at
                        // 10 or 20. For example, with minimum 20 position 2 is sent as 22. With
                        // any other minimum the position itself is sent as the value.
                        if (spinnerAttribute.getMinimum() == 10) {
                            if (position == 0) {
                                position = 10;
                            } else if (position == 1) {
                                position = 11;
                            } else if (position == 2) {
                                position = 12;
                            } else if (position == 3) {
                                position = 13;
                            }
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else if (spinnerAttribute.getMinimum() == 20) {
                            if (position == 0) {
                                position = 20;
                            } else if (position == 1) {
                                position = 21;
                            } else if (position == 2) {
                                position = 22;
                            }
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            spinnerAttribute.setTargetValue(position);
                            APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        }

                    } else {
                        isSecondCall = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the row spinner for the heating program attribute (73), or for 100 as the fallback.
     * nodeName shows the attribute's name. If the node has neither attribute, only the click
     * listeners are set.
     */
    public static void setViewControlsBarrelRoll(Node node, Button iconViewCommon, RelativeLayout highlighting, final Activity activity, final Spinner spinner, final boolean groupInfoScreenSmartphone, TextView nodeName) {
        // Same shared flag as above. The first spinner callback after this setup is swallowed.
        isSecondCall = false;
        if (iconViewCommon != null && highlighting != null) {
            iconViewCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        // start NodeInfoScreen activity
                        Intent intentNodeOverview = new Intent(activity, NodeInfoScreen.class);
                        intentNodeOverview.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(intentNodeOverview);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_out_left);
                    }
                }
            });

            highlighting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (node != null) {
                        showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        Attribute ventilationPanelAttribute = Functions.getSpecialAttribute(node, 73);
        if (ventilationPanelAttribute == null) {
            ventilationPanelAttribute = Functions.getSpecialAttribute(node, 100);
        }
        if (ventilationPanelAttribute != null) {
            final Attribute spinnerAttribute = ventilationPanelAttribute.getDeepValueCopy();

            if (spinnerAttribute != null) {
                nodeName.setText(HelperFunctionsForAttributes.getAttributeName(spinnerAttribute, activity));

                ArrayList<Integer> mode = new ArrayList<>();
                float minimum = 0;
                float maximum = 0;
                float stepSize = 0;
                minimum = spinnerAttribute.getMinimum();
                maximum = spinnerAttribute.getMaximum();
                stepSize = spinnerAttribute.getStepValue();
                for (float i = minimum; i <= maximum; i = i + stepSize) {
                    mode.add(Math.round(i));
                }

                ArrayList<String> names = new ArrayList<>();
                int specialID;
                // Type 73 uses the heating program labels and anything else the ventilation mode
                // labels, both indexed from 0.
                if (spinnerAttribute.getAttributeType() == Defines.CAAttributeTypeHeatingProgram) {
                    for (specialID = 0; specialID < mode.size(); specialID++) {
                        names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_HEATINGPROGRAM_VALUE_" + (specialID), R.string.class)));
                    }
                } else {
                    for (specialID = 0; specialID < mode.size(); specialID++) {
                        names.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_VENTILATIONMODE_VALUE_" + (specialID), R.string.class)));
                    }
                }
                String[] temp_array = names.toArray(new String[names.size()]);
                try {
                    SpinnerStringAdapter adapter = new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, temp_array);
                    spinner.setAdapter(adapter);
                    spinner.setSelection((int) spinnerAttribute.getTargetValue());
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (isSecondCall == true) {
                                // The list position is sent unchanged as the value. This matches
                                // the attribute only when its range starts at 0 with step 1.
                                spinnerAttribute.setTargetValue(position);
                                APICoreCommunication.getAPIReference(activity).updateAttribute(spinnerAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                                isSecondCall = false;
                            } else {
                                isSecondCall = true;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compact Layout: Set the functionality and icon for barrel roll and slider.
     *
     * @param node         specify the node what should be set in the Nodeholder view.
     * @param infobutton   specify the button from the view for launching the detail screen.
     * @param nodeHolder   specify the card of the node holder for general actions.
     * @param activity     specify the caller activity.
     * @param isGroupPopUp specify if node was called in group info activity or not
     */
    public static void setViewControlsBarrelRollAndSlider(final Node node, Button infobutton, RelativeLayout nodeHolder, SeekBar controlOne, TextView sliderMax, TextView sliderMin, TextView nodeValueText, final Activity activity, Spinner selectWeatherSpinner, final boolean isGroupPopUp, TextView selectWeatherTitle) {

        // Reset before the spinner is wired below. setSelection fires onItemSelected once during
        // setup, and that first callback only sets this flag to true. This is one static flag,
        // shared by every call of this method.
        isSecondCall = false;
        float min, max, steps;
        // Both listeners are only attached when both views exist. Otherwise neither click does
        // anything.
        if (infobutton != null && nodeHolder != null) {
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        Intent nodeInfoScreen = new Intent(activity, NodeInfoScreen.class);
                        nodeInfoScreen.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(nodeInfoScreen);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            });
            nodeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node, isGroupPopUp);
                    }
                }
            });
        }

        if (controlOne != null) {
            // The node is dereferenced here and below without a check, so it must not be null,
            // even though the click listeners test it.
            ControlColorManager.setSeekbarColor(controlOne, activity.getApplicationContext(), node.getCubeType());
            Attribute tmpAttr = null;

            // Attribute type 32 drives the slider. Without it, the slider is reset to 0 and hidden
            // at the end of this branch.
            if (Functions.getSpecialAttribute(node, 32) != null) {
                tmpAttr = Functions.getSpecialAttribute(node, 32);
            }

            if (tmpAttr != null) {
                // Shows the target value, not the current value, rounded to one decimal.
                nodeValueText.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity) + ": " + Functions.round(tmpAttr.getTargetValue(), 1) + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                if (tmpAttr.getStepValue() != 0) {
                    // The seek bar counts steps, not units. For example, min 0, max 100 and step 5
                    // give a max of 20 ticks.
                    controlOne.setMax((int) ((tmpAttr.getMaximum() - tmpAttr.getMinimum()) / tmpAttr.getStepValue()));
                    sliderMax.setText((int) tmpAttr.getMaximum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                    sliderMin.setText((int) tmpAttr.getMinimum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                } else {
                    // With no step value, each tick is one unit. Min and max are truncated to int
                    // separately before subtracting.
                    controlOne.setMax((int) tmpAttr.getMaximum() - (int) tmpAttr.getMinimum());
                    sliderMax.setText((int) tmpAttr.getMaximum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                    sliderMin.setText((int) tmpAttr.getMinimum() + " " + Functions.decodeUTF(tmpAttr.getUnit()));
                }
                if (tmpAttr.getStepValue() != 0) {
                    // Target to tick position. For example, target 35 with min 0 and step 5 gives
                    // progress 7.
                    controlOne.setProgress((int) ((tmpAttr.getTargetValue() - tmpAttr.getMinimum()) / tmpAttr.getStepValue()));
                } else {
                    controlOne.setProgress((int) tmpAttr.getTargetValue() - (int) tmpAttr.getMinimum());
                }
                // Dragging writes into this copy, never into the node's own attribute, so the node
                // keeps its reported target value until the server answers.
                final Attribute specialAttribute = tmpAttr.getDeepValueCopy();
                controlOne.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    boolean isSendAllow = true;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (specialAttribute != null) {
                            // For a node with status 2, the local copy is not updated while
                            // dragging, but release still sends the value from the bar position.
                            if (node.getStatus() != Defines.CANodeStateUnavailable) {
                                // keep the local copy in sync with the seek bar; the value is sent on release
                                float newValue;
                                if (specialAttribute.getStepValue() != 0) {
                                    // Inverse of the mapping above. For example, progress 7 with
                                    // step 5 and min 0 gives 35. It must stay in line with the
                                    // formula in onStopTrackingTouch.
                                    newValue = specialAttribute.getMinimum() + (specialAttribute.getStepValue() * seekBar.getProgress());
                                } else {
                                    newValue = seekBar.getProgress() + specialAttribute.getMinimum();
                                }
                                specialAttribute.setTargetValue(newValue);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Send new value to server
                        if (specialAttribute != null) {
                            float newValue;
                            if (specialAttribute.getStepValue() != 0) {
                                newValue = (seekBar.getProgress() * specialAttribute.getStepValue()) + specialAttribute.getMinimum();
                            } else {
                                newValue = seekBar.getProgress() + specialAttribute.getMinimum();
                            }
                            // A separate copy is sent, so the object handed to the API is not the
                            // one this listener keeps changing.
                            final Attribute tempAttr = specialAttribute.getDeepValueCopy();
                            tempAttr.setTargetValue(newValue);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    }
                });
            } else {
                controlOne.setProgress(0);
                controlOne.setVisibility(View.INVISIBLE);
            }
        }

        Attribute weatherAttr = Functions.getSpecialAttribute(node, 74);
        if (weatherAttr != null) {
            selectWeatherTitle.setText(HelperFunctionsForAttributes.getAttributeName(weatherAttr, activity));
            ArrayList<Integer> tmpListToAdapter = new ArrayList<>();
            min = weatherAttr.getMinimum();
            max = weatherAttr.getMaximum();
            steps = weatherAttr.getStepValue();
            // One entry per step from min to max inclusive, built with float addition and rounded.
            // For example, min 0, max 3 and step 1 give 4 entries.
            for (float i = min; i <= max; i += steps) {
                tmpListToAdapter.add(Math.round(i));
            }
            ArrayList<String> tmpList = new ArrayList<>();
            for (int i = 0; i < tmpListToAdapter.size(); i++) {
                // Labels are looked up by list index (suffix 0 to n-1), not by the rounded values
                // collected above, so only the entry count is taken from the attribute.
                tmpList.add(activity.getString(HelperFunctionsLayoutConfigurations.getResId("ATTRIBUTE_WARMWATERPROGRAM_VALUE_" + i, R.string.class)));
            }
            final String[] values = tmpList.toArray(new String[tmpList.size()]);
            // Any exception while setting the adapter, selection or listener is only printed. The
            // spinner may then have no listener.
            try {
                final Attribute specialAttribute = weatherAttr;
                selectWeatherSpinner.setAdapter(new SpinnerStringAdapter(activity, android.R.layout.simple_spinner_dropdown_item, values));
                // The target value is used directly as the list position, and a selection sends
                // the position back as the new target. Position and value are therefore treated as
                // the same number.
                selectWeatherSpinner.setSelection((int) specialAttribute.getTargetValue());
                selectWeatherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The first callback after setup comes from setSelection, not from the
                        // user, so it only arms the flag and sends nothing.
                        if (isSecondCall) {
                            Attribute tmpAttr = specialAttribute.getDeepValueCopy();
                            tmpAttr.setTargetValue(i);
                            // Send new value to server
                            APICoreCommunication.getAPIReference(activity).updateAttribute(tmpAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                            isSecondCall = false;
                        } else {
                            isSecondCall = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } catch (Exception exe) {
                exe.printStackTrace();
            }
        }
    }

    /**
     * Compact Layout: Set the functionality and icon for entrance gate opener.
     *
     * @param node         specify the node what should be set in the Nodeholder view.
     * @param infobutton   specify the button from the view for launching the detail screen.
     * @param nodeHolder   specify the card of the node holder for general actions.
     * @param controlOne   specify the button one for function.
     * @param controlTwo   specify the button two for function.
     * @param controlThree specify the button three for function.
     * @param impulsLayout specify the layout for impuls control.
     * @param activity     specify the calling activity
     * @param isGroupPopUp specify if method was called in group info scree context or not
     */
    public static void setViewControlsEntranceGateOpener(final Node node, Button infobutton, RelativeLayout nodeHolder, ImageView controlOne, ImageView controlTwo, ImageView controlThree, LinearLayout impulsLayout, final Activity activity, final boolean isGroupPopUp, TextView title) {

        if (infobutton != null && nodeHolder != null) {
            infobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        Intent i = new Intent(activity, NodeInfoScreen.class);
                        i.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
                    }
                }
            });
            nodeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (node != null) {
                        showPopupMenu(view, activity, node, isGroupPopUp);
                    }
                }
            });
        }

        Attribute tmpAttr;

        // Profile 2016 uses attribute type 232 with the targets 0, 1 and -1 on the three controls.
        // Every other profile uses type 135 with the targets 0, 2 and 1.
        if (node.getProfile() == Defines.CANodeProfileEntranceDoor) {
            tmpAttr = Functions.getSpecialAttribute(node, 232);
            if (tmpAttr != null) {
                // use lock state instead of impulse, only if the attribute is editable
                if (tmpAttr.getEditable() == 1) {
                    if (title != null)
                        title.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity));

                    // Backgrounds are cleared before the new drawables are set, so an earlier
                    // drawable on these views is removed first.
                    controlOne.setBackground(null);
                    controlOne.setBackgroundResource(0);

                    controlTwo.setBackground(null);
                    controlTwo.setBackgroundResource(0);

                    controlThree.setBackground(null);
                    controlThree.setBackgroundResource(0);

                    controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                    controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                    controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));

                    final Attribute lockStateAttr = tmpAttr;

                    // Each progress bar is looked up inside the parent of its control, so every
                    // control must sit directly in a RelativeLayout holding the matching progress
                    // bar id.
                    final ProgressBar controlOneHourglass = (ProgressBar) ((RelativeLayout) controlOne.getParent()).findViewById(R.id.left_progressbar);
                    final ProgressBar controlTwoHourglass = (ProgressBar) ((RelativeLayout) controlTwo.getParent()).findViewById(R.id.middle_progressbar);
                    final ProgressBar controlThreeHourglass = (ProgressBar) ((RelativeLayout) controlThree.getParent()).findViewById(R.id.right_progressbar);


                    // handle left control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && tmpAttr.getTargetValue() == 0) {
                        controlOneHourglass.setVisibility(View.VISIBLE);
                        controlOne.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlOneHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_open));
                        controlOne.setVisibility(View.VISIBLE);
                        controlOneHourglass.setVisibility(View.GONE);
                    }
                    // The tag carries the attribute id, the same value on all three controls.
                    controlOne.setTag(tmpAttr.getAttributeID());
                    controlOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(0);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                    // handle middle control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && tmpAttr.getTargetValue() == 1) {
                        controlTwoHourglass.setVisibility(View.VISIBLE);
                        controlTwo.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlTwoHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_close));
                        controlTwo.setVisibility(View.VISIBLE);
                        controlTwoHourglass.setVisibility(View.GONE);
                    }
                    controlTwo.setTag(tmpAttr.getAttributeID());
                    controlTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                    // handle right control icon
                    if (tmpAttr.getCurrentValue() != tmpAttr.getTargetValue() && (tmpAttr.getTargetValue() == -1 || tmpAttr.getTargetValue() == 2)) {
                        controlThreeHourglass.setVisibility(View.VISIBLE);
                        controlThree.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlThreeHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_schnapper));
                        controlThree.setVisibility(View.VISIBLE);
                        controlThreeHourglass.setVisibility(View.GONE);
                    }
                    controlThree.setTag(tmpAttr.getAttributeID());
                    controlThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = lockStateAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(-1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });

                } else {
                    title.setVisibility(View.GONE);
                    // Hides the whole row: the LinearLayout above the control's RelativeLayout.
                    LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
                    parentLayout.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
                LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
                parentLayout.setVisibility(View.GONE);
            }
        } else {
            tmpAttr = Functions.getSpecialAttribute(node, 135);
            LinearLayout parentLayout = (LinearLayout) ((RelativeLayout) controlOne.getParent()).getParent();
            // Made visible again here because the other branches of this method hide the same row,
            // and the views may already have been hidden by an earlier call.
            parentLayout.setVisibility(View.VISIBLE);
            if (tmpAttr != null) {
                if (tmpAttr.getEditable() == 1) {
                    if (title != null) {
                        title.setText(HelperFunctionsForAttributes.getAttributeName(tmpAttr, activity.getApplicationContext()));
                    }
                    controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                    controlTwo.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
                    controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));

                    final Attribute upDownAttr = tmpAttr;

                    final RelativeLayout controlOneHourglassParent = (RelativeLayout) controlOne.getParent();
                    final ProgressBar controlOneHourglass = (ProgressBar) controlOneHourglassParent.findViewById(R.id.left_progressbar);
                    final RelativeLayout controlThreeHourglassParent = (RelativeLayout) controlThree.getParent();
                    final ProgressBar controlThreeHourglass = (ProgressBar) controlThreeHourglassParent.findViewById(R.id.right_progressbar);
                    //  handle right control icon

                    if (tmpAttr.getCurrentValue() == 4) {
                        controlThreeHourglass.setVisibility(View.VISIBLE);
                        controlThree.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlThreeHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlThree.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                        controlThree.setVisibility(View.VISIBLE);
                        controlThreeHourglass.setVisibility(View.GONE);
                    }

                    // The control whose value equals the current target gets the darker
                    // background. For nodes matching hoermannDeviceCheck, the right control always
                    // stays grey, while the middle and left controls keep whatever background they
                    // already had.
                    if (!IconManager.hoermannDeviceCheck(node)) {
                        if (tmpAttr.getTargetValue() == 1) {
                            controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                        } else {
                            controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                        }
                    } else {
                        controlThreeHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                    }
                    controlThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = upDownAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(1);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });

                    //  handle middle control icon
                    if (node.getProtocol() == Defines.CANodeProtocolBiSecur || node.getSubProtocol() == Defines.CANodeProtocolBiSecur) {
                        controlTwo.setVisibility(View.INVISIBLE);
                        RelativeLayout controlTwoParent = (RelativeLayout) controlTwo.getParent();
                        controlTwoParent.setVisibility(View.INVISIBLE);
                    } else {
                        final RelativeLayout controlTwoHourglassParent = (RelativeLayout) controlTwo.getParent();
                        if (!IconManager.hoermannDeviceCheck(node)) {
                            if (tmpAttr.getTargetValue() == 2) {
                                controlTwoHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                            } else {
                                controlTwoHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                            }
                        }
                        controlTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Attribute updateAttr = upDownAttr.getDeepValueCopy();
                                updateAttr.setTargetValue(2);
                                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                            }
                        });
                    }


                    // handle left control icon
                    if (tmpAttr.getCurrentValue() == 3) {
                        controlOneHourglass.setVisibility(View.VISIBLE);
                        controlOne.setVisibility(View.INVISIBLE);
                        ControlColorManager.setProgressbarColor(controlOneHourglass, activity.getResources().getColor(R.color.white));
                    } else {
                        controlOne.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                        controlOne.setVisibility(View.VISIBLE);
                        controlOneHourglass.setVisibility(View.GONE);
                    }

                    if (!IconManager.hoermannDeviceCheck(node)) {
                        if (tmpAttr.getTargetValue() == 0) {
                            controlOneHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.cross_fading_pane_dark_gray_color));
                        } else {
                            controlOneHourglassParent.setBackgroundColor(activity.getResources().getColor(R.color.web_app_grey));
                        }
                    }
                    controlOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Attribute updateAttr = upDownAttr.getDeepValueCopy();
                            updateAttr.setTargetValue(0);
                            APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(updateAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                        }
                    });


                } else {
                    title.setVisibility(View.GONE);
                    parentLayout.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
                parentLayout.setVisibility(View.GONE);
            }
        }

        // Earlier impulse controls are removed first, so repeated calls on the same layout do not
        // stack duplicates.
        if (impulsLayout.getChildCount() > 0) {
            impulsLayout.removeAllViews();
        }
        for (Attribute attribute : node.getAttributes()) {
            if (attribute != null) {
                // One impulse control is added per attribute of these types, in the node's
                // attribute order. Null entries in the list are skipped.
                if (attribute.getAttributeType() == Defines.CAAttributeTypeImpulse || attribute.getAttributeType() == Defines.CAAttributeTypeLightImpulse || attribute.getAttributeType() == Defines.CAAttributeTypeOpenPartialImpulse || attribute.getAttributeType() == Defines.CAAttributeTypeAutomaticModeImpulse || attribute.getAttributeType() == Defines.CAAttributeTypeBrieflyOpenImpulse || attribute.getAttributeType() == Defines.CAAttributeTypePermanentlyOpenImpulse || attribute.getAttributeType() == Defines.CAAttributeTypeVentilateImpulse) {
                    addImpulseControl(impulsLayout, attribute, activity);
                }
            }
        }
    }

    /**
     * Binds a node row with up to two on/off switches and one impulse button. node and all three
     * layouts must be non-null, because the attribute loop and the impulse lookup dereference
     * them; only the click handlers check node. infoButton and popupButton are optional, but both
     * must be given for either to get a listener.
     */
    public static void setImpulsePlugControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                              RelativeLayout onOffLayout1, RelativeLayout onOffLayout2, RelativeLayout impulseLayout,
                                              final Activity activity, final boolean groupInfoScreenSmartphone) {
        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        // NodeInfoScreen gets only the node ID under the extra "nodeID", not the
                        // node itself.
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        // Both layouts are hidden first, so a reused row with fewer type-1 attributes does not
        // keep an old switch visible. The helpers make a layout visible again only when they bind
        // it.
        int onOffAttributeCounter = 0;
        onOffLayout1.setVisibility(View.GONE);
        onOffLayout2.setVisibility(View.GONE);
        // attribute type 1: on/off switch; the first one goes to the first layout, all others to the second
        for(final Attribute attribute : node.getAttributes()) {
            if(attribute != null && attribute.getAttributeType() == Defines.CAAttributeTypeOnOff) {
                if(onOffAttributeCounter == 0) {
                    onOffAttributeLayout(attribute, onOffLayout1, activity, node);
                }else {
                    // A third or later type-1 attribute binds the second layout again, so the last
                    // one in attribute order is the one shown.
                    secondOnOffAttributeLayout(attribute, onOffLayout2, activity, node);
                }
                onOffAttributeCounter++;
            }
        }

        // Only one type-304 attribute, the one Functions.getSpecialAttribute returns, is shown,
        // because the layout has a single impulse slot.
        final Attribute impulseAttribute = Functions.getSpecialAttribute(node, 304);
        if(impulseAttribute != null) {

            TextView nameTextView = (TextView) impulseLayout.findViewById(R.id.first_impulse_name);
            final RelativeLayout buttonLayout = (RelativeLayout) impulseLayout.findViewById(R.id.first_impulse_button_layout);
            final ImageView buttonImage = (ImageView) impulseLayout.findViewById(R.id.first_impulse_imageview);

            //set name and image
            nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(impulseAttribute, activity));
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_impulse));


            // Any exception from the check or the colour lookup is only printed. The button keeps
            // its inflated background, and the click listener below is still set.
            try {
                if(!IconManager.hoermannDeviceCheck(node)) {
                    // Target value 1 gets the darker pane colour and anything else the grey one.
                    // Nodes for which hoermannDeviceCheck returns true keep the layout's own
                    // background.
                    if (impulseAttribute.getTargetValue() == 1) {
                        buttonLayout.setBackgroundColor(activity.getResources().
                                getColor(R.color.cross_fading_pane_dark_gray_color));
                    } else {
                        buttonLayout.setBackgroundColor(activity.getResources().
                                getColor(R.color.web_app_grey));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every press sends target value 1. The button is not recoloured here, so its
                    // colour only changes when the row is bound again.
                    Attribute buttonAttribute = impulseAttribute.getDeepValueCopy();
                    buttonAttribute.setTargetValue(1);
                    APICoreCommunication.getAPIReference(activity.getApplicationContext())
                            .updateAttribute(buttonAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

        }else {
            //hide impulse layout
            impulseLayout.setVisibility(View.GONE);
        }
    }//END setImpulsePlugControls METHOD


    /**
     * Binds the first switch through the first_switch_* IDs. secondOnOffAttributeLayout does the
     * same with the second_switch_* IDs, so the two must be changed together.
     */
    private static void onOffAttributeLayout(final Attribute onOffAttribute, RelativeLayout onOffLayout, final Activity activity,
                                             final Node node) {
        onOffLayout.setVisibility(View.VISIBLE);

        TextView nameTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_name);
        TextView offTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_off_text);
        final TextView onTextView = (TextView) onOffLayout.findViewById(R.id.first_switch_on_text);
        final Switch myToggleSwitch = (Switch) onOffLayout.findViewById(R.id.first_switch);


        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(onOffAttribute, activity));
        offTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
        onTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));

        // Any target value other than 0 counts as on.
        if(onOffAttribute.getTargetValue() == 0) {
            myToggleSwitch.setChecked(false);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
        }else {
            myToggleSwitch.setChecked(true);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
        }

        myToggleSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Attribute tmpAttribute = onOffAttribute.getDeepValueCopy();
                // A Switch has already toggled when onClick runs, so isChecked() is the new state
                // the user chose. The colour changes at once, before the update is answered.
                if (myToggleSwitch.isChecked()) {
                    tmpAttribute.setTargetValue(1);
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
                }else {
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
                    tmpAttribute.setTargetValue(0);
                }
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

    }//END onOffAttributeLayout METHOD



    /**
     * Same as onOffAttributeLayout, but for the views with second_switch_* IDs.
     */
    private static void secondOnOffAttributeLayout(final Attribute onOffAttribute, RelativeLayout onOffLayout, final Activity activity,
                                                   final Node node) {
        onOffLayout.setVisibility(View.VISIBLE);

        TextView nameTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_name);
        TextView offTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_off_text);
        final TextView onTextView = (TextView) onOffLayout.findViewById(R.id.second_switch_on_text);
        final Switch myToggleSwitch = (Switch) onOffLayout.findViewById(R.id.second_switch);


        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(onOffAttribute, activity));
        offTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_0));
        onTextView.setText(activity.getString(R.string.ATTRIBUTE_ONOFF_VALUE_1));

        if(onOffAttribute.getTargetValue() == 0) {
            myToggleSwitch.setChecked(false);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
        }else {
            myToggleSwitch.setChecked(true);
            ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
        }

        myToggleSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Attribute tmpAttribute = onOffAttribute.getDeepValueCopy();
                if (myToggleSwitch.isChecked()) {
                    tmpAttribute.setTargetValue(1);
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, true, node);
                }else {
                    ControlColorManager.setNodeColor(myToggleSwitch, activity, false, node);
                    tmpAttribute.setTargetValue(0);
                }
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

    }//END secondOnOffAttributeLayout METHOD




    /**
     * Builds one button per impulse-like attribute into impulseLayout, in attribute order. Old
     * rows are removed first, so calling this again on a reused layout does not add duplicates.
     */
    public static void setImpulseRelayControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                               LinearLayout impulseLayout, final Activity activity,
                                               final boolean groupInfoScreenSmartphone) {
        if(impulseLayout.getChildCount() > 0) {
            impulseLayout.removeAllViews();
        }

        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        // With a null node the layout stays empty, but the listeners above are still set.
        if(node != null) {
            for(final Attribute attribute : node.getAttributes()) {
                if(attribute != null) {
                    // impulse-like attribute types that get a button
                    if(attribute.getAttributeType() == Defines.CAAttributeTypeImpulse ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeLightImpulse ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeOpenPartialImpulse ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeAutomaticModeImpulse ||
                            attribute.getAttributeType() == Defines.CAAttributeTypeVentilateImpulse) {

                        addImpulseControl(impulseLayout, attribute, activity);
                 }
                }
            }
        }

    }//END setImpulseRelayControls METHOD



    /**
     * Inflates one impulse row, sets its icon and colour by attribute type and appends it to
     * impulseControlsLayout. A type with no branch below keeps the layout's default image.
     */
    private static void addImpulseControl(LinearLayout impulseControlsLayout, final Attribute impulseAttribute,
                                         final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout impulseControlLayout = (LinearLayout) inflater.inflate(R.layout.impulse_control_layout, null);
        TextView nameTextView = (TextView) impulseControlLayout.findViewById(R.id.impulse_name);
        RelativeLayout buttonLayout = (RelativeLayout) impulseControlLayout.findViewById(R.id.impulse_button_layout);
        ImageView buttonImage = (ImageView) impulseControlLayout.findViewById(R.id.impulse_imageview);

        //set name and image
        nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(impulseAttribute, activity));

        if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_impulse));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeLightImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_lighton));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeOpenPartialImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_halfopen));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeAutomaticModeImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_auto));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeBrieflyOpenImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_door_open));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypePermanentlyOpenImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_door_open_wide));
        }else if(impulseAttribute.getAttributeType() == Defines.CAAttributeTypeVentilateImpulse) {
            buttonImage.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_ventilation));
        }


        // The node is looked up again from APILocalData by the attribute's node ID instead of
        // being passed in. Unlike the plug variant, this check is not inside a try.
        if(!IconManager.hoermannDeviceCheck(APILocalData.getAPILocalDataReference(activity).getNode(impulseAttribute.getNodeID()))) {
            if (impulseAttribute.getTargetValue() == 1) {
                buttonLayout.setBackgroundColor(activity.getResources().
                        getColor(R.color.cross_fading_pane_dark_gray_color));
            } else {
                buttonLayout.setBackgroundColor(activity.getResources().
                        getColor(R.color.web_app_grey));
            }
        }

        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attribute buttonAttribute = impulseAttribute.getDeepValueCopy();
                // As with the plug button, every press sends target value 1.
                buttonAttribute.setTargetValue(1);
                APICoreCommunication.getAPIReference(activity.getApplicationContext())
                        .updateAttribute(buttonAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }
        });

        impulseControlsLayout.addView(impulseControlLayout);
    }//END addImpulseControl METHOD




    /**
     * Builds controls for the node's main attributes in the order
     * AttributeManager.getMainAttributes returns them. Types 135 and 337 get the up/down row, 15 a
     * position row and 113 a slat position row; other types get nothing. nodeIcon is used only by
     * the position row.
     */
    public static void setWaremaBundleControls(final Node node, Button infoButton, RelativeLayout popupButton,
                                               LinearLayout controlsLayout, final Activity activity,
                                               final boolean groupInfoScreenSmartphone, ImageView nodeIcon) {
        // Rows from an earlier bind are removed so a reused layout does not stack duplicates.
        if(controlsLayout.getChildCount() > 0) {
            controlsLayout.removeAllViews();
        }

        if(infoButton != null && popupButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        Intent myIntent = new Intent(activity, NodeInfoScreen.class);
                        myIntent.putExtra("nodeID", node.getNodeID());
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);
                    }
                }
            });

            popupButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(node != null) {
                        HelperFunctionsForNodes.showPopupMenu(v, activity, node, groupInfoScreenSmartphone);
                    }
                }
            });
        }

        if(node != null) {
            for(final Attribute attribute : AttributeManager.getMainAttributes(node)) {
                if(attribute != null) {
                    if(attribute.getAttributeType() == Defines.CAAttributeTypeUpDown) {
                        addUpDownControlLayout(controlsLayout, attribute, activity);
                    }else if(attribute.getAttributeType() == Defines.CAAttributeTypePosition) {
                        addPositionControlLayout(controlsLayout, attribute, activity, nodeIcon);
                    }else if(attribute.getAttributeType() == Defines.CAAttributeTypeShutterSlatPosition) {
                        addShutterSlatPositionControlLayout(controlsLayout, attribute, activity);
                    }else if(attribute.getAttributeType() == Defines.CAAttributeTypeSlatRotationImpulse) {
                        addUpDownControlLayout(controlsLayout, attribute, activity);
                    }
                }
            }
        }

    }//END setWaremaBundleControls METHOD



    /**
     * Inflates an up/down/stop row. For ordinary attributes down sends 1, up sends 0 and stop
     * sends 2. With isReverseControl() up and down swap, so down sends 0 and up sends 1. Type 337
     * instead sends 1 for down and 2 for up and has no stop.
     */
    private static void addUpDownControlLayout(LinearLayout controlsLayout, final Attribute upDownAttribute,
                                               final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout upDownControlLayout = (LinearLayout) inflater.inflate(R.layout.updown_control_layout, null);
        String upDownAttributeName = HelperFunctionsForAttributes.getAttributeName(upDownAttribute, activity);
        TextView upDownTextView = (TextView) upDownControlLayout.findViewById(R.id.list_row_node_layout_toggle_button_state_text);
        upDownTextView.setText(upDownAttributeName);
        ImageView upArrowImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_left);
        ImageView stopImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_middle);
        ImageView downArrowImageView = (ImageView) upDownControlLayout.findViewById(R.id.list_row_node_layout_button_image_right);

        // type 337 (slat control) has only up and down, no stop button
        if(upDownAttribute.getAttributeType() == Defines.CAAttributeTypeSlatRotationImpulse) {
            upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_slat_up));
            // The stop image's parent cell is hidden too, so that parent must be a RelativeLayout.
            // INVISIBLE rather than GONE keeps the space, so the up and down arrows stay in place.
            stopImageView.setVisibility(View.INVISIBLE);
            ((RelativeLayout)stopImageView.getParent()).setVisibility(View.INVISIBLE);
            downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_slat_down));
        }else {
            upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
            stopImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_stop));
            downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
        }

        // Each progress bar sits in the same RelativeLayout as its arrow, so looking it up through
        // the arrow's parent ties it to that cell.
        final ProgressBar upArrowProgressBar = (ProgressBar)((RelativeLayout)upArrowImageView.getParent()).findViewById(R.id.left_progressbar);
        final ProgressBar downArrowProgressBar = (ProgressBar)((RelativeLayout)downArrowImageView.getParent()).findViewById(R.id.right_progressbar);


        // Type 337 ignores isReverseControl() and never shows a moving state.
        if(upDownAttribute.getAttributeType() == Defines.CAAttributeTypeSlatRotationImpulse) {
            downArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        tmpAttribute.setTargetValue(1);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });
            upArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        tmpAttribute.setTargetValue(2);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });



        }else {
            // show a progress bar instead of the arrow while the shutter is moving in that direction
            if((!upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 4) ||
                    (upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 3)) {
                // Current value 4 means moving down for a normal control and 3 for a reversed one.
                // For example, a reversed control with current value 3 shows the spinner in place
                // of the down arrow.
                downArrowProgressBar.setVisibility(View.VISIBLE);
                downArrowImageView.setVisibility(View.INVISIBLE);
                ControlColorManager.setProgressbarColor(downArrowProgressBar, activity.getResources().getColor(R.color.white));
            } else {
                // The image and visibility are set again because a reused row may still show a
                // spinner or another drawable.
                downArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_down));
                downArrowImageView.setVisibility(View.VISIBLE);
                downArrowProgressBar.setVisibility(View.GONE);
            }

            downArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        if(tmpAttribute.isReverseControl()) {
                            tmpAttribute.setTargetValue(0);
                        }else {
                            tmpAttribute.setTargetValue(1);
                        }
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });

            stopImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if (tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        // Stop sends 2 whatever isReverseControl() returns.
                        tmpAttribute.setTargetValue(2);
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });

            // Mirror of the down case: current value 3 means moving up for a normal control and 4
            // for a reversed one.
            if((!upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 3) ||
                    (upDownAttribute.isReverseControl() && upDownAttribute.getCurrentValue() == 4)) {
                upArrowProgressBar.setVisibility(View.VISIBLE);
                upArrowImageView.setVisibility(View.INVISIBLE);
                ControlColorManager.setProgressbarColor(upArrowProgressBar, activity.getResources().getColor(R.color.white));
            }else {
                upArrowImageView.setBackground(activity.getResources().getDrawable(R.drawable.attribute_control_updown_up));
                upArrowImageView.setVisibility(View.VISIBLE);
                upArrowProgressBar.setVisibility(View.GONE);
            }

            upArrowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tmpAttribute = upDownAttribute.getDeepValueCopy();

                    if(tmpAttribute != null) {
                        tmpAttribute = tmpAttribute.getDeepValueCopy();
                        if(tmpAttribute.isReverseControl()) {
                            tmpAttribute.setTargetValue(1);
                        }else {
                            tmpAttribute.setTargetValue(0);
                        }
                        APICoreCommunication.getAPIReference(activity.getApplicationContext())
                                .updateAttribute(tmpAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                    }
                }
            });
        }

        // The row is appended after any controls already added for the same node.
        controlsLayout.addView(upDownControlLayout);
    }//END addUpDownControlLayout METHOD

    /**
     * Function to create the Layout to control an non on/off Attribute
     * @param myScrollParentLayout Layout which shall contain slider
     * @param myAttribute Attribute which shall be controlled
     * @param myActivity Activity which calls this function
     * @param nodeIcon Icon of the node which is updated while sliding
     */
    private static void addPositionControlLayout(LinearLayout myScrollParentLayout,
                                                 final Attribute myAttribute,
                                                 final Activity myActivity,
                                                 final ImageView nodeIcon) {
        LayoutInflater mInflater = (LayoutInflater)myActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout which is added to main scrolling Layout
        final LinearLayout mScrollChildLayout = (LinearLayout)mInflater.inflate(com.torvevan.homee.smartphone.R.layout.position_control_layout, null);

        final String attributeName = HelperFunctionsForAttributes.getAttributeName(myAttribute, myActivity);
        // Text View to show the slider value
        final TextView attributeNameTextViewInSlider = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_state_text);
        // Node to which the Attribute belongs
        final Node node = APILocalData.getAPILocalDataReference(myActivity).getNode(myAttribute.getNodeID());

        // Slider
        final SeekBar seekbar = (SeekBar) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_slider);
        // Text which show the slider max value
        TextView maxText = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_max);
        // Text which show the slider min value
        TextView minText = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slider_min);

        // Set the slider max value
        seekbar.setMax((int) myAttribute.getMaximum());
        // Set the slider text value
        attributeNameTextViewInSlider.setText(attributeName+": "+ (int)myAttribute.getTargetValue() +" "+ Functions.decodeUTF(myAttribute.getUnit()));

        // If there is not available a step value, the range from minimum to maximum will be set as slider Range
        if(myAttribute.getStepValue() != 0){
            // With a step the slider counts steps rather than units. For example, min 10, max 100,
            // step 5 gives a slider maximum of 18. Without a step it counts whole units from the
            // minimum.
            seekbar.setMax((int) ((myAttribute.getMaximum() - myAttribute.getMinimum())/myAttribute.getStepValue()));
        }else{
            seekbar.setMax((int) myAttribute.getMaximum()-(int) myAttribute.getMinimum());
        }
        maxText.setText((int)myAttribute.getMaximum() + " " + Functions.decodeUTF(myAttribute.getUnit()));
        minText.setText((int)myAttribute.getMinimum()+" "+ Functions.decodeUTF(myAttribute.getUnit()));

        // Set the slider value
        if(myAttribute.getStepValue() != 0){
            // The current target is mapped into the same step scale as the maximum. With min 10
            // and step 5, a target of 45 becomes progress 7.
            seekbar.setProgress((int) ((myAttribute.getTargetValue() - myAttribute.getMinimum()) / myAttribute.getStepValue()));
        }else{
            seekbar.setProgress((int) myAttribute.getTargetValue() - (int) myAttribute.getMinimum());
        }

        // Object which will be modified with value change and used for update call to server
        final Attribute myAttributeToModify = myAttribute.getDeepValueCopy();

        ControlColorManager.setSeekbarColor(seekbar, myActivity.getApplicationContext(), node.getCubeType());

        // Add Change Listener
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // All of this runs on every progress change, including changes made by code,
                // because fromUser is not checked.
                if (myAttributeToModify != null) {
                    String stringToShowForAttribute = HelperFunctionsForAttributes.getAttributeName(myAttributeToModify, myActivity) + ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttributeToModify, myActivity);
                    // Local modify of attribute
                    attributeNameTextViewInSlider.setText(stringToShowForAttribute);
                    if (node != null) {
                        float targetValue = 0;
                        if(myAttributeToModify.getStepValue() != 0){
                            // This inverts the mapping used for the progress: progress 7, step 5
                            // and min 10 give a target of 45. The same formula is repeated in
                            // onStopTrackingTouch and must stay identical to it.
                            targetValue = ((seekbar.getProgress() * myAttributeToModify.getStepValue())+ myAttributeToModify.getMinimum());
                        }else{
                            targetValue = seekbar.getProgress() + myAttributeToModify.getMinimum();
                        }
                        // Only the local copy gets the new target here. The server is updated
                        // once, when the touch ends.
                        myAttributeToModify.setTargetValue(targetValue);
                        String iconResourceString;
                        // Modify the iconImage
                        if (!TextUtils.isEmpty(node.getImage()) && !node.getImage().equalsIgnoreCase("default")) {
                            // Six images are requested, so a drawable must exist for each value
                            // from 0 to 5 under the name pattern built by getNodeIconResourceName.
                            iconResourceString = getNodeIconResourceName(node.getImage(), (Integer.valueOf(node.getCubeType())).toString(), getImageCountValue(6, myAttributeToModify));
                        } else {
                            iconResourceString = IconManager.getNodeIconString(node);
                        }
                        if ( ((LinearLayout)seek.getParent().getParent().getParent().getParent()) != null ) {
                            // getIdentifier returns 0 when no drawable has that name, and a
                            // background resource of 0 clears the icon instead of failing.
                            nodeIcon.setBackgroundResource(
                                    myActivity.getApplicationContext().getResources().getIdentifier(iconResourceString, "drawable", myActivity.getApplicationContext().getPackageName()));
                        }
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                float targetValue = 0;
                if(myAttributeToModify.getStepValue() != 0){
                    targetValue = ((seekbar.getProgress() * myAttributeToModify.getStepValue())+ myAttributeToModify.getMinimum());
                }else{
                    targetValue = seekbar.getProgress() + myAttributeToModify.getMinimum();
                }
                // A fresh copy is sent to the API so the object being edited while dragging is
                // never the one handed over. The caller's attribute stays untouched as well,
                // because only the deep copy from setup is modified.
                Attribute copiedAttribute = myAttributeToModify.getDeepValueCopy();
                copiedAttribute.setTargetValue(targetValue);
                APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity.getApplicationContext());
                // The simulation mode is read at the moment the touch is released, not when the
                // layout is built.
                api.updateAttribute(copiedAttribute, AppSettings.getSettingsRef().getIsSimulationMode());

            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }


        });
        myScrollParentLayout.addView(mScrollChildLayout);
    }


    /**
     * Function to create the Layout to control the slat position Attribute
     * @param myScrollParentLayout Layout which shall contain slider
     * @param myAttribute Attribute which shall be controlled
     * @param myActivity Activity which calls this function
     */
    private static void addShutterSlatPositionControlLayout(LinearLayout myScrollParentLayout,
                                                            final Attribute myAttribute,
                                                            final Activity myActivity) {
        LayoutInflater mInflater = (LayoutInflater) myActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Layout which is added to main scrolling Layout
        LinearLayout mScrollChildLayout = (LinearLayout)mInflater.inflate(com.torvevan.homee.smartphone.R.layout.slatposition_control_layout, null);

        final String attributeName = HelperFunctionsForAttributes.getAttributeName(myAttribute, myActivity);

        // Text View to show the slider value
        final TextView attributeNameTextViewInSlider = (TextView) mScrollChildLayout.findViewById(com.torvevan.homee.smartphone.R.id.list_row_node_layout_slatposition_state_text);
        attributeNameTextViewInSlider.setText(attributeName);

        // Node to which the Attribute belongs
        Node hoermannNode = APILocalData.getAPILocalDataReference(myActivity).getNode(myAttribute.getNodeID());
        // When both special attributes exist, their target values replace the attribute's own
        // minimum and maximum as the slider bounds. If either one is missing, the attribute's own
        // range is used.
        final Attribute hoermannMinimumAttribute = Functions.getSpecialAttribute(hoermannNode, 322);
        Attribute hoermannMaximumAttribute = Functions.getSpecialAttribute(hoermannNode, 323);

        final float minAngle = myAttribute.getMinimum();
        final float maxAngle = myAttribute.getMaximum();


        // Set SeekBar in Control
        final SeekBar seekbar = (SeekBar)mScrollChildLayout.findViewById(R.id.list_row_node_seekarc_slider);

        final LinearLayout horizontalLine = (LinearLayout)mScrollChildLayout.findViewById((R.id.slat_control_layout));

        if(seekbar != null){
            ControlColorManager.setSeekbarColor(seekbar, myActivity.getApplicationContext(), hoermannNode.getCubeType());
        }

        attributeNameTextViewInSlider.setText(attributeName + ": " + (int)myAttribute.getTargetValue()
                + Functions.decodeUTF(myAttribute.getUnit()));

        final View firstLine = horizontalLine.findViewById(R.id.viewSlatOne);
        final View secondLine = horizontalLine.findViewById(R.id.viewSlatTwo);
        final View thirdLine = horizontalLine.findViewById(R.id.viewSlatThree);

        int colorId = HelperFunctionsForNodes.getNodeTypeStatusbarColor(hoermannNode.getCubeType(), myActivity.getApplicationContext());
        ImageView slatPositionControlBackground = (ImageView)  mScrollChildLayout.findViewById(R.id.slat_position_control_background);
        Drawable drawable = myActivity.getResources().getDrawable(R.drawable.circle_for_slatposition);
        drawable.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
        slatPositionControlBackground.setBackground(drawable);

        if (hoermannMinimumAttribute != null && hoermannMaximumAttribute != null){

            int minAngleInt = (int) hoermannMinimumAttribute.getTargetValue();
            int maxAngleInt = (int)hoermannMaximumAttribute.getTargetValue();

            // Both branches equal max minus min. For example, -90 and 90 give a slider maximum of
            // 180.
            if (minAngleInt < 0){
                seekbar.setMax(minAngleInt * -1 + maxAngleInt);
            }else{
                seekbar.setMax(maxAngleInt - minAngleInt);
            }

        }else{

            int minAngleInt = (int) minAngle;
            int maxAngleInt = (int)maxAngle;

            if (minAngleInt < 0){
                seekbar.setMax(minAngleInt * -1 + maxAngleInt);
            }else{
                seekbar.setMax(maxAngleInt - minAngleInt);
            }
        }

        if(hoermannMinimumAttribute != null){
            // Both branches subtract the lower bound, so progress is target minus minimum. With a
            // lower bound of -90, a target of -30 becomes progress 60.
            if(hoermannMinimumAttribute.getTargetValue() > 0){
                seekbar.setProgress((int)myAttribute.getTargetValue() - (int)hoermannMinimumAttribute.getTargetValue());
            }else{
                seekbar.setProgress((int)myAttribute.getTargetValue() + ((int)hoermannMinimumAttribute.getTargetValue() * -1));
            }

        }else{
            seekbar.setProgress((int) myAttribute.getTargetValue() - (int) minAngle);
        }

        // The slat drawing starts at the current target, before any slider movement.
        HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, (int)myAttribute.getTargetValue());

        // Add Change Listener
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (myAttribute != null) {

                    int value;

                    if(hoermannMinimumAttribute != null){
                        // Progress is shifted back by the same lower bound that was used for the
                        // range. Progress 60 with a lower bound of -90 gives -30.
                        value = (int) hoermannMinimumAttribute.getTargetValue() + progress;
                    }else{
                        value = (int) minAngle + progress;
                    }

                    HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, value);
                    // Unlike the position slider, this writes into the attribute passed in by the
                    // caller, so its target value changes locally before anything is sent.
                    myAttribute.setTargetValue(value);

                    attributeNameTextViewInSlider.setText(attributeName +  ": "  + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttribute, myActivity));

                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                if (myAttribute != null) {

                    // The final progress is read from the slider instead of the callback argument,
                    // and uses the same lower bound as onProgressChanged.
                    int progressToSet = seekbar.getProgress();
                    int value;

                    if(hoermannMinimumAttribute != null){
                        value = (int) hoermannMinimumAttribute.getTargetValue() + progressToSet;
                    }else{
                        value = (int) minAngle + progressToSet;
                    }

                    HelperFunctionsForNodes.setSlatRotation(firstLine, secondLine, thirdLine, value);
                    myAttribute.setTargetValue(value);

                    attributeNameTextViewInSlider.setText(attributeName +  ": " + HelperFunctionsForAttributes.getAttributeStringValueForTargetValue(myAttribute, myActivity));

                    // Only the copy is handed to the API, which leaves the local attribute and the
                    // copy as separate objects.
                    Attribute modifyAttribute = myAttribute.getDeepValueCopy();

                    modifyAttribute.setTargetValue(value);
                    Log.e("setValue", String.valueOf(value));
                    APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity.getApplicationContext());
                    api.updateAttribute(modifyAttribute, AppSettings.getSettingsRef().getIsSimulationMode());


                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }


        });
        myScrollParentLayout.addView(mScrollChildLayout);
    }

    /**
     * Getter for Node Icon Resource Name based on Node Image and Image Count Value
     * @param nodeImage Node Image
     * @param cubeType Node cube type
     * @param countImageValue Image Count
     * @return Name of Resource
     */
    private static String getNodeIconResourceName(String nodeImage,
                                                  String cubeType,
                                                  String countImageValue ){
        // If the concatenation fails, the empty string is returned.
        String iconString = "";
        try {
            // For example, image "img", cube type "4" and count value "2" give
            // "img_cubetype_4_value_2". This string must match a drawable name for the icon lookup
            // to succeed.
            iconString = nodeImage + "_cubetype_" + cubeType + "_value_" + countImageValue;
        }catch (Exception e){
            return iconString;
        }
        return iconString;
    }




    /**
     * Function which works for the none On/Off Attributes and Nodes
     * @param countImageValue Amount of images set in Xml
     * @param myAttribute Attribute which shall be used to find the correct image representation
     * @return Icon Value
     */
    private static String getImageCountValue(int countImageValue, Attribute myAttribute){

        // Any exception while computing the value falls back to image "0" instead of propagating.
        try{
            if(myAttribute != null){
                float targetValue = myAttribute.getTargetValue();
                float maxValue = myAttribute.getMaximum();
                float minValue = myAttribute.getMinimum();

                // The ends are matched by exact float equality, so only a target exactly at the
                // minimum or maximum gets the first or last image. Anything else, even very close
                // to an end, uses a middle image.
                if(targetValue == minValue){
                    return (Integer.valueOf(0)).toString();
                }
                else if(targetValue == maxValue){
                    return (Integer.valueOf(countImageValue-1)).toString();
                }else{
                    // With six images the range between min and max is split into four equal bands
                    // for values 1 to 4, with 0 and 5 kept for the exact ends. For example, min 0,
                    // max 100 gives step 25, so target 30 falls in the second band and yields "2".
                    // A count outside 3 to 6 leaves the value at 0.
                    float step = (maxValue -minValue)/(countImageValue-2);
                    int value = 0;
                    switch (countImageValue){
                        case 3:
                            value = 1;
                            break;
                        case 4:

                            if(targetValue - minValue < step ){
                                value = 1;
                            }else{
                                value = 2;
                            }
                            break;
                        case 5:

                            if(targetValue - minValue < step){
                                value = 1;
                            }else if(targetValue - minValue < (step*2)){
                                value = 2;
                            }else{
                                value = 3;
                            }
                            break;
                        case 6:

                            if(targetValue - minValue < step){
                                value = 1;
                            }else if(targetValue - minValue < (step*2)){
                                value = 2;
                            }else if(targetValue - minValue < (step*3)){
                                value = 3;
                            }else{
                                value = 4;
                            }
                            break;
                    }
                    return (Integer.valueOf(value)).toString();
                }
            }else{
                // A null attribute maps to the first image.
                return (Integer.valueOf(0)).toString();
            }
        }catch (Exception e){
            Log.e("ImageCountValue", "Error while setting Icon, Message : "+e.toString());
            return (Integer.valueOf(0)).toString();
        }
    }

    /**
     * Function to show the popup felt with informations about the node
     * @param myView View to which the popup felt is related to
     */
    private static void showPopupMenu(View myView, final Activity myActivity, final Node myNode, boolean forGroup) {

        PopupMenu popup = new PopupMenu(myActivity,myView);

        User user = HelperFunctions.getCurrentLogedUser(myActivity.getApplicationContext());

        // Restriction is checked first. Nodes that cannot be edited always get the menu without
        // edit and delete, whatever the group flag or user role.
        if(HelperFunctions.objectCanEdit(myNode.getRestriction())){

            if (forGroup){
                popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());
            } else {

                // A user with role 4 gets the group menu even for a single node.
                if (user != null && user.getRole() == Defines.CAUserRoleLimited) {

                    popup.getMenuInflater().inflate(R.menu.pop_up_menu_groups, popup.getMenu());

                } else {

                    // The variant with update is chosen when either the protocol or the
                    // sub-protocol is 19.
                    if (myNode.getProtocol() == Defines.CANodeProtocolBiSecur || myNode.getSubProtocol() == Defines.CANodeProtocolBiSecur) {

                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_with_update, popup.getMenu());

                    } else {

                        popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups, popup.getMenu());

                    }

                }
            }

        }else{
            popup.getMenuInflater().inflate(R.menu.pop_up_menu_nodes_homeegrams_groups_without_edit_and_delete_button, popup.getMenu());
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The item ids are shared by all menu variants. A case fires only if the inflated
                // menu contains that item.
                switch (item.getItemId()) {

                    case R.id.menu1:
                        Log.d("HelperFunctionsForNodes", item.getTitle().toString());
                        Intent intent = new Intent(myActivity, NodeInfoScreen.class);
                        intent.putExtra("nodeID", myNode.getNodeID());
                        myActivity.startActivity(intent);
                        myActivity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                        break;

                    case R.id.menu2:

                        Log.d("HelperFunctionsForNodes", item.getTitle().toString());

                        Intent intentNodes = new Intent(myActivity, NodeDetailScreenFragmentActivity.class);
                        intentNodes.putExtra("nodeID", myNode.getNodeID());
                        myActivity.startActivity(intentNodes);
                        myActivity.overridePendingTransition(R.anim.activity_enter_from_right,
                                R.anim.activity_exit_out_left);

                        break;

                    case R.id.menu3:

                        showAlertDialog(myActivity, myActivity.getResources().getString(com.torvevan.homee.smartphone.R.string.DEVICES_DELETE_DEVICE),
                                myActivity.getResources().getString(com.torvevan.homee.smartphone.R.string.DEVICES_PROMPT_DELETE_DESCRIPTION),
                                myNode);
                        break;

                    case R.id.menu4:
                        APICoreCommunication api = APICoreCommunication.getAPIReference(myActivity);
                        api.refreshHoermannNode(AppSettings.getSettingsRef().getIsSimulationMode(),
                                myNode.getNodeID());
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        //showing popup menu
        popup.show();
    }

    /**
     * AlertDialog for the deletion of a Node
     * @param context Activity which calls this function
     * @param title AlertDialog Title
     * @param description AlertDialog Description (MainText)
     * @param myNode Node which shall be removed
     */
    public static void showAlertDialog(final Context context, String title, String description, final Node myNode) {

        // Extend the description if an attribute of the node is used by a wind alarm event of a scenario
        Attribute specialAttribute = Functions.getSpecialAttribute(myNode, 146);
        // The scenario note is appended at most once, on the first scenario whose wind alarm event
        // lists this attribute.
        if (specialAttribute != null) {
            for (Plan scenario : PlanManager.getScenarios(APILocalData.getAPILocalDataReference(context).getPlans())) {
                PlanEvent windAlarmEvent = PlanManager.getWindAlarmEvent(scenario);
                if (windAlarmEvent != null && windAlarmEvent.getAttributeIDs().size() > 0
                        && windAlarmEvent.getAttributeIDs().contains(specialAttribute.getAttributeID())) {
                    // The scenario note is separated from the base description by a blank line.
                    description += "\n\n" + context.getString(R.string.DEVICES_PROMPT_DELETE_NODE_IN_SCENARIO_DESCRIPTION);
                    break;
                }
            }
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(title);
        // set dialog message
        alertDialogBuilder
                .setMessage(description);
        alertDialogBuilder.setInverseBackgroundForced(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.GENERAL_DELETE),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Remove the node's tile from the dashboard right away
                        try {
                            // Only protocol 16 nodes have their tile removed immediately. Any
                            // exception there is swallowed so that the removal request below is
                            // still sent.
                            if(myNode.getProtocol() == Defines.CANodeProtocolHTTPSEMS){

                                DashboardFragment.removeTileElement(myNode, null, null, null, "");

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        APICoreCommunication api = APICoreCommunication.getAPIReference(context);
                        api.removeNode(myNode, AppSettings.getSettingsRef().getIsSimulationMode());
                        // The flag is set only after removeNode has been issued. It is what allows
                        // the progress dialog's Cancel to send a cancel request.
                        deletingNodeStarted = true;

                        // Protocol 1 and 17 nodes show the confirmation description. All others
                        // repeat the title as the message.
                        if (myNode.getProtocol() == Defines.CANodeProtocolZWave || myNode.getProtocol() == Defines.CANodeProtocolZWaveV3){

                            HelperFunctionsForNodes.showProgressDialog(context, context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    context.getResources().getString(R.string.DEVICES_PROMPT_DELETECONFIRMATION_DESCRIPTION),
                                    myNode);
                        } else
                            HelperFunctionsForNodes.showProgressDialog(context, context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    context.getResources().getString(R.string.DEVICES_DELETE_DEVICE),
                                    myNode);

                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Progress Dialog for the deletion of a Node
     * @param context Activity which calls this function
     * @param title Progress Title
     * @param description Progress Description (MainText)
     * @param myNode Node which shall be removed
     */
    private static void showProgressDialog(final Context context, String title, String description, final Node myNode){
        // The progress dialog is kept in a public static field, so other classes can reach it.
        // Each call replaces it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(description);
        // Back and outside taps cannot close this dialog. The Cancel button is the only way to
        // close it here, and the only way the cancel request gets sent.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.GENERAL_CANCEL),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before any cancel request is sent.
                        dialog.dismiss();

                        // The flag is cleared after the cancel request, so a second Cancel before
                        // a new deletion does not send it again.
                        if (deletingNodeStarted) {

                            APICoreCommunication api = APICoreCommunication.getAPIReference(context);
                            api.cancelRemoveNodeProcess(myNode, AppSettings.getSettingsRef().getIsSimulationMode());
                            deletingNodeStarted = false;

                        }
                    }
                });
        progressDialog.show();
    }

    /**
     * Fills the colour label and the four favourite buttons for a colour attribute. It also wires
     * them and the select button to send colour updates. A null attribute leaves all views
     * untouched.
     */
    private static void setFavColors(final Activity activity, final Attribute attribute, TextView nameTextView, Button selectButton, final LinearLayout favLayout){

        if(attribute != null) {

            // The target value is truncated to int and read as a packed 0xRRGGBB value.
            String hexString = Integer.toHexString((int) attribute.getTargetValue());


            if (hexString.length() == 5) {
                hexString = "0" + hexString;
            } else if (hexString.length() == 4) {
                hexString = "00" + hexString;
            }
            int colorInt = Integer.decode("0x" + hexString);
            String dataString = "";
            ColorUtils cu = new ColorUtils();
            dataString = cu.getColorNameFromHex(colorInt);

            nameTextView.setText(HelperFunctionsForAttributes.getAttributeName(attribute, activity) + ": " + dataString);

            // Empty data means no favourites are stored yet. The four slots are then seeded from
            // the four cube-type colour resources and written back through updateAttribute.
            if (attribute.getData().isEmpty()) {

                int value1 = 0;
                int value2 = 0;
                int value3 = 0;
                int value4 = 0;

                // Masking with 0x00FFFFFF strips alpha, e.g. a resource colour 0xFF00A0E0 becomes
                // 0x00A0E0 = 41184.
                value1 = activity.getResources().getColor(R.color.node_cubetype_enocean_color) & 0x00FFFFFF;
                value2 = activity.getResources().getColor(R.color.node_cubetype_zigbee_color) & 0x00FFFFFF;
                value3 = activity.getResources().getColor(R.color.node_cubetype_zwave_color) & 0x00FFFFFF;
                value4 = activity.getResources().getColor(R.color.node_cubetype_wmbus_color) & 0x00FFFFFF;


                String value1String = String.format("#%06X", value1).replace("#", "");
                value1 = Integer.parseInt(value1String, 16);

                String value2String = String.format("#%06X", value2).replace("#", "");
                value2 = Integer.parseInt(value2String, 16);

                String value3String = String.format("#%06X", value3).replace("#", "");
                value3 = Integer.parseInt(value3String, 16);

                String value4String = String.format("#%06X", value4).replace("#", "");
                value4 = Integer.parseInt(value4String, 16);


                String dataValueString = "";


                // The stored format is four decimal RGB integers joined by ";", in the order one,
                // two, three, four, matching the favourite buttons below, e.g.
                // "41184;255;65280;16711680".
                dataValueString += value1;
                dataValueString += ";";
                dataValueString += value2;
                dataValueString += ";";
                dataValueString += value3;
                dataValueString += ";";
                dataValueString += value4;


                // The string passes through Functions.encodeUTF before it is stored. The
                // ColorUtils favourite getters below read this same data string.
                attribute.setData(Functions.encodeUTF(String.valueOf(dataValueString)));

                APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(attribute, AppSettings.getSettingsRef().getIsSimulationMode());
            }

            Resources resources = activity.getResources();
            // The 2 dp stroke is converted to pixels and then truncated by the int casts, e.g. 6
            // px at density 3.0.
            float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());

            // Button backgrounds must be GradientDrawables, or the casts below throw
            // ClassCastException.
            final Button favButtonOne = (Button)favLayout.findViewById(R.id.favorite_button_one);

            // A favourite equal to the current target colour gets its stroke from
            // ColorUtils.darker, marking it as selected. The others get a stroke equal to their
            // fill, which shows no ring. If two favourites hold the same colour, both are marked.
            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorOne(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonOne.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonOne.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonOne.getBackground()).setColor(ColorUtils.getFavColorOne(attribute.getData()));
                ((GradientDrawable)favButtonOne.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorOne(attribute.getData()));
            }



            final Button favButtonTwo = (Button)favLayout.findViewById(R.id.favorite_button_two);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorTwo(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonTwo.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonTwo.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonTwo.getBackground()).setColor(ColorUtils.getFavColorTwo(attribute.getData()));
                ((GradientDrawable)favButtonTwo.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorTwo(attribute.getData()));
            }


            final Button favButtonThree = (Button)favLayout.findViewById(R.id.favorite_button_three);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorThree(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonThree.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonThree.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonThree.getBackground()).setColor(ColorUtils.getFavColorThree(attribute.getData()));
                ((GradientDrawable)favButtonThree.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorThree(attribute.getData()));
            }

            final Button favButtonFour = (Button)favLayout.findViewById(R.id.favorite_button_four);

            if(ColorUtils.colorToInt((int) attribute.getTargetValue()) == ColorUtils.getFavColorFour(attribute.getData())){

                final int strokeColor = ColorUtils.darker(ColorUtils.colorToInt((int) attribute.getTargetValue()), 5);

                ((GradientDrawable)favButtonFour.getBackground()).setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                ((GradientDrawable)favButtonFour.getBackground()).setStroke((int)strokeWidth, strokeColor);

            }else{
                ((GradientDrawable)favButtonFour.getBackground()).setColor(ColorUtils.getFavColorFour(attribute.getData()));
                ((GradientDrawable)favButtonFour.getBackground()).setStroke((int)strokeWidth, ColorUtils.getFavColorFour(attribute.getData()));
            }

            // Each favourite sends a deep copy carrying the new target value, leaving the
            // displayed attribute untouched. The favourite is read from the data at click time,
            // not when the listener is set.
            favButtonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorOneInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorTwoInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorThreeInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });

            favButtonFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attribute tempAttr = attribute.getDeepValueCopy();
                    tempAttr.setTargetValue(ColorUtils.getFavColorFourInt(attribute.getData()));
                    APICoreCommunication.getAPIReference(activity.getApplicationContext()).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                }
            });


            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(activity);

                    dialog.setContentView(R.layout.color_picker_dialog);
                    dialog.setTitle(activity.getResources().getString(R.string.DEVICES_COLORPICKER_SELECTCOLOR));

                    final ColorPicker colorPicker = (ColorPicker)dialog.findViewById(R.id.colorPicker);
                    final SaturationBar saturationBar = (SaturationBar)dialog.findViewById(R.id.saturationBar);

                    colorPicker.addSaturationBar(saturationBar);

                    // Picker, saturation bar and old-centre colour all start at the current target
                    // colour.
                    colorPicker.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    saturationBar.setColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));
                    colorPicker.setOldCenterColor(ColorUtils.colorToInt((int) attribute.getTargetValue()));

                    final Node node = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(attribute.getNodeID());

                    // Protocols 2, 1 and 0x11, the values listed as ZigBee and Z-Wave in
                    // addProtocolNamesForSearch, get live sending: every colour change is pushed
                    // while dragging. Cancel is hidden because closing the dialog would not take
                    // back what was already sent.
                    if(node != null && (node.getProtocol() == Defines.CANodeProtocolZigBee || node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == 0x11)) {

                        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
                            // Both fields belong to this one listener instance. The throttle state
                            // lasts as long as the dialog and is shared by every change event of
                            // this picker.
                            boolean isSendAllow = true;
                            int lastRGBColor = 0;
                            @Override
                            public void onColorChanged(int i) {
                                colorPicker.setOldCenterColor(i);
                                // Masking drops the alpha byte, and the hex round trip yields the
                                // same 24-bit number. For example 0xFF336699 becomes 0x336699 =
                                // 3368601, the plain RGB integer used as target value.
                                String rgbValueString = String.format("#%06X", i & 0x00FFFFFF).replace("#", "");
                                int rgbValue = Integer.parseInt(rgbValueString, 16);
                                lastRGBColor = rgbValue;
                                // The first change is sent at once and closes the gate. The posted
                                // runnable reopens it 100 ms later and sends whatever colour
                                // arrived last. A continuous drag therefore yields at most two
                                // updates per 100 ms window, and the final position always goes
                                // out, even if it equals the one already sent.
                                if(isSendAllow) {
                                    isSendAllow = false;
                                    Attribute tempAttr = attribute.getDeepValueCopy();
                                    tempAttr.setTargetValue(rgbValue);
                                    APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttr, AppSettings.getSettingsRef().getIsSimulationMode());
                                    // A Handler built without a looper binds to the calling
                                    // thread's looper, here the one delivering the picker events.
                                    // The runnable still fires if the dialog was closed in the
                                    // meantime.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isSendAllow = true;
                                            Attribute tempAttr2 = attribute.getDeepValueCopy();
                                            tempAttr2.setTargetValue(lastRGBColor);
                                            APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttr2, AppSettings.getSettingsRef().getIsSimulationMode());
                                        }
                                    }, 100);

                                }
                            }
                        });

                        Button dialogButton = (Button)dialog.findViewById(R.id.dialog_cancel);
                        dialogButton.setVisibility(View.GONE);
                    }else {
                        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    Button dialogButton = (Button)dialog.findViewById(R.id.dialog_ok);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // OK always sends the picker's current colour, in live mode too. The
                            // final colour is therefore sent once more even when a throttled send
                            // is still pending.
                            String sendHexToHomee = String.format("#%06X", colorPicker.getColor() & 0x00FFFFFF).replace("#", "");

                            int rgbValue = Integer.parseInt(sendHexToHomee, 16);

                            Log.d("HelperFunctionsForNodes", "SendHexToHomee: " + sendHexToHomee + ", ColorRGB: " + rgbValue);

                            Attribute tempAttribute = attribute.getDeepValueCopy();
                            tempAttribute.setTargetValue(rgbValue);

                            Node tempNode = APILocalData.getAPILocalDataReference(activity.getApplicationContext()).getNode(attribute.getNodeID());

                            APICoreCommunication.getAPIReference(activity).updateAttribute(tempAttribute, AppSettings.getSettingsRef().getIsSimulationMode());
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }
            });
        }
    }



    /**
     * Values 0 to 15 map to sixteen localized strings. Anything else, including negatives, returns
     * the unlocalized literal "No Value".
     */
    public static String getWindDirection(Context context, int windDirection) {
        switch(windDirection) {
            case 0:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_0);
            case 1:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_1);
            case 2:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_2);
            case 3:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_3);
            case 4:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_4);
            case 5:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_5);
            case 6:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_6);
            case 7:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_7);
            case 8:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_8);
            case 9:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_9);
            case 10:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_10);
            case 11:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_11);
            case 12:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_12);
            case 13:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_13);
            case 14:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_14);
            case 15:
                return context.getResources().getString(R.string.ATTRIBUTE_WINDDIRECTION_VALUE_15);

            default:
                return "No Value";

        }
    }

    /**
     * All three views always get the same rotation, clamped to the range -45 to 45 degrees. For
     * example 60 gives 45, -70 gives -45, and 30 stays 30.
     */
    public static void setSlatRotation(View upview, View centerview, View downview, int angle){
        if(angle == 0) {
            upview.setRotation(0);
            centerview.setRotation(0);
            downview.setRotation(0);
        }
        else if(angle > 0) {
            if(angle >= 45) {
                upview.setRotation(45);
                centerview.setRotation(45);
                downview.setRotation(45);
            }
            else {
                upview.setRotation(angle);
                centerview.setRotation(angle);
                downview.setRotation(angle);
            }
        }
        else {
            if(angle <= -45) {
                upview.setRotation(-45);
                centerview.setRotation(-45);
                downview.setRotation(-45);
            }
            else {
                upview.setRotation(angle);
                centerview.setRotation(angle);
                downview.setRotation(angle);
            }
        }
    }

    /**
     * Returns extra search terms for the node's protocol number. Protocols 1 and 0x11 share the
     * Z-Wave terms, and an unlisted protocol gives an empty list, never null. Terms such as "HTTP"
     * and "WLAN" repeat across protocols, so searching for one matches every protocol that lists
     * it.
     */
    public static ArrayList<String> addProtocolNamesForSearch(Node node, Context context) {
        ArrayList<String> protocolNamesForSearch = new ArrayList<String>();
        if(node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == 0x11) { //ZWAVE
            protocolNamesForSearch.add("ZWave");
            protocolNamesForSearch.add("Z-Wave");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolZigBee) { //ZIGBEE
            protocolNamesForSearch.add("ZigBee");
            protocolNamesForSearch.add("Zig-Bee");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolEnOcean) { //ENOCEAN
            protocolNamesForSearch.add("EnOcean");
            protocolNamesForSearch.add("En-Ocean");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPAVM) { //FRITZ
            protocolNamesForSearch.add("AVM");
            protocolNamesForSearch.add("Fritz");
            protocolNamesForSearch.add("FRITZ!Box");
            protocolNamesForSearch.add("FRITZBox");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPNetatmo) { //NETATMO
            protocolNamesForSearch.add("Netatmo");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPCCU2) { //CCU2
            protocolNamesForSearch.add("CCU2");
            protocolNamesForSearch.add("CCU");
            protocolNamesForSearch.add("Homematic");
            protocolNamesForSearch.add("Homatic");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");

        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPUPnP) { //BELKIN
            protocolNamesForSearch.add("UPnP");
            protocolNamesForSearch.add("Belkin");
            protocolNamesForSearch.add("WeMo");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolBiSecur) {
            protocolNamesForSearch.add("BiSecure");
            protocolNamesForSearch.add("Bi-Secure");
            protocolNamesForSearch.add("Hörmann");
            protocolNamesForSearch.add("Hoermann");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPNuki) { //NUKI
            protocolNamesForSearch.add("Nuki");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPSEMS) { //SEMS
            protocolNamesForSearch.add("SEMS");
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolExternalHomee) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("WebSocket");
            protocolNamesForSearch.add("Web-Socket");
            // This is the only term taken from resources, so it follows the app's localized
            // string.
            protocolNamesForSearch.add(context.getString(R.string.GENERAL_HOMEE));
        }
        else if(node.getProtocol() == Defines.CANodeProtocolWMS) { //WAREMA
            protocolNamesForSearch.add("Warema");
            protocolNamesForSearch.add("WMS");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPMyStrom) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("myStrom");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolCentronicPlus) {
            protocolNamesForSearch.add("Centronic");
            protocolNamesForSearch.add("Becker");
        }
        else if(node.getProtocol() == Defines.CANodeProtocolHTTPSteca) {
            protocolNamesForSearch.add("HTTP");
            protocolNamesForSearch.add("WiFi");
            protocolNamesForSearch.add("Wi-Fi");
            protocolNamesForSearch.add("WLAN");
            protocolNamesForSearch.add("Steca");
            protocolNamesForSearch.add("Katek");
        }
        return protocolNamesForSearch;
    }

    /**
     * Returns the alarm attributes that are not also main attributes and whose current value is
     * above zero. Zero or negative values count as inactive. removeAll compares with
     * Attribute.equals and changes the list returned by AttributeManager.
     */
    public static ArrayList<Attribute> getActiveAlarmAttributes(Node node) {
        ArrayList<Attribute> alarmAttributes = AttributeManager.getAlarmAttributesFromNode(node);
        ArrayList<Attribute> mainAttributes = AttributeManager.getMainAttributes(node);
        ArrayList<Attribute> newList = new ArrayList<Attribute>();
        alarmAttributes.removeAll(mainAttributes);
        for(Attribute attribute : alarmAttributes) {
            if(attribute.getCurrentValue() > 0) {
                newList.add(attribute);
            }
        }
        return newList;
    }

    /**
     * True only when the icon string contains one of the six device names and also "value_1".
     * Matching is by substring, so any icon name containing e.g. "co2" qualifies.
     */
    public static boolean getRedAlarmStyleForNode(Node node) {
        String nodeIconString = IconManager.getNodeIconString(node);
        return ((nodeIconString.contains("siren") ||
                nodeIconString.contains("flooddetector") ||
                nodeIconString.contains("minimumdetector") ||
                nodeIconString.contains("maximumdetector") ||
                nodeIconString.contains("smokedetector") ||
                nodeIconString.contains("co2")) &&
                nodeIconString.contains("value_1"));

    }

    /**
     * Decodes three 4-bit values from the rounded target value: bits 11–8, 7–4 and 3–0, each from
     * 0 to 15. Bits 15–12 are ignored. For example 291 (0x0123) gives [1, 2, 3].
     */
    public static ArrayList<Integer> getGestureSequence(Attribute attribute) {
        int rounded = Math.round(attribute.getTargetValue());
        String binStr = Integer.toBinaryString(rounded);
        // Padding only lengthens the string, so the fixed substring positions assume a value from
        // 0 to 65535. A larger or negative value gives a string longer than 16, and the positions
        // then read higher bits.
        while (binStr.length() < 16) { binStr = "0" + binStr; }
        String binStr4G1 = binStr.substring(4,8);
        String binStr4G2 = binStr.substring(8,12);
        String binStr4G3 = binStr.substring(12,16);
        int val1 = Integer.parseInt(binStr4G1, 2);
        int val2 = Integer.parseInt(binStr4G2, 2);
        int val3 = Integer.parseInt(binStr4G3, 2);
        ArrayList<Integer> sequence = new ArrayList<Integer>();
        sequence.add(val1);
        sequence.add(val2);
        sequence.add(val3);
        return sequence;
    }
}//END HelperFunctionsForNodes CLASS
