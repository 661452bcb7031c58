package io

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observes the lifecycle of the app's process (foreground and background).
 */
class AppLifecycleObserver : DefaultLifecycleObserver
