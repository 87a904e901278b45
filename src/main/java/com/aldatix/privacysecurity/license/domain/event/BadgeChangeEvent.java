/*
 * Immutable count paired with a mutable SNSItem.Type in one event object; type can still be
 * reassigned after construction.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

public class BadgeChangeEvent {
    public final int value;
    public SNSItem.Type type;

    public BadgeChangeEvent(int value, SNSItem.Type type)
    {
        this.value = value;
        this.type = type;
    }
}
