/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package cn.bellevio.bibilive.component.main.compoent.main.newuser

import androidx.lifecycle.ViewModel

class WelcomeNewUserViewModel : ViewModel() {
}
