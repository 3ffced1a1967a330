package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted as stdIntercepted
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as stdCreateCoroutineUnintercepted

/**
 * Wrapper for `createCoroutineUnintercepted` intrinsic.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    stdCreateCoroutineUnintercepted(receiver, completion)

/**
 * Wrapper for `intercepted` intrinsic.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> Continuation<T>.intercepted(): Continuation<T> = stdIntercepted()
