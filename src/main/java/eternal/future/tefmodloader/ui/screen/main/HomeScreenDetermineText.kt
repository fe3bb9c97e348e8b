package eternal.future.tefmodloader.ui.screen.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import eternal.future.tefmodloader.utility.Locales

// Label of the confirm text button in a HomeScreen dialog
@Composable
fun RowScope.HomeScreenDetermineText(locale: Locales) {
    // The RowScope receiver means this can only be called inside row content, such as a button
    // label.
    Text(locale.getString("determine"))
}
