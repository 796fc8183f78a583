/*
 * Holds nested info for a recognition result: an image URL and the description that loadDes
 * prefers.
 */
package he.chu.yang.entity

class RecognitionItemInfoModel {
    var image_url: String? = ""
    var description: String? = ""
}
