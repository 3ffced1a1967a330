/*
 * Shows coverage records on a calendar. When the view is created, it loads the records from the
 * DatabaseHelper2 instance, turns each record's coverageDt into a Calendar, and marks that day
 * with one of two drawables chosen by its workingStatus. Tapping a day shows the reasonName of the
 * matching record. The binding exists only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lantalio.productsfa.avl.R
import com.lantalio.productsfa.base.BaseFragment
import com.lantalio.productsfa.main.MainActivity
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import java.sql.Timestamp
import java.util.Calendar

class CoverageCalendarFragment : BaseFragment() {

    private var binding: IsrPjpReportCalendarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null then.
     */
    private val getBinding: IsrPjpReportCalendarBinding
        get() = binding!!
    private var viewModel: DatabaseHelper2? = null
    private var calendarEvents = arrayListOf<EventDay>()
    private var coverages = arrayListOf<IsrPjpRecord>()

    @Suppress("SpellCheckingInspection")
    private fun toCalendar(timeStamp: String?): Calendar {
        // The string is read as epoch milliseconds. A non-numeric value throws
        // NumberFormatException, and a null value fails with NullPointerException on the next
        // assignment.
        val timestamp: Timestamp? = timeStamp?.let { Timestamp(it.toLong()) }
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp?.time!!
        return cal
    }

    private fun setupDayClickListener() {
        getBinding.calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) = onDayClicked(eventDay)
        })
    }

    private fun onDayClicked(eventDay: EventDay) {
        val clickedDayCalendar: Calendar = eventDay.calendar
        var coverageDetails = "No Events found!!"
        for (coverage: IsrPjpRecord in this.coverages) {
            val timeStampCal: Calendar = this.toCalendar(coverage.coverageDt)
            // compareTo checks the full millisecond instant, so a record matches only if its time
            // equals the clicked day's Calendar exactly, not just its date.
            val compared: Int = timeStampCal.compareTo(clickedDayCalendar)
            when {
                // Later matches overwrite earlier ones, so the last matching record in the list
                // wins. If nothing matches, the placeholder text stays.
                0 == compared -> {
                    coverageDetails = coverage.reasonName.toString()
                }
            }
        }
        getBinding.content.text = coverageDetails
    }

    private fun populateEvents() {
        val coverage: List<IsrPjpRecord>? = viewModel?.getCoverageRecords()
        // Both lists are cleared before refilling so that repeated calls don't duplicate events. A
        // null result leaves both lists empty.
        coverages.clear()
        calendarEvents.clear()
        coverage?.let { coverages.addAll(it) }

        coverages.forEach { obj: IsrPjpRecord ->
            val date: Calendar? = toCalendar(obj.coverageDt)
            // A null workingStatus gives false here, so it gets the red drawable.
            val working: Boolean = obj.workingStatus.equals("y", ignoreCase = true)
            val resource: Int = when {
                working -> R.drawable.ic_working_circle
                else -> R.drawable.ic_red_circle
            }
            val events = EventDay(date!!, resource)
            calendarEvents.add(events)
        }
        getBinding.calendarView.setEvents(calendarEvents)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = IsrPjpReportCalendarBinding.inflate(inflater, container, false)
        (sfaFragmentActivity as MainActivity).refreshToolbar()

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before populateEvents; otherwise viewModel is null and no events are
        // loaded.
        viewModel = DatabaseHelper2.getInstance(requireContext())

        setupDayClickListener()
        populateEvents()
    }
}
