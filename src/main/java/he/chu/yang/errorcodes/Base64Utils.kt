/*
 * Encodes bytes as standard Base64 on a single line, without line breaks.
 */
package he.chu.yang.errorcodes

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
