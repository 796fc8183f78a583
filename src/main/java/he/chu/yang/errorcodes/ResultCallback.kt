/*
 * Receives the recognition response body on success, or an error message otherwise.
 */
package he.chu.yang.errorcodes

interface ResultCallback {
    fun onSuccess(result: String)

    fun onError(msg: String)
}
