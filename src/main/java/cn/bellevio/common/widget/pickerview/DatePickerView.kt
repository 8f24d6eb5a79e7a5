/*
 * Builds and shows a bottom-anchored, full-width date picker dialog that shows year, month and day
 * wheels, and passes the confirmed Date to a caller-supplied callback. The allowed range is
 * derived from the current year. The built dialog is kept in a companion field, so the custom
 * layout's buttons can dismiss it or confirm the selection after it is shown.
 */
package cn.bellevio.common.widget.pickerview

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout

import cn.bellevio.common.R
import cn.bellevio.common.utils.ColorUtils

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.contrarywind.view.WheelView

import java.util.Calendar
import java.util.Date

class DatePickerView {

    companion object {
        /**
         * Years subtracted from the current year for the earliest and latest selectable dates:
         * with current year Y, the range runs from January 1 of Y-80 to December 1 of Y-15.
         */
        const val YEAR_STAR_INTERVAL = 80
        const val YEAR_END_INTERVAL = 15

        /**
         * Shared across all calls and replaced by each one; the button listeners read it when
         * clicked, so they act on the most recently built dialog.
         */
        private var mDatePickerDialog: TimePickerView? = null

        fun showDatePickerDialog(
            context: Context,
            date: Date?,
            datePickerDialogCallback: DatePickerDialogCallback
        ) {
            val selectedCalendar = Calendar.getInstance()
            val startDateCalendar = Calendar.getInstance()
            // Calendar months are zero-based, so 0 is January here and 11 is December below; hour,
            // minute and second keep the current time of day.
            startDateCalendar.set(selectedCalendar.get(Calendar.YEAR) - YEAR_STAR_INTERVAL, 0, 1)
            val endDateCalendar = Calendar.getInstance()
            endDateCalendar.set(selectedCalendar.get(Calendar.YEAR) - YEAR_END_INTERVAL, 11, 1)

            // A given date is shown as-is; with no date, the initial selection is January 1 twenty
            // years back, which lies inside the Y-80 to Y-15 range.
            date?.let {
                selectedCalendar.time = it
            } ?: run {
                selectedCalendar.set(selectedCalendar.get(Calendar.YEAR) - 20, 0, 1)
            }
            mDatePickerDialog = TimePickerBuilder(
                context,
                OnTimeSelectListener { date, _ ->
                    datePickerDialogCallback.onDatePicked(date)
                })
                .setDate(selectedCalendar)
                .setRangDate(startDateCalendar, endDateCalendar)
                .setLayoutRes(
                    R.layout.common_date_picker_dialog,
                    CustomListener {
                        // The custom layout must provide these two buttons; if an id is missing,
                        // findViewById yields null and that button is simply not wired.
                        val dateCancel = it?.findViewById<Button>(R.id.date_picker_cancel)
                        val dateConfirm = it?.findViewById<Button>(R.id.date_picker_confirm)
                        dateCancel?.setOnClickListener {
                            mDatePickerDialog?.dismiss()
                        }
                        dateConfirm?.setOnClickListener {
                            // returnData makes the picker report the current wheel selection to
                            // the OnTimeSelectListener above, which forwards it to the callback
                            // before the dialog closes.
                            mDatePickerDialog?.returnData()
                            mDatePickerDialog?.dismiss()
                        }
                    })
                .setContentTextSize(18)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("", "", "", "", "", "")
                .setDividerColor(ColorUtils.parseColor("#FCE7F5"))
                .setTextColorCenter(ColorUtils.parseColor("#3E3E3E"))
                .setTextColorOut(ColorUtils.parseColor("#8E8E8E"))
                .setDividerType(WheelView.DividerType.WRAP)
                .isCyclic(true)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(true)
                .build()

            // Anchors the dialog window to the bottom with the custom animation and stretches it
            // to the full screen width.
            mDatePickerDialog?.dialog?.window?.let { bottomDialog ->
                bottomDialog.setWindowAnimations(R.style.DialogFragmentBaseAnim)
                bottomDialog.setGravity(Gravity.BOTTOM)
                val layoutParams = bottomDialog.attributes
                layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
                bottomDialog.attributes = layoutParams
            }
            // The content container also matches the parent width so the wheels span the widened
            // window, while its height follows the content.
            val containerParams = FrameLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            mDatePickerDialog?.dialogContainerLayout?.layoutParams = containerParams
            // Shown only after the window and container are sized, so the adjustments apply on
            // first display.
            mDatePickerDialog?.show()
        }
    }

    /**
     * Receives the confirmed date; it is not called when the user cancels.
     */
    interface DatePickerDialogCallback {
        fun onDatePicked(date: Date)
    }
}
