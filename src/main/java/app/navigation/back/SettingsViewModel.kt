/*
 * Holds the settings repository from which the settings fragment reads user flags.
 */
package app.navigation.back

import androidx.lifecycle.ViewModel
import repository.SettingsRepository

class SettingsViewModel(settingsRepository: SettingsRepository) : ViewModel() {
    val repository: SettingsRepository = settingsRepository
}
