/*
 * Copies a collection into arrays by walking its iterator rather than relying on size alone. The
 * array starts at size, grows when the iterator yields more elements and is trimmed when it yields
 * fewer. toObjectArray always returns a new Object array. toTypedArray fills the caller's array
 * when it is large enough, and otherwise allocates one with the same component type.
 */
package unnamed

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = size
    var result: Array<Any?> = EMPTY_ARRAY
    if (size != 0) {
        val iter = iterator()
        if (iter.hasNext()) {
            result = arrayOfNulls(size)
            var i = 0
            do {
                result[i++] = iter.next()
                if (i >= result.size) {
                    if (!iter.hasNext()) {
                        return result
                    }
                    // grow by about half of the current length
                    var newLength = i * 3 + 1 ushr 1
                    if (newLength <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newLength = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newLength)
                } else if (!iter.hasNext()) {
                    // The iterator gave fewer elements than size reported, so the array is cut to
                    // the i elements actually read.
                    return result.copyOf(i)
                }
            } while (true)
        }
    }

    return result
}

fun <T> Collection<*>.toTypedArray(array: Array<T>): Array<T> {
    val size = size
    var result = array

    if (size == 0) {
        if (result.isNotEmpty()) {
            // For an empty collection, a null goes at index 0 right after the last element,
            // following java.util.Collection.toArray(T[]).
            result[0] = null as T
        }
    } else {
        val iter = iterator()
        if (iter.hasNext()) {
            // The caller's array is reused only when it already holds size elements. Otherwise a
            // new array of the same component type is made by reflection.
            var preparedResult = if (size <= result.size) result
            else java.lang.reflect.Array.newInstance(
                    array.javaClass.componentType,
                    size
            ) as Array<T>

            var i = 0
            do {
                preparedResult[i++] = iter.next() as T
                if (i >= preparedResult.size) {
                    if (!iter.hasNext()) {
                        // Exact fit. The filled array is returned and also stored in result.
                        return preparedResult.also { result = it }
                    }
                    // grow by about half of the current length
                    var newLength = i * 3 + 1 ushr 1
                    if (newLength <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newLength = Int.MAX_VALUE - 2
                    }
                    preparedResult = preparedResult.copyOf(newLength) as Array<T>
                } else if (!iter.hasNext()) {
                    when {
                        // When the caller's array was used, a null is written just past the last
                        // element. When the array was allocated here, it is trimmed to i elements
                        // instead.
                        preparedResult === result -> result[i] = null as T
                        else -> result = preparedResult.copyOf(i) as Array<T>
                    }
                    return result
                }
            } while (true)
        } else {
            // Size was nonzero but the iterator gave nothing, which is handled the same way as an
            // empty collection.
            if (result.isNotEmpty()) {
                result[0] = null as T
            }
        }
    }

    return result
}
