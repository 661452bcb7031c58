package common

import android.content.Context

/** Makes the popup actions of an article details view; one per view, over the app context. */
class PopupActionsFactory(val context: Context)
