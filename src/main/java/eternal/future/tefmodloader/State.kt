package eternal.future.tefmodloader

import androidx.compose.runtime.mutableIntStateOf
import java.util.Locale

/**
 * App-wide state. The paths are folders in the app's own storage that MainActivity sets.
 */
object State {
    var isAndroid = false

    // 0 English, 1 Simplified Chinese: Locales.getLanguage turns it into a language code.
    val language = mutableIntStateOf(if (Locale.getDefault().language == "zh") 1 else 0)

    // 0 follows the system, 1 light, 2 dark.
    val theme = mutableIntStateOf(0)

    var EFModPath = ""
    var EFModLoaderPath = ""
}
