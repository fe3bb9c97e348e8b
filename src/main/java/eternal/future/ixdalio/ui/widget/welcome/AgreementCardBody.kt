/*
 * Lays out an agreement card as a column: a large title, the agreement text in a lazy list, and a
 * checkbox row under it. The checkbox only reports taps through onCheckBoxChange, and its tick is
 * read from checkedState, so the caller must write that state for the box to change.
 */
package eternal.future.ixdalio.ui.widget.welcome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The title, the agreement text (it scrolls when it is long) and the checkbox under it.
 */
@Composable
fun AgreementCardBody(
    title: String,
    scrollState: LazyListState,
    agreementText: String,
    onCheckBoxChange: (Boolean) -> Unit,
    checkedState: MutableState<Boolean>,
    checkBoxTitle: String
) {
    Column(Modifier.padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        // weight(1f, false) lets the list take at most the height left over without being forced
        // to fill it, so long text scrolls while the checkbox row stays on screen, and short text
        // leaves no gap. The scroll position lives in the caller's scrollState.
        LazyColumn(Modifier.weight(1f, false), scrollState) {
            item { Text(agreementText) }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checkedState.value, onCheckBoxChange)
            Text(checkBoxTitle)
        }
    }
}
