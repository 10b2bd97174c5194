package app.util

/**
 * A lambda's function type as Java names it, e.g. "kotlin.jvm.functions.Function1<java.lang.Integer,
 * java.lang.String>" becomes "Function1<java.lang.Integer, java.lang.String>"; the class name when it
 * implements no function type itself.
 */
fun renderLambdaToString(lambda: ArityFunction<*>): String =
    lambda.javaClass.genericInterfaces.firstOrNull { it.typeName.startsWith("kotlin.jvm.functions.") }
        ?.typeName?.removePrefix("kotlin.jvm.functions.")
        ?: lambda.javaClass.name
