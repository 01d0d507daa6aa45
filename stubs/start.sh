#!/usr/bin/env bash
# Starts every stand-in of stubs/ for outside servers and devices, from the cash register's home folder (this
# script's parent), after a build: the hub and the other servers (servers.StandIns, data in stand-ins/), EGAIS,
# marking, EDO and ESM (standins.EgaisMarkingStandIns, data in config/standins/), the licence and activation
# servers and the Kabinet UTM service (standins.license.LicenseStandIns), the Mercury driver service
# (mercurydriver.MercuryDriverService), the virtual ViKi Print (vikiprint.VikiPrintDevice, 127.0.0.1:21010), and
# last, in the foreground with its console (scan, pay, ..., quit), the bank program, payment servers, customer
# displays and serial devices (standins.StandIns; socat, root).
# Their output goes to logs/standins-*.log; all of them stop when the console ends.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v socat >/dev/null || { apt-get update -qq && apt-get install -y -qq socat >/dev/null; }
[ -f target/classpath.txt ] || mvn -B -q -ntp -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
mkdir -p logs
trap 'kill $(jobs -p) 2>/dev/null || true' EXIT
java -cp "$CP" servers.StandIns stand-ins > logs/standins-servers.log 2>&1 &
java -cp "$CP" standins.EgaisMarkingStandIns > logs/standins-egais.log 2>&1 &
java -cp "$CP" standins.license.LicenseStandIns config > logs/standins-license.log 2>&1 &
java -cp "$CP" mercurydriver.MercuryDriverService > logs/standins-mercury.log 2>&1 &
java -cp "$CP" vikiprint.VikiPrintDevice > logs/standins-vikiprint.log 2>&1 &
java -cp "$CP" standins.StandIns
