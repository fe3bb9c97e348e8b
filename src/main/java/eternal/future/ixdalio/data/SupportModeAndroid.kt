/*
 * Four independent Android mode flags; the data class supplies value equality and copy.
 */
package eternal.future.ixdalio.data

data class SupportModeAndroid(
    val inline: Boolean,
    val external: Boolean,
    val root: Boolean,
    val share: Boolean   
)
