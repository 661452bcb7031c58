package comments

typealias Comment = social.Comment
