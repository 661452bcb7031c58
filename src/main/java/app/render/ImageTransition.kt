package app.render

typealias ImageTransition = com.bumptech.glide.request.transition.Transition<in Any>
