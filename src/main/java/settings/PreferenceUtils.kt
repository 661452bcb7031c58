package settings

typealias PreferenceUtils = prefs.PreferenceUtils
