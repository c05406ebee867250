package com.torvevan.smartphone.library.api;
import android.util.Base64;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds websocket commands of the form "METHOD:path?query" and sends them as text. Every method
 * returns 0 when the message was handed to the socket and 1 otherwise. That covers a queue flag
 * set to true, a null object or zero id, and a nonzero result from sendTextMessage.
 */
public class APICoreCommunication 
{
	
	/**
	 * Must be assigned before any method is called; every method dereferences it.
	 */
	public WebsocketHandlerAsync websocketHandler;
	
	/**
	 * Must be assigned before updatePlanName or updatePlanSchedule run, since both read or write
	 * the local copy through it.
	 */
	APILocalData apiLocalData;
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
								int attributeType = (Integer) planVaraible.getAttributeTypes().get(i);
								int value = (Integer) planVaraible.getValues().get(i);
								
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
			String jsonToSend ="PUT:settings?cube_type=19?refresh=1";
			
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
			String jsonToSend ="PUT:Settings?cube_type=19?reset=1";
			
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
			// With ids 3 and 7, "3,7," becomes "3,7". At least one device must be selected, or the
			// substring call throws.
			String ids = "";
			for(HTTPDevice device : httpDevices)
			{
				if(device.isHttpDeviceIsSelected())
				{
					ids = ids + device.getHttpDeciveID()+",";
				}
			}
			
			String jsonToSend ="PUT:prompt/"+promptID_toSend+"?ids="+ids.substring(0, ids.length()-1);
			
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
