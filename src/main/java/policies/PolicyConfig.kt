package policies

import app.startup.AppConfiguration

/** The policy settings read from the app configuration. */
class PolicyConfig(
    val appConfiguration: AppConfiguration
)
