package blocks

typealias ArticleCardView = com.evsanor.pressreader.android.reading.nativeflow.blocks.ArticleCardView
