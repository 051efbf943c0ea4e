/*
 * Holds a code and a description as two strings, each changed and returned only through its setter
 * and getter; unset values read null.
 */
package modelo;

public class Maquina {
    private String MAQ_CODIGO;
    private String MAQ_DESCRI;

    public void setMAQ_CODIGO(String maq_codigo){
        this.MAQ_CODIGO = maq_codigo;
    }

    public String getMAQ_CODIGO(){
        return this.MAQ_CODIGO;
    }

    public void setMAQ_DESCRI(String maq_descri){
        this.MAQ_DESCRI = maq_descri;
    }
    
    public String getMAQ_DESCRI(){
        return this.MAQ_DESCRI;
    }    

}
