/*
 * A fraction numeratore/denominatore with the four operations that the Express classes and
 * Math_frazgen use. The constructor keeps the values as given, with the sign moved onto the
 * numerator; per, diviso, piu and meno each return a new fraction in lowest terms. toString
 * writes "n/d", or the plain integer when the denominator is 1, the form the Express classes read
 * back.
 */
package telnolor.math.Express;

public class Frazione {

    private int numeratore;
    private int denominatore;

    public Frazione(int numeratore, int denominatore) {
        // il segno sta solo sul numeratore
        if (denominatore < 0) {
            numeratore = -numeratore;
            denominatore = -denominatore;
        }
        this.numeratore = numeratore;
        this.denominatore = denominatore;
    }

    public Frazione per(Frazione altra) {
        return riduci(numeratore * altra.numeratore, denominatore * altra.denominatore);
    }

    public Frazione diviso(Frazione altra) {
        return riduci(numeratore * altra.denominatore, denominatore * altra.numeratore);
    }

    public Frazione piu(Frazione altra) {
        return riduci(numeratore * altra.denominatore + altra.numeratore * denominatore, denominatore * altra.denominatore);
    }

    public Frazione meno(Frazione altra) {
        return riduci(numeratore * altra.denominatore - altra.numeratore * denominatore, denominatore * altra.denominatore);
    }

    public int getNumeratore() {
        return numeratore;
    }

    public int getDenominatore() {
        return denominatore;
    }

    @Override
    public String toString() {
        if (denominatore == 1) {
            return Integer.toString(numeratore);
        }
        return numeratore + "/" + denominatore;
    }

    // riduce ai minimi termini dividendo per il M.C.D. (algoritmo di Euclide)
    private static Frazione riduci(int numeratore, int denominatore) {
        int mcd = Math.abs(numeratore);
        int resto = Math.abs(denominatore);
        while (resto != 0) {
            int appo = mcd % resto;
            mcd = resto;
            resto = appo;
        }
        if (mcd == 0) {
            return new Frazione(numeratore, denominatore);
        }
        return new Frazione(numeratore / mcd, denominatore / mcd);
    }
}
