package app.orders2

import app.support.model.TransactionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The order book's status rules: what each API status shows as and how it counts. */
class OrderStatusMapperTest {

    @Test
    fun pendingChangesWinOverTheActiveFallback() {
        assertEquals(OrderStatus.MODIFYING, OrderStatusMapper.toOrderStatus("MODIFY_ACCEPTED"))
        assertEquals(OrderStatus.CANCELLING, OrderStatusMapper.toOrderStatus("CANCEL_PLACED"))
        assertEquals(OrderStatus.PLACING, OrderStatusMapper.toOrderStatus("ACCEPTED"))
        assertEquals(OrderStatus.PLACED, OrderStatusMapper.toOrderStatus("PLACED"))
        assertEquals(OrderStatus.UNKNOWN, OrderStatusMapper.toOrderStatus("placed"))
    }

    @Test
    fun everyUnsuccessfulFinalStatusPaysAsFailedAndOnlyLiveOnesArePending() {
        assertEquals(TransactionStatus.SUCCESS, OrderStatusMapper.toPaymentStatus("COMPLETED"))
        assertEquals(TransactionStatus.FAILED, OrderStatusMapper.toPaymentStatus("CANCELLED"))
        assertEquals(TransactionStatus.PENDING, OrderStatusMapper.toPaymentStatus("CANCEL_ACCEPTED"))
        assertEquals(TransactionStatus.UNKNOWN, OrderStatusMapper.toPaymentStatus("SOMETHING"))
    }

    @Test
    fun failedIsFinalButNotTerminalAndPlacedIsNotActive() {
        assertTrue("FAILED" in OrderStatusMapper.getFinalStatusValues())
        assertFalse(OrderStatusMapper.isTerminal("FAILED"))
        assertTrue(OrderStatusMapper.isTerminal("CANCELLED"))
        assertFalse(OrderStatusMapper.isActive("PLACED"))
        assertTrue("PLACED" in OrderStatusMapper.getActiveStatusValues())
        // The exit leg's status shows only once the main leg has succeeded.
        assertEquals("", OrderStatusMapper.resolveExitStatus("COMPLETED", OrderStatus.PLACED))
    }
}
