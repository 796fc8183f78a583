/*
 * Holds one recognition result whose meaningful fields depend on a numeric type code, and loadDes
 * and loadName pick fields by that code. loadName returns fixed Chinese not-recognized messages
 * when the landmark, wine or currency name is empty, while loadName1 returns empty strings in
 * those cases.
 */
package he.chu.yang.entity

class RecognitionItemModel {
    var root: String? = ""
    var keyword: String? = ""
    var name: String? = ""
    var year: String? = ""
    var landmark: String? = ""
    var wineNameCn: String? = ""
    var currencyName: String? = ""
    public var currencyCode: String? = ""
    public var currencyDenomination: String? = ""
    public var description: String? = ""
    /**
     * A value of 1 enables the description branches for types 10 and 7 in loadDes.
     */
    var hasdetail: Int = 0


    var baike_info: RecognitionItemInfoModel? = null


    /**
     * The branch order matters: a non-empty baike_info description wins for every type except 6.
     * For example, type 7 with such a description returns that text, not the currency lines. For
     * type 10, a null description becomes the text "null" through toString.
     */
    fun loadDes(type: Int): String {
        if (type != 6 && baike_info != null && !baike_info?.description.isNullOrEmpty()) {
            return "${baike_info?.description}"
        } else if (type == 10 && hasdetail == 1) {
            return description.toString();
        } else if (type == 7 && hasdetail == 1) {
            // Builds three lines for the year, denomination and currency code; a null field
            // appears as "null" through the string template.
            return "货币年份：$year\n货币面值：$currencyDenomination\n货币代码：$currencyCode"
        }
        return ""
    }

    /**
     * Type 8 joins root and keyword with a hyphen, so root "a" and keyword "b" give "a-b". Types
     * 5, 6 and 7 use their own field. Any other type falls back to name, or to "" if name is null.
     */
    fun loadName(type: Int): String {

        when (type) {
            8 -> {
                return "$root-$keyword"
            }
            5 -> {
                if (landmark.isNullOrEmpty()) {
                    return "未识别到地标"
                }
                return landmark ?: ""
            }

            6 -> {
                if (wineNameCn.isNullOrEmpty()) {
                    return "未识别到红酒"
                }
                return wineNameCn ?: ""
            }

            7 -> {

                if (currencyName.isNullOrEmpty()) {
                    return "未识别到货币"
                }
                return currencyName ?: ""
            }

        }
        return name ?: ""
    }


    /**
     * Uses the same field choice as loadName, but returns "" wherever loadName returns its
     * not-recognized message.
     */
    fun loadName1(type: Int): String {

        when (type) {
            8 -> {
                return "$root-$keyword"
            }
            5 -> {
                if (landmark.isNullOrEmpty()) {
                    return ""
                }
                return landmark ?: ""
            }

            6 -> {
                if (wineNameCn.isNullOrEmpty()) {
                    return ""
                }
                return wineNameCn ?: ""
            }

            7 -> {

                if (currencyName.isNullOrEmpty()) {
                    return ""
                }
                return currencyName ?: ""
            }

        }
        return name ?: ""
    }

}
