/*
 * Draws an article's vote row and submits votes. The up and down controls send votes of 1 and -1.
 * The counts, labels, icon tints and bar weights are read from the article's height, depth and
 * width. The constructor injects the controller, wires both clicks, draws once, then redraws on
 * each ArticleVoteEvent. Every vote and listener is added to the shared subscriptions holder.
 */
package app.article.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import app.article.Article
import app.di4.ComponentHolder
import app.di4.PressReaderApp
import app.analytics3.ErrorLogConsumer
import app.catalog.loaders.SocialVoteApi
import app.core.NetworkUtils
import app.library3.ActionConsumer
import app.bus.EventBus
import app.votes.ArticleVoteEvent
import io.VoteController
import io.LocalVoteAction
import javax.inject.Inject

/*
    Shows the votes of an article and submits new ones
 */
class ArticleVotePanel(
    val article: Article,
    val rootView: View,
    val subscriptions: lt.a_2
) {
    /**
     * Filled by the injection in init; submitVote asserts it is non-null, so a vote made while it
     * is still null throws NullPointerException.
     */
    @Inject
    @JvmField
    var voteController: VoteController? = null

    init {
        PressReaderApp.getInstance().component.inject(this)
        rootView.findViewById<View>(R.id.vote_up).setOnClickListener {
            submitVote(
                article,
                1,
                subscriptions
            )
        }
        rootView.findViewById<View>(R.id.vote_down).setOnClickListener {
            submitVote(
                article,
                -1,
                subscriptions
            )
        }
        updateVoteViews()
        // Redraws on any ArticleVoteEvent, reading the counts again from this same Article object.
        subscriptions.b(
            EventBus.instance
                .listen(ArticleVoteEvent::class.java)
                .i(kt.a_2.a())
                .j { updateVoteViews() }
        )
    }

    /**
     * For example, height 3 shows the up counter with 3 and a visible up bar, while depth 0 shows
     * the plain down label and an invisible down bar.
     */
    fun updateVoteViews() {
        val context: Context = rootView.context
        val upImageView =
            rootView.findViewById<ImageView>(R.id.vote_up_image)
        val downImageView =
            rootView.findViewById<ImageView>(R.id.vote_down_image)
        val upTextView =
            rootView.findViewById<TextView>(R.id.vote_up_count)
        val downTextView =
            rootView.findViewById<TextView>(R.id.vote_down_count)
        val upBarView =
            rootView.findViewById<View>(R.id.vote_bar_up)
        val downBarView =
            rootView.findViewById<View>(R.id.vote_bar_down)
        val thumbsUpText = article.height
        if (thumbsUpText > 0) {
            upTextView.text = context.getString(R.string.bump_it_counter, thumbsUpText)
            upBarView.visibility = View.VISIBLE
        } else {
            upTextView.text = rootView.context.getString(R.string.bump_it)
            // INVISIBLE rather than GONE keeps the view in the layout, and its weight set below is
            // zero in this branch.
            upBarView.visibility = View.INVISIBLE
        }
        val thumbsDownText = article.depth
        if (thumbsDownText > 0) {
            downTextView.text = context.getString(R.string.dump_it_counter, thumbsDownText)
            downBarView.visibility = View.VISIBLE
        } else {
            downTextView.text = rootView.context.getString(R.string.dump_it)
            downBarView.visibility = View.INVISIBLE
        }
        val resources = context.resources
        val defaultColor = m3.b_2.d_2.a(
            context,
            R.color.colorOnSecondary
        )
        // Width holds the current vote: positive tints the up icon green, negative tints the down
        // icon red, and zero leaves both default.
        upImageView.setColorFilter(if (article.width > 0) resources.getColor(R.color.green) else defaultColor)
        downImageView.setColorFilter(if (article.width < 0) resources.getColor(R.color.red) else defaultColor)

        // The bars share the row by weight in proportion to the vote counts.
        var percentageParams = upBarView.layoutParams as LinearLayout.LayoutParams
        // With height 3 and depth 1 the up bar gets weight 3 and the down bar gets weight 1, a
        // three to one split.
        percentageParams.weight = article.height.toFloat()
        upBarView.layoutParams = percentageParams
        percentageParams = downBarView.layoutParams as LinearLayout.LayoutParams
        percentageParams.weight = article.depth.toFloat()
        downBarView.layoutParams = percentageParams
    }

    /**
     * Online and not in offline mode, the vote is sent remotely even if it equals width; otherwise
     * it is stored locally only when it differs from width.
     */
    fun submitVote(article: Article, vote: Int, subscriptions: lt.a_2) {
        val controller: VoteController? = voteController
        val service: Service = PressReaderApp.getInstance().getServiceManager().getCurrentService()
        controller!!
        val n = NetworkUtils.isOnline()
        val completable: jt.b_2 = if (n && !PressReaderApp.getInstance().getSettings().isOfflineMode()) {
            rt.k_2(
                wt.k_2(
                    SocialVoteApi.submitVote(
                        vote,
                        service,
                        article.id
                    ),
                    ActionConsumer(1, article)
                )
            )
        } else if (article.width != vote) {
            // Offline, or in offline mode, a vote is stored locally only if it differs from the
            // current userVote.
            rt.g_2(LocalVoteAction(vote, service, article))
        } else {
            // Offline with the same vote, for example width 1 and vote 1, an empty action runs and
            // nothing is stored.
            rt.g_2 {}
        }
        // Completion is ignored and errors go to ErrorLogConsumer; the observer joins
        // subscriptions so the pending submit is tied to that holder.
        val observer = qt.f_2({}, ErrorLogConsumer())
        rt.n_2(completable).a(observer)
        subscriptions.b(observer)
    }
}
