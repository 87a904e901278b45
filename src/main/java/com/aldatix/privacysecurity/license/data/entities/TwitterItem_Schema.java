/*
 * Maps TwitterItem to a SQLite table for the Orma library: column definitions, table and index
 * DDL, the INSERT text, two ways of passing a model's values (an Object[] or direct binds on a
 * SQLiteStatement), and the reverse conversion from a Cursor row. All of these use one column
 * order: confirmed, title, publisher, iconUrl, permission, enableRevoke, auth_token, token, then
 * Id, so moving a column means changing every one of them together. Keeping Id last lets the
 * auto-id variants simply drop the final slot.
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

public class TwitterItem_Schema implements Schema<TwitterItem> {

    /**
     * Registered singleton; the ColumnDef fields below pass it in, and Java's textual static
     * initialisation order makes it exist before they do.
     */
    public static final TwitterItem_Schema INSTANCE = Schemas.register(new TwitterItem_Schema());

    public static final ColumnDef<TwitterItem, Boolean> confirmed = new ColumnDef<TwitterItem, Boolean>(INSTANCE, "confirmed", boolean.class, "BOOLEAN", 0) {};

    /**
     * The only TEXT column without NULLABLE and the only indexed one, so it becomes NOT NULL in
     * the CREATE TABLE text and gets the single index below.
     */
    public static final ColumnDef<TwitterItem, String> title = new ColumnDef<TwitterItem, String>(INSTANCE, "title", String.class, "TEXT", ColumnDef.INDEXED) {};

    public static final ColumnDef<TwitterItem, String> publisher = new ColumnDef<TwitterItem, String>(INSTANCE, "publisher", String.class, "TEXT", ColumnDef.NULLABLE) {};

    public static final ColumnDef<TwitterItem, String> iconUrl = new ColumnDef<TwitterItem, String>(INSTANCE, "iconUrl", String.class, "TEXT", ColumnDef.NULLABLE) {};

    public static final ColumnDef<TwitterItem, Integer> permission = new ColumnDef<TwitterItem, Integer>(INSTANCE, "permission", int.class, "INTEGER", 0) {};

    public static final ColumnDef<TwitterItem, Boolean> enableRevoke = new ColumnDef<TwitterItem, Boolean>(INSTANCE, "enableRevoke", boolean.class, "BOOLEAN", 0) {};

    public static final ColumnDef<TwitterItem, String> auth_token = new ColumnDef<TwitterItem, String>(INSTANCE, "auth_token", String.class, "TEXT", ColumnDef.NULLABLE) {};

    public static final ColumnDef<TwitterItem, String> token = new ColumnDef<TwitterItem, String>(INSTANCE, "token", String.class, "TEXT", ColumnDef.NULLABLE) {};

    /**
     * As an INTEGER PRIMARY KEY it is SQLite's rowid alias, so leaving it out of an insert lets
     * SQLite assign the next id.
     */
    public static final ColumnDef<TwitterItem, Long> Id = new ColumnDef<TwitterItem, Long>(INSTANCE, "Id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {};

    public static final List<ColumnDef<TwitterItem, ?>> $COLUMNS
            = Arrays.asList(confirmed, title, publisher, iconUrl, permission, enableRevoke, auth_token, token, Id);

    /**
     * Backtick-quoted names in the order newModelFromCursor reads them; offset 8 is Id.
     */
    public static final String[] $DEFAULT_RESULT_COLUMNS
            = {"`confirmed`", "`title`", "`publisher`", "`iconUrl`", "`permission`", "`enableRevoke`", "`auth_token`", "`token`", "`Id`"
    };

    @Override
    public Class<TwitterItem> getModelClass() {
        return TwitterItem.class;
    }

    @Override
    public String getTableName() {
        return "TwitterItem";
    }

    @Override
    public String getEscapedTableName() {
        return "`TwitterItem`";
    }

    @Override
    public String getSelectFromTableClause() {
        return "`TwitterItem`";
    }

    @Override
    public String[] getDefaultResultColumns() {
        return $DEFAULT_RESULT_COLUMNS;
    }

    @Override
    public String getCreateTableStatement() {
        return "CREATE TABLE `TwitterItem` (`confirmed` BOOLEAN NOT NULL, `title` TEXT NOT NULL, `publisher` TEXT , `iconUrl` TEXT , `permission` INTEGER NOT NULL, `enableRevoke` BOOLEAN NOT NULL, `auth_token` TEXT , `token` TEXT , `Id` INTEGER PRIMARY KEY)";
    }

    @Override
    public List<String> getCreateIndexStatements() {
        return Arrays.asList("CREATE INDEX `index_title_on_TwitterItem` ON `TwitterItem` (`title`)");
    }

    /**
     * conflictAlgorithm 1 to 5 follows the SQLiteDatabase CONFLICT_ constants (ROLLBACK, ABORT,
     * FAIL, IGNORE, REPLACE); 0 or any other value adds no OR clause. Example: (5, true) yields
     * INSERT OR REPLACE INTO `TwitterItem` with eight columns and eight placeholders.
     */
    @Override
    public String getInsertStatement(int conflictAlgorithm, boolean withoutAutoId) {
        StringBuilder s = new StringBuilder();
        s.append("INSERT");
        switch(conflictAlgorithm) {
            case 1: s.append(" OR ROLLBACK"); break;
            case 2: s.append(" OR ABORT"); break;
            case 3: s.append(" OR FAIL"); break;
            case 4: s.append(" OR IGNORE"); break;
            case 5: s.append(" OR REPLACE"); break;
        }
        // withoutAutoId drops the Id column and its placeholder so SQLite assigns the key;
        // otherwise the model's own Id is written.
        if (withoutAutoId) {
            s.append(" INTO `TwitterItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permission`,`enableRevoke`,`auth_token`,`token`) VALUES (?,?,?,?,?,?,?,?)");
        } else {
            s.append(" INTO `TwitterItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permission`,`enableRevoke`,`auth_token`,`token`,`Id`) VALUES (?,?,?,?,?,?,?,?,?)");
        }
        return s.toString();
    }

    /**
     * Array form of the same values, sized 8 without Id or 9 with it; booleans become 1 or 0.
     */
    @Override
    public Object[] convertToArgs(OrmaConnection conn, TwitterItem model, boolean withoutAutoId) {
        Object[] args = new Object[withoutAutoId ? 8 : 9];
        args[0] = (model.isConfirmed() ? 1 : 0);
        // title is NOT NULL, so a null title fails here before any SQL runs.
        if (model.getTitle() == null) {
            throw new NullPointerException("TwitterItem.title must not be null, or use @Nullable to declare it as NULL");
        }
        args[1] = model.getTitle();
        // nullable columns keep their slot and stay null when unset
        if (model.publisher != null) {
            args[2] = model.publisher;
        }
        if (model.iconUrl != null) {
            args[3] = model.iconUrl;
        }
        args[4] = model.permission;
        args[5] = (model.enableRevoke ? 1 : 0);
        if (model.auth_token != null) {
            args[6] = model.auth_token;
        }
        if (model.token != null) {
            args[7] = model.token;
        }
        // Slot 8 exists only in the nine-element array.
        if (!withoutAutoId) {
            args[8] = model.getId();
        }
        return args;
    }

    /**
     * Binds the same values straight onto a prepared statement; SQLiteStatement indexes start at
     * 1, and index++ keeps each bind aligned with the placeholder order of getInsertStatement.
     */
    @Override
    public void bindArgs(OrmaConnection conn, SQLiteStatement statement, TwitterItem model, boolean withoutAutoId) {
        int index = 1;
        statement.bindLong(index++, model.isConfirmed() ? 1L : 0L);
        statement.bindString(index++, model.getTitle());
        // A null nullable column must still consume its index, hence bindNull rather than skipping
        // it.
        if (model.publisher != null) {
            statement.bindString(index++, model.publisher);
        } else {
            statement.bindNull(index++);
        }
        if (model.iconUrl != null) {
            statement.bindString(index++, model.iconUrl);
        } else {
            statement.bindNull(index++);
        }
        statement.bindLong(index++, model.permission);
        statement.bindLong(index++, model.enableRevoke ? 1L : 0L);
        if (model.auth_token != null) {
            statement.bindString(index++, model.auth_token);
        } else {
            statement.bindNull(index++);
        }
        if (model.token != null) {
            statement.bindString(index++, model.token);
        } else {
            statement.bindNull(index++);
        }
        if (!withoutAutoId) {
            statement.bindLong(index++, model.getId());
        }
    }

    /**
     * Rebuilds a model from a row whose columns begin at _start and follow
     * $DEFAULT_RESULT_COLUMNS. Example: with _start 0, confirmed is read from column 0 and Id from
     * column 8.
     */
    @Override
    public TwitterItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int _start) {
        TwitterItem model = new TwitterItem();
        // Booleans are stored as integers; any nonzero value reads as true.
        model.confirmed = cursor.getLong(_start + 0) != 0;
        model.title = cursor.getString(_start + 1);
        // The isNull check keeps SQL NULL as Java null for the nullable columns.
        model.publisher = cursor.isNull(_start + 2) ? null : cursor.getString(_start + 2);
        model.iconUrl = cursor.isNull(_start + 3) ? null : cursor.getString(_start + 3);
        model.permission = cursor.getInt(_start + 4);
        model.enableRevoke = cursor.getLong(_start + 5) != 0;
        model.auth_token = cursor.isNull(_start + 6) ? null : cursor.getString(_start + 6);
        model.token = cursor.isNull(_start + 7) ? null : cursor.getString(_start + 7);
        model.Id = cursor.getLong(_start + 8);
        return model;
    }

}
