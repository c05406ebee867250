/*
 * Holds one point of an electricity price chart: a timestamp plus price, consumption and cost
 * values, each with a getter and setter that pass it through unchanged.
 */
package com.torvevan.homee.smartphone.elements;

/**
 *
 * Chart Model Object for Electricity Price Chart
 *
 */
public class ElectricityPriceChartElement {

    private long timestamp = 0;
    /**
     * The three values start at Float.MAX_VALUE rather than 0. A value that was never set
     * therefore reads back as that maximum, not as a real 0.
     */
    private float priceValue = Float.MAX_VALUE;
    private float consumptionValue = Float.MAX_VALUE;
    private float costValue = Float.MAX_VALUE;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(float priceValue) {
        this.priceValue = priceValue;
    }

    public float getConsumptionValue() {
        return consumptionValue;
    }

    public void setConsumptionValue(float consumptionValue) {
        this.consumptionValue = consumptionValue;
    }

    public float getCostValue() {
        return costValue;
    }

    public void setCostValue(float costValue) {
        this.costValue = costValue;
    }
}
