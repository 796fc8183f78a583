package h

/** Bytes kept in segments; directory holds each segment's cumulative end offset. */
class SegmentedBytes(@JvmField val segments: Array<ByteArray>, @JvmField val directory: IntArray)
