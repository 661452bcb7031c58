package com.evsanor.pressreader.android.core.dalravan.domain.exception

/** The hotspot feature is not enabled for this service. */
class HotSpotNotEnabledException : Exception("The hotspot feature is not enabled.")
