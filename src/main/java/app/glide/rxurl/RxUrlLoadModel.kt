package app.glide.rxurl

/**
 * A class that models Single of Url which load data into Glide.
 *
 * Made up of source and key:
 * @property source the Single of url String
 * @property objectKey the key identifying the loaded data in Glide's cache
 */
data class RxUrlLoadModel(val source: jt.s_2<String>, val objectKey: String)
