/*
 * Describes an HTTP device whose ID, name and icon are set only by the constructor, while its
 * selection flag, profile and numeric id can change afterwards.
 */
package com.torvevan.smartphone.library.elements;

public class HTTPDevice {
	
    private String httpDeciveID;
	private String httpDeviceName;
    /**
     * False until setHttpDeviceIsSelected is called.
     */
    private boolean httpDeviceIsSelected;
    private String httpDeviceIcon;
    private int profile = 0;
    /**
     * An int kept apart from the string device ID; neither is derived from the other.
     */
    private int id = 0;
	
	public HTTPDevice(String httpDeciveID, String httpDeviceName, String httpDeviceIcon){
		
		this.httpDeciveID = httpDeciveID;
		this.httpDeviceName = httpDeviceName;
		this.httpDeviceIcon = httpDeviceIcon;
	}

	public String getHttpDeciveID() {
		return httpDeciveID;
	}

	public String getHttpDeviceName() {
		return httpDeviceName;
	}

	public boolean isHttpDeviceIsSelected() {
		return httpDeviceIsSelected;
	}

	public void setHttpDeviceIsSelected(boolean httpDeviceIsSelected) {
		this.httpDeviceIsSelected = httpDeviceIsSelected;
	}

	public String getHttpDeviceIcon() {
		return httpDeviceIcon;
	}

	public int getProfile() {
		return profile;
	}

	public void setProfile(int profile) {
		this.profile = profile;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	

}
