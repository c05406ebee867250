/*
 * Mutable row model for a list of nodes that can be added, covering header, general header,
 * empty-list header and footer rows, plus product texts, a string ID and the node itself. Getters
 * and setters pass values through unchanged, strings default to "", and the node starts as a new,
 * non-null instance.
 */
package com.torvevan.homee.smartphone.elements;

import com.torvevan.smartphone.library.elements.Node;

public class NodeToAddListViewElement {

    private boolean isGeneralListViewHeader = false;
    private boolean isHeader = false;
    private boolean isFooter = false;
    private boolean isHeaderEmptyList = false;

    private String headerDescription = "";

    private String productName = "";
    private String productDescription = "";
    private String productAddingDescription = "";
    private String productAddingDescriptionShort = "";
    /**
     * Unlike the other fields, this one is package-private, so classes in the same package can
     * read or replace it without going through getId/setId.
     */
    String id = "";

    /**
     * Starts as a fresh Node, so getNode returns a non-null object unless setNode is called with
     * null.
     */
    private Node node = new Node();

    public boolean isGeneralListViewHeader() {
        return isGeneralListViewHeader;
    }

    public void setGeneralListViewHeader(boolean isGeneralListViewHeader) {
        this.isGeneralListViewHeader = isGeneralListViewHeader;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isFooter() {
        return isFooter;
    }

    public boolean isHeaderEmptyList() {
        return isHeaderEmptyList;
    }

    /**
     * This setter is named setIsHeaderEmptyList, while the getter is isHeaderEmptyList.
     */
    public void setIsHeaderEmptyList(boolean isHeaderEmptyList) {
        this.isHeaderEmptyList = isHeaderEmptyList;
    }

    public void setFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public String getHeaderDescription() {
        return headerDescription;
    }

    public void setHeaderDescription(String headerDescription) {
        this.headerDescription = headerDescription;
    }

    public Node getNode() {
        return node;
    }

    /**
     * Replaces the default instance with the caller's reference; the node is not copied.
     */
    public void setNode(Node node) {
        this.node = node;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductAddingDescription() {
        return productAddingDescription;
    }

    public void setProductAddingDescription(String productAddingDescription) {
        this.productAddingDescription = productAddingDescription;
    }

    public String getProductAddingDescriptionShort() {
        return productAddingDescriptionShort;
    }

    public void setProductAddingDescriptionShort(String productAddingDescriptionShort) {
        this.productAddingDescriptionShort = productAddingDescriptionShort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
