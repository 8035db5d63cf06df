/*
 * In-memory analytics log for the whole process. Page begin and end markers and value events are
 * appended to a copy-on-write list and later turned into one pipe-delimited string.
 * beginLogPageView remembers the current page, so starting a new page first closes the previous
 * one with an end marker. Nothing here sends or persists data: callers read getEventsData or
 * events and call clearEvents when done.
 */
package com.solsanix.hsinghaipiano.event

import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList

object AnalyticsEventTool {

    const val DEVICE_CONNECT_EVENT = "device_connect"

    private const val COMMON_EVENT_TYPE = 1
    private const val BEGIN_PAGE_EVENT_TYPE = 2
    private const val END_PAGE_EVENT_TYPE = 3

    /**
     * Name of the page most recently begun. beginLogPageView replaces it each time, and
     * clearEvents does not reset it.
     */
    private var previousPage: String? = null
    private val eventStore: CopyOnWriteArrayList<AnalyticsEvent> = CopyOnWriteArrayList()
    /**
     * Exposes the live store as a read-only List, so later appends show up through it.
     */
    val events: List<AnalyticsEvent>
        get() = eventStore

    private fun endLogPageView(pageName: String) {
        eventStore.add(
            AnalyticsEvent(
                e = pageName,
                t = System.currentTimeMillis(),
                v = null,
                type = END_PAGE_EVENT_TYPE
            )
        )
    }

    @Synchronized
    fun beginLogPageView(pageName: String) {
        if (!TextUtils.isEmpty(previousPage)) {
            endLogPageView(previousPage.orEmpty())
            previousPage = null
        }
        eventStore.add(
            AnalyticsEvent(
                e = pageName,
                t = System.currentTimeMillis(),
                v = null,
                type = BEGIN_PAGE_EVENT_TYPE,
            )
        )
        previousPage = pageName
    }

    fun clearEvents() {
        eventStore.clear()
    }

    fun getEventsData(): String {
        var eventsData = ""
        if (eventStore.isNotEmpty()) {
            // Fields within an event are joined by | and events are joined by ||. For example,
            // beginning page home at time 5 and then logging tap with a null value at time 6 gives
            // ps:home|t:5||e:tap|t:6|v:null. An unknown type yields an empty segment.
            eventsData = eventStore.map {
                val list = mutableListOf<String>()
                when (it.type) {
                    BEGIN_PAGE_EVENT_TYPE -> {
                        list.add("ps:${it.e}")
                        list.add("t:${it.t}")
                    }
                    END_PAGE_EVENT_TYPE -> {
                        list.add("pe:${it.e}")
                        list.add("t:${it.t}")
                    }
                    COMMON_EVENT_TYPE -> {
                        list.add("e:${it.e}")
                        list.add("t:${it.t}")
                        list.add("v:${it.v}")
                    }
                    else -> {

                    }
                }
                list.joinToString("|")
            }.joinToString("||")
        }
        return eventsData
    }

    @Synchronized
    fun valueEvent(event: String, value: String?) {
        eventStore.add(
            AnalyticsEvent(
                e = event,
                t = System.currentTimeMillis(),
                v = value,
                type = COMMON_EVENT_TYPE
            )
        )
    }
}
