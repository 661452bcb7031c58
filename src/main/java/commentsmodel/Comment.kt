package commentsmodel

typealias Comment = model.Comment
