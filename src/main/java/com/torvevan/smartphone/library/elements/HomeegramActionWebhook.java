/*
 * Plain value holder: every field starts at 0 or an empty string and is set one at a time through
 * its setter. JSONObjectBuilder fills one from a homeegram action entry and writes it back with
 * the same keys. getDeepValueCopy gives a second object that a caller can edit without touching
 * this one.
 */
package com.torvevan.smartphone.library.elements;

/**
 * Webhook action of a homeegram (action type 5): the hub calls the url with the method, content type and body after the delay.
 */
public class HomeegramActionWebhook {
    /**
     * Stays 0 until a setter assigns it; the JSON reader copies the entry's "id" here.
     */
    private int actionWebhookID = 0;
    /**
     * Filled by the reader from the enclosing homeegram's id, not from the action entry itself.
     */
    private int homeegramID = 0;
    private String url = "";
    private String method = "";
    private String contentType = "";
    private String body = "";
    private int delay = 0;

    public int getActionWebhookID() {
        return actionWebhookID;
    }

    public void setActionWebhookID(int actionWebhookID) {
        this.actionWebhookID = actionWebhookID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public HomeegramActionWebhook getDeepValueCopy() {
        // Every field is an int or an immutable String, so copying the values one by one already
        // makes the copy independent; there are no lists to duplicate.
        HomeegramActionWebhook item = new HomeegramActionWebhook();
        item.setActionWebhookID(this.getActionWebhookID());
        item.setHomeegramID(this.getHomeegramID());
        item.setUrl(this.getUrl());
        item.setMethod(this.getMethod());
        item.setContentType(this.getContentType());
        item.setBody(this.getBody());
        item.setDelay(this.getDelay());
        return item;
    }

}
