/*
 * Maps FacebookItem objects to the SQLite table `FacebookItem` for the Orma ORM, and also supplies
 * the table and index DDL. To write a row, getInsertStatement builds the SQL, then either
 * convertToArgs fills an Object array or bindArgs fills a compiled SQLiteStatement. To read,
 * newModelFromCursor rebuilds a model from a cursor row. Every one of these members relies on the
 * same column order: confirmed, title, publisher, iconUrl, permissions, permissionItems, access,
 * accessLink, removeLink, Id. Changing one therefore means changing all of them together. The two
 * string lists are stored as TEXT through BuiltInSerializers.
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

public class FacebookItem_Schema implements Schema<FacebookItem> {

    /**
     * The schema is created and registered before the ColumnDefs below, which take INSTANCE as
     * their owner. Static initializers run in text order, so moving this line under them would
     * give each of them a null owner.
     */
    public final static FacebookItem_Schema INSTANCE = Schemas.register(new FacebookItem_Schema());

    /**
     * Flags 0 mean neither nullable nor indexed, which matches `confirmed` BOOLEAN NOT NULL. The
     * bind methods store the value as the integer 1 or 0.
     */
    public final static ColumnDef<FacebookItem, Boolean> confirmed =
            new ColumnDef<FacebookItem, Boolean>(INSTANCE, "confirmed", boolean.class, "BOOLEAN", 0) {
            };

    /**
     * INDEXED matches the index made by getCreateIndexStatements. Without NULLABLE the column is
     * NOT NULL, which is why convertToArgs rejects a null title.
     */
    public final static ColumnDef<FacebookItem, String> title =
            new ColumnDef<FacebookItem, String>(INSTANCE, "title", String.class, "TEXT", ColumnDef.INDEXED) {
            };

    public final static ColumnDef<FacebookItem, String> publisher =
            new ColumnDef<FacebookItem, String>(INSTANCE, "publisher", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<FacebookItem, String> iconUrl =
            new ColumnDef<FacebookItem, String>(INSTANCE, "iconUrl", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    /**
     * The anonymous TypeHolder subclass captures the generic type List<String>, which a plain
     * class literal cannot express.
     */
    public final static ColumnDef<FacebookItem, List<String>> permissions =
            new ColumnDef<FacebookItem, List<String>>(INSTANCE, "permissions", new TypeHolder<List<String>>() {
            }.getType(), "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<FacebookItem, List<String>> permissionItems =
            new ColumnDef<FacebookItem, List<String>>(INSTANCE, "permissionItems", new TypeHolder<List<String>>() {
            }.getType(), "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<FacebookItem, String> access =
            new ColumnDef<FacebookItem, String>(INSTANCE, "access", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<FacebookItem, String> accessLink =
            new ColumnDef<FacebookItem, String>(INSTANCE, "accessLink", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    public final static ColumnDef<FacebookItem, String> removeLink =
            new ColumnDef<FacebookItem, String>(INSTANCE, "removeLink", String.class, "TEXT", ColumnDef.NULLABLE) {
            };

    /**
     * PRIMARY_KEY | AUTO_VALUE is what lets the insert methods leave Id out when withoutAutoId is
     * true.
     */
    public final static ColumnDef<FacebookItem, Long> Id =
            new ColumnDef<FacebookItem, Long>(INSTANCE, "Id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {
            };

    /**
     * Same positional order as the SQL strings, the argument arrays and the cursor indices below.
     */
    public static final List<ColumnDef<FacebookItem, ?>> $COLUMNS =
            Arrays.asList(confirmed, title, publisher, iconUrl, permissions, permissionItems, access, accessLink, removeLink, Id);

    /**
     * @return {@code FacebookItem.class}
     */
    @Override
    public Class<FacebookItem> getModelClass() {
        return FacebookItem.class;
    }

    /**
     * @return {@code "FacebookItem"}
     */
    @Override
    public String getTableName() {
        return "FacebookItem";
    }

    /**
     * @return {@code "`FacebookItem`"}
     */
    @Override
    public String getEscapedTableName() {
        return "`FacebookItem`";
    }

    /**
     * @return {@code "`FacebookItem`"}
     */
    @Override
    public String getSelectFromTableClause() {
        return "`FacebookItem`";
    }

    /**
     * <pre>
     * new String[]{
     * "`confirmed`" ,
     * "`title`" ,
     * "`publisher`" ,
     * "`iconUrl`" ,
     * "`permissions`" ,
     * "`permissionItems`" ,
     * "`access`" ,
     * "`accessLink`",
     * "`removeLink`",
     * "`Id`"
     * }
     * </pre>
     */
    @Override
    public String[] getDefaultResultColumns() {
        return $DEFAULT_RESULT_COLUMNS;
    }

    /**
     * This order fixes the cursor indices that newModelFromCursor reads: confirmed at numPrefix+0
     * through Id at numPrefix+9.
     */
    public static final String[] $DEFAULT_RESULT_COLUMNS =
            new String[]{"`confirmed`", "`title`", "`publisher`", "`iconUrl`", "`permissions`", "`permissionItems`",
                    "`access`", "`accessLink`", "`removeLink`", "`Id`"};

    @Override
    public String getCreateTableStatement() {
        // Columns flagged NULLABLE become plain TEXT, and the others get NOT NULL. Because Id is
        // INTEGER PRIMARY KEY, SQLite assigns it when an insert omits it.
        return "CREATE TABLE `FacebookItem` (`confirmed` BOOLEAN NOT NULL, `title` TEXT NOT NULL, `publisher` TEXT , `iconUrl` TEXT , `permissions` TEXT , `permissionItems` TEXT , `access` TEXT , `accessLink` TEXT , `removeLink` TEXT , `Id` INTEGER PRIMARY KEY)";
    }

    /**
     * {@code [
     * "CREATE INDEX `index_title_on_FacebookItem` ON `FacebookItem` (`title`)"
     * ]}
     */
    @Override
    public List<String> getCreateIndexStatements() {
        return Arrays.asList("CREATE INDEX `index_title_on_FacebookItem` ON `FacebookItem` (`title`)");
    }

    /**
     * <pre>
     * INSERT OR IGNORE INTO `FacebookItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`permissionItems`,`access`,`accessLink`,`removeLink`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?)
     * </pre>
     *
     * @param onConflictAlgorithm 1 to 5 for ROLLBACK, ABORT, FAIL, IGNORE, REPLACE; anything else for none
     * @param withoutAutoId       true to exclude auto value columns
     */
    @Override
    public String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId) {
        // Example: onConflictAlgorithm 5 with withoutAutoId false gives "INSERT OR REPLACE INTO
        // `FacebookItem` (...,`Id`) VALUES" with 10 placeholders. A value outside 1 to 5, such as
        // 0, leaves a plain INSERT.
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

        // The placeholder count, 9 or 10, must equal the array length in convertToArgs and the
        // highest index bound in bindArgs.
        if (withoutAutoId) {
            s.append(" INTO `FacebookItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`permissionItems`,`access`,`accessLink`,`removeLink`) VALUES (?,?,?,?,?,?,?,?,?)");
        } else {
            s.append(" INTO `FacebookItem` (`confirmed`,`title`,`publisher`,`iconUrl`,`permissions`,`permissionItems`,`access`,`accessLink`,`removeLink`,`Id`) VALUES (?,?,?,?,?,?,?,?,?,?)");
        }

        return s.toString();
    }

    /**
     * @param withoutAutoId true to exclude auto value columns
     */
    @Override
    public Object[] convertToArgs(OrmaConnection conn, FacebookItem model, boolean withoutAutoId) {

        // Slots left unset for null fields stay null and are passed as SQL NULL. Id is last, so
        // dropping it only shortens the array and no other slot moves.
        final Object[] args = new Object[withoutAutoId ? 9 : 10];
        // The boolean is stored as the integer 1 or 0. newModelFromCursor reads any non-zero value
        // back as true.
        args[0] = model.isConfirmed() ? 1 : 0;
        // title is this table's only non-nullable text column, so it fails here with a descriptive
        // message instead of at the database constraint.
        if (model.getTitle() == null) {
            throw new NullPointerException("FacebookItem.title must not be null, or use @Nullable to declare it as NULL");
        }
        args[1] = model.getTitle();
        if (model.publisher != null) {
            args[2] = model.publisher;
        }
        if (model.iconUrl != null) {
            args[3] = model.iconUrl;
        }
        if (model.permissions != null) {
            // Each list is flattened into one string; newModelFromCursor reverses this with
            // deserializeStringList.
            args[4] = BuiltInSerializers.serializeStringList(model.permissions);
        }
        if (model.permissionItems != null) {
            args[5] = BuiltInSerializers.serializeStringList(model.permissionItems);
        }
        if (model.access != null) {
            args[6] = model.access;
        }
        if (model.accessLink != null) {
            args[7] = model.accessLink;
        }
        if (model.removeLink != null) {
            args[8] = model.removeLink;
        }
        if (!withoutAutoId) {
            args[9] = model.getId();
        }

        return args;
    }

    @Override
    public void bindArgs(OrmaConnection conn, SQLiteStatement statement, FacebookItem model,
            boolean withoutAutoId) {

        // SQLiteStatement indices start at 1, so the array slot k here is index k+1: confirmed
        // binds at 1 and Id at 10.
        statement.bindLong(1, model.isConfirmed() ? 1L : 0L);
        statement.bindString(2, model.getTitle());
        // Each nullable column binds NULL explicitly in its else branch. A statement reused for
        // several rows then never keeps a value from the row before.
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
        if (model.permissions != null) {
            statement.bindString(5, BuiltInSerializers.serializeStringList(model.permissions));
        } else {
            statement.bindNull(5);
        }
        if (model.permissionItems != null) {
            statement.bindString(6, BuiltInSerializers.serializeStringList(model.permissionItems));
        } else {
            statement.bindNull(6);
        }
        if (model.access != null) {
            statement.bindString(7, model.access);
        } else {
            statement.bindNull(7);
        }
        if (model.accessLink != null) {
            statement.bindString(8, model.accessLink);
        } else {
            statement.bindNull(8);
        }
        if (model.removeLink != null) {
            statement.bindString(9, model.removeLink);
        } else {
            statement.bindNull(9);
        }
        // With withoutAutoId the statement has only 9 placeholders, so index 10 must stay unbound.
        if (!withoutAutoId) {
            statement.bindLong(10, model.getId());
        }
    }

    /**
     * @param cursor    a cursor whose {@code Cursor#getPosition()} points to the current row
     * @param numPrefix an offset value for column indices when the select result contains multiple tables
     */
    @Override
    public FacebookItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int numPrefix) {
        // Columns are read by position, not by name, so the query must return them in
        // $DEFAULT_RESULT_COLUMNS order, shifted by numPrefix. Example: with numPrefix 3, title is
        // read from index 4 and Id from index 12.
        final FacebookItem model = new FacebookItem();
        model.confirmed = cursor.getLong(numPrefix + 0) != 0L;
        model.title = cursor.getString(numPrefix + 1);
        // Checking isNull first keeps SQL NULL as Java null, and for the list columns it skips
        // deserialization.
        model.publisher = cursor.isNull(numPrefix + 2) ? null : cursor.getString(numPrefix + 2);
        model.iconUrl = cursor.isNull(numPrefix + 3) ? null : cursor.getString(numPrefix + 3);
        model.permissions = cursor.isNull(numPrefix + 4) ? null : BuiltInSerializers.deserializeStringList(cursor.getString(numPrefix + 4));
        model.permissionItems = cursor.isNull(numPrefix + 5) ? null : BuiltInSerializers.deserializeStringList(cursor.getString(numPrefix + 5));
        model.access = cursor.isNull(numPrefix + 6) ? null : cursor.getString(numPrefix + 6);
        model.accessLink = cursor.isNull(numPrefix + 7) ? null : cursor.getString(numPrefix + 7);
        model.removeLink = cursor.isNull(numPrefix + 8) ? null : cursor.getString(numPrefix + 8);
        model.Id = cursor.getLong(numPrefix + 9);
        return model;
    }
}
