#!/bin/sh
# Stand-in for an Oracle home (the Oracle database cannot run here): its JDBC driver jars and its tools.
# Builds <oracle home>/jdbc/lib/ojdbc5.jar, ojdbc6.jar and ojdbc14.jar from the stand-in driver classes
# (stubs/src/main/java/oracle/**), which 005 OracleJDBCDriverClassLoader loads for "oracle." classes.
# The stand-in hands the SQL to H2, which it finds through the program's own class path, and keeps its databases
# where ORACLE_STANDIN_DIR (or -Doracle.standin.dir) says.
# Also writes the home's tools bin/sqlplus, bin/rman, bin/nid, bin/srvctl, bin/lsnrctl and bin/dbv: small scripts running the stand-in
# mains of stubs/src/main/java/oraclehome over the same stand-in databases, with lib/standin-tools.jar and a copy of
# the H2 jar (the second argument, else the newest h2-*.jar of the local Maven repository) in lib/h2.jar.
# Usage: make-oracle-home.sh <oracle home dir> [h2 jar]
set -e
[ -n "$1" ] || { echo "usage: $0 <oracle home dir> [h2 jar]" >&2; exit 2; }
here=$(cd "$(dirname "$0")" && pwd)
src="$here/../src/main/java"
home=$1
h2=${2:-$(ls "$HOME"/.m2/repository/com/h2database/h2/*/h2-*.jar 2>/dev/null | grep -v sources | sort -V | tail -1)}
[ -f "$h2" ] || { echo "$0: no H2 jar found; give it as the second argument" >&2; exit 2; }
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
mkdir -p "$work/classes/META-INF/services" "$work/tools" "$home/jdbc/lib" "$home/bin" "$home/lib" "$home/dbs"
javac -nowarn -source 8 -target 8 -Xlint:-options -d "$work/classes" $(find "$src/oracle" -name '*.java')
cp "$here/../src/main/resources/META-INF/services/java.sql.Driver" "$work/classes/META-INF/services/"
(cd "$work/classes" && jar cf "$work/ojdbc.jar" .)
for name in ojdbc5.jar ojdbc6.jar ojdbc14.jar; do
    cp "$work/ojdbc.jar" "$home/jdbc/lib/$name"
done
javac -nowarn -source 8 -target 8 -Xlint:-options -cp "$work/classes" -d "$work/tools" $(find "$src/oraclehome" -name '*.java')
(cd "$work/tools" && jar cf "$home/lib/standin-tools.jar" .)
cp "$h2" "$home/lib/h2.jar"
# dbs/ holds the parameter files of the home's databases and never goes empty: a clone's delete removes it when it is
echo "# sample parameter file of the stand-in Oracle home" > "$home/dbs/init.ora"
for tool in sqlplus:SqlPlus rman:Rman nid:Nid srvctl:Srvctl lsnrctl:Lsnrctl dbv:Dbv; do
    name=${tool%%:*}
    main=${tool#*:}
    cat > "$home/bin/$name" <<EOF
#!/bin/sh
# Stand-in for the Oracle home's $name: runs oraclehome.$main over the stand-in databases in \$ORACLE_STANDIN_DIR
# (see stubs/src/main/java/oracle/jdbc/driver/StandInInstance.java), the instance named by \$ORACLE_SID.
home=\$(cd "\$(dirname "\$0")/.." && pwd)
java=java
[ -n "\$JAVA_HOME" ] && java=\$JAVA_HOME/bin/java
exec "\$java" -XX:TieredStopAtLevel=1 -XX:+UseSerialGC -cp "\$home/jdbc/lib/ojdbc6.jar:\$home/lib/standin-tools.jar:\$home/lib/h2.jar" oraclehome.$main "\$@"
EOF
    chmod +x "$home/bin/$name"
done
echo "stand-in Oracle home written to $home (JDBC driver jars in jdbc/lib, tools in bin)"
