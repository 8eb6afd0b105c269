/*
 * Stand-in for the cn.lorrolor chat SDK: the base of its screens. onCreate shows initLayout().
 */
package cn.lorrolor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class NBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
    }

    protected abstract int initLayout();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
