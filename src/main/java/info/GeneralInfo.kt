package info

/**
 * General information about the installed app, which purchase restoring sends along.
 */
class GeneralInfo
