package commentsmodel

typealias CommentImage = model.CommentImage
