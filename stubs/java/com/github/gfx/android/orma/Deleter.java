/*
 * Stand-in for the Orma runtime (not served by any registry): DELETE of the rows of the WHERE
 * clause (all rows without one).
 */
package com.github.gfx.android.orma;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

public abstract class Deleter<Model, D extends Deleter<Model, ?>> extends OrmaConditionBase<Model, D> {

    public Deleter(OrmaConnection conn, Schema<Model> schema) {
        super(conn, schema);
    }

    public int execute() {
        return conn.executeUpdateDelete("DELETE FROM " + schema.getEscapedTableName() + getWhereClause(), bindArgs);
    }
}
