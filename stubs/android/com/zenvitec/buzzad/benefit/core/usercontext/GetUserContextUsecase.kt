// Stand-in for the ad SDK core's user context lookup (not in the tree, not served): there is no SDK
// session, so no context is ever emitted.
package com.zenvitec.buzzad.benefit.core.usercontext

import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import io.reactivex.Observable

class GetUserContextUsecase {
    fun execute(): Observable<UserContext> = Observable.empty()
}
