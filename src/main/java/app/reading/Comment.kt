package app.reading

typealias Comment = social.Comment
