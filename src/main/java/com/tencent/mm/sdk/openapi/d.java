package com.tencent.mm.sdk.openapi;

import android.util.Log;

// Reports the switch to background once, while the app counts as in the foreground
class d implements Runnable
{
    final c.a b;
    
    d(final c.a lifecycleCb) {
        this.b = lifecycleCb;
    }
    
    @Override
    public void run() {
        if (c.a_4 != null && this.b.t) {
            Log.v("MicroMsg.SDK.WXApiImplV10.ActivityLifecycleCb", "WXStat trigger onBackground");
            com.tencent.wxop.stat.e.d(this.b.g, "onBackground_WX");
            // Clearing the flag makes repeated runs do nothing until e sets it again.
            this.b.t = false;
        }
    }
}
