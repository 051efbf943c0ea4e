/*
 * Checks a login against table USUARIO_WEB. The password is Base64-encoded with
 * ConFuncoes.Criptografia, then user name and encoded value are bound as parameters of one query
 * on the shared connection.
 */
package controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class ConLogin 
{
    /**
     * Static, so the instance setter and getter work on one value shared by every ConLogin object.
     */
    public static String BANCO;
    
    public void setBANCO(String banco) 
    {
        BANCO = banco;
    }
    
    public String getBANCO() 
    {
        return BANCO;
    }
    
    /**
     * Any exception raised while checking or reopening the connection becomes false.
     */
    public Boolean Conectado() 
    {
    
       try
       {
            return ConConexao.isConectado();
       }
       catch(Exception e)
       {
           return false;
       }      
    }
    
    /**
     * Returns null when no connection can be made and true when a row matches both user and
     * encoded password. It returns false otherwise, including after any exception, whose message
     * is shown in a dialog.
     */
    public Boolean ValidaAcesso(String login, String senha)
    {
        
        Boolean AcessoPermitido = false;
        
        try
        {
        
            if (ConConexao.isConectado().equals(false))
            {
                return null;
            }
            else
            {
            
                String vlrCripto = ConFuncoes.Criptografia("C",senha); 

                if (vlrCripto.equals("erro") || vlrCripto == null )
                {
                    return false;
                }
                else
                {
                    // Comparing the encoded form means USUARIO_WEB.SENHA must hold the Base64
                    // text, not the raw password.
                    PreparedStatement p = ConConexao.con.prepareStatement("SELECT USUARIO, SENHA FROM USUARIO_WEB WHERE USUARIO = ? AND SENHA = ?");
                    p.setString(1,login);
                    p.setString(2,vlrCripto);
                    ResultSet rs = p.executeQuery();

                    if (rs.next())
                    {
                        AcessoPermitido = true;   
                    }  
                }
            }
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());
            e.printStackTrace();
        }
        return AcessoPermitido;
    }
}
