package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionGroup;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerHomeegram;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerWebhook;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import java.text.ParseException;

/*
 * Builds the human-readable texts that describe homeegram triggers and
 * actions, for the dashboard and for the action group rows and footers.
 */
public class HelperFunctionsForHomeegramText {
	/**
	 * Joins all triggers of the homeegram into one "or" sentence, in this order: time, attribute,
	 * webhook, homeegram triggers, then the trigger switch.
	 */
	public static String getHomeegrammTextForDashboard(Context context,
			Homeegram homeegram) {
		String homeegrammText = "";
		try {
		
		for(HomeegramTriggerTime homeegramTriggerTime:homeegram.getHomeegramTriggerTimes()){
			try {
				// The ellipsis is stripped from each time text, because the texts are chained into
				// one sentence here.
				String text = HelperFunctionsForHomeegramText.createTextFromRRule(context, homeegramTriggerTime.getRrule(), homeegramTriggerTime.getDtstart(), 10).replace("...", "");
				
				// A time trigger appends its separator after the text, so the result ends in " or
				// " after each one. Only the first text keeps its capital letter.
				if (homeegrammText.length() == 0) {
					homeegrammText = homeegrammText + text + " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+" ";
				} else {
					homeegrammText = homeegrammText +HelperFunctionsForHomeegramText.firstCharacterToLowerCase(text) + " "+ context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase()+" ";
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		
		// Attributes
		for (HomeegramTriggerAttribute homeegramTriggerAttribute : homeegram
				.getHomeegramTriggerAttributes()) {
			Node node = null;
			// A node ID of -1 refers to the homee node itself, not to a node looked up by ID.
			if (homeegramTriggerAttribute.getNodeID() == -1) {
				node = APILocalData.getAPILocalDataReference(context)
						.getHomeeNode();
			} else {
				node = APILocalData.getAPILocalDataReference(context).getNode(
						homeegramTriggerAttribute.getNodeID());
			}
			Attribute attribute = null;
			// There is no break, so if several attributes share the ID, the last match on the node
			// wins.
			for (int i = 0; i < node.getAttributes().size(); i++) {
				if (homeegramTriggerAttribute.getAttributeID() == node.getAttributes().get(i).getAttributeID()) {
					attribute = node.getAttributes().get(i);
					
				}
			}
			// A trigger whose attribute cannot be found on the node adds no text at all.
			if (attribute != null) {
				String textOfAttribute = HelperFunctionsForHomeegramText.getTextOfTriggerAttributeWithOperator(context, node, attribute, homeegramTriggerAttribute.getValue(), homeegramTriggerAttribute.getOperator(), true,homeegramTriggerAttribute.getOperand(),homeegramTriggerAttribute.getOperandID());
						
			
				// Attribute, webhook and homeegram triggers put the " or " separator before their
				// text instead. Every entry after the first is lowercased at its first character.
				if (homeegrammText.length() == 0) {
					homeegrammText =homeegrammText +textOfAttribute + " ";
				} else {
					homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfAttribute);
				}
			}
		}
		
		//Webhooks
		for (HomeegramTriggerWebhook homeegramTriggerWebhook : homeegram
				.getHomeegramTriggerWebhooks()) {
			HomeegramTriggerVirtualObject triggerWebhookHelp = new HomeegramTriggerVirtualObject();
			triggerWebhookHelp.setHomeegramTriggerWebhook(homeegramTriggerWebhook);
			String textOfWebhook = HelperFunctionsForHomeegramText.getHomeegramTriggerWebhookBottomViewText(context, homeegramTriggerWebhook.getEvent());
				if (homeegrammText.length() == 0) {
					homeegrammText =homeegrammText +textOfWebhook;
				} else {
					
					homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfWebhook);
					
				}
			
		
		}
		
		// Homeegrams
				for (HomeegramTriggerHomeegram homeegramTriggerHomeegram : homeegram
						.getHomeegramTriggerHomeegrams()) {
					HomeegramTriggerVirtualObject triggerHomeegramHelp = new HomeegramTriggerVirtualObject();
					triggerHomeegramHelp.setHomeegramTriggerHomeegram(homeegramTriggerHomeegram);
					// getHomeegramTriggerHomeegramText takes the virtual-object wrapper, so the
					// homeegram trigger is wrapped first.
					String textOfHomeegram = HelperFunctionsForHomeegramText.getHomeegramTriggerHomeegramText(context, triggerHomeegramHelp);
						if (homeegrammText.length() == 0) {
							homeegrammText =homeegrammText +textOfHomeegram;
						} else {
							
							homeegrammText = homeegrammText + " " +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_OR).toLowerCase() + " "+HelperFunctionsForHomeegramText.firstCharacterToLowerCase(textOfHomeegram);
							
						}
					
				
				}
				
				// A trigger switch adds the "when homeegram playing" phrase. When it is the only
				// trigger, the phrase starts with a capital letter.
				if (homeegram.getTriggerSwitch() != null) {
					
					
					if (homeegrammText.length() == 0) {
						homeegrammText = HelperFunctionsForHomeegramText.firstCharacterToUpperCase(context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN)) + " "+ context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ";
					}
					else{
						homeegrammText = homeegrammText +context.getResources().getString(R.string.HOMEEGRAMS_LOGIC_WHEN) + " "+ HelperFunctionsForHomeegramText.firstCharacterToLowerCase(context
								.getResources().getString(R.string.HOMEEGRAMS_LOGIC_HOMEEGRAMPLAYING) + " ");
						
							}
						}
				
				else{
					// The missing-trigger header is used only when no time, attribute, webhook or
					// homeegram trigger produced any text.
					if (homeegrammText.isEmpty()) {
						homeegrammText = context.getResources().getString(
				      		R.string.ERROR_HOMEEGRAM_TRIGGERMISSING_HEADER);
				
					}
					}
				
		} catch (Exception e) {
			// Any exception thrown while building the text is only logged. The text built up to
			// that point is returned as is.
			Log.e("HelperFuctionHom", e.toString());
			}
		
		return homeegrammText;
		}
	
	/**
	 * Writes the text for a group action, either into the given TextView or into the footer of the
	 * add/update homeegram view.
	 */
	public static void setTextOfActionGroup(Context context, View view,
			HomeegramActionGroup homeegramActionGroup, Node currentNode,
			int listPosition, TextView textView, String description) {
		// This bare "then..." stays as the result when no case below sets a text. That happens for
		// unknown positions, and in case 0 when currentNode is not null.
		String text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
				+ "...";

		int attributeType = homeegramActionGroup.getAttributeType();
		Attribute conclusiveAttribute = APILocalData
				.getAPILocalDataReference(context).getAttribute(
						homeegramActionGroup.getAttributeID());
		// List positions 6 and 7 are folded onto 4 and 5, so they get the increase and decrease
		// texts of cases 4 and 5. The original position is not kept.
		if (listPosition == 6) {
			listPosition = 4;
		} else if (listPosition == 7) {
			listPosition = 5;
		}

		if (homeegramActionGroup != null) {
			// A group ID of 0 means no group has been chosen yet. That gives the generic "devices
			// in group..." text.
			if (homeegramActionGroup.getGroupID() != 0) {
				Group group = APILocalData.getAPILocalDataReference(context)
						.getGroup(homeegramActionGroup.getGroupID());
				String actionGroupName;
				// A group that is missing from the local data is shown with the restricted-group
				// label instead of a name.
				if (group == null) {
					actionGroupName = context
							.getString(R.string.GENERAL_GROUP_RESTRICTED);
				} else {
					actionGroupName = Functions.decodeUTF(group.getGroupName());
				}
				// switch listPosition
				switch (listPosition) {
				case 0:
					// With no node given, attribute type 0 names the devices of the group. Any
					// other type names the attribute.
					if (attributeType == 0 && currentNode == null) {
						// priority for devices
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2)
								+ " " + actionGroupName + "...";
					} else {

						if (attributeType != 0 && currentNode == null) {
							// priority for attributes
							text = context
									.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
									+ " "
									+ HelperFunctionsForHomeegramText
											.getAttributeNameForGroupAction(
													context,
													conclusiveAttribute)
									+ " "
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
									+ " "
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
									+ " " + actionGroupName + "...";
						}
					}
					break;
				// These attribute types describe their value with a text, not with a number and
				// unit.
				case 1:

					// attribute switching
					if (attributeType == 1
							|| attributeType == 135
							|| attributeType == 13
							|| attributeType == 177
							|| attributeType == 178
							|| attributeType == 18
							|| attributeType == 23
							|| attributeType == 258) {
						// value described by text

						text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						// The delay is in seconds and appears only when it is not 0, for example
						// "after 30s ".
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ HelperFunctionsForHomeegramText
										.getAttributeActionValueTextForGroupAction(
												context, homeegramActionGroup);
						text = text
								+ "...";
					} else {

						// value with unit
						text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
								+ " "
								+ homeegramActionGroup.getValue()
								+ " "
								+ Functions.decodeUTF(HelperFunctionsForHomeegrams
										.getAttributeUnit(context,
												attributeType)) + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
					}
					break;
				case 2:
					// attribute values
					if (homeegramActionGroup.getSourceAttributeID() == 0) {
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, conclusiveAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
								+ " ";
					} else {

						// The source attribute and its node must both exist in the local data to
						// build this text.
						Attribute sourceAttribute = APILocalData
								.getAPILocalDataReference(context).getAttribute(
										homeegramActionGroup
												.getSourceAttributeID());
						Node sourceAttributeNode = APILocalData
								.getAPILocalDataReference(context).getNode(
										sourceAttribute.getNodeID());

						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(
												context, sourceAttribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " " + actionGroupName + " ";
						if (homeegramActionGroup.getDelay() != 0) {
							text = text
									+ context
											.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
									+ " "
									+ homeegramActionGroup.getDelay() + "s ";
						}
						text = text
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForAction(context,
												sourceAttribute)
								+ " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF)
								+ " "
								+ Functions.decodeUTF(sourceAttributeNode
										.getName()) + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
					}
					break;
				case 3:
					// toggle
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											conclusiveAttribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " ";
					if (homeegramActionGroup.getDelay() != 0) {
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
								+ " " + homeegramActionGroup.getDelay() + "s ";
					}
					text = text
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TOGGLE)
							+ "...";

					break;
				// Case 4 falls through into case 5. Both share the same text until the
				// increase/decrease word is chosen below.
				case 4:
					// increase
				case 5:
					// decrease
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											conclusiveAttribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " ";
					if (homeegramActionGroup.getDelay() != 0) {
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
								+ " " + homeegramActionGroup.getDelay() + "s ";
					}

					Attribute attribute = APILocalData
							.getAPILocalDataReference(context).getAttribute(
									homeegramActionGroup.getAttributeID());
					// When the attribute ID is not known locally, an attribute of the same type is
					// taken from the group. Its unit is then used for the text.
					if (attribute == null) {
						attribute = HelperFunctionsForHomeegrams
								.getActionAttributeByType(group, context,
										attributeType);
					}
					text = text
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_BY_UM)
							+ " "
							+ ((int) homeegramActionGroup.getValue())
							+ " "
							+ Functions.decodeUTF(attribute.getUnit())
							+ " ";
					if (listPosition == 4) {
						// increase
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_INCREASE)
								+ "...";

					} else if (listPosition == 5) {
						// decrease
						text = text
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DECREASE)
								+ "...";

					}

					break;
				default:
					break;
				}
			} else {
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP2)
						+ "...";
			}
		}

		// The description is put in front only when a TextView is given. Otherwise the footer
		// layout is made visible and gets the bare text.
		if (textView != null) {
			textView.setText(description + text);
		} else {
			((LinearLayout) view
					.findViewById(R.id.fragment_homeegram_add_and_update_homeegram_footer_content_layout))
					.setVisibility(View.VISIBLE);
			((TextView) view
					.findViewById(R.id.fragment_homegram_add_and_update_homeegram_footer_text_current_text))
					.setText(text);
		}
	}

	/**
	 * Builds the row text for a group action, reading values from the local data. The group passed
	 * in must not be null.
	 */
	public static String getHomeegramActionGroupRowText(
			HomeegramActionGroup homeegramActionGroup, Context context,
			Group group) {

		String text = "";

		int attributeType = homeegramActionGroup.getAttributeType();

		Group actionGroup = group.getDeepValueCopy();
		Attribute attribute = APILocalData.getAPILocalDataReference(context)
				.getAttribute(homeegramActionGroup.getAttributeID());

		String actionGroupName;
		// If the copied group is null, the row shows the restricted label. Otherwise the name is
		// read from the local data by the action's group ID.
		if (actionGroup == null) {
			actionGroupName = context
					.getString(R.string.GENERAL_GROUP_RESTRICTED);
		} else {
			actionGroupName = Functions.decodeUTF(APILocalData
					.getAPILocalDataReference(context).getGroup(
							homeegramActionGroup.getGroupID()).getGroupName());
		}

		// Hue (type 23) never takes the source-attribute path, even when a source ID is set. It is
		// described by colour below.
		if (homeegramActionGroup.getSourceAttributeID() != 0
				&& attributeType != 23) {

			// source attribute
			Attribute sourceAttribute = APILocalData
					.getAPILocalDataReference(context).getAttribute(
							homeegramActionGroup.getSourceAttributeID());
			Node sourceNode = null;
			String sourceAttributeName = "";
			String attributeArticle = "";

			if (sourceAttribute != null) {
				sourceNode = APILocalData.getAPILocalDataReference(context)
						.getNode(sourceAttribute.getNodeID());
				sourceAttributeName = HelperFunctionsForAttributes
						.getAttributeName(sourceAttribute, context);

				attributeArticle = HelperFunctionsForAttributes
						.getAttributeArticleString(sourceAttribute, context);
				// the male article is replaced by its accusative form
				if (attributeArticle
						.equalsIgnoreCase(context
								.getString(R.string.GENERAL_ARTICLE_MALE))) {
					attributeArticle = context
							.getString(R.string.GENERAL_ARTICLE_DEN);
				}
			}

			// If the source attribute or its node is unknown, only the generic "device in group"
			// text is shown.
			if (sourceNode == null) {
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN) + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_DEVICEINGROUP) + " "
						+ actionGroupName
						+ " ...";
			} else {
				String nodeName = Functions.decodeUTF(sourceNode.getName());

				if (homeegramActionGroup.getDelay() == 0) {

					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ attributeArticle
							+ " "
							+ sourceAttributeName
							+ " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + "  "

							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
							+ " " + sourceAttributeName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " "
							+ nodeName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";

				} else {

					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ attributeArticle
							+ " "
							+ sourceAttributeName
							+ " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + "  "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " "
							+ homeegramActionGroup.getDelay() + "s "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_TO_AUF)
							+ " " + sourceAttributeName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_OF) + " "
							+ nodeName + " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";
				}
			}
		} else {

			// This list differs from the one in setTextOfActionGroup: it adds 232 and leaves out
			// 23, which gets a colour name further down.
			if (attributeType == 1
					|| attributeType == 135
					|| attributeType == 13
					|| attributeType == 177
					|| attributeType == 178
					|| attributeType == 18
					|| attributeType == 258
					|| attributeType == 232) {

				// value described by text

				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ HelperFunctionsForHomeegramText
								.getAttributeNameForGroupAction(context,
										attribute) + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
						+ " " + actionGroupName + " "
						+ HelperFunctionsForHomeegramText
								.getAttributeActionValueTextForGroupAction(
										context, homeegramActionGroup) + "...";

				// With a delay, the text is built again so that "after Ns" comes before the value
				// text.
				if (homeegramActionGroup.getDelay() != 0) {
					text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											attribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " " + actionGroupName + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_AFTER) + " "
							+ homeegramActionGroup.getDelay()
							+ "s "
							+ HelperFunctionsForHomeegramText
									.getAttributeActionValueTextForGroupAction(
											context, homeegramActionGroup)
							+ "...";
				}
			} else {

				// value with unit
				text = context.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
						+ " "
						+ HelperFunctionsForHomeegramText
								.getAttributeNameForGroupAction(context,
										attribute)
						+ " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
						+ " "
						+ context
								.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
						+ " " + actionGroupName + " "
						+ context.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF) + " "
						+ homeegramActionGroup.getValue() + " "
						+ Functions.decodeUTF(HelperFunctionsForHomeegrams
								.getAttributeUnit(context, attributeType))
						+ " " + context.getString(R.string.HOMEEGRAMS_LOGIC_SET) + "...";

				// hue
				if (attributeType == 23) {
					// Only four- and five-digit hex strings are padded to six digits. The leading
					// zeros do not change the integer decoded below: 65280 gives "ff00", then
					// "00ff00", which decodes back to 65280.
					String hexValue = Integer.toHexString((int) homeegramActionGroup
							.getValue());
					if (hexValue.length() == 5) {
						hexValue = "0" + hexValue;
					} else if (hexValue.length() == 4) {
						hexValue = "00" + hexValue;
					}
					ColorUtils colorUtils = new ColorUtils();
					String colorName = colorUtils.getColorNameFromHex(Integer.decode("0x" + hexValue));
					
						text = context
								.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
								+ " "
								+ HelperFunctionsForHomeegramText
										.getAttributeNameForGroupAction(context,
												attribute)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
								+ " "
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
								+ " "
								+ actionGroupName
								+ " "
							
								+ context
										.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
								+ " " + colorName + " "
								+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
								+ "...";
		
					

				}
				// With a delay, the whole text is rebuilt with the numeric value and unit. This
				// also happens for hue, so a delayed hue action shows the number instead of the
				// colour name.
				if (homeegramActionGroup.getDelay() != 0) {

					text = context
							.getString(R.string.HOMEEGRAMS_LOGIC_THEN)
							+ " "
							+ HelperFunctionsForHomeegramText
									.getAttributeNameForGroupAction(context,
											attribute)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AT_BEI)
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_DEVICESINGROUP)
							+ " "
							+ actionGroupName
							+ " "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_AFTER)
							+ " "
							+ homeegramActionGroup.getDelay()
							+ "s "
							+ context
									.getString(R.string.HOMEEGRAMS_LOGIC_IN_AUF)
							+ " "
							+ homeegramActionGroup.getValue()
							+ " "
							+ Functions.decodeUTF(HelperFunctionsForHomeegrams
									.getAttributeUnit(
											context,
											homeegramActionGroup
													.getAttributeType())) + " "
							+ context.getString(R.string.HOMEEGRAMS_LOGIC_SET)
							+ "...";

				}

			}

		}

		return text;
	}
}
