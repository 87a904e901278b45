/*
 * Wraps a single Exception reference, which may be null, as one event.
 */
package com.aldatix.privacysecurity.license.domain.event;

public class RevokeCompleteEvent {
    public final Exception exception;

    public RevokeCompleteEvent(Exception e) {
        exception = e;
    }
}
