/*
 * Supplies a newly constructed TotalCountEntry, with constructor defaults, on every invocation.
 */
package cn.bellevio.bibi.proto

private object TotalCountEntryDefaultInstance : () -> GameDiceAmount.TotalCountEntry {
    override fun invoke(): GameDiceAmount.TotalCountEntry = GameDiceAmount.TotalCountEntry()
}
