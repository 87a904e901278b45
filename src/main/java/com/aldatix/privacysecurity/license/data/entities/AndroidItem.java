/*
 * Orma table entity for one Android app record: package name, title, version, two permission lists
 * and a confirmed flag, with an auto-assigned primary key. As an SNSItem it reports its type, id,
 * title and confirmed state from these fields. icon has no column annotation, so it is never
 * stored and is null after loading.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.gfx.android.orma.annotation.Column;
import com.github.gfx.android.orma.annotation.PrimaryKey;
import com.github.gfx.android.orma.annotation.Table;

import java.util.List;

@Table
public class AndroidItem extends SNSItem {
    /**
     * Indexed, so packagaNameEq lookups can use the index the schema creates.
     */
    @Column(indexed = true)
    @NonNull
    public String packagaName;

    /**
     * Not null; inserting an item without a title throws a NullPointerException in the schema.
     */
    @Column
    @NonNull
    public String title;

    @Column
    @Nullable
    public String version;

    @Column
    @Nullable
    public List<String> permissions;

    @Column
    @Nullable
    public List<String> permissionOthers;

    /**
     * Stored as 1 or 0; new items start unconfirmed.
     */
    @Column
    public boolean confirmed = false;

    /**
     * auto = true lets inserts leave the id out so SQLite assigns it.
     */
    @PrimaryKey(auto = true)
    public long Id;

    public Drawable icon;

    public enum Permission {
        PERMISSION_CALENDER,
        PERMISSION_CAMERA,
        PERMISSION_CONTACTS,
        PERMISSION_LOCATION,
        PERMISSION_MICROPHONE,
        PERMISSION_PHONE,
        PERMISSION_SENSORS,
        PERMISSION_SMS,
        PERMISSION_STORAGE,
        PERMISSION_OTHERS
    }

    @Override
    public Type getType() {
        return Type.Android;
    }

    @Override
    public boolean isConfirmed() {
        return this.confirmed;
    }

    @Override
    public long getId(){
        return this.Id;
    }

    @Override
    public String getTitle(){
        return title;
    }

    /**
     * Debug text shows only id, confirmed state and package name, with each line ending in CRLF.
     */
    @Override
    public String toString() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(CRLF)
                .append("---- <AndroidItem> ----")
                .append(CRLF);
        strBuffer.append("               id: ")
                .append(this.Id)
                .append(CRLF);
        strBuffer.append("      isconfirmed: ")
                .append(this.confirmed)
                .append(CRLF);
        strBuffer.append("       pacagaName: ")
                .append(this.packagaName)
                .append(CRLF);
        strBuffer.append("---- </AndroidItem> ----")
                .append(CRLF);
        return new String(strBuffer);
    }
}
