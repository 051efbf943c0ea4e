/*
 * Holds a code and a description as two private strings, exposed only through paired setters and
 * getters; both stay null until set.
 */
package modelo;

public class Tag {
    private String TAG_CODIGO;
    private String TAG_DESCRI;

    public void setTAG_CODIGO(String tag_codigo){
        this.TAG_CODIGO = tag_codigo;
    }

    public String getTAG_CODIGO(){
        return this.TAG_CODIGO;
    }

    public void setTAG_DESCRI(String tag_descri){
        this.TAG_DESCRI = tag_descri;
    }
    
    public String getTAG_DESCRI(){
        return this.TAG_DESCRI;
    }    
}
