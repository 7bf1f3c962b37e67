package app.ipo.summary

import app.ipo.model.Application2
import com.google.gson.Gson
import ipo.status.ApplicationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * An application's status follows its payment state and, while the mandate is pending, the
 * bidding window (open at 1000, closed at 2000); final outcomes route to the portfolio order page.
 */
class OrderStatusRulesTest {
    private fun application(status: String, payment: String): Application2 = Gson().fromJson(
        """{"ppRefId":"IPO1","applicationNumber":"A1","status":"$status","paymentStatus":"$payment",
           "eventTimeline":[{"event":"OPEN","timestamp":1000},{"event":"CLOSE","timestamp":2000}]}""",
        Application2::class.java
    )

    @Test
    fun pendingMandateFollowsTheBiddingWindow() {
        val pending = application("APPLIED", "PENDING")
        assertEquals(ApplicationStatus.BIDDING_NOT_OPEN, TimelineMapper.resolveOrderStatus(pending, 500))
        assertEquals(ApplicationStatus.WAITING_FOR_UPI, TimelineMapper.resolveOrderStatus(pending, 1500))
        assertEquals(ApplicationStatus.UPDATE_PENDING, TimelineMapper.resolveOrderStatus(pending, 2500))
        assertEquals(ApplicationStatus.UPI_MANDATE_SENT, TimelineMapper.resolveOrderStatus(application("APPLIED", "REQUESTED"), 1500))
        assertEquals(ApplicationStatus.APPLICATION_SUBMITTED, TimelineMapper.resolveOrderStatus(application("APPLIED", "BLOCKED"), 2500))
    }

    @Test
    fun cancellationKeepsItsReasonAndUnknownStatesStayUnknown() {
        assertEquals(ApplicationStatus.CANCELLED_BECAUSE_REJECTED, TimelineMapper.resolveOrderStatus(application("CANCELLED", "REJECTED"), 0))
        assertEquals(ApplicationStatus.CANCELLED, TimelineMapper.resolveOrderStatus(application("CANCELLED", "BLOCKED"), 0))
        assertEquals(ApplicationStatus.UNKNOWN, TimelineMapper.resolveOrderStatus(application("APPLIED", "SOMETHING"), 0))
        assertEquals(ApplicationStatus.UNKNOWN, TimelineMapper.resolveOrderStatus(null, 0))
    }

    @Test
    fun finalOutcomesOpenThePortfolioOrderAndOthersTheApplication() {
        val allotted = TimelineMapper.getStatusMessage(application("ALLOTTED", "BLOCKED"), 0)
        val open = TimelineMapper.getStatusMessage(application("APPLIED", "BLOCKED"), 0)
        assertTrue(allotted, allotted.contains("A1") && allotted.contains("IPO1"))
        assertTrue(allotted != open)
        assertEquals(app.navigation.route.Route.IpoRoute.IpoApplicationDetailsRoute.withOrder(orderId = "A1", ppRefId = "IPO1"), open)
    }
}
