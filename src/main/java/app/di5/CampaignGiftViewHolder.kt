package app.di5

import android.content.Context
import android.view.View

/**
 * Keeps the view that shows book results together with the context its dialogs are shown in.
 */
class CampaignGiftViewHolder(val view: View, val context: Context)
