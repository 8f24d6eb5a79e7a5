/*
 * Declares an empty ViewModel subclass with no state or methods.
 */
package cn.bellevio.voiceroom.viewModel

import androidx.lifecycle.ViewModel

class SendMessageViewModel : ViewModel()
