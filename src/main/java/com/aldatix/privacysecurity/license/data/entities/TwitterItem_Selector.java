package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

public class TwitterItem_Selector extends Selector<TwitterItem, TwitterItem_Selector> {

    public TwitterItem_Selector(OrmaConnection conn, Schema<TwitterItem> schema) {
        super(conn, schema);
    }

    public TwitterItem_Selector(OrmaConditionBase<TwitterItem, ?> condition) {
        super(condition);
    }

    @Override
    public TwitterItem_Selector clone() {
        return new TwitterItem_Selector(this);
    }

    /**
     * Appends "`title` = ?" to the WHERE clause.
     * @param title This value is automatically escaped. No need for manual escaping.
     * @return this
     */
    public TwitterItem_Selector titleEq(String title) {
        return where("`title` = ?", title);
    }

    /**
     * Appends "`Id` = ?" to the WHERE clause.
     * @param Id This value is automatically escaped. No need for manual escaping.
     * @return this
     */
    public TwitterItem_Selector IdEq(long Id) {
        return where("`Id` = ?", Id);
    }

}
