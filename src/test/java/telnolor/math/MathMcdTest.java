/*
 * Tests Math_mcd, which factorises two numbers and shows their M.C.D. and m.c.m., and its helper
 * classes. Math_mcd_scomponi gives a factor string and a prime/exponent table, and
 * Math_mcd_calcola combines two such tables into the M.C.D. and m.c.m. texts.
 */
package telnolor.math;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static telnolor.math.MathPrimiTest.testo;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MathMcdTest {

    private Math_mcd mcd = Robolectric.setupActivity(Math_mcd.class);

    private void elabora(String primo, String secondo) {
        ((EditText) mcd.findViewById(R.id.primo_num)).setText(primo);
        ((EditText) mcd.findViewById(R.id.secondo_num)).setText(secondo);
        mcd.findViewById(R.id.btn_elabora).performClick();
    }

    @Test
    public void scomposizioneMcdEMcm() {
        elabora("12", "18");
        assertEquals("12 = 2^2 * 3", testo(mcd, R.id.scomp1));
        assertEquals("18 = 2 * 3^2", testo(mcd, R.id.scomp2));
        // 12 = 2^2*3 and 18 = 2*3^2. The M.C.D. takes the common primes at the lower exponent, 2*3
        // = 6, and the m.c.m. takes every prime at the higher exponent, 4*9 = 36. The two spaces
        // before the value are part of the expected text.
        assertEquals("M.C.D. = 2 * 3 =  6", testo(mcd, R.id.mcd));
        assertEquals("m.c.m. = 2^2 * 3^2 =  36", testo(mcd, R.id.mcm));
    }

    @Test
    public void campoVuotoMostraIlMessaggioEPulisce() {
        elabora("12", "18");
        // The first run fills the outputs, so the empty second field must also clear them.
        elabora("12", "");
        assertEquals("Dato obbligatorio mancante",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (int id : new int[] {R.id.scomp1, R.id.scomp2, R.id.mcd, R.id.mcm}) {
            assertEquals("", testo(mcd, id));
        }
    }

    @Test
    public void numeriPrimiTraLoro() {
        elabora("7", "5");
        // With no common prime, the M.C.D. shows just 1 and no factor list.
        assertEquals("M.C.D. = 1", testo(mcd, R.id.mcd));
        assertEquals("m.c.m. = 5 * 7 =  35", testo(mcd, R.id.mcm));
    }

    @Test
    public void tabelleDeiFattori() {
        assertEquals("2 * 3^2 * 5 * 7^2", new Math_mcd_scomponi(4410).dammi_scomposizione());
        // 1 has no prime factors, so its string is empty.
        assertEquals("", new Math_mcd_scomponi(1).dammi_scomposizione());
        int[][] tabella = new Math_mcd_scomponi(4410).dammi_matrice();
        // For 4410, row 4 holds the prime 7 with exponent 2, and row 5 starts with 0.
        assertEquals(7, tabella[4][0]);
        assertEquals(2, tabella[4][1]);
        assertEquals(0, tabella[5][0]);

        // un solo fattore comune con esponente: il M.C.D. mostra la potenza e il valore
        Math_mcd_calcola calcolo = new Math_mcd_calcola(new Math_mcd_scomponi(8).dammi_matrice(),
                new Math_mcd_scomponi(60).dammi_matrice());
        // 8 = 2^3 and 60 = 2^2*3*5, so the M.C.D. is 2^2 = 4 and the m.c.m. is 2^3*3*5 = 120.
        assertEquals("2^2 =  4", calcolo.dammi_mcd());
        assertEquals("2^3 * 3 * 5 =  120", calcolo.dammi_mcm());
        // un solo fattore semplice in comune: il M.C.D. e' il solo numero
        calcolo = new Math_mcd_calcola(new Math_mcd_scomponi(49).dammi_matrice(),
                new Math_mcd_scomponi(14).dammi_matrice());
        assertEquals("7", calcolo.dammi_mcd());
        assertEquals("2 * 7^2 =  98", calcolo.dammi_mcm());
    }
}
