/*
 * Picks one string uniformly at random and hands it to ImageUrls.imageBaseUrl before returning it.
 */
package app.catalog.loaders

import java.util.Random

class RandomStringPicker : (List<String>) -> String {
    override fun invoke(strings: List<String>): String {
        // An empty list throws, since nextInt rejects a zero bound.
        val randomHost = strings[Random().nextInt(strings.size)]
        ImageUrls.imageBaseUrl.c(randomHost)
        return randomHost
    }

    companion object {
        @JvmField
        val instance = RandomStringPicker()
    }
}
