package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import com.evsanor.pressreader.android.view.LoadingStatusView

/**
 * The loading, error and retry status shown above the article results of a search.
 */
class SearchResultsAllStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LoadingStatusView(context, attrs, defStyle)
