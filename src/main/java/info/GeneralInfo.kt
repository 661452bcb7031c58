package info

/**
 * General information about the installed app (version, user agent, advertising and vendor ids),
 * which purchase restoring sends along: the app's [app.startup.Cache].
 */
typealias GeneralInfo = app.startup.Cache
