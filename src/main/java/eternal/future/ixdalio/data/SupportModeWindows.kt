/*
 * Wraps the single Windows flag, hijack, in a value-compared data class.
 */
package eternal.future.ixdalio.data

data class SupportModeWindows(
    val hijack: Boolean
)
