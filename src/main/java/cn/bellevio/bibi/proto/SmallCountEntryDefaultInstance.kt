/*
 * Supplies a newly constructed SmallCountEntry, with constructor defaults, on every invocation.
 */
package cn.bellevio.bibi.proto

private object SmallCountEntryDefaultInstance : () -> GameDiceAmount.SmallCountEntry {
    override fun invoke(): GameDiceAmount.SmallCountEntry = GameDiceAmount.SmallCountEntry()
}
