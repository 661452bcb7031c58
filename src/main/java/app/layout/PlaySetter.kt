package app.layout

/** Shows the listen button only for publications that can be read aloud: [VisibilitySetter]. */
typealias PlaySetter = VisibilitySetter
