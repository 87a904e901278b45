/*
 * Stand-in for the Orma runtime (not served by any registry): a column of a generated schema.
 */
package com.github.gfx.android.orma;

import java.lang.reflect.Type;

public abstract class ColumnDef<Model, T> {

    public static final int PRIMARY_KEY = 1;
    public static final int NULLABLE = 1 << 1;
    public static final int AUTO_VALUE = 1 << 2;
    public static final int INDEXED = 1 << 3;

    public ColumnDef(Schema<Model> schema, String name, Type type, String storageType, int flags) {
    }
}
