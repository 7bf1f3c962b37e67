/*
 * Builds one IpoSectionConfig when the class loads and returns that same instance from every
 * getBiddingOngoingSection call.
 */
package com.valdano.veldevia.ipo.config.sections;

public abstract class IpoSectionConfigs {
    private static final IpoSectionConfig BIDDING_ONGOING_SECTION;

    static {
        // The badge is built first because the section constructor takes it as its last argument.
        SubscriptionBadge subscriptionBadge = new SubscriptionBadge("Subscribed", "text-positive", false);
        BIDDING_ONGOING_SECTION = new IpoSectionConfig("NEUTRAL", "Test_NETURAL", "Bidding Ongoing", "text-positive", subscriptionBadge);
    }

    public static final IpoSectionConfig getBiddingOngoingSection() {
        return BIDDING_ONGOING_SECTION;
    }

}
