package blocks

typealias Item = feed.Item
