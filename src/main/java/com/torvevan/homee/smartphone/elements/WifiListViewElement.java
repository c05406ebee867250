package com.torvevan.homee.smartphone.elements;

/**
 * One row of a Wi-Fi network list. Header and footer rows carry no network; type -1 marks a
 * header, 0 an empty list and 1 a network in the setup list.
 */
public class WifiListViewElement {

    private String ssid = "";
    private String password = "";
    private int type = 0;
    private boolean selected;
    private boolean header;
    private boolean footer;
    private boolean notSupported;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public boolean isNotSupported() {
        return notSupported;
    }

    public void setNotSupported(boolean notSupported) {
        this.notSupported = notSupported;
    }
}
