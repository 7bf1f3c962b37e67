/*
 * Adapts a TrackingIdGenerator so that callers get an identifier string from getIdentifier, with
 * one generateTrackingId call per request.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import app.analytics4.TrackingIdGenerator;

public class AnalyticsInfoWrapper {
    private TrackingIdGenerator delegate;

    public AnalyticsInfoWrapper(TrackingIdGenerator delegate) {
        super();
        this.delegate = delegate;
    }

    public String getIdentifier() {
        return delegate.generateTrackingId();
    }
}
