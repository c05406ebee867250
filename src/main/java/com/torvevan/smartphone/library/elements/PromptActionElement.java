/*
 * Value holder for a prompt action, made of four strings (name, i18n text, image and command),
 * each starting empty, with plain accessors and a getDeepCopyValue method that returns a new
 * instance carrying the same values.
 */
package com.torvevan.smartphone.library.elements;

public class PromptActionElement {
	public String getPromptActionElementName() {
		return promptActionElementName;
	}
	public void setPromptActionElementName(String promptActionElementName) {
		this.promptActionElementName = promptActionElementName;
	}
	public String getPromptActionElementI18n() {
		return promptActionElementI18n;
	}
	public void setPromptActionElementI18n(String promptActionElementI18n) {
		this.promptActionElementI18n = promptActionElementI18n;
	}
	public String getPromptActionElementImage() {
		return promptActionElementImage;
	}
	public void setPromptActionElementImage(String promptActionElementImage) {
		this.promptActionElementImage = promptActionElementImage;
	}
	public String getPromptActionElementCommand() {
		return promptActionElementCommand;
	}
	public void setPromptActionElementCommand(String promptActionElementCommand) {
		this.promptActionElementCommand = promptActionElementCommand;
	}
	private String promptActionElementName = "";
	private String promptActionElementI18n = "";
	private String promptActionElementImage = "";
	private String promptActionElementCommand = "";
	
	/**
	 * Create a deep copy of the object
	 * @return A deep copy of the object
	 */
	public PromptActionElement getDeepCopyValue(){
		// Copying through the setters is enough for a deep copy here, because every field is an
		// immutable String, so sharing the references cannot let a change to one object show up in
		// the other.
		PromptActionElement pae = new PromptActionElement();
		pae.setPromptActionElementName(promptActionElementName);
		pae.setPromptActionElementI18n(promptActionElementI18n);
		pae.setPromptActionElementImage(promptActionElementImage);
		pae.setPromptActionElementCommand(promptActionElementCommand);
		return pae;
	}
}
