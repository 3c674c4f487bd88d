/*
 * Interface joining Presenter and SessionStore, adding accessors for a screen's spec, data source,
 * bandwidth meter and analytics.
 */
package app.screen;

import analytics.Analytics;

import app.util4.BandwidthMeterType;

import app.util4.ScreenDataSource;

import core.Presenter;

import core.SessionStore;

public interface ScreenComponent extends Presenter, SessionStore {

    ScreenSpec getSpec();
    ScreenDataSource getDataSource();

    BandwidthMeterType getBandwidthMeter();

    Analytics getAnalytics();
}
