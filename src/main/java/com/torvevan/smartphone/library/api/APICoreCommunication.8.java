package com.torvevan.smartphone.library.api;

import android.text.TextUtils;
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
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds "METHOD:path?query" strings and sends them through websocketHandler. Each method returns
 * 0 only when sendTextMessage returned 0; any other result, and sendOnlyStatus set to true, gives
 * 1. Type codes are counted per collection, so type 4 is a webhook trigger but a celestial
 * condition and a group action.
 */
public class APICoreCommunication {
    public WebsocketHandlerAsync websocketHandler;
    /**
     * Used by updatePlan to read the stored plan and to store the edited one.
     */
    APILocalData          apiLocalData;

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


}
