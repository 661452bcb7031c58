package app.reading

typealias TranslationAware = app.article.actions2.TranslationTarget
