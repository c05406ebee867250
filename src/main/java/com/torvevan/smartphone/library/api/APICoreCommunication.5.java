package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import java.util.ArrayList;

/**
 * Builds text commands of the form "METHOD:path?query" and sends them over the websocket when
 * local is false. In local mode it works on APILocalData and answers with a broadcast instead.
 * Methods return 0 on success and 1 otherwise, except where noted.
 */
public class APICoreCommunication {
	/**
	 * This is the static context used for every local-mode broadcast. It is shared by all
	 * instances.
	 */
	private static Context mySpplicationContext;

	APILocalData apiLocalData;
	private JSONObjectBuilder jsonObjectBuilder;
	public WebsocketHandlerAsync websocketHandler;
	

	
	
	/**
	 * This method update the note of a device
	 *@param local - check if the request was done locally
	 *@param	nodeID - the id of the node that should be updated
	 *@param note - the value to udpate the note of a device
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	
	public int updateDeviceNote(boolean local, int nodeID, String note){
		String command = "";
		if(local == false){
			/*example command to update the note of a device  PUT:nodes/1234?note=Livingroom.Couch */
			command = "PUT:nodes/"+nodeID+"?note="+note;
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else{
			// Local requests always return 1 here and nothing is stored.
			return 1;}
		}
	
	/**
	 * This method update the profile  of a device
	 *@param local - check if the request was done locally
	 *@param	nodeID - the id of the node that should be updated
	 *@param restrictions - the parameters that has to be updated in the device profile
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int updateDeviceProfile(boolean local, int nodeID, String restrictions){
		String command = "";
		if(local == false){
			// The restrictions string is appended directly after the node id, so the caller must
			// supply the leading "?". For example, 1234 with "?x=1" gives "PUT:nodes/1234?x=1".
			command = "PUT:nodes/"+nodeID+restrictions;
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else{
			return 1;}
		}
	

	/**
	 * This method discovers all devices of a specific protocol that have been bridged to the IP network
	 *@param local - check if the request was done locally
	 *@param	protocolId - the protocol of the devices that should be searched
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int discoverHTTPDevices(boolean local, int protocolId){
		String command = "";
		if(local == false){
			// Remote only. The protocol id is sent without a check, so 0 is passed through to the
			// cube.
			command = "POST:nodes?protocol="+protocolId+"&device_discovery=1";
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else{
			return 1;}
		}
	

	/**
	 * This method requests the url to add a new Netatmo account
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int addNewNetatmoAccount(boolean local){
		String command = "";
		if(local == false){
			// The protocol is fixed in the command, so this request never depends on caller input.
			command = "POST:nodes?protocol=9&requestURL=1";
       		if(websocketHandler.sendTextMessage(command) == 0){
			return 0;}
       		else{
       			return 1;}
		}else{
			return 1;}
		}	


	/**
	 * This method deletes all nodes which are marked as not reachable.
     * @param local - check if the request was done locally
     * @param cubeType - the type of the cube
     * @return 0 if there are no errors, otherwise 1
	 ***/
	
	public int deleteMissingNodes(boolean local, int cubeType){
		String command = "";
		if(local == false){
			// Remote only: local requests always return 1. The cube type is sent as given.
			command = "PUT:settings?cube_type="+cubeType+"&missing_nodes=1";
       		if(websocketHandler.sendTextMessage(command) == 0){
			return 0;}
       		else{
       			return 1;}
		}else{
			return 1;}
	}	
		
	/**
	 * This method resets the cube.
     * @param local - check if the request was done locally
     * @param cubeType - the type of the cube
     * @return 0 if there are no errors, otherwise 1
	 ***/

	public int resetCube(boolean local, int cubeType){
		String command = "";
		if(local == false){
			// Remote only, like deleteMissingNodes. Local requests return 1 without any change.
			command = "PUT:settings?cube_type="+cubeType+"&reset=1";
       		if(websocketHandler.sendTextMessage(command) == 0){
			return 0;}
       		else{
       			return 1;}
		}else{
			return 1;}
	}	
		
/**
	 * This method allows you to connect to a wifi network or to open a hotspot
     * @param password - password of wifi network
     * @param wlanSSID - name of the wlan network
     * @param enableAP - the wlan mode that should be set
     * @param local - check if the request was done locally
     * @return 0 if there are no errors, otherwise 1
	 ***/	
	public int connectToWifiNetworkOrOpenHotspotWithPassword(String password,String wlanSSID, boolean local, int enableAP){
		String command = "";
		if(local == false && wlanSSID != null && password != null){
			// Only the password goes through Functions.encodeUTF. The SSID is inserted as given.
			command = "PUT:settings?wlan_mode="+Integer.valueOf(enableAP).toString()+"&wlan_ssid="+wlanSSID+"&password="+Functions.encodeUTF(password); 
       		if(websocketHandler.sendTextMessage(command) == 0){
			return 0;}
       		else{
       			return 1;}
		}else if(wlanSSID != null && password != null){
			return 0;}
		else{
			// A null SSID or password returns 1 in either mode.
			return 1;}
	}
		

	
	/**
	 *This method allows you to get a group from the cube
     * @param groupID - id of the group that is requested
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int getGroup(int groupID, boolean local){
		String command = "";
		// A group id of 0 is treated as invalid in both modes.
		if(local == false && groupID != 0){
			/*example command to get a specific group  GET:groups/1234 */
			command = "GET:groups/"+groupID;
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else if(groupID != 0){
			Group group = apiLocalData.getGroup(groupID);
			// The local path answers through the same broadcast action and payload extras as a
			// websocket message, so receivers handle local and remote results alike. The group may
			// be absent from local data.
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    	intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    	intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
	    	// This relies on the static context having been set before any local request.
	    	mySpplicationContext.sendBroadcast(intent);
			return 0;
		}else{return 1;}
	}

	
	/**
	 * This method allows you to add a new group to the cube
     * @param group - group that should be added to the cube
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int addGroup(Group group, boolean local){
		String command = "";
		if(local == false && group != null){
			/*example command to add a new group  POST:groups?name=GroupName&image=GroupImage&category=GroupCategory  */
			command = "POST:groups?name="+Functions.encodeUTF(group.getGroupName());
			// The image and category are added only when set. An empty image or a category of 0 is
			// left out of the command.
			if(group.getGroupImage().length() > 0){
				command = command + "&image="+Functions.encodeUTF(group.getGroupImage());
			}
			if(group.getCategory() != 0){
				command = command + "&category="+Integer.valueOf(group.getCategory()).toString();
			}
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				// When the send fails, the group is still stored locally, yet the method returns
				// 1.
				apiLocalData.addOrUpdateGroupLocal(group);
				return 1;}
       	
		}else if(group != null){
			// Local groups get a random id between 10000 and 20000 from
			// Functions.generateRandomNumber, so there is no cube-assigned id on this path.
			int generatedValue = Functions.generateRandomNumber(10000,20000);
			group.setGroupID(generatedValue);
			// The new group goes after the highest existing order. With orders 1, 3 and 2 it gets
			// 4, and with no groups it gets 1.
			int newGroupOrder = 0; 
			for (Group groupToCheck: apiLocalData.getGroups()){
				if(groupToCheck.getGroupOrder() >  newGroupOrder){
					newGroupOrder = groupToCheck.getGroupOrder();
				}//End if 
			}//End for loop 
			group.setGroupOrder(newGroupOrder+1);
			group.setGroupAdded(Functions.getCurrentTimeInSeconds());
			//check is there is some value set for the name or image attribute of the group
			if(group.getGroupName().length() == 0){
				group.setGroupName(Functions.encodeUTF("Default"));}
			else{ group.setGroupName(Functions.encodeUTF(group.getGroupName()));}
			
			if(group.getGroupImage().length() == 0){
				group.setGroupImage(Functions.encodeUTF("Default"));}
			else{
				group.setGroupImage(Functions.encodeUTF(group.getGroupImage()));}
			apiLocalData.addOrUpdateGroupLocal(group);
			//fake a websocket and push message back
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
	    	intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
	    	intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
	    	mySpplicationContext.sendBroadcast(intent);
		return 0;	
		}else{return 1;}
	}

	
	/**
	 * This method allows you to remove a specific group
     * @param group - group that should be removed
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int removeGroup(Group group, boolean local){
		String command = "";
		if(local == false && group != null){
			/*example command to delete a specific group  DELETE:groups/1234  */
			command = "DELETE:groups/"+group.getGroupID();
			if(websocketHandler.sendTextMessage(command) == 0){
				// The relationships are copied first so that removeRelationshipLocal changes local
				// data and not the list being looped over. They are cleared only after a
				// successful send. The group itself is not removed locally on this path.
				ArrayList<Relationship> listOfRelationships = new ArrayList<Relationship>();
            	listOfRelationships.addAll(apiLocalData.getRelationships());
            	for(Relationship relationship :  listOfRelationships){
                 	if(relationship.getGroupID() == group.getGroupID()){
                 	 apiLocalData.removeRelationshipLocal(relationship);
                 	}//End if loop 
                 	
            	}//End for each loop
				return 0;}
       		else{
       			return 1;}
		}else if(group != null){
			if(apiLocalData.removeGroupLocal(group) == 0){
				//fake a websocket and push message back
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				// After a local removal, the full remaining list of groups is pushed rather than
				// the single removed group.
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupsJSONString(apiLocalData.getGroups()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}else{return 1;}
			}
		else{return 1;}
	}
	
	/**
	 * This method allows you to update a specific group
     * @param group - group that should be updated
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int updateGroup(Group group, boolean local){
		String command = "";
		if(local == false && group != null){
			/*example command to update a specific group 
			 * 
				PUT:groups/1234?name=NewGroupName&image=NewGroupImage&category=NewGroupCategory  */

			Group groupExists = apiLocalData.getGroup(group.getGroupID()); 
				if(groupExists != null){
					// only changed attributes are sent; the first one starts the query with "?"
					boolean emptyString = true;
			
					// If nothing differs, the command is sent with no query, as "PUT:groups/1234".
					command = "PUT:groups/"+group.getGroupID();
			
					// Only attributes that differ from the stored copy are sent, and the first one
					// that differs opens the query with "?" while later ones use "&". For example,
					// a changed name and order give "PUT:groups/1234?name=...&order=5". Any new
					// attribute added here must follow the same pattern and keep emptyString
					// updated.
					if(!TextUtils.equals(Functions.decodeUTF(group.getGroupName()), Functions.decodeUTF(groupExists.getGroupName()))){
						command = command + "?name="+Functions.encodeUTF(group.getGroupName());
						emptyString = false;
					}//End if loop 
					// The incoming phonetic name, note and image are compared as they are, while
					// the stored values are decoded first. Only the name is decoded on both sides.
					if(!TextUtils.equals(group.getPhoneticName(), Functions.decodeUTF(groupExists.getPhoneticName())) && emptyString == true){
						command = command + "?phonetic_name="+Functions.encodeUTF(group.getPhoneticName());
						emptyString = false;
					}//End if loop 
					else if(!TextUtils.equals(group.getPhoneticName(), Functions.decodeUTF(groupExists.getPhoneticName()))){
						command = command + "&phonetic_name="+Functions.encodeUTF(group.getPhoneticName()); 
				
				
					}//End else if loop 
					if(!TextUtils.equals(group.getNote(), Functions.decodeUTF(groupExists.getNote())) && emptyString == true){
						command = command + "?note="+Functions.encodeUTF(group.getNote());
						emptyString = false;
					}//End if loop 
					else if(!TextUtils.equals(group.getNote(), Functions.decodeUTF(groupExists.getNote()))){
						command = command + "&note="+Functions.encodeUTF(group.getNote());
				
				
					}//End else if loop
					if(!TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(groupExists.getGroupImage())) && emptyString == true){
						command = command + "?image="+Functions.encodeUTF(group.getGroupImage());
						emptyString = false;
					}//End if loop
					else if(!TextUtils.equals(group.getGroupImage(), Functions.decodeUTF(groupExists.getGroupImage()))){
						command = command + "&image="+Functions.encodeUTF(group.getGroupImage());	
				
					}//End else if loop
					if(group.getState() != groupExists.getState() && emptyString == true){
						command = command + "?state="+Integer.valueOf(group.getState()).toString();
						emptyString = false;
					}//End if loop 
					else if(group.getState() != groupExists.getState()){
						command = command + "&state="+Integer.valueOf(group.getState()).toString();
					}//End else if loop
					if(group.getCategory() != groupExists.getCategory() && emptyString == true){
						command = command + "?category="+Integer.valueOf(group.getCategory()).toString();
						emptyString = false;
					}//End if loop 
					else if(group.getCategory() != groupExists.getCategory()){
						command = command + "&category="+Integer.valueOf(group.getCategory()).toString();
					}//End else if loop
					if(group.getGroupOrder() != groupExists.getGroupOrder() && emptyString == true){
						command = command + "?order="+Integer.valueOf(group.getGroupOrder()).toString();
						emptyString = false;
					}//End if loop 
					else if(group.getGroupOrder() != groupExists.getGroupOrder()){
						command = command + "&order="+Integer.valueOf(group.getGroupOrder()).toString();
					}//End else if loop
					if(group.getServices() != groupExists.getServices() && emptyString == true){
						command = command + "?services="+Integer.valueOf(group.getServices()).toString();
					}//End if loop 
					else if(group.getServices() != groupExists.getServices()){
						command = command + "&services="+Integer.valueOf(group.getServices()).toString();
					}//End else if loop
			}//End if loop 
			else{
				// When the group is not in local data, nothing is compared and the main attributes
				// are sent in full. The phonetic name, note and services are not included on this
				// path.
				command = "PUT:groups/"+group.getGroupID()+"?name="+Functions.encodeUTF(group.getGroupName())+"&image="+Functions.encodeUTF(group.getGroupImage())+"&state="+group.getState()+"&category="+group.getCategory()+"&order="+group.getGroupOrder();
				
			}//End else loop 
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else if(group != null){
			// Name and image are decoded and then encoded again before storing, and only when they
			// are non-empty. Empty values are stored as they are.
			if(group.getGroupName().length() > 0){
				group.setGroupName(Functions.encodeUTF(Functions.decodeUTF(group.getGroupName())));
			}//End if loop 
			if(group.getGroupImage().length() > 0){
				group.setGroupImage(Functions.encodeUTF(Functions.decodeUTF(group.getGroupImage())));
			}//End if loop 
			
			// The local path stores the whole group object. No diff is made.
			apiLocalData.addOrUpdateGroupLocal(group);
				//fake a websocket and push message back
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createGroupJSONString(group));
				mySpplicationContext.sendBroadcast(intent);

			return 0;
		}
		else{return 1;}
	}

	
	/**
	 *This method allows you to updates a attribute of a group
     * @param group -the current group that should be updated
     * @param attrID -the type of the attribute that should be updated
     * @param newValue - the new value of the attribute
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	
	public int updateGroupAttributes(Group group, int attrID, float newValue, boolean local){
		String command = "";
		// An attribute id of 0 is rejected only for remote requests.
		if(local == false && group != null && attrID != 0){
			/*example command to update group PUT:groups/1234?attribute_type=1313&value=100.0  */
				command = "PUT:groups/"+group.getGroupID()+"?attribute_type="+attrID+"&value="+newValue;
				if(websocketHandler.sendTextMessage(command) == 0){
					return 0;}
				else{
					return 1;}
		
			
			
		}else if(group != null){
			// In local mode nothing is changed. The method returns 0 for any non-null group.
			return 0;
		}
		else{return 1;}
	}
	
	/**
	 *This method allows you to gets information about a specific node 
     * @param nodeID - id of the node that is requested
	 *@param local - check if the request was done locally
	 *@param additionalSettings - additional settings (seperated through &) added to get more information than usual
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int getNode(int nodeID, boolean local, String additionalSettings){
		String command = "";
		// A node id of 0 is invalid in both modes.
		if(local == false && nodeID != 0){
				//example command to get a node   GET:nodes/1234?<additionalSettings>
				command = "GET:nodes/"+nodeID+"?"+additionalSettings;
				if(websocketHandler.sendTextMessage(command) == 0){
					return 0;}
				else{
					return 1;}
		}else if(nodeID != 0){
			// The node may be absent from local data, and the result of getNode is passed on as it
			// is.
			Node node = apiLocalData.getNode(nodeID);
			//fake a websocket and push message back
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
			mySpplicationContext.sendBroadcast(intent);
			return 0;
		}
		else{return 1;}
	}


	/**
	 *This method allows you to gets information about a specific node 
     * @param nodeID - id of the node that is requested
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	
	public int getNode(int nodeID, boolean local){
		String command = "";
		if(local == false && nodeID != 0){
				//example command to get a node   GET:nodes/1234
				command = "GET:nodes/"+nodeID;
				if(websocketHandler.sendTextMessage(command) == 0){
					return 0;}
				else{
					return 1;}
		}else if(nodeID != 0){
			Node node = apiLocalData.getNode(nodeID);
			//fake a websocket and push message back
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodeJSONString(node));
			mySpplicationContext.sendBroadcast(intent);
			return 0;
		}
		else{return 1;}
	}

	/**
	 * This method allows you to remove a specific node
     * @param node - node that should be removed
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int removeNode(Node node, boolean local){
		String command = "";
		if(local == false && node != null){
			/*example command to delete a specific node  DELETE:nodes/1234 */
			command = "DELETE:nodes/"+node.getNodeID();
			if(websocketHandler.sendTextMessage(command) == 0){
				// Same copy-then-remove step as for groups. Every local relationship pointing at
				// this node id is dropped once the delete command has been sent.
				ArrayList<Relationship> listOfRelationships = new ArrayList<Relationship>();
            	listOfRelationships.addAll(apiLocalData.getRelationships());
            	for(Relationship relationship :  listOfRelationships){
                 	if(relationship.getNodeID() == node.getNodeID()){
                 	 apiLocalData.removeRelationshipLocal(relationship);
                 	}//End if loop 
                 	
            	}//End for each loop
				return 0;}
       		else{
       			return 1;}
		}else if(node != null){	
			if(apiLocalData.removeNodeLocal(node) == 0){
				//fake a websocket and push message back
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				// After a local removal, the full remaining list of nodes is pushed, so receivers
				// see the node disappear from the list.
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}else{return 1;}
			}
		else{return 1;}
	}
	

	/**
	 * This method resets all nodes of a specific protocol
	 * @param local - check if the request was done locally
     * @param protocol - the specified protocol id
	 * @return 0 if there are no errors, otherwise 1
	 ***/
	public int resetNode(int protocol, boolean local){
		String command = "";
		// A protocol of 0 is rejected. Local requests always return 1.
		if(local == false && protocol != 0 ){
			/*example command  DELETE:nodes?protocol=2 */
			
			command = "DELETE:nodes?protocol="+Integer.valueOf(protocol).toString();
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;
			}else{return 1;}	
		}else{
			return 1;}
	}
	
	
	/**
	 * This method can be used to cancel the reset of the nodes of a specific protocol
	 *@param protocol - the specified protocol id
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int cancelResetNode(int protocol, boolean local){
		String command = "";
		// Same rule as resetNode: protocol 0 and local requests both return 1.
		if(local == false && protocol != 0){
			/*example command  DELETE:nodes?cancel=1&protocol=2 */
			command = "DELETE:nodes?cancel=1&protocol="+Integer.valueOf(protocol).toString();
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
       		else{
       			return 1;}
		}else{
			return 1;}
	}
	
	/**
	 * This method allows you to remove a specific node with a force option
     * @param node - node that should be removed
     * @param force - the force option
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/

	public int removeNodeForce(Node node, int force, boolean local){
		String command = "";
		if(local == false && node != null){
			/*example command to delete a specific node  DELETE:nodes/1234?force=1 */
			command = "DELETE:nodes/"+node.getNodeID()+"?force="+Integer.valueOf(force).toString();
			if(websocketHandler.sendTextMessage(command) == 0){
				ArrayList<Relationship> listOfRelationships = new ArrayList<Relationship>();
				listOfRelationships.addAll(apiLocalData.getRelationships());
				for(Relationship relationship :  listOfRelationships){
					if(relationship.getNodeID() == node.getNodeID()){
			 	 apiLocalData.removeRelationshipLocal(relationship);
					}//End if loop 
             	
				}//End for each loop
				return 0;}
			else{
				return 1;}
		}else if(node != null){
			if(apiLocalData.removeNodeLocal(node) == 0){
				//fake a websocket and push message back
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}else{return 1;}
			}
		else{return 1;}
	}
	
	/**
	 * This method allows you to remove a specific node with a force option and additional parameters
     * @param node - node that should be removed
     * @param force - the force option
     * @param additionalSuppressParameters - additional parameters appended to the command
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, otherwise 1
	 ***/
	public int removeNodeForceWithIndividualParameters(Node node, int force, String additionalSuppressParameters, boolean local){
		String command = "";
		if(local == false && node != null){
			/*example command to delete a specific node  DELETE:nodes/1234?force=1&<additionalSuppressParameters> */
			command = "DELETE:nodes/"+node.getNodeID()+"?force="+Integer.valueOf(force).toString();
			// Extra parameters are joined with "&" and without a leading separator. Null and empty
			// values are both skipped by TextUtils.isEmpty.
			if(!TextUtils.isEmpty(additionalSuppressParameters)){
				command = command + "&"+additionalSuppressParameters;
			}//End if loop 
			if(websocketHandler.sendTextMessage(command) == 0){
				ArrayList<Relationship> listOfRelationships = new ArrayList<Relationship>();
				listOfRelationships.addAll(apiLocalData.getRelationships());
				for(Relationship relationship :  listOfRelationships){
					if(relationship.getNodeID() == node.getNodeID()){
			 	 apiLocalData.removeRelationshipLocal(relationship);
					}//End if loop 
             	
				}//End for each loop
				return 0;}
			else{
				return 1;}
		}else if(node != null){
			if(apiLocalData.removeNodeLocal(node) == 0){
				//fake a websocket and push message back
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createNodesJSONString(apiLocalData.getNodes()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}else{return 1;}
		}
		else{return 1;}
	}
	
	
	/**
	 * This method can be used to abort the removing process without removing the node
     * @param node - the node that should not be deleted
	 *@param local - check if the request was done locally
	 *@return 0 if there are no errors, 2 if the request was done locally, otherwise 1
	 ***/
	
	public int cancelRemoveNodeProcess(Node node, boolean local){
		String command = "";
		if(local == false && node != null){
			/*example command to cancel the removing of a specific node  DELETE:nodes/1234?cancel=1 */
			command = "DELETE:nodes/"+node.getNodeID()+"?cancel=1";
			if(websocketHandler.sendTextMessage(command) == 0){
				return 0;}
			else{
				return 1;}
		}else if(local == true) {return 2;}
		else{return 1;}
	}


}
