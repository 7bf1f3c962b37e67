package app.ipo.summary

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The UPI address format that the verify screen accepts before asking the server.
 */
class UpiHandleValidatorTest {
    @Test
    fun addressNeedsANameAnAtAndALetterHandle() {
        assertTrue(UpiHandleValidator.isValidVpa("ab.c-1@okaxis"))
        assertFalse(UpiHandleValidator.isValidVpa("a@okaxis"))
        assertFalse(UpiHandleValidator.isValidVpa("abc@ok"))
        assertFalse(UpiHandleValidator.isValidVpa("abc@ok1axis"))
        assertFalse(UpiHandleValidator.isValidVpa("abcokaxis"))
        assertFalse(UpiHandleValidator.isValidVpa("  "))
    }

    @Test
    fun handleIsWhatFollowsTheFirstAt() {
        assertEquals("okaxis", UpiHandleValidator.getHandle("name@okaxis"))
        assertTrue(UpiHandleValidator.isKnownHandle("name@ybl"))
        assertFalse(UpiHandleValidator.isKnownHandle("name@YBL"))
    }
}
