/*
 * Four independent booleans, one each for the arm64, arm32, x86_64 and x86 architectures.
 */
package eternal.future.ixdalio.data

data class PlatformSupport(
    val arm64: Boolean,
    val arm32: Boolean,
    val x86_64: Boolean,
    val x86: Boolean
)
