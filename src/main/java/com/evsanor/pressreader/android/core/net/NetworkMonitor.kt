package com.evsanor.pressreader.android.core.net

/**
 * Handle for watching network state, handed out by the catalog loaders' provider (one per request).
 */
class NetworkMonitor
