package com.valdano.base.section.model;

import java.util.Map;

import app.profile2.ActionBase;
import theme.ThemeStyleConfig;

public class ButtonField extends SectionField {
    @pd.c_2("imageId")
    String imageId;
    @pd.c_2("background")
    String background;
    @pd.c_2("label")
    String label;
    @pd.c_2("action")
    ActionBase action;

    /**
     * Maps string keys to actions, alongside the single action field; either may be null.
     */
    @pd.c_2("actionMap")
    private Map<String, ActionBase> actionMap;

    @pd.c_2("titleStyle")
    ThemeStyleConfig titleStyle;
}
