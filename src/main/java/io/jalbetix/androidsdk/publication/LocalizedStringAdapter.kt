package io.jalbetix.androidsdk.publication

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for [LocalizedString]: a plain JSON string is a text without language; a JSON
 * object maps language tags to texts. A text with only the undefined language is written as a string.
 */
class LocalizedStringAdapter {
    @ToJson
    fun toJson(writer: JsonWriter, value: LocalizedString?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        val translations = value.translations
        if (translations.size == 1 && translations.containsKey(LocalizedString.UNDEFINED_LANGUAGE)) {
            writer.value(translations[LocalizedString.UNDEFINED_LANGUAGE])
            return
        }
        writer.beginObject()
        translations.forEach { (language, text) -> writer.name(language).value(text) }
        writer.endObject()
    }

    @FromJson
    fun fromJson(reader: JsonReader): LocalizedString? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<LocalizedString>()
        JsonReader.Token.STRING -> LocalizedString(reader.nextString())
        else -> {
            val translations = LinkedHashMap<String, String>()
            reader.beginObject()
            while (reader.hasNext()) {
                translations[reader.nextName()] = reader.nextString()
            }
            reader.endObject()
            LocalizedString(translations)
        }
    }
}
