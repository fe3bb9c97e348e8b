/*
 * Builds a full-width elevated card for an agreement prompt. The constructor holds the title,
 * scroll state, agreement text, checkbox title, checked state and change callback, and invoking
 * the instance forwards them all unchanged to AgreementCardBody.
 */
package eternal.future.ixdalio.ui.widget.welcome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

class AgreementCardContent(
    private val title: String,
    private val scrollState: LazyListState,
    private val agreementText: String,
    private val onCheckBoxChange: (Boolean) -> Unit,
    private val checkedState: MutableState<Boolean>,
    private val checkBoxTitle: String
) {
    /**
     * As an invoke operator, the instance can be called like a composable function with the
     * padding values.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The fixed 16.dp comes first and the caller's padding values are added on top, so the two
        // insets sum around the card.
        ElevatedCard(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .padding(paddingValues),
            shape = MaterialTheme.shapes.medium
        ) {
            // The MutableState object itself is passed, not its current value, so the body sees
            // the same state the caller holds.
            AgreementCardBody(
                title = title,
                scrollState = scrollState,
                agreementText = agreementText,
                onCheckBoxChange = onCheckBoxChange,
                checkedState = checkedState,
                checkBoxTitle = checkBoxTitle
            )
        }
    }
}
