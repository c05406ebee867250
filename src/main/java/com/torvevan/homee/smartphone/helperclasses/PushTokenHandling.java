/*
 * Stores a push registration token under "gcm_reg_id" in the app's private "MyPrefsFile"
 * preferences, written asynchronously with apply; a null context does nothing.
 */
package com.torvevan.homee.smartphone.helperclasses;

import android.content.Context;
import android.content.SharedPreferences;

public class PushTokenHandling {


    public static void updatePushID(Context ctx, String token){
        if (ctx != null){
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("gcm_reg_id", token);
            editor.apply();
        }
    }
}
