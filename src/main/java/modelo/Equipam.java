/*
 * Holds a code and a description as two mutable strings, each written and read through its own
 * setter and getter; both start null.
 */
package modelo;

public class Equipam {
    private String EQUI_CODIG;
    private String EQUI_DESCR;

    public void setEQUI_CODIG(String equi_codig){
        this.EQUI_CODIG = equi_codig;
    }

    public String getEQUI_CODIG(){
        return this.EQUI_CODIG;
    }

    public void setEQUI_DESCR(String equi_descr){
        this.EQUI_DESCR = equi_descr;
    }

    public String getEQUI_DESCR(){
        return this.EQUI_DESCR;
    }

}
