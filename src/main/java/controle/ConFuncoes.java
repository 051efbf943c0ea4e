/*
 * Static helpers used by the query and login classes: one rewrites string-concatenation operators
 * for the connected database, and the other converts text to and from Base64.
 */
package controle;

import org.apache.commons.codec.binary.Base64;

public class ConFuncoes 
{

    /**
     * SQL Server gets || turned into +, Firebird and Oracle get + turned into ||, and any other
     * type gets the query unchanged; e.g. A || B becomes A + B on SQL Server. A null tipobanco
     * throws NullPointerException.
     */
    public static String AjustaCommandText(String query, String tipobanco)
    {
        String retorno = null;
        
        if (tipobanco.equals("SQLSERVER"))
        {
            retorno = query.replace("||", "+");
        }
        else if (tipobanco.equals("FIREBIRD"))
        {
            retorno = query.replace("+","||");
        }
        else if (tipobanco.equals("ORACLE"))
        {
            retorno = query.replace("+","||");
        }
        else
        {
            retorno = query;
        }    
        return retorno;
    }
    
    /**
     * C Base64-encodes valor and D decodes it, both through the platform default charset; any
     * other tipo, or any exception, returns null. Example: C with abc returns YWJj.
     */
    public static String Criptografia(String tipo, String valor)
    {
        try
        {
            if(tipo.equals("C")) 
            {
                byte [] base = valor.getBytes();
                String code = new String(new Base64().encode(base));
                return code;
            }
            else if(tipo.equals("D")) 
            {
                byte [] base = valor.getBytes();
                String code = new String(new Base64().decode(base));
                return code;            
            }
        }
        catch(Exception e)
        {
            return  null;
        }
        return null;
    }
}
