package com.symerel.gradientwallpapers.Adapter;

import android.content.Context;

import com.symerel.gradientwallpapers.Pojo.FragmentDesigns;

import java.util.ArrayList;

/**
 * Grid of online wallpapers: one row per design, its IconUrl thumbnail loaded by Glide as
 * DownloadedAdapter loads an image.
 */
public class DeatilsDesignsAdapter extends DownloadedAdapter {

    public DeatilsDesignsAdapter(Context mContext, ArrayList<FragmentDesigns> imageFetchingList) {
        super(mContext, IconUrls(imageFetchingList));
    }

    private static ArrayList<String> IconUrls(ArrayList<FragmentDesigns> imageFetchingList) {
        ArrayList<String> iconUrls = new ArrayList<>();
        for (FragmentDesigns design : imageFetchingList) {
            iconUrls.add(design.getIconUrl());
        }
        return iconUrls;
    }
}
