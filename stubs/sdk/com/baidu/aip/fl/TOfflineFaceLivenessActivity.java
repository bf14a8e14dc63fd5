// Stand-in for the Baidu face SDK's offline liveness screen: there is no camera or liveness
// engine here, so it closes at once with no face (RESULT_CANCELED, no data).
package com.baidu.aip.fl;

import android.app.Activity;
import android.os.Bundle;

public class TOfflineFaceLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
