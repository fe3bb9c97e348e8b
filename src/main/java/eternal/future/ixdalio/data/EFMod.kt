package eternal.future.ixdalio.data

/**
 * An installed mod: its folder, and what its info.toml says.
 */
data class EFMod(
    val path: String,
    val info: Info,
    val introduce: Introduce,
    val loaders: List<LoaderSupport>,
    val platforms: Platforms
)
