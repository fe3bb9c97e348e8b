/*
 * Global map from id to screen; a repeated id replaces the earlier screen, and an unknown id gives
 * null.
 */
package eternal.future.tefmodloader.ui.navigation

object ScreenRegistry {

    val screens =
        mutableMapOf<String, Screen>()

    fun register(screen: Screen) {
        screens[screen.id] = screen
    }

    fun getScreen(id: String): Screen? =
        screens[id]

}
