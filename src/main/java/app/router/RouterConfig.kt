/*
 * Holds one shared constant, DEFAULT_SIZE, whose value is 16.
 */
package app.router

internal class RouterConfig {
    companion object {
        const val DEFAULT_SIZE = 16
    }
}
