import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A mod's page as a mod's page.dex holds it. The test class path holds it too, and a dex class
 * loader asks its parent first, so the page runs under Robolectric, which runs no dex code.
 */
class Page {
    var params: Map<String, Any?> = emptyMap()

    val Content: @Composable () -> Unit = { Text("Page of ${params["path"]}") }
}
