/*
 * Title block for a section with a title, an optional subtitle and image id, plus a type string
 * that neither constructor sets and only JSON fills.
 */
package com.valdano.base.section.model;

import java.io.Serializable;

public class SectionHeader2 implements Serializable {
    @com.google.gson.annotations.SerializedName("title")
    private String title;
    @com.google.gson.annotations.SerializedName("subTitle")
    private String subTitle;
    @com.google.gson.annotations.SerializedName("imageId")
    private String imageId;
    @com.google.gson.annotations.SerializedName("type")
    private String type;


    public SectionHeader2(String title, String subTitle, String imageId) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageId = imageId;
    }

    /**
     * Title-only form; subTitle, imageId and type stay null.
     */
    public SectionHeader2(String title) {
        this.title = title;
    }

    public String getImageId() {
        return imageId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
