/*
 * Models a protobuf enum for pbandk: each known wire number is a singleton object, and any other
 * number becomes an UNRECOGNIZED instance that keeps that number. The companion turns numbers or
 * names back into instances, and equality follows the number alone.
 */
package cn.bellevio.bibi.proto

public sealed class UserAttentionStatus(
    override val value: Int,
    override val name: String? = null,
) : pbandk.Message.Enum {

    /**
     * Two separately built UNRECOGNIZED(7) objects are equal because only value is compared.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean =
        other is UserAttentionStatus && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    /**
     * UNRECOGNIZED has a null name, so it prints as UserAttentionStatus.UNRECOGNIZED(value=7).
     */
    override fun toString(): kotlin.String =
        "UserAttentionStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object USER_ATTENTION_UNKNOWN : UserAttentionStatus(0, "UserAttentionUnknown")
    public object USER_ATTENTION_UN_ATTENTION : UserAttentionStatus(1, "UserAttentionUnAttention")
    public object USER_ATTENTION_ATTENTION : UserAttentionStatus(2, "UserAttentionAttention")
    public object USER_ATTENTION_ATTENTIONED : UserAttentionStatus(3, "UserAttentionAttentioned")
    public object USER_ATTENTION_ATTENTION_EACH : UserAttentionStatus(4, "UserAttentionAttentionEach")
    public class UNRECOGNIZED(value: Int) : UserAttentionStatus(value)

    public companion object : pbandk.Message.Enum.Companion<UserAttentionStatus> {
        public val values: List<UserAttentionStatus> by lazy { listOf(USER_ATTENTION_UNKNOWN, USER_ATTENTION_UN_ATTENTION, USER_ATTENTION_ATTENTION, USER_ATTENTION_ATTENTIONED, USER_ATTENTION_ATTENTION_EACH) }
        /**
         * A number outside 0–4, such as 9, never fails; it gives a new UNRECOGNIZED(9), so the
         * number survives.
         */
        override fun fromValue(value: Int): UserAttentionStatus = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the proto-style name, e.g. "UserAttentionAttention" rather than
         * USER_ATTENTION_ATTENTION; an unmatched name throws.
         */
        override fun fromName(name: String): UserAttentionStatus = values.firstOrNull { it.name == name } ?: throw kotlin.IllegalArgumentException("No UserAttentionStatus with name: $name")
    }
}
