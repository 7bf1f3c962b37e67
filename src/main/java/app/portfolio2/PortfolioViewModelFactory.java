/*
 * Builds a PortfolioViewModel from eight dependencies supplied by the caller, acting as a Dagger
 * factory's static creation step. Each call constructs a new instance, and nothing is cached or
 * shared between calls.
 */
package app.portfolio2;

import androidx.lifecycle.SavedStateHandle;

import app.holdings.repository.HoldingRepository;
import app.mapping.PayloadMapper;
import app.portfolio.analytics.PortfolioAnalytics;
import app.review2.AppReviewPrompter;
import app.store2.RemoteStore;
import session.SessionHelper;
import zennovio.impl.ZennoVioRepository;

import com.valdano.veldevia.portfolio.home.viewmodel.PortfolioViewModel;

import dagger.internal.Factory;

/**
 * Abstract with only a static member, so it is called without an instance.
 */
public abstract class PortfolioViewModelFactory implements Factory
{

     /**
      * Each argument is passed to the constructor unchanged and in the order received, with no
      * null check here; any change to the PortfolioViewModel constructor's parameters has to be
      * mirrored in this list.
      */
     public static PortfolioViewModel createPortfolioViewModel(PayloadMapper apiDataSource,
                                                               SessionHelper sessionHelper,
                                                               PortfolioAnalytics portfolioAnalytics,
                                                               RemoteStore remoteStore,
                                                               HoldingRepository holdingRepository,
                                                               ZennoVioRepository orderRepository,
                                                               SavedStateHandle lifecycleOwner,
                                                               AppReviewPrompter.ReviewPrompterFactory reviewPrompterFactory)
     {
          return new PortfolioViewModel(apiDataSource,
                                        sessionHelper,
                                        portfolioAnalytics,
                                        remoteStore,
                                        holdingRepository,
                                        orderRepository,
                                        lifecycleOwner,
                                        reviewPrompterFactory);
     }

}
