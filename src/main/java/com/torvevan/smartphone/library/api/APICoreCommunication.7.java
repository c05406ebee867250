package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

/**
 * Turns app requests into websocket commands of the form "METHOD:path?query". When forceLocalMode
 * is set, it reads or changes APILocalData instead and broadcasts the result as a JSON payload
 * intent. Methods return 0 on success and 1 otherwise.
 */
public class APICoreCommunication {

	/**
	 * sendTextMessage returns 0 when the command was sent, and each method passes that on as its
	 * own 0 or 1.
	 */
	public WebsocketHandlerAsync websocketHandler; 
	APILocalData apiLocalData;
	private JSONObjectBuilder jsonObjectBuilder;
	/**
	 * Every local-mode broadcast goes through this static context, so it has to be set before any
	 * local call.
	 */
	private static Context mySpplicationContext;	
	
	public int getRelationship(int relationship_id, boolean forceLocalMode) {

		// An id of 0 is treated as missing. It returns 1 in both modes, and nothing is sent or
		// broadcast.
		if (!forceLocalMode && relationship_id != 0) {

			// construct the get Relationship URL
			String relationshipWanted = "GET:relationships/" + Integer.toString(relationship_id);
			// send the request via websocket and check if successful
			if (websocketHandler.sendTextMessage(relationshipWanted)== 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			// check parameter
			if (relationship_id != 0) {
				// search for the relationship in APILocalData and send it to the interested receivers
				// get the relationship
				Relationship relationship = apiLocalData.getRelationship(relationship_id);

				// send relationship over with a broadcast to all receivers in the context received
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createRelationshipJSONString(relationship));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}

			return 1;
		}
	}	
	

	
	public int addRelationship(Relationship relationship, boolean forceLocalMode) {

		if (!forceLocalMode) {
			if (relationship != null) {
				String paramenterNeeded;
				// true as long as no parameter has been written after the "?"
				Boolean flagFirstParamIsWritten;
				if (relationship.getGroupID() > 0) {
					paramenterNeeded = "POST:relationships?group_id=" + relationship.getGroupID();
					flagFirstParamIsWritten = false;
				} else {
					paramenterNeeded = "POST:relationships?";
					flagFirstParamIsWritten = true;
				}
				// the homeegram_id is only added if the node_id was not appended to a group_id
				Boolean flagHomeegramIdAllowed = true;
				if (relationship.getNodeID() != 0 && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "node_id=" + relationship.getNodeID();
					flagFirstParamIsWritten = false;
				} else if (relationship.getNodeID() != 0) {
					paramenterNeeded = paramenterNeeded + "&node_id=" + relationship.getNodeID();
					flagHomeegramIdAllowed = false;
				}
				// The homeegram_id is appended only when a parameter already follows the "?" and
				// node_id did not follow a group_id. Group 3, node 7, homeegram 5 gives
				// "POST:relationships?group_id=3&node_id=7". Group 0, node 7, homeegram 5 gives
				// "POST:relationships?node_id=7&homeegram_id=5". With group 0 and node 0 the
				// homeegram_id is never sent and the request is "POST:relationships?".
				if (relationship.getHomeegrammID() != 0 && flagFirstParamIsWritten == false && flagHomeegramIdAllowed == true) {
					paramenterNeeded = paramenterNeeded + "&homeegram_id=" + relationship.getHomeegrammID();
				}
				// put the paramters to the URL and send
				if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
					return 0;
				}
			}

			return 1;
		} else {

			if (relationship != null) {

				// assign a random relationship_id
				relationship.setRelationshipID(Functions.generateRandomNumber(10000, 20000));

				// assign a random order
				relationship.setOrder(Functions.generateRandomNumber(10000, 20000));

				// add the relationship locally
				apiLocalData.addOrUpdateRelationshipLocal(relationship);

				/*
				 * send relationship over with a broadcast to all receivers in
				 * the context received
				 */
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createRelationshipJSONString(relationship));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			} else {
				// something went wrong
				return 1;
			}
		}

	}	
	
	public int removeRelationship(Relationship relationship, boolean forceLocalMode) { 

		if (!forceLocalMode && relationship != null) {

			// construct the delete Relationship URL
			String paramenterNeeded = "DELETE:relationships/" + relationship.getRelationshipID();
			// send the request via websocket and check if successful
			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				return 1;
			}
		} else if (relationship != null) {
			// remove the relationship locally
			if (apiLocalData.removeRelationshipLocal(relationship) == 0) { 

				/*
				 * send the all relationships over with a broadcast to all
				 * receivers in the context received
				 */
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				// The payload is the whole remaining relationship list, not the removed item, so
				// receivers get the full list after the removal.
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createRelationshipsJSONString(apiLocalData.getRelationships()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			} else {
				// something went wrong
				return 1;
			}
	
		}
		return 1;
	}	
	
	
	
	/*
	 * request the information of all possible Relationship within the core
	 */
	public int getAllRelationships(boolean forceLocalMode) {

		if (!forceLocalMode) {

			if (websocketHandler.sendTextMessage("GET:relationships")== 0) {
				return 0;
			} else {
				return 1;
			}
	
		} else {
 
			/*
			 * send the all relationships over with a broadcast to all receivers
			 * in the context received
			 */
			Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createRelationshipsJSONString(apiLocalData.getRelationships()));
			mySpplicationContext.sendBroadcast(intent);
			return 1;
		}
	}	
	
	public int getHomeegram(int homeegram_id, boolean forceLocalMode) {

		String homeegramWanted;
		// An id of 0 is rejected in both modes, and nothing is sent or broadcast.
		if (!forceLocalMode && homeegram_id != 0) {

			// construct the get homeegram URL
			homeegramWanted = "GET:homeegrams/" + Integer.toString(homeegram_id);
			// send the request via websocket and check if successful
			if (websocketHandler.sendTextMessage(homeegramWanted)== 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			// check parameter
			if (homeegram_id != 0) {
				// search for the homeegram in APILocalData and send it to the interested receivers
				// get the homeegram
				Homeegram homeegram = apiLocalData.getHomeegram(homeegram_id);

				// send homeegram over with a broadcast to all receivers in the context received
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createHomeegramJSONString(homeegram));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			}

			return 1;
		}
	}	
	
	public int removeHomeegram(Homeegram homeegram, boolean forceLocalMode) {

		if (!forceLocalMode && homeegram != null) {

			// construct the delete homeegram URL
			String HomeegramWanted = "DELETE:homeegrams/" + Integer.toString(homeegram.getHomeegramID());
			// send the request via websocket and check if successful
			if (websocketHandler.sendTextMessage(HomeegramWanted)== 0) {
				return 0;
			} else {
				return 1;
			}
		} else if (homeegram != null) {
			// remove the homeegram locally
			if (apiLocalData.removeHomeegramLocal(homeegram) == 0) {

				/*
				 * send the all homeegrams over with a broadcast to all
				 * receivers in the context received
				 */
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				// As with relationships, the broadcast carries all remaining homeegrams rather
				// than the removed one.
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createHomeegramsJSONString(apiLocalData.getHomeegrams()));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			} else {
				// something went wrong
				return 1;
			}
	
		}
		return 1;
	}	
	
   

	public int updateHomeegramStandardValues(Homeegram homeegram, boolean forceLocalMode) {

		if (!forceLocalMode && homeegram != null) {

			// build URL for a possible online request
			Boolean flagFirstParamIsWritten = false;
			String paramenterNeeded;
			// first check if we have the homeegram locally and so which value
			// was changed
			Homeegram homeegramFromAppDatabase = apiLocalData.getHomeegram(homeegram.getHomeegramID());
			// Only fields that differ from the stored copy are sent. The first changed field opens
			// the query with "?" and later ones use "&". For example, if only note and order
			// changed, "PUT:homeegrams/4?note=...&order=..." is sent. If nothing changed, the bare
			// "PUT:homeegrams/4" is sent. If there is no stored copy, every field is sent except
			// phonetic_name, note and services.
			if (homeegramFromAppDatabase != null) {
				// now we have the original entry from the app database
				// lets iterate trough the givven Homeegram and replace only the
				// changed
				paramenterNeeded = "PUT:homeegrams/" + Integer.toString(homeegram.getHomeegramID());
				// it seems that we have the homeegram locally so lets check
				// which value is changed
				if (!TextUtils.equals(Functions.decodeUTF(homeegram.getName()),Functions.decodeUTF(homeegramFromAppDatabase.getName()))) {
					paramenterNeeded = paramenterNeeded + "?name=" + Functions.encodeUTF(homeegram.getName());
					flagFirstParamIsWritten = false;
				} else {
					// Nothing has been written after the path yet, so the next changed field must
					// start with "?".
					flagFirstParamIsWritten = true;
				}
				if (!TextUtils.equals(homeegram.getPhoneticName(),Functions.decodeUTF(homeegramFromAppDatabase.getPhoneticName())) && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?phonetic_name=" + Functions.encodeUTF(homeegram.getPhoneticName());
					flagFirstParamIsWritten = false;
				} else if (!TextUtils.equals(homeegram.getPhoneticName(),Functions.decodeUTF(homeegramFromAppDatabase.getPhoneticName()))) {
					paramenterNeeded = paramenterNeeded + "&phonetic_name=" + Functions.encodeUTF(homeegram.getPhoneticName());
				}
				if (!TextUtils.equals(homeegram.getNote(),Functions.decodeUTF(homeegramFromAppDatabase.getNote())) && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?note=" + Functions.encodeUTF(homeegram.getNote());
					flagFirstParamIsWritten = false;
				} else if (!TextUtils.equals(homeegram.getNote(),Functions.decodeUTF(homeegramFromAppDatabase.getNote()))) {
					paramenterNeeded = paramenterNeeded + "&note=" + Functions.encodeUTF(homeegram.getNote());
				}
				if (!TextUtils.equals(homeegram.getImage(),Functions.decodeUTF(homeegramFromAppDatabase.getImage())) && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?image=" + Functions.encodeUTF(homeegram.getImage());
					flagFirstParamIsWritten = false;
				} else if (!TextUtils.equals(homeegram.getImage(),Functions.decodeUTF(homeegramFromAppDatabase.getImage()))) {
					paramenterNeeded = paramenterNeeded + "&image=" + Functions.encodeUTF(homeegram.getImage());
				}
				if (homeegram.getFavorite() != homeegramFromAppDatabase.getFavorite() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?favorite=" + String.valueOf(homeegram.getFavorite()).toString();
					flagFirstParamIsWritten = false;
				} else if (homeegram.getFavorite() != homeegramFromAppDatabase.getFavorite()) {
					paramenterNeeded = paramenterNeeded + "&favorite=" + String.valueOf(homeegram.getFavorite()).toString();
				}
				if (homeegram.getOrder() != homeegramFromAppDatabase.getOrder() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?order=" + String.valueOf(homeegram.getOrder()).toString();
					flagFirstParamIsWritten = false;
				} else if (homeegram.getOrder() != homeegramFromAppDatabase.getOrder()) {
					paramenterNeeded = paramenterNeeded + "&order=" + String.valueOf(homeegram.getOrder()).toString();
				}
				if (homeegram.getActive() != homeegramFromAppDatabase.getActive() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?active=" + String.valueOf(homeegram.getActive()).toString();
					flagFirstParamIsWritten = false;
				} else if (homeegram.getActive() != homeegramFromAppDatabase.getActive()) {
					paramenterNeeded = paramenterNeeded + "&active=" + String.valueOf(homeegram.getActive()).toString();
				}
				if (homeegram.getState() != homeegramFromAppDatabase.getState() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?state=" + String.valueOf(homeegram.getState()).toString();
					flagFirstParamIsWritten = false;
				} else if (homeegram.getState() != homeegramFromAppDatabase.getState()) {
					paramenterNeeded = paramenterNeeded + "&state=" + String.valueOf(homeegram.getState()).toString();
				}
				if (homeegram.getServices() != homeegramFromAppDatabase.getServices() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?services=" + String.valueOf(homeegram.getServices()).toString();
					flagFirstParamIsWritten = false;
				} else if (homeegram.getServices() != homeegramFromAppDatabase.getServices()) {
					paramenterNeeded = paramenterNeeded + "&services=" + String.valueOf(homeegram.getServices()).toString();
				}
				// Visible is the last field, so the flag is not reset after it.
				if (homeegram.getVisible() != homeegramFromAppDatabase.getVisible() && flagFirstParamIsWritten == true) {
					paramenterNeeded = paramenterNeeded + "?visible=" + String.valueOf(homeegram.getVisible()).toString();
				} else if (homeegram.getVisible() != homeegramFromAppDatabase.getVisible()) {
					paramenterNeeded = paramenterNeeded + "&visible=" + String.valueOf(homeegram.getVisible()).toString();
				}

			} else {
				// there is no homeegram locally, so send all paramter given by
				// the function parameter
				paramenterNeeded = "PUT:homeegrams/" + homeegram.getHomeegramID()
					+ "?name=" + Functions.encodeUTF(homeegram.getName())
					+ "&image=" + Functions.encodeUTF(homeegram.getImage())
					+ "&favorite=" + homeegram.getFavorite()
					+ "&order=" + homeegram.getOrder()
					+ "&active=" + homeegram.getActive()
					+ "&state=" + homeegram.getState()
					+ "&visible=" + homeegram.getVisible();
			}
			// put the paramters to the URL and send it
			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				return 1;
			}
	
		} else {
			if (homeegram != null) {
				/*
				 * so if the request is an local linked based request we are
				 * sure that all parameter are send, so first make sure all
				 * string are UTF-8 encoded
				 */
				if (homeegram.getName().length() > 0) {
					// Decoding before encoding means a name that arrives already encoded is not
					// encoded twice. Empty name and image strings are stored unchanged. Neither
					// may be null, since length() is called on them.
					homeegram.setName(Functions.encodeUTF(Functions.decodeUTF(homeegram.getName())));
				}
				if (homeegram.getImage().length() > 0) {
					homeegram.setImage(Functions.encodeUTF(Functions.decodeUTF(homeegram.getImage())));
				}
				apiLocalData.addOrUpdateHomeegramLocal(homeegram);
	
				/*
				 * send homeegram over with a broadcast to all receivers in the
				 * context received
				 */
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createHomeegramJSONString(homeegram));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			} else {
				// something went wrong
				return 1;
			}
		}

	}	
	
	public int addHomeegram(Homeegram homeegram, boolean forceLocalMode) {

		if (!forceLocalMode && homeegram != null) {
			// Active is always sent, so the query can start with "?active=". Name and image are
			// added only when non-empty. Visible is added only when it is 0; any other value is
			// left out of the request.
			String paramenterNeeded = "POST:homeegrams?active=" + String.valueOf(homeegram.getActive()).toString();
			//name
			if (!TextUtils.isEmpty(homeegram.getName())) {
				paramenterNeeded = paramenterNeeded + "&name=" + Functions.encodeUTF(homeegram.getName());
			} 
			//image
			if (!TextUtils.isEmpty(homeegram.getImage())) {
				paramenterNeeded = paramenterNeeded + "&image=" + Functions.encodeUTF(homeegram.getImage());
			} 
			//visible
			if (homeegram.getVisible() == 0) {
				paramenterNeeded = paramenterNeeded + "&visible=" + String.valueOf(homeegram.getVisible()).toString();
			} 

			// finally the construct the new URL and send it to the core
			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				apiLocalData.addOrUpdateHomeegramLocal(homeegram);
				return 1;
			}
		} else {
			// Local add builds the whole record on the device. The id and order are random numbers
			// from Functions.generateRandomNumber with bounds 10000 and 20000. Visible and state
			// are forced to 1, and an empty name or image becomes the encoded "default". Name and
			// image must be non-null.
			if (homeegram != null) {

				// assign a random homeegram_id
				homeegram.setHomeegramID(Functions
						.generateRandomNumber(
								10000,
								20000));

				// make the homeegram visible
				homeegram.setVisible(1);
				//name
				if (homeegram.getName().length() == 0) {
					homeegram.setName(Functions.encodeUTF("default"));
				} else {
					homeegram.setName(Functions.encodeUTF(homeegram.getName()));
				}
				// image
				if (homeegram.getImage().length() == 0) {
					// set default image
					homeegram.setImage(Functions.encodeUTF("default"));
				} else {
					homeegram.setImage(Functions.encodeUTF(homeegram.getImage()));
				}
				
				homeegram.setState(1);
				
				homeegram.setOrder(Functions.generateRandomNumber(10000, 20000));
				// The added time is stored in seconds.
				homeegram.setAdded(Functions.getCurrentTimeInSeconds());
				// The owner is the id of the first user in the local list. If that entry is null,
				// the owner is 1.
				if (apiLocalData.getUsers().get(0) != null) {
					homeegram.setOwner(((User) apiLocalData.getUsers().get(0)).getUserID());
				} else {
					homeegram.setOwner(1);
				}
				// add the homeegram locally, since the homeegram was added in
				// the app to the user
				apiLocalData.addOrUpdateHomeegramLocal(homeegram);

				/*
				 * send homeegram over with a broadcast to all receivers in the
				 * context received
				 */
				Intent intent = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
				intent.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,jsonObjectBuilder.createHomeegramJSONString(homeegram));
				mySpplicationContext.sendBroadcast(intent);
				return 0;
			} else {
				// something went wrong
				return 1;
			}
		}
	}	
	/**
	 * Local mode has no equivalent of this reset, so it returns 1 without touching local data.
	 * resetDiary behaves the same way.
	 */
	public int resetAttributeHistory(boolean forceLocalMode) {

		if (!forceLocalMode) {
			
			//reset the attribute history
			if (websocketHandler.sendTextMessage("PUT:settings?history=0")== 0) {
				return 0;
			} else {
				return 1;
			}
		}
		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	}   
	
	
	public int resetDiary(boolean forceLocalMode) {

		if (!forceLocalMode) {
			
			//reset the diary history
			if (websocketHandler.sendTextMessage("PUT:settings?diary=0")== 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 
	
	
	public int updateHomeegramPlay(int homeegram_id, int play, int test,boolean forceLocalMode) {
		String paramenterNeeded;
		// Local mode and an id of 0 both return 1 without sending anything. The test parameter is
		// appended only when it is non-zero.
		if (!forceLocalMode && homeegram_id != 0) {

			// build URL for a possible online request
			paramenterNeeded = "PUT:homeegrams/" + homeegram_id + "?play=" + String.valueOf(play).toString();
			if (test != 0) {
				paramenterNeeded = paramenterNeeded + "&test=" + String.valueOf(test).toString();
			}
			// put the paramters to the URL and send it
			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	} 
	
	
	
	/**
	 * The trigger methods only work online and return 1 in local mode or when the trigger is null.
	 * homeegram_id is not checked, so 0 goes into the path as it is.
	 */
	public int addHomeegramTriggerAttribute(int homeegram_id, HomeegramTriggerAttribute homeegramTriggerAttribute, boolean forceLocalMode) {

		if (!forceLocalMode && homeegramTriggerAttribute != null) {

			// create initial URL
			String paramenterNeeded = "POST:homeegrams/" + homeegram_id
					+ "/triggers?type=2"
					+ "&operator=" + homeegramTriggerAttribute.getOperator()
					+ "&value=" + homeegramTriggerAttribute.getValue()
					+ "&node_id=" + homeegramTriggerAttribute.getNodeID()
					+ "&attribute_id=" + homeegramTriggerAttribute.getAttributeID();

			// now check for additional optional parameter
			int operand = homeegramTriggerAttribute.getOperand();
			int operandID = homeegramTriggerAttribute.getOperandID();
			// Operand and operand_id are sent only together, when the operand is 2 and an operand
			// id is set. Otherwise neither appears.
			if (operand == 2
					&& operandID != 0) {

				paramenterNeeded = paramenterNeeded
						+ "&operand=2"
						+ "&operand_id="
						+ operandID;
			}

			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 
	

	public int addHomeegramTriggerCelestial(int homeegram_id, HomeegramTriggerCelestial triggerCelestial, boolean forceLocalMode) {

		// The time offset is sent exactly as the trigger holds it; no unit conversion is done
		// here.
		if (!forceLocalMode && triggerCelestial != null) {
 

			// create initial URL
			String paramenterNeeded = "POST:homeegrams/"
					+ homeegram_id + "/triggers?type=6"
					+ "&celestial_type="
					+ triggerCelestial.getCelestialType()
					+ "&time_offset="
					+ triggerCelestial.getTimeOffSet();

			// send the URL
			if (websocketHandler.sendTextMessage(paramenterNeeded) == 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 
	
	

	public int addHomeegramTriggerPresence(int homeegram_id, HomeegramUserPresenceElement homeegramTriggerUserPresence, boolean forceLocalMode) {

		// The presence trigger passes the user id and value from the element unchanged.
		if (!forceLocalMode && homeegramTriggerUserPresence != null) {

			// construct the URL
			String string = "POST:homeegrams/"
					+ homeegram_id + "/triggers?type=9"
					+ "&user_id="
					+ homeegramTriggerUserPresence.getTriggerUserID()
					+ "&value="
					+ homeegramTriggerUserPresence.getTriggerValue();
			// send the URL
			if (websocketHandler.sendTextMessage(string)== 0) {
				return 0;
			} else {
				return 1;
			}
		}

		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 

	public int addHomeegramTriggerTime(int homeegram_id, HomeegramTriggerTime time,boolean forceLocalMode) {


		if (!forceLocalMode && time != null) {

			// dtstart and rrule are encoded because rule text can contain "=" and ";", which would
			// otherwise split the query.
			String string = "POST:homeegrams/" + homeegram_id 
					+ "/triggers?type=1"
					+ "&dtstart="
					+ Functions.encodeUTF(time.getDtstart())
					+ "&rrule="
					+ Functions.encodeUTF(time.getRrule());

			// send the URL
			if (websocketHandler.sendTextMessage(string)== 0) {
				return 0;
			} else {
				return 1;
			}
		}
		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 
	

	public int addHomeegramTriggerHomeegram(int homeegram_id, HomeegramTriggerHomeegram homeegramTriggerHomeegram, boolean forceLocalMode) {

		// Both the source homeegram id and the event are required parts of the query and are
		// always appended.
		if (!forceLocalMode && homeegramTriggerHomeegram != null) {

			// create initial URL
			String paramenterNeeded = "POST:homeegrams/"
					+ homeegram_id + "/triggers?type=5"
					+ "&source_homeegram_id="
					+ homeegramTriggerHomeegram.getSourceHomeegramID()
					+ "&homeegram_event="
					+ homeegramTriggerHomeegram.getSourceHomeegramEvent();

			// send the URL
			if (websocketHandler.sendTextMessage(paramenterNeeded)== 0) {
				return 0;
			} else {
				return 1;
			}
		}
		/*
		 * if there is no succses yet just return 1
		 */
		return 1;
	} 

	   
}
