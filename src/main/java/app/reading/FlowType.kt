package app.reading

/**
 * The reading flow an article was opened from: the top news feed or the text view.
 */
enum class FlowType {
    TopNews,
    TextView,
}
