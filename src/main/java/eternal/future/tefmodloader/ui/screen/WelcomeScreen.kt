/*
 * Shows the agreement card with a floating button that stays disabled until the checkbox is
 * ticked. Pressing the button calls onAgree, which MainActivity uses to store the agreement.
 */
package eternal.future.tefmodloader.ui.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import eternal.future.ixdalio.ui.widget.welcome.AgreementCardContent
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.utility.Locales

/**
 * The first start's agreement: the user goes on only with its box checked.
 */
@Composable
fun WelcomeScreen(onAgree: () -> Unit) {
    val locale = Locales().loadLocalization("Screen/WelcomeScreen.toml", Locales.getLanguage(State.language.intValue))
    // The tick is only remembered, not saved, so it starts unticked each time this screen enters
    // composition.
    val checked = remember { mutableStateOf(false) }
    // AgreementCardContent returns a function, which is called here with the scaffold's padding.
    Scaffold(
        floatingActionButton = { Button(onAgree, enabled = checked.value) { Text(locale.getString("next")) } }
    ) { innerPadding ->
        AgreementCardContent(
            locale.getString("title"), rememberLazyListState(), locale.getString("agreement"),
            { checked.value = it }, checked, locale.getString("check_box_title")
        )(innerPadding)
    }
}
