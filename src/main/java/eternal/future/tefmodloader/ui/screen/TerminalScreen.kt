package eternal.future.tefmodloader.ui.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.utility.App

object TerminalScreen {

    @Composable
    fun TerminalScreen(
        mainViewModel: NavigationViewModel
    ) {
        Scaffold(
            modifier =
                Modifier.fillMaxSize(),

            topBar = {
                if (State.isAndroid) {
                    // The top bar is drawn only on Android, so elsewhere the slot stays empty. The
                    // "Exit" entry pairs its icon with App.exit().
                    AppTopBar(
                        "Terminal",
                        null,
                        mapOf(
                            "Exit" to (
                                    Icons.AutoMirrored.Filled.ExitToApp
                                    to { App.exit() }
                            )
                        ),
                        true,
                        true
                    ) {
                        // The back action calls navigateBack with TO_DEFAULT.
                        mainViewModel.navigateBack(
                            BackMode.TO_DEFAULT
                        )
                    }
                }
            }
        ) {_ ->
        }
    }

}
