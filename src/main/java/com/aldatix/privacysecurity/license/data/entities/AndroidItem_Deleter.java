/*
 * Orma delete builder for the AndroidItem table; all conditions and execution come from the
 * Deleter base class.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

public class AndroidItem_Deleter extends Deleter<AndroidItem, AndroidItem_Deleter> {

    public AndroidItem_Deleter(OrmaConnection conn, Schema<AndroidItem> schema) {
        super(conn, schema);
    }

}
