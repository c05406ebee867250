package com.torvevan.homee.smartphone.elements;

/**
 * One selectable icon of an icon grid. The tag identifies the grid cell, the image name is the
 * drawable name. cubeType and iconType record what the icon was built for (iconType 3 marks
 * slider types).
 */
public class IconElement {

    private int tag;
    private String imageName;
    private int cubeType;
    private int iconType;

    public IconElement(int tag, String imageName, int cubeType, int iconType) {
        this.tag = tag;
        this.imageName = imageName;
        this.cubeType = cubeType;
        this.iconType = iconType;
    }

    public int getTag() {
        return tag;
    }

    public String getImageName() {
        return imageName;
    }
}
