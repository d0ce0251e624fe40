// Stand-in for the ad SDK's overlay permission activity (not in the tree, not served): reports the
// current permission on the bus and closes.
package com.zenvitec.buzzad.benefit.pop.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.lib.rxbus.RxBus;

public class BuzzPermissionActivity extends Activity {

    public static Intent getIntent(Context context, String unitId, String popName) {
        return new Intent(context, BuzzPermissionActivity.class)
                .putExtra("unit_id", unitId)
                .putExtra("pop_name", popName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.INSTANCE.publish(new PopPermissionCompleteEvent(OverlayPermissionUseCase.hasPermission(this)));
        finish();
    }
}
