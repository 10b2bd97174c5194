package app.util

/** A lambda object with a statically known number of parameters. */
public abstract class LambdaWithArity<out R>(override val arity: Int)
    : ArityFunction<R>, java.io.Serializable {
    /**
     * Text form comes from renderLambdaToString, not object identity.
     */
    override fun toString(): String = renderLambdaToString(this)
}
