/*
 * Holds one design's colour name, thumbnail url and HD image url; Serializable, so a design can go
 * through Java serialization.
 */
package com.symerel.gradientwallpapers.Pojo;

import java.io.Serializable;

public class FragmentDesigns implements Serializable {
    /**
     * Set by FragmentDesignHome from the design_colours array.
     */
    private String ColourName;
    private String IconUrl;
    private String HdImageUrl;

    public String getColourName() {
        return ColourName;
    }

    public void setColourName(String colourName) {
        ColourName = colourName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getHdImageUrl() {
        return HdImageUrl;
    }

    public void setHdImageUrl(String hdImageUrl) {
        HdImageUrl = hdImageUrl;
    }
}
