#!/usr/bin/env bash
# Prints the bundle's compile classpath (Maven's, plus Debian's jfreechart SWT jar and the Kotlin classes of the last Maven build).
repo=$(cd "$(dirname "$0")/../.." && pwd)
cpf=$repo/bundle/target/classpath.txt
[[ -s $cpf ]] || (cd "$repo" && mvn -o -q -B -pl bundle dependency:build-classpath -Dmdep.outputFile="$cpf" >/dev/null 2>&1 || mvn -q -B -pl bundle dependency:build-classpath -Dmdep.outputFile="$cpf" >/dev/null)
echo "$(cat "$cpf"):/usr/share/java/jfreechart-1.0.19-swt.jar:$repo/bundle/target/classes"
