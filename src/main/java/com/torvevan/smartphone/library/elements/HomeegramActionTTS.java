/*
 * Holds one text-to-speech action of a homeegram, linked to it by homeegramID, as plain fields
 * with getters and setters. getDeepValueCopy copies every field into a new instance.
 */
package com.torvevan.smartphone.library.elements;

/**
 * Text to speech action of a homeegram (action type 2): the text is spoken, translated from the source to the target language, after the delay.
 */
public class HomeegramActionTTS {
    /**
     * Ints start at 0 and Strings at empty text, so no field is null until a setter is given null.
     */
    private int actionTTSID = 0;
    private int homeegramID = 0;
    private String text = "";
    private String sourceLanguage = "";
    private String targetLanguage = "";
    /**
     * A bare int with no unit set in this class; it is stored and copied unchanged.
     */
    private int delay = 0;

    public int getActionTTSID() {
        return actionTTSID;
    }

    public void setActionTTSID(int actionTTSID) {
        this.actionTTSID = actionTTSID;
    }

    public int getHomeegramID() {
        return homeegramID;
    }

    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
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
    public HomeegramActionTTS getDeepValueCopy() {
        // Every field is an int or an immutable String, so copying each value is enough for the
        // copy and the original to be changed separately.
        HomeegramActionTTS item = new HomeegramActionTTS();
        item.setActionTTSID(this.getActionTTSID());
        item.setHomeegramID(this.getHomeegramID());
        item.setText(this.getText());
        item.setSourceLanguage(this.getSourceLanguage());
        item.setTargetLanguage(this.getTargetLanguage());
        item.setDelay(this.getDelay());
        return item;
    }

}
