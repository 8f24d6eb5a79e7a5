/*
 * Supplies a newly constructed SameCountEntry, with constructor defaults, on every invocation.
 */
package cn.bellevio.bibi.proto

private object SameCountEntryDefaultInstance : () -> GameDiceAmount.SameCountEntry {
    override fun invoke(): GameDiceAmount.SameCountEntry = GameDiceAmount.SameCountEntry()
}
