package app.article.actions2

typealias TranslationAware = TranslationTarget
