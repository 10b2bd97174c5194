package extensions

import android.os.Bundle

/**
 * The argument under [key] of a fragment's [arguments], as the type the caller asks for. Throws
 * when it is missing: an argument read this way is one the fragment cannot do without.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Any> getArgument(key: String, arguments: Bundle?): T =
    checkNotNull(arguments?.get(key)) { "Missing argument $key" } as T
