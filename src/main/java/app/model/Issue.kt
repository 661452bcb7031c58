package app.model

typealias Issue = app.library3.Issue
