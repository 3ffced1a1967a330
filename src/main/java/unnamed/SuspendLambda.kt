/*
 * Base class for suspend lambdas that joins ContinuationImpl with FunctionBase so the lambda's
 * arity can be queried. The one-argument constructor builds an instance with no completion, and
 * toString describes such an instance as a lambda.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?) :
  ContinuationImpl(completion), FunctionBase<Any?> {
    constructor(
      arity: Int
    ) : this(arity, null)

    public override fun toString(): String {
        return if (completion == null) {
            // without a completion this is the lambda itself
            Reflection.renderLambdaToString(this)
        } else {
            // With a completion present, the continuation's own description is used instead.
            super.toString()
        }
    }
}
