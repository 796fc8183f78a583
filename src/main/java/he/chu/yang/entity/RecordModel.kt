/*
 * A LitePal-persisted record: a type label, a local image path and a time in milliseconds (as
 * RecordsAdapter reads it), plus mtype and content.
 */
package he.chu.yang.entity

import org.litepal.crud.LitePalSupport

class RecordModel : LitePalSupport() {
    var id: Long = 0
    var type: String = ""
    var localPath: String = ""
    var time: Long = 0
    var mtype :Int=0
    var content :String = ""
}
