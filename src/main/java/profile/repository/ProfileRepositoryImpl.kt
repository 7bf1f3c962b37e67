package profile.repository

import app.dao.BankAccountDao
import app.dao.ProfileDao
import app.profile4.BankEntity as BankAccountEntity
import app.profile4.ProfileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Implements AccountsStore by passing each call straight to the profile or bank account DAO; only
 * profile reads go through distinctUntilChanged().
 */
class ProfileRepositoryImpl(
    private val profileDao: ProfileDao,
    private val bankAccountDao: BankAccountDao

) : AccountsStore {
    override fun observeProfile(userId: String): Flow<ProfileEntity> = profileDao
        .observeProfile(userId).distinctUntilChanged()

    override suspend fun saveProfile(profile: ProfileEntity) {
        profileDao.saveProfile(profile)
    }

    override fun observeBankAccount(userId: String) = bankAccountDao.observeAccounts(userId)

    override suspend fun saveBankAccounts(accounts: List<BankAccountEntity>) {
        bankAccountDao.saveAccounts(accounts)
    }
}
