package app.publications.model

/** The page the onboarding publications screen shows: the catalog list or the search results. */
enum class PublicationsPage {
    Publications,
    PublicationsSearch,
}
