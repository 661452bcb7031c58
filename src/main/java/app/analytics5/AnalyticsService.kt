/*
 * Holds the service manager whose context the tracking config request uses.
 */
package app.analytics5

import com.evsanor.pressreader.android.core.ServiceManager

class AnalyticsService(val serviceManager: ServiceManager)
