package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import java.util.ArrayList;

/*
 * Node and attribute requests are sent over the websocket, or the changes are
 * stored locally and broadcast, depending on the local flag.
 */
public class APICoreCommunication {

	/**
	 * Supplies the previous state that the update methods diff against. It must be set before any
	 * update call.
	 */
	APILocalData apiLocalData;
	/**
	 * Must be assigned before any non-local call. Every remote path calls it without a null check,
	 * and a return of 0 from sendTextMessage is treated as success.
	 */
	public WebsocketHandlerAsync websocketHandler = null;
    private JSONObjectBuilder jsonObjectBuilder;

    /**
     * Used only by the local-mode branches to send broadcasts. It must be set before any local
     * update runs.
     */
    private static Context mySpplicationContext = null;

	/**
	 * Sends only the profile, with no diff against local data. The local branch stores and
	 * broadcasts the whole node, just like updateNode.
	 */
	public int updateNodeProfile(Node nodeData, boolean localData)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "PUT:nodes/";
			jsonCommandString = jsonCommandString + nodeData.getNodeID();

			jsonCommandString = jsonCommandString + "?profile="
					+ nodeData.getProfile();

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (nodeData != null) {

			// Re-encode both name and image
			if (nodeData.getName().length() > 0)
				nodeData.setName(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getName())));
			if (nodeData.getImage().length() > 0)
				nodeData.setImage(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getImage())));

			// Update local data

			apiLocalData.addOrUpdateNodeLocal(nodeData);

			// Create intent to broadcast the new node data
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
					jsonObjectBuilder.createNodeJSONString(nodeData));
			mySpplicationContext.sendBroadcast(intent);

			result = 0;

		}

		return result;
	}

	/**
	 * Sends only the fields that differ from the locally stored copy of the same node ID. If the
	 * local store has no such node, it sends a fixed set of fields. In local mode it writes the
	 * node to the store and broadcasts it instead. Returns 0 on success and 1 on a null node or a
	 * failed send.
	 */
	public int updateNode(Node nodeData, boolean localData)
	{
		int result = 1;

		if (!localData && nodeData != null) {
			String jsonCommandString = null;

			// First get the original local data
			Node originalNodeData = apiLocalData.getNode(nodeData.getNodeID());

			if (originalNodeData != null) {

				// Tracks whether the query string has been started. The first changed field is
				// prefixed with "?" and every later one with "&". For example, if only name and
				// favorite differ, the result is "PUT:nodes/5?name=...&favorite=1".
				int firstUpdate = 1;

				jsonCommandString = "PUT:nodes/";
				jsonCommandString = jsonCommandString + nodeData.getNodeID();

				// Now check all the fields if they have changed values
				// and if so, add the altered value into the command string.
				if (!TextUtils.equals(Functions.decodeUTF(nodeData.getName()),
						Functions.decodeUTF(originalNodeData.getName()))) {
					jsonCommandString = jsonCommandString
							+ "?name="
							+ Functions
									.encodeUTF(nodeData.getName());
					firstUpdate = 0;
				}

				if (!TextUtils.equals(nodeData.getPhoneticName(),
							Functions.decodeUTF(originalNodeData.getPhoneticName())) && firstUpdate != 0) {
					jsonCommandString = jsonCommandString
							+ "?phonetic_name="
							+ Functions.encodeUTF(nodeData.getPhoneticName());
					firstUpdate = 0;
				} else if (!TextUtils.equals(Functions.decodeUTF(nodeData.getPhoneticName()),
						Functions.decodeUTF(originalNodeData.getPhoneticName()))) {
					jsonCommandString = jsonCommandString
							+ "&phonetic_name="
							+ Functions.encodeUTF(nodeData.getPhoneticName());
				}

				if (!TextUtils.equals(nodeData.getNote(),
						Functions.decodeUTF(originalNodeData.getNote())) && firstUpdate != 0) {
					jsonCommandString = jsonCommandString
							+ "?note="
							+ Functions.encodeUTF(nodeData.getNote());
					firstUpdate = 0;
				} else if (!TextUtils.equals(Functions.decodeUTF(nodeData.getNote()),
						Functions.decodeUTF(originalNodeData.getNote()))) {
					jsonCommandString = jsonCommandString
							+ "&note="
							+ Functions.encodeUTF(nodeData.getNote());
				}

				if (!TextUtils.equals(nodeData.getImage(),
						Functions.decodeUTF(originalNodeData.getImage()))) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?image="
								+ Functions.encodeUTF(nodeData.getImage());
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&image="
								+ Functions.encodeUTF(nodeData.getImage());
				}

				if (nodeData.getFavorite() != originalNodeData.getFavorite()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?favorite="
								+ Integer.valueOf(nodeData.getFavorite())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&favorite="
								+ Integer.valueOf(nodeData.getFavorite())
										.toString();
				}

				if (nodeData.getOrder() != originalNodeData.getOrder()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?order="
								+ Integer.valueOf(nodeData.getOrder())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&order="
								+ Integer.valueOf(nodeData.getOrder())
										.toString();
				}

				if (nodeData.getHistory() != originalNodeData.getHistory()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?history="
								+ Integer.valueOf(nodeData.getHistory())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&history="
								+ Integer.valueOf(nodeData.getHistory())
										.toString();
				}

				if (nodeData.getStatus() != originalNodeData.getStatus()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?state="
								+ Integer.valueOf(nodeData.getStatus())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&state="
								+ Integer.valueOf(nodeData.getStatus())
										.toString();
				}

				if (nodeData.getServices() != originalNodeData.getServices()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?services="
								+ Integer.valueOf(nodeData.getServices())
										.toString();
					} else
						jsonCommandString = jsonCommandString
								+ "&services="
								+ Integer.valueOf(nodeData.getServices())
										.toString();
				}

			} else {
				// Case when originalNodeData is null
				jsonCommandString = "PUT:nodes/";
				jsonCommandString = jsonCommandString
						+ nodeData.getNodeID()
						+ "?name="
						+ Functions.encodeUTF(nodeData.getName())
						+ "&note="
						+ Functions.encodeUTF(nodeData.getNote())
						+ "&image="
						+ Functions.encodeUTF(nodeData.getImage())
						+ "&favorite="
						+ nodeData.getFavorite()
						+ "&order="
						+ nodeData.getOrder();
			}

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (nodeData != null) {

			// Re-encode both name and image
			if (nodeData.getName().length() > 0)
				nodeData.setName(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getName())));
			if (nodeData.getImage().length() > 0)
				nodeData.setImage(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getImage())));

			// Update local data

			apiLocalData.addOrUpdateNodeLocal(nodeData);

			// Create intent to broadcast the new node data
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
					jsonObjectBuilder.createNodeJSONString(nodeData));
			mySpplicationContext.sendBroadcast(intent);

			result = 0;

		}

		return result;
	}

	/**
	 * Works like updateNode, but the caller's parameter string is appended after the changed
	 * fields. That string must already be encoded, without a leading "?" or "&", for example
	 * "color=3".
	 */
	public int updateNodeWithIndividualParameters(Node nodeData, boolean localData, String parameters)
	{
		int result = 1;

		if (!localData && nodeData != null) {
			String jsonCommandString = null;

			// First get the original local data
			Node originalNodeData = apiLocalData.getNode(nodeData.getNodeID());

			if (originalNodeData != null) {

				int firstUpdate = 1;

				jsonCommandString = "PUT:nodes/";
				jsonCommandString = jsonCommandString + nodeData.getNodeID();

				if (!TextUtils.equals(nodeData.getName(),
						Functions.decodeUTF(originalNodeData.getName()))) {
					jsonCommandString = jsonCommandString
							+ "?name="
							+ Functions.encodeUTF(nodeData.getName());
					firstUpdate = 0;
				}

				if (!TextUtils.equals(nodeData.getImage(),
							Functions.decodeUTF(originalNodeData.getImage()))) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?image="
								+ Functions.encodeUTF(nodeData.getImage());
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&image="
								+ Functions.encodeUTF(nodeData.getImage());
				}

				if (nodeData.getFavorite() != originalNodeData.getFavorite()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?favorite="
								+ Integer.valueOf(nodeData.getFavorite())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&favorite="
								+ Integer.valueOf(nodeData.getFavorite())
										.toString();
				}

				if (nodeData.getOrder() != originalNodeData.getOrder()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?order="
								+ Integer.valueOf(nodeData.getOrder())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&order="
								+ Integer.valueOf(nodeData.getOrder())
										.toString();
				}

				if (nodeData.getHistory() != originalNodeData.getHistory()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?history="
								+ Integer.valueOf(nodeData.getHistory())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&history="
								+ Integer.valueOf(nodeData.getHistory())
										.toString();
				}

				if (nodeData.getStatus() != originalNodeData.getStatus()) {
					if (firstUpdate != 0) {
						jsonCommandString = jsonCommandString
								+ "?state="
								+ Integer.valueOf(nodeData.getStatus())
										.toString();
						firstUpdate = 0;
					} else
						jsonCommandString = jsonCommandString
								+ "&state="
								+ Integer.valueOf(nodeData.getStatus())
										.toString();
				}

				// Now append the passed in individual parameters
				if (!TextUtils.isEmpty(parameters) && firstUpdate != 0) {
					jsonCommandString = jsonCommandString
							+ "?"
							+ parameters;
				} else {
					jsonCommandString = jsonCommandString
							+ "&"
							+ parameters;
				}

			} else {
				// Case when originalNodeData is null,
				// with the passed in extra parameter string

				jsonCommandString = "PUT:nodes/";
				// Without a local copy, the caller's parameters follow the fixed fields after a
				// single "&".
				jsonCommandString = jsonCommandString
						+ nodeData.getNodeID()
						+ "?name="
						+ Functions.encodeUTF(nodeData.getName())
						+ "&image="
						+ Functions.encodeUTF(nodeData.getImage())
						+ "&favorite="
						+ nodeData.getFavorite()
						+ "&order="
						+ nodeData.getOrder()
						+ "&"
						+ parameters;
			}

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (nodeData != null) {

			// Re-encode both name and image
			if (nodeData.getName().length() > 0)
				nodeData.setName(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getName())));
			if (nodeData.getImage().length() > 0)
				nodeData.setImage(Functions.encodeUTF(Functions
						.decodeUTF(nodeData.getImage())));

			// Update local data

			apiLocalData.addOrUpdateNodeLocal(nodeData);

			// Create intent to broadcast the new node data
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
					jsonObjectBuilder.createNodeJSONString(nodeData));
			mySpplicationContext.sendBroadcast(intent);

			result = 0;

		}

		return result;
	}

	/**
	 * The add methods have no local equivalent. In local mode they return 2 without touching the
	 * store, even when nodeData is null. A null node in remote mode returns 1.
	 */
	public int addNode(Node nodeData, boolean localData)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString + "?protocol=" + nodeData.getProtocol();

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addEltakoNode(Node nodeData, int type, boolean localData, String eltakoId)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString + "?protocol=" + nodeData.getProtocol() + "&profile=" + type + "&id=" + eltakoId;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addNode(Node nodeData, int type, boolean localData)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + "&profile=" + type;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addNodeWithSecureInfo(int protocol, boolean localData)
	{
		int result = 1;

		// Protocol 0 is treated as no protocol. Nothing is sent and the result is 1.
		if (!localData && protocol != 0) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + protocol + "&secure=0";

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addHoermannNodeWithMode(Node nodeData, boolean localData, int mode)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + "&category=" + mode;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addNode(Node nodeData, String id, boolean localData)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + "&id=" + id;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	/**
	 * Key and manufacturer ID must not be null, because length() is called on them. Empty values
	 * fall through and return 1 without sending anything. The serial number is not checked.
	 */
	public int addNode(Node nodeData, boolean localData, String key, String nodeId, String manufacturerId)
	{
		int result = 1;

		if (!localData && nodeData != null && key.length() > 0 && manufacturerId.length() > 0) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + "&manufacturer_id=" + manufacturerId + "&serial_number=" + nodeId
							+ "&aes_key=" + key;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	public int addNode(Node nodeData, String userName, String password, boolean localData)
	{
		int result = 1;

		// Empty or null credentials are rejected before sending. They are encoded because they go
		// straight into the query string.
		if (!localData && nodeData != null && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + "&username=" + Functions.encodeUTF(userName) + "&password=" + Functions.encodeUTF(password);

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	/**
	 * The parameter string is appended directly after the protocol, so it must begin with "&" and
	 * already be encoded. For example, "&profile=2" produces "POST:nodes?protocol=4&profile=2".
	 */
	public int addNodeWithIndividualParameters(Node nodeData, boolean localData, String mParameterString)
	{
		int result = 1;

		if (!localData && nodeData != null) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + nodeData.getProtocol() + mParameterString;

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	/**
	 * Sends the same POST used to start adding a node, with cancel=1 to stop a running add process
	 * for that protocol.
	 */
	public int cancelAddNodeProcess(int protocol, boolean localData)
	{
		int result = 1;

		if (!localData && protocol != 0) {

			String jsonCommandString = "POST:nodes";
			jsonCommandString = jsonCommandString
					+ "?protocol=" + protocol + "&cancel=1";

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (localData) {
			result = 2;
		}

		return result;
	}

	/**
	 * Sets one target value on several attributes in a single request. Node 0 in the path
	 * addresses attributes by ID across nodes. For example, IDs 3 and 7 with a target of 1.0 give
	 * "?ids=3,7&target_value=1.0". Local mode returns 1 and stores nothing.
	 */
	public int updateAttributes(ArrayList<Attribute> attributesList, boolean localData, float targetValue, Group functionalGroup)
	{
		int result = 1;

		if (!localData) {

			String idList = "";

			// The ids are joined with commas, with no comma before the first one.
			for (Attribute attributeDataToBePatched : attributesList) {
				if (idList.length() != 0)
					idList = idList + ",";

				idList = idList + attributeDataToBePatched.getAttributeID();
			}

			String jsonCommandString = "PUT:nodes/0/attributes";
			jsonCommandString = jsonCommandString + "?ids=" + idList + "&target_value=" + targetValue;
			// The group ID is added only when a functional group is passed.
			if (functionalGroup != null) {
				jsonCommandString = jsonCommandString + "&group_id=" + functionalGroup.getGroupID();
			}

			if (!TextUtils.isEmpty(jsonCommandString)) {

				if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
					result = 0;
				} else {
					result = 1;
				}

			} else {
				result = 1;
			}

		}

		return result;
	}

	/**
	 * attributeData must not be null in remote mode, because its IDs are read before any null
	 * check. The target value is sent as a float string, so 50 becomes "50.0".
	 */
	public int updateAttribute(Attribute attributeData, boolean localData)
	{
		int result = 1;

		if (!localData) {
			Attribute originalAttributeData = apiLocalData.getAttribute(attributeData.getNodeID(), attributeData.getAttributeID());

			String jsonCommandString = null;

			if (originalAttributeData != null) {

				jsonCommandString = "PUT:nodes/" + attributeData.getNodeID() + "/attributes/"
						+ attributeData.getAttributeID();

				jsonCommandString = jsonCommandString
						+ "?target_value="
						+ Float.valueOf(attributeData.getTargetValue())
								.toString();

				if (attributeData.getData().length() != 0) {
					if (TextUtils.equals(attributeData.getData(),
							originalAttributeData.getData())) {
						jsonCommandString = jsonCommandString
								+ "?data="
								+ attributeData.getData();
					} else if (!TextUtils.equals(attributeData.getData(),
							originalAttributeData.getData())) {
						jsonCommandString = jsonCommandString
								+ "&data="
								+ attributeData.getData();
					}
				}

			} else {
				// Case when originalAttributeData is null
				jsonCommandString = "PUT:nodes/" + attributeData.getNodeID() + "/attributes/"
						+ attributeData.getAttributeID()
						+ "?target_value=" + attributeData.getTargetValue();
			}

			if (!TextUtils.isEmpty(jsonCommandString)) {

				if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
					result = 0;
				} else {
					result = 1;
				}

			} else {
				result = 1;
			}

		} else if (attributeData != null) {

			// Update local data
			attributeData.setCurrentValue(attributeData.getTargetValue());

			apiLocalData.updateAttributeLocal(attributeData);

			// Create intent to broadcast the new attribute data
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
					jsonObjectBuilder.createAttributeJSONString(attributeData));
			mySpplicationContext.sendBroadcast(intent);

			result = 0;
		}

		return result;
	}

	/**
	 * mParameterString is appended after "&" in every remote case. It must be encoded and must not
	 * start with a separator.
	 */
	public int updateAttributeWithIndividualParameters(Attribute attributeData, boolean localData, String mParameterString)
	{
		int result = 1;

		if (!localData) {
			Attribute originalAttributeData = apiLocalData.getAttribute(attributeData.getNodeID(), attributeData.getAttributeID());

			String jsonCommandString = null;

			if (originalAttributeData != null) {

				jsonCommandString = "PUT:nodes/" + attributeData.getNodeID() + "/attributes/"
						+ attributeData.getAttributeID();

				jsonCommandString = jsonCommandString
						+ "?target_value="
						+ Float.valueOf(attributeData.getTargetValue())
								.toString();

				if (!TextUtils.equals(attributeData.getData(),
						originalAttributeData.getData())) {
					jsonCommandString = jsonCommandString
							+ "?data="
							+ attributeData.getData();
				}

				jsonCommandString = jsonCommandString
						+ "&"
						+ mParameterString;

			} else {
				jsonCommandString = "PUT:nodes/" + attributeData.getNodeID() + "/attributes/"
						+ attributeData.getAttributeID()
						+ "?target_value=" + attributeData.getTargetValue()
						+ "&" + mParameterString;
			}

			if (!TextUtils.isEmpty(jsonCommandString)) {

				if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
					result = 0;
				} else {
					result = 1;
				}

			} else {
				result = 1;
			}

		} else if (attributeData != null) {

			// Update local data
			attributeData.setCurrentValue(attributeData.getTargetValue());

			apiLocalData.updateAttributeLocal(attributeData);

			// Create intent to broadcast the new attribute data
			Intent intent = new Intent(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE,
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			intent.putExtra(
					Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,
					jsonObjectBuilder.createAttributeJSONString(attributeData));
			mySpplicationContext.sendBroadcast(intent);

			result = 0;
		}

		return result;
	}

	/**
	 * Requests the full history of one attribute. Local mode keeps no history, so it only returns
	 * 0 for a non-null attribute.
	 */
	public int getAttributeHistory(Attribute attributeData, boolean localData)
	{
		int result = 1;

		if (!localData && attributeData != null) {

			String jsonCommandString =
					"GET:nodes/" + attributeData.getNodeID() + "/attributes/" + attributeData.getAttributeID()
							+ "/history";

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (attributeData != null) {
			result = 0;
		}

		return result;
	}

	/**
	 * A bound of 0 means unbounded and is left out of the request. "?" goes to whichever bound
	 * comes first. For example, start 100 and end 0 give "/history?from=100", while start 0 and
	 * end 200 give "/history?till=200".
	 */
	public int getAttributeHistory(Attribute attributeData, long startSecs, long endSecs, boolean localData)
	{
		int result = 1;

		if (!localData && attributeData != null) {

			String jsonCommandString =
					"GET:nodes/" + attributeData.getNodeID() + "/attributes/" + attributeData.getAttributeID()
							+ "/history";

			if (startSecs != 0)
				jsonCommandString = jsonCommandString + "?from=" + Long.valueOf(startSecs).toString();

			if ((endSecs != 0) && (startSecs != 0))
				jsonCommandString = jsonCommandString + "&till=" + Long.valueOf(endSecs).toString();
			else if (endSecs != 0)
				jsonCommandString = jsonCommandString + "?till=" + Long.valueOf(endSecs).toString();

			if (websocketHandler.sendTextMessage(jsonCommandString) == 0) {
				result = 0;
			} else {
				result = 1;
			}

		} else if (attributeData != null) {
			result = 0;
		}

		return result;
	}

}
