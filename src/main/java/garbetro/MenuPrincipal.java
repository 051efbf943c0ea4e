/*
 * Swing window that searches one of four record kinds (Máquina, TAG, Equipamento, Peça) through
 * the controle classes, lists the matches in a checkable table, draws a QR code for a chosen code,
 * and sends the codes of the checked rows to a Jasper report to print or export. Picking a record
 * kind rebuilds the field combo in CarregaCombo and then reruns a search. The initial load, the
 * value search and the range search each empty the table and the four lists, refill them from
 * ResultSet columns 1 to 3, update the record count and render the QR code of the first row. The
 * constructor's order matters: components must exist before CarregaCombo reads the radios, and
 * VerificaAtivo picks the starting kind from ParamConexao and may run a range search for a
 * configured code. Printing and saving share the same checked-row collection and template choice
 * and differ only in the ConRelatorio call.
 */
package garbetro;

import controle.ConEquipam;
import controle.ConMaquina;
import controle.ConParametro;
import controle.ConPeca;
import controle.ConRelatorio;
import controle.ConTag;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modelo.ParamConexao;

import net.glxn.qrgen.QRCode;
import net.glxn.qrgen.image.ImageType;
import net.sf.jasperreports.engine.JRException;

/**
 * Main frame. Its handlers are invoked by the listeners registered in initComponents and share the
 * four result lists, the print mode and the widgets as instance state.
 */
public class MenuPrincipal extends javax.swing.JFrame {

    /**
     * Each list gets one single-element String[] per result row, holding ResultSet column 3, in
     * the same order as the table rows. Every search clears all four lists and fills only the one
     * for the selected record kind, so after a search at most one of them holds data.
     */
    private List listamaq = new ArrayList();
    private List listatag = new ArrayList();
    private List listaequ = new ArrayList();
    private List listapeca = new ArrayList();
    /**
     * Print layout flag loaded from ConParametro. Only the value "E" changes behaviour: it
     * switches both printing and saving to the etiqueta3colunas.jasper template.
     */
    private String tipoImpressao;

    /**
     * Creates new form MenuPrincipal
     */
    public MenuPrincipal() {
        // Must run first, because every later step reads or writes the components it creates.
        initComponents();
        // Replaces the designer's "Item 1".."Item 4" strings with ConParametro entries. This
        // matters because every search casts the combo's selected item to ConParametro.
        CarregaCombo();
        // Clears the "jLabel4" placeholder set in initComponents. From then on the label shows the
        // code behind the current QR image.
        lblCodigoLiteral.setText(null);
        // Selects the starting record kind from ParamConexao, reloads the combo and runs the
        // initial search. When a code is configured, it also runs a range search for that code.
        VerificaAtivo(ParamConexao.getTipoAtivo());
        // Runs after the initial search. tipoImpressao is read only by the print and save
        // handlers, so it just has to be loaded before the user can click those buttons.
        IniciarTipoImpressao();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        lblTipoCampo = new javax.swing.JLabel();
        lblTotalReg = new javax.swing.JLabel();
        lblQrCode = new javax.swing.JLabel();
        lblSelecioneRegistroQrCode = new javax.swing.JLabel();
        lblCodigoLiteral = new javax.swing.JLabel();
        tbPnlOpcoesPesquisa = new javax.swing.JTabbedPane();
        pnlOpcoesPesquisa = new javax.swing.JPanel();
        rbMaquina = new javax.swing.JRadioButton();
        rbTag = new javax.swing.JRadioButton();
        rbEquip = new javax.swing.JRadioButton();
        rbPeca = new javax.swing.JRadioButton();
        cbxCampos = new javax.swing.JComboBox<>();
        tbPnlPesquisa = new javax.swing.JTabbedPane();
        pnlPesquisarValor = new javax.swing.JPanel();
        edtPesquisarValor = new javax.swing.JTextField();
        btnPesquisaValor = new javax.swing.JButton();
        rbPesquisaValorContenha = new javax.swing.JRadioButton();
        rbPesquisaValorComecaCom = new javax.swing.JRadioButton();
        rbPesquisaValorTermineCom = new javax.swing.JRadioButton();
        rbPesquisaValorIgualA = new javax.swing.JRadioButton();
        pnlPesquisaIntervalo = new javax.swing.JPanel();
        lblPesquisarIntervaloDe = new javax.swing.JLabel();
        lblPesquisarIntervaloAte = new javax.swing.JLabel();
        btnPesquisarIntervalo = new javax.swing.JButton();
        edtInicial = new javax.swing.JTextField();
        edtFinal = new javax.swing.JTextField();
        tbPnlResultado = new javax.swing.JTabbedPane();
        pnlResultado = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbResultado = new javax.swing.JTable();
        btnMarcarTodos = new javax.swing.JButton();
        btnDesmarcarTodos = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        tbPnlSalvarImpressao = new javax.swing.JTabbedPane();
        pnlSalvarImpressao = new javax.swing.JPanel();
        rdBtnSalvarImpressaoPdf = new javax.swing.JRadioButton();
        rdBtnSalvarImpressaoXls = new javax.swing.JRadioButton();
        btnSalvarImpressao = new javax.swing.JButton();
        rdBtnSalvarImpressaoDocx = new javax.swing.JRadioButton();

        // Closing this window ends the whole application, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Gerador QRCode");
        setBackground(new java.awt.Color(255, 255, 255));
        // Because an explicit preferred size is set, pack() at the end sizes the frame to 960x740
        // instead of to its content. setResizable(false) then fixes that size.
        setPreferredSize(new java.awt.Dimension(960, 740));
        setResizable(false);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        // Places the tabs on the left. Only one tab, "Gerar QRCode", is ever added.
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        jTabbedPane1.setName("PageControl"); // NOI18N

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(900, 746));
        // Null layout: each child of jPanel1 is positioned by the setBounds call after its add, so
        // moving a widget means editing those coordinates.
        jPanel1.setLayout(null);

        lblTipoCampo.setName("lblTipoCampo"); // NOI18N
        jPanel1.add(lblTipoCampo);
        // Zero width means this label takes no visible space, and nothing in this class sets its
        // text.
        lblTipoCampo.setBounds(61, 85, 0, 10);
        lblTipoCampo.getAccessibleContext().setAccessibleName("jPanel1");
        lblTipoCampo.getAccessibleContext().setAccessibleDescription("");

        lblTotalReg.setAlignmentY(0.3F);
        jPanel1.add(lblTotalReg);
        // Record-count label. Every search rewrites it as "Total de registro(s): n".
        lblTotalReg.setBounds(540, 570, 240, 22);

        lblQrCode.setBackground(new java.awt.Color(255, 255, 255));
        lblQrCode.setName(""); // NOI18N
        jPanel1.add(lblQrCode);
        // Receives the icon that GerarQrCode builds at 200x200 pixels.
        lblQrCode.setBounds(530, 320, 242, 193);

        lblSelecioneRegistroQrCode.setText("Selecione um registro para o QR Code:");
        lblSelecioneRegistroQrCode.setName("lblSelecioneRegistroQrCode"); // NOI18N
        jPanel1.add(lblSelecioneRegistroQrCode);
        lblSelecioneRegistroQrCode.setBounds(540, 290, 186, 14);

        // Font style 1 is Font.BOLD. The label shows, centred, the code encoded in the image above
        // it.
        lblCodigoLiteral.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        lblCodigoLiteral.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblCodigoLiteral.setText("jLabel4");
        lblCodigoLiteral.setName("lblCodigoLiteral"); // NOI18N
        jPanel1.add(lblCodigoLiteral);
        lblCodigoLiteral.setBounds(570, 530, 194, 15);

        tbPnlOpcoesPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        tbPnlOpcoesPesquisa.setName("tbPnlOpcoesPesquisa"); // NOI18N
        tbPnlOpcoesPesquisa.setOpaque(true);

        pnlOpcoesPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        pnlOpcoesPesquisa.setName("pnlOpcoesPesquisa"); // NOI18N

        // Máquina starts selected, which matches the first branch of CarregaCombo. VerificaAtivo
        // may switch the kind before the first search runs.
        rbMaquina.setSelected(true);
        rbMaquina.setText("Máquina");
        rbMaquina.setName("rbMaquina"); // NOI18N
        // The four record-kind radios share no ButtonGroup. Each handler clears the other three
        // itself so that only one kind stays selected.
        rbMaquina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbMaquinaActionPerformed(evt);
            }
        });

        rbTag.setText("TAG");
        rbTag.setName("rbTAG"); // NOI18N
        rbTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbTagActionPerformed(evt);
            }
        });

        rbEquip.setText("Equipamento");
        rbEquip.setToolTipText("");
        rbEquip.setName("rbEquipamento"); // NOI18N
        rbEquip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbEquipActionPerformed(evt);
            }
        });

        rbPeca.setText("Peça");
        rbPeca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPecaActionPerformed(evt);
            }
        });

        // Designer placeholder model. CarregaCombo empties it and refills it with ConParametro
        // objects before any search reads it.
        cbxCampos.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxCampos.setName("cbxCampos"); // NOI18N

        javax.swing.GroupLayout pnlOpcoesPesquisaLayout = new javax.swing.GroupLayout(pnlOpcoesPesquisa);
        pnlOpcoesPesquisa.setLayout(pnlOpcoesPesquisaLayout);
        pnlOpcoesPesquisaLayout.setHorizontalGroup(
                pnlOpcoesPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOpcoesPesquisaLayout.createSequentialGroup().addGap(26, 26, 26)
                                .addGroup(pnlOpcoesPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addGroup(pnlOpcoesPesquisaLayout.createSequentialGroup()
                                                .addComponent(cbxCampos, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGap(38, 38, 38))
                                        .addGroup(pnlOpcoesPesquisaLayout.createSequentialGroup().addComponent(rbMaquina).addGap(18, 18, 18).addComponent(rbTag).addGap(18, 18, 18)
                                                .addComponent(rbEquip).addGap(18, 18, 18).addComponent(rbPeca)))
                                .addContainerGap(169, Short.MAX_VALUE)));
        pnlOpcoesPesquisaLayout.setVerticalGroup(
                pnlOpcoesPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOpcoesPesquisaLayout.createSequentialGroup().addContainerGap()
                                .addGroup(pnlOpcoesPesquisaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(rbMaquina).addComponent(rbTag)
                                        .addComponent(rbEquip).addComponent(rbPeca))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cbxCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        rbMaquina.getAccessibleContext().setAccessibleName("rbMaquina");
        rbTag.getAccessibleContext().setAccessibleName("rbTAG");
        rbEquip.getAccessibleContext().setAccessibleName("rbEquipamento");
        cbxCampos.getAccessibleContext().setAccessibleName("cbxCampos");
        cbxCampos.getAccessibleContext().setAccessibleDescription("cbxCampos");

        tbPnlOpcoesPesquisa.addTab("Opções de Pesquisa", pnlOpcoesPesquisa);

        jPanel1.add(tbPnlOpcoesPesquisa);
        // Each of the stacked panels gets explicit bounds inside the null-layout jPanel1: options
        // at the top, search below, results below that.
        tbPnlOpcoesPesquisa.setBounds(10, 10, 500, 96);

        tbPnlPesquisa.setBackground(new java.awt.Color(255, 255, 255));
        tbPnlPesquisa.setInheritsPopupMenu(true);
        tbPnlPesquisa.setName("tbPnlPesquisa"); // NOI18N

        pnlPesquisarValor.setBackground(new java.awt.Color(255, 255, 255));
        pnlPesquisarValor.setName("pnlPesquisarValor"); // NOI18N

        edtPesquisarValor.setName("edtPesquisarValor"); // NOI18N
        // Every key release in the value field, arrow keys included, upper-cases the text and
        // reruns the value search.
        edtPesquisarValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                edtPesquisarValorKeyReleased(evt);
            }
        });

        // The icon is loaded from the /Imagens folder on the classpath; the range search button
        // uses the same image.
        btnPesquisaValor.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Imagens/btnPesq.png"))); // NOI18N
        btnPesquisaValor.setText("Pesquisar");
        btnPesquisaValor.setName("btnPesquisaValor"); // NOI18N
        btnPesquisaValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisaValorActionPerformed(evt);
            }
        });

        // The four match-mode radios have no ButtonGroup either. Their handlers deselect the other
        // modes and run the search at once.
        rbPesquisaValorContenha.setLabel("Contenha");
        rbPesquisaValorContenha.setName("rbPesquisaValorContenha"); // NOI18N
        rbPesquisaValorContenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesquisaValorContenhaActionPerformed(evt);
            }
        });

        rbPesquisaValorComecaCom.setLabel("Começa Com");
        rbPesquisaValorComecaCom.setName("rbPesquisaValorComecaCom"); // NOI18N
        rbPesquisaValorComecaCom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesquisaValorComecaComActionPerformed(evt);
            }
        });

        rbPesquisaValorTermineCom.setLabel("Termine Com");
        rbPesquisaValorTermineCom.setName("rbPesquisaValorTermineCom"); // NOI18N
        rbPesquisaValorTermineCom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesquisaValorTermineComActionPerformed(evt);
            }
        });

        // Igual À is the default mode. PesquisarPorValor maps it to "igual", which is also its
        // fallback when no mode radio is selected.
        rbPesquisaValorIgualA.setSelected(true);
        rbPesquisaValorIgualA.setText("Igual À");
        rbPesquisaValorIgualA.setName("rbPesquisaValorIgualA"); // NOI18N
        rbPesquisaValorIgualA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPesquisaValorIgualAActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPesquisarValorLayout = new javax.swing.GroupLayout(pnlPesquisarValor);
        pnlPesquisarValor.setLayout(pnlPesquisarValorLayout);
        pnlPesquisarValorLayout.setHorizontalGroup(
                pnlPesquisarValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPesquisarValorLayout.createSequentialGroup().addContainerGap()
                                .addGroup(pnlPesquisarValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addGroup(pnlPesquisarValorLayout.createSequentialGroup().addComponent(rbPesquisaValorIgualA)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(rbPesquisaValorContenha)
                                                .addGap(10, 10, 10).addComponent(rbPesquisaValorComecaCom).addGap(10, 10, 10).addComponent(rbPesquisaValorTermineCom))
                                        .addComponent(edtPesquisarValor).addComponent(btnPesquisaValor, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE))
                                .addContainerGap(25, Short.MAX_VALUE)));
        pnlPesquisarValorLayout.setVerticalGroup(
                pnlPesquisarValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPesquisarValorLayout.createSequentialGroup().addContainerGap()
                                .addGroup(pnlPesquisarValorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(rbPesquisaValorContenha)
                                        .addComponent(rbPesquisaValorComecaCom).addComponent(rbPesquisaValorTermineCom).addComponent(rbPesquisaValorIgualA))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(edtPesquisarValor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(btnPesquisaValor)
                                .addContainerGap(23, Short.MAX_VALUE)));

        tbPnlPesquisa.addTab("Pesquisar por Valor", pnlPesquisarValor);

        pnlPesquisaIntervalo.setBackground(new java.awt.Color(255, 255, 255));
        pnlPesquisaIntervalo.setName("pnlPesquisaIntervalo"); // NOI18N
        pnlPesquisaIntervalo.setRequestFocusEnabled(false);

        lblPesquisarIntervaloDe.setText("De:");
        lblPesquisarIntervaloDe.setName("lblPesquisarIntervaloDe"); // NOI18N

        lblPesquisarIntervaloAte.setText("Até:");

        btnPesquisarIntervalo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Imagens/btnPesq.png"))); // NOI18N
        btnPesquisarIntervalo.setText("Pesquisar");
        btnPesquisarIntervalo.setName("btnPesquisarIntervalo"); // NOI18N
        btnPesquisarIntervalo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPesquisarIntervaloActionPerformed(evt);
            }
        });

        // edtInicial and edtFinal get key listeners whose handlers are empty. Typing in them does
        // nothing until the range Pesquisar button is pressed.
        edtInicial.setName("edtInicial"); // NOI18N
        edtInicial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                edtInicialKeyReleased(evt);
            }
        });

        edtFinal.setName("edtFinal"); // NOI18N
        edtFinal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                edtFinalKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout pnlPesquisaIntervaloLayout = new javax.swing.GroupLayout(pnlPesquisaIntervalo);
        pnlPesquisaIntervalo.setLayout(pnlPesquisaIntervaloLayout);
        pnlPesquisaIntervaloLayout.setHorizontalGroup(
                pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPesquisaIntervaloLayout.createSequentialGroup().addGap(10, 10, 10)
                                .addGroup(pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(btnPesquisarIntervalo, javax.swing.GroupLayout.PREFERRED_SIZE, 470, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(pnlPesquisaIntervaloLayout.createSequentialGroup()
                                                .addGroup(pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(lblPesquisarIntervaloDe, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(lblPesquisarIntervaloAte, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(edtInicial)
                                                        .addComponent(edtFinal))))));
        pnlPesquisaIntervaloLayout.setVerticalGroup(
                pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPesquisaIntervaloLayout.createSequentialGroup().addContainerGap()
                                .addGroup(pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lblPesquisarIntervaloDe)
                                        .addComponent(edtInicial, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addGroup(pnlPesquisaIntervaloLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lblPesquisarIntervaloAte)
                                        .addComponent(edtFinal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnPesquisarIntervalo).addContainerGap()));

        lblPesquisarIntervaloAte.getAccessibleContext().setAccessibleName("lblPesquisarIntervaloAte:");

        tbPnlPesquisa.addTab("Pesquisar por Intervalo", pnlPesquisaIntervalo);

        jPanel1.add(tbPnlPesquisa);
        // The search tabs sit between the options panel, which ends at y 106, and the results,
        // which start at y 280.
        tbPnlPesquisa.setBounds(10, 120, 500, 160);

        tbPnlResultado.setName("tbPnlResultado"); // NOI18N

        pnlResultado.setName("pnlResultado"); // NOI18N

        // Three columns: an "Imprimir" checkbox, then code and description from ResultSet columns
        // 1 and 2. The print and save handlers read the checkbox from column 0 and the code from
        // column 1, so the column order must not change.
        tbResultado.setModel(new javax.swing.table.DefaultTableModel(new Object [][]{}, new String[] {
            "Imprimir", "Código", "Descrição"
        }) {
            // Declaring Boolean for column 0 makes JTable render and edit it as a checkbox. The
            // other two columns fall back to plain text.
            Class[] types = new Class[] {
                java.lang.Boolean.class, java.lang.Object.class, java.lang.Object.class};
            // Only the checkbox is editable; the code and description cells are read-only.
            boolean[] canEdit = new boolean[] {
                true, false, false};

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        tbResultado.setInheritsPopupMenu(true);
        tbResultado.setName("tbResultado"); // NOI18N
        // Clicking a row regenerates the QR code and the code label for that row.
        tbResultado.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbResultadoMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbResultado);
        // Always true here, since the model above defines three columns. Sets relative widths of
        // 20, 50 and 150.
        if (tbResultado.getColumnModel().getColumnCount() > 0) {
            tbResultado.getColumnModel().getColumn(0).setPreferredWidth(20);
            tbResultado.getColumnModel().getColumn(1).setPreferredWidth(50);
            tbResultado.getColumnModel().getColumn(2).setPreferredWidth(150);
        }

        btnMarcarTodos.setLabel("Marcar Todos");
        btnMarcarTodos.setName("btnMarcarTodos"); // NOI18N
        btnMarcarTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMarcarTodosActionPerformed(evt);
            }
        });

        btnDesmarcarTodos.setLabel("Desmarcar Todos");
        btnDesmarcarTodos.setName("btnDesmarcarTodos"); // NOI18N
        btnDesmarcarTodos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDesmarcarTodosActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlResultadoLayout = new javax.swing.GroupLayout(pnlResultado);
        pnlResultado.setLayout(pnlResultadoLayout);
        pnlResultadoLayout.setHorizontalGroup(
                pnlResultadoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 505, Short.MAX_VALUE)
                        .addGroup(pnlResultadoLayout.createSequentialGroup().addComponent(btnMarcarTodos, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btnDesmarcarTodos).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlResultadoLayout.setVerticalGroup(pnlResultadoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(pnlResultadoLayout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 211, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(pnlResultadoLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(btnDesmarcarTodos).addComponent(btnMarcarTodos))
                .addContainerGap()));

        tbPnlResultado.addTab("Resultado", pnlResultado);

        jPanel1.add(tbPnlResultado);
        // The results panel is 510 wide, overlapping the other panels' right edge at 510 by a few
        // pixels, and ends at y 560 above the print row.
        tbPnlResultado.setBounds(10, 280, 510, 280);

        btnImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Imagens/btnPrint.png"))); // NOI18N
        btnImprimir.setText("Imprimir");
        btnImprimir.setToolTipText("");
        btnImprimir.setName("btnImprimir"); // NOI18N
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        jPanel1.add(btnImprimir);
        // Print button at the bottom left, next to the save panel, which starts at x 170.
        btnImprimir.setBounds(10, 570, 150, 80);

        // Null layout again: the PDF, DOCX and XLS radios and the Salvar button are placed by
        // explicit bounds.
        pnlSalvarImpressao.setLayout(null);

        // PDF starts selected, matching the tipoArquivo default of 1 in
        // btnSalvarImpressaoActionPerformed.
        rdBtnSalvarImpressaoPdf.setSelected(true);
        rdBtnSalvarImpressaoPdf.setText("PDF");
        rdBtnSalvarImpressaoPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdBtnSalvarImpressaoPdfActionPerformed(evt);
            }
        });
        pnlSalvarImpressao.add(rdBtnSalvarImpressaoPdf);
        rdBtnSalvarImpressaoPdf.setBounds(0, 10, 70, 23);

        rdBtnSalvarImpressaoXls.setText("XLS");
        rdBtnSalvarImpressaoXls.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdBtnSalvarImpressaoXlsActionPerformed(evt);
            }
        });
        pnlSalvarImpressao.add(rdBtnSalvarImpressaoXls);
        rdBtnSalvarImpressaoXls.setBounds(180, 10, 60, 23);

        btnSalvarImpressao.setText("Salvar");
        btnSalvarImpressao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarImpressaoActionPerformed(evt);
            }
        });
        pnlSalvarImpressao.add(btnSalvarImpressao);
        btnSalvarImpressao.setBounds(250, 0, 90, 40);

        rdBtnSalvarImpressaoDocx.setText("DOCX");
        rdBtnSalvarImpressaoDocx.setToolTipText("");
        rdBtnSalvarImpressaoDocx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdBtnSalvarImpressaoDocxActionPerformed(evt);
            }
        });
        pnlSalvarImpressao.add(rdBtnSalvarImpressaoDocx);
        rdBtnSalvarImpressaoDocx.setBounds(90, 10, 70, 23);

        tbPnlSalvarImpressao.addTab("Salvar Impressão", pnlSalvarImpressao);

        jPanel1.add(tbPnlSalvarImpressao);
        // The save panel shares the y 570 row with the print button.
        tbPnlSalvarImpressao.setBounds(170, 570, 350, 80);

        // The tab icon comes from /Imagens. jPanel1 is the whole working area of the window.
        jTabbedPane1.addTab("Gerar QRCode", new javax.swing.ImageIcon(getClass().getResource("/Imagens/tabQRCode.png")), jPanel1); // NOI18N


        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 945, Short.MAX_VALUE));

		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 655, Short.MAX_VALUE)
				.addGap(0, 6, Short.MAX_VALUE)));

		jTabbedPane1.getAccessibleContext().setAccessibleName("Gerar QRCode");

		// pack must follow all the layout setup. setLocationRelativeTo(null) then centres the
		// frame on screen.
		pack();
		setLocationRelativeTo(null);
	}// </editor-fold>//GEN-END:initComponents

    /**
     * The "N" is immediately overwritten by whatever ConParametro.PegarTipoImpressao returns. The
     * print and save handlers compare that result with "E".
     */
    private void IniciarTipoImpressao() {
        tipoImpressao = "N";
        ConParametro param = new ConParametro();
        tipoImpressao = param.PegarTipoImpressao();
    }

    /**
     * Resets the search widgets and lists the selected kind's records by sending an empty value in
     * "igual" mode, the same query PesquisarPorValor sends when the field is blank. The table,
     * lists, count label and first-row QR code are then refreshed the same way as in the other
     * searches.
     */
    private void IniciarOpcaoPesquisa() {

        Integer Contador = 0;
        String opcaoPesquisa = "igual";
        String vValor = "";

        // The lists are cleared together with the table rows so that they stay parallel to the new
        // result.
        listamaq.clear();
        listaequ.clear();
        listatag.clear();
        listapeca.clear();

        edtPesquisarValor.setText("");
        // Resets the visible match mode. This method always queries with "igual" whatever radio is
        // shown.
        rbPesquisaValorIgualA.setSelected(true);

        edtInicial.setText("");
        edtFinal.setText("");

        // Define aba de pesquisa por valor como principal.
        tbPnlPesquisa.setSelectedIndex(0);

        // Objeto habilitado para digitação.
        edtPesquisarValor.requestFocusInWindow();

        // The cast holds because initComponents installs an anonymous DefaultTableModel subclass.
        DefaultTableModel modelo = (DefaultTableModel) tbResultado.getModel();

        // Dropping every row makes the new result replace the previous one instead of adding to
        // it.
        modelo.setNumRows(0);

        // Preenche a tabela com o resultado da pesquisa.
        if (rbMaquina.isSelected()) {
            ConMaquina maq = new ConMaquina();
            // cbxCampos holds the ConParametro objects put there by CarregaCombo. getNOME gives
            // the column name to filter on, e.g. MAQ_CODIGO or MAQ_DESCRI for Máquina.
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();

            // pesquisarValor receives the field name, the search value and the mode string, in
            // that order.
            ResultSet rs = maq.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    // Each row gets an unchecked box plus code and description. Column 3 goes only
                    // to the list, not to the table.
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listamaq.add(new String[] { rs.getString(3) });
                    // Counts the rows added; three rows produce "Total de registro(s): 3".
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                // A SQLException ends the loop and is only logged. Rows already added stay in the
                // table and are included in the count.
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbTag.isSelected()) {
            // Same flow as the Máquina branch, using ConTag and listatag.
            ConTag tag = new ConTag();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = tag.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listatag.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbEquip.isSelected()) {
            // Same flow, using ConEquipam and listaequ.
            ConEquipam equ = new ConEquipam();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = equ.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listaequ.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbPeca.isSelected()) {
            // Same flow, using ConPeca and listapeca.
            ConPeca pc = new ConPeca();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = pc.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listapeca.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //Label
        lblTotalReg.setText("Total de registro(s): " + Contador.toString());

        // Gerar qrcode da primeira linha.
        GeraQRCodePrimeiraLinha();

    }

    /**
     * Makes Máquina the only selected kind, then rebuilds the combo and reruns the initial search.
     */
    private void rbMaquinaActionPerformed(java.awt.event.ActionEvent evt) {
        rbEquip.setSelected(false);
        rbTag.setSelected(false);
        rbPeca.setSelected(false);
        // The combo must be rebuilt first, because IniciarOpcaoPesquisa casts its selected item
        // and reads the field name for the new kind.
        CarregaCombo();
        IniciarOpcaoPesquisa();
    }

    /**
     * Same as the Máquina handler, but for TAG.
     */
    private void rbTagActionPerformed(java.awt.event.ActionEvent evt) {
        rbEquip.setSelected(false);
        rbMaquina.setSelected(false);
        rbPeca.setSelected(false);
        CarregaCombo();
        IniciarOpcaoPesquisa();
    }

    /**
     * Same as the Máquina handler, but for Equipamento.
     */
    private void rbEquipActionPerformed(java.awt.event.ActionEvent evt) {
        rbMaquina.setSelected(false);
        rbTag.setSelected(false);
        rbPeca.setSelected(false);
        CarregaCombo();
        IniciarOpcaoPesquisa();
    }

    /**
     * Shows row 0's code and QR image after each search. With an empty table it returns early, so
     * the label and image keep what they showed before.
     */
    private void GeraQRCodePrimeiraLinha() {
        // Sem resultados não há linha para gerar o QR Code.
        if (tbResultado.getRowCount() == 0) {
            return;
        }
        // Column 1 is the code column, and its text becomes the QR payload.
        String vlrQrCode = tbResultado.getValueAt(0, 1).toString();
        lblCodigoLiteral.setText(vlrQrCode);
        GerarQrCode(vlrQrCode);
    }

    /**
     * Reads the selected row, which the click has just set, and renders that row's code.
     */
    private void tbResultadoMouseClicked(java.awt.event.MouseEvent evt) {

        int row = tbResultado.getSelectedRow();
        String vlrQrCode = tbResultado.getValueAt(row, 1).toString();
        lblCodigoLiteral.setText(vlrQrCode);

        GerarQrCode(vlrQrCode);

    }

    /**
     * Same as the Máquina handler, but for Peça.
     */
    private void rbPecaActionPerformed(java.awt.event.ActionEvent evt) {
        rbMaquina.setSelected(false);
        rbTag.setSelected(false);
        rbEquip.setSelected(false);
        CarregaCombo();
        IniciarOpcaoPesquisa();
    }

    /**
     * Runs the value search on edtPesquisarValor with the selected match mode. It refills the
     * table, the current kind's list, the count and the first-row QR code.
     */
    private void PesquisarPorValor() {

        Integer Contador = 0;
        String vValor = edtPesquisarValor.getText();

        listamaq.clear();
        listaequ.clear();
        listatag.clear();
        listapeca.clear();

        // Mode strings passed to the controle classes are "igual", "contenha", "comecaCom" and
        // "terminaCom". They are tested in that order, so if several radios are on, the first one
        // wins; IgualA and Contenha both on gives "igual".
        String opcaoPesquisa = "igual";
        if (rbPesquisaValorIgualA.isSelected()) {
            opcaoPesquisa = "igual";
        } else if (rbPesquisaValorContenha.isSelected()) {
            opcaoPesquisa = "contenha";
        } else if (rbPesquisaValorComecaCom.isSelected()) {
            opcaoPesquisa = "comecaCom";
        } else if (rbPesquisaValorTermineCom.isSelected()) {
            opcaoPesquisa = "terminaCom";
        }

        DefaultTableModel modelo = (DefaultTableModel) tbResultado.getModel();
        modelo.setNumRows(0);

        //Selecionar dados
        if (rbMaquina.isSelected()) {
            ConMaquina maq = new ConMaquina();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            // Example: field MAQ_DESCRI, text "PRENSA" and mode "comecaCom" send those three
            // strings to ConMaquina.pesquisarValor.
            ResultSet rs = maq.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listamaq.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;

                }
            } catch (SQLException ex) {
                // Only logged; the count label still shows the rows read before the failure.
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbTag.isSelected()) {
            ConTag tag = new ConTag();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = tag.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listatag.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbEquip.isSelected()) {
            ConEquipam equ = new ConEquipam();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = equ.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listaequ.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbPeca.isSelected()) {
            ConPeca pc = new ConPeca();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = pc.pesquisarValor(categoria.getNOME(), vValor, opcaoPesquisa);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listapeca.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //Label
        lblTotalReg.setText("Total de registro(s): " + Contador.toString());

        // Gerar qrcode da primeira linha.
        GeraQRCodePrimeiraLinha();

    }

    /**
     * Explicit button for the same search that already runs on each key release in the value
     * field.
     */
    private void btnPesquisaValorActionPerformed(java.awt.event.ActionEvent evt) {

        PesquisarPorValor();

    }

    /**
     * Joins the codes of all checked rows into a comma-separated list of SQL string literals. It
     * asks the current kind's controle class for the report rows and passes them to
     * ConRelatorio.gerarRelQRcode with the chosen template.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        String itens = "";
        Integer contador = 0;

        for (int i = 0; i < tbResultado.getRowCount(); i++) {
            // Column 0 holds a Boolean, so toString gives "true" or "false" and Boolean.valueOf
            // converts it back. valueOf never returns null, so unboxing in the if cannot fail.
            Boolean isChecked = Boolean.valueOf(tbResultado.getValueAt(i, 0).toString());
            if (isChecked) {
                // Puts a comma before every checked code after the first. Checked codes A1 and O'B
                // give 'A1','O''B'.
                if (itens != "") {
                    itens += ",";
                }
                itens += literalSql(tbResultado.getValueAt(i, 1).toString());
                contador = contador + 1;
            }
        }

        // Stops with a message when nothing is checked, so the controle query never receives an
        // empty list.
        if (contador <= 0) {
            JOptionPane.showMessageDialog(null, "Não foram selecionados itens para impressão!");
            return;
        }

        ResultSet rs = null;

        // The branch order differs from the search methods (Peça before Equipamento). Since the
        // handlers keep one kind selected, the outcome is the same.
        if (rbMaquina.isSelected()) {
            ConMaquina maq = new ConMaquina();
            rs = maq.pesquisarItensGerarRelatorio(itens);

        } else if (rbTag.isSelected()) {
            ConTag tag = new ConTag();
            rs = tag.pesquisarItensGerarRelatorio(itens);

        } else if (rbPeca.isSelected()) {
            ConPeca pec = new ConPeca();
            rs = pec.pesquisarItensGerarRelatorio(itens);

        } else if (rbEquip.isSelected()) {
            ConEquipam equ = new ConEquipam();
            rs = equ.pesquisarItensGerarRelatorio(itens);

        }

        // Default template is etiqQrcode.jasper in the report folder from ParamConexao;
        // tipoImpressao "E" switches to etiqueta3colunas.jasper. With folder reports on a system
        // whose separator is "/", the default path is reports/etiqQrcode.jasper.
        String caminho = ParamConexao.getCaminhoRelatorio() + File.separator + "etiqQrcode.jasper";
        if (tipoImpressao.equals("E")) {
            caminho = ParamConexao.getCaminhoRelatorio() + File.separator + "etiqueta3colunas.jasper";
        }
        ConRelatorio relatorio = new ConRelatorio();
        try {
            // Report, SQL and class-loading errors are only logged; the user sees no dialog.
            relatorio.gerarRelQRcode(caminho, rs);
        } catch (JRException | SQLException | ClassNotFoundException ex) {
            Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Wraps a value as a single-quoted SQL literal, doubling any embedded quotes, so O'B becomes
     * 'O''B'. A null value throws NullPointerException on replace.
     */
    private static String literalSql(String valor) {
        return "'" + valor.replace("'", "''") + "'";
    }

    /**
     * Ticks column 0 on every row. Only the checkboxes change; the QR image and the lists stay as
     * they are.
     */
    private void btnMarcarTodosActionPerformed(java.awt.event.ActionEvent evt) {

        boolean checked = true;

        for (int i = 0; i < tbResultado.getRowCount(); i++) {
            // Rows are addressed by view index. No row sorter is installed, so this equals the
            // model index.
            tbResultado.setValueAt(new Boolean(checked), i, 0);
        }

    }

    /**
     * Unticks every row, so a later print or save reports nothing until boxes are ticked again.
     */
    private void btnDesmarcarTodosActionPerformed(java.awt.event.ActionEvent evt) {

        boolean unchecked = false;

        for (int i = 0; i < tbResultado.getRowCount(); i++) {
            tbResultado.setValueAt(new Boolean(unchecked), i, 0);
        }

    }

    /**
     * Makes Contenha the only match mode and reruns the search right away. Focus returns to the
     * text field so typing can continue.
     */
    private void rbPesquisaValorContenhaActionPerformed(java.awt.event.ActionEvent evt) {
        rbPesquisaValorIgualA.setSelected(false);
        rbPesquisaValorComecaCom.setSelected(false);
        rbPesquisaValorTermineCom.setSelected(false);

        PesquisarPorValor();
        edtPesquisarValor.requestFocusInWindow();
    }

    /**
     * Same pattern for Começa Com, which maps to "comecaCom".
     */
    private void rbPesquisaValorComecaComActionPerformed(java.awt.event.ActionEvent evt) {
        rbPesquisaValorIgualA.setSelected(false);
        rbPesquisaValorContenha.setSelected(false);
        rbPesquisaValorTermineCom.setSelected(false);

        PesquisarPorValor();
        edtPesquisarValor.requestFocusInWindow();
    }

    /**
     * Same pattern for Termine Com, which maps to "terminaCom".
     */
    private void rbPesquisaValorTermineComActionPerformed(java.awt.event.ActionEvent evt) {
        rbPesquisaValorIgualA.setSelected(false);
        rbPesquisaValorContenha.setSelected(false);
        rbPesquisaValorComecaCom.setSelected(false);

        PesquisarPorValor();
        edtPesquisarValor.requestFocusInWindow();
    }

    /**
     * Same pattern for Igual À, which maps to "igual".
     */
    private void rbPesquisaValorIgualAActionPerformed(java.awt.event.ActionEvent evt) {
        rbPesquisaValorContenha.setSelected(false);
        rbPesquisaValorComecaCom.setSelected(false);
        rbPesquisaValorTermineCom.setSelected(false);

        PesquisarPorValor();
        edtPesquisarValor.requestFocusInWindow();
    }

    /**
     * Upper-cases the text while keeping the caret. setText moves the caret to the end, so the old
     * position is restored when it changed. Typing b between A and C gives caret 2; after
     * setText("ABC") the caret sits at 3 and is put back to 2.
     */
    private void edtPesquisarValorKeyReleased(java.awt.event.KeyEvent evt) {
        JTextField campo = (JTextField) evt.getSource();
        int posicaoCursor = campo.getCaretPosition();
        campo.setText(campo.getText().toUpperCase());
        if (posicaoCursor != campo.getCaretPosition()) {
            campo.setCaretPosition(posicaoCursor);
        }

        // Every key release, including navigation keys, reruns the query against the database.
        PesquisarPorValor();
    }

    /**
     * Range search: passes the De and Até values to the selected kind's pesquisar method along
     * with the combo's field name. It refills the table, list, count and first-row QR code like
     * the value search.
     */
    private void btnPesquisarIntervaloActionPerformed(java.awt.event.ActionEvent evt) {
        Integer Contador = 0;

        String vInicial = edtInicial.getText();
        String vFinal = edtFinal.getText();

        listamaq.clear();
        listaequ.clear();
        listatag.clear();
        listapeca.clear();

        DefaultTableModel modelo = (DefaultTableModel) tbResultado.getModel();

        modelo.setNumRows(0);

        // A blank De becomes "000000000" and a blank Até becomes "ZZZZZZZZ" before the query.
        // CarregaCombo's setText(null) leaves the fields empty, and getText then returns an empty
        // string rather than null.
        if (vInicial.equals("")) {
            vInicial = "000000000";
        }
        if (vFinal.equals("")) {
            vFinal = "ZZZZZZZZ";
        }

        //Selecionar dados
        if (rbMaquina.isSelected()) {
            ConMaquina maq = new ConMaquina();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();

            // Example: Máquina with field MAQ_CODIGO, De blank and Até "M100" calls
            // pesquisar("MAQ_CODIGO", "000000000", "M100").
            ResultSet rs = maq.pesquisar(categoria.getNOME(), vInicial, vFinal);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listamaq.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;

                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbTag.isSelected()) {
            ConTag tag = new ConTag();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = tag.pesquisar(categoria.getNOME(), vInicial, vFinal);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listatag.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbEquip.isSelected()) {
            ConEquipam equ = new ConEquipam();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();
            ResultSet rs = equ.pesquisar(categoria.getNOME(), vInicial, vFinal);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listaequ.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (rbPeca.isSelected()) {
            ConPeca pc = new ConPeca();
            ConParametro categoria = (ConParametro) cbxCampos.getSelectedItem();

            ResultSet rs = pc.pesquisar(categoria.getNOME(), vInicial, vFinal);
            try {
                while (rs.next()) {
                    modelo.addRow(new Object[] { new Boolean(false), rs.getString(1), rs.getString(2) });
                    listapeca.add(new String[] { rs.getString(3) });
                    Contador = Contador + 1;
                }
            } catch (SQLException ex) {
                Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        //Label
        lblTotalReg.setText("Total de registro(s): " + Contador.toString());

        // Gerar qrcode da primeira linha.
        GeraQRCodePrimeiraLinha();
    }

    /**
     * Empty handlers: typing in De or Até triggers no search.
     */
    private void edtInicialKeyReleased(java.awt.event.KeyEvent evt) {
    }

    private void edtFinalKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * Keeps XLS exclusive among the three format radios, which share no ButtonGroup.
     */
    private void rdBtnSalvarImpressaoXlsActionPerformed(java.awt.event.ActionEvent evt) {
        rdBtnSalvarImpressaoPdf.setSelected(false);
        rdBtnSalvarImpressaoDocx.setSelected(false);
    }

    /**
     * Uses the same checked-row collection, empty-selection message and template choice as
     * printing, but calls exportarRelQRcode with a format code instead of gerarRelQRcode.
     */
    private void btnSalvarImpressaoActionPerformed(java.awt.event.ActionEvent evt) {
        String itens = "";
        Integer contador = 0;

        for (int i = 0; i < tbResultado.getRowCount(); i++) {
            Boolean isChecked = Boolean.valueOf(tbResultado.getValueAt(i, 0).toString());
            if (isChecked) {
                if (itens != "") {
                    itens += ",";
                }
                itens += literalSql(tbResultado.getValueAt(i, 1).toString());
                contador = contador + 1;
            }
        }

        if (contador <= 0) {
            JOptionPane.showMessageDialog(null, "Não foram selecionados itens para impressão!");
            return;
        }

        ResultSet rs = null;

        if (rbMaquina.isSelected()) {
            ConMaquina maq = new ConMaquina();
            rs = maq.pesquisarItensGerarRelatorio(itens);

        } else if (rbTag.isSelected()) {
            ConTag tag = new ConTag();
            rs = tag.pesquisarItensGerarRelatorio(itens);

        } else if (rbPeca.isSelected()) {
            ConPeca pec = new ConPeca();
            rs = pec.pesquisarItensGerarRelatorio(itens);

        } else if (rbEquip.isSelected()) {
            ConEquipam equ = new ConEquipam();
            rs = equ.pesquisarItensGerarRelatorio(itens);

        }

        // Format codes are 1 for PDF, 2 for DOCX and 3 for XLS. 1 is also used when no format
        // radio is selected.
        Integer tipoArquivo = 1; //default PDF.
        if (rdBtnSalvarImpressaoPdf.isSelected()) {
            tipoArquivo = 1;
        } else if (rdBtnSalvarImpressaoDocx.isSelected()) {
            tipoArquivo = 2;
        } else if (rdBtnSalvarImpressaoXls.isSelected()) {
            tipoArquivo = 3;
        }

        String caminho = ParamConexao.getCaminhoRelatorio() + File.separator + "etiqQrcode.jasper";
        if (tipoImpressao.equals("E")) {
            caminho = ParamConexao.getCaminhoRelatorio() + File.separator + "etiqueta3colunas.jasper";
        }

        ConRelatorio relatorio = new ConRelatorio();
        try {
            // Export failures are only logged, as with printing.
            relatorio.exportarRelQRcode(caminho, rs, tipoArquivo);
        } catch (JRException | SQLException | ClassNotFoundException ex) {
            Logger.getLogger(MenuPrincipal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keeps PDF exclusive among the format radios.
     */
    private void rdBtnSalvarImpressaoPdfActionPerformed(java.awt.event.ActionEvent evt) {
        rdBtnSalvarImpressaoDocx.setSelected(false);
        rdBtnSalvarImpressaoXls.setSelected(false);
    }

    /**
     * Keeps DOCX exclusive among the format radios.
     */
    private void rdBtnSalvarImpressaoDocxActionPerformed(java.awt.event.ActionEvent evt) {
        rdBtnSalvarImpressaoPdf.setSelected(false);
        rdBtnSalvarImpressaoXls.setSelected(false);
    }

    /**
     * Applies the starting record kind ("MAQUINA", "TAG", "EQUIPAMENTO" or "PECA"); any other
     * value leaves the radio state as it is. It then loads the combo and runs the initial search.
     * If ParamConexao holds a code other than "A", it runs a range search from that code to
     * itself, so the table and QR image show the rows for that code.
     */
    private void VerificaAtivo(String ativo) {
        try {
            if (ativo.equals("MAQUINA")) {
                rbMaquina.setSelected(true);
                rbEquip.setSelected(false);
                rbTag.setSelected(false);
                rbPeca.setSelected(false);
            } else if (ativo.equals("TAG")) {
                rbTag.setSelected(true);
                rbEquip.setSelected(false);
                rbMaquina.setSelected(false);
                rbPeca.setSelected(false);
            } else if (ativo.equals("EQUIPAMENTO")) {
                rbEquip.setSelected(true);
                rbMaquina.setSelected(false);
                rbTag.setSelected(false);
                rbPeca.setSelected(false);
            } else if (ativo.equals("PECA")) {
                rbPeca.setSelected(true);
                rbEquip.setSelected(false);
                rbMaquina.setSelected(false);
                rbTag.setSelected(false);
            }
            CarregaCombo();
            // Order matters: the combo must hold the new kind's fields before IniciarOpcaoPesquisa
            // reads the selected one.
            IniciarOpcaoPesquisa();

            // Se registro estiver configurado no ParamConexao, seleciona registro e gera QrCode.
            if (!ParamConexao.getCodGerarQRCode().equals("A")) {
                // Preenche de e até e pesquisa.
                edtInicial.setText(ParamConexao.getCodGerarQRCode());
                edtFinal.setText(ParamConexao.getCodGerarQRCode());
                // Passes null as the event, which the handler never reads.
                btnPesquisarIntervaloActionPerformed(null);
            }
        } catch (Exception e) {
            // Any exception here is shown in a dialog and printed, and construction then
            // continues. This includes a NullPointerException when ativo or the configured code is
            // null.
            JOptionPane.showMessageDialog(null, e);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds cbxCampos with two ConParametro entries for the selected kind: the code column
     * first, then the description column, each with a display label. If no kind is selected the
     * combo stays empty. It also clears De and Até, so a range typed for one kind is not reused
     * for another.
     */
    private void CarregaCombo() {

        edtInicial.setText(null);
        edtFinal.setText(null);

        DefaultComboBoxModel comboModel = (DefaultComboBoxModel) cbxCampos.getModel();
        // Also removes the placeholder strings installed by initComponents, leaving the combo with
        // no selection until the first entry is added.
        comboModel.removeAllElements();

        List<ConParametro> campos = new ArrayList<ConParametro>();
        if (rbMaquina.isSelected()) {
            ConParametro c1 = new ConParametro();
            c1.setNOME("MAQ_CODIGO");
            c1.setLABEL("Máquina");
            campos.add(c1);

            ConParametro c2 = new ConParametro();
            c2.setNOME("MAQ_DESCRI");
            c2.setLABEL("Descrição");
            campos.add(c2);

        } else if (rbTag.isSelected()) {
            ConParametro c1 = new ConParametro();
            c1.setNOME("TAG_CODIGO");
            c1.setLABEL("TAG");
            campos.add(c1);

            ConParametro c2 = new ConParametro();
            c2.setNOME("TAG_DESCRI");
            c2.setLABEL("Descrição");
            campos.add(c2);
        } else if (rbEquip.isSelected()) {
            ConParametro c1 = new ConParametro();
            c1.setNOME("EQUI_CODIG");
            c1.setLABEL("Equipamento");
            campos.add(c1);

            ConParametro c2 = new ConParametro();
            c2.setNOME("EQUI_DESCR");
            c2.setLABEL("Descrição");
            campos.add(c2);
        } else if (rbPeca.isSelected()) {
            ConParametro c1 = new ConParametro();
            c1.setNOME("PC_CODIGO");
            c1.setLABEL("Peça");
            campos.add(c1);

            ConParametro c2 = new ConParametro();
            c2.setNOME("PC_DESCRIC");
            c2.setLABEL("Descrição");
            campos.add(c2);
        }

        // DefaultComboBoxModel selects the first element added when nothing is selected, so every
        // search starts filtering on the code field.
        for (int linha = 0; linha < campos.size(); linha++) {
            ConParametro categoria = campos.get(linha);
            comboModel.addElement(categoria);
        }
    }

    /**
     * Renders the trimmed value as a 200x200 PNG QR code and writes it to QRCode.png in the
     * working directory. It then reads that file back and sets it as lblQrCode's icon, so each
     * call overwrites the same file. An IOException is shown in a dialog and the previous icon
     * stays.
     */
    public void GerarQrCode(String value) {
        int tamanhoQrCode = 200;
        String nomeArquivo = "QRCode.png";
        try {
            // try-with-resources closes the stream before the file is read back, so the whole
            // image is on disk when ImageIO reads it.
            try (FileOutputStream file = new FileOutputStream(nomeArquivo)) {
                ByteArrayOutputStream out = QRCode.from(value.trim()).to(ImageType.PNG).withSize(tamanhoQrCode, tamanhoQrCode).stream();
                file.write(out.toByteArray());
            }

            // The relative name written above resolves against user.dir, so this path points at
            // the same file.
            File sourceimage = new File(System.getProperty("user.dir") + File.separator + nomeArquivo);
            Image image = ImageIO.read(sourceimage);

            lblQrCode.setIcon(new ImageIcon(image));

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e);
            e.printStackTrace();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDesmarcarTodos;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnMarcarTodos;
    private javax.swing.JButton btnPesquisaValor;
    private javax.swing.JButton btnPesquisarIntervalo;
    private javax.swing.JButton btnSalvarImpressao;
    /**
     * Raw JComboBox. After CarregaCombo its items are ConParametro objects, and the search methods
     * cast getSelectedItem accordingly.
     */
    private javax.swing.JComboBox cbxCampos;
    private javax.swing.JTextField edtFinal;
    private javax.swing.JTextField edtInicial;
    private javax.swing.JTextField edtPesquisarValor;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblCodigoLiteral;
    private javax.swing.JLabel lblPesquisarIntervaloAte;
    private javax.swing.JLabel lblPesquisarIntervaloDe;
    private javax.swing.JLabel lblQrCode;
    private javax.swing.JLabel lblSelecioneRegistroQrCode;
    private javax.swing.JLabel lblTipoCampo;
    private javax.swing.JLabel lblTotalReg;
    private javax.swing.JPanel pnlOpcoesPesquisa;
    private javax.swing.JPanel pnlPesquisaIntervalo;
    private javax.swing.JPanel pnlPesquisarValor;
    private javax.swing.JPanel pnlResultado;
    private javax.swing.JPanel pnlSalvarImpressao;
    private javax.swing.JRadioButton rbEquip;
    private javax.swing.JRadioButton rbMaquina;
    private javax.swing.JRadioButton rbPeca;
    private javax.swing.JRadioButton rbPesquisaValorComecaCom;
    private javax.swing.JRadioButton rbPesquisaValorContenha;
    private javax.swing.JRadioButton rbPesquisaValorIgualA;
    private javax.swing.JRadioButton rbPesquisaValorTermineCom;
    private javax.swing.JRadioButton rbTag;
    private javax.swing.JRadioButton rdBtnSalvarImpressaoDocx;
    private javax.swing.JRadioButton rdBtnSalvarImpressaoPdf;
    private javax.swing.JRadioButton rdBtnSalvarImpressaoXls;
    private javax.swing.JTabbedPane tbPnlOpcoesPesquisa;
    private javax.swing.JTabbedPane tbPnlPesquisa;
    private javax.swing.JTabbedPane tbPnlResultado;
    private javax.swing.JTabbedPane tbPnlSalvarImpressao;
    /**
     * Column 0 is the checkbox, 1 the code, 2 the description. Its rows match the current kind's
     * list index by index.
     */
    private javax.swing.JTable tbResultado;
    // End of variables declaration//GEN-END:variables
}
