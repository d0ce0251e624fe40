/*
 * Adapts the datasource's authorization-state response into the domain model.
 * getAccountAuthorizationState passes the provider key straight to the datasource and hands the
 * resulting Single to transform, which maps each emitted response through a new
 * GetAccountAuthorizationStateResponseDataMapper. Errors from the datasource pass through the map
 * unchanged.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountAuthorizationStateResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository

import io.reactivex.Single

import javax.inject.Inject

class ExternalAuthAccountAuthorizationStateRepositoryImpl @Inject constructor(
    private val datasource: ExternalAuthAccountAuthorizationStateDatasource,
) : ExternalAuthAccountAuthorizationStateRepository {

    override fun getAccountAuthorizationState(authProviderKey: String): Single<AccountAuthorizationState> {
        return transform(datasource.getAccountAuthorizationState(authProviderKey))
    }

    fun transform(account: Single<GetAccountAuthorizationStateResponse>): Single<AccountAuthorizationState> {
        // A new mapper instance is built for every emission, so nothing is cached between calls.
        return account.map { GetAccountAuthorizationStateResponseDataMapper().transform(it) }
    }
}
