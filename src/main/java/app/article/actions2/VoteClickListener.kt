package app.article.actions2

import app.analytics3.ErrorLogConsumer
import app.article.Article
import app.catalog.loaders.SocialVoteApi
import app.core.NetworkUtils
import app.di4.PressReaderApp
import app.library3.ActionConsumer
import app.menu.MenuItem2
import io.LocalVoteAction

/**
 * Up-votes [article] when its vote row [item] in the article popup is clicked: online the vote is
 * sent to the server, offline it is kept locally unless it is already the article's vote. The
 * vote event then redraws the counts.
 */
class VoteClickListener(private val item: MenuItem2, private val article: Article) : MenuItem2.PermissionListener {

    override fun onItemClick(position: Int) {
        val service = PressReaderApp.getInstance().getServiceManager().getCurrentService()
        val online = NetworkUtils.isOnline()
        val completable: jt.b_2 = if (online && !PressReaderApp.getInstance().getSettings().isOfflineMode()) {
            rt.k_2(wt.k_2(SocialVoteApi.submitVote(1, service, article.id), ActionConsumer(1, article)))
        } else if (article.width != 1) {
            rt.g_2(LocalVoteAction(1, service, article))
        } else {
            return
        }
        rt.n_2(completable).a(qt.f_2({}, ErrorLogConsumer()))
    }
}
