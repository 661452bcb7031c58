package app.catalog3

import android.content.Context
import com.google.gson.Gson

/** Where the night-edition list is kept: the app context, for its preferences, and the Gson that writes the list. */
class FlowType(val context: Context, val gson: Gson)
