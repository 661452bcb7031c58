package services

import com.evsanor.pressreader.android.core.Service

/** Holds the service that a list works for; null when none is active. */
class ServiceHolder(@JvmField val service: Service?)
