/*
 * Tests helpers of package h.f0 on fixed inputs: utf16Index, hexDigit, SegmentedBytes.segment, an
 * int-array binarySearch and Segment.commonWrite into an okio Buffer.
 */
package h.f0

import h.Segment
import h.SegmentedBytes
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class Utf8Test {
    @Test
    fun utf16IndexCountsSurrogatePairsAndRejectsControls() {
        // "a€😀b": 1 + 3 + 4 + 1 bytes; the emoji takes two UTF-16 chars
        val bytes = "a€\uD83D\uDE00b".toByteArray()
        assertEquals(0, bytes.utf16Index(0))
        assertEquals(2, bytes.utf16Index(2))
        // The numbers show the argument counts code points. Three of them (a, €, emoji) span 1+1+2
        // = 4 UTF-16 chars, and 9, past the four code points, gives the whole length 5.
        assertEquals(4, bytes.utf16Index(3))
        assertEquals(5, bytes.utf16Index(9))
        assertEquals(-1, byteArrayOf(0x61, 0x01, 0x62).utf16Index(2))
        assertEquals(-1, byteArrayOf(0xC0.toByte(), 0x80.toByte(), 0x61).utf16Index(1))
    }

    @Test
    fun hexDigitAndSegmentSearchAndWrite() {
        assertEquals(11, hexDigit('b'))
        assertEquals(15, hexDigit('F'))
        assertThrows(IllegalArgumentException::class.java) { hexDigit('g') }

        val bytes = SegmentedBytes(arrayOf(ByteArray(3), ByteArray(4)), intArrayOf(3, 7))
        assertEquals(0, bytes.segment(0))
        // The second array holds cumulative end offsets 3 and 7, so byte 3 is the first byte of
        // segment 1, and byte 6 is still inside it.
        assertEquals(1, bytes.segment(3))
        assertEquals(1, bytes.segment(6))
        // 4 is absent from [1, 3, 5] and would be inserted at index 2, so the result is -(2) - 1 =
        // -3.
        assertEquals(-3, intArrayOf(1, 3, 5).binarySearch(4, 0, 3))

        val buffer = Buffer()
        // Writes 3 bytes starting at offset 1 of "hello", which is "ell".
        Segment("hello".toByteArray()).commonWrite(buffer, 1, 3)
        assertEquals("ell", buffer.readUtf8())
    }
}
