/*
 * Builds DELETE statements for the DropboxItem table; IdEq limits the rows removed to the one with
 * the given primary key.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

public class DropboxItem_Deleter extends Deleter<DropboxItem, DropboxItem_Deleter> {

	public DropboxItem_Deleter(OrmaConnection conn, Schema<DropboxItem> schema) {
		super(conn, schema);
	}

	/**
	 * Boxes the long into an Object array so it binds as a single SQL argument.
	 */
	public DropboxItem_Deleter IdEq(long Id) {
		return where("`Id` = ?", new Object[] { Id });
	}
}
