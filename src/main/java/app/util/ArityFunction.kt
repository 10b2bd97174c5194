package app.util

/** An Function with a statically known number of parameters. */
public interface ArityFunction<out R> : Function<R> {
    /** The number of parameters of this function. */
    val arity: Int
}
