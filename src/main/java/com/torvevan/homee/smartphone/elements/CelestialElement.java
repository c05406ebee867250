/*
 * Holds sunrise and sunset data as two parallel groups of seven fields each: an attribute ID, a
 * current and a last float value, yesterday, today and tomorrow integers, and a text form. Every
 * method is a plain getter or setter with no checks, so each value keeps its default until a
 * caller sets it. The class never keeps the sunrise and sunset groups in step with each other.
 */
package com.torvevan.homee.smartphone.elements;

public class CelestialElement {


    /**
     * Sunrise group: the numbers start at zero and the text at an empty string, so an element that
     * was never filled reads as zeros rather than null.
     */
    private int sunriseAttributeID = 0;
    private float sunriseCurrentValue = 0.0f;
    private float sunriseLastValue = 0.0f;
    private int sunriseYesterday = 0;
    private int sunriseToday = 0;
    private int sunriseTomorrow = 0;
    private String sunrise = "";

    /**
     * The sunset group mirrors the sunrise group field for field, so a change to one group's
     * layout needs the matching field and accessor change in the other.
     */
    private int sunsetAttributeID = 0;
    private float sunsetCurrentValue = 0.0f;
    private float sunsetLastValue = 0.0f;
    private int sunsetYesterday = 0;
    private int sunsetToday = 0;
    private int sunsetTomorrow = 0;
    private String sunset = "";

    /**
     * Leaves every field at its declared default; callers fill in the values through the setters.
     */
    public CelestialElement() {
    }

    public int getSunriseAttributeID() {
        return sunriseAttributeID;
    }

    public void setSunriseAttributeID(int sunriseAttributeID) {
        this.sunriseAttributeID = sunriseAttributeID;
    }

    public float getSunriseCurrentValue() {
        return sunriseCurrentValue;
    }

    public void setSunriseCurrentValue(float sunriseCurrentValue) {
        this.sunriseCurrentValue = sunriseCurrentValue;
    }

    public float getSunriseLastValue() {
        return sunriseLastValue;
    }

    /**
     * Nothing here copies the current value into the last value, so callers set the two
     * independently.
     */
    public void setSunriseLastValue(float sunriseLastValue) {
        this.sunriseLastValue = sunriseLastValue;
    }

    public int getSunriseYesterday() {
        return sunriseYesterday;
    }

    public void setSunriseYesterday(int sunriseYesterday) {
        this.sunriseYesterday = sunriseYesterday;
    }

    public int getSunriseToday() {
        return sunriseToday;
    }

    public void setSunriseToday(int sunriseToday) {
        this.sunriseToday = sunriseToday;
    }

    public int getSunriseTomorrow() {
        return sunriseTomorrow;
    }

    public void setSunriseTomorrow(int sunriseTomorrow) {
        this.sunriseTomorrow = sunriseTomorrow;
    }

    public String getSunrise() {
        return sunrise;
    }

    /**
     * Stores the reference as given, and null replaces the empty-string default.
     */
    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public int getSunsetAttributeID() {
        return sunsetAttributeID;
    }

    public void setSunsetAttributeID(int sunsetAttributeID) {
        this.sunsetAttributeID = sunsetAttributeID;
    }

    public float getSunsetCurrentValue() {
        return sunsetCurrentValue;
    }

    public void setSunsetCurrentValue(float sunsetCurrentValue) {
        this.sunsetCurrentValue = sunsetCurrentValue;
    }

    public float getSunsetLastValue() {
        return sunsetLastValue;
    }

    public void setSunsetLastValue(float sunsetLastValue) {
        this.sunsetLastValue = sunsetLastValue;
    }

    public int getSunsetYesterday() {
        return sunsetYesterday;
    }

    public void setSunsetYesterday(int sunsetYesterday) {
        this.sunsetYesterday = sunsetYesterday;
    }

    public int getSunsetToday() {
        return sunsetToday;
    }

    public void setSunsetToday(int sunsetToday) {
        this.sunsetToday = sunsetToday;
    }

    public int getSunsetTomorrow() {
        return sunsetTomorrow;
    }

    public void setSunsetTomorrow(int sunsetTomorrow) {
        this.sunsetTomorrow = sunsetTomorrow;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
