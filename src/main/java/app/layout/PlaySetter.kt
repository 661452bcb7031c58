package app.layout

/** Shows the listen button only for publications that can be read aloud: the first commit's [VisibilitySetter]. */
typealias PlaySetter = VisibilitySetter
