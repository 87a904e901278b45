/*
 * Maps DropboxItem to its SQLite table for Orma: table name, column definitions, CREATE TABLE and
 * index SQL, INSERT SQL, argument binding and row-to-model reading. Every path uses the same fixed
 * column order, confirmed through token and then Id, which appears in $COLUMNS,
 * $DEFAULT_RESULT_COLUMNS, the INSERT column list, the args array and bound slots, and the cursor
 * offsets. Because Id comes last, an insert without it just drops the final placeholder, so
 * reordering one list without the others would misalign every column. The selector, updater and
 * deleter classes build on this schema through their Schema parameter.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.List;

public class DropboxItem_Schema implements Schema<DropboxItem> {

	/**
	 * Declared before the ColumnDef fields because each of them passes INSTANCE to its
	 * constructor, and static fields start in textual order; moved below them, they would receive
	 * null.
	 */
	public static final DropboxItem_Schema INSTANCE = Schemas.register(new DropboxItem_Schema());

	@Override
	public Class<DropboxItem> getModelClass() {
		return DropboxItem.class;
	}

	@Override
	public String getTableName() {
		return "DropboxItem";
	}

	@Override
	public String getEscapedTableName() {
		return "`DropboxItem`";
	}

	@Override
	public String getSelectFromTableClause() {
		return "`DropboxItem`";
	}

	/**
	 * A flag of 0 marks the column neither nullable nor indexed, which matches NOT NULL in the
	 * CREATE TABLE statement.
	 */
	public static final ColumnDef<DropboxItem, Boolean> confirmed = new ColumnDef<DropboxItem, Boolean>(INSTANCE,
			"confirmed", boolean.class, "BOOLEAN", 0) {
	};

	/**
	 * Not NULLABLE, so the column is NOT NULL, and INDEXED matches the single index from
	 * getCreateIndexStatements.
	 */
	public static final ColumnDef<DropboxItem, String> title = new ColumnDef<DropboxItem, String>(INSTANCE, "title",
			String.class, "TEXT", ColumnDef.INDEXED) {
	};

	public static final ColumnDef<DropboxItem, String> publisher = new ColumnDef<DropboxItem, String>(INSTANCE,
			"publisher", String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	public static final ColumnDef<DropboxItem, String> iconUrl = new ColumnDef<DropboxItem, String>(INSTANCE, "iconUrl",
			String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	public static final ColumnDef<DropboxItem, Integer> permission = new ColumnDef<DropboxItem, Integer>(INSTANCE,
			"permission", int.class, "INTEGER", 0) {
	};

	public static final ColumnDef<DropboxItem, String> subjectUid = new ColumnDef<DropboxItem, String>(INSTANCE,
			"subjectUid", String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	public static final ColumnDef<DropboxItem, String> appId = new ColumnDef<DropboxItem, String>(INSTANCE, "appId",
			String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	public static final ColumnDef<DropboxItem, String> requestId = new ColumnDef<DropboxItem, String>(INSTANCE,
			"requestId", String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	public static final ColumnDef<DropboxItem, String> token = new ColumnDef<DropboxItem, String>(INSTANCE, "token",
			String.class, "TEXT", ColumnDef.NULLABLE) {
	};

	/**
	 * In SQLite, INTEGER PRIMARY KEY aliases the rowid, so an insert that omits Id gets a key
	 * assigned.
	 */
	public static final ColumnDef<DropboxItem, Long> Id = new ColumnDef<DropboxItem, Long>(INSTANCE, "Id", long.class,
			"INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {
	};

	/**
	 * This list and the array below must keep the same order as the cursor offsets 0 to 9 in
	 * newModelFromCursor.
	 */
	public static final List<ColumnDef<DropboxItem, ?>> $COLUMNS = Arrays.asList(confirmed, title, publisher, iconUrl,
			permission, subjectUid, appId, requestId, token, Id);

	public static final String[] $DEFAULT_RESULT_COLUMNS = { "`confirmed`", "`title`", "`publisher`", "`iconUrl`",
			"`permission`", "`subjectUid`", "`appId`", "`requestId`", "`token`", "`Id`" };

	@Override
	public String[] getDefaultResultColumns() {
		return $DEFAULT_RESULT_COLUMNS;
	}

	@Override
	public String getCreateTableStatement() {
		return "CREATE TABLE `DropboxItem` (`confirmed` BOOLEAN NOT NULL, `title` TEXT NOT NULL, `publisher` TEXT , `iconUrl` TEXT , `permission` INTEGER NOT NULL, `subjectUid` TEXT , `appId` TEXT , `requestId` TEXT , `token` TEXT , `Id` INTEGER PRIMARY KEY)";
	}

	@Override
	public List<String> getCreateIndexStatements() {
		return Arrays.asList("CREATE INDEX `index_title_on_DropboxItem` ON `DropboxItem` (`title`)");
	}

	/**
	 * The case numbers follow Android's SQLiteDatabase conflict constants, for example 5 gives
	 * INSERT OR REPLACE. 0 or any unmatched value appends nothing and leaves a plain INSERT.
	 */
	@Override
	public String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId) {

		StringBuilder s = new StringBuilder();
		s.append("INSERT");
		switch (onConflictAlgorithm) {
		case 5:
			s.append(" OR REPLACE");
			break;
		case 1:
			s.append(" OR ROLLBACK");
			break;
		case 2:
			s.append(" OR ABORT");
			break;
		case 3:
			s.append(" OR FAIL");
			break;
		case 4:
			s.append(" OR IGNORE");
			break;
		}

		// True leaves out Id and uses 9 placeholders, so SQLite picks the key; false inserts the
		// model's own Id as the tenth value.
		if (withoutAutoId) {
			s.append(" INTO `DropboxItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permission`,`subjectUid`,`appId`,`requestId`,`token`) VALUES (?,?,?,?,?,?,?,?,?)");
		} else {
			s.append(" INTO `DropboxItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permission`,`subjectUid`,`appId`,`requestId`,`token`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?)");
		}
		return s.toString();
	}

	@Override
	public Object[] convertToArgs(OrmaConnection conn, DropboxItem model, boolean withoutAutoId) {

		// Sized to the placeholder count chosen in getInsertStatement for the same flag: 9 without
		// Id, 10 with it.
		Object[] args = new Object[withoutAutoId ? 9 : 10];
		// Booleans go in as 1 or 0, and newModelFromCursor reads back any non-zero value as true.
		args[0] = model.isConfirmed() ? 1 : 0;
		// Fails before the insert because the title column is NOT NULL.
		if (model.getTitle() == null) {
			throw new NullPointerException(
					"DropboxItem.title must not be null, or use @Nullable to declare it as NULL");
		}
		args[1] = model.getTitle();
		// Skipping a null leaves that slot at the array's default null, which binds as SQL NULL.
		if (model.publisher != null) {
			args[2] = model.publisher;
		}
		if (model.iconUrl != null) {
			args[3] = model.iconUrl;
		}
		args[4] = model.permission;
		if (model.subjectUid != null) {
			args[5] = model.subjectUid;
		}
		if (model.appId != null) {
			args[6] = model.appId;
		}
		if (model.requestId != null) {
			args[7] = model.requestId;
		}
		if (model.token != null) {
			args[8] = model.token;
		}
		// Index 9 exists only in the 10-slot array, so this check must match the sizing above.
		if (!withoutAutoId) {
			args[9] = model.getId();
		}
		return args;
	}

	@Override
	public void bindArgs(OrmaConnection conn, SQLiteStatement statement, DropboxItem model,
			boolean withoutAutoId) {

		// SQLite placeholders count from 1, so slot n here matches args[n-1] in convertToArgs.
		statement.bindLong(1, model.isConfirmed() ? 1 : 0);
		statement.bindString(2, model.getTitle());
		if (model.publisher != null) {
			statement.bindString(3, model.publisher);
		} else {
			statement.bindNull(3);
		}

		if (model.iconUrl != null) {
			statement.bindString(4, model.iconUrl);
		} else {
			statement.bindNull(4);
		}
		statement.bindLong(5, model.permission);
		if (model.subjectUid != null) {
			statement.bindString(6, model.subjectUid);
		} else {
			statement.bindNull(6);
		}
		if (model.appId != null) {
			statement.bindString(7, model.appId);
		} else {
			statement.bindNull(7);
		}
		if (model.requestId != null) {
			statement.bindString(8, model.requestId);
		} else {
			statement.bindNull(8);
		}
		if (model.token != null) {
			statement.bindString(9, model.token);
		} else {
			statement.bindNull(9);
		}
		// Slot 10 exists only in the statement built with withoutAutoId false.
		if (!withoutAutoId) {
			statement.bindLong(10, model.getId());
		}
	}

	/**
	 * Reads columns at offset plus their position in the fixed order, so a row whose model columns
	 * begin later (offset 3, say) takes Id from column 12. Nullable text columns are checked with
	 * isNull first so SQL NULL becomes null.
	 */
	@Override
	public DropboxItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int offset) {

		DropboxItem model = new DropboxItem();
		model.confirmed = (cursor.getLong(offset + 0) != 0);
		model.title = cursor.getString(offset + 1);
		model.publisher = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		model.iconUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		model.permission = cursor.getInt(offset + 4);
		model.subjectUid = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		model.appId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
		model.requestId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
		model.token = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
		// Id is read last, matching its place at the end of the column lists.
		model.Id = cursor.getLong(offset + 9);
		return model;
	}
}
