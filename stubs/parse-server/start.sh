#!/bin/bash
# Starts the stand-in for the app's Parse backend: PostgreSQL (only if not running), then parse-server on
# 127.0.0.1:$PARSE_PORT/parse (default 1337, database $PARSE_DB default test; npm ci when node_modules is missing or older than the lock file), then seeds it.
# Idempotent: what already runs is left as it is, and the seed rows are rewritten.
# env: PARSE_APP_ID, PARSE_CLIENT_KEY, PARSE_MASTER_KEY, DATABASE_URI (defaults in index.js / seed.js)
set -eu
cd "$(dirname "$0")"
RUN=$PWD/.run; mkdir -p "$RUN"
PORT=${PARSE_PORT:-1337}
DB=${PARSE_DB:-test}
export PARSE_PORT=$PORT DATABASE_URI=${DATABASE_URI:-postgres://postgres@127.0.0.1:5432/$DB} PARSE_SERVER_URL=http://127.0.0.1:$PORT/parse
HEALTH=$PARSE_SERVER_URL/health

# 1. PostgreSQL on 127.0.0.1:5432, trust auth, database "test"
if ! pg_isready -q -h 127.0.0.1 -p 5432 2>/dev/null; then
  if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
  fi
  V=$(ls /etc/postgresql | sort -V | tail -1)
  sed -i -E 's/^(host\s+all\s+all\s+(127\.0\.0\.1\/32|::1\/128)\s+)\S+/\1trust/' /etc/postgresql/$V/main/pg_hba.conf
  pg_ctlcluster --skip-systemctl-redirect "$V" main start
  echo "$V" > "$RUN/pg-started"          # stop.sh stops only a cluster this script started
  for _ in $(seq 1 60); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 0.5; done
fi
psql -h 127.0.0.1 -U postgres -d postgres -tAc "select 1 from pg_database where datname='$DB'" | grep -q 1 \
  || psql -h 127.0.0.1 -U postgres -d postgres -qc "create database $DB"

# 2. node modules, exactly as locked
if [ ! -f node_modules/.package-lock.json ] || [ package-lock.json -nt node_modules/.package-lock.json ]; then
  npm ci --no-audit --no-fund --loglevel=error
fi

# 3. the server in the background (unless one already answers)
if ! curl -sf -o /dev/null "$HEALTH"; then
  setsid nohup node index.js > "$RUN/server.log" 2>&1 < /dev/null &
  echo $! > "$RUN/server.pid"
  for _ in $(seq 1 120); do
    curl -sf -o /dev/null "$HEALTH" && break
    kill -0 "$(cat "$RUN/server.pid")" 2>/dev/null || { echo "parse-server died:"; tail -20 "$RUN/server.log"; exit 1; }
    sleep 0.5
  done
  curl -sf -o /dev/null "$HEALTH" || { echo "parse-server not healthy after 60 s"; tail -20 "$RUN/server.log"; exit 1; }
fi

# 4. seed rows (idempotent)
node seed.js
echo "parse-server up: $PARSE_SERVER_URL (log: $RUN/server.log)"
