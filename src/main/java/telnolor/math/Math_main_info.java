/*
 * Static info screen: onCreate only inflates the math_main_info layout and adds no logic of its
 * own.
 */
package telnolor.math;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Math_main_info extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_main_info);
    }

}
