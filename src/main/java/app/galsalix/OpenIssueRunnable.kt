package app.galsalix

/**
 * Runs once a gift has been allocated to the user: the progress goes away and the gift's issue is
 * opened.
 */
class OpenIssueRunnable(private val holder: GiftViewHolder) : mt.a_2 {
    override fun run() {
        holder.dismissProgressDialog()
        val info = holder.gift?.newspaperInfo ?: return
        holder.listener?.onNewspaperSelected(info)
    }
}
