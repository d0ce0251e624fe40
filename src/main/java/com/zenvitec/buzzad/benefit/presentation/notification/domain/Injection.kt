/*
 * Builds a Retrofit client for the API under the BASE server domain with the "/api/v3/" path,
 * using Gson for bodies. An OkHttp interceptor adds the SDK core's request headers to every
 * outgoing request.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {
    @JvmStatic
    val retrofit: Retrofit
        get() {
            // The getter runs on every access, so each read builds a new OkHttpClient and Retrofit
            // instance.
            val interceptor = headerInterceptor()
            val okHttpClient = OkHttpClient.Builder().addInterceptor(interceptor).build()
            return Retrofit.Builder()
                .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/api/v3/").url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

    private fun headerInterceptor(): Interceptor {
        return Interceptor { chain ->
            attachRequestHeaders(chain)
        }
    }

    private fun attachRequestHeaders(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // The headers are read per request, so changes to the core's header map apply to later
        // calls without rebuilding the client.
        val headers = BuzzAdBenefitBase.getInstance().core.requestHeader
        for (entry in headers.entries) {
            // addHeader appends rather than replaces, so a header already on the request stays
            // alongside the copied one.
            builder.addHeader(entry.key, entry.value)
        }

        return chain.proceed(builder.build())
    }
}
