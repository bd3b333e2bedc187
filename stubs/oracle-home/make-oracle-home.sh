#!/bin/sh
# Stand-in for an Oracle home's JDBC driver jars (the Oracle database cannot run here).
# Builds <oracle home>/jdbc/lib/ojdbc5.jar, ojdbc6.jar and ojdbc14.jar from the stand-in driver classes
# (stubs/src/main/java/oracle/**), which 005 OracleJDBCDriverClassLoader loads for "oracle." classes.
# The stand-in hands the SQL to H2, which it finds through the program's own class path, and keeps its databases
# where ORACLE_STANDIN_DIR (or -Doracle.standin.dir) says.
# sqlplus, rman, nid and srvctl for the same home are not made here.
# Usage: make-oracle-home.sh <oracle home dir>
set -e
[ -n "$1" ] || { echo "usage: $0 <oracle home dir>" >&2; exit 2; }
here=$(cd "$(dirname "$0")" && pwd)
src="$here/../src/main/java"
home=$1
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
mkdir -p "$work/classes/META-INF/services" "$home/jdbc/lib"
javac -nowarn -source 8 -target 8 -Xlint:-options -d "$work/classes" $(find "$src/oracle" -name '*.java')
cp "$here/../src/main/resources/META-INF/services/java.sql.Driver" "$work/classes/META-INF/services/"
(cd "$work/classes" && jar cf "$work/ojdbc.jar" .)
for name in ojdbc5.jar ojdbc6.jar ojdbc14.jar; do
    cp "$work/ojdbc.jar" "$home/jdbc/lib/$name"
done
echo "stand-in JDBC driver jars written to $home/jdbc/lib"
