/*
 * A LitePal-persisted row that carries a recordId along with a name, an img and a des string.
 */
package he.chu.yang.entity

import org.litepal.crud.LitePalSupport

class RecordItemModel : LitePalSupport() {
    var id: Long = 0
    var recordId: Long = 0
    var name: String = ""
    var img: String = ""
    var des: String = ""

}
