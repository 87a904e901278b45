/*
 * Builds UPDATE operations on FacebookItem. confirmed stages a new column value in contents, and
 * IdEq limits the update to one primary key.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Updater;

public class FacebookItem_Updater extends Updater<FacebookItem, FacebookItem_Updater> {

    public FacebookItem_Updater(OrmaConnection conn, Schema<FacebookItem> schema) {
        super(conn, schema);
    }

    /**
     * @see {@link FacebookItem#confirmed }
     */
    public FacebookItem_Updater confirmed(boolean confirmed) {
        // The key is the column name escaped the same way as in the table's SQL.
        contents.put("`confirmed`", confirmed);
        return this;
    }

    /**
     * Long.valueOf boxes the id so it can be held as a bind argument.
     */
    public FacebookItem_Updater IdEq(long Id) {
        return where("`Id` = ?", Long.valueOf(Id));
    }

}
