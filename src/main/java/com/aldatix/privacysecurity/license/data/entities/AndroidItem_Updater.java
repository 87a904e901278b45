/*
 * Orma update builder for AndroidItem that sets the confirmed column on rows chosen by Id.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Updater;

public class AndroidItem_Updater extends Updater<AndroidItem, AndroidItem_Updater> {

    public AndroidItem_Updater(OrmaConnection conn, Schema<AndroidItem> schema) {
        super(conn, schema);
    }

    public AndroidItem_Updater confirmed(boolean confirmed) {
        // Values collect in contents under the quoted column name until the update runs.
        contents.put("`confirmed`", confirmed);
        return this;
    }

    public AndroidItem_Updater IdEq(long Id) {
        return where("`Id` = ?", Id);
    }

}
