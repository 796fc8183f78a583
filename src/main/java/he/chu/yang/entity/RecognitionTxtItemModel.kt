/*
 * Holds one recognized line of text from a text recognition response, in words.
 */
package he.chu.yang.entity

class RecognitionTxtItemModel {
    var words: String? = ""
}
