/*
 * Holds a text recognition response: the recognized lines in words_result plus an error code,
 * which defaults to -1, and a message.
 */
package he.chu.yang.entity

class RecognitionTxtModel {
    var words_result: List<RecognitionTxtItemModel> = ArrayList()
    var error_code: Int = -1
    var error_msg: String? = ""
}
