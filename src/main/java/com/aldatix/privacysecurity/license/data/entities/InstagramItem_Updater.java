/*
 * Builds UPDATE operations on InstagramItem. confirmed stages a new column value in contents, and
 * IdEq limits which rows the update touches.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Updater;

public class InstagramItem_Updater extends Updater<InstagramItem, InstagramItem_Updater> {

    public InstagramItem_Updater(OrmaConnection conn, Schema<InstagramItem> schema) {
        super(conn, schema);
    }

    /**
     * @see {@link InstagramItem#confirmed }
     */
    public InstagramItem_Updater confirmed(boolean confirmed) {
        // The key is the escaped column name as it appears in the table's SQL.
        contents.put("`confirmed`", confirmed);
        return this;
    }

    /**
     * The id is boxed with Long.valueOf so it can be held as a bind argument.
     */
    public InstagramItem_Updater IdEq(long Id) {
        return where("`Id` = ?", Long.valueOf(Id));
    }

}
