/*
 * Carries one SNSItem; GetItemUsecase posts it after each single-item lookup, null results
 * included.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

public class DetailItemLoadCompleteEvent {
    public final SNSItem item;

    public DetailItemLoadCompleteEvent(SNSItem item) {
        this.item = item;
    }
}
