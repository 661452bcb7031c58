// Hidden name for Glide's com.bumptech.glide.load.model.MultiModelLoaderFactory (a type alias, so Glide's own factory is a u_2).
package a8

typealias u_2 = com.bumptech.glide.load.model.MultiModelLoaderFactory
