/*
 * Holds the same pbandk enum pattern for the black status, with five named numbers and an
 * UNRECOGNIZED fallback that keeps any other number.
 */
package cn.bellevio.bibi.proto

public sealed class UserBlackStatus(
    override val value: Int,
    override val name: String? = null,
) : pbandk.Message.Enum {

    /**
     * Comparing only value makes instances with equal numbers equal, including separate
     * UNRECOGNIZED objects.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        other is UserBlackStatus && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    override fun toString(): kotlin.String =
        "UserBlackStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object USER_BLACK_UNKNOWN : UserBlackStatus(0, "UserBlackUnknown")
    public object USER_BLACK_UN_BLACK : UserBlackStatus(1, "UserBlackUnBlack")
    public object USER_BLACK_BLACK : UserBlackStatus(2, "UserBlackBlack")
    public object USER_BLACK_BLACKED : UserBlackStatus(3, "UserBlackBlacked")
    public object USER_BLACK_BLACK_EACH : UserBlackStatus(4, "UserBlackBlackEach")
    public class UNRECOGNIZED(value: Int) : UserBlackStatus(value)

    public companion object : pbandk.Message.Enum.Companion<UserBlackStatus> {
        public val values: List<UserBlackStatus> by lazy { listOf(USER_BLACK_UNKNOWN, USER_BLACK_UN_BLACK, USER_BLACK_BLACK, USER_BLACK_BLACKED, USER_BLACK_BLACK_EACH) }
        /**
         * Searches the five known entries; a value such as 5 gives UNRECOGNIZED(5) instead of an
         * error.
         */
        override fun fromValue(value: Int): UserBlackStatus = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Accepts only names like "UserBlackBlack"; anything else throws IllegalArgumentException.
         */
        override fun fromName(name: String): UserBlackStatus = values.firstOrNull { it.name == name } ?: throw kotlin.IllegalArgumentException("No UserBlackStatus with name: $name")
    }
}
