/*
 * Query builder for InstagramItem rows. Each helper adds a parameterized WHERE condition and
 * returns the selector so calls can be chained.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

public class InstagramItem_Selector extends Selector<InstagramItem, InstagramItem_Selector> {

    public InstagramItem_Selector(OrmaConnection conn, Schema<InstagramItem> schema) {
        super(conn, schema);
    }

    /**
     * Copy constructor used by clone, so the copy keeps the conditions gathered so far.
     */
    public InstagramItem_Selector(OrmaConditionBase<InstagramItem, ?> condition) {
        super(condition);
    }

    @Override
    public InstagramItem_Selector clone() {
        return new InstagramItem_Selector(this);
    }

    /**
     * The title is passed as a bind argument, not pasted into the SQL. The title index can serve
     * this comparison.
     */
    public InstagramItem_Selector titleEq(String title) {
        return where("`title` = ?", title);
    }

    public InstagramItem_Selector IdEq(long Id) {
        return where("`Id` = ?", Long.valueOf(Id));
    }

}
