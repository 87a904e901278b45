/*
 * Stand-in for the Orma runtime (not served by any registry): the open database that the
 * generated selectors, updaters, deleters and inserters run their SQL on.
 */
package com.github.gfx.android.orma;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class OrmaConnection {

    final SQLiteDatabase db;

    public OrmaConnection(OrmaDatabaseBuilderBase<?> builder, List<Schema<?>> schemas) {
        this.db = builder.open(schemas);
    }

    int executeUpdateDelete(String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
