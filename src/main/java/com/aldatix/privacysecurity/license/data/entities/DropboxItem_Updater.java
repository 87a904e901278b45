/*
 * Builds UPDATE statements for DropboxItem: confirmed sets the new value and IdEq picks the row,
 * and the two are called in a chain before the update runs.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Updater;

public class DropboxItem_Updater extends Updater<DropboxItem, DropboxItem_Updater> {

	public DropboxItem_Updater(OrmaConnection conn, Schema<DropboxItem> schema) {
		super(conn, schema);
	}

	public DropboxItem_Updater confirmed(boolean confirmed) {
		// Keyed by the escaped column name, so a repeated call replaces the earlier value and does
		// not add a second assignment.
		this.contents.put("`confirmed`", confirmed);
		return this;
	}

	public DropboxItem_Updater IdEq(long Id) {
		return where("`Id` = ?", new Object[] { Id });
	}
}
