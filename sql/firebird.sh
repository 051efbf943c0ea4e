#!/usr/bin/env bash
# Instala e inicia o Firebird 3 (sem systemd) e cria o banco de conexao.properties a partir de sql/schema.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
config() { sed -n "s/^$1=//p" conexao.properties; }
BD=$(config BD); USUARIO=$(config UsuarioBD); SENHA=$(config SenhaBD); PORTA=$(config PortaBD)

if ! command -v isql-fb >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y firebird3.0-server
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/"$PORTA") 2>/dev/null; then
    mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
    runuser -u firebird -- /usr/sbin/fbguard -daemon -forever
    for _ in $(seq 60); do
        (exec 3<>/dev/tcp/127.0.0.1/"$PORTA") 2>/dev/null && break
        sleep 1
    done
fi

# Senha do SYSDBA que o pacote do Debian gerou na instalação.
set -a; . /etc/firebird/3.0/SYSDBA.password; set +a
if [ ! -f "$BD" ]; then
    echo "CREATE DATABASE 'localhost/$PORTA:$BD' DEFAULT CHARACTER SET UTF8;" | isql-fb -q
    isql-fb -q -i sql/schema.sql "localhost/$PORTA:$BD"
fi
{
    echo "CREATE OR ALTER USER $USUARIO PASSWORD '$SENHA';"
    for tabela in MAQUINA TAG EQUIPAM PECAS CFGSIGMA USUARIO_WEB; do
        echo "GRANT ALL ON $tabela TO USER $USUARIO;"
    done
    echo "COMMIT;"
} | isql-fb -q "localhost/$PORTA:$BD"
