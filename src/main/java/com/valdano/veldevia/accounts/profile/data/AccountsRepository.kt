/*
 * Keeps a user's profile and bank accounts in a local store in step with remote endpoints, and
 * exposes the stored copies as flows. syncProfile reads the stored profile, fetches the remote
 * profile, lays the locally held name and image over it, saves it, then fetches and saves the bank
 * accounts. Both fetch helpers parse the body with the response's Gson and return data only when
 * success is true and data is present; otherwise they throw with the server's message or code.
 * Failures inside the sync's runCatching block are caught and discarded, so the store keeps
 * whatever it last held.
 */
package com.valdano.veldevia.accounts.profile.data

import android.content.Context
import ui.base.BaseContextComponent
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.profile.BankAccountDto
import app.profile.BankAccountItem
import app.profile.ProfileDataDto
import app.profile.ProfileDto
import app.profile4.BankAccount
import app.profile4.BankEntity
import app.profile4.ProfileData
import app.profile4.ProfileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import profile.repository.AccountsStore
import network.request.HttpMethod
import accountsdata.AccountsDataProvider

class AccountsRepository(
    private val accountsRequestProvider: AccountsDataProvider,
    private val localRepository: AccountsStore,
    context: Context
) : BaseContextComponent(context) {

    /**
     * Returns the account list from a successful envelope, or an empty list when the envelope's
     * data has no account list; the element type allows nulls, so the caller filters them.
     */
    private suspend fun getBankAccountData(): List<BankAccountItem?> {
        val response =
            accountsRequestProvider.request("apis/meta/v1/user/bankAccounts", HttpMethod.GET)
        if (response.isSuccess) {
            // A parse failure is logged and yields null, which skips both success checks and
            // reaches the last branch, throwing with the text "null".
            val data: BankAccountDto? = try {
                response.gson.fromJson(
                    response.body,
                    object : TypeToken<BankAccountDto>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, BankAccountDto::class.java, response.body)
                null
            }
            if (data?.success == true && data.data != null) {
                return data.data?.bankAccounts ?: emptyList()
            } else if (data?.success == false && data.errorMessage != null) {
                throw Exception(data.errorMessage.toString())
            } else throw Exception(data?.errorCode.toString())
        } else {
            // On a failed response the error body is parsed only for its message; if that parse
            // fails, the thrown exception carries a null message.
            val data: ErrorResponse? = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            throw Exception(data?.message)
        }
    }

    /**
     * Follows the same envelope rules as the bank account fetch but returns the profile payload
     * itself; the branch checks data.data for null before the !! is applied.
     */
    private suspend fun getRemoteProfileData(): ProfileDataDto {

        val response =
            accountsRequestProvider.request("apis/meta/v1/user/profile", HttpMethod.GET)
        if (response.isSuccess) {
            val data: ProfileDto? = try {
                response.gson.fromJson(
                    response.body,
                    object : TypeToken<ProfileDto>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ProfileDto::class.java, response.body)
                null
            }
            if (data?.success == true && data.data != null) {
                return data.data!!
            } else if (data?.success == false && data.errorMessage != null) {
                throw Exception(data.errorMessage.toString())
            } else throw Exception(data?.errorCode.toString())
        } else {
            val data: ErrorResponse? = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            throw Exception(data?.message)
        }
    }

    suspend fun syncProfile(userId: String) {
        withContext(Dispatchers.IO) {
            // The stored profile is read once, before the fetch, so the name and image overlaid
            // below are the values held when the sync starts.
            var localUserData = profileFlow(userId).first()
            runCatching {
                var name: String? = localUserData?.profileData?.personalDetails?.name
                var image:String? = localUserData?.profileData?.personalDetails?.profileImageId
                //fetch data
                val profileDataDto: ProfileDataDto = getRemoteProfileData()
                //keep locally stored name and image
                val localName = name
                // A locally held name or image wins over the server's, e.g. a stored name "A"
                // replaces a remote "B"; if the remote profile has no personalDetails, nothing is
                // overlaid.
                if (localName != null) {
                    profileDataDto.personalDetails?.name = localName
                }
                val locImage = image
                if (locImage != null) {
                    profileDataDto.personalDetails?.profileImageId = locImage
                }

                // The profile is saved before the bank accounts are fetched, so a later bank
                // account failure still leaves the new profile stored.
                localRepository.saveProfile(
                    ProfileEntity(
                        userId = userId, profileData = ProfileData(
                            profileDataDto
                        )
                    )
                )

                // Null entries are dropped and each account is tagged with userId before the list
                // is saved.
                val bankAccountData: List<BankEntity> =
                    getBankAccountData().filterNotNull().map { BankEntity(userId, BankAccount(it)) }
                localRepository.saveBankAccounts(bankAccountData)

            }
        }
    }

    /**
     * Reads straight from the store, so collectors see new values once syncProfile saves them.
     */
    fun bankAccountsFlow(userId: String): Flow<List<BankEntity>?> {
        return localRepository.observeBankAccount(userId)
    }

    fun profileFlow(userId: String): Flow<ProfileEntity?> {
        return localRepository.observeProfile(userId)
    }

    /**
     * Sends the logout request on the IO dispatcher and returns the raw response without checking
     * or parsing it.
     */
    suspend fun logout(): BaseResponse {
        return withContext(Dispatchers.IO) {
            accountsRequestProvider.request("apis/meta/v1/logout", HttpMethod.PUT)
        }
    }
}
