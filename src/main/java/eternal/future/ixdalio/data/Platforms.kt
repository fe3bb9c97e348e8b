/*
 * Pairs one PlatformSupport for Windows with one for Android, compared by value.
 */
package eternal.future.ixdalio.data

data class Platforms(
    val windows: PlatformSupport,
    val android: PlatformSupport
)
