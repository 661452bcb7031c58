package app.recommendapi

/** The recommendations web service, built by the shared API client like the content and account services. */
interface RecommendationsApi
