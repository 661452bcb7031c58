package app.settings

/** Builds the [app.article.ui.PagePicker] that the feeds and comment pagers take, sized to the page area: a [PagePickerFactory]. */
typealias CommentsPagePickerFactory = PagePickerFactory
