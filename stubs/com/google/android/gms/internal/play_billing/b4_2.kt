// Hidden name for a merged class (R8): Glide's ModelLoaderFactory for PdfImageLoaderModel, plus Kotlin helpers f = enumEntries(values), j = ReceiveChannel.receiveAsFlow, d = Flow.collect(action).
package com.google.android.gms.internal.play_billing

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import pdf.image.PdfImageLoaderModel
import pdf.image.PdfImageModelLoader
import kotlin.enums.EnumEntries

class b4_2 : ModelLoaderFactory<PdfImageLoaderModel, InputStream> {

    /** Each call returns a new PdfImageModelLoader. */
    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageLoaderModel, InputStream> =
        PdfImageModelLoader() as ModelLoader<PdfImageLoaderModel, InputStream>

    override fun teardown() {
    }

    companion object {

        /**
         * The entries list of an enum class, from its values() array (the stdlib's enumEntries(Array),
         * which is published for compiled enums but not callable from source). The list is a
         * kotlin.enums.EnumEntries.
         */
        @JvmStatic
        fun <E : Enum<E>> f(values: Array<E>): EnumEntries<E> = enums.EnumEntriesList(values)

        /** A flow of what the channel receives; each element goes to one collector. */
        @JvmStatic
        fun <T> j(channel: ReceiveChannel<T>): Flow<T> = channel.receiveAsFlow()

        /** Collects the flow, handing each value to action. */
        @JvmStatic
        suspend fun <T> d(flow: Flow<T>, action: suspend (T) -> Unit) {
            flow.collect { value -> action(value) }
        }
    }
}
