/*
 * Collects a date from a calendar that runs from today through three months ahead, and an hour
 * from a single-select tag list. It turns them into epoch milliseconds in the device time zone and
 * stores that in SaveData.createServiceRequest before opening ServiceLocationActivity. Day clicks
 * set selectedDate and redraw the calendar, tag clicks set selectedHour, and continueRequest
 * checks both.
 */
package com.selmevik.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.base.CalendarDayBinder
import app.base.MonthTitleUpdater
import app.callback.ResultCallback
import com.google.android.material.snackbar.Snackbar
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.ViewContainer
import com.scvrepairs.R
import com.selmevik.component.view.CustomButton
import com.selmevik.component.view.CustomTagView
import com.selmevik.model.singletone.SaveData
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import unnamed.ScheduleCalendarClickListener

/**
 * Picks the date (calendar) and the hour (tags) of a scheduled request, then goes on to the
 * service address.
 */
class ScheduleActivity : BaseActivity() {

    /**
     * Taken once when the activity is created; days before it cannot be picked.
     */
    @JvmField val initialDate: LocalDate = LocalDate.now()
    @JvmField var selectedDate: LocalDate? = null
    @JvmField val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM")
    /**
     * -1 means no hour has been chosen.
     */
    private var selectedHour = -1
    /**
     * Thirteen hours, 8 to 20. Tag index i is hour 8 + i; for example, index 5 is 13:00.
     */
    private val hours = (8..20).toList()

    class DayViewHolder(view: View) : ViewContainer(view) {
        @JvmField var day: CalendarDay? = null
        @JvmField val dayText: TextView = view.findViewById(R.id.calendarDay)

        init {
            // The cast needs the cell to be inflated with this activity as its context.
            view.setOnClickListener {
                val activity = view.context as ScheduleActivity
                // A click on a null day or a past day does nothing. Otherwise the whole calendar
                // is redrawn, not just this cell.
                day?.takeIf { isDayBookable(activity, it) }?.let {
                    activity.selectedDate = it.date
                    activity.findViewById<CalendarView>(R.id.calendarView).notifyCalendarChanged()
                }
            }
        }
    }

    companion object {
        /**
         * Today and later count. For example, with initialDate on the 10th, the 9th is refused and
         * the 10th accepted.
         */
        @JvmStatic fun isDayBookable(activity: ScheduleActivity, day: CalendarDay) =
            !day.date.isBefore(activity.initialDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), R.string.text_schedule)

        val selectedBackground = GradientDrawable()
        selectedBackground.shape = GradientDrawable.OVAL
        selectedBackground.setColor(getColor(R.color.colorPrimary))
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        calendarView.setDayViewResource(R.layout.item_calendar_day)
        calendarView.setDayBinder(CalendarDayBinder(this, selectedBackground))
        val monthTitleUpdater = MonthTitleUpdater(this)
        calendarView.setMonthScrollListener { monthTitleUpdater.invoke(it) }
        val month = YearMonth.now()
        // The range is the current month through three months later, with weeks starting on
        // Monday.
        calendarView.setup(month, month.plusMonths(3), DayOfWeek.MONDAY)
        calendarView.scrollToMonth(month)
        // Both arrows share one listener class and differ only in the first argument.
        findViewById<ImageView>(R.id.ivMonthPrevious).setOnClickListener(ScheduleCalendarClickListener(1, this))
        findViewById<ImageView>(R.id.ivMonthForward).setOnClickListener(ScheduleCalendarClickListener(0, this))

        with(findViewById<CustomTagView>(R.id.tagViewTime)) {
            isSelectMultiple = false
            onTagClickListener = object : ResultCallback {
                override fun onResult(success: Boolean, value: Int) {
                    // A negative value means the tag was deselected, which clears the hour.
                    selectedHour = if (value >= 0) hours[value] else -1
                }
            }
            // Labels are two-digit hours, "08:00" through "20:00", in the same order as hours.
            setTags(hours.map { "%02d:00".format(it) })
        }
        findViewById<CustomButton>(R.id.btnContinue).setOnClickListener { continueRequest() }
    }

    private fun continueRequest() {
        // Copied to a local so the mutable field can be smart-cast after the null check.
        val date = selectedDate
        val bookedAt = if (date == null || selectedHour < 0) null
        else date.atTime(LocalTime.of(selectedHour, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Refuses a missing date or hour, and any slot not strictly after now, e.g. today at 08:00
        // when it is already 09:30.
        if (bookedAt == null || bookedAt <= System.currentTimeMillis()) {
            Snackbar.make(findViewById(R.id.contain), R.string.text_select_schedule_time, Snackbar.LENGTH_LONG)
                .setBackgroundTint(Color.RED).show()
            return
        }
        SaveData.createServiceRequest?.isScheduleRequest = true
        SaveData.createServiceRequest?.scheduleRequestBookedAt = bookedAt
        startActivity(
            Intent(this, ServiceLocationActivity::class.java).putExtra("request_code", 1),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }
}
