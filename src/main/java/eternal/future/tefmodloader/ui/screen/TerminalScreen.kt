/*
 * Shows a terminal that runs shell commands and lists each command with its output. Pressing Run
 * takes the field's text and hands it to run on the IO dispatcher. That call waits for the process
 * to end, then the result is appended to a remembered list that the LazyColumn renders. On Android
 * a top bar adds an Exit action and a back action that asks the navigation view model for
 * TO_DEFAULT. Both the history and the input live only in composition memory, so they reset when
 * the screen leaves composition.
 */
package eternal.future.tefmodloader.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import eternal.future.ixdalio.debug.Command
import eternal.future.tefmodloader.State
import eternal.future.tefmodloader.ui.AppTopBar
import eternal.future.tefmodloader.ui.navigation.BackMode
import eternal.future.tefmodloader.ui.navigation.NavigationViewModel
import eternal.future.tefmodloader.utility.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
                        mainViewModel.navigateBack(
                            BackMode.TO_DEFAULT
                        )
                    }
                }
            }
        ) { innerPadding ->
            val commands = remember { mutableStateListOf<Command>() }
            var input by remember { mutableStateOf("") }
            // Leaving composition cancels this scope, so the results of commands still running are
            // dropped instead of added; nothing here stops the process itself.
            val scope = rememberCoroutineScope()
            Column(Modifier.padding(innerPadding)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the field all the row width left after the Run button.
                    OutlinedTextField(input, { input = it }, Modifier.weight(1f))
                    // Runs the command off the main thread; an empty one runs nothing.
                    Button({
                        // The text is copied before the field is cleared, so the coroutine still
                        // gets the command that was typed.
                        val command = input
                        input = ""
                        // An entry is added only after its process finishes, so overlapping
                        // commands appear in the order they complete, which can differ from the
                        // order of clicks.
                        if (command.isNotBlank()) scope.launch {
                            // withContext returns the output to the scope's own dispatcher, so the
                            // state list is changed off the IO thread.
                            commands.add(Command(command, withContext(Dispatchers.IO) { run(command) }))
                        }
                    }) { Text("Run") }
                }
                LazyColumn {
                    items(commands) {
                        Text("$ ${it.command}")
                        Text(it.output)
                    }
                }
            }
        }
    }

    // The command's standard output and errors, as sh -c prints them.
    private fun run(command: String) = ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start()
        .run { inputStream.bufferedReader().readText().also { waitFor() } }

}
