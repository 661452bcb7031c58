package app

import network.ClientSettings

/**
 * Module for the core component's request interceptors, holding the settings of the two network
 * clients it serves.
 */
class InterceptorModule(
    val primarySettings: ClientSettings,
    val secondarySettings: ClientSettings,
)
