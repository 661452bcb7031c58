package comment

typealias Comment = social.Comment
