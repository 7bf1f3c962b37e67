/*
 * Builds the rows of an account profile menu from ProfileData, the current AuthFactor and a list
 * of bank accounts. Each build method starts from an empty mutable list, appends ProfileItem rows
 * in a fixed order when its guards pass, and returns the result. The resourceProvider supplies
 * every visible label. The context is used only to build bank logo image URLs. The three methods
 * share no state between calls, so they can be called in any order.
 */
package app.profile.menu

import android.content.Context
import app.auth.AuthFactor
import app.crashlytics.CrashReporter
import app.ui.util.ifNotNullOrEmpty
import imageurl.ImageUrlBuilder
import personaldetails.Gender
import personaldetails.MaritalStatus
import app.profile4.BankAccount
import app.profile4.ProfileData
import accounts.profile.ui.ProfileItem
import accounts.profile.ui.ProfileItem.BankAccountItem
import accounts.profile.ui.ProfileItem.PersonalDetailsItem
import accounts.profile.ui.ProfileNavigationType
import resources.ResourceProvider
import strings.StringResources

class AccountMenuFactory(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val crashlytics: CrashReporter
) {

    /**
     * Always returns exactly two sections: profile rows first, then security rows. Either section
     * can be empty. For example, a null profile with SECOND_FACTOR gives an empty first list and a
     * second list holding the security title and the change-passcode row.
     */
    fun buildProfileItems(profile: ProfileData?, authLevel: AuthFactor): List<List<ProfileItem>> {
        val profileItems = mutableListOf<ProfileItem>()
        // With a null profile the whole profile section is skipped, including its title and the
        // nominee row.
        if (profile !== null) {
            profileItems.add(
                ProfileItem.TitleItem(
                    title = resourceProvider.getString(StringResources.profileTitle)
                )
            )
            // basic details
            profile.personalDetails?.mobileNumber.ifNotNullOrEmpty {
                profileItems.add(PersonalDetailsItem(resourceProvider.getString(StringResources.mobileLabel), it))
            }
            profile.personalDetails?.emailAddress.ifNotNullOrEmpty {
                profileItems.add(PersonalDetailsItem(resourceProvider.getString(StringResources.emailLabel), it))
            }
            // The nominee navigation row is added whenever a profile exists, even if both contact
            // rows were skipped.
            profileItems.add(
                ProfileItem.NavigationItem(
                    resourceProvider.getString(StringResources.nomineeDetailsLabel),
                    ProfileNavigationType.NOMINEE_DETAILS
                )
            )
        }
        val securityItems = mutableListOf<ProfileItem>()
        // The security section appears only at SECOND_FACTOR. Any other level leaves it empty
        // rather than absent, so the outer list keeps its size of two.
        if (authLevel == AuthFactor.SECOND_FACTOR) {
            // security
            securityItems.add(ProfileItem.TitleItem(resourceProvider.getString(StringResources.securityTitle)))
            securityItems.add(ProfileItem.NavigationItem(
                resourceProvider.getString(StringResources.changePasscodeLabel),
                ProfileNavigationType.CHANGE_PASSCODE
            )
            )
        }
        return listOf(
            profileItems,
            securityItems
        )
    }


    fun buildDepositoryItems(profile: ProfileData?, authLevel: AuthFactor): List<ProfileItem> {
        val depositoryItems = mutableListOf<ProfileItem>()
        // Both conditions must hold. A null profile, or any level other than SECOND_FACTOR,
        // returns an empty list.
        if (profile != null && authLevel == AuthFactor.SECOND_FACTOR) {

            // basic details
            profile.personalDetails?.pan.ifNotNullOrEmpty {
                depositoryItems.add(
                    PersonalDetailsItem(
                        resourceProvider.getString(StringResources.panLabel),
                        it
                    )
                )
            }
            // Gender and marital status are shown as a label looked up through Gender.from and
            // MaritalStatus.from, not as the raw stored string. Pan and address are shown as
            // stored.
            profile.personalDetails?.gender.ifNotNullOrEmpty {
                depositoryItems.add(
                    PersonalDetailsItem(
                        resourceProvider.getString(StringResources.genderLabel), resourceProvider.getString(Gender.from(it).labelRes)
                    )
                )
            }
            profile.personalDetails?.maritalStatus.ifNotNullOrEmpty {
                depositoryItems.add(
                    PersonalDetailsItem(
                        resourceProvider.getString(StringResources.maritalStatusLabel),
                        resourceProvider.getString(MaritalStatus.from(it).labelRes)
                    )
                )
            }
            profile.personalDetails?.correspondenceAddress.ifNotNullOrEmpty {
                depositoryItems.add(
                    PersonalDetailsItem(resourceProvider.getString(StringResources.addressLabel), it)
                )
            }
            // This EmptyItem is appended unconditionally inside the guarded block, so it appears
            // even when none of the four personal rows above were added.
            depositoryItems.add(ProfileItem.EmptyItem)

            // Only the first demat account is shown
            profile.dematAccountDetails?.firstOrNull()?.apply {
                depositoryItems.add(
                    ProfileItem.TitleItem(
                        title = resourceProvider.getString(StringResources.dematAccountsTitle)
                    )
                )
                uniqueClientCode.ifNotNullOrEmpty {
                    depositoryItems.add(
                        PersonalDetailsItem(
                            resourceProvider.getString(StringResources.uccLabel),
                            it,
                            true,
                            PROFILE_UCC_COPY_CLICKED
                        )
                    )
                }
                dematAccountNo.ifNotNullOrEmpty {
                    depositoryItems.add(
                        PersonalDetailsItem(
                            resourceProvider.getString(StringResources.dematAccountNoLabel),
                            it,
                            true,
                            PROFILE_DEMAT_AC_NO_COPY_CLICKED
                        )
                    )
                }
                depositoryDetails?.depositoryId.ifNotNullOrEmpty {
                    depositoryItems.add(
                        PersonalDetailsItem(
                            resourceProvider.getString(StringResources.dpIdLabel),
                            it,
                            true,
                            PROFILE_DP_ID_COPY_CLICKED
                        )
                    )
                }
                // Unlike the three identifier rows above, the depository name row passes false and
                // no tag constant.
                depositoryDetails?.depositoryName.ifNotNullOrEmpty {
                    depositoryItems.add(
                        PersonalDetailsItem(
                            resourceProvider.getString(StringResources.depositoryDetailsLabel),
                            it,
                            false
                        )
                    )
                }
            }

        }
        // toList returns a new read-only list, so callers do not hold the mutable builder.
        return depositoryItems.toList()
    }


    fun buildBankItems(
        list: List<BankAccount>,
        authLevel: AuthFactor? = null,
        showTitle: Boolean = true
    ): List<ProfileItem> {
        val bankItems = mutableListOf<ProfileItem>()
        // A null authLevel is treated like SECOND_FACTOR, so callers that omit it always get the
        // bank rows. Only a non-null level other than SECOND_FACTOR hides them.
        if (authLevel == null || authLevel == AuthFactor.SECOND_FACTOR) {
            // bank accounts
            if (showTitle) {
                bankItems.add(
                    ProfileItem.TitleItem(
                        title = resourceProvider.getString(StringResources.bankAccountsTitle)
                    )
                )
            }
            // Rows keep the input order, one per account. Each account's 64 by 64 logo URL comes
            // from the banks folder, keyed by bankId. For example, with showTitle false and two
            // accounts, the result holds exactly two BankAccountItem rows. With an empty list and
            // showTitle true, it holds only the title.
            bankItems.addAll(list.map { bankAccount ->
                val file = ImageUrlBuilder(context)
                    .folder("banks")
                    .file(bankAccount.bankId)
                    .width(64)
                    .height(64)
                    .build()
                BankAccountItem(
                    bankAccount.bankName,
                    file,
                    bankAccount.accountNumber,
                    bankAccount.hasPrimaryTag()
                )
            })
        }
        return bankItems.toList()
    }

    /**
     * These tags are passed only with the identifier rows of the demat section.
     */
    companion object {
        private const val PROFILE_UCC_COPY_CLICKED = "PROFILE_UCC_COPY_CLICKED"
        private const val PROFILE_DEMAT_AC_NO_COPY_CLICKED = "PROFILE_DEMAT_AC_NO_COPY_CLICKED"
        private const val PROFILE_DP_ID_COPY_CLICKED = "PROFILE_DP_ID_COPY_CLICKED"
    }
}
