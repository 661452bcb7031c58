package readingframes

typealias ReadingCategory = app.stats.ReadingStats
