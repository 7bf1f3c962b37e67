package ui.withdrawdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
import app.ui.copy.CopyAction
import formatting.formatRupee
import keyvalue.showKeyValueItem
import app.resources3.ResourceIdTable
import app.theme.ApeTheme

/**
 * Returns the rows as separate composable lambdas for the caller to render, in the order added:
 * amount rows, state, the message if present, then account.
 */
@Composable
fun WithdrawDetailsView(
    viewModel: WithdrawTransactionDetailsViewModel, 
    showMessage: (msg: String) -> Unit
) : List<@Composable () -> Unit> {
    val requestedAmount by viewModel.requestedAmount().collectAsState()
    val transactionAmount by viewModel.transactionAmount().collectAsState()
    val message by viewModel.message().collectAsState()
    val state by viewModel.state().collectAsState()
    val account by viewModel.account().collectAsState()
    val result = arrayListOf<@Composable () -> Unit>()
    // Both amounts are shown only when a requested amount exists and differs from the transaction amount.
    requestedAmount?.let {
        // When the amounts differ, the highlighted actual amount comes before the requested
        // amount. Equal amounts give a single plain amount row.
        if (transactionAmount != requestedAmount) {
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    key = stringResource(id =  ResourceIdTable.actualAmountLabel),
                    value = formatRupee(transactionAmount, true),
                    valueColor = ApeTheme.colors.highlight()
                )
            }
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    key = stringResource(id =  ResourceIdTable.requestedAmountLabel),
                    value = formatRupee(requestedAmount, true)
                )
            }
        } else {
            result.add {
                showKeyValueItem(
                    modifier = Modifier,
                    key = stringResource(id =  ResourceIdTable.amountLabel),
                    value = formatRupee(transactionAmount, true)
                )
            }
        }
    } ?: kotlin.run {
        // A null requested amount also gives the single amount row. The let block always ends in
        // add, which returns a non-null Boolean, so this branch runs only on null.
        result.add {
            showKeyValueItem(
                modifier = Modifier,
                key = stringResource(id =  ResourceIdTable.amountLabel),
                value = formatRupee(transactionAmount, true)
            )
        }
    }
    result.add {
        showKeyValueItem(
            modifier = Modifier,
            key = stringResource(id =  ResourceIdTable.stateLabel) ,
            value = state,
        )
    }
    // An empty message adds no row, so the list holds three to five rows.
    if (message.isNotEmpty()) {
        val fallback = stringResource(id = ResourceIdTable.messageLabel)
        // The toast text is keyed into remember below, so the copy callback is recreated only when
        // it or showMessage changes.
        val title = stringResource(id =  ResourceIdTable.copiedToastFormat, fallback)
        result.add {
            showKeyValueItem(
                modifier = Modifier,
                key = stringResource(id = ResourceIdTable.messageLabel),
                value = message,
                onActionButtonClicked = {
                    CopyAction(content = message, onCopy = remember(showMessage, title) {
                        {
                            showMessage(title)
                        }
                    })
                },
            )
        }
    }
    result.add {
        val fallback = stringResource(id = ResourceIdTable.accountLabel)
        val title = stringResource(id =  ResourceIdTable.copiedToastFormat, fallback)
        showKeyValueItem(
            modifier = Modifier,
            key = stringResource(id =  ResourceIdTable.accountLabel),
            value = account,
            onActionButtonClicked = {
                CopyAction(content = account, onCopy = remember(showMessage, title) {
                    {
                        showMessage(title)
                    }
                })
            },
        )
    }
    return result
}
