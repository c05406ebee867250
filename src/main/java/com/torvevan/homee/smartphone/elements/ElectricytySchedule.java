package com.torvevan.homee.smartphone.elements;

/**
 * One bar of a plan's day schedule: start and end as hour and minute, its width weight in the
 * bar row, its colour, and whether it can be tapped and is a blocking time.
 */
public class ElectricytySchedule {

    private int startTime = 0;
    private int startTimeMinute = 0;
    private int endTime = 0;
    private int endTimeMinute = 0;
    private int weight = 0;
    private int color = 0;
    private boolean clickable;
    private boolean blocktime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTimeMinute() {
        return startTimeMinute;
    }

    public void setStartTimeMinute(int startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getEndTimeMinute() {
        return endTimeMinute;
    }

    public void setEndTimeMinute(int endTimeMinute) {
        this.endTimeMinute = endTimeMinute;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isBlocktime() {
        return blocktime;
    }

    public void setBlocktime(boolean blocktime) {
        this.blocktime = blocktime;
    }
}
