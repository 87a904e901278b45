/*
 * Stand-in for the Orma runtime (not served by any registry): a WHERE clause with its arguments,
 * which are always bound as parameters.
 */
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class OrmaConditionBase<Model, C extends OrmaConditionBase<Model, ?>> {

    protected final OrmaConnection conn;
    protected final Schema<Model> schema;
    protected final StringBuilder whereClause = new StringBuilder();
    protected final List<Object> bindArgs = new ArrayList<>();

    public OrmaConditionBase(OrmaConnection conn, Schema<Model> schema) {
        this.conn = conn;
        this.schema = schema;
    }

    public OrmaConditionBase(OrmaConditionBase<Model, ?> condition) {
        this(condition.conn, condition.schema);
        whereClause.append(condition.whereClause);
        bindArgs.addAll(condition.bindArgs);
    }

    @SuppressWarnings("unchecked")
    public C where(String clause, Object... args) {
        if (whereClause.length() != 0) {
            whereClause.append(" AND ");
        }
        whereClause.append('(').append(clause).append(')');
        bindArgs.addAll(Arrays.asList(args));
        return (C) this;
    }

    protected String getWhereClause() {
        return whereClause.length() == 0 ? "" : " WHERE " + whereClause;
    }
}
