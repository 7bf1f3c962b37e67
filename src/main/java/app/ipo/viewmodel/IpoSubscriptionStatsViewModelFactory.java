/*
 * Builds the subscription statistics view model from its summary mapper and saved state handle,
 * passing both straight to the constructor in the same order.
 */
package app.ipo.viewmodel;

public abstract class IpoSubscriptionStatsViewModelFactory implements dagger.internal.Factory {

    public static com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel createIpoSubscriptionStatsViewModel(
            app.subscription.mapper.SubscriptionSummaryMapper subscriptionSummaryMapper, androidx.lifecycle.SavedStateHandle savedStateHandle) {
        return new com.valdano.veldevia.ipo.viewmodel.IpoSubscriptionStatsViewModel(subscriptionSummaryMapper, savedStateHandle);
    }
}
