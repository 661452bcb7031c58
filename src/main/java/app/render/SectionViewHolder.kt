package app.render

/**
 * Ids shared by the code that posts notifications and the code that checks them.
 */
object SectionViewHolder {
    /** The default notification channel, which pushes fall back to (see MainChannelFactory). */
    const val NOTIFICATION_CHANNEL_ID = "com.evsanor.pressreader.android.channel"
}
