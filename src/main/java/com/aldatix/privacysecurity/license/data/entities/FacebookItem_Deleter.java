/*
 * Builds DELETE statements for the FacebookItem table; IdEq limits the rows removed to the one
 * with the given primary key.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

public class FacebookItem_Deleter extends Deleter<FacebookItem, FacebookItem_Deleter> {

	public FacebookItem_Deleter(OrmaConnection conn, Schema<FacebookItem> schema) {
		super(conn, schema);
	}

	public FacebookItem_Deleter IdEq(long Id) {
		// Boxes the long into an Object array so it binds as a single SQL argument.
		return where("`Id` = ?", new Object[] { Id });
	}
}
