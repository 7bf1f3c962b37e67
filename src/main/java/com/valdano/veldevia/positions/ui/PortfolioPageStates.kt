package com.valdano.veldevia.positions.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ape.divider.ApeDivider
import app.portfolio3.StringResources
import app.sorting.FundsTitlesHolder
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import ui.loadstate.DataNotAvailableContent
import ui.loadstate.UnableToFetchData

@Composable
fun ShowEmptyState(message: String, subTitle: String = stringResource(StringResources.emptyStateDefaultSubtitle)) {
    Box(modifier = Modifier.fillMaxSize(), Alignment.TopStart) {
        // Full-size scrollable box behind the empty-state content.
        Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()))
        DataNotAvailableContent(Modifier.fillMaxSize(), title = message, subtitle = subTitle)
    }
}

@Composable
fun ShowFullPageErrorState(chimeraErrorCodeVM: ChimeraErrorCodeVM?, onRetry: () -> Unit) {
    UnableToFetchData(error = chimeraErrorCodeVM, onClickRetry = { onRetry() })
}
@Composable
fun ShowLoaderState(portfolioShimmerVM:FundsTitlesHolder) {
    PortfolioShimmerWidget(portfolioShimmerVM = portfolioShimmerVM)
}

@Composable
fun addDivider(){
    ApeDivider(Modifier.fillMaxWidth())
}
