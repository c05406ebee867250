package com.torvevan.homee.smartphone.settings;

import com.torvevan.smartphone.library.helperclasses.Defines;

/**
 * Tells which app variant an application ID belongs to, as one of the Defines.CADeviceApp values.
 * The number chooses the variant's menus, links and rules throughout the app, and it is sent to
 * the hub as device_app at login. Callers pass the application ID of this build
 * (BuildConfig.APPLICATION_ID).
 */
public class AppSettingsDependentonFlavour {

    /**
     * Only the application IDs named in the app are known: the main app, its Steiermark variant
     * (both have a Play testing track) and the afrisohome flavour of this build. Any other ID
     * gives CADeviceAppNone.
     */
    public static int getCADeviceApp(String applicationID) {
        switch (applicationID) {
            case "com.torvevan.homee.smartphone":
                return Defines.CADeviceAppHomee;
            case "com.torvevan.homee.smartphone.steiermark":
                return Defines.CADeviceAppSteiermark;
            case "com.afriso.afrisohome.smartphone":
                return Defines.CADeviceAppAFRISOhome;
            default:
                return Defines.CADeviceAppNone;
        }
    }
}
