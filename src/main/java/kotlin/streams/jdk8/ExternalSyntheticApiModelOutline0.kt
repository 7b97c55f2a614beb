/*
 * Static helpers, each forwarding its arguments to one platform call and returning that call's
 * result unchanged.
 */
package kotlin.streams.jdk8

import brinoria.tamil.quotes.ponmozhigal.Activity.Quotefullview

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(classValue: ClassValue<*>, cls: Class<*>): Any? {
        return classValue.get(cls)
    }

    @JvmStatic
    fun m(quotefullview: Quotefullview, str: String): Boolean {
        // True when the platform advises explaining why the permission named by str is needed.
        return quotefullview.shouldShowRequestPermissionRationale(str)
    }
}
