// Stand-in for the ad SDK's Dagger qualifier for the pop unit id (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PopUnitId {
}
