/*
 * GUI tests for MenuPrincipal. Before each test the TAG, MAQUINA and USUARIO_WEB rows are reseeded
 * and the print type is reset, and after each test every window is disposed. Helpers run Swing
 * work on the event thread through naTela, which rethrows the action's exception, and they read
 * the window's private fields by reflection. QR codes are decoded from the shown image with ZXing.
 * Clicks that open modal dialogs are posted with invokeLater while the test polls for the dialog.
 * Printed and saved output is checked by reading the .jrprint file, PDF text, DOCX XML or XLS
 * cells.
 */
package garbetro;

import static controle.ConsultasTest.executar;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import controle.ConConexao;
import controle.ConFuncoes;
import controle.ConLogin;
import controle.ConParametro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelo.ParamConexao;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The per-test limit stops the polling loops in clicarEsperandoDialogo and loginFechandoAvisos
 * from running forever when no dialog appears or the login never returns.
 */
@Timeout(120)
class MenuPrincipalTest {

    /**
     * Like Runnable but allowed to throw checked exceptions, so lambdas given to naTela can use
     * reflection or JDBC directly.
     */
    interface Acao {
        void executar() throws Exception;
    }

    /**
     * Parameters are reloaded every time because loginSemConexaoAvisaERecusa changes the port and
     * database type. The stored password is the "C" output of Criptografia, the form ValidaAcesso
     * accepts in the login test.
     */
    @BeforeEach
    void dados() throws Exception {
        Principal.CarregarParametros("conexao.properties");
        executar("DELETE FROM TAG", "DELETE FROM MAQUINA", "DELETE FROM USUARIO_WEB",
                "UPDATE CFGSIGMA SET IMP_QRCODE = 'N'",
                "INSERT INTO TAG VALUES ('T1', 'BOMBA AZUL')",
                "INSERT INTO TAG VALUES ('T2', 'MOTOR BOMBA')",
                "INSERT INTO TAG VALUES ('T3', 'MOTOR VERDE')",
                "INSERT INTO MAQUINA VALUES ('M1', 'TORNO')",
                "INSERT INTO MAQUINA VALUES ('M2', 'PRENSA')",
                "INSERT INTO USUARIO_WEB VALUES ('TESTE', '" + ConFuncoes.Criptografia("C", "segredo") + "')");
    }

    @AfterEach
    void fecharJanelas() throws Exception {
        // Without this, a MenuPrincipal or dialog left by an earlier test could be picked up by
        // Frame.getFrames or dialogoAberto.
        naTela(() -> {
            for (Window janela : Window.getWindows()) {
                janela.dispose();
            }
        });
    }

    /**
     * invokeAndWait blocks until the action ends; the exception is carried out in a one-element
     * array because Runnable cannot throw checked exceptions. Errors such as AssertionError are
     * not caught here and reach invokeAndWait, which wraps them in InvocationTargetException.
     */
    static void naTela(Acao acao) throws Exception {
        Exception[] erro = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                acao.executar();
            } catch (Exception e) {
                erro[0] = e;
            }
        });
        if (erro[0] != null) {
            throw erro[0];
        }
    }

    /**
     * A wrong name throws NoSuchFieldException; because of the unchecked cast, a wrong type fails
     * only at the caller's assignment, with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> T campo(MenuPrincipal menu, String nome) throws Exception {
        java.lang.reflect.Field campo = MenuPrincipal.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return (T) campo.get(menu);
    }

    /**
     * Type and code are set before construction because the window reads them as it opens: a code
     * lists only that record, and "A" lists them all.
     */
    static MenuPrincipal abrir(String tipoAtivo, String codigo) throws Exception {
        ParamConexao.setTipoAtivo(tipoAtivo);
        ParamConexao.setCodGerarQRCode(codigo);
        MenuPrincipal[] menu = new MenuPrincipal[1];
        naTela(() -> {
            menu[0] = new MenuPrincipal();
            menu[0].setVisible(true);
        });
        return menu[0];
    }

    static void clicar(MenuPrincipal menu, String botao) throws Exception {
        AbstractButton b = campo(menu, botao);
        naTela(b::doClick);
    }

    /**
     * Column 1 holds the code; column 0 is the check box that marcarEDesmarcarTodos reads.
     */
    static List<String> codigosListados(MenuPrincipal menu) throws Exception {
        JTable tabela = campo(menu, "tbResultado");
        List<String> codigos = new ArrayList<>();
        for (int i = 0; i < tabela.getRowCount(); i++) {
            codigos.add(tabela.getValueAt(i, 1).toString());
        }
        return codigos;
    }

    /** Lê o QR Code mostrado na janela e confere o código escrito sob ele. */
    static String qrCodeMostrado(MenuPrincipal menu) throws Exception {
        // The label's icon must wrap a BufferedImage. decode throws when no QR code is found, and
        // the text label under it must match what was decoded.
        BufferedImage imagem = (BufferedImage) ((ImageIcon) ((JLabel) campo(menu, "lblQrCode")).getIcon()).getImage();
        String lido = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(imagem)))).getText();
        assertEquals(lido, ((JLabel) campo(menu, "lblCodigoLiteral")).getText());
        return lido;
    }

    /**
     * Depth-first search in component order that also looks inside nested containers; it returns
     * the first match or null.
     */
    static <T extends Component> T procurar(Container raiz, Class<T> tipo) {
        for (Component filho : raiz.getComponents()) {
            if (tipo.isInstance(filho)) {
                return tipo.cast(filho);
            }
            if (filho instanceof Container) {
                T achado = procurar((Container) filho, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** O diálogo que está aberto na tela, ou null. */
    static JDialog dialogoAberto() {
        // Disposed dialogs are not showing, so dialogs closed earlier are skipped.
        for (Window janela : Window.getWindows()) {
            if (janela instanceof JDialog && janela.isShowing()) {
                return (JDialog) janela;
            }
        }
        return null;
    }

    /** Clica o botão sem esperar, pois ele abre um diálogo modal, e devolve o diálogo. */
    static JDialog clicarEsperandoDialogo(MenuPrincipal menu, String botao) throws Exception {
        AbstractButton b = campo(menu, botao);
        // A direct doClick would block this thread until the modal dialog closed, so the click is
        // queued and the dialog is polled every 100 ms.
        SwingUtilities.invokeLater(b::doClick);
        JDialog dialogo;
        while ((dialogo = dialogoAberto()) == null) {
            Thread.sleep(100);
        }
        return dialogo;
    }

    @Test
    void inicioValidaUsuarioEAbreJanelaNoAtivo() throws Exception {
        // Both a wrong password and an unknown user must be refused.
        assertTrue(new ConLogin().ValidaAcesso("TESTE", "segredo"));
        assertFalse(new ConLogin().ValidaAcesso("TESTE", "errada"));
        assertFalse(new ConLogin().ValidaAcesso("OUTRO", "segredo"));

        // main queues the window with invokeLater, so the empty naTela waits until it is built;
        // "MAQUINA" with "A" lists both machines.
        Principal.main(new String[] {"TESTE", "segredo", "MAQUINA", "A"});
        naTela(() -> { });
        for (Frame janela : Frame.getFrames()) {
            if (janela instanceof MenuPrincipal && janela.isShowing()) {
                assertEquals(List.of("M1", "M2"), codigosListados((MenuPrincipal) janela));
                return;
            }
        }
        throw new AssertionError("MenuPrincipal não abriu");
    }

    /** Faz o login numa thread à parte, pois a falha de conexão abre avisos modais, e fecha os avisos. */
    static Boolean loginFechandoAvisos(List<String> avisos) throws Exception {
        // ValidaAcesso blocks while its modal warning is open, so it runs on its own thread. Each
        // 100 ms timeout closes the open dialog and records its message. A failure inside the
        // login comes out of get as ExecutionException.
        FutureTask<Boolean> login = new FutureTask<>(() -> new ConLogin().ValidaAcesso("TESTE", "segredo"));
        new Thread(login).start();
        while (true) {
            try {
                return login.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                JDialog aviso = dialogoAberto();
                if (aviso != null) {
                    avisos.add(String.valueOf(procurar(aviso, JOptionPane.class).getMessage()));
                    naTela(aviso::dispose);
                }
            }
        }
    }

    @Test
    void loginSemConexaoAvisaERecusa() throws Exception {
        // The ORACLE step expects the TNS path warning, so the test is skipped when TNS_ADMIN is
        // set.
        Assumptions.assumeTrue(System.getenv("TNS_ADMIN") == null);
        List<String> avisos = new ArrayList<>();
        try {
            // Closing the connection forces a new one on port 1, which fails with a single
            // warning; an unknown type then returns null without any warning.
            ConConexao.getConexao().close();
            ParamConexao.setPortaBD(1);
            assertNull(loginFechandoAvisos(avisos));
            assertEquals(1, avisos.size());
            assertTrue(avisos.get(0).contains("network request"), avisos.get(0));

            avisos.clear();
            ParamConexao.setTipoBD("OUTRO");
            assertNull(loginFechandoAvisos(avisos));
            assertEquals(List.of(), avisos);

            ParamConexao.setTipoBD("ORACLE");
            assertNull(loginFechandoAvisos(avisos));
            assertEquals(List.of("É necessário configurar o path do TNS!"), avisos);
        } finally {
            Principal.CarregarParametros("conexao.properties");
        }
    }

    @Test
    void abertaNumCodigoListaSoEsseRegistro() throws Exception {
        // With code T2 only that row is listed and its QR code shown; with "A" all three are
        // listed and the first row's code is shown.
        MenuPrincipal menu = abrir("TAG", "T2");
        assertEquals(List.of("T2"), codigosListados(menu));
        assertEquals("T2", qrCodeMostrado(menu));

        menu = abrir("TAG", "A");
        assertEquals(List.of("T1", "T2", "T3"), codigosListados(menu));
        assertEquals("T1", qrCodeMostrado(menu));
    }

    @Test
    void cliqueNaLinhaMostraSeuQrCode() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        JTable tabela = campo(menu, "tbResultado");
        naTela(() -> {
            // Row 2 (T3) is selected first, then a single MOUSE_CLICKED event is sent straight to
            // the table, so the window shows that row's code.
            tabela.setRowSelectionInterval(2, 2);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 40, 1, false));
        });
        assertEquals("T3", qrCodeMostrado(menu));
    }

    @Test
    void tipoDeAtivoRecarregaCamposELista() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        // Switching to machines reloads the field list with MAQUINA's columns, clears rbTag and
        // relists.
        clicar(menu, "rbMaquina");
        JComboBox<?> campos = campo(menu, "cbxCampos");
        assertEquals("MAQ_CODIGO", ((ConParametro) campos.getItemAt(0)).getNOME());
        assertEquals("MAQ_DESCRI", ((ConParametro) campos.getItemAt(1)).getNOME());
        assertFalse(((AbstractButton) campo(menu, "rbTag")).isSelected());
        assertEquals(List.of("M1", "M2"), codigosListados(menu));
    }

    @Test
    void pesquisaPorValorNosQuatroModosEAoDigitar() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        JTextField valor = campo(menu, "edtPesquisarValor");
        JComboBox<?> campos = campo(menu, "cbxCampos");

        // The text is set before the mode button is clicked, because clicking it runs the search.
        naTela(() -> valor.setText("T2"));
        clicar(menu, "rbPesquisaValorIgualA");
        assertEquals(List.of("T2"), codigosListados(menu));

        naTela(() -> {
            // Index 1 is the description column.
            campos.setSelectedIndex(1);
            valor.setText("BOMBA");
        });
        clicar(menu, "rbPesquisaValorContenha");
        assertEquals(List.of("T1", "T2"), codigosListados(menu));
        naTela(() -> valor.setText("VERDE"));
        clicar(menu, "rbPesquisaValorTermineCom");
        assertEquals(List.of("T3"), codigosListados(menu));

        // Lowercase "motor" finds nothing with comecaCom, so the match is case-sensitive; the key
        // listener, called directly, upper-cases the text and reruns the search, giving T2 and T3.
        naTela(() -> valor.setText("motor"));
        clicar(menu, "rbPesquisaValorComecaCom");
        assertEquals(List.of(), codigosListados(menu));
        naTela(() -> valor.getKeyListeners()[0].keyReleased(
                new KeyEvent(valor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_R, 'r')));
        assertEquals("MOTOR", valor.getText());
        assertEquals(List.of("T2", "T3"), codigosListados(menu));
    }

    @Test
    void pesquisaPorIntervaloComPontasVazias() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        JTextField de = campo(menu, "edtInicial");
        JTextField ate = campo(menu, "edtFinal");
        // An empty start runs up to T2 (T1, T2); an empty end runs from T2 (T2, T3), and the total
        // label counts the listed rows.
        naTela(() -> ate.setText("T2"));
        clicar(menu, "btnPesquisarIntervalo");
        assertEquals(List.of("T1", "T2"), codigosListados(menu));

        naTela(() -> {
            de.setText("T2");
            ate.setText("");
        });
        clicar(menu, "btnPesquisarIntervalo");
        assertEquals(List.of("T2", "T3"), codigosListados(menu));
        assertEquals("Total de registro(s): 2", ((JLabel) campo(menu, "lblTotalReg")).getText());
    }

    @Test
    void marcarEDesmarcarTodos() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        JTable tabela = campo(menu, "tbResultado");
        clicar(menu, "btnMarcarTodos");
        // Three rows, one for each seeded tag.
        for (int i = 0; i < 3; i++) {
            assertEquals(true, tabela.getValueAt(i, 0));
        }
        clicar(menu, "btnDesmarcarTodos");
        for (int i = 0; i < 3; i++) {
            assertEquals(false, tabela.getValueAt(i, 0));
        }
    }

    static MenuPrincipal abrirComT1eT3Marcados() throws Exception {
        MenuPrincipal menu = abrir("TAG", "A");
        JTable tabela = campo(menu, "tbResultado");
        naTela(() -> {
            // Marks rows 0 and 2, that is T1 and T3.
            tabela.setValueAt(true, 0, 0);
            tabela.setValueAt(true, 2, 0);
        });
        return menu;
    }

    static List<String> textosDoRelatorio(String layout) throws Exception {
        // The print leaves a .jrprint named after the layout in CaminhoRelatorio; the text
        // elements of page one are read in page order.
        JasperPrint impressao = (JasperPrint) JRLoader.loadObject(new File(ParamConexao.getCaminhoRelatorio(), layout + ".jrprint"));
        assertEquals(layout, impressao.getName());
        List<String> textos = new ArrayList<>();
        for (JRPrintElement elemento : impressao.getPages().get(0).getElements()) {
            if (elemento instanceof JRPrintText) {
                textos.add(((JRPrintText) elemento).getFullText());
            }
        }
        return textos;
    }

    @Test
    void imprimirPreencheOLayoutComOsMarcados() throws Exception {
        // IMP_QRCODE 'N' uses layout etiqQrcode and 'E' uses etiqueta3colunas, and only marked
        // rows are printed; @BeforeEach sets 'N' again for the next test.
        clicar(abrirComT1eT3Marcados(), "btnImprimir");
        assertEquals(List.of("T1", "T3"), textosDoRelatorio("etiqQrcode"));

        executar("UPDATE CFGSIGMA SET IMP_QRCODE = 'E'");
        clicar(abrirComT1eT3Marcados(), "btnImprimir");
        assertEquals(List.of("T1", "T3"), textosDoRelatorio("etiqueta3colunas"));
    }

    @Test
    void imprimirSemItensMarcadosAvisa() throws Exception {
        // With nothing marked, printing shows a warning dialog instead.
        JDialog aviso = clicarEsperandoDialogo(abrir("TAG", "A"), "btnImprimir");
        assertEquals("Não foram selecionados itens para impressão!", procurar(aviso, JOptionPane.class).getMessage());
    }

    @ParameterizedTest
    @CsvSource({"rdBtnSalvarImpressaoPdf, pdf", "rdBtnSalvarImpressaoDocx, docx", "rdBtnSalvarImpressaoXls, xls"})
    void salvarGravaOsMarcadosNoFormato(String formato, String extensao, @TempDir Path pasta) throws Exception {
        MenuPrincipal menu = abrirComT1eT3Marcados();
        clicar(menu, formato);
        JFileChooser escolha = procurar(clicarEsperandoDialogo(menu, "btnSalvarImpressao"), JFileChooser.class);
        naTela(() -> {
            escolha.setSelectedFile(pasta.resolve("etiquetas").toFile());
            escolha.approveSelection();
        });
        // The empty task waits until the click event, which runs the save after the chooser
        // closes, has finished.
        naTela(() -> { });

        Path arquivo = pasta.resolve("etiquetas." + extensao);
        String texto;
        // Each format is read with its own library: PDF page 1 text, the DOCX body in
        // word/document.xml, and the XLS first-sheet cells joined by spaces.
        if (extensao.equals("pdf")) {
            texto = new PdfTextExtractor(new PdfReader(arquivo.toString())).getTextFromPage(1);
        } else if (extensao.equals("docx")) {
            try (ZipFile docx = new ZipFile(arquivo.toFile())) {
                texto = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            }
        } else {
            try (HSSFWorkbook xls = new HSSFWorkbook(new FileInputStream(arquivo.toFile()))) {
                StringBuilder celulas = new StringBuilder();
                xls.getSheetAt(0).forEach(linha -> linha.forEach(celula -> celulas.append(celula).append(' ')));
                texto = celulas.toString();
            }
        }
        assertTrue(Files.size(arquivo) > 0);
        // The file must hold T1 and T3 but not the unmarked T2; the extracted text is shown if
        // this fails.
        assertTrue(texto.contains("T1") && texto.contains("T3") && !texto.contains("T2"), texto);
    }
}
