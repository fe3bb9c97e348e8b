/*
 * Prepares app-wide state when the Activity is created and chooses what it shows. onCreate stores
 * the Activity in App.activity, marks State as Android, creates the EFMod and EFModLoader folders
 * under the app's files directory and registers five screen ids before it sets the Compose
 * content. The content applies the theme from State.theme. It shows WelcomeScreen until the stored
 * "agreed" flag is true, and after that it animates between screens by the id of the navigation
 * stack's top screen.
 */
package eternal.future.tefmodloader

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import eternal.future.tefmodloader.ui.navigation.DefaultScreen
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.ui.navigation.ScreenRegistry
import eternal.future.tefmodloader.ui.screen.MainScreen
import eternal.future.tefmodloader.ui.screen.SettingScreen
import eternal.future.tefmodloader.ui.screen.TerminalScreen
import eternal.future.tefmodloader.ui.screen.WelcomeScreen
import eternal.future.tefmodloader.ui.screen.about.LicenseScreen
import eternal.future.tefmodloader.ui.screen.about.ThanksScreen
import eternal.future.tefmodloader.utility.App
import java.io.File

/**
 * The launcher Activity: the welcome agreement until it is accepted, then the screen on top of
 * the navigation stack.
 */
class MainActivity : ComponentActivity() {
    /**
     * viewModels() keeps this NavigationViewModel across configuration changes, so the back stack
     * survives a rotation. It is created lazily, on its first read inside setContent.
     */
    private val navigation: NavigationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.activity = this
        State.isAndroid = true
        // mkdirs creates the folder if it is missing; its result is ignored, so a folder that
        // already exists is fine.
        State.EFModPath = File(filesDir, "EFMod").apply { mkdirs() }.path
        State.EFModLoaderPath = File(filesDir, "EFModLoader").apply { mkdirs() }.path
        // navigateTo ignores ids that ScreenRegistry doesn't hold, so these ids are the only
        // screens MainScreen's menu can open. Registration runs before the view model is first
        // read.
        listOf("main", "terminal", "settings", "license", "thanks").forEach { ScreenRegistry.register(DefaultScreen(it)) }
        val preferences = getSharedPreferences("settings", MODE_PRIVATE)
        // Any id not matched below, "main" included, shows MainScreen. Transitions use the spec
        // the view model set last, so a DIRECT back swaps screens with no animation.
        setContent {
            // Reading State.theme during composition makes a theme change recompose everything
            // below. For example, 0 on a phone set to dark mode gives the dark scheme.
            val dark = when (State.theme.intValue) { 1 -> false; 2 -> true; else -> isSystemInDarkTheme() }
            MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
                // The flag is read from preferences once and then kept in state. Agreeing writes
                // both, so the welcome screen goes away at once and is skipped on later starts.
                var agreed by remember { mutableStateOf(preferences.getBoolean("agreed", false)) }
                if (!agreed) WelcomeScreen {
                    preferences.edit().putBoolean("agreed", true).apply()
                    agreed = true
                } else AnimatedContent(
                    navigation.currentScreen,
                    transitionSpec = { navigation.animation.enter togetherWith navigation.animation.exit },
                    label = "screen"
                ) { screen ->
                    when (screen.id) {
                        "terminal" -> TerminalScreen.TerminalScreen(navigation)
                        "settings" -> SettingScreen(navigation)
                        "license" -> LicenseScreen.LicenseScreen(navigation)
                        "thanks" -> ThanksScreen.ThanksScreen(navigation)
                        else -> MainScreen(navigation)
                    }
                }
            }
        }
    }
}
