/*
 * Tests Math_frazgen, which turns an integer part, decimal digits and the position where the
 * repeating period starts into a fraction. Fields are filled by a touch and then an append.
 * Results are read from the numerator and denominator views, and errors from the latest alert
 * dialog.
 */
package telnolor.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MathFrazgenTest {

    private Math_frazgen frazgen = Robolectric.setupActivity(Math_frazgen.class);

    /** Tocca il campo (che si svuota) e ci scrive il testo. */
    private void scrivi(int id, String testo) {
        EditText campo = (EditText) frazgen.findViewById(id);
        // The touch is what empties the field, so each call replaces any earlier text rather than
        // adding to it.
        campo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        campo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        campo.append(testo);
    }

    private String frazione(String intero, String decimale, String posizione) {
        scrivi(R.id.intero, intero);
        scrivi(R.id.decimale, decimale);
        scrivi(R.id.posPeriodo, posizione);
        frazgen.findViewById(R.id.btn_elabora).performClick();
        // A visible result row confirms the calculation succeeded before the two values are read.
        assertEquals(View.VISIBLE, frazgen.findViewById(R.id.riga).getVisibility());
        return MathPrimiTest.testo(frazgen, R.id.numeratore) + "/" + MathPrimiTest.testo(frazgen, R.id.denominatore);
    }

    @Test
    public void periodoMistoInRossoEFrazione() {
        Toolbar toolbar = (Toolbar) frazgen.findViewById(R.id.toolbar);
        assertNotNull(frazgen.getSupportActionBar());
        assertNotNull(toolbar.getLogo());
        // Elabora starts disabled, and a later check finds it disabled again after a result.
        assertFalse(frazgen.findViewById(R.id.btn_elabora).isEnabled());

        // Integer part 1, digits 23 and a period from the 2nd digit give 1.2333... = (123-12)/90 =
        // 37/30.
        assertEquals("37/30", frazione("1", "23", "2"));
        Spanned cifre = ((EditText) frazgen.findViewById(R.id.decimale)).getText();
        // Of the spans covering the second digit, the last must be red and start at index 1, where
        // the period begins.
        ForegroundColorSpan[] colori = cifre.getSpans(1, 2, ForegroundColorSpan.class);
        assertEquals(Color.RED, colori[colori.length - 1].getForegroundColor());
        assertEquals(1, cifre.getSpanStart(colori[colori.length - 1]));
        assertFalse(frazgen.findViewById(R.id.btn_elabora).isEnabled());
    }

    @Test
    public void periodoPuroENumeroDecimaleFinito() {
        assertEquals("4/3", frazione("1", "3", "1"));
        // Position 3 lies past the two digits, so 1.25 is a finite decimal: 125/100 = 5/4.
        assertEquals("5/4", frazione("1", "25", "3"));
    }

    /** Preme Elabora, controlla che il risultato resti nascosto e restituisce il messaggio. */
    private String messaggio() {
        frazgen.findViewById(R.id.btn_elabora).performClick();
        assertEquals(View.INVISIBLE, frazgen.findViewById(R.id.numeratore).getVisibility());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void campoVuotoONumeroTroppoGrandeMostraIlMessaggio() {
        scrivi(R.id.intero, "1");
        scrivi(R.id.decimale, "5");
        // The period position is left empty, which is reported as a missing required field.
        assertEquals("Dato obbligatorio mancante", messaggio());

        // dieci cifre decimali: il denominatore supera gli interi
        scrivi(R.id.intero, "0");
        // As a finite decimal, 0.1000000000 needs the denominator 10^10, beyond 2147483647.
        scrivi(R.id.decimale, "1000000000");
        scrivi(R.id.posPeriodo, "11");
        assertEquals("Numero troppo grande", messaggio());
    }
}
