/*
 * Stores each mapped event locally, then triggers a batched upload to the remote source. Every
 * local save pushes a request into a serialized processor. The sync pipeline buffers these
 * requests by time or count, deletes stale events, counts what remains and, if any are left, runs
 * load, send and delete passes one after another. Calls in the pipeline block, so it runs on the
 * io scheduler.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.reactivestreams.Publisher

class EventsDataRepository(
    private val localDataSource: EventsDataSource,
    private val remoteDataSource: EventsDataSource,
    private val mapper: EventDataEntityMapper,
    private val appInfoHolder: AppInfoHolder,
    private val instanceName: String
) : EventsRepository {

    /**
     * Serialized so that save callbacks arriving on different threads can call onNext without
     * overlapping.
     */
    private val eventProcessor: FlowableProcessor<EventType> = PublishProcessor.create<EventType>().toSerialized()
    /**
     * Must stay below eventProcessor, because property initializers run in order. The period is
     * read once, at construction.
     */
    private var syncDisposable: Disposable = subscribeSync(getSyncPeriod())

    // Buffers save requests, then uploads locally stored events in batches and deletes the sent ones.
    private fun subscribeSync(period: Long): Disposable {
        // A buffer is emitted when the period ends, even if it is empty, or once 500 requests have
        // gathered. Because of this, stale deletion and counting still run each period. retry
        // resubscribes after an error in any step.
        return eventProcessor
            .observeOn(Schedulers.io())
            .buffer(period, TimeUnit.MILLISECONDS, 500)
            .map(::deleteStaleEvents)
            .map(::countEvents)
            .filter(::isPositiveCount)
            .concatMap(::buildBatches)
            .retry()
            .subscribe(::onDeleteComplete, ::onSyncError)
    }

    private fun loadEvents(index: Int): List<EventData> {
        return localDataSource.getEvents().blockingGet()
    }

    private fun sendEvents(eventList: List<EventData>): Collection<EventData> {
        return remoteDataSource.saveEvents(eventList).blockingGet()
    }

    private fun deleteSentEvents(sentEventList: Collection<EventData>) {
        localDataSource.deleteEvents(sentEventList).blockingAwait()
    }

    override fun saveEvent(event: Event) {
        // If the mapper returns null, the event is dropped without logging.
        mapper.transform(event)?.let { eventData ->
            localDataSource.saveEvents(setOf(eventData))
                .subscribe(
                    {
                        requestSync(it)
                    },
                    {
                        logSaveFailure(it)
                    }
                )
        }
    }

    private fun deleteStaleEvents(list: List<EventType>) {
        localDataSource.deleteStaleEvents().blockingAwait()
    }

    private fun countEvents(unused: Unit): Int {
        return localDataSource.getEventsCount().blockingGet()
    }

    private fun isPositiveCount(count: Int): Boolean {
        return count > 0
    }

    private fun buildBatches(eventsCount: Int): Publisher<out Unit> {
        // The pass count is the event count divided by the limit, plus one. For 250 events with a
        // limit of 100, that gives 3 passes. Each pass reloads from the local source and depends
        // on the previous pass having deleted what it sent.
        return Flowable.range(0, eventsCount / localDataSource.eventQueryLimit + 1)
            .map(::loadEvents)
            .map(::sendEvents)
            .map(::deleteSentEvents)
    }

    private fun onDeleteComplete(unused: Unit) {}

    private fun onSyncError(throwable: Throwable) {}

    private fun requestSync(eventList: Collection<EventData>) {
        eventProcessor.onNext(EventType.SaveEvent)
    }

    private fun logSaveFailure(throwable: Throwable) {
        BuzzLog.w(LOG_TAG, "Failed to save the event.", throwable)
    }

    private fun getSyncPeriod(): Long {
        val appSetting = appInfoHolder.getAppInfo()

        // The period from the app info is in seconds, clamped to 10 minutes through 3 hours. For
        // example, 30 becomes 30000 ms, which is raised to 600000.
        return if (appSetting != null) {
            min(
                max(MIN_SYNC_PERIOD_MILLIS, appSetting.period * 1000L),
                MAX_SYNC_PERIOD_MILLIS
            )
        } else {
            MIN_SYNC_PERIOD_MILLIS
        }
    }

    enum class EventType {
        SaveEvent
    }

    companion object {
        private const val LOG_TAG = "EventsDataRepository"

        private const val MIN_SYNC_PERIOD_MILLIS = 1000L * 60 * 10

        private val MAX_SYNC_PERIOD_MILLIS = 1000L * 60 * 60 * 3
    }
}
