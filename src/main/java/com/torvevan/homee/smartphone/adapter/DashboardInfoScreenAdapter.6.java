package com.torvevan.homee.smartphone.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevan.homee.smartphone.R;
import com.torvevan.homee.smartphone.elements.DashboardGroupElement;
import com.torvevan.homee.smartphone.helperclasses.AttributeManager;
import com.torvevan.homee.smartphone.helperclasses.HelperFunctionsForAttributes;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each set...HeaderContent method rebuilds nodes from dashboardGroupElements and writes up to
 * three lines into lineOne, lineTwo and lineThree. A view that gets no new text keeps whatever it
 * showed before.
 */
public class DashboardInfoScreenAdapter extends RecyclerView.Adapter<DashboardInfoScreenAdapter.GroupAndNodeAndHomeegramsAbstarctViewHolder> {

    /**
     * This field is static, so every adapter instance shares the fragment that was assigned last.
     * All header methods need it set before they run.
     */
    private static Fragment fragment;
    TextView lineOne;
    TextView lineTwo;
    TextView lineThree;
    ArrayList<Node> nodes = null;
    private ArrayList<DashboardGroupElement> dashboardGroupElements;

    public void setClimateHeaderContent() {
        nodes = new ArrayList<>();


        ArrayList<Float> humidityAttributes = new ArrayList<>();
        ArrayList<Float> heightAttributes = new ArrayList<>();
        ArrayList<Float> windSpeedAttributes = new ArrayList<>();
        ArrayList<Float> airPressureAttributes = new ArrayList<>();
        ArrayList<Float> temperatureAttributes = new ArrayList<>();
        ArrayList<Float> temperatureAlternativeAttributes = new ArrayList<>();
        ArrayList<Float> uvAttributes = new ArrayList<>();
        ArrayList<Float> windAngleAttributes = new ArrayList<>();


        String uvUnit = "";
        String humidityUnit = "";
        String heightUnit = "";
        String windSpeedUnit = "";
        String airPressureUnit = "";

        String temperatureAlternativeUnit = "";
        String temperatureUnit = "";
        String windAngleUnit = "";

        String lineOneText;
        String lineTwoText;
        String lineThreeText;


        // A null element list throws here. Null nodes are kept in the list and skipped below.
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }

        for (Node node : nodes) {
            if (null == node || node.isRestricted()) continue;
            for (Attribute attribute : node.getAttributes()) {
                int attributeType = attribute.getAttributeType();

                // collect rounded values and the unit per attribute type
                switch (attributeType) {

                    case 7:
                        humidityAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        // The unit comes from the last attribute of this type that was seen.
                        // Values from all nodes go into one min/max range.
                        humidityUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 173:
                        temperatureAlternativeAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        temperatureAlternativeUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 5:
                        temperatureAttributes.add(Functions.round(attribute.getCurrentValue(), 1));
                        temperatureUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 93:
                        airPressureAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        airPressureUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 94:
                        windSpeedAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        windSpeedUnit = Functions.decodeUTF(attribute.getUnit());
                        break;

                    case 168:
                        windAngleAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        windAngleUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 20:
                        heightAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        heightUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 146:
                        uvAttributes.add(Functions.round(attribute.getCurrentValue(), 0));
                        uvUnit = Functions.decodeUTF(attribute.getUnit());
                        break;

                }
            }
        }

        ArrayList<String> lines = new ArrayList<>();

        // Lines are added in a fixed order: temperature, humidity, height, air pressure, wind
        // speed, alternative temperature, wind angle, UV. Only the first three are shown.
        if (!temperatureAttributes.isEmpty()) {

            float temperatureMin2 = Collections.min(temperatureAttributes);
            float temperatureMax2 = Collections.max(temperatureAttributes);
            if (temperatureAttributes.size() == 1 || temperatureMin2 == temperatureMax2) {
                // Temperature keeps one decimal, and the single-value form has no space before the
                // unit. Example: 21.5 with "°C" gives "  21.5°C", and 19.0 with 22.5 gives "  19.0
                // -  22.5 °C".
                lineOneText = "  " + temperatureMin2 + temperatureUnit;
            } else {
                lineOneText = "  " + temperatureMin2 + "  -  " + temperatureMax2 + " " + temperatureUnit;
            }
            lines.add(lineOneText);
        }


        if (!humidityAttributes.isEmpty()) {

            float humidityMax = Collections.max(humidityAttributes);
            float humidityMin = Collections.min(humidityAttributes);
            if (humidityAttributes.size() == 1 || humidityMin == humidityMax) {
                // The int cast drops any fraction, so whole numbers print without ".0". Example:
                // 40 and 55 with "%" give "  40  -  55 %".
                lineTwoText = "  " + (int) (humidityMin) + " " + humidityUnit;
            } else {
                lineTwoText = "  " + (int) (humidityMin) + "  -  " + (int) (humidityMax) + " " + humidityUnit;
            }
            lines.add(lineTwoText);
        }


        if (!heightAttributes.isEmpty()) {

            float heightMin = Collections.min(heightAttributes);
            float heightMax = Collections.max(heightAttributes);
            if (heightAttributes.size() == 1 || heightMin == heightMax) {
                lineThreeText = "  " + (int) (heightMin) + " " + heightUnit;
            } else {
                lineThreeText = "  " + (int) (heightMin) + "  -  " + (int) (heightMax) + " " + heightUnit;
            }
            lines.add(lineThreeText);
        }


        if (!airPressureAttributes.isEmpty()) {

            float airPressureMin = Collections.min(airPressureAttributes);
            float airPressureMax = Collections.max(airPressureAttributes);
            if (airPressureAttributes.size() == 1 || airPressureMax == airPressureMin) {
                // From here on, values print as floats and the range reads max first. Example:
                // 1013 and 998 with "hPa" give "  1013.0  -  998.0 hPa".
                lineThreeText = "  " + airPressureMax + " " + airPressureUnit;
            } else {
                lineThreeText = "  " + airPressureMax + "  -  " + airPressureMin + " " + airPressureUnit;
            }
            lines.add(lineThreeText);
        }


        if (!windSpeedAttributes.isEmpty()) {

            float windSpeedMin = Collections.min(windSpeedAttributes);
            float windSpeedMax = Collections.max(windSpeedAttributes);
            if (windSpeedAttributes.size() == 1 || windSpeedMax == windSpeedMin) {
                lineThreeText = "  " + windSpeedMax + " " + windSpeedUnit;
            } else {
                lineThreeText = "  " + windSpeedMax + "  -  " + windSpeedMin + " " + windSpeedUnit;
            }
            lines.add(lineThreeText);
        }


        if (!temperatureAlternativeAttributes.isEmpty()) {

            float temperatureAlternativeMin = Collections.min(temperatureAlternativeAttributes);
            float temperatureAlternativeMax = Collections.max(temperatureAlternativeAttributes);
            if (temperatureAlternativeAttributes.size() == 1 || temperatureAlternativeMax == temperatureAlternativeMin) {
                lineThreeText = "  " + temperatureAlternativeMax + " " + temperatureAlternativeUnit;
            } else {
                lineThreeText = "  " + temperatureAlternativeMax + "  -  " + temperatureAlternativeMin + " " + temperatureAlternativeUnit;
            }
            lines.add(lineThreeText);
        }


        if (!windAngleAttributes.isEmpty()) {

            float windAngleMin = Collections.min(windAngleAttributes);
            float windAngleMax = Collections.max(windAngleAttributes);
            if (windAngleAttributes.size() == 1 || windAngleMax == windAngleMin) {
                lineThreeText = "  " + windAngleMax + " " + windAngleUnit;
            } else {
                lineThreeText = "  " + windAngleMax + "  -  " + windAngleMin + " " + windAngleUnit;
            }
            lines.add(lineThreeText);
        }


        if (!uvAttributes.isEmpty()) {

            float uvMin = Collections.min(uvAttributes);
            float uvMax = Collections.max(uvAttributes);
            if (uvAttributes.size() == 1 || uvMax == uvMin) {
                lineThreeText = "  " + uvMax + " " + uvUnit;
            } else {
                lineThreeText = "  " + uvMax + "  -  " + uvMin + " " + uvUnit;
            }
            lines.add(lineThreeText);
        }

        // With nothing collected, only lineTwo is written, and lineOne and lineThree keep their
        // old text.
        if (lines.size() == 0) {
            lineTwo.setText(R.string.GENERAL_DEVICES_FALLBACK);
        }
        if (lines.size() > 0 && null != lines.get(0)) {
            lineOne.setText(lines.get(0));
        }
        if (lines.size() > 1 && null != lines.get(1)) {
            lineTwo.setText(lines.get(1));
        }
        if (lines.size() > 2 && null != lines.get(2)) {
            lineThree.setText(lines.get(2));
        }
    }


    public void setDoorWindowHeaderContent() {

        ArrayList<String> lines = new ArrayList<>();
        String oneWindowClosed = "";
        String oneWindowTilted = "";
        String oneWindowOpen = "";


        int restrictedNode = 0;
        int openCounter = 0;
        int closedCounter = 0;
        int tiltedCounter = 0;
        int oneOpenCounter = 0;

        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }
        for (Node node : nodes) {
            if (null == node) continue;
            Attribute windowOpenState = Functions.getSpecialAttribute(node, 14);
            Attribute openStateAttribute = Functions.getSpecialAttribute(node, 10);
            // state values: 1 = open, 0 = closed, 2 = tilted
            if ((windowOpenState != null && windowOpenState.getCurrentValue() == 1.0F)
                    || (openStateAttribute != null && openStateAttribute.getCurrentValue() == 1.0F)) {
                oneWindowOpen = node.getName();
                oneOpenCounter++;
                openCounter++;
            } else if ((windowOpenState != null && windowOpenState.getCurrentValue() == 0.0F)
                    || (openStateAttribute != null && openStateAttribute.getCurrentValue() == 0.0F)) {
                oneWindowClosed = node.getName();
                closedCounter++;
            } else if (openStateAttribute != null && openStateAttribute.getCurrentValue() == 2.0F) {
                oneWindowTilted = node.getName();
                tiltedCounter++;
            } else {
                restrictedNode++;
            }
            if (node.isRestricted()) {
                restrictedNode++;
                // This stops the whole scan at the first restricted node. That node has already
                // been counted as a state or as unknown, and nodes after it are not counted at
                // all.
                break;
            }
        }
        // With a single node, a null or restricted node is counted again here, on top of any count
        // from the loop.
        if (nodes.size() == 1) {
            for (Node node : nodes) {
                if (null == node || node.isRestricted()) restrictedNode++;
            }
        }
        if (openCounter != 0) {
            if (openCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowOpen) + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
            } else {
                lines.add(openCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
            }
        }
        if (tiltedCounter != 0) {
            if (tiltedCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowTilted) + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
            } else {
                lines.add(tiltedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
            }
        }
        if (closedCounter != 0) {
            if (closedCounter == 1) {
                lines.add(Functions.decodeUTF(oneWindowClosed) + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
            } else {
                lines.add(closedCounter + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
            }
        }
        if (oneOpenCounter == 1 && tiltedCounter == 0 && closedCounter == 0) {
            // replace turns every lowercase "a" in the text into "A", not only the first letter.
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
        } else if (oneOpenCounter == 0 && tiltedCounter == 1 && closedCounter == 0) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
        } else if (oneOpenCounter == 0 && tiltedCounter == 0 && closedCounter == 1) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
        }
        if (closedCounter >= 1 || oneOpenCounter >= 1 || tiltedCounter >= 1) {
            if (lines.size() > 0 && null != lines.get(0)) {
                lineOne.setText(lines.get(0));
            }
            if (lines.size() > 1 && null != lines.get(1)) {
                lineTwo.setText(lines.get(1));
            }
            if (lines.size() > 2 && null != lines.get(2)) {
                lineThree.setText(lines.get(2));
            }
        }
        // This block runs last and overrides the texts set above. With no unknown or restricted
        // nodes and only one state present, lineOne is cleared and lineTwo shows the "all" text.
        // An empty node list also lands in the first branch and shows all open.
        if (closedCounter == 0 && tiltedCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_OPEN));
        } else if (oneOpenCounter == 0 && tiltedCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_CLOSED));
        } else if (closedCounter == 0 && oneOpenCounter == 0 && restrictedNode == 0) {
            lineOne.setText("");
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_ALL).replace("a", "A") + " " + fragment.getString(R.string.DASHBOARD_BRICK_TILTED));
        } else if (restrictedNode != 0) {
            lineOne.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
        }
    }


    public void setAlarmHeaderContent() {

        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            nodes.add(dashboardGroupElement.getNode());
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> namesAlarm = new ArrayList<>();

        for (Node node : nodes) {
            if (null == node || node.isRestricted()) continue;
            for (Attribute attribute : AttributeManager.getAlarmAttributesFromNode(node)) {
                if (null == attribute) continue;
                // Only a current value of exactly 1.0 counts as an active alarm.
                if (attribute.getCurrentValue() == 1.0F) {
                    if (attribute.getCurrentValue() == 1.0F) {
                        names.add(Functions.decodeUTF(node.getName()));
                        namesAlarm.add(HelperFunctionsForAttributes.getAttributeName(attribute, fragment.getContext()));
                    }
                }
            }
        }
        // nodes is built without a null filter, and restricted nodes are skipped only in the loop.
        // So a group of only null or restricted nodes has size > 0 and reports OK.
        if (names.isEmpty() && nodes.size() == 0) {
            lineTwo.setText(fragment.getString(R.string.GENERAL_DEVICES_FALLBACK));
        } else if (names.isEmpty() && nodes.size() > 0) {
            lineTwo.setText(fragment.getString(R.string.DASHBOARD_BRICK_OK));
        } else if (((names.size() == 1) || (names.get(0).contains(names.get(1)) && names.size() == 2))) {
            if (namesAlarm.size() == 1 || namesAlarm.get(0).contains(namesAlarm.get(1)) || namesAlarm.size() == names.size()) {
                lineTwo.setText(names.get(0) + " " + fragment.getString(R.string.DASHBOARD_BRICK_REPORTS) + " " + namesAlarm.get(0));
            } else {
                if (namesAlarm.size() > 1) {
                    lineTwo.setText(names.get(0) + " " + fragment.getString(R.string.DASHBOARD_BRICK_REPORTSMULTIPLEALARMS));
                }
            }
        } else {
            // The set counts distinct node names, so a node with several active alarms is counted
            // once. Example: alarms from A, A and B give 2.
            Set<String> alarms = new HashSet<>();
            alarms.addAll(names);
            if (namesAlarm.size() > 1) {
                String first = namesAlarm.get(0);
                boolean isUnique = true;
                for (String test : namesAlarm) {
                    if (!TextUtils.equals(test, first)) {
                        isUnique = false;
                        break;
                    }
                }
                if (isUnique) {
                    lineTwo.setText(Integer.valueOf(alarms.size()).toString() + " " + fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORT) + " " + first);
                    return;
                }
                lineTwo.setText(Integer.valueOf(alarms.size()).toString() + " " + fragment.getString(R.string.DASHBOARD_BRICK_MULTIPLEDEVICESREPORTALARM));
            }
        }
    }


    public void setEnergyHeaderContent() {
        nodes = new ArrayList<>();
        for (DashboardGroupElement dashboardGroupElement : dashboardGroupElements) {
            // Unlike the other headers, null nodes are dropped here, so nodes.size() counts only
            // real nodes.
            if (null != dashboardGroupElement.getNode())
                nodes.add(dashboardGroupElement.getNode());
        }

        ArrayList<Float> powerToShow = new ArrayList<>();
        ArrayList<Float> powerPowerToShow = new ArrayList<>();
        ArrayList<Float> powerAccumulatedToShow = new ArrayList<>();

        ArrayList<String> summaryOfAttributes = new ArrayList<>();

        String currentPowerUnit = "";
        String currentPowerPowerUnit = "";
        String currentPowerAccumulatedUnit = "";

        for (Node node : nodes) {
            if (null == node) continue;
            for (Attribute attribute : node.getAttributes()) {
                switch (attribute.getAttributeType()) {

                    case 3:
                        powerToShow.add(attribute.getCurrentValue());
                        // The unit comes from the last attribute of this type seen, while the
                        // values of all nodes are summed.
                        currentPowerUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 4:
                        powerAccumulatedToShow.add(attribute.getCurrentValue());
                        currentPowerAccumulatedUnit = Functions.decodeUTF(attribute.getUnit());
                        break;
                    case 211:
                        powerPowerToShow.add(attribute.getCurrentValue());
                        currentPowerPowerUnit = Functions.decodeUTF(attribute.getUnit());

                        break;
                }
            }
        }

        if (!powerToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerToShow.size(); i++) {
                sum = sum + powerToShow.get(i);
            }
            float sumRounded = Functions.round(sum, 0);
            // Current and average sums are rounded to whole numbers and cast to int. Example: 12.4
            // + 30.3 = 42.7 prints as 43.
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_CURRENT) + ": " + (int) sumRounded + " " + currentPowerUnit);
        }


        if (!powerPowerToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerPowerToShow.size(); i++) {
                sum = sum + powerPowerToShow.get(i);
            }
            float sumRounded = Functions.round(sum, 0);
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_AVERAGE) + ": " + (int) sumRounded + " " + currentPowerPowerUnit);

        }
        if (!powerAccumulatedToShow.isEmpty()) {
            float sum = 0;
            for (int i = 0; i < powerAccumulatedToShow.size(); i++) {
                sum = sum + powerAccumulatedToShow.get(i);
            }
            // Accumulated keeps two decimals. Example: 1.234 + 2.5 = 3.734 prints as 3.73.
            float sumRounded = Functions.round(sum, 2);
            summaryOfAttributes.add(fragment.getString(R.string.DASHBOARD_BRICK_ACCUMULATED) + ": " + sumRounded + " " + currentPowerAccumulatedUnit);
        }
        if (summaryOfAttributes.size() > 0 && null != summaryOfAttributes.get(0)) {
            lineOne.setText(summaryOfAttributes.get(0));
        }
        if (summaryOfAttributes.size() > 1 && null != summaryOfAttributes.get(1)) {
            lineTwo.setText(summaryOfAttributes.get(1));
        }
        if (summaryOfAttributes.size() > 2 && null != summaryOfAttributes.get(2)) {
            lineThree.setText(summaryOfAttributes.get(2));
        }
        // This runs after the summary lines, so with no nodes the fallback replaces lineOne.
        if (nodes.size() == 0) {
            lineOne.setText(fragment.getResources().getString(R.string.GENERAL_DEVICES_FALLBACK));
        }
    }
}
