#!/bin/sh
# Starts PostgreSQL and the Parse server on this machine unless they already run.
# Installs Debian's postgresql and the npm packages on a fresh machine.
set -e
cd "$(dirname "$0")"
if curl -fsS -o /dev/null -H 'X-Parse-Application-Id: sheikogold' http://localhost:1337/parse/health; then exit 0; fi
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
cluster=$(pg_lsclusters -h | awk 'NR==1 {print $1 " " $2}')
pg_ctlcluster $cluster start 2>/dev/null || true
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1 \
  || su postgres -c "psql -qc \"CREATE ROLE parse LOGIN PASSWORD 'parse'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='parse'\"" | grep -q 1 \
  || su postgres -c "createdb -O parse parse"
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
nohup node index.js > server.log 2>&1 &
for i in $(seq 1 60); do
  curl -fsS -o /dev/null http://localhost:1337/parse/health && exit 0
  sleep 1
done
cat server.log; exit 1
