/*
 * Records one diary event: a date, event type and ID, cause type with a general and a specific
 * cause ID, and a double value. equals and hashCode both use all seven fields, so two separately
 * built entries with the same values count as one in a HashSet or as a HashMap key, and
 * getDeepValueCopy produces such an equal twin.
 */
package com.torvevan.smartphone.library.elements;

public class DiaryData {

    private long date = 0;
    private int eventType = 0;
    private int eventID = 0;
    private int causeType = 0;
    private int causeIDGeneral = 0;
    private int causeIDSpecific = 0;
    private double eventValue = 0.0;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public int getCauseType() {
        return causeType;
    }

    public void setCauseType(int causeType) {
        this.causeType = causeType;
    }

    public int getCauseIDGeneral() {
        return causeIDGeneral;
    }

    public void setCauseIDGeneral(int causeIDGeneral) {
        this.causeIDGeneral = causeIDGeneral;
    }

    public double getEventValue() {
        return eventValue;
    }

    public void setEventValue(double eventValue) {
        this.eventValue = eventValue;
    }

    public int getCauseIDSpecific() {
        return causeIDSpecific;
    }

    public void setCauseIDSpecific(int causeIDSpecific) {
        this.causeIDSpecific = causeIDSpecific;
    }

    @Override
    public boolean equals(Object other){
        if(other == this){
            return true;
        }
        else if(!(other instanceof DiaryData)){
            return false;
        }
        else {
            DiaryData comparedObject = (DiaryData)other;
            // The fields are compared with != on primitives, so 0.0 and -0.0 as eventValue count
            // as equal, while a NaN eventValue makes two distinct objects unequal even when every
            // other field matches.
            return !(comparedObject.date != this.date ||
                    comparedObject.eventType != this.eventType ||
                    comparedObject.eventID != this.eventID ||
                    comparedObject.causeType != this.causeType ||
                    comparedObject.causeIDGeneral != this.causeIDGeneral ||
                    comparedObject.eventValue != this.eventValue ||
                    comparedObject.causeIDSpecific != this.causeIDSpecific);
        }
    }

    /**
     * Built from the same seven fields as equals(). 0.0 and -0.0 count as equal there, so they
     * share one hash code here.
     */
    @Override
    public int hashCode(){
        // -0.0 == 0.0 is true, so the ternary turns -0.0 into 0.0 before the bits are taken;
        // otherwise the sign bit would give the two values different hashes.
        long valueBits = Double.doubleToLongBits(eventValue == 0.0 ? 0.0 : eventValue);
        // Folds the 64-bit date into 32 bits by XORing its high and low halves; for date 2^32 + 5
        // that is 1 ^ 5 = 4.
        int result = (int)(date ^ (date >>> 32));
        // Each step multiplies by 31 and adds the next field; int overflow simply wraps, which is
        // harmless for a hash.
        result = 31 * result + eventType;
        result = 31 * result + eventID;
        result = 31 * result + causeType;
        result = 31 * result + causeIDGeneral;
        result = 31 * result + (int)(valueBits ^ (valueBits >>> 32));
        result = 31 * result + causeIDSpecific;
        return result;
    }

    public DiaryData getDeepValueCopy(){

        DiaryData data = new DiaryData();

        data.setDate(this.date);
        data.setEventType(this.eventType);
        data.setEventID(this.eventID);
        data.setCauseType(this.causeType);
        data.setCauseIDGeneral(this.causeIDGeneral);
        data.setEventValue(this.eventValue);
        data.setCauseIDSpecific(this.causeIDSpecific);

        return data;
    }
}
