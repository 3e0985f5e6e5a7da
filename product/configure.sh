#!/usr/bin/env bash
# Writes <app>/configuration/config.ini for the bundles laid out in <app>/plugins.
set -euo pipefail
app=$1
cd "$app/plugins"
bundles=()
for jar in *.jar; do
  case $jar in org.eclipse.osgi-[0-9]*) continue ;; esac
  mf=$(unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g')
  bsn=$(printf '%s\n' "$mf" | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' | head -n 1)
  [[ -n $bsn ]] || continue
  start=
  case $bsn in
    org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) start=@2:start ;;
    org.eclipse.core.runtime) start=@4:start ;;
  esac
  bundles+=("reference:file:$jar$start")
done
mkdir -p "$app/configuration"
{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "osgi.install.area=file:$app/"
  echo "eclipse.application=com.velretec.om.application"
  echo "eclipse.consoleLog=true"
} > "$app/configuration/config.ini"
