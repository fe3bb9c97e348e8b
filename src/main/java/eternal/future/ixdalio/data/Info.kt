package eternal.future.ixdalio.data

/**
 * The [info] table of a mod's or loader's info.toml; only a mod with page = true has a page.
 */
data class Info(
    val name: String,
    val author: String,
    val version: String,
    val page: Boolean
)
