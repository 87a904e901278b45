/*
 * Stand-in for the Orma runtime (not served by any registry): registers a generated schema.
 */
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.Schema;

public class Schemas {

    public static <T extends Schema<?>> T register(T schema) {
        return schema;
    }
}
