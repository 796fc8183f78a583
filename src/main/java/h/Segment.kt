package h

/** A piece of a buffer: its bytes. */
class Segment(@JvmField val data: ByteArray)
