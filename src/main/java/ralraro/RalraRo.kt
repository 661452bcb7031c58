package ralraro

typealias RalraRo = app.article.actions2.SmartPopupWindow
