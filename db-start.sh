#!/usr/bin/env bash
# Starts the cash register's PostgreSQL (Debian's package) where it is not running, and gives the user postgres
# the password that config/database.properties names (postgres, on this machine only).
set -euo pipefail
command -v pg_ctlcluster >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null; }
if ! pg_isready -q -h localhost; then
    pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql | sort -n | tail -1)" main start
    for _ in $(seq 30); do pg_isready -q -h localhost && break; sleep 1; done
fi
su postgres -c "psql -q -c \"ALTER USER postgres PASSWORD 'postgres'\""
