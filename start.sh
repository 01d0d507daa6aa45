#!/usr/bin/env bash
# Starts the cash register with this folder as its home (config/, www/, chromium/, logs/ are read from here).
# Installs from Debian's packages what it needs, starts PostgreSQL where it is not running, builds, and runs
# ru.vallera.viki.VikiMain; with no display it runs under Xvfb. In test mode (config/test.properties:
# test_mode=true) the browser is Debian's Chromium, started through the RemotoBot stand-in (stubs/remotobot).
set -euo pipefail
cd "$(dirname "$0")"
need() { command -v "$1" >/dev/null || { apt-get update -qq && apt-get install -y -qq "$2" >/dev/null; }; }
need mvn maven

./db-start.sh
mkdir -p config logs
# device plug-in descriptors (PluginsLoader); files already in config/ are kept
cp -rn dist/config/. config/ || true
# DatabaseSettings defaults to localhost:5432, user postgres; only the password db-start.sh set is written
[ -f config/database.properties ] || echo password=postgres > config/database.properties
# no printer chosen: the ViKi Print (as the settings reset chooses), on the virtual printer of stubs/vikiprint
if grep -qs 'key="provider" value=""' config/modules/fiscalPrinter-config.xml; then
    sed -i 's#key="provider" value=""#key="provider" value="vikiprint"#' config/modules/fiscalPrinter-config.xml
    sed -i 's#key="port" value=""#key="port" value="127.0.0.1:21010"#' config/plugins/fiscalPrinter-vikiprint-config.xml
fi

mvn -B -q -ntp -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"

if [ -z "${DISPLAY:-}" ]; then
    need Xvfb xvfb
    Xvfb :77 -screen 0 1280x1024x24 >/dev/null 2>&1 &
    export DISPLAY=:77
fi
# outside test mode the standalone product's embedded browser is a stand-in that renders nothing:
# the UI opens in Debian's Chromium unless config/browser.properties chooses otherwise
need chromium chromium
grep -qs '^customBrowser' config/browser.properties || echo customBrowser=true >> config/browser.properties
grep -qs '^browserPath' config/browser.properties || echo "browserPath=$(command -v chromium)" >> config/browser.properties
# the register's own Chromium profile (chromium/user), so that a Chromium already open elsewhere does not take the
# window over and end the register; browserParams replace the launcher's default flags
grep -qs '^browserParams' config/browser.properties || echo "browserParams=$([ "$(id -u)" = 0 ] && echo '--no-sandbox ')--user-data-dir=$PWD/chromium/user --no-first-run --window-size=1040,804" >> config/browser.properties
if grep -qs '^test_mode *= *true' config/test.properties; then
    grep -qs '^browser_path' config/test.properties || echo "browser_path=$(command -v chromium)" >> config/test.properties
    mkdir -p chromium/user/Default
    java -cp "$CP" remotobot.RemotoBot &
fi
# Hibernate 4 builds its entity proxies through java.lang. The program ends with a restart status (ExitStatus
# RESTART 9, SHUTDOWN_AND_RESTART 11) after the first setup, a soft restart or a new printer connection: it runs
# again, as the device's launcher does, once the browser it launched (its process group) is ended.
set -m
trap '[ -n "${pid:-}" ] && kill -- -"$pid" 2>/dev/null; exit 130' INT TERM
while :; do
    java --add-opens java.base/java.lang=ALL-UNNAMED -cp "$CP" ru.vallera.viki.VikiMain "$@" &
    pid=$!
    rc=0; wait "$pid" || rc=$?
    kill -- -"$pid" 2>/dev/null || true
    [ "$rc" = 9 ] || [ "$rc" = 11 ] || exit "$rc"
done
