package profile.repository

import app.dao.BankAccountDao
import app.dao.ProfileDao
import app.profile4.BankEntity as BankAccountEntity
import app.profile4.ProfileEntity
import kotlinx.coroutines.flow.Flow as d_2
import kotlinx.coroutines.flow.distinctUntilChanged as w

/**
 * Implements AccountsStore by passing each call straight to the profile or bank account DAO; only
 * profile reads go through w().
 */
class ProfileRepositoryImpl(
    private val profileDao: ProfileDao,
    private val bankAccountDao: BankAccountDao

) : AccountsStore {
    override fun observeProfile(userId: String): d_2<ProfileEntity> = profileDao
        .observeProfile(userId).w()

    override suspend fun saveProfile(profile: ProfileEntity) {
        profileDao.saveProfile(profile)
    }

    override fun observeBankAccount(userId: String) = bankAccountDao.observeAccounts(userId)

    override suspend fun saveBankAccounts(accounts: List<BankAccountEntity>) {
        bankAccountDao.saveAccounts(accounts)
    }
}
