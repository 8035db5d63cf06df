/*
 * Shows a year-and-month picker that stops at the current moment and hands the chosen pair to a
 * callback when the user confirms. initView seeds the picker and the selected fields from the
 * current calendar. setDate reseeds both from a given Date, and onDateChanged keeps the fields in
 * step as the user scrolls. Confirm passes selectedYear and the 0-based selectedMonth to the
 * callback before dismissing, while cancel only dismisses.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import com.solsanix.hsinghaipiano.R
import com.solsanix.hsinghaipiano.databinding.DialogBottomDatePickerBinding
import java.util.Calendar
import java.util.Date

class DatePickerDialog(context: Context) : BaseBindingDialog<DialogBottomDatePickerBinding>(context, R.style.DimEnabledDialog),
    DatePicker.OnDateChangedListener {

    private var dateChoiceCallback: ((year: Int, month: Int) -> Unit)? = null
    private var selectedYear: Int = 0
    /**
     * Holds Calendar's 0-based month index, the same convention DatePicker uses in onDateChanged,
     * so January reaches the callback as 0.
     */
    private var selectedMonth: Int = 0

    /**
     * Starts at construction time and is reused by setDate, which overwrites its time; maxDate is
     * only assigned in initView.
     */
    private val calendar = Calendar.getInstance()

    override fun initView() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        calendar.get(Calendar.DAY_OF_MONTH)
        // Caps the picker at the calendar's current instant, so later dates can't be chosen.
        binding.datePicker.maxDate = calendar.time.time
        binding.datePicker.init(year, month + 1, 0, this)
        // The selected fields come from the calendar, not from the picker, so confirming without
        // touching the picker returns the seeded year and month.
        selectedYear = year
        selectedMonth = month
    }

    @SuppressLint("DiscouragedApi")
    override fun setupViews() {
        window?.let {
            it.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        binding.cancelText.setOnClickListener { onCancelClick(it) }
        binding.okText.setOnClickListener { onConfirmClick(it) }
        // Hide the day column so that only year and month can be picked
        val daySpinner: View? =
            findViewById(context.resources.getIdentifier("android:id/day", null, null))
        // The safe call covers the case where no view with that id is found, in which case the day
        // column stays visible.
        daySpinner?.let {
            it.visibility = View.GONE
        }
    }

    override fun createBinding(): DialogBottomDatePickerBinding {
        return DialogBottomDatePickerBinding.inflate(layoutInflater)
    }

    fun setOnDateChoiceCallback(onDateChoiceCallback: ((year: Int, month: Int) -> Unit)) {
        this.dateChoiceCallback = onDateChoiceCallback
    }

    fun setDate(date: Date) {
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        calendar.get(Calendar.DAY_OF_MONTH)
        binding.datePicker.init(year, month + 1, 0, this)
        selectedYear = year
        selectedMonth = month
    }

    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        selectedYear = year
        selectedMonth = monthOfYear
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dateChoiceCallback?.invoke(selectedYear, selectedMonth)
        dismiss()
    }
}
