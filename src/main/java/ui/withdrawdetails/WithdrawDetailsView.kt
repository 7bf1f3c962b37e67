/*
 * Builds the ordered rows of a withdrawal's detail screen from five state flows on the view model
 * and returns them as composable lambdas for the caller to render. Collecting the flows with
 * collectAsState makes this function recompose and rebuild the list whenever a value changes. The
 * amount rows come first, then the state row, then an optional message row, then the account row,
 * so the list holds three to five entries. The message and account rows get a copy action that
 * reports through showMessage.
 */
package ui.withdrawdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
import app.ui.copy.CopyAction
import app.transaction.ui.DefaultTransactionKeyValueItemView as showKeyValueItem
import app.transaction.display.TransactionFormatter.formatRupee
import app.resources3.ResourceIdTable
import app.theme.ApeTheme

@Composable
fun WithdrawDetailsView(
    viewModel: WithdrawTransactionDetailsViewModel, 
    showMessage: (msg: String) -> Unit
) : List<@Composable () -> Unit> {
    val requestedAmount by viewModel.requestedAmount.collectAsState()
    val transactionAmount by viewModel.amount.collectAsState()
    val message by viewModel.utr.collectAsState()
    val state by viewModel.messageFlow.collectAsState()
    val account by viewModel.accountLabel.collectAsState()
    val result = arrayListOf<@Composable () -> Unit>()
    // Both amounts are shown only when a requested amount exists and differs from the transaction amount.
    requestedAmount?.let {
        // If the two amounts differ, two rows are added. For example, requested 500 and
        // transaction 480 gives a highlighted actual-amount row for 480 followed by a
        // requested-amount row for 500. Equal amounts give a single amount row.
        if (transactionAmount != requestedAmount) {
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    keyText = stringResource(id =  ResourceIdTable.actualAmountLabel),
                    valueText = formatRupee(transactionAmount, true),
                    valueColor = ApeTheme.colors.highlight()
                )
            }
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    keyText = stringResource(id =  ResourceIdTable.requestedAmountLabel),
                    valueText = formatRupee(requestedAmount, true)
                )
            }
        } else {
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    keyText = stringResource(id =  ResourceIdTable.amountLabel),
                    valueText = formatRupee(transactionAmount, true)
                )
            }
        }
    } ?: kotlin.run {
        // The let block always ends in result.add, which gives a non-null Boolean, so this
        // fallback runs only when requestedAmount is null. It then shows the transaction amount
        // alone.
        result.add {
            showKeyValueItem(
                modifier = Modifier,
                keyText = stringResource(id =  ResourceIdTable.amountLabel),
                valueText = formatRupee(transactionAmount, true)
            )
        }
    }
    result.add {
        showKeyValueItem(
            modifier = Modifier,
            keyText = stringResource(id =  ResourceIdTable.stateLabel) ,
            valueText = state,
        )
    }
    // An empty message leaves this row out entirely, which shortens the returned list by one.
    if (message.isNotEmpty()) {
        val fallback = stringResource(id = ResourceIdTable.messageLabel)
        // These labels are resolved here, in this function's composition, rather than inside the
        // row lambda. The title formats the copied-toast text with the message label.
        val title = stringResource(id =  ResourceIdTable.copiedToastFormat, fallback)
        result.add {
            showKeyValueItem(
                modifier = Modifier,
                keyText = stringResource(id = ResourceIdTable.messageLabel),
                valueText = message,
                trailing = {
                    CopyAction(value = message, onCopied = remember(showMessage, title) {
                        {
                            showMessage(title)
                        }
                    })
                },
            )
        }
    }
    // The account row is always appended. Unlike the message row, its labels are resolved inside
    // the row lambda, during the row's own composition.
    result.add {
        val fallback = stringResource(id = ResourceIdTable.accountLabel)
        val title = stringResource(id =  ResourceIdTable.copiedToastFormat, fallback)
        showKeyValueItem(
            modifier = Modifier,
            keyText = stringResource(id =  ResourceIdTable.accountLabel),
            valueText = account,
            trailing = {
                CopyAction(value = account, onCopied = remember(showMessage, title) {
                    {
                        showMessage(title)
                    }
                })
            },
        )
    }
    return result
}
