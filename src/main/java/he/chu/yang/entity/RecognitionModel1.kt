/*
 * Matches RecognitionModel, except that it holds a single nullable result instead of a list.
 */
package he.chu.yang.entity

class RecognitionModel1 {
    var error_code: Int = -1
    var error_msg: String? = ""
    var result: RecognitionItemModel? = null
}
