package com.valdano.base.section.model;

import java.io.Serializable;

public class SectionHeader2 implements Serializable {
    @pd.c_2("title")
    private String title;
    @pd.c_2("subTitle")
    private String subTitle;
    @pd.c_2("imageId")
    private String imageId;
    @pd.c_2("type")
    private String type;


    /**
     * Leaves type null; the values passed in are stored without checks.
     */
    public SectionHeader2(String title, String subTitle, String imageId) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageId = imageId;
    }

    /**
     * subTitle, imageId and type stay null; there is no no-argument constructor.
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
