// Stands in for the QR code camera scanner (com.common.zxing.CaptureActivity), a device screen:
// plain stand-in. There is no camera here; the screen says so and returns RESULT_CANCELED when
// closed.
package com.common.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("此设备无法使用相机扫码");
        layout.addView(message);
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
    }
}
