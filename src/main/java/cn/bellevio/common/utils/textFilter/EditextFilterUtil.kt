/*
 * Replaces an EditText's input filters with a length-capped filter that also rejects an insertion
 * equal to the String " ", or one containing any character from a set of ASCII and full-width
 * punctuation.
 */
package cn.bellevio.common.utils.textFilter

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import java.util.regex.Matcher
import java.util.regex.Pattern

object EditextFilterUtil {


    fun setEditxTextFilter(view: EditText, number:Int){
        // Assigning a new array discards any filters set on the view before.
        view.filters = arrayOf<InputFilter>(object :InputFilter.LengthFilter(number){
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

                if (" " == source) {
                    return ""
                }
                val speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}‘；：”“’。，、？]"

                val pattern: Pattern = Pattern.compile(speChat)

                // The pattern runs over the whole source, not just start..end, and a single match
                // drops the entire insertion: pasting "ab!c" inserts nothing.
                val matcher: Matcher = pattern.matcher(source.toString())

                if (matcher.find()) return "" else return super.filter(source, start, end, dest, dstart, dend)
            }
        })
    }
}
