// Stand-in for the ad SDK's external-auth provider configuration (not in the tree, not served; the app
// configures none).
package com.zenvitec.buzzad.benefit.core.extauth;

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory;

public class ExtauthProviderConfig {

    public ExtauthProviderManagerFactory extauthProviderManagerFactory;

    public FeedOpenActionFactory feedOpenActionFactory;
}
