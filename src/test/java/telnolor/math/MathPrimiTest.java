/*
 * Tests Math_primi, which checks a number range and then starts either the list screen or the
 * count-only screen, and tests both of those screens. The range travels as the string extras
 * primoNumero and ultimoNumero. Each result screen works in an AsyncTask and hides its progress
 * view when done, which elaborazione waits for. The testo helper is also used by the other test
 * classes.
 */
package telnolor.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MathPrimiTest {

    private Math_primi primi = Robolectric.setupActivity(Math_primi.class);

    private String elabora(String inizio, String fine) {
        ((EditText) primi.findViewById(R.id.num_input_1)).setText(inizio);
        ((EditText) primi.findViewById(R.id.num_input_2)).setText(fine);
        primi.findViewById(R.id.btn_elabora).performClick();
        // Null when no dialog has been shown, which is the case for a valid range.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void controlliDellIntervallo() {
        // The start field comes prefilled with 1.
        assertEquals("1", ((EditText) primi.findViewById(R.id.num_input_1)).getText().toString());
        assertEquals("Dato obbligatorio mancante", elabora("1", ""));
        assertEquals("Dato obbligatorio mancante", elabora("", "10"));
        // A start of 0 is below the minimum of 1, and an end of 1 is below the minimum of 2.
        assertEquals("Limite minimo = 1", elabora("0", "10"));
        assertEquals("Limite minimo = 2", elabora("1", "1"));
        assertEquals("Il numero iniziale deve essere inferiore a quello finale", elabora("5", "3"));
        // None of the rejected ranges starts another screen.
        assertNull(shadowOf(primi).getNextStartedActivity());
    }

    @Test
    public void laCasellaSceglieLaSchermata() {
        ((CheckBox) primi.findViewById(R.id.selNumeri)).setChecked(true);
        elabora("1", "100");
        Intent elenco = shadowOf(primi).getNextStartedActivity();
        assertEquals(Math_primi_elab.class.getName(), elenco.getComponent().getClassName());
        assertEquals("1", elenco.getStringExtra("primoNumero"));
        assertEquals("100", elenco.getStringExtra("ultimoNumero"));

        ((CheckBox) primi.findViewById(R.id.selNumeri)).setChecked(false);
        elabora("1", "100");
        Intent conta = shadowOf(primi).getNextStartedActivity();
        assertEquals(Math_primi_elab_speed.class.getName(), conta.getComponent().getClassName());
        assertEquals("100", conta.getStringExtra("ultimoNumero"));
    }

    /** Avvia la schermata e lascia finire l'AsyncTask (thread in background e main looper). */
    static <T extends Activity> T elaborazione(Class<T> classe, String inizio, String fine) throws InterruptedException {
        Intent intent = new Intent().putExtra("primoNumero", inizio).putExtra("ultimoNumero", fine);
        T attivita = Robolectric.buildActivity(classe, intent).setup().get();
        // Polls up to 500 times with 10 ms pauses, about 5 seconds in all. The sleep lets the
        // background thread run, and idling the main looper delivers its posted results. The wait
        // ends when the progress view is no longer visible.
        for (int giri = 0; giri < 500 && attivita.findViewById(R.id.avanzamento).getVisibility() == View.VISIBLE; giri++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the wait times out, the progress view is still visible and the test fails here.
        assertEquals(View.INVISIBLE, attivita.findViewById(R.id.avanzamento).getVisibility());
        return attivita;
    }

    static String testo(Activity attivita, int id) {
        return ((TextView) attivita.findViewById(id)).getText().toString();
    }

    private static String riga(ListView lista, int posizione) {
        // Builds the row view straight from the adapter, so no layout pass is needed, and prefixes
        // each of the five cells with '|'.
        View riga = lista.getAdapter().getView(posizione, null, lista);
        StringBuilder numeri = new StringBuilder();
        for (int id : new int[] {R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5}) {
            numeri.append('|').append(((TextView) riga.findViewById(id)).getText());
        }
        return numeri.toString();
    }

    @Test
    public void elencoDeiPrimiInRigheDiCinque() throws InterruptedException {
        Math_primi_elab elab = elaborazione(Math_primi_elab.class, "1", "100");
        assertEquals("Compresi tra 1 e 100", testo(elab, R.id.limite));
        // 25 primes lie between 1 and 100, and 25 of 100 numbers is 25%.
        assertEquals("Numeri primi trovati 25 (25 % circa)", testo(elab, R.id.trovati));
        assertTrue(testo(elab, R.id.inizio).startsWith("Inizio elab. "));
        assertTrue(testo(elab, R.id.fine).startsWith("Fine elab. "));
        assertTrue(testo(elab, R.id.durata).startsWith("Durata elaborazione (h:m:s ms) 0:0:"));
        ListView lista = (ListView) elab.findViewById(R.id.listanumeri);
        // 25 primes in rows of five make 5 rows.
        assertEquals(5, lista.getAdapter().getCount());
        assertEquals("|2|3|5|7|11", riga(lista, 0));
        assertEquals("|73|79|83|89|97", riga(lista, 4));
    }

    @Test
    public void inizioPariEUltimaRigaCompletata() throws InterruptedException {
        ListView lista = (ListView) elaborazione(Math_primi_elab.class, "10", "30").findViewById(R.id.listanumeri);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("|11|13|17|19|23", riga(lista, 0));
        // The range 10 to 30 holds six primes: 11, 13, 17, 19, 23 and 29. The second row therefore
        // has one value and four cells holding a single space.
        assertEquals("|29| | | | ", riga(lista, 1));
    }

    @Test
    public void conteggioSenzaElenco() throws InterruptedException {
        Math_primi_elab_speed speed = elaborazione(Math_primi_elab_speed.class, "1", "100");
        assertEquals("Compresi tra 1 e 100", testo(speed, R.id.limite));
        assertEquals("Numeri primi trovati 25 (25 % circa)", testo(speed, R.id.trovati));
        assertTrue(testo(speed, R.id.durata).startsWith("Durata elaborazione (h:m:s ms) "));
        // The count screen sets no adapter on its list.
        assertNull(((ListView) speed.findViewById(R.id.listanumeri)).getAdapter());
        // The range 5 to 14 covers 10 numbers with 4 primes (5, 7, 11 and 13), so 40%.
        assertEquals("Numeri primi trovati 4 (40 % circa)",
                testo(elaborazione(Math_primi_elab_speed.class, "5", "14"), R.id.trovati));
    }
}
