/*
 * Basic Screen with an id; extra data defaults to an empty map.
 */
package eternal.future.tefmodloader.ui.navigation

data class DefaultScreen(
    override val id: String,
    override val extraData: Map<String, Any> =
        emptyMap()
)
: Screen
