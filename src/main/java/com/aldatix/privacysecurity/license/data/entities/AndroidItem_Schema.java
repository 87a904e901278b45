/*
 * Maps AndroidItem to the SQLite table `AndroidItem` for Orma. It supplies column definitions, DDL
 * and insert SQL. It converts a model to statement arguments and a cursor row back to a model.
 * Column order is fixed by $COLUMNS and must match the positions used in the insert statement,
 * convertToArgs, bindArgs and newModelFromCursor. Id comes last so it can be dropped when the
 * database assigns ids.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.internal.Schemas;
import com.github.gfx.android.orma.internal.TypeHolder;

import java.util.Arrays;
import java.util.List;

public class AndroidItem_Schema implements Schema<com.aldatix.privacysecurity.license.data.entities.AndroidItem>{

  /**
   * Registered with Schemas at class load. It is declared before the ColumnDef fields, which take
   * INSTANCE; placed after them, they would receive null.
   */
  public static final AndroidItem_Schema INSTANCE = Schemas.register(new AndroidItem_Schema());

  @Override
  public Class<AndroidItem> getModelClass(){ return AndroidItem.class; }

  @Override
  public String getTableName(){ return "AndroidItem"; }

  @Override
  public String getEscapedTableName(){ return "`AndroidItem`"; }

  @Override
  public String getSelectFromTableClause(){ return "`AndroidItem`"; }

  /**
   * Flag 0 means NOT NULL without an index; NULLABLE, INDEXED, PRIMARY_KEY and AUTO_VALUE match
   * the DDL below.
   */
  public static final ColumnDef<AndroidItem, Boolean> confirmed = new ColumnDef<AndroidItem, Boolean>(INSTANCE,"confirmed",boolean.class,"BOOLEAN",0) {};

  public static final ColumnDef<AndroidItem, String> packagaName = new ColumnDef<AndroidItem, String>(INSTANCE,"packagaName",String.class,"TEXT",ColumnDef.INDEXED) {};

  public static final ColumnDef<AndroidItem, String> title = new ColumnDef<AndroidItem, String>(INSTANCE,"title",String.class,"TEXT",0) {};

  public static final ColumnDef<AndroidItem, String> version = new ColumnDef<AndroidItem, String>(INSTANCE,"version",String.class,"TEXT",ColumnDef.NULLABLE) {};

  /**
   * List columns are stored as TEXT; TypeHolder captures the full List<String> type, which a class
   * literal cannot express.
   */
  public static final ColumnDef<AndroidItem, List<String>> permissions = new ColumnDef<AndroidItem, List<String>>(INSTANCE,"permissions",new TypeHolder<List<String>>(){}.getType(),"TEXT",ColumnDef.NULLABLE) {};

  public static final ColumnDef<AndroidItem, List<String>> permissionOthers = new ColumnDef<AndroidItem, List<String>>(INSTANCE,"permissionOthers",new TypeHolder<List<String>>(){}.getType(),"TEXT",ColumnDef.NULLABLE) {};

  /**
   * Matches INTEGER PRIMARY KEY in the DDL, which SQLite fills with a rowid when no id is
   * supplied.
   */
  public static final ColumnDef<AndroidItem, Long> Id = new ColumnDef<AndroidItem, Long>(INSTANCE,"Id",long.class,"INTEGER",ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {};

  public static final List<ColumnDef<AndroidItem, ?>> $COLUMNS = Arrays.asList(
    confirmed,
    packagaName,
    title,
    version,
    permissions,
    permissionOthers,
    Id
  );

  /**
   * Backtick-quoted names in $COLUMNS order, so a row from a default select lines up with the
   * offsets in newModelFromCursor.
   */
  public static final String[] $DEFAULT_RESULT_COLUMNS = new String[]{
    "`confirmed`",
    "`packagaName`",
    "`title`",
    "`version`",
    "`permissions`",
    "`permissionOthers`",
    "`Id`"
  };

  @Override
  public String[] getDefaultResultColumns() {
    return $DEFAULT_RESULT_COLUMNS;
  }

  @Override
  public String getCreateTableStatement(){
    // NOT NULL is set only on confirmed, packagaName and title, matching the @NonNull fields and
    // the null checks in convertToArgs.
    return "CREATE TABLE `AndroidItem` (`confirmed` BOOLEAN NOT NULL, `packagaName` TEXT NOT NULL, `title` TEXT NOT NULL, `version` TEXT , `permissions` TEXT , `permissionOthers` TEXT , `Id` INTEGER PRIMARY KEY)";
  }

  @Override
  public List<String> getCreateIndexStatements() {
    // One index on packagaName, named after the column and table.
    return Arrays.asList("CREATE INDEX `index_packagaName_on_AndroidItem` ON `AndroidItem` (`packagaName`)");
  }

  @Override
  public String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId){
    StringBuilder s = new StringBuilder();
    s.append("INSERT");
    // Values not listed, such as CONFLICT_NONE, leave a plain INSERT; CONFLICT_REPLACE gives
    // INSERT OR REPLACE INTO.
    switch (onConflictAlgorithm) {
      case SQLiteDatabase.CONFLICT_ROLLBACK: s.append(" OR ROLLBACK"); break;
      case SQLiteDatabase.CONFLICT_ABORT: s.append(" OR ABORT"); break;
      case SQLiteDatabase.CONFLICT_FAIL: s.append(" OR FAIL"); break;
      case SQLiteDatabase.CONFLICT_IGNORE: s.append(" OR IGNORE"); break;
      case SQLiteDatabase.CONFLICT_REPLACE: s.append(" OR REPLACE"); break;
    }
    // withoutAutoId drops Id so SQLite assigns it; the placeholder count (6 or 7) must equal the
    // array size in convertToArgs.
    if (withoutAutoId) {
      s.append(" INTO `AndroidItem` (`confirmed`,`packagaName`,`title`,`version`,`permissions`,`permissionOthers`) VALUES (?,?,?,?,?,?)");
    } else {
      s.append(" INTO `AndroidItem` (`confirmed`,`packagaName`,`title`,`version`,`permissions`,`permissionOthers`,`Id`) VALUES (?,?,?,?,?,?,?)");
    }
    return s.toString();
  }

  @Override
  public Object[] convertToArgs(OrmaConnection conn, AndroidItem model, boolean withoutAutoId){
    Object[] args = new Object[withoutAutoId ? 6 : 7];
    // Booleans go in as 1 or 0, which newModelFromCursor reads back with != 0.
    args[0] = model.isConfirmed() ? 1 : 0;
    // Non-null columns fail here with a NullPointerException instead of a later SQLite constraint
    // error.
    if (model.packagaName == null) {
      throw new NullPointerException("AndroidItem.packagaName must not be null, or use @Nullable to declare it as NULL");
    }
    args[1] = model.packagaName;
    if (model.getTitle() == null) {
      throw new NullPointerException("AndroidItem.title must not be null, or use @Nullable to declare it as NULL");
    }
    args[2] = model.getTitle();
    // Nullable columns that are unset stay null in the array.
    if (model.version != null) {
        args[3] = model.version;
    }
    if (model.permissions != null) {
      // Orma's string list serializer turns each list into one TEXT value, which the matching
      // deserializer reads back.
      args[4] = com.github.gfx.android.orma.BuiltInSerializers.serializeStringList(model.permissions);
    }
    if (model.permissionOthers != null) {
      args[5] = com.github.gfx.android.orma.BuiltInSerializers.serializeStringList(model.permissionOthers);
    }
    // Id fills index 6 only when the caller supplies ids.
    if (!withoutAutoId) {
        args[6] = model.getId();
    }
    return args;
  }

  @Override
  public void bindArgs(OrmaConnection conn, SQLiteStatement statement, AndroidItem model, boolean withoutAutoId){
    // Bind indexes start at 1, so array slot n is bind index n+1. Nulls are bound explicitly
    // because a reused statement keeps earlier bindings. bindString rejects null, so packagaName
    // and title must be set.
    statement.bindLong(1, model.isConfirmed() ? 1L : 0L);
    statement.bindString(2, model.packagaName);
    statement.bindString(3, model.getTitle());
    if (model.version != null) {
      statement.bindString(4, model.version);
    } else {
      statement.bindNull(4);
    }
    if (model.permissions != null) {
      statement.bindString(5, com.github.gfx.android.orma.BuiltInSerializers.serializeStringList(model.permissions));
    } else {
      statement.bindNull(5);
    }
    if (model.permissionOthers != null) {
      statement.bindString(6, com.github.gfx.android.orma.BuiltInSerializers.serializeStringList(model.permissionOthers));
    } else {
      statement.bindNull(6);
    }
    if (!withoutAutoId) {
      statement.bindLong(7, model.getId());
    }
  }

  @Override
  public AndroidItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int offset){
    // Reads columns starting at offset, so the same method can read this item from a wider row;
    // positions follow $DEFAULT_RESULT_COLUMNS.
    AndroidItem model = new AndroidItem();
    model.confirmed = cursor.getLong(offset + 0) != 0;
    model.packagaName = cursor.getString(offset + 1);
    model.title = cursor.getString(offset + 2);
    // isNull is checked first so SQL NULL becomes Java null rather than a value read from an empty
    // column.
    model.version = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);

    model.permissions = cursor.isNull(offset + 4) ? null : com.github.gfx.android.orma.BuiltInSerializers.deserializeStringList(cursor.getString(offset + 4));

    model.permissionOthers = cursor.isNull(offset + 5) ? null : com.github.gfx.android.orma.BuiltInSerializers.deserializeStringList(cursor.getString(offset + 5));

    // icon is not read and stays null.
    model.Id = cursor.getLong(offset + 6);
    return model;
  }

}
