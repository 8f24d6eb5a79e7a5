/*
 * Bundles one user's profile values, with sex and tags typed by the proto module, into a mutable
 * record.
 */
package cn.bellevio.account.mine.homepage

import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserTagMeta

data class FileData(
    var age: Int,
    var level: Int,
    var country: String,
    var sign: String,
    var sex: Sex,
    var tags: List<UserTagMeta>
)
