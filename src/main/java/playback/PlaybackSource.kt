package playback

import app.article.Article

/** What is being read aloud: an article and the page it is on. */
interface PlaybackSource {
    val pageNumber: Int

    val articleInfo: Article?
}
