/*
 * Empty class whose constructor takes a Context but keeps nothing.
 */
package app.startup

import android.content.Context

class AppStartup(context: Context)
