/*
 * Maps each SNSItem.Type to an Exception as one event; the map reference is kept as passed.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.SNSItem;

import java.util.Map;

public class ScanItemCompleteEvent {
    public final Map<SNSItem.Type, Exception> map;

    public ScanItemCompleteEvent(Map<SNSItem.Type, Exception> m) {
        map = m;
    }
}
