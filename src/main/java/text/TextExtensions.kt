package text

/** Whether this text holds anything besides white space, as [app.render.StringUtils.hasText]. */
fun CharSequence?.hasText(): Boolean = app.render.StringUtils.hasText(this)
