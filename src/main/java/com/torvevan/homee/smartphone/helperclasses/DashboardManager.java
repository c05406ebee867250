package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.view.View;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.elements.TileElement;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Dashboard helpers: the stored tile list, the welcome texts, the node categories of the smart
 * widgets and their names and icons.
 *
 * The tiles are kept by DashboardFragment as Gson JSON under "savedTiles" in the shared
 * preferences file "<homee uid>allTiles", one file per homee; convertJSON reads that JSON back.
 *
 * Smart widget categories (group category): 10 light, 11 climate, 12 door and window, 13 alarm,
 * 14 energy, 15 heating, 16 shutter and garage door. Profile 38 is the energy manager.
 */
public class DashboardManager {

    /**
     * Reads the stored tile list back in its stored order.
     */
    public static ArrayList<TileElement> convertJSON(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<TileElement>>() {}.getType());
    }

    /**
     * Looks up a resource id by its field name via reflection, -1 if not found.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    //region welcome text

    public static ArrayList<String> createGeneralWelcome(Context context) {
        return getStrings(context, R.string.DASHBOARD_WELCOME_GENERAL_1, R.string.DASHBOARD_WELCOME_GENERAL_2, R.string.DASHBOARD_WELCOME_GENERAL_3);
    }

    public static ArrayList<String> createMorningWelcome(Context context) {
        return getStrings(context, R.string.DASHBOARD_WELCOME_MORNING_1, R.string.DASHBOARD_WELCOME_MORNING_2, R.string.DASHBOARD_WELCOME_MORNING_3);
    }

    public static ArrayList<String> createAfternoonWelcome(Context context) {
        return getStrings(context, R.string.DASHBOARD_WELCOME_AFTERNOON_1, R.string.DASHBOARD_WELCOME_AFTERNOON_2, R.string.DASHBOARD_WELCOME_AFTERNOON_3);
    }

    public static ArrayList<String> createEveningWelcome(Context context) {
        return getStrings(context, R.string.DASHBOARD_WELCOME_EVENING_1, R.string.DASHBOARD_WELCOME_EVENING_2, R.string.DASHBOARD_WELCOME_EVENING_3);
    }

    public static ArrayList<String> createMidnightWelcome(Context context) {
        return getStrings(context, R.string.DASHBOARD_WELCOME_NIGHT_1, R.string.DASHBOARD_WELCOME_NIGHT_2, R.string.DASHBOARD_WELCOME_NIGHT_3);
    }

    private static ArrayList<String> getStrings(Context context, int... resIds) {
        ArrayList<String> strings = new ArrayList<>();
        for (int resId : resIds) {
            strings.add(context.getString(resId));
        }
        return strings;
    }

    /**
     * Days whose greeting replaces the time-of-day text: Christmas Eve, Christmas (25 and 26
     * December), New Year's Day and Easter Sunday. month is zero-based as in Calendar.
     */
    public static boolean isSpecialAllDay(int day, int month, int year) {
        return getSpecialAllDayResId(day, month, year) != 0;
    }

    public static String getSpecialAllDayString(int day, int month, int year, Context context) {
        int resId = getSpecialAllDayResId(day, month, year);
        return resId != 0 ? context.getString(resId) : "";
    }

    private static int getSpecialAllDayResId(int day, int month, int year) {
        if (month == Calendar.DECEMBER && day == 24) {
            return R.string.DASHBOARD_WELCOME_CHRISTMASEVE;
        }
        if (month == Calendar.DECEMBER && (day == 25 || day == 26)) {
            return R.string.DASHBOARD_WELCOME_CHRISTMAS;
        }
        if (month == Calendar.JANUARY && day == 1) {
            return R.string.DASHBOARD_WELCOME_NEWYEAR;
        }
        // Easter Sunday (Gregorian calendar, anonymous algorithm).
        int a = year % 19;
        int b = year / 100;
        int c = year % 100;
        int d = b / 4;
        int e = b % 4;
        int f = (b + 8) / 25;
        int g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4;
        int k = c % 4;
        int l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 22 * l) / 451;
        int easterMonth = (h + l - 7 * m + 114) / 31;
        int easterDay = ((h + l - 7 * m + 114) % 31) + 1;
        // easterMonth is 3 or 4 (March, April); Calendar months are zero-based.
        if (month == easterMonth - 1 && day == easterDay) {
            return R.string.DASHBOARD_WELCOME_EASTER;
        }
        return 0;
    }

    /**
     * A text for days that only add a chance of their own greeting: Valentine's Day, Halloween and
     * New Year's Eve. Any other day gives "". month is zero-based as in Calendar.
     */
    public static String getSpecialDayString(int day, int month, int year, Context context) {
        if (month == Calendar.FEBRUARY && day == 14) {
            return context.getString(R.string.DASHBOARD_WELCOME_VALENTINE);
        }
        if (month == Calendar.OCTOBER && day == 31) {
            return context.getString(R.string.DASHBOARD_WELCOME_HALLOWEEN);
        }
        if (month == Calendar.DECEMBER && day == 31) {
            return context.getString(R.string.DASHBOARD_WELCOME_NEWYEARSEVE);
        }
        return "";
    }

    //endregion

    //region node categories

    public static boolean isLightNode(Node node) {
        for (String iconType : IconManager.getNodeIconTypeList(node)) {
            if (iconType.contains("bulb")) return true;
        }
        return false;
    }

    public static boolean isClimateNode(Node node) {
        return hasAttributeType(node, 5, 7, 20, 93, 94, 146, 168, 173);
    }

    public static boolean isWindowNode(Node node) {
        return hasAttributeType(node, 10, 14);
    }

    public static boolean isAlarmNode(Node node) {
        return AttributeManager.getAlarmAttributesFromNode(node).size() > 0;
    }

    public static boolean isEnergyNode(Node node) {
        return hasAttributeType(node, 3, 4, 211);
    }

    public static boolean isHeatingNode(Node node) {
        return hasAttributeType(node, 6);
    }

    public static boolean isShutterNode(Node node) {
        return hasAttributeType(node, 135);
    }

    private static boolean hasAttributeType(Node node, Integer... types) {
        List<Integer> typeList = Arrays.asList(types);
        for (Attribute attribute : node.getAttributes()) {
            if (typeList.contains(attribute.getAttributeType())) return true;
        }
        return false;
    }

    /**
     * All locally known nodes of a smart widget category, in local order. An unknown category
     * gives an empty list.
     */
    public static ArrayList<Node> getNodesForGroupCategory(int category, Context context) {
        ArrayList<Node> nodes = new ArrayList<>();
        for (Node node : APILocalData.getAPILocalDataReference(context).getNodes()) {
            if ((category == 10 && isLightNode(node))
                    || (category == 11 && isClimateNode(node))
                    || (category == 12 && isWindowNode(node))
                    || (category == 13 && isAlarmNode(node))
                    || (category == 14 && isEnergyNode(node))
                    || (category == 15 && isHeatingNode(node))
                    || (category == 16 && isShutterNode(node))) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * The first node with profile 38, or null.
     */
    public static Node getEnergyManagerNode(ArrayList<Node> nodes) {
        for (Node node : nodes) {
            if (node != null && node.getProfile() == Defines.CANodeProfileEnergyManager) return node;
        }
        return null;
    }

    public static Node checkForEnergyManagerNode(ArrayList<Node> nodes) {
        return getEnergyManagerNode(nodes);
    }

    //endregion

    //region names and icons

    /**
     * The shown name of a smart widget: the category title for groups named "default", otherwise
     * the group's own name.
     */
    public static String getDashboardGroupName(Group group, Context context) {
        switch (group.getCategory()) {
            case Defines.CAGroupCategoryLight: return context.getString(R.string.DASHBOARD_SMART_LIGHTS_TITLE);
            case Defines.CAGroupCategoryClimate: return context.getString(R.string.DASHBOARD_SMART_CLIMATE_TITLE);
            case Defines.CAGroupCategoryDoorWindow: return context.getString(R.string.DASHBOARD_SMART_DOORWINDOW_TITLE);
            case Defines.CAGroupCategoryAlarm: return context.getString(R.string.DASHBOARD_SMART_ALARMS_TITLE);
            case Defines.CAGroupCategoryEnergy: return context.getString(R.string.DASHBOARD_SMART_ENERGY_TITLE);
            case Defines.CAGroupCategoryHeating: return context.getString(R.string.DASHBOARD_SMART_HEATING_TITLE);
            case Defines.CAGroupCategoryShutter: return context.getString(R.string.DASHBOARD_SMART_SHUTTERS_TITLE);
            default: return Functions.decodeUTF(group.getGroupName());
        }
    }

    /**
     * Shows the door or window icon of a category 12 widget in the state of the given node.
     * Without such an icon the widget's fixed icon is used.
     */
    public static void setDashboardGroupIcon(View groupImage, Group group, Node node, Context context) {
        String iconName = IconManager.geDashboardGroupIconString(group, node);
        int resId = iconName != null ? context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()) : 0;
        if (resId != 0) {
            groupImage.setBackgroundResource(resId);
        } else {
            HelperFunctionsForGroups.setDashboardGroupIcon(groupImage, group);
        }
    }

    public static ArrayList<IconElement> getDoorWindowIcons() {
        ArrayList<IconElement> icons = new ArrayList<>();
        icons.add(new IconElement(0, "dashboard_window_value_0", 0, 0));
        icons.add(new IconElement(1, "dashboard_door_value_0", 0, 0));
        return icons;
    }

    public static ArrayList<IconElement> getShutterIcons() {
        ArrayList<IconElement> icons = new ArrayList<>();
        icons.add(new IconElement(0, "dashboard_shutter_value_0", 0, 0));
        icons.add(new IconElement(1, "dashboard_garagedoor_value_0", 0, 0));
        return icons;
    }

    /**
     * The node's state text when it is not plainly available, otherwise its main values.
     */
    public static String getNodeDetailInfoTextForDashboard(DashboardGroupElement dashboardGroupElement, Context context) {
        Node node = dashboardGroupElement.getNode();
        String stateText = StringManager.getNodeStateText(node, context);
        if (stateText.length() > 0) {
            return stateText;
        }
        return StringManager.getNodeDetailText(node, context, null);
    }

    //endregion
}
