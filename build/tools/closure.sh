#!/usr/bin/env bash
# Developer tool: compiles the start path (Application, Activator, Perspective, the two views, OpenViewCommand) and
# everything it references from the sources (build/excluded.txt ignored) and prints the errors per file: what still
# keeps the program from starting. Usage: build/tools/closure.sh [log]
here=$(cd "$(dirname "$0")" && pwd); repo=$(cd "$here/../.." && pwd); cd "$repo"
log=${1:-$repo/bundle/target/closure.log}; out=$(mktemp -d); mkdir -p "$(dirname "$log")"
R=001_velretec/src/main/java/com/velretec/om
javac -J-Xmx6g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 -implicit:class -d "$out" -cp "$(bash "$here/classpath.sh")" \
  -sourcepath 001_velretec/src/main/java:002_velretec/src/main/java:stubs/java \
  $R/Application.java $R/Activator.java $R/Perspective.java $R/views/NavigationView.java $R/views/TrashView.java \
  $R/commands/general/OpenViewCommand.java > "$log" 2>&1
echo "closure errors: $(grep -c ': error' "$log"), files: $(grep -oE '^[^ :]+\.java:[0-9]+: error' "$log" | cut -d: -f1 | sort -u | wc -l), log: $log"
grep -oE '^[^ :]+\.java:[0-9]+: error' "$log" | cut -d: -f1 | sort | uniq -c | sort -rn | head -${TOP:-30}
rm -rf "$out"
