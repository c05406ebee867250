package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * Object representing a user of the connected homee
 */
public class User {
	/**
	 * Every field has a non-null default, so a new User returns empty strings, zeros, false and an
	 * empty device list until set. Setters store values as given, with no range or null check.
	 */
	private int userID = 0;
	private String username = "";
	private String forename = "";
	private String surname = "";
	private String image = "";
	private String homeeName = "";
	private String homeeImage = "";
	private int role = 0;
	private int type = 0;
	private String email = "";
	private boolean emailVerified = false;
	/**
	 * Stored as a long, while the added timestamp is an int. The copy keeps the full long value.
	 */
	private long verificationExperiesAt = 0;
	private String phone = "";
	private int access = 0;
	private int added = 0;
	private int cubePushNotifications = 0;
	private int warningPushNotifications = 0;
	private int nodePushNotifications = 0;
	private int updatePushNotifications = 0;
	private int cubeEmailNotifications = 0;
	private int warningEmailNotifications = 0;
	private int nodeEmailNotifications = 0;
	private int updateEmailNotifications = 0;
	private int cubeSmsNotifications = 0;
	private int warningSmsNotifications = 0;
	private int nodeSmsNotifications = 0;
	private int updateSmsNotifications = 0;
	private int apiPushNotifications = 0;
	private int apiEmailNotifications = 0;
	private int apiSmsNotifications = 0;
	private int presenceDetectionNotification = 0;
	private int homeegramNotification = 0;
	/**
	 * This is the only notification setting that starts at 1. A new User has homeegram email
	 * notifications on while every other int notification setting starts at 0.
	 */
	private int homeegramEmailNotifications = 1;
	private int planPushNotification = 0;
	private int planEmailNotification = 0;
	private boolean hasPresenceDetection = false;
	private boolean presenceDetectionEnabled = false;
	private boolean isPresent = false; 
	/**
	 * Kept as a boolean, unlike the 1/0 int used by most other notification settings.
	 */
	private boolean criticalPushNotifications = false;
	private int watchDogEmailNotification = 0;
	private int watchDogPushNotification = 0;
	/**
	 * Package-private, unlike the other fields. getDevices returns this same list and setDevices
	 * stores the given list, so edits through either reference change this user.
	 */
	ArrayList<Device> devices = new ArrayList<Device>();
	
	/**
	 * Get the user ID
	 * @return The user ID
	 */
	public int getUserID() {
		return userID;
	}
	/**
	 * Set the user ID
	 * @param userID The given user ID
	 */
	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * Get the username
	 * @return The username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * Set the username
	 * @param name The username
	 */
	public void setUsername(String name) {
		this.username = name;
	}
	/**
	 * Get the forename
	 * @return The forename
	 */
	public String getForename() {
		return forename;
	}
	/**
	 * Set the forename
	 * @param forename The forename
	 */
	public void setForename(String forename) {
		this.forename = forename;
	}
	/**
	 * Get the surname
	 * @return The surname
	 */
	public String getSurname() {
		return surname;
	}
	/**
	 * Set the surname
	 * @param surname The given surname
	 */
	public void setSurname(String surname) {
		this.surname = surname;
	}
	/**
	 * Get the user image
	 * @return The user image
	 */
	public String getImage() {
		return image;
	}
	/**
	 * Set the image of the user
	 * @param image The image of the user
	 */
	public void setImage(String image) {
		this.image = image;
	}
	
	/**
	 * Get the homee image
	 * @return The name of the homee image
	 */
	public String getHomeeImage() {
		return homeeImage;
	}
	/**
	 * Set the image of the homee
	 * @param homeeImage The image of the homee
	 */
	public void setHomeeImage(String homeeImage) {
		this.homeeImage = homeeImage;
	}
	
	/**
	 * Get the name of the homee
	 * @return The homeeName
	 */
	public String getHomeeName() {
		return homeeName;
	}
	/**
	 * The name of the homee
	 * @param name The name of the homee
	 */
	public void setHomeeName(String name) {
		this.homeeName = name;
	}
	
	/**
	 * Get the role of the User
	 * @return The user role
	 */
	public int getRole() {
		return role;
	}
	/**
	 * Set Role of the use @see getRole
	 * @param role The role of the user
	 */
	public void setRole(int role) {
		this.role = role;
	}
	/**
	 * Get the type of the User
	 * @return The type of the user
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the type of the user
	 * @param type The type of the user
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Get the E-Mail adress of the user
	 * @return The mail adress of the user
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * Set the mail adress of the user
	 * @param email The adress
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Get the phone number of the user
	 * @return The phone number
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * Set the phone number of the user
	 * @param phone The phone number
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Get the access of the user
	 * @return The access level of the user
	 */
	public int getAccess() {
		return access;
	}
	/**
	 * Set the access level of the user
	 * @param access The access level of the user
	 */
	public void setAccess(int access) {
		this.access = access;
	}
	/**
	 * Get the Timestamp when the user was added to the homee
	 * @return The Timestamp when the user was added to the homee
	 */
	public int getAdded() {
		return added;
	}
	/**
	 * Set the Timestamp when the user was added to the homee
	 * @param added The Timestamp when the user was added to the homee
	 */
	public void setAdded(int added) {
		this.added = added;
	}
	/**
	 * HomeeOnline push notification settings
	 */
	public int getCubePushNotifications() {
		// Uses the same 1 = enabled, 0 = disabled values as its setter.
		return cubePushNotifications;
	}
	/**
	 * Set the homee online push notifications
	 * @param cubePushNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setCubePushNotifications(int cubePushNotifications) {
		this.cubePushNotifications = cubePushNotifications;
	}
	/**
	 * Warning push notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getWarningPushNotifications() {
		return warningPushNotifications;
	}
	/**
	 * Set the warning push notifications
	 * @param warningPushNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setWarningPushNotifications(int warningPushNotifications) {
		this.warningPushNotifications = warningPushNotifications;
	}
	/**
	 * Node push notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getNodePushNotifications() {
		return nodePushNotifications;
	}
	/**
	 * Set the node push notifications
	 * @param nodePushNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setNodePushNotifications(int nodePushNotifications) {
		this.nodePushNotifications = nodePushNotifications;
	}
	/**
	 * Update push notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getUpdatePushNotifications() {
		return updatePushNotifications;
	}
	/**
	 * Set the update push notifications
	 * @param updatePushNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setUpdatePushNotifications(int updatePushNotifications) {
		this.updatePushNotifications = updatePushNotifications;
	}
	/**
	 * HomeeOnline email notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getCubeEmailNotifications() {
		return cubeEmailNotifications;
	}
	/**
	 * Set the homee online email notifications
	 * @param cubeEmailNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setCubeEmailNotifications(int cubeEmailNotifications) {
		this.cubeEmailNotifications = cubeEmailNotifications;
	}
	/**
	 * Warning email notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getWarningEmailNotifications() {
		return warningEmailNotifications;
	}
	/**
	 * Set the warning email notifications
	 * @param warningEmailNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setWarningEmailNotifications(int warningEmailNotifications) {
		this.warningEmailNotifications = warningEmailNotifications;
	}
	/**
	 * Node email notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getNodeEmailNotifications() {
		return nodeEmailNotifications;
	}
	/**
	 * Set the node email notifications
	 * @param nodePushNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setNodeEmailNotifications(int nodePushNotifications) {
		// The parameter is named nodePushNotifications, but the value goes only into
		// nodeEmailNotifications.
		this.nodeEmailNotifications = nodePushNotifications;
	}
	/**
	 * Update email notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getUpdateEmailNotifications() {
		return updateEmailNotifications;
	}
	/**
	 * Set the update email notifications
	 * @param updateEmailNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setUpdateEmailNotifications(int updateEmailNotifications) {
		this.updateEmailNotifications = updateEmailNotifications;
	}
	
	//------------------------------------------//
	//------------------------------------------//
	//---------------SMS Messages---------------//
	//------------------------------------------//
	//------------------------------------------//
	
	/**
	 * HomeeOnline sms notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getCubeSmsNotifications() {
		return cubeSmsNotifications;
	}
	/**
	 * Set the homee online sms notifications
	 * @param smsNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setCubeSmsNotifications(int smsNotifications) {
		this.cubeSmsNotifications = smsNotifications;
	}
	/**
	 * Warning sms notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getWarningSmsNotifications() {
		return warningSmsNotifications;
	}
	/**
	 * Set the warning sms notifications
	 * @param warningSmsNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setWarningSmsNotifications(int warningSmsNotifications) {
		this.warningSmsNotifications = warningSmsNotifications;
	}
	/**
	 * Node sms notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getNodeSmsNotifications() {
		return nodeSmsNotifications;
	}
	/**
	 * Set the node sms notifications
	 * @param nodeSmsNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setNodeSmsNotifications(int nodeSmsNotifications) {
		this.nodeSmsNotifications = nodeSmsNotifications;
	}
	/**
	 * Update sms notification settings
	 * @return 1=Notifications enabled 0=Notifications disabled
	 */
	public int getUpdateSmsNotifications() {
		return updateSmsNotifications;
	}
	/**
	 * Set the update sms notifications
	 * @param updateSmsNotifications 1=Notifications enabled 0=Notifications disabled
	 */
	public void setUpdateSmsNotifications(int updateSmsNotifications) {
		this.updateSmsNotifications = updateSmsNotifications;
	}
	/**
	 * The devices of the user
	 * @see Device
	 * @return The devices of the user
	 */
	public ArrayList<Device> getDevices() {
		return devices;
	}
	/**
	 * Set the devices of the user
	 * @param devices The devices of the user
	 */
	public void setDevices(ArrayList<Device> devices) {
		this.devices = devices;
	}
	/**
	 * The API settings come as one int per channel (push, email, sms), like the cube, warning,
	 * node and update groups above.
	 */
	public int getApiPushNotifications() {
		return apiPushNotifications;
	}
	public void setApiPushNotifications(int apiPushNotifications) {
		this.apiPushNotifications = apiPushNotifications;
	}
	public int getApiEmailNotifications() {
		return apiEmailNotifications;
	}
	public void setApiEmailNotifications(int apiEmailNotifications) {
		this.apiEmailNotifications = apiEmailNotifications;
	}
	public int getApiSmsNotifications() {
		return apiSmsNotifications;
	}
	public void setApiSmsNotifications(int apiSmsNotifications) {
		this.apiSmsNotifications = apiSmsNotifications;
	}
	public int getPresenceDetectionNotification() {
		return presenceDetectionNotification;
	}
	public void setPresenceDetectionNotification(int presenceDetectionNotification) {
		this.presenceDetectionNotification = presenceDetectionNotification;
	}
	
	public int getHomeegramNotification() {
		return homeegramNotification;
	}
	public void setHomeegramNotification(int homeegramNotification) {
		this.homeegramNotification = homeegramNotification;
	}
	public int getPlanPushNotification() {
		return planPushNotification;
	}
	public void setPlanPushNotification(int planPushNotification) {
		this.planPushNotification = planPushNotification;
	}
	public boolean isPresenceDetectionEnabled() {
		return presenceDetectionEnabled;
	}
	public void setPresenceDetectionEnabled(boolean presenceDetectionEnabled) {
		this.presenceDetectionEnabled = presenceDetectionEnabled;
	}
	/**
	 * Set through setPresent. This flag is independent of presenceDetectionEnabled and
	 * hasPresenceDetection, and each of the three is copied separately.
	 */
	public boolean isPresent() {
		return isPresent;
	}
	public void setPresent(boolean isPresent) {
		this.isPresent = isPresent;
	}
	public boolean isHasPresenceDetection() {
		return hasPresenceDetection;
	}
	public void setHasPresenceDetection(boolean hasPresenceDetection) {
		this.hasPresenceDetection = hasPresenceDetection;
	}
	
	public boolean isEmailVerified() {
		return emailVerified;
	}
	public void setEmailVerified(boolean emailVerified) {
		this.emailVerified = emailVerified;
	}
	public long getVerificationExperiesAt() {
		return verificationExperiesAt;
	}
	public void setVerificationExperiesAt(long verificationExperiesAt) {
		this.verificationExperiesAt = verificationExperiesAt;
	}
	
	public int getHomeegramEmailNotifications() {
		return homeegramEmailNotifications;
	}
	public void setHomeegramEmailNotifications(int homeegramEmailNotifications) {
		this.homeegramEmailNotifications = homeegramEmailNotifications;
	}
	public int getPlanEmailNotification() {
		return planEmailNotification;
	}
	public void setPlanEmailNotification(int planEmailNotification) {
		this.planEmailNotification = planEmailNotification;
	}
	public boolean isCriticalPushNotifications() {
		return criticalPushNotifications;
	}
	public void setCriticalPushNotifications(boolean criticalPushNotifications) {
		this.criticalPushNotifications = criticalPushNotifications;
	}
	public int getWatchDogEmailNotification() {
		return watchDogEmailNotification;
	}
	public void setWatchDogEmailNotification(int watchDogEmailNotification) {
		this.watchDogEmailNotification = watchDogEmailNotification;
	}
	public int getWatchDogPushNotification() {
		return watchDogPushNotification;
	}
	public void setWatchDogPushNotification(int watchDogPushNotification) {
		this.watchDogPushNotification = watchDogPushNotification;
	}
	/**
	 * Create a deep value copy of the user object
	 * @return A deep copy of the user
	 */
	public User getDeepValueCopy(){
		// Copies every field one by one. A field added to User must get its own line here, or
		// copies will silently keep its default.
		User ret = new User();
		ret.setAdded(added);
		ret.setCubeEmailNotifications(cubeEmailNotifications);
		ret.setCubePushNotifications(cubePushNotifications);
		ret.setCubeSmsNotifications(cubeSmsNotifications);
		ret.setEmail(email);
		ret.setEmailVerified(emailVerified);
		ret.setVerificationExperiesAt(verificationExperiesAt);
		ret.setForename(forename);
		ret.setImage(image);
		ret.setNodeEmailNotifications(nodeEmailNotifications);
		ret.setNodePushNotifications(nodePushNotifications);
		ret.setNodeSmsNotifications(nodeSmsNotifications);
		ret.setPhone(phone);
		ret.setAccess(access);
		ret.setRole(role);
		ret.setSurname(surname);
		ret.setUpdateEmailNotifications(updateEmailNotifications);
		ret.setUpdatePushNotifications(updatePushNotifications);
		ret.setUpdateSmsNotifications(updateSmsNotifications);
		ret.setUserID(userID);
		ret.setUsername(username);
		ret.setWarningEmailNotifications(warningEmailNotifications);
		ret.setWarningPushNotifications(warningPushNotifications);
		ret.setWarningSmsNotifications(warningSmsNotifications);
		ret.setType(type);
		ret.setHomeeImage(homeeImage);
		ret.setHomeeName(homeeName);
		ret.setApiPushNotifications(apiPushNotifications);
		ret.setApiEmailNotifications(apiEmailNotifications);
		ret.setApiSmsNotifications(apiSmsNotifications);
		ret.setPresenceDetectionNotification(presenceDetectionNotification);
		ret.setHomeegramNotification(homeegramNotification);
		ret.setPlanPushNotification(planPushNotification);
		ret.setPresenceDetectionEnabled(presenceDetectionEnabled);
		ret.setPresent(isPresent);
		ret.setHasPresenceDetection(hasPresenceDetection);
		ret.setHomeegramEmailNotifications(homeegramEmailNotifications);
		ret.setPlanEmailNotification(planEmailNotification);
		ret.setCriticalPushNotifications(criticalPushNotifications);
		ret.setWatchDogEmailNotification(watchDogEmailNotification);
		ret.setWatchDogPushNotification(watchDogPushNotification);
		// The copy gets its own new list, filled in the same order with whatever
		// Device.getDeepValueCopy returns for each entry. A null devices list throws
		// NullPointerException at the loop, and so does a null entry in it.
		ArrayList<Device> tempList = new ArrayList<Device>();
		for( Device tempDev : devices){
			tempList.add(tempDev.getDeepValueCopy());
		}
		ret.setDevices(tempList);
		return ret;
	}
}
