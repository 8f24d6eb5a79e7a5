package cn.bellevio.common.base

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher with empty callbacks, so a caller overrides only the one it needs.
 */
abstract class AbsTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
