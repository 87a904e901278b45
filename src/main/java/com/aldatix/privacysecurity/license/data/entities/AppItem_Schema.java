/*
 * Maps AppItem to a single-column table `AppItem` holding only an auto-assigned id. It gives Orma
 * the table DDL, insert SQL, argument conversion and row reading, all built around that one id
 * column.
 */
package com.aldatix.privacysecurity.license.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.internal.Schemas;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppItem_Schema implements Schema<com.aldatix.privacysecurity.license.data.entities.AppItem>{

  /**
   * Registered at class load and declared before the id column, which takes INSTANCE as its
   * schema.
   */
  public static final AppItem_Schema INSTANCE = Schemas.register(new AppItem_Schema());

  @Override
  public Class<AppItem> getModelClass(){ return AppItem.class; }

  @Override
  public String getTableName(){ return "AppItem"; }

  @Override
  public String getEscapedTableName(){ return "`AppItem`"; }

  @Override
  public String getSelectFromTableClause(){ return "`AppItem`"; }

  public static final ColumnDef<AppItem, Long> id = new ColumnDef<AppItem, Long>(INSTANCE,"id",long.class,"INTEGER",ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {};

  public static final List<ColumnDef<AppItem, ?>> $COLUMNS = Arrays.asList(
    id
  );

  public static final String[] $DEFAULT_RESULT_COLUMNS = new String[]{
    "`id`"
  };

  @Override
  public String[] getDefaultResultColumns() {
    return $DEFAULT_RESULT_COLUMNS;
  }

  @Override
  public String getCreateTableStatement(){
    // INTEGER PRIMARY KEY makes id the rowid, so SQLite picks a value when none is given.
    return "CREATE TABLE `AppItem` (`id` INTEGER PRIMARY KEY)";
  }

  @Override
  public List<String> getCreateIndexStatements() {
    return Collections.emptyList();
  }

  @Override
  public String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId){
    StringBuilder s = new StringBuilder();
    s.append("INSERT");
    // Conflict values not listed leave a plain INSERT.
    switch (onConflictAlgorithm) {
      case SQLiteDatabase.CONFLICT_ROLLBACK: s.append(" OR ROLLBACK"); break;
      case SQLiteDatabase.CONFLICT_ABORT: s.append(" OR ABORT"); break;
      case SQLiteDatabase.CONFLICT_FAIL: s.append(" OR FAIL"); break;
      case SQLiteDatabase.CONFLICT_IGNORE: s.append(" OR IGNORE"); break;
      case SQLiteDatabase.CONFLICT_REPLACE: s.append(" OR REPLACE"); break;
    }
    if (withoutAutoId) {
      // With no columns to supply, DEFAULT VALUES inserts a row whose id SQLite assigns, e.g. 1
      // for the first row of an empty table.
      s.append(" INTO `AppItem` DEFAULT VALUES");
    } else {
      s.append(" INTO `AppItem` (`id`) VALUES (?)");
    }
    return s.toString();
  }

  @Override
  public Object[] convertToArgs(OrmaConnection conn, AppItem model, boolean withoutAutoId){
    // The array is empty when ids are auto-assigned, matching the DEFAULT VALUES statement, which
    // has no placeholders.
    Object[] args = new Object[withoutAutoId ? 0 : 1];
    if (!withoutAutoId) {
        args[0] = model.id;
    }
    return args;
  }

  @Override
  public void bindArgs(OrmaConnection conn, SQLiteStatement statement, AppItem model, boolean withoutAutoId){
    if (!withoutAutoId) {
      // Nothing is bound in the auto-id case.
      statement.bindLong(1, model.id);
    }
  }

  @Override
  public AppItem newModelFromCursor(OrmaConnection conn, Cursor cursor, int offset){
    AppItem model = new AppItem();
    // Only id is read; isConfirmed keeps its default of false.
    model.id = cursor.getLong(offset + 0);
    return model;
  }

}
