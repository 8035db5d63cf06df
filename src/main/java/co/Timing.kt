/*
 * Times a block with System.nanoTime and reports elapsed milliseconds, either paired with the
 * block's result or alone.
 */
package co

fun <T> measure(code: () -> T): Pair<T, Double> {
    val startTime = System.nanoTime()
    val result = code()
    val endTime = System.nanoTime()
    return Pair(result, (endTime - startTime) / 1e6)
}

fun measureMillis(code: () -> Unit): Double {
    val startTime = System.nanoTime()
    code()
    val endTime = System.nanoTime()
    return (endTime - startTime) / 1e6
}
