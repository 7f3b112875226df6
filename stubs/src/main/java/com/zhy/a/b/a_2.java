// Stand-in for the skin-changing library's base activity (shrunk name kept): it registers itself
// with the skin manager while it lives and calls onSkinChanged when the skin changes.
package com.zhy.a.b;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zhy.a.d_2;

public class a_2 extends AppCompatActivity implements com.zhy.a.c.a_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d_2.a().c(this);
    }

    @Override
    protected void onDestroy() {
        d_2.a().d(this);
        super.onDestroy();
    }

    @Override
    public void unregisterEvents() {
        onSkinChanged();
    }

    /** Applies the current skin; subclasses add their own colours. */
    public void onSkinChanged() {
        d_2.a().b(this);
    }
}
