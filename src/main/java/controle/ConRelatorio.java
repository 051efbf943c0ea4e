/*
 * Turns a ResultSet into a JasperReports report, either shown in a viewer window or exported to a
 * file the user picks. Both methods wrap the rows in a JRResultSetDataSource and fill the compiled
 * report file with an empty parameter map. The path of the filled report goes into the print
 * field, which the export step then reads; each call overwrites it.
 */
package controle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.view.JasperViewer;

public class ConRelatorio 
{
    /**
     * Path of the filled report file; the last fill from either method overwrites it.
     */
    private String print;
    
    /**
     * A JRException from filling or viewing is shown in a dialog rather than passed to the caller.
     */
    public void gerarRelQRcode(String jasperFile, ResultSet rst)
    throws JRException, SQLException, ClassNotFoundException
    {      
        try
        {
            JRResultSetDataSource jrRS =  new JRResultSetDataSource(rst);

            Map parametros = new HashMap();
            
            
            // fillReportToFile writes the filled report next to jasperFile and returns that file's
            // path.
            print = JasperFillManager.fillReportToFile(jasperFile,parametros,jrRS);
            
            // The arguments say the file is not XML and that closing the viewer does not exit the
            // application.
            JasperViewer jrviewer = new JasperViewer(print,false,false);
            
            jrviewer.setVisible(true);  
        }
        catch(JRException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());
            e.printStackTrace();
        }
    }
    

    public void exportarRelQRcode(String jasperFile, ResultSet rst, Integer tipo)
    throws JRException, SQLException, ClassNotFoundException
    {
        try
        {
            JRResultSetDataSource jrRS =  new JRResultSetDataSource(rst);

            Map parametros = new HashMap();
            
            // The fill runs before the save dialog opens, so the filled file is written even if
            // the user then cancels.
            print = JasperFillManager.fillReportToFile(jasperFile,parametros,jrRS);
     
            String caminhoArquivo = null;

            JFileChooser arquivo = new JFileChooser();

            int retorno = arquivo.showSaveDialog(null);
 
            // Cancelling or closing the dialog skips the export.
            if (retorno == JFileChooser.APPROVE_OPTION)
            {
                caminhoArquivo = arquivo.getSelectedFile().getAbsolutePath();
                
                // The extension is appended to the chosen name, so picking rel produces rel.pdf,
                // rel.docx or rel.xls. Any tipo other than 1, 2 or 3 writes nothing, and a null
                // tipo throws when it is unboxed.
                switch (tipo)
                {
                    case 1: // PDF
                        JasperExportManager.exportReportToPdfFile(print, caminhoArquivo + ".pdf");
                        break;
                       
                    case 2: // DOCX
                        // The DOCX and XLS exporters read the filled report from the print file
                        // path rather than from an object in memory.
                        JRDocxExporter exporterDocx = new JRDocxExporter();
                        exporterDocx.setParameter(JRExporterParameter.INPUT_FILE_NAME, print);
                        exporterDocx.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, caminhoArquivo + ".docx");
                        exporterDocx.exportReport();
                        break;
                        
                    case 3: // XLS
                        JRXlsExporter exporterXls = new JRXlsExporter();
                        exporterXls.setParameter(JRExporterParameter.INPUT_FILE_NAME, print);
                        exporterXls.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, caminhoArquivo + ".xls");
                        exporterXls.exportReport();
                        break;
                }
            }
        }
        catch(JRException e)
        {
            JOptionPane.showMessageDialog(null,e.getMessage());
            e.printStackTrace();
        } 
    }
}
