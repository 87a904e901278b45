/*
 * Query builder for FacebookItem rows. Each helper adds a parameterized WHERE condition and
 * returns the selector, so calls can be chained.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

public class FacebookItem_Selector extends Selector<FacebookItem, FacebookItem_Selector> {

    public FacebookItem_Selector(OrmaConnection conn, Schema<FacebookItem> schema) {
        super(conn, schema);
    }

    /**
     * Copy constructor used by clone, so a copy keeps the conditions gathered so far.
     */
    public FacebookItem_Selector(OrmaConditionBase<FacebookItem, ?> condition) {
        super(condition);
    }

    @Override
    public FacebookItem_Selector clone() {
        return new FacebookItem_Selector(this);
    }

    /**
     * The value is passed as a bind argument, never pasted into the SQL text. This comparison can
     * use the title index.
     */
    public FacebookItem_Selector titleEq(String title) {
        return where("`title` = ?", title);
    }

    public FacebookItem_Selector IdEq(long Id) {
        return where("`Id` = ?", Long.valueOf(Id));
    }

}
