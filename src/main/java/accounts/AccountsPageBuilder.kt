/*
 * Builds the ordered list of card groups for the accounts page from three sources: localized
 * strings from the Context, legal URLs from UserConfig, and the caller's login state and
 * announcements. loadCards is the only public entry point. It calls one private builder per group
 * and appends the results in a fixed order. Each builder creates its own fresh card list, so calls
 * share no state beyond the injected context and userConfig. Cards navigate by in-app Route by
 * default, and only the two about cards switch to Weblink.
 */
package accounts

import android.content.Context
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.layout2.NavigationType
import app.navigation.route.Route
import app.remoteconfig.UserConfig
import app.resources.DrawableResources
import app.resources.StringResources
import app.support.model.ChatTopic
import app.ui.util.empty

class AccountsPageBuilder(
    private val context: Context,
    private val userConfig: UserConfig,
) {

    /**
     * Produces the legal section. Both links are read from UserConfig rather than hard-coded, and
     * both open as web links. This is the only group that sets withSpacing to false; every other
     * builder keeps the default of true.
     */
    private suspend fun buildAboutCards(): AccountsCardGroup {
        val list = mutableListOf<CardItem>()

        // Each let block only binds the localized title and appends one card, so the order of
        // these blocks is the order of cards within the group: terms first, then privacy.
        context.getString(StringResources.disclaimerAndTermsAndConditions).let {
            list.add(
                CardItem(
                    title = it,
                    image = CardImage.ResourceImage(DrawableResources.licenses),
                    link = userConfig.loadLoginTncUrl(),
                    actionName = "ABOUT_APP_LICENSES_CLICKED",
                    redirectionType = NavigationType.Weblink
                )
            )
        }
        context.getString(StringResources.privacyPolicy).let {
            list.add(
                CardItem(
                    title = it,
                    image = CardImage.ResourceImage(DrawableResources.privacy),
                    link = userConfig.loadPrivacyPolicyUrl(),
                    actionName = "ABOUT_APP_LICENSES_CLICKED",
                    redirectionType = NavigationType.Weblink
                )
            )
        }

        return AccountsCardGroup(
            title = context.getString(StringResources.aboutTitle),
            list = list,
            withSpacing = false
        )
    }

    /**
     * Creates three cards in one expression, in the order chart, order preview, biometric. The
     * last two set their own CardType instead of StandardCardType, and that type is the only field
     * that sets them apart from the plain chart link card.
     */
    private fun buildPreferencesGroup(): AccountsCardGroup {
        val list = mutableListOf(
            CardItem(
                title = context.getString(StringResources.chartPreferences),
                image = CardImage.ResourceImage(DrawableResources.chart),
                link = "preferences/chartsPreferences",
                actionName = "PREFERENCES_CLICKED"
            ),
            CardItem(
                type = CardType.ShowOrderPreviewCardType,
                title = context.getString(StringResources.showOrderPreview),
                image = CardImage.ResourceImage(DrawableResources.orderPreview),
                link = "preferences/showOrderPreview",
                actionName = "SHOW_ORDER_PREVIEW_CLICKED"
            ),
            CardItem(
                type = CardType.BiometricCardType,
                title = context.getString(StringResources.enableBiometric),
                image = CardImage.ResourceImage(DrawableResources.biometric),
                link = "login/enable-biometric",
                actionName = "PIN_SECURITY_ENABLE_BIOMETRIC_CLICKED"
            )
        )

        return AccountsCardGroup(
            title = context.getString(StringResources.preferencesTitle),
            list = list
        )
    }

    /**
     * Both help links come from Route helpers rather than literal strings. The FAQ route is
     * parameterized with the FAQ transaction type value and the OVERALL funds category value. The
     * contact route is parameterized with the HELP chat topic label.
     */
    private fun buildHelpGroup(): AccountsCardGroup {
        val list = mutableListOf<CardItem>()

        context.getString(StringResources.helpCenter).let {
            list.add(
                CardItem(
                    title = it,
                    image = CardImage.ResourceImage(DrawableResources.help),
                    link = Route.HelpRoute.FaqRoute.withCategory(
                        AnalyticsTransactionType.FAQ.value,
                        FundsCategory.OVERALL.value
                    ),
                    actionName = "HELP_FAQ_CLICKED"
                )
            )
        }
        context.getString(StringResources.contactSupport).let {
            list.add(
                CardItem(
                    title = it,
                    image = CardImage.ResourceImage(DrawableResources.contact),
                    link = Route.HelpRoute.ContactUsRoute.withScreen(ChatTopic.HELP.label),
                    actionName = "HELP_CONTACT_SUPPORT_CLICKED"
                )
            )
        }

        return AccountsCardGroup(
            title = context.getString(StringResources.helpTitle),
            list = list
        )
    }

    /**
     * Returns a single untitled group with one card. Its link is an empty string, so the card
     * carries no destination and is identified by its LogoutCardType.
     */
    private fun buildLogoutGroup(): AccountsCardGroup {
        val title = context.getString(StringResources.logout)

        val list = listOf(
            CardItem(
                type = CardType.LogoutCardType,
                title = title,
                image = CardImage.ResourceImage(DrawableResources.logout),
                link = String.empty(),
                actionName = "LOGOUT_CLICKED"
            )
        )

        return AccountsCardGroup(list = list)
    }

    /**
     * Always begins with one profile card, which has an empty title and the placeholder image. One
     * card per announcement follows, in input order. For example, two announcements give three
     * cards, and an empty list gives just the profile card. The group has no title.
     */
    private fun buildProfileGroup(
        announcementsList: List<app.announcements.model.AnnouncementEntry>
    ): AccountsCardGroup {
        val list = mutableListOf<CardItem>(
            CardItem(
                type = CardType.ProfileCardType,
                title = String.empty(),
                image = CardImage.PlaceholderImage,
                link = "accounts/profile",
                actionName = "PROFILE_SECTION_CLICKED"
            )
        )

        list.addAll(
            announcementsList.map {
                CardItem(
                    title = context.getString(StringResources.hello) + ": " + it.title,
                    image = CardImage.ResourceImage(DrawableResources.calendar_2),
                    link = Route.AccountsRoute.Announcement.withId(it.id),
                    actionName = AnalyticsEventValues.OPEN_ANNOUNCEMENT_DETAIL_CLICKED
                )
            }
        )

        return AccountsCardGroup(list = list)
    }

    /**
     * When signed in, appends four cards in fixed order: funds, bank accounts, account
     * information, reports.
     */
    private fun buildAccountsGroup(isLoggedIn: Boolean): AccountsCardGroup {
        val list = mutableListOf<CardItem>()

        // A signed-out user gets no cards, yet the group is still returned with its title and an
        // empty list.
        if (isLoggedIn) {
            context.getString(StringResources.funds).let {
                list.add(
                    CardItem(
                        title = it,
                        image = CardImage.ResourceImage(DrawableResources.funds),
                        link = "payments/funds-overview/full",
                        actionName = "FUNDS_CLICKED"
                    )
                )
            }
            context.getString(StringResources.bankAccount).let {
                list.add(
                    CardItem(
                        title = it,
                        image = CardImage.ResourceImage(DrawableResources.bank),
                        link = "accounts/bank-accounts",
                        actionName = "LINKED_BANK_ACCOUNTS_CLICKED"
                    )
                )
            }
            context.getString(StringResources.accountInformation).let {
                list.add(
                    CardItem(
                        title = it,
                        image = CardImage.ResourceImage(DrawableResources.accountInfo),
                        link = "accounts/account-information",
                        actionName = "ACCOUNTS_INFORMATION_CLICKED"
                    )
                )
            }
            context.getString(StringResources.reports).let {
                list.add(
                    CardItem(
                        title = it,
                        image = CardImage.ResourceImage(DrawableResources.reports),
                        link = "accounts/reports",
                        actionName = "REPORTS_CLICKED"
                    )
                )
            }
        }

        return AccountsCardGroup(
            title = context.getString(StringResources.accountsTitle),
            list = list
        )
    }

    /**
     * Always returns exactly six groups, one per builder, and the order of the add calls is the
     * order of the returned list. It must be suspend because it calls buildAboutCards, which is
     * declared suspend.
     */
    suspend fun loadCards(
        isLoggedIn: Boolean,
        announcementsList: List<app.announcements.model.AnnouncementEntry>
    ) = mutableListOf<AccountsCardGroup>().apply {
        add(buildProfileGroup(announcementsList))
        // Login state changes only this group's contents. When signed out, the group is still
        // added with an empty list, so the count and positions of the groups stay the same.
        add(buildAccountsGroup(isLoggedIn))
        add(buildHelpGroup())
        add(buildPreferencesGroup())
        add(buildAboutCards())
        add(buildLogoutGroup())
    }
}
