/*
 * Holds a name and a display label for a parameter option. It also reads the QR code print setting
 * from table CFGSIGMA over the shared connection.
 */
package controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ConParametro 
{
    private String NOME;
    private String LABEL;
    
    public void setNOME(String nome)
    {
        NOME = nome;
    }
    
    public String getNOME()
    {
        return NOME;
    }
    public void setLABEL(String label)
    {
        LABEL = label;
    }
    
    public String getLABEL()
    {
        return LABEL;
    }
     
    /**
     * Returns the label, so any component that renders items through toString shows LABEL rather
     * than NOME.
     */
    @Override
    public String toString() 
    {
        return LABEL;
    }
       
    /**
     * Reads IMP_QRCODE from the first row returned. It yields N when no connection can be made, or
     * after showing the message of a caught SQLException.
     */
    public String PegarTipoImpressao()
    {
        try
        {    
            if (ConConexao.isConectado().equals(false)) 
            {
                return "N";
            }
            else
            {
                String CommandSQL = "SELECT IMP_QRCODE FROM CFGSIGMA";
                
                CommandSQL = ConFuncoes.AjustaCommandText (CommandSQL,ConConexao.getTipoBanco()); 
            
                PreparedStatement p = ConConexao.con.prepareStatement(CommandSQL);
            
                ResultSet rs = p.executeQuery();
                
                rs.next();
                
                return rs.getString(1);
            }
        }
        catch(SQLException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());
            e.printStackTrace();
            return "N";
        }
    }
}
