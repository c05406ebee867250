/*
 * Translates between the hub's JSON text and the element classes in both directions. Each public
 * create method parses the text with org.json and takes the wrapper it expects, for example "node"
 * directly or "nodes" inside an optional "all" object through the array helper. It then passes the
 * inner object to a private reader such as node or homeegram. Readers fill a fresh element with
 * opt lookups, so a missing key yields 0, an empty string or false unless a default is given.
 * Private writers reuse the same keys in the opposite direction, and ints and strings turn
 * optional arrays into lists.
 */
package com.torvevan.smartphone.library.json;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.DeviceListElement;
import com.torvevan.smartphone.library.elements.Diary;
import com.torvevan.smartphone.library.elements.DiaryData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HTTPDevice;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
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
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerPlan;
import com.torvevan.smartphone.library.elements.HomeegramTriggerSwitch;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.HomeegramUserPresenceElement;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.PlanEvent;
import com.torvevan.smartphone.library.elements.PlanParameter;
import com.torvevan.smartphone.library.elements.PlanSchedule;
import com.torvevan.smartphone.library.elements.PlanVariable;
import com.torvevan.smartphone.library.elements.ProductListElement;
import com.torvevan.smartphone.library.elements.Prompt;
import com.torvevan.smartphone.library.elements.PromptActionElement;
import com.torvevan.smartphone.library.elements.PromptElement;
import com.torvevan.smartphone.library.elements.PromptOption;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.Restriction;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.elements.Warning;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds the element objects from the hub's JSON messages and writes nodes, attributes, groups,
 * homeegrams, relationships and users back into the same JSON, so a message built here parses to
 * the same element. The keys are described in hub-json.md of the build notes. A create method
 * given text that is not such a message prints the error and returns null; the list methods
 * return the elements read so far.
 */
public class JSONObjectBuilder {

    /**
     * Holds no fields, so every call works only on its own arguments and nothing carries over
     * between calls.
     */
    public JSONObjectBuilder() {
    }

    // ====================
    // nodes and attributes
    // ====================

    public Node createNode(String json) {
        // Needs a top-level object under "node". If the key is missing or the text is not JSON,
        // the exception lands in the catch and the result is null.
        try {
            return node(new JSONObject(json).getJSONObject("node"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects {"nodes":[...]} at the top level. If the array is missing, the result is an empty
     * list rather than null.
     */
    public ArrayList<Node> createNodes(String json) {
        return nodes(json, null);
    }

    /**
     * Same as createNodes, but for the combined message {"all":{"nodes":[...]}}. Passing "all"
     * makes the array helper step into that object first.
     */
    public ArrayList<Node> createNodesFromAll(String json) {
        return nodes(json, "all");
    }

    /**
     * Shared by both node list methods. If the third array entry is not an object, getJSONObject
     * throws, and the two nodes already added are returned.
     */
    private ArrayList<Node> nodes(String json, String outerKey) {
        ArrayList<Node> nodes = new ArrayList<Node>();
        try {
            JSONArray array = array(json, outerKey, "nodes");
            for (int i = 0; i < array.length(); i++) {
                nodes.add(node(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nodes;
    }

    /**
     * Missing numeric keys become 0 and missing text becomes "", so a node read from sparse JSON
     * still has every field set.
     */
    private Node node(JSONObject o) throws JSONException {
        Node node = new Node();
        node.setNodeID(o.optInt("id"));
        node.setName(o.optString("name"));
        node.setProfile(o.optInt("profile"));
        node.setImage(o.optString("image"));
        node.setFavorite(o.optInt("favorite"));
        node.setOrder(o.optInt("order"));
        node.setProtocol(o.optInt("protocol"));
        node.setSubProtocol(o.optInt("sub_protocol"));
        node.setRouting(o.optInt("routing"));
        node.setStatus(o.optInt("state"));
        node.setStatusChanged(o.optInt("state_changed"));
        node.setAdded(o.optInt("added"));
        node.setHistory(o.optInt("history"));
        node.setCubeType(o.optInt("cube_type"));
        node.setNote(o.optString("note"));
        node.setServices(o.optInt("services"));
        node.setPhoneticName(o.optString("phonetic_name"));
        // Defaults to -1, not 0, so a node sent without "owner" can be told apart from one owned
        // by id 0.
        node.setOwner(o.optInt("owner", -1));
        node.setRestriction(o.optInt("restriction"));
        // Without an "attributes" array the node keeps whatever attribute list Node starts with,
        // and hasHistory is not touched.
        JSONArray attributes = o.optJSONArray("attributes");
        if (attributes != null) {
            ArrayList<Attribute> list = new ArrayList<Attribute>();
            for (int i = 0; i < attributes.length(); i++) {
                Attribute attribute = attribute(attributes.getJSONObject(i));
                list.add(attribute);
                // The node can record history when one of its attributes has a history chart.
                if (attribute.isDayChartAttribute() || attribute.isWeekDayChartAttribute() || attribute.isMonthChartAttribute() || attribute.isYearAttribute()) {
                    node.setHasHistory(true);
                }
            }
            node.setAttributes(list);
        }
        return node;
    }

    /**
     * Wraps the node under "node", the key createNode reads, so the output parses back to an equal
     * node.
     */
    public String createNodeJSONString(Node node) {
        try {
            return new JSONObject().put("node", nodeJSON(node)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the same {"nodes":[...]} shape that createNodes reads. One failing put turns the
     * whole result into null.
     */
    public String createNodesJSONString(ArrayList<Node> nodes) {
        try {
            JSONArray array = new JSONArray();
            for (Node node : nodes) {
                array.put(nodeJSON(node));
            }
            return new JSONObject().put("nodes", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the same keys node() reads. hasHistory is left out because node() derives it from the
     * attributes' history flags on the way back in.
     */
    private JSONObject nodeJSON(Node node) throws JSONException {
        JSONArray attributes = new JSONArray();
        for (Attribute attribute : node.getAttributes()) {
            attributes.put(attributeJSON(attribute));
        }
        return new JSONObject().put("id", node.getNodeID()).put("name", node.getName())
                .put("profile", node.getProfile()).put("image", node.getImage())
                .put("favorite", node.getFavorite()).put("order", node.getOrder())
                .put("protocol", node.getProtocol()).put("sub_protocol", node.getSubProtocol())
                .put("routing", node.getRouting()).put("state", node.getStatus())
                .put("state_changed", node.getStatusChanged()).put("added", node.getAdded())
                .put("history", node.getHistory()).put("cube_type", node.getCubeType())
                .put("note", node.getNote()).put("services", node.getServices())
                .put("phonetic_name", node.getPhoneticName()).put("owner", node.getOwner())
                .put("restriction", node.getRestriction()).put("attributes", attributes);
    }

    /**
     * Needs a top-level "attribute" object, and returns null when it is absent or the text does
     * not parse.
     */
    public Attribute createAttribute(String json) {
        try {
            return attribute(new JSONObject(json).getJSONObject("attribute"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads only {"attributes":[...]}; unlike nodes or groups there is no variant for the "all"
     * wrapper.
     */
    public ArrayList<Attribute> createAttributes(String json) {
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        try {
            JSONArray array = array(json, null, "attributes");
            for (int i = 0; i < array.length(); i++) {
                attributes.add(attribute(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributes;
    }

    /**
     * Numbers are read as doubles and narrowed to float. canObserve and observed are not read from
     * JSON at all but derived from whether the "can_observe" and "observed_by" lists are
     * non-empty.
     */
    private Attribute attribute(JSONObject o) {
        Attribute attribute = new Attribute();
        attribute.setAttributeID(o.optInt("id"));
        attribute.setNodeID(o.optInt("node_id"));
        attribute.setInstance(o.optInt("instance"));
        // Missing keys fall back to 0 before the cast. For example, {"current_value": 21.5} gives
        // 21.5f, and a message without it gives 0f.
        attribute.setMinimum((float) o.optDouble("minimum", 0));
        attribute.setMaximum((float) o.optDouble("maximum", 0));
        attribute.setCurrentValue((float) o.optDouble("current_value", 0));
        attribute.setTargetValue((float) o.optDouble("target_value", 0));
        attribute.setLastValue((float) o.optDouble("last_value", 0));
        attribute.setUnit(o.optString("unit"));
        attribute.setStepValue((float) o.optDouble("step_value", 0));
        attribute.setEditable(o.optInt("editable"));
        attribute.setAttributeType(o.optInt("type"));
        attribute.setState(o.optInt("state"));
        attribute.setLastChanged(o.optInt("last_changed"));
        attribute.setChangedBy(o.optInt("changed_by"));
        attribute.setChangedByID(o.optInt("changed_by_id"));
        // Defaults to -1, so an attribute not based on another one differs from one based on id 0.
        attribute.setBasedOn(o.optInt("based_on", -1));
        attribute.setData(o.optString("data"));
        attribute.setName(o.optString("name"));
        attribute.setOptions(strings(o.optJSONArray("options")));
        attribute.setObservableAttributeTypes(ints(o.optJSONArray("can_observe")));
        // Derived from the list just set: "can_observe": [] or a missing key gives false, and [3]
        // gives true.
        attribute.setCanObserve(attribute.getObservableAttributeTypes().size() > 0);
        attribute.setObservedAttributeIDs(ints(o.optJSONArray("observes")));
        attribute.setObservedByAttributeIDs(ints(o.optJSONArray("observed_by")));
        // Same derivation for observed: true only when at least one attribute id appears under
        // "observed_by".
        attribute.setObserved(attribute.getObservedByAttributeIDs().size() > 0);
        attribute.setCanToggle(o.optBoolean("can_toggle"));
        attribute.setCanFade(o.optBoolean("can_fade"));
        attribute.setCanStep(o.optBoolean("can_step"));
        attribute.setReverseControl(o.optBoolean("reverse_control"));
        attribute.setChartStepped(o.optBoolean("chart_stepped"));
        attribute.setDayChartAttribute(o.optBoolean("history_day"));
        attribute.setWeekDayChartAttribute(o.optBoolean("history_week"));
        attribute.setMonthChartAttribute(o.optBoolean("history_month"));
        attribute.setYearAttribute(o.optBoolean("history_year"));
        return attribute;
    }

    public String createAttributeJSONString(Attribute attribute) {
        try {
            return new JSONObject().put("attribute", attributeJSON(attribute)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mirrors attribute() key for key. Each float widens exactly to double, so 0.1f is written as
     * 0.10000000149011612 and casts back to 0.1f on reading. A NaN or infinite value makes put
     * throw JSONException, which the public writer turns into null. canObserve and observed are
     * left out because the reader derives them.
     */
    private JSONObject attributeJSON(Attribute a) throws JSONException {
        return new JSONObject().put("id", a.getAttributeID()).put("node_id", a.getNodeID())
                .put("instance", a.getInstance()).put("minimum", a.getMinimum())
                .put("maximum", a.getMaximum()).put("current_value", a.getCurrentValue())
                .put("target_value", a.getTargetValue()).put("last_value", a.getLastValue())
                .put("unit", a.getUnit()).put("step_value", a.getStepValue())
                .put("editable", a.getEditable()).put("type", a.getAttributeType())
                .put("state", a.getState()).put("last_changed", a.getLastChanged())
                .put("changed_by", a.getChangedBy()).put("changed_by_id", a.getChangedByID())
                .put("based_on", a.getBasedOn()).put("data", a.getData()).put("name", a.getName())
                .put("options", new JSONArray(a.getOptions()))
                .put("can_observe", new JSONArray(a.getObservableAttributeTypes()))
                .put("observes", new JSONArray(a.getObservedAttributeIDs()))
                .put("observed_by", new JSONArray(a.getObservedByAttributeIDs()))
                .put("can_toggle", a.isCanToggle()).put("can_fade", a.isCanFade())
                .put("can_step", a.isCanStep()).put("reverse_control", a.isReverseControl())
                .put("chart_stepped", a.isChartStepped()).put("history_day", a.isDayChartAttribute())
                .put("history_week", a.isWeekDayChartAttribute())
                .put("history_month", a.isMonthChartAttribute()).put("history_year", a.isYearAttribute());
    }

    /**
     * Static, unlike the other create methods, so it can be called without an instance. It needs
     * an "attribute_history" object and returns null without one.
     */
    public static AttributeHistory createAttributeHistory(String json) {
        try {
            JSONObject o = new JSONObject(json).getJSONObject("attribute_history");
            AttributeHistory history = new AttributeHistory();
            history.setAttributeID(o.optInt("attribute_id"));
            history.setNodeID(o.optInt("node_id"));
            history.setFrom(o.optInt("from"));
            history.setTill(o.optInt("till"));
            history.setLimit(o.optInt("limit"));
            history.setError(o.optString("error"));
            // has() is recorded separately because optDouble turns both a missing mean and a real
            // mean of 0 into 0; the flag tells them apart.
            history.setHasMeanValue(o.has("mean_value"));
            history.setMeanValue(o.optDouble("mean_value", 0));
            history.setHasTotalValue(o.has("total_value"));
            history.setTotalValue(o.optDouble("total_value", 0));
            JSONArray data = o.optJSONArray("data");
            // A missing "data" array is tolerated, and the loop then adds no points. Each point's
            // value is narrowed to float like attribute values.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject d = data.getJSONObject(i);
                AttributeHistoryData item = new AttributeHistoryData();
                item.setTime(d.optLong("time"));
                item.setValue((float) d.optDouble("value", 0));
                item.setChangedBy(d.optInt("changed_by"));
                item.setChangedByID(d.optInt("changed_by_id"));
                item.setState(d.optInt("state"));
                history.addHistoryDataItem(item);
            }
            return history;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ====================
    // groups and relationships
    // ====================

    public Group createGroup(String json) {
        // Needs a top-level "group" object; returns null when it is absent or the text does not
        // parse.
        try {
            return group(new JSONObject(json).getJSONObject("group"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads {"groups":[...]}; a missing array gives an empty list.
     */
    public ArrayList<Group> createGroups(String json) {
        return groups(json, null);
    }

    public ArrayList<Group> createGroupsFromAll(String json) {
        return groups(json, "all");
    }

    /**
     * Shared by both group list methods through the array helper, in the same way nodes() is.
     */
    private ArrayList<Group> groups(String json, String outerKey) {
        ArrayList<Group> groups = new ArrayList<Group>();
        try {
            JSONArray array = array(json, outerKey, "groups");
            for (int i = 0; i < array.length(); i++) {
                groups.add(group(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Owner defaults to 0 here, while node() uses -1, so for groups a missing owner and owner 0
     * look the same.
     */
    private Group group(JSONObject o) {
        Group group = new Group();
        group.setGroupID(o.optInt("id"));
        group.setGroupName(o.optString("name"));
        group.setGroupImage(o.optString("image"));
        group.setState(o.optInt("state"));
        group.setCategory(o.optInt("category"));
        group.setGroupOrder(o.optInt("order"));
        group.setGroupAdded(o.optInt("added"));
        group.setGroupOwner(o.optInt("owner"));
        group.setPhoneticName(o.optString("phonetic_name"));
        group.setServices(o.optInt("services"));
        group.setNote(o.optString("note"));
        group.setRestriction(o.optInt("restriction"));
        return group;
    }

    /**
     * Wraps the group under "group", matching createGroup.
     */
    public String createGroupJSONString(Group group) {
        try {
            return new JSONObject().put("group", groupJSON(group)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes {"groups":[...]} as createGroups expects; any JSONException makes the whole result
     * null.
     */
    public String createGroupsJSONString(ArrayList<Group> groups) {
        try {
            JSONArray array = new JSONArray();
            for (Group group : groups) {
                array.put(groupJSON(group));
            }
            return new JSONObject().put("groups", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same twelve keys group() reads, so a written group parses back to the same field values.
     */
    private JSONObject groupJSON(Group g) throws JSONException {
        return new JSONObject().put("id", g.getGroupID()).put("name", g.getGroupName())
                .put("image", g.getGroupImage()).put("state", g.getState())
                .put("category", g.getCategory()).put("order", g.getGroupOrder())
                .put("added", g.getGroupAdded()).put("owner", g.getGroupOwner())
                .put("phonetic_name", g.getPhoneticName()).put("services", g.getServices())
                .put("note", g.getNote()).put("restriction", g.getRestriction());
    }

    /**
     * Needs a top-level "relationship" object; returns null otherwise.
     */
    public Relationship createRelationship(String json) {
        try {
            return relationship(new JSONObject(json).getJSONObject("relationship"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Relationship> createRelationships(String json) {
        return relationships(json, null);
    }

    public ArrayList<Relationship> createRelationshipsFromAll(String json) {
        return relationships(json, "all");
    }

    /**
     * Shared by both relationship list methods. Entries read before a failing one are kept.
     */
    private ArrayList<Relationship> relationships(String json, String outerKey) {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        try {
            JSONArray array = array(json, outerKey, "relationships");
            for (int i = 0; i < array.length(); i++) {
                relationships.add(relationship(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relationships;
    }

    /**
     * One relationship links a node, a group and a homeegram id with a sort order. A key missing
     * from the entry leaves that id at 0.
     */
    private Relationship relationship(JSONObject o) {
        Relationship relationship = new Relationship();
        relationship.setRelationshipID(o.optInt("id"));
        relationship.setNodeID(o.optInt("node_id"));
        relationship.setGroupID(o.optInt("group_id"));
        relationship.setHomeegrammID(o.optInt("homeegram_id"));
        relationship.setOrder(o.optInt("order"));
        return relationship;
    }

    /**
     * Wraps under "relationship" so createRelationship can read the output.
     */
    public String createRelationshipJSONString(Relationship relationship) {
        try {
            return new JSONObject().put("relationship", relationshipJSON(relationship)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes {"relationships":[...]}, matching createRelationships.
     */
    public String createRelationshipsJSONString(ArrayList<Relationship> relationships) {
        try {
            JSONArray array = new JSONArray();
            for (Relationship relationship : relationships) {
                array.put(relationshipJSON(relationship));
            }
            return new JSONObject().put("relationships", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the five keys relationship() reads.
     */
    private JSONObject relationshipJSON(Relationship r) throws JSONException {
        return new JSONObject().put("id", r.getRelationshipID()).put("node_id", r.getNodeID())
                .put("group_id", r.getGroupID()).put("homeegram_id", r.getHomeegrammID())
                .put("order", r.getOrder());
    }

    // ====================
    // users
    // ====================

    public User createUser(String json) {
        // Needs a top-level "user" object; returns null otherwise.
        try {
            return user(new JSONObject(json).getJSONObject("user"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<User> createUsers(String json) {
        return users(json, null);
    }

    public ArrayList<User> createUsersFromAll(String json) {
        return users(json, "all");
    }

    /**
     * Shared by both user list methods through the array helper.
     */
    private ArrayList<User> users(String json, String outerKey) {
        ArrayList<User> users = new ArrayList<User>();
        try {
            JSONArray array = array(json, outerKey, "users");
            for (int i = 0; i < array.length(); i++) {
                users.add(user(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Most notification settings are ints, with 0 when missing. Critical push notifications and
     * email verification are booleans, with false when missing.
     */
    private User user(JSONObject o) throws JSONException {
        User user = new User();
        user.setUserID(o.optInt("id"));
        user.setUsername(o.optString("username"));
        user.setForename(o.optString("forename"));
        user.setSurname(o.optString("surname"));
        user.setImage(o.optString("image"));
        user.setRole(o.optInt("role"));
        user.setType(o.optInt("type"));
        user.setEmail(o.optString("email"));
        user.setEmailVerified(o.optBoolean("email_verified"));
        user.setVerificationExperiesAt(o.optLong("verification_expires_at"));
        user.setPhone(o.optString("phone"));
        user.setAccess(o.optInt("access"));
        user.setAdded(o.optInt("added"));
        user.setHomeeName(o.optString("homee_name"));
        user.setHomeeImage(o.optString("homee_image"));
        user.setCubePushNotifications(o.optInt("cube_push_notifications"));
        user.setCubeEmailNotifications(o.optInt("cube_email_notifications"));
        user.setCubeSmsNotifications(o.optInt("cube_sms_notifications"));
        user.setWarningPushNotifications(o.optInt("warning_push_notifications"));
        user.setWarningEmailNotifications(o.optInt("warning_email_notifications"));
        user.setWarningSmsNotifications(o.optInt("warning_sms_notifications"));
        user.setNodePushNotifications(o.optInt("node_push_notifications"));
        user.setNodeEmailNotifications(o.optInt("node_email_notifications"));
        user.setNodeSmsNotifications(o.optInt("node_sms_notifications"));
        user.setUpdatePushNotifications(o.optInt("update_push_notifications"));
        user.setUpdateEmailNotifications(o.optInt("update_email_notifications"));
        user.setUpdateSmsNotifications(o.optInt("update_sms_notifications"));
        user.setApiPushNotifications(o.optInt("api_push_notifications"));
        user.setApiEmailNotifications(o.optInt("api_email_notifications"));
        user.setApiSmsNotifications(o.optInt("api_sms_notifications"));
        user.setHomeegramNotification(o.optInt("homeegram_push_notifications"));
        user.setHomeegramEmailNotifications(o.optInt("homeegram_email_notifications"));
        user.setPlanPushNotification(o.optInt("plan_push_notifications"));
        user.setPlanEmailNotification(o.optInt("plan_email_notifications"));
        user.setWatchDogPushNotification(o.optInt("watchdog_push_notifications"));
        user.setWatchDogEmailNotification(o.optInt("watchdog_email_notifications"));
        user.setCriticalPushNotifications(o.optBoolean("warning_push_notifications_as_critical"));
        // Records whether the key exists at all, so a hub that sends no "presence_detection" is
        // told apart from one sending false. The writer uses this flag.
        user.setHasPresenceDetection(o.has("presence_detection"));
        user.setPresenceDetectionEnabled(o.optBoolean("presence_detection"));
        user.setPresent(o.optBoolean("is_present"));
        JSONArray devices = o.optJSONArray("devices");
        // Devices are appended to the list the new User already holds. A missing "devices" array
        // leaves that list as the User class creates it.
        for (int i = 0; devices != null && i < devices.length(); i++) {
            JSONObject d = devices.getJSONObject(i);
            Device device = new Device();
            device.setDeviceID(d.optInt("id"));
            device.setUserID(d.optInt("user_id"));
            device.setHardwareID(d.optString("hardware_id"));
            device.setName(d.optString("name"));
            device.setType(d.optInt("type"));
            device.setOs(d.optInt("os"));
            device.setConnected(d.optInt("connected"));
            device.setLastConnected(d.optInt("last_connected"));
            device.setPushRegistrationID(d.optString("push_registration_id"));
            user.getDevices().add(device);
        }
        return user;
    }

    /**
     * There is no single-user writer; this writes {"users":[...]} with each user's devices nested
     * under "devices" in the keys user() reads.
     */
    public String createUsersJSONString(ArrayList<User> users) {
        try {
            JSONArray array = new JSONArray();
            for (User u : users) {
                JSONArray devices = new JSONArray();
                for (Device d : u.getDevices()) {
                    devices.put(new JSONObject().put("id", d.getDeviceID()).put("user_id", d.getUserID())
                            .put("hardware_id", d.getHardwareID()).put("name", d.getName())
                            .put("type", d.getType()).put("os", d.getOs()).put("connected", d.getConnected())
                            .put("last_connected", d.getLastConnected())
                            .put("push_registration_id", d.getPushRegistrationID()));
                }
                JSONObject o = new JSONObject().put("id", u.getUserID()).put("username", u.getUsername())
                        .put("forename", u.getForename()).put("surname", u.getSurname())
                        .put("image", u.getImage()).put("role", u.getRole()).put("type", u.getType())
                        .put("email", u.getEmail()).put("email_verified", u.isEmailVerified())
                        .put("verification_expires_at", u.getVerificationExperiesAt())
                        .put("phone", u.getPhone()).put("access", u.getAccess()).put("added", u.getAdded())
                        .put("homee_name", u.getHomeeName()).put("homee_image", u.getHomeeImage())
                        .put("cube_push_notifications", u.getCubePushNotifications())
                        .put("cube_email_notifications", u.getCubeEmailNotifications())
                        .put("cube_sms_notifications", u.getCubeSmsNotifications())
                        .put("warning_push_notifications", u.getWarningPushNotifications())
                        .put("warning_email_notifications", u.getWarningEmailNotifications())
                        .put("warning_sms_notifications", u.getWarningSmsNotifications())
                        .put("node_push_notifications", u.getNodePushNotifications())
                        .put("node_email_notifications", u.getNodeEmailNotifications())
                        .put("node_sms_notifications", u.getNodeSmsNotifications())
                        .put("update_push_notifications", u.getUpdatePushNotifications())
                        .put("update_email_notifications", u.getUpdateEmailNotifications())
                        .put("update_sms_notifications", u.getUpdateSmsNotifications())
                        .put("api_push_notifications", u.getApiPushNotifications())
                        .put("api_email_notifications", u.getApiEmailNotifications())
                        .put("api_sms_notifications", u.getApiSmsNotifications())
                        .put("homeegram_push_notifications", u.getHomeegramNotification())
                        .put("homeegram_email_notifications", u.getHomeegramEmailNotifications())
                        .put("plan_push_notifications", u.getPlanPushNotification())
                        .put("plan_email_notifications", u.getPlanEmailNotification())
                        .put("watchdog_push_notifications", u.getWatchDogPushNotification())
                        .put("watchdog_email_notifications", u.getWatchDogEmailNotification())
                        .put("warning_push_notifications_as_critical", u.isCriticalPushNotifications())
                        .put("is_present", u.isPresent()).put("devices", devices);
                // Written only when the read message had the key, so a user read without
                // "presence_detection" is written back without it rather than with false.
                if (u.isHasPresenceDetection()) {
                    o.put("presence_detection", u.isPresenceDetectionEnabled());
                }
                array.put(o);
            }
            return new JSONObject().put("users", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ====================
    // homeegrams
    // ====================

    public Homeegram createHomeegram(String json) {
        // Needs a top-level "homeegram" object; returns null otherwise.
        try {
            return homeegram(new JSONObject(json).getJSONObject("homeegram"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Homeegram> createHomeegrams(String json) {
        return homeegrams(json, null);
    }

    public ArrayList<Homeegram> createHomeegramsFromAll(String json) {
        return homeegrams(json, "all");
    }

    /**
     * Shared by both homeegram list methods through the array helper.
     */
    private ArrayList<Homeegram> homeegrams(String json, String outerKey) {
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        try {
            JSONArray array = array(json, outerKey, "homeegrams");
            for (int i = 0; i < array.length(); i++) {
                homeegrams.add(homeegram(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeegrams;
    }

    /**
     * Triggers, conditions and actions are lists of objects whose "type" picks the element, with
     * the type numbers the app uses when it adds them.
     */
    private Homeegram homeegram(JSONObject o) throws JSONException {
        Homeegram h = new Homeegram();
        // Kept in a local because every trigger, condition and action below takes its homeegram id
        // from here, not from the element's own "homeegram_id".
        int homeegramID = o.optInt("id");
        h.setHomeegramID(homeegramID);
        h.setName(o.optString("name"));
        h.setImage(o.optString("image"));
        h.setState(o.optInt("state"));
        h.setFavorite(o.optInt("favorite"));
        h.setOrder(o.optInt("order"));
        h.setActive(o.optInt("active"));
        h.setAdded(o.optLong("added"));
        h.setOwner(o.optInt("owner"));
        h.setVisible(o.optInt("visible"));
        h.setPlay(o.optInt("play"));
        h.setPhoneticName(o.optString("phonetic_name"));
        h.setServices(o.optInt("services"));
        h.setLastTriggered(o.optLong("last_triggered"));
        h.setRestriction(o.optInt("restriction"));
        h.setNote(o.optString("note"));

        JSONArray triggers = o.optJSONArray("triggers");
        for (int i = 0; triggers != null && i < triggers.length(); i++) {
            JSONObject t = triggers.getJSONObject(i);
            int id = t.optInt("id");
            // There is no default branch, so an entry whose type is missing (0) or unknown is
            // skipped without an error.
            switch (t.optInt("type")) {
                case 1: {
                    HomeegramTriggerTime e = new HomeegramTriggerTime();
                    e.setTriggerTimeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setDtstart(t.optString("dtstart"));
                    e.setRrule(t.optString("rrule"));
                    e.setNextInvocation(t.optString("next_invocation"));
                    h.addHomeegramTriggerTime(e);
                    break;
                }
                case 2: {
                    HomeegramTriggerAttribute e = new HomeegramTriggerAttribute();
                    e.setTriggerAttributeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setNodeID(t.optInt("node_id"));
                    e.setAttributeID(t.optInt("attribute_id"));
                    e.setAttributeType(t.optInt("attribute_type"));
                    e.setOperator(t.optInt("operator"));
                    e.setValue((float) t.optDouble("value", 0));
                    e.setOperand(t.optInt("operand"));
                    e.setOperandID(t.optInt("operand_id"));
                    h.addHomeegramTriggerAttribute(e);
                    break;
                }
                case 3: {
                    HomeegramTriggerSwitch e = new HomeegramTriggerSwitch();
                    e.setTriggerID(id);
                    e.setHomeegramID(homeegramID);
                    // A homeegram holds a single switch trigger, so a second entry of type 3
                    // replaces the first one.
                    h.setTriggerSwitch(e);
                    break;
                }
                case 4: {
                    HomeegramTriggerWebhook e = new HomeegramTriggerWebhook();
                    e.setTriggerWebhookID(id);
                    e.setHomeegramID(homeegramID);
                    e.setEvent(t.optString("event"));
                    h.addHomeegramTriggerWebhook(e);
                    break;
                }
                case 5: {
                    HomeegramTriggerHomeegram e = new HomeegramTriggerHomeegram();
                    e.setTriggerHomeegramID(id);
                    e.setHomeegramID(homeegramID);
                    e.setSourceHomeegramID(t.optInt("source_homeegram_id"));
                    e.setSourceHomeegramEvent(t.optInt("homeegram_event"));
                    h.addHomeegramTriggerHomeegram(e);
                    break;
                }
                case 6: {
                    HomeegramTriggerCelestial e = new HomeegramTriggerCelestial();
                    e.setTriggerAttributeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setNodeID(t.optInt("node_id"));
                    e.setAttributeID(t.optInt("attribute_id"));
                    e.setOperator(t.optInt("operator"));
                    e.setValue((float) t.optDouble("value", 0));
                    e.setCelestialType(t.optInt("celestial_type"));
                    // The raw offset is stored as it arrives, for example 1800 or -1800; the flag
                    // below is derived from its sign.
                    e.setTimeOffSet(t.optInt("time_offset"));
                    // the app shows a positive offset as "after" and a negative one as "before"
                    e.setBeforeSunriseOrSet(t.optInt("time_offset") > 0);
                    h.addHomeegramTriggerCelestial(e);
                    break;
                }
                case 7: {
                    HomeegramTriggerPlan e = new HomeegramTriggerPlan();
                    e.setTriggerHomeegramID(id);
                    // The plan id is set to the trigger's own id, which is the same value as the
                    // trigger homeegram id above.
                    e.setPlanID(id);
                    e.setHomeegramID(homeegramID);
                    e.setSourcePlanID(t.optInt("source_plan_id"));
                    e.setPlanEventID(t.optInt("plan_event"));
                    e.setValue(t.optInt("value"));
                    h.addHomeegramTriggerPlan(e);
                    break;
                }
                case 8: {
                    HomeegramTriggerGroup e = new HomeegramTriggerGroup();
                    e.setId(id);
                    e.setHomeegramID(homeegramID);
                    e.setGroupID(t.optInt("group_id"));
                    e.setAttributeType(t.optInt("attribute_type"));
                    e.setAttributeID(t.optInt("attribute_id"));
                    e.setOperator(t.optInt("operator"));
                    e.setValue((float) t.optDouble("value", 0));
                    e.setTriggerType(t.optInt("trigger_type"));
                    h.addHomeegramTriggerGroup(e);
                    break;
                }
                case 9: {
                    // Presence entries become HomeegramUserPresenceElement objects with only the
                    // trigger flag set. Presence conditions and actions below go into the same
                    // list as separate objects with their own flag.
                    HomeegramUserPresenceElement e = new HomeegramUserPresenceElement();
                    e.setTrigger(true);
                    e.setTriggerID(id);
                    e.setTriggerHomeegramID(homeegramID);
                    e.setTriggerUserID(t.optInt("user_id"));
                    e.setTriggerValue(t.optInt("value"));
                    h.addHomeegramPresenceElement(e);
                    break;
                }
            }
        }

        // Condition types are numbered independently of trigger types, so type 1 here is a time
        // condition and type 7 a presence condition.
        JSONArray conditions = o.optJSONArray("conditions");
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            JSONObject c = conditions.getJSONObject(i);
            int id = c.optInt("id");
            switch (c.optInt("type")) {
                case 1: {
                    HomeegramConditionTime e = new HomeegramConditionTime();
                    e.setConditionTimeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setDtstart(c.optString("dtstart"));
                    e.setRrule(c.optString("rrule"));
                    e.setDuration(c.optString("duration"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramConditionTime(e);
                    break;
                }
                case 2: {
                    HomeegramConditionAttribute e = new HomeegramConditionAttribute();
                    e.setConditionAttributeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setNodeID(c.optInt("node_id"));
                    e.setAttributeID(c.optInt("attribute_id"));
                    e.setOperator(c.optInt("operator"));
                    e.setValue((float) c.optDouble("value", 0));
                    e.setCheckMoment(c.optInt("check_moment"));
                    e.setOperand(c.optInt("operand"));
                    e.setOperandID(c.optInt("operand_id"));
                    h.addHomeegramConditionAttribute(e);
                    break;
                }
                case 3: {
                    HomeegramConditionHomeegram e = new HomeegramConditionHomeegram();
                    e.setConditionHomeegramID(id);
                    e.setHomeegramID(homeegramID);
                    e.setSourceHomeegramID(c.optInt("source_homeegram_id"));
                    e.setSourceHomeegramEvent(c.optInt("homeegram_event"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramConditionHomeegram(e);
                    break;
                }
                case 4: {
                    HomeegramConditionCelestial e = new HomeegramConditionCelestial();
                    e.setConditionCelestialID(id);
                    // Both id fields get the condition's id; the writer takes the id from
                    // getConditionCelestialID.
                    e.setTriggerAttributeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setNodeID(c.optInt("node_id"));
                    e.setTimeOfDay(c.optInt("time_of_day"));
                    e.setOperator(c.optInt("operator"));
                    e.setCelestialType(c.optInt("celestial_type"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramConditionCelestial(e);
                    break;
                }
                case 5: {
                    HomeegramConditionPlan e = new HomeegramConditionPlan();
                    e.setPlanID(id);
                    e.setHomeegramID(homeegramID);
                    e.setSourcePlanID(c.optInt("source_plan_id"));
                    e.setSourcePlanEvent(c.optInt("plan_event"));
                    e.setValue(c.optInt("value"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramConditionPlan(e);
                    break;
                }
                case 6: {
                    HomeegramConditionGroup e = new HomeegramConditionGroup();
                    e.setId(id);
                    e.setHomeegramID(homeegramID);
                    e.setGroupID(c.optInt("group_id"));
                    e.setAttributeType(c.optInt("attribute_type"));
                    e.setAttributeID(c.optInt("attribute_id"));
                    e.setOperator(c.optInt("operator"));
                    e.setValue((float) c.optDouble("value", 0));
                    e.setScope(c.optInt("scope"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramConditionGroup(e);
                    break;
                }
                case 7: {
                    HomeegramUserPresenceElement e = new HomeegramUserPresenceElement();
                    e.setCondition(true);
                    e.setConditionID(id);
                    e.setConditionHomeegramID(homeegramID);
                    e.setConditionUserID(c.optInt("user_id"));
                    e.setConditionValue(c.optInt("value"));
                    e.setCheckMoment(c.optInt("check_moment"));
                    h.addHomeegramPresenceElement(e);
                    break;
                }
            }
        }

        // Action types have their own numbering from 1 (attribute) to 8 (presence).
        JSONArray actions = o.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject a = actions.getJSONObject(i);
            int id = a.optInt("id");
            switch (a.optInt("type")) {
                case 1: {
                    HomeegramActionAttribute e = new HomeegramActionAttribute();
                    e.setActionAttributeID(id);
                    e.setHomeegramID(homeegramID);
                    e.setOrder(a.optInt("order"));
                    e.setNodeID(a.optInt("node_id"));
                    e.setAttributeID(a.optInt("attribute_id"));
                    e.setSourceAttributeID(a.optInt("source_attribute_id"));
                    e.setValue((float) a.optDouble("value", 0));
                    e.setDelay(a.optInt("delay"));
                    e.setCommand(a.optInt("command"));
                    e.setTransitionTime(a.optInt("transition_time"));
                    h.addHomeegramActionAttribute(e);
                    break;
                }
                case 2: {
                    HomeegramActionTTS e = new HomeegramActionTTS();
                    e.setActionTTSID(id);
                    e.setHomeegramID(homeegramID);
                    e.setText(a.optString("text"));
                    e.setSourceLanguage(a.optString("source_language"));
                    e.setTargetLanguage(a.optString("target_language"));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionTTS(e);
                    break;
                }
                case 3: {
                    HomeegramActionNotification e = new HomeegramActionNotification();
                    e.setActionNotificationID(id);
                    e.setHomeegramID(homeegramID);
                    e.setOrder(a.optInt("order"));
                    e.setMessage(a.optString("message"));
                    e.setStyle(a.optInt("style"));
                    e.setCritical(a.optBoolean("critical"));
                    // User ids go through strings(), so numeric ids arrive as text: "users": [4,
                    // 7] becomes "4" and "7".
                    e.addUserIds(strings(a.optJSONArray("users")));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionNotification(e);
                    break;
                }
                case 4: {
                    HomeegramActionGroup e = new HomeegramActionGroup();
                    e.setActionGroupID(id);
                    e.setHomeegramID(homeegramID);
                    e.setOrder(a.optInt("order"));
                    e.setGroupID(a.optInt("group_id"));
                    e.setAttributeType(a.optInt("attribute_type"));
                    e.setAttributeID(a.optInt("attribute_id"));
                    e.setSourceAttributeID(a.optInt("source_attribute_id"));
                    e.setValue((float) a.optDouble("value", 0));
                    e.setCommand(a.optInt("command"));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionGroup(e);
                    break;
                }
                case 5: {
                    HomeegramActionWebhook e = new HomeegramActionWebhook();
                    e.setActionWebhookID(id);
                    e.setHomeegramID(homeegramID);
                    e.setUrl(a.optString("url"));
                    e.setMethod(a.optString("method"));
                    e.setContentType(a.optString("content_type"));
                    e.setBody(a.optString("body"));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionWebhook(e);
                    break;
                }
                case 6: {
                    HomeegramActionHomeegram e = new HomeegramActionHomeegram();
                    e.setActionHommegramID(id);
                    e.setHomeegramID(homeegramID);
                    e.setTargetHomeegramID(a.optInt("target_homeegram_id"));
                    e.setTargetHomeegramEvent(a.optInt("homeegram_event"));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionHomeegram(e);
                    break;
                }
                case 7: {
                    // the app finds plan actions by actionHommegramID and deletes them by planID
                    HomeegramActionPlan e = new HomeegramActionPlan();
                    // Both id fields carry the action's id. The writer emits getActionHommegramID
                    // as the entry's "id".
                    e.setActionHommegramID(id);
                    e.setPlanID(id);
                    e.setTargetPlanID(a.optInt("target_plan_id"));
                    e.setTargetPlanEvent(a.optInt("plan_event"));
                    e.setValue(a.optInt("value"));
                    e.setDelay(a.optInt("delay"));
                    h.addHomeegramActionPlan(e);
                    break;
                }
                case 8: {
                    HomeegramUserPresenceElement e = new HomeegramUserPresenceElement();
                    // Presence actions join the same presence list as presence triggers and
                    // conditions, marked by the action flag.
                    e.setAction(true);
                    e.setActionID(id);
                    e.setActionHomeegramID(homeegramID);
                    e.setActionUserID(a.optInt("user_id"));
                    e.setActionValue(a.optInt("value"));
                    e.setActionDelay(a.optInt("delay"));
                    h.addHomeegramPresenceElement(e);
                    break;
                }
            }
        }
        return h;
    }

    /**
     * Wraps under "homeegram", matching createHomeegram.
     */
    public String createHomeegramJSONString(Homeegram homeegram) {
        try {
            return new JSONObject().put("homeegram", homeegramJSON(homeegram)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes {"homeegrams":[...]}; one failing homeegram makes the whole result null.
     */
    public String createHomeegramsJSONString(ArrayList<Homeegram> homeegrams) {
        try {
            JSONArray array = new JSONArray();
            for (Homeegram homeegram : homeegrams) {
                array.put(homeegramJSON(homeegram));
            }
            return new JSONObject().put("homeegrams", array).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes elements grouped by kind, with presence entries last in each array. The reader
     * dispatches on "type" and not on position, so this order does not matter on re-reading. Each
     * entry uses the same type number the reader maps it from.
     */
    private JSONObject homeegramJSON(Homeegram h) throws JSONException {
        int hid = h.getHomeegramID();
        JSONArray triggers = new JSONArray();
        for (HomeegramTriggerTime e : h.getHomeegramTriggerTimes()) {
            triggers.put(element(e.getTriggerTimeID(), hid, 1).put("dtstart", e.getDtstart())
                    .put("rrule", e.getRrule()).put("next_invocation", e.getNextInvocation()));
        }
        for (HomeegramTriggerAttribute e : h.getHomeegramTriggerAttributes()) {
            triggers.put(element(e.getTriggerAttributeID(), hid, 2).put("node_id", e.getNodeID())
                    .put("attribute_id", e.getAttributeID()).put("attribute_type", e.getAttributeType())
                    .put("operator", e.getOperator()).put("value", e.getValue())
                    .put("operand", e.getOperand()).put("operand_id", e.getOperandID()));
        }
        // The switch trigger is a single optional element, so it is written only when one is set.
        if (h.getTriggerSwitch() != null) {
            triggers.put(element(h.getTriggerSwitch().getTriggerID(), hid, 3));
        }
        for (HomeegramTriggerWebhook e : h.getHomeegramTriggerWebhooks()) {
            triggers.put(element(e.getTriggerWebhookID(), hid, 4).put("event", e.getEvent()));
        }
        for (HomeegramTriggerHomeegram e : h.getHomeegramTriggerHomeegrams()) {
            triggers.put(element(e.getTriggerHomeegramID(), hid, 5)
                    .put("source_homeegram_id", e.getSourceHomeegramID())
                    .put("homeegram_event", e.getSourceHomeegramEvent()));
        }
        for (HomeegramTriggerCelestial e : h.getHomeegramTriggerCelestials()) {
            // Only time_offset is written. The before/after flag is not, because the reader
            // derives it from the offset's sign.
            triggers.put(element(e.getTriggerAttributeID(), hid, 6).put("node_id", e.getNodeID())
                    .put("attribute_id", e.getAttributeID()).put("operator", e.getOperator())
                    .put("value", e.getValue()).put("celestial_type", e.getCelestialType())
                    .put("time_offset", e.getTimeOffSet()));
        }
        for (HomeegramTriggerPlan e : h.getHomeegramTriggerPlans()) {
            // The id comes from getTriggerHomeegramID, the field the reader fills with the
            // trigger's id.
            triggers.put(element(e.getTriggerHomeegramID(), hid, 7).put("source_plan_id", e.getSourcePlanID())
                    .put("plan_event", e.getPlanEventID()).put("value", e.getValue()));
        }
        for (HomeegramTriggerGroup e : h.getHomeegramTriggerGroups()) {
            triggers.put(element(e.getId(), hid, 8).put("group_id", e.getGroupID())
                    .put("attribute_type", e.getAttributeType()).put("attribute_id", e.getAttributeID())
                    .put("operator", e.getOperator()).put("value", e.getValue())
                    .put("trigger_type", e.getTriggerType()));
        }

        JSONArray conditions = new JSONArray();
        for (HomeegramConditionTime e : h.getHomeegramConditionTimes()) {
            conditions.put(element(e.getConditionTimeID(), hid, 1).put("dtstart", e.getDtstart())
                    .put("rrule", e.getRrule()).put("duration", e.getDuration())
                    .put("check_moment", e.getCheckMoment()));
        }
        for (HomeegramConditionAttribute e : h.getHomeegramConditionAttributes()) {
            conditions.put(element(e.getConditionAttributeID(), hid, 2).put("node_id", e.getNodeID())
                    .put("attribute_id", e.getAttributeID()).put("operator", e.getOperator())
                    .put("value", e.getValue()).put("check_moment", e.getCheckMoment())
                    .put("operand", e.getOperand()).put("operand_id", e.getOperandID()));
        }
        for (HomeegramConditionHomeegram e : h.getHomeegramConditionHomeegrams()) {
            conditions.put(element(e.getConditionHomeegramID(), hid, 3)
                    .put("source_homeegram_id", e.getSourceHomeegramID())
                    .put("homeegram_event", e.getSourceHomeegramEvent())
                    .put("check_moment", e.getCheckMoment()));
        }
        for (HomeegramConditionCelestial e : h.getHomeegramConditionCelestials()) {
            conditions.put(element(e.getConditionCelestialID(), hid, 4).put("node_id", e.getNodeID())
                    .put("time_of_day", e.getTimeOfDay()).put("operator", e.getOperator())
                    .put("celestial_type", e.getCelestialType()).put("check_moment", e.getCheckMoment()));
        }
        for (HomeegramConditionPlan e : h.getHomeegramConditionPlans()) {
            // The id comes from getPlanID, the field the reader fills with the condition's id for
            // type 5.
            conditions.put(element(e.getPlanID(), hid, 5).put("source_plan_id", e.getSourcePlanID())
                    .put("plan_event", e.getSourcePlanEvent()).put("value", e.getValue())
                    .put("check_moment", e.getCheckMoment()));
        }
        for (HomeegramConditionGroup e : h.getHomeegramConditionGroups()) {
            conditions.put(element(e.getId(), hid, 6).put("group_id", e.getGroupID())
                    .put("attribute_type", e.getAttributeType()).put("attribute_id", e.getAttributeID())
                    .put("operator", e.getOperator()).put("value", e.getValue()).put("scope", e.getScope())
                    .put("check_moment", e.getCheckMoment()));
        }

        JSONArray actions = new JSONArray();
        for (HomeegramActionAttribute e : h.getHomeegramActionAttributes()) {
            actions.put(element(e.getActionAttributeID(), hid, 1).put("order", e.getOrder())
                    .put("node_id", e.getNodeID()).put("attribute_id", e.getAttributeID())
                    .put("source_attribute_id", e.getSourceAttributeID()).put("value", e.getValue())
                    .put("delay", e.getDelay()).put("command", e.getCommand())
                    .put("transition_time", e.getTransitionTime()));
        }
        for (HomeegramActionTTS e : h.getHomeegramActionTTSs()) {
            actions.put(element(e.getActionTTSID(), hid, 2).put("text", e.getText())
                    .put("source_language", e.getSourceLanguage())
                    .put("target_language", e.getTargetLanguage()).put("delay", e.getDelay()));
        }
        for (HomeegramActionNotification e : h.getHomeegramActionNotifications()) {
            actions.put(element(e.getActionNotificationID(), hid, 3).put("order", e.getOrder())
                    .put("message", e.getMessage()).put("style", e.getStyle())
                    .put("critical", e.isCritical()).put("users", new JSONArray(e.getUserIds()))
                    .put("delay", e.getDelay()));
        }
        for (HomeegramActionGroup e : h.getHomeegramActionGroups()) {
            actions.put(element(e.getActionGroupID(), hid, 4).put("order", e.getOrder())
                    .put("group_id", e.getGroupID()).put("attribute_type", e.getAttributeType())
                    .put("attribute_id", e.getAttributeID())
                    .put("source_attribute_id", e.getSourceAttributeID()).put("value", e.getValue())
                    .put("command", e.getCommand()).put("delay", e.getDelay()));
        }
        for (HomeegramActionWebhook e : h.getHomeegramActionWebhooks()) {
            actions.put(element(e.getActionWebhookID(), hid, 5).put("url", e.getUrl())
                    .put("method", e.getMethod()).put("content_type", e.getContentType())
                    .put("body", e.getBody()).put("delay", e.getDelay()));
        }
        for (HomeegramActionHomeegram e : h.getHomeegramActionHomeegrams()) {
            actions.put(element(e.getActionHommegramID(), hid, 6)
                    .put("target_homeegram_id", e.getTargetHomeegramID())
                    .put("homeegram_event", e.getTargetHomeegramEvent()).put("delay", e.getDelay()));
        }
        for (HomeegramActionPlan e : h.getHomeegramActionPlans()) {
            actions.put(element(e.getActionHommegramID(), hid, 7).put("target_plan_id", e.getTargetPlanID())
                    .put("plan_event", e.getTargetPlanEvent()).put("value", e.getValue())
                    .put("delay", e.getDelay()));
        }

        // A presence element is checked for all three flags, so one that has several set produces
        // an entry in each matching array. Elements from the reader have exactly one flag set.
        for (HomeegramUserPresenceElement e : h.getUserPresenceElements()) {
            if (e.isTrigger()) {
                triggers.put(element(e.getTriggerID(), hid, 9).put("user_id", e.getTriggerUserID())
                        .put("value", e.getTriggerValue()));
            }
            if (e.isCondition()) {
                conditions.put(element(e.getConditionID(), hid, 7).put("user_id", e.getConditionUserID())
                        .put("value", e.getConditionValue()).put("check_moment", e.getCheckMoment()));
            }
            if (e.isAction()) {
                actions.put(element(e.getActionID(), hid, 8).put("user_id", e.getActionUserID())
                        .put("value", e.getActionValue()).put("delay", e.getActionDelay()));
            }
        }

        // Top-level keys match those homeegram() reads, with the three arrays built above attached
        // last.
        return new JSONObject().put("id", hid).put("name", h.getName()).put("image", h.getImage())
                .put("state", h.getState()).put("favorite", h.getFavorite()).put("order", h.getOrder())
                .put("active", h.getActive()).put("added", h.getAdded()).put("owner", h.getOwner())
                .put("visible", h.getVisible()).put("play", h.getPlay())
                .put("phonetic_name", h.getPhoneticName()).put("services", h.getServices())
                .put("last_triggered", h.getLastTriggered()).put("restriction", h.getRestriction())
                .put("note", h.getNote()).put("triggers", triggers).put("conditions", conditions)
                .put("actions", actions);
    }

    /**
     * Every trigger, condition and action entry starts from these three keys. The reader ignores
     * "homeegram_id" and takes the id of the enclosing homeegram instead.
     */
    private static JSONObject element(int id, int homeegramID, int type) throws JSONException {
        return new JSONObject().put("id", id).put("homeegram_id", homeegramID).put("type", type);
    }

    // ====================
    // plans
    // ====================

    public Plan createPlan(String json) {
        // Needs a top-level "plan" object; returns null otherwise.
        try {
            return plan(new JSONObject(json).getJSONObject("plan"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Plan> createPlans(String json) {
        return plans(json, null);
    }

    public ArrayList<Plan> createPlansFromAll(String json) {
        return plans(json, "all");
    }

    /**
     * Shared by both plan list methods through the array helper.
     */
    private ArrayList<Plan> plans(String json, String outerKey) {
        ArrayList<Plan> plans = new ArrayList<Plan>();
        try {
            JSONArray array = array(json, outerKey, "plans");
            for (int i = 0; i < array.length(); i++) {
                plans.add(plan(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plans;
    }

    /**
     * Plans are only read here; no writer for plans exists. Nested schedules, events and variables
     * are appended to the lists the new Plan already holds.
     */
    private Plan plan(JSONObject o) throws JSONException {
        Plan plan = new Plan();
        plan.setPlanID(o.optInt("id"));
        plan.setName(o.optString("name"));
        plan.setImageName(o.optString("image"));
        plan.setEnablead(o.optBoolean("enabled"));
        plan.setType(o.optInt("type"));
        plan.setOwner(o.optInt("owner"));
        plan.setAdded(o.optLong("added"));
        plan.setNote(o.optString("note"));
        plan.setOrder(o.optInt("order"));
        plan.setNodeIDs(ints(o.optJSONArray("node_ids")));
        plan.setAttributeIDs(ints(o.optJSONArray("attribute_ids")));
        plan.setActiveSchedule(o.optInt("active_schedule"));
        plan.setActiveEvent(o.optInt("active_event"));
        plan.setTemplateValue(o.optInt("template_value"));
        plan.setActiveVariable(o.optInt("active_variable"));
        plan.setRestriction(o.optInt("restriction"));

        // The schedule array is read from the singular key "schedule".
        JSONArray schedules = o.optJSONArray("schedule");
        for (int i = 0; schedules != null && i < schedules.length(); i++) {
            JSONObject s = schedules.getJSONObject(i);
            PlanSchedule schedule = new PlanSchedule();
            schedule.setId(s.optInt("id"));
            schedule.setPlanID(s.optInt("plan_id"));
            schedule.setVariableID(s.optInt("variable_id"));
            schedule.setrRule(s.optString("rrule"));
            plan.getPlanSchedules().add(schedule);
        }
        JSONArray events = o.optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            PlanEvent event = new PlanEvent();
            event.setId(e.optInt("id"));
            event.setEventType(e.optInt("event_type"));
            event.setEnabled(e.optBoolean("enabled"));
            event.setDelay(e.optInt("delay"));
            event.setTriggerValue(e.optInt("trigger_value"));
            event.setVariableID(e.optInt("variable_id"));
            event.setAttributeIDs(ints(e.optJSONArray("attribute_ids")));
            plan.getPlanEvents().add(event);
        }
        JSONArray variables = o.optJSONArray("variables");
        for (int i = 0; variables != null && i < variables.length(); i++) {
            JSONObject v = variables.getJSONObject(i);
            PlanVariable variable = new PlanVariable();
            variable.setId(v.optInt("id"));
            variable.setName(v.optString("name"));
            variable.setType(v.optInt("type"));
            variable.setAttributeType(v.optInt("attribute_type"));
            // isNull is true for a missing key and for JSON null. {"value": null} gives emptyValue
            // true and value 0, while {"value": 21.5} gives false and 21.5.
            variable.setEmptyValue(v.isNull("value"));
            variable.setValue(v.optDouble("value", 0));
            JSONArray values = v.optJSONArray("values");
            // Each entry adds to both lists at the same index: [{"attribute_type":3,"value":5}]
            // gives attributeTypes [3] and values [5].
            for (int j = 0; values != null && j < values.length(); j++) {
                variable.getAttributeTypes().add(values.getJSONObject(j).optInt("attribute_type"));
                variable.getValues().add(values.getJSONObject(j).optInt("value"));
            }
            plan.getPlanVariables().add(variable);
        }
        JSONArray parameters = o.optJSONArray("parameters");
        for (int i = 0; parameters != null && i < parameters.length(); i++) {
            JSONObject p = parameters.getJSONObject(i);
            PlanParameter parameter = new PlanParameter();
            parameter.setName(p.optString("name"));
            // The JSON type of "value" decides which of the three fields is set, and the other two
            // keep their defaults. {"value": true} sets boolValue, {"value": 21.5} sets value to
            // 21 because intValue truncates, and {"value": "auto"} sets stringValue.
            Object value = p.opt("value");
            if (value instanceof Boolean) {
                parameter.setBoolValue((Boolean) value);
            } else if (value instanceof Number) {
                parameter.setValue(((Number) value).intValue());
            } else {
                parameter.setStringValue(p.optString("value"));
            }
            parameter.setUnit(p.optString("unit"));
            parameter.setMinValue(p.optInt("min_value"));
            plan.getPlanParameter().add(parameter);
        }
        return plan;
    }

    // ====================
    // settings, warnings, prompts and the rest
    // ====================

    public HomeeSettings createHomeeSetting(String json) {
        // Needs a top-level "settings" object; returns null otherwise.
        try {
            return homeeSettings(new JSONObject(json).getJSONObject("settings"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other create methods, a failure here gives an empty HomeeSettings rather than
     * null, so callers of the "all" variant always get an object.
     */
    public HomeeSettings createHomeeSettingFromAll(String json) {
        try {
            return homeeSettings(new JSONObject(json).getJSONObject("all").getJSONObject("settings"));
        } catch (Exception e) {
            e.printStackTrace();
            return new HomeeSettings();
        }
    }

    /**
     * Every setting falls back to the opt default when missing. The cubes and extensions sections
     * are both optional.
     */
    private HomeeSettings homeeSettings(JSONObject o) throws JSONException {
        HomeeSettings s = new HomeeSettings();
        s.setAddress(o.optString("address"));
        s.setCity(o.optString("city"));
        s.setZip(o.optString("zip"));
        s.setCountry(o.optString("country"));
        s.setCountryCode(o.optString("country_code"));
        s.setLatitude(o.optDouble("latitude", 0));
        s.setLongitude(o.optDouble("longitude", 0));
        s.setState(o.optString("state"));
        s.setLanguage(o.optString("language"));
        s.setTime(o.optInt("time"));
        s.setTimeZone(o.optString("time_zone"));
        s.setVersion(o.optString("version"));
        s.setUid(o.optString("uid"));
        s.setHomeeName(o.optString("homee_name"));
        s.setGatewayID(o.optString("gateway_id"));
        s.setWlanEnabled(o.optInt("wlan_enabled"));
        s.setWlanSSID(o.optString("wlan_ssid"));
        s.setWlanMode(o.optInt("wlan_mode"));
        s.setWlanIPAddress(o.optString("wlan_ip_address"));
        s.setLanEnabled(o.optInt("lan_enabled"));
        s.setLanIPAddress(o.optString("lan_ip_address"));
        s.setInternetAccess(o.optInt("internet_access"));
        s.setProxyAccess(o.optInt("proxy_access"));
        // Defaults to -1, so a message without "leds" differs from one with the LEDs set to 0.
        s.setLeds(o.optInt("leds", -1));
        s.setBeta(o.optInt("beta"));
        s.setAnalytics(o.optInt("enable_analytics"));
        s.setAutomaticLocation(o.optInt("automatic_location_detection"));
        s.setWebhookskey(o.optString("webhooks_key"));
        s.setB2bPartner(o.optString("b2b_partner"));
        s.setEmailDailyCount(o.optInt("email_daily_count"));
        s.setEmailDailyLimit(o.optInt("email_daily_limit"));
        s.setAvailableSsids(strings(o.optJSONArray("available_ssids")));
        JSONArray cubes = o.optJSONArray("cubes");
        for (int i = 0; cubes != null && i < cubes.length(); i++) {
            JSONObject c = cubes.getJSONObject(i);
            Cube cube = new Cube();
            cube.setType(c.optInt("type"));
            cube.setOrder(c.optInt("order"));
            cube.setProtocol(c.optInt("protocol"));
            cube.setFirmware(c.optString("firmware"));
            cube.setResetable(c.optBoolean("resetable"));
            cube.setMissingNodes(c.optInt("missing_nodes"));
            cube.setNetworkChannel(c.optInt("network_channel"));
            cube.setCurrentDutyCycle(c.optInt("current_duty_cycle"));
            cube.setDutyCycleNotifications(c.optBoolean("duty_cycle_notifications"));
            cube.setCubeUpdateRunning(c.optBoolean("update_running"));
            cube.setSerialNumber(c.optString("serial_number"));
            cube.setRepair(c.optBoolean("repair"));
            s.getCubes().add(cube);
        }

        // Replacing a missing "extensions" object with an empty one lets every lookup below run
        // and fall back to its default instead of hitting null.
        JSONObject x = o.optJSONObject("extensions");
        if (x == null) {
            x = new JSONObject();
        }
        s.setWeatherEnabled(extension(x, "weather").optInt("enabled"));
        s.setAlexaEnabled(extension(x, "amazon_alexa").optInt("enabled"));
        s.setGoogleEnabled(extension(x, "google_assistant").optInt("enabled"));
        s.setGoogleSync(extension(x, "google_assistant").optInt("syncing"));
        s.setHomekitEnabled(extension(x, "homekit").optInt("enabled"));
        s.setAxa(extension(x, "axa").optInt("enabled"));
        s.setQuarzEnabled(extension(x, "quarz").optInt("enabled"));
        // Presence of the key is recorded separately from its content, because extension() turns a
        // missing entry into an empty object.
        s.setHasDropbox(x.has("dropbox"));
        s.setDropBoxConnected(extension(x, "dropbox").optInt("connected"));
        JSONObject ftp = extension(x, "ftp");
        s.setJsonHasFtp(x.has("ftp"));
        s.setFtpEnabled(ftp.optInt("enabled"));
        s.setFtpHostname(ftp.optString("hostname"));
        s.setFtpPort(ftp.optInt("port"));
        s.setFtpUsername(ftp.optString("username"));
        s.setFtpPassword(ftp.optString("password"));
        s.setFtpHasPassword(ftp.optInt("has_password"));
        s.setFtpPath(ftp.optString("path"));
        s.setFtpProtocol(ftp.optInt("protocol"));
        s.setFtpTesting(ftp.optInt("testing"));
        s.setFtpErrorCode(ftp.optInt("error_code"));
        s.setFtpErrorMessage(ftp.optString("error_message"));
        // Derived, not read: any non-zero "error_code" marks an error, and a missing code (0)
        // marks none.
        s.setFtpHasError(ftp.optInt("error_code") != 0);
        JSONObject backup = extension(x, "backup");
        s.setBackupEnabled(backup.optInt("enabled"));
        s.setBackupDestination(backup.optInt("destination"));
        s.setBackupFolder(backup.optString("folder"));
        s.setManualBackup(backup.optInt("manual_export"));
        JSONObject history = extension(x, "history");
        s.setHistoryEnabled(history.optInt("enabled"));
        s.setHistoyDestination(history.optInt("destination"));
        s.setHistoryFolder(history.optString("folder"));
        s.setHasElectricityPrice(x.has("electricity_price"));
        s.setElectricityPrice(extension(x, "electricity_price").optInt("enabled"));
        // Defaults to -1, so a missing comparison price differs from a price of 0.
        s.setComparisonPrice(extension(x, "electricity_price").optInt("comparison_price", -1));
        s.setPresenceEnabled(extension(x, "presence").optInt("enabled"));
        s.setPresenceAttributeIDs(ints(extension(x, "presence").optJSONArray("attribute_ids")));
        return s;
    }

    /**
     * Returns an empty object for a missing or non-object entry, so callers can chain optInt or
     * optString without a null check.
     */
    private static JSONObject extension(JSONObject extensions, String name) {
        JSONObject extension = extensions.optJSONObject(name);
        return extension != null ? extension : new JSONObject();
    }

    /**
     * Needs a top-level "warning" object. Fields that a given warning code does not carry stay at
     * their opt defaults.
     */
    public Warning createWarning(String json) {
        try {
            JSONObject o = new JSONObject(json).getJSONObject("warning");
            Warning w = new Warning();
            w.setCode(o.optInt("code"));
            w.setMessage(o.optString("message"));
            w.setDescription(o.optString("description"));
            w.setRole(o.optInt("role"));
            w.setProtocol(o.optInt("protocol"));
            w.setSince(o.optInt("since"));
            w.setUrl(o.optString("url"));
            w.setReleaseNotes(o.optString("release_notes"));
            w.setCubeType(o.optInt("cube_type"));
            w.setProgress(o.optInt("progress"));
            w.setNodeID(o.optInt("node_id"));
            w.setStatus(o.optInt("status"));
            w.setReason(o.optString("reason"));
            w.setVersion(o.optString("version"));
            w.setFtpErrorCode(o.optInt("ftp_error_code"));
            w.setFtpErrorMessage(o.optString("ftp_error_message"));
            w.setMissingNodesBefore(o.optInt("missing_nodes_before"));
            w.setMissingNodesAfter(o.optInt("missing_nodes_after"));
            w.setPort(o.optInt("port"));
            w.setIpAddress(o.optString("ip_address"));
            w.setChannelName(o.optString("channel_name"));
            w.setDataPath(o.optString("data_path"));
            w.setFailedConditions(ints(o.optJSONArray("failed_conditions")));
            return w;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The devices a warning (code 115) carries, e.g. the devices found on a router.
     */
    public ArrayList<HTTPDevice> createHTTPDeviceList(String json) {
        // The warning's "devices" array is required: if it is missing, getJSONArray throws and the
        // result is an empty list.
        ArrayList<HTTPDevice> devices = new ArrayList<HTTPDevice>();
        try {
            JSONArray array = new JSONObject(json).getJSONObject("warning").getJSONArray("devices");
            for (int i = 0; i < array.length(); i++) {
                JSONObject d = array.getJSONObject(i);
                HTTPDevice device = new HTTPDevice(d.optString("identifier"), d.optString("name"), d.optString("image"));
                device.setId(d.optInt("id"));
                device.setProfile(d.optInt("profile"));
                devices.add(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Needs a top-level "prompt" object; returns null otherwise. Element options and the prompt's
     * own options go through the same promptOptions reader.
     */
    public Prompt createPrompt(String json) {
        try {
            JSONObject o = new JSONObject(json).getJSONObject("prompt");
            Prompt prompt = new Prompt();
            prompt.setId(o.optInt("id"));
            prompt.setType(o.optInt("type"));
            prompt.setStatus(o.optInt("status"));
            prompt.setDescription(o.optString("description"));
            prompt.setI18n(o.optString("i18n"));
            JSONArray elements = o.optJSONArray("elements");
            for (int i = 0; elements != null && i < elements.length(); i++) {
                JSONObject e = elements.getJSONObject(i);
                PromptElement element = new PromptElement();
                element.setPromptElementType(e.optInt("type"));
                element.setPromptElementName(e.optString("name"));
                element.setPromptElementI18n(e.optString("i18n"));
                element.setOptional(e.optBoolean("optional"));
                // The same "value" key is read twice: {"value": 5} gives "5" and 5, while
                // {"value": "abc"} gives "abc" and 0.
                element.setValueString(e.optString("value"));
                element.setValueInt(e.optInt("value"));
                element.setOptions(promptOptions(e.optJSONArray("options")));
                prompt.getPromptElements().add(element);
            }
            // The setter replaces the prompt's option list with the freshly built one; a missing
            // "options" array yields an empty list.
            prompt.setPromptOptions(promptOptions(o.optJSONArray("options")));
            return prompt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tolerates a null array and returns an empty list for it. Any entry that is not an object
     * throws to the caller.
     */
    private ArrayList<PromptOption> promptOptions(JSONArray array) throws JSONException {
        ArrayList<PromptOption> options = new ArrayList<PromptOption>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            PromptOption option = new PromptOption();
            option.setOptionID(o.optInt("id"));
            // The id is read both as an int and as text, so {"id": 12} gives 12 and "12", while
            // {"id": "on"} gives 0 and "on".
            option.setStringOptionID(o.optString("id"));
            option.setOptionImage(o.optString("image"));
            option.setOptionName(o.optString("name"));
            option.setI18n(o.optString("i18n"));
            option.setOptionChecked(o.optBoolean("checked"));
            option.setOptionProfile(o.optInt("profile"));
            option.setOptionValue(strings(o.optJSONArray("value")));
            // The action is optional; without one the option keeps whatever action element
            // PromptOption starts with.
            JSONObject a = o.optJSONObject("action");
            if (a != null) {
                PromptActionElement action = new PromptActionElement();
                action.setPromptActionElementName(a.optString("name"));
                action.setPromptActionElementI18n(a.optString("i18n"));
                action.setPromptActionElementImage(a.optString("image"));
                action.setPromptActionElementCommand(a.optString("command"));
                option.setActionElement(action);
            }
            options.add(option);
        }
        return options;
    }

    /**
     * The restrictions of one user for one kind of thing: every list in the message becomes one
     * restriction per thing, with the thing's id as object id.
     */
    public Restriction createRestriction(String json) {
        // Every key of "restrictions" is visited in the order keys() yields them. Keys whose value
        // is not an array, such as "user_id", give null from optJSONArray and add nothing. All
        // entries from all arrays go into one flat list.
        try {
            JSONObject o = new JSONObject(json).getJSONObject("restrictions");
            Restriction restriction = new Restriction();
            restriction.setUserID(o.optInt("user_id"));
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                JSONArray array = o.optJSONArray(keys.next());
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject r = array.getJSONObject(i);
                    Restriction item = new Restriction();
                    item.setObjectID(r.optInt("id"));
                    item.setUserID(r.optInt("user_id"));
                    item.setLevel(r.optInt("level"));
                    restriction.getArrayWithRestrictionObjects().add(item);
                }
            }
            return restriction;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs "diary" with an "entries" array; if either is missing, the result is null rather than
     * an empty diary.
     */
    public Diary createDiary(String json) {
        try {
            JSONArray entries = new JSONObject(json).getJSONObject("diary").getJSONArray("entries");
            Diary diary = new Diary();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                DiaryData data = new DiaryData();
                data.setDate(e.optLong("date"));
                data.setEventType(e.optInt("event_type"));
                data.setEventID(e.optInt("event_id"));
                data.setCauseType(e.optInt("cause_type"));
                data.setCauseIDGeneral(e.optInt("cause_id_general"));
                data.setCauseIDSpecific(e.optInt("cause_id_specific"));
                data.setEventValue(e.optDouble("event_value", 0));
                diary.getDiaryDatas().add(data);
            }
            return diary;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One product type of the add-device catalogue (res/raw/products).
     */
    public ProductListElement createProductListElement(JSONObject o) throws JSONException {
        // Takes an already parsed object and lets JSONException reach the caller instead of
        // catching it. The "devices" array is required here, and every other key is optional.
        ProductListElement product = new ProductListElement();
        product.setTypeKey(o.optString("type_key"));
        product.setTypeIcon(o.optString("type_icon"));
        JSONArray devices = o.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.getJSONObject(i);
            DeviceListElement device = new DeviceListElement();
            device.setNameKey(d.optString("name_key"));
            device.setNodeProtocols(ints(d.optJSONArray("node_protocols")));
            device.setCubeTypes(ints(d.optJSONArray("cube_types")));
            device.setProcessShortKey(d.optString("process_short_key"));
            device.setProcessLongKey(d.optString("process_long_key"));
            // optJSONObject returns null when the key is absent, so these parameter objects may be
            // null on a device.
            device.setLearnModeParameters(d.optJSONObject("learn_mode_parameters"));
            device.setUserInteractionParameters(d.optJSONObject("user_interaction_parameters"));
            device.setPreProcessKeys(strings(d.optJSONArray("pre_process")));
            device.setProcessKeys(strings(d.optJSONArray("process")));
            device.setPostProcessKeys(strings(d.optJSONArray("post_process")));
            device.setExport(d.optString("export"));
            device.setEanCode(strings(d.optJSONArray("ean_code")));
            device.setCompatibility(d.optString("compatibility"));
            product.getDevices().add(device);
        }
        return product;
    }

    // ====================
    // helpers
    // ====================

    /**
     * The array under key, inside the object under outerKey when one is given ("all").
     */
    private static JSONArray array(String json, String outerKey, String key) throws JSONException {
        // With outerKey "all", {"all":{"nodes":[...]}} is unwrapped to the inner object first. A
        // missing key at either level throws JSONException for the caller to catch.
        JSONObject o = new JSONObject(json);
        if (outerKey != null) {
            o = o.getJSONObject(outerKey);
        }
        return o.getJSONArray(key);
    }

    /**
     * A null array gives an empty list. Entries that are not numbers become 0, so [3, "x"] gives
     * [3, 0].
     */
    private static ArrayList<Integer> ints(JSONArray array) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }

    /**
     * A null array gives an empty list. Numbers are converted to text, so [4, 7] gives ["4", "7"].
     */
    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
