package feedmodel

typealias Item = fo.Item
