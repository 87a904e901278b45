package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

public class TwitterItem_Deleter extends Deleter<TwitterItem, TwitterItem_Deleter> {

    public TwitterItem_Deleter(OrmaConnection conn, Schema<TwitterItem> schema) {
        super(conn, schema);
    }

    /**
     * Appends "`Id` = ?" to the WHERE clause.
     * @param Id This value is automatically escaped. No need for manual escaping.
     * @return this
     */
    public TwitterItem_Deleter IdEq(long Id) {
        return where("`Id` = ?", Id);
    }

}
