package app.bookremote

import com.google.gson.JsonElement

/** Reads the v1/purchase/checkout answer: a completed checkout carries no data. */
object CheckoutResponseMapper {
    operator fun invoke(json: JsonElement): ju.o_2 = ju.o_2.a
}
