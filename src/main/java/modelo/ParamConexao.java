/*
 * Keeps one process-wide set of settings in static fields, which are strings plus two ints, each
 * with a static setter and getter that write and read the field directly. No instance is needed,
 * and every caller shares the same values. Whatever sets a value must therefore run before the
 * code that reads it, and any string not yet set reads as null.
 */
package modelo;

public class ParamConexao {
    /**
     * The fields are public, so code may assign them directly as well as through the setters; both
     * routes change the same shared value.
     */
    public static String CodGerarQRCode;
    public static String UsuarioLogado;
    public static String SenhaUsuario;
    public static String HostName;
    public static String CaminhoBD;
    public static String UsuarioBD;
    public static String SenhaBD;
    public static String TipoBD;
    public static String Negocio;
    public static String SiglaNegocio;
    /**
     * Reads as 0 until setNivelUsuario is called, since static int fields default to zero.
     */
    public static int NivelUsuario;
    public static String BD;
    /**
     * Held as an int, so getPortaBD returns 0, not null, when no value has been set.
     */
    public static int PortaBD;
    public static String TipoAtivo;
    public static String CaminhoRelatorio;
 
    /**
     * Each setter overwrites the previous value without any check, so null or empty strings are
     * stored as given and a later call replaces an earlier one.
     */
    public static void setCodGerarQRCode(String codigo){
        CodGerarQRCode = codigo;
    }

    public static String getCodGerarQRCode(){
        return CodGerarQRCode;
    }

    public static void setUsuarioLogado(String codigo){
        UsuarioLogado = codigo;
    }

    public static String getUsuarioLogado(){
        return UsuarioLogado;
    }

    public static void setSenhaUsuario(String codigo){
        SenhaUsuario = codigo;
    }

    public static String getSenhaUsuario(){
        return SenhaUsuario;
    }

    public static void setHostName(String codigo){
        HostName = codigo;
    }

    public static String getHostName(){
        return HostName;
    }

    public static void setCaminhoBD(String codigo){
        CaminhoBD = codigo;
    }

    public static String getCaminhoBD(){
        return CaminhoBD;
    }

    public static void setUsuarioBD(String codigo){
        UsuarioBD = codigo;
    }

    public static String getUsuarioBD(){
        return UsuarioBD;
    }

    public static void setSenhaBD(String codigo){
        SenhaBD = codigo;
    }

    public static String getSenhaBD(){
        return SenhaBD;
    }

    public static void setTipoBD(String codigo){
        TipoBD = codigo;
    }

    public static String getTipoBD(){
        return TipoBD;
    }
  
    public static void setNegocio(String codigo){
        Negocio = codigo;
    }

    public static String getNegocio(){
        return Negocio;
    }
  
    public static void setSiglaNegocio(String codigo){
        SiglaNegocio = codigo;
    }

    public static String getSiglaNegocio(){
        return SiglaNegocio;
    }
  
    /**
     * Stores the int as given with no range check, so negative values are kept unchanged.
     */
    public static void setNivelUsuario(int codigo){
        NivelUsuario = codigo;
    }

    public static int getNivelUsuario(){
        return NivelUsuario;
    }

    public static void setPortaBD(int codigo){
        PortaBD = codigo;
    }

    public static int getPortaBD(){
        return PortaBD;
    }

    public static void setBD(String codigo){
        BD = codigo;
    }

    public static String getBD(){
        return BD;
    }

    public static void setTipoAtivo(String codigo){
        TipoAtivo = codigo;
    }

    public static String getTipoAtivo(){
        return TipoAtivo;
    }

    public static void setCaminhoRelatorio(String codigo){
        CaminhoRelatorio = codigo;
    }

    public static String getCaminhoRelatorio(){
        return CaminhoRelatorio;
    }
}
