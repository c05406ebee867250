/*
 * Collects the recorded values of one attribute on one node for a requested span (from, till) and
 * limit, together with an error text and an optional mean and total, each guarded by its own flag.
 * The points are AttributeHistoryData objects kept in one list, which addHistoryDataItem extends
 * while trying to keep the list's direction, and getDeepValueCopy duplicates the history down to
 * each point.
 */
package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

public class AttributeHistory {

    private int attributeID = 0;
    private int nodeID = 0;
    private int from = 0;
    private int till = 0;
    private int limit = 0;
    private String error = "";

    /**
     * hasMeanValue and meanValue are set apart from each other; reading meanValue without checking
     * the flag cannot tell an unset mean from one that is 0.0. The same holds for the total pair
     * below.
     */
    private boolean hasMeanValue = false;
    private double meanValue = 0.0;

    private boolean hasTotalValue = false;
    private double totalValue = 0.0;

    private ArrayList<AttributeHistoryData> historyData = new ArrayList<AttributeHistoryData>();


    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public int getNodeID() {
        return nodeID;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTill() {
        return till;
    }

    public void setTill(int till) {
        this.till = till;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ArrayList<AttributeHistoryData> getHistoryData() {
        return historyData;
    }

    /**
     * Stores the given list by reference, so later changes to it by the caller show up in this
     * history.
     */
    public void setHistoryData(ArrayList<AttributeHistoryData> historyData) {
        this.historyData = historyData;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Guesses the list's direction from the times of its first and third points, and does so only
     * once the list has more than three points. Example: times 40, 30, 20, 10 give 40 > 20, so a
     * new point goes to index 0; times 10, 20, 30, 40, or equal times, make it append. With three
     * or fewer points it always appends, and the new point's own time is never compared.
     */
    public void addHistoryDataItem(AttributeHistoryData itemToAdd){
        // a descending list gets new items at the front to keep its order
        if(this.historyData.size() > 3) {
            if(this.historyData.get(0).getTime() > this.historyData.get(2).getTime()) {
                this.historyData.add(0, itemToAdd);
            }
            else {
                this.historyData.add(itemToAdd);
            }
        }
        else{
            this.historyData.add(itemToAdd);
        }
    }


    public double getMeanValue() {
        return meanValue;
    }

    public void setMeanValue(double meanValue) {
        this.meanValue = meanValue;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public boolean isHasMeanValue() {
        return hasMeanValue;
    }

    public void setHasMeanValue(boolean hasMeanValue) {
        this.hasMeanValue = hasMeanValue;
    }

    public boolean isHasTotalValue() {
        return hasTotalValue;
    }

    public void setHasTotalValue(boolean hasTotalValue) {
        this.hasTotalValue = hasTotalValue;
    }

    public AttributeHistory getDeepValueCopy(){
        AttributeHistory history = new AttributeHistory();

        history.setAttributeID(this.attributeID);
        history.setNodeID(this.nodeID);
        history.setFrom(this.from);
        history.setTill(this.till);
        history.setLimit(this.limit);
        history.setError(this.error);
        history.setMeanValue(this.meanValue);
        history.setTotalValue(this.totalValue);
        history.setHasMeanValue(this.hasMeanValue);
        history.setHasTotalValue(this.hasTotalValue);

        // Each point is copied through its own getDeepValueCopy, so the copy shares no
        // AttributeHistoryData objects with this history.
        ArrayList<AttributeHistoryData> histData = new ArrayList<AttributeHistoryData>();
        for(AttributeHistoryData data : this.historyData){
            histData.add(data.getDeepValueCopy());
        }
        history.setHistoryData(histData);

        return history;
    }

}
