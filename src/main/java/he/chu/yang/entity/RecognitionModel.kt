/*
 * Holds a recognition response with an error code, a message and a list of results; error_code
 * starts at -1.
 */
package he.chu.yang.entity

class RecognitionModel {
    var error_code: Int = -1
    var error_msg: String? = ""

    var result: MutableList<RecognitionItemModel> = ArrayList()
}
