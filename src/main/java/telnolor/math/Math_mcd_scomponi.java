/*
 * Factors an integer into primes by trial division, records each prime with its exponent in a
 * table, and builds a text form such as "2 * 3^2 * 5". The constructor does all of this; the
 * getters return the string and the table that Math_mcd_calcola reads.
 */
package telnolor.math;

public class Math_mcd_scomponi {

    int valore;                // Valore originale da fattorizzare
    String messaggio;
    int divisore;              // Numero usato come divisore
    int resto;                 // Resto della divisione
    String scomposizione;      // Scomposizione in forma di stringa
    int matrice [][] = new int [50][2];    // Tabella interna dei numeri fattorizzati (fattore, esponente)
    int riga;                  // Riga utilizzata sulla matrice

    Math_mcd_scomponi(int num){
        // Esegue la fattorizzazione del valore passato come parametro, restituisce la scomposizione sotto forma di stringa di caratteri.

        // Inizializzo la tabella dei numeri fattorizzati (possono essere utilizzati fino a 50 numeri primi come divisori)
        valore = num;
        // Every row starts as factor 0 with exponent 1; factor 0 is the end marker that later
        // loops stop on.
        for (int i = 0; i < 50; i++) {
            matrice [i][0] = 0;       // numero
            matrice [i][1] = 1;       // esponente corrispondente
        }
        // The first new factor always differs from row 0's 0 and increments riga, so factors start
        // at row 1 and row 0 stays empty.
        riga = 0;

        // Considero la possibilita' di divisione per i numeri primi 2 e 3
        divisore = 2;
        scomposizione = "";
        // The num != 0 check keeps an input of 0 from looping forever, since 0 % 2 is always 0.
        while( divisore <= 3 && num != 0){
            resto = num % divisore;
            if (resto == 0) {
                num = num / divisore;    // Se il resto e' zero lo utilizzo per cercare i fattori successivi
                // Repeated divisions by the same divisor happen back to back, so a matching
                // current row only gets its exponent raised. Example: 90 gives row (2,1); then 45
                // -> 15 -> 5 by 3 gives (3,2); then 5 gives (5,1).
                if (matrice[riga][0] != divisore) {
                    riga++;
                    matrice[riga][0] = divisore;
                } else {
                    matrice[riga][1] = matrice[riga][1] + 1;
                }
            } else {
                divisore++;
            }
        }

        // Considero la possibilita' di divisone per i numeri dispari (valori da 5 al valore residuo)
        divisore = 5;
        // Only odd divisors from 5 are tried; composite ones such as 9 never divide, because their
        // prime factors were already removed.
        while (divisore <= num) {
            resto = num % divisore;
            if (resto == 0) {
                System.out.println(num + "\t | " + divisore);
                num = num / divisore;    // Se il resto e' zero lo utilizzo per cercare i fattori successivi
                if (matrice[riga][0] != divisore) {
                    riga++;
                    matrice[riga][0] = divisore;
                } else {
                    matrice[riga][1] = matrice[riga][1] + 1;
                }
            } else {
                divisore = divisore+2;        // possiamo escludere i numeri pari
            }
        }

        // Compone la fattorizzazione in forma di stringa di caratteri
        riga = 1;
        // For an input of 0 or 1 no factor is recorded, so the string stays empty.
        while( matrice[riga][0] > 0){
            scomposizione = scomposizione + Integer.toString(matrice[riga][0]);
            if (matrice[riga][1] > 1) {
                scomposizione = scomposizione + "^" + Integer.toString(matrice[riga][1]);
            }
            riga++;
            if ( matrice[riga][0] > 0) {
                scomposizione = scomposizione + " * ";
            }
        }

    }  // fine del costruttore

    public String dammi_scomposizione () {
     return scomposizione;
    }

    public int[][] dammi_matrice () {
        return matrice;
    }
}
