/*
 * Runs the equipment lookups on table EQUIPAM over the shared ConConexao connection; each returns
 * an open ResultSet ordered by EQUI_CODIG. Every method first calls isConectado, which may
 * reconnect, then builds the SQL, passes it through AjustaCommandText for the current database
 * type and executes it. The code column is selected three times, as itself, CAMPO and QRCODE, so
 * consumers can read the same value under each name. Methods return null when no connection can be
 * made, or after showing a SQLException message in a dialog.
 */
package controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ConEquipam 
{
    
  
    /**
     * Range search with both bounds inclusive. campo is spliced into the SQL as a column name and
     * the bounds are bound as parameters; e.g. campo EQUI_CODIG, valini 010 and valfin 020 select
     * codes from '010' to '020'. The statement and ResultSet stay open for the caller to read and
     * close.
     */
    public ResultSet pesquisar(String campo ,String valini,String valfin)
    {
       
        try
        {
            if (ConConexao.isConectado().equals(false)) 
            {
                return null;
            }
            else
            {
                
                String CommandSQL = "SELECT EQUI_CODIG, EQUI_DESCR, EQUI_CODIG as CAMPO, EQUI_CODIG as QRCODE FROM EQUIPAM WHERE " +
                        campo + " >= ? AND " + campo + " <= ? ORDER BY EQUI_CODIG ";

                // The query has no + or || of its own, so the rewrite can change only text that
                // came from campo.
                CommandSQL = ConFuncoes.AjustaCommandText (CommandSQL,ConConexao.getTipoBanco()); 
            
                PreparedStatement p = ConConexao.con.prepareStatement(CommandSQL);
                p.setString(1, valini);
                p.setString(2, valfin);
            
                ResultSet rs = p.executeQuery();
                
                return rs;
            }
        }
        catch(SQLException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());           
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Pattern search on one column. An empty valor adds no WHERE clause and returns every row. A
     * null valor throws NullPointerException from isEmpty, which the SQLException handler does not
     * catch.
     */
    public ResultSet pesquisarValor(String campo, String valor, String opcaoPesquisa)
    {
        try
        {
            if (ConConexao.isConectado().equals(false)) 
            {
                return null;
            }
            else
            {
                String CommandSQL = "SELECT EQUI_CODIG, EQUI_DESCR, EQUI_CODIG as CAMPO, EQUI_CODIG as QRCODE FROM EQUIPAM ";
                String filtro = null;
             
                if(!valor.isEmpty())
                {
                    // The branches build the bound value: for valor AB they give %AB% here, AB%
                    // and %AB in the next two LIKE branches, and plain AB for the final equality
                    // branch.
                    if (opcaoPesquisa == "contenha") 
                    {
                        CommandSQL = CommandSQL + "WHERE UPPER(" + campo + ") LIKE ?";
                        filtro = "%" + valor + "%";
                    }
                    else if (opcaoPesquisa == "comecaCom") 
                    {
                        CommandSQL = CommandSQL + "WHERE UPPER(" + campo + ") LIKE ?";
                        filtro = valor + "%";
                    }
                    else if (opcaoPesquisa == "terminaCom") 
                    {
                        CommandSQL = CommandSQL + "WHERE UPPER(" + campo + ") LIKE ?";
                        filtro = "%" + valor;
                    }
                    else
                    {
                        CommandSQL = CommandSQL + "WHERE UPPER(" + campo + ") = ?";
                        filtro = valor;
                    }
                }
                
                CommandSQL = CommandSQL + " ORDER BY EQUI_CODIG ";

                CommandSQL = ConFuncoes.AjustaCommandText (CommandSQL,ConConexao.getTipoBanco()); 
            
                PreparedStatement p = ConConexao.con.prepareStatement(CommandSQL);
                // Bound only when a WHERE clause was added, matching its single placeholder.
                if (filtro != null)
                {
                    p.setString(1, filtro);
                }
            
                ResultSet rs = p.executeQuery();  
                
                return rs;
            }
        }
        catch(SQLException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());           
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * itens becomes the IN list as written, so it must already be comma-separated SQL values; e.g.
     * '01','02' gives IN ('01','02'). No parameters are bound.
     */
    public ResultSet pesquisarItensGerarRelatorio(String itens)
    {
        try
        {
            if (ConConexao.isConectado().equals(false)) 
            {
                return null;
            }
            else
            {
                String CommandSQL = "SELECT EQUI_CODIG, EQUI_DESCR, EQUI_CODIG as CAMPO, EQUI_CODIG as QRCODE FROM EQUIPAM WHERE EQUI_CODIG IN (" +
                                     itens + ") ORDER BY EQUI_CODIG ";

                CommandSQL = ConFuncoes.AjustaCommandText (CommandSQL,ConConexao.getTipoBanco()); 
            
                PreparedStatement p = ConConexao.con.prepareStatement(CommandSQL);
            
                ResultSet rs = p.executeQuery();
                
                return rs;
            }
        }
        catch(SQLException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());           
            e.printStackTrace();
            return null;
        }
    }
}
