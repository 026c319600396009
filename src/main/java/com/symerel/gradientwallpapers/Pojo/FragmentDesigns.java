package com.symerel.gradientwallpapers.Pojo;

import java.io.Serializable;

public class FragmentDesigns implements Serializable {
    private String Colournmae;
    private String IconUrl;
    private String HdImageUrl;

    public String getColournmae() {
        return Colournmae;
    }

    public void setColournmae(String colournmae) {
        Colournmae = colournmae;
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
