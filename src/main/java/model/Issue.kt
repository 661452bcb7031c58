package model

typealias Issue = app.article.Issue
