/*
 * Immutable pair of a start and an end timestamp, both fixed at construction.
 */
package com.torvevan.homee.smartphone.helperclasses;

class timestampSet {

    public final long startTimestamp;
    public final long endTimestamp;

    public timestampSet(long startTimestamp, long endTimestamp) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }
}
