/*
 * Holds the client-side state of a dice game in a voice room and passes server data to the UI
 * through LiveData. It makes three protobuf posts through DYHttpRequester: fetch the game, add a
 * chip, and read user amounts for a round. It also takes MQTT syncs delivered over EventBus. It
 * registers on the default EventBus when built and unregisters in onCleared. bindDiceManager must
 * run before reqGameDiceChipAdd can send anything. The selected chip and its highlight drive chip
 * placement, and the local tap maps let getMapExcludeMyMap subtract this client's own taps from
 * server totals.
 */
package cn.bellevio.voiceroom.component.game.dice.main

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.GameDiceAmount
import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.bibi.proto.MQTTGameDiceAmountSync
import cn.bellevio.bibi.proto.MQTTGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MQTTGameDiceStateSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameDiceChipAdd
import cn.bellevio.bibi.proto.ReqGameDiceGet
import cn.bellevio.bibi.proto.ReqGameDiceUserAmountGet
import cn.bellevio.bibi.proto.RspGameDiceChipAdd
import cn.bellevio.bibi.proto.RspGameDiceGet
import cn.bellevio.bibi.proto.RspGameDiceUserAmountGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.eventBus.room.EventRoomDice
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.component.game.dice.localbean.DiceChipBean
import cn.bellevio.voiceroom.component.game.dice.util.DiceUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiceViewModel : ViewModel() {


    private var diceManager: DiceManager? = null
    /**
     * Zero means no room is bound yet, and reqGameDiceChipAdd returns without a request while it
     * stays zero.
     */
    var roomId = 0

    /**
     * Per-side tap totals that setLocalMap increments and clearLocalMap resets; each equals the
     * sum of the values in the matching map below.
     */
    var mBigAmount = 0
    var mSameAmount = 0
    var mSmallAmount = 0
    /**
     * Keyed by chip amount, valued by how many times that chip was tapped on that side;
     * getMapExcludeMyMap subtracts these from server counts.
     */
    var mLocalBigAmountMap = mutableMapOf<Int, Int>()
    var mLocalSmallAmountMap = mutableMapOf<Int, Int>()
    var mLocalSameAmountMap = mutableMapOf<Int, Int>()

    /**
     * Null when nothing is selected, in which case reqGameDiceChipAdd and setLocalMap do nothing.
     */
    var mCurrentSelectedChip: DiceChipBean? = null

    val diceGetLiveData by lazy { MutableLiveData<RspGameDiceGet>() }
    val diceChipAddLiveData by lazy { MutableLiveData<RspGameDiceChipAdd>() }
    val syncGameDiceStateLiveData by lazy { MutableLiveData<MQTTGameDiceStateSync>() }
    val syncGameDiceAmountLiveData by lazy { MutableLiveData<MQTTGameDiceAmountSync>() }
    val syncGameContentLiveData by lazy { MutableLiveData<MQTTGameDiceBroadcastSync>() }

    init {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun bindDiceManager(roomId: Int, manager: DiceManager) {
        this.roomId = roomId
        this.diceManager = manager
    }

    /**
     * MAIN mode delivers on the main thread, which the LiveData value setter below requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoomDice?) {
        event ?: return
        // The flag is matched against MQTT topic strings and unmatched flags are ignored. In each
        // branch a payload of the wrong type returns early, leaving the LiveData unchanged.
        when (event.flag) {
            "s2c/room/game/dice/state/sync" -> {
                val diceStateSync = (event.`object` as? MQTTGameDiceStateSync) ?: return
                syncGameDiceStateLiveData.value = diceStateSync
                Log.d(
                    "test_mqtt_result_1",
                    diceStateSync.gameDice?.gameDiceState?.name ?: "GameDiceStateUnknown"
                )
            }

            "s2c/room/game/dice/broadcast/sync" -> {
                val contentSync = (event.`object` as? MQTTGameDiceBroadcastSync) ?: return

                syncGameContentLiveData.value = contentSync
            }

            "s2c/room/game/dice/amount/sync" -> {
                val amountSync = (event.`object` as? MQTTGameDiceAmountSync) ?: return

                syncGameDiceAmountLiveData.value = amountSync

            }
        }
    }

    fun reqGameDice(callback: (() -> Unit)? = null) {
        // The progress dialog is dismissed on both outcomes. The optional callback runs only after
        // success, once diceGetLiveData holds the response, and failure is silent.
        DYHttpRequester.postAsync(MsgType.GAME_DICE_GET,
            ReqGameDiceGet(),
            RspGameDiceGet,
            object : ProtobufRequestCallback<RspGameDiceGet> {
                override fun onSuccess(response: RspGameDiceGet) {
                    DialogProgressUtil.dismissDialog()
                    diceGetLiveData.value = response
                    Log.d(
                        "test_mqtt_result_2",
                        response.gameDice?.gameDiceState?.name ?: "GameDiceStateUnknown"
                    )
                    callback?.invoke()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

            })
    }

    fun reqGameDiceChipAdd(
        roundId: Int,
        diceResult: GameDiceResult,
        callback: ((code: Int) -> Unit)? = null
    ) {
        // Checked before the chip, so an unbound room sends nothing even when a chip is selected.
        if (roomId == 0) return
        val chip = mCurrentSelectedChip ?: return
        // The amount comes from the selected chip, but the side comes from the diceResult
        // argument, not from the chip's rectType.
        DYHttpRequester.postAsync(MsgType.GAME_DICE_CHIP_ADD,
            ReqGameDiceChipAdd(roomId, roundId, chip.amount, diceResult),
            RspGameDiceChipAdd,
            object : ProtobufRequestCallback<RspGameDiceChipAdd> {
                // Success is reported only through diceChipAddLiveData; the callback receives a
                // code only on failure.
                override fun onSuccess(response: RspGameDiceChipAdd) {
                    DialogProgressUtil.dismissDialog()
                    diceChipAddLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    callback?.invoke(code)
                    ToastUtil.toastMessage(msg)
                }

            })
    }

    fun getCheapResult(roundId: Int, callback: ((RspGameDiceUserAmountGet) -> Unit)?) {
        // Unlike the other requests, this one dismisses no progress dialog. Success goes straight
        // to the callback, and failure only shows a toast.
        DYHttpRequester.postAsync(MsgType.GAME_DICE_USER_AMOUNT_GET,
            ReqGameDiceUserAmountGet(roundId),
            RspGameDiceUserAmountGet,
            object : ProtobufRequestCallback<RspGameDiceUserAmountGet> {
                override fun onSuccess(response: RspGameDiceUserAmountGet) {
                    callback?.invoke(response)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

            })
    }

    /**
     * Three cases. With no prior selection, the new chip is highlighted and stored. Tapping the
     * same id toggles its highlight through isShow without changing the selection. Tapping a
     * different chip clears the old highlight only if it was shown, then highlights and stores the
     * new one.
     */
    fun setSelectedChip(context: Context, diceChip: DiceChipBean) {
        val lastSelected = mCurrentSelectedChip
        if (lastSelected == null) {
            DiceUtil.showChipAnimation(context, diceChip.chipLightView, diceChip.chipView)
            mCurrentSelectedChip = diceChip
        } else {
            if (lastSelected.id == diceChip.id) {
                // Tapping the selected chip again toggles its highlight
                if (lastSelected.isShow) {
                    DiceUtil.clearChipAnimation(
                        context,
                        diceChip.chipLightView,
                        diceChip.chipView
                    )
                    lastSelected.isShow = false
                } else {
                    DiceUtil.showChipAnimation(context, diceChip.chipLightView, diceChip.chipView)
                    lastSelected.isShow = true
                }
            } else {
                if (lastSelected.isShow) {
                    DiceUtil.clearChipAnimation(
                        context,
                        lastSelected.chipLightView,
                        lastSelected.chipView
                    )
                }
                DiceUtil.showChipAnimation(context, diceChip.chipLightView, diceChip.chipView)
                mCurrentSelectedChip = diceChip
            }
        }
    }

    /**
     * Removes the highlight only when it is showing, but always drops the selection.
     */
    fun clearCurrentChip(context: Context) {
        val lastSelected = mCurrentSelectedChip
        if (lastSelected != null && lastSelected.isShow) {
            DiceUtil.clearChipAnimation(context, lastSelected.chipLightView, lastSelected.chipView)
        }
        mCurrentSelectedChip = null
    }

    /**
     * The stored value is the tap count of that chip on that side. Example: BIG with
     * chip 100, 100, then 50 gives mBigAmount 3 and map {100: 2, 50: 1}. Does nothing when no chip
     * is selected or the rect type is none of the three.
     */
    fun setLocalMap() {
        mCurrentSelectedChip?.let {
            when (it.rectType) {
                GameDiceResult.BIG -> {
                    mBigAmount++
                    mLocalBigAmountMap[it.amount] = (mLocalBigAmountMap[it.amount] ?: 0) + 1
                }

                GameDiceResult.SMALL -> {
                    mSmallAmount++
                    mLocalSmallAmountMap[it.amount] = (mLocalSmallAmountMap[it.amount] ?: 0) + 1
                }

                GameDiceResult.SAME -> {
                    mSameAmount++
                    mLocalSameAmountMap[it.amount] = (mLocalSameAmountMap[it.amount] ?: 0) + 1
                }

                else -> {}
            }
        }
    }

    /**
     * Resets all three counters and all three maps together so that the counters keep matching the
     * map sums.
     */
    fun clearLocalMap() {
        mBigAmount = 0
        mSameAmount = 0
        mSmallAmount = 0
        mLocalBigAmountMap.clear()
        mLocalSameAmountMap.clear()
        mLocalSmallAmountMap.clear()
    }

    // Copies the given counts and subtracts the ones placed locally
    fun getMapExcludeMyMap(amount: GameDiceAmount? = null): GameDiceAmount? {
        // A null input returns null instead of an empty amount.
        amount ?: return null

        // The server maps are copied into new mutable maps so that the subtraction below never
        // writes into the incoming amount.
        val newBigMap = mutableMapOf<Int, Int>().apply {
            putAll(amount.bigCount)
        }
        val newSmallMap = mutableMapOf<Int, Int>().apply {
            putAll(amount.smallCount)
        }
        val newSameMap = mutableMapOf<Int, Int>().apply {
            putAll(amount.sameCount)
        }
        // Only keys already present in the server map are reduced; local keys missing there are
        // skipped, not added as negatives. Example: server big {100: 5, 50: 1} and local {100: 2,
        // 10: 1} give {100: 3, 50: 1}. A local count above the server count yields a negative
        // value.
        mLocalBigAmountMap.forEach {
            newBigMap[it.key]?.let { amount ->
                newBigMap[it.key] = amount - it.value
            }
        }
        mLocalSmallAmountMap.forEach {
            newSmallMap[it.key]?.let { amount ->
                newSmallMap[it.key] = amount - it.value
            }
        }
        mLocalSameAmountMap.forEach {
            newSameMap[it.key]?.let { amount ->
                newSameMap[it.key] = amount - it.value
            }
        }
        // The four leading scalar fields are set to zero, so only the three adjusted maps carry
        // data in the result.
        return GameDiceAmount(
            0,
            0,
            0,
            0,
            newBigMap,
            newSmallMap,
            newSameMap,
        )
    }


    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so the EventBus stops delivering events to this
        // ViewModel once it is cleared.
        EventBus.getDefault().unregister(this)
    }
}
