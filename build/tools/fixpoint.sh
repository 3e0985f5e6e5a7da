#!/usr/bin/env bash
# Developer tool: compiles every .java file not in build/excluded.txt with javac and appends the files that fail to
# the list, until the rest compiles. Run after `mvn -o -pl bundle -am install -DskipTests` (Kotlin classes), then
# check `git diff build/excluded.txt`: a file that was in before and is listed again was broken by the change.
set -u
here=$(cd "$(dirname "$0")" && pwd); repo=$(cd "$here/../.." && pwd); cd "$repo"
cp=$(bash "$here/classpath.sh"); tmp=$(mktemp -d)
for i in $(seq 1 30); do
  python3 "$here/listsrc.py" "$repo" > "$tmp/files"
  rm -rf "$tmp/out"; mkdir -p "$tmp/out"
  javac -J-Xmx6g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -d "$tmp/out" -cp "$cp" @"$tmp/files" > "$tmp/log" 2>&1
  bad=$(grep -oE '^[^ :]+\.java:[0-9]+: error' "$tmp/log" | cut -d: -f1 | sort -u)
  n=$(printf '%s' "$bad" | grep -c .)
  echo "iter $i: files $(wc -l < "$tmp/files"), failing $n"
  [[ $n -eq 0 ]] && break
  printf '%s\n' "$bad" >> build/excluded.txt
done
rm -rf "$tmp"
