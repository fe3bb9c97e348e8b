/*
 * Holds a loader's name with the list of version strings it supports.
 */
package eternal.future.ixdalio.data

data class LoaderSupport(
    val name: String,
    val supportedVersions: List<String>
)
