package app.branding

typealias NotificationTitles = NotificationTitlesEntity
