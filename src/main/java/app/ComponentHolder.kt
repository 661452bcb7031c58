package app

import app.component.CoreComponentImpl

/**
 * Process-wide slot for the core component; every later component is built from it.
 */
object ComponentHolder {
    lateinit var component: CoreComponentImpl
}
