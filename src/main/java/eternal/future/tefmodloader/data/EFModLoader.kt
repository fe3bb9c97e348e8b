package eternal.future.tefmodloader.data

import eternal.future.ixdalio.data.Info
import eternal.future.ixdalio.data.Introduce
import eternal.future.ixdalio.data.Platforms
import eternal.future.ixdalio.data.SupportModes

/**
 * An installed mod loader: its folder, and what its info.toml says.
 */
data class EFModLoader(
    val path: String,
    val info: Info,
    val introduce: Introduce,
    val platforms: Platforms,
    val modes: SupportModes
)
