package com.torvevan.homee.smartphone.settings;

/**
 * App-wide settings that live only as long as the process. The ID screen switches the simulation
 * (demo) mode on; the login, the first-user setup and the logout switch it off again. Everything
 * else reads the flag to decide whether to talk to a hub or to the demo data.
 */
public class AppSettings {

    private static AppSettings settingsRef;

    private boolean isSimulationMode = false;

    private AppSettings()
    {

    }

    /**
     * Built on first call and returned unchanged after that, so every caller shares the one
     * instance and its simulation-mode flag.
     */
    public static AppSettings getSettingsRef(){
        if (settingsRef == null)
            settingsRef = new AppSettings();
        return settingsRef;
    }

    public boolean getIsSimulationMode() {
        return isSimulationMode;
    }

    public void setIsSimulationMode(boolean isSimulationMode) {
        this.isSimulationMode = isSimulationMode;
    }
}
