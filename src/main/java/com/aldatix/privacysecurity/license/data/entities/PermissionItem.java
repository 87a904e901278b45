/*
 * Holds a title, an icon drawable and a description, set only in the constructor and read back
 * through the three getters.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.graphics.drawable.Drawable;

public class PermissionItem {
    private String mTitle;
    private Drawable mIcon;
    private String mDescription;

    public PermissionItem(String title, Drawable icon, String description){
        mTitle = title;
        mIcon = icon;
        mDescription = description;
    }

    public String getTitle(){ return mTitle; }
    public Drawable getIcon(){ return mIcon; }
    public String getDescription(){ return mDescription; }
}
