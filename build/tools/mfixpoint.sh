#!/usr/bin/env bash
# Developer tool: Maven (Kotlin + Java) fixpoint: compiles the bundle offline and appends the failing .kt/.java files
# to build/excluded.txt until the bundle compiles.
set -u
repo=$(cd "$(dirname "$0")/../.." && pwd); cd "$repo"; log=$(mktemp)
for i in $(seq 1 25); do
  mvn -o -B -q -pl bundle compile > "$log" 2>&1 && { echo "iter $i: compiles"; break; }
  bad=$( { grep -oE 'file:///[^ ]*/bundle/target/src/[^ :]+\.kt' "$log" | sed -E 's#.*/bundle/target/src/##';
           grep -oE '/bundle/target/src/[^ :]+\.java:\[?[0-9]+' "$log" | sed -E 's#.*/bundle/target/src/##; s#:.*##'; } | sort -u)
  n=$(printf '%s' "$bad" | grep -c .)
  echo "iter $i: failing $n"
  if [[ $n -eq 0 ]]; then grep ERROR "$log" | head -20; break; fi
  printf '%s\n' "$bad" >> build/excluded.txt
done
rm -f "$log"
