package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

import java.security.MessageDigest;

// Builds and sends the request messages that update and remove users.
public class APICoreCommunication {

    //==============================================================================================
    // *** variables ***
    //==============================================================================================

    public WebsocketHandlerAsync websocketHandler;

    //==============================================================================================
    // *** homee user ***
    //==============================================================================================

    public int updateUser(User user, String password, boolean simulation, Context context){
        // The request carries only the fields that differ from the locally stored copy of this
        // user. Nothing is sent and 0 is returned in simulation mode or when no local copy exists.
        // Any other return follows sendTextMessage: 1 when it returns non-zero, else 0.
        if(!simulation){
            User oldUserData = APILocalData.getAPILocalDataReference(context).getUser(user.getUserID());
            if(oldUserData != null){
                // If no field differs and no password is given, this bare "PUT:users/<id>" is
                // still sent with no query.
                String message = "PUT:users/"+Integer.valueOf(user.getUserID()).toString();
                // The first parameter added uses "?" and each later one "&". For example, user 5
                // with a new forename and access 2 gives "PUT:users/5?forename=...&access=2". Each
                // branch that appends must clear this flag.
                boolean first = true;

                // Username is the only field compared ignoring case, and an empty new value is
                // skipped. A change in letter case alone is therefore never sent, and a username
                // can never be cleared here.
                if((!TextUtils.isEmpty(user.getUsername())) && (!user.getUsername().equalsIgnoreCase(oldUserData.getUsername()))) {
                    message = message + "?username=" + Functions.encodeUTF(user.getUsername());
                    first = false;
                }
                // TextUtils.equals treats two nulls as equal but null and "" as different, so null
                // against "" counts as a change and is sent.
                if(!TextUtils.equals(user.getForename(),oldUserData.getForename())){
                    if(first){
                        message  = message+"?forename="+Functions.encodeUTF(user.getForename());
                        first = false;
                    }else{
                        message  = message+"&forename="+Functions.encodeUTF(user.getForename());
                    }
                }
                if(!TextUtils.equals(user.getSurname(),oldUserData.getSurname())){
                    if(first){
                        message  = message+"?surname="+Functions.encodeUTF(user.getSurname());
                        first = false;
                    }else{
                        message  = message+"&surname="+Functions.encodeUTF(user.getSurname());
                    }
                }
                if(!TextUtils.equals(user.getEmail(),oldUserData.getEmail())){
                    if(first){
                        message  = message+"?email="+Functions.encodeUTF(user.getEmail());
                        first = false;
                    }else{
                        message  = message+"&email="+Functions.encodeUTF(user.getEmail());
                    }
                }
                if(!TextUtils.equals(user.getPhone(),oldUserData.getPhone())){
                    if(first){
                        message  = message+"?phone="+Functions.encodeUTF(user.getPhone());
                        first = false;
                    }else{
                        message  = message+"&phone="+Functions.encodeUTF(user.getPhone());
                    }
                }
                // Numeric fields are compared by value and sent as plain decimals, without
                // encoding.
                if(user.getAccess() != oldUserData.getAccess()){
                    if(first){
                        message  = message+"?access="+Integer.valueOf(user.getAccess()).toString();
                        first = false;
                    }else{
                        message  = message+"&access="+Integer.valueOf(user.getAccess()).toString();
                    }
                }
                if(!TextUtils.equals(user.getImage(),oldUserData.getImage())){
                    if(first){
                        message  = message+"?image="+Functions.encodeUTF(user.getImage());
                        first = false;
                    }else{
                        message  = message+"&image="+Functions.encodeUTF(user.getImage());
                    }
                }
                if(!TextUtils.equals(user.getHomeeImage(),oldUserData.getHomeeImage())){
                    if(first){
                        message  = message+"?homee_image="+Functions.encodeUTF(user.getHomeeImage());
                        first = false;
                    }else{
                        message  = message+"&homee_image="+Functions.encodeUTF(user.getHomeeImage());
                    }
                }
                if(!TextUtils.equals(user.getHomeeName(),oldUserData.getHomeeName())){
                    if(first){
                        message  = message+"?homee_name="+Functions.encodeUTF(user.getHomeeName());
                        first = false;
                    }else{
                        message  = message+"&homee_name="+Functions.encodeUTF(user.getHomeeName());
                    }
                }
                if(user.getCubePushNotifications() != oldUserData.getCubePushNotifications()){
                    if(first){
                        message  = message+"?cube_push_notifications="+Integer.valueOf(user.getCubePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&cube_push_notifications="+Integer.valueOf(user.getCubePushNotifications()).toString();
                    }
                }
                if(user.getWarningPushNotifications() != oldUserData.getWarningPushNotifications()){
                    if(first){
                        message  = message+"?warning_push_notifications="+Integer.valueOf(user.getWarningPushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&warning_push_notifications="+Integer.valueOf(user.getWarningPushNotifications()).toString();
                    }
                }
                if(user.getNodePushNotifications() != oldUserData.getNodePushNotifications()){
                    if(first){
                        message  = message+"?node_push_notifications="+Integer.valueOf(user.getNodePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&node_push_notifications="+Integer.valueOf(user.getNodePushNotifications()).toString();
                    }
                }
                if(user.getUpdatePushNotifications() != oldUserData.getUpdatePushNotifications()){
                    if(first){
                        message  = message+"?update_push_notifications="+Integer.valueOf(user.getUpdatePushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&update_push_notifications="+Integer.valueOf(user.getUpdatePushNotifications()).toString();
                    }
                }
                if(user.getWatchDogPushNotification() != oldUserData.getWatchDogPushNotification()){
                    if(first){
                        message  = message+"?watchdog_push_notifications="+Integer.valueOf(user.getWatchDogPushNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&watchdog_push_notifications="+Integer.valueOf(user.getWatchDogPushNotification()).toString();
                    }
                }
                if(user.getCubeEmailNotifications() != oldUserData.getCubeEmailNotifications()){
                    if(first){
                        message  = message+"?cube_email_notifications="+Integer.valueOf(user.getCubeEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&cube_email_notifications="+Integer.valueOf(user.getCubeEmailNotifications()).toString();
                    }
                }
                if(user.getWarningEmailNotifications() != oldUserData.getWarningEmailNotifications()){
                    if(first){
                        message  = message+"?warning_email_notifications="+Integer.valueOf(user.getWarningEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&warning_email_notifications="+Integer.valueOf(user.getWarningEmailNotifications()).toString();
                    }
                }
                if(user.getNodeEmailNotifications() != oldUserData.getNodeEmailNotifications()){
                    if(first){
                        message  = message+"?node_email_notifications="+Integer.valueOf(user.getNodeEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&node_email_notifications="+Integer.valueOf(user.getNodeEmailNotifications()).toString();
                    }
                }
                if(user.getUpdateEmailNotifications() != oldUserData.getUpdateEmailNotifications()){
                    if(first){
                        message  = message+"?update_email_notifications="+Integer.valueOf(user.getUpdateEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&update_email_notifications="+Integer.valueOf(user.getUpdateEmailNotifications()).toString();
                    }
                }
                if(user.getWatchDogEmailNotification() != oldUserData.getWatchDogEmailNotification()){
                    if(first){
                        message  = message+"?watchdog_email_notifications="+Integer.valueOf(user.getWatchDogEmailNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&watchdog_email_notifications="+Integer.valueOf(user.getWatchDogEmailNotification()).toString();
                    }
                }
                if(user.getHomeegramEmailNotifications() != oldUserData.getHomeegramEmailNotifications()){
                    if(first){
                        message  = message+"?homeegram_email_notifications="+Integer.valueOf(user.getHomeegramEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&homeegram_email_notifications="+Integer.valueOf(user.getHomeegramEmailNotifications()).toString();
                    }
                }
                if(user.getApiEmailNotifications() != oldUserData.getApiEmailNotifications()){
                    if(first){
                        message  = message+"?api_email_notifications="+Integer.valueOf(user.getApiEmailNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&api_email_notifications="+Integer.valueOf(user.getApiEmailNotifications()).toString();
                    }
                }
                if(user.getPlanEmailNotification() != oldUserData.getPlanEmailNotification()){
                    if(first){
                        message  = message+"?plan_email_notifications="+Integer.valueOf(user.getPlanEmailNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&plan_email_notifications="+Integer.valueOf(user.getPlanEmailNotification()).toString();
                    }
                }
                if(user.getApiPushNotifications() != oldUserData.getApiPushNotifications()){
                    if(first){
                        message  = message+"?api_push_notifications="+Integer.valueOf(user.getApiPushNotifications()).toString();
                        first = false;
                    }else{
                        message  = message+"&api_push_notifications="+Integer.valueOf(user.getApiPushNotifications()).toString();
                    }
                }
                if(user.getHomeegramNotification() != oldUserData.getHomeegramNotification()){
                    if(first){
                        message  = message+"?homeegram_push_notifications="+Integer.valueOf(user.getHomeegramNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&homeegram_push_notifications="+Integer.valueOf(user.getHomeegramNotification()).toString();
                    }
                }
                if(user.getPlanPushNotification() != oldUserData.getPlanPushNotification()){
                    if(first){
                        message  = message+"?plan_push_notifications="+Integer.valueOf(user.getPlanPushNotification()).toString();
                        first = false;
                    }else{
                        message  = message+"&plan_push_notifications="+Integer.valueOf(user.getPlanPushNotification()).toString();
                    }
                }
                // This flag is sent as the Java boolean text "true" or "false", not as a number
                // like the other notification settings.
                if(user.isCriticalPushNotifications() != oldUserData.isCriticalPushNotifications()){
                    if(first){
                        message  = message+"?warning_push_notifications_as_critical="+user.isCriticalPushNotifications();
                        first = false;
                    }else{
                        message  = message+"&warning_push_notifications_as_critical="+user.isCriticalPushNotifications();
                    }
                }
                // The password is not compared with stored data. Any non-empty value is hashed and
                // sent on every call.
                if(!TextUtils.isEmpty(password) && first){
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-512");
                        // getBytes() with no argument uses the platform default charset, so the
                        // hash of non-ASCII passwords depends on that charset.
                        digest.update(password.getBytes());
                        byte[] byteData = digest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (byte aByteData : byteData) {
                            // Adding 0x100 forces three hex digits so that substring(1) keeps a
                            // two-digit, zero-padded byte. For example, 0x0A gives 266, which is
                            // "10a" and becomes "0a". SHA-512 yields 64 bytes, so 128 hex
                            // characters.
                            sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
                        }
                        message = message + "?password=" + sb.toString();
                        first = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }else if((!TextUtils.isEmpty(password)) && (!first)){
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-512");
                        digest.update(password.getBytes());
                        byte[] byteData = digest.digest();
                        StringBuilder sb = new StringBuilder();
                        for (byte aByteData : byteData) {
                            sb.append(Integer.toString((aByteData & 0xff) + 0x100, 16).substring(1));
                        }
                        message = message + "&password=" + sb.toString();
                        first = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                }
                if(user.getType() != oldUserData.getType()) {
                    if (first) {
                        message = message + "?type=" + Integer.valueOf(user.getType()).toString();
                        first = false;
                    } else {
                        message = message + "&type=" + Integer.valueOf(user.getType()).toString();
                    }
                }
                // This step does not clear first, which holds only while it is the last parameter.
                // A parameter added after it must follow the same pattern and clear the flag.
                if(user.getRole() != oldUserData.getRole()) {
                    if (first) {
                        message = message + "?role=" + Integer.valueOf(user.getRole()).toString();
                    } else {
                        message = message + "&role=" + Integer.valueOf(user.getRole()).toString();
                    }
                }
                // websocketHandler must be assigned before any call, since it is dereferenced
                // without a check.
                if(websocketHandler.sendTextMessage(message) != 0){
                    return 1;
                }else{
                    return 0;
                }
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Sends only when enabled is false. When it is true, nothing is sent and 0 is returned.
     * smartphoneID is placed into the parameter name without encoding, and the value comes from
     * the user's current api push setting.
     */
    public int updateUserApiPushNotification(User user, boolean enabled, String smartphoneID){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?api_"+smartphoneID+"_notifications=" + Integer.valueOf(user.getApiPushNotifications()).toString();

            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Sends only when enabled is false, and only the role is sent, taken from the user object.
     * When enabled is true, the result is 0.
     */
    public int updateUserRole(User user, boolean enabled){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?role=" + Integer.valueOf(user.getRole()).toString();
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * The access sent is the argument, not user.getAccess(), so the user object supplies only the
     * id. It sends only when enabled is false.
     */
    public int updateUserAccess(User user, int access, boolean enabled){
        if(!enabled) {
            String message = "PUT:users/" + Integer.valueOf(user.getUserID()).toString() + "?access=" + access;
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Addresses the user by bare id and sends only when enabled is false. The return is 1 when
     * sendTextMessage returns non-zero, else 0.
     */
    public int removeUser(int userID, boolean enabled){
        if(!enabled) {
            String message = "DELETE:users/" + Integer.valueOf(userID).toString();
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    /**
     * Unlike the other requests, the target is a full address built from homeeID with no user id,
     * and homeeID is inserted without encoding. Nothing is sent and 0 is returned when enabled is
     * true.
     */
    public int deleteUser(String homeeID, boolean enabled){
        if(!enabled) {
            String message = "DELETE:https://" + homeeID + ".device-cloud.example/users";
            if (websocketHandler.sendTextMessage(message) != 0) {
                return 1;
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

}
