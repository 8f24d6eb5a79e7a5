/*
 * Defines a protobuf message for one user task as a pbandk data class, with a companion that
 * builds its field table and decodes it from wire data. Decoding runs through decodeWithImpl. It
 * starts every field at its zero value, assigns each known field number as it is read, and keeps
 * the rest of the input as unknownFields. The lazily built descriptor maps wire numbers 1 to 22
 * onto the properties for the library's encoders. Merging with plus and null handling with
 * orDefault both return instances without mutating existing ones.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.decodeFromByteArray

/**
 * As a data class, equals and hashCode cover all 23 constructor properties, unknownFields
 * included. Two tasks that differ only in unrecognised wire fields therefore compare unequal.
 */
public data class UserTask(
  public val taskId: Long,

  public val taskName: String,

  public val onceExp: Int,

  public val onceRm: Int,

  public val onceVm: Int,

  public val expLimitPerDay: Int,

  public val rmLimitPerDay: Int,

  public val vmLimitPerDay: Int,

  public val acquireExpToday: Int,

  public val acquireRmToday: Int,

  public val acquireVmToday: Int,

  public val accomplishLimitPerDay: Int,

  public val accomplishTimesToday: Int,

  public val finishRewardRm: Int,

  public val finishRewardVm: Int,

  public val finishRewardExp: Int,

  public val isRewarded: Bool,

  public val isFinished: Bool,

  public val finishedTime: Timestamp?,

  public val taskType: TaskType,

  public val unit: String,

  public val taskDailyType: TaskDailyType,

  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * Every instance returns the single companion descriptor, so no per-object field table is built.
   */
  override val descriptor: MessageDescriptor<UserTask>
    get() = UserTask.descriptor

  /**
   * Delegates to protoMergeImpl below, which keeps the scalars, strings and enums of other and
   * merges only finishedTime and unknownFields.
   */
  override operator fun plus(other: Message?): UserTask = protoMergeImpl(other)

  public companion object : Message.Companion<UserTask> {
    // Delegates to decodeWithImpl, which keeps the parsing loop out of the public companion.
    override fun decodeWith(u: MessageDecoder): UserTask = UserTask.decodeWithImpl(u)
    // Decoding zero bytes yields every field at its starting value in decodeWithImpl: zeros, empty
    // strings, enums from value 0 and a null finishedTime. The lazy delegate builds it once, on
    // first use.
    public val defaultInstance: UserTask by lazy { decodeFromByteArray(ByteArray(0)) }

    // Each FieldDescriptor receives this::descriptor as a property reference rather than the
    // value. The table can then point back to its own message descriptor while that descriptor is
    // still being built.
    override val descriptor: MessageDescriptor<UserTask> by lazy {
      // The list order follows wire numbers 1 to 22, and each number must match the branch for the
      // same property in decodeWithImpl.
      MessageDescriptor(UserTask::class, this, listOf(
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "task_id",
          number = 1,
          type = FieldDescriptor.Type.Primitive.UInt64(),
          jsonName = "taskId",
          value = UserTask::taskId
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "task_name",
          number = 2,
          type = FieldDescriptor.Type.Primitive.String(),
          jsonName = "taskName",
          value = UserTask::taskName
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "once_exp",
          number = 3,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "onceExp",
          value = UserTask::onceExp
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "once_rm",
          number = 4,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "onceRm",
          value = UserTask::onceRm
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "once_vm",
          number = 5,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "onceVm",
          value = UserTask::onceVm
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "exp_limit_per_day",
          number = 6,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "expLimitPerDay",
          value = UserTask::expLimitPerDay
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "rm_limit_per_day",
          number = 7,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "rmLimitPerDay",
          value = UserTask::rmLimitPerDay
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "vm_limit_per_day",
          number = 8,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "vmLimitPerDay",
          value = UserTask::vmLimitPerDay
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "acquire_exp_today",
          number = 9,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "acquireExpToday",
          value = UserTask::acquireExpToday
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "acquire_rm_today",
          number = 10,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "acquireRmToday",
          value = UserTask::acquireRmToday
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "acquire_vm_today",
          number = 11,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "acquireVmToday",
          value = UserTask::acquireVmToday
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "accomplish_limit_per_day",
          number = 12,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "accomplishLimitPerDay",
          value = UserTask::accomplishLimitPerDay
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "accomplish_times_today",
          number = 13,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "accomplishTimesToday",
          value = UserTask::accomplishTimesToday
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "finish_reward_rm",
          number = 14,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "finishRewardRm",
          value = UserTask::finishRewardRm
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "finish_reward_vm",
          number = 15,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "finishRewardVm",
          value = UserTask::finishRewardVm
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "finish_reward_exp",
          number = 16,
          type = FieldDescriptor.Type.Primitive.UInt32(),
          jsonName = "finishRewardExp",
          value = UserTask::finishRewardExp
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "is_rewarded",
          number = 17,
          type = FieldDescriptor.Type.Enum(Bool),
          jsonName = "isRewarded",
          value = UserTask::isRewarded
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "is_finished",
          number = 18,
          type = FieldDescriptor.Type.Enum(Bool),
          jsonName = "isFinished",
          value = UserTask::isFinished
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "finished_time",
          number = 19,
          type = FieldDescriptor.Type.Message(Timestamp),
          jsonName = "finishedTime",
          value = UserTask::finishedTime
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "task_type",
          number = 20,
          type = FieldDescriptor.Type.Enum(TaskType),
          jsonName = "taskType",
          value = UserTask::taskType
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "unit",
          number = 21,
          type = FieldDescriptor.Type.Primitive.String(),
          jsonName = "unit",
          value = UserTask::unit
        ),
        FieldDescriptor(
          messageDescriptor = this::descriptor,
          name = "task_daily_type",
          number = 22,
          type = FieldDescriptor.Type.Enum(TaskDailyType),
          jsonName = "taskDailyType",
          value = UserTask::taskDailyType
        )
      ))
    }
  }
}

/**
 * Collects each field into a local var while the decoder walks the input, then builds one
 * immutable UserTask at the end. Fields absent from the input keep the starting values set here.
 */
private fun cn.bellevio.bibi.proto.UserTask.Companion.decodeWithImpl(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.UserTask {
    // Field 1 is uint64 on the wire but held in a signed Long. A value of 2^64 - 1 therefore reads
    // back as -1.
    var taskId: Long = 0L
    var taskName: String = ""
    // The uint32 fields through finishRewardExp are held in Int. For example, 4294967295 arrives
    // as -1, so comparisons between counters and limits see negative numbers above Int.MAX_VALUE.
    var onceExp: Int = 0
    var onceRm: Int = 0
    var onceVm: Int = 0
    var expLimitPerDay: Int = 0
    var rmLimitPerDay: Int = 0
    var vmLimitPerDay: Int = 0
    var acquireExpToday: Int = 0
    var acquireRmToday: Int = 0
    var acquireVmToday: Int = 0
    var accomplishLimitPerDay: Int = 0
    var accomplishTimesToday: Int = 0
    var finishRewardRm: Int = 0
    var finishRewardVm: Int = 0
    var finishRewardExp: Int = 0
    // Enum fields start from fromValue(0), which is the value the field takes when the input omits
    // it.
    var isRewarded: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var isFinished: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    // finishedTime is the only nullable field, and it stays null when field 19 never appears.
    var finishedTime: cn.bellevio.bibi.proto.Timestamp? = null
    var taskType: cn.bellevio.bibi.proto.TaskType = cn.bellevio.bibi.proto.TaskType.fromValue(0)
    var unit: String = ""
    var taskDailyType: cn.bellevio.bibi.proto.TaskDailyType = cn.bellevio.bibi.proto.TaskDailyType.fromValue(0)

    // readMessage invokes the lambda once per field it reads. If a number occurs twice, the later
    // assignment replaces the earlier one. Numbers without a branch are not assigned here, and the
    // map that readMessage returns becomes unknownFields.
    val unknownFields = u.readMessage(cn.bellevio.bibi.proto.UserTask) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast relies on the descriptor type for that number. Long for uint64 and Int for
            // uint32 must stay in step with the FieldDescriptor list, or the cast throws
            // ClassCastException.
            1 -> taskId = fieldValue as Long
            2 -> taskName = fieldValue as String
            3 -> onceExp = fieldValue as Int
            4 -> onceRm = fieldValue as Int
            5 -> onceVm = fieldValue as Int
            6 -> expLimitPerDay = fieldValue as Int
            7 -> rmLimitPerDay = fieldValue as Int
            8 -> vmLimitPerDay = fieldValue as Int
            9 -> acquireExpToday = fieldValue as Int
            10 -> acquireRmToday = fieldValue as Int
            11 -> acquireVmToday = fieldValue as Int
            12 -> accomplishLimitPerDay = fieldValue as Int
            13 -> accomplishTimesToday = fieldValue as Int
            14 -> finishRewardRm = fieldValue as Int
            15 -> finishRewardVm = fieldValue as Int
            16 -> finishRewardExp = fieldValue as Int
            17 -> isRewarded = fieldValue as cn.bellevio.bibi.proto.Bool
            18 -> isFinished = fieldValue as cn.bellevio.bibi.proto.Bool
            // The assignment replaces any finishedTime read earlier in the same input instead of
            // merging the two.
            19 -> finishedTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            20 -> taskType = fieldValue as cn.bellevio.bibi.proto.TaskType
            21 -> unit = fieldValue as String
            22 -> taskDailyType = fieldValue as cn.bellevio.bibi.proto.TaskDailyType
        }
    }

    // Named arguments keep each local bound to its own property, however the constructor order
    // changes.
    return cn.bellevio.bibi.proto.UserTask(taskId = taskId, taskName = taskName, onceExp = onceExp, onceRm = onceRm, onceVm = onceVm, expLimitPerDay = expLimitPerDay, rmLimitPerDay = rmLimitPerDay, vmLimitPerDay = vmLimitPerDay, acquireExpToday = acquireExpToday, acquireRmToday = acquireRmToday, acquireVmToday = acquireVmToday, accomplishLimitPerDay = accomplishLimitPerDay, accomplishTimesToday = accomplishTimesToday, finishRewardRm = finishRewardRm, finishRewardVm = finishRewardVm, finishRewardExp = finishRewardExp, isRewarded = isRewarded, isFinished = isFinished, finishedTime = finishedTime, taskType = taskType, unit = unit, taskDailyType = taskDailyType, unknownFields = unknownFields)
}

/**
 * Gives callers a non-null task. A null receiver yields the shared all-default instance.
 */
fun UserTask?.orDefault(): UserTask = this ?: UserTask.defaultInstance

/**
 * A null or non-UserTask argument returns this unchanged. Otherwise the result starts from a copy
 * of the other task, so its scalar, string and enum values win, even when they are zero or empty.
 */
private fun UserTask.protoMergeImpl(plus: Message?): UserTask = plus?.let { it as? UserTask }?.let {
        // If both sides have finishedTime, the two are combined with Timestamp.plus, otherwise the
        // other side's value is used. In the map sum, an unknown field number present in both
        // keeps the other side's entry.
        it.copy(
            finishedTime = finishedTime?.plus(it.finishedTime) ?: it.finishedTime,
            unknownFields = unknownFields + it.unknownFields) } ?: this
