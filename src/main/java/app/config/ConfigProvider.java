/*
 * Single-method contract whose getConfig returns an AnalyticsEventListener.
 */
package app.config;

import app.analytics.AnalyticsEventListener;

public interface ConfigProvider {
    AnalyticsEventListener getConfig();
}
