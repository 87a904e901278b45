/*
 * Pairs a service type with a loaded item list; GetItemUsecase posts one per list load, so
 * subscribers tell services apart by type.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

import java.util.List;

public class SNSItemLoadCompleteEvent {
    public final SNSItem.Type type;
    public final List<? extends SNSItem> items;

    public SNSItemLoadCompleteEvent(SNSItem.Type type, List<? extends SNSItem> items) {
        this.type = type;
        this.items = items;
    }
}
