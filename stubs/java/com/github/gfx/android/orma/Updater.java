/*
 * Stand-in for the Orma runtime (not served by any registry): UPDATE of the columns put into
 * contents, for the rows of the WHERE clause.
 */
package com.github.gfx.android.orma;

import android.content.ContentValues;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

import java.util.ArrayList;
import java.util.List;

public abstract class Updater<Model, U extends Updater<Model, ?>> extends OrmaConditionBase<Model, U> {

    protected final ContentValues contents = new ContentValues();

    public Updater(OrmaConnection conn, Schema<Model> schema) {
        super(conn, schema);
    }

    public int execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(schema.getEscapedTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (String column : contents.keySet()) {
            if (!args.isEmpty()) {
                sql.append(", ");
            }
            sql.append(column).append(" = ?");
            args.add(contents.get(column));
        }
        sql.append(getWhereClause());
        args.addAll(bindArgs);
        return conn.executeUpdateDelete(sql.toString(), args);
    }
}
