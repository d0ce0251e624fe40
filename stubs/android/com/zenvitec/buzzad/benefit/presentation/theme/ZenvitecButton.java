// Stand-in for the ad SDK's themed button view (not in the tree, not served): a plain Button.
package com.zenvitec.buzzad.benefit.presentation.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ZenvitecButton extends Button {

    public ZenvitecButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
