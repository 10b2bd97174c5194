package app.util

/** Something that stands for a Java class. */
interface JavaClassContainer {
    val jClass: Class<*>
}
