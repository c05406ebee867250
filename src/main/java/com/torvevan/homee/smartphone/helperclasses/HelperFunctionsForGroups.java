package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.activities.GroupNodesAndHomeegramsInGroupScreen;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class HelperFunctionsForGroups
{
	
	public static String getGroupDetailInfoText(Group group, Context context) {
		String infoText = "";
		ArrayList<Node> nodes;
		nodes = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
		
		for (Node node : nodes) {
			infoText += StringManager.getNodeDetailText(node, context, null) +  " | ";
		}
		// Each node appends its detail text plus the three-character separator " | ". So a length
		// above 2 means at least one node was added, and the final two characters are cut off. A
		// group without nodes leaves the text empty, which selects the fallback string.
		if(infoText.length() > 2){
			infoText = infoText.substring(0,infoText.length() - 2);
		} else {
			infoText = context.getResources().getString(R.string.GENERAL_VALUE_FALLBACK);
		}
		
		return infoText;
	}
	
	
	/**
	 * Sets the TextView showing the names of all nodes and homeegrams in the group
	 * @param 		group the group to get the nodes and homeegrams from 
	 * @param 		textView (Null possible!) item to be set and shown to the user, shown on one line
	 * @param 		textViewMultiline (Null possible!) item to be set and shown to the user, shown on multiple lines (if neccessary)
	 * @param 		showNodes if true, node names are available in the rawText string
	 * @param 		showHomeegrams if true, homeegram names are available in the rawText string
	 * @param		context a valid activity context
	 */
	public static void setNodesAndHomeegramsInGroupText(Group group, TextView textView, TextView textViewMultiline, boolean showNodes, boolean showHomeegrams, Context context){
		String rawText = "";
		/*nodes or homeegram -> get first item not with a comma*/
		boolean firstItem = true;
		/*First we get all nodes in a group; per loop and item we check, if this is a single node*/
		for(Relationship relationship : APILocalData.getAPILocalDataReference(context).getRelationships()){
			// Names appear in the order of the relationship list, with nodes and homeegrams mixed.
			// The first name found replaces rawText and clears firstItem; later names are appended
			// after ", ". A relationship with both a node ID and a homeegram ID is listed only as
			// a node while showNodes is true.
			if(relationship.getGroupID() == group.getGroupID() && relationship.getNodeID() > 0 && showNodes && firstItem){
				/*Get the node data from the node*/ 
				Node tmpNode = APILocalData.getAPILocalDataReference(context).getNode(relationship.getNodeID());
				// A node that is no longer known locally is skipped and leaves firstItem set, so
				// the next name found still starts the list without a leading comma.
				if(tmpNode != null){
					rawText = Functions.decodeUTF(tmpNode.getName());
					firstItem = false;
				}
			} else if(relationship.getGroupID() == group.getGroupID() && relationship.getNodeID() > 0 && showNodes){
				/*Get the node data from the node*/ 
				Node tmpNode = APILocalData.getAPILocalDataReference(context).getNode(relationship.getNodeID());
				if(tmpNode != null){
					rawText += ", " + Functions.decodeUTF(tmpNode.getName());
				}
			} else if(relationship.getGroupID() == group.getGroupID() && relationship.getHomeegrammID() > 0 && showHomeegrams && firstItem){
				/*Get the homeegram data from the node*/ 
				Homeegram tmpHomeegram = APILocalData.getAPILocalDataReference(context).getHomeegram(relationship.getHomeegrammID());
				if(tmpHomeegram != null){
					rawText = Functions.decodeUTF(tmpHomeegram.getName());
					firstItem = false;
				}
			} else if(relationship.getGroupID() == group.getGroupID() && relationship.getHomeegrammID() > 0 && showHomeegrams){
				/*Get the homeegram data from the node*/ 
				Homeegram tmpHomeegram = APILocalData.getAPILocalDataReference(context).getHomeegram(relationship.getHomeegrammID());
				if(tmpHomeegram != null){
					rawText += ", " + Functions.decodeUTF(tmpHomeegram.getName());
				}
			}
		}
		
		/*If there is no matching content, show a fallback message*/
		if(rawText.length() == 0 && showNodes && showHomeegrams){
			rawText = context.getString(R.string.GENERAL_GROUPCONTENT_FALLBACK);
		} else if(rawText.length() == 0 && showNodes){
			rawText = context.getString(R.string.GENERAL_DEVICES_FALLBACK);
		} else if(rawText.length() == 0 && showHomeegrams){
			rawText = context.getString(R.string.GENERAL_HOMEEGRAMS_FALLBACK);
		}
		
		/*Set the content*/
		if(textView != null){
			textView.setText(rawText);
		}
		if(textViewMultiline != null){
			textViewMultiline.setText(rawText);
		}
	}

	/**
	 * Sets the monochrome group icons
	 * @param nodesInGroupImage the item to be set (monochrome icon)
	 * @param group the group to take the icon name from
	 */
	public static void setMonoGroupIcon(View nodesInGroupImage, Group group){

		// Names are matched ignoring case. Every state variant of a device, for example shutter
		// values 0 to 5, shows one stateless monochrome drawable. getGroupImage must not return
		// null. Any name not listed, including "default", falls through to the generic group
		// drawable at the end.
		if(group.getGroupImage().equalsIgnoreCase("groupicon_general")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_group);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_suitcase")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_suitcase);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_armchair")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_armchair);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bed")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bed);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_pot")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_pot);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_teddy")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_teddy);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_lock")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_lock);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shield")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shield);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bolt")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bolt);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_sun")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_sun);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_star")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_star);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doorsensor_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doorsensor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doorsensor_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doorsensor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_co2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_co2);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_smokedetector")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_smokedetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_speaker_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_speaker);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_speaker_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_speaker);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_tv_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_tv);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_tv_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_tv);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_plug_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_plug);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_plug_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_plug);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_0_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_0_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_1_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_1_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bulb_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bulb_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_flooddetector")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_flooddetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_motiondetector_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_motiondetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_motiondetector_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_motiondetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_onebuttonremote")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_onebuttonremote);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_twobuttonremote")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_twobuttonremote);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_presence")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_presence);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_house")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_house);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_turtle")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_turtle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_turtle2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_turtle2);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_siren")){
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_siren);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmomainmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_netatmomainmodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmooutdoormodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_netatmooutdoormodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmoindoormodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_netatmoindoormodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmorainmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_netatmorainmodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmowindmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_netatmowindmodule);
		} else {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_group);
		}
	}

	/**
	 * Sets the pink group icons
	 * @param nodesInGroupImage the item to be set (pink icon)
	 * @param group the group to take the icon name from
	 */
	public static void setPinkGroupIcon(View nodesInGroupImage, Group group){

		// Same name table as setMonoGroupIcon, with pink drawables. A name added to one method
		// needs the matching entry in the other, or the two styles show different icons for the
		// same group.
		if(group.getGroupImage().equalsIgnoreCase("groupicon_general")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_group);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_suitcase")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_suitcase);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_armchair")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_armchair);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bed")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bed);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_pot")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_pot);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_teddy")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_teddy);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_lock")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_lock);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shield")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shield);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bolt")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bolt);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_sun")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_sun);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_star")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_star);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_shutter_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_shutter);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_garagedoor_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_garagedoor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_windowhandle_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_windowhandle);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doorsensor_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doorsensor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doorsensor_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doorsensor);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_co2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_co2);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_temperature_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_temperature);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_smokedetector")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_smokedetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_speaker_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_speaker);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_speaker_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_speaker);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_tv_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_tv);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_tv_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_tv);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_plug_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_plug);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_plug_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_plug);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_0_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_0_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_1_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_doublebulb_value_1_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_doublebulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bulb_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_bulb_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_3")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_4")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_dimmablebulb_value_5")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_bulb);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_flooddetector")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_flooddetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_motiondetector_value_0")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_motiondetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_motiondetector_value_1")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_motiondetector);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_onebuttonremote")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_onebuttonremote);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_twobuttonremote")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_twobuttonremote);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_presence")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_presence);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_house")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_house);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_turtle")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_turtle);
		}else if(group.getGroupImage().equalsIgnoreCase("groupicon_turtle2")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_turtle2);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_siren")){
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_siren);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmomainmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_netatmomainmodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmooutdoormodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_netatmooutdoormodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmoindoormodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_netatmoindoormodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmorainmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_netatmorainmodule);
		} else if(group.getGroupImage().equalsIgnoreCase("groupicon_netatmowindmodule")) {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_netatmowindmodule);
		} else {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_group);
		}
	}
	
	/**
	 * Sets the group icon for any selection of group icons in the API
	 * @param nodesInGroupImage the item to be set (any icon)
	 * @param group the group to take the icon name from
	 * @param context valid activity context
	 */
	public static void setGroupIcon(View nodesInGroupImage, Group group, Context context){
		Drawable myIcon = null;
		String iconName = group.getGroupImage();
		// The API name "default" has no drawable of its own, so it is mapped to the generic group
		// icon name before the lookup.
		if(iconName.equalsIgnoreCase("default")){
			iconName = "groupicon_group";
		}
		
		int sdk = Build.VERSION.SDK_INT;
		// Any failure while resolving the name or loading the drawable leaves myIcon null. A null
		// icon selects the groupicon_group fallback below instead of letting the exception escape.
		try {
			// Context.getDrawable exists only from API 21 (Lollipop); older devices load the
			// drawable through Resources.getDrawable.
			if (sdk < Build.VERSION_CODES.LOLLIPOP){
				myIcon = context.getResources().getDrawable(IconManager.getResId(iconName, R.drawable.class));
			}else{
				myIcon = context.getDrawable(IconManager.getResId(iconName, R.drawable.class));
			}
		} catch (Exception e) {
			// Sometimes getResId fails.
			e.printStackTrace();
		}

		/*Load the given icon - if not ,fall back in groupicon_group*/
		if(myIcon != null){
			/*set icon*/
			if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
				// View.setBackground exists only from API 16 (Jelly Bean); setBackgroundDrawable
				// covers the devices below that.
				nodesInGroupImage.setBackgroundDrawable(myIcon);
			} else {
				nodesInGroupImage.setBackground(myIcon);		
			}	
		} else {
			nodesInGroupImage.setBackgroundResource(R.drawable.groupicon_group);
		}
	}
	
	/**
	 * Sets a monochrome group icon for any selection of group icons in the API
	 * Note: Only use this method when interaction with a Homeegram, use setGroupIcon otherwise!
	 * @param nodesInGroupImage the item to be set (monochrome icon)
	 * @param group the group to take the icon name from
	 * @param context valid activity context
	 */
	public static void setGroupMonochromeIconForHomeegrams(ImageView nodesInGroupImage, Group group, Context context){
		// This reads getImage, while setGroupIcon and the table-based setters read getGroupImage.
		String iconName = group.getImage();
		// An empty name skips the lookup entirely and shows the generic monochrome group drawable.
		if(iconName.length() > 0){
			Drawable myIcon = null;
			String pixelImageNameWithouthPrefix = null;
			if(iconName.equalsIgnoreCase("default")){
				pixelImageNameWithouthPrefix = "group";
			} else {
				// Any name other than "default" must contain an underscore. Index 1 of the split
				// is read outside the try block, so a name without one throws here. The second
				// segment selects the drawable. For example, "groupicon_dimmablebulb_value_3"
				// gives "dimmablebulb", then "bulb", then "monochromeicon_bulb".
				pixelImageNameWithouthPrefix = iconName.split("_")[1].toString();
				// Only these two names lose the "dimmable" part, so dimmable plugs and bulbs show
				// the plain plug and bulb drawables.
				if(pixelImageNameWithouthPrefix.equalsIgnoreCase("dimmableplug") || pixelImageNameWithouthPrefix.equalsIgnoreCase("dimmablebulb")){
					pixelImageNameWithouthPrefix = pixelImageNameWithouthPrefix.replace("dimmable", "");
				}
			}

			iconName = "monochromeicon_" + pixelImageNameWithouthPrefix;

			int sdk = Build.VERSION.SDK_INT;
			try {
				int drawableImgReference = IconManager.getResId(iconName, R.drawable.class);
				if (sdk < Build.VERSION_CODES.LOLLIPOP){
					myIcon = context.getResources().getDrawable(drawableImgReference);
				}else{
					myIcon = context.getDrawable(drawableImgReference);
				}
			} catch (Exception e) {
				// Sometimes getResId fails.
				e.printStackTrace();
			}

			/*Load the given icon - if not ,fall back in monochromeicon_group*/
			if(myIcon != null){
				/*set icon*/
				if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
					nodesInGroupImage.setBackgroundDrawable(myIcon);
				} else {
					nodesInGroupImage.setBackground(myIcon);		
				}	
			} else {
				// Reached when the built name has no drawable, or when resolving or loading it
				// threw.
				nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_group);
			}
		} else {
			nodesInGroupImage.setBackgroundResource(R.drawable.monochromeicon_group);
		}
	}
	
	/**
	 * Sets a pink group icon for any selection of group icons in the API
	 * Note: Only use this method when interaction with a Homeegram, use setGroupIcon otherwise!
	 * @param nodesInGroupImage the item to be set (pink icon)
	 * @param group the group to take the icon name from
	 * @param context valid activity context
	 */
	public static void setPinkGroupIconForHomeegrams(ImageView nodesInGroupImage, Group group, Context context){
		String iconName = group.getImage();
		// An empty name skips the lookup and shows the generic pink group drawable.
		if(iconName.length() > 0){
			Drawable myIcon = null;
			String pixelImageNameWithouthPrefix = null;
			if(iconName.equalsIgnoreCase("default")){
				pixelImageNameWithouthPrefix = "pinkicon_group";
			} else {
				// Same rule as the monochrome version. A name other than "default" needs an
				// underscore, and the segment after the first one picks the pink drawable; for
				// example "groupicon_doubleplug_value_1_0" gives "pinkicon_doubleplug".
				pixelImageNameWithouthPrefix = iconName.split("_")[1].toString();
				if(pixelImageNameWithouthPrefix.equalsIgnoreCase("dimmableplug") || pixelImageNameWithouthPrefix.equalsIgnoreCase("dimmablebulb")){
					pixelImageNameWithouthPrefix = pixelImageNameWithouthPrefix.replace("dimmable", "");
				}
			}

			iconName = "pinkicon_" + pixelImageNameWithouthPrefix;

			int sdk = Build.VERSION.SDK_INT;
			try {
				int drawableImgReference = IconManager.getResId(iconName, R.drawable.class);
				if (sdk < Build.VERSION_CODES.LOLLIPOP){
					myIcon = context.getResources().getDrawable(drawableImgReference);
				}else{
					myIcon = context.getDrawable(drawableImgReference);
				}
			} catch (Exception e) {
				// Sometimes getResId fails.
				e.printStackTrace();
			}

			/*Load the given icon - if not ,fall back in pinkicon_group*/
			if(myIcon != null){
				/*set icon*/
				if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
					nodesInGroupImage.setBackgroundDrawable(myIcon);
				} else {
					nodesInGroupImage.setBackground(myIcon);		
				}	
			} else {
				nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_group);
			}
		} else {
			nodesInGroupImage.setBackgroundResource(R.drawable.pinkicon_group);
		}
	}


	/**
	 * Sets the group icon indicating in the selected aktor category.
	 * @param groupImage the item to be set (aktor category icon)
	 * @param group the group to take the icon name from
	 */
	public static void setDashboardGroupIcon(View groupImage, Group group){

		// Categories 10, 11, 13, 14 and 15 always map to a fixed drawable. Only 12 and 16 look at
		// the image name. Any other category, including 0 for normal groups, gets
		// groupicon_general.
		if(group.getCategory() == Defines.CAGroupCategoryLight){
			groupImage.setBackgroundResource(R.drawable.dashboard_light_value_0);
		} else if(group.getCategory() == Defines.CAGroupCategoryClimate){
			groupImage.setBackgroundResource(R.drawable.dashboard_climate_value_0);
		} else if(group.getCategory() == Defines.CAGroupCategoryAlarm){
			groupImage.setBackgroundResource(R.drawable.dashboard_alarm_value_0);
		} else if(group.getCategory() == Defines.CAGroupCategoryEnergy){
			groupImage.setBackgroundResource(R.drawable.dashboard_energy_value_0);
		} else if(group.getCategory() == Defines.CAGroupCategoryHeating){
			groupImage.setBackgroundResource(R.drawable.dashboard_heating_value_5);
		} else if(group.getCategory() == Defines.CAGroupCategoryDoorWindow){
			// The door drawable is shown only for "dashboard_door_value_0" (case ignored); every
			// other name, known or not, shows the window drawable.
			if(group.getGroupImage().equalsIgnoreCase("dashboard_door_value_0")){
				groupImage.setBackgroundResource(R.drawable.dashboard_door_value_0);
			} else if(group.getGroupImage().equalsIgnoreCase("dashboard_window_value_0")){
				groupImage.setBackgroundResource(R.drawable.dashboard_window_value_0);
			} else 
				groupImage.setBackgroundResource(R.drawable.dashboard_window_value_0);
		} else if(group.getCategory() == Defines.CAGroupCategoryShutter){
			// The garage door drawable is shown only for "dashboard_garagedoor_value_0" (case
			// ignored); every other name shows the shutter drawable.
			if(group.getGroupImage().equalsIgnoreCase("dashboard_shutter_value_0")){
				groupImage.setBackgroundResource(R.drawable.dashboard_shutter_value_0);
			} else if(group.getGroupImage().equalsIgnoreCase("dashboard_garagedoor_value_0")){
				groupImage.setBackgroundResource(R.drawable.dashboard_garagedoor_value_0);
			} else
				groupImage.setBackgroundResource(R.drawable.dashboard_shutter_value_0);
		} else {
			groupImage.setBackgroundResource(R.drawable.groupicon_general);
		}
	}

	/**
	 * Sets the group icon indicating in the selected aktor category.
	 * @param groupImage the item to be set (aktor category icon)
	 * @param group the group to take the icon name from
	 */
	public static void setDashboardMonoochromeGroupIcon(View groupImage, Group group){

		// This mirrors setDashboardGroupIcon category by category, using monochrome drawables. The
		// two methods must change together, or the same group shows unrelated icons in the two
		// places.
		if(group.getCategory() == Defines.CAGroupCategoryLight){
			groupImage.setBackgroundResource(R.drawable.monochromeicon_bulb);
		} else if(group.getCategory() == Defines.CAGroupCategoryClimate){
			groupImage.setBackgroundResource(R.drawable.monochromeicon_co2);
		} else if(group.getCategory() == Defines.CAGroupCategoryAlarm){
			groupImage.setBackgroundResource(R.drawable.monochromeicon_lock);
		} else if(group.getCategory() == Defines.CAGroupCategoryEnergy){
			groupImage.setBackgroundResource(R.drawable.monochromeicon_bolt);
		} else if(group.getCategory() == Defines.CAGroupCategoryHeating){
			groupImage.setBackgroundResource(R.drawable.monochromeicon_temperature);
		} else if(group.getCategory() == Defines.CAGroupCategoryDoorWindow){
			if(group.getGroupImage().equalsIgnoreCase("dashboard_door_value_0")){
				groupImage.setBackgroundResource(R.drawable.monochromeicon_doorsensor);
			} else if(group.getGroupImage().equalsIgnoreCase("dashboard_window_value_0")){
				groupImage.setBackgroundResource(R.drawable.monochromeicon_windowhandle);
			} else 
				groupImage.setBackgroundResource(R.drawable.monochromeicon_windowhandle);
		} else if(group.getCategory() == Defines.CAGroupCategoryShutter){
			if(group.getGroupImage().equalsIgnoreCase("dashboard_shutter_value_0")){
				groupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
			} else if(group.getGroupImage().equalsIgnoreCase("dashboard_garagedoor_value_0")){
				groupImage.setBackgroundResource(R.drawable.monochromeicon_garagedoor);
			} else
				groupImage.setBackgroundResource(R.drawable.monochromeicon_shutter);
		} else {
			groupImage.setBackgroundResource(R.drawable.monochromeicon_group);
		}
	}

	/**
	 * 
	 * @return a list of with multi value states
	 */
	public static ArrayList<IconElement> getGroupIconsWithMultipleStates(){
		// The IDs share one number range with getGroupIconsWithSingleStates and
		// getGroupIconsOthers. This list holds 1 to 102 and 138 to 147. The single-state list
		// holds 103 to 121 and 148. The others list holds 122 to 137 and 149 to 151.
		ArrayList<IconElement> availableImages = new ArrayList<>();

		/*Plugs*/
		availableImages.add(new IconElement(1, "groupicon_dimmableplug_value_0", 0,0));
		// Each name ends in a state suffix: "_value_N" for one channel, "_value_N_M" for two
		// channels.
		availableImages.add(new IconElement(2, "groupicon_dimmableplug_value_1", 0,0));
		availableImages.add(new IconElement(3, "groupicon_dimmableplug_value_2", 0,0));
		availableImages.add(new IconElement(4, "groupicon_dimmableplug_value_3", 0,0));
		availableImages.add(new IconElement(5, "groupicon_dimmableplug_value_4", 0,0));
		availableImages.add(new IconElement(6, "groupicon_dimmableplug_value_5", 0,0));
		availableImages.add(new IconElement(7, "groupicon_doubleplug_value_0_0", 0,0));
		availableImages.add(new IconElement(8, "groupicon_doubleplug_value_0_1", 0,0));
		availableImages.add(new IconElement(9, "groupicon_doubleplug_value_1_0", 0,0));
		availableImages.add(new IconElement(10, "groupicon_doubleplug_value_1_1", 0,0));

		/*TV and Multimedia*/
		availableImages.add(new IconElement(11, "groupicon_tv_value_0", 0,0));
		availableImages.add(new IconElement(12, "groupicon_tv_value_1", 0,0));
		availableImages.add(new IconElement(13, "groupicon_speaker_value_0", 0,0));
		availableImages.add(new IconElement(14, "groupicon_speaker_value_1", 0,0));
		availableImages.add(new IconElement(15, "groupicon_repeater_value_0", 0,0));
		availableImages.add(new IconElement(16, "groupicon_repeater_value_1", 0,0));

		/*White Goods*/
		availableImages.add(new IconElement(17, "groupicon_washingmachine_value_0", 0,0));
		availableImages.add(new IconElement(18, "groupicon_washingmachine_value_1", 0,0));
		availableImages.add(new IconElement(19, "groupicon_dryer_value_0", 0,0));
		availableImages.add(new IconElement(20, "groupicon_dryer_value_1", 0,0));


		/*Light*/
		availableImages.add(new IconElement(21, "groupicon_dimmablebulb_value_0", 0,0));
		availableImages.add(new IconElement(22, "groupicon_dimmablebulb_value_1", 0,0));
		availableImages.add(new IconElement(23, "groupicon_dimmablebulb_value_2", 0,0));
		availableImages.add(new IconElement(24, "groupicon_dimmablebulb_value_3", 0,0));
		availableImages.add(new IconElement(25, "groupicon_dimmablebulb_value_4", 0,0));
		availableImages.add(new IconElement(26, "groupicon_dimmablebulb_value_5", 0,0));
		availableImages.add(new IconElement(27, "groupicon_doublebulb_value_0_0", 0,0));
		availableImages.add(new IconElement(28, "groupicon_doublebulb_value_0_1", 0,0));
		availableImages.add(new IconElement(29, "groupicon_doublebulb_value_1_0", 0,0));
		availableImages.add(new IconElement(30, "groupicon_doublebulb_value_1_1", 0,0));


		/*Temperature*/
		availableImages.add(new IconElement(31, "groupicon_temperature_value_0", 0,0));
		availableImages.add(new IconElement(32, "groupicon_temperature_value_1", 0,0));
		availableImages.add(new IconElement(33, "groupicon_temperature_value_2", 0,0));
		availableImages.add(new IconElement(34, "groupicon_temperature_value_3", 0,0));
		availableImages.add(new IconElement(35, "groupicon_temperature_value_4", 0,0));
		availableImages.add(new IconElement(36, "groupicon_temperature_value_5", 0,0));

		/*Door and Window*/
		availableImages.add(new IconElement(37, "groupicon_windowhandle_value_0", 0,0));
		availableImages.add(new IconElement(38, "groupicon_windowhandle_value_1", 0,0));
		availableImages.add(new IconElement(39, "groupicon_windowhandle_value_2", 0,0));
		availableImages.add(new IconElement(40, "groupicon_doorsensor_value_0", 0,0));
		availableImages.add(new IconElement(41, "groupicon_doorsensor_value_1", 0,0));
		availableImages.add(new IconElement(42, "groupicon_doorsensor_value_2", 0,0));
		availableImages.add(new IconElement(43, "groupicon_patiodoubledoor_value_0", 0,0));
		availableImages.add(new IconElement(44, "groupicon_patiodoubledoor_value_1", 0,0));
		availableImages.add(new IconElement(45, "groupicon_patiodoubledoor_value_2", 0,0));
		availableImages.add(new IconElement(46, "groupicon_entrancedoor_value_0", 0,0));
		availableImages.add(new IconElement(47, "groupicon_entrancedoor_value_1", 0,0));

		/*Shutter*/
		availableImages.add(new IconElement(48, "groupicon_shutter_value_0", 0,0));
		availableImages.add(new IconElement(49, "groupicon_shutter_value_1", 0,0));
		availableImages.add(new IconElement(50, "groupicon_shutter_value_2", 0,0));
		availableImages.add(new IconElement(51, "groupicon_shutter_value_3", 0,0));
		availableImages.add(new IconElement(52, "groupicon_shutter_value_4", 0,0));
		availableImages.add(new IconElement(53, "groupicon_shutter_value_5", 0,0));

		/*Garage Door*/
		availableImages.add(new IconElement(54, "groupicon_garagedoor_value_0", 0,0));
		availableImages.add(new IconElement(55, "groupicon_garagedoor_value_1", 0,0));
		availableImages.add(new IconElement(56, "groupicon_garagedoor_value_2", 0,0));
		availableImages.add(new IconElement(57, "groupicon_garagedoor_value_3", 0,0));
		availableImages.add(new IconElement(58, "groupicon_garagedoor_value_4", 0,0));
		availableImages.add(new IconElement(59, "groupicon_garagedoor_value_5", 0,0));

		/*Security*/
		availableImages.add(new IconElement(60, "groupicon_house", 0,0));
		availableImages.add(new IconElement(61, "groupicon_presence", 0,0));
		availableImages.add(new IconElement(62, "groupicon_motiondetector_value_0", 0,0));
		availableImages.add(new IconElement(63, "groupicon_motiondetector_value_1", 0,0));
		availableImages.add(new IconElement(64, "groupicon_camera_value_0", 0,0));
		availableImages.add(new IconElement(65, "groupicon_camera_value_1", 0,0));

		/*Sectional Doors*/
		availableImages.add(new IconElement(66, "groupicon_sectionaldoor_value_0", 0,0));
		availableImages.add(new IconElement(67, "groupicon_sectionaldoor_value_1", 0,0));
		availableImages.add(new IconElement(68, "groupicon_sectionaldoor_value_2", 0,0));
		availableImages.add(new IconElement(69, "groupicon_sectionaldoor_value_3", 0,0));
		availableImages.add(new IconElement(70, "groupicon_sectionaldoor_value_4", 0,0));
		availableImages.add(new IconElement(71, "groupicon_horizontalsectionaldoor_value_0", 0,0));
		availableImages.add(new IconElement(72, "groupicon_horizontalsectionaldoor_value_1", 0,0));
		availableImages.add(new IconElement(73, "groupicon_horizontalsectionaldoor_value_2", 0,0));
		availableImages.add(new IconElement(74, "groupicon_horizontalsectionaldoor_value_3", 0,0));
		availableImages.add(new IconElement(75, "groupicon_horizontalsectionaldoor_value_4", 0,0));

		/*Gates*/
		availableImages.add(new IconElement(76, "groupicon_slidinggate_value_0", 0,0));
		availableImages.add(new IconElement(77, "groupicon_slidinggate_value_1", 0,0));
		availableImages.add(new IconElement(78, "groupicon_slidinggate_value_2", 0,0));
		availableImages.add(new IconElement(79, "groupicon_slidinggate_value_3", 0,0));
		availableImages.add(new IconElement(80, "groupicon_slidinggate_value_4", 0,0));
		availableImages.add(new IconElement(81, "groupicon_swinggatesingle_value_0", 0,0));
		availableImages.add(new IconElement(82, "groupicon_swinggatesingle_value_1", 0,0));
		availableImages.add(new IconElement(83, "groupicon_swinggatesingle_value_2", 0,0));
		availableImages.add(new IconElement(84, "groupicon_swinggatesingle_value_3", 0,0));
		availableImages.add(new IconElement(85, "groupicon_swinggatesingle_value_4", 0,0));
		availableImages.add(new IconElement(86, "groupicon_swinggatedouble_value_0", 0,0));
		availableImages.add(new IconElement(87, "groupicon_swinggatedouble_value_1", 0,0));
		availableImages.add(new IconElement(88, "groupicon_swinggatedouble_value_2", 0,0));
		availableImages.add(new IconElement(89, "groupicon_swinggatedouble_value_3", 0,0));
		availableImages.add(new IconElement(90, "groupicon_swinggatedouble_value_4", 0,0));

		/*Smart*/
		availableImages.add(new IconElement(91, "groupicon_smartkey_value_0", 0,0));
		availableImages.add(new IconElement(92, "groupicon_smartkey_value_1", 0,0));
		availableImages.add(new IconElement(93, "groupicon_smartkey_value_2", 0,0));
		availableImages.add(new IconElement(94, "groupicon_poller_value_0", 0,0));
		availableImages.add(new IconElement(95, "groupicon_poller_value_1", 0,0));
		availableImages.add(new IconElement(96, "groupicon_poller_value_2", 0,0));
		availableImages.add(new IconElement(97, "groupicon_roadblocker_value_0", 0,0));
		availableImages.add(new IconElement(98, "groupicon_roadblocker_value_1", 0,0));
		availableImages.add(new IconElement(99, "groupicon_roadblocker_value_2", 0,0));
		availableImages.add(new IconElement(100, "groupicon_gate_value_0", 0,0));
		availableImages.add(new IconElement(101, "groupicon_gate_value_1", 0,0));
		availableImages.add(new IconElement(102, "groupicon_gate_value_2", 0,0));

		/*Sunsail and Awning*/
		availableImages.add(new IconElement(138, "groupicon_sunsail_value_0", 0,0));
		availableImages.add(new IconElement(139, "groupicon_sunsail_value_1", 0,0));
		availableImages.add(new IconElement(140, "groupicon_sunsail_value_2", 0,0));
		availableImages.add(new IconElement(141, "groupicon_sunsail_value_3", 0,0));
		availableImages.add(new IconElement(142, "groupicon_sunsail_value_4", 0,0));
		availableImages.add(new IconElement(143, "groupicon_awning_value_0", 0,0));
		availableImages.add(new IconElement(144, "groupicon_awning_value_1", 0,0));
		availableImages.add(new IconElement(145, "groupicon_awning_value_2", 0,0));
		availableImages.add(new IconElement(146, "groupicon_awning_value_3", 0,0));
		availableImages.add(new IconElement(147, "groupicon_awning_value_4", 0,0));

		return availableImages;
	}

	/**
	 * 
	 * @return a list of with single value states
	 */
	public static ArrayList<IconElement> getGroupIconsWithSingleStates(){
		ArrayList<IconElement> availableImages = new ArrayList<>();
		
		// These names have no state suffix except the weather station, whose name keeps
		// "_value_0".
		availableImages.add(new IconElement(103, "groupicon_bolt", 0,0));
		availableImages.add(new IconElement(104, "groupicon_brightnesssensor", 0,0));
		availableImages.add(new IconElement(105, "groupicon_co2", 0,0));
		availableImages.add(new IconElement(106, "groupicon_doorbell", 0,0));
		availableImages.add(new IconElement(107, "groupicon_energymeter", 0,0));
		availableImages.add(new IconElement(108, "groupicon_flooddetector", 0,0));
		availableImages.add(new IconElement(109, "groupicon_gesturecontrol", 0,0));
		availableImages.add(new IconElement(110, "groupicon_lock", 0,0));
		availableImages.add(new IconElement(111, "groupicon_netatmoindoormodule", 0,0));
		availableImages.add(new IconElement(112, "groupicon_netatmomainmodule", 0,0));
		availableImages.add(new IconElement(113, "groupicon_netatmorainmodule", 0,0));
		availableImages.add(new IconElement(114, "groupicon_netatmowindmodule", 0,0));
		availableImages.add(new IconElement(115, "groupicon_onebuttonremote", 0,0));
		availableImages.add(new IconElement(116, "groupicon_remote", 0,0));
		availableImages.add(new IconElement(117, "groupicon_siren", 0,0));
		availableImages.add(new IconElement(118, "groupicon_smokedetector", 0,0));
		availableImages.add(new IconElement(119, "groupicon_twobuttonremote", 0,0));
		availableImages.add(new IconElement(120, "groupicon_ventilationsystem", 0,0));
		availableImages.add(new IconElement(121, "groupicon_xmastree", 0,0));
		availableImages.add(new IconElement(148, "groupicon_weatherstation_value_0", 0,0));

		return availableImages;
	}

	/**
	 * 
	 * @return a list with uncategorized images
	 */
	public static ArrayList<IconElement> getGroupIconsOthers(){
		ArrayList<IconElement> availableImages = new ArrayList<>();

		/*Other(utility) icons*/
		availableImages.add(new IconElement(122, "groupicon_group", 0,0));
		availableImages.add(new IconElement(123, "groupicon_armchair", 0,0));
		availableImages.add(new IconElement(124, "groupicon_bathtub", 0,0));
		availableImages.add(new IconElement(125, "groupicon_bed", 0,0));
		availableImages.add(new IconElement(126, "groupicon_pot", 0,0));
		availableImages.add(new IconElement(127, "groupicon_radiator", 0,0));
		availableImages.add(new IconElement(128, "groupicon_shield", 0,0));
		availableImages.add(new IconElement(129, "groupicon_staircase", 0,0));
		availableImages.add(new IconElement(130, "groupicon_star", 0,0));
		availableImages.add(new IconElement(131, "groupicon_storageroom", 0,0));
		availableImages.add(new IconElement(132, "groupicon_suitcase", 0,0));
		availableImages.add(new IconElement(133, "groupicon_sun", 0,0));
		availableImages.add(new IconElement(134, "groupicon_teddy", 0,0));
		availableImages.add(new IconElement(135, "groupicon_toilet", 0,0));
		availableImages.add(new IconElement(136, "groupicon_turtle", 0,0));
		availableImages.add(new IconElement(137, "groupicon_turtle2", 0,0));
		availableImages.add(new IconElement(149, "groupicon_timeplan", 0,0));
		availableImages.add(new IconElement(150, "groupicon_presencesimulation", 0,0));
		availableImages.add(new IconElement(151, "groupicon_electricalheating", 0,0));

		return availableImages;
	}

	/**
	 * Builds the list items for the given groups (normal groups only), homeegrams and plans
	 * @param groups list of all available groups in the API
	 * @param homeegrams list of all available homeegrams in the API
	 * @param groupHeader if a list with content is found; this header will be visible for group sections
	 * @param groupFooter if a list with content is found; this footer will be visible for group sections
	 * @param homeegramHeader if a list with content is found; this header will be visible for homeegram sections
	 * @param homeegramFooter if a list with content is found; this footer will be visible for homeegram sections
	 * @param context valid activity context
	 * @param plans list of plans appended after the homeegrams
	 * @return the sorted items to match the group/homeegram listViewDesign
	 */

	public static ArrayList<GroupAndNodeAndHomeegramListViewElement> getSortedGroupAndHomeegramItems(ArrayList<Group> groups, ArrayList<Homeegram> homeegrams, boolean groupHeader, boolean groupFooter, boolean homeegramHeader, boolean homeegramFooter, Context context, ArrayList<Plan> plans){
		/*Step 1: Filter Groups, Homeegrams and Plans*/
		ArrayList<GroupAndNodeAndHomeegramListViewElement> groupItems = new ArrayList<>();
		ArrayList<GroupAndNodeAndHomeegramListViewElement> homeegramItems = new ArrayList<>();
		ArrayList<GroupAndNodeAndHomeegramListViewElement> planItems = new ArrayList<>();
		/*Step 2: Return sorted items*/
		ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedListItems = new ArrayList<>();

		//get groups and sort them
		if(groups != null && !groups.isEmpty()){ 
			// Header and footer depend only on the groups list being non-empty, not on how many
			// groups pass the category filter below. A list holding only category groups still
			// gets a header and a footer.
			if(groupHeader){
				GroupAndNodeAndHomeegramListViewElement groupHeaderElement = new GroupAndNodeAndHomeegramListViewElement();
				groupHeaderElement.setHeader(true);
				groupHeaderElement.setName(context.getString(R.string.GENERAL_GROUPS));
				sortedListItems.add(groupHeaderElement);
			}

			for(Group group : groups){
				// Only category 0 groups become items. Groups with any other category, the ones
				// getSmartWidgets returns, are left out here.
				if(group.getCategory() == Defines.CAGroupCategoryNone){ //just show normal groups, no special categories
					GroupAndNodeAndHomeegramListViewElement groupAndHomeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
					groupAndHomeegramListViewElement.setGroupID(group.getGroupID());
					groupAndHomeegramListViewElement.setGroup(group);
					groupAndHomeegramListViewElement.setName(Functions.decodeUTF(group.getGroupName()));
					groupAndHomeegramListViewElement.setGroupObject(true);
					groupAndHomeegramListViewElement.setSelected(false);
					groupItems.add(groupAndHomeegramListViewElement);
				}
			}

			// Items keep the order of the input list; nothing in this method reorders them,
			// despite the method name.
			sortedListItems.addAll(groupItems);

			if(groupFooter){
				GroupAndNodeAndHomeegramListViewElement groupFooterEmtpy = new GroupAndNodeAndHomeegramListViewElement();
				groupFooterEmtpy.setFooter(true);
				sortedListItems.add(groupFooterEmtpy);
			}
		}

		//get homeegrams and sort them
		if(homeegrams != null && !homeegrams.isEmpty()){
			// A null or empty homeegram list adds nothing, not even its header or footer.
			if(homeegramHeader){
				GroupAndNodeAndHomeegramListViewElement homeegramHeaderElement = new GroupAndNodeAndHomeegramListViewElement();
				homeegramHeaderElement.setHeader(true);
				homeegramHeaderElement.setName(context.getString(R.string.GENERAL_HOMEEGRAMS));
				sortedListItems.add(homeegramHeaderElement);
			}

			for(Homeegram homeegram : homeegrams){
				GroupAndNodeAndHomeegramListViewElement groupAndHomeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
				groupAndHomeegramListViewElement.setHomeegramID(homeegram.getHomeegramID());
				groupAndHomeegramListViewElement.setName(Functions.decodeUTF(homeegram.getName()));
				groupAndHomeegramListViewElement.setHomeegramObject(true);
				groupAndHomeegramListViewElement.setSelected(false);
				groupAndHomeegramListViewElement.setHomeegram(homeegram);
				homeegramItems.add(groupAndHomeegramListViewElement);
			}

			sortedListItems.addAll(homeegramItems);

			if(homeegramFooter){
				GroupAndNodeAndHomeegramListViewElement homeegramFooterEmpty = new GroupAndNodeAndHomeegramListViewElement();
				homeegramFooterEmpty.setFooter(true);
				sortedListItems.add(homeegramFooterEmpty);
			}
		}

		//get plans
		if(plans != null && !plans.isEmpty()) {
			// Plans follow the homeegrams with no header or footer of their own.
			for (Plan p : plans) {
				GroupAndNodeAndHomeegramListViewElement planListViewElement = new GroupAndNodeAndHomeegramListViewElement();
				planListViewElement.setPlanID(p.getPlanID());
				planListViewElement.setName(Functions.decodeUTF(p.getName()));
				planListViewElement.setPlanObject(true);
				planListViewElement.setSelected(false);
				planListViewElement.setPlan(p);
				planItems.add(planListViewElement);
			}

			sortedListItems.addAll(planItems);
		}

		return sortedListItems;
	}

	/**
	 * returns an array list of attributes for a group based on the parameter
	 * when interactible true, then only the action attributes are returned that can be configured in a homeegram
	 * @param context active context
	 * @param group group on which this operation would be executed
	 * @param interactible action attributes or not
	 */
	public static ArrayList<Attribute> getInGroupAttributes(Context context,Group group,boolean interactible){
		ArrayList<Attribute> resultlist = new ArrayList<>();
		ArrayList<Node> group_nodes = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
		// Attributes are collected across all nodes of the group, at most one per attribute type.
		// Once a type is in the list it is never added again, so the attribute that gets in first,
		// in node then attribute order, is the one returned.
		for(Node n : group_nodes){
			for(int i = 0; i<n.getAttributes().size(); i++){
				// While the list is still empty, an attribute is added only if it passes
				// checkActionAttribute (interactible) or isHomeegramConditionNode (otherwise).
				if(resultlist.size() == 0){
					if(interactible) {
						if(HelperFunctionsForHomeegrams.checkActionAttribute(n.getAttributes().get(i))) {
							resultlist.add(n.getAttributes().get(i));
						}
					} else {
						if(HelperFunctionsForHomeegrams.isHomeegramConditionNode(n.getAttributes().get(i))) {
							resultlist.add(n.getAttributes().get(i));
						}
					}
					
				} else {
					boolean resultInList = false;
					for(int k=0; k < resultlist.size(); k++){
						if(resultlist.get(k).getAttributeType() == n.getAttributes().get(i).getAttributeType()){
							resultInList = true;
						}
					}
					if(!resultInList){
						if(interactible) {
							if(HelperFunctionsForHomeegrams.checkActionAttribute(n.getAttributes().get(i))) {
								resultlist.add(n.getAttributes().get(i));
							}
						} else {
							
							resultlist.add(n.getAttributes().get(i));
						}
					}
				}
			}
		}
		return resultlist;
	}
	
	/**
	 * returns an array list of trigger attributes for a group
	 * @param context active context
	 * @param group group on which this operation would be executed
	 */
	public static ArrayList<Attribute> getTriggerAttributesInGroup(Context context,Group group){
		ArrayList<Attribute> resultlist = new ArrayList<>();
		ArrayList<Node> group_nodes = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
		// The result holds at most one attribute per attribute type. The first entry has to pass
		// isHomeegramTriggerAttribute.
		for(Node n : group_nodes){
			for(int i = 0; i<n.getAttributes().size(); i++){
				if(resultlist.size() == 0){
					if(HelperFunctionsForHomeegrams.isHomeegramTriggerAttribute(n.getAttributes().get(i))) {
						resultlist.add(n.getAttributes().get(i));
					}
				} else {
					boolean resultInList = false;
					for(int k=0; k < resultlist.size(); k++){
						if(resultlist.get(k).getAttributeType() == n.getAttributes().get(i).getAttributeType()){
							resultInList = true;
						}
					}
					if(!resultInList){
						resultlist.add(n.getAttributes().get(i));
					}
				}
			}
		}
		return resultlist;
	}

	/**
	 * returns an array list of attributes that are not in a group based on the parameter
	 * when interactible true, then only the action attributes are returned that can be configured in a homeegram
	 * @param context active context
	 * @param group group on which this operation would be executed
	 * @param interactible action attributes or not
	 */
	public static ArrayList<Attribute> getNotInGroupAttributes(Context context,Group group,boolean interactible){
		ArrayList<Attribute> resultlist = new ArrayList<>();
		// This walks every known node, not only nodes outside the group. Attributes are excluded
		// by type, so an attribute on a node outside the group is dropped as well when its type
		// also occurs in the group.
		ArrayList<Node> all_nodes = APILocalData.getAPILocalDataReference(context).getNodes();
		for(Node n : all_nodes){
			for(int i = 0; i<n.getAttributes().size(); i++){
				// A type counts as in the group when getInGroupAttributes, called with the same
				// interactible flag, returns it. The exclusion therefore follows that method's
				// filtering.
				ArrayList<Attribute> inlist = getInGroupAttributes(context,group,interactible);
				boolean resultInGroup = false;
				for(int j=0; j<inlist.size();j++){
					if(n.getAttributes().get(i).getAttributeType() == inlist.get(j).getAttributeType()){
						resultInGroup = true;
					}
				}
				if(!resultInGroup){
					if(resultlist.size() == 0){
						if(interactible) {
							if(HelperFunctionsForHomeegrams.checkActionAttribute(n.getAttributes().get(i))) {
								resultlist.add(n.getAttributes().get(i));
							}
						} else {
							resultlist.add(n.getAttributes().get(i));
						}
					} else {
						// Types already collected are skipped, so the result holds at most one
						// attribute per type.
						boolean resultInList = false;
						for(int k=0; k < resultlist.size(); k++){
							if(resultlist.get(k).getAttributeType() == n.getAttributes().get(i).getAttributeType()){
								resultInList = true;
							}
						}
						if(!resultInList){
							if(interactible){
								if(HelperFunctionsForHomeegrams.checkActionAttribute(n.getAttributes().get(i))) {
									resultlist.add(n.getAttributes().get(i));
								}
							}else{
								resultlist.add(n.getAttributes().get(i));
							}
						}
					}
				}
			}
		}
		
		return resultlist;
	}

	/**
	 * Builds the list items for the given nodes and homeegrams
	 * @param nodes list of all available nodes in the API
	 * @param homeegrams list of all available homeegrams in the API
	 * @param nodeHeader if a list with content is found; this header will be visible for nodes sections
	 * @param nodeFooter if a list with content is found; this footer will be visible for nodes sections
	 * @param homeegramHeader if a list with content is found; this header will be visible for homeegram sections
	 * @param homeegramFooter if a list with content is found; this footer will be visible for homeegram sections
	 * @param context valid activity context
	 * @return the sorted items to match the node/homeegram listViewDesign
	 */

	public static ArrayList<GroupAndNodeAndHomeegramListViewElement> getSortedNodeAndHomeegramItems(ArrayList<Node> nodes, ArrayList<Homeegram> homeegrams, boolean nodeHeader, boolean nodeFooter, boolean homeegramHeader, boolean homeegramFooter, Context context){
		/*Step 1: Filter Nodes and Homeegrams*/
		ArrayList<GroupAndNodeAndHomeegramListViewElement> nodeItems = new ArrayList<>();
		ArrayList<GroupAndNodeAndHomeegramListViewElement> homeegramItems = new ArrayList<>();
		
		/*Step 2: Return sorted items*/
		ArrayList<GroupAndNodeAndHomeegramListViewElement> sortedListItems = new ArrayList<>();

		//get nodes and sort them
		if(nodes != null && !nodes.isEmpty()){ 
			// As with groups, the header and footer appear only when the node list is non-empty.
			// Nodes are not filtered, so every node given becomes an item, in input order.
			if(nodeHeader){
				GroupAndNodeAndHomeegramListViewElement nodeHeaderElement = new GroupAndNodeAndHomeegramListViewElement();
				nodeHeaderElement.setHeader(true);
				nodeHeaderElement.setName(context.getString(R.string.GENERAL_DEVICES));
				sortedListItems.add(nodeHeaderElement);
			}

			for(Node node : nodes){
				GroupAndNodeAndHomeegramListViewElement nodeAndHomeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
				nodeAndHomeegramListViewElement.setNodeID(node.getNodeID());
				nodeAndHomeegramListViewElement.setName(Functions.decodeUTF(node.getName()));
				nodeAndHomeegramListViewElement.setNodeObject(true);
				nodeAndHomeegramListViewElement.setSelected(false);
				nodeAndHomeegramListViewElement.setNode(node);
				nodeItems.add(nodeAndHomeegramListViewElement);
			}

			sortedListItems.addAll(nodeItems);

			if(nodeFooter){
				GroupAndNodeAndHomeegramListViewElement nodeFooterEmtpy = new GroupAndNodeAndHomeegramListViewElement();
				nodeFooterEmtpy.setFooter(true);
				sortedListItems.add(nodeFooterEmtpy);
			}
		}

		//get homeegrams and sort them
		if(homeegrams != null && !homeegrams.isEmpty()){
			if(homeegramHeader){
				GroupAndNodeAndHomeegramListViewElement homeegramHeaderElement = new GroupAndNodeAndHomeegramListViewElement();
				homeegramHeaderElement.setHeader(true);
				homeegramHeaderElement.setName(context.getString(R.string.GENERAL_HOMEEGRAMS));
				sortedListItems.add(homeegramHeaderElement);
			}

			for(Homeegram homeegram : homeegrams){
				GroupAndNodeAndHomeegramListViewElement groupAndHomeegramListViewElement = new GroupAndNodeAndHomeegramListViewElement();
				groupAndHomeegramListViewElement.setHomeegramID(homeegram.getHomeegramID());
				groupAndHomeegramListViewElement.setName(Functions.decodeUTF(homeegram.getName()));
				groupAndHomeegramListViewElement.setHomeegramObject(true);
				groupAndHomeegramListViewElement.setSelected(false);
				groupAndHomeegramListViewElement.setHomeegram(homeegram);
				homeegramItems.add(groupAndHomeegramListViewElement);
			}

			sortedListItems.addAll(homeegramItems);

			if(homeegramFooter){
				GroupAndNodeAndHomeegramListViewElement homeegramFooterEmpty = new GroupAndNodeAndHomeegramListViewElement();
				homeegramFooterEmpty.setFooter(true);
				sortedListItems.add(homeegramFooterEmpty);
			}
		}

		return sortedListItems;
	}

	/**
	 * @param group group to check
	 * @param context valid context
	 * @return 1 if the group has restriction 2 or no node with an on/off attribute, 2 otherwise
	 */
	public static int getGroupAdapterViewType(Group group, Context context){
		ArrayList<Node> groupNodes = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
		// Restriction 2 forces view type 1 even when the group has nodes with an on/off attribute.
		if(group.getRestriction() == 2){
			return 1;
		}
		// The first node with an on/off attribute decides type 2. An empty group, or one without
		// such nodes, gives type 1.
		for(Node node : groupNodes){
			if(nodeHasOnOffAttribute(node)){
				return 2;
			}
		}
		return 1;
	}

	/**
	 * @param node node to check
	 * @return true if the node has an attribute of type 1 (on/off)
	 */
	public static boolean nodeHasOnOffAttribute(Node node){
		for(Attribute attribute : node.getAttributes()){
			// Type 1 is the on/off attribute. getAttributeValueCount and
			// checkIfAtLeastOneOnOffAttributeExists look it up through
			// Functions.getSpecialAttribute with the same value 1.
			if(attribute.getAttributeType() == Defines.CAAttributeTypeOnOff){
				return true;
			}
		}
		return false;
	}


	/**
	 * Sets the click listeners of the group controls and the state of the group switch.
	 * @param targetGroup group to handle
	 * @param groupcard view type of the group; the switch is only handled for type 2
	 * @param button (Null possible!) opens the group screen when clicked
	 * @param gImage (Null possible!) group icon switching the group on or off
	 * @param context activity context, a MainFragmentActivity
	 * @param gSwitch (Null possible!) group on/off switch
	 */
	public static void setGroupAdapterViewControles(Group targetGroup, int groupcard,  Button button, ImageView gImage, Activity context, Switch gSwitch ){
		/*Handling OnClickAction (if button is available)*/
		if(targetGroup != null && button != null){
			/*start a new activity with group data set*/
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent myIntent = new Intent(context,  GroupNodesAndHomeegramsInGroupScreen.class);
					// The group screen receives the ID under the "groupID" extra key; the group
					// itself is not passed along.
					myIntent.putExtra("groupID", targetGroup.getGroupID()); // set group ID
					context.startActivity(myIntent);  

					// This call comes straight after startActivity, because Android applies
					// overridePendingTransition only to the activity start that has just been
					// requested.
					context.overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_out_left);
				}
			});
		}

		/*Handling the logic*/
		if(targetGroup != null){
			/*get nodes in the group*/

			ArrayList<Node> targetGroupNodes = APILocalData.getAPILocalDataReference(context.getApplicationContext()).getAllNodesFromOneGroup(targetGroup.getGroupID());

			/*the group icon switches the group on or off, by long press or click depending on the activity setting*/
			if(gImage != null && targetGroupNodes != null){
				// This cast requires the context to be a MainFragmentActivity; any other Activity
				// makes binding throw a ClassCastException. The longPress flag picks either a
				// long-press listener or a click listener for the icon, and this method registers
				// only one of the two.
				if(((MainFragmentActivity) context).longPress) {
					gImage.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							/*set the on/off action for the group attributes*/
							handleGroupIconClick(targetGroupNodes, targetGroup, context);
							// Returning false leaves the long press unconsumed, so the view's own
							// touch handling carries on after the group action has been sent.
							return false;
						}
					});
				}else{
					gImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							/*set the on/off action for the group attributes*/
							handleGroupIconClick(targetGroupNodes, targetGroup, context);
						}
					});

				}
			}

			// The switch is set up only for view type 2. For type 1 it is left as it is, with no
			// state or listener set here.
			if(groupcard == 2 && gSwitch != null && targetGroupNodes != null) {

				/*+1 for each node with on/off attribute on, -1 for each node with on/off attribute off*/
				final int groupSumValueOfOnOffAttributes = getAttributeValueCount(targetGroupNodes);

				// The sum is taken once, when the view is bound. The switch listener below keeps
				// using this same value, so a later click decides on or off from the node states
				// seen at bind time, not the current ones. Ties count as off here: with two nodes
				// on and two off the sum is 0 and the switch shows unchecked. A group with no node
				// carrying an on/off attribute also sums to 0 and shows unchecked.
				if(groupSumValueOfOnOffAttributes > 0) {
					ControlColorManager.setGroupColor(gSwitch, context, true);
					gSwitch.setChecked(true);
				} else {
					ControlColorManager.setGroupColor(gSwitch, context, false);
					gSwitch.setChecked(false);
				}

				// A Switch has already toggled its checked state when onClick runs, so isChecked
				// below gives the new position. The color follows that position, but the command
				// sent is chosen from the sum computed at bind time.
				gSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						/*Handle the color for the switch widget*/
						if(gSwitch.isChecked()){
							ControlColorManager.setGroupColor(gSwitch, context, true);
						} else {
							ControlColorManager.setGroupColor(gSwitch, context, false);
						}

						/*Handle the switch action*/
						groupSwitchAndIconOnClickAction(targetGroup, context, true, groupSumValueOfOnOffAttributes);

					}
				});

			}
		}
	}

	/**
	 * Unlike the switch, the icon recomputes the sum and the existence check on every press. It
	 * uses the node list fetched when the view was bound.
	 */
	public static void handleGroupIconClick(ArrayList<Node> targetGroupNodes, Group group, Activity context){
		/*+1 for each node with on/off attribute on, -1 for each node with on/off attribute off*/
		int groupSumValueOfOnOffAttributes = getAttributeValueCount(targetGroupNodes);
		final boolean onOffAttributesExistInGroup = checkIfAtLeastOneOnOffAttributeExists(targetGroupNodes);

		/*set the on/off action for the group attributes*/
		groupSwitchAndIconOnClickAction(group, context, onOffAttributesExistInGroup, groupSumValueOfOnOffAttributes);
	}

	public static int getAttributeValueCount(ArrayList<Node> targetGroupNodes){
		/*+1 for each node with on/off attribute on, -1 for each node with on/off attribute off*/
		int groupSumValueOfOnOffAttributes = 0;
		for(Node choosen : targetGroupNodes){
			/*Handling On/Off Attributes*/
			Attribute choosenAtt = Functions.getSpecialAttribute(choosen, 1);
			if(choosenAtt != null){
				// The target value is read, not the current value, so a node that has already been
				// told to turn on counts as on. Any positive target counts as on. Example: target
				// values 1.0, 0.0 and 0.5, plus one node without the attribute, give +1 -1 +1 = 1.
				if(choosenAtt.getTargetValue() > 0){
					groupSumValueOfOnOffAttributes++;
				}else{
					groupSumValueOfOnOffAttributes--;
				}
			}
		}
		return groupSumValueOfOnOffAttributes;
	}

	/**
	 * @param targetGroupNodes possible nodes from an on-off- enabled group icon
	 * @return true at least one node has an on-off switch attribute
	 */
	private static boolean checkIfAtLeastOneOnOffAttributeExists(ArrayList<Node> targetGroupNodes){
		// Returns on the first node that has an on/off attribute. An empty list gives false, which
		// makes a press send 0.0 to the group.
		for(Node choosen : targetGroupNodes){
			/*Handling On/Off Attributes*/
			Attribute choosenAtt = Functions.getSpecialAttribute(choosen, 1);
			if(choosenAtt != null){
				return true;
			}
		}
		return false;
	}


	/**
	 * The action always goes through updateGroupAttributes with attribute type 1. The value is 1.0
	 * only when an on/off attribute exists and the sum is 0 or below; every other case sends 0.0.
	 * The simulation flag from AppSettings is passed through unchanged.
	 */
	public static void groupSwitchAndIconOnClickAction(Group targetGroup, Activity context, boolean onOffAttributesExistInGroup, int groupSumValueOfOnOffAttributes){
		/*Case: at least one On/Off attribute exists*/
		if(onOffAttributesExistInGroup){
			// Ties switch the group on. With two nodes on and two off the sum is 0, so every node
			// gets 1.0. With three on and one off the sum is 2, so every node gets 0.0. Nodes
			// without an on/off attribute do not add to the sum, so they never tip the decision.
			if(groupSumValueOfOnOffAttributes <= 0){
				/*- if not more nodes are on than off, switch all nodes to on*/
				APICoreCommunication.getAPIReference(context.getApplicationContext()).updateGroupAttributes(targetGroup, 1, 1.0F, AppSettings.getSettingsRef().getIsSimulationMode());
			} else {
				/*- otherwise switch all nodes to off*/
				APICoreCommunication.getAPIReference(context.getApplicationContext()).updateGroupAttributes(targetGroup, 1, 0.0F, AppSettings.getSettingsRef().getIsSimulationMode());
			}
		} else {
			/*Case: no On/Off attribute exists*/
			/*- switch all nodes to off*/
			APICoreCommunication.getAPIReference(context.getApplicationContext()).updateGroupAttributes(targetGroup, 1, 0.0F, AppSettings.getSettingsRef().getIsSimulationMode());
		}


	}
	
	/**
	 * getNormalGroups and getSmartWidgets split a list into category 0 and every other value, so
	 * each group lands in exactly one of the two results. The source list must not be null, and
	 * input order is kept.
	 */
	public static ArrayList<Group> getNormalGroups(ArrayList<Group> source){
		
		ArrayList<Group> target =new ArrayList<>();
		for(Group group : source){
			if(group.getCategory() == Defines.CAGroupCategoryNone){
				target.add(group);
			}
		}
		
		return target;
	}
	
	/**
	 * Everything with a non-zero category counts as a smart widget, including category values that
	 * setDashboardGroupIcon does not list.
	 */
	public static ArrayList<Group> getSmartWidgets(ArrayList<Group> source){
		
		ArrayList<Group> target =new ArrayList<>();
		for(Group group : source){
			if(group.getCategory() != Defines.CAGroupCategoryNone){
				target.add(group);
			}
		}
		
		
		return target;
	}
	

}
