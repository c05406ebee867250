package com.torvevan.homee.smartphone.helperclasses;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.IconElement;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class HelperFunctionsForNodes {
    public static void setNodeNotExpandableLayout(View nodeGroupView, TextView nodeNameTextView,
                                                  TextView nodeDetailInfoTextView, TextView nodeDetailInfoTextView2, Node node, Context mContext,
                                                  ImageView nodeNotExpandableStateImageView) {
        int new_item = mContext.getResources().getColor(R.color.white);
        // This stays white when no protocol branch matches, so the pulse then runs from white to
        // white.
        int nodeColor = mContext.getResources().getColor(R.color.white);

        try {
            // The tag records whether the unavailable style was already applied (1) or not (0). A
            // view without an Integer tag makes this unboxing throw, so nothing below runs and the
            // exception is only logged.
            int visibility = (int) nodeGroupView.getTag();

            nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            int node_status = node.getStatus();
            // Statuses 2, 8 and 13 get the unavailable style only while the tag is not 1. When the
            // tag is already 1, these statuses fall through to the last branch, which sets the tag
            // back to 0 and applies the normal or alarm colors.
            if ((node_status == 2 || node_status == 8 || node_status == 13) && (visibility != 1)) {
                // With both colors white, the animator only keeps repainting the background white.
                startAnimation(new_item, new_item, nodeGroupView, false);
                nodeGroupView.setTag(1);
                nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text_node_not_available));
                nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_one_text_node_not_available));
                nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_node_not_available));
            } else {
                // These statuses pulse the background from a protocol-specific tint to white. The
                // tag goes to 0 so that a later unavailable status is styled again.
                if (node_status == 4 || node_status == 12 || node_status == 9 || node_status == 5 || node_status == 3) {
                    // Animation color depends on the protocol and cube type
                    if (node.getProtocol() == 1 || node.getProtocol() == 17) {
                        if (node.getCubeType() == 151 || node.getCubeType() == 153) {
                            // setAlphaComponent replaces the alpha with a 0 to 255 value, so 80 is
                            // about 31 % opacity and 50 about 20 %.
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_estmk_color), 80);
                        } else if (node.getCubeType() == 154) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_varia3_color), 80);
                        } else {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_zwave_color), 50);
                        }
                    } else if (node.getProtocol() == 3) {
                        if (node.getCubeType() == 150) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_afrisoenocean_color), 80);
                        } else {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_enocean_color), 80);
                        }
                    } else if (node.getProtocol() == 2) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_zigbee_color), 80);
                    } else if (node.getProtocol() == 19) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_hoermann_color), 80);
                        // This overrides the color set just above for cube types 15 and 18.
                        if (node.getCubeType() == 15 || node.getCubeType() == 18) {
                            nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_ecostar_color), 80);
                        }
                    } else if (node.getProtocol() == 23) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_warema_color), 80);
                    } else if (node.getProtocol() == 22) {
                        nodeColor = ColorUtils.setAlphaComponent(mContext.getResources().getColor(R.color.node_cubetype_becker_color), 80);
                    }
                    startAnimation(new_item, nodeColor, nodeGroupView, true);
                    nodeGroupView.setTag(0);

                    // The first animation frame replaces this white with the tint.
                    nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                    nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                    nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
                } else {
                    nodeGroupView.setTag(0);
                    startAnimation(new_item, new_item, nodeGroupView, false);

                    if (getRedAlarmStyleForNode(node)) {
                        nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_color_alarm));
                        nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_one_text_alarm));
                        nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_alarm));
                        nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text_alarm));
                    } else {
                        nodeGroupView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        nodeNameTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                        nodeDetailInfoTextView.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_name_text));
                        nodeDetailInfoTextView2.setTextColor(mContext.getResources().getColor(R.color.list_view_not_expandable_area_text_color_detail_info_two_text));
                    }
                }
            }

            // Reset background
            nodeNotExpandableStateImageView.setBackgroundResource(0);

            int visibilityImage = View.VISIBLE;
            if (getActiveAlarmAttributes(node).isEmpty())
                visibilityImage = View.INVISIBLE;

            nodeNotExpandableStateImageView.setVisibility(visibilityImage);

            // The red alarm icon takes precedence. If it applies while there are no active alarm
            // attributes, the icon is set but stays invisible unless windCheck shows it.
            if (getRedAlarmStyleForNode(node)) {
                nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification);
            } else if (visibilityImage == View.VISIBLE) {
                nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
            } else if (!HelperFunctions.objectCanEdit(node.getRestriction())) {
                IconManager.setRestrictionImage(nodeNotExpandableStateImageView, mContext, node.getRestriction());
                nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            }

            // This runs last so that status 11 or attribute 338 can override whichever icon was
            // chosen above, including the red alarm and restriction icons.
            windCheck(node, nodeNotExpandableStateImageView, mContext);

        } catch (Exception ex) {
            // Any failure leaves the row partly styled. The exception is logged and not rethrown.
            Log.e("HelperFunctionsForNodes", Log.getStackTraceString(ex));
        }
    }

    /**
     * This only ever makes the icon visible. It never hides it and never clears an icon the caller
     * set.
     */
    private static void windCheck(Node node, ImageView nodeNotExpandableStateImageView, Context mContext) {
        // Shows the warning symbol for status 11 or for attribute 338 with target value 3, 6 or 9
        Attribute specialAttribute = Functions.getSpecialAttribute(node, 338);
        if (node.getStatus() == 11) {
            nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
        } else if ((specialAttribute != null) && (specialAttribute.getTargetValue() == 3f || specialAttribute.getTargetValue() == 6f || specialAttribute.getTargetValue() == 9f)) {
            nodeNotExpandableStateImageView.setVisibility(View.VISIBLE);
            nodeNotExpandableStateImageView.setBackgroundResource(R.drawable.warning_notification_2);
        }
    }

    public static void startAnimation(int new_item, int unavailable_item, View nodeNotExpandableLayout, boolean b) {
        // ofObject takes the start value first, so the background runs from the second argument to
        // the first. For example, startAnimation(white, tint, view, true) fades from tint to white
        // over 1850 ms, then jumps back to tint on each repeat.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), unavailable_item, new_item);
        colorAnim.setDuration(1850);
        // No reference to the animator is kept or returned, so it cannot be cancelled through this
        // class.
        colorAnim.setRepeatCount(ValueAnimator.INFINITE);

        if (b) {
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    nodeNotExpandableLayout.setBackgroundColor((Integer) animation
                            .getAnimatedValue());
                }

            });
            colorAnim.start();
        } else if (!b || colorAnim.isRunning()) {
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    nodeNotExpandableLayout.setBackgroundColor((Integer) animation
                            .getAnimatedValue());
                }

            });
            colorAnim.start();
            // clearAnimation acts on view Animations, not on a ValueAnimator, so the animator
            // started above keeps repeating and keeps setting the background.
            nodeNotExpandableLayout.clearAnimation();
        }
    }


    /**
     * This builds one IconElement per icon type, indexed from 0 in list order and named
     * "nodeicon_" plus the type. Shutter, garagedoor, dimmablebulb, dimmableplug and temperature
     * get icon type 3; the others get 0. On an exception the elements built so far are returned,
     * so the list may be empty but is never null.
     */
    @SuppressLint("LongLogTag")
    public static ArrayList<IconElement> getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(Node node) {
        ArrayList<IconElement> iconElementArrayList = new ArrayList<>();
        try {
            ArrayList<String> nodeIconTypeArrayList = IconManager.getNodeIconTypeList(node);

            String iconName = "cubetype_" + node.getCubeType();
            int index = 0;
            for (String iconType : nodeIconTypeArrayList) {
                int nodeIconType = 0;
                if (!iconType.equalsIgnoreCase("twobuttonremote") && !iconType.equalsIgnoreCase("doubleplug") && !iconType.equalsIgnoreCase("doublebulb")
                        && (iconType.equalsIgnoreCase("shutter") || iconType.equalsIgnoreCase("garagedoor") || iconType.equalsIgnoreCase("dimmablebulb") || iconType.equalsIgnoreCase("dimmableplug") || iconType.equalsIgnoreCase("temperature"))) {
                    // Slider types
                    nodeIconType = 3;
                }
                iconElementArrayList.add(new IconElement(index++, "nodeicon_" + iconType, node.getCubeType(), nodeIconType));
            }
        } catch (Exception ex) {
            Log.e("getAllNodeIcons", Log.getStackTraceString(ex));
        }
        return iconElementArrayList;
    }


    /**
     * Maps a node to a list view type. Restricted nodes (restriction above 1) and statuses 5, 3
     * and 11 get 2 regardless of profile. Profiles without a case are decided by their attribute
     * types.
     */
    public static int getNodeAdapterViewType(Node node) {
        int nodeAdapterViewType = 0;

        // Placeholder for profile 3019. It is replaced only when the node has an attribute of type
        // 100.
        Attribute attributeAnalyzer = new Attribute();

        // Restricted nodes and nodes with status 5, 3 or 11 get view type 2
        if ((node.getRestriction() > 1)
                || (node.getStatus() == 5 || node.getStatus() == 3 || node.getStatus() == 11)) {
            nodeAdapterViewType = 2;
            return nodeAdapterViewType;
        }

        switch (node.getProfile()) {
            case 10:
            case 12:
            case 13:
            case 16:
            case 3011:
            case 4027:
            case 4031:
                nodeAdapterViewType = 3;
                break;
            case 11:
            case 14:
            case 15:
                nodeAdapterViewType = 5;
                break;
            case 32:
            case 2000:
            case 2001:
            case 3001:
            case 3002:
            case 3013:
            case 3014:
            case 3015:
            case 3016:
            case 3017:
            case 4012:
            case 4013:
            case 4014:
            case 4015:
            case 4016:
            case 4017:
            case 4032:
            case 20:
            case 24:
            case 3009:
            case 3023:
                nodeAdapterViewType = 2;
                break;
            case 42:
                nodeAdapterViewType = 22;
                break;
            case 43:
            case 2015:
                nodeAdapterViewType = 23;
                break;
            case 1001:
            case 22:
                nodeAdapterViewType = 7;
                break;
            case 1002:
            case 1008:
                nodeAdapterViewType = 8;
                break;
            case 1003:
                nodeAdapterViewType = 9;
                break;
            case 2002:
                int attributeCount15 = 0;
                for (Attribute attribute : node.getAttributes()) {
                    if ((attribute != null) && (attribute.getAttributeType() == 15)) {
                        attributeCount15++;
                    }
                }
                Attribute specialAttribute337 = Functions.getSpecialAttribute(node, 337);
                // View type 26 needs protocol 23 and either exactly two attributes of type 15 or
                // attribute 337. Any other protocol gets 11 or 12, whatever its attributes.
                if ((attributeCount15 != 2 && specialAttribute337 == null) || node.getProtocol() != 23) {
                    Attribute specialAttribute113 = Functions.getSpecialAttribute(node, 113);
                    // This gives 12 only when attribute 113 exists and is editable (1). A present
                    // but non-editable 113 gives 11, unlike profile 2004, where any 113 gives 12.
                    if (specialAttribute113 != null && specialAttribute113.getEditable() == 1) {
                        nodeAdapterViewType = 12;
                    } else {
                        nodeAdapterViewType = 11;
                    }
                } else {
                    nodeAdapterViewType = 26;
                }
                break;
            case 2006:
            case 2011:
            case 2013:
            case 2017:
                nodeAdapterViewType = 11;
                break;
            case 2007:
                nodeAdapterViewType = 13;
                break;
            case 2010:
                nodeAdapterViewType = 20;
                break;
            case 2012:
                nodeAdapterViewType = 24;
                break;
            case 2014:
                nodeAdapterViewType = 21;
                break;
            case 2016:
                nodeAdapterViewType = 25;
                break;
            case 2004:
                if (Functions.getSpecialAttribute(node, 113) == null) {
                    nodeAdapterViewType = 11;
                } else {
                    nodeAdapterViewType = 12;
                }
                break;
            case 3026:
                nodeAdapterViewType = 15;
                break;
            case 3027:
                nodeAdapterViewType = 14;
                break;
            case 3029:
                nodeAdapterViewType = 19;
                break;
            case 3030:
                nodeAdapterViewType = 18;
                break;
            case 3019:
                for (Attribute attribute : node.getAttributes()) {
                    if ((attribute != null) && (attribute.getAttributeType() == 100)) {
                        attributeAnalyzer = Functions.getSpecialAttribute(node, 100);
                        break;
                    }
                }

                nodeAdapterViewType = 5;
                if ((attributeAnalyzer != null) && (attributeAnalyzer.getAttributeType() == 100)) {
                    // A maximum of 4 or more gives 18, and exactly 2 gives 11. A maximum of 3 or
                    // of 1 or less, or no type-100 attribute, keeps 5.
                    if (attributeAnalyzer.getMaximum() > 3) {
                        nodeAdapterViewType = 18;
                    } else if (attributeAnalyzer.getMaximum() == 2) {
                        nodeAdapterViewType = 11;
                    }
                }
                break;
            case 33:
            case 18:
            case 28:
            case 4030:
                int withing_attributes_count = 0;
                // Attributes 177 and 178 are counted only for profile 4030, so profiles 33, 18 and
                // 28 always get 4.
                if (((node.getProfile()) == 4030 && node.getAttributes() != null)) {
                    for (Attribute attribute : node.getAttributes()) {
                        if (attribute.getAttributeType() == 178 || attribute.getAttributeType() == 177)
                            ++withing_attributes_count;
                    }
                }

                // Exactly one such attribute gives 3; none, or two or more, give 4.
                if (withing_attributes_count == 1) {
                    nodeAdapterViewType = 3;
                } else {
                    nodeAdapterViewType = 4;
                }
                break;
            case 3006:
                // Attribute 258 is preferred, and 127 is the fallback.
                Attribute attribute_max_temp_tt = Functions.getSpecialAttribute(node, 258);
                if (attribute_max_temp_tt == null) {
                    attribute_max_temp_tt = Functions.getSpecialAttribute(node, 127);
                }

                // A fallback 127 always gives 16. A 258 gives 16 only with target value 4,
                // otherwise 17. Neither attribute gives 6.
                if (attribute_max_temp_tt != null && attribute_max_temp_tt.getAttributeType() == 127) {
                    nodeAdapterViewType = 16;
                } else if (attribute_max_temp_tt != null && attribute_max_temp_tt.getTargetValue() == 4f) {
                    nodeAdapterViewType = 16;
                } else if (attribute_max_temp_tt != null && attribute_max_temp_tt.getTargetValue() != 4f) {
                    nodeAdapterViewType = 17;
                } else if (attribute_max_temp_tt == null) {
                    nodeAdapterViewType = 6;
                } else {
                    nodeAdapterViewType = 6;
                }
                break;
            case 3003:
            case 3004:
            case 3005:
            case 3018:
                Attribute attribute_dimming_level = Functions.getSpecialAttribute(node, 6);
                Attribute attribute_max_temp_switch = Functions.getSpecialAttribute(node, 258);
                Attribute attribute_127 = Functions.getSpecialAttribute(node, 127);

                // An editable dimming level (attribute 6) is required for anything other than 2.
                // With an editable 258 or 127 as well, the view is 17; otherwise it is 6.
                if (attribute_dimming_level != null && attribute_dimming_level.getEditable() == 1) {
                    if (attribute_max_temp_switch != null && attribute_max_temp_switch.getEditable() == 1) {
                        nodeAdapterViewType = 17;
                    } else if (attribute_127 != null && attribute_127.getEditable() == 1) {
                        nodeAdapterViewType = 17;
                    } else {
                        nodeAdapterViewType = 6;
                    }
                } else {
                    nodeAdapterViewType = 2;
                }
                break;
            // Other profiles: use the exposed attributes to determine the view type
            default:
                ArrayList<Attribute> attributeArrayList = node.getAttributes();
                boolean value_number_member_amount_of_users = false;
                boolean slider_with_two_seek_bars = false;

                // Only attribute types 2 and 1 matter. Both give 5, only 1 gives 3, only 2 gives
                // 6, and neither (including an empty list) gives 2.
                for (int i = 0; i < attributeArrayList.size(); ++i) {
                    if (attributeArrayList.get(i).getAttributeType() == 2) {
                        value_number_member_amount_of_users = true;
                    } else if (attributeArrayList.get(i).getAttributeType() == 1) {
                        slider_with_two_seek_bars = true;
                    }
                }

                if (value_number_member_amount_of_users == true && slider_with_two_seek_bars == true) {
                    nodeAdapterViewType = 5;
                } else if (slider_with_two_seek_bars == true && value_number_member_amount_of_users == false) {
                    nodeAdapterViewType = 3;
                } else if (value_number_member_amount_of_users == true && slider_with_two_seek_bars == false) {
                    nodeAdapterViewType = 6;
                } else {
                    nodeAdapterViewType = 2;
                }
                break;
        }

        return nodeAdapterViewType;
    }

}
