package com.torvevan.homee.smartphone.elements;

/**
 * A time window in epoch seconds, start and end both included.
 */
public class StartEndDateElement {

    private long startDate = 0;
    private long endDate = 0;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
