/*
 * Pairs the enter and exit transitions for a screen change; if either is not given, it is a plain
 * fade.
 */
package eternal.future.tefmodloader.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

data class AnimationSpecs(
    val enter: EnterTransition =
        fadeIn(),
    val exit: ExitTransition =
        fadeOut()
)
