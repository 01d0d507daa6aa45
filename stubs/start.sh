#!/usr/bin/env bash
# Starts every stand-in of stubs/ for outside servers and devices, from the cash register's home folder (this
# script's parent), after a build: the hub and the other servers (servers.StandIns, data in stand-ins/), EGAIS,
# marking, EDO and ESM (standins.EgaisMarkingStandIns, data in config/standins/), the licence and activation
# servers and the Kabinet UTM service (standins.license.LicenseStandIns), the Mercury driver service
# (mercurydriver.MercuryDriverService), the virtual ViKi Print (vikiprint.VikiPrintDevice, 127.0.0.1:21010), the mail
# server (Debian's aiosmtpd, 127.0.0.1:2525, mail in stand-ins/mail/new), the FTP server of the marking logs (Debian's
# pyftpdlib, 127.0.0.1:2121, viki/viki, files in stand-ins/ftp), and last, in the foreground with its console (scan,
# pay, ..., quit), the bank program, payment servers, customer displays and serial devices (standins.StandIns; socat, root).
# Their output goes to logs/standins-*.log; all of them stop when the console ends.
set -euo pipefail
cd "$(dirname "$0")/.."
command -v socat >/dev/null || { apt-get update -qq && apt-get install -y -qq socat >/dev/null; }
/usr/bin/python3 -c 'import aiosmtpd, pyftpdlib' 2>/dev/null || { apt-get update -qq && apt-get install -y -qq python3-aiosmtpd python3-pyftpdlib >/dev/null; }
[ -f target/classpath.txt ] || mvn -B -q -ntp -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
mkdir -p logs
trap 'kill $(jobs -p) 2>/dev/null || true' EXIT
java -cp "$CP" servers.StandIns stand-ins > logs/standins-servers.log 2>&1 &
java -cp "$CP" standins.EgaisMarkingStandIns > logs/standins-egais.log 2>&1 &
java -cp "$CP" standins.license.LicenseStandIns config > logs/standins-license.log 2>&1 &
java -cp "$CP" mercurydriver.MercuryDriverService > logs/standins-mercury.log 2>&1 &
java -cp "$CP" vikiprint.VikiPrintDevice > logs/standins-vikiprint.log 2>&1 &
mkdir -p stand-ins/mail/tmp stand-ins/mail/new stand-ins/mail/cur stand-ins/ftp
/usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:2525 -c aiosmtpd.handlers.Mailbox stand-ins/mail > logs/standins-mail.log 2>&1 &
/usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 2121 -w -d stand-ins/ftp -u viki -P viki > logs/standins-ftp.log 2>&1 &
java -cp "$CP" standins.StandIns
