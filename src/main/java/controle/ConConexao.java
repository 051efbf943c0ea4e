/*
 * Opens one process-wide JDBC connection and keeps it in static fields, choosing SQL Server,
 * Firebird or Oracle from the type string read through ParamConexao. Conectar builds the
 * connection for that database type, then copies the database type, business name and its
 * abbreviation into statics that other classes read through the getters. isConectado is the entry
 * point the query classes use: it reuses con while it still validates and otherwise calls Conectar
 * again, so every caller shares, and may replace, the same connection.
 */
package controle;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import modelo.ParamConexao;

import oracle.jdbc.pool.OracleDataSource;

public class ConConexao 
{
    /**
     * Shared by all callers: query classes prepare statements on it directly, and Conectar
     * replaces it, so a reconnect affects everyone.
     */
    public static Connection con= null;
    /**
     * Stays null until the first Conectar call; afterwards it is true only when the last attempt
     * ended with a connection object.
     */
    public static Boolean Conectado;
    public static String Tipobanco;
    public static String Negocio;
    public static String SiglaNegocio;
    
    public static void  Conectar()
    {
        try
        {
            String connectionUrl = null;           
            // Cleared first so that a failed attempt or an unrecognized type leaves con null,
            // which the final check turns into Conectado false.
            con = null;
            System.out.println(ParamConexao.getTipoBD());
            if (ParamConexao.getTipoBD().equals("SQLSERVER"))
            {
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                connectionUrl = "jdbc:sqlserver://" + ParamConexao.getHostName() +":" + ParamConexao.getPortaBD() + ";"
                                        +"databaseName=" +ParamConexao.getBD() + ";user=" + ParamConexao.getUsuarioBD() + ";password=" + ParamConexao.getSenhaBD()+ ";" ;
                con = DriverManager.getConnection(connectionUrl);
            }
            else if (ParamConexao.getTipoBD().equals("FIREBIRD"))
            {    
                Class.forName("org.firebirdsql.jdbc.FBDriver");
                // Example: host srv, port 3050 and database /data/x.fdb give
                // jdbc:firebirdsql:srv/3050:/data/x.fdb; the credentials are passed as separate
                // arguments.
                connectionUrl = "jdbc:firebirdsql:" + ParamConexao.getHostName() +"/" + ParamConexao.getPortaBD() + ":"+ ParamConexao.getBD() ;
                System.out.println(connectionUrl);
                con = DriverManager.getConnection(connectionUrl,ParamConexao.getUsuarioBD(),ParamConexao.getSenhaBD()); 
            }
            else if (ParamConexao.getTipoBD().equals("ORACLE"))
            {
                 // conOracle assigns con itself and handles its own SQLException, so no exception
                 // from this branch reaches the catch below.
                 conOracle(ParamConexao.getCaminhoBD(), ParamConexao.UsuarioBD, ParamConexao.SenhaBD);
            }
            else
            {
               System.out.println("Conexão não encontrada"); 
            }
            
            // Reached whenever no exception was thrown, including for an unrecognized type; after
            // a thrown failure these keep their earlier values.
            Tipobanco = ParamConexao.getTipoBD();
            Negocio = ParamConexao.getNegocio();
            SiglaNegocio = ParamConexao.getSiglaNegocio();
            // Overrides whatever conOracle set, so success depends only on whether a connection
            // object exists.
            Conectado = con != null;
            
        }
        catch (ClassNotFoundException | SQLException e)
        {
            Conectado = false;
            JOptionPane.showMessageDialog(null,e.getMessage());
            e.printStackTrace();
        }        
    }
    
    /**
     * Connects through a TNS alias. path is the entry name, resolved against the directory named
     * by the TNS_ADMIN environment variable, which is copied into the oracle.net.tns_admin system
     * property before connecting.
     */
    private static void conOracle(String path, String user, String password) 
    {
        try 
        { 
            OracleDataSource ods = new OracleDataSource();
             
            System.out.println("Path: " +path);
            
            ods.setTNSEntryName(path);
            
            String value = System.getenv("TNS_ADMIN");
            
            // A missing TNS_ADMIN only produces an error dialog; the connection attempt still goes
            // ahead.
            if(value == null)
                JOptionPane.showMessageDialog(null, 
                                      "É necessário configurar o path do TNS!",
                                      "Erro", JOptionPane.ERROR_MESSAGE);
            
            System.out.println("value: "+value);
            
            if (value != null)
                System.setProperty("oracle.net.tns_admin", value);
            
            ods.setUser(user);
            ods.setPassword(password);
            
            ods.setDriverType("thin");
            
            con = ods.getConnection();
            
            System.out.println(con == null ? "É nula" : "Não é nula");
            
            // Conectar overwrites this with its own con != null check once this method returns.
            Conectado = true;
            
        } 
        catch (SQLException e) 
        {
            e.printStackTrace();
            Conectado = false;
        }
    }
    

    
    /**
     * Returns true at once when con answers isValid within 5 seconds. Otherwise, including when
     * con is null or validation throws, it reconnects and returns the outcome of that attempt.
     */
    public static Boolean isConectado()
    {
        try
        {
            if (con != null && con.isValid(5))
            {
                return true;
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        Conectar();
        return (Conectado);
    }
    
    public static Connection getConexao()
    {
        return con;
    }
    
    public static String getTipoBanco()
    {
        return Tipobanco;
    }
    public static String getNegocio()
    {
        return Negocio;
    }
    public static String getSiglaNegocio()
    {
        return SiglaNegocio;
    }
}
