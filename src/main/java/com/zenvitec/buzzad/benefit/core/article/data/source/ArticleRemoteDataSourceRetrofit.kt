/*
 * Fetches articles from the campaign server through Retrofit and turns the reply into an
 * ArticleResult. fetchArticles builds the query map with buildParams and sends it through
 * CampaignServiceApi on the IO scheduler. It then switches to the main thread and passes the
 * ArticleResponse to createArticleResultSource, which either emits the result or fails with a
 * server-error ApiException.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.network.CampaignServiceApi
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Retrofit

class ArticleRemoteDataSourceRetrofit @Inject constructor(private val context: Context,
                                                          @AppId private val appId: String,
                                                          private val retrofit: Retrofit) : ArticleDataSource {

    /**
     * The service proxy is created on every call. Because observeOn comes before flatMap, the
     * result check and the emitted ArticleResult run on the Android main thread.
     */
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        return retrofit.create(CampaignServiceApi::class.java)
            .requestArticles(buildParams(articleRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { articleResponse -> createArticleResultSource(articleResponse) }
    }

    /**
     * Single.create turns a missing result into an error signal in the stream instead of a thrown
     * exception.
     */
    private fun createArticleResultSource(articleResponse: ArticleResponse): Single<ArticleResult> {
        return Single.create { emitter -> emitArticleResult(articleResponse, emitter) }
    }

    // A response without a result is reported as a server error
    private fun emitArticleResult(articleResponse: ArticleResponse, emitter: SingleEmitter<ArticleResult>) {
        if (articleResponse.result == null) {
            // tryOnError keeps the error away from the global RxJava handler if the subscriber has
            // already disposed.
            emitter.tryOnError(ApiException(ApiException.ErrorType.SERVER_ERROR))
        } else {
            emitter.onSuccess(ArticleResult(articleResponse.result!!.articles, articleResponse.result!!.queryKey))
        }
    }

    private fun buildParams(articleRequest: ArticleRequest): Map<String, String> {
        val params = ParamsBuilder(context)

        // The anonymous key is added only when requested; otherwise it is omitted rather than sent
        // as false.
        if (articleRequest.anonymous) {
            params.add(ParamsBuilder.Key.Anonymous, "true")
            BuzzLog.d(TAG, "Request articles anonymously")
        }

        // Size is sent as decimal text, so a size of 20 becomes "20". Categories, user profile and
        // query key use their own builder methods before compact and build produce the map.
        return params.add(ParamsBuilder.Key.OsVersion)
                .add(ParamsBuilder.Key.UserAgent)
                .add(ParamsBuilder.Key.AppId, appId)
                .add(ParamsBuilder.Key.UnitId, articleRequest.unitId)
                .add(ParamsBuilder.Key.SdkVersion)
                .add(ParamsBuilder.Key.AppVersionCode)
                .add(ParamsBuilder.Key.AppVersionName)
                .add(ParamsBuilder.Key.Locale)
                .add(ParamsBuilder.Key.TimeZone)
                .add(ParamsBuilder.Key.DeviceName)
                .add(ParamsBuilder.Key.PlaceType, "0")
                .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[]}")
                .add(ParamsBuilder.Key.Size, articleRequest.size.toString())
                .categories(joinCategories(articleRequest.articleCategories))
                .userProfile(articleRequest.userProfile)
                .queryKey(articleRequest.queryKey)
                .compact()
                .build()
    }

    /**
     * Returns null for a null or empty list. Otherwise it joins each category's string form with
     * commas, so two categories rendering as X and Y give "X,Y".
     */
    private fun joinCategories(articleCategories: List<ArticleCategory>?): String? {
        return if (articleCategories != null && !articleCategories.isEmpty()) {
            TextUtils.join(",", articleCategories)
        } else null
    }

    companion object {
        private const val TAG = "ArticleRequest"
    }

}
