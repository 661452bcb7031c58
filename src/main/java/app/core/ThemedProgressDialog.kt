package app.core

import android.app.ProgressDialog
import android.content.Context

/**
 * The progress dialog that [AlertHelper.createProgressDialog] shows; it takes its look from the
 * themed context it is built in.
 */
class ThemedProgressDialog(context: Context) : ProgressDialog(context)
