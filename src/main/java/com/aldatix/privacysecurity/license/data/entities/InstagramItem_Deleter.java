/*
 * Builds DELETE operations on InstagramItem rows. IdEq limits a delete to the row with the given
 * primary key and passes the id as a bind argument.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

public class InstagramItem_Deleter extends Deleter<InstagramItem, InstagramItem_Deleter> {

    public InstagramItem_Deleter(OrmaConnection conn, Schema<InstagramItem> schema) {
        super(conn, schema);
    }

    public InstagramItem_Deleter IdEq(long Id) {
        return where("`Id` = ?", Long.valueOf(Id));
    }

}
