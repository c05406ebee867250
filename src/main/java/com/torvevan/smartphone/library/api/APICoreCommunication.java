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

public class APICoreCommunication {

    public static final int WEBSOCKET_CONNECTION_STATE_CONNECTED = 1;
    public static final int WEBSOCKET_CONNECTION_STATE_ESTABLISHING = 2;
    public static final int WEBSOCKET_CONNECTION_STATE_NOT_CONNECTED = 0;

    public WebsocketHandlerAsync websocketHandler;
    APILocalData apiLocalData;
    private JSONObjectBuilder jsonObjectBuilder;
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
				String tmp1;
				String[] responseString;
				tmp1 = "http://" + response[2].substring("ws://".length())+"/access_token";

                Request request = new Request.Builder()
                        .url(tmp1)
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
                String https = "code=" + Integer.valueOf(response1.code()).toString();
                al.add(https);
				String error = "";
				int blockTime = 0;
                // This matches against "code=401", so only an HTTP 401 response is parsed as a
                // JSON error body.
                if(https.contains("401")) {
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
                String tmp11;
                String[] responseString1;
                tmp11 = "https://" + response[2].substring("wss://".length())+"/access_token";

                Request request = new Request.Builder()
                        .url(tmp11)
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
				String https = "code=" + Integer.valueOf(response1.code()).toString();
				al.add(https);
				String error = "";
				int blockTime = 0;
				if(https.contains("401")) {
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
			Log.getStackTraceString(e);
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

}
