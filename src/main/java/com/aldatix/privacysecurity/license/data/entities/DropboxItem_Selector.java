/*
 * Builds SELECT queries over DropboxItem, narrowing rows by exact title or primary key; each where
 * call returns the selector so conditions chain.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

public class DropboxItem_Selector extends Selector<DropboxItem, DropboxItem_Selector> {

	public DropboxItem_Selector(OrmaConnection conn, Schema<DropboxItem> schema) {
		super(conn, schema);
	}

	/**
	 * Copies an existing condition, which lets clone produce an independent selector carrying the
	 * same filters.
	 */
	public DropboxItem_Selector(OrmaConditionBase<DropboxItem, ?> condition) {
		super(condition);
	}

	@Override
	public DropboxItem_Selector clone() {
		return new DropboxItem_Selector(this);
	}

	/**
	 * The title column is indexed, so this equality filter can use index_title_on_DropboxItem.
	 */
	public DropboxItem_Selector titleEq(String title) {
		return where("`title` = ?", title);
	}

	public DropboxItem_Selector IdEq(long Id) {
		return where("`Id` = ?", new Object[] { Id });
	}
}
