/*
 * Maps InstagramItem objects to the SQLite table `InstagramItem` for the Orma ORM, and also
 * supplies the table and index DDL. getInsertStatement builds the SQL, then convertToArgs or
 * bindArgs supplies the values; newModelFromCursor rebuilds a model from a row. All of them share
 * one column order: confirmed, title, publisher, iconUrl, permissions, token, csrftoken, Id.
 * Unlike the other text columns, permissions is non-nullable, which shapes how it is checked,
 * bound and read.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.internal.Schemas;
import com.github.gfx.android.orma.internal.TypeHolder;

import java.util.Arrays;
import java.util.List;

public class InstagramItem_Schema implements Schema<InstagramItem> {

    /**
     * INSTANCE must be initialized before the ColumnDefs below, which take it as their owner.
     * Static fields initialize in text order.
     */
    public final static InstagramItem_Schema INSTANCE = Schemas.register(new InstagramItem_Schema());

    public final static ColumnDef<InstagramItem, Boolean> confirmed =
            new ColumnDef<InstagramItem, Boolean>(INSTANCE, "confirmed", boolean.class, "BOOLEAN", 0) {
            };

    public final static ColumnDef<InstagramItem, String> title =
            new ColumnDef<InstagramItem, String>(INSTANCE, "title", String.class, "TEXT", ColumnDef.INDEXED) {
            };

    public final static ColumnDef<InstagramItem, String> publisher =
            new ColumnDef<InstagramItem, String>(INSTANCE, "publisher", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<InstagramItem, String> iconUrl =
            new ColumnDef<InstagramItem, String>(INSTANCE, "iconUrl", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    /**
     * Flags 0, not NULLABLE, make this column NOT NULL. So convertToArgs throws on a null list,
     * and newModelFromCursor reads it without an isNull check.
     */
    public final static ColumnDef<InstagramItem, List<String>> permissions =
            new ColumnDef<InstagramItem, List<String>>(INSTANCE, "permissions", new TypeHolder<List<String>>() {
            }.getType(), "TEXT", 0) {
            };

    public final static ColumnDef<InstagramItem, String> token =
            new ColumnDef<InstagramItem, String>(INSTANCE, "token", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<InstagramItem, String> csrftoken =
            new ColumnDef<InstagramItem, String>(INSTANCE, "csrftoken", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    /**
     * PRIMARY_KEY | AUTO_VALUE is what lets the insert methods leave Id out when withoutAutoId is
     * true.
     */
    public final static ColumnDef<InstagramItem, Long> Id =
            new ColumnDef<InstagramItem, Long>(INSTANCE, "Id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {
            };

    public static final List<ColumnDef<InstagramItem, ?>> $COLUMNS =
            Arrays.asList(confirmed, title, publisher, iconUrl, permissions, token, csrftoken, Id);

    /**
     * @return {@code InstagramItem.class}
     */
    @Override
    public Class<InstagramItem> getModelClass() {
        return InstagramItem.class;
    }

    /**
     * @return {@code "InstagramItem"}
     */
    @Override
    public String getTableName() {
        return "InstagramItem";
    }

    /**
     * @return {@code "`InstagramItem`"}
     */
    @Override
    public String getEscapedTableName() {
        return "`InstagramItem`";
    }

    /**
     * @return {@code "`InstagramItem`"}
     */
    @Override
    public String getSelectFromTableClause() {
        return "`InstagramItem`";
    }

    /**
     * <pre>
     * new String[]{
     * "`confirmed`" ,
     * "`title`" ,
     * "`publisher`" ,
     * "`iconUrl`" ,
     * "`permissions`" ,
     * "`token`" ,
     * "`csrftoken`" ,
     * "`Id`"
     * }
     * </pre>
     */
    @Override
    public String[] getDefaultResultColumns() {
        return $DEFAULT_RESULT_COLUMNS;
    }

    /**
     * This order fixes the cursor indices: confirmed at numPrefix+0 through Id at numPrefix+7.
     */
    public static final String[] $DEFAULT_RESULT_COLUMNS =
            new String[]{"`confirmed`", "`title`", "`publisher`", "`iconUrl`", "`permissions`", "`token`", "`csrftoken`", "`Id`"};

    @Override
    public String getCreateTableStatement() {
        // Because Id is INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves it out.
        return "CREATE TABLE `InstagramItem` (`confirmed` BOOLEAN NOT NULL, `title` TEXT NOT NULL, `publisher` TEXT , `iconUrl` TEXT , `permissions` TEXT NOT NULL, `token` TEXT , `csrftoken` TEXT , `Id` INTEGER PRIMARY KEY)";
    }

    /**
     * {@code [
     * "CREATE INDEX `index_title_on_InstagramItem` ON `InstagramItem` (`title`)"
     * ]}
     */
    @Override
    public List<String> getCreateIndexStatements() {
        return Arrays.asList("CREATE INDEX `index_title_on_InstagramItem` ON `InstagramItem` (`title`)");
    }

    /**
     * <pre>
     * INSERT OR IGNORE INTO `InstagramItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`token`,`csrftoken`,`Id`) VALUES (?,?,?,?,?,?,?,?)
     * </pre>
     *
     * @param onConflictAlgorithm 1 to 5 for ROLLBACK, ABORT, FAIL, IGNORE, REPLACE; anything else for none
     * @param withoutAutoId       true to exclude auto value columns
     */
    @Override
    public String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId) {
        // Example: onConflictAlgorithm 4 with withoutAutoId true gives "INSERT OR IGNORE INTO
        // `InstagramItem`" with seven columns and seven placeholders. A code outside 1 to 5 adds
        // no conflict clause.
        StringBuilder s = new StringBuilder();
        s.append("INSERT");
        switch (onConflictAlgorithm) {
            case 1: {
                s.append(" OR ROLLBACK");
                break;
            }
            case 2: {
                s.append(" OR ABORT");
                break;
            }
            case 3: {
                s.append(" OR FAIL");
                break;
            }
            case 4: {
                // e.g., INSERT OR IGNORE
                s.append(" OR IGNORE");
                break;
            }
            case 5: {
                s.append(" OR REPLACE");
                break;
            }
            default:
                break;
        }

        // The placeholder count, 7 or 8, must match the array length in convertToArgs and the
        // highest index in bindArgs.
        if (withoutAutoId) {
            s.append(" INTO `InstagramItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`token`,`csrftoken`) VALUES (?,?,?,?,?,?,?)");
        } else {
            s.append(" INTO `InstagramItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`token`,`csrftoken`,`Id`) VALUES (?,?,?,?,?,?,?,?)");
        }

        return s.toString();
    }

    /**
     * @param withoutAutoId true to exclude auto value columns
     */
    @Override
    public Object[] convertToArgs(OrmaConnection conn, InstagramItem model, boolean withoutAutoId) {

        // Slots for null nullable fields are left as null, which means SQL NULL. Id is last, so
        // leaving it out changes no other index.
        final Object[] args = new Object[withoutAutoId ? 7 : 8];
        args[0] = model.isConfirmed() ? 1 : 0;
        // title and permissions are the only non-nullable reference fields here, so each fails
        // early with a descriptive message.
        if (model.getTitle() == null) {
            throw new NullPointerException("InstagramItem.title must not be null, or use @Nullable to declare it as NULL");
        }
        args[1] = model.getTitle();
        if (model.publisher != null) {
            args[2] = model.publisher;
        }
        if (model.iconUrl != null) {
            args[3] = model.iconUrl;
        }
        if (model.permissions == null) {
            throw new NullPointerException("InstagramItem.permissions must not be null, or use @Nullable to declare it as NULL");
        }
        // The list is stored as a single string; newModelFromCursor reverses this with
        // deserializeStringList.
        args[4] = BuiltInSerializers.serializeStringList(model.permissions);
        if (model.token != null) {
            args[5] = model.token;
        }
        if (model.csrftoken != null) {
            args[6] = model.csrftoken;
        }
        if (!withoutAutoId) {
            args[7] = model.getId();
        }

        return args;
    }

    @Override
    public void bindArgs(OrmaConnection conn, SQLiteStatement statement, InstagramItem model,
            boolean withoutAutoId) {

        // Binding indices start at 1, one more than the matching convertToArgs slot: confirmed at
        // 1, Id at 8.
        statement.bindLong(1, model.isConfirmed() ? 1L : 0L);
        statement.bindString(2, model.getTitle());
        // Nullable columns bind NULL explicitly, so a reused statement never keeps an earlier
        // row's value.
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
        // Serialized with no NULL branch, matching the NOT NULL column.
        statement.bindString(5, BuiltInSerializers.serializeStringList(model.permissions));
        if (model.token != null) {
            statement.bindString(6, model.token);
        } else {
            statement.bindNull(6);
        }
        if (model.csrftoken != null) {
            statement.bindString(7, model.csrftoken);
        } else {
            statement.bindNull(7);
        }
        // Without the Id column the statement has only 7 placeholders, so index 8 must stay
        // unbound.
        if (!withoutAutoId) {
            statement.bindLong(8, model.getId());
        }
    }

    /**
     * @param cursor    a cursor whose {@code Cursor#getPosition()} points to the current row
     * @param numPrefix an offset value for column indices when the select result contains multiple tables
     */
    @Override
    public InstagramItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int numPrefix) {
        // Reads by position, so the query must return the $DEFAULT_RESULT_COLUMNS order shifted by
        // numPrefix. Example: with numPrefix 2, csrftoken comes from index 8.
        final InstagramItem model = new InstagramItem();
        model.confirmed = cursor.getLong(numPrefix + 0) != 0L;
        model.title = cursor.getString(numPrefix + 1);
        model.publisher = cursor.isNull(numPrefix + 2) ? null : cursor.getString(numPrefix + 2);
        model.iconUrl = cursor.isNull(numPrefix + 3) ? null : cursor.getString(numPrefix + 3);
        // No isNull check, because the column is NOT NULL.
        model.permissions = BuiltInSerializers.deserializeStringList(cursor.getString(numPrefix + 4));
        model.token = cursor.isNull(numPrefix + 5) ? null : cursor.getString(numPrefix + 5);
        model.csrftoken = cursor.isNull(numPrefix + 6) ? null : cursor.getString(numPrefix + 6);
        model.Id = cursor.getLong(numPrefix + 7);
        return model;
    }
}
