/*
 * Keeps an in-memory cache of the data model: users, nodes with their attributes, one homee node
 * held apart from the other nodes, groups, plans, relationships, homeegrams with their triggers,
 * conditions and actions, settings, and attribute histories. One shared instance is reached
 * through getAPILocalDataReference. updateAllLocal rebuilds the cache from one full JSON snapshot;
 * the set, addOrUpdate and remove methods change single items by matching IDs. Most getters hand
 * out deep copies, so callers cannot change cached items through them. Relationship rows link
 * node, group and homeegram IDs; the group and node lookups use them, and removing a group or node
 * also removes its relationships.
 */
package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.util.Log;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.AttributeHistory;
import com.torvevan.smartphone.library.elements.AttributeHistoryData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramActionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramConditionAttribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.elements.Relationship;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Every collection is a list scanned linearly by ID. Lookups take the first match in list order,
 * so a duplicated ID hides the later entries.
 */
public class APILocalData
{
    private ArrayList<Group> groups = new ArrayList<Group>();
    private ArrayList<Node> nodes = new ArrayList<Node>();
    /**
     * Kept outside the nodes list, so getNode, getNodes and the other node-list scans do not see
     * it. getAttribute(int) and updateAttributeLocal do check it.
     */
    private Node homeeNode;
    private ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
    private ArrayList<Relationship> relationships = new ArrayList<Relationship>();
    private ArrayList<User> users = new ArrayList<User>();
    /**
     * Starts as an empty object so getHomeeSettings has something to copy before any data is
     * loaded.
     */
    private HomeeSettings homeeSettings = new HomeeSettings();
    /**
     * An entry is identified by attribute ID together with the bucket from getChartTimeInterval,
     * so one attribute can hold several histories, one per bucket.
     */
    private ArrayList<AttributeHistory> attributeHistories = new ArrayList<AttributeHistory>();
    private ArrayList<Plan> plans = new ArrayList<Plan>();

    /**
     * The single shared instance, created lazily by getAPILocalDataReference.
     */
    private static APILocalData api;
    /**
     * Parses the full JSON snapshot into model objects for updateAllLocal.
     */
    private JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();

    /**
     * The context is accepted but not used. The constructor is private, so
     * getAPILocalDataReference is the only way to get an instance.
     */
    private APILocalData(Context context)
    {
    }

    /**
     * The first call creates the instance and later calls return that same object. Any context
     * passed after the first call is ignored.
     */
    public static APILocalData getAPILocalDataReference(Context context)
    {
        if (api == null)
        {
            api = new APILocalData(context);
        }

        return api;
    }

    /**
     * Empties every list and resets the settings. homeeNode keeps its value and is only replaced
     * when later data supplies a homee node.
     */
    public void deleteContentLocal()
    {
        groups.clear();
        relationships.clear();
        nodes.clear();
        homeegrams.clear();
        users.clear();
        homeeSettings = new HomeeSettings();
        attributeHistories.clear();
        plans.clear();
    }

    public void clearPlansLocal()
    {
        plans.clear();
    }

    /**
     * Clears everything first and then refills it from one JSON snapshot, storing deep copies of
     * what the builder returns. If a parse step other than plans throws, the exception propagates
     * and the cache stays partly filled, holding only the sections parsed before the failure.
     */
    public void updateAllLocal(String jsonString)
    {
        deleteContentLocal();

        for (User user : jsonObjectBuilder.createUsersFromAll(jsonString))
        {
            users.add(user.getDeepValueCopy());
        }

        for (Node node : jsonObjectBuilder.createNodesFromAll(jsonString))
        {
            // In a full snapshot the homee node is recognised by node ID -1, not by its profile.
            // If several nodes carry -1, the last one wins.
            if (node.getNodeID() == -1)
            {
                homeeNode = node.getDeepValueCopy();
            }
            else
            {
                nodes.add(node.getDeepValueCopy());
            }
        }

        for (Group group : jsonObjectBuilder.createGroupsFromAll(jsonString))
        {
            groups.add(group.getDeepValueCopy());
        }

        // Only plan parsing is guarded. On any exception the plans list stays empty (it was
        // cleared above) and loading continues with relationships, homeegrams and settings.
        try
        {
            for (Plan plan : jsonObjectBuilder.createPlansFromAll(jsonString))
            {
                plans.add(plan.getDeepCopyValue());
            }
        }
        catch (Exception e)
        {
            Log.e("Get All", "no plans available. Check version");
        }

        for (Relationship relationship : jsonObjectBuilder.createRelationshipsFromAll(jsonString))
        {
            relationships.add(relationship.getDeepValueCopy());
        }

        for (Homeegram homeegram : jsonObjectBuilder.createHomeegramsFromAll(jsonString))
        {
            homeegrams.add(homeegram.getDeepValueCopy());
        }

        // Settings are replaced as a whole by a copy of what the builder returns.
        homeeSettings = jsonObjectBuilder.createHomeeSettingFromAll(jsonString).getDeepValueCopy();
    }

    /**
     * Replaces all cached users with copies of the given ones. The caller's list and objects are
     * not kept.
     */
    public void setUsersLocal(ArrayList<User> users)
    {
        this.users.clear();

        for (User user : users)
        {
            this.users.add(user.getDeepValueCopy());
        }
    }

    /**
     * Returns a fresh list of copies in cache order, unsorted. Changing it does not affect the
     * cache.
     */
    public ArrayList<User> getUsers()
    {
        ArrayList<User> users = new ArrayList<User>();
        for (User user : this.users)
        {
            users.add(user.getDeepValueCopy());
        }
        return users;
    }

    /**
     * Returns a copy of the first user with this ID, or null when none matches.
     */
    public User getUser(int userID)
    {
        for (User user : this.users)
        {
            if (user.getUserID() == userID)
            {
                return user.getDeepValueCopy();
            }
        }
        return null;
    }

    public void clearUsersLocal()
    {
        this.users.clear();
    }

    /**
     * Upsert by user ID: a match is overwritten at its index, otherwise a copy is appended. For
     * example, with cached IDs [3, 7], passing ID 7 replaces index 1 and passing ID 9 appends.
     * Null is ignored. The argument is returned, not the stored copy.
     */
    public User addOrUpdateUserLocal(User user)
    {
        if (user != null)
        {
            boolean added = false;
            int index = 0;
            for (User u : users)
            {
                if (user.getUserID() == u.getUserID())
                {
                    users.set(index, user.getDeepValueCopy());
                    added = true;
                    break;
                }
                index++;
            }
            if (added == false) users.add(user.getDeepValueCopy());
        }

        return user;
    }

    /**
     * Hands out a copy, so edits to the result need setHomeeSettingsLocal to reach the cache.
     */
    public HomeeSettings getHomeeSettings()
    {
        return homeeSettings.getDeepValueCopy();
    }

    /**
     * Stores a copy and returns the argument. A null argument throws, because it is dereferenced.
     */
    public HomeeSettings setHomeeSettingsLocal(HomeeSettings homeeSettings)
    {
        this.homeeSettings = homeeSettings.getDeepValueCopy();
        return homeeSettings;
    }

    /**
     * Replaces all cached groups with copies in the given order. Sorting happens only when groups
     * are read.
     */
    public void setGroupsLocal(ArrayList<Group> groups)
    {
        this.groups.clear();

        for (Group group : groups)
        {
            this.groups.add(group.getDeepValueCopy());
        }
    }

    /**
     * Copies are sorted with Group.OrderComparator. The cached list keeps its own order. The size
     * check only skips sorting an empty list.
     */
    public ArrayList<Group> getGroups()
    {
        ArrayList<Group> groups = new ArrayList<Group>();
        for (Group group : this.groups)
        {
            groups.add(group.getDeepValueCopy());
        }
        
        if (groups.size() > 0)
        {
            Collections.sort(groups, new Group.OrderComparator());
        }

        return groups;
    }

    /**
     * Same pattern as getGroups, using Plan.OrderComparator and Plan's getDeepCopyValue.
     */
    public ArrayList<Plan> getPlans()
    {
        ArrayList<Plan> plans = new ArrayList<Plan>();
        for (Plan plan : this.plans)
        {
            plans.add(plan.getDeepCopyValue());
        }

        if (plans.size() > 0)
        {
            Collections.sort(plans, new Plan.OrderComparator());
        }

        return plans;
    }

    /**
     * Unlike the other setters, this one stores the given Plan objects themselves, skipping nulls.
     * Later changes the caller makes to those objects show up in the cache until they are
     * replaced.
     */
    public void setPlansLocal(ArrayList<Plan> plans)
    {
        this.plans.clear();

        for (Plan plan : plans)
        {
            if (plan != null)
            {
                this.plans.add(plan);
            }
        }
    }

    public void clearGroupsLocal()
    {
        this.groups.clear();
    }

    /**
     * Returns a copy of the first group with this ID, or null.
     */
    public Group getGroup(int groupID)
    {
        for (Group group : groups)
        {
            if (groupID == group.getGroupID())
            {
                return group.getDeepValueCopy();
            }
        }
        return null;
    }

    /**
     * Returns a copy of the first plan with this ID, or null.
     */
    public Plan getPlan(int planID)
    {
        for (Plan plan : plans)
        {
            if (planID == plan.getPlanID())
            {
                return plan.getDeepCopyValue();
            }
        }
        return null;
    }

    /**
     * Upsert by plan ID, in the same way as addOrUpdateUserLocal. Null is ignored and the argument
     * is returned.
     */
    public Plan addOrUpdatePlanLocal(Plan plan)
    {
        if (plan != null)
        {
            boolean added = false;

            int counter = 0;
            for (Plan localPlan : plans)
            {
                if (plan.getPlanID() == localPlan.getPlanID())
                {
                    plans.set(counter, plan.getDeepCopyValue());
                    added = true;
                    break;
                }
                counter++;
            }

            if (added == false) plans.add(plan.getDeepCopyValue());
        }
        return plan;
    }

    /**
     * Upsert by group ID. A matching entry keeps its list position; a new group goes to the end.
     */
    public Group addOrUpdateGroupLocal(Group group)
    {
        if (group != null)
        {
            boolean added = false;

            int counter = 0;
            for (Group localGroup: groups)
            {
                if (group.getGroupID() == localGroup.getGroupID())
                {
                    groups.set(counter, group.getDeepValueCopy());
                    added = true;
                    break;
                }
                counter++;
            }

            if (added == false) groups.add(group.getDeepValueCopy());
        }
        return group;
    }

    /**
     * Returns 0 when a group with the same ID was removed together with its relationships, and 1
     * for null or no match.
     */
    public int removeGroupLocal(Group group)
    {
        if (group != null)
        {
            int counter = 0;
            for (Group groupLocal : groups)
            {
                if (group.getGroupID() == groupLocal.getGroupID())
                {
                    // The method returns right after this structural change, so the enhanced for
                    // loop never advances past the removal.
                    groupLocal = groups.remove(counter);

                    if (groupLocal != null)
                    {
                        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
                        // The loop runs over a separate list of copies because
                        // removeRelationshipLocal edits the live list. The copies still match,
                        // since removal compares relationship IDs.
                        relationships.addAll(getRelationships());

                        for (Relationship relationship : relationships)
                        {
                            if (relationship.getGroupID() == group.getGroupID())
                            {
                                removeRelationshipLocal(relationship);
                            }
                        }
                        return 0;
                    }
                    return 1;
                }
                counter++;
            }
        }
        return 1;
    }

    /**
     * Collects the groups linked to this node through relationships. Only group IDs above 0 are
     * considered, and only groups whose category equals Defines.CAGroupCategoryNone are returned.
     * A group linked twice appears twice.
     */
    public ArrayList<Group> getAllGroupsInWichThisNodeIs(int nodeID)
    {
        ArrayList<Group> groups = new ArrayList<Group>();
        for (Relationship relationship : relationships)
        {
            if (relationship.getNodeID() == nodeID && relationship.getGroupID() > 0)
            {
                Group group = getGroup(relationship.getGroupID());
                if(group != null)
                {
                    if(group.getCategory() == Defines.CAGroupCategoryNone)
                    {
                        // getGroup already returns a copy; this looks the group up again and
                        // copies it once more.
                        groups.add(getGroup(relationship.getGroupID()).getDeepValueCopy());
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Collects the groups linked to this homeegram through relationships. Relationship groups
     * missing from the cache are skipped rather than replaced by placeholders.
     */
    public ArrayList<Group> getAllGroupsInWichThisHomeegramIs(int homeeGramID)
    {
        ArrayList<Group> groups = new ArrayList<Group>();
        for (Relationship relationship : relationships)
        {
            // The second test limits matches to positive homeegram IDs, so an ID of 0 or below
            // gives an empty list.
            if (relationship.getHomeegrammID() == homeeGramID && relationship.getHomeegrammID() > 0)
            {
                Group group = getGroup(relationship.getGroupID());
                if (group != null)
                {
                    groups.add(group.getDeepValueCopy());
                }
            }
        }
        return groups;
    }

    /**
     * Replaces the node list, sending any node whose profile is Defines.CANodeProfileHomee to
     * homeeNode instead. If the given list has no homee node, the old homeeNode stays.
     */
    public void setNodesLocal(ArrayList<Node> nodes)
    {
        this.nodes.clear();

        for (Node node : nodes)
        {
            if (node.getProfile() == Defines.CANodeProfileHomee)
            {
                this.homeeNode = node.getDeepValueCopy();
            }
            else
            {
                this.nodes.add(node.getDeepValueCopy());
            }
        }
    }

    /**
     * Sorted copies via Node.OrderComparator. The homee node is not included.
     */
    public ArrayList<Node> getNodes()
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        for (Node node : this.nodes)
        {
            nodes.add(node.getDeepValueCopy());
        }

        if (nodes.size() > 0)
        {
            Collections.sort(nodes, new Node.OrderComparator());
        }

        return nodes;
    }

    /**
     * Returns copies of nodes whose profile is in the listed set, plus smoke detector nodes that
     * pass the check below. Nodes with any other profile are left out. The result keeps cache
     * order and is not sorted.
     */
    public ArrayList<Node> getNodesForActions()
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        for (Node node : this.nodes)
        {
            if (node.getProfile() == Defines.CANodeProfileWaterValve || // Weatherstation
                node.getProfile() == Defines.CANodeProfileOnOffPlug ||  // WallSocket
                node.getProfile() == Defines.CANodeProfileOnOffSwitch || // SpecialSwitch
                node.getProfile() == Defines.CANodeProfileOnOffSwitchWithBinaryInput || // SpecialSwitch
                node.getProfile() == Defines.CANodeProfileMeteringPlug || // WallDimmer
                node.getProfile() == Defines.CANodeProfileMeteringSwitch || // ShutterWithFix Slats
                node.getProfile() == Defines.CANodeProfileRadiatorThermostat || // DoorWindowSensor
                node.getProfile() == Defines.CANodeProfileDimmablePlug || // Chronometer
                node.getProfile() == Defines.CANodeProfileDimmableSwitch ||	// LightSensor
                node.getProfile() == Defines.CANodeProfileDimmableMeteringPlug ||	// Temperature-/HumiditySensor + Seismometer
                node.getProfile() == Defines.CANodeProfileDimmableMeteringSwitch || // RohrmotorSensor
                node.getProfile() == Defines.CANodeProfileShutterPositionSwitch || // Zwave Lightsensor
                node.getProfile() == Defines.CANodeProfileDoubleOnOffSwitch ||	// Regensensor
                node.getProfile() == Defines.CANodeProfileElectricMotorMeteringSwitch ||	// Humidity Sensor ZigBee
                node.getProfile() == Defines.CANodeProfileDimmableColorLight || // Stromstossrelais Fuga
                node.getProfile() == Defines.CANodeProfileDimmableExtendedColorLight || // Stromstossrelais Eltako
                node.getProfile() == Defines.CANodeProfileDimmableRGBWLight || // Rolloantrieb Eltako
                node.getProfile() == Defines.CANodeProfileDimmableLight || // Wassermelder Eltako
                node.getProfile() == Defines.CANodeProfileDimmableColorTemperatureLight || // Taster
                node.getProfile() == Defines.CANodeProfileDimmableColorMeteringPlug ||	//Temperatursensor ZigBee
                node.getProfile() == Defines.CANodeProfileLock || // LightSensor ZigBee
                node.getProfile() == Defines.CANodeProfileEnergyMeter ||   // WallDimmer ZigBee
                node.getProfile() == Defines.CANodeProfileDoubleMeteringSwitch ||   // LightBulb ZigBee
                node.getProfile() == Defines.CANodeProfileElectricalHeating ||   // LedBulb Philips
                node.getProfile() == Defines.CANodeProfileSiren ||   // Rohrmotor
                node.getProfile() == Defines.CANodeProfileDoorbell ||   // Rohrmotor
                node.getProfile() == Defines.CANodeProfileSmokeDetectorAndSiren ||   // Rohrmotor
                node.getProfile() == Defines.CANodeProfileCosiThermChannel ||   // ColorSensor
                node.getProfile() == Defines.CANodeProfileHeatingCircuit || // BETA PROFILE FOR RELAY (Elerp2)
                node.getProfile() == Defines.CANodeProfileWarmWaterCircuit || // BETA PROFILE FOR SWITCH (Elerp2)
                node.getProfile() == Defines.CANodeProfileVentilationControl || // BETA PROFILE FOR TRADFRI LED
                node.getProfile() == Defines.CANodeProfilePerimeterProtectionSystem || // BETA ZigBee Home Automation SmartPlug
                node.getProfile() == Defines.CANodeProfileGateOperator || // BETA ZigBee Home Automation Shutter ContactSensor
                node.getProfile() == Defines.CANodeProfileEntranceGateOperator || // BETA ZigBee Home Automation OnOffSensor
                node.getProfile() == Defines.CANodeProfileGarageDoorOperator || // BETA ZigBee Home Automation IASSensor
                node.getProfile() == Defines.CANodeProfileRoomThermostat || // BETA MotorController V2
                node.getProfile() == Defines.CANodeProfileCamera || // BETA MotorController V4
                node.getProfile() == Defines.CANodeProfileCameraWithFloodlight || // BETA MotorController V4
                node.getProfile() == Defines.CANodeProfileElectricMotorMeteringSwitchWithoutSlatPosition || // BETA WallController
                node.getProfile() == Defines.CANodeProfileDoubleOnOffPlug || // BETA KeypadSafemotion
                node.getProfile() == Defines.CANodeProfileInnerDoorOperator ||
                node.getProfile() == Defines.CANodeProfileEntranceDoor || // BETA ZigBee Remote Control Node: Button Click
                node.getProfile() == Defines.CANodeProfileWindowMotorSwitch || // BETA ZigBee PIR Node: Button Click (Standalone - only 4 events)
                node.getProfile() == Defines.CANodeProfileGarageDoorImpulseOperator || //BETA Philips Hue Dimmer Switcht
                node.getProfile() == Defines.CANodeProfileImpulsePlug ||	// LightSensor V2
                node.getProfile() == Defines.CANodeProfileImpulseRelay	// SlideDimmer
                )
            {
                nodes.add(node.getDeepValueCopy());

            }
            else
            {
                // special case "HomeeOnOff Dimmer" (profile 4012) is only allowed if an attribute of type 13 exists
                if (node.getProfile() == Defines.CANodeProfileSmokeDetector)
                {
                    // A smoke detector node is only offered when Functions.getSpecialAttribute
                    // finds something for 13 on it.
                    if (Functions.getSpecialAttribute(node, 13) != null)
                    {
                        nodes.add(node.getDeepValueCopy());
                    }
                }
                // special case "DoorLock FEB" is only allowed if an attribute of type 258 exists
                else if (node.getProfile() == Defines.CANodeProfileRadiatorThermostat)
                {
                    if (Functions.getSpecialAttribute(node, 258) != null)
                    {
                        nodes.add(node.getDeepValueCopy());
                    }
                }
            }
        }
        return nodes;
    }

    public void clearNodesLocal()
    {
        this.nodes.clear();
    }

    /**
     * Upsert by node ID against the nodes list only. When a match exists and the incoming node has
     * no attributes, the cached attributes are carried over, so a bare node update does not wipe
     * the known attributes.
     */
    public Node addOrUpdateNodeLocal(Node node)
    {
        if (node != null)
        {
            boolean added = false;
            int index = 0;
            for (Node n : this.nodes)
            {
                if (node.getNodeID() == n.getNodeID())
                {
                    // keep the known attributes if the update carries none
                    if (node.getAttributes().size() == 0 && n.getAttributes().size() > 0)
                    {
                        // The new list is attached to the argument itself, so the caller's node
                        // object gains the copied attributes as a side effect.
                        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
                        for (Attribute attribute : n.getAttributes())
                        {
                            attributes.add(attribute.getDeepValueCopy());
                            node.setAttributes(attributes);
                        }
                    }

                    // The stored copy replaces the cached node at the same index, so the sort-free
                    // list order stays stable.
                    this.nodes.set(index, node.getDeepValueCopy());
                    added = true;
                    break;
                }
                index++;
            }
            if (added == false)
            {
                // Reached only when no entry in nodes has this ID. A homee-profile node then
                // replaces homeeNode instead of being appended.
                if (node.getProfile() == Defines.CANodeProfileHomee)
                {
                    this.homeeNode = node.getDeepValueCopy();
                }
                else
                {
                    this.nodes.add(node.getDeepValueCopy());
                }
            }
        }

        return node;
    }

    /**
     * Returns 0 when a node with this ID was removed along with every relationship naming it, and
     * 1 for null or no match. The homee node is not searched.
     */
    public int removeNodeLocal(Node node)
    {
        if (node != null)
        {
            int counter = 0;
            for (Node nodeLocal : this.nodes)
            {
                if (node.getNodeID() == nodeLocal.getNodeID())
                {
                    // Returning right after the removal keeps the iterator from running on the
                    // changed list.
                    nodeLocal = this.nodes.remove(counter);
                    if (nodeLocal != null)
                    {
                        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
                        // api is the shared instance, which is this object when it was obtained
                        // through getAPILocalDataReference. The loop then runs over a copy because
                        // removeRelationshipLocal changes the list.
                        relationships.addAll(api.relationships);
                        for (Relationship relationship : relationships)
                        {
                            if (relationship.getNodeID() == node.getNodeID())
                            {
                                removeRelationshipLocal(relationship);
                            }
                        }
                        return 0;
                    }
                    return 1;
                }
                counter++;
            }
        }
        return 1;
    }

    /**
     * Builds the node list for a group from relationships with a positive node ID. A node ID not
     * in the cache yields a placeholder marked restricted, with a default icon, an empty name and
     * a fixed cube type, so the group still shows every member. The result is sorted with
     * Node.OrderComparator.
     */
    public ArrayList<Node> getAllNodesFromOneGroup(int groupID)
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        for(Relationship relationship : relationships)
        {
            if (relationship.getGroupID() == groupID && relationship.getNodeID()>0)
            {
                Node node = getNode(relationship.getNodeID());
                if (node != null)
                {
                    // getNode already returns a copy; a second copy is stored here.
                    nodes.add(node.getDeepValueCopy());
                }
                else
                {
                    Node restrictedNode = new Node();
                    restrictedNode.setNodeID(relationship.getNodeID());
                    restrictedNode.setImage("nodeicon_default");
                    restrictedNode.setName("");
                    restrictedNode.setCubeType(Defines.CACubeTypeHomeeBrain);
                    restrictedNode.setRestricted(true);
                    nodes.add(restrictedNode);
                }
            }
        }

        if (nodes.size() > 0)
        {
            Collections.sort(nodes, new Node.OrderComparator());
        }

        return nodes;
    }

    /**
     * Returns copies of cached nodes named by any trigger, condition or action attribute of the
     * homeegram. It returns an empty list when the homeegram is unknown. Checks stop at the first
     * hit per node, each node appears at most once, and the order follows the cache. The homee
     * node is not scanned.
     */
    public ArrayList<Node> getAllNodesWhichAreUsedInThisHomeegram(int homeegramID)
    {
        ArrayList<Node> nodes = new ArrayList<Node>();
        Homeegram homeegram = getHomeegram(homeegramID);
        if (homeegram != null)
        {
            for (Node node : this.nodes)
            {
                boolean found = false;
                // check trigger
                for (HomeegramTriggerAttribute triggerAttribute : homeegram.getHomeegramTriggerAttributes())
                {
                    if (triggerAttribute.getNodeID() == node.getNodeID())
                    {
                        found = true;
                        break;
                    }
                }

                if (!found)
                {
                    // check condition
                    for (HomeegramConditionAttribute conditionAttribute : homeegram.getHomeegramConditionAttributes())
                    {
                        if (conditionAttribute.getNodeID() == node.getNodeID())
                        {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found)
                {
                    // check action
                    for (HomeegramActionAttribute actionAttribute : homeegram.getHomeegramActionAttributes())
                    {
                        if (actionAttribute.getNodeID() == node.getNodeID())
                        {
                            found = true;
                            break;
                        }
                    }
                }

                if (found) nodes.add(node.getDeepValueCopy());
            }
        }


        return nodes;
    }

    /**
     * Searches only the nodes list, so the homee node's ID returns null here.
     */
    public Node getNode(int nodeID)
    {
        for (Node node : nodes)
        {
            if (nodeID == node.getNodeID())
            {
                return node.getDeepValueCopy();
            }
        }
        return null;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the result change the
     * cache. It is null until a homee node has been loaded.
     */
    public Node getHomeeNode()
    {
        return this.homeeNode;
    }

    /**
     * Regular nodes are searched first, then the homee node, and the first attribute with this ID
     * wins. The result is a copy, or null when nothing matches.
     */
    public Attribute getAttribute(int attributeID)
    {
        for (Node node : this.nodes)
        {
            for (Attribute attribute : node.getAttributes())
            {
                if (attribute.getAttributeID() == attributeID)
                {
                    return attribute.getDeepValueCopy();
                }
            }
        }

        if (getHomeeNode() != null)
        {
            for (Attribute attribute : getHomeeNode().getAttributes())
            {
                if (attribute.getAttributeID() == attributeID)
                {
                    return attribute.getDeepValueCopy();
                }
            }
        }

        return null;
    }

    /**
     * Goes through getNode, so attributes of the homee node are not found by this overload. The
     * node searched is already a copy.
     */
    public Attribute getAttribute(int nodeID, int attributeID)
    {
        Node node = this.getNode(nodeID);
        if (node != null)
        {
            for (Attribute attribute : node.getAttributes())
            {
                if (attribute.getAttributeID() == attributeID)
                {
                    return attribute.getDeepValueCopy();
                }
            }
        }
        return null;
    }

    /**
     * Changes only the target value of the cached attribute in place, leaving the other fields
     * alone. Every node in the list with a matching node ID is visited. The homee node is not
     * searched, and an unknown attribute is ignored. The argument is returned.
     */
    public Attribute updateAttributeTargetValueItemLocal(Attribute attribute)
    {
        if (attribute != null)
        {
            for (Node node : this.nodes)
            {
                if (attribute.getNodeID() == node.getNodeID())
                {
                    for (Attribute attributeT : node.getAttributes())
                    {
                        if (attributeT.getAttributeID() == attribute.getAttributeID())
                        {
                            attributeT.setTargetValue(attribute.getTargetValue());
                            break;
                        }
                    }
                }
            }
        }
        return attribute;
    }

    /**
     * Replaces the whole cached attribute with a copy, at its existing index. The homee node is
     * checked first by node ID, then the regular nodes until the first hit. An attribute not
     * already present is not inserted. The argument must be non-null because it is dereferenced
     * first.
     */
    public Attribute updateAttributeLocal(Attribute attribute)
    {
        if (homeeNode != null && attribute.getNodeID() == homeeNode.getNodeID())
        {
            int counter = 0;
            for (Attribute a : this.homeeNode.getAttributes())
            {
                if (a.getAttributeID() == attribute.getAttributeID())
                {
                    this.homeeNode.getAttributes().set(counter, attribute.getDeepValueCopy());
                    break;
                }
                counter++;
            }
        }
        else
        {
            boolean found = false;
            for (Node node : this.nodes)
            {

                if (attribute.getNodeID() == node.getNodeID())
                {
                    int counter = 0;
                    for (Attribute a : node.getAttributes())
                    {
                        if (a.getAttributeID() == attribute.getAttributeID())
                        {
                            node.getAttributes().set(counter, attribute.getDeepValueCopy());
                            found = true;
                            break;
                        }
                        counter++;
                    }
                }
                if (found) break;
            }
        }
        return attribute;
    }

    /**
     * Replaces all cached relationships with copies of the given ones.
     */
    public void setRelationshipsLocal(ArrayList<Relationship> relationships)
    {
        this.relationships.clear();

        for (Relationship relationship : relationships)
        {
            this.relationships.add(relationship.getDeepValueCopy());
        }
    }

    /**
     * Returns a copy of the relationship with this ID, or null.
     */
    public Relationship getRelationship(int relationshipID)
    {
        for (Relationship relationship : relationships)
        {
            if (relationshipID == relationship.getRelationshipID())
            {
                return relationship.getDeepValueCopy();
            }
        }
        return null;
    }


    /**
     * Fresh list of copies in cache order. removeGroupLocal iterates this instead of the live
     * list.
     */
    public ArrayList<Relationship> getRelationships()
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();
        for(Relationship relationship : this.relationships)
        {
            relationships.add(relationship.getDeepValueCopy());
        }

        return relationships;
    }

    public void clearRelationshipsLocal()
    {
        this.relationships.clear();
    }

    /**
     * Upsert by relationship ID: overwrite in place or append a copy. Null is ignored and the
     * argument is returned.
     */
    public Relationship addOrUpdateRelationshipLocal(Relationship relationship)
    {
        if (relationship != null)
        {
            boolean added = false;
            int counter = 0;
            for (Relationship localRelationship : relationships)
            {
                if (relationship.getRelationshipID() == localRelationship.getRelationshipID())
                {
                    relationships.set(counter, relationship.getDeepValueCopy());
                    added = true;
                    break;
                }
                counter++;
            }
            if (added == false) relationships.add(relationship.getDeepValueCopy());
        }
        return relationship;
    }

    /**
     * Returns 0 when an entry with the same relationship ID was removed, and 1 for null or no
     * match. The match is by ID, so copies handed out earlier can be used to remove entries.
     */
    public int removeRelationshipLocal(Relationship relationship)
    {
        if (relationship != null)
        {
            int counter = 0;
            for (Relationship relationshipLocal : relationships)
            {
                if (relationship.getRelationshipID() == relationshipLocal.getRelationshipID())
                {
                    relationshipLocal = relationships.remove(counter);
                    if (relationshipLocal != null)
                    {
                        return 0;
                    }
                    return 1;
                }
                counter++;
            }
        }
        return 1;
    }

    /**
     * Returns copies of every relationship whose group ID equals the argument.
     */
    public ArrayList<Relationship> getAllRelationshipsFromThisGroup(int groupID)
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();

        for (Relationship relationship : this.relationships)
        {
            if (relationship.getGroupID() == groupID)
            {
                relationships.add(relationship.getDeepValueCopy());
            }
        }
        return relationships;
    }

    /**
     * Returns copies of every relationship whose homeegram ID equals the argument.
     */
    public ArrayList<Relationship> getAllRelationshipsFromThisHomeegram(int homeegramID)
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();

        for (Relationship relationship : this.relationships)
        {
            if (relationship.getHomeegrammID() == homeegramID)
            {
                relationships.add(relationship.getDeepValueCopy());
            }
        }
        return relationships;
    }

    /**
     * Returns copies of every relationship naming this node, whatever else they link.
     */
    public ArrayList<Relationship> getAllRelationshipsFromThisNode(int nodeID)
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();

        for (Relationship relationship : this.relationships)
        {
            if (relationship.getNodeID() == nodeID)
            {
                relationships.add(relationship.getDeepValueCopy());
            }
        }
        return relationships;
    }

    /**
     * A homeegram ID of 0 marks a relationship without a homeegram link. For example, with rows
     * (node 5, group 2, homeegram 0) and (node 5, group 0, homeegram 8), only the first is
     * returned for node 5.
     */
    public ArrayList<Relationship> getAllRelationshipsFromThisNodeWithoutHomeegramRelationships(int nodeID)
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();

        for (Relationship relationship : this.relationships)
        {
            if (relationship.getNodeID() == nodeID && relationship.getHomeegrammID() == 0)
            {
                relationships.add(relationship.getDeepValueCopy());
            }
        }
        return relationships;
    }

    /**
     * Mirror of the method above: only rows whose group ID is 0 are kept, so for the same example
     * only the second row is returned.
     */
    public ArrayList<Relationship> getAllRelationshipsFromThisNodeWithoutGroupRelationships(int nodeID)
    {
        ArrayList<Relationship> relationships = new ArrayList<Relationship>();

        for (Relationship relationship : this.relationships)
        {
            if (relationship.getNodeID() == nodeID && relationship.getGroupID() == 0)
            {
                relationships.add(relationship.getDeepValueCopy());
            }
        }
        return relationships;
    }

    /**
     * Replaces all cached homeegrams with copies of the given ones.
     */
    public void setHomeegramsLocal(ArrayList<Homeegram> homeegrams)
    {
        this.homeegrams.clear();

        for (Homeegram homeegram : homeegrams)
        {
            this.homeegrams.add(homeegram.getDeepValueCopy());
        }
    }

    /**
     * Sorted copies via Homeegram.OrderComparator. The cached order is left as it was.
     */
    public ArrayList<Homeegram> getHomeegrams()
    {
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();

        for (Homeegram homeegram : this.homeegrams)
        {
            homeegrams.add(homeegram.getDeepValueCopy());
        }
        
        if (homeegrams.size() > 0)
        {
            Collections.sort(homeegrams, new Homeegram.OrderComparator());
        }
        
        return homeegrams;
    }

    public void clearHomeegramsLocal()
    {
        this.homeegrams.clear();
    }

    /**
     * Upsert by homeegram ID, keeping the list position of an existing entry.
     */
    public Homeegram addOrUpdateHomeegramLocal(Homeegram homeegram)
    {
        if (homeegram != null)
        {
            boolean added = false;
            int counter = 0;
            for (Homeegram localHomeegram : this.homeegrams)
            {
                if (homeegram.getHomeegramID() == localHomeegram.getHomeegramID())
                {
                    this.homeegrams.set(counter, homeegram.getDeepValueCopy());
                    added = true;
                    break;
                }
                counter++;
            }
            if (added == false) this.homeegrams.add(homeegram.getDeepValueCopy());
        }
        return homeegram;
    }

    /**
     * Returns 0 when removed and 1 for null or no match. Unlike group and node removal,
     * relationships naming the homeegram are left in place.
     */
    public int removeHomeegramLocal(Homeegram homeegram)
    {
        if (homeegram != null)
        {
            int counter = 0;
            for (Homeegram homeegramLocal : this.homeegrams)
            {
                if (homeegram.getHomeegramID() == homeegramLocal.getHomeegramID())
                {
                    homeegramLocal = this.homeegrams.remove(counter);
                    if (homeegramLocal != null)
                    {
                        return 0;
                    }
                    return 1;
                }
                counter++;
            }
        }
        return 1;
    }

    /**
     * Returns a copy of the first homeegram with this ID, or null.
     */
    public Homeegram getHomeegram(int homeegramID)
    {
        for (Homeegram homeegram : homeegrams)
        {
            if (homeegramID == homeegram.getHomeegramID())
            {
                return homeegram.getDeepValueCopy();
            }
        }
        return null;
    }

    /**
     * Builds the homeegram list for a group from relationships with a non-zero homeegram ID. An ID
     * missing from the cache yields a restricted placeholder with an empty name and a default
     * icon. Unlike getAllNodesFromOneGroup, the result is not sorted.
     */
    public ArrayList<Homeegram> getAllHomeegramsFromOneGroup(int groupID)
    {
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        for (Relationship relationship : relationships)
        {
            if (relationship.getGroupID() == groupID && relationship.getHomeegrammID() != 0)
            {
                Homeegram homeegram = getHomeegram(relationship.getHomeegrammID());
                if (homeegram != null)
                {
                    homeegrams.add(homeegram);
                }
                else
                {
                    Homeegram restrictedHomeegram = new Homeegram();
                    restrictedHomeegram.setHomeegramID(relationship.getHomeegrammID());
                    restrictedHomeegram.setRestricted(true);
                    restrictedHomeegram.setName("");
                    restrictedHomeegram.setImage("homeegramicon_default");
                    homeegrams.add(restrictedHomeegram);
                }
            }
        }

        return homeegrams;
    }

    /**
     * Finds homeegrams whose trigger, condition or action attributes name this node. The copies go
     * through a HashSet, so the order of the returned list follows the set, not the cache. Whether
     * equal copies collapse depends on Homeegram's equals and hashCode.
     */
    public ArrayList<Homeegram> getAllHomeegramsInThatThisNodeExist(int nodeID)
    {
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        HashSet<Homeegram> homeegramHashSet = new HashSet<Homeegram>();
        for (Homeegram homeegram : this.homeegrams)
        {
            boolean found = false;
            // check trigger
            for (HomeegramTriggerAttribute triggerAttribute : homeegram.getHomeegramTriggerAttributes())
            {
                if (triggerAttribute.getNodeID() == nodeID)
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // check condition
                for (HomeegramConditionAttribute conditionAttribute : homeegram.getHomeegramConditionAttributes())
                {
                    if (conditionAttribute.getNodeID() == nodeID)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if (!found)
            {
                // check action
                for (HomeegramActionAttribute actionAttribute : homeegram.getHomeegramActionAttributes())
                {
                    if (actionAttribute.getNodeID() == nodeID)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if (found)
            {
                homeegramHashSet.add(homeegram.getDeepValueCopy());
            }
        }
        homeegrams.addAll(homeegramHashSet);

        return homeegrams;
    }

    /**
     * Gathers the IDs of homeegrams that the given one depends on: trigger and condition sources
     * and action targets. Zero IDs are skipped, and the set removes repeats. An unknown ID gives
     * an empty set.
     */
    public HashSet<Integer> getAllHomeegramsWhichAreUsedinThisHomeegram(int homeegramId)
    {
        HashSet<Integer> homeegramsUsedInThisHomeegram = new HashSet<Integer>();

        for(Homeegram homeegram : this.homeegrams)
        {
            if(homeegram.getHomeegramID() == homeegramId)
            {
                for (HomeegramTriggerHomeegram triggerHomeegram : homeegram.getHomeegramTriggerHomeegrams())
                {
                    if (triggerHomeegram.getSourceHomeegramID() != 0)
                    {
                        homeegramsUsedInThisHomeegram.add(triggerHomeegram.getSourceHomeegramID());
                    }
                }

                for (HomeegramConditionHomeegram conditionHomeegram : homeegram.getHomeegramConditionHomeegrams())
                {
                    if (conditionHomeegram.getSourceHomeegramID() != 0)
                    {
                        homeegramsUsedInThisHomeegram.add(conditionHomeegram.getSourceHomeegramID());
                    }
                }

                for (HomeegramActionHomeegram actionHomeegram : homeegram.getHomeegramActionHomeegrams())
                {
                    if (actionHomeegram.getTargetHomeegramID() != 0)
                    {
                        homeegramsUsedInThisHomeegram.add(actionHomeegram.getTargetHomeegramID());
                    }
                }
            }
        }

        return homeegramsUsedInThisHomeegram;
    }

    /**
     * Gathers the non-zero group IDs targeted by the homeegram's group actions. An unknown
     * homeegram ID gives an empty set.
     */
    public HashSet<Integer> getAllGroupsWhichAreUsedinThisHomeegram(int homeegramId)
    {
        HashSet<Integer> groupsUsedInThisHomeegram = new HashSet<Integer>();

        for(Homeegram homeegram : this.homeegrams)
        {
            if(homeegram.getHomeegramID() == homeegramId)
            {
                for (HomeegramActionGroup actionGroup : homeegram.getHomeegramActionGroups())
                {
                    if (actionGroup.getGroupID() != 0)
                    {
                        groupsUsedInThisHomeegram.add(actionGroup.getGroupID());
                    }
                }
            }
        }

        return groupsUsedInThisHomeegram;
    }

    /**
     * Reverse of getAllHomeegramsWhichAreUsedinThisHomeegram: returns copies of the homeegrams
     * whose triggers, conditions or actions refer to the given ID. The given homeegram itself is
     * included if it refers to its own ID.
     */
    public ArrayList<Homeegram> getAllHomeegramsInThatThisHomeegramExists(int homeegramID)
    {
        ArrayList<Homeegram> homeegrams = new ArrayList<Homeegram>();
        for (Homeegram homeegram : this.homeegrams)
        {
            boolean found = false;

            // check trigger
            for (HomeegramTriggerHomeegram triggerHomeegram : homeegram.getHomeegramTriggerHomeegrams())
            {
                if (triggerHomeegram.getSourceHomeegramID() == homeegramID)
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // check condition
                for (HomeegramConditionHomeegram conditionHomeegram : homeegram.getHomeegramConditionHomeegrams())
                {
                    if (conditionHomeegram.getSourceHomeegramID() == homeegramID)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if (!found)
            {
                // check action
                for (HomeegramActionHomeegram actionHomeegram : homeegram.getHomeegramActionHomeegrams())
                {
                    if (actionHomeegram.getTargetHomeegramID() == homeegramID)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if (found) homeegrams.add(homeegram.getDeepValueCopy());
        }
        return homeegrams;
    }

    /**
     * Returns copies of homeegrams with at least one group action for groupID. The group argument
     * is only checked for null, and null yields an empty set. The inner break stops after the
     * first matching action of each homeegram.
     */
    public HashSet<Homeegram> getAllHomeegramsInThatThisGroupExists(int groupID, Group group)
    {
        HashSet<Homeegram> homeegramHashSet = new HashSet<Homeegram>();
        new Homeegram();
        if(group != null)
        {
            for(Homeegram tempHomeegram : this.homeegrams)
            {
                for(HomeegramActionGroup actionGroup : tempHomeegram.getHomeegramActionGroups())
                {
                    if( actionGroup.getGroupID() == groupID && !homeegramHashSet.contains(tempHomeegram.getDeepValueCopy()) )
                    {
                        homeegramHashSet.add(tempHomeegram.getDeepValueCopy());
                        break;
                    }
                }
            }
        }
        return homeegramHashSet;
    }


    /**
     * Matches an existing history by attribute ID and by the bucket of its from/till span. For
     * example, a new history spanning 50000 (bucket 1) replaces a cached one of the same attribute
     * spanning 30000 (also bucket 1), but is appended next to one spanning 700000 (bucket 3).
     */
    public AttributeHistory addOrUpdateAttributeHistoryLocal(AttributeHistory attributeHistory)
    {
        if (attributeHistory != null)
        {
            boolean added = false;
            int counter = 0;
            for (AttributeHistory localAttributeHistory : this.attributeHistories)
            {
                // Recomputed on every pass although it depends only on the argument; the value
                // does not change inside the loop.
                int timeInterval = getChartTimeInterval(attributeHistory.getFrom(), attributeHistory.getTill());
                int localTimeInterval = getChartTimeInterval(localAttributeHistory.getFrom(), localAttributeHistory.getTill());

                if (attributeHistory.getAttributeID() == localAttributeHistory.getAttributeID() && (timeInterval == localTimeInterval))
                {
                    this.attributeHistories.set(counter, attributeHistory.getDeepValueCopy());
                    added = true;
                    break;
                }
                counter++;
            }
            if (added == false) this.attributeHistories.add(attributeHistory.getDeepValueCopy());
        }
        return attributeHistory;
    }

    /**
     * Returns copies of all cached histories in cache order.
     */
    public ArrayList<AttributeHistory> getAllAttribteHistories()
    {
        ArrayList<AttributeHistory> attributeHistories = new ArrayList<AttributeHistory>();

        for(AttributeHistory attributeHistory : this.attributeHistories)
        {
            attributeHistories.add(attributeHistory.getDeepValueCopy());
        }

        return attributeHistories;
    }

    /**
     * Returns copies of every history for this attribute, one per stored bucket. A null attribute
     * gives an empty list.
     */
    public ArrayList<AttributeHistory> getAttribteHistorysForOneAttribute(Attribute attribute)
    {
        ArrayList<AttributeHistory> attributeHistories = new ArrayList<AttributeHistory>();

        if(attribute != null)
        {
            for (AttributeHistory attributeHistory : this.attributeHistories)
            {
                if (attribute.getAttributeID() == attributeHistory.getAttributeID())
                {
                    attributeHistories.add(attributeHistory.getDeepValueCopy());
                }
            }
        }

        return attributeHistories;
    }

    public void clearAttributeHistoriesLocal()
    {
        this.attributeHistories.clear();
    }

    /**
     * Removes every history whose node ID matches. The outer loop runs over copies, and each
     * matching copy triggers one removal of the first live match, so the number of removals equals
     * the number of matches. For example, three histories for node 4 cause three passes, each
     * removing one. Breaking right after each remove keeps the inner iteration off the changed
     * list.
     */
    public void removeAllAttributeHistoriesFromOneNodeLocal(int nodeID)
    {
        ArrayList<AttributeHistory> attributeHistoriesTemp = new ArrayList<AttributeHistory>();
        for(AttributeHistory history : attributeHistories)
        {
            attributeHistoriesTemp.add(history.getDeepValueCopy());
        }

        for(AttributeHistory tempHistory : attributeHistoriesTemp)
        {
            if(nodeID == tempHistory.getNodeID())
            {
                for(AttributeHistory orgHistory : attributeHistories)
                {
                    if(nodeID == orgHistory.getNodeID())
                    {
                        attributeHistories.remove(orgHistory);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Appends one data point built from the attribute's current state to every cached history of
     * the same attribute ID, across all buckets. The cached histories are changed in place.
     * Without a matching history nothing is recorded.
     */
    public void addOneAttributeChangeToTheAttributeHistory(Attribute attribute)
    {
        if(attribute != null)
        {
            for (AttributeHistory history : attributeHistories)
            {
                if (attribute.getAttributeID() == history.getAttributeID())
                {
                    AttributeHistoryData historyData = new AttributeHistoryData();
                    historyData.setChangedBy(attribute.getChangedBy());
                    historyData.setChangedByID(attribute.getChangedByID());
                    historyData.setState(attribute.getState());
                    historyData.setTime(attribute.getLastChanged());
                    historyData.setValue(attribute.getCurrentValue());
                    history.addHistoryDataItem(historyData);
                }
            }
        }
    }

    /**
     * Sorts a span into buckets: 0 when to equals from, 1 below 90000, 2 below 620000, otherwise
     * 3. For example, from 1000 to 91000 gives 90000, which is not below 90000, so bucket 2. A
     * negative span falls into bucket 1.
     */
    public static int getChartTimeInterval(long from, long to)
    {
        long timeInterval =  to - from;
        if (timeInterval == 0)
        {
            return 0;

        }
        else if (timeInterval < 90000)
        {
            return 1;
        }
        else if (timeInterval < 620000)
        {
            return 2;
        }
        else
        {
            return 3;
        }
    }

}
