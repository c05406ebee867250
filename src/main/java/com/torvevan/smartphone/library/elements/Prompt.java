package com.torvevan.smartphone.library.elements;

import java.util.ArrayList;

/**
 * A question of the hub to the user ("prompt" in the hub JSON). Its elements ask for input and its options offer choices; status and type tell the stage of the process that asks.
 */
public class Prompt {
    private int id = 0;
    private int type = 0;
    private int status = 0;
    private String description = "";
    private String i18n = "";
    private ArrayList<PromptElement> promptElements = new ArrayList<PromptElement>();
    private ArrayList<PromptOption> promptOptions = new ArrayList<PromptOption>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public ArrayList<PromptElement> getPromptElements() {
        return promptElements;
    }

    public ArrayList<PromptOption> getPromptOptions() {
        return promptOptions;
    }

    public void setPromptOptions(ArrayList<PromptOption> promptOptions) {
        this.promptOptions = promptOptions;
    }

    /**
     * Returns an independent instance; lists are copied element by element.
     */
    public Prompt getDeepCopyValue() {
        Prompt item = new Prompt();
        item.setId(this.getId());
        item.setType(this.getType());
        item.setStatus(this.getStatus());
        item.setDescription(this.getDescription());
        item.setI18n(this.getI18n());
        for (PromptElement element : this.promptElements) {
            item.getPromptElements().add(element.getDeepCopyValue());
        }
        for (PromptOption option : this.promptOptions) {
            item.getPromptOptions().add(option.getDeepCopyValue());
        }
        return item;
    }

}
