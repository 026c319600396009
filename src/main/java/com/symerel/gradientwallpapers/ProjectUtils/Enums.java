/*
 * Groups request codes; RequestCode has WallpaperTypes as its only constant.
 */
package com.symerel.gradientwallpapers.ProjectUtils;

public class Enums {
    public enum RequestCode {
        WallpaperTypes
    }
}
