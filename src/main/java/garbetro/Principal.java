/*
 * Starts the desktop QR code label program. main loads the database settings from a properties
 * file into the static ParamConexao holder and stores the four command-line arguments there. It
 * then checks the login with ConLogin and opens MenuPrincipal on the Swing event thread only when
 * the login is accepted. CarregarParametros must run before any connection is made, and the tests
 * call it again to reset this shared static state.
 */
package garbetro;

import controle.ConLogin;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import modelo.ParamConexao;

public class Principal {

    /**
     * Uso: usuario senha tipoAtivo (MAQUINA, TAG, EQUIPAMENTO ou PECA) codigo (ou A para nenhum).
     */
    public static void main(String[] args) throws IOException {
        // Settings are loaded before the login because ValidaAcesso connects with whatever
        // ParamConexao holds; the tests show a login returning null after the port is changed.
        CarregarParametros("conexao.properties");
        // Arguments are read by position with no length check, so fewer than four throws
        // ArrayIndexOutOfBoundsException before any login.
        ParamConexao.setUsuarioLogado(args[0]);
        ParamConexao.setSenhaUsuario(args[1]);
        ParamConexao.setTipoAtivo(args[2]);
        ParamConexao.setCodGerarQRCode(args[3]);

        Boolean acesso = new ConLogin().ValidaAcesso(args[0], args[1]);
        // ValidaAcesso returns a Boolean that is null when the connection fails, so null is
        // refused like false, and the process exits with status 1.
        if (acesso == null || !acesso) {
            JOptionPane.showMessageDialog(null, "Usuário ou senha inválidos!");
            System.exit(1);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MenuPrincipal().setVisible(true);
            }
        });
    }

    public static void CarregarParametros(String arquivo) throws IOException {
        Properties conf = new Properties();
        try (FileInputStream entrada = new FileInputStream(arquivo)) {
            conf.load(entrada);
        }
        ParamConexao.setTipoBD(conf.getProperty("TipoBD"));
        ParamConexao.setHostName(conf.getProperty("HostName"));
        // A missing or non-numeric PortaBD makes parseInt throw NumberFormatException, which
        // aborts loading the remaining keys.
        ParamConexao.setPortaBD(Integer.parseInt(conf.getProperty("PortaBD")));
        ParamConexao.setBD(conf.getProperty("BD"));
        ParamConexao.setCaminhoBD(conf.getProperty("CaminhoBD"));
        ParamConexao.setUsuarioBD(conf.getProperty("UsuarioBD"));
        ParamConexao.setSenhaBD(conf.getProperty("SenhaBD"));
        ParamConexao.setNegocio(conf.getProperty("Negocio"));
        ParamConexao.setSiglaNegocio(conf.getProperty("SiglaNegocio"));
        ParamConexao.setCaminhoRelatorio(conf.getProperty("CaminhoRelatorio"));
    }
}
