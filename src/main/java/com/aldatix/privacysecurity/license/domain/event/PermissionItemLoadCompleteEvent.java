/*
 * Holds a list of PermissionItem entries as one event, keeping the caller's list reference rather
 * than a copy.
 */
package com.aldatix.privacysecurity.license.domain.event;

import com.aldatix.privacysecurity.license.data.entities.PermissionItem;

import java.util.List;

public class PermissionItemLoadCompleteEvent {
    public final List<PermissionItem> items;

    public PermissionItemLoadCompleteEvent(List<PermissionItem> items) {
        this.items = items;
    }
}
