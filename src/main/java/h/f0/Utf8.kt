/*
 * Walks UTF-8 bytes one code point at a time to find the UTF-16 offset of a given code point, and
 * also supplies the hex digit helpers. The scan rejects malformed or overlong sequences,
 * surrogates, values above U+10FFFF, control characters other than CR and LF, and U+FFFD. hexDigit
 * maps a character to its value, and HEX_DIGITS maps a nibble back to a lowercase character.
 */
package h.f0

import okio.Buffer
import h.Segment

/**
 * Returns the UTF-16 char index of the code point at [index], or -1 if malformed UTF-8, a control
 * character other than CR or LF, or U+FFFD comes first.
 */
internal fun ByteArray.utf16Index(index: Int): Int {
  return utf16IndexOf(index)
}

/**
 * Returns 0 to 15 for either case of letter, and throws IllegalArgumentException for any other
 * character.
 */
internal fun hexDigit(c: Char): Int {
  return hexDigitValue(c)
}

/**
 * charCount counts decoded code points, while byteCount counts UTF-16 units: one per BMP code
 * point and two per supplementary one, so it is the value returned.
 */
private fun ByteArray.utf16IndexOf(index: Int): Int {
  var byteIndex = 0
  var byteCount = 0
  var charCount = 0
  while (byteIndex < this.size) {
    val b0 = this[byteIndex]
    // Bytes are signed, so a non-negative byte is a single-byte ASCII code point.
    if (b0 >= 0) {
      // The index is checked before validation, so a code point exactly at index yields its offset
      // even if it would be rejected.
      if (charCount++ == index) return byteCount
      if (b0.toInt().isInvalidControlOrFffd()) return -1
      byteIndex += 1
      // A byte is always below 0x10000, so ASCII adds one unit.
      byteCount += if (b0 < 0x10000) 1 else 2
      continue
    } else if (b0.toInt() shr 5 == -2) {
      var expectedByteCount = 1
      // A sequence cut off by the end of the array returns the current offset only if index was
      // reached; otherwise it returns -1.
      if (byteIndex + expectedByteCount >= size) {
        return if (charCount++ == index) byteCount else -1
      }
      if (!this[byteIndex + expectedByteCount].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }
      expectedByteCount++

      var codePoint = b0.toInt() shl 6 xor
          this[byteIndex + expectedByteCount - 1].toInt() xor
          0xf80
      // Values below 0x80 fit in one byte, so this is an overlong encoding.
      if (codePoint < 0x80) {
        return if (charCount++ == index) byteCount else -1
      }

      if (charCount++ == index) return byteCount
      if (codePoint.isInvalidControlOrFffd()) return -1
      byteCount += if (codePoint < 0x10000) 1 else 2
      byteIndex += expectedByteCount
      continue
    } else if (b0.toInt() shr 4 == -2) {
      var expectedByteCount = 2
      if (byteIndex + expectedByteCount >= size) {
        return if (charCount++ == index) byteCount else -1
      }
      if (!this[byteIndex + expectedByteCount - 1].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }

      expectedByteCount++
      if (!this[byteIndex + expectedByteCount - 1].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }

      var codePoint = b0.toInt() shl 12 xor
          (this[byteIndex + expectedByteCount - 2].toInt() shl 6) xor
          this[byteIndex + expectedByteCount - 1].toInt() xor
          // This constant removes the lead and continuation marker bits in the same way as the
          // two-byte case.
          0xfffe1f80.toInt()
      if (codePoint < 0x800) {
        return if (charCount++ == index) byteCount else -1
      } else if (codePoint in 0xd800..0xdfff) {
        return if (charCount++ == index) byteCount else -1 // Reject UTF-16 surrogates.
      }

      if (charCount++ == index) return byteCount
      if (codePoint.isInvalidControlOrFffd()) return -1
      byteCount += if (codePoint < 0x10000) 1 else 2
      byteIndex += expectedByteCount
      continue
    } else if (b0.toInt() shr 3 == -2) {
      var expectedByteCount = 3
      if (byteIndex + expectedByteCount >= size) {
        return if (charCount++ == index) byteCount else -1
      }
      if (!this[byteIndex + expectedByteCount - 2].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }

      expectedByteCount++
      if (!this[byteIndex + expectedByteCount - 2].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }

      if (!this[byteIndex + expectedByteCount - 1].isUtf8Continuation()) {
        return if (charCount++ == index) byteCount else -1
      }

      var codePoint = b0.toInt() shl 18 xor
          (this[byteIndex + expectedByteCount - 3].toInt() shl 12) xor
          (this[byteIndex + expectedByteCount - 2].toInt() shl 6) xor
          this[byteIndex + expectedByteCount - 1].toInt() xor
          0x381f80
      if (codePoint > 0x10ffff) {
        return if (charCount++ == index) byteCount else -1 // Reject code points larger than the Unicode maximum.
      } else if (codePoint in 0xd800..0xdfff) {
        return if (charCount++ == index) byteCount else -1 // Reject partial surrogates.
      } else if (codePoint < 0x10000) {
        return if (charCount++ == index) byteCount else -1 // Reject overlong encodings.
      }

      if (charCount++ == index) return byteCount
      if (codePoint.isInvalidControlOrFffd()) return -1
      // Four-byte code points that pass the checks are at least 0x10000, so each one, such as
      // U+1F600, adds two units.
      byteCount += if (codePoint < 0x10000) 1 else 2
      byteIndex += expectedByteCount
      continue
    } else {
      // This covers a stray continuation byte or a lead byte of 11111xxx.
      if (charCount++ == index) return byteCount
      return -1 // Unexpected UTF-8 byte.
    }
  }

  // If index is past the last code point, the result is the total UTF-16 length.
  return byteCount
}

/** @see Buffer.write */
internal fun Segment.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(data, offset, byteCount)
}

private fun hexDigitValue(c: Char): Int {
  return when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
}

/**
 * Lowercase digits indexed by nibble value, the inverse of hexDigit.
 */
internal val HEX_DIGITS =
  charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/** True for bytes of the form 10xxxxxx. */
private fun Byte.isUtf8Continuation(): Boolean = (toInt() and 0xc0) == 0x80

/** CR and LF pass; other ISO control characters and U+FFFD are rejected. */
private fun Int.isInvalidControlOrFffd(): Boolean =
  (this != 10 && this != 13 && (this in 0..31 || this in 127..159)) || this == 0xfffd
