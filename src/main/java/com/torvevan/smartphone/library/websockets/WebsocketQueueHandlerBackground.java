/*
 * Routes each websocket message from the hub into one write to the local data.
 * APICoreCommunication reads a numeric type from the raw text, the switch picks the
 * JSONObjectBuilder method that turns the text into elements, and the matching APILocalData method
 * stores them. Codes without a case are ignored and store nothing. One builder and one local-data
 * reference serve every call.
 */
package com.torvevan.smartphone.library.websockets;

import android.content.Context;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

/**
 * Stores every message from the hub in the local data (APILocalData), whether or not a screen
 * shows it. It runs before the message is broadcast, so the screens that reload from the local
 * data already find the new state. A single element is added or replaced by id; a list replaces
 * the stored list, so an element missing from it (a deleted one) is dropped.
 */
public class WebsocketQueueHandlerBackground {

    /**
     * Fetched once in the constructor from the given context; every case writes through it.
     */
    private final APILocalData apiLocalData;
    private final JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

    public WebsocketQueueHandlerBackground(Context context) {
        apiLocalData = APILocalData.getAPILocalDataReference(context);
    }

    /**
     * api only classifies the text here; the handler sends nothing back through it.
     */
    public void handleIncomingData(String data, APICoreCommunication api) {
        switch (api.getWebsocketMessageType(data)) {
            case 1:
                // The raw text goes to the local data unparsed; this is the only case without a
                // builder step.
                apiLocalData.updateAllLocal(data);
                break;
            case 10:
                apiLocalData.addOrUpdateNodeLocal(jsonObjectBuilder.createNode(data));
                break;
            case 11:
                apiLocalData.addOrUpdateGroupLocal(jsonObjectBuilder.createGroup(data));
                break;
            case 12:
                apiLocalData.addOrUpdateHomeegramLocal(jsonObjectBuilder.createHomeegram(data));
                break;
            case 13:
                Attribute attribute = jsonObjectBuilder.createAttribute(data);
                // A text the builder cannot turn into an attribute yields null and is skipped,
                // leaving the stored attribute and its history untouched.
                if (attribute != null) {
                    apiLocalData.updateAttributeLocal(attribute);
                    // Only this single-attribute case adds to the history; the list in case 23
                    // updates values without recording them.
                    apiLocalData.addOneAttributeChangeToTheAttributeHistory(attribute);
                }
                break;
            case 14:
                apiLocalData.addOrUpdateRelationshipLocal(jsonObjectBuilder.createRelationship(data));
                break;
            case 15:
                apiLocalData.addOrUpdateUserLocal(jsonObjectBuilder.createUser(data));
                break;
            case 17:
                apiLocalData.addOrUpdateAttributeHistoryLocal(JSONObjectBuilder.createAttributeHistory(data));
                break;
            case 19:
                HomeeSettings homeeSettings = jsonObjectBuilder.createHomeeSetting(data);
                // Null is never passed on, so the stored settings are replaced only by settings
                // that were built.
                if (homeeSettings != null) {
                    apiLocalData.setHomeeSettingsLocal(homeeSettings);
                }
                break;
            case 20:
                apiLocalData.setNodesLocal(jsonObjectBuilder.createNodes(data));
                break;
            case 21:
                apiLocalData.setGroupsLocal(jsonObjectBuilder.createGroups(data));
                break;
            case 22:
                apiLocalData.setHomeegramsLocal(jsonObjectBuilder.createHomeegrams(data));
                break;
            case 23:
                // Each attribute is updated on its own instead of replacing a stored list, so
                // these calls leave attributes absent from the message as they were.
                for (Attribute a : jsonObjectBuilder.createAttributes(data)) {
                    apiLocalData.updateAttributeLocal(a);
                }
                break;
            case 24:
                apiLocalData.setRelationshipsLocal(jsonObjectBuilder.createRelationships(data));
                break;
            case 25:
                apiLocalData.setUsersLocal(jsonObjectBuilder.createUsers(data));
                break;
            case 30:
                apiLocalData.addOrUpdatePlanLocal(jsonObjectBuilder.createPlan(data));
                break;
            case 31:
                apiLocalData.setPlansLocal(jsonObjectBuilder.createPlans(data));
                break;
        }
    }
}
