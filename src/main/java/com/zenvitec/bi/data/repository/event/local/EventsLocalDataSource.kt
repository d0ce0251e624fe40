/*
 * Keeps events in a local store through EventsDao, with every DAO call subscribed on the RxJava io
 * scheduler. Counting, reading and stale deletion all use a cutoff of the current time minus one
 * day. Reads are capped at MAX_EVENTS_COUNT, and saving runs events through EventFilter before
 * insertion.
 */
package com.zenvitec.bi.data.repository.event.local

import android.text.format.DateUtils
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class EventsLocalDataSource(
        private val dao: EventsDao,
        private val eventFilter: EventFilter
) : EventsDataSource {

    override fun deleteStaleEvents(): Completable {
        // The cutoff is taken when this method is called, not when the Completable is subscribed,
        // so a late subscription still uses the earlier time.
        val oneDayAgo = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
        return dao.deleteEventsTo(oneDayAgo)
                .subscribeOn(Schedulers.io())
    }

    override fun getEventsCount(): Single<Int> =
            dao.getEventsCount(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
                    .subscribeOn(Schedulers.io())

    override fun getEvents(): Single<List<EventData>> =
            dao.getEvents(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, MAX_EVENTS_COUNT)
                    .subscribeOn(Schedulers.io())

    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> =
            eventFilter.filterOut(events)
                    .let {
                        // Only the filtered events are inserted, yet the Single emits the
                        // collection passed in, including entries the filter removed.
                        dao.insertEvent(it).subscribeOn(Schedulers.io()).toSingle { events }
                    }

    override fun deleteEvents(events: Collection<EventData>): Completable {
        val ids = events.map { it.id }
        return dao.deleteEvents(ids).subscribeOn(Schedulers.io())
    }

    override fun getEventQueryLimit(): Int {
        return MAX_EVENTS_COUNT
    }

    companion object {

        const val TAG = "EventsLocalDataSource"
        /**
         * Used as the row limit in getEvents and reported by getEventQueryLimit.
         */
        const val MAX_EVENTS_COUNT = 900
    }
}
