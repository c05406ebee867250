package com.torvevan.smartphone.library.elements;

/**
 * One answer to a prompt element: the element name and the value the user gave. hashMe marks a value that is sent hashed.
 */
public class PromptAnswerElement {
    private String elementName = "";
    private String value = "";
    private boolean hashMe = false;

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isHashMe() {
        return hashMe;
    }

    public void setHashMe(boolean hashMe) {
        this.hashMe = hashMe;
    }
}
