/*
 * Builds the preview message repository by hand: a remote data source backed by a Retrofit client,
 * two local data sources that share the one DataStore passed in, and the given PopRemoteConfig.
 * The retrofit property builds a fresh OkHttpClient and Retrofit on every read, and that client
 * runs headerInterceptor, which copies the SDK core's current request headers onto each outgoing
 * request.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {

    @JvmStatic
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        popRemoteConfig: PopRemoteConfig
    ): CustomPreviewMessageRepository {
        // Each call returns a new repository with new data sources, and both local sources work on
        // the same dataStore instance.
        return CustomPreviewMessageRepositoryImpl(
            customPreviewMessageConfigRemoteDataSource = CustomPreviewMessageConfigRemoteDataSource(
                retrofit.create(CustomPreviewMessageHttpClient::class.java)
            ),
            customPreviewMessageStateLocalDataSource = CustomPreviewMessageStateLocalDataSource(
                dataStore = dataStore
            ),
            customPreviewMessageConfigLocalDataSource = CustomPreviewMessageConfigLocalDataSource(
                dataStore = dataStore
            ),
            popRemoteConfig = popRemoteConfig
        )
    }

    @JvmStatic
    val retrofit: Retrofit
        get() {
            // This is a custom getter, so every access to retrofit builds a new client and
            // Retrofit rather than reusing one.
            val builder = OkHttpClient.Builder()
            builder.addInterceptor(headerInterceptor)
            val client = builder.build()

            return Retrofit.Builder()
                .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/api/").url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

    private val headerInterceptor: Interceptor
        get() = Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            // Headers are read from the core when each request is sent, not when the client is
            // built, so later header changes apply; addHeader appends, so a name already on the
            // request gets a second value.
            for ((name, value) in BuzzAdBenefitBase.getInstance().core.requestHeader) {
                requestBuilder.addHeader(name, value)
            }
            chain.proceed(requestBuilder.build())
        }
}
