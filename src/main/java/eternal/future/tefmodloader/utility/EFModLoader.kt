package eternal.future.tefmodloader.utility

import eternal.future.ixdalio.data.Info
import eternal.future.ixdalio.data.Introduce
import eternal.future.ixdalio.data.PlatformSupport
import eternal.future.ixdalio.data.Platforms
import eternal.future.ixdalio.data.SupportModeAndroid
import eternal.future.ixdalio.data.SupportModeWindows
import eternal.future.ixdalio.data.SupportModes
import org.tomlj.Toml
import org.tomlj.TomlParseResult
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Mods and loaders alike are zip files with an info.toml at their root, each installed into a
 * folder of its own.
 */
object EFModLoader {
    /**
     * Unpacks the zip [file] into [dir]. The message is "error" when it holds no info.toml.
     */
    fun install(file: String, dir: String): Pair<Boolean, String> = try {
        ZipInputStream(File(file).inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach {
                File(dir, it.name).apply { parentFile!!.mkdirs() }.outputStream().use { out -> zip.copyTo(out) }
            }
        }
        if (File(dir, "info.toml").isFile) true to "" else {
            File(dir).deleteRecursively()
            false to "error"
        }
    } catch (e: IOException) {
        File(dir).deleteRecursively()
        false to (e.message ?: "error")
    }

    /**
     * Replaces the folder at [path] with the zip [file]; a failed install leaves it as it was.
     */
    fun update(file: String, path: String): Pair<Boolean, String> =
        install(file, "$path.new").also {
            if (it.first) {
                File(path).deleteRecursively()
                File("$path.new").renameTo(File(path))
            }
        }

    fun loadLoadersFromDirectory(path: String) = readEach(path) { dir, toml ->
        eternal.future.tefmodloader.data.EFModLoader(
            dir.path, toml.info(), toml.introduce(), toml.platforms(),
            SupportModes(
                SupportModeAndroid(
                    toml.flag("modes.android.inline"), toml.flag("modes.android.external"),
                    toml.flag("modes.android.root"), toml.flag("modes.android.share")
                ),
                SupportModeWindows(toml.flag("modes.windows.hijack"))
            )
        )
    }
}

/**
 * Reads the info.toml of each folder in [path]; a folder without a readable one is skipped.
 */
internal fun <T> readEach(path: String, read: (File, TomlParseResult) -> T): List<T> =
    File(path).listFiles().orEmpty().sorted().mapNotNull { dir ->
        runCatching {
            read(dir, Toml.parse(File(dir, "info.toml").readText()).also { check(!it.hasErrors()) })
        }.getOrNull()
    }

internal fun TomlParseResult.flag(key: String) = getBoolean(key) == true

internal fun TomlParseResult.info() =
    Info(getString("info.name")!!, getString("info.author")!!, getString("info.version")!!, flag("info.page"))

internal fun TomlParseResult.introduce() = Introduce(getString("introduce.description")!!)

internal fun TomlParseResult.platforms() = Platforms(platform("platforms.windows"), platform("platforms.android"))

private fun TomlParseResult.platform(key: String) =
    PlatformSupport(flag("$key.arm64"), flag("$key.arm32"), flag("$key.x86_64"), flag("$key.x86"))
