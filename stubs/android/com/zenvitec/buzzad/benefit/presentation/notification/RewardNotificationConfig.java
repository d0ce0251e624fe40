// Stand-in for the ad SDK's reward notification item config (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification;

public class RewardNotificationConfig {
}
