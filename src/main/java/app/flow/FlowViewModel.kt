package app.flow

import androidx.lifecycle.ViewModel
import app.article.ui.PagePicker
import app.startup.AppConfiguration

/**
 * State of an article flow screen: the page picker that sizes its article previews and the app
 * configuration it is laid out for.
 */
class FlowViewModel(val pagePicker: PagePicker, val configuration: AppConfiguration) : ViewModel()
