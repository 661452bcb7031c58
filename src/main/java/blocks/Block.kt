package blocks

typealias Block = items.Item
