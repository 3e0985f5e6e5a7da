#!/usr/bin/env bash
# Starts the program: Equinox with the workbench bundles laid out by the build in product/target/app.
# Build first: mvn -B install -DskipTests. Under Xvfb when no DISPLAY is set.
# Settings (environment): OM_DATA (data folder, default ~/.velretec-om), OM_WORKSPACE (Eclipse workspace,
# default $OM_DATA/workspace), OM_DISPLAY (Xvfb display number, default 99), OM_JAVA_OPTS (JVM options such as
# the -D settings that point the program at the stand-ins, see README).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
app=$here/product/target/app
[[ -f $app/configuration/config.ini ]] || { echo "start.sh: build first: mvn -B install -DskipTests" >&2; exit 1; }
data=${OM_DATA:-$HOME/.velretec-om}
ws=${OM_WORKSPACE:-$data/workspace}
mkdir -p "$data" "$ws"
# the data the program ships (the default skin) is laid into a new data folder, as an installer would
for d in "$app"/data/*; do [[ -e $data/$(basename "$d") ]] || cp -r "$d" "$data/"; done
if [[ -z ${DISPLAY:-} ]]; then
  export DISPLAY=:${OM_DISPLAY:-99}
  if ! xdpyinfo >/dev/null 2>&1; then
    Xvfb "$DISPLAY" -screen 0 1280x900x24 -nolisten tcp >/dev/null 2>&1 &
    xvfb=$!
    sleep 1
    # a window manager, when one is installed, lets dialogs and menus paint as on a desktop
    wm=
    if command -v openbox >/dev/null; then openbox >/dev/null 2>&1 & wm=$!; fi
    trap 'kill $xvfb $wm 2>/dev/null' EXIT
  fi
fi
cd "$app"
osgi=$(ls plugins/org.eclipse.osgi-[0-9]*.jar | head -n 1)
# XStream (project files) reads and writes the JDK's collections and texts by reflection
opens="--add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.text=ALL-UNNAMED"
# the Equinox launcher runs the framework and ends the JVM when the application ends (File > Exit);
# exit code 23 asks for a restart (Window > Change language), as the native launcher would do it
while :; do
  rc=0
  java $opens ${OM_JAVA_OPTS:-} -Dom.data.dir="$data" -Dosgi.framework="file:$app/$osgi" -jar launcher.jar -configuration "$app/configuration" -data "$ws" -clean -consoleLog "$@" || rc=$?
  [[ $rc -eq 23 ]] || exit $rc
done
