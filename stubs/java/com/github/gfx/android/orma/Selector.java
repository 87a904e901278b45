/*
 * Stand-in for the Orma runtime (not served by any registry): SELECT on a schema's table, models
 * built by the schema from each row.
 */
package com.github.gfx.android.orma;

import android.database.Cursor;
import android.text.TextUtils;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Selector<Model, S extends Selector<Model, ?>> extends OrmaConditionBase<Model, S>
        implements Iterable<Model> {

    public Selector(OrmaConnection conn, Schema<Model> schema) {
        super(conn, schema);
    }

    public Selector(OrmaConditionBase<Model, ?> condition) {
        super(condition);
    }

    @Override
    public abstract S clone();

    /**
     * The SQL built here has no ORDER BY or OFFSET, which Orma's selector supports, so rows come
     * back in whatever order SQLite returns them.
     */
    private List<Model> query(String limit) {
        String sql = "SELECT " + TextUtils.join(", ", schema.getDefaultResultColumns())
                + " FROM " + schema.getSelectFromTableClause() + getWhereClause() + limit;
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(bindArgs.get(i));
        }
        List<Model> models = new ArrayList<>();
        Cursor cursor = conn.db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                models.add(schema.newModelFromCursor(conn, cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<Model> toList() {
        return query("");
    }

    public Model valueOrNull() {
        List<Model> models = query(" LIMIT 1");
        return models.isEmpty() ? null : models.get(0);
    }

    @Override
    public Iterator<Model> iterator() {
        return toList().iterator();
    }
}
