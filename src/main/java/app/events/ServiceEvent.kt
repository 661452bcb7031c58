package app.events

import com.evsanor.pressreader.android.core.Service

/**
 * Event that occurring when some changes occurred
 */
class ServiceEvent internal constructor(val service: Service)
