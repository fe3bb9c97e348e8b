/*
 * Groups the Android and Windows mode flag sets into one immutable value.
 */
package eternal.future.ixdalio.data

data class SupportModes(
    val android: SupportModeAndroid,
    val windows: SupportModeWindows
)
