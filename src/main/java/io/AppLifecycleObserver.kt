package io

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observes the lifecycle of the app's process (foreground and background). It is also the app's
 * bookmark collections repository: the collections screen writes its cached collection lists
 * through it (JsonFileWriter).
 */
open class AppLifecycleObserver : CollectionRepository(), DefaultLifecycleObserver
