/*
 * Orma query builder for AndroidItem rows, adding typed filters on the indexed packagaName column
 * and on Id to the base Selector.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.Selector;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

public class AndroidItem_Selector extends Selector<AndroidItem, AndroidItem_Selector> {

    public AndroidItem_Selector(OrmaConnection conn, Schema<AndroidItem> schema) {
        super(conn, schema);
    }

    public AndroidItem_Selector(OrmaConditionBase<AndroidItem, ?> condition) {
        super(condition);
    }

    // Override method to return a new instance from this class
    @Override
    public AndroidItem_Selector clone() {
        return new AndroidItem_Selector(this);
    }

    /**
     * Adds a condition with a bound parameter and returns the selector from where, so filters
     * chain, e.g. packagaNameEq(name).IdEq(3).
     */
    public AndroidItem_Selector packagaNameEq(String packagaName) {
        return where("`packagaName` = ?", packagaName);
    }

    public AndroidItem_Selector IdEq(long Id) {
        return where("`Id` = ?", Id);
    }

}
