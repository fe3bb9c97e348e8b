package eternal.future.tefmodloader.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/**
 * The stack of screens shown, over the screens that ScreenRegistry holds. It starts with the
 * default screen and never pops its bottom screen.
 */
class NavigationViewModel(private val defaultScreen: String = "main") : ViewModel() {
    private val stack = mutableStateListOf(ScreenRegistry.getScreen(defaultScreen) ?: DefaultScreen(defaultScreen))

    // The transition to and from the screen that is shown next.
    var animation by mutableStateOf(AnimationSpecs())
        private set

    val currentScreen: Screen get() = stack.last()

    // An id that ScreenRegistry doesn't hold changes nothing.
    fun navigateTo(id: String) {
        val screen = ScreenRegistry.getScreen(id) ?: return
        animation = AnimationSpecs()
        stack.add(screen)
    }

    /**
     * ONE_BY_ONE pops one screen.
     * DIRECT pops one screen at once, with no transition.
     * TO_BOTTOM pops every screen above the bottom one.
     * TO_DEFAULT pops every screen above the topmost default screen.
     */
    fun navigateBack(mode: BackMode) {
        animation = if (mode == BackMode.DIRECT) AnimationSpecs(EnterTransition.None, ExitTransition.None) else AnimationSpecs()
        val keep = when (mode) {
            BackMode.ONE_BY_ONE, BackMode.DIRECT -> stack.size - 1
            BackMode.TO_BOTTOM -> 1
            BackMode.TO_DEFAULT -> stack.indexOfLast { it.id == defaultScreen } + 1
        }
        stack.subList(keep.coerceAtLeast(1), stack.size).clear()
    }
}
