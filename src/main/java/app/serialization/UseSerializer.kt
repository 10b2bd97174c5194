/*
 * Class annotation, kept at runtime, naming a FullSerializer class; defaults to FullSerializer
 * itself.
 */
package app.serialization

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class UseSerializer(val with: KClass<out FullSerializer<*>> = FullSerializer::class)
