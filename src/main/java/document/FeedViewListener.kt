package document

typealias FeedViewListener = pdf.FeedViewListener
