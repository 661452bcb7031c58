/*
 * About screen states: either loading, or the app configuration plus a version string.
 */
package app.about

import app.startup.AppConfiguration
import mvi.State

sealed interface AboutState : State {
    object Loading : AboutState
    data class ConfigurationState(val appConfiguration: AppConfiguration, val version: String) : AboutState
}
