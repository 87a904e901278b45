/*
 * Stand-in for the Orma runtime (not served by any registry): INSERT of models with the schema's
 * statement and bound arguments.
 */
package com.github.gfx.android.orma;

import android.database.sqlite.SQLiteStatement;

public class Inserter<Model> {

    private final OrmaConnection conn;
    private final Schema<Model> schema;
    private final boolean withoutAutoId;
    private final String sql;

    public Inserter(OrmaConnection conn, Schema<Model> schema, int onConflictAlgorithm, boolean withoutAutoId) {
        this.conn = conn;
        this.schema = schema;
        this.withoutAutoId = withoutAutoId;
        this.sql = schema.getInsertStatement(onConflictAlgorithm, withoutAutoId);
    }

    /**
     * This stub has only executeAll, which runs every insert in one transaction, while Orma's
     * inserter also offers execute for one model, returning its row id.
     */
    public void executeAll(Iterable<Model> models) {
        conn.db.beginTransaction();
        SQLiteStatement statement = conn.db.compileStatement(sql);
        try {
            for (Model model : models) {
                statement.clearBindings();
                schema.bindArgs(conn, statement, model, withoutAutoId);
                statement.executeInsert();
            }
            conn.db.setTransactionSuccessful();
        } finally {
            statement.close();
            conn.db.endTransaction();
        }
    }
}
