/*
 * Computes the greatest common divisor and least common multiple from two prime-factor tables and
 * builds a readable expression for each. Each table holds (factor, exponent) rows in ascending
 * factor order, starting at row 1, with row 0 unused and a row whose factor is 0 marking the end.
 * The constructor walks both tables in step, like a merge of two sorted lists: first it keeps only
 * shared factors with the smaller exponent, then every factor with the larger exponent. The
 * getters only return the finished strings.
 */
package telnolor.math;

public class Math_mcd_calcola {

    /**
     * Both products start at 1, so two inputs with no shared factor give a divisor of 1.
     */
    int mcd_val = 1;                   // Valore dell'MCD
    long mcm_val = 1;                  // Valore del mcm
    double mcd_parz = 1;               // Valore della parziale dell'MCD
    double mcm_parz = 1;               // Valore della parziale dell'mcm
    String mcd = "";                   // Espressione a stringa dell'MCD
    String mcm = "";                   // Espressione a stringa dell'mcm
    /**
     * Set to "si" once the divisor expression gets a second factor or an exponent; while it stays
     * "no" the expression would only repeat the value, so it is replaced by the bare number.
     */
    String flag_uguale = "no";         // Non stampare il simbolo "=" se non sono stati calcolati i valori

    int tabella1 [][] = new int [50][2];   // Tabella interna dei numeri fattorizzati (fattore, esponente)
    int tabella2 [][] = new int [50][2];   // Tabella interna dei numeri fattorizzati (fattore, esponente)

    int riga1;
    int riga2;


    Math_mcd_calcola(int fatt1 [][], int fatt2 [][]){

        // The passed arrays are used as they are, replacing the ones from the field initializers,
        // and are only read here.
        tabella1 = fatt1 ;
        tabella2 = fatt2 ;

        // Calcolo l'Massimo Comune Divisore
        riga1 = 1;        // salto la prima riga che non contiene dati
        riga2 = 1;        // salto la prima riga che non contiene dati
        // Stops as soon as either table reaches its end marker, because no later factor can then
        // be shared.
        while(tabella1[riga1][0] > 0 && tabella2[riga2][0] > 0){

            // Worked example for 12 and 18, with tables (2,2),(3,1) and (2,1),(3,2): factor 2
            // takes exponent 1 and factor 3 takes exponent 1, which gives "2 * 3 =  6".
            if (tabella1[riga1][0] == tabella2[riga2][0]){          // il fattore e' uguale

                if (mcd != null && !mcd.isEmpty()) {
                    mcd = mcd + " * ";                              // aggiungo la moltiplicazione
                    flag_uguale = "si";                             // attivo il simbolo "="
                }
                mcd = mcd + Integer.toString(tabella1[riga1][0]);   //aggiungo il fattore
                // On equal exponents the second table's value is taken, which is the same number.
                if (tabella1[riga1][1] >= tabella2[riga2][1]) {     // prendo il minore degli esponenti
                    if (tabella2[riga2][1] > 1) {                   // inserisco il valore dell'esponente
                        mcd_parz = Math.pow(tabella2[riga2][0], tabella2[riga2][1]);
                        mcd = mcd + "^" + Integer.toString(tabella2[riga2][1]);
                        flag_uguale = "si";                         // attivo il simbolo "="
                    }
                    else {
                        mcd_parz = tabella2[riga2][0];
                    }
                }
                else {
                    if (tabella1[riga1][1] > 1) {                   // inserisco il valore dell'esponente
                        mcd_parz = Math.pow(tabella1[riga1][0], tabella1[riga1][1]);
                        mcd = mcd + "^" + Integer.toString(tabella1[riga1][1]);
                        flag_uguale = "si";                         // attivo il simbolo "="
                    }
                    else {
                        mcd_parz = tabella1[riga1][0];
                    }
                }
                // Math.pow returns a double, so each partial power is cast back to int before it
                // is multiplied in.
                mcd_val = mcd_val * (int)mcd_parz;                  // calcolo il valore totale dell'MCD
                riga1++;
                riga2++;
            }
            else if (tabella1[riga1][0] > tabella2[riga2][0]) {       //scorro il fattore minore
                riga2++;
            }
            else {
                riga1++;
            }
        }
        if (flag_uguale.equals("si")) {
            mcd = mcd + " =  " + Integer.toString(mcd_val);
        }
        else {
            mcd = Integer.toString(mcd_val);
        }

        // Calcolo il mcm (Minimo Comune Multiplo)
        riga1 = 1;        // salto la prima riga che non contiene dati
        riga2 = 1;        // salto la prima riga che non contiene dati
        // Continues while either table still has rows; an exhausted table shows factor 0 at its
        // current row, and the branches below read that as having nothing left.
        while(tabella1[riga1][0] > 0 || tabella2[riga2][0] > 0){

            // Each pass appends exactly one factor, so the separator goes before every factor
            // except the first.
            if (mcm != null && !mcm.isEmpty()) {
                mcm = mcm + " * ";                              // aggiungo la moltiplicazione
            }

            if (tabella1[riga1][0] == tabella2[riga2][0]){          // il fattore e' uguale

                mcm = mcm + Integer.toString(tabella1[riga1][0]);   //aggiungo il fattore
                // Same example: factor 2 takes exponent 2 from 12 and factor 3 takes exponent 2
                // from 18, which gives "2^2 * 3^2 =  36".
                if (tabella1[riga1][1] >= tabella2[riga2][1]) {     // prendo il maggiore degli esponenti
                    if (tabella1[riga1][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella1[riga1][0], tabella1[riga1][1]);
                        mcm = mcm + "^" + Integer.toString(tabella1[riga1][1]);
                    }
                    else {
                        mcm_parz = tabella1[riga1][0];
                    }
                }
                else {
                    if (tabella2[riga2][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella2[riga2][0], tabella2[riga2][1]);
                        mcm = mcm + "^" + Integer.toString(tabella2[riga2][1]);
                    }
                    else {
                        mcm_parz = tabella2[riga2][0];
                    }
                }
                riga1++;
                riga2++;
            }
            else if (tabella1[riga1][0] > tabella2[riga2][0]) {       //Scorro il fattore minore
                // Here the second table's factor is smaller; if it is 0 that table is exhausted,
                // so the first table's row is used instead.
                if (tabella2[riga2][0] > 0) {
                    if (tabella2[riga2][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella2[riga2][0], tabella2[riga2][1]);
                        mcm = mcm + Integer.toString(tabella2[riga2][0]) + "^" + Integer.toString(tabella2[riga2][1]);
                    }
                    else {
                        mcm_parz = tabella2[riga2][0];
                        mcm = mcm + Integer.toString(tabella2[riga2][0]);
                    }
                    riga2++;
                }
                else {
                    if (tabella1[riga1][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella1[riga1][0], tabella1[riga1][1]);
                        mcm = mcm + Integer.toString(tabella1[riga1][0]) + "^" + Integer.toString(tabella1[riga1][1]);
                    }
                    else {
                        mcm_parz = tabella1[riga1][0];
                        mcm = mcm + Integer.toString(tabella1[riga1][0]);
                    }
                    riga1++;
                }
            }
            else {
                // Mirror case: the first factor is smaller unless it is 0, in which case the first
                // table is exhausted and the second table's row is used.
                if (tabella1[riga1][0] > 0) {
                    if (tabella1[riga1][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella1[riga1][0], tabella1[riga1][1]);
                        mcm = mcm + Integer.toString(tabella1[riga1][0]) + "^" + Integer.toString(tabella1[riga1][1]);
                    }
                    else {
                        mcm_parz = tabella1[riga1][0];
                        mcm = mcm + Integer.toString(tabella1[riga1][0]);
                    }
                    riga1++;
                }
                else {
                    if (tabella2[riga2][1] > 1) {                   // inserisco il valore dell'esponente
                        mcm_parz = Math.pow(tabella2[riga2][0], tabella2[riga2][1]);
                        mcm = mcm + Integer.toString(tabella2[riga2][0]) + "^" + Integer.toString(tabella2[riga2][1]);
                    }
                    else {
                        mcm_parz = tabella2[riga2][0];
                        mcm = mcm + Integer.toString(tabella2[riga2][0]);
                    }
                    riga2++;
                }
            }
            mcm_val = mcm_val * (long)mcm_parz;                 // calcolo il valore totale dell'mcm
        }
        // Unlike the divisor, the multiple always shows "=" and its value, even for a single plain
        // factor.
        mcm = mcm + " =  " + Long.toString(mcm_val);

    }  // fine del costruttore


    public String dammi_mcd () {
        return mcd;
    }

    public String dammi_mcm () {
        return mcm;
    }

}
