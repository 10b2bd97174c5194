/*
 * Checks that a serializer is running under the Json format, throwing IllegalStateException for
 * any other decoder or encoder.
 */
package jsonsupport

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/** The JSON element serializers read only through the Json format. */
fun Decoder.verifyJsonDecoder() {
    // A non-Json decoder makes the safe cast null, which reaches the throw.
    this as? JsonDecoder ?: throw IllegalStateException("This serializer can be used only with Json format.")
}

fun Encoder.verifyJsonEncoder() {
    this as? JsonEncoder ?: throw IllegalStateException("This serializer can be used only with Json format.")
}
