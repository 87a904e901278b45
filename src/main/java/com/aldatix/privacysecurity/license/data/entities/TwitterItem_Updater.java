package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Updater;

public class TwitterItem_Updater extends Updater<TwitterItem, TwitterItem_Updater> {

    public TwitterItem_Updater(OrmaConnection conn, Schema<TwitterItem> schema) {
        super(conn, schema);
    }

    /**
     * Sets `confirmed` to the given value.
     * @param confirmed the new value
     * @return this
     */
    public TwitterItem_Updater confirmed(boolean confirmed) {
        contents.put("`confirmed`", confirmed);
        return this;
    }

    /**
     * Appends "`Id` = ?" to the WHERE clause.
     * @param Id This value is automatically escaped. No need for manual escaping.
     * @return this
     */
    public TwitterItem_Updater IdEq(long Id) {
        return where("`Id` = ?", Id);
    }

}
