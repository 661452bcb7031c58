package app.preferences

typealias PreferenceUtils = prefs.PreferenceUtils
