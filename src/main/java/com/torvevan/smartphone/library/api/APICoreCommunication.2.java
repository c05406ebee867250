package com.torvevan.smartphone.library.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.websockets.WebsocketHandlerAsync;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class APICoreCommunication {

    private static boolean devProxy;

    private static Context mySpplicationContext;

    public WebsocketHandlerAsync websocketHandler;

    /**
     * creates the first user with the given parameters
     *
     * @param userName      user`s name
     * @param firstName     user`s first name
     * @param lastName      user`s last name
     * @param userPassword  user`s password
     * @param userRole      user`s role
     * @param userImage     user`s image
     * @param timeStampLong timeLong for user creation
     * @return the response split at "&", followed by "code=" and the http code; empty on error
     */
    public ArrayList<String> createFirstUser(String userName, String firstName, String lastName,
                                             String userImage, String userPassword, String homee_id,
                                             String homee_id_suffix,
                                             long timeStampLong, int userRole) {
        //create the standard property names for API call
        String keyPropUserName = "username";
        String keyPropFirstName = "forename";
        String keyPropLastName = "surname";
        String keyPropUserPassword = "password";
        String keyPropUserRole = "role";
        String keyPropUserImage = "image";
        String keyPropUserTimeLong = "time";
        try {
            //hash user password
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(userPassword.getBytes());
            byte byteData[] = md.digest();
            //convert the byte to hex format
            StringBuilder hexString = new StringBuilder();
            for (byte aByteData : byteData) {
                String hex = Integer.toHexString(0xff & aByteData);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            //get hashed password
            String userHashedPassword_HEX = hexString.toString();
            //get the connection path
            String connection_info[] = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged
                    (mySpplicationContext,homee_id, "", homee_id_suffix, "");
            String state = connection_info[0];//local or remote
            String local_status = connection_info[1];// initialized or uninitialized
            String url_path = connection_info[2];//url path for url connection

            String appLogViaWebsocketsResponse = "";
            //get timeStampLong as string data
            String keyValueUserTimeLong = String.valueOf(timeStampLong);
            OkHttpClient client = new OkHttpClient();
            //set form body parameters
            FormBody body;
            FormBody.Builder builder = new FormBody.Builder().add(keyPropUserName, userName)
                    .add(keyPropUserPassword, userHashedPassword_HEX)
                    .add(keyPropFirstName, firstName)
                    .add(keyPropLastName, lastName)
                    .add(keyPropUserImage, userImage)
                    .add(keyPropUserTimeLong, keyValueUserTimeLong);
            if (userRole != 0) {
                builder.add(keyPropUserRole, String.valueOf(userRole));
            }
            body = builder.build();
            //check if it is local connection or remote
            if(state.equalsIgnoreCase("local")&&local_status.equalsIgnoreCase("uninitialized")){
                //local uninitialized connection
                //replace in the url ws:// with http://
                url_path= url_path.substring(5);
                url_path = "http://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user creation
                Request request = new Request.Builder()
                        .url(url_path)
                        .post(body)
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }else{
                //remote connection
                url_path= "";
                //create new Okhttp request for user creation
                Request request = new Request.Builder()
                        .url(url_path)
                        .post(body)
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile =  client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }


    /**
     * delete all users of the box identified by homee_id
     *
     * @return the response split at "&", followed by "code=" and the http code; empty on error
     */
    public ArrayList<String> deleteAllUsers(String homee_id, String homee_id_suffix) {
        try {
            //get the connection path
            String connection_info[];
            if(devProxy) {
                connection_info = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext,
                        homee_id, "", homee_id_suffix, ".proxy.dev.smarthub.example");
            }
            else{
                connection_info = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(mySpplicationContext,
                        homee_id, "", homee_id_suffix, "");
            }

            OkHttpClient client = new OkHttpClient();

            String appLogViaWebsocketsResponse = "";
            //check if it is local connection or remote
            if(connection_info[0].equalsIgnoreCase("local")&&connection_info[1].equalsIgnoreCase("initialized")&&
                    connection_info[3].equalsIgnoreCase("new_homee")){
                String url_path = connection_info[2];//url path for url connection
                //local initialized connection
                //replace in the url ws:// with http://
                url_path= url_path.substring(5);
                url_path = "http://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user deletion
                Request request = new Request.Builder()
                        .url(url_path)
                        .delete()
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }else{
                String url_path = connection_info[2];//url path for url connection
                //remote connection
                //replace in the url ws:// with https://
                url_path= url_path.substring(5);
                url_path = "https://"+url_path;
                url_path= url_path + "/users";
                //create new Okhttp request for user deletion
                Request request = new Request.Builder()
                        .url(url_path)
                        .delete()
                        .build();
                //send request
                Response appLogViaWebsocketsResponseFile = client.newCall(request).execute();
                //get the response data
                appLogViaWebsocketsResponse = appLogViaWebsocketsResponseFile.body().string();
                //split the response into its parameters
                String[] appLogViaWebsocketsResponseArray = (appLogViaWebsocketsResponse.split("&"));
                ArrayList<String> appLogViaWebsocketsResponseQ = new ArrayList<String>(Arrays.asList(appLogViaWebsocketsResponseArray));
                //add code to this Q
                String http_rest_code = Integer.valueOf(appLogViaWebsocketsResponseFile.code()).toString();
                appLogViaWebsocketsResponseQ.add("code=" + http_rest_code);
                return appLogViaWebsocketsResponseQ;
            }
        }catch(Exception e){
            return new ArrayList<String>();
        }
    }

    /**
     * adds a new user to homee
     *
     * @param userName       new user`s name
     * @param firstName      new user`s first name
     * @param lastName       new user`s last name
     * @param userEmail      new user`s email
     * @param userPhone      new user`s phone number
     * @param userImage      new user`s image
     * @param userPassword   new user`s password
     * @param userRole       new user`s role
     * @param userType       new user`s type
     * @param disableSending is sending this message allowed, true not allowed, false allowed
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int addUser(String userName, String firstName, String lastName, String userEmail,
                       String userPhone, String userImage, String userPassword,
                       int userRole, int userType, boolean disableSending) {

        int sendFunctionResult = 0;
        String messageBuffer = "";
        if (!disableSending) {
            //the add_user message header
            String message_text = "POST:users" + "?";
            //create the standard property names for API call
            String keyPropUserName = "username";
            String keyPropFirstName = "forename";
            String keyPropLastName = "surname";
            String keyPropUserEmail = "email";
            String keyPropUserPhone = "phone";
            String keyPropUserPassword = "password";
            String keyPropUserRole = "role";
            String keyPropUserImage = "image";
            String keyPropUserType = "type";

            //add user name to the API call
            messageBuffer = keyPropUserName + "=" + Functions.encodeUTF(userName);
            //check if the first name is available
            if (!TextUtils.isEmpty(firstName)) {
                //add first name to the API call
                messageBuffer += "&" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
            }
            //check if the last name is available
            if (!TextUtils.isEmpty(lastName)) {
                //add last name to the API call
                messageBuffer += "&" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
            }
            //check if the email is available
            if (!TextUtils.isEmpty(userEmail)) {
                //add email to the API call
                messageBuffer += "&" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
            }
            //check if the phone number is available
            if (!TextUtils.isEmpty(userPhone)) {
                //add phone number to the API call
                messageBuffer += "&" + keyPropUserPhone + "=" + Functions.encodeUTF(userPhone);
            }
            //check if the user image is available
            if (!TextUtils.isEmpty(userImage)) {
                //add user image to the API call
                messageBuffer += "&" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
            }
            //check if the userPassword is available
            if (!TextUtils.isEmpty(userPassword)) {
                //hash password
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA-512");
                    md.update(userPassword.getBytes());
                    byte byteData[] = md.digest();
                    //convert the byte to hex format
                    StringBuilder hexString = new StringBuilder();
                    for (byte aByteData : byteData) {
                        String hex = Integer.toHexString(0xff & aByteData);
                        if (hex.length() == 1) hexString.append('0');
                        hexString.append(hex);
                    }
                    //add hashed password to the API call
                    messageBuffer += "&" + keyPropUserPassword + "=" + hexString.toString();
                } catch (Exception e) {
                    Log.e("APICoreCommunication", "hash user password");
                }
            }
            //check if user role was selected
            if (userRole != 0) {
                //add user role to the API call
                messageBuffer += "&" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
            }
            //check if user type was selected
            if (userType != 0) {
                //add user type to the API call
                messageBuffer += "&" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
            }
            //form the whole API call array
            String message_text2 = message_text + messageBuffer;
            //send message via websocket
            int sendInt = websocketHandler.sendTextMessage(message_text2);
            //check if the message was sent or not
            if (sendInt == 0) {
                //message was not sent
                sendFunctionResult = 0;
            } else {
                //message was sent
                sendFunctionResult = 1;
            }
        }
        return sendFunctionResult;
    }


    /**
     * updates the user with the user id user_id
     *
     * @param userId                       user`s id
     * @param userName                     user`s new name
     * @param firstName                    user`s new first name
     * @param lastName                     user`s new last name
     * @param userImage                    user`s new image
     * @param houseChoreVoiceControlStatus user`s new homee image
     * @param houseChoreVoiceControlName   user`s new homee name
     * @param userEmail                    user`s new email
     * @param userPhar                     user`s new phone number
     * @param homeeAccess                  homee access for the user
     * @param userPassword                 user`s new password
     * @param userRole                     user`s new role
     * @param userType                     user`s new type
     * @param disableSending               is sending this message allowed, true not allowed, false allowed
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int updateUser(int userId, String userName, String firstName, String lastName, String userImage,
                          String houseChoreVoiceControlStatus, String houseChoreVoiceControlName,
                          String userEmail, String userPhar, int homeeAccess, String userPassword, int userRole,
                          int userType, boolean disableSending, Context context) {

        int sendFunctionResult = 0;
        String messageBuffer;
        boolean parameterCount = false;
        if (!disableSending) {
            User tmp = APILocalData.getAPILocalDataReference(context).getUser(userId);
            if(tmp!=null) {
                // the update_user message header
                String message_text = "PUT:users/" + Integer.valueOf(userId).toString();

                //create the standard property names for API call
                String keyPropUserName = "username";
                String keyPropFirstName = "forename";
                String keyPropLastName = "surname";
                String keyPropUserEmail = "email";
                String keyPropUserPhar = "phone";
                String keyPropHomeeAccess = "access";
                String keyPropUserPassword = "password";
                String keyPropUserRole = "role";
                String keyPropUserImage = "image";
                String keyPropUserHCStatus = "homee_image";
                String keyPropUserHCName = "homee_name";
                String keyPropUserType = "type";

                //check if username was changed
                if (!TextUtils.isEmpty(userName) && !userName.equalsIgnoreCase(Functions.decodeUTF(tmp.getUsername()))) {
                    parameterCount = false;
                    //add user name to the API call
                    messageBuffer = "?" + keyPropUserName + "=" + Functions.encodeUTF(userName);
                    message_text = message_text + messageBuffer;
                }else{
                    //no parameter added yet, the next one starts with "?"
                    parameterCount = true;
                }

                //check if first name was changed
                if (!TextUtils.isEmpty(firstName) && !firstName.equalsIgnoreCase(Functions.decodeUTF(tmp.getForename())) && parameterCount) {
                    parameterCount = false;
                    //add first name to the API call
                    messageBuffer = "?" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(firstName) && !firstName.equalsIgnoreCase(Functions.decodeUTF(tmp.getForename()))) {
                        //add first name to the API call
                        messageBuffer = "&" + keyPropFirstName + "=" + Functions.encodeUTF(firstName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if last name was changed
                if (!TextUtils.isEmpty(lastName) && !lastName.equalsIgnoreCase(Functions.decodeUTF(tmp.getSurname())) && parameterCount) {
                    parameterCount = false;
                    //add last name to the API call
                    messageBuffer = "?" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(lastName) && !lastName.equalsIgnoreCase(Functions.decodeUTF(tmp.getSurname()))) {
                        //add last name to the API call
                        messageBuffer = "&" + keyPropLastName + "=" + Functions.encodeUTF(lastName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user email was changed
                if (!TextUtils.isEmpty(userEmail) && !userEmail.equalsIgnoreCase(Functions.decodeUTF(tmp.getEmail())) && parameterCount) {
                    parameterCount = false;
                    //add user email to the API call
                    messageBuffer = "?" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userEmail) && !userEmail.equalsIgnoreCase(Functions.decodeUTF(tmp.getEmail()))) {
                        //add user email to the API call
                        messageBuffer = "&" + keyPropUserEmail + "=" + Functions.encodeUTF(userEmail);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user phone number was changed
                if (!TextUtils.isEmpty(userPhar) && !userPhar.equalsIgnoreCase(Functions.decodeUTF(tmp.getPhone())) && parameterCount) {
                    parameterCount = false;
                    //add user phone number to the API call
                    messageBuffer = "?" + keyPropUserPhar + "=" + Functions.encodeUTF(userPhar);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userPhar) && !userPhar.equalsIgnoreCase(Functions.decodeUTF(tmp.getPhone()))) {
                        //add user phone number to the API call
                        messageBuffer = "&" + keyPropUserPhar + "=" + Functions.encodeUTF(userPhar);
                        message_text = message_text + messageBuffer;
                    }
                }


                //check if homee access was changed
                if (homeeAccess != tmp.getAccess() && parameterCount) {
                    parameterCount = false;
                    //add user homee access to the API call
                    messageBuffer = "?" + keyPropHomeeAccess + "=" + Integer.valueOf(homeeAccess).toString();
                    message_text = message_text + messageBuffer;
                } else {
                    if (homeeAccess != tmp.getAccess()) {
                        //add user homee access to the API call
                        messageBuffer = "&" + keyPropHomeeAccess + "=" + Integer.valueOf(homeeAccess).toString();
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user image was changed
                if (!TextUtils.isEmpty(userImage) && !userImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getImage())) && parameterCount) {
                    parameterCount = false;
                    //add user image to the API call
                    messageBuffer = "?" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(userImage) && !userImage.equalsIgnoreCase(Functions.decodeUTF(tmp.getImage()))) {
                        //add user image to the API call
                        messageBuffer = "&" + keyPropUserImage + "=" + Functions.encodeUTF(userImage);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if homee image was changed
                if (!TextUtils.isEmpty(houseChoreVoiceControlStatus) && !houseChoreVoiceControlStatus.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeImage())) && parameterCount) {
                    parameterCount = false;
                    //add homee image to the API call
                    messageBuffer = "?" + keyPropUserHCStatus + "=" + Functions.encodeUTF(houseChoreVoiceControlStatus);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(houseChoreVoiceControlStatus) && !houseChoreVoiceControlStatus.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeImage()))) {
                        //add homee image to the API call
                        messageBuffer = "&" + keyPropUserHCStatus + "=" + Functions.encodeUTF(houseChoreVoiceControlStatus);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if homee name was changed
                if (!TextUtils.isEmpty(houseChoreVoiceControlName) && !houseChoreVoiceControlName.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeName())) && parameterCount) {
                    parameterCount = false;
                    //add homee name to the API call
                    messageBuffer = "?" + keyPropUserHCName + "=" + Functions.encodeUTF(houseChoreVoiceControlName);
                    message_text = message_text + messageBuffer;
                } else {
                    if (!TextUtils.isEmpty(houseChoreVoiceControlName) && !houseChoreVoiceControlName.equalsIgnoreCase(Functions.decodeUTF(tmp.getHomeeName()))) {
                        //add homee name to the API call
                        messageBuffer = "&" + keyPropUserHCName + "=" + Functions.encodeUTF(houseChoreVoiceControlName);
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if password is available
                if (!TextUtils.isEmpty(userPassword) && parameterCount) {
                    //hash password
                    try {
                        MessageDigest md = MessageDigest.getInstance("SHA-512");
                        md.update(userPassword.getBytes());
                        byte byteData[] = md.digest();
                        //convert the byte to hex format
                        StringBuilder hexString = new StringBuilder();
                        for (byte aByteData : byteData) {
                            String hex = Integer.toHexString(0xff & aByteData);
                            if (hex.length() == 1) hexString.append('0');
                            hexString.append(hex);
                        }
                        //add hashed password to the API call
                        messageBuffer = "?" + keyPropUserPassword + "=" + hexString.toString();
                        message_text = message_text + messageBuffer;
                        parameterCount = false;
                    } catch (Exception e) {
                        Log.e("APICoreCommunication", "hash user password");
                    }
                } else {
                    if (!TextUtils.isEmpty(userPassword)) {
                        //hash password
                        try {
                            MessageDigest md = MessageDigest.getInstance("SHA-512");
                            md.update(userPassword.getBytes());
                            byte byteData[] = md.digest();
                            //convert the byte to hex format
                            StringBuilder hexString = new StringBuilder();
                            for (byte aByteData : byteData) {
                                String hex = Integer.toHexString(0xff & aByteData);
                                if (hex.length() == 1) hexString.append('0');
                                hexString.append(hex);
                            }
                            //add hashed password to the API call
                            messageBuffer = "&" + keyPropUserPassword + "=" + hexString.toString();
                            message_text = message_text + messageBuffer;
                        } catch (Exception e) {
                            Log.e("APICoreCommunication", "hash user password");
                        }
                    }
                }

                //check if user type is available
                if (userType > 0 && parameterCount) {
                    parameterCount = false;
                    //add user type to the API call
                    messageBuffer = "?" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
                    message_text = message_text + messageBuffer;
                } else {
                    if (userType > 0) {
                        //add user type to the API call
                        messageBuffer = "&" + keyPropUserType + "=" + Integer.valueOf(userType).toString();
                        message_text = message_text + messageBuffer;
                    }
                }

                //check if user role is available
                if (userRole != 4) {
                    if (parameterCount) {
                        //add user role to the API call
                        messageBuffer = "?" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
                        message_text = message_text + messageBuffer;
                    } else {
                        //add user role to the API call
                        messageBuffer = "&" + keyPropUserRole + "=" + Integer.valueOf(userRole).toString();
                        message_text = message_text + messageBuffer;

                    }
                }

                //send message via websocket
                int sendInt = websocketHandler.sendTextMessage(message_text);
                //check if the message was sent or not
                if (sendInt == 0) {
                    //message was not sent
                    sendFunctionResult = 0;
                } else {
                    //message was sent
                    sendFunctionResult = 1;
                }
                return sendFunctionResult;
            }
        }
        return sendFunctionResult;
    }

    /**
     * updates homee name
     *
     * @return returns 0 if message was not sent, 1 if message was sent
     */
    public int updateHomeeName(String homeeName, boolean disableSending) {
        int sendFunctionResult = 0;
        String messageBuffer = "";
        if (!disableSending) {
            //the update settings message header
            String message_text = "PUT:settings" + "?";
            //create the standard property names for API call
            String keyPropHomeeName = "homee_name";
            messageBuffer += keyPropHomeeName + "=" + Functions.encodeUTF(homeeName);
            //form the whole API call array
            String message_text2 = message_text + messageBuffer;
            //send message via websocket
            int sendInt = websocketHandler.sendTextMessage(message_text2);
            //check if the message was sent or not
            if (sendInt == 0) {
                //message was not sent
                sendFunctionResult = 0;
            } else {
                //message was sent
                sendFunctionResult = 1;
            }
        }
        return sendFunctionResult;
    }

}
