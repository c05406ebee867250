package com.torvevan.homee.smartphone.elements;

import java.io.Serializable;

/**
 * One bundled library with its license, shown in the app licenses list. Serializable because the
 * whole element is passed to the detail screen as an intent extra.
 */
public class LicenseElement implements Serializable {

    private String libraryName = "";
    private String licenseName = "";
    private int year = 0;
    private String owner = "";

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
