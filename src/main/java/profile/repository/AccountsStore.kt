package profile.repository

import app.profile4.BankEntity
import app.profile4.ProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * The local copy of the user's profile and bank accounts, kept by [ProfileRepositoryImpl].
 */
interface AccountsStore {
    fun observeProfile(userId: String): Flow<ProfileEntity?>

    suspend fun saveProfile(profile: ProfileEntity)

    fun observeBankAccount(userId: String): Flow<List<BankEntity>?>

    suspend fun saveBankAccounts(accounts: List<BankEntity>)
}
