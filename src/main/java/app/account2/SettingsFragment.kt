package app.account2

typealias SettingsFragment = settings.SettingsFragment
