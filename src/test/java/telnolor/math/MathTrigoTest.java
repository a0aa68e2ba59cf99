/*
 * Checks that Math_trigo can be started by explicit component, that its buttons set a translate or
 * rotate animation on the image or leave none, and that its settings menu item is handled.
 */
package telnolor.math;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.Menu;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MathTrigoTest {

    @Test
    public void animazioniEMenu() {
        Intent esplicito = new Intent().setComponent(new ComponentName("telnolor.math", "telnolor.math.Math_trigo"));
        // Resolving the explicit intent through the package manager proves the activity is
        // registered under that package and class name.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(esplicito, 0) != null);
        Math_trigo trigo = Robolectric.buildActivity(Math_trigo.class, esplicito).setup().get();
        ImageView oggetto = (ImageView) trigo.findViewById(R.id.ImageViewOggetto);

        trigo.findViewById(R.id.ButtonTranslate).performClick();
        assertTrue(oggetto.getAnimation() instanceof TranslateAnimation);
        // The rotate button replaces the earlier animation, so only the RotateAnimation is found.
        trigo.findViewById(R.id.ButtonRotate).performClick();
        assertTrue(oggetto.getAnimation() instanceof RotateAnimation);
        trigo.findViewById(R.id.ButtonTutto).performClick();
        // After ButtonTutto, the image has no animation attached.
        assertNull(oggetto.getAnimation());

        Menu menu = new PopupMenu(trigo, oggetto).getMenu();
        assertTrue(trigo.onCreateOptionsMenu(menu));
        assertTrue(trigo.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
