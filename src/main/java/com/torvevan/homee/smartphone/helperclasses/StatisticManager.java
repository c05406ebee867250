/*
 * Builds the short summary lines shown above lists of devices, homeegrams, plans and groups, as
 * localized text from the Android string resources of the given Context. Device statistics count
 * the caller's filtered list when NodesListFragment.isSearchNodes is set. Otherwise they re-read
 * every stored node from the APILocalData reference through the private per-protocol filters. The
 * "first line" methods report one fewer than the size of the list they receive. The second-line
 * methods split items into protocol or active/inactive counts joined with " | ". All methods are
 * static and keep no state of their own; the only shared inputs are the two static search flags
 * read from the list fragments.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.fragments.Homeegrams.HomeegramsListFragment;
import com.torvevan.homee.smartphone.fragments.Nodes.NodesListFragment;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.Plan;
import com.torvevan.smartphone.library.helperclasses.Defines;

import java.util.ArrayList;

/**
 * Static-only helper with no fields, so every call reads the current node list or the passed list
 * afresh.
 */
public class StatisticManager
{
    //####################################//
    //######### HELPER METHODS ###########//
    //#####################################//


    private static ArrayList<Node> getZWaveNodes(Context context)
    {
        // Each per-protocol helper below scans the whole node list of APILocalData and keeps, in
        // stored order, the nodes whose protocol matches. An empty node list yields an empty list.
        // This one accepts only plain Z-Wave; Z-Wave V3 nodes are collected separately by the next
        // helper.
        ArrayList<Node> zWaveNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolZWave)
            {
                zWaveNodes.add(node);
            }
        }

        return zWaveNodes;
    }


    private static ArrayList<Node> getZWaveV3Nodes(Context context)
    {
        ArrayList<Node> zWaveV3Nodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolZWaveV3)
            {
                zWaveV3Nodes.add(node);
            }
        }

        return zWaveV3Nodes;
    }


    private static ArrayList<Node> getZigBeeNodes(Context context)
    {
        ArrayList<Node> zigBeeNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolZigBee)
            {
                zigBeeNodes.add(node);
            }
        }

        return zigBeeNodes;
    }


    private static ArrayList<Node> getEnOceanNodes(Context context)
    {
        ArrayList<Node> enOceanNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolEnOcean)
            {
                enOceanNodes.add(node);
            }
        }

        return enOceanNodes;
    }


    private static ArrayList<Node> getWlanNodes(Context context)
    {
        // WLAN is not one protocol but eight: the HTTP-based integrations plus external homee
        // nodes. The same eight constants are listed in the search branch of secondLineText, so a
        // protocol added here must also be added there to keep both modes counting alike.
        ArrayList<Node> wlanNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolHTTPNuki || node.getProtocol() == Defines.CANodeProtocolHTTPNetatmo || node.getProtocol() == Defines.CANodeProtocolHTTPCCU2 || node.getProtocol() == Defines.CANodeProtocolHTTPAVM || node.getProtocol() == Defines.CANodeProtocolHTTPUPnP ||
                    node.getProtocol() == Defines.CANodeProtocolExternalHomee || node.getProtocol() == Defines.CANodeProtocolHTTPMyStrom || node.getProtocol() == Defines.CANodeProtocolHTTPSteca)
            {
                wlanNodes.add(node);
            }
        }

        return wlanNodes;
    }


    private static ArrayList<Node> getBisecureNodes(Context context)
    {
        ArrayList<Node> bisecureNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolBiSecur)
            {
                bisecureNodes.add(node);
            }
        }

        return bisecureNodes;
    }


    private static ArrayList<Node> getWaremaNodes(Context context)
    {
        ArrayList<Node> waremaNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            if(node.getProtocol() == Defines.CANodeProtocolWMS)
            {
                waremaNodes.add(node);
            }
        }

        return waremaNodes;
    }


    private static ArrayList<Node> getEcoStarNodes(Context context)
    {
        ArrayList<Node> ecoStarNodes = new ArrayList<>();

        APILocalData localdata = APILocalData.getAPILocalDataReference(context);

        for(Node node : localdata.getNodes())
        {
            // The CentronicPlus protocol fills this list; secondLineText labels its count with
            // GENERAL_PROTOCOL_CENTRONICPLUS.
            if(node.getProtocol() == Defines.CANodeProtocolCentronicPlus)
            {
                ecoStarNodes.add(node);
            }
        }

        return ecoStarNodes;
    }




    //####################################//
    //############# DEVICES ##############//
    //#####################################//


    public static String firstLineText(ArrayList<Node> result, Context context)
    {
        // Counts size minus one. A list of 4 gives "3 " plus the plural devices label, and a list
        // of 2 gives "1 " plus the singular label. A list of 0 or 1, or a null list, leaves the
        // result empty.
        String returnString = "";

        // Any exception while building the text, for example from a null context, is printed and
        // the empty string is returned, because returnString is assigned only after the
        // concatenation completes.
        try
        {
            if(result != null && result.size() - 1 > 1)
            {
                returnString = ((result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_DEVICES));
            }
            else if(result != null && result.size() - 1 == 1) // Darstellung bei Device == 1
            {
                returnString = (result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_DEVICE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        return returnString;
    }


    public static String secondLineText(Context context, ArrayList<Node> filteredArrayList)
    {
        // Stays "" when context is null or when no node falls into any bucket.
        String returnString = "";


        // All eight buckets start empty, so in search mode the buckets that never get filled are
        // still non-null and report zero.
        ArrayList<Node> zWaveNodes = new ArrayList<>();
        ArrayList<Node> zWaveV3Nodes = new ArrayList<>();
        ArrayList<Node> zigBeeNodes = new ArrayList<>();
        ArrayList<Node> enOceanNodes = new ArrayList<>();
        ArrayList<Node> wlanNodes = new ArrayList<>();
        ArrayList<Node> bisecureNodes = new ArrayList<>();
        ArrayList<Node> waremaNodes = new ArrayList<>();
        ArrayList<Node> ecoStarNodes = new ArrayList<>();



        // In search mode the caller's filtered list is classified in one pass. Z-Wave V3 nodes
        // join the plain Z-Wave bucket here, so zWaveV3Nodes stays empty and the output shows one
        // combined Z-Wave count. Nodes of any other protocol are counted nowhere.
        if(NodesListFragment.isSearchNodes)
        {
            for(Node node : filteredArrayList)
            {
                if(node.getProtocol() == Defines.CANodeProtocolZWave || node.getProtocol() == Defines.CANodeProtocolZWaveV3)
                {
                    zWaveNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolZigBee)
                {
                    zigBeeNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolEnOcean)
                {
                    enOceanNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolBiSecur)
                {
                    bisecureNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolWMS)
                {
                    waremaNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolCentronicPlus)
                {
                    ecoStarNodes.add(node);
                }
                else if(node.getProtocol() == Defines.CANodeProtocolHTTPNuki || node.getProtocol() == Defines.CANodeProtocolHTTPNetatmo || node.getProtocol() == Defines.CANodeProtocolHTTPCCU2 || node.getProtocol() == Defines.CANodeProtocolHTTPAVM || node.getProtocol() == Defines.CANodeProtocolHTTPUPnP ||
                        node.getProtocol() == Defines.CANodeProtocolExternalHomee || node.getProtocol() == Defines.CANodeProtocolHTTPMyStrom || node.getProtocol() == Defines.CANodeProtocolHTTPSteca)
                {
                    wlanNodes.add(node);
                }
            }

        }
        else
        {
            // Outside search mode the passed list is ignored and each helper re-reads all stored
            // nodes, giving Z-Wave and Z-Wave V3 separate counts; this makes eight passes over the
            // node list.
            zWaveNodes = getZWaveNodes(context);
            zWaveV3Nodes = getZWaveV3Nodes(context);
            zigBeeNodes = getZigBeeNodes(context);
            enOceanNodes = getEnOceanNodes(context);
            wlanNodes = getWlanNodes(context);
            bisecureNodes = getBisecureNodes(context);
            waremaNodes = getWaremaNodes(context);
            ecoStarNodes = getEcoStarNodes(context);
        }




        if(context != null)
        {
            // isZWaveAdded records whether any protocol text has been written yet. The first
            // non-empty bucket assigns returnString and sets the flag, and each later non-empty
            // bucket appends " | " plus its count. The order is fixed: Z-Wave, Z-Wave V3, ZigBee,
            // EnOcean, BiSecur, WMS, CentronicPlus, WiFi. Example: 3 Z-Wave, 0 V3, 2 ZigBee and 1
            // WLAN node give "3 <Z-Wave> | 2 <ZigBee> | 1 <WiFi>".
            boolean isZWaveAdded = false;

            if(zWaveNodes != null && zWaveNodes.size() > 0)
            {
                returnString = zWaveNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ZWAVE);
                isZWaveAdded = true;
            }



            if(zWaveV3Nodes.size() > 0 && !isZWaveAdded)
            {
                returnString = zWaveV3Nodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ZWAVEV3);
                isZWaveAdded = true;
            }
            else if(zWaveV3Nodes.size() > 0)
            {
                returnString += " | " + zWaveV3Nodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ZWAVEV3);
            }


            if(zigBeeNodes != null && zigBeeNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = zigBeeNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ZIGBEE);
                isZWaveAdded = true;
            }
            else if(zigBeeNodes != null && zigBeeNodes.size() > 0)
            {
                returnString += " | " + zigBeeNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ZIGBEE);
            }


            if(enOceanNodes != null && enOceanNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = enOceanNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ENOCEAN);
                isZWaveAdded = true;
            }
            else if(enOceanNodes != null && enOceanNodes.size() > 0)
            {
                returnString += " | " + enOceanNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_ENOCEAN);
            }


            if(bisecureNodes != null && bisecureNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = bisecureNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_BISECUR);
                isZWaveAdded = true;
            }
            else if(bisecureNodes != null && bisecureNodes.size() > 0)
            {
                returnString += " | " + bisecureNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_BISECUR);
            }


            if(waremaNodes != null && waremaNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = waremaNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_WMS);
                isZWaveAdded = true;
            }
            else if(waremaNodes != null && waremaNodes.size() > 0)
            {
                returnString += " | " + waremaNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_WMS);
            }


            if(ecoStarNodes != null && ecoStarNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = ecoStarNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_CENTRONICPLUS);
                isZWaveAdded = true;
            }
            else if(ecoStarNodes != null && ecoStarNodes.size() > 0)
            {
                returnString += " | " + ecoStarNodes.size() + " " + context.getResources().getString(R.string.GENERAL_PROTOCOL_CENTRONICPLUS);
            }


            // Last bucket, so the flag is not set afterwards; a list holding only WLAN nodes
            // yields just "n <WiFi>".
            if(wlanNodes != null && wlanNodes.size() > 0 && !isZWaveAdded)
            {
                returnString = wlanNodes.size() + " " + context.getResources().getString(R.string.GENERAL_WIFI);
            }
            else if(wlanNodes != null && wlanNodes.size() > 0)
            {
                returnString += " | " + wlanNodes.size() + " " + context.getResources().getString(R.string.GENERAL_WIFI);
            }
        }


        return returnString;
    }






    //####################################//
    //############ HOMEEGRAMS ############//
    //#####################################//


    public static String homeegramFirstLine(ArrayList<Homeegram> result, Context context)
    {
        // Same size-minus-one counting as firstLineText: 3 homeegrams give "2 " plus the plural
        // label, 2 give the singular, and 0, 1 or null give "".
        String returnString = "";


        if(result != null && result.size() - 1 > 1)
        {
            returnString = ((result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_HOMEEGRAMS));
        }
        else if(result != null && result.size() - 1 == 1) // Darstellung bei Homeegram == 1
        {
            returnString = ((result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_HOMEEGRAM));
        }



        return returnString;
    }



    public static String homeegramSecondLine(ArrayList<Homeegram> result, Context context)
    {
        // The counts come only from the visible homeegrams, as returned by
        // HelperFunctionsForHomeegrams.getAllVisibleHomeegrams for the passed list.
        ArrayList<Homeegram> activeHomeegrams = new ArrayList<>();
        ArrayList<Homeegram> inactiveHomeegrams = new ArrayList<>();

        String returnString = "";

        boolean isActiveHomeegramAdded = false;



        ArrayList<Homeegram> visibleHomeegrams = HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(result);

        // Both branches classify the visible list by the same rules. getActive() of 1 counts as
        // active. 0 counts as inactive unless the ID is -10, which is skipped. Any other
        // getActive() value is counted in neither list.
        if(HomeegramsListFragment.isSearchHomeegram)
        {
            for(Homeegram homeegram : visibleHomeegrams)
            {
                if(homeegram.getActive() == 1)
                {
                    activeHomeegrams.add(homeegram);
                }
                else if(homeegram.getActive() == 0)
                {
                    if(homeegram.getHomeegramID() == -10)
                    {

                    }
                    else
                    {
                        inactiveHomeegrams.add(homeegram);
                    }
                }
            }

        }
        else
        {
            for(Homeegram homeegram : visibleHomeegrams)
            {
                if(homeegram.getActive() == 1)
                {
                    activeHomeegrams.add(homeegram);
                }
                else if(homeegram.getActive() == 0)
                {
                    if(homeegram.getHomeegramID() == -10)
                    {

                    }
                    else
                    {
                        inactiveHomeegrams.add(homeegram);
                    }
                }
            }
        }




        // With at least one active homeegram the text becomes "A <active> | I <inactive>", for
        // example "2 <active> | 0 <inactive>". With none active, only "I <inactive>" is returned,
        // so the inactive count always appears, even when zero.
        if(activeHomeegrams.size() != 0)
        {
            returnString += activeHomeegrams.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ACTIVE);
            isActiveHomeegramAdded = true;
        }
        else if(activeHomeegrams.size() != 0)
        {
            returnString += " | " + activeHomeegrams.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ACTIVE);
        }

        // This assignment replaces returnString rather than appending, which is correct only
        // because nothing was written when no active homeegram exists.
        if(!isActiveHomeegramAdded)
        {
            returnString = inactiveHomeegrams.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_INACTIVE);
        }
        else
        {
            returnString += " | " + inactiveHomeegrams.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_INACTIVE);
        }





        return returnString;
    }



    public static String homeegramFirstLineVisibleHomeegrams(ArrayList<Homeegram> result, Context context)
    {
        String returnString = "";


        // The visible count comes from the passed list, while the hidden count comes from
        // getAllHiddenHomeegrams for the context rather than from result. Unlike the other
        // first-line methods nothing is subtracted: 5 visible and 2 hidden give "5 <homeegrams> (2
        // <hidden>)".
        ArrayList<Homeegram> visibleHomeegrams = HelperFunctionsForHomeegrams.getAllVisibleHomeegrams(result);
        ArrayList<Homeegram> hiddenHomeegrams = new ArrayList<>();

        hiddenHomeegrams = HelperFunctionsForHomeegrams.getAllHiddenHomeegrams(context);


        // Nothing is shown, not even the hidden count, unless at least one homeegram is visible;
        // the plural label is used even for one.
        if(visibleHomeegrams != null && visibleHomeegrams.size() >= 1)
        {
            String visibleHomeegramsString = visibleHomeegrams.size() + " " + context.getResources().getString(R.string.GENERAL_HOMEEGRAMS);
            String hiddendHomeegrams = "(" +  hiddenHomeegrams.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_HIDDEN) + ")";

            returnString = visibleHomeegramsString + " " + hiddendHomeegrams;
        }


        return returnString;
    }



    //####################################//
    //############### Plans ##############//
    //#####################################//

    public static String plansFirstLine(ArrayList<Plan> result, Context context)
    {
        // Same size-minus-one count as the other first-line methods. The label is picked from the
        // first element alone: type below 50 means plans, and 50 or above means scenarios, so a
        // mixed list is labeled by its first entry. Example: 4 entries whose first has type 10
        // give "3 <plans>".
        String returnString = "";



        // Nach Plänen und Scenarios getrennt
        if(result != null && result.size() - 1 > 1) // Darstellung bei Plans > 1
        {
            String planType = "";

            // If the first element is null, planType stays empty and the result is the count
            // followed by a single space, for example "3 ".
            if(result.get(0) != null) // Prüfung ob das erste Plan Objekt null ist.
            {
                    if (result.get(0).getType() < 50) {
                        planType = context.getString(R.string.GENERAL_PLANS);
                    } else {
                        planType = context.getString(R.string.GENERAL_SCENARIOS);
                    }
            }

                returnString = ((result.size() - 1) + " " + planType);
        }
        else if(result != null && result.size() - 1 == 1) // Darstellung bei Plans == 1
        {
            // Singular case: a list of exactly 2 gives "1 <plan>" or "1 <scenario>" by the same
            // type-50 rule on the first element.
            String planType = "";

            if(result.get(0) != null) // Prüfung ob das erste Plan Objekt null ist.
            {
                    if (result.get(0).getType() < 50) {
                        planType = context.getString(R.string.GENERAL_PLAN);
                    } else {
                        planType = context.getString(R.string.GENERAL_SCENARIO);
                    }
            }

                returnString = ((result.size() - 1) + " " + planType);
        }

        return returnString;
    }



    public static String plansSecondLine(ArrayList<Plan> result, Context context)
    {
        String returnString = "";


        ArrayList<Plan> activePlans = new ArrayList<>();
        ArrayList<Plan> inactivePlans = new ArrayList<>();


        // Entries with an ID of 0 or below are skipped entirely; the rest are split by
        // isEnablead(). Both counts always appear, reusing the homeegram active/inactive labels.
        // Example: IDs 0, 3 (enabled) and 5 (disabled) give "1 <active> | 1 <inactive>".
        for(Plan plan : result)
        {
            if(plan.getPlanID() > 0)
            {
                if(plan.isEnablead() == true)
                {
                    activePlans.add(plan);
                }
                else
                {
                    inactivePlans.add(plan);
                }
            }
        }


        String activeText = activePlans.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_ACTIVE);
        String inactiveText = inactivePlans.size() + " " + context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_INACTIVE);

        returnString = activeText + " | " + inactiveText;

        return returnString;
    }





    //####################################//
    //############## Gruppen #############//
    //#####################################//


    public static String groupFirstLine(ArrayList<Group> result, Context context)
    {
        // Same counting as firstLineText for groups, without the try/catch: 3 groups give "2
        // <groups>", 2 give "1 <group>", and 0, 1 or null give "".
        String returnString = "";


        if(result != null && result.size() - 1 > 1)
        {
            returnString = ((result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_GROUPS));
        }
        else if(result != null && result.size() - 1 == 1) // Darstellung bei Groups == 1
        {
            returnString = (result.size() - 1) + " " + context.getResources().getString(R.string.GENERAL_GROUP);
        }


        return returnString;
    }

}
