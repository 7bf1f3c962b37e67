/*
 * Subclasses AccountsViewModel without adding any members, so all behavior comes from the
 * superclass. Each of the four constructor dependencies is passed to the superclass constructor
 * unchanged and in the same order.
 */
package com.valdano.veldevia.accounts.profile.viewmodel

import app.profile.menu.AccountMenuFactory
import session.SessionHelper
import com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import analytics.AccountsAnalyticsLogger

class ProfileViewModel(
    accountsRepository: AccountsRepository,
    sessionHelper: SessionHelper,
    profileDataTransformer: AccountMenuFactory,
    accountsAnalyticsLogger: AccountsAnalyticsLogger,
) : AccountsViewModel(
    accountsRepository,
    sessionHelper,
    profileDataTransformer,
    accountsAnalyticsLogger
)
