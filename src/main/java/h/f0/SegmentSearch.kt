/*
 * Finds which segment of a SegmentedBytes holds a byte position by binary-searching its directory
 * for pos + 1.
 */
package h.f0

import h.SegmentedBytes

fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midVal = this[mid]
        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid
        }
    }
    return -(low + 1)
}

internal fun SegmentedBytes.segment(pos: Int): Int {
    val result = directory.binarySearch(pos + 1, 0, segments.size)
    // A miss returns -(insertion point + 1), and inv() turns it back into that insertion point.
    return if (result < 0) result.inv() else result
}
