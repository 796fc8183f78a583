/*
 * Holds the details of one policy entry, including the channel fields and pageUrl. toString prints
 * only pageUrl, so a log of it leaves out the content and channel fields.
 */
package he.chu.yang.entity

class PolicyInfoObjModel {
    var id: Int = 0
    var privUid: String = ""
    var privContent: String = ""
    var channelId: String = ""
    var channelName: String = ""
    var channelType: String = ""
    var pageUrl: String = ""
    var createDate: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
