package eternal.future.tefmodloader.utility

import eternal.future.ixdalio.data.LoaderSupport
import org.tomlj.TomlTable

object EFMod {
    /**
     * The mods installed in [path], one folder each, in the format that EFModLoader installs.
     */
    fun loadModsFromDirectory(path: String) = readEach(path) { dir, toml ->
        eternal.future.ixdalio.data.EFMod(
            dir.path, toml.info(), toml.introduce(),
            toml.getArrayOrEmpty("loaders").toList().map {
                val loader = it as TomlTable
                LoaderSupport(loader.getString("name")!!, loader.getArrayOrEmpty("supportedVersions").toList().map(Any::toString))
            },
            toml.platforms()
        )
    }
}
