package eternal.future.ixdalio.data

/**
 * The [introduce] table of a mod's or loader's info.toml.
 */
data class Introduce(
    val description: String
)
