// Stand-in for the ad SDK's pop preview message use case (not in the tree, not served): no preview messages.
package com.zenvitec.buzzad.benefit.pop.preview.domain;

public class CustomPreviewMessageUseCase {

    public void resetFrequencyCappingCountIfNeeded() {
    }

    public void updateConfig() {
    }
}
