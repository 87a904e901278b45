/*
 * Orma table entity holding only an auto-assigned id; the private isConfirmed field has no column
 * and is not stored.
 */
package com.aldatix.privacysecurity.license.data.entities;

import com.github.gfx.android.orma.annotation.PrimaryKey;
import com.github.gfx.android.orma.annotation.Table;

@Table
public class AppItem {

    @PrimaryKey(auto = true)
    public long id;

    private boolean isConfirmed = false;
}
