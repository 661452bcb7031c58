package app.galsalix

import app.image.IssueThumbnailParams
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

/** The cover of the newspaper a gift cell shows, asked for by the [holder] that shows it. */
class ListCoverRequest(@JvmField val holder: GiftViewHolder, paper: NewspaperInfo) : IssueThumbnailParams(paper)
