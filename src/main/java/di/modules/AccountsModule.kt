/*
 * Factory methods that build account and report objects from dependencies passed in by the caller.
 * The store is built from the database holder's DAOs, and the repository and reports service
 * receive their arguments unchanged.
 */
package di.modules

import android.content.Context
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.accounts.reports.service.ReportsRequestProvider
import accountsdata.AccountsDataProvider
import profile.repository.AccountsStore
import profile.repository.ProfileRepositoryImpl
import app.db.provider.DatabaseHolder
import report.model.ReportsService

/**
 * Open, so subclasses can override these factories.
 */
open class AccountsModule {

    fun provideAccountsRepository(
        accountsDataProvider: AccountsDataProvider,
        accountsRespo: AccountsStore,
        context: Context
    ): AccountsRepository {
        // The arguments are passed in the same order as the parameters.
        return AccountsRepository(accountsDataProvider,accountsRespo,context)
    }

    fun provideAccountsStore(roomDatabase: DatabaseHolder): AccountsStore {
        // ProfileRepositoryImpl is returned as the AccountsStore and is built from the metadata
        // and token DAOs.
        return ProfileRepositoryImpl(roomDatabase.metaDao,roomDatabase.tokenDao)
    }

    fun provideReportsService(
        reportsRequestProvider: ReportsRequestProvider,
        context: Context
    ):ReportsService{
        return ReportsService(reportsRequestProvider,context)
    }

}
