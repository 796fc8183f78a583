/*
 * Plain holder of the ad configuration fields, with a toString that prints each of them.
 */
package he.chu.yang.entity

class AdConfigModel {
    var code: Int = 0
    var obj: Map<String, String>? = null
    var closeAd: Int = 0
    var vacation: Int = 0

    override fun toString(): String {
        return "AdConfigModel(code=$code, obj=$obj, closeAd=$closeAd, vacation=$vacation)"
    }
}
