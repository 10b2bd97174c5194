/*
 * Describes a polymorphic value as an open structure of two elements, a string type name followed
 * by a contextual value, wrapped in a ContextDescriptor tied to baseClass. Reading and writing are
 * inherited from kotlinx's AbstractPolymorphicSerializer. This class supplies only baseClass, the
 * descriptor and toString.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * A serializer for polymorphic data structures.
 *
 * @param baseClass base polymorphic class of serialized hierarchy
 */
@OptIn(InternalSerializationApi::class)
class PolymorphicSerializer<Base : Any>(override val baseClass: KClass<Base>) : AbstractPolymorphicSerializer<Base>() {

    override val descriptor: SerialDescriptor = ContextDescriptor(
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            // The serial name carries the base class's simple name, for example
            // kotlinx.serialization.Polymorphic<Shape> for a baseClass Shape.
            element("value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL))
        },
        baseClass
    )

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
