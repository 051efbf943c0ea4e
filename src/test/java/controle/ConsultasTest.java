/*
 * Integration tests for the controle query classes, run against the live database named in
 * conexao.properties. Parameters are loaded once before all tests. executar seeds tables with raw
 * SQL through the shared ConConexao connection, and codigos drains one ResultSet column into a
 * list for comparison. The parameterized test drives the four asset query classes by reflection,
 * since they share method signatures but are passed as plain Object. The tests delete and rewrite
 * table rows, so they need a database that can be overwritten.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garbetro.Principal;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

public class ConsultasTest {

    @BeforeAll
    static void conectar() throws Exception {
        Principal.CarregarParametros("conexao.properties");
    }

    /** Executa um comando no banco do programa (autocommit). */
    public static void executar(String... comandos) throws Exception {
        // Called for its effect: the connection test expects it to reopen a closed connection, so
        // getConexao then returns a usable one.
        ConConexao.isConectado();
        for (String comando : comandos) {
            ConConexao.getConexao().createStatement().execute(comando);
        }
    }

    /**
     * Keeps the rows in result order, so the list assertions also check how each query sorts.
     */
    static List<String> codigos(ResultSet rs, String coluna) throws Exception {
        List<String> lista = new ArrayList<>();
        while (rs.next()) {
            lista.add(rs.getString(coluna));
        }
        return lista;
    }

    @Test
    void consultasUsamUmaConexaoReabertaSoQuandoPerdida() throws Exception {
        // Two different query classes run first; MON$ATTACHMENTS is Firebird's monitoring table,
        // and a count of 1 for this process id shows both shared one attachment. After close,
        // isConectado must report true by reconnecting.
        new ConMaquina().pesquisarValor("MAQ_CODIGO", "", "igual");
        new ConTag().pesquisarValor("TAG_CODIGO", "", "igual");
        assertEquals(List.of("1"), codigos(ConConexao.getConexao().createStatement()
                .executeQuery("SELECT COUNT(*) AS N FROM MON$ATTACHMENTS WHERE MON$REMOTE_PID = " + ProcessHandle.current().pid()), "N"));
        ConConexao.getConexao().close();
        assertTrue(ConConexao.isConectado());
    }

    @Test
    void ajustaCommandTextAdaptaConcatenacaoAoBanco() {
        // SQLSERVER turns || into +, FIREBIRD and ORACLE turn + into ||, and any other type leaves
        // the text as it is, so "A + B || C" passes through unchanged.
        assertEquals("A + B", ConFuncoes.AjustaCommandText("A || B", "SQLSERVER"));
        assertEquals("A || B", ConFuncoes.AjustaCommandText("A + B", "FIREBIRD"));
        assertEquals("A || B", ConFuncoes.AjustaCommandText("A + B", "ORACLE"));
        assertEquals("A + B || C", ConFuncoes.AjustaCommandText("A + B || C", "OUTRO"));
    }

    @Test
    void criptografiaEmBase64VoltaAoValor() {
        // Mode "C" encodes and mode "D" reverses it; the round trip of "Peça 10" also checks that
        // the non-ASCII character survives.
        assertEquals("c2VuaGE=", ConFuncoes.Criptografia("C", "senha"));
        assertEquals("Peça 10", ConFuncoes.Criptografia("D", ConFuncoes.Criptografia("C", "Peça 10")));
    }

    @Test
    void pegarTipoImpressaoLeCfgsigma() throws Exception {
        // finally puts IMP_QRCODE back to 'N' even when the assertion fails, because the other
        // tests expect that value.
        try {
            executar("UPDATE CFGSIGMA SET IMP_QRCODE = 'E'");
            assertEquals("E", new ConParametro().PegarTipoImpressao());
        } finally {
            executar("UPDATE CFGSIGMA SET IMP_QRCODE = 'N'");
        }
        assertEquals("N", new ConParametro().PegarTipoImpressao());
    }

    /**
     * Each row gives the query object, its table, the code column and the description column; the
     * tables take two values, so the INSERTs below list no columns.
     */
    static Stream<Arguments> ativos() {
        return Stream.of(
                Arguments.of(new ConMaquina(), "MAQUINA", "MAQ_CODIGO", "MAQ_DESCRI"),
                Arguments.of(new ConTag(), "TAG", "TAG_CODIGO", "TAG_DESCRI"),
                Arguments.of(new ConEquipam(), "EQUIPAM", "EQUI_CODIG", "EQUI_DESCR"),
                Arguments.of(new ConPeca(), "PECAS", "PC_CODIGO", "PC_DESCRIC"));
    }

    @ParameterizedTest
    @MethodSource("ativos")
    void pesquisasDeCadaAtivo(Object con, String tabela, String codigo, String descricao) throws Exception {
        // Rows go in out of order (C30, A10, B20), so sorted results show the queries order by
        // code.
        executar("DELETE FROM " + tabela,
                "INSERT INTO " + tabela + " VALUES ('C30', 'MOTOR VERDE')",
                "INSERT INTO " + tabela + " VALUES ('A10', 'BOMBA AZUL')",
                "INSERT INTO " + tabela + " VALUES ('B20', 'MOTOR BOMBA')");
        Class<?> tipo = con.getClass();
        java.lang.reflect.Method valor = tipo.getMethod("pesquisarValor", String.class, String.class, String.class);

        // igual matches exactly, contenha anywhere, comecaCom at the start and terminaCom at the
        // end; "MOTOR BOMBA" matches both "BOMBA" contained and "MOTOR" at the start, and an empty
        // value with igual returns every row.
        assertEquals(List.of("B20"), codigos((ResultSet) valor.invoke(con, codigo, "B20", "igual"), codigo));
        assertEquals(List.of("A10", "B20"), codigos((ResultSet) valor.invoke(con, descricao, "BOMBA", "contenha"), codigo));
        assertEquals(List.of("B20", "C30"), codigos((ResultSet) valor.invoke(con, descricao, "MOTOR", "comecaCom"), codigo));
        assertEquals(List.of("C30"), codigos((ResultSet) valor.invoke(con, descricao, "VERDE", "terminaCom"), codigo));
        assertEquals(List.of("A10", "B20", "C30"), codigos((ResultSet) valor.invoke(con, descricao, "", "igual"), codigo));

        // Bounds are inclusive: "B00" to "C99" gives B20 and C30 and leaves out A10.
        ResultSet intervalo = (ResultSet) tipo.getMethod("pesquisar", String.class, String.class, String.class)
                .invoke(con, codigo, "B00", "C99");
        assertEquals(List.of("B20", "C30"), codigos(intervalo, codigo));

        // The argument is an already quoted, comma-separated SQL list; the query runs twice
        // because codigos consumes the ResultSet, and both the CAMPO and QRCODE columns hold the
        // code.
        ResultSet itens = (ResultSet) tipo.getMethod("pesquisarItensGerarRelatorio", String.class).invoke(con, "'C30','A10'");
        assertEquals(List.of("A10", "C30"), codigos(itens, "CAMPO"));
        itens = (ResultSet) tipo.getMethod("pesquisarItensGerarRelatorio", String.class).invoke(con, "'C30','A10'");
        assertEquals(List.of("A10", "C30"), codigos(itens, "QRCODE"));
    }
}
