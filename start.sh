#!/usr/bin/env bash
# Builds the bundles, lays out Eclipse 4.38 from Maven Central jars under build/eclipse, adds the
# project's and the stubs' bundles, and starts the IDE workbench on $DISPLAY.
#   ./start.sh [--no-build] [more Eclipse arguments, e.g. -console]
# Workspace: build/workspace (env SCM_WORKSPACE); server stand-in's data: build/appserver-data
# (env APPSERVER_DATA), passed as system property appserver.data; a new one starts as a copy of
# example/appserver-data.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$(pwd)
ECLIPSE=$ROOT/build/eclipse
WORKSPACE=${SCM_WORKSPACE:-$ROOT/build/workspace}
APPSERVER_DATA=${APPSERVER_DATA:-$ROOT/build/appserver-data}

if [ -z "${DISPLAY:-}" ]; then
  echo "start.sh: no DISPLAY; e.g. Xvfb :99 -screen 0 1600x1000x24 -nolisten tcp & export DISPLAY=:99" >&2
  exit 1
fi

if [ "${1:-}" = "--no-build" ]; then
  shift
else
  # the default reactor; a module that does not build is left out, the others still start
  mvn -B -q -fae install -DskipTests \
    || echo "start.sh: some modules did not build; starting with the bundles that did" >&2
fi

rm -rf "$ECLIPSE/jars"
mvn -B -q -f host/pom.xml dependency:copy-dependencies
LAUNCHER=$(python3 host/layout.py "$ROOT" "$ECLIPSE")

if [ ! -d "$APPSERVER_DATA" ]; then
  # first start: the example answers (the stand-in appends its journal to this copy)
  mkdir -p "$APPSERVER_DATA" && cp -r example/appserver-data/. "$APPSERVER_DATA"
fi
mkdir -p "$WORKSPACE"
exec java -Dappserver.data="$APPSERVER_DATA" -jar "$LAUNCHER" \
  -configuration "$ECLIPSE/configuration" -data "$WORKSPACE" \
  -eclipse.keyring "$ROOT/build/secure_storage" -consoleLog "$@"
