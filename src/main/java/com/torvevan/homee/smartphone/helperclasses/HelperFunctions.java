/*
 * Supplies static helpers for an Android app's screens and login session, plus a nested
 * InputFilter that keeps numeric text fields inside a range. Lookup methods turn cube type numbers
 * or Cube objects into colour resources and display names, and one method merges groups,
 * homeegrams and nodes into a sorted, sectioned list. The drawer, profile icon, action bar and
 * status bar methods read the logged-in user through getCurrentLogedUser and derive icons and
 * colours from that user's image name. The SharedPreferences file "MyPrefsFile" holds the shared
 * session state: connectToHomee writes its keys, the readers look them up, and logout removes
 * them.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.application.MyApplication;
import com.torvevan.homee.smartphone.elements.GroupAndNodeAndHomeegramListViewElement;
import com.torvevan.homee.smartphone.elements.Homee;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.homee.smartphone.fragmentactivity.MainFragmentActivity;
import com.torvevan.homee.smartphone.fragmentactivity.Setup.homeeIDScreenFragmentActivity;
import com.torvevan.homee.smartphone.settings.AppSettings;
import com.torvevan.homee.smartphone.userdatabase.APIHomeesDatabase;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Cube;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Name: HelperFunctions
 * Description: This is a class to provide some helperd functions for the whole app
 */
public class HelperFunctions {
    /**
     * Log tag for every Log.e call in this class, including the one inside the nested filter, so
     * all caught exceptions here show up under one tag.
     */
    private static final String TAG = "HelperFunctions";


    /**
     * Accepts an edit only when the whole text the field would hold afterwards parses as an int
     * inside the inclusive range between the two bounds. The bounds may be given in either order
     * because isInRange tests both orderings. Every intermediate value is checked too. With bounds
     * (10, 100), typing a first digit "1" gives 1, which is below 10, so that keystroke is
     * dropped.
     */
    public static class InputFilterMinMax implements InputFilter {

        /**
         * Bounds set once by the constructor and never changed. Nothing requires min to be below
         * max, since isInRange orders them itself.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Under the InputFilter contract, returning null keeps the proposed change, and returning
         * "" puts an empty string in place of the inserted text. A pure deletion therefore still
         * happens even when the shortened text fails to parse. Deleting the only digit of "5"
         * gives an empty candidate, parseInt throws, and "" is returned, which equals the empty
         * insertion anyway.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate value is the text already in the field with the inserted text put
                // in place of the replaced range. Example: with the filter (1, 100), a field holding "1" plus a typed "5"
                // gives 15, which is kept. Typing "5" again gives 155, which is dropped.
                String destText = dest.toString();
                int input = Integer.parseInt(destText.substring(0, dstart) + source.subSequence(start, end).toString() + destText.substring(dend));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { Log.e(TAG, Log.getStackTraceString(nfe)); }
            // Reached when the candidate is out of range, or when parseInt threw: for an empty
            // result, a lone "-", any non-digit, or a number too large for an int such as
            // "9999999999". The inserted text is then replaced by nothing.
            return "";
        }

        /**
         * Inclusive range test whose orientation depends on which bound is larger. With a = 100, b
         * = 1 and c = 50, the test b > a is false, so the check is c >= 1 && c <= 100, which gives
         * true. When a equals b, only c equal to that value passes.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * This is a method which return the resource ID of the color for the actionbar specific elements dependat onb the incoming cube type.
     */
    public static int getActionBarColor(int cubeType, Context context) {
        // Forwards most listed types unchanged to
        // HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID and remaps the rest. Type
        // 17 gets whatever 11 yields, 1000 gets the result for 8, and any unlisted type, such as
        // 5, gets the result for 100. The returned int is whatever that method returns for the
        // forwarded number.
        switch (cubeType) {

            case 0:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(0, context);
            case 1:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(1, context);
            case 2:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(2, context);
            case 3:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(3, context);
            case 4:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(4, context);
            case 11:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(11, context);
            case 17:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(11, context);
            case 14:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(14, context);
            case 150:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(150, context);
            case 151:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(151, context);
            case 152:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(152, context);
            case 154:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(154, context);
            case 1000:
                return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(8, context);
            default: return HelperFunctionsForNodes.getNodeCubeTypeDependatColorResourceID(100, context);
        }
    }

    /**
     * This is a method to get back the color for the type of the incoming cube.
     * @param cube The cube element of which we want the color
     * @param context The context to get back the color code
     * @return the color of the specific node cube type, or 0 for unknown types
     */
    public static int getCubeColor(Cube cube, Context context) {
        // Compares the cube's type against Defines constants. Several pairs of constants share one
        // colour, for example the two ZWave constants of each family and the two BiSecur
        // constants. If no branch matches, 0 is returned, which as an ARGB colour int is fully
        // transparent. Callers get no resource fallback here, unlike getCubeColorFromType.
        int color = 0;
        if (cube.getType() == Defines.CACubeTypeHomeeZWave500 || cube.getType() == Defines.CACubeTypeHomeeZWave700)
            color = context.getResources().getColor(R.color.node_cubetype_zwave_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeEnOcean)
            color = context.getResources().getColor(R.color.node_cubetype_enocean_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeZigBee)
            color = context.getResources().getColor(R.color.node_cubetype_zigbee_color);
        else if (cube.getType() == Defines.CACubeTypeESTMKZWave500 || cube.getType() == Defines.CACubeTypeESTMKZWave700)
            color = context.getResources().getColor(R.color.node_cubetype_estmk_color);
        else if (cube.getType() == Defines.CACubeTypePuMEnOcean)
            color = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeBiSecur || cube.getType() == Defines.CACubeTypeHomeeBiSecur2)
            color = context.getResources().getColor(R.color.node_cubetype_hoermann_color);
        else if (cube.getType() == Defines.CACubeTypeVARIA3ZWave500)
            color = context.getResources().getColor(R.color.node_cubetype_varia3_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeWMS)
            color = context.getResources().getColor(R.color.node_cubetype_warema_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeEcoStar || cube.getType() == Defines.CACubeTypeHomeeEcoStar2)
            color = context.getResources().getColor(R.color.node_cubetype_ecostar_color);
        else if (cube.getType() == Defines.CACubeTypeHomeeCentronicPlus)
            color = context.getResources().getColor(R.color.node_cubetype_becker_color);

        return color;
    }

    /**
     * Method to get the corrected color by incoming type
     * @param cube_type The type from witch we need the color
     * @param context the context to get back the color code
     * @return the color of the specific node cube type
     */
    public static int getCubeColorFromType(int cube_type, Context context) {
        // Maps raw type numbers to colour resources. 150 and 152 share a colour, as do 11 and 17,
        // and 15 and 18. Any other number, including 9, which getCubeNameByType does name, falls
        // back to node_main_color, so this method never returns 0 from its own branches.
        int color = 0;
        if (cube_type == 1)
            color = context.getResources().getColor(R.color.node_cubetype_zwave_color);
        else if (cube_type == 2)
            color = context.getResources().getColor(R.color.node_cubetype_zigbee_color);
        else if (cube_type == 3)
            color = context.getResources().getColor(R.color.node_cubetype_enocean_color);
        else if (cube_type == 150)
            color = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
        else if (cube_type == 152)
            color = context.getResources().getColor(R.color.node_cubetype_afrisoenocean_color);
        else if (cube_type == 151)
            color = context.getResources().getColor(R.color.node_cubetype_estmk_color);
        else if (cube_type == 154)
            color = context.getResources().getColor(R.color.node_cubetype_varia3_color);
        else if (cube_type == 11 || cube_type == 17)
            color = context.getResources().getColor(R.color.node_cubetype_hoermann_color);
        else if (cube_type == 14)
            color = context.getResources().getColor(R.color.node_cubetype_warema_color);
        else if (cube_type == 15 || cube_type == 18)
            color = context.getResources().getColor(R.color.node_cubetype_ecostar_color);
        else if (cube_type == 13)
            color = context.getResources().getColor(R.color.node_cubetype_becker_color);
        else
            color = context.getResources().getColor(R.color.node_main_color);

        return color;
    }

    /**
     * Name: getCubeNameByType
     * Description: This is a method which give back the Cube name dependent to the incoming cube Type
     * @param type The cube type
     * @return Returns the user readable cube name in a Sting mode to display to the user
     */
    public static String getCubeNameByType(int type, Context context) {
        // Maps a raw type number to a localized name string through the context. 151 and 154 share
        // one name even though getCubeColorFromType gives them different colours, and 13 has no
        // branch here, so it gets the generic name.
        if (type == 1) {
            return context.getString(R.string.GENERAL_CUBE_HOMEEZWAVE);
        }
        else if (type == 9) {
            return context.getString(R.string.GENERAL_CUBE_HOMEEZWAVE700);
        }
        else if (type == 2) {
            return context.getString(R.string.GENERAL_CUBE_HOMEEZIGBEE);
        }
        else if (type == 3) {
            return context.getString(R.string.GENERAL_CUBE_HOMEEENOCEAN);
        }
        else if (type == 150) {
            return context.getString(R.string.GENERAL_CUBE_AFRISOENOCEAN);
        }
        else if (type == 152) {
            return context.getString(R.string.GENERAL_CUBE_PUMENOCEAN);
        }
        else if (type == 151 || type == 154) {
            return context.getString(R.string.GENERAL_CUBE_STEIERMARKZWAVE);
        }
        else if (type == 11 || type == 17) {
            return context.getString(R.string.GENERAL_CUBE_BISECUR);
        }
        else if (type == 14) {
            return context.getString(R.string.GENERAL_CUBE_WMS);
        }
        else if (type == 15 || type == 18) {
            return context.getString(R.string.GENERAL_CUBE_ECOSTAR);
        }
        // Fallback for every type without a branch above, for example 13 or 100, so the method
        // always returns some string resource.
        return context.getString(R.string.GENERAL_CUBE);
    }

    /**
     * This is a method which is used to sort group, homeegram and node list items by name.
     */
    public static ArrayList<GroupAndNodeAndHomeegramListViewElement> getSortedNodeAndHomeegramAndGroupItems(ArrayList<Group> groupListItems, ArrayList<Homeegram> homeegramsListItems,
                                                                                                            ArrayList<Node> nodeListItems, boolean showGroupHeader, boolean showGroupFooter, boolean showHomeegramHeader,
                                                                                                            boolean showHomeegramFooter, boolean showNodeHeader, boolean showNodeFooter, final Context context) {
        // Builds up to three sections in the fixed order groups, homeegrams, nodes. Each kind is
        // collected into its own working list, sorted on its own, and then appended to the result.
        // A section, together with its header and footer, appears only when its input list is
        // non-null and non-empty, so the show flags have no effect for an empty or null input.
        ArrayList<GroupAndNodeAndHomeegramListViewElement> groups_list = new ArrayList<>();
        ArrayList<GroupAndNodeAndHomeegramListViewElement> homeegrams_list = new ArrayList<>();
        ArrayList<GroupAndNodeAndHomeegramListViewElement> nodes_list = new ArrayList<>();
        ArrayList<GroupAndNodeAndHomeegramListViewElement> return_and_sorted_list = new ArrayList<>();

        if (groupListItems != null && groupListItems.size() > 0) {
            GroupAndNodeAndHomeegramListViewElement group_header;
            GroupAndNodeAndHomeegramListViewElement group_footer;

            // A header element carries only the header flag and a localized title. It has no ID
            // and no object, and no selection state is set.
            if (showGroupHeader) {
                group_header = new GroupAndNodeAndHomeegramListViewElement();
                group_header.setHeader(true);
                group_header.setName(context.getString(R.string.GENERAL_GROUPS));
                return_and_sorted_list.add(group_header);
            }

            // Each element stores the result of getDeepValueCopy rather than the input group
            // itself. Its name is passed through Functions.decodeUTF first, so sorting and display
            // both use the decoded name. Every element starts unselected.
            for (Group group : groupListItems) {
                GroupAndNodeAndHomeegramListViewElement genericElement = new GroupAndNodeAndHomeegramListViewElement();
                genericElement.setGroupID(group.getGroupID());
                genericElement.setName(Functions.decodeUTF(group.getGroupName()));
                genericElement.setGroupObject(true);
                genericElement.setGroup(group.getDeepValueCopy());
                genericElement.setSelected(false);
                groups_list.add(genericElement);
            }

            //sort the groups
            if (groups_list.size() > 1) {
                Collections.sort(groups_list, new Comparator<GroupAndNodeAndHomeegramListViewElement>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public int compare(GroupAndNodeAndHomeegramListViewElement o1, GroupAndNodeAndHomeegramListViewElement o2) {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });
            }

            // Sorted items go after the optional header and before the optional footer, keeping
            // each section contiguous.
            return_and_sorted_list.addAll(groups_list);

            if (showGroupFooter) {
                group_footer = new GroupAndNodeAndHomeegramListViewElement();
                group_footer.setFooter(true);
                return_and_sorted_list.add(group_footer);
            }
        }

        // Same header, copy, sort and footer pattern as the group section. The header title comes
        // from GENERAL_HOMEEGRAMS, and the elements are flagged as homeegram objects with their
        // homeegram ID.
        if (homeegramsListItems != null && homeegramsListItems.size() > 0) {
            GroupAndNodeAndHomeegramListViewElement homeegram_header;
            GroupAndNodeAndHomeegramListViewElement homeegram_footer;

            if (showHomeegramHeader) {
                homeegram_header = new GroupAndNodeAndHomeegramListViewElement();
                homeegram_header.setHeader(true);
                homeegram_header.setName(context.getString(R.string.GENERAL_HOMEEGRAMS));
                return_and_sorted_list.add(homeegram_header);
            }

            for (Homeegram homeegram : homeegramsListItems) {
                GroupAndNodeAndHomeegramListViewElement genericElement = new GroupAndNodeAndHomeegramListViewElement();
                genericElement.setHomeegramID(homeegram.getHomeegramID());
                genericElement.setName(Functions.decodeUTF(homeegram.getName()));
                genericElement.setHomeegramObject(true);
                genericElement.setHomeegram(homeegram.getDeepValueCopy());
                genericElement.setSelected(false);
                homeegrams_list.add(genericElement);
            }

            //sort the homeegrams
            if (homeegrams_list.size() > 1) {
                Collections.sort(homeegrams_list, new Comparator<GroupAndNodeAndHomeegramListViewElement>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public int compare(GroupAndNodeAndHomeegramListViewElement o1, GroupAndNodeAndHomeegramListViewElement o2) {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });
            }

            return_and_sorted_list.addAll(homeegrams_list);

            if (showHomeegramFooter) {
                homeegram_footer = new GroupAndNodeAndHomeegramListViewElement();
                homeegram_footer.setFooter(true);
                return_and_sorted_list.add(homeegram_footer);
            }

        }

        // Last section, titled with GENERAL_DEVICES. Example: groups "b" and "A", no homeegrams,
        // node "x", all flags true, give [Groups header, A, b, footer, Devices header, x, footer].
        if (nodeListItems != null && nodeListItems.size() > 0) {
            GroupAndNodeAndHomeegramListViewElement node_header;
            GroupAndNodeAndHomeegramListViewElement node_footer;

            if (showNodeHeader) {
                node_header = new GroupAndNodeAndHomeegramListViewElement();
                node_header.setHeader(true);
                node_header.setName(context.getString(R.string.GENERAL_DEVICES));
                return_and_sorted_list.add(node_header);
            }

            for (Node node : nodeListItems) {
                GroupAndNodeAndHomeegramListViewElement genericElement = new GroupAndNodeAndHomeegramListViewElement();
                genericElement.setNodeID(node.getNodeID());
                genericElement.setName(Functions.decodeUTF(node.getName()));
                genericElement.setNodeObject(true);
                genericElement.setNode(node.getDeepValueCopy());
                genericElement.setSelected(false);
                nodes_list.add(genericElement);
            }

            //sort the nodes
            if (nodes_list.size() > 1) {
                Collections.sort(nodes_list, new Comparator<GroupAndNodeAndHomeegramListViewElement>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public int compare(GroupAndNodeAndHomeegramListViewElement o1, GroupAndNodeAndHomeegramListViewElement o2) {
                        return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                    }
                });
            }

            return_and_sorted_list.addAll(nodes_list);

            if (showNodeFooter) {
                node_footer = new GroupAndNodeAndHomeegramListViewElement();
                node_footer.setFooter(true);
                return_and_sorted_list.add(node_footer);
            }

        }

        // The list returned is newly built on every call. Header and footer elements sit in it
        // beside the data elements, so consumers must check the header and footer flags before
        // reading an object.
        return return_and_sorted_list;
    }

    /**
     * Fills the drawer header in one of three ways. With a logged-in user it shows the user's hub
     * name and a colour from the image name. With no user it fills defaults, but only in
     * simulation mode. After any exception it retries a reduced fill. The settings click listener
     * is attached after all of this, on every path.
     */
    public static void setDrawerSlideMenueHeader(RelativeLayout header_layout, final Context context) {
        try {
            User currentLogedUser = getCurrentLogedUser(context);

            if (currentLogedUser != null) {
                String homee_image = currentLogedUser.getHomeeImage();
                TextView tx = header_layout.findViewById(R.id.drawer_slide_menue_header_homeename_text);
                tx.setText(Functions.decodeUTF(currentLogedUser.getHomeeName()));

                TextView uid = header_layout.findViewById(R.id.drawer_slide_menue_header_uid_text);
                // The uid label comes from the locally cached HomeeSettings, not from the User
                // object.
                uid.setText(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid());

                if (!TextUtils.isEmpty(currentLogedUser.getHomeeImage())) {
                    // The last character of the image name selects the colour. For
                    // "profileicon_3_2" the substring is "2", so the header turns blue. Digits
                    // other than 1 to 5 fall into default gray, and so does whatever value
                    // stringToIntReturnInt gives for a non-digit.
                    int id = Functions.stringToIntReturnInt(homee_image.substring(homee_image.length() - 1, homee_image.length()));

                    switch (id) {
                        case 1:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_gray_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_gray_color));
                            break;
                        case 2:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_blue_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_blue_color));
                            break;
                        case 3:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_orange_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_orange_color));
                            break;
                        case 4:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_green_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_green_color));
                            break;
                        case 5:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_blue_light_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_blue_light_color));
                            break;
                        default:
                            header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_gray_color));
                            uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_gray_color));
                            break;
                    }
                } else {
                    // An empty image name skips the digit logic and uses node_main_color with gray
                    // uid text.
                    header_layout.setBackgroundColor(context.getResources().getColor(R.color.node_main_color));
                    uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_gray_color));
                }

                ImageView homee_icon = header_layout.findViewById(R.id.drawer_slide_menue_header_homee_icon);
                // setHomeeProfileIcon looks up the logged-in user again and picks the drawable
                // itself. The homee_image read above is used only for the colour.
                setHomeeProfileIcon(homee_icon, context);
            } else {
                // Without a user and outside simulation mode, the header keeps whatever text and
                // colours it already had.
                if (AppSettings.getSettingsRef().getIsSimulationMode()) {
                    TextView tx = header_layout.findViewById(R.id.drawer_slide_menue_header_homeename_text);
                    tx.setText(context.getString(R.string.GENERAL_HOMEE));

                    // Both lookups use the same view ID, so uid and uid_th name the same TextView:
                    // the text is set through one and the colour through the other.
                    TextView uid = header_layout.findViewById(R.id.drawer_slide_menue_header_uid_text);
                    TextView uid_th = header_layout.findViewById(R.id.drawer_slide_menue_header_uid_text);
                    uid_th.setText(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid());

                    header_layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_header_gray_color));
                    uid.setTextColor(context.getResources().getColor(R.color.drawer_header_uid_text_gray_color));

                    ImageView homee_icon = header_layout.findViewById(R.id.drawer_slide_menue_header_homee_icon);
                    setHomeeProfileIcon(homee_icon, context);
                }
            }
        } catch (Exception e) {
            // Fallback after any failure in the main path. It sets the simulation title if
            // applicable, the uid and the icon. The nested try makes a second failure only logged,
            // so control still reaches the listener setup below.
            Log.e(TAG, Log.getStackTraceString(e));
            try {
                if (AppSettings.getSettingsRef().getIsSimulationMode()) {
                    TextView tx = header_layout.findViewById(R.id.drawer_slide_menue_header_homeename_text);
                    tx.setText(context.getString(R.string.GENERAL_HOMEE));
                }

                TextView uid_th = header_layout.findViewById(R.id.drawer_slide_menue_header_uid_text);
                uid_th.setText(APILocalData.getAPILocalDataReference(context).getHomeeSettings().getUid());

                ImageView homee_icon = header_layout.findViewById(R.id.drawer_slide_menue_header_homee_icon);
                setHomeeProfileIcon(homee_icon, context);

            } catch (Exception e1) {
                Log.e(TAG, Log.getStackTraceString(e1));
            }
        }

        // Every drawer entry built in this class routes clicks to
        // MainFragmentActivity.drawerSlidMenueItemClick with the clicked view. The entries differ
        // only in the tag set on that view, so the tag is what marks this one as the settings
        // entry.
        RelativeLayout logout_container = header_layout.findViewById(R.id.drawer_slide_menue_header_settings_layout);
        logout_container.setTag("drawer_settings_tag");
        logout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MainFragmentActivity.drawerSlidMenueItemClick(view, context);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    public static void setDrawerSlideMenueContent(LinearLayout drawer_content_icon, final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same preferences file that getCurrentLogedUser, connectToHomee and logout use, so the
        // current session keys can be compared here.
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        if (drawer_content_icon.getChildCount() > 0) {
            drawer_content_icon.removeAllViews();
        }

        // Adding Homees to the drawer
        try {
            APIHomeesDatabase apiHomeesDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context);
            ArrayList<Homee> processed_homees = apiHomeesDatabase.getHomeesFromDatabase();

            if (processed_homees != null) {
                for (Homee homee : processed_homees) {

                    // An entry is skipped only when uid, user name (both case-insensitive) and
                    // user ID all match the session. The same uid stored under a different user
                    // therefore still gets its own row.
                    if (homee.getUid().equalsIgnoreCase(settings.getString("uid", "")) &&
                            homee.getUserName().equalsIgnoreCase(settings.getString("user_name", "")) &&
                            homee.getUserID() == Functions.stringToIntReturnInt(settings.getString("user_id", ""))) {
                        continue;
                    }

                    // Inflated with a null parent, so layout attributes on the XML root are not
                    // applied, and addView later gives the row default layout params. The
                    // InflateParams lint warning is suppressed at method level for this.
                    RelativeLayout restructured_homee_swipe_layout = (RelativeLayout) inflater.inflate(R.layout.drawer_list_item, null);
                    String homeeName = "";

                    if (homee.getHomeeName().length() != 0) {
                        homeeName = Functions.decodeUTF(homee.getHomeeName());
                    } else {
                        // An entry with an empty stored name shows the generic label plus its uid,
                        // for example "<generic label> (1234)" for uid "1234".
                        homeeName = context.getString(R.string.GENERAL_HOMEE) + " (" + homee.getUid() + ")";
                    }

                    TextView tx = restructured_homee_swipe_layout.findViewById(R.id.drawer_list_item_name_text);
                    tx.setText(homeeName);

                    if (homee.getUid().length() != 0) {
                        // The tag packs uid, user ID and user name separated by semicolons, for
                        // example "1234;3;user". An entry with an empty uid gets no tag.
                        restructured_homee_swipe_layout.setTag(homee.getUid() + ";" + homee.getUserID() + ";" + homee.getUserName());
                    }

                    ImageView homee_icon = restructured_homee_swipe_layout.findViewById(R.id.drawer_list_item_icon);

                    // Other stored entries always use the unselected icon variant.
                    setHomeeProfileSelectionIcon(homee_icon, false, homee.getHomeeImage());

                    drawer_content_icon.addView(restructured_homee_swipe_layout);

                    restructured_homee_swipe_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                MainFragmentActivity.drawerSlidMenueItemClick(view, context);
                            } catch (Exception e) {
                                Log.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        // A session counts as installer only when some cached user has the service role, the
        // username "Installer" (case-insensitive) and the same ID as the logged-in user. With no
        // logged-in user the flag stays false, so the add-entry row is shown.
        boolean is_installer = false;
        ArrayList<User> all_users = APILocalData.getAPILocalDataReference(context).getUsers();
        User current_logged_in_user = getCurrentLogedUser(context);

        if (current_logged_in_user != null) {
            for (User user : all_users) {
                if (user.getRole() == Defines.CAUserRoleService && user.getUsername().equalsIgnoreCase("Installer") && user.getUserID() == current_logged_in_user.getUserID()) {
                    is_installer = true;
                    break;
                }
            }
        }

        // Adding logout item at the bottom if the current user is the installer
        if (is_installer) {
            // The installer logout row gets no icon, and its text colour comes from a notification
            // colour resource. It is identified only by its "drawer_installer_logout" tag.
            RelativeLayout restructured_homee_swipe_layout = (RelativeLayout) inflater.inflate(R.layout.drawer_list_item, null);

            TextView tx = restructured_homee_swipe_layout.findViewById(R.id.drawer_list_item_name_text);
            tx.setText(context.getString(R.string.SETTINGS_INSTALLERLOGOUT));
            tx.setTextColor(context.getResources().getColor(R.color.notification_background_connection_lost_no_connection));

            restructured_homee_swipe_layout.setTag("drawer_installer_logout");

            drawer_content_icon.addView(restructured_homee_swipe_layout);

            restructured_homee_swipe_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MainFragmentActivity.drawerSlidMenueItemClick(view, context);
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        }

        // Adding finally the Add Homee layout item at the very bottom. This element is not visible for installers
        if (!is_installer) {
            // Add-entry row, shown when the session is not an installer. Its icon is a fixed
            // drawable rather than one derived from an image name.
            RelativeLayout homee_swipe_add_layout = (RelativeLayout) inflater.inflate(R.layout.drawer_list_item, null);

            TextView tx = homee_swipe_add_layout.findViewById(R.id.drawer_list_item_name_text);
            tx.setText(context.getString(R.string.SETTINGS_SCREEN_MENU_ADDHOMEE));

            homee_swipe_add_layout.setTag("drawer_add_new_homee_tag");

            ImageView homee_icon = homee_swipe_add_layout.findViewById(R.id.drawer_list_item_icon);

            homee_icon.setBackgroundResource(R.drawable.profileselectionicon_add_new_homee);
            drawer_content_icon.addView(homee_swipe_add_layout);

            homee_swipe_add_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MainFragmentActivity.drawerSlidMenueItemClick(view, context);
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /**
     * Matches the image name case-insensitively against the 25 names profileicon_1_1 to
     * profileicon_5_5 and picks the selectionicon drawable, or its _selected variant when
     * active_selection is true. Unknown names fall back to the 1_1 pair. A null name throws on
     * equalsIgnoreCase; the catch logs it and leaves the icon unchanged.
     */
    public static void setHomeeProfileSelectionIcon(ImageView homee_icon, boolean active_selection, String imgName) {
        try {
            if (imgName.equalsIgnoreCase("profileicon_1_1")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_1);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_1_2")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_2_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_2);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_1_3")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_3_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_3);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_1_4")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_4_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_4);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_1_5")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_5_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_5);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_2_1")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_1);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_2_2")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_2_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_2);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_2_3")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_3_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_3);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_2_4")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_4_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_4);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_2_5")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_5_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_2_5);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_3_1")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_1);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_3_2")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_2_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_2);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_3_3")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_3_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_3);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_3_4")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_4_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_4);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_3_5")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_5_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_3_5);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_4_1")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_1);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_4_2")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_2_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_2);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_4_3")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_3_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_3);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_4_4")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_4_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_4);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_4_5")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_5_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_4_5);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_5_1")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_1);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_5_2")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_2_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_2);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_5_3")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_3_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_3);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_5_4")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_4_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_4);
                }
            } else if (imgName.equalsIgnoreCase("profileicon_5_5")) {
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_5_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_5_5);
                }
            } else {
                // Fallback for any name outside the 25 known ones, such as "" or
                // "profileicon_6_1".
                if (active_selection) {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_1_selected);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileselectionicon_1_1);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Uses the same 25 names as setHomeeProfileSelectionIcon, but maps them to the larger
     * profileicon drawables and takes the name from the logged-in user rather than from a
     * parameter. No user, an unknown name, or an exception such as a null image name all end with
     * profileicon_1_1. The inner try keeps a failure of that last call from propagating.
     */
    public static void setHomeeProfileIcon(ImageView homee_icon, Context context) {
        try {
            User currentLogedUser = getCurrentLogedUser(context);

            if (currentLogedUser != null) {
                String homee_image = currentLogedUser.getHomeeImage();

                if (homee_image.equalsIgnoreCase("profileicon_1_1")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_2")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_3")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_4")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_5")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_1")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_2_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_2")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_2_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_3")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_2_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_4")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_2_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_5")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_2_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_1")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_3_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_2")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_3_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_3")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_3_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_4")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_3_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_5")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_3_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_1")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_4_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_2")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_4_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_3")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_4_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_4")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_4_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_5")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_4_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_1")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_5_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_2")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_5_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_3")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_5_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_4")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_5_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_5")) {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_5_5);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.profileicon_1_1);
                }
            } else {
                homee_icon.setBackgroundResource(R.drawable.profileicon_1_1);
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            try {
                homee_icon.setBackgroundResource(R.drawable.profileicon_1_1);
            } catch (Exception e1) {
                Log.e(TAG, Log.getStackTraceString(e1));
            }
        }
    }

    /**
     * Returns 25 entries in row-major order, so the ID is (row - 1) * 5 + column: profileicon_3_2
     * gets 12. The last two constructor arguments are always 0. The names are exactly the ones the
     * icon setters in this class recognise.
     */
    public static ArrayList<IconElement> getAllHomeeIcons() {
        ArrayList<IconElement> icons = new ArrayList<>();

        icons.add(new IconElement(1, "profileicon_1_1", 0, 0));
        icons.add(new IconElement(2, "profileicon_1_2", 0, 0));
        icons.add(new IconElement(3, "profileicon_1_3", 0, 0));
        icons.add(new IconElement(4, "profileicon_1_4", 0, 0));
        icons.add(new IconElement(5, "profileicon_1_5", 0, 0));

        icons.add(new IconElement(6, "profileicon_2_1", 0, 0));
        icons.add(new IconElement(7, "profileicon_2_2", 0, 0));
        icons.add(new IconElement(8, "profileicon_2_3", 0, 0));
        icons.add(new IconElement(9, "profileicon_2_4", 0, 0));
        icons.add(new IconElement(10, "profileicon_2_5", 0, 0));

        icons.add(new IconElement(11, "profileicon_3_1", 0, 0));
        icons.add(new IconElement(12, "profileicon_3_2", 0, 0));
        icons.add(new IconElement(13, "profileicon_3_3", 0, 0));
        icons.add(new IconElement(14, "profileicon_3_4", 0, 0));
        icons.add(new IconElement(15, "profileicon_3_5", 0, 0));

        icons.add(new IconElement(16, "profileicon_4_1", 0, 0));
        icons.add(new IconElement(17, "profileicon_4_2", 0, 0));
        icons.add(new IconElement(18, "profileicon_4_3", 0, 0));
        icons.add(new IconElement(19, "profileicon_4_4", 0, 0));
        icons.add(new IconElement(20, "profileicon_4_5", 0, 0));

        icons.add(new IconElement(21, "profileicon_5_1", 0, 0));
        icons.add(new IconElement(22, "profileicon_5_2", 0, 0));
        icons.add(new IconElement(23, "profileicon_5_3", 0, 0));
        icons.add(new IconElement(24, "profileicon_5_4", 0, 0));
        icons.add(new IconElement(25, "profileicon_5_5", 0, 0));

        return icons;
    }

    /**
     * An optional image name that is not empty takes precedence over the logged-in user's decoded
     * image. With neither available the result is orange. The last-character digit then picks the
     * colour as in the drawer header: 1 to 5 map to their colours, anything else to gray. If the
     * user's image is empty, substring(-1, 0) throws and the catch returns orange.
     */
    public static int getActionbarColorDepandentOfHomeeImage(Context context, String optionalHomeeImage) {
        try {
            User currentLogedUser = getCurrentLogedUser(context);

            if (currentLogedUser == null && TextUtils.isEmpty(optionalHomeeImage)) {
                return context.getResources().getColor(R.color.drawer_header_orange_color);
            }

            String homee_image = "";

            if ((TextUtils.isEmpty(optionalHomeeImage)) && currentLogedUser != null) {
                homee_image = Functions.decodeUTF(currentLogedUser.getHomeeImage());
            } else {
                homee_image = optionalHomeeImage;
            }

            int id = Functions.stringToIntReturnInt(homee_image.substring(homee_image.length() - 1, homee_image.length()));

            switch (id) {
                case 1: return context.getResources().getColor(R.color.drawer_header_gray_color);
                case 2: return context.getResources().getColor(R.color.drawer_header_blue_color);
                case 3: return  context.getResources().getColor(R.color.drawer_header_orange_color);
                case 4: return context.getResources().getColor(R.color.drawer_header_green_color);
                case 5: return context.getResources().getColor(R.color.drawer_header_blue_light_color);
                default: return  context.getResources().getColor(R.color.drawer_header_gray_color);
            }
        } catch (Exception e){
            return context.getResources().getColor(R.color.drawer_header_orange_color);
        }
    }

    /**
     * Uses the same digit mapping as the drawer header but with drawer_statusbar colours. Here the
     * default and the no-user case are orange, where getActionbarColorDepandentOfHomeeImage falls
     * back to gray. Each branch runs only on API level 21 or higher, where
     * Window.setStatusBarColor exists. The window must draw system bar backgrounds for the colour
     * to show, which is why that flag is added first.
     */
    public static void setStatusbarColorDepandentOfHomeeImage(Activity activity) {
        String homee_image = "";

        try {
            User currentLogedUser = getCurrentLogedUser(activity.getApplicationContext());

            if (currentLogedUser != null) {
                homee_image = Functions.decodeUTF(currentLogedUser.getHomeeImage());

                int id = Functions.stringToIntReturnInt(homee_image.substring(homee_image.length() - 1, homee_image.length()));

                switch (id) {
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_gray_color));
                        }
                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_blue_color));
                        }
                        break;
                    case 3:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_orange_color));
                        }
                        break;
                    case 4:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_green_color));
                        }
                        break;
                    case 5:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_blue_light_color));
                        }
                        break;
                    default:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_orange_color));
                        }
                        break;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_orange_color));
                }
            }
        } catch (Exception e) {
            // Reached, for example, when the image name is empty and substring throws. The status
            // bar then gets the orange fallback, so the activity never keeps an uncoloured bar
            // because of a lookup failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getApplicationContext().getResources().getColor(R.color.drawer_statusbar_orange_color));
            }
        }
    }

    /**
     * Third variant of the same 25-name lookup, choosing smallprofileicon drawables. The fallbacks
     * match setHomeeProfileIcon: smallprofileicon_1_1 for no user, an unknown name or an
     * exception.
     */
    public static void setHomeeSmallProfileIcon(ImageView homee_icon, Context context) {
        try {
            User currentLogedUser = getCurrentLogedUser(context);

            if (currentLogedUser != null) {
                String homee_image = currentLogedUser.getHomeeImage();

                if (homee_image.equalsIgnoreCase("profileicon_1_1")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_2")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_3")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_4")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_1_5")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_1")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_2_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_2")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_2_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_3")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_2_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_4")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_2_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_2_5")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_2_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_1")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_3_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_2")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_3_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_3")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_3_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_4")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_3_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_3_5")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_3_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_1")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_4_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_2")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_4_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_3")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_4_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_4")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_4_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_4_5")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_4_5);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_1")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_5_1);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_2")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_5_2);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_3")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_5_3);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_4")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_5_4);
                } else if (homee_image.equalsIgnoreCase("profileicon_5_5")) {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_5_5);
                } else {
                    homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_1);
                }


            } else {
                homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_1);
            }

        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            try {
                homee_icon.setBackgroundResource(R.drawable.smallprofileicon_1_1);
            } catch (Exception e1) {
                Log.e(TAG, Log.getStackTraceString(e1));
            }
        }
    }

    /**
     * Finds the session user by reading "user_id" from the preferences and returning the first
     * cached user whose ID equals the parsed value. The element from getUsers() is returned
     * directly, without the getDeepValueCopy used by getSupportUser. The result is null when the
     * key is missing, when no user matches, or when any exception occurs, and every caller in this
     * class checks for that null.
     */
    public static User getCurrentLogedUser(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(
                    "MyPrefsFile", Context.MODE_PRIVATE
            );

            if (settings.contains("user_id")) {
                ArrayList<User> users = APILocalData.getAPILocalDataReference(context).getUsers();

                for (User user : users) {
                    if (user.getUserID() == Functions.stringToIntReturnInt(settings.getString("user_id", ""))) {
                       return user;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Ends the session in a fixed order. It unregisters this device for the current user, stops
     * the websocket, deletes the stored entry for the session uid, removes the session keys and
     * clears local caches, then starts the next session. The device step must come first because
     * it needs "user_id" and the cached users, both of which are cleared further down. Its failure
     * is only logged, so logout still goes on.
     */
    public static void logout(Activity activity, Context context, SharedPreferences settings) {
        try {
            User current_logged_in_user = Functions.getSpecialUser(Functions.stringToIntReturnInt(settings.getString("user_id", "")), APILocalData.getAPILocalDataReference(context).getUsers());

            if (current_logged_in_user != null) {
                // The device to unregister is the one in the user's device list that
                // Functions.getSpecialDevice matches against this phone's ID from
                // Functions.getDeviceUID. If none matches, no removal request is sent.
                Device device = Functions.getSpecialDevice(Functions.getDeviceUID(context), current_logged_in_user.getDevices());

                if (device != null) {
                    APICoreCommunication.getAPIReference(context).removeDevice(current_logged_in_user.getUserID(), device.getDeviceID(), AppSettings.getSettingsRef().getIsSimulationMode());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        ((MyApplication) activity.getApplicationContext()).stoppWebsocketConnection();

        // Delete the current homee from the homee database

        APIHomeesDatabase apiHomeesDatabase = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context);
        // Read after the websocket is stopped. Every stored entry whose uid equals the saved "uid"
        // is removed from both database tables, while entries for other uids stay. When the "uid"
        // key is absent, nothing is deleted.
        ArrayList<Homee> processed_homees = apiHomeesDatabase.getHomeesFromDatabase();

        for (Homee homee : processed_homees) {
            if (settings.contains("uid")) {
                if (homee.getUid().equalsIgnoreCase(settings.getString("uid", ""))) {
                    apiHomeesDatabase.deleteHomeeFromDatabase(homee);
                    settings.getString("uid", "");

                    apiHomeesDatabase.deleteHomeeOnceConnectedFromDatabase(homee);
                }
            }
        }

        // Removes the seven keys that connectToHomee writes, committed in one apply. Per-uid keys
        // such as "<uid>_proxy" are left in place, so a later reconnect to the same uid finds its
        // proxy choice again.
        SharedPreferences.Editor editor = settings.edit();
        if (settings.contains("uid")) {
            editor.remove("uid");
        }
        if (settings.contains("user_id")) {
            editor.remove("user_id");
        }
        if (settings.contains("device_id")) {
            editor.remove("device_id");
        }
        if (settings.contains("expires")) {
            editor.remove("expires");
        }
        if (settings.contains("get_access_token_timestamp_in_sec")) {
            editor.remove("get_access_token_timestamp_in_sec");
        }
        if (settings.contains("user_name")) {
            editor.remove("user_name");
        }
        if (settings.contains("access_token")) {
            editor.remove("access_token");
        }
        editor.apply();
        // Delete existing elements for the attribute history page when the user logs out

        HelperFunctionsForAttributeHistorys.removeAllKeyValueObjectsFromHÁttributeHistorySharedPref(context);

        // Attribute history data and the local group, homeegram, node, relationship and user
        // caches are cleared before the next connection starts. Simulation mode is switched off so
        // the next session starts as a real connection.
        HelperFunctionsForAttributeHistorys.removeDashboardForThisHomee();

        APILocalData.getAPILocalDataReference(context).clearGroupsLocal();
        APILocalData.getAPILocalDataReference(context).clearHomeegramsLocal();
        APILocalData.getAPILocalDataReference(context).clearNodesLocal();
        APILocalData.getAPILocalDataReference(context).clearRelationshipsLocal();
        APILocalData.getAPILocalDataReference(context).clearUsersLocal();
        AppSettings.getSettingsRef().setIsSimulationMode(false);

        // The database is queried again after the deletions, so the first remaining entry becomes
        // the new session and the current activity closes. With no entries left, the main activity
        // is finished through its static finishActivity and the setup screen opens. A failure in
        // finishActivity is only logged, so the setup screen still starts.
        if (apiHomeesDatabase.getHomeesFromDatabase().size() > 0) {
            connectToHomee(apiHomeesDatabase.getHomeesFromDatabase().get(0), settings, context);
            activity.finish();
        } else { /* show the onbording activity for the setup homee bus id */
            try {
                MainFragmentActivity.finishActivity();
            }catch (Exception e){
                Log.e(TAG,Log.getStackTraceString(e));
            }

            Intent intent = new Intent(context, homeeIDScreenFragmentActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Clears local content first, even when homee or settings is null, in which case nothing else
     * happens. It then writes the seven session keys, applies the per-uid proxy choice and starts
     * the websocket. Reading the token and uid back from settings works because apply() updates
     * the in-memory preferences at once and writes to disk later. The context must be the
     * MyApplication instance, since it is cast to that type.
     */
    public static void connectToHomee(Homee homee, SharedPreferences settings, Context context) {
        APILocalData.getAPILocalDataReference(context).deleteContentLocal();
        SharedPreferences.Editor editor;

        if (homee != null && settings != null) {
                editor = settings.edit();
                editor.putString("access_token", homee.getAccessToken());
                editor.apply();

                // Numeric values are stored as strings. getCurrentLogedUser reads them back with
                // stringToIntReturnInt and updateHomeeInDatabaseFromUserAndSharedPrefFile with
                // Integer.parseInt.
                editor.putString("user_id", Integer.valueOf(homee.getUserID()).toString());
                editor.apply();

                editor.putString("device_id", homee.getDeviceID());
                editor.apply();

                editor.putString("expires", Integer.valueOf(homee.getExpires()).toString());
                editor.apply();

                editor.putString("get_access_token_timestamp_in_sec", Integer.valueOf(homee.getGetAccessTokenTimestampInSec()).toString());
                editor.apply();

                editor.putString("user_name", homee.getUserName());
                editor.apply();

                editor.putString("uid", homee.getUid());
                editor.apply();

                // Apply the proxy selection stored for this homee

                boolean connection_type_selected_boolean = settings.getBoolean(homee.getUid() + "_proxy", false);

                // The proxy flag is read from a key built from the uid, for example "1234_proxy"
                // for uid "1234", and defaults to false. This is the same key that newProxyCheck
                // reads.
                HelperFunctions.setNewProxy(connection_type_selected_boolean, context);

                // Delete existing elements for the attribute history page when connect to another homee

                HelperFunctionsForAttributeHistorys.removeAllKeyValueObjectsFromHÁttributeHistorySharedPref(context);

                ((MyApplication)context).startWebsocketConnection(settings.getString("access_token", ""), settings.getString("uid", ""));
            }
    }

    /**
     * Builds a fresh Homee from the session keys and replaces the stored entry for the same uid.
     * The name comes from the cached hub settings, else from the user, else is empty. If any
     * numeric key is missing, parseInt("") throws NumberFormatException and the update is skipped
     * with only a log entry. The keys written by connectToHomee must therefore already be present.
     */
    public static void updateHomeeInDatabaseFromUserAndSharedPrefFile(User currentlyLogedInUser, SharedPreferences settings, Context context) {
        HomeeSettings homeeSettings = APILocalData.getAPILocalDataReference(context).getHomeeSettings();

        String currentNameOfHomee = "";

        if (homeeSettings.getHomeeName().length() > 0) {
            currentNameOfHomee = homeeSettings.getHomeeName();
        } else if (currentlyLogedInUser != null) {
            currentNameOfHomee = currentlyLogedInUser.getHomeeName();
        }

        try {
            Homee homee = new Homee();
            // The current stored entry for the session uid is read before the new values are set
            // and passed to updateHomeeInDatabase together with the replacement.
            Homee oldHomee = APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context).getHomeeFromDatabase(settings.getString("uid", ""));
            homee.setAccessToken(settings.getString("access_token", ""));
            homee.setUserID(Integer.parseInt(settings.getString("user_id", "")));
            homee.setDeviceID(settings.getString("device_id", ""));
            homee.setExpires(Integer.parseInt(settings.getString("expires", "")));
            homee.setGetAccessTokenTimestampInSec(Integer.parseInt(settings.getString("get_access_token_timestamp_in_sec", "")));
            homee.setUserName(settings.getString("user_name", ""));
            homee.setUid(settings.getString("uid", ""));
            homee.setHomeeName(currentNameOfHomee);
            // Without a user the image is not set, so the new record keeps whatever default Homee
            // gives it instead of the stored image.
            if (currentlyLogedInUser != null) {
                homee.setHomeeImage(currentlyLogedInUser.getHomeeImage());
            }

            APIHomeesDatabase.getHomeeDatabaseAPIServiceInstance(context).updateHomeeInDatabase(homee, oldHomee);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * True only for text that Integer.parseInt accepts: an optional sign followed by decimal
     * digits, within int range. "2147483648", " 12" and "" give false. Null also gives false,
     * because parseInt rejects it with NumberFormatException. The NullPointerException catch is a
     * second guard.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch(NumberFormatException e){
            return false;
        } catch(NullPointerException e) {
            return false;
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        // px = dp × densityDpi / 160, truncated toward zero by the int cast. 10 dp at 480 dpi
        // gives 10 × 3 = 30; 1.5 dp at 240 dpi gives 2.25, which becomes 2.
        return (int)((dp * (context.getResources().getDisplayMetrics().densityDpi / 160f)));
    }

    /**
     * Reads the stored proxy choice for the given uid from "<uid>_proxy", defaulting to false, and
     * passes it to the API. This is the same lookup connectToHomee does, usable without
     * reconnecting.
     */
    public static void newProxyCheck(Context context, String uid) {
        SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        boolean connection_type_selected_boolean = settings.getBoolean(uid + "_proxy", false);

        HelperFunctions.setNewProxy(connection_type_selected_boolean, context);
    }

    /**
     * Thin pass-through to APICoreCommunication.enableNewProxy, so every proxy change in this
     * class goes through one call.
     */
    public static void setNewProxy(boolean enable_new_proxy, Context context) {
        APICoreCommunication.getAPIReference(context).enableNewProxy(enable_new_proxy);
    }

    /**
     * Returns a new list holding the cached users whose role equals CAUserRoleLimited, in their
     * original order. These are the same objects, not copies. If none match, the list is empty.
     */
    public static ArrayList<User> getLimitedUsers(Context context) {
        ArrayList<User> users = APILocalData.getAPILocalDataReference(context).getUsers();
        ArrayList<User> limited_users = new ArrayList<>();

        for (User user : users) {
            if (user.getRole() == Defines.CAUserRoleLimited) {
                limited_users.add(user);
            }
        }

        return limited_users;
    }

    /**
     * Draws each character uniformly from the ten decimal digits with SecureRandom. A length of 4
     * yields one of 10^4 = 10000 strings, and a length of 0 or less yields "". A new SecureRandom
     * is created on every call.
     */
    public static String generateRandomPasswort(int sizeOfRandomString) {
        char[] alphabet = "0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < sizeOfRandomString; i++) {
            char c = alphabet[random.nextInt(alphabet.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns at the first user with the service role and the fixed support username, compared
     * case-insensitively. Null entries in the list are skipped.
     */
    public static boolean checkIfSupportUserExists(ArrayList<User> users) {
        for (User user : users) {
            if (user != null) {
                if (user.getRole() == Defines.CAUserRoleService) {
                    if (user.getUsername().equalsIgnoreCase("homeesupport")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same test as checkIfSupportUserExists but scans the whole list. If several users
     * match, the last one wins. The match is returned through getDeepValueCopy, or null if none is
     * found.
     */
    public static User getSupportUser(ArrayList<User> users) {
        User support_user = null;
        for (User user : users) {
            if (user != null) {
                if (user.getRole() == Defines.CAUserRoleService) {
                    if (user.getUsername().equalsIgnoreCase("homeesupport")) {
                        support_user = user.getDeepValueCopy();
                    }
                }
            }
        }
        return support_user;
    }

    /**
     * Matches the fixed service username case-insensitively together with the external-service
     * role over the cached users. As in getSupportUser, the last match wins, it is returned
     * through getDeepValueCopy, and the result is null when nothing matches.
     */
    public static User getQuarzUser(Context context) {
        ArrayList<User> users = APILocalData.getAPILocalDataReference(context).getUsers();
        User quarz_user = null;

        for (User user : users) {
            if (user != null) {
                if (user.getUsername().equalsIgnoreCase("QuarZ_Service_User") && user.getRole() == Defines.CAUserRoleExternalService) {
                    quarz_user = user.getDeepValueCopy();
                }
            }
        }

        return quarz_user;
    }

    /**
     * The four policy checks below form this table: 0 allows edit and switch; 1 allows switch
     * only; 2 counts as visible; 3 counts as invisible. Values 0 and 1 are not reported as
     * visible, and any other value returns false from all four checks.
     */
    public static boolean objectCanEdit(int data_editor_policy) {
        if (data_editor_policy == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switching is allowed for policy 0 or 1, so every value that permits editing also permits
     * switching.
     */
    public static boolean objectCanSwitch(int data_editor_policy) {
        if (data_editor_policy == 0 || data_editor_policy == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for policy 2 only. It is not the negation of objectIsInvisible, because 0, 1 and other
     * values are false in both.
     */
    public static boolean objectIsVisible(int data_editor_policy) {
        if (data_editor_policy == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for policy 3 only. Policies 0 to 2 and any other value give false.
     */
    public static boolean objectIsInvisible(int data_editor_policy) {
        if (data_editor_policy == 3) {
            return true;
        } else {
            return false;
        }
    }
}
