package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.torvevan.smartphone.library.json.JSONParser;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import com.torvevan.smartphone.library.websockets.WebsocketQueueHandlerBackground;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionNotification;
import com.torvevan.smartphone.library.elements.HomeegramActionPlan;
import com.torvevan.smartphone.library.elements.HomeegramActionTTS;
import com.torvevan.smartphone.library.elements.HomeegramActionWebhook;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionCelestial;
import com.torvevan.smartphone.library.elements.HomeegramConditionGroup;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionPlan;
import com.torvevan.smartphone.library.elements.HomeegramConditionTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import java.security.NoSuchAlgorithmException;

// Builds and sends the request messages that update and remove users.
/**
 * Builds text commands of the form "METHOD:path?key=value&key=value" and sends them over the
 * websocket. Every method returns 0 when the handler reports the message as sent and 1 otherwise.
 * Most methods also return 1 without sending anything while connecting is true.
 */
/**
 * Builds text commands of the form "METHOD:path?query" and sends them over the websocket when
 * local is false. In local mode it works on APILocalData and answers with a broadcast instead.
 * Methods return 0 on success and 1 otherwise, except where noted.
 */
/*
 * Node and attribute requests are sent over the websocket, or the changes are
 * stored locally and broadcast, depending on the local flag.
 */
/**
 * Turns app requests into websocket commands of the form "METHOD:path?query". When forceLocalMode
 * is set, it reads or changes APILocalData instead and broadcasts the result as a JSON payload
 * intent. Methods return 0 on success and 1 otherwise.
 */
/**
 * Builds "METHOD:path?query" strings and sends them through websocketHandler. Each method returns
 * 0 only when sendTextMessage returned 0; any other result, and sendOnlyStatus set to true, gives
 * 1. Type codes are counted per collection, so type 4 is a webhook trigger but a celestial
 * condition and a group action.
 */
/**
 * Builds websocket commands of the form "METHOD:path?query" and sends them as text. Every method
 * returns 0 when the message was handed to the socket and 1 otherwise. That covers a queue flag
 * set to true, a null object or zero id, and a nonzero result from sendTextMessage.
 */
public class APICoreCommunication {

    public static final int WEBSOCKET_CONNECTION_STATE_CONNECTED = 1;
    public static final int WEBSOCKET_CONNECTION_STATE_ESTABLISHING = 2;
    public static final int WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED = 0;

	/**
	 * Must be assigned before any non-local call. Every remote path calls it without a null check,
	 * and a return of 0 from sendTextMessage is treated as success.
	 */
	/**
	 * sendTextMessage returns 0 when the command was sent, and each method passes that on as its
	 * own 0 or 1.
	 */
	/**
	 * Must be assigned before any method is called; every method dereferences it.
	 */
    public WebsocketHandlerAsync websocketHandler;
    /**
     * This holds the last known settings, which every diffing method uses as its baseline. Only
     * fields that differ from these stored values go into the payload. It must be set before any
     * diffing method runs, because getHomeeSettings() is dereferenced on it without a check.
     */
	/**
	 * Supplies the previous state that the update methods diff against. It must be set before any
	 * update call.
	 */
    /**
     * Used by updatePlan to read the stored plan and to store the edited one.
     */
	/**
	 * Must be assigned before updatePlanName or updatePlanSchedule run, since both read or write
	 * the local copy through it.
	 */
    APILocalData apiLocalData;
    private JSONObjectBuilder jsonObjectBuilder;
	/**
	 * This is the static context used for every local-mode broadcast. It is shared by all
	 * instances.
	 */
    /**
     * Used only by the local-mode branches to send broadcasts. It must be set before any local
     * update runs.
     */
	/**
	 * Every local-mode broadcast goes through this static context, so it has to be set before any
	 * local call.
	 */
    private static Context mySpplicationContext;
    private static APICoreCommunication api;
    private static boolean devProxy;

    /**
     * There is one shared instance. Only the context passed on the first call is kept; later
     * contexts are ignored.
     */
    public static APICoreCommunication getAPIReference(Context myApplicationContext){
        if (api==null) {
            api = new APICoreCommunication(myApplicationContext);
        }
        return api;
    }

    private APICoreCommunication(Context myApplicationContext) {
        mySpplicationContext = myApplicationContext;
        //Dieses Objekt stellt Methoden für die Websocket Kommunikation zur Verfügung
        websocketHandler = WebsocketHandlerAsync.getWebsocketHandlerRef(mySpplicationContext,this);
        //Dieses Objekt erzeugt JSON-Strings
        jsonObjectBuilder = new JSONObjectBuilder();
        //Dieses Objekt ist für die Verwaltung von lokalen Daten verantwortlich (z.B.: User, Devices)
        apiLocalData = APILocalData.getAPILocalDataReference(myApplicationContext);
    }

    public void enableNewProxy(boolean enable) {
    	devProxy = false;
    }


	// ====================
	// API implementations 
	// ====================

	public int isConnected()
	{
		return websocketHandler.isConnected();
	}
	
	//Es müssen die Daten des homee und des Users angegeben werden. Als Rückgabewert wird der accessToken und der errorCode zurückgeliefert.
	public ArrayList<String> authentification(String homeeId, String homeeKey, String homeeSecret, String tmpUsername, String tmpUserPasswordSHA, String tmpDeviceName, String pushRegistrationID, int application_id, boolean isHashed) {
        // This length check runs before the try block, so a null device name throws out of the
        // method instead of returning an empty list.
        if(tmpDeviceName.length() == 0){
            tmpDeviceName = Functions.getSmartphoneName();
        }
		try
		{
            String password = "";
			// Only plain passwords are hashed here. With isHashed set, the value is sent exactly
			// as given, so it must already be in the same hex form.
			if(!isHashed){
                MessageDigest md = MessageDigest.getInstance("SHA-512");
                md.update(tmpUserPasswordSHA.getBytes());
                byte byteData[] = md.digest();
                //convert the byte to hex format
                StringBuilder sb = new StringBuilder();
                for (byte aByteData : byteData) {
                    // Adding 0x100 before formatting forces two hex digits per byte, and
                    // substring(1) drops the leading 1. For example, byte 0x0A becomes 0x10A, then
                    // "10a", then "0a". The 64-byte SHA-512 digest therefore always becomes 128
                    // lowercase hex characters.
                    sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
                }
                password = sb.toString();
            } else {
                password = tmpUserPasswordSHA;
            }

            String userStringForBasicAuthentication = tmpUsername + ":" + password;

			String basicAuthentication;
            // NO_WRAP keeps the Base64 text on one line; a line break inside the Authorization
            // header would make it invalid.
            basicAuthentication = Base64.encodeToString(userStringForBasicAuthentication.getBytes(), Base64.NO_WRAP);

			String[] response;
			if (devProxy) {
				//devProxy:
				response = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, homeeId, homeeKey, homeeSecret, ".proxy.dev.example");
			} else {
				//Production:
				response = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, homeeId, homeeKey, homeeSecret, "");
			}

			OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("device_hardware_id", Functions.getDeviceUID(mySpplicationContext))
                    .add("device_name", Functions.decodeUTF(tmpDeviceName))
                    .add("device_os", (Integer.valueOf(2).toString()))
                    .add("device_type", (Integer.valueOf(1).toString()))
                    .add("device_push_registration_id", pushRegistrationID)
                    .add("device_app", (Integer.valueOf(application_id).toString()))
                    .build();
			
			// The plain HTTP path is used only when the box reports local, initialized and
			// new_homee together. Every other combination goes to the HTTPS branch.
			if (response[0].equalsIgnoreCase("local") && response[1].equalsIgnoreCase("initialized") && response[3].equalsIgnoreCase("new_homee")) {
				String accessTokenUrl;
				String[] responseString;
				accessTokenUrl = "http://" + response[2].substring("ws://".length())+"/access_token";

                Request request = new Request.Builder()
                        .url(accessTokenUrl)
                        .post(body)
                        .header("Authorization", "Basic " + basicAuthentication)
                        .build();

                Response response1 = client.newCall(request).execute();
                String responseBody = response1.body().string();
				responseString = responseBody.split("&");
                // Result order is fixed: the "&"-separated parts of the body, then "code=<HTTP
                // status>", then on 401 the optional error detail and blockTime. Callers read
                // entries by this order.
                ArrayList<String> al = new ArrayList<>(Arrays.asList(responseString));
                String statusCodeEntry = "code=" + Integer.valueOf(response1.code()).toString();
                al.add(statusCodeEntry);
				String error = "";
				int blockTime = 0;
                // This matches against "code=401", so only an HTTP 401 response is parsed as a
                // JSON error body.
                if(statusCodeEntry.contains("401")) {
                    JSONObject jsonObjectError = new JSONObject(responseBody);
                    if (jsonObjectError.has("errors")) {
                        JSONArray jsonArrayErrors = jsonObjectError.getJSONArray("errors");
                        if (jsonArrayErrors != null) {
                            // Only the first entry of the errors array is read.
                            JSONObject jsonObjectErrorFirst = jsonArrayErrors.getJSONObject(0);
                            if (jsonObjectErrorFirst != null) {
                                if (jsonObjectErrorFirst.has("detail")) {
                                    error = jsonObjectErrorFirst.getString("detail");
                                }
                                if (jsonObjectErrorFirst.has("blockTime")) {
                                    blockTime = jsonObjectErrorFirst.getInt("blockTime");
                                }
                            }
                        }
                    }
                    if(error.length()>0){al.add(error);}
                    // A blockTime of 0 or an absent one adds no entry, so the list length tells
                    // whether a block time was reported.
                    if(blockTime>0){al.add(String.valueOf(blockTime));}
                }
				return al;
			} else {
                String accessTokenUrl;
                String[] responseString1;
                accessTokenUrl = "https://" + response[2].substring("wss://".length())+"/access_token";

                Request request = new Request.Builder()
                        .url(accessTokenUrl)
                        .post(body)
                        .header("Authorization", "Basic " + basicAuthentication)
                        .build();

                Response response1 = client.newCall(request).execute();
                String responseBody1;
                if (response1.body() != null) {
                    responseBody1 = response1.body().string();
                } else {
                    responseBody1 = null;
                }
                // A missing body leaves responseBody1 null, so split throws and the catch returns
                // an empty list.
                responseString1 = responseBody1.split("&");

				ArrayList<String> al = new ArrayList<>(Arrays.asList(responseString1));
				String statusCodeEntry = "code=" + Integer.valueOf(response1.code()).toString();
				al.add(statusCodeEntry);
				String error = "";
				int blockTime = 0;
				if(statusCodeEntry.contains("401")) {
					JSONObject jsonObjectError = new JSONObject(responseBody1);
					if (jsonObjectError.has("errors")) {
						JSONArray jsonArrayErrors = jsonObjectError.getJSONArray("errors");
						if (jsonArrayErrors != null) {
							JSONObject jsonObjectErrorFirst = jsonArrayErrors.getJSONObject(0);
							if (jsonObjectErrorFirst != null) {
								if (jsonObjectErrorFirst.has("detail")) {
									error = jsonObjectErrorFirst.getString("detail");
								}
								if (jsonObjectErrorFirst.has("blockTime")) {
									blockTime = jsonObjectErrorFirst.getInt("blockTime");
								}
							}
						}
					}
					if(error.length()>0){al.add(error);}
					if(blockTime>0){al.add(String.valueOf(blockTime));}
				}
				return al;
			}
		}
		catch (Exception e)
		{
			Log.e("APICoreCommunication", Log.getStackTraceString(e));
			// Any failure in lookup, hashing, the network or JSON parsing returns an empty list
			// instead of throwing.
			return new ArrayList<>();
		}
	}

    // Starts the WebSocket connection
	public void startWebsocketConnection(String homeeId, String homeeSecret, String accessToken){
		Settings.getSettingsRef();
        // After more than two reconnect attempts the dev proxy flag is cleared, so this and every
        // later connection use the production path.
        if (websocketHandler.reconnectCounter > 2){
            devProxy = false;
        }
		String address = "";
		String[] response;
		if (devProxy) {
			//devProxy:
			response = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, homeeId, "", homeeSecret, ".proxy.dev.example");
		} else {
			//Production:
			response = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext, homeeId, "", homeeSecret, "");
		}
		Log.d("proxyValue", String.valueOf(devProxy));

		// Local and internet paths build the same address. Any other first element leaves the
		// address empty, and no connection is attempted.
		if(response[0].equalsIgnoreCase("local")){
			address = response[2] + "/connection?access_token=" + accessToken;
		}else if(response[0].equalsIgnoreCase("internet")){
			address = response[2] + "/connection?access_token=" + accessToken;
		}

		if(address.length()>0) {
			websocketHandler.startWebsocketConnection(address, "v2");
		}
	}
	
	//Beendet die WebsocketVerbindung
	public void disconnectWebsocketConnection() {
		websocketHandler.disconnectWebsocketConnection();
	}

	public void addDataForSimulationMode(String data) {
		try{
			// A new queue handler processes the data as if it had arrived over the socket. The
			// same data is then broadcast as a payload so receivers react as they would to a live
			// message.
			WebsocketQueueHandlerBackground queueHandler = new WebsocketQueueHandlerBackground(mySpplicationContext);
			queueHandler.handleIncomingData(data,api);

			Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			//Type
			i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			//Content
			i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON,data);
			mySpplicationContext.sendBroadcast(i);
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	public int getWebsocketMessageType(String message) {
		JSONParser parser = new JSONParser();
		return parser.getMessageType(message);
	}


	// ====================
	// API calls 
	// ====================

	public int startUpdate(boolean simulationMode) {
		if (!simulationMode) {
			String command = "POST:update";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;		
	}

	public int getAll(boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:all";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getDiary(boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:diary?limit=100";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getDiaryFilter(boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:diary?limit=1000";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getDiaryTill(int limit, long till, boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:diary";
			// The query string is built from whichever values are positive. limit=50, till=1000
			// gives "GET:diary?limit=50&till=1000"; till alone gives "GET:diary?till=1000";
			// neither gives "GET:diary".
			if (limit > 0) {
				command += "?limit="+limit;
			}
			if (till > 0) {
				command += (limit > 0 ? "&" : "?") + "till="+till;
			}
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getDiaryFrom(long timestamp, boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:diary?from="+timestamp;
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getUpdate(boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:update";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getRestrictionForObjectsByUserID(boolean simulationMode, int userID, String thingType) {
		if (!simulationMode) {
			String command = "GET:restrictions/users/"+userID+"/"+thingType;
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int updateSingleRestrictionWithUserID(boolean simulationMode, int userID, String thingType, int thingID, int level) {
		if (!simulationMode) {
			String command = "POST:restrictions?user_ids="+userID+"&"+thingType+"_ids="+thingID+"&level="+level;
			if (websocketHandler.sendTextMessage(command)==0) {return 0;}
		}
		return 1;
	}

	public int updateSingleRestriction(boolean simulationMode, int userID, String thingType, int thingID, int level) {
		if (!simulationMode) {
			String command = "POST:restrictions?user_ids="+userID+"&"+thingType+"_ids="+thingID+"&level="+level;
			if (websocketHandler.sendTextMessage(command)==0) {return 0;}
		}
		return 1;
	}

	public int updateObjectRestrictionsWithUserID(boolean simulationMode, int userID, String thingType, ArrayList<Integer> ids, int level) {
		if (!simulationMode) {
			String idString = "";
			// The IDs are joined with commas, so [3, 7] becomes "3,7". An empty list sends an
			// empty value.
			for (int tmpint : ids) {
				if(idString.length()==0){
					idString = idString + String.valueOf(tmpint);
				}else{
					idString = idString + "," + String.valueOf(tmpint);
				}
			}
			String command = "POST:restrictions?user_ids="+userID+"&"+thingType+"_ids="+idString+"&level="+level;
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int updateObjectRestrictions(boolean simulationMode, ArrayList<Integer> userIDs, String thingType, int objectID, int level) {
		if (!simulationMode) {
			String userIDString = "";
			for (int tmpint : userIDs) {
				if(userIDString.length()==0){
					userIDString = userIDString + String.valueOf(tmpint);
				}else{
					userIDString = userIDString + "," + String.valueOf(tmpint);
				}
			}
			String command = "POST:restrictions?user_ids="+userIDString+"&"+thingType+"_ids="+objectID+"&level="+level;
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getObjectRestrictionsForUser(boolean simulationMode, String thingType, int userID) {
		if (!simulationMode) {
			String command =  "GET:restrictions/"+thingType+"/"+userID;
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		}
		return 1;
	}

	public int getAllUsers(boolean simulationMode) {
		if (!simulationMode) {
			String command = "GET:users";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
		} else {
			// In simulation mode the users are answered from local data through a payload
			// broadcast, not from the box.
			Intent i = new Intent(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER);
			//Type
			i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE, Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD);
			//Content
			i.putExtra(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON, jsonObjectBuilder.createUsersJSONString(apiLocalData.getUsers()));
			mySpplicationContext.sendBroadcast(i);
		}
		return 1;
	}

	public int updatePushRegistrationID(int userID, String registrationID, boolean simulationMode) {
		String uid = Functions.getDeviceUID(mySpplicationContext);
		User usr = apiLocalData.getUser(userID);
		Device dev = null;
		if(usr!=null){
			// Hardware IDs are compared ignoring case. Without a break, the last matching device
			// is the one used.
			for (Device tmpdev : usr.getDevices()) {
				if (tmpdev.getHardwareID().equalsIgnoreCase(uid)) {
					dev = tmpdev;
				}
			}
		}
		// Returns 0 without sending in simulation mode, for an unknown user or device, or for an
		// empty registration ID. A null registration ID throws here.
		if (!simulationMode && usr!=null && dev!=null && registrationID.length()>0) {
			String command = "PUT:users/"+ Integer.valueOf(userID).toString() + "/devices/" + Integer.valueOf(dev.getDeviceID()).toString()+"?push_registration_id="+Functions.encodeUTF(registrationID);
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Unlike the query calls, simulation mode returns 0 here because nothing is deleted.
	 */
	public int removeDevice(int userID, int deviceID, boolean simulationMode) {
		if (!simulationMode) {
			String command = "DELETE:users/"+Integer.valueOf(userID).toString()+"/devices/"+Integer.valueOf(deviceID).toString();
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
			return 1;
		} else {
			return 0;
		}
	}

	public int removeAllDeviceFromOneUser(int userID, boolean simulationMode) {
		if (!simulationMode) {
			String command = "DELETE:users/"+Integer.valueOf(userID).toString()+"/devices";
			if(websocketHandler.sendTextMessage(command)==0){return 0;}
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Sends only the fields that differ from the locally stored device. Stored values are decoded
	 * before comparing, and new values are encoded before sending. A null device or simulation
	 * mode returns 1; an unknown user returns 0.
	 */
	public int updateDevice(Device dev, boolean simulationMode) {
		if (!simulationMode) {
			if (dev!=null) {
				User usr = apiLocalData.getUser(dev.getUserID());
				Device oldDev = null;
				if(usr!=null){
					for (Device tmpdev : usr.getDevices()) {
						if (tmpdev.getDeviceID()==dev.getDeviceID()) {
							oldDev = tmpdev.getDeepValueCopy();
							break;
						}
					}
					if(oldDev!=null){
						String command = "PUT:users/"+ usr.getUserID() + "/devices/"+dev.getDeviceID();
						// true while no query parameter has been appended yet
						boolean flag = false;
						if(!TextUtils.equals(dev.getName(), Functions.decodeUTF(oldDev.getName()))){
							command = command + "?name="+Functions.encodeUTF(dev.getName());
							flag = false;
						} else {
							flag = true;
						}

						// The first changed field decides the separator: "?" when the name was
						// unchanged, "&" after a name parameter.
						if(!TextUtils.equals(dev.getPushRegistrationID(), Functions.decodeUTF(oldDev.getPushRegistrationID())) && flag){
							command = command + "?push_registration_id="+Functions.encodeUTF(dev.getPushRegistrationID());
						} else if(!TextUtils.equals(dev.getPushRegistrationID(), Functions.decodeUTF(oldDev.getPushRegistrationID()))){
							command = command + "&push_registration_id="+Functions.encodeUTF(dev.getPushRegistrationID());
						}
						// If neither field changed, the PUT is still sent with no query
						// parameters.
						if(websocketHandler.sendTextMessage(command)==0){return 0;}
						return 1;
					} else {
						// If the device is not in the local user data, both name and push
						// registration ID are sent.
						String command = "PUT:users/"+ usr.getUserID() + "/devices/"+dev.getDeviceID()+ "?name="+Functions.encodeUTF(dev.getName()) + "&push_registration_id="+Functions.encodeUTF(dev.getPushRegistrationID());
						if(websocketHandler.sendTextMessage(command)==0){return 0;}
						return 1;

					}
				} else {
					return 0;
				}
			} else {
				return 1;
			}
		} else {
			return 1;
		}
	}

    /**
     * creates the first user with the given parameters
     *
     * @param userName      user`s name
     * @param firstName     user`s first name
     * @param lastName      user`s last name
     * @param userPassword  user`s password
     * @param userRole      user`s role
     * @param userImage     user`s image
     * @param timeStampLong timeLong for user creation
     * @return the response split at "&", followed by "code=" and the http code; empty on error
     */
    public ArrayList<String> createFirstUser(String userName, String firstName, String lastName,
                                             String userImage, String userPassword, String homee_id,
                                             String homee_id_suffix,
                                             long timeStampLong, int userRole) {
        //create the standard property names for API call
        String keyPropUserName = "username";
        String keyPropFirstName = "forename";
        String keyPropLastName = "surname";
        String keyPropUserPassword = "password";
        String keyPropUserRole = "role";
        String keyPropUserImage = "image";
        String keyPropUserTimeLong = "time";
        try {
            //hash user password
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(userPassword.getBytes());
            byte byteData[] = md.digest();
            //convert the byte to hex format
            StringBuilder hexString = new StringBuilder();
            for (byte aByteData : byteData) {
                String hex = Integer.toHexString(0xff & aByteData);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            //get hashed password
            String userHashedPassword_HEX = hexString.toString();
            //get the connection path
            String connection_info[] = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged
                    (mySpplicationContext,homee_id, "", homee_id_suffix, "");
            String state = connection_info[0];//local or remote
            String local_status = connection_info[1];// initialized or uninitialized
            String url_path = connection_info[2];//url path for url connection

            String appLogViaWebsocketsResponse = "";
            //get timeStampLong as string data
            String keyValueUserTimeLong = String.valueOf(timeStampLong);
            OkHttpClient client = new OkHttpClient();
            //set form body parameters
            FormBody body;
            FormBody.Builder builder = new FormBody.Builder().add(keyPropUserName, userName)
                    .add(keyPropUserPassword, userHashedPassword_HEX)
                    .add(keyPropFirstName, firstName)
                    .add(keyPropLastName, lastName)
                    .add(keyPropUserImage, userImage)
                    .add(keyPropUserTimeLong, keyValueUserTimeLong);
            if (userRole != 0) {
                builder.add(keyPropUserRole, String.valueOf(userRole));
            }
            body = builder.build();
            //check if it is local connection or remote
            if(state.equalsIgnoreCase("local")&&local_status.equalsIgnoreCase("uninitialized")){
                //local uninitialized connection
                //replace in the url ws:// with http://
                url_path= url_path.substring(5);
                url_path = "http://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user creation
                Request request = new Request.Builder()
                        .url(url_path)
                        .post(body)
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }else{
                //remote connection
                url_path= "";
                //create new Okhttp request for user creation
                Request request = new Request.Builder()
                        .url(url_path)
                        .post(body)
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile =  client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }


    /**
     * delete all users of the box identified by homee_id
     *
     * @return the response split at "&", followed by "code=" and the http code; empty on error
     */
    public ArrayList<String> deleteAllUsers(String homee_id, String homee_id_suffix) {
        try {
            //get the connection path
            String connection_info[];
            if(devProxy) {
                connection_info = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext,
                        homee_id, "", homee_id_suffix, ".proxy.dev.smarthub.example");
            }
            else{
                connection_info = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext,
                        homee_id, "", homee_id_suffix, "");
            }

            OkHttpClient client = new OkHttpClient();

            String appLogViaWebsocketsResponse = "";
            //check if it is local connection or remote
            if(connection_info[0].equalsIgnoreCase("local")&&connection_info[1].equalsIgnoreCase("initialized")&&
                    connection_info[3].equalsIgnoreCase("new_homee")){
                String url_path = connection_info[2];//url path for url connection
                //local initialized connection
                //replace in the url ws:// with http://
                url_path= url_path.substring(5);
                url_path = "http://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user deletion
                Request request = new Request.Builder()
                        .url(url_path)
                        .delete()
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }else{
                String url_path = connection_info[2];//url path for url connection
                //remote connection
                //replace in the url ws:// with https://
                url_path= url_path.substring(5);
                url_path = "https://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user deletion
                Request request = new Request.Builder()
                        .url(url_path)
                        .delete()
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }
        }catch(Exception e){
            return new ArrayList<String>();
        }
    }

    /**
     * adds a new user to homee
     *
     * @param userName       new user`s name
     * @param firstName      new user`s first name
     * @param lastName       new user`s last name
     * @param userEmail      new user`s email
     * @param userPhone      new user`s phone number
     * @param userImage      new user`s image
     * @param userPassword   new user`s password
     * @param userRole       new user`s role
     * @param userType       new user`s type
     * @param disableSending is sending this message allowed, true not allowed, false allowed
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int addUser(String userName, String firstName, String lastName, String userEmail,
                       String userPhone, String userImage, String userPassword,
                       int userRole, int userType, boolean disableSending) {

        int sendFunctionResult = 0;
        String messageBuffer = "";
        if (!disableSending) {
            //the add_user message header
            String message_text = "POST:users" + "?";
            //create the standard property names for API call
            String keyPropUserName = "username";
            String keyPropFirstName = "forename";
            String keyPropLastName = "surname";
            String keyPropUserEmail = "email";
            String keyPropUserPhone = "phone";
            String keyPropUserPassword = "password";
            String keyPropUserRole = "role";
            String keyPropUserImage = "image";
            String keyPropUserType = "type";

            //add user name to the API call
            messageBuffer = keyPropUserName + "=" + Functions.encodeUTF(userName);
            //check if the first name is available
            if (!TextUtils.isEmpty(firstName)) {
                //add first name to the API call
                messageBuffer += "&" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
            }
            //check if the last name is available
            if (!TextUtils.isEmpty(lastName)) {
                //add last name to the API call
                messageBuffer += "&" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
            }
            //check if the email is available
            if (!TextUtils.isEmpty(userEmail)) {
                //add email to the API call
                messageBuffer += "&" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
            }
            //check if the phone number is available
            if (!TextUtils.isEmpty(userPhone)) {
                //add phone number to the API call
                messageBuffer += "&" + keyPropUserPhone + "=" + Functions.encodeUTF(userPhone);
            }
            //check if the user image is available
            if (!TextUtils.isEmpty(userImage)) {
                //add user image to the API call
                messageBuffer += "&" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
            }
            //check if the userPassword is available
            if (!TextUtils.isEmpty(userPassword)) {
                //hash password
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-512");
                    md.update(userPassword.getBytes());
                    byte byteData[] = md.digest();
                    //convert the byte to hex format
                    StringBuilder hexString = new StringBuilder();
                    for (byte aByteData : byteData) {
                        String hex = Integer.toHexString(0xff & aByteData);
                        if (hex.length() == 1) hexString.append('0');
                        hexString.append(hex);
                    }
                    //add hashed password to the API call
                    messageBuffer += "&" + keyPropUserPassword + "=" + hexString.toString();
                } catch (Exception e) {
                    Log.e("APICoreCommunication", "hash user password");
                }
            }
            //check if user role was selected
            if (userRole != 0) {
                //add user role to the API call
                messageBuffer += "&" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
            }
            //check if user type was selected
            if (userType != 0) {
                //add user type to the API call
                messageBuffer += "&" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
            }
            //form the whole API call array
            String message_text2 = message_text + messageBuffer;
            //send message via websocket
            int sendInt = websocketHandler.sendTextMessage(message_text2);
            //check if the message was sent or not
            if (sendInt == 0) {
                //message was not sent
                sendFunctionResult = 0;
            } else {
                //message was sent
                sendFunctionResult = 1;
            }
        }
        return sendFunctionResult;
    }


    /**
     * updates the user with the user id user_id
     *
     * @param userId                       user`s id
     * @param userName                     user`s new name
     * @param firstName                    user`s new first name
     * @param lastName                     user`s new last name
     * @param userImage                    user`s new image
     * @param homeeImage                   user`s new homee image
     * @param homeeName                    user`s new homee name
     * @param userEmail                    user`s new email
     * @param userPhar                     user`s new phone number
     * @param homeeAccess                  homee access for the user
     * @param userPassword                 user`s new password
     * @param userRole                     user`s new role
     * @param userType                     user`s new type
     * @param disableSending               is sending this message allowed, true not allowed, false allowed
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int updateUser(int userId, String userName, String firstName, String lastName, String userImage,
                          String homeeImage, String homeeName,
                          String userEmail, String userPhar, int homeeAccess, String userPassword, int userRole,
                          int userType, boolean disableSending, Context context) {

        int sendFunctionResult = 0;
        String messageBuffer;
        boolean parameterCount = false;
        if (!disableSending) {
            User tmp = APILocalData.getAPILocalDataReference(context).getUser(userId);
            if(tmp!=null) {
                // the update_user message header
                String message_text = "PUT:users/" + Integer.valueOf(userId).toString();

                //create the standard property names for API call
                String keyPropUserName = "username";
                String keyPropFirstName = "forename";
                String keyPropLastName = "surname";
                String keyPropUserEmail = "email";
                String keyPropUserPhar = "phone";
                String keyPropHomeeAccess = "access";
                String keyPropUserPassword = "password";
                String keyPropUserRole = "role";
                String keyPropUserImage = "image";
                String keyPropUserHomeeImage = "homee_image";
                String keyPropUserHomeeName = "homee_name";
                String keyPropUserType = "type";

                //check if username was changed
                if (!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(Functions.decodeUTF(tmp.getUsername()))) {
                    parameterCount = false;
                    //add user name to the API call
                    messageBuffer = "?" + keyPropUserName + "=" + Functions.encodeUTF(userName);
                    message_text = message_text + messageBuffer;
                }else{
                    //no parameter added yet, the next one starts with "?"
                    parameterCount = true;
                }

                //check if first name was changed
                if (!TextUtils.isEmpty(firstName) && !firstName.equalsIgnoreCase(Functions.decodeUTF(tmp.getForename())) && parameterCount) {
                    parameterCount = false;
                    //add first name to the API call
                    messageBuffer = "?" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(firstName) && !firstName.equalsIgnoreCase(Functions.decodeUTF(tmp.getForename()))) {
                        //add first name to the API call
                        messageBuffer = "&" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if last name was changed
                if (!TextUtils.isEmpty(lastName) && !lastName.equalsIgnoreCase(Functions.decodeUTF(tmp.getSurname())) && parameterCount) {
                    parameterCount = false;
                    //add last name to the API call
                    messageBuffer = "?" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(lastName) && !lastName.equalsIgnoreCase(Functions.decodeUTF(tmp.getSurname()))) {
                        //add last name to the API call
                        messageBuffer = "&" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user email was changed
                if (!TextUtils.isEmpty(userEmail) && !userEmail.equalsIgnoreCase(Functions.decodeUTF(tmp.getEmail())) && parameterCount) {
                    parameterCount = false;
                    //add user email to the API call
                    messageBuffer = "?" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userEmail) && !userEmail.equalsIgnoreCase(Functions.decodeUTF(tmp.getEmail()))) {
                        //add user email to the API call
                        messageBuffer = "&" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user phone number was changed
                if (!TextUtils.isEmpty(userPhar) && !userPhar.equalsIgnoreCase(Functions.decodeUTF(tmp.getPhone())) && parameterCount) {
                    parameterCount = false;
                    //add user phone number to the API call
                    messageBuffer = "?" + keyPropUserPhar + "=" + Functions.encodeUTF(userPhar);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userPhar) && !userPhar.equalsIgnoreCase(Functions.decodeUTF(tmp.getPhone()))) {
                        //add user phone number to the API call
                        messageBuffer = "&" + keyPropUserPhar + "=" + Functions.encodeUTF(userPhar);
                        message_text = message_text + messageBuffer;
                    }
                }


                //check if homee access was changed
                if (homeeAccess != tmp.getAccess() && parameterCount) {
                    parameterCount = false;
                    //add user homee access to the API call
                    messageBuffer = "?" + keyPropHomeeAccess + "=" + Integer.valueOf(homeeAccess).toString();
                    message_text = message_text + messageBuffer;
                } else {
                    if (homeeAccess != tmp.getAccess()) {
                        //add user homee access to the API call
                        messageBuffer = "&" + keyPropHomeeAccess + "=" + Integer.valueOf(homeeAccess).toString();
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user image was changed
                if (!TextUtils.isEmpty(userImage) && !userImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getImage())) && parameterCount) {
                    parameterCount = false;
                    //add user image to the API call
                    messageBuffer = "?" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userImage) && !userImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getImage()))) {
                        //add user image to the API call
                        messageBuffer = "&" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if homee image was changed
                if (!TextUtils.isEmpty(homeeImage) && !homeeImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeImage())) && parameterCount) {
                    parameterCount = false;
                    //add homee image to the API call
                    messageBuffer = "?" + keyPropUserHomeeImage + "=" + Functions.encodeUTF(homeeImage);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(homeeImage) && !homeeImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeImage()))) {
                        //add homee image to the API call
                        messageBuffer = "&" + keyPropUserHomeeImage + "=" + Functions.encodeUTF(homeeImage);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if homee name was changed
                if (!TextUtils.isEmpty(homeeName) && !homeeName.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeName())) && parameterCount) {
                    parameterCount = false;
                    //add homee name to the API call
                    messageBuffer = "?" + keyPropUserHomeeName + "=" + Functions.encodeUTF(homeeName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(homeeName) && !homeeName.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeName()))) {
                        //add homee name to the API call
                        messageBuffer = "&" + keyPropUserHomeeName + "=" + Functions.encodeUTF(homeeName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if password is available
                if (!TextUtils.isEmpty(userPassword) && parameterCount) {
                    //hash password
                    try {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte byteData[] = md.digest();
                        //convert the byte to hex format
                        StringBuilder hexString = new StringBuilder();
                        for (byte aByteData : byteData) {
                            String hex = Integer.toHexString(0xff & aByteData);
                            if (hex.length() == 1) hexString.append('0');
                            hexString.append(hex);
                        }
                        //add hashed password to the API call
                        messageBuffer = "?" + keyPropUserPassword + "=" + hexString.toString();
                        message_text = message_text + messageBuffer;
                        parameterCount = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                } else {
                    if (!TextUtils.isEmpty(userPassword)) {
                        //hash password
                        try {
                            MessageDigest md = MessageDigest.getInstance("SHA-512");
                            md.update(userPassword.getBytes());
                            byte byteData[] = md.digest();
                            //convert the byte to hex format
                            StringBuilder hexString = new StringBuilder();
                            for (byte aByteData : byteData) {
                                String hex = Integer.toHexString(0xff & aByteData);
                                if (hex.length() == 1) hexString.append('0');
                                hexString.append(hex);
                            }
                            //add hashed password to the API call
                            messageBuffer = "&" + keyPropUserPassword + "=" + hexString.toString();
                            message_text = message_text + messageBuffer;
                        } catch (Exception e) {
                            Log.e("APICoreCommunication", "hash user password");
                        }
                    }
                }

                //check if user type is available
                if (userType > 0 && parameterCount) {
                    parameterCount = false;
                    //add user type to the API call
                    messageBuffer = "?" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
                    message_text = message_text + messageBuffer;
                } else {
                    if (userType > 0) {
                        //add user type to the API call
                        messageBuffer = "&" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user role is available
                if (userRole > 0) {
                    if (parameterCount) {
                        //add user role to the API call
                        messageBuffer = "?" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
                        message_text = message_text + messageBuffer;
                    } else {
                        //add user role to the API call
                        messageBuffer = "&" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
                        message_text = message_text + messageBuffer;

                    }
                }

                //send message via websocket
                int sendInt = websocketHandler.sendTextMessage(message_text);
                //check if the message was sent or not
                if (sendInt == 0) {
                    //message was not sent
                    sendFunctionResult = 0;
                } else {
                    //message was sent
                    sendFunctionResult = 1;
                }
                return sendFunctionResult;
            }
        }
        return sendFunctionResult;
    }

    /**
     * updates homee name
     *
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int updateHomeeName(String homeeName, boolean disableSending) {
        int sendFunctionResult = 0;
        String messageBuffer = "";
        if (!disableSending) {
            //the update settings message header
            String message_text = "PUT:settings" + "?";
            //create the standard property names for API call
            String keyPropHomeeName = "homee_name";
            messageBuffer += keyPropHomeeName + "=" + Functions.encodeUTF(homeeName);
            //form the whole API call array
            String message_text2 = message_text + messageBuffer;
            //send message via websocket
            int sendInt = websocketHandler.sendTextMessage(message_text2);
            //check if the message was sent or not
            if (sendInt == 0) {
                //message was not sent
                sendFunctionResult = 0;
            } else {
                //message was sent
                sendFunctionResult = 1;
            }
        }
        return sendFunctionResult;
    }

    //==============================================================================================
    // *** variables ***
    //==============================================================================================



    //==============================================================================================
    // *** homee user ***
    //==============================================================================================

    public int updateUser(User user, String password, boolean simulation, Context context){
        // The request carries only the fields that differ from the locally stored copy of this
        // user. Nothing is sent and 0 is returned in simulation mode or when no local copy exists.
        // Any other return follows sendTextMessage: 1 when it returns non-zero, else 0.
        if(!simulation){
            User oldUserData = APILocalData.getAPILocalDataReference(context).getUser(user.getUserID());
            if(oldUserData != null){
                // If no field differs and no password is given, this bare "PUT:users/<id>" is
                // still sent with no query.
                String message = "PUT:users/"+Integer.valueOf(user.getUserID()).toString();
                // The first parameter added uses "?" and each later one "&". For example, user 5
                // with a new forename and access 2 gives "PUT:users/5?forename=...&access=2". Each
                // branch that appends must clear this flag.
                boolean first = true;

                // Username is the only field compared ignoring case, and an empty new value is
                // skipped. A change in letter case alone is therefore never sent, and a username
                // can never be cleared here.
                if((!TextUtils.isEmpty(user.getUsername())) && (!user.getUsername().equalsIgnoreCase(oldUserData.getUsername()))) {
                    message = message + "?username=" + Functions.encodeUTF(user.getUsername());
                    first = false;
                }
                // TextUtils.equals treats two nulls as equal but null and "" as different, so null
                // against "" counts as a change and is sent.
                if(!TextUtils.equals(user.getForename(),oldUserData.getForename())){
                    if(first){
                        message  = message+"?forename="+Functions.encodeUTF(user.getForename());
                        first = false;
                    }else{
                        message  = message+"&forename="+Functions.encodeUTF(user.getForename());
                    }
                }
                if(!TextUtils.equals(user.getSurname(),oldUserData.getSurname())){
                    if(first){
                        message  = message+"?surname="+Functions.encodeUTF(user.getSurname());
                        first = false;
                    }else{
                        message  = message+"&surname="+Functions.encodeUTF(user.getSurname());
                    }
                }
                if(!TextUtils.equals(user.getEmail(),oldUserData.getEmail())){
                    if(first){
                        message  = message+"?email="+Functions.encodeUTF(user.getEmail());
                        first = false;
                    }else{
                        message  = message+"&email="+Functions.encodeUTF(user.getEmail());
                    }
                }
                if(!TextUtils.equals(user.getPhone(),oldUserData.getPhone())){
                    if(first){
                        message  = message+"?phone="+Functions.encodeUTF(user.getPhone());
                        first = false;
                    }else{
                        message  = message+"&phone="+Functions.encodeUTF(user.getPhone());
                    }
                }
                // Numeric fields are compared by value and sent as plain decimals, without
                // encoding.
                if(user.getAccess() != oldUserData.getAccess()){
                    if(first){
                        message  = message+"?access="+Integer.valueOf(user.getAccess()).toString();
                        first = false;
                    }else{
                        message  = message+"&access="+Integer.valueOf(user.getAccess()).toString();
                    }
                }
                if(!TextUtils.equals(user.getImage(),oldUserData.getImage())){
                    if(first){
                        message  = message+"?image="+Functions.encodeUTF(user.getImage());
                        first = false;
                    }else{
                        message  = message+"&image="+Functions.encodeUTF(user.getImage());
                    }
                }
                if(!TextUtils.equals(user.getHomeeImage(),oldUserData.getHomeeImage())){
                    if(first){
                        message  = message+"?homee_image="+Functions.encodeUTF(user.getHomeeImage());
                        first = false;
                    }else{
                        message  = message+"&homee_image="+Functions.encodeUTF(user.getHomeeImage());
                    }
                }
                if(!TextUtils.equals(user.getHomeeName(),oldUserData.getHomeeName())){
                    if(first){
                        message  = message+"?homee_name="+Functions.encodeUTF(user.getHomeeName());
                        first = false;
                    }else{
                        message  = message+"&homee_name="+Functions.encodeUTF(user.getHomeeName());
                    }
                }
                if(user.getCubePushNotifications() != oldUserData.getCubePushNotifications()){
                    if(first){
                        message  = message+"?cube_push_notifications="+Integer.valueOf(user.getCubePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&cube_push_notifications="+Integer.valueOf(user.getCubePushNotifications()).toString();
                    }
                }
                if(user.getWarningPushNotifications() != oldUserData.getWarningPushNotifications()){
                    if(first){
                        message  = message+"?warning_push_notifications="+Integer.valueOf(user.getWarningPushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&warning_push_notifications="+Integer.valueOf(user.getWarningPushNotifications()).toString();
                    }
                }
                if(user.getNodePushNotifications() != oldUserData.getNodePushNotifications()){
                    if(first){
                        message  = message+"?node_push_notifications="+Integer.valueOf(user.getNodePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&node_push_notifications="+Integer.valueOf(user.getNodePushNotifications()).toString();
                    }
                }
                if(user.getUpdatePushNotifications() != oldUserData.getUpdatePushNotifications()){
                    if(first){
                        message  = message+"?update_push_notifications="+Integer.valueOf(user.getUpdatePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&update_push_notifications="+Integer.valueOf(user.getUpdatePushNotifications()).toString();
                    }
                }
                if(user.getWatchDogPushNotification() != oldUserData.getWatchDogPushNotification()){
                    if(first){
                        message  = message+"?watchdog_push_notifications="+Integer.valueOf(user.getWatchDogPushNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&watchdog_push_notifications="+Integer.valueOf(user.getWatchDogPushNotification()).toString();
                    }
                }
                if(user.getCubeEmailNotifications() != oldUserData.getCubeEmailNotifications()){
                    if(first){
                        message  = message+"?cube_email_notifications="+Integer.valueOf(user.getCubeEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&cube_email_notifications="+Integer.valueOf(user.getCubeEmailNotifications()).toString();
                    }
                }
                if(user.getWarningEmailNotifications() != oldUserData.getWarningEmailNotifications()){
                    if(first){
                        message  = message+"?warning_email_notifications="+Integer.valueOf(user.getWarningEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&warning_email_notifications="+Integer.valueOf(user.getWarningEmailNotifications()).toString();
                    }
                }
                if(user.getNodeEmailNotifications() != oldUserData.getNodeEmailNotifications()){
                    if(first){
                        message  = message+"?node_email_notifications="+Integer.valueOf(user.getNodeEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&node_email_notifications="+Integer.valueOf(user.getNodeEmailNotifications()).toString();
                    }
                }
                if(user.getUpdateEmailNotifications() != oldUserData.getUpdateEmailNotifications()){
                    if(first){
                        message  = message+"?update_email_notifications="+Integer.valueOf(user.getUpdateEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&update_email_notifications="+Integer.valueOf(user.getUpdateEmailNotifications()).toString();
                    }
                }
                if(user.getWatchDogEmailNotification() != oldUserData.getWatchDogEmailNotification()){
                    if(first){
                        message  = message+"?watchdog_email_notifications="+Integer.valueOf(user.getWatchDogEmailNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&watchdog_email_notifications="+Integer.valueOf(user.getWatchDogEmailNotification()).toString();
                    }
                }
                if(user.getHomeegramEmailNotifications() != oldUserData.getHomeegramEmailNotifications()){
                    if(first){
                        message  = message+"?homeegram_email_notifications="+Integer.valueOf(user.getHomeegramEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&homeegram_email_notifications="+Integer.valueOf(user.getHomeegramEmailNotifications()).toString();
                    }
                }
                if(user.getApiEmailNotifications() != oldUserData.getApiEmailNotifications()){
                    if(first){
                        message  = message+"?api_email_notifications="+Integer.valueOf(user.getApiEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&api_email_notifications="+Integer.valueOf(user.getApiEmailNotifications()).toString();
                    }
                }
                if(user.getPlanEmailNotification() != oldUserData.getPlanEmailNotification()){
                    if(first){
                        message  = message+"?plan_email_notifications="+Integer.valueOf(user.getPlanEmailNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&plan_email_notifications="+Integer.valueOf(user.getPlanEmailNotification()).toString();
                    }
                }
                if(user.getApiPushNotifications() != oldUserData.getApiPushNotifications()){
                    if(first){
                        message  = message+"?api_push_notifications="+Integer.valueOf(user.getApiPushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&api_push_notifications="+Integer.valueOf(user.getApiPushNotifications()).toString();
                    }
                }
                if(user.getHomeegramNotification() != oldUserData.getHomeegramNotification()){
                    if(first){
                        message  = message+"?homeegram_push_notifications="+Integer.valueOf(user.getHomeegramNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&homeegram_push_notifications="+Integer.valueOf(user.getHomeegramNotification()).toString();
                    }
                }
                if(user.getPlanPushNotification() != oldUserData.getPlanPushNotification()){
                    if(first){
                        message  = message+"?plan_push_notifications="+Integer.valueOf(user.getPlanPushNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&plan_push_notifications="+Integer.valueOf(user.getPlanPushNotification()).toString();
                    }
                }
                // This flag is sent as the Java boolean text "true" or "false", not as a number
                // like the other notification settings.
                if(user.isCriticalPushNotifications() != oldUserData.isCriticalPushNotifications()){
                    if(first){
                        message  = message+"?warning_push_notifications_as_critical="+user.isCriticalPushNotifications();
                        first = false;
                    }else{
                        message  = message+"&warning_push_notifications_as_critical="+user.isCriticalPushNotifications();
                    }
                }
                // The password is not compared with stored data. Any non-empty value is hashed and
                // sent on every call.
                if(!TextUtils.isEmpty(password) && first){
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-512");
                        // getBytes() with no argument uses the platform default charset, so the
                        // hash of non-ASCII passwords depends on that charset.
                        digest.update(password.getBytes());
                        byte[] byteData = digest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (byte aByteData : byteData) {
                            // Adding 0x100 forces three hex digits so that substring(1) keeps a
                            // two-digit, zero-padded byte. For example, 0x0A gives 266, which is
                            // "10a" and becomes "0a". SHA-512 yields 64 bytes, so 128 hex
                            // characters.
                            sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
                        }
                        message = message + "?password=" + sb.toString();
                        first = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }else if((!TextUtils.isEmpty(password)) && (!first)){
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-512");
                        digest.update(password.getBytes());
                        byte[] byteData = digest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (byte aByteData : byteData) {
                            sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
                        }
                        message = message + "&password=" + sb.toString();
                        first = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }
                if(user.getType() != oldUserData.getType()) {
                    if (first) {
                        message = message + "?type=" + Integer.valueOf(user.getType()).toString();
                        first = false;
                    } else {
                        message = message + "&type=" + Integer.valueOf(user.getType()).toString();
                    }
                }
                // This step does not clear first, which holds only while it is the last parameter.
                // A parameter added after it must follow the same pattern and clear the flag.
                if(user.getRole() != oldUserData.getRole()) {
                    if (first) {
                        message = message + "?role=" + Integer.valueOf(user.getRole()).toString();
                    } else {
                        message = message + "&role=" + Integer.valueOf(user.getRole()).toString();
                    }
                }
                // websocketHandler must be assigned before any call, since it is dereferenced
                // without a check.
                if(websocketHandler.sendTextMessage(message) != 0){
                    return 1;
                }else{
                    return 0;
                }
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Sends only when enabled is false. When it is true, nothing is sent and 0 is returned.
     * smartphoneID is placed into the parameter name without encoding, and the value comes from
     * the user's current api push setting.
     */
    public int updateUserApiPushNotification(User user, boolean enabled, String smartphoneID){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?api_"+smartphoneID+"_notifications=" + Integer.valueOf(user.getApiPushNotifications()).toString();

            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Sends only when enabled is false, and only the role is sent, taken from the user object.
     * When enabled is true, the result is 0.
     */
    public int updateUserRole(User user, boolean enabled){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?role=" + Integer.valueOf(user.getRole()).toString();
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * The access sent is the argument, not user.getAccess(), so the user object supplies only the
     * id. It sends only when enabled is false.
     */
    public int updateUserAccess(User user, int access, boolean enabled){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?access=" + access;
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Addresses the user by bare id and sends only when enabled is false. The return is 1 when
     * sendTextMessage returns non-zero, else 0.
     */
    public int removeUser(int userID, boolean enabled){
        if(!enabled) {
            String message = "DELETE:users/" + Integer.valueOf(userID).toString();
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Unlike the other requests, the target is a full address built from homeeID with no user id,
     * and homeeID is inserted without encoding. Nothing is sent and 0 is returned when enabled is
     * true.
     */
    public int deleteUser(String homeeID, boolean enabled){
        if(!enabled) {
            String message = "DELETE:https://" + homeeID + ".device-cloud.example/users";
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Updates the homee based on provided settings
     *
     * @param HomeeSettings Instance of homeeSettings including settings to be updated
     * @param connecting extension is connecting to homee or not
     * @return 0 if the update command was sent, 1 otherwise
     */
    public int updateHomeeSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // Nothing is sent while connecting, and this method then returns 0. The other methods
        // return 1 in that case. Null settings return 1 and send nothing.
        if(!connecting && HomeeSettings != null) {
            String payload = "";
            /**
             * True while no parameter has been appended yet,
             * so the next parameter needs no leading '&'.
             */
            boolean mark = true;
            // The query is assembled in a fixed order, with time first. When time differs, it
            // opens the query right after '?' and clears mark. Otherwise the query starts empty,
            // so whichever later field is appended first must go without a leading '&'. For
            // example, if time changed to 100 and city is "X", the payload is
            // "PUT:settings?time=100&city=X". If only city is set, it is "PUT:settings?city=X".
            if (HomeeSettings.getTime() != apiLocalData.getHomeeSettings().getTime()) {
                payload = "PUT:settings?time=" + Integer.valueOf(HomeeSettings.getTime()).toString();
                mark = false;
            } else {
                payload = "PUT:settings?";
            }

            // address of the homee
            if (HomeeSettings.getAddress().length() > 0 && mark) {
                payload += "address=" + HomeeSettings.getAddress();
                mark = false;
            } else if (HomeeSettings.getAddress().length() > 0) {
                payload += "&address=" + HomeeSettings.getAddress();
                mark = false;
            }

            // city where the homee is used on
            if (HomeeSettings.getCity().length() > 0 && mark) {
                payload += "city=" + HomeeSettings.getCity();
                mark = false;
            } else if (HomeeSettings.getCity().length() > 0) {
                payload += "&city=" + HomeeSettings.getCity();
                mark = false;
            }

            // zip code of the location of the homee
            if (HomeeSettings.getZip().length() > 0 && mark) {
                payload += "zip=" + HomeeSettings.getZip();
                mark = false;
            } else if (HomeeSettings.getZip().length() > 0) {
                payload += "&zip=" + HomeeSettings.getZip();
                mark = false;
            }

            // state or province the homee is used on
            if (HomeeSettings.getState().length() > 0 && mark) {
                payload += "state=" + HomeeSettings.getState();
                mark = false;
            } else if (HomeeSettings.getState().length() > 0) {
                payload += "&state=" + HomeeSettings.getState();
                mark = false;
            }

            // latitude of the location of the homee
            if (HomeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude() && mark) {
                payload += "latitude=" + HomeeSettings.getLatitude();
                mark = false;
            } else if (HomeeSettings.getLatitude() != apiLocalData.getHomeeSettings().getLatitude()) {
                payload += "&latitude=" + HomeeSettings.getLatitude();
                mark = false;
            }

            // longitude of the location of the homee
            if (HomeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude() && mark) {
                payload += "longitude=" + HomeeSettings.getLongitude();
                mark = false;
            } else if (HomeeSettings.getLongitude() != apiLocalData.getHomeeSettings().getLongitude()) {
                payload += "&longitude=" + HomeeSettings.getLongitude();
                mark = false;
            }

            // country of the location of the homee
            if (!HomeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry()) && mark) {
                payload += "country=" + HomeeSettings.getCountry();
                mark = false;
            } else if (!HomeeSettings.getCountry().equalsIgnoreCase(apiLocalData.getHomeeSettings().getCountry())) {
                payload += "&country=" + HomeeSettings.getCountry();
                mark = false;
            }

            // language of the homee
            if (!HomeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage()) && mark) {
                payload += "language=" + HomeeSettings.getLanguage();
                mark = false;

            } else if (!HomeeSettings.getLanguage().equalsIgnoreCase(apiLocalData.getHomeeSettings().getLanguage())) {
                payload += "&language=" + HomeeSettings.getLanguage();
                mark = false;
            }

            // version of the homee
            if (!HomeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion()) && mark) {
                payload += "version=" + HomeeSettings.getVersion();
                mark = false;
            } else if (!HomeeSettings.getVersion().equalsIgnoreCase(apiLocalData.getHomeeSettings().getVersion())) {
                payload += "&version=" + HomeeSettings.getVersion();
                mark = false;
            }

            // lan enabled of the homee
            if (HomeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled() && mark) {
                // Integer.valueOf(...).toString() produces the decimal form of the int, the same
                // text that plain string concatenation would give.
                payload += "lan_enabled=" + Integer.valueOf(HomeeSettings.getLanEnabled()).toString();
                mark = false;
            } else if (HomeeSettings.getLanEnabled() != apiLocalData.getHomeeSettings().getLanEnabled()) {
                payload += "&lan_enabled=" + Integer.valueOf(HomeeSettings.getLanEnabled()).toString();
                mark = false;
            }

            // Wlans enabled of the homee
            if (HomeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled() && mark) {
                payload += "wlan_enabled=" + Integer.valueOf(HomeeSettings.getWlanEnabled()).toString();
                mark = false;
            } else if (HomeeSettings.getWlanEnabled() != apiLocalData.getHomeeSettings().getWlanEnabled()) {
                payload += "&wlan_enabled=" + Integer.valueOf(HomeeSettings.getWlanEnabled()).toString();
                mark = false;
            }

            // wlan ip address of the homee
            if (!HomeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && mark) {
                payload += "wlan_ip_address=" + HomeeSettings.getWlanIPAddress();
                mark = false;
            } else if (!HomeeSettings.getWlanIPAddress().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanIPAddress()) && mark == false ) {
                payload += "&wlan_ip_address=" + HomeeSettings.getWlanIPAddress();
                mark = false;
            }

            // wifi ssid of the homee
            if (!HomeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && mark) {
                payload += "wlan_ssid=" + HomeeSettings.getWlanSSID();
                mark = false;
            } else if (!HomeeSettings.getWlanSSID().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWlanSSID()) && mark == false) {
                payload += "&wlan_ssid=" + HomeeSettings.getWlanSSID();
                mark = false;
            }

            // Wlan mode of the homee
            if (HomeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode()&& mark) {
                payload += "wlan_mode=" + Integer.valueOf(HomeeSettings.getWlanMode()).toString();
                mark = false;
            } else if (HomeeSettings.getWlanMode() != apiLocalData.getHomeeSettings().getWlanMode()) {
                payload += "&wlan_mode=" + Integer.valueOf(HomeeSettings.getWlanMode()).toString();
                mark = false;
            }

            //Proxy Access of the homee
            if (HomeeSettings.getProxyAccess() != apiLocalData.getHomeeSettings().getProxyAccess() && mark) {
                payload += "proxy_access=" + Integer.valueOf(HomeeSettings.getProxyAccess()).toString();
                mark = false;
            } else if (HomeeSettings.getProxyAccess() != apiLocalData.getHomeeSettings().getProxyAccess()) {
                payload += "&proxy_access=" + Integer.valueOf(HomeeSettings.getProxyAccess()).toString();
                mark = false;
            }

            // Internet Access of the homee
            if (HomeeSettings.getInternetAccess() != apiLocalData.getHomeeSettings().getInternetAccess() && mark) {
                payload += "internet_access=" + Integer.valueOf(HomeeSettings.getInternetAccess()).toString();
                mark = false;
            } else if (HomeeSettings.getInternetAccess() != apiLocalData.getHomeeSettings().getInternetAccess()) {
                payload += "&internet_access=" + Integer.valueOf(HomeeSettings.getInternetAccess()).toString();
                mark = false;
            }

            // LED of the homee
            if (HomeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds() && mark) {
                payload += "leds=" + Integer.valueOf(HomeeSettings.getLeds()).toString();
                mark = false;
            } else if (HomeeSettings.getLeds() != apiLocalData.getHomeeSettings().getLeds()) {
                payload += "&leds=" + Integer.valueOf(HomeeSettings.getLeds()).toString();
                mark = false;
            }
            // Webhook key of the homee
            if (!HomeeSettings.getWebhookskey().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWebhookskey()) && mark) {
                payload += "webhooks_key=" + HomeeSettings.getWebhookskey();
                mark = false;
            } else if (!HomeeSettings.getWebhookskey().equalsIgnoreCase(apiLocalData.getHomeeSettings().getWebhookskey())) {
                payload += "&webhooks_key=" + HomeeSettings.getWebhookskey();
                mark = false;
            }


            // Beta of the homee
            if (HomeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta() && mark) {
                payload += "beta=" + Integer.valueOf(HomeeSettings.getBeta()).toString();
                mark = false;
            } else if (HomeeSettings.getBeta() != apiLocalData.getHomeeSettings().getBeta()) {
                payload += "&beta=" + Integer.valueOf(HomeeSettings.getBeta()).toString();
                mark = false;
            }

            // Anaylytis of the homee
            if (HomeeSettings.getAnalytics() != apiLocalData.getHomeeSettings().getAnalytics() && mark) {
                payload += "enable_analytics=" + Integer.valueOf(HomeeSettings.getAnalytics()).toString();
                mark = false;
            } else if (HomeeSettings.getAnalytics() != apiLocalData.getHomeeSettings().getAnalytics()) {
                payload += "&enable_analytics=" + Integer.valueOf(HomeeSettings.getAnalytics()).toString();
                mark = false;
            }

            // geolocation of the homee
            if (HomeeSettings.getAutomaticLocation() != apiLocalData.getHomeeSettings().getAutomaticLocation() && mark) {
                payload += "automatic_location_detection=" + Integer.valueOf(HomeeSettings.getAutomaticLocation()).toString();
                mark = false;
            } else if (HomeeSettings.getAutomaticLocation() != apiLocalData.getHomeeSettings().getAutomaticLocation()) {
                payload += "&automatic_location_detection=" + Integer.valueOf(HomeeSettings.getAutomaticLocation()).toString();
                mark = false;
            }

            // electricity price of the homee
            if (HomeeSettings.getElectricityPrice() != apiLocalData.getHomeeSettings().getElectricityPrice() && mark) {
                // This is the last field, so mark is not updated after it.
                payload += "electricity_price=" + Integer.valueOf(HomeeSettings.getElectricityPrice()).toString();
            } else if (HomeeSettings.getElectricityPrice() != apiLocalData.getHomeeSettings().getElectricityPrice()) {
                payload += "&electricity_price=" + Integer.valueOf(HomeeSettings.getElectricityPrice()).toString();
            }

            // The websocket handler signals a sent message with 0, and any other code maps to 1
            // here. If no field differs, the bare "PUT:settings?" is still sent.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else if (HomeeSettings == null) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Set the Update channel when changed manually, just for the beta channel at the moment.
     *
     * @param connecting true if on connect or if other command in progress
     * @param beta Which channel should be choosen
     * @return 0 success, 1 failed
     */
    public int changeUpdateChannel(boolean connecting, int beta) {
        // if no other command is in progress
        if(!connecting) {
            // Beta is sent as given, without comparing it to the stored settings.
            String payload = "PUT:settings?beta=" + beta;

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new weather settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateWeather(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // weather extension enabled
            if (HomeeSettings.getWeatherEnabled() != apiLocalData.getHomeeSettings().getWeatherEnabled()) {
                // Only the enabled flag is diffed. When it is unchanged, the payload is
                // "PUT:settings/extensions/" with no extension name, and it is sent anyway.
                payload = "PUT:settings/extensions/weather?enabled=" + HomeeSettings.getWeatherEnabled();
            } else {
                payload = "PUT:settings/extensions/";
            }

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Sends the WLAN enabled value to homee.
     * It is a PUT:settings command
     *
     * @param modifyWLAN int that should be sent to homee if WLAN is changed
     * @return 0 if the command was sent, 1 otherwise
     */
    public int setWlanEnabled(int modifyWLAN){

        // The value is sent unchanged, with no comparison against the stored settings and no range
        // check. This method does not check any connecting flag.
        String payload = "PUT:settings?wlan_enabled=" + String.valueOf(modifyWLAN);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sends the LAN enabled value to homee.
     * It is a PUT:settings command
     *
     * @param modifyLAN int that should be sent to homee if LAN is changed
     * @return 0 if the command was sent, 1 otherwise
     */
    public int setLanEnabled(int modifyLAN) {
        // This works like setWlanEnabled. The value is sent as given, and no connecting flag is
        // checked.
        String payload = "PUT:settings?lan_enabled=" + String.valueOf(modifyLAN);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * This function should/will be used when switching to a LAN connection, so we also deactivate the WLAN to enable ethernet
     *
     * @return 0 if the command was sent, 1 otherwise
     */
    public int activateLanConnection() {
        // Standard payload string
        String payload = "PUT:settings?wlan_enabled=0&lan_enabled=1";
        // Both flags travel in one message, so turning WLAN off and LAN on takes a single send.
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Function sends command to Homee to update time on the value provided via the parameter
     *
     * @param time int that should give the seconds between the 1st Jan 1970 and the wanted date
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateHomeeTime(int time) {
        // Standard payload string
        String payload = "PUT:settings?time="+ String.valueOf(time);
        // return 0 if sending was successful, to be checked by the controller
        if(this.websocketHandler.sendTextMessage(payload) == 0){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new extension settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to the homee or not
     * @param AmazonAlexa Boolean to say if the service should update Amazon Alexa settings (TRUE) or Google assistant (FALSE)
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateExtensionSettings(HomeeSettings HomeeSettings, boolean connecting, boolean AmazonAlexa) {
        // If not connecting
        if(!connecting) {
            String payload = "PUT:settings/extensions/";
            // Each call updates only one extension, chosen by the flag. A change in the other
            // extension's enabled value is not sent in the same call. If the chosen value is
            // unchanged, the payload stays "PUT:settings/extensions/" and is still sent.
            if (AmazonAlexa) {
                // Alexa enabled
                if (HomeeSettings.getAlexaEnabled() != apiLocalData.getHomeeSettings().getAlexaEnabled()) {
                    payload = "PUT:settings/extensions/amazon_alexa?enabled=" + HomeeSettings.getAlexaEnabled();
                }
            } else {
                // Google enabled
                if (HomeeSettings.getGoogleEnabled() != apiLocalData.getHomeeSettings().getGoogleEnabled()) {
                    payload = "PUT:settings/extensions/google_assistant?enabled=" + HomeeSettings.getGoogleEnabled();
                }
            }
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Syncing new devices with the Google Assistant for Google Home
     *
     * @param homeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to the homee or not
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int syncGoogleHome(HomeeSettings homeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // google sync changed
            if (homeeSettings.getGoogleSync() != apiLocalData.getHomeeSettings().getGoogleSync()) {
                // The syncing value is sent only when it differs from the stored one. Otherwise
                // the generic extensions path is sent without parameters.
                payload = "PUT:settings/extensions/google_assistant?syncing=" + homeeSettings.getGoogleSync();
            } else {
                payload = "PUT:settings/extensions/";
            }
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new FTP settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateFtpSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // ftp enabled
            if (HomeeSettings.getFtpEnabled() != apiLocalData.getHomeeSettings().getFtpEnabled()) {
                payload = "PUT:settings/extensions/ftp?enabled=" + HomeeSettings.getFtpEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/ftp?";
            }

            // ftp protocol
            if (HomeeSettings.getFtpProtocol() != apiLocalData.getHomeeSettings().getFtpProtocol() && !mark) {
                payload += "&protocol=" + HomeeSettings.getFtpProtocol();
                mark = false;

            } else if (HomeeSettings.getFtpProtocol() != apiLocalData.getHomeeSettings().getFtpProtocol() && mark) {
                payload += "protocol=" + HomeeSettings.getFtpProtocol();
                mark = false;
            }

            // ftp port
            if (HomeeSettings.getFtpPort() != apiLocalData.getHomeeSettings().getFtpPort() && !mark) {
                payload += "&port=" + HomeeSettings.getFtpPort();
                mark = false;
            } else if (HomeeSettings.getFtpPort() != apiLocalData.getHomeeSettings().getFtpPort()&& mark) {
                payload += "port=" + HomeeSettings.getFtpPort();
                mark = false;
            }

            // ftp address of the ftp backup
            if (!HomeeSettings.getFtpHostname().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpHostname()) && !mark) {
                payload += "&hostname=" + HomeeSettings.getFtpHostname();
                mark = false;
            } else if (!HomeeSettings.getFtpHostname().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpHostname()) && mark == true) {
                payload += "hostname=" + HomeeSettings.getFtpHostname();
                mark = false;
            }

            // ftp username
            if (!HomeeSettings.getFtpUsername().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpUsername()) && !mark) {
                payload += "&username=" + HomeeSettings.getFtpUsername();
                mark = false;
            } else if (!HomeeSettings.getFtpUsername().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpUsername()) && mark) {
                payload += "username=" + HomeeSettings.getFtpUsername();
                mark = false;
            }

            // ftp password
            if (HomeeSettings.getFtpHasPassword() != apiLocalData.getHomeeSettings().getFtpHasPassword() && !mark) {
                // The password is appended only when the has-password flag differs from the stored
                // one. A new password entered while the flag stays the same is not part of this
                // payload.
                payload += "&password=" + HomeeSettings.getFtpPassword();
                mark = false;
            } else if (HomeeSettings.getFtpHasPassword() != apiLocalData.getHomeeSettings().getFtpHasPassword() && mark) {
                payload += "password=" + HomeeSettings.getFtpPassword();
                mark = false;
            }

            // ftp root path at the ftp backup
            if (!HomeeSettings.getFtpPath().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpPath()) && !mark) {
                payload += "&path=" + HomeeSettings.getFtpPath();
                mark = false;
            } else if (!HomeeSettings.getFtpPath().equalsIgnoreCase(apiLocalData.getHomeeSettings().getFtpPath()) && mark == true) {
                payload += "path=" + HomeeSettings.getFtpPath();
                mark = false;
            }

            // ftp testing (verbose)
            if (HomeeSettings.getFtpTesting() != apiLocalData.getHomeeSettings().getFtpTesting() && !mark) {
                // This is the last FTP field, so mark is not updated after it.
                payload += "&testing=" + HomeeSettings.getFtpTesting();
            } else if (HomeeSettings.getFtpTesting() != apiLocalData.getHomeeSettings().getFtpTesting() && mark) {
                payload += "testing=" + HomeeSettings.getFtpTesting();
            }


            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new Backup settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateBackupSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if (!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // backup enabled
            if (HomeeSettings.getBackupEnabled() != apiLocalData.getHomeeSettings().getBackupEnabled()) {
                payload = "PUT:settings/extensions/backup?enabled=" + HomeeSettings.getBackupEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/backup?";
            }

            // backup destination
            if (HomeeSettings.getBackupDestination() != apiLocalData.getHomeeSettings().getBackupDestination() && !mark) {
                payload += "&destination=" + HomeeSettings.getBackupDestination();
                mark = false;
            } else if (HomeeSettings.getBackupDestination() != apiLocalData.getHomeeSettings().getBackupDestination()&& mark) {
                payload += "destination=" + HomeeSettings.getBackupDestination();
                mark = false;
            }

            // backup folder
            if (!HomeeSettings.getBackupFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getBackupFolder()) && !mark) {
                payload += "&folder=" + HomeeSettings.getBackupFolder();
                mark = false;
            } else if (!HomeeSettings.getBackupFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getBackupFolder()) && mark == true) {
                payload += "folder=" + HomeeSettings.getBackupFolder();
                mark = false;
            }

            // manual backup export
            if (HomeeSettings.getManualBackup() != apiLocalData.getHomeeSettings().getManualBackup() && !mark) {
                payload += "&manual_export=" + HomeeSettings.getManualBackup();
                mark = false;
            } else if (HomeeSettings.getManualBackup() != apiLocalData.getHomeeSettings().getManualBackup() && mark == true) {
                payload += "manual_export=" + HomeeSettings.getManualBackup();
                mark = false;
            }

            // The full payload is written to the log at error level on every call.
            Log.e("payload", payload);

            if (this.websocketHandler.sendTextMessage(payload) == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Make call to the homee API to save the new History settings
     *
     * @param HomeeSettings One instance of the homeeSettings
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int updateHistoryExportSettings(HomeeSettings HomeeSettings, boolean connecting) {
        // If not connecting
        if(!connecting) {
            String payload = "";
            // true while no parameter has been appended yet
            boolean mark = true;
            // history export enabled
            if (HomeeSettings.getHistoryEnabled() != apiLocalData.getHomeeSettings().getHistoryEnabled()) {
                payload = "PUT:settings/extensions/history?enabled=" + HomeeSettings.getHistoryEnabled();
                mark = false;
            } else {
                payload = "PUT:settings/extensions/history?";
            }

            // history export destination
            if (HomeeSettings.getHistoyDestination() != apiLocalData.getHomeeSettings().getHistoyDestination() && !mark) {
                payload += "&destination=" + HomeeSettings.getHistoyDestination();
                mark = false;
            } else if (HomeeSettings.getHistoyDestination() != apiLocalData.getHomeeSettings().getHistoyDestination()&& mark) {
                payload += "destination=" + HomeeSettings.getHistoyDestination();
                mark = false;
            }

            // history export folder
            if (!HomeeSettings.getHistoryFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getHistoryFolder()) && !mark) {
                payload += "&folder=" + HomeeSettings.getHistoryFolder();
                mark = false;
            } else if (!HomeeSettings.getHistoryFolder().equalsIgnoreCase(apiLocalData.getHomeeSettings().getHistoryFolder()) && mark) {
                payload += "folder=" + HomeeSettings.getHistoryFolder();
                mark = false;
            }

            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Sends command through the websocket to ask for the updated homee settings.
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int getHomeeSettings(boolean connecting) {
        // If not connecting
        if(!connecting) {
            // sending a get request to the homee for its settings
            String payload = "GET:settings";

            // This is a plain request with no parameters. The stored settings are not changed
            // here.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send restart command
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int restartHomee(boolean connecting) {
        // If not connecting
        if(!connecting){
            // sending a put request to the homee to restart homee
            String payload = "PUT:settings?restart_homee=1";
            // While connecting, the restart is not sent and 1 is returned. Nothing is kept to send
            // later.
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send shutdown command
     *
     * @param connecting extension is connecting to homee function
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int shutDownHomee(boolean connecting) {
        // If not connecting
        if(!connecting){
            // This works like restartHomee. A single fixed command is sent, and 1 is returned
            // while connecting.
            String payload = "PUT:settings?shutdown_homee=1";
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    ///////////////////////////////
    //API for: Devices/Attributes//
    ///////////////////////////////

    /**
     * Send request for getting the list of all nodes that are compatible with the specified protocol.
     *
     * @param connecting extension is connecting to homee function
     * @param protocol integer version of the protocol for the devices to be added
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int getHTTPNodes(boolean connecting, int protocol) {
        // If extension is connecting ignore the request
        if(!connecting){
            // Standard payload string
            String payload = "POST:nodes?protocol="+protocol;
            // return 0 if sending was successful, to be checked by the controller
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Send the command through the websocket to homee to add a new device with the
     * specified protocol and cube type. The extra variable is a String that contains further specifications
     * that should be sent to homee via the command.
     *
     * @param connecting extension is connecting to homee function
     * @param protocol int to specify the wanted protocol
     * @param cube_type int to specify the wanted cube_type
     * @param extra extra parameters appended to the command
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int addNewDeviceWithProtocolAndCubetype(boolean connecting, int protocol, int cube_type, String extra) {
        // If extension is not already conntecing
        if(!connecting){
            // Standard payload string
            String payload = "POST:nodes?protocol=" + protocol + "&cube_type=" + cube_type;

            // only add extra information to the command if it is not empty
            if(extra.length() > 0){
                // Extra is appended exactly as given, with no separator. The caller must therefore
                // start it with '&'. For example, protocol 1, cube_type 2 and extra "&a=1" give
                // "POST:nodes?protocol=1&cube_type=2&a=1". An empty extra adds nothing, and a null
                // extra throws at length().
                payload += extra;
            }

            // send the modified string through the websocket
            if(this.websocketHandler.sendTextMessage(payload) == 0){
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Cancel the learn mode on the homee
     *
     * @param connecting extension is connecting to homee function
     * @param protocol int to specify the wanted protocol
     * @param cube_type int to specify the wanted cube_type
     * @return 0 if the API call was sent, 1 otherwise
     */
    public int cancelLearnMode(boolean connecting, int protocol, int cube_type) {
        // If extension is not already connecting
        if (!connecting) {
            // Standard payload string
            String payload = "POST:nodes?protocol=" + protocol + "&cube_type=" + cube_type + "&cancel=1";
            // send the modified string through the websocket
            if (this.websocketHandler.sendTextMessage(payload) == 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
	

	
	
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
			command = "PUT:nodes/"+nodeID+"?note="+Functions.encodeUTF(note);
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
			if(group.getCategory() != Defines.CAGroupCategoryNone){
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
				} else if (firstUpdate == 0 && !TextUtils.equals(Functions.decodeUTF(nodeData.getPhoneticName()),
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
				} else if (firstUpdate == 0 && !TextUtils.equals(Functions.decodeUTF(nodeData.getNote()),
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
				} else if (!TextUtils.isEmpty(parameters)) {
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
					if (!TextUtils.equals(attributeData.getData(),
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
							+ "&data="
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
			return 0;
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
				
				homeegram.setState(Defines.CAHomeegramStateNormal);
				
				homeegram.setOrder(Functions.generateRandomNumber(10000, 20000));
				// The added time is stored in seconds.
				homeegram.setAdded(Functions.getCurrentTimeInSeconds());
				// The owner is the id of the first user in the local list. If that entry is null,
				// the owner is 1.
				if (apiLocalData.getUsers().get(0) != null) {
					homeegram.setOwner(apiLocalData.getUsers().get(0).getUserID());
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

    // *********** API Homeegram Trigger, Conditions and Action Handling Methods
    // ***********//

    // ******* Trigger *******//

    /** Send/Add a HomeegramTriggerPlan
     *
     * @param homeegramID             ID of the Homeegram
     * @param triggerPlan             Instance of a HomeegramTriggerPlan to send
     * @param value                   value sent with the plan trigger
     * @return 0 if the request was sent, 1 otherwise */

    public int addHomeegramTriggerPlan(int homeegramID, HomeegramTriggerPlan triggerPlan,
            int value, boolean sendOnlyStatus) {
        // A null trigger or sendOnlyStatus set to true returns 1 without touching the websocket.
        if (sendOnlyStatus || triggerPlan == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/triggers?type="
                + 7 + "&source_plan_id="
                + triggerPlan.getSourcePlanID() + "&plan_event="
                + triggerPlan.getPlanEventID() + "&value="
                + value;
        // Any non-zero result from sendTextMessage is reported as 1.
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** Send/Add a Switch Trigger to add
     *
     * @param homeegramID             ID of the Homeegram
     * @return 0 if the request was sent, 1 otherwise */

    public int addHomeegramTriggerSwitch(int homeegramID,
            boolean sendOnlyStatus) {
        // Only this trigger request rejects homeegramID 0; the other add methods send whatever ID
        // they get.
        if (sendOnlyStatus || homeegramID == 0) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/triggers?type="
                + 3;
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int addHomeegramTriggerWebhook(int homeegramID,
            HomeegramTriggerWebhook triggerWebhook, boolean sendOnlyStatus) {
        if (sendOnlyStatus || triggerWebhook == null)
            return 1;
        String data = "POST:homeegrams/" + homeegramID + "/triggers?type="
                + 4 + "&event="
                + Functions.encodeUTF(triggerWebhook.getEvent());
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int removeHomeegramTrigger(int homeegramID, int homeegramTriggerID,
            boolean sendOnlyStatus) {
        // A trigger ID of 0 is rejected without sending.
        if (sendOnlyStatus || homeegramTriggerID == 0) {
            return 1;
        }
        String data = "DELETE:homeegrams/" + homeegramID + "/triggers/" + homeegramTriggerID;
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    // ******* Condition *******//

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionAttribute(int homeegramID,
            HomeegramConditionAttribute conditionAttribute,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionAttribute == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 2 + "&operator="
                + conditionAttribute.getOperator() + "&value="
                + conditionAttribute.getValue() + "&node_id="
                + conditionAttribute.getNodeID() + "&check_moment="
                + conditionAttribute.getCheckMoment() + "&attribute_id="
                + conditionAttribute.getAttributeID();
        int operand = conditionAttribute.getOperand();
        int operandID = conditionAttribute.getOperandID();
        // operand and operand_id are added only as a pair, when operand is 2 and operandID is
        // non-zero. Otherwise both are left out.
        if (operand == 2 && operandID != 0) {
            data = data + "&operand=" + operand + "&operand_id="
                    + operandID;
        }
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionHomeegram(int homeegramID,
            HomeegramConditionHomeegram conditionHomeegram,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionHomeegram == null) {
            return 1;
        }
        // This request spells the key checkMoment, while the attribute, group and time requests
        // use check_moment. Keep each spelling as it stands.
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 3 + "&source_homeegram_id="
                + conditionHomeegram.getSourceHomeegramID() + "&checkMoment="
                + conditionHomeegram.getCheckMoment() + "&homeegram_event="
                + conditionHomeegram.getSourceHomeegramEvent();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionGroup(int homeegramID,
            HomeegramConditionGroup conditionGroup, boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionGroup == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 6 + "&group_id="
                + conditionGroup.getGroupID() + "&attribute_type="
                + conditionGroup.getAttributeType() + "&operator="
                + conditionGroup.getOperator() + "&value="
                + (int) conditionGroup.getValue() + "&check_moment="
                + conditionGroup.getCheckMoment() + "&scope="
                + conditionGroup.getScope();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramTriggerGroup(int homeegramID,
            HomeegramTriggerGroup triggerGroup, boolean sendOnlyStatus) {
        if (sendOnlyStatus || triggerGroup == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/triggers?type="
                + 8 + "&group_id="
                + triggerGroup.getGroupID() + "&attribute_type="
                + triggerGroup.getAttributeType() + "&operator="
                + triggerGroup.getOperator() + "&value="
                + (int) triggerGroup.getValue();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionPlan(int homeegramID,
            HomeegramConditionPlan conditionPlan, boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionPlan == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 5 + "&source_plan_id="
                + conditionPlan.getSourcePlanID() + "&checkMoment="
                + conditionPlan.getCheckMoment() + "&plan_event="
                + conditionPlan.getSourcePlanEvent() + "&value="
                + conditionPlan.getValue();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionCelestial(int homeegramID,
            HomeegramConditionCelestial conditionCelestial,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionCelestial == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 4 + "&time_of_day="
                + conditionCelestial.getTimeOfDay() + "&checkMoment="
                + conditionCelestial.getCheckMoment();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionPresence(int homeegramID,
            HomeegramUserPresenceElement presenceCondition,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || presenceCondition == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 7 + "&user_id="
                + presenceCondition.getConditionUserID() + "&value="
                + presenceCondition.getConditionValue() + "&checkMoment="
                + presenceCondition.getCheckMoment();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramConditionTime(int homeegramID,
            HomeegramConditionTime conditionTime, boolean sendOnlyStatus) {
        if (sendOnlyStatus || conditionTime == null) {
            return 1;
        }
        // dtstart and rrule are appended without encodeUTF, so they must already be valid inside a
        // query string.
        String data = "POST:homeegrams/" + homeegramID + "/conditions?type="
                + 1 + "&dtstart="
                + conditionTime.getDtstart() + "&rrule="
                + conditionTime.getRrule() + "&check_moment="
                + conditionTime.getCheckMoment() + "&duration="
                + conditionTime.getDuration();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int removeHomeegramCondition(int homeegramID,
            int homeegramConditionID, boolean sendOnlyStatus) {
        // A condition ID of 0 is rejected without sending.
        if (sendOnlyStatus || homeegramConditionID == 0) {
            return 1;
        }
        String data = "DELETE:homeegrams/" + homeegramID + "/conditions/" + homeegramConditionID;
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    // ******* Action *******//

    public int addHomeegramActionAttribute(int homeegramID,
            HomeegramActionAttribute actionAttribute,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionAttribute == null) {
            return 1;
        }
        // source_attribute_id, command and delay are always sent. Only transition_time is
        // optional.
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 1 + "&node_id="
                + actionAttribute.getNodeID() + "&attribute_id="
                + actionAttribute.getAttributeID()
                + "&source_attribute_id="
                + actionAttribute.getSourceAttributeID() + "&value="
                + actionAttribute.getValue() + "&command="
                + actionAttribute.getCommand() + "&delay="
                + actionAttribute.getDelay();
        // A transition time of -1 or lower leaves the key out. Zero and above are sent.
        if (actionAttribute.getTransitionTime() > -1)
            data = data + "&transition_time="
                    + actionAttribute.getTransitionTime();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramActionUserPresence(int homeegramID,
            HomeegramUserPresenceElement presenceAction, boolean sendOnlyStatus) {
        if (sendOnlyStatus || presenceAction == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 8 + "&user_id="
                + presenceAction.getActionUserID() + "&value="
                + presenceAction.getActionValue() + "&delay="
                + presenceAction.getActionDelay();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int addHomeegramActionTTS(int homeegramID, HomeegramActionTTS actionTTS,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionTTS == null) {
            return 1;
        }
        // All three strings are encoded, so a null from any getter depends on what encodeUTF does
        // with null.
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 2 + "&source_language="
                + Functions.encodeUTF(actionTTS.getSourceLanguage())
                + "&target_language="
                + Functions.encodeUTF(actionTTS.getTargetLanguage())
                + "&text=" + Functions.encodeUTF(actionTTS.getText());
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int addHomeegramActionNotification(int homeegramID,
            HomeegramActionNotification actionNotification,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionNotification == null) {
            return 1;
        }

        // Joins the IDs with commas, so ["4", "9"] becomes "4,9". An empty list falls back to "0"
        // below, so the users key always has a value.
        String userIDs = "";
        boolean firstDone = true;
        for (String userID : actionNotification.getUserIds()) {
            if (firstDone) {
                userIDs = userID;
                firstDone = false;
            } else
                userIDs = userIDs + "," + userID;
        }
        if (TextUtils.isEmpty(userIDs)) {
            userIDs = "0";
        }
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 3 + "&message="
                + Functions.encodeUTF(actionNotification.getMessage())
                + "&style=" + actionNotification.getStyle()
                + "&delay=" + actionNotification.getDelay()
                + "&critical=" + actionNotification.isCritical()
                + "&users=" + userIDs;
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int addHomeegramActionWebhook(int homeegramID,
            HomeegramActionWebhook actionWebHook, boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionWebHook == null) {
            return 1;
        }
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 5 + "&url="
                + Functions.encodeUTF(actionWebHook.getUrl());
        // TextUtils.isEmpty is true for null and "", so a missing method, content type or body
        // leaves its key out.
        if (!TextUtils.isEmpty(actionWebHook.getMethod())) {
            data += "&method="
                    + Functions.encodeUTF(actionWebHook.getMethod());
        }
        if (!TextUtils.isEmpty(actionWebHook.getContentType())) {
            data += "&content_type="
                    + Functions.encodeUTF(actionWebHook.getContentType());
        }
        if (!TextUtils.isEmpty(actionWebHook.getBody())) {
            data += "&body="
                    + Functions.encodeUTF(actionWebHook.getBody());
        }
        // A delay of 0 is left out rather than sent as "delay=0".
        if (actionWebHook.getDelay() != 0) {
            data += "&delay="
                    + Integer.valueOf(actionWebHook.getDelay()).toString();
        }
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramActionGroup(int homeegramID,
            HomeegramActionGroup actionGroup, boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionGroup == null) {
            return 1;
        }
        // Every key is always sent, including a delay of 0.
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 4 + "&group_id="
                + actionGroup.getGroupID() + "&attribute_type="
                + actionGroup.getAttributeType()
                + "&source_attribute_id="
                + actionGroup.getSourceAttributeID() + "&value="
                + actionGroup.getValue() + "&command="
                + actionGroup.getCommand() + "&delay="
                + actionGroup.getDelay();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramActionHomeegram(int homeegramID,
            HomeegramActionHomeegram actionHomeegram, boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionHomeegram == null) {
            return 1;
        }
        // Every key is always sent, including a delay of 0.
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 6 + "&target_homeegram_id="
                + actionHomeegram.getTargetHomeegramID()
                + "&homeegram_event="
                + actionHomeegram.getTargetHomeegramEvent()
                + "&delay=" + actionHomeegram.getDelay();

        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    /** @return 0 if the request was sent, 1 otherwise */
    public int addHomeegramActionPlan(int homeegramID,
            HomeegramActionPlan actionPlan, boolean sendOnlyStatus) {
        if (sendOnlyStatus || actionPlan == null) {
            return 1;
        }
        // Every key is always sent, including a delay of 0.
        String data = "POST:homeegrams/" + homeegramID + "/actions?type="
                + 7 + "&target_plan_id="
                + actionPlan.getTargetPlanID() + "&plan_event="
                + actionPlan.getTargetPlanEvent() + "&delay="
                + actionPlan.getDelay() + "&value="
                + actionPlan.getValue();
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    public int removeHomeegramAction(int homeegramID, int homeegramActionID,
            boolean sendOnlyStatus) {

        // An action ID of 0 is rejected without sending.
        if (sendOnlyStatus || homeegramActionID == 0) {
            return 1;
        }
        String data = "DELETE:homeegrams/" + homeegramID + "/actions/" + homeegramActionID;
        return websocketHandler.sendTextMessage(data) == 0 ? 0
                : 1;
    }

    // ******* HTTP devices, prompts and plans *******//

    /** @param protocol protocol of the devices to search
     * @param hostname IP address or URL of the service; sent as username for protocol 9
     * @param password password, sent as token for protocol 15
     * @param username optional username
     * @param port optional port
     * @return 0 if the request was sent, 1 otherwise */
    public int getAllHTTPDevices(int protocol, String hostname, String password,
            String username, String port, boolean sendOnlyStatus) {
        if (sendOnlyStatus) {
            return 1;
        }
        String data = "";
        // username, password and port must be non-null because length() is called on them. Only
        // username and password are encoded; hostname and port are appended as given.
        if (username.length() > 0)
            username = Functions.encodeUTF(username);

        if (password.length() > 0)
            password = Functions.encodeUTF(password);

        // Each protocol uses its own keys. Protocol 9 sends hostname under "username", and
        // protocol 15 sends password under "token". Any other protocol leaves data as "" and still
        // sends it.
        if (protocol == 8) {
            data = "POST:nodes?protocol=" + 8 + "&hostname=" + hostname
                    + "&password=" + password;
            if (username.length() != 0)
                data = data + "&username=" + username;

            if (port.length() != 0)
                data = data + "&port=" + port;

        } else if (protocol == 9) {
            data = "POST:nodes?protocol=" + 9 + "&username="
                    + hostname + "&password=" + password;
        } else if (protocol == 13) {
            data = "POST:nodes?protocol=" + 13 + "&hostname="
                    + hostname;
        } else if (protocol == 15) {
            data = "POST:nodes?protocol=" + 15 + "&hostname="
                    + hostname + "&token=" + password;
        }
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    /** @param httpDevices found devices; the selected ones are added
     * @param protocol protocol of the devices
     * @return 0 if the request was sent, 1 otherwise */
    public int addHTTPDevices(ArrayList<HTTPDevice> httpDevices, int protocol,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus) { return 1; }
        String ids = "";

        // Each selected device adds "id,". For example, 12 and 15 give "12,15," and the trailing
        // comma is cut below. With nothing selected, "ids=" is sent empty.
        for (HTTPDevice httpDevice : httpDevices) {
            if (httpDevice.isHttpDeviceIsSelected()) {
                ids = ids + httpDevice.getHttpDeciveID() + ",";
            }
        }

        // strip the trailing comma
        String data = "POST:nodes?protocol=" + protocol + "&ids="
                + (ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1));
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int sendHoermannPrompt(int promptID, String promptParaName, int value) {
        // The parameter name becomes the query key as given, so "PUT:prompt/3?code=1" results from
        // promptParaName "code" and value 1. There is no sendOnlyStatus check here.
        String data = "PUT:prompt/" + promptID + "?" + promptParaName + "="
                + value;
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int sendAhomeePrompt(int promptID, String promptParameterName, int selectedValue) {
        // Builds the same request format as sendHoermannPrompt.
        String data = "PUT:prompt/" + promptID + "?" + promptParameterName + "="
                + selectedValue;
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int sendCancelPrompt(int promptID) {
        // Cancelling always sends "cancel=1" for the given prompt.
        String data = "PUT:prompt/" + promptID + "?cancel="
                + 1;
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int sendPromptForExistingHomee(int promptID, String optionalData) {
        // optionalData is appended as given, without encodeUTF.
        String data = "PUT:prompt/" + promptID + "?id=" + optionalData;
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int addPlan(Plan plan,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || plan == null) {
            return 1;
        }

        String data = "POST:plans?type=" + plan.getType();
        // template is sent only when positive, and name only when non-empty. getName must not
        // return null, because length() is called on it.
        if (plan.getTemplateValue() > 0) {
            data += "&template=" + plan.getTemplateValue();
        }

        if (plan.getName().length() > 0) {
            data += "&name=" + Functions.encodeUTF(plan.getName());
        }
        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }

    public int updatePlan(Plan plan,
            boolean sendOnlyStatus) {
        if (sendOnlyStatus || plan == null) {
            return 1;
        }
        // Read the stored copy before addOrUpdatePlanLocal runs below. Every comparison in this
        // method is against this copy, so updating local data first would make each field compare
        // equal and drop it from the request. A plan with this ID must already be stored, because
        // its fields are read without a check.
        Plan planBackend = apiLocalData.getPlan(plan.getPlanID());
        // "?" before the first changed parameter, "&" before the following ones
        String intitalParameter = "?";
        String data = "PUT:plans/" + plan.getPlanID();
        if (!TextUtils.equals(plan.getName(), planBackend.getName())) {
            data += intitalParameter + "name=" + Functions.encodeUTF(plan.getName());
            intitalParameter = "&";
        }
        if (!TextUtils.equals(plan.getImageName(), planBackend.getImageName())) {
            data += intitalParameter + "image=" + Functions.encodeUTF(plan.getImageName());
            intitalParameter = "&";
        }
        if (!TextUtils.equals(plan.getNote(), planBackend.getNote())) {
            data += intitalParameter + "note=" + Functions.encodeUTF(plan.getNote());
            intitalParameter = "&";
        }

        if (plan.isEnablead() != planBackend.isEnablead()) {
            data += intitalParameter + "enabled=" + plan.isEnablead();
            intitalParameter = "&";
        }
        if (plan.getOrder() != planBackend.getOrder()) {
            data += intitalParameter + "order=" + plan.getOrder();
            intitalParameter = "&";
        }

        // node_ids is only considered for types below 50 with a non-empty list. Both branches
        // append the same text, so the list is sent whenever it is non-empty, changed or not. For
        // example, [3, 7] becomes "node_ids=3,7".
        if (plan.getType() < 50 && plan.getNodeIDs() != null
                && plan.getNodeIDs().size() > 0) {
            String nodeIDs = "";
            for (int nodeID : plan.getNodeIDs()) {
                if (nodeIDs.length() == 0) {
                    nodeIDs = String.valueOf(nodeID);
                }
                else {
                    nodeIDs += "," + String.valueOf(nodeID);
                }
            }
            if (!plan.getNodeIDs().equals(planBackend.getNodeIDs())) {
                data += intitalParameter + "node_ids=" + nodeIDs;
                intitalParameter = "&";
            }
            else {
                data += intitalParameter + "node_ids=" + nodeIDs;
                intitalParameter = "&";
            }

        }

        // attribute_ids is sent when the stored list is empty or differs. Arrays.equals compares
        // element by element, so the same IDs in another order count as a change. An empty list
        // here yields "attribute_ids=" with no value.
        if (plan.getAttributeIDs() != null) {
            String attributeIDs = "";
            for (int attributeID : plan.getAttributeIDs()) {
                if (attributeIDs.length() == 0) {
                    attributeIDs = String.valueOf(attributeID);
                }
                else {
                    attributeIDs += "," + String.valueOf(attributeID);
                }
            }
            // The stored plan's attribute list must be non-null whenever this plan's list is
            // non-null.
            if (planBackend.getAttributeIDs().size() == 0) {
                data += intitalParameter + "attribute_ids=" + attributeIDs;
            }
            else if (!Arrays.equals(plan.getAttributeIDs().toArray(), planBackend
                    .getAttributeIDs().toArray())) {
                data += intitalParameter + "attribute_ids=" + attributeIDs;
            }
        }
        // The local copy is replaced before sending and is kept even when sendTextMessage fails.
        apiLocalData.addOrUpdatePlanLocal(plan);

        return websocketHandler.sendTextMessage(data) == 0 ? 0 : 1;
    }
	/**
	 * 
	 * @param plan
	 */
	public int updatePlanName(Plan plan, boolean addPlanToQueue)
	{
		// When the caller asks for queueing, nothing is sent and 1 is returned; the same rule
		// holds for every queue flag in this class.
		if(addPlanToQueue != true)
		{
			if(plan != null)
			{
				String jsonToSend ="PUT:plans/"+plan.getPlanID()+"?name="+ Functions.encodeUTF(plan.getName());
				
				// The local copy is updated before sending, so it already holds the new name even
				// if the send then fails.
				apiLocalData.addOrUpdatePlanLocal(plan);
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}
		else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param plan
	 */
	public int deletePlan(Plan plan, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(plan != null)
			{
				String jsonToSend = "DELETE:plans/"+plan.getPlanID();
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{	
					return 1;
				}
			}else
			{
				return 1;
			}
		}
		else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param plan
	 */
	public int copyPlan(Plan plan, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(plan != null)
			{
				String jsonToSend = "POST:plans?copy_from="+plan.getPlanID(); 
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planEvent
	 */
	public int updatePlanEvent(PlanEvent planEvent, boolean addPlanToQueue, Plan plan, boolean isCondition)
	{
		if(addPlanToQueue != true)
		{
			if(planEvent != null)
			{
				// An empty event is the fallback when the plan has no event of this type, so every
				// field below counts as changed. The plan must not be null; only planEvent is
				// checked.
				PlanEvent oldPlanEventBackup = new PlanEvent();
				// There is no break, so if several events share the type, the last one in the list
				// is used as the old state.
				for(PlanEvent oldPlanEvents : plan.getPlanEvents())
				{
					if(oldPlanEvents != null)
					{
						if(oldPlanEvents.getEventType() == planEvent.getEventType())
						{
							oldPlanEventBackup = oldPlanEvents;
						}
					}
				}
			
				String attributeID = "";
				if(planEvent != null)
				{
					if(planEvent.getAttributeIDs().size() > 0)
					{
						// Joins the ids with commas, e.g. [4, 9] becomes "4,9".
						for(int singleAttributeID : planEvent.getAttributeIDs())
						{
							if(attributeID.length() == 0)
							{
								attributeID = String.valueOf(singleAttributeID);
							}else
							{
								attributeID = attributeID+","+String.valueOf(singleAttributeID);
							}
						}
					}
				}
				
			    String jsonToSend = "PUT:plans/"+plan.getPlanID()+"/events/"+planEvent.getId();
			  
			    // Tracks whether the query still needs its leading '?'. Each later field picks '?'
			    // or '&' from it, so a new field must set it to false once it appends with '?'. If
			    // nothing changed, the bare path is sent.
			    boolean first = true;
				if(planEvent.isEnabled() != oldPlanEventBackup.isEnabled())
				{
			    	
					jsonToSend = jsonToSend+ "?enabled="+planEvent.isEnabled();
					first = false;
			    }
			    
				if(planEvent.getAttributeIDs() != null)
				{
				
					if(planEvent.getAttributeIDs().equals(oldPlanEventBackup.getAttributeIDs()) != true && first == true)
					{
				    	
						jsonToSend = jsonToSend +"?attribute_ids="+attributeID;
						first = false;
					}
					else if(planEvent.getAttributeIDs().equals(oldPlanEventBackup.getAttributeIDs()) != true && first == false)
					{
				    	
						jsonToSend = jsonToSend +"&attribute_ids="+attributeID;
					}
				}
				
				if(planEvent.getDelay() != oldPlanEventBackup.getDelay() && first == true)
				{
			    	
					jsonToSend = jsonToSend + "?delay="+planEvent.getDelay();
					first = false;
				}
				else if(planEvent.getDelay() != oldPlanEventBackup.getDelay() && first == false)
				{
			    	
					jsonToSend = jsonToSend + "&delay="+planEvent.getDelay();
				}
				
				// trigger_value is only sent for conditions and only when nonzero. It is the last
				// field appended, so first is not updated here.
				if(isCondition)
				{
					if(planEvent.getTriggerValue() != 0 && first == true)
					{
				    	
						jsonToSend = jsonToSend + "?trigger_value="+planEvent.getTriggerValue();
					}
					else if(planEvent.getTriggerValue() != 0 && first == false)
					{
				    	
						jsonToSend = jsonToSend + "&trigger_value="+planEvent.getTriggerValue();
					}
				}
				
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * 
	 * @param planVaraible
	 */
	public int updatePlanVariable(PlanVariable planVaraible, boolean addPlanToQueue, Plan plan)
	{
		if(addPlanToQueue != true)
		{
			if(planVaraible != null)
			{
				
				String jsonToSend = "PUT:plans/"+plan.getPlanID()+"/variables/"+planVaraible.getId();
				
				jsonToSend = jsonToSend+"?value="+planVaraible.getValue();
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}	
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planVaraible
	 */
public int updateCustomPlanVariable(PlanVariable planVaraible, boolean addPlanToQueue, Plan plan)
	{
		if(addPlanToQueue != true)
		{
			if(planVaraible != null)
			{
				
				String jsonToSend = "PUT:plans/"+plan.getPlanID()+"/variables/"+planVaraible.getId();
				
				JSONObject jsonObject = new JSONObject();
				ArrayList<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
				
				try {
					
					// List mode pairs attribute types and values by index. Each pair becomes one
					// object with "attribute_type" and "value" in a JSON array. If the two lists
					// differ in length, no values parameter is added.
					if(planVaraible.getAttributeTypes().size() > 0 && planVaraible.getValues().size() > 0)
					{
						JSONArray jsonArray = new JSONArray();
						if(planVaraible.getAttributeTypes().size() == planVaraible.getValues().size())
						{
							for(int i = 0; i < planVaraible.getAttributeTypes().size(); i++)
							{
								// Both lists must hold Integer elements. Anything else throws,
								// lands in the catch below, and the path is then sent without
								// values.
								int attributeType = planVaraible.getAttributeTypes().get(i);
								int value = planVaraible.getValues().get(i);
								
								JSONObject tempObject = new JSONObject();
								tempObject.put("attribute_type", attributeType);
								tempObject.put("value", value);
								jsonArray.put(tempObject);
							}
							
							
							jsonObject.put("", jsonArray);
							
							jsonToSend = jsonToSend +"?values="+ Functions.encodeUTF(jsonArray.toString());
						}
					}
					
					// Single mode is used only when both lists are empty. The one attribute type
					// and value are still wrapped in a one-element array, so the server gets the
					// same shape as in list mode.
					if(planVaraible.getAttributeTypes().size() == 0 && planVaraible.getValues().size() == 0)
					{
						jsonObject.put("attribute_type", planVaraible.getAttributeType());
						
						if(planVaraible.isEmptyValue())
						{
							jsonObject.put("value", "");
						}else
						{
							jsonObject.put("value", planVaraible.getValue());
						}
						jsonToSend = jsonToSend +"?values="+ Functions.encodeUTF("["+jsonObject.toString()+"]");
					}
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}	
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	
	/**
	 * 
	 * @param planSchedule
	 */
	public int addSchedule(PlanSchedule planSchedule, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planSchedule != null)
			{
				String jsonToSend = "POST:plans/"+planSchedule.getPlanID()+"/schedule";
				
				if(planSchedule.getrRule().length() > 0) 
				{
					jsonToSend = jsonToSend +"?rrule="+planSchedule.getrRule();
				}
				if(planSchedule.getVariableID() != 0)
				{
					jsonToSend = jsonToSend +(planSchedule.getrRule().length() > 0 ? "&" : "?")+"variable_id="+planSchedule.getVariableID();
				}
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planSchedule
	 */
	public int updatePlanSchedule(PlanSchedule planSchedule, boolean addPlanToQueue, int planID)
	{
		if(addPlanToQueue != true)
		{
			if(planSchedule != null)
			{
				// The old schedule is taken from the locally stored plan and matched on both type
				// and id.
				Plan oldPlanBackup = apiLocalData.getPlan(planID);
				// This empty schedule is the fallback when no match is found, so rrule and
				// variable_id are then both compared against its defaults.
				PlanSchedule oldScheduleBackup = new PlanSchedule();
				for(PlanSchedule singlePlanSchedule : oldPlanBackup.getPlanSchedules())
				{
					if(singlePlanSchedule.getType() == planSchedule.getType())
					{
						if(singlePlanSchedule.getId() == planSchedule.getId())
						{
							oldScheduleBackup = singlePlanSchedule;
							break;
						}
					}
				}
				
				
				
				boolean first = true;
				String jsonToSend = "PUT:plans/"+planSchedule.getPlanID()+"/schedule/"+planSchedule.getId();
				// The rrule is compared ignoring case, so a change in letter case alone is not
				// sent.
				if(planSchedule.getrRule().equalsIgnoreCase(oldScheduleBackup.getrRule()) != true)
				{
					jsonToSend = jsonToSend +"?rrule="+planSchedule.getrRule();
					first = false;
				}
				
				if(planSchedule.getVariableID() != oldScheduleBackup.getVariableID() && first == true)
				{
					jsonToSend = jsonToSend +"?variable_id="+planSchedule.getVariableID();
				}else if(planSchedule.getVariableID() != oldScheduleBackup.getVariableID())
				{
					jsonToSend = jsonToSend +"&variable_id="+planSchedule.getVariableID();
				}
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planSchedule
	 * @param addPlanToQueue
	 */
	public int deletePlanSchedule(PlanSchedule planSchedule, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planSchedule != null)
			{
				String jsonToSend = "DELETE:plans/"+planSchedule.getPlanID()+"/schedule/"+planSchedule.getId();
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param scheduleIds
	 * @param addPlanToQueue
	 */
	public int deletePlanSchedules(int planID, String scheduleIds, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				// scheduleIds goes into the query unchanged, so the caller must pass the full
				// "key=value" text.
				String jsonToSend = "DELETE:plans/"+planID+"/schedule?"+scheduleIds;
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param scheduleIds
	 * @param addPlanToQueue
	 */
	public int deleteAllPlanSchedules( ArrayList<Integer> scheduleIds,boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(scheduleIds != null)
			{
				// Joins the ids with commas, e.g. [2, 5, 8] becomes "2,5,8". An empty list sends
				// "schedule_ids=" with no ids.
				String scheduleIDS = "";
				for(int scheduleID : scheduleIds)
				{
					if(scheduleIDS.length() == 0)
					{
						scheduleIDS = String.valueOf(scheduleID);
					}else
					{
						scheduleIDS = scheduleIDS +","+String.valueOf(scheduleID);
					}
				}
				
				// Uses plan id 0 in the path because no plan is given to this method.
				String jsonToSend ="DELETE:plans/0/schedule?schedule_ids="+scheduleIDS;
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param scheduleIds
	 * @param addPlanToQueue
	 */
	public int deleteAllPlanSchedulesWithPlanID( int planID, ArrayList<Integer> scheduleIds,boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(scheduleIds != null)
			{
				String scheduleIDS = "";
				for(int scheduleID : scheduleIds)
				{
					if(scheduleIDS.length() == 0)
					{
						scheduleIDS = String.valueOf(scheduleID);
					}else
					{
						scheduleIDS = scheduleIDS +","+String.valueOf(scheduleID);
					}
				}
				String jsonToSend ="DELETE:plans/"+planID+"/schedule?schedule_ids="+scheduleIDS;
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param copy_from_day
	 * @param copy_to_day
	 * @param addPlanToQueue
	 */
	public int copyAllPlanSchedules(int planID, String copy_from_day, String copy_to_day, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				String jsonToSend = "POST:plans/"+planID+"/schedule?copy_from_day="+copy_from_day+"&copy_to_day="+copy_to_day;
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param variableID
	 */
	public int overridePlanVariable(int planID, int variableID, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				// Sets the given variable as active on the plan; restorePlanSchedule sends 0 for
				// the same field.
				String jsonToSend = "PUT:plans/"+planID+"?active_variable="+variableID;
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 */
	public int restorePlanSchedule(int planID, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				// active_variable=0 clears the variable set through overridePlanVariable.
				String jsonToSend = "PUT:plans/"+planID+"?active_variable=0";
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param planParameter
	 * @param addPlanToQueue
	 */
	public int updatePlanParameter(int planID, PlanParameter planParameter, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				// Parameter names containing "operating" carry a numeric value; all others are
				// sent as a boolean. planParameter is not null-checked.
				boolean planParameterHasDoubleDataType = planParameter.getName().contains("operating");
				String jsonToSend = "PUT:plans/"+planID+"/parameters?name="+planParameter.getName()+"&value=";
				
				if(planParameterHasDoubleDataType)
				{
					jsonToSend = jsonToSend + planParameter.getValue();
				}else
				{
					jsonToSend = jsonToSend + planParameter.isBoolValue();
				}
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param planID
	 * @param planParameter
	 * @param addPlanToQueue
	 */
	public int updatePlanParameterForScenario(int planID, PlanParameter planParameter, boolean addPlanToQueue)
	{
		if(addPlanToQueue != true)
		{
			if(planID != 0)
			{
				
				String jsonToSend = "PUT:plans/"+planID+"/parameters?name="+planParameter.getName()+"&value=";
				
				// The checks run in this order, so a name containing both substrings takes the
				// boolean branch. Names matching neither are sent as numbers.
				if(planParameter.getName().contains("slat_tracking_enabled"))
				{
					jsonToSend = jsonToSend + planParameter.isBoolValue();
				}
				else if(planParameter.getName().contains("slat_type"))
				{
					jsonToSend = jsonToSend + planParameter.getStringValue();
				}
				else
				{
					jsonToSend = jsonToSend + planParameter.getValue();
				}
				
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int refreshHoermannNode(boolean addNodeToQueue, int nodeID)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend = "PUT:nodes/"+nodeID+"?update_node=1";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int refreshHoermannDevices(boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend ="PUT:settings?cube_type=19&refresh=1";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int resetHoermannCube(boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend ="PUT:settings?cube_type=19&reset=1";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int checkForWolfDevices(boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend ="POST:nodes?protocol=20";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int setUpProcessWolf(boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend ="POST:nodes?protocol=20&setup=1";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addNodeToQueue
	 */
	public int checkForNewhomee(boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
			String jsonToSend ="POST:nodes?protocol=21";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * This method has no queue flag and always tries to send.
	 */
	public int addNewHomee(String homeeID, String username, String password)
	{
		MessageDigest mdEnc = null;
	    try {
			mdEnc = MessageDigest.getInstance("SHA-512");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	    // getBytes uses the platform default charset, which is UTF-8 on Android, so the hash of
	    // non-ASCII passwords depends on that encoding.
	    mdEnc.update(password.getBytes());
	    byte[] digest = mdEnc.digest();
	    
	    // the password is sent as lowercase hex of its SHA-512 hash
	    StringBuilder sb = new StringBuilder();
	    for(byte b : digest) {
            // Adding 0x100 and dropping the first digit keeps two hex digits per byte. For
            // example, 0x0a gives "10a" and then "0a", and 0xff gives "1ff" and then "ff".
            sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
	
		
		String jsonToSend ="POST:nodes?protocol=21&homeeID="+homeeID+"&username="+username+"&password="+sb.toString();
		
		if(websocketHandler.sendTextMessage(jsonToSend) != 0)
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param httpDevices
	 * @param promptID_toSend
	 * @param addNodeToQueue
	 */
	public int addNewHomeeDevices(ArrayList<HTTPDevice> httpDevices, int promptID_toSend, boolean addNodeToQueue)
	{
		if(addNodeToQueue != true)
		{
		
			// Each selected id is followed by a comma, and the last character is cut off below.
			// With ids 3 and 7, "3,7," becomes "3,7". With nothing selected, "ids=" is sent
			// empty.
			String ids = "";
			for(HTTPDevice device : httpDevices)
			{
				if(device.isHttpDeviceIsSelected())
				{
					ids = ids + device.getHttpDeciveID()+",";
				}
			}
			
			String jsonToSend ="PUT:prompt/"+promptID_toSend+"?ids="+(ids.isEmpty() ? ids : ids.substring(0, ids.length()-1));
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param homeegram
	 * @param addHomeegramToQueue
	 */
	public int copyHomeegram(Homeegram homeegram, boolean addHomeegramToQueue)
	{
		if(addHomeegramToQueue != true)
		{
			if(homeegram != null)
			{
				String jsonToSend = "POST:homeegrams?copy_from="+homeegram.getHomeegramID(); 
				
				if(websocketHandler.sendTextMessage(jsonToSend) != 0)
				{
					return 1;
				}
			}else
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param settingsToQueue
	 * @param domain
	 * @param username
	 * @param password
	 */
	public int connectToQuarz(boolean settingsToQueue, String domain, String username, String password)
	{
		if(settingsToQueue != true)
		{
			// Username and password are joined with ':' and Base64-encoded as one value.
			String credentials = username+":"+password;
			// NO_WRAP keeps the encoded text on a single line; line breaks would end up inside the
			// command string.
			String base64 = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
			
			String jsonToSend = "PUT:settings/extensions/quarz?enabled=1&domain="+ Functions.encodeUTF(domain)+"&credentials="+base64;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param settingsToQueue
	 */
	public int disconnectQuarz(boolean settingsToQueue)
	{
		if(settingsToQueue != true)
		{
			String jsonToSend = "PUT:settings/extensions/quarz?enabled=0";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param enabled
	 */
	public int enableDropboxExtension(boolean addSettingsToQueue, int enabled)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "PUT:settings/extensions/dropbox?enabled="+enabled;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param sourceNodeID
	 * @param attributeID
	 * @param destinationNodeID
	 */
	public int addNewObservable(boolean addSettingsToQueue, int sourceNodeID, int attributeID, int destinationNodeID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "POST:nodes/"+sourceNodeID+"/attributes/"+attributeID+"/options?observes="+destinationNodeID;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param sourceNodeID
	 * @param attributeID
	 * @param destinationNodeID
	 */
	public int removeOneObservationFromActor(boolean addSettingsToQueue, int sourceNodeID, int attributeID, int destinationNodeID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "DELETE:nodes/"+sourceNodeID+"/attributes/"+attributeID+"/options?observes="+destinationNodeID;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param sourceNodeID
	 * @param attributeID
	 */
	public int removeAllObservationFromActor(boolean addSettingsToQueue, int sourceNodeID, int attributeID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "DELETE:nodes/"+sourceNodeID+"/attributes/"+attributeID+"/options?observes=*";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param sourceNodeID
	 * @param attributeID
	 * @param destinationNodeID
	 */
	public int removeOneObservationFromSensor(boolean addSettingsToQueue, int sourceNodeID, int attributeID, int destinationNodeID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "DELETE:nodes/"+sourceNodeID+"/attributes/"+attributeID+"/options?observed_by="+destinationNodeID;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param sourceNodeID
	 * @param attributeID
	 */
	public int removeAllObservationFromSensor(boolean addSettingsToQueue, int sourceNodeID, int attributeID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "DELETE:nodes/"+sourceNodeID+"/attributes/"+attributeID+"/options?observed_by=*";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param promptID
	 * @param value
	 */
	public int answerPrompt(boolean addSettingsToQueue, int promptID, String value)
	{
		if(addSettingsToQueue != true)
		{
			// value goes in as the whole query, so the caller supplies the "key=value" text.
			String jsonToSend = "PUT:prompt/"+promptID+"?"+value;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param addSettingsToQueue
	 * @param command
	 */
	public int sendPromptCommand(boolean addSettingsToQueue, String command)
	{
		if(addSettingsToQueue != true)
		{
			// The command arrives encoded and is sent exactly as decoded, with no prefix added.
			String jsonToSend = Functions.decodeUTF(command); 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param disableBackupToQueue
	 */
	public int sendGetBackup(boolean disableBackupToQueue)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "GET:backup"; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param disableBackupToQueue
	 */
	public int electricityPrice(boolean disableBackupToQueue, int enabled)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:settings/extensions/electricity_price?enabled="+enabled; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	
	/**
	 * 
	 * @param disableBackupToQueue
	 */
	public int updateDutyCyclePush(boolean disableBackupToQueue, int cubetype, int enabled)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:settings?cube_type="+cubetype+"&duty_cycle_notifications="+enabled; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * 
	 * @param disableBackupToQueue
	 */
	public int updateHomeeLanguage(boolean disableBackupToQueue, String language)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:settings?language="+language; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * update presence_detection in specific User
	 */
	public int presenceDetectionState(boolean disableBackupToQueue, int userId, int presence_detactionStat)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:users/"+userId+"?presence_detection="+presence_detactionStat; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}

	public int setUserPresentState(boolean disableBackupToQueue, int userId, int isPresentStat)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:users/"+userId+"?is_present="+isPresentStat; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	public int updateAutoLocation(boolean disableBackupToQueue)
	{
		if(disableBackupToQueue != true)
		{
			String jsonToSend = "PUT:settings?automatic_location_detection=1"; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * start process to verify the email of a user
	 */
	public int startEmailVerificationProcess(boolean addSettingsToQueue, int userID)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "PUT:users/"+userID+"/send_email_verification"; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	public int finishEmailVerificationProcess(boolean addSettingsToQueue, int userID, String verificationCode)
	{
		if(addSettingsToQueue != true)
		{
			String jsonToSend = "PUT:users/"+userID+"?email_verification_code="+verificationCode; 
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * add multiple Schedules for blocktime change
	 * @param planId
	 * @param selectedWeekdayOne
	 * @param selectedWeekdayTwo
	 * @param variableId
	 * @param addScheduleToQueue
	 */
	public int addBlocktimeSchedules(int planId, String selectedWeekdayOne,int startTimeHour, int startTimeMinute, String selectedWeekdayTwo, int endTimeHour, int endTimeMinute, String variableId, boolean addScheduleToQueue)
	{
		if(addScheduleToQueue != true)
		{
			// Sends two RRULEs separated by a comma, one for the start and one for the end of the
			// block. Hours and minutes are not padded. For example, "MO" at 8:05 gives
			// "FREQ=WEEKLY;BYDAY=MO;BYHOUR=8;BYMINUTE=5;INTERVAL=1". The rrule is not URL-encoded,
			// so its ';' and '=' go out as they are.
			String jsonToSend = "POST:plans/"+planId+"/schedule?rrule=FREQ=WEEKLY;BYDAY="+selectedWeekdayOne+";BYHOUR="+startTimeHour+";BYMINUTE="+startTimeMinute+";INTERVAL=1"+",FREQ=WEEKLY;BYDAY="+selectedWeekdayTwo+";BYHOUR="+endTimeHour+";BYMINUTE="+endTimeMinute+";INTERVAL=1&variable_id="+variableId;
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}
	
	public int automaticRepair( boolean addScheduleToQueue)
	{
		if(addScheduleToQueue != true)
		{
			String jsonToSend = "PUT:settings?cube_type=13&repair=1";
			
			if(websocketHandler.sendTextMessage(jsonToSend) != 0)
			{
				return 1;
			}
		}else
		{
			return 1;
		}
		return 0;
	}

}
