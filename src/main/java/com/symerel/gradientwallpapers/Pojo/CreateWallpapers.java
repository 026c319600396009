package com.symerel.gradientwallpapers.Pojo;

/**
 * One kind of wallpaper to create; IconUrl keeps the drawable id as decimal text.
 */
public class CreateWallpapers {
    private String HeaderName;
    private String IconUrl;
    private int Count;

    public String getHeaderName() {
        return HeaderName;
    }

    public void setHeaderName(String headerName) {
        HeaderName = headerName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(int iconUrl) {
        IconUrl = String.valueOf(iconUrl);
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
