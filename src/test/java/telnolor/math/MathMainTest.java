/*
 * Checks that the main screen sizes its four image buttons as squares of 40% of the screen width,
 * that each button opens its own activity, and that the Info menu entry opens the info page.
 */
package telnolor.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathMainTest {

    @Test
    public void bottoniQuadratiApronoLeSchermate() {
        Math_main main = Robolectric.setupActivity(Math_main.class);
        int[] bottoni = {R.id.bottone_primi, R.id.bottone_mcd, R.id.bottone_express, R.id.bottone_frazgen};
        Class<?>[] schermate = {Math_primi.class, Math_mcd.class, Math_express.class, Math_frazgen.class};
        // The width is multiplied before it is divided, in integers: a 480-pixel display gives
        // 480*40/100 = 192, with any remainder truncated.
        int lato = main.getResources().getDisplayMetrics().widthPixels * 40 / 100;
        // The two arrays are paired by index, so button i must open screen i.
        for (int i = 0; i < bottoni.length; i++) {
            ImageButton bottone = (ImageButton) main.findViewById(bottoni[i]);
            assertEquals(lato, bottone.getLayoutParams().width);
            assertEquals(lato, bottone.getLayoutParams().height);
            bottone.performClick();
            // Each click records a started intent, which is taken from the queue here so the next
            // iteration sees only its own.
            Intent aperto = shadowOf(main).getNextStartedActivity();
            assertEquals(schermate[i].getName(), aperto.getComponent().getClassName());
        }
    }

    @Test
    public void menuInfoApreLaPaginaInfo() {
        Math_main main = Robolectric.setupActivity(Math_main.class);
        Menu menu = new PopupMenu(main, main.findViewById(R.id.bottone_primi)).getMenu();
        assertTrue(main.onCreateOptionsMenu(menu));
        main.onOptionsItemSelected(menu.findItem(R.id.info));
        Intent aperto = shadowOf(main).getNextStartedActivity();
        assertEquals(Math_main_info.class.getName(), aperto.getComponent().getClassName());

        Math_main_info info = Robolectric.buildActivity(Math_main_info.class, aperto).setup().get();
        // The layout root is the first child of the content frame, and its first child must be the
        // title text.
        ViewGroup pagina = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Math & Co.", ((TextView) pagina.getChildAt(0)).getText().toString());
    }
}
