package com.tencent.mm.sdk.openapi;

import android.util.Log;

// Reports the switch to foreground once, while the app counts as in the background
class e implements Runnable
{
    final c.a b;
    
    e(final c.a lifecycleCb) {
        this.b = lifecycleCb;
    }
    
    @Override
    public void run() {
        if (c.a_4 != null && !this.b.t) {
            Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onForeground");
            com.tencent.wxop.stat.e.d(this.b.g, "onForeground_WX");
            // Setting the flag makes repeated runs do nothing until d clears it again.
            this.b.t = true;
        }
    }
}
