package app.search

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper

/** Pairs the issue dates a service returned with the newspapers they belong to. */
class DatesWithNewspapersMapper(
    private val newspapers: List<Newspaper>
) : (List<IssueDateInfo>) -> Pair<List<IssueDateInfo>?, List<Newspaper>> {
    override fun invoke(dates: List<IssueDateInfo>): Pair<List<IssueDateInfo>?, List<Newspaper>> = Pair(dates, newspapers)
}
