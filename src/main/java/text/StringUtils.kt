package text

typealias StringUtils = app.render.StringUtils
