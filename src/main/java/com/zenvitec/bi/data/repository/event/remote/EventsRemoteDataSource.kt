/*
 * Sends events to a server as one JSON POST through a Volley RequestQueue, exposed as an RxJava
 * Single. Subscribing to the Single from saveEvents runs saveEventsAsync, which passes the events
 * through EventFilter. buildSaveRequestBody then wraps them with version, timestamp, app identity
 * and extra params, and sendSaveRequest queues an EventsPostRequest. A successful response
 * refreshes the filter's words and emits the events, while a Volley error or a failed body build
 * ends the Single with an error. Reading, counting and deleting are not supported and throw as
 * soon as they are called.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zenvitec.bi.data.filter.EventFilter
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.bi.data.model.mapper.EventDataJsonMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.EventsDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class EventsRemoteDataSource constructor(
        private val requestQueue: RequestQueue,
        private val urlBuilder: UrlBuilder,
        private val headersBuilder: HeadersBuilder,
        private val paramsBuilder: ParamsBuilder,
        private val appInfoHolder: AppInfoHolder,
        private val mapper: EventDataJsonMapper,
        private val eventFilter: EventFilter
) : EventsDataSource {

    /**
     * Same as the primary constructor, but it creates its own EventDataJsonMapper.
     */
    constructor(
            requestQueue: RequestQueue,
            urlBuilder: UrlBuilder,
            headersBuilder: HeadersBuilder,
            paramsBuilder: ParamsBuilder,
            appInfoHolder: AppInfoHolder,
            eventFilter: EventFilter
    ) : this(
            requestQueue,
            urlBuilder,
            headersBuilder,
            paramsBuilder,
            appInfoHolder,
            EventDataJsonMapper(),
            eventFilter)

    /**
     * Nothing is sent until subscription, and each subscriber triggers its own request.
     */
    override fun saveEvents(events: Collection<EventData>): Single<Collection<EventData>> =
            Single.create { emitter -> saveEventsAsync(this, events, emitter) }

    /**
     * The exception is thrown when the method is called, not delivered through the returned
     * Single.
     */
    override fun getEvents(): Single<List<EventData>> =
            throw RuntimeException("Fetching events is not implemented.")

    override fun getEventsCount(): Single<Int> =
            throw RuntimeException("Fetching events count is not implemented.")

    override fun deleteEvents(events: Collection<EventData>): Completable =
            throw RuntimeException("Deleting events is not implemented.")

    override fun deleteStaleEvents(): Completable =
            throw RuntimeException("Deleting events is not implemented.")

    /**
     * Reports no limit on the number of events, unlike the local source's MAX_EVENTS_COUNT.
     */
    override fun getEventQueryLimit(): Int {
        return Integer.MAX_VALUE
    }

    private fun buildSaveRequestBody(events: Collection<EventData>): JSONObject? {
        val appInfo = appInfoHolder.appInfo
        val postBody = JSONObject()

        try {
            postBody.put("events", mapper.transform(events))
            postBody.put("version", paramsBuilder.getVersion())
            postBody.put("timestamp", getCurrentTimestamp())
            if (appInfo != null) {
                postBody.put("app_id", appInfo.appId)
                postBody.put("guid", appInfo.eventGuid)
            }

            // Extra params are added last, so JSONObject.put replaces any earlier key with the
            // same name, such as version or timestamp.
            for (param in paramsBuilder.build()) {
                postBody.put(param.key, param.value)
            }

            return postBody
        } catch (e: JSONException) {
            // A null result makes saveEventsAsync fail the Single with IllegalStateException
            // instead of sending anything.
            return null
        }

    }

    private fun sendSaveRequest(
            events: Collection<EventData>,
            postBody: JSONObject,
            listener: EventsDataSource.OnEventsSavedListener
    ) {
        val request = EventsPostRequest(
                urlBuilder.getUrl(),
                headersBuilder.getHeaders(appInfoHolder.getAppInfo()),
                postBody,
                Response.Listener<JSONObject> { response -> handleSaveResponse(this, listener, events, response) },
                Response.ErrorListener { error -> handleSaveError(listener, error) }
        )
        requestQueue.add(request)
    }

    private fun getCurrentTimestamp(): String {
        // Produces second-precision UTC time with a literal Z suffix, and a new formatter is built
        // on each call.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date())
    }

    companion object {

        private fun handleSaveResponse(
                eventsRemoteDataSource: EventsRemoteDataSource,
                listener: EventsDataSource.OnEventsSavedListener,
                events: Collection<EventData>,
                response: JSONObject
        ) {
            // The response may carry an updated event_type_filter array, which is applied before
            // success is emitted so later saves filter with it; optJSONArray gives null when the
            // key is absent.
            eventsRemoteDataSource.eventFilter.updateFilteringWords(response.optJSONArray("event_type_filter"))
            listener.onEventsSaved(events)
        }

        private fun handleSaveError(
                listener: EventsDataSource.OnEventsSavedListener,
                error: VolleyError
        ) {
            listener.onFailure(error)
        }

        private fun saveEventsAsync(
                eventsRemoteDataSource: EventsRemoteDataSource,
                events: Collection<EventData>,
                emitter: SingleEmitter<Collection<EventData>>
        ) {
            val filteredEvents = eventsRemoteDataSource.eventFilter.filterOut(events)

            eventsRemoteDataSource.buildSaveRequestBody(filteredEvents)
                    ?.let {
                        // The unfiltered events are passed on, so the Single emits the full input
                        // collection even though only the filtered ones went into the body.
                        eventsRemoteDataSource.sendSaveRequest(events, it, object : EventsDataSource.OnEventsSavedListener {
                            override fun onEventsSaved(events: Collection<EventData>) {
                                emitter.onSuccess(events)
                            }

                            override fun onFailure(throwable: Throwable) {
                                // If the subscriber has already disposed, tryOnError drops the
                                // error instead of sending it to the global RxJava handler.
                                emitter.tryOnError(throwable)
                            }
                        })
                    } ?: run {
                emitter.tryOnError(IllegalStateException("Building request body is failure"))
            }
        }
    }
}
