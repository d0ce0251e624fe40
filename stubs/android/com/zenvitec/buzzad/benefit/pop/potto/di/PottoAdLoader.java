// Stand-in for the ad SDK's Dagger qualifier of the potto ad loader (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.potto.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PottoAdLoader {
}
