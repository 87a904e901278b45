/*
 * Wraps a list of SNSItem subtypes as one event; the constructor stores the list reference as
 * passed and does not copy it.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

import java.util.List;

public class DatasetChangeEvent {
    public final List<? extends SNSItem> items;

    public DatasetChangeEvent(List<? extends SNSItem> items) {
        this.items = items;
    }
}
