/*
 * Reads the SDK level once by reflection, giving null where the field is missing or not positive.
 */
package app.platform

class AndroidVersion : PlatformBase() {

    object SdkInt {
        @JvmField
        val sdkInt: Int? = runCatching {
            val clazz = Class.forName("android.os.Build\$VERSION")
            (clazz.getField("SDK_INT").get(null) as? Int?)
        }.getOrNull()?.takeIf { it > 0 }
    }
}
