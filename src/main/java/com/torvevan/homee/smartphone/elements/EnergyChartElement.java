/*
 * Holds one point of an energy chart: a timestamp plus seven float readings for load, PV, battery
 * and grid input and output, and battery level, each with a getter and setter that pass the value
 * through unchanged.
 */
package com.torvevan.homee.smartphone.elements;

/**
 * Chart Model Object for Energy Chart
 *
 */
public class EnergyChartElement {

	/**
	 * timestamp starts at 0, while every float reading below starts at Float.MAX_VALUE.
	 */
	private long timestamp = 0;
	
	/**
	 * A reading that was never set reads back as Float.MAX_VALUE, so a real 0 stays distinct from
	 * an unset value. Arithmetic that includes an unset reading gives no usable number. For
	 * example, adding 5 to Float.MAX_VALUE still gives Float.MAX_VALUE under float rounding, and
	 * adding it to itself gives Infinity.
	 */
	private float powerLoadValue = Float.MAX_VALUE;
	private float powerPVValue = Float.MAX_VALUE;
	private float powerInputBatteryValue = Float.MAX_VALUE;
	private float powerInputGridValue = Float.MAX_VALUE;
	private float powerOutputBatteryValue = Float.MAX_VALUE;
	private float powerOutputGridValue = Float.MAX_VALUE;
	/**
	 * The battery level uses the same Float.MAX_VALUE default as the power readings, so an unset
	 * level cannot be told apart from a set one by a range check against 0.
	 */
	private float powerBatteryLevel = Float.MAX_VALUE;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public float getPowerLoadValue() {
		return powerLoadValue;
	}

	public void setPowerLoadValue(float powerLoadValue) {
		this.powerLoadValue = powerLoadValue;
	}

	public float getPowerPVValue() {
		return powerPVValue;
	}

	public void setPowerPVValue(float powerPVValue) {
		this.powerPVValue = powerPVValue;
	}

	public float getPowerInputBatteryValue() {
		return powerInputBatteryValue;
	}

	public void setPowerInputBatteryValue(float powerInputBatteryValue) {
		this.powerInputBatteryValue = powerInputBatteryValue;
	}

	public float getPowerInputGridValue() {
		return powerInputGridValue;
	}

	public void setPowerInputGridValue(float powerInputGridValue) {
		this.powerInputGridValue = powerInputGridValue;
	}

	public float getPowerOutputBatteryValue() {
		return powerOutputBatteryValue;
	}

	public void setPowerOutputBatteryValue(float powerOutputBatteryValue) {
		this.powerOutputBatteryValue = powerOutputBatteryValue;
	}

	public float getPowerOutputGridValue() {
		return powerOutputGridValue;
	}

	public void setPowerOutputGridValue(float powerOutputGridValue) {
		this.powerOutputGridValue = powerOutputGridValue;
	}

	public float getPowerBatteryLevel() {
		return powerBatteryLevel;
	}

	public void setPowerBatteryLevel(float powerBatteryLevel) {
		this.powerBatteryLevel = powerBatteryLevel;
	}
}
